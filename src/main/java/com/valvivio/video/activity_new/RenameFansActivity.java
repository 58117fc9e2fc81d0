/*
 * Edits the name of the current user's fan group. A name passed in the intent prefills the field,
 * each change to the field updates a preview label beside the user's avatar, and the save button
 * sends the new name. On success it posts event 56 on EventBus, which MyFansGroupActivity handles
 * by reloading. The page closes once the request finishes, whether it succeeded or failed.
 */
package com.valvivio.video.activity_new;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑粉丝团群名
 */
public class RenameFansActivity extends BaseInjectActivity {
    @BindView(R.id.et_group_name)
    AppCompatEditText etGroupName;
    @BindView(R.id.tv_preview_group_name)
    AppCompatTextView tvPreviewName;
    @BindView(R.id.ic_preview_fans_logo)
    CircleImageView icPreviewLogo;


    @Override
    protected void initViews() {
        // Copies the field into the preview label on every change, so the preview always matches
        // what will be sent.
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                tvPreviewName.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        String name = getIntent().getStringExtra("fans_group_name");
        // When a name is passed, the cursor moves to its end so that typing appends to it.
        if (!TextUtils.isEmpty(name)) {
            etGroupName.setText(name);
            etGroupName.setSelection(name.length());
        }


        UserDisplayUtils.loadDefaultAvatar(this, YZBApplication.getCurrentUser().getLogourl(), icPreviewLogo);
    }

    /**
     * 提交修改
     */
    private void submitRename() {
        // A blank or whitespace-only name is dropped with no request, and the page stays open.
        // Otherwise the untrimmed text is sent, so " A " is submitted as " A ".
        if (TextUtils.isEmpty(etGroupName.getText().toString().trim())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("newName", etGroupName.getText().toString());

        ApiHelper.getStringByMap(this, map, new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                ToastUtils.showToast(mActivity, R.string.change_fans_name);
                // MyFansGroupActivity subscribes to this event and reloads its visible tab.
                EventBus.getDefault().post(new EventBusMessage(56));//发送粉丝团改名成功的通知

            }

            @Override
            public void onLotusError(int lotusCode, String s) {
                super.onLotusError(lotusCode, s);
                ToastUtils.showToast(mActivity, s);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closing in onFinish means a failed rename shows its toast and the page still
                // closes.
                finish();
            }
        });
    }

    @Override
    @OnClick({R.id.ic_back_change, R.id.save_btn})
    public void onViewClick(View v) {
        // The base class handles the click first, then the two ids are dispatched here.
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ic_back_change://关闭页面
                finish();
                break;
            case R.id.save_btn://保存修改
                submitRename();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rename_fans;
    }
}
