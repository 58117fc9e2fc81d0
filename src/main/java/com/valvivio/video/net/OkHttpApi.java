/*
 * Implements HttpApi on one OkHttp client built in the constructor with 30-second timeouts, a
 * header-rewriting interceptor, body-level logging, ZeusDns resolution and, on Android 6.0 and
 * older, a TLS socket factory backed by the platform's default trust manager. The GET, form-POST,
 * JSON-POST and upload methods each build an OkHttp Request and enqueue it. OkHttp then calls
 * handleResponse or handleFailure on its own worker thread, which do the blocking work there and
 * use mainHandler to run the RequestCallback methods on the main thread. A successful HTTP reply
 * is also checked for an application-level success flag through FileTextUtil, and a failed check
 * goes to handleServerError, which can show a toast or log the user out.
 */
package com.valvivio.video.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.valvivio.video.app.YZBApplication;
import okhttp3.logging.HttpLoggingInterceptor;
import com.valvivio.video.net.zeus.ZeusDns;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.LocaleUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpApi implements HttpApi {

    private static final String CACHE_FILE_PATH = FileUtil.DOWNLOAD_DIR + File.separator + "cache.tmp";
    /**
     * Content type of the single file part that uploadBitmap sends.
     */
    private static final MediaType JPEG_MEDIA_TYPE = MediaType.parse("image/jpeg");
    /**
     * Shared by every request method and by cancel; it is built once in the constructor and never
     * replaced.
     */
    private OkHttpClient okHttpClient;
    /**
     * Bound to the main looper of the given context, so onSuccess, onError and onFailure reach
     * callbacks on the UI thread.
     */
    private Handler mainHandler;

    public OkHttpApi(Context context) {
        mainHandler = new Handler(context.getMainLooper());

        // Rewrites the headers of every outgoing request: it adds a language header, replaces
        // User-Agent, and sets Charset in the finally block so that header is present whether or
        // not the user-agent lookup threw.
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Headers.Builder builder = request.headers().newBuilder();
                builder.add("HTTP_ACCEPT_LANGUAGE", LocaleUtils.getLanguageCode());
                try {
                    builder.set("User-Agent", RequestUtil.getUserAgent());
                } catch (Exception e) {
                    // If building the cached user agent throws, the fallback string is used so
                    // that the request still carries a User-Agent.
                    builder.set("User-Agent", RequestUtil.getFallbackUserAgent());
                } finally {
                    builder.set("Charset", "utf-8");
                }
                Logger2.error("OkHttpRequestUa", builder.get("User-Agent") + "    " + RequestUtil.getFallbackUserAgent());
                Request newRequest = request.newBuilder()
                        .headers(builder.build())
                        .build();
                return chain.proceed(newRequest);
            }
        };
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder();
        // Connecting, reading and writing each get 30 seconds; OkHttp also retries transparently
        // when a connection fails.
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(headerInterceptor);
        // Logs full request and response bodies through Logger2 at error level under the tag
        // https.
        builder.addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

            @Override
            public void log(String message) {
                Logger2.error("https", message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY));
        // Keeps at most 5 idle connections, and each one is evicted after 20 idle seconds.
        builder.connectionPool(new ConnectionPool(5, 20, TimeUnit.SECONDS));
        // No HTTP response cache is used, so every call goes to the network.
        builder.cache(null);
        // Host names are resolved through ZeusDns instead of OkHttp's default system resolver.
        builder.dns(new ZeusDns());
        // Applies only on API 23 and below: hostname checks and TLS trust then go through the two
        // nested classes, and both delegate to the platform defaults.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            builder.hostnameVerifier(new TrustAllHostnameVerifier());
            builder.sslSocketFactory(createSslSocketFactory());
        }
        okHttpClient = builder.build();
    }


    /**
     * Exposes the configured client so that other code can issue calls sharing the same pool,
     * interceptors and DNS.
     */
    public OkHttpClient getClient() {
        return okHttpClient;
    }


    /**
     * Delegates each check to the HttpsURLConnection default verifier, so a hostname passes only
     * when that verifier accepts it.
     */
    public static final class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * Forwards all three X509TrustManager calls to the platform's default trust manager, which is
     * looked up once per instance when the field initializer runs.
     */
    public static final class TrustAllManager implements X509TrustManager {

        private final X509TrustManager defaultTrustManager = createDefaultTrustManager();

        /**
         * Initialising the factory with a null KeyStore selects the system's trusted CAs, and the
         * method returns the first X509 manager the factory offers. A security failure, or a
         * factory with no X509 manager, throws IllegalStateException, so constructing
         * TrustAllManager fails.
         */
        private static X509TrustManager createDefaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }


        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }


        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }
    }

    /**
     * Builds a TLS SSLContext around a TrustAllManager and a fresh SecureRandom and returns its
     * socket factory. If any step throws, including the trust manager's own IllegalStateException,
     * the stack trace is printed and null is returned.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    @Override
    public void get(String url, RequestCallback<String> callback) {
        // Delivers the response data to the callback as a raw String.
        getTyped(url, String.class, callback);
    }


    @Override
    public void getTyped(String url, Class clazz, RequestCallback<?> callback) {
        // With isPost false, execute sends a plain GET, so any query must already be part of url.
        execute(url, null, clazz, callback, false);
    }


    @Override
    public void getWithParams(String url, Map<String, String> params, RequestCallback<String> callback) {
        // Delivers the reply as a raw String; the params are sent as a form POST body.
        getTypedWithParams(url, params, String.class, callback);
    }


    @Override
    public void getTypedWithParams(String url, Map<String, String> params, Class clazz, RequestCallback<?> callback) {
        // With isPost true, execute places params in a form body rather than in the query string.
        execute(url, params, clazz, callback, true);
    }




    /**
     * Shared by the GET and form-POST entry points. The URL is stored on the callback first so
     * that its logging can name the request. A GET ignores params entirely.
     */
    private void execute(String url, Map<String, String> params, final Class clazz,
                         final RequestCallback<?> callback, boolean isPost) {
        if (callback != null) {
            callback.setUrl(url);
        }
        Request.Builder request = new Request.Builder()
                .url(url);
        if (isPost) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String value = entry.getValue();
                    // Null or empty values are dropped from the form, so {a=1, b=""} posts only
                    // a=1.
                    if (!TextUtils.isEmpty(value)) {
                        form.add(entry.getKey(), value);
                    }
                }
            }
            request.post(form.build());
        } else {
            request.get();
        }
        // enqueue returns at once; the two callbacks below run on an OkHttp dispatcher thread, not
        // on the caller's thread.
        okHttpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response, callback, clazz);
            }
        });
    }

    /**
     * Posts body as UTF-8 JSON text, and RequestUtil.buildUrl appends params to url without adding
     * a '?' itself. The reply always reaches the callback as a String. body must be non-null
     * because toString is called on it directly.
     */
    @Override
    public void postJson(String url, Map<String, String> params, JSONObject body, final RequestCallback<String> callback) {
        if (callback != null) {
            callback.setUrl(url);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        String fullUrl = RequestUtil.buildUrl(url, params);
        Request request = new Request.Builder()
                .url(fullUrl)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response, callback, String.class);
            }
        });
    }


    @Override
    public void putJson(String url, Map<String, String> params, JSONObject body, RequestCallback<String> callback) {

    }


    /**
     * Compresses the bitmap in memory to JPEG at quality 80 and posts it as a multipart form with
     * one part named file that carries the given file name. A null bitmap sends an empty file
     * part. params go on the URL through buildUrl.
     */
    @Override
    public void uploadBitmap(String url, Map<String, String> params, final Bitmap bitmap,
                             final String fileName, final RequestCallback<String> callback) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        }
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(JPEG_MEDIA_TYPE, bos.toByteArray())).build();
        String remoteUrl = RequestUtil.buildUrl(url, params);
        Request request = new Request.Builder()
                .url(remoteUrl)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response, callback, String.class);
            }
        });
    }

    /**
     * Runs on OkHttp's worker thread. For a 2xx status the whole body is read into a String here,
     * because string() blocks, and the text is passed to onRequestSuccess. For any other status
     * the response is closed to release its connection, and the HTTP reason phrase, such as Not
     * Found for a 404, goes to onError on the main thread.
     */
    private void handleResponse(final Response response, final RequestCallback<?> callback, Class clazz) throws IOException {
        if (response.isSuccessful()) {
            String result = response.body().string();
            Logger2.info("OkHttpRequest", response.request().url().toString() + " , " + result);
            onRequestSuccess(result, callback, clazz);
        } else {
            response.close();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(response.message());
                    }
                }
            });
        }
    }

    /**
     * Parses the text into a JSONObject on the calling thread, then checks FileTextUtil.isSuccess
     * on the main thread. On success, the data part extracted by getData goes to the callback's
     * parseGson together with the target class; otherwise handleServerError runs. The server-error
     * path runs even when callback is null, so toasts and session logout do not depend on a
     * callback being present.
     */
    public void onRequestSuccess(final String result, final RequestCallback<?> callback, final Class clazz) {
        Logger2.debug("OkHttpRequest", "Request success: " + result);
        final JSONObject jsonObject = FileTextUtil.toJsonObject(result);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (FileTextUtil.isSuccess(jsonObject)) {
                    if (callback != null) {
                        String d = FileTextUtil.getData(jsonObject);
                        callback.parseGson(d, clazz);
                    }
                } else {
                    handleServerError(jsonObject, callback);
                }
            }
        });
    }

    /**
     * Records a server_error analytics event, then calls both onError overloads, first with the
     * code alone and then with the code and the server message. An empty code stops processing
     * there. E_SESSION logs the user out unless the is_logout preference is already true. Any
     * other code shows the server message as a toast when that message is non-empty and the
     * callback is either absent or returns true from showSystemErrorToast.
     */
    private void handleServerError(JSONObject jsonObject, RequestCallback callback) {
        AnalyticsUtils.logEventSimple("server_error");
        String errorCode = FileTextUtil.getErrorCode(jsonObject);
        String errMsg = FileTextUtil.getErrorMessage(jsonObject);//服务器返回的错误提示信息
        if (callback != null) {
            callback.onError(errorCode);
        }

        if (callback != null) {
            callback.onError(errorCode, errMsg);
        }
        if (errorCode.isEmpty()) {
            return;
        }
        if ("E_SESSION".equals(errorCode)) {
            PreferenceStore prefs = PreferenceStore.getInstance(YZBApplication.getInstance());
            boolean is_logout = prefs.getBoolean("is_logout", false);
            if (!is_logout) {
                YZBApplication.logout();
            }
        } else if (!TextUtils.isEmpty(errMsg) && (callback == null || callback.showSystemErrorToast())) {
            ToastUtils.showToast(YZBApplication.getInstance(), errMsg);
        }
    }

    /**
     * Handles network-level IOExceptions from OkHttp. A failure whose message is Canceled, which
     * is how OkHttp reports cancelled calls, is ignored, so a cancelled request reaches no
     * callback at all. Every other failure goes to onFailure on the main thread.
     */
    private void handleFailure(Call call, final Exception e, final RequestCallback<?> callback) {
        if ("Canceled".equalsIgnoreCase(e.getMessage())) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }


    @Override
    public void cancel(String tag) {
        // A null or empty tag cancels every queued and running call on this client; otherwise only
        // calls whose request tag equals the given tag are cancelled.
        boolean cancelAll = TextUtils.isEmpty(tag);

        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (cancelAll) {
                call.cancel();
            } else if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        // The dispatcher keeps running calls in a separate list from queued ones, so both lists
        // are walked.
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (cancelAll) {
                call.cancel();
            } else if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
