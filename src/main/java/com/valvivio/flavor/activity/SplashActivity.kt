/*
 * On launch the splash screen goes to either login or the home tabs. When this activity was opened
 * with a data URI, parseDeepLink gets the home intent before it is started.
 */
package com.valvivio.flavor.activity

import android.content.Intent
import com.valvivio.video.activity_new.BaseSplashActivity

class SplashActivity : BaseSplashActivity() {
    override fun navigateToLogin() {
        startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
    }

    override fun navigateToHome() {
        var intent = Intent(this@SplashActivity, HomeTabActivity::class.java)
        intent.putExtra("extra_key_is_from_splash", true)
        val data = this@SplashActivity.intent.data
        if (data != null) {
            // parseDeepLink may return a new intent, so the result replaces the variable rather
            // than being discarded.
            intent = parseDeepLink(intent, data)
        }
        startActivity(intent)
    }

}
