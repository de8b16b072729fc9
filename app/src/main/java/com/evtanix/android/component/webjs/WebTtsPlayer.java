/*
 * Connects a web page's text-to-speech requests to the shared Announcer. Each JSON event goes
 * through parseMsg, which starts the announcer if needed and then speaks, pauses or resumes
 * according to the "state" field. It echoes the state and "seq" back to the page through callBack.
 * The static mInterface holds the last instance to receive an event, and callBack always answers
 * through that instance rather than through this. Announcer errors make the listener push a
 * "zx_tts_stop" client event to the page, and onInterfaceRemoved stops and releases the announcer
 * only for the instance held in mInterface.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.component.annuncer.AnnouncerListener;
import com.evtanix.android.service.Announcer;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebTtsPlayer extends PrinterJavaScriptInterface {

    private static final String TAG = "WebTtsPlayer";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static so callBack can reach the instance that last got an event; cleared on that instance's
     * removal, after which callbacks are dropped.
     */
    private static WebTtsPlayer mInterface;
    private Announcer announcer;
    /**
     * Last "state" read from the page, or -1 when the field was absent.
     */
    private int mState;
    /**
     * Replaced by a fresh model on every parsed event, so seq, title and content never carry over
     * from an earlier request.
     */
    private TtsDataModel mData = new TtsDataModel();

    @Override
    public void onEventAction(WebView webview, String clientID, String json) {
        // When the redirect reports the call as supported, the method returns at once and none of
        // the body below runs; the same guard opens every method here.
        if (PatchProxy.proxy(new Object[]{webview, clientID, json}, this, changeQuickRedirect, false, 38136, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webview, clientID, json);
        // Set before parsing because callBack reads the static field, so the reply for this event
        // goes back through this instance.
        mInterface = this;
        parseMsg(json);
    }

    @Override
    public void onEventAction(WebView webview, String clientID, String channel, String param) {
        if (PatchProxy.proxy(new Object[]{webview, clientID, channel, param}, this, changeQuickRedirect, false, 38137, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webview, clientID, channel, param);
        // Only param is forwarded and channel is dropped; the three-argument overload then runs
        // its own super call, so the base class sees both overloads for one event.
        onEventAction(webview, clientID, param);
    }

    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInterfaceRemoved();
        // Only the instance that last got an event owns the shared reference and announcer.
        if (mInterface != this) {
            return;
        }
        mInterface = null;
        // the announcer is only created once the page has sent an event
        if (announcer != null) {
            // Stopped before release so any speech in progress ends first.
            announcer.stop();
            announcer.release();
        }
    }

    private void parseMsg(String params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 38139, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The listener is replaced on every event, so announcer errors always reach the
            // instance that parsed the latest message.
            this.announcer = Announcer.getInstance();
            this.announcer.setListener(new TTSBrowserAnnouncerListener());
            if (!this.announcer.isStarted()) {
                this.announcer.start(HXCommonContext.getAppContext());
            }
            this.mData = new TtsDataModel();
            JSONObject json = new JSONObject(params);
            this.mState = json.optInt("state", -1);
            String seq = json.optString("seq", "");
            this.mData.mSeq = seq;
            int state = this.mState;
            // State 1 speaks the content, 2 pauses and 3 resumes. State 100 does nothing and sends
            // no reply. Any other value, including -1 for a missing field, is echoed straight back
            // unchanged.
            if (state != 100) {
                if (state != 1) {
                    if (state != 2) {
                        if (state != 3) {
                            callBack(this.mState, seq);
                            return;
                        }
                        // Resume is issued without checking whether speech is paused, and the page
                        // gets its reply whenever the announcer exists.
                        Announcer announcer = this.announcer;
                        if (announcer != null) {
                            announcer.resume();
                            callBack(this.mState, this.mData.mSeq);
                            return;
                        }
                        return;
                    }
                    Announcer announcer2 = this.announcer;
                    // Pause happens only while the announcer is reading; otherwise nothing is sent
                    // back to the page.
                    if (announcer2 != null && announcer2.isReading()) {
                        this.announcer.pause();
                        callBack(this.mState, this.mData.mSeq);
                        return;
                    }
                    return;
                }
                this.mData.mTitle = json.optString("title", "");
                this.mData.mImgUrl = "";
                JSONArray contentJson = json.optJSONArray("content");
                // A missing or empty "content" array is reported to the page as state -2.
                if (contentJson == null || contentJson.length() < 1) {
                    callBack(-2, seq);
                    return;
                }
                int length = contentJson.length();
                List<String> content = new ArrayList<>();
                // The title is spoken first, ending in a full-width period. For example, title "A"
                // with content ["x","","y"] gives ["A。","x","y"] and mCount 3, because empty
                // entries are skipped.
                if (!TextUtils.isEmpty(this.mData.mTitle)) {
                    content.add(this.mData.mTitle + "。");
                }
                for (int i = 0; i < length; i++) {
                    if (!TextUtils.isEmpty(contentJson.optString(i))) {
                        content.add(contentJson.optString(i));
                    }
                }
                // This can only be true when the title is empty and every content entry is an
                // empty string.
                if (content.size() < 1) {
                    callBack(-2, seq);
                    return;
                }
                this.mData.mContent = content;
                this.mData.mCount = content.size();
                Announcer announcer3 = this.announcer;
                // If the announcer did not start, nothing is spoken and the page gets no reply.
                if (announcer3 != null && announcer3.isStarted()) {
                    this.announcer.speakList(this.mData.mContent);
                    callBack(this.mState, this.mData.mSeq);
                }
            }
        } catch (Exception e) {
            // Any exception, including malformed JSON, is only logged, and the page receives no
            // answer.
            Log.d(TAG, "Tts call parse json exception");
        }
    }

    private void callBack(int type, String seq) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), seq}, this, changeQuickRedirect, false, 38140, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the static field, so the reply may go through a different instance than this one,
        // and it is dropped once that instance has been removed.
        WebTtsPlayer webTtsPlayer = mInterface;
        if (webTtsPlayer != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("state", type);
                json.put("seq", seq);
                webTtsPlayer.onActionCallBack(json);
            } catch (Exception e) {
                Log.d(TAG, "Tts call json exception");
            }
        }
    }

    private void callBackInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the seq of this instance's current model, so the page can tell which request
        // stopped.
        NotifyNativeEventToWeb.sendClientEventToWeb("zx_tts_stop", 0, new String[]{this.mData.mSeq});
    }

    /**
     * Only the two error callbacks act, and both turn into a stop event for the page; the playback
     * callbacks are left empty.
     */
    public class TTSBrowserAnnouncerListener implements AnnouncerListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        TTSBrowserAnnouncerListener() {
        }

        @Override // com.evtanix.android.component.annuncer.AnnouncerListener
        public void showPopError(String strErrorInfo) {
            if (PatchProxy.proxy(new Object[]{strErrorInfo}, this, changeQuickRedirect, false, 38142, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            WebTtsPlayer.this.callBackInit();
        }

        @Override // com.evtanix.android.component.annuncer.AnnouncerListener
        public void hasOpened() {
        }

        @Override // com.evtanix.android.component.annuncer.AnnouncerListener
        public void hasClosed() {
        }

        @Override // com.evtanix.android.component.annuncer.AnnouncerListener
        public void showNetError(int typeId) {
            if (PatchProxy.proxy(new Object[]{new Integer(typeId)}, this, changeQuickRedirect, false, 38143, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            WebTtsPlayer.this.callBackInit();
        }

        @Override // com.evtanix.android.component.annuncer.AnnouncerListener
        public void onSpeakStarted() {
        }

        @Override // com.evtanix.android.component.annuncer.AnnouncerListener
        public void onSpeekCompleted(String strWord) {
        }

        @Override // com.evtanix.android.component.annuncer.AnnouncerListener
        public void onSpeakPaused() {
        }

        @Override // com.evtanix.android.component.annuncer.AnnouncerListener
        public void onSpeakResumed() {
        }
    }
}
