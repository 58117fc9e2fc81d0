/*
 * Walks a user through the steps needed before going live: bind a phone, pass certification, then
 * get an image video approved; with the isSolo extra true, only the header switches to the
 * ask_for_secret texts. onCreate reads a LiveAuth from the intent, and updateStatus picks the
 * active step from its codes. Each show method sets every step button's label, text color,
 * background and click listener together, so no button keeps a listener from an earlier state.
 * Tapping an active step opens another screen: phone binding comes back here through
 * onActivityResult, while the certification page and the user center both finish this activity.
 */
package com.valvivio.video.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.valvivio.video.activity_new.activity.setting.BindNewPhoneActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.video2.LiveAuth;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.Logger2;

public class AskForLiveActivity extends BaseInjectActivity {

    @BindView(R.id.ask_for_live_title)
    AppCompatTextView title;

    @BindView(R.id.ask_for_live_content)
    AppCompatTextView content;

    @BindView(R.id.ask_for_live_description)
    AppCompatTextView description;

    @BindView(R.id.ask_for_live_bind_phone)
    AppCompatTextView bindPhone;

    @BindView(R.id.ask_for_live_certification)
    AppCompatTextView certification;

    @BindView(R.id.ask_for_live_video)
    AppCompatTextView video;

    /**
     * The four labels pair with the drawables and colors below: go uses goDrawable with white
     * text, verify uses verifyDrawable with color_ff528c, done uses doneDrawable with
     * color_999999, and fail uses failDrawable with color_ffb040. A step that cannot be reached
     * yet shows go on unClickableDrawable.
     */
    @BindString(R.string.ask_for_live_button_status_go)
    String go;
    @BindString(R.string.ask_for_live_button_status_verify)
    String verify;
    @BindString(R.string.ask_for_live_button_status_done)
    String done;
    @BindString(R.string.ask_for_live_button_status_fail)
    String fail;

    @BindDrawable(R.drawable.shape_f3b0c6_solid_30)
    Drawable unClickableDrawable;
    @BindDrawable(R.drawable.shape_999999_stroke_30)
    Drawable doneDrawable;
    @BindDrawable(R.drawable.shape_ffb040_stroke_30)
    Drawable failDrawable;
    @BindDrawable(R.drawable.shape_ff528c_solid_30)
    Drawable goDrawable;
    @BindDrawable(R.drawable.shape_ff528c_stroke_30)
    Drawable verifyDrawable;

    @BindColor(R.color.color_9)
    int color_999999;
    @BindColor(R.color.ffb040)
    int color_ffb040;
    @BindColor(R.color.ff528c)
    int color_ff528c;

    /**
     * Read once from the "liveAuth" extra and never refreshed; its bindPhone, certification and
     * imageVideo codes decide which step is active.
     */
    private LiveAuth liveAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right below, so they must already be assigned when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        liveAuth = getIntent().getParcelableExtra("liveAuth");
        // isSolo only swaps the three header texts; the step buttons behave the same either way.
        boolean isSolo = getIntent().getBooleanExtra("isSolo", false);
        if (isSolo) {
            title.setText(R.string.ask_for_secret_title);
            content.setText(R.string.ask_for_secret_permission);
            description.setText(R.string.ask_for_secret_permission_description);
        } else {
            title.setText(R.string.ask_for_live_title);
            content.setText(R.string.ask_for_live_permission);
            description.setText(R.string.ask_for_live_permission_description);
        }
        updateStatus();
    }

    /**
     * Chooses the first unfinished step: bindPhone 0 shows the phone step and 2 moves on to
     * certification. Any other code leaves the buttons as the layout defines them. A missing extra
     * closes the screen, because every step reads liveAuth.
     */
    private void updateStatus() {
        if (liveAuth != null) {
            if (liveAuth.bindPhone == 0) {//未绑定手机
                showBindPhoneStep();
            } else if (liveAuth.bindPhone == 2){//已绑定手机
                showCertificationStep();
            }
        } else {
            finish();
        }
    }

    /**
     * First step: only bindPhone gets a listener; the later two show go on unClickableDrawable
     * with their listeners cleared.
     */
    private void showBindPhoneStep() {
        bindPhone.setClickable(true);
        certification.setClickable(false);
        video.setClickable(false);
        bindPhone.setText(go);
        certification.setText(go);
        video.setText(go);
        bindPhone.setTextColor(Color.WHITE);
        certification.setTextColor(Color.WHITE);
        video.setTextColor(Color.WHITE);
        bindPhone.setBackground(goDrawable);
        certification.setBackground(unClickableDrawable);
        video.setBackground(unClickableDrawable);
        certification.setOnClickListener(null);
        video.setOnClickListener(null);
        bindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AskForLiveActivity.this, BindNewPhoneActivity.class);
                // Request code 3 is the one onActivityResult checks before treating the result as
                // a bound phone.
                startActivityForResult(intent, 3);
            }
        });
    }

    /**
     * The phone step is shown as done, and the video button is reset to go on unClickableDrawable
     * with no listener, so only showVideoStep can give it a handler. The certification code then
     * picks that button's state: 0 (go), 1 (verify) and 3 (fail) all open the certification page,
     * while 2 marks it done and hands over to showVideoStep. Any other code leaves certification
     * as the layout has it.
     */
    private void showCertificationStep() {
        bindPhone.setClickable(false);
        bindPhone.setTextColor(color_999999);
        bindPhone.setText(done);
        bindPhone.setBackground(doneDrawable);
        bindPhone.setOnClickListener(null);
        video.setText(go);
        video.setClickable(false);
        video.setTextColor(Color.WHITE);
        video.setBackground(unClickableDrawable);
        video.setOnClickListener(null);
        if (liveAuth.certification == 0) {//未申请
            certification.setClickable(true);
            certification.setTextColor(Color.WHITE);
            certification.setText(go);
            certification.setBackground(goDrawable);
            certification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCertificationPage();
                }
            });
        } else if (liveAuth.certification == 1){//待审核
            certification.setClickable(true);
            certification.setText(verify);
            certification.setBackground(verifyDrawable);
            certification.setTextColor(color_ff528c);
            certification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCertificationPage();
                }
            });
        } else if (liveAuth.certification == 2){//已通过
            certification.setClickable(false);
            certification.setText(done);
            certification.setBackground(doneDrawable);
            certification.setTextColor(color_999999);
            certification.setOnClickListener(null);
            // Reached only with certification passed, so the video step gets its state only after
            // both earlier steps are done.
            showVideoStep();
        } else if (liveAuth.certification == 3){//不通过
            certification.setClickable(true);
            certification.setText(fail);
            certification.setBackground(failDrawable);
            certification.setTextColor(color_ffb040);
            certification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCertificationPage();
                }
            });
        }
    }

    /**
     * Sets the video button from imageVideo: 0, 1 and 3 attach a listener that opens the user
     * center, 2 shows done with no listener, and any other code leaves it as showCertificationStep
     * set it.
     */
    private void showVideoStep() {
        if (liveAuth.imageVideo == 0) {//去拍摄
            video.setText(go);
            video.setClickable(true);
            video.setTextColor(Color.WHITE);
            video.setBackground(goDrawable);
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserCenter();
                }
            });
        } else if (liveAuth.imageVideo == 1) {//待审核
            video.setText(verify);
            video.setClickable(false);
            video.setTextColor(color_ff528c);
            video.setBackground(verifyDrawable);
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserCenter();
                }
            });
        } else if (liveAuth.imageVideo == 2) {//已通过
            video.setText(done);
            video.setClickable(false);
            video.setTextColor(color_999999);
            video.setBackground(doneDrawable);
            video.setOnClickListener(null);
        } else if (liveAuth.imageVideo == 3) {//不通过
            video.setText(fail);
            video.setClickable(true);
            video.setTextColor(color_ffb040);
            video.setBackground(failDrawable);
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserCenter();
                }
            });
        }
    }

    private void openUserCenter() {
        // Passes the stored getName2 value as extra_user_id together with show_video true, then
        // finishes so that back navigation skips this screen.
        String userNumber = PreferenceStore.getInstance(this).getName2();
        Logger2.debug("ask_for_live_", "userNumber --> " + userNumber);
        Intent intent = new Intent(this, UserCenterActivity.class);
        intent.putExtra("show_video", true);
        intent.putExtra("extra_user_id", userNumber);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 3 that carries a non-empty extra_user_phone
        // counts; anything else leaves the phone step as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            String userPhone = data.getStringExtra("extra_user_phone");
            if (!TextUtils.isEmpty(userPhone)) {
                onPhoneBound();
            }
        }
    }

    /**
     * Repaints the buttons to match showCertificationStep with certification code 0, without
     * reading or changing liveAuth.
     */
    private void onPhoneBound() {
        bindPhone.setClickable(false);
        certification.setClickable(true);
        video.setClickable(false);
        bindPhone.setText(done);
        certification.setText(go);
        video.setText(go);
        bindPhone.setTextColor(color_999999);
        certification.setTextColor(Color.WHITE);
        video.setTextColor(Color.WHITE);
        bindPhone.setBackground(doneDrawable);
        certification.setBackground(goDrawable);
        video.setBackground(unClickableDrawable);
        bindPhone.setOnClickListener(null);
        certification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCertificationPage();
            }
        });
        video.setOnClickListener(null);
    }

    /**
     * Opens WebViewActivity on the URL stored under key_certification_url, with type 14 and the
     * attestation title. Finishing here means that leaving the web page does not land back on this
     * screen.
     */
    private void openCertificationPage() {
        Intent intent = new Intent(this, WebViewActivity.class);
        String certificationContent = PreferenceStore.getInstance(getApplicationContext()).getString("key_certification_url");
        PreferenceStore.getInstance(getApplicationContext()).getString("key_param_certifacation_url");
        intent.putExtra("extra_key_url", certificationContent);
        intent.putExtra("extra_key_type", 14);
        intent.putExtra("extra_title", getString(R.string.attestation_name));
        startActivity(intent);
        finish();
    }

    /**
     * Wired through the generated binding, which wraps it in a debouncing listener.
     */
    @OnClick(R.id.ask_for_live_back)
    public void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_for_live;
    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
