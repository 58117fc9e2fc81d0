// Stand-in for OkGo 3.x com.lzy.okgo.request.GetRequest: params go into the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        appendQuery(urlBuilder, params);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(urlBuilder.build()).get();
        addHeaders(builder);
        return builder.build();
    }
}
