// Stand-in for okhttputils (not served by any registry): a built request, run by execute(callback).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestCall {
    private final String url;
    private final Object tag;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final List<FileInput> files;
    private final boolean post;

    public RequestCall(String url, Object tag, Map<String, String> headers, Map<String, String> params,
                       List<FileInput> files, boolean post) {
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.params = params;
        this.files = files;
        this.post = post;
    }

    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public String getUrl() {
        return url;
    }

    /** The okhttp3 request for the given (possibly rewritten) URL. */
    public Request buildRequest(String finalUrl) {
        HttpUrl httpUrl = finalUrl == null ? null : HttpUrl.parse(finalUrl);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + finalUrl);
        }
        Request.Builder builder = new Request.Builder().tag(tag);
        // Entries with a null key or value are dropped here and in the loops below; okhttputils
        // hands them to okhttp3 builders, which fail on null.
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        if (!post) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                    }
                }
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        multipart.addFormDataPart(e.getKey(), e.getValue());
                    }
                }
            }
            for (FileInput f : files) {
                String name = f.filename != null ? f.filename : f.file.getName();
                String type = URLConnection.guessContentTypeFromName(name);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(f.key, name, RequestBody.create(mediaType, f.file));
            }
            body = multipart.build();
        }
        return builder.url(httpUrl).post(body).build();
    }

    /** A file part of a multipart POST. */
    public static class FileInput {
        final String key;
        final String filename;
        final File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
