/*
 * Builds and flattens small JSON request strings. appendRequest writes an object with caller, type
 * and message fields onto a caller-supplied buffer. toKeyString parses such an object back and
 * joins its fields with colons, so a request built by the first becomes a key such as
 * caller:type:msg1:msg2 in the second.
 */
package com.evtanix.android.supprtthirdqs.aidl;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RequestJsonBuilder {

    private static final String TAG = "RequestJsonBuilder";
    private static final String KEY_CALLER = "caller";
    private static final String KEY_TYPE = "type";
    private static final String KEY_MESSAGE = "message";
    private static final String OPEN_BRACKET = "[";
    private static final String CLOSE_BRACKET = "]";
    private static final String OPEN_BRACE = "{";
    private static final String CLOSE_BRACE = "}";
    private static final String COMMA = ",";
    private static final String QUOTE = "\"";
    private static final String COLON = ":";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: caller A, type q and message {x, y} append
     * {"caller":"A","type":"q","message":["x","y"]}. Values are placed between quotes verbatim, so
     * a quote or backslash inside one changes the JSON structure. An empty array gives
     * "message":[], and a null array throws NullPointerException at message.length.
     */
    public static void appendRequest(StringBuffer stringBuffer, String caller, String type, String[] message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stringBuffer, caller, type, message}, null, changeQuickRedirect, true, 43543, new Class[]{StringBuffer.class, String.class, String.class, String[].class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        stringBuffer.append(OPEN_BRACE);
        stringBuffer.append(QUOTE);
        stringBuffer.append(KEY_CALLER);
        stringBuffer.append(QUOTE);
        stringBuffer.append(COLON);
        stringBuffer.append(QUOTE);
        stringBuffer.append(caller);
        stringBuffer.append(QUOTE);
        stringBuffer.append(COMMA);
        stringBuffer.append(QUOTE);
        stringBuffer.append(KEY_TYPE);
        stringBuffer.append(QUOTE);
        stringBuffer.append(COLON);
        stringBuffer.append(QUOTE);
        stringBuffer.append(type);
        stringBuffer.append(QUOTE);
        stringBuffer.append(COMMA);
        stringBuffer.append(QUOTE);
        stringBuffer.append(KEY_MESSAGE);
        stringBuffer.append(QUOTE);
        stringBuffer.append(COLON);
        stringBuffer.append(OPEN_BRACKET);

        for (int i = 0; i < message.length; i++) {
            // The last element gets no trailing comma, which keeps the array valid JSON.
            if ((i == (message.length - 1))) {
                stringBuffer.append(QUOTE);
                stringBuffer.append(message[i]);
                stringBuffer.append(QUOTE);
            } else {
                stringBuffer.append(QUOTE);
                stringBuffer.append(message[i]);
                stringBuffer.append(QUOTE);
                stringBuffer.append(COMMA);
            }
        }

        stringBuffer.append(CLOSE_BRACKET);
        stringBuffer.append(CLOSE_BRACE);
    }

    /**
     * Example: the JSON above gives A:q:x:y. A missing field, or a message that is not an array,
     * raises JSONException; the partial key is then cleared and an empty string is returned.
     */
    public static String toKeyString(String jsonStr, String qsName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonStr, qsName}, null, changeQuickRedirect, true, 43544, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Log.info(TAG, jsonStr);
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);

        try {
            // nextValue reads only the first JSON value of the input, and the cast expects that
            // value to be an object.
            Object json = new JSONTokener(jsonStr).nextValue();
            JSONObject object = (JSONObject) json;
            String cmId = object.getString(KEY_CALLER);
            sb.append(cmId);
            String type = object.getString(KEY_TYPE);
            sb.append(COLON);
            sb.append(type);
            JSONArray messageArray = object.getJSONArray(KEY_MESSAGE);
            int length = messageArray.length();

            // Each message element adds a colon and its string form, so an empty array leaves just
            // caller:type.
            for (int i = 0; i < length; i++) {
                sb.append(COLON);
                sb.append(messageArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sb.setLength(0);
        }

        return sb.toString();
    }
}
