/*
 * Contract for clients that fetch and parse a URL, blocking or queued, with the method chosen by
 * the two int constants.
 */
package com.evtanix.b2c.android.fingerprint.core.client;

import java.io.IOException;
import java.util.Map;

public interface HttpClient<DATA> {

    int methodGet = 1;
    int methodPost = 2;

    interface RequestCallback<DATA> {
        void onResult(DATA result);
    }

    DATA request(String url, int method, Map<String, String> data) throws IOException;

    void enqueue(String url, int method, Map<String, String> data);
}
