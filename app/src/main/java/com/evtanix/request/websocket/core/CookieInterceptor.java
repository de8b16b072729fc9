/*
 * Attaches stored cookies to each outgoing request and stores the cookies its response sets.
 * intercept() asks the WebSocketCookie jar for the cookies that match the request URL and joins
 * them into one Cookie header through cookieHeader(). It then lets the chain run, parses the
 * response headers against the same URL and saves the result back into the jar, so a later request
 * to a matching URL carries those cookies.
 */
package com.evtanix.request.websocket.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * WebSocketOkHttp also passes this same jar instance to its client as the cookieJar, so
     * cookies saved here are the ones the next request loads.
     */
    private WebSocketCookie cookieJar;

    public CookieInterceptor(WebSocketCookie webSocketCookie) {
        cookieJar = webSocketCookie;
    }

    /**
     * Joins the cookies as name=value pairs separated by "; " with no trailing separator; for a=1
     * and b=2 the result is "a=1; b=2". intercept() calls it only with a non-empty list, so no
     * empty Cookie header is ever set.
     */
    private String cookieHeader(List<Cookie> cookies) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cookies}, this, changeQuickRedirect, false, 109506, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder cookieHeader = new StringBuilder();
        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            cookieHeader.append(cookie.name()).append("=").append(cookie.value());
            if (i != cookies.size() - 1) {
                cookieHeader.append("; ");
            }
        }
        String cookieHeaderString = cookieHeader.toString();
        return cookieHeaderString;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 109505, new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request originalRequest = chain.request();
        HttpUrl key = originalRequest.url();
        List<Cookie> cookieList = cookieJar.loadForRequest(key);
        if (!cookieList.isEmpty()) {
            String requestHeader = cookieHeader(cookieList);
            originalRequest = originalRequest.newBuilder()
                    .header("Cookie", requestHeader)
                    .build();
        }
        Response originalResponse = chain.proceed(originalRequest);
        List<Cookie> resultCookie = Cookie.parseAll(key, originalResponse.headers());
        cookieJar.saveFromResponse(key, resultCookie);
        return originalResponse;
    }

}
