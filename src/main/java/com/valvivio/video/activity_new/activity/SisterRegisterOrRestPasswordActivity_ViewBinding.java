/*
 * Binds the views of the register-or-reset-password screen to fields of its activity and routes
 * clicks on eight views to the activity's single onViewClick handler. The constructor looks up
 * each view under the given source view, casts it to the field's declared type and stores it. For
 * each clickable view it also keeps its own reference so the listener can be removed later. unbind
 * reverses this once: it clears the activity's fields, detaches every listener and drops the
 * stored views. The object must be built on the UI thread after the layout is inflated.
 */
package com.valvivio.video.activity_new.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.TimeButton;

public class SisterRegisterOrRestPasswordActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    private SisterRegisterOrRestPasswordActivity target;

    /**
     * Views that received a click listener, kept so unbind can detach it; loginView is the only
     * reference to tv_login, because the activity has no field for that view.
     */
    private View countryCodeView;
    private View clearNumberView;
    private View nextView;
    private View seePasswordView;
    private View sendCodeView;
    private View backView;
    private View bottomTipView;
    private View loginView;

    /**
     * Every lookup goes through Utils.findRequiredView, so an id missing from the inflated layout
     * throws IllegalStateException with the quoted description instead of leaving a null field; a
     * view of the wrong class fails in castView in the same way.
     */
    @UiThread
    public SisterRegisterOrRestPasswordActivity_ViewBinding(final SisterRegisterOrRestPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.vStatusSpace = Utils.findRequiredView(source, R.id.v_status_space, "field 'vStatusSpace'");
        // A view that is both a field and a click target is looked up once as a plain View and
        // then cast into the field, so the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_countryCode, "field 'tv_countryCode' and method 'onViewClick'");
        target.tv_countryCode = Utils.castView(view, R.id.tv_countryCode, "field 'tv_countryCode'", AppCompatTextView.class);
        countryCodeView = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled; every clickable view forwards to the same onViewClick, which must tell them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.et_registerPhone = Utils.findRequiredViewAsType(source, R.id.et_registerPhone, "field 'et_registerPhone'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clearNumber, "field 'iv_clearNumber' and method 'onViewClick'");
        target.iv_clearNumber = Utils.castView(view, R.id.iv_clearNumber, "field 'iv_clearNumber'", AppCompatImageView.class);
        clearNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClick'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", AppCompatButton.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The iv_seePassword id fills the field named ic_show_psd; ids and field names also differ
        // for sendCode, leftTitle, icon_back and tv_bottomTip, so search by id when tracing a
        // view.
        view = Utils.findRequiredView(source, R.id.iv_seePassword, "field 'ic_show_psd' and method 'onViewClick'");
        target.ic_show_psd = Utils.castView(view, R.id.iv_seePassword, "field 'ic_show_psd'", AppCompatImageView.class);
        seePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendSms' and method 'onViewClick'");
        target.sendSms = Utils.castView(view, R.id.sendCode, "field 'sendSms'", TimeButton.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.leftTitle, "field 'tv_title'", AppCompatTextView.class);
        target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.invite_layout, "field 'inviteLayout'", RelativeLayout.class);
        target.et_invite_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", AppCompatEditText.class);
        // This id comes from com.magic.channel.R rather than com.ccvideo.R, so the inflated layout
        // must contain a view under that resource id.
        target.iv_inviteTag = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.iv_inviteTag, "field 'iv_inviteTag'", AppCompatImageView.class);
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_bottom_ll, "field 'loginLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.icon_back, "field 'ic_back' and method 'onViewClick'");
        target.ic_back = Utils.castView(view, R.id.icon_back, "field 'ic_back'", AppCompatImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.login_bottom_tips_ll, "field 'bottomLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_bottomTip, "field 'tv_registerTips' and method 'onViewClick'");
        target.tv_registerTips = Utils.castView(view, R.id.tv_bottomTip, "field 'tv_registerTips'", AppCompatTextView.class);
        bottomTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // tv_login is only a click target: no activity field is assigned, and loginView alone
        // holds the view.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * target is cleared before anything else is released, so calling unbind a second time throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        SisterRegisterOrRestPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its view references once unbound.
        target.vStatusSpace = null;
        target.tv_countryCode = null;
        target.et_registerPhone = null;
        target.iv_clearNumber = null;
        target.et_verify_code = null;
        target.btn_next = null;
        target.ic_show_psd = null;
        target.et_password = null;
        target.sendSms = null;
        target.tv_title = null;
        target.inviteLayout = null;
        target.et_invite_code = null;
        target.iv_inviteTag = null;
        target.loginLayout = null;
        target.ic_back = null;
        target.bottomLayout = null;
        target.tv_registerTips = null;

        // Each listener captures the activity, so it is removed before the view reference is
        // dropped; otherwise a view that is still referenced elsewhere would keep the activity
        // reachable.
        countryCodeView.setOnClickListener(null);
        countryCodeView = null;
        clearNumberView.setOnClickListener(null);
        clearNumberView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        seePasswordView.setOnClickListener(null);
        seePasswordView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        backView.setOnClickListener(null);
        backView = null;
        bottomTipView.setOnClickListener(null);
        bottomTipView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
