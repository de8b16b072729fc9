/*
 * Builds POST calls whose body is a raw byte array, typed application/octet-stream unless
 * mediaType replaces it.
 */
package com.evtanix.net.okhttp.builder;

import com.evtanix.net.okhttp.request.IOkhttpTcpDnsService;
import com.evtanix.net.okhttp.request.OkHttpRequest;
import com.evtanix.net.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of a byte body, application/octet-stream unless a media type is given.
 */
public class PostBytesBuilder extends OkHttpRequestBuilder<PostBytesBuilder> {
    private byte[] bytes;
    private MediaType mediaType = MediaType.parse("application/octet-stream");

    public PostBytesBuilder bytes(byte[] bytes) {
        this.bytes = bytes;
        return this;
    }

    public PostBytesBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build(IOkhttpTcpDnsService tcpDnsService) {
        return new OkHttpRequest(url, tag, params, headers, id, tcpDnsService) {
            @Override
            protected RequestBody buildRequestBody() {
                // Reads the builder's fields when generateRequest runs; null bytes give a
                // zero-length body rather than an error.
                return RequestBody.create(mediaType, bytes == null ? new byte[0] : bytes);
            }

            @Override
            protected Request buildRequest(RequestBody requestBody) {
                // Url, tag and headers are already on builder, set by generateRequest before it
                // calls this with the body made above.
                return builder.post(requestBody).build();
            }
        }.build();
    }
}
