/*
 * Collects a new password typed twice, checks it and sends it to the server. Both input fields
 * share one TextWatcher that enables the confirm button only while both hold non-blank text. A
 * confirm click goes through submitPassword, which checks the input and MD5-hashes it, then
 * requestSetPassword, which posts the hash with OkGo. A successful reply closes the screen and
 * records "user_set_password" in PreferenceStore. The "IS_FROM_SETTING" extra picks between two
 * header setups. Every view is looked up through a getter on each access.
 */
package com.valvivio.video.activity_new.activity.password

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.legacy.widget.Space

import com.ccvideo.R
import com.brivatix.util.StringUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.JsonCallback
import com.lzy.okgo.model.Response
import com.valvivio.video.activity_new.base.BaseInjectActivity
import com.valvivio.video.app.YZBApplication
import com.valvivio.video.bean.eventbus.EventBusMessage
import com.valvivio.video.prefs.PreferenceStore
import com.valvivio.video.chat_new.base.BaseEntity
import com.valvivio.video.net.ApiUrls
import com.valvivio.video.utils.ToastUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseSetPasswordActivity : BaseInjectActivity(), View.OnClickListener {
    /**
     * Set once in initViews from the intent and never changed afterwards.
     */
    private var isFromSetting = false
    /**
     * Visibility flags for the two fields, toggled independently; while false, the next icon click
     * switches that field to plain text.
     */
    private var isPasswordVisible = false
    private var isConfirmPasswordVisible = false

    /**
     * Each getter calls findViewById on every access rather than caching, so it returns null
     * before the layout is inflated or if the id is not in it.
     */
    val  confirmButton:Button? get() = findViewById<Button>(R.id.confirm_btn)
    val titleFunText:AppCompatTextView? get() = findViewById<AppCompatTextView>(R.id.tv_title_fun)
    val  backButton:AppCompatImageView? get() = findViewById<AppCompatImageView>(R.id.iv_common_back)
    val showPasswordIcon:ImageView? get() = findViewById<ImageView>(R.id.show_password_iv)
    val  showConfirmPasswordIcon:ImageView? get() = findViewById<ImageView>(R.id.show_confirm_password_iv)


    val  commonTitleText:AppCompatTextView? get() = findViewById<AppCompatTextView>(R.id.tv_common_title)
    val  firstSetPasswordText:TextView? get() = findViewById<TextView>(R.id.first_set_psd_tv)
    val  passwordInput:EditText? get() = findViewById<EditText>(R.id.et_input)
    val  confirmPasswordInput:EditText? get() = findViewById<EditText>(R.id.et_input_agagin)

    val statusSpaceView:Space? get() = findViewById<Space>(R.id.v_status_space)

    protected override fun getLayoutId(): Int {
        return R.layout.activity_setting_password
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusMessage(message: EventBusMessage?) {
        if (isFinishing) {
            return
        }
        if (message == null) {
            return
        }
        message.getWhat()
    }

    override fun initViews() {
        // The activity itself handles all five clicks, and onClick tells them apart by comparing
        // against these getters.
        confirmButton?.setOnClickListener(this)
        titleFunText?.setOnClickListener(this)
        backButton?.setOnClickListener(this)
        showPasswordIcon?.setOnClickListener(this)
        showConfirmPasswordIcon?.setOnClickListener(this)
        setStatusHeight(statusSpaceView)
        registerEventBus()
        commonTitleText?.setText(R.string.msg_login_set_password)
        titleFunText?.setText(R.string.splash_next_step)
        // A missing extra counts as false, so the screen then shows the skip ("next step") action
        // and the first-time hint instead of the back arrow and title.
        isFromSetting = intent.getBooleanExtra("IS_FROM_SETTING", false)
        if (isFromSetting) {
            titleFunText?.visibility = View.GONE
            commonTitleText?.visibility = View.VISIBLE
            backButton?.visibility = View.VISIBLE
            firstSetPasswordText?.visibility = View.GONE
        } else {
            titleFunText?.visibility = View.VISIBLE
            commonTitleText?.visibility = View.GONE
            backButton?.visibility = View.GONE
            firstSetPasswordText?.visibility = View.VISIBLE
        }
        // One watcher instance serves both fields, so an edit to either one re-checks both.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                confirmButton?.setEnabled( hasNonBlankInputs())
            }
        }
        passwordInput?.addTextChangedListener(watcher)
        confirmPasswordInput?.addTextChangedListener(watcher)
    }

    private fun hasNonBlankInputs(): Boolean {
        // The predicate trims every character up to and including the space, which covers control
        // characters as well as spaces; "  abc " becomes "abc".
        val passwordString = passwordInput?.text.toString().trim { it <= ' ' }
        val confirmPasswordString = confirmPasswordInput?.text.toString().trim { it <= ' '  }
        return !TextUtils.isEmpty(passwordString) && !TextUtils.isEmpty(confirmPasswordString)
    }

    protected override fun initData() {
    }

    private fun submitPassword() {
        // The checks run in order: match, then StringUtils.isValidAccount, then length, and the
        // first failure shows a toast and stops. For example, "abc12" typed twice passes the match
        // check but fails the length check with 5 characters, while "  abc123 " trims to 6
        // characters and passes.
        val password = passwordInput?.text.toString().trim { it <= ' ' }
        val confirmPassword = confirmPasswordInput?.text.toString().trim { it <= ' ' }
        if (confirmPassword != password) {
            ToastUtils.showToast(applicationContext, R.string.msg_inconsistent_password)
            return
        }
        if (!StringUtils.isValidAccount(password)) {
            ToastUtils.showToast(applicationContext, R.string.msg_password_invalid)
            return
        }
        if (password.length < 6 || confirmPassword.length < 6) {
            ToastUtils.showToast(applicationContext, R.string.msg_password_invalid)
            return
        }
        // The password is sent hashed
        requestSetPassword(StringUtils.md5(password))
    }

    private fun requestSetPassword(password: String) {
        // The parameter already holds the hashed value; tag(this) ties the request to this
        // activity instance in OkGo.
        OkGo.post<BaseEntity>(ApiUrls.BIND_TEAL_URL)
                .tag(this)
                .params("password", password)
                .execute(object : JsonCallback<BaseEntity>() {

                    override fun onSuccess(response: Response<BaseEntity>) {
                        val result = response.body()
                        Log.i("SetPasswordDebug", "result = $result")
                        // A null body returns without any message, so the screen stays open.
                        if (result == null) {
                            return
                        }
                        if (isFinishing) {
                            return
                        }
                        // finish() does not stop this method, so the preference below is still
                        // written after the screen starts closing.
                        finish()
                        PreferenceStore.getInstance(applicationContext).putBoolean("user_set_password", true)
                    }

                    override fun onLotusError(code: Int, message: String?) {
                        super.onLotusError(code, message)
                        Log.i("SetPasswordDebug", "onLotusError($code, $message)")
                        // Shows the server-supplied message with the activity as context; unlike
                        // the other error callbacks, there is no isFinishing check first.
                        ToastUtils.showToast(this@BaseSetPasswordActivity, message)
                    }

                    override fun onErrorInfo(retval: String, reterr: String) {
                        super.onErrorInfo(retval, reterr)
                        Log.i("SetPasswordDebug", "onErrorInfo($retval, $reterr)")
                        if (isFinishing) {
                            return
                        }
                        // Only reterr is shown to the user, while retval appears only in the log.
                        ToastUtils.showToast(this@BaseSetPasswordActivity, reterr)
                    }

                    override fun onError(response: Response<BaseEntity>) {
                        super.onError(response)
                        Log.i("SetPasswordDebug", "onError($response)")
                        if (isFinishing) {
                            return
                        }
                        // Uses the application instance rather than the activity for a generic
                        // network retry message.
                        ToastUtils.showToast(YZBApplication.getInstance(), R.string.msg_network_bad_check_retry)
                    }

                })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware back key writes the same "user_show_set_password" false flag as the skip
        // action and consumes the event, so super is never called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            PreferenceStore.getInstance(applicationContext).putBoolean("user_show_set_password", false)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onClick(view: View?) {
        // Skip action, visible only in the first-time flow; it closes the screen and clears
        // "user_show_set_password" without sending anything.
        if (view == titleFunText) {
            finish()
            PreferenceStore.getInstance(applicationContext).putBoolean("user_show_set_password", false)
            return
        }
        if (view == confirmButton) {
            submitPassword()
            return
        }
        // The back arrow, visible only in the settings flow, just finishes and leaves both
        // preferences untouched.
        if (view == backButton) {
            finish()
            return
        }
        if (view == showPasswordIcon) {
            if (!isPasswordVisible) {
                showPasswordIcon?.setImageResource(R.drawable.icon_show_psd)
                isPasswordVisible = true
                // HideReturnsTransformationMethod shows the text in plain form; the cursor is then
                // moved to the end so it stays after the last character once the display method
                // changes.
                passwordInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                passwordInput?.setSelection(passwordInput?.text.toString().length)
            } else {
                showPasswordIcon?.setImageResource(R.drawable.icon_close_psd)
                isPasswordVisible = false
                passwordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
                passwordInput?.setSelection(passwordInput?.text.toString().length)
            }
            return
        }
        if (view == showConfirmPasswordIcon) {
            if (!isConfirmPasswordVisible) {
                showConfirmPasswordIcon?.setImageResource(R.drawable.icon_show_psd)
                isConfirmPasswordVisible = true
                // Same toggle as above, but for the confirmation field, using its own flag and
                // icon.
                confirmPasswordInput?.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                confirmPasswordInput?.setSelection(confirmPasswordInput?.text.toString().length)
            } else {
                showConfirmPasswordIcon?.setImageResource(R.drawable.icon_close_psd)
                isConfirmPasswordVisible = false
                confirmPasswordInput?.setTransformationMethod(PasswordTransformationMethod.getInstance())
                confirmPasswordInput?.setSelection(confirmPasswordInput?.text.toString().length)
            }
            return
        }
    }

    companion object {
        private val TAG = BaseSetPasswordActivity::class.java.simpleName
    }
}
