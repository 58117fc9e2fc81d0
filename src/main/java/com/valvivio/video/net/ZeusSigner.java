/*
 * Holds one lazily created ZeusApp and asks it for request signatures, parsing each JSON reply
 * into a SignResult.
 */
package com.valvivio.video.net;

import android.text.TextUtils;

import com.valvivio.video.bean.network.SignResult;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.Logger2;

import zeus.Zeus;
import zeus.ZeusApp;

public class ZeusSigner {

    /**
     * Being volatile lets the double-checked locking in getZeusApp publish a fully built instance,
     * so Zeus.newZeusApp runs at most once.
     */
    private static volatile ZeusApp zeusApp;

    public static ZeusApp getZeusApp() {
        if (zeusApp == null) {
            synchronized (ZeusSigner.class) {
                if (zeusApp == null) {
                    zeusApp = Zeus.newZeusApp();
                }
            }
        }
        return zeusApp;
    }

    /**
     * Returns null when the sign call yields an empty result, or when that call or the JSON
     * parsing throws; the exception is only logged.
     */
    public static SignResult getSignResult(String params, String channel, String prj, int stamp, boolean init) {

        try {
            String result = getZeusApp().getSign(params, channel, prj, stamp, init);
            if (!TextUtils.isEmpty(result)) {
                SignResult p = JsonUtils.fromJson(result, SignResult.class);
                return p;
            }
        } catch (Exception e) {
            Logger2.info(" signature error : " + e.toString());
        }
        return null;
    }

}
