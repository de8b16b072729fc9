/*
 * Parses a public-key response from the web API into RSAKey, accepting either an XML reply with
 * attributes on ret and item tags or a JSON reply with a result member. parse tries XML first and
 * falls back to JSON only when the XML pass fails or finds none of the known attributes. Any
 * exception in either path is logged along with the body and yields null, which is also what the
 * enqueue callback then receives.
 */
package com.evtanix.b2c.android.fingerprint.core.client;

import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.Nullable;

import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.evtanix.b2c.android.fingerprint.model.RSAKey;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * <p>解析webapi的结果</p>
 */
public class RSAKeyClient extends AbsHttpClient<RSAKey> {

    /**
     * Attribute names read from the XML tags; they also become the keys of the JSON object built
     * from an XML reply.
     */
    private static final String codeKey = "code";
    private static final String msgKey = "msg";
    private static final String pubkeyKey = "pubkey";
    private static final String rsaVersionKey = "rsa_version";
    private static final String retKey = "ret";
    private static final String itemKey = "item";
    private static final String expireKey = "expire";

    /**
     * Without a callback, results of enqueue are only logged.
     */
    public RSAKeyClient() {}

    @Override
    public RSAKey parse(String body) {
        try {
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            //判断是json 还是xml
            HashMap<String, String> xmlMsg = parseXml(body);
            // Example: <ret code="0" msg="ok"><item pubkey="k" rsa_version="2"/></ret> gives the
            // map {code=0, msg=ok, pubkey=k, rsa_version=2}, rewritten as one flat JSON object for
            // RSAKey.fromJson.
            if (xmlMsg != null && xmlMsg.size() > 0) {
                return RSAKey.fromJson(new JSONObject(xmlMsg).toString());
            }
            return parseJsonResult(body);
        } catch (Exception e) {
            DfLog.logException(e);
            DfLog.logWarning("Rsa parse failed with : " + body);
            return null;
        }
    }

    /**
     * Looks only at the result member: a non-empty array is passed whole, an object as its JSON
     * text and a string as is, while an empty array or any other type gives null.
     */
    private RSAKey parseJsonResult(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        DfLog.logInfoFormat("RSAKeyClient_parse(): code = {}, message = {} ",
                json.optString("code"), json.optString("msg"));

        Object result = json.opt("result");
        if (result instanceof JSONArray) {
            DfLog.logInfo("RSAKeyClient_parse(): a json array");
            JSONArray array = (JSONArray) result;
            if (array.length() > 0) {
                // getJSONObject throws if the first element is not an object, which parse catches
                // and turns into null.
                if(array.getJSONObject(0) != null){
                    return RSAKey.fromJson(result.toString());
                }
            }else {
                DfLog.logInfo("RSAKeyClient_parse(): array len <= 0");
            }
        }else if(result instanceof JSONObject){
            DfLog.logInfo("RSAKeyClient_parse(): a json obj");
            return RSAKey.fromJson(result.toString());
        }else if(result instanceof String){
            DfLog.logInfo("RSAKeyClient_parse(): a string obj");
            return RSAKey.fromJson(result.toString());
        }

        return null;
    }

    @Nullable
    private HashMap<String, String> parseXml(String body) {
        if (body == null) {
            return null;
        }
        // getBytes and the InputStreamReader both use the platform default charset, so the bytes
        // decode back to the same text.
        ByteArrayInputStream inputS = new ByteArrayInputStream(body.getBytes());
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        InputStreamReader inputStreamReader = null;
        try {
            XmlPullParser xmlParser = Xml.newPullParser();
            inputStreamReader = new InputStreamReader(inputS);
            xmlParser.setInput(inputStreamReader);
            int evtType = xmlParser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {
                // getName is null for non-tag events, so the equals checks below simply fail for
                // them.
                String tag = xmlParser.getName();
                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        if (retKey.equals(tag)) {
                            String retCode = xmlParser.getAttributeValue(null, codeKey);
                            String retMsg = xmlParser.getAttributeValue(null, msgKey);
                            if (!TextUtils.isEmpty(retCode)) {
                                stringStringHashMap.put(codeKey, retCode);
                            }
                            if (!TextUtils.isEmpty(retMsg)) {
                                stringStringHashMap.put(msgKey, retMsg);
                            }
                        } else if (itemKey.equals(tag)) {
                            String pubKey = xmlParser.getAttributeValue(null, pubkeyKey);
                            if (!TextUtils.isEmpty(pubKey)) {
                                stringStringHashMap.put(pubkeyKey, pubKey);
                            }
                            String rsaVersion = xmlParser.getAttributeValue(null, rsaVersionKey);
                            if (!TextUtils.isEmpty(rsaVersion)) {
                                stringStringHashMap.put(rsaVersionKey, rsaVersion);
                            }
                            String expire = xmlParser.getAttributeValue(null, expireKey);
                            if (!TextUtils.isEmpty(expire)) {
                                stringStringHashMap.put(expireKey, expire);
                            }
                        }
                        break;
                    default:
                }
                evtType = xmlParser.next();
            }
            return stringStringHashMap;
        } catch (Exception e) {
            DfLog.logException(e);
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    DfLog.logException(e);
                }
            }

            try {
                inputS.close();
            } catch (IOException e) {
                DfLog.logException(e);
            }
        }
        return null;
    }

    public RSAKeyClient(RequestCallback<RSAKey> callback) {
        this.callback = callback;
    }
}
