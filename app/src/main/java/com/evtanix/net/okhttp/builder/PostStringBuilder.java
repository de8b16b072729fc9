/*
 * Builds POST calls whose body is a single string, typed text/plain with utf-8 unless mediaType
 * replaces it.
 */
package com.evtanix.net.okhttp.builder;

import com.evtanix.net.okhttp.request.IOkhttpTcpDnsService;
import com.evtanix.net.okhttp.request.OkHttpRequest;
import com.evtanix.net.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of a string body, plain text unless a media type is given.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build(IOkhttpTcpDnsService tcpDnsService) {
        return new OkHttpRequest(url, tag, params, headers, id, tcpDnsService) {
            @Override
            protected RequestBody buildRequestBody() {
                // Fields are read when generateRequest runs; null content gives an empty body, and
                // okhttp encodes the string in the media type's charset.
                return RequestBody.create(mediaType, content == null ? "" : content);
            }

            @Override
            protected Request buildRequest(RequestBody requestBody) {
                // Url, tag and headers are already on builder from generateRequest; only the POST
                // method and body are added here.
                return builder.post(requestBody).build();
            }
        }.build();
    }
}
