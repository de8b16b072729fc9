/*
 * Reads responses that keep their message, code and payload under "errormsg", "errorcode" and
 * "result", by overriding the key getters SimpleResult consults. Parsing, success rules and
 * defaults are inherited unchanged.
 */
package com.evtanix.b2c.android.voiceplayercomponent.network.results;

import androidx.annotation.NonNull;

public class BbsResult extends SimpleResult {
    private static final String ERROR_MSG_KEY = "errormsg";
    private static final String ERROR_CODE_KEY = "errorcode";
    private static final String RESULT_KEY = "result";

    public BbsResult(String json) {
        super(json);
    }

    @Override
    @NonNull
    public String getStatusMsgKey() {
        return ERROR_MSG_KEY;
    }

    @Override
    @NonNull
    public String getStatusCodeKey() {
        return ERROR_CODE_KEY;
    }

    @Override
    @NonNull
    public String getDataKey() {
        return RESULT_KEY;
    }
}
