package com.evtanix.android.biz_quote.core.templatemodule.curve;

import com.evtanix.ifind.weituo.group.GroupHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles group pushes whose JSON carries a period config version.
 */
public class PeriodCloudGroupHandler implements GroupHandler {

    private static final String TAG = "PeriodCloudGroupHandler";

    @Override
    public void onReceiveGroup2(String groupContent) {
        HXLog.quoteLogger().i(TAG, "onReceiveGroup groupContent = {}", groupContent);
        try {
            JSONObject jsonObject = new JSONObject(groupContent);
            // optInt returns 0 when ver is absent or not a number. Zero fails the check, so a
            // payload without ver is logged and not passed to the repository.
            int ver = jsonObject.optInt("ver");
            if (ver > 0) {
                // A new repository is built for every push.
                PeriodRepository repository = new PeriodRepository();
                repository.onVersionPushed(ver);
            } else {
                HXLog.quoteLogger().w(TAG, "version {} <= 0, not handle", ver);
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and dropped.
            HXLog.quoteLogger().w(TAG, "json exception {}", e);
        }

    }

}
