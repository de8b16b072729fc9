/*
 * Opened from a push, this activity reads a JSON payload from the intent's protocol extra, turns
 * it into launch extras for the Hexin activity and then finishes itself. It handles two payload
 * shapes: an APPMSG object, or otherwise an M object whose key is ifind_weituo. Whenever the key
 * is ifind_weituo, url and act come from a parsed MDataModel. The resulting act picks the target:
 * act 100 passes the url to PhoneCallPushHandler for call invites and hang-ups, and any other act
 * starts Hexin with the collected bundle. Every path ends in finish.
 */
package com.evtanix.ifind.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.Nullable;

import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "HuaweiPushActivity";

    /**
     * Extra key that holds the raw JSON payload string.
     */
    private static final String PROTOCOL_KEY = "protocol";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 61152, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When the extras bundle is null, nothing is parsed and the activity just finishes.
        Bundle extras = SecurityIntentUtils.getExtras(getIntent());
        if (extras != null) {
            String bridgeMsg = SecurityBundleUtils.getString(extras,PROTOCOL_KEY);
            if (!TextUtils.isEmpty(bridgeMsg)) {
                Log.info("ThirdPush", "收到一条Push消息： " + bridgeMsg);
                Log.debug(TAG, "收到一条Push消息： " + bridgeMsg);

                // Defaults are an empty url and act, no total JSON and push id 0, so a payload
                // that matches neither branch below launches Hexin with no extras.
                JSONObject object = null;
                String url = "";
                String act = "";
                String totalDataJson = null;
                int pushId = 0;

                Intent intent = new Intent(this, Hexin.class);
                if (bridgeMsg != null) {
                    Bundle bundle = new Bundle();
                    try {
                        // JSON that cannot be parsed still opens Hexin, but with an intent that
                        // carries no extras.
                        object = new JSONObject(bridgeMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        startActivity(intent);
                        finish();
                        return;
                    }
                    JSONObject appMsg = object.optJSONObject("APPMSG");
                    // The push id is read from the upper-case ID key here. The M branch later
                    // reads it again from the lower-case id key, and a missing key gives 0.
                    pushId = object.optInt("ID");
                    JSONObject mJson = object.optJSONObject("M");

                    MDataModel dataModel = null;
                    if (appMsg != null) { //app推的Push
                        totalDataJson = appMsg.toString();
                        // In the APPMSG branch, the ifind_weituo key takes url and act from the
                        // parsed data model and also passes the model on. Any other key reads the
                        // upper-case URL and ACT fields directly, with empty strings as defaults.
                        String key = appMsg.optString("key");
                        if ("ifind_weituo".equals(key)) {
                            dataModel = HexinUtils.parseDataModel(appMsg);
                            // If the data model cannot be parsed, this activity finishes without
                            // launching anything.
                            if (dataModel == null) {
                                finish();
                                return;
                            }
                            act = dataModel.action;
                            url = dataModel.url;
                            // The title comes from the top-level payload, not from APPMSG.
                            dataModel.title = object.optString("title");

                            bundle.putString("url", url);
                            bundle.putString("act", act);
                            bundle.putString("totalDataJson", totalDataJson);
                            bundle.putString("from", "push");
                            bundle.putInt("pushId", pushId);
                            bundle.putSerializable("dataModel", dataModel);
                            intent.putExtras(bundle);
                        } else {
                            // Example: {"ID":7,"APPMSG":{"URL":"u","ACT":"5"}} gives url u, act 5,
                            // pushId 7 and from push, and Hexin starts with those extras.
                            url = appMsg.optString("URL", "");
                            act = appMsg.optString("ACT", "");
                            bundle.putString("url", url);
                            bundle.putString("act", act);
                            bundle.putString("totalDataJson", totalDataJson);
                            bundle.putString("from", "push");
                            bundle.putInt("pushId", pushId);
                            intent.putExtras(bundle);
                        }
                    } else { //自定义透传协议
                        // Without APPMSG, only an M object keyed ifind_weituo fills the bundle.
                        // Any other M key, or no M object at all, leaves the intent bare.
                        if (mJson != null) {
                            String key = mJson.optString("key");
                            if ("ifind_weituo".equals(key)) {
                                totalDataJson = mJson.toString();
                                dataModel = HexinUtils.parseDataModel(mJson);
                                // As in the APPMSG branch, a model that cannot be parsed ends the
                                // activity without starting anything.
                                if (dataModel == null) {
                                    finish();
                                    return;
                                }
                                pushId = object.optInt("id");
                                act = dataModel.action;
                                url = dataModel.url;
                                dataModel.title = object.optString("title");

                                bundle.putString("url", url);
                                bundle.putString("act", act);
                                bundle.putString("totalDataJson", totalDataJson);
                                bundle.putString("from", "push");
                                bundle.putInt("pushId", pushId);
                                bundle.putSerializable("dataModel", dataModel);
                                intent.putExtras(bundle);
                            }
                        }

                    }
                    // Act 100 does not use the prepared Hexin intent. The url is parsed into a
                    // call bean, and when the bean is null or its action is neither CallInvite nor
                    // CallHangup, nothing is started before finish.
                    if ("100".equals(act)) {
                        //自定义推送：电话呼叫
                        PhoneCallPushHandler.PhoneCallPushBean bean = PhoneCallPushHandler.parsePushBean(url);
                        if (bean != null) {
                            switch (bean.action) {
                                case "CallInvite":
                                    PhoneCallPushHandler.startCallInActivity(this, bean);
                                    break;
                                case "CallHangup":
                                    // A hang-up opens Hexin with its own action, which names the
                                    // chat with the bean's user id. It carries the same push
                                    // fields as the normal launch, but as separate extras.
                                    Intent jumpIntent = new Intent(this, Hexin.class);
                                    jumpIntent.setAction("com.evtanix.ifind.android.jumptosupercall");
                                    jumpIntent.putExtra("go_type", "type_go_to_chat");
                                    jumpIntent.putExtra("go_type_user_id", bean.userId);//用户id
                                    jumpIntent.putExtra("act", act);
                                    jumpIntent.putExtra("url", url);
                                    jumpIntent.putExtra("totalDataJson", totalDataJson);
                                    jumpIntent.putExtra("from", "push");
                                    jumpIntent.putExtra("pushId", pushId);
                                    startActivity(jumpIntent);
                                    break;
                            }
                        }
                    } else {
                        startActivity(intent);
                    }
                    finish();
                    return;
                }
            }
            // Reached only when the protocol extra is null or empty, because every path inside the
            // non-empty branch returns; the activity then finishes without starting Hexin.
            android.util.Log.w(TAG, "NC Push With Invalid Json Data,Jump To Hexin");
            finish();
        } else {
            finish();
        }
    }
}
