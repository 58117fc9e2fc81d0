/*
 * Runs a single phone form for two flows, new registration and password reset, with reset chosen
 * by the launching intent's action. The user types a number and taps the code button, and the SMS
 * response supplies smsId and a registered flag that decide whether the code field gets its
 * watcher. Typing a fourth code character then verifies the code, and a success that fits the
 * current mode locks the phone field and attaches the submit listener. Submitting either resets
 * the password on the server or hands a bundle to UserInfoFirstActivity. The fields phoneNumber,
 * smsId, resetPassword, accountType and inviteValid carry data between these steps, so each step
 * relies on the previous one having succeeded.
 */
package com.valvivio.video.activity.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ccvideo.R
import com.keyboard.utils.ScreenHelper
import com.valvivio.video.activity.TextActivity
import com.valvivio.video.activity.UserInfoFirstActivity
import com.valvivio.video.activity.list.CountryCodeListActivity
import com.valvivio.video.activity_new.BaseLoginActivity
import com.valvivio.video.base.BaseActivity
import com.valvivio.video.bean.user.InviteCodeEntity
import com.valvivio.video.dialog.PrivacyProtocolDialog
import com.valvivio.video.net.ApiHelper
import com.valvivio.video.net.ApiUrls
import com.valvivio.video.net.FileTextUtil
import com.valvivio.video.net.RequestCallback
import com.valvivio.video.net.RequestUtil
import com.valvivio.video.utils.Md5Utils
import com.valvivio.video.utils.AnalyticsUtils
import com.valvivio.video.utils.Logger2
import com.valvivio.video.utils.NetworkUtils
import com.valvivio.video.utils.ShareUtils
import com.valvivio.video.utils.ToastUtils
import com.valvivio.video.utils.ValidateUtils
import com.valvivio.video.view.TimeButton

/**
 * 注册界面 -> 忘记密码界面
 */
class RegisterActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set to true when the country picker is opened from onClick.
     */
    private var countryPicked = false

    /**
     * Tag passed to Logger2 and to the analytics failure report in submitPasswordInternal.
     */
    private val logTag: String = RegisterActivity::class.java.simpleName
    //传入key
    private val phoneNumberExtraKey: String = "extra_key_phone_number"
    //清除按钮tag
    private val clearPhoneTag: Int = 1100
    private val alertTag: Int = 1200
    //注册字段输入状态
    private val stateDefault: Int = 1
    private val stateTwo: Int = 2
    private val accountTypePhone: String = "phone"
    private val countryArea: String = "country"
    //Fields
    private var inviteValid: Boolean = false
    //重置密码
    private var resetPassword = false
    /**
     * Kept equal to the phone field's text by its watcher; used for the SMS request, the reset
     * call and the registration token.
     */
    private var phoneNumber: String = ""
    private var sendCodeButton: TimeButton? = null
    private var clearPhoneIv: ImageView? = null
    private var clearPasswordIv: ImageView? = null
    private var phoneEdit: EditText? = null
    private var codeEdit: EditText? = null
    private var passwordEdit: EditText? = null
    private var submitButton: Button? = null
    private var countryNameView: TextView? = null
    private var countryCodeView: TextView? = null
    private var titleName: TextView? = null
    /**
     * Set from the "sms_id" field of a non-empty SMS response; verifyCode stops with a failure
     * toast while it is empty.
     */
    private var smsId: String? = null
    private var verifyCode = ""
    private var passwordVisible: Boolean = false
    /**
     * Sent to sendSmsCode: 1 in reset mode, 0 when registering.
     */
    private var registerType: Int = 0
    /**
     * Falls back to "phone" when the extra is missing; any other value shows the bind-phone layout
     * and sends registration submits to the failure report branch.
     */
    private var accountType: String = ""
    private var state = stateDefault
    /**
     * Keeps addCodeWatcher from attaching a second watcher when the user asks for a code again,
     * which would verify twice per keystroke.
     */
    private var codeWatcherAdded: Boolean = false

    /**
     * initViews must run before the extras are applied, because setting the phone text fires a
     * watcher that uses clearPhoneIv, which initViews assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        bindAgreement(findViewById(R.id.login_bottom_tips_tv))
        initViews()
        val intent: Intent = intent
        // The account type is read under the key "extra_key_account_typE", exactly as written.
        accountType = intent.getStringExtra("extra_key_account_typE") ?: ""
        phoneNumber = intent.getStringExtra(phoneNumberExtraKey) ?: ""
        if (TextUtils.isEmpty(accountType)) {
            accountType = accountTypePhone
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = ""
        } else {
            // Fires the phone watcher, which updates phoneNumber again and picks the clear icon
            // for the prefilled number.
            phoneEdit!!.setText(phoneNumber)
        }
        // Reset mode retitles the form, asks for a new password and hides the invite row, since
        // the invite code is used only by registration.
        resetPassword = "action_reset_password" == intent.action
        if (resetPassword) {
            showResetPasswordUi()
            registerType = 1
            findViewById<ImageView>(R.id.line_invite).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_invite).visibility = View.GONE
        } else {
            registerType = 0
        }

        // A non-phone account type changes the title to bind phone and also hides the invite row.
        if (accountTypePhone != accountType) {
            showBindPhoneUi()
        }
    }

    /**
     * Writes the latest typed number back into the activity's intent under the key onCreate reads.
     */
    override fun onStop() {
        super.onStop()
        intent.putExtra(phoneNumberExtraKey, phoneNumber)
    }

    private fun initViews() {
        countryNameView = findViewById(R.id.select_country_tv)
        countryCodeView = findViewById(R.id.select_code_txv)
        findViewById<View>(R.id.close_iv).setOnClickListener(this)
        titleName = findViewById(R.id.common_custom_title_tv)
        findViewById<View>(R.id.country_code_rl).setOnClickListener(this)
        phoneEdit = findViewById(R.id.register_phone_et)
        codeEdit = findViewById(R.id.verification_code_et)
        passwordEdit = findViewById(R.id.set_password_et)
        submitButton = findViewById(R.id.login_btn)
        findViewById<TextView>(R.id.private_notice1)!!.visibility
        submitButton!!.isSelected = false
        titleName!!.text = getString(R.string.register)
        //输入手机号
        phoneEdit!!.setOnEditorActionListener(NextActionListener)
        phoneEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Branches are tried in order. Empty text removes the icon. Exactly 11 characters with
            // PHONE_PREFIX "86_" shows a pass or fail icon from ValidateUtils. Any other non-empty
            // text shows the close icon and sets its tag. The 11-character branch leaves the tag
            // as it was: typing from 10 to 11 characters keeps the tag so tapping still clears,
            // but pasting 11 characters at once leaves no tag and tapping does nothing.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                phoneNumber = s.toString()
                Logger2.info(logTag, "Phone Number: " + phoneNumber)
                when {
                    phoneNumber.isEmpty() -> {
                        clearPhoneIv!!.setImageDrawable(null)
                        state = stateDefault
                    }
                    phoneNumber.length == 11 && ApiUrls.PHONE_PREFIX == "86_" -> {
                        clearPhoneIv!!.visibility = View.VISIBLE
                        if (ValidateUtils.isValidPhone(phoneNumber)) {
                            clearPhoneIv!!.setImageResource(R.drawable.login_icon_test_pass)
                        } else {
                            clearPhoneIv!!.setImageResource(R.drawable.login_icon_test_fail)
                        }

                    }
                    phoneNumber.isNotEmpty() -> {
                        clearPhoneIv!!.visibility = View.VISIBLE
                        clearPhoneIv!!.setImageResource(R.drawable.home_icon_lise_close)
                        clearPhoneIv!!.tag = clearPhoneTag
                        state = stateDefault
                    }
                }
                // Clears the selected look on every change; afterTextChanged then works it out
                // again from all three fields.
                submitButton!!.isSelected = false

            }

            override fun afterTextChanged(s: Editable) {
                updateSubmitStateInternal()
            }
        })
        phoneEdit!!.requestFocus()
        //输入密码回调
        passwordEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                updateSubmitStateInternal()
            }
        })
        //输入邀请码事件回调
        findViewById<EditText>(R.id.et_invite)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val charSequence = s!!.toString()
                if (charSequence.length == 8) {
                    checkInviteCode(charSequence)
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Assigned after the watchers are attached; those watchers use the icons only on later
        // text changes.
        clearPhoneIv = findViewById(R.id.clear_phone_number_iv)
        clearPasswordIv = findViewById(R.id.clear_set_password_iv)
        clearPhoneIv!!.setOnClickListener(this)
        clearPasswordIv!!.setOnClickListener(this)
        // The register_btn view is the send-code timer button, not the submit button.
        sendCodeButton = findViewById(R.id.register_btn)
        sendCodeButton!!.setOnClickListener(this)
    }

    /**
     * Any exception while building the agreement text is printed and the text view keeps its
     * layout text.
     */
    private fun bindAgreement(tv: TextView) {
        try {
            setAgreementSpans(tv)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs on every start, so a country chosen in CountryCodeListActivity appears on return.
     */
    override fun onStart() {
        //设置国家区号和地区码
        ShareUtils.setCountryInfo(this, countryNameView!!, countryCodeView!!)
        super.onStart()
    }

    /*“重置密码”界面 ui显示差异*/
    private fun showResetPasswordUi() {
        titleName!!.text = getString(R.string.recovery_title)
        passwordEdit!!.hint = getString(R.string.msg_login_set_new_password)
    }

    /*非手机号账号绑定手机号 ui显示差异*/
    private fun showBindPhoneUi() {
        val mTitleTextView = findViewById<TextView>(R.id.common_title_tv)
        mTitleTextView.setText(R.string.title_bind_phone)
        findViewById<ImageView>(R.id.line_invite).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_invite).visibility = View.GONE
    }


    override fun onClick(v: View) {
        // A view with no tag maps to -1; any tag present must have an integer string form, because
        // parseInt runs before the dispatch.
        val tag = if (null == v.tag) -1 else Integer.parseInt(v.tag.toString())
        when (v.id) {
        //关闭当前界面
            R.id.close_iv -> {
                ScreenHelper.hideSoftKeyboard(this)
                finish()
            }
        //选择国家事件
            R.id.country_code_rl -> {
                countryPicked = true
                val intent = Intent(this, CountryCodeListActivity::class.java)
                startActivity(intent)
            }
        //点击获取短信验证码
            R.id.register_btn -> {
                // Logs the "register_finish" event each time a code is requested.
                AnalyticsUtils.logEventSimple("register_finish")
                requestSmsCode()
                clearPasswordIv!!.setImageResource(R.drawable.login_show)

            }
            R.id.clear_phone_number_iv -> {
                if (tag == clearPhoneTag) {
                    phoneEdit!!.setText("")
                }

            }
        //设置密码显示状态
            R.id.clear_set_password_iv -> {
                // Toggles between plain and masked text, and swaps the eye icon to match
                // passwordVisible.
                if (!passwordVisible) {
                    clearPasswordIv!!.setImageResource(R.drawable.login_show)
                    passwordVisible = true
                    passwordEdit!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    clearPasswordIv!!.setImageResource(R.drawable.login_display)
                    passwordVisible = false
                    passwordEdit!!.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // Moves the caret back to the end, because changing the transformation method
                // moves it.
                passwordEdit!!.setSelection(passwordEdit!!.text.toString().length)
            }
            com.magic.channel.R.id.private_notice1 -> {
                PrivacyProtocolDialog.showDialog(mActivity, false)
            }
        }
    }

    //点击获取短信验证码
    private fun requestSmsCode() {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(this, getString(R.string.msg_phone_number_empty))
            return
        }
        if (!com.valvivio.video.utils.ValidateUtils.isValidPhone(phoneNumber)) {
            ToastUtils.showToast(this, getString(R.string.msg_phone_number_invalid))
            return
        }
        // Every callback path below (success, error, failure) closes this dialog.
        showLoadingDialog("", false, true)
        ApiHelper.getInstance(this).sendSmsCode(phoneNumber, registerType, object : RequestCallback<String>() {

            public override fun onSuccess(body: String) {
                if (!TextUtils.isEmpty(body)) {
                    // Stored before the registered check, so smsId is updated even when the number
                    // does not fit the current mode.
                    smsId = FileTextUtil.getString(body, "sms_id")
                    //已注册状态
                    if (1 == FileTextUtil.getInt(body, "registered")) {
                        if (resetPassword) {
                            addCodeWatcher()
                            sendCodeButton!!.startTimer()
                        } else {
                            ToastUtils.showToast(this@RegisterActivity, R.string.msg_phone_registered)
                        }
                        //未注册
                    } else if (0 == FileTextUtil.getInt(body, "registered")) {
                        //如果是重置密码的情况
                        if (resetPassword) {
                            ToastUtils.showToast(this@RegisterActivity, R.string.msg_phone_not_registered)
                            //注册界面发送短信获取验证码的情况
                        } else {
                            sendCodeButton!!.startTimer()
                            addCodeWatcher()
                        }
                    }
                }
                dismissLoadingDialog()
            }

            // Server error codes are mapped to toasts. An existing user is reported only when
            // registering, and a missing user only in reset mode, matching the success branch.
            public override fun onError(e: String) {
                super.onError(e)
                dismissLoadingDialog()

                //短信验证端口发送过于频繁
                if (e.equals("E_SMS_INTERVAL")) {
                    ToastUtils.showToast(this@RegisterActivity, R.string.msg_get_sms_duration_too_short)
                } else if (e.equals("E_SMS_SERVICE")) {
                    ToastUtils.showToast(this@RegisterActivity, R.string.msg_server_exception_retry)
                    //手机号已存在
                } else if (e.equals("E_USER_EXISTS")) {
                    if (!resetPassword) {
                        ToastUtils.showToast(this@RegisterActivity, R.string.msg_phone_registered)
                    }
                    //手机号不存在
                } else if (e.equals("E_USER_NOT_EXISTS")) {
                    if (resetPassword) {
                        ToastUtils.showToast(this@RegisterActivity, R.string.msg_phone_not_registered)
                    }
                }
            }

            // Network failure stops the countdown and puts the button label back so the user can
            // try again.
            public override fun onFailure(message: String) {
                RequestUtil.showNetworkErrorToast(message)
                dismissLoadingDialog()
                sendCodeButton!!.stopTimer()
                sendCodeButton!!.setText(R.string.get_verification)
            }
        })
    }

    //验证邀请码
    private fun checkInviteCode(code: String) {
        if (!NetworkUtils.checkNetwork(this, true)) {
            return
        }

        hideKeyboard(findViewById<EditText>(R.id.et_invite)!!, this)
        ApiHelper.getInstance(this).getInviteCodeInfo(code, object : RequestCallback<InviteCodeEntity>() {
            override fun onSuccess(inviteCodeEntity: InviteCodeEntity?) {
                findViewById<ImageView>(R.id.iv_inviteTag).visibility = View.VISIBLE
                inviteValid = inviteCodeEntity?.isCheck!!
                if (inviteValid) {
                    findViewById<ImageView>(R.id.iv_inviteTag).setImageResource(R.drawable.login_icon_test_pass)
                } else {
                    findViewById<ImageView>(R.id.iv_inviteTag).setImageResource(R.drawable.login_icon_test_fail)
                }
            }

            // Leaves the icon as it was but marks the code invalid, so a non-empty invite blocks
            // submission.
            override fun onFailure(msg: String?) {
                inviteValid = false
            }
        })
    }

    /*输入验证码部分设置*/
    private fun addCodeWatcher() {
        if (codeWatcherAdded) {
            return
        }
        codeWatcherAdded = true
        codeEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (codeEdit!!.text.length == 4) {
                    hideKeyboard(codeEdit!!, this@RegisterActivity)
                    verifyCode()
                }
                updateSubmitStateInternal()

            }
        })

    }

    //提交按钮状态更新
    private fun updateSubmitStateInternal() {
        val phoneLength: Int = phoneEdit!!.text.toString().length
        val codeLength: Int = codeEdit!!.text.toString().length
        val passwordLength: Int = passwordEdit!!.text.toString().length
        submitButton!!.isSelected = (codeLength > 0) && (phoneLength > 0) && (passwordLength > 0)
    }

    //隐藏键盘输入
    fun hideKeyboard(mEditText: EditText, mContext: Context) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    //验证码输入完毕回调
    private fun verifyCode() {
        if (!NetworkUtils.checkNetwork(this, true)) {
            return
        }

        hideKeyboard(codeEdit!!, this)
        verifyCode = codeEdit!!.text.toString()
        if (0 == verifyCode.length) {
            ToastUtils.showToast(this, R.string.msg_verify_code_empty)
            return
        } else if (0 < verifyCode.length) {
            if (verifyCode.length < 4) {
                ToastUtils.showToast(this, R.string.msg_verify_code_invalid)
                return
            }
        }
        if (TextUtils.isEmpty(smsId)) {
            ToastUtils.showToast(this, R.string.msg_verify_failed)
            return
        }

        // As in requestSmsCode, the phone is locked only when the registered flag fits the mode: 1
        // for reset, 0 for register. A conflicted flag of 1 shows a toast saying the account is
        // already bound.
        ApiHelper.getInstance(this).verifySmsCode(smsId, verifyCode, accountType, object : RequestCallback<String>() {

            public override fun onSuccess(body: String) {
                if (!TextUtils.isEmpty(body)) {
                    if (1 == FileTextUtil.getInt(body, "registered")) {
                        if (resetPassword) {
                            lockPhoneInputInternal()
                        } else {
                            ToastUtils.showToast(this@RegisterActivity, R.string.msg_phone_registered)
                        }
                    } else if (0 == FileTextUtil.getInt(body, "registered")) {
                        if (resetPassword) {
                            ToastUtils.showToast(this@RegisterActivity, R.string.msg_phone_not_registered)
                        } else {
                            lockPhoneInputInternal()
                        }
                    }


                    if (1 == FileTextUtil.getInt(body, "conflicted")) {
                        ToastUtils.showToast(this@RegisterActivity, R.string.msg_sns_account_have_bind)
                    } else if (0 == FileTextUtil.getInt(body, "conflicted")) {
                    }
                } else {
                    ToastUtils.showToast(this@RegisterActivity, R.string.msg_verify_failed)
                }
            }

            // Clearing the field makes the watcher recompute the submit look, and focus returns so
            // the code can be typed again.
            public override fun onError(e: String) {
                super.onError(e)
                ToastUtils.showToast(this@RegisterActivity, R.string.msg_verify_failed)
                codeEdit!!.setText("")
                codeEdit!!.requestFocus()
            }

            public override fun onFailure(message: String) {
                RequestUtil.showNetworkErrorToast(message)
            }
        })
    }

    /*验证码输入完后锁定手机号*/
    private fun lockPhoneInputInternal() {
        if (null != clearPhoneIv) {
            clearPhoneIv?.isEnabled = false
        }
        if (null != phoneEdit) {
            phoneEdit?.isEnabled = false
        }
        if (null != phoneEdit) {
            phoneEdit?.setTextColor(resources.getColor(R.color.color_9))
        }
        submitButton!!.setOnClickListener {
            submitPasswordInternal()
        }
    }

    //注册密码提交
    private fun submitPasswordInternal() {
        val cs = passwordEdit!!.text.toString()
        val password = cs.trim { it <= ' ' }
        val passwordStrength: Int = ValidateUtils.checkPasswordStrength(password)
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, R.string.msg_password_empty)
            return
        } else if (1 == passwordStrength) {
            ToastUtils.showToast(this, R.string.msg_password_space)
            return
        } else if (2 == passwordStrength) {
            ToastUtils.showToast(this, R.string.msg_password_chinese)
            return
        } else if (3 == passwordStrength) {
            ToastUtils.showToast(this, R.string.msg_password_asterisk)
            return
        } else if (password.length < 6) {
            ToastUtils.showToast(this, R.string.msg_password_length)
            return
        }

        // Reset sends the number and the trimmed password, then clears every field and closes the
        // screen on success.
        if (resetPassword) {
            AnalyticsUtils.logEvent("reset_password")
            ApiHelper.getInstance(this).resetPassword(phoneNumber, password, object : RequestCallback<String>() {

                override fun onSuccess(body: String) {
                    ToastUtils.showToast(this@RegisterActivity, R.string.msg_reset_password_success)
                    codeEdit!!.setText("")
                    phoneEdit!!.setText("")
                    passwordEdit!!.setText("")
                    finish()
                }

                override fun onFailure(message: String) {
                    RequestUtil.showNetworkErrorToast(message)
                    ToastUtils.showToast(this@RegisterActivity, R.string.msg_reset_password_failed)
                }

            })

        } else if (accountTypePhone == accountType) {
            AnalyticsUtils.logEvent("register")
            val mBundle = Bundle()
            mBundle.putString("authtype", "PHONE")
            // A non-empty invite code must have passed the lookup and be exactly 8 characters; an
            // empty one is left out of the bundle.
            if (0 != findViewById<EditText>(R.id.et_invite).text.toString().length) {
                if (!inviteValid) {
                    ToastUtils.showToast(this, R.string.enter_correct_invite_code)
                    return
                }
                if (8 != findViewById<EditText>(R.id.et_invite).text.toString().length) {
                    ToastUtils.showToast(this, R.string.enter_correct_invite_code)
                    return
                }
                mBundle.putString("invite_code", findViewById<EditText>(R.id.et_invite).text.toString())
            }
            //服务器那边需要添加手机区号，格式为：region + '_' + phoneNumber
            mBundle.putString("token", ApiUrls.PHONE_PREFIX + phoneNumber)
            // If hashing throws, the error is only logged and the bundle has no password key.
            if (0 != password.length) {
                try {
                    mBundle.putString("password", Md5Utils.md5(password))
                } catch (e: Exception) {
                    Logger2.error(logTag, "getMD5 string failed !", e)
                }

            }
            // Undoes lockPhoneInputInternal so the form can be used again when the user comes
            // back.
            if (null != clearPhoneIv) {
                clearPhoneIv?.isEnabled = true
            }
            if (null != phoneEdit) {
                phoneEdit?.isEnabled = true
            }
            if (null != phoneEdit) {
                phoneEdit?.setTextColor(resources.getColor(R.color.live_topic_item_text_color))
            }
            val intent = Intent(this@RegisterActivity, UserInfoFirstActivity::class.java)
            intent.putExtra("extra_is_register", true)
            intent.putExtras(mBundle)
            startActivity(intent)
            // Clearing the phone field fires its watcher, which sets phoneNumber to an empty
            // string.
            codeEdit!!.setText("")
            phoneEdit!!.setText("")
            passwordEdit!!.setText("")

        } else {
            // Reached when not resetting and the account type is not "phone".
            AnalyticsUtils.reportCatchInfo(logTag, "User register failed ! Cause auth type is empty!")
        }
    }

    /*设置勾选服务协议*/
    private fun setAgreementSpans(tv: TextView) {
        try {
            val user_agreement = getString(R.string.msg_login_user_agreement)
            val private_notice = getString(R.string.private_notice)
            val and = getString(R.string.and)

            val agreement = getString(R.string.msg_login_agreement) + user_agreement + and + getString(R.string.private_notice)
            val span = SpannableString(agreement)
            span.setSpan(ForegroundColorSpan(resources.getColor(R.color.hot_subject_praise_text_color)), agreement.length - private_notice.length - and.length - user_agreement.length, agreement.length - private_notice.length - and.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            span.setSpan(object : BaseLoginActivity.LinkSpan() {

                override fun onClick(widget: View) {
                    PrivacyProtocolDialog.showDialog(this@RegisterActivity, false)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.hot_subject_praise_text_color)
                    ds.isUnderlineText = false
                }
            }, agreement.length - private_notice.length, agreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            span.setSpan(object : BaseLoginActivity.LinkSpan() {
                override fun onClick(widget: View) {

                    val intent = Intent(this@RegisterActivity, TextActivity::class.java)
                    intent.putExtra("extra_type", 0)
                    intent.putExtra("extra_title", getString(R.string.msg_login_user_agreement))
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.hot_subject_praise_text_color)
                    ds.isUnderlineText = false
                }
            }, agreement.length - private_notice.length - and.length - user_agreement.length, agreement.length - private_notice.length - and.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // A transparent highlight hides the tap flash. LinkMovementMethod lets the text view
            // send taps on the link spans to their onClick.
            tv.highlightColor = resources.getColor(android.R.color.transparent)
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.text = span
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Holds no state, so one shared object serves as the listener.
     */
    private object NextActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Returning true marks the next action as
            // handled, so the framework's default handling for it is skipped. Any other action
            // returns false and is left to the default.
            return actionId == EditorInfo.IME_ACTION_NEXT
        }
    }
}
