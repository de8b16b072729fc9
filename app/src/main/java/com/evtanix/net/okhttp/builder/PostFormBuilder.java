/*
 * Builds POST calls from the params and any added files: without files the body is a url-encoded
 * form, and with any file it becomes multipart/form-data holding the params first, then each file
 * part in the order added.
 */
package com.evtanix.net.okhttp.builder;

import com.evtanix.net.okhttp.request.IOkhttpTcpDnsService;
import com.evtanix.net.okhttp.request.OkHttpRequest;
import com.evtanix.net.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of a form; with files it is sent as multipart/form-data.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    /**
     * Each entry is {part name, file name, File}, read back by index and cast in buildRequestBody.
     */
    private final List<Object[]> files = new ArrayList<>();

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        // Keeps the map passed in, replacing earlier params, so a later addParams puts into that
        // same map.
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (params == null) {
            // Insertion order is kept in the encoded body; adding a key again replaces its value.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    /** Adds a file part named name, sent with the given file name. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    public RequestCall build(IOkhttpTcpDnsService tcpDnsService) {
        return new OkHttpRequest(url, tag, params, headers, id, tcpDnsService) {
            @Override
            protected RequestBody buildRequestBody() {
                // No files means an application/x-www-form-urlencoded body; e.g. params a=1 and
                // b=null encode as "a=1&b=", null values becoming empty strings.
                if (files.isEmpty()) {
                    FormBody.Builder form = new FormBody.Builder();
                    if (params != null) {
                        for (Map.Entry<String, String> param : params.entrySet()) {
                            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                        }
                    }
                    return form.build();
                }
                // The FORM type gives each part a Content-Disposition carrying its field name, and
                // file name for files.
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (params != null) {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
                    }
                }
                for (Object[] file : files) {
                    // Every file part is sent as application/octet-stream whatever its extension;
                    // e.g. addFile("img", "a.png", f) gives a part named img with filename a.png.
                    multipart.addFormDataPart((String) file[0], (String) file[1],
                            RequestBody.create(MediaType.parse("application/octet-stream"), (File) file[2]));
                }
                return multipart.build();
            }

            @Override
            protected Request buildRequest(RequestBody requestBody) {
                return builder.post(requestBody).build();
            }
        }.build();
    }
}
