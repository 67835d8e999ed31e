/*
 * Builds and runs one blocking HTTP request with OkHttp through fluent calls: choose GET or POST,
 * set url, express and param, then call getResultSynBeString. express always goes into the query
 * string, while param goes there for GET or into a form body for POST. All instances share one
 * client.
 */
package com.solnenix.opalyer.network.orgokhttp.webfac;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求 GET puts express and params in the query; POST puts express in the query, params in the form.
 */
public class DefaultHttp {
    private static final OkHttpClient client = new OkHttpClient();

    private boolean post;
    private String url;
    private HashMap<String, String> express = new HashMap<>();
    private HashMap<String, String> param = new HashMap<>();

    /**
     * GET is the default, so this only returns the builder; it doesn't clear a POST flag set
     * earlier.
     */
    public DefaultHttp createGet() {
        return this;
    }

    public DefaultHttp createPostEncrypt() {
        post = true;
        return this;
    }

    public DefaultHttp url(String url) {
        this.url = url;
        return this;
    }

    /**
     * The map is replaced, not merged, so passing null makes the later loop throw.
     */
    public DefaultHttp setExpress(HashMap<String, String> express) {
        this.express = express;
        return this;
    }

    public DefaultHttp setParam(HashMap<String, String> param) {
        this.param = param;
        return this;
    }

    /** 同步请求 runs the request on this thread and returns the body. */
    public String getResultSynBeString() throws IOException {
        // HttpUrl.get throws IllegalArgumentException when url is not a valid http or https URL.
        // For example, GET with express {a=1} and param {b=2} adds both to the query, while POST
        // adds only a=1 and sends b=2 in the body.
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : express.entrySet()) {
            query.addQueryParameter(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : param.entrySet()) {
            if (post) {
                form.add(e.getKey(), e.getValue());
            } else {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(query.build());
        if (post) {
            request.post(form.build());
        }
        // try-with-resources closes the response after the body has been read fully. An error
        // status still returns its body rather than throwing.
        try (Response response = client.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}
