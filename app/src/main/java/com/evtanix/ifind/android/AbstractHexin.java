package com.evtanix.ifind.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtanix.android.component.datareminder.PushUrlStruct;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.PortraitUIManager;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.app.EQAppFrame;
import com.evtanix.app.EQScreenManager;
import com.evtanix.app.QuitWeiTuoReceiver;
import com.evtanix.app.event.struct.ScreenChangeStackInfo;
import com.evtanix.common.component.view.HxFrameLayout;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.dialog.HXProgressDeal;
import com.evtanix.ifind.android.push.PushRegisterManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.ActivityState;
import com.evtanix.router.frame.UIController;
import com.evtanix.util.TabForwardUtil;
import com.evtanix.router.frame.UIDisplayer;

import java.util.Vector;

/**
 * Base of the app's page activities (Hexin, DetailActivity, FullDetailActivity): the content frame,
 * the activity state, the queue of dialogs waiting to be shown one at a time, the handler that
 * brings the UI managers' messages (toasts, frame jumps, progress, tab list, push) to the
 * activity, and the hooks its subclasses override.
 */
public abstract class AbstractHexin extends TabActivity implements UIDisplayer {

    /**
     * Told when the configuration changes after an orientation switch that a page asked for.
     */
    public interface OnConfigurationChanged {
        void onConfigurationChanged(Configuration newConfig);
    }

    /**
     * One queued dialog: a ready dialog, or a message whose bundle holds a tip's title and body.
     * type 1 and 2 keep only their latest entry in the queue.
     */
    public static class DialogObject {
        public CustomDialog dialog;
        public Message msg;
        public int type;

        public DialogObject(CustomDialog dialog, Message msg, int type) {
            this.dialog = dialog;
            this.msg = msg;
            this.type = type;
        }
    }

    /**
     * Carries the UI managers' messages to this activity on the main thread.
     */
    public class TabHandler extends Handler {

        public TabHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            handleTabMessage(msg);
        }
    }

    /**
     * Message kinds sent by the UI managers and the push path that this class handles.
     */
    public static final int MSG_TOAST = 2;
    public static final int MSG_GOTO_FRAME = 8;
    public static final int MSG_TOAST_CUSTOM = 9;
    public static final int MSG_PROGRESS = 13;
    public static final int MSG_PUSH = 33;
    /** MiddlewareProxy.reconnectPush (push switched on, or the sign-in's push alarm): register the app's push. */
    public static final int MSG_REGISTER_PUSH = 29;
    /** A push's page (PushMessageProcess for a tapped notification, TabForwardUtil): TabForwardUtil.gotoPushPage. */
    public static final int MSG_PUSH_PAGE = 26;

    protected ActivityState activityState;
    protected EQAppFrame appFrame;
    protected HxFrameLayout contentFrame;
    protected ViewGroup rootLayout;
    protected Handler mHandler = new TabHandler();
    protected Vector<DialogObject> dialogObjects;
    protected ScreenChangeStackInfo screenChangeStackInfo;
    protected OnConfigurationChanged mConfigurationListener;
    protected QuitWeiTuoReceiver quitWeiTuoReceiver;
    protected Object monitorOptions;
    protected boolean isLcpuMode = false;
    protected boolean isFirstPageInited = false;

    private int privateFlags = 0;
    private int usingPageMenuId = 0;
    private boolean keepOrientation = false;
    private CustomDialog showingDialog;
    private CustomDialog progressDialog;
    private EQGotoFrameAction pendingGotoFrameAction;

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Builds the root of the page: the tab activity's frame (title bar, the content frame that
     * pages are shown in, the tab bar), which becomes the content view.
     */
    protected void initContentView() {
        initUi();
        rootLayout = baseLayout;
        contentFrame = pageContentLayout;
    }

    public HxFrameLayout getContentFrame() {
        return contentFrame;
    }

    public ViewGroup getContentParent() {
        return (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    public AbstractUIManager getUiManager() {
        return getUIManager();
    }

    /**
     * The UI manager of this activity's pages: the portrait one unless a subclass says otherwise.
     */
    public AbstractUIManager getUIManager() {
        return getPortraitUIManager2();
    }

    public TabUIManager getTabManager() {
        AbstractUIManager uiManager = getUIManager();
        return uiManager instanceof TabUIManager ? (TabUIManager) uiManager : null;
    }

    public PortraitUIManager getPortraitUIManager2() {
        return null;
    }

    public ViewGroup getContainerView() {
        return contentFrame;
    }

    public void registerTabUIManager() {
    }

    public void setUIManager(AbstractUIManager uiManager) {
        com.evtanix.middleware.MiddlewareProxy.setUIManager(uiManager);
    }

    public void setActiveUIManager(AbstractUIManager uiManager) {
        com.evtanix.middleware.MiddlewareProxy.setUIManager(uiManager);
    }

    public ActivityState getActivityState() {
        return activityState;
    }

    public int getActivityStateValue() {
        return activityState == null ? ActivityState.STATE_NONE : activityState.state;
    }

    public boolean isActivityAvailable() {
        return activityState != null && activityState.isAvailable();
    }

    public boolean isStatePaused() {
        return getActivityStateValue() == ActivityState.STATE_PAUSED;
    }

    public boolean isStateResumed() {
        return getActivityStateValue() == ActivityState.STATE_RESUMED;
    }

    public boolean canShowPushDialog() {
        return isStateResumed();
    }

    public void addPrivateFlag(int flag) {
        privateFlags |= flag;
    }

    public boolean hasPrivateFlag(int flag) {
        return (privateFlags & flag) == flag;
    }

    public int getUsingPageMenuId() {
        return usingPageMenuId;
    }

    public void setUsingPageMenuId(int usingPageMenuId) {
        this.usingPageMenuId = usingPageMenuId;
    }

    public void setKeepOrientation(boolean keepOrientation) {
        this.keepOrientation = keepOrientation;
    }

    public boolean isKeepOrientation() {
        return keepOrientation;
    }

    public void setScreenChangeStackInfo(ScreenChangeStackInfo screenChangeStackInfo) {
        this.screenChangeStackInfo = screenChangeStackInfo;
    }

    /**
     * Puts the page back in portrait after a page change, unless the current page asked to keep
     * its orientation.
     */
    public void restoreOrientation(int pageId, boolean force, Object param) {
        if (keepOrientation && !force) {
            return;
        }
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Jumps through the app frame with this activity's UI manager.
     */
    /**
     * Opens the landscape page that pairs with the current portrait page, for the given stock,
     * with the caller's extras; a page without a landscape counterpart opens nothing.
     */
    public void gotoLandscapeFrame(EQBasicStockInfo stockInfo, Bundle data) {
        AbstractUIManager manager = getUIManager();
        Page page = manager != null ? manager.getCurrentPage() : null;
        if (page == null || stockInfo == null) {
            return;
        }
        int portraitFrameId = page.getId();
        int landFrameId = EQScreenManager.mapPageFromPairs(portraitFrameId, 0);
        if (landFrameId == 0) {
            landFrameId = EQScreenManager.mapPageFromRecords(portraitFrameId, 0);
        }
        if (landFrameId == 0) {
            return;
        }
        Bundle b = data != null ? new Bundle(data) : new Bundle();
        b.putInt("landscapeFrameId", landFrameId);
        b.putString("stockCode", stockInfo.mStockCode);
        b.putString("stockName", stockInfo.mStockName);
        b.putString("stockCodeHexin", stockInfo.mHexinCode);
        b.putString("stockMarket", stockInfo.mMarket);
        b.putInt("stockType", stockInfo.stockType != null ? stockInfo.stockType.value() : -1);
        b.putInt("stockFrameId", 0);
        b.putInt("stockGoToType", 0);
        b.putString("stockTemplate", stockInfo.template);
        b.putString("stockTemplateExt", stockInfo.templateExt);
        Intent intent = new Intent(this, LandscapeActivity.class);
        intent.putExtras(b);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivityForResult(intent, 1);
    }

    public void gotoFrame(EQGotoFrameAction gotoFrameAction) {
        AbstractUIManager uiManager = getUIManager();
        if (gotoFrameAction == null || appFrame == null || uiManager == null) {
            return;
        }
        appFrame.gotoFrame(gotoFrameAction, uiManager);
    }

    /**
     * Jumps now when the activity is in front, else when it next resumes.
     */
    public void gotoFrameWhileResumed(EQGotoFrameAction gotoFrameAction) {
        if (isStateResumed()) {
            gotoFrame(gotoFrameAction);
        } else {
            pendingGotoFrameAction = gotoFrameAction;
        }
    }

    /**
     * Keeps the jump for the next resume of this activity.
     */
    public void gotoFrameAction(EQGotoFrameAction gotoFrameAction) {
        pendingGotoFrameAction = gotoFrameAction;
    }

    @Override
    public void onResume() {
        super.onResume();
        EQGotoFrameAction action = pendingGotoFrameAction;
        pendingGotoFrameAction = null;
        if (action != null) {
            gotoFrame(action);
        }
    }

    public void exitApp() {
        if (appFrame != null) {
            appFrame.exitApp();
        }
    }

    /**
     * The tab bar has selected the tab at index: its stack comes to the front, with its root frame on a first visit.
     */
    public void switchTab(int index) {
        TabUIManager tabManager = getTabManager();
        if (tabManager != null) {
            tabManager.onTabSelectChanged(index);
        }
    }

    /**
     * The back key goes to the UI manager of the pages (its setStatus), which hands it to the shown page or goes back
     * in the page stack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AbstractUIManager uiManager = getUIManager();
        if (keyCode == KeyEvent.KEYCODE_BACK && uiManager != null) {
            uiManager.setStatus(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTabIndexChanged(int oldIndex, int newIndex) {
        onTabSelected(oldIndex, newIndex);
    }

    public void onTabSelected(int oldIndex, int newIndex) {
    }

    @Override
    public void onChildFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onChildFragmentStarted(fm, f);
        onFragmentChanged(fm, f);
    }

    public void onFragmentChanged(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void performResume() {
    }

    public void onPushProcessStart() {
    }

    public void onPushMessage(Message msg) {
    }

    public void handleOrientationMessage(Message msg) {
    }

    @Override
    public void switchController(UIController oldController, UIController nowController, int animation) {
    }

    @Override
    public void hideController(UIController nowController) {
    }

    public Vector<DialogObject> getDialogObjects() {
        return dialogObjects;
    }

    /**
     * Queues a tip dialog message from a UI manager.
     */
    public void enqueueDialog(Message msg, int type) {
        addDialogMessage(msg, type);
    }

    public void addDialogMessage(Message msg, int type) {
        if (dialogObjects == null) {
            dialogObjects = new Vector<>();
        }
        if (type == 1 || type == 2) {
            for (int i = dialogObjects.size() - 1; i >= 0; i--) {
                if (dialogObjects.get(i).type == type) {
                    dialogObjects.remove(i);
                }
            }
        }
        dialogObjects.add(new DialogObject(null, msg, type));
        showNextDialog();
    }

    /**
     * Shows the first queued dialog when none is showing; the next one follows when it is
     * dismissed.
     */
    public void showNextDialog() {
        if (isFinishing() || (showingDialog != null && showingDialog.isShowing())) {
            return;
        }
        showingDialog = null;
        while (dialogObjects != null && !dialogObjects.isEmpty()) {
            DialogObject dialogObject = dialogObjects.remove(0);
            CustomDialog dialog = dialogObject.dialog;
            if (dialog == null && dialogObject.msg != null && dialogObject.msg.obj instanceof Bundle) {
                Bundle bundle = (Bundle) dialogObject.msg.obj;
                dialog = DialogFactory.createPromptDialog(this, bundle.getString("tipDialogTitle"),
                        bundle.getString("tipDialogBody"), getString(R.string.label_ok_key));
            }
            if (dialog == null) {
                continue;
            }
            showingDialog = dialog;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    showingDialog = null;
                    showNextDialog();
                }
            });
            dialog.show();
            return;
        }
    }

    /**
     * The UI managers' messages: toasts, frame jumps, the progress dialog and push messages; the
     * others go to the subclass through handleOrientationMessage.
     */
    protected void handleTabMessage(Message msg) {
        switch (msg.what) {
            case MSG_TOAST:
            case MSG_TOAST_CUSTOM:
                showToastMessage(msg);
                break;
            case MSG_GOTO_FRAME:
                if (msg.obj instanceof EQGotoFrameAction) {
                    gotoFrame((EQGotoFrameAction) msg.obj);
                }
                break;
            case MSG_PROGRESS:
                showProgressMessage(msg);
                break;
            case MSG_PUSH:
                onPushMessage(msg);
                break;
            case MSG_PUSH_PAGE:
                if (msg.obj instanceof PushUrlStruct) {
                    TabForwardUtil.gotoPushPage((PushUrlStruct) msg.obj);
                }
                break;
            case MSG_REGISTER_PUSH:
                PushRegisterManager.registerPushSDK2(this, true);
                break;
            default:
                handleOrientationMessage(msg);
                break;
        }
    }

    private void showToastMessage(Message msg) {
        if (!(msg.obj instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) msg.obj;
        String body = bundle.getString("toastBody");
        if (TextUtils.isEmpty(body)) {
            return;
        }
        int duration = bundle.getBoolean("toastLengthShort", true) ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(this, body, duration);
        if (bundle.getBoolean("toastInCenter", false)) {
            toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    private void showProgressMessage(Message msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        String body = msg.getData() == null ? null : msg.getData().getString("progressDialigBody");
        progressDialog = DialogFactory.createProgressDialog(this, HXProgressDeal.STYLE_PROGRESS, body);
        if (progressDialog == null) {
            return;
        }
        if (msg.obj instanceof DialogInterface.OnCancelListener) {
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener((DialogInterface.OnCancelListener) msg.obj);
        }
        progressDialog.show();
    }
}
