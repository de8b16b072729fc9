/*
 * Handles a push message passed in as the "protocol" string extra and routes it to the app's main
 * activity. onCreate parses that JSON and fills a Bundle with url, act, totalDataJson, from,
 * pushId and sometimes a dataModel. These come either from an "APPMSG" object or from an "M"
 * object whose key is "ifind_weituo". An act of "100" instead hands the url to
 * PhoneCallPushHandler, which opens an incoming-call screen or jumps to a chat. Every path past
 * the patch check finishes this activity, so it never stays in the back stack.
 */
package com.evtanix.ifind.android.push.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.Nullable;

import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.push.PhoneCallPushHandler;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class VIVOPushActivity extends Activity {

    private static final String TAG = "VIVOPushActivity";

    private static final String PROTOCOL_KEY = "protocol";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When a loaded patch reports isSupported, it has handled the call, so the whole body is
        // skipped, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 61321, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before content is added, and that holds because this
        // activity never sets a content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle b = SecurityIntentUtils.getExtras(getIntent());
        if (b != null) {

            String json = SecurityBundleUtils.getString(b, PROTOCOL_KEY);
            if (!TextUtils.isEmpty(json)) {
                String info = "收到一条Push消息： " + json;
                com.evtanix.util.Log.info("ThirdPush", info);
                Log.verbose(TAG, info);
                // These are the defaults forwarded when no branch below sets them: empty url and
                // act, null totalDataJson and pushId 0.
                String url = "";
                String act = "";
                String totaldatajson = null;
                int pushId = 0;

                // The intent is built before parsing so the branches can attach extras to it; if
                // neither the APPMSG branch nor the M branch fills it, it still opens Hexin, only
                // without extras.
                Intent it = new Intent(this, Hexin.class);
                if (json != null) {
                    Bundle mbundle = new Bundle();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON still opens the main activity, through a fresh intent
                        // that carries no push extras.
                        it = new Intent(this, Hexin.class);
                        startActivity(it);
                        this.finish();
                        return;
                    }
                    // optJSONObject and optInt return null and 0 for missing or wrongly typed keys
                    // instead of throwing, so a payload with neither APPMSG nor M falls through to
                    // a plain launch.
                    JSONObject appMsgJson = jsonObject.optJSONObject("APPMSG");
                    pushId = jsonObject.optInt("ID");
                    JSONObject ncJSon = jsonObject.optJSONObject("M");
                    if (appMsgJson != null) {
                        totaldatajson = appMsgJson.toString();
                        String key = appMsgJson.optString("key");

                        // An "ifind_weituo" payload is parsed into an MDataModel, whose action and
                        // url take the place of the APPMSG ACT and URL fields; the model also
                        // travels as a Serializable extra.
                        if ("ifind_weituo".equals(key)) {
                            MDataModel mDataModel = HexinUtils.parseDataModel(appMsgJson);
                            // Finishing here closes this activity without starting anything;
                            // the "M" branch has the same early return.
                            if (mDataModel == null) {
                                this.finish();
                                return;
                            }
                            act = mDataModel.action;//nc里面是action
                            url = mDataModel.url;
                            // The title is read from the outer payload, not from APPMSG.
                            mDataModel.title = jsonObject.optString("title");
                            mbundle.putString("url", url);
                            mbundle.putString("act", act);
                            mbundle.putString("totalDataJson", totaldatajson);
                            mbundle.putString("from", "push");
                            mbundle.putInt("pushId", pushId);
                            mbundle.putSerializable("dataModel", mDataModel);
                            it.putExtras(mbundle);
                        } else {
                            // Any other APPMSG key reads the upper-case URL and ACT fields, which
                            // default to empty strings, and sends no dataModel.
                            url = appMsgJson.optString("URL", "");
                            act = appMsgJson.optString("ACT", "");
                            mbundle.putString("url", url);
                            mbundle.putString("act", act);
                            mbundle.putString("totalDataJson", totaldatajson);
                            mbundle.putString("from", "push");
                            mbundle.putInt("pushId", pushId);
                            it.putExtras(mbundle);
                        }
                    }

                    else if (ncJSon != null) {
                        // M is read only when APPMSG is absent, and only its "ifind_weituo" key
                        // sets extras; any other key leaves the intent without extras.
                        String key = ncJSon.optString("key");
                        //ncPush消息
                        if ("ifind_weituo".equals(key)) {
                            totaldatajson = ncJSon.toString();
                            MDataModel mDataModel = HexinUtils.parseDataModel(ncJSon);
                            if (mDataModel == null) {
                                this.finish();
                                return;
                            }
                            // The M form reads its push id from lower-case "id", overwriting the
                            // "ID" value read above, and gets 0 when that key is absent.
                            pushId = jsonObject.optInt("id");
                            act = mDataModel.action;//nc里面是action
                            url = mDataModel.url;
                            mDataModel.title = jsonObject.optString("title");
                            mbundle.putString("url", url);
                            mbundle.putString("act", act);
                            mbundle.putString("totalDataJson", totaldatajson);
                            mbundle.putString("from", "push");
                            mbundle.putInt("pushId", pushId);
                            mbundle.putSerializable("dataModel", mDataModel);
                            it.putExtras(mbundle);

                        }
                    }

                    // Example: with act "100", the prepared intent is never started. If
                    // parsePushBean returns null, or the action is neither CallInvite nor
                    // CallHangup, nothing is launched before finish.
                    if ("100".equals(act)) {
                        PhoneCallPushHandler.PhoneCallPushBean bean1 = PhoneCallPushHandler.parsePushBean(url);
                        if (bean1 != null) {
                            switch (bean1.action) {
                                case "CallInvite":
                                    PhoneCallPushHandler.startCallInActivity(VIVOPushActivity.this, bean1);
                                    break;
                                case "CallHangup":
                                    Intent intent = new Intent(VIVOPushActivity.this, Hexin.class);
                                    // The hang-up path copies the push extras onto a new intent
                                    // and adds a custom action and go_type fields, which point
                                    // Hexin at a chat with bean1.userId.
                                    intent.setAction("com.evtanix.ifind.android.jumptosupercall");
                                    intent.putExtra("go_type", "type_go_to_chat");
                                    intent.putExtra("go_type_user_id", bean1.userId);
                                    intent.putExtra("act", act);
                                    intent.putExtra("url", url);
                                    intent.putExtra("totalDataJson", totaldatajson);
                                    intent.putExtra("from", "push");
                                    intent.putExtra("pushId", pushId);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    } else {
                        startActivity(it);
                    }
                    // Finishing straight after startActivity removes this pass-through activity
                    // from the back stack.
                    this.finish();
                    return;
                }
            }
            // Reached only for a missing or empty payload; a null extras bundle skips this
            // and finishes in the else branch.
            android.util.Log.w(TAG, "NC Push With Invalid Json Data,Jump To Hexin");
            this.finish();
        } else {
            // With no extras at all, it finishes without logging or launching anything.
            this.finish();
        }
    }

}
