/*
 * Keeps the half-screen robot state for web pages and drives the shared
 * VoiceAssistantHalfScreenManager and VoiceAssistantManager singletons. Web data comes in through
 * onWebData, which caches an HXRobotData per page key in urlDataMap and makes it currentData, and
 * switchUrl swaps currentData when the page url changes. showDialog builds a HalfScreenDialog only
 * when none is held, and dismissDialog is what drops that reference, so it must run before a new
 * dialog can appear. Dialog, shake and click callbacks report events to the web layer through
 * sendEventToWeb, and a user close empties the whole cache. Most methods first hand the call to
 * PatchProxy and skip their own body when it reports isSupported.
 */
package com.tordabex.hxrobot;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tordabex.ShakeControl;
import com.tordabex.VoiceAssistantHalfScreenManager;
import com.tordabex.VoiceAssistantManager;
import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.interfacemoudle.proxy.callback.browser.WebDataBackListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Half-screen robot session for web pages, with robot state cached per url.
 */
public class HXRobot implements View.OnClickListener, HalfScreenCBASSendListener, ShakeControl.OnShakeListener, HalfScreenDialogEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, HXRobotData> urlDataMap = new HashMap<>();//管理多入口的时候，共享robot的复用信息
    /**
     * Replaced by a random UUID in the constructor and never changed afterwards, so each robot
     * instance exposes one fixed id through getSessionId.
     */
    private String sessionId = "";
    /**
     * Not null: every assignment gives it either a new object or a map value, and the map only
     * ever receives non-null entries.
     */
    private HXRobotData currentData = new HXRobotData();
    /**
     * Set only while a dialog is held; showDialog refuses to build another while it is set, and
     * dismissDialog is the only place that nulls it.
     */
    private HalfScreenDialog halfScreenDialog;
    /**
     * 显示机器人icon页面
     */
    public static final String SHOW_NEWS_ROBOT_IN = "showNewsRobotIn";
    public static final String JSON_KEY_DATA = "data";
    /**
     * Codes 1 to 7 select the event in reportRobotEvent; codes 3 and 4 also pick the source in
     * showVoiceAssistant, and showDialog is called with 6.
     */
    private static final int ENTRY_CODE_0 = 0;
    private static final int ENTRY_CODE_1 = 1;
    private static final int ENTRY_CODE_2 = 2;
    private static final int ENTRY_CODE_3 = 3;
    private static final int ENTRY_CODE_4 = 4;
    private static final int ENTRY_CODE_5 = 5;
    private static final int ENTRY_CODE_6 = 6;
    private static final int ENTRY_CODE_7 = 7;
    public static final int DEFAULT_ENTRY_CODE = ENTRY_CODE_4;

    public HXRobot(){
        sessionId = UUID.randomUUID().toString();
    }

    //statement: 展示语音助手，传入的类型
    private synchronized void showVoiceAssistant(int entryCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(entryCode)}, this, changeQuickRedirect, false, 802, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VoiceAssistantManager voiceAssistantManager = VoiceAssistantManager.getInstance();
        // Only codes 3 and 4 are remapped: 3 (click) sets source 87 and becomes content code 0,
        // and 4 (shake) sets 88 and becomes 1; any other code reaches setContentConfig unchanged
        // and sets no source.
        switch (entryCode){
            case ENTRY_CODE_3: {
                voiceAssistantManager.setComeFrom(87);
                entryCode = 0;
                break;
            }
            case ENTRY_CODE_4: {
                voiceAssistantManager.setComeFrom(88);
                entryCode = 1;
                break;
            }
        }
        String keyword = currentData.getRobotInfo();
        // An empty or null robot info skips setKeyword entirely.
        if (!TextUtils.isEmpty(keyword)){
            voiceAssistantManager.setKeyword(keyword);
        }
        voiceAssistantManager.setPageName(null);
        voiceAssistantManager.setContentConfig(true, entryCode);
    }

    // 解析Web传来的机器人数据，存入该页面url对应的缓存
    private void handleWebData(WebDataBackListener.ModelFromWeb modelFromWeb, String firstPageInfo) {
        if (PatchProxy.proxy(new Object[]{modelFromWeb, firstPageInfo}, this, changeQuickRedirect, false, 800, new Class[]{WebDataBackListener.ModelFromWeb.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (modelFromWeb == null) {
            return;
        }
        String url = modelFromWeb.url;
        // Only the show-robot message is handled; any other url leaves the cache untouched.
        if (SHOW_NEWS_ROBOT_IN.equals(url)) {
            try {
                JSONObject dataJson = new JSONObject(modelFromWeb.params);
                HXRobotData robotData;
                // Entries are keyed by firstPageInfo, so repeated messages for the same page reuse
                // one object and keep its active flag.
                if (urlDataMap.containsKey(firstPageInfo)){
                    robotData = urlDataMap.get(firstPageInfo);
                }else{
                    robotData = new HXRobotData();
                }
                currentData = robotData;
                currentData.setUrl(firstPageInfo);
                // getString throws when the data key is absent; the catch below logs it and the
                // put on the next line is skipped.
                currentData.setFirstQuery(dataJson.getString(JSON_KEY_DATA));
                urlDataMap.put(firstPageInfo, currentData);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }

        }
    }

    // statement: 根据触发类型组装事件名，并通过统一方法发送给 Web。
    private void reportRobotEvent(int entryCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(entryCode)}, this, changeQuickRedirect, false, 805, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each code maps to a fixed suffix and value, for example code 5 sends prefix +
        // ".yuyinzhushou" with "3"; codes 3 and 4 add the current first query as a third
        // parameter.
        String prefix = currentData.getEventPrefix();
        switch (entryCode) {
            case 1:
                sendEventToWeb(prefix + ".zhushou.flowtuijian.show", String.valueOf(0));
                break;
            case 2:
                sendEventToWeb(prefix + ".yuyinzhushou", String.valueOf(1));
                break;
            case 3:
                sendEventToWeb(prefix + ".zhushou.flowtuijian.1", String.valueOf(1), currentData.getFirstQuery());
                break;
            case 4:
                sendEventToWeb(prefix + ".zhushou.flowtuijian.2", String.valueOf(1), currentData.getFirstQuery());
                break;
            case 5:
                sendEventToWeb(prefix + ".yuyinzhushou", String.valueOf(3));
                break;
            case 6:
                sendEventToWeb(currentData.getEventPrefix() + ".zhushou.yuyinzhushou", String.valueOf(0));
                break;
            case 7:
                String closeEventParam = currentData.getEventPrefix() + ".zhushou.guanbi";
                // Code 7 appends the dialog's current page, so page "2" gives
                // ...zhushou.guanbi.q2; this reads halfScreenDialog, which onCloseCbasSend checks
                // for null before calling.
                if (!TextUtils.isEmpty(halfScreenDialog.getCurrentPage())) {
                    closeEventParam += ".q" + halfScreenDialog.getCurrentPage();
                }
                sendEventToWeb(closeEventParam, String.valueOf(0));
                break;
        }
    }

    private void sendEventToWeb(String... params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 806, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Every event goes out on zx_robot with 0 as the second argument; params keeps the order
        // event name, value, then the optional query.
        NotifyNativeEventToWeb.sendClientEventToWeb("zx_robot", 0, params);
    }


    @Override
    public void onShake() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the voice assistant only when no dialog is held, or the held one reports
        // hasNoDialog and is not showing; the event is reported before the assistant is shown.
        if (halfScreenDialog == null || halfScreenDialog.hasNoDialog()) {
            if (halfScreenDialog == null || !halfScreenDialog.isDialogShowing()) {
                reportRobotEvent(ENTRY_CODE_5);
                showVoiceAssistant(ENTRY_CODE_4);
            }
        }
    }

    @Override
    public void onDialogCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 812, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // A cancel counts as a user close, which also drops all cached page data.
        onUserClose();
    }

    @Override
    public void onVoiceCbasSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 809, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        reportRobotEvent(ENTRY_CODE_6);
    }

    @Override
    public void onCloseCbasSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 810, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Required before code 7, since reportRobotEvent reads the dialog's current page.
        if (halfScreenDialog != null && halfScreenDialog.isEnabled()) {
            reportRobotEvent(ENTRY_CODE_7);
        }
    }

    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After the map is cleared currentData is still held but no longer cached, so switchUrl
        // builds fresh entries for any other url.
        dismissDialog();
        urlDataMap.clear();
    }


    public boolean isDialogShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 813, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (halfScreenDialog != null) {
            return halfScreenDialog.isDialogShowing();
        }
        return false;
    }

    /**
     * 关闭并释放半屏
     */
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reference is dropped even when the dialog is no longer showing, so a later
        // showDialog can create a new one.
        if (halfScreenDialog != null) {
            if (halfScreenDialog.isDialogShowing()) {
                halfScreenDialog.dismiss();
            }
            halfScreenDialog = null;
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    //statement: 重置半屏状态，关闭半屏并换用新的机器人数据。
    public void resetData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The old currentData stays in urlDataMap; only the held reference is replaced, by an
        // entry that is not cached.
        VoiceAssistantHalfScreenManager.getInstance().resetPendingState();
        dismissDialog();
        currentData = new HXRobotData();
    }

    //statement: 在当前页面弹出半屏机器人，entryCode决定半屏的内容配置来源。
    public synchronized void showDialog(int entryCode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(entryCode)}, this, changeQuickRedirect, false, 801, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity topActivity = MiddlewareProxy.getCurrentActivity2();
        // Does nothing when there is no usable activity or a dialog is already held; call
        // dismissDialog first to replace it.
        if (topActivity == null || topActivity.isFinishing() || halfScreenDialog != null) {
            return;
        }
        halfScreenDialog = new HalfScreenDialog(topActivity);

        VoiceAssistantHalfScreenManager.getInstance().bindRobot(this);
        VoiceAssistantHalfScreenManager.getInstance().setEntryType(entryCode);
        VoiceAssistantHalfScreenManager.getInstance().setFirstPageInfo(currentData.getRobotInfo());
        VoiceAssistantHalfScreenManager.getInstance().setFirstQuery(currentData.getFirstQuery());
        // Content source: entry 7 gives 137, 176 passes through as 176, and anything else, such as
        // 6 from resumeDialog, gives 86.
        if (7 == entryCode) {
            VoiceAssistantHalfScreenManager.getInstance().setContentConfigFrom(137);
        } else if (176 == entryCode) {
            VoiceAssistantHalfScreenManager.getInstance().setContentConfigFrom(176);
        } else {
            VoiceAssistantHalfScreenManager.getInstance().setContentConfigFrom(86);
        }

        halfScreenDialog.setEventListener(this);
        halfScreenDialog.show();
        // The active flag is what resumeDialog, switchUrl and onWebData read later for this page.
        currentData.setActive(true);
    }

    //statement: 关闭半屏。
    public void cancelDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissDialog();
    }

    //statement: 恢复机器人/半屏弹出，如果isActive已经是退出状态了，不再恢复dialog。
    public void resumeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An active page reopens with code 6, which is source 86; an inactive one only has any
        // held dialog dismissed.
        if (currentData.isActive()) {
            showDialog(ENTRY_CODE_6);
        } else {
            dismissDialog();
        }
    }

    //statement: 关闭机器人当前页面。
    public void onUserClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before clearAll empties the map, and the robot is unbound from the
        // manager last.
        currentData.setActive(false);
        clearAll();
        VoiceAssistantHalfScreenManager.getInstance().removeRobot(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 807, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click reports code 2 and opens the voice assistant with code 3, which is source 87 and
        // content code 0.
        reportRobotEvent(ENTRY_CODE_2);
        showVoiceAssistant(ENTRY_CODE_3);
    }

    @Override
    public void onDialogDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any dismissal is handled as a user close.
        onUserClose();
    }

    public void setActive(boolean active) {
        if (PatchProxy.proxy(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 797, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Deactivating also dismisses the dialog but, unlike onUserClose, keeps urlDataMap and the
        // manager binding.
        currentData.setActive(active);
        if (!active) {
            dismissDialog();
        }
    }

    public void setQuery(String query) {
        if (PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 798, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the query on the current entry object, which is the same object cached in
        // urlDataMap for that page.
        if (currentData != null) {
            currentData.setFirstQuery(query);
        }
    }

    //statement: 接收Web层事件，通过type区分处理。
    public void onWebData(int type, WebDataBackListener.ModelFromWeb data, String firstPageInfo) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), data, firstPageInfo}, this, changeQuickRedirect, false, 799, new Class[]{Integer.TYPE, WebDataBackListener.ModelFromWeb.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cached data is updated before type 4 is acted on, so the dialog is set up with the first
        // query just parsed.
        handleWebData(data, firstPageInfo);
        if (type == 4) {
            // When the page was already active the manager is told to mark a pending refresh;
            // showDialog below then builds a dialog only if none is held.
            if (currentData.isActive()) {
                VoiceAssistantHalfScreenManager.getInstance().markPendingRefresh();
            }
            showDialog(ENTRY_CODE_6);
        }
    }

    //statement: Web层的url变化时，切换到该url缓存的机器人数据，没有则新建。
    public void switchUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 804, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty urls and the url already current are ignored, so switching from "a" to "a" does
        // nothing.
        if (!TextUtils.isEmpty(url) && !url.equals(currentData.getUrl())) {
            if (urlDataMap.containsKey(url)) {
                HXRobotData hxRobotData = urlDataMap.get(url);
                currentData = hxRobotData;
                // Returning to a page whose robot is active asks the manager to mark a pending
                // refresh; no dialog is opened here.
                if (hxRobotData != null && hxRobotData.isActive()) {
                    VoiceAssistantHalfScreenManager.getInstance().markPendingRefresh();
                }
            } else {
                // An unseen url gets an inactive entry that is cached at once, so later messages
                // for the same key reuse it.
                currentData = new HXRobotData();
                currentData.setUrl(url);
                urlDataMap.put(url, currentData);
            }
        }
    }
}
