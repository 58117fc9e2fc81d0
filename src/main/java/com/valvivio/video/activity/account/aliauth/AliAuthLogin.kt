/*
 * Runs one-tap phone-number login through the gateway auth SDK, and on success logs the user in to
 * the app's own server. init must come first: it builds the SDK helper with a token listener,
 * checks whether the environment can be used, applies the auth page styling and starts a
 * pre-login. requestLoginToken then asks the SDK for a token. The listener exchanges it through
 * loginWithAliToken, which stores the session id and calls fetchUserInfo, and that call saves the
 * user and opens the home screen. Failures at each step send the view back to another way of
 * logging in.
 */
package com.valvivio.video.activity.account.aliauth

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ccvideo.R
import com.lzy.okgo.callback.LotusCallback
import com.lzy.okgo.model.Response
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.InitResult
import com.valvivio.flavor.activity.HomeTabActivity
import com.valvivio.video.bean.LoginEntity
import com.valvivio.video.bean.login.AliAuthEntity
import com.valvivio.video.bean.userinfo.UserFullEntity
import com.valvivio.video.mvp.activity.NewRegisterActivity
import com.valvivio.video.net.ApiHelper
import com.valvivio.video.prefs.PreferenceStore
import com.valvivio.video.utils.JsonUtils
import com.valvivio.video.utils.Logger2
import com.valvivio.video.utils.ToastUtils
import com.valvivio.video.utils.UserDisplayUtils

class AliAuthLogin(private val context: FragmentActivity, private val view: AliAuthContract.AliAuthView) {
    //调试开关
    private val DEBUG_MODE: Boolean = Logger2.enabled
    private var phoneNumber: String? = null//客户端手机号码
    /**
     * Set by checkAuthEnvEnable in init and read by requestLoginToken to decide whether one-tap
     * login can be offered.
     */
    private var initResult: InitResult? = null
    private var tokenListener: TokenResultListener? = null
    /**
     * Assigned only in init. Calling requestLoginToken or release first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var authHelper: PhoneNumberAuthHelper
    fun init() {
        // Both callbacks post their UI work through runOnUiThread, so the view is only touched on
        // the main thread.
        tokenListener = object : TokenResultListener {
            override fun onTokenFailed(s: String) {
                // The SDK auth page is closed before the failure toast and the fallback login
                // options appear.
                authHelper.quitAuthActivity()
                if (context is Activity) {
                    (context as Activity).runOnUiThread(Runnable {
                        view.hideLoading()
                        ToastUtils.showOperateFailedToast(context, R.string.aliauth_failed)
                        view.showOtherLogin()
                    })
                }
            }

            override fun onTokenSuccess(s: String) {
                if (context is Activity) {
                    context.runOnUiThread(Runnable {
                        view.hideLoading()
                        val aliAuthEntity = JsonUtils.fromJson<AliAuthEntity>(s, AliAuthEntity::class.java)
                        // Only code "8000" with a non-empty token counts as success. Any other
                        // payload reaching onTokenSuccess shows its msg and falls back to other
                        // login.
                        if ("8000" == aliAuthEntity.code && !TextUtils.isEmpty(aliAuthEntity.token)) {
                            authHelper.quitAuthActivity()
                            loginWithAliToken(aliAuthEntity.token)
                        } else {
                            ToastUtils.showToast(context, aliAuthEntity.msg)
                            view.showOtherLogin()
                        }
                    })
                }
            }
        }
        // The helper is bound to tokenListener, so every token result from getLoginToken arrives
        // in the callbacks above.
        authHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener)
        authHelper.setDebugMode(DEBUG_MODE)
        initResult = authHelper.checkAuthEnvEnable()
        val authUIConfigBuilder = AuthUIConfig.Builder()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏的背景颜色
            authUIConfigBuilder.setStatusBarColor(ContextCompat.getColor(context, R.color.white))
        }
        //状态栏字体颜色为黑色为true，状态栏字体颜色为白色为false 仅在Android 6.0及其以上版本对状态栏字体颜色修改生效。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            authUIConfigBuilder.setLightColor(true)
        }
        authUIConfigBuilder
                .setNavColor(ContextCompat.getColor(context, R.color.white))
                .setNavText(context.resources.getString(R.string.one_key_login)) //导航栏文字
                .setNavReturnImgPath("ic_back_black") // 返回图标
                .setNavTextSize(18)
                .setNavTextColor(ContextCompat.getColor(context, R.color.black1))
                .setLogoImgPath("app_logo") //Logo图片
                .setLogoWidth(80)
                .setLogoHeight(80)
                .setLogBtnText(context.resources.getString(R.string.auth_login1)) //设置登录按钮的文字
                .setLogBtnBackgroundPath("btn_background_login") //登录按钮的背景图片
                .setLogBtnTextSize(15)
                .setSwitchAccHidden(true)
                .setSwitchAccText(context.resources.getString(R.string.change_password_login)) //其他登录方式
                .setSwitchAccTextSize(12) //其他登录方式
                .setSwitchAccTextColor(ContextCompat.getColor(context, R.color.header_tab_color)) //其他登录方式
                .setSloganTextSize(13)
                .setSloganOffsetY(10)
                .setPrivacyState(true)
        authHelper.setAuthUIConfig(authUIConfigBuilder.create())
        // Pre-login runs as soon as setup ends. Its listener ignores both results, so a failure
        // here does not block requestLoginToken.
        authHelper.preLogin(5, PreLoginListener())
    }

    private class PreLoginListener : PreLoginResultListener {
        override fun onTokenSuccess(vendor: String) {}
        override fun onTokenFailed(vendor: String, ret: String) {}
    }

    //网络获取用户信息
    private fun fetchUserInfo(name: String) {
        // When the body is non-null, this opens the home tabs, finishes the hosting activity and
        // saves the user. onFinish hides loading whether the request succeeded or failed.
        ApiHelper.getUserFull(this, name, object : LotusCallback<UserFullEntity?>() {
            /**
             * 得到用户信息
             */
            override fun onSuccess(response: Response<UserFullEntity?>) {
                if (null != response) {
                    val userInfo = response.body()
                    if (null != userInfo) {
                        val intent = Intent(context, HomeTabActivity::class.java)
                        context.startActivity(intent)
                        context.finish()
                        UserDisplayUtils.saveLoginUser(userInfo.user, "LoginByPhone")
                    }
                }
            }


            override fun onFinish() {
                super.onFinish()
                view.hideLoading()
            }
        })
    }

    /**
     * 用一键登录的token登录，请求错误时提示失败或改用密码登录
     */
    private fun loginWithAliToken(token: String) {
        view.showLoading()
        // The server reads these keys to identify a quick phone auth that carries the SDK token.
        val map: MutableMap<String, String?> = HashMap()
        map["auth.authType"] = "PHONE"
        map["auth.phoneAuthType"] = "QUICK"
        map["auth.accessToken"] = token
        ApiHelper.loginWithParams(context, map, object : LotusCallback<LoginEntity?>() {
            override fun onSuccess(response: Response<LoginEntity?>?) {
                if (context is Activity) {
                    val loginEntity = response?.body()
                    val store: PreferenceStore = PreferenceStore.getInstance(context)
                    // The session id is stored before the user-info request, so that request runs
                    // in the new session.
                    store.setSessionId(loginEntity!!.sessionId)
                    fetchUserInfo(loginEntity.name)
                }
            }

            override fun onErrorInfo(code: String?, message: String?) {
                super.onErrorInfo(code, message)
                view.hideLoading()
                ToastUtils.showOperateFailedToast(context, R.string.aliauth_failed)
            }

            override fun onLotusError(code: Int, message: String?) {
                super.onLotusError(code, message)
                view.hideLoading()
                // Code 19300 opens registration and 19306 asks for a password login. Any other
                // code only hides the loading indicator.
                when (code) {
                    19300 -> if (context is Activity) {
                        val intent = Intent(context, NewRegisterActivity::class.java)
                        intent.action = "action_go_register"
                        context.startActivity(intent)
                    }
                    19306 -> {
                        ToastUtils.showOperateFailedToast(context, R.string.aliauth_failed_change_password)
                        view.showPasswordChange()
                    }
                }
            }
        })
    }

    fun requestLoginToken(number: String?) {
        // The !! throws when initResult is null. When one-tap auth is not available, the view
        // shows password login instead.
        if (initResult?.isCan4GAuth!!) {
            view.showLoading()
            //保存客户端的手机号码
            phoneNumber = number
            authHelper.addAuthRegistViewConfig("my_tv", AuthRegisterViewConfig.Builder()
                    .setView(null)
                    .setRootViewId(0)
                    .build())
            // The result comes back asynchronously through tokenListener, not as the return value
            // here.
            authHelper.getLoginToken(8000)
        } else view.showPasswordChange()
    }

    /**
     * Closes any open auth page and then frees the helper. Needs init to have run.
     */
    fun release() {
        authHelper.quitAuthActivity()
        authHelper.onDestroy()
    }

}
