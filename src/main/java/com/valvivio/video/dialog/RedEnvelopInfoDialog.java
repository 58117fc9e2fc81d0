/*
 * Shows a centered modal dialog for one red-envelope chat message. It loads the envelope's details
 * from CHAT_RED_ENVELOP_DETAIL and can also open the envelope through the same endpoint. Callers
 * construct it and call showDialog(), which displays the window and sends a read-only request with
 * open=0; updateView then picks one of two layouts from the result. Tapping the open button sends
 * the same request with open=1 and refreshes the view on an "ok" reply. Both requests are tagged
 * with the dialog, so dismiss can cancel them after unbinding the views.
 */
package com.valvivio.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valvivio.video.chat_new.object.entity.ChatRedDevelopDetailResult;
import com.valvivio.video.chat_new.object.entity.ChatRedDevelopEntity;
import com.valvivio.video.chat_new.object.entity.ChatRedEnvelopDetailEntity;
import com.valvivio.video.chat_new.object.entity.OpenRedDevelopUserEntity;
import com.valvivio.video.chat_new.object.entity.RedEnvelopDetailEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.List;

public class RedEnvelopInfoDialog extends Dialog {
    @BindView(R.id.red_envelop_bg)
    ImageView mIvBg;
    @BindView(R.id.red_envelop_receive)
    View mLayoutOpening;
    @BindView(R.id.red_envelop_head)
    ImageView mIvOpeningUserPhoto;
    @BindView(R.id.red_envelop_username)
    TextView mTvOpeningUserName;
    @BindView(R.id.red_envelop_title)
    TextView mTvOpeningTitle;

    @BindView(R.id.red_envelop_opened)
    View mLayoutOpend;
    @BindView(R.id.red_envelop_opened_title)
    TextView mTvOpenedState;
    @BindView(R.id.red_envelop_opened_count)
    TextView mTvOpenedCount;
    @BindView(R.id.red_envelop_head_opened)
    ImageView mTvOpendUserPhoto;
    @BindView(R.id.red_envelop_username_opened)
    TextView mTvOpenedUsername;
    @BindView(R.id.red_envelop_title_opened)
    TextView mTvOpenedTitle;

    /**
     * Message whose content is sent as the "code" parameter that identifies the envelope on the
     * server.
     */
    private ChatRedDevelopEntity entity;
    private Context context;
    /**
     * Set only by the constructor. When true, the open button does nothing and updateView always
     * shows the opened layout.
     */
    private boolean opened = false;

    /**
     * The constructor's context cast to Activity. It is used for toasts, string formatting and
     * avatar loading.
     */
    private Activity activity;
    /**
     * Returned by ButterKnife.bind. Unbinding it in dismiss sets every bound view field to null.
     */
    private Unbinder unbinder;

    public RedEnvelopInfoDialog(@NonNull Context context, @NonNull ChatRedDevelopEntity entity, boolean opened) {
        super(context, R.style.NoTitle_Dialog);

        // The cast requires an Activity context; any other Context throws ClassCastException here.
        activity = (Activity) context;
        setContentView(R.layout.chat_dialog_show_red_envelop_layout);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);

        this.entity=entity;
        this.opened=opened;
        this.context = context;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

        }
        // With outside taps and the default cancel path disabled, the dialog closes only through
        // dismiss: the close button, the back key, or a failed detail load.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    /**
     * Two-argument form for an envelope not yet opened; it delegates with opened=false.
     */
    public RedEnvelopInfoDialog(@NonNull Context context, @NonNull ChatRedDevelopEntity entity) {
        this(context, entity,false);
        this.context=context;
    }

    @Override
    public void onBackPressed() {

        dismiss();
    }

    @OnClick({R.id.btn_close,R.id.red_envelop_open})
    public void onClick(View v) {
        // The two ids differ, so at most one branch runs per click.
        if (R.id.btn_close == v.getId()) {
            dismiss();
        }
        if (R.id.red_envelop_open == v.getId()) {
            if(opened){
                return;
            }
            openEnvelope();
        }
    }

    // Intentionally empty: the dialog is shown through showDialog(), which also loads the details
    @Override
    public void show() {
    }

    /**
     * Unbinds the views first, then cancels any in-flight requests tagged with this dialog, since
     * their callbacks write into those views.
     */
    @Override
    public void dismiss() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        OkGo.getInstance().cancelTag(this);
        super.dismiss();
    }
    /**
     * Use this instead of show(). super.show() displays the window, then loadDetail fills it in;
     * until the response arrives, the views keep their layout defaults.
     */
    public void showDialog(){
        super.show();
        loadDetail();
    }

    /**
     * Reads the details without opening the envelope (open=0). A null body or missing retinfo
     * leaves the view untouched; a network error shows a toast and dismisses the dialog.
     */
    private void loadDetail() {
        OkGo.<ChatRedDevelopDetailResult>get(ApiUrls.CHAT_RED_ENVELOP_DETAIL)
                .tag(this)
                .params("code",entity.getContent())
                .params("open","0")
                .execute(new com.lzy.okgo.callback.WholeAnswerCallback<ChatRedDevelopDetailResult>() {
                    @Override
                    public void onSuccess(Response<ChatRedDevelopDetailResult> response) {
                        ChatRedDevelopDetailResult result=response.body();
                        if(result==null||result.getRetinfo()==null){
                            return;
                        }
                        updateView(result.getRetinfo());
                    }
                    @Override
                    public void onError(Response<ChatRedDevelopDetailResult> response) {
                        super.onError(response);
                        ToastUtils.showToast(activity, R.string.Network_error);
                        dismiss();
                    }
                });
    }

    /**
     * Chooses the layout from opened and the open list. With opened=false and a two-entry list,
     * the middle branch shows the opened layout, and the state text is open_text_3 formatted with
     * the sender's nickname. With opened=false and a null or empty list, the opening layout is
     * shown. With opened=true, the opened layout is shown with open_text_2 or open_text_1,
     * depending on whether the list has entries.
     */
    private void updateView(ChatRedEnvelopDetailEntity data) {
        List<OpenRedDevelopUserEntity> openlist = data.getOpenlist();
        if (opened) {
            mIvBg.setImageResource(R.drawable.icon_red_envelop_opened_bg);
            mLayoutOpening.setVisibility(View.GONE);
            mLayoutOpend.setVisibility(View.VISIBLE);
            // 领取人数
            if (openlist!=null&&openlist.size()>0) {
                mTvOpenedState.setText(R.string.open_text_2);
            } else {
                mTvOpenedState.setText(R.string.open_text_1);
            }
            if(data.getRedpackInfo()!=null) {
                //红包数据
                RedEnvelopDetailEntity redenventity = data.getRedpackInfo();
                UserDisplayUtils.loadAvatar(activity, redenventity.getLogourl(), mTvOpendUserPhoto);
                mTvOpenedUsername.setText(redenventity.getNickname());
                mTvOpenedTitle.setText(redenventity.getTitle());
                // The envelope's total value fills the many_easy_coin format string.
                mTvOpenedCount.setText(String.format(activity.getString(R.string.many_easy_coin), redenventity.getTotalValue()));
            }

        }
        else if(openlist!=null&&openlist.size()>0){
            mIvBg.setImageResource(R.drawable.icon_red_envelop_opened_bg);
            mLayoutOpening.setVisibility(View.GONE);
            mLayoutOpend.setVisibility(View.VISIBLE);
            if(data.getRedpackInfo()!=null){
                //红包数据
                RedEnvelopDetailEntity redenventity=data.getRedpackInfo();
                UserDisplayUtils.loadAvatar(activity,redenventity.getLogourl(), mTvOpendUserPhoto);
                mTvOpenedUsername.setText(redenventity.getNickname());
                mTvOpenedTitle.setText(redenventity.getTitle());
                mTvOpenedCount.setText(String.format(activity.getString(R.string.many_easy_coin),redenventity.getTotalValue()));
                // Only this branch names the sender in the state text. Without redpack info, the
                // state text keeps whatever it held before.
                mTvOpenedState.setText(context.getString(R.string.open_text_3,redenventity.getNickname()));
            }

        }else {
            mIvBg.setImageResource(R.drawable.icon_red_envelop_open_bg);
            mLayoutOpening.setVisibility(View.VISIBLE);
            mLayoutOpend.setVisibility(View.GONE);

            if(data.getRedpackInfo()!=null){
                //红包数据
                RedEnvelopDetailEntity redenventity=data.getRedpackInfo();
                UserDisplayUtils.loadAvatar(activity,redenventity.getLogourl(), mIvOpeningUserPhoto);
                mTvOpeningUserName.setText(redenventity.getNickname());
                mTvOpeningTitle.setText(redenventity.getTitle());
            }

        }
    }

    /**
     * Sends open=1 to claim the envelope, and the reply's retval selects the toast. "ok" also
     * refreshes the view when retinfo is present. The two known error codes each get their own
     * message, and anything else, including a null body, gets the generic open error. Unlike
     * loadDetail, a network error leaves the dialog open.
     */
    private void openEnvelope() {
        OkGo.<ChatRedDevelopDetailResult>get(ApiUrls.CHAT_RED_ENVELOP_DETAIL)
                .tag(this)
                .params("code",entity.getContent())
                .params("open","1")
                .execute(new com.lzy.okgo.callback.WholeAnswerCallback<ChatRedDevelopDetailResult>() {
                    @Override
                    public void onSuccess(Response<ChatRedDevelopDetailResult> response) {
                        ChatRedDevelopDetailResult result=response.body();
                        if(result==null){
                            ToastUtils.showToast(activity, R.string.open_red_error);
                            return;
                        }
                        if ("ok".equals(result.getRetval())) {
                            ToastUtils.showToast(activity,R.string.txt_red_envelop_opened);
                            if(result.getRetinfo()!=null){
                                updateView(result.getRetinfo());
                            }
                        }
                        else  if("E_REDPACK_NOT_EXISTS".equals(result.getRetval())){
                            ToastUtils.showToast(activity,R.string.open_red_error_not_exit);
                        }
                        else  if("E_REDPACK_OPEN_REPEAT".equals(result.getRetval())){
                            ToastUtils.showToast(activity,R.string.open_red_error_reopen);
                        }
                        else {
                            ToastUtils.showToast(activity, R.string.open_red_error);
                        }
                    }
                    @Override
                    public void onError(Response<ChatRedDevelopDetailResult> response) {
                        super.onError(response);
                        ToastUtils.showToast(activity, R.string.Network_error);
                    }
                });
    }

}
