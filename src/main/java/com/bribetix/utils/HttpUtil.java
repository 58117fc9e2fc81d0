package com.bribetix.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET on a background thread.
 */
public class HttpUtil {
    public abstract static class CallBack {
        private final String mTag;

        public CallBack(String tag) {
            this.mTag = tag;
        }

        public String getTag() {
            return mTag;
        }

        public abstract void onRequestComplete(String result);

        public abstract void onRequestError(String msg);
    }

    public static void doGetAsyn(final String url, final int timeoutMs, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(timeoutMs);
                    conn.setReadTimeout(timeoutMs);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        callBack.onRequestError("http code " + conn.getResponseCode());
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    callBack.onRequestComplete(out.toString("UTF-8"));
                } catch (Exception e) {
                    callBack.onRequestError(String.valueOf(e.getLocalizedMessage()));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }, "HttpUtil").start();
    }
}
