/*
 * Rewrites each outgoing request before it continues down the OkHttp chain. It reads the current
 * body as text, hands the path relative to the base URL, the channel code and that text to
 * ZeusSigner, and then sends the signer's body with a fresh header set built from the signer's
 * fields plus language, User-Agent and Charset. If any step throws, including a request with no
 * body failing at writeTo, the exception is logged and the original request proceeds unchanged.
 */
package com.valvivio.video.mvp.net.interceptor;

import android.util.Log;

import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.network.SignResult;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.net.ZeusSigner;
import com.valvivio.video.utils.LocaleUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 根据请求体生成签名数据
 *
 */

public class SignInterceptor implements Interceptor {
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        try {
            RequestBody body = request.body();
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Charset charset = UTF8_CHARSET;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // Uses the charset declared in the body's media type, falling back to UTF-8 when
                // none is given.
                charset = contentType.charset(UTF8_CHARSET);
            }
            String bodyParamsString = buffer.readString(charset);

            Request.Builder requestBuilder = request.newBuilder();
            // An empty builder, so none of the original request's headers survive; only the ones
            // added below are sent.
            Headers.Builder headerBuilder = new Headers.Builder();
            String chanelCode = YZBApplication.getChannelCode();
            // Stripping the base URL passes only the path, so a URL equal to BASE_URL plus
            // "user/info" is signed as "user/info".
            SignResult signResult = ZeusSigner.getSignResult(request.url().toString().replace(ApiUrls.BASE_URL, ""), chanelCode, bodyParamsString, 1, true);
            // The body's own media type is text/plain, while the Content-Type header comes
            // separately from the sign result.
            RequestBody newRequestBody = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), signResult.getBody());

            headerBuilder
                    .add("Content-Type", signResult.getContentType())
                    .add("EL-AUTH", signResult.getELAUTH())
                    .add("EL-ECT", signResult.getELECT())
                    .add("EL-NS", signResult.getELNS())
                    .add("EL-SIGN", signResult.getELSIGN())
                    .add("EL-VER", signResult.getELVER());
            // 添加设备语言
            String lanCode = LocaleUtils.getLanguageCode();
            headerBuilder.add("HTTP_ACCEPT_LANGUAGE", lanCode);

            //确保请求头里面有 User-Agent Charset
            try {
                // set replaces any earlier value, and the fallback covers a getUserAgent call that
                // throws.
                headerBuilder.set("User-Agent", RequestUtil.getUserAgent());
            }catch (Exception e){
                headerBuilder.set("User-Agent", RequestUtil.getFallbackUserAgent());
            }finally {
                // Placed in finally so Charset is set whichever User-Agent branch ran.
                headerBuilder.set("Charset", "utf-8");
            }

            requestBuilder
                    .headers(headerBuilder.build())
                    .url(request.url())
                    .post(newRequestBody);
            request = requestBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Chosen","这里出现了异常",e);
        }

        // Reached on both paths, so a signing failure still sends the request, just in its
        // original form.
        return chain.proceed(request);
    }
}
