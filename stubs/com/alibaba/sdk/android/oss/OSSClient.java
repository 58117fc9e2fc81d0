// Stand-in for Aliyun OSS (com.alibaba.sdk.android.oss.OSSClient): stores each object under a local folder
// (system property "oss.local.dir", else <files dir>/oss) and runs the upload callback against the app server.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    private final File root;
    private final String endpoint;
    private final OSSFederationCredentialProvider credentialProvider;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSFederationCredentialProvider credentialProvider,
            ClientConfiguration conf) {
        String dir = System.getProperty("oss.local.dir");
        this.root = dir != null ? new File(dir) : new File(context.getFilesDir(), "oss");
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf;
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return new OSSAsyncTask<>(executor.submit(new Runnable() {
            @Override
            public void run() {
                PutObjectResult result;
                try {
                    result = putObject(request);
                } catch (ClientException e) {
                    if (callback != null) callback.onFailure(request, e, null);
                    return;
                } catch (ServiceException e) {
                    if (callback != null) callback.onFailure(request, null, e);
                    return;
                }
                if (callback != null) callback.onSuccess(request, result);
            }
        }));
    }

    private PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        if (credentialProvider == null || credentialProvider.getFederationToken() == null) {
            throw new ClientException("Can't get a federation token");
        }
        File source = new File(request.getUploadFilePath());
        File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
        String etag;
        try {
            target.getParentFile().mkdirs();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            long total = source.length(), done = 0;
            OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    md5.update(buf, 0, n);
                    done += n;
                    if (progress != null) progress.onProgress(request, done, total);
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) hex.append(String.format("%02X", b));
            etag = hex.toString();
        } catch (Exception e) {
            throw new ClientException(e.toString(), e);
        }
        PutObjectResult result = new PutObjectResult();
        result.setStatusCode(200);
        result.setETag(etag);
        result.setObjectUrl(target.toURI().toString());
        Map<String, String> param = request.getCallbackParam();
        String callbackUrl = param == null ? null : param.get("callbackUrl");
        if (callbackUrl == null || callbackUrl.isEmpty()) {
            try {
                result.setServerCallbackReturnBody(new JSONObject().put("filename", request.getObjectKey())
                        .put("url", result.getObjectUrl()).toString());
            } catch (Exception e) {
                throw new ClientException(e.toString(), e);
            }
        } else {
            result.setServerCallbackReturnBody(runCallback(callbackUrl, param.get("callbackBody"), request, target, etag));
        }
        return result;
    }

    /** Posts the callback body, placeholders filled in, to the app server; its answer is the result's callback body. */
    private String runCallback(String url, String body, PutObjectRequest request, File object, String etag)
            throws ServiceException {
        String form = body == null ? "" : body;
        Map<String, String> vars = request.getCallbackVars();
        if (vars != null) {
            for (Map.Entry<String, String> e : vars.entrySet()) {
                form = form.replace("${" + e.getKey() + "}", encode(e.getValue()));
            }
        }
        String mime = URLConnection.guessContentTypeFromName(object.getName());
        form = form.replace("${mimeType}", encode(mime == null ? "application/octet-stream" : mime))
                .replace("${size}", String.valueOf(object.length()))
                .replace("${bucket}", encode(request.getBucketName()))
                .replace("${object}", encode(request.getObjectKey()))
                .replace("${etag}", etag);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            int code = c.getResponseCode();
            if (code / 100 != 2) {
                throw new ServiceException(203, "Callback to " + url + " answered " + code, "CallbackFailed");
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) answer.write(buf, 0, n);
            }
            return answer.toString("UTF-8");
        } catch (IOException e) {
            throw new ServiceException(203, "Callback to " + url + " failed: " + e, "CallbackFailed");
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
