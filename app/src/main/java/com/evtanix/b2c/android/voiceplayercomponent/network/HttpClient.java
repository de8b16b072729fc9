/*
 * Contract for clients that send either params or a raw body, with the verb chosen by METHOD_GET
 * or METHOD_POST, and report to a RequestCallback whose onSuccess may get null.
 */
package com.evtanix.b2c.android.voiceplayercomponent.network;

import androidx.annotation.Nullable;

import java.util.Map;

public interface HttpClient<DATA> {
    int METHOD_GET = 1;
    int METHOD_POST = 2;

    void requestWithParams(int method, @Nullable Map<String, String> params);
    void requestWithBody(int method, String string);
    void setCallback(RequestCallback<DATA> callback);

    interface RequestCallback<DATA> {
        void onFailure(int errno, String msg);
        void onSuccess(@Nullable DATA data);
    }
}
