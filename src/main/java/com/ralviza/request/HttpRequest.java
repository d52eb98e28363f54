package com.ralviza.request;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request on OkHttp. execute() blocks on the calling thread and then calls the listener
 * there: onFinish with the body text for a 2xx answer, else onError. GET parameters go into the
 * URL; POST parameters go as a form, or as a multipart form when one of them is a File.
 */
public class HttpRequest<T> {
    private static final OkHttpClient client = new OkHttpClient();

    private final boolean log;
    private final String url;
    private final RequesMode mode;
    private final RequestListener listener;
    private final List<Param> params = new ArrayList<>();

    /**
     * log writes the URL and the answer's status to the Android log.
     */
    public HttpRequest(boolean log, String url, RequesMode mode, RequestListener listener) {
        this.log = log;
        this.url = url;
        this.mode = mode;
        this.listener = listener;
    }

    public void addParameterListParam(List<Param> list) {
        params.addAll(list);
    }

    public void execute() {
        Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            listener.onError(e.getMessage());
            return;
        }
        String body;
        try (Response response = client.newCall(request).execute()) {
            if (log) Log.d("HttpRequest", request.method() + " " + request.url() + " -> " + response.code());
            if (!response.isSuccessful()) {
                listener.onError(response.code() + " " + response.message());
                return;
            }
            body = response.body().string();
        } catch (IOException e) {
            if (log) Log.d("HttpRequest", request.method() + " " + request.url() + " -> " + e);
            listener.onError(String.valueOf(e.getMessage()));
            return;
        }
        listener.onFinish(body);
    }

    private Request build() {
        if (mode == RequesMode.Get) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Param p : params) u.addQueryParameter(p.name, String.valueOf(p.value));
            return new Request.Builder().url(u.build()).get().build();
        }
        boolean multipart = false;
        for (Param p : params) multipart |= p.file != null;
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Param p : params) {
                if (p.file != null) b.addFormDataPart(p.name, p.file.getName(), RequestBody.create(type(p.file), p.file));
                else b.addFormDataPart(p.name, String.valueOf(p.value));
            }
            body = b.build();
        } else {
            FormBody.Builder b = new FormBody.Builder();
            for (Param p : params) b.add(p.name, String.valueOf(p.value));
            body = b.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }

    private static MediaType type(File file) {
        String t = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.get(t != null ? t : "application/octet-stream");
    }
}
