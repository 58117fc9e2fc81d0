/*
 * Hosts one fragment, chosen by an intent extra, under a title taken from another extra. initViews
 * reads extra_title and extra_type, and initData then adds the matching fragment into
 * real_content. Because initData depends on the type, initViews must run before it.
 */
package com.valvivio.video.sister;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.fragment.version_new.MainNoticeFragment;
import com.valvivio.video.fragment.version_new.PrivateChatNearbyFragment;

public class LoadFragmentActivity extends BaseInjectActivity {

    @BindView(R.id.v_status_space)
    Space vStatusSpace;
    @BindView(R.id.tv_common_title)
    AppCompatTextView tvCommonTitle;

    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_load_fragment;
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        String title = getIntent().getStringExtra("extra_title");
        // If the extra is missing the type is 0, which matches no case.
        type = getIntent().getIntExtra("extra_type", 0);
        tvCommonTitle.setText(title);
    }

    @Override
    protected void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Type 1 adds MainNoticeFragment and type 2 adds PrivateChatNearbyFragment. Any other
        // value adds nothing, and the transaction is not committed.
        switch (type){
            case 1:
                transaction.add(R.id.real_content, new MainNoticeFragment()).commit();
                break;
            case 2:
                transaction.add(R.id.real_content, new PrivateChatNearbyFragment()).commit();
                break;
        }
    }

    @OnClick({R.id.iv_common_back})
    public void onClick() {
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
