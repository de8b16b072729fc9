/*
 * Recognizes stock names, codes and market ids in one or more images, shows the unique hits as a
 * checkable list, and hands the checked stocks to OcrSynSelfStock. parseRuntimeParam resets state,
 * collects images from its EQParam and checks the network. It then shows the scanner and arms a 15
 * s timeout (message 107), and recognizeImages starts one thread-pool task per decoded bitmap.
 * Each task base64-encodes its bitmap, POSTs it and posts the parsed reply to the main-thread
 * handler as message 106. There receivedCount is compared with totalCount, and stockList collects
 * unique valid stocks until completion or timeout. dispatchResults then posts message 102 to fill
 * the list, or message 103 to jump to frame 7008. The flags resultsComplete, ocrStopped and
 * stopped are shared between these paths and decide which late replies, timeouts and stop requests
 * still take effect.
 */
package com.evtanix.android.component.ocr;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.customerservice.CustomerServiceHelper;
import com.evtanix.android.component.selfcode.group.SelfCodeTabbarConstants;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.parallel.ParallelStackManager;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.widget.ScannerAutomation;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.android.net.NetWorkStatusObserver;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.OnSelfCodeTabChangedListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.util.Log;
import com.ralnovo.android.stockocr.ImageFilter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.buffett.Buffett;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockOcrResultList extends FrameLayout
        implements Component, ComponentContainer, View.OnClickListener, NetWorkClinet, onBackActionOnTopListener, OnUpdateBottomListener, OnCheckZXGNumListener, OnSelfCodeTabChangedListener, SelfCodeCustomGroupManager.OnSelfCodeCustomGroupUrlsReqFailedListener {
    /**
     * Form field name under which requestOcr sends the base64 image in the POST body.
     */
    private static final String PIC_KEY = "pic";
    /**
     * Holds the Robust redirect for this class. Each method first calls PatchProxy.proxy, and when
     * the result reports isSupported, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    String TAG = "StockOcrResultList";

    Context appContext;
    String runtimeParam;
    StringBuilder resultBuilder = new StringBuilder();
    StringBuilder historyBuilder = new StringBuilder();
    /**
     * Holds the same string that gotoFrame uses as the extra key for the image list passed to
     * frame 7008.
     */
    private final static String REQUEST_KEY = "request";
    private final static String RESULT_KEY = "result";

    private final static String STATUS_CODE_KEY = "status_code";

    private final static String STOCK_CODE_KEY = "stock_code";
    private final static String STOCK_NAME_KEY = "stock_name";
    private final static String MARKET_ID_KEY = "market_id";
    /**
     * The handler switches on the literal values 101 to 110 rather than on these names, so
     * renumbering a constant means editing handleMessage too.
     */
    final static int MSG_SHOW_TIP = 101;
    private final static int MSG_RESULT_LIST = 102;
    private final static int MSG_NO_RESULT = 103;
    private final static int MSG_GOTO_FRAME = 104;
    final static int MSG_INSERT_SUCCESS = 105;
    private final static int MSG_OCR_RESPONSE = 106;
    private final static int MSG_OCR_TIMEOUT = 107;
    private final static int MSG_DISMISS_TIP = 108;
    final static int MSG_SHOW_TOAST = 109;
    final static int MSG_OCR_CANCEL = 110;

    private final static int MSG_BASE = 100;

    /**
     * These mirror the literal 2000L and 15000L delays passed in showStockOcrTipDialog and
     * showToast; changing them alone has no effect there.
     */
    final static int TIP_DELAY_MS = 2000;
    final static int OCR_TIMEOUT_MS = 15000;
    /**
     * Wait of 8000 ms after a timeout that still produced stocks, before timeoutRunnable calls
     * stopRecognition(false).
     */
    private final int resultDelayMs = 2000 * 4;
    private StockOcrListAdapter adapter;
    ScannerAutomation scanner;
    /**
     * Set to true when the scanner starts; no shown code resets it.
     */
    boolean scanning = false;
    LinearLayout startLayout, numLayout;
    CheckedTextView checkAll;
    RelativeLayout topLayout, bottomBar;
    TextView numText, feedbackText, allText;
    Button insertButton;
    RecyclerView recyclerView;

    private List<OcrImage> imageList = new ArrayList<>();
    private List<OcrStock> stockList = new ArrayList<>();
    private TitleBarStruct titleBar;
    OcrSynSelfStock synSelfStock;
    private ImageView toastImage;
    private TextView toastText;
    CustomDialog tipDialog, secondaryDialog;
    CustomDialog quitDialog;
    private NetWorkStatusObserver networkObserver;
    /**
     * While false, stopRecognition may still post MSG_GOTO_FRAME. dispatchResults, hideTipDialog
     * (given a dialog), receive and release set it, and resetState clears it for a new run.
     */
    boolean ocrStopped;
    /**
     * Ends the rotateRunnable loop; set together with ocrStopped by hideTipDialog and release.
     */
    boolean stopped;
    /**
     * Atomic because pool threads read it in shouldRecognize and recognizeBase64 while the main
     * thread sets it on completion or timeout.
     */
    AtomicBoolean resultsComplete = new AtomicBoolean(false);
    /**
     * totalCount is the image count at start, not the count of bitmaps that decoded. An image that
     * yields no bitmap or an empty encoding never produces a reply, and completion then comes only
     * from the 15 s timeout.
     */
    int totalCount;
    int receivedCount;

    /**
     * Bound to the main looper, so all UI work and the counter updates run on one thread. Pool
     * threads only post messages here.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 27777, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            int what = msg.what;
            if (what == 101) {
                showStockOcrTipDialog(101);
            } else if (what != 110) {
                if (what == 102) {
                    onResultMessage(msg);
                } else if (what == 103 || what == 104) {
                    // Message 103 means no stocks and 104 means stopped; gotoFrame turns the
                    // difference into the Boolean it passes on.
                    gotoFrame(what);
                } else if (what == 105) {
                    onInsertSuccess();
                } else if (what == 106) {
                    onOcrResponse(msg);
                } else if (what == 107) {
                    onOcrTimeout();
                } else if (what == 108) {
                    hideTipDialog(tipDialog);
                }
            } else {
                // Passes true so that, besides jumping to frame 7008, this view also leaves
                // QueueManagement.
                stopRecognition(true);
            }
        }
    };
    /**
     * Turns the toast icon 20 degrees every 100 ms, a full turn every 18 ticks or 1.8 s. It
     * re-posts itself only while stopped is false.
     */
    private Runnable rotateRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27778, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (toastImage != null) {
                // postRotate adds to the current matrix, so each tick rotates further about the
                // icon centre, for example (40, 40) for an 80×80 view.
                toastImage.getImageMatrix().postRotate(20.0f, ((toastImage.getWidth() * 1.0f) / 2.0f), ((toastImage.getHeight() * 1.0f) / 2.0f));
                if (!stopped) {
                    toastImage.invalidate();
                    StockOcrResultList.this.handler.postDelayed(StockOcrResultList.this.rotateRunnable, 100);
                }
            }
        }
    };
    /**
     * Posted by onOcrTimeout after partial results. stopRecognition(false) only acts while
     * ocrStopped is still false.
     */
    private Runnable timeoutRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27779, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            stopRecognition(false);
        }
    };

    /**
     * No setup is done in the constructors; views, adapter and listeners are bound in
     * onFinishInflate.
     */
    public StockOcrResultList(Context context) {
        super(context);
    }

    public StockOcrResultList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StockOcrResultList(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Swaps the scanner area for the top area; INVISIBLE keeps the scanner's layout space
     * reserved.
     */
    private void showTopLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        topLayout.setVisibility(View.VISIBLE);
        startLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * A value type of 2 means the value is already a List of OcrImage and is appended as is. Any
     * other type is cast to an Intent whose selected paths become new OcrImage entries. A null
     * Intent or an empty path list adds nothing.
     */
    private void loadImagesFromParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 27750, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param.getValueType() == 2) {
            imageList.addAll((List<OcrImage>) param.getValue());
        } else {
            Intent value = (Intent) param.getValue();
            if (value != null) {
                List<String> selectedPaths = Buffett.getSelectedPaths(value);
                if (selectedPaths != null && !selectedPaths.isEmpty()) {
                    setOrcImagePath(selectedPaths);
                }
            }
        }
    }

    /**
     * Linear scan over every stock kept so far, using isSameStockInfo. A stock found in two images
     * is therefore kept once, in the order it first arrived.
     */
    private boolean isDuplicateStock(OcrStock ocrStock) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ocrStock}, this, changeQuickRedirect, false, 27771, new Class[]{OcrStock.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (int i = 0; i < stockList.size(); i++) {
            if (ocrStock.isSameStockInfo(stockList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an empty encoding, or once completion or timeout has set resultsComplete,
     * so late tasks skip the network call.
     */
    private boolean shouldRecognize(String base64String) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{base64String}, this, changeQuickRedirect, false, 27747, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (TextUtils.isEmpty(base64String) || this.resultsComplete.get()) ? false : true;
    }

    /**
     * A stock is kept only if it is not a duplicate and its code, name and market id all pass the
     * OcrStock checks.
     */
    private boolean isValidStock(OcrStock ocrStock) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ocrStock}, this, changeQuickRedirect, false, 27732, new Class[]{OcrStock.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (isDuplicateStock(ocrStock) || !ocrStock.isStockCodeValiable() || !ocrStock.isStockNameValiable() || !ocrStock.isMarketIdValiable()) ? false : true;
    }

    /**
     * Message 104 yields a Boolean value of true and 103 yields false. The image list travels
     * under the "request" extra so frame 7008 receives the same images, and forced jump is set on
     * the action.
     */
    private void gotoFrame(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 27734, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        hideTipDialog(this.tipDialog);
        EQParam param = new EQParam(0, Boolean.valueOf(type == 104));
        if (this.imageList != null) {
            param.putExtraKeyValue("request", this.imageList);
        }
        EQGotoFrameAction action = new EQGotoFrameAction(0, 7008);
        action.setForceJump(true);
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * Callable from pool threads; the message is handled later on the main looper with obj passed
     * through unchanged.
     */
    private void postMessage(int what, Object obj) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), obj}, this, changeQuickRedirect, false, 27761, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        this.handler.sendMessage(message);
    }

    /**
     * Runs once per OCR response; failed replies pass a null array. When the number of responses reaches the
     * number of images, recognition is complete. For example, with 3 images, the third response
     * cancels the 15 s timeout and shows the results.
     */
    private void parseResultArray(JSONArray resultArray, List<OcrStock> currentResultList) {
        if (PatchProxy.proxy(new Object[]{resultArray, currentResultList}, this, changeQuickRedirect, false, 27730, new Class[]{JSONArray.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty array adds nothing, but the reply still counted in onOcrResponse, so the
        // completion check below still runs.
        if (resultArray != null && resultArray.length() > 0) {
            for (int i = 0; i < resultArray.length(); i++) {
                parseStockJson(resultArray.optJSONObject(i), currentResultList);
            }
        }
        // Example: totalCount is 2 and replies arrive from both images, so receivedCount becomes
        // 2. The completion check then passes, the 107 timeout is removed and the gathered stocks
        // are dispatched.
        if (this.receivedCount >= this.totalCount) {
            this.resultsComplete.set(true);
            this.handler.removeMessages(107);
            dispatchResults();
        }
    }

    /**
     * optString yields an empty string for a missing key, so an incomplete entry reaches
     * isValidStock, which decides whether it is dropped.
     */
    private void parseStockJson(JSONObject stockInfo, List<OcrStock> currentResultList) {
        if (PatchProxy.proxy(new Object[]{stockInfo, currentResultList}, this, changeQuickRedirect, false, 27731, new Class[]{JSONObject.class, List.class}, Void.TYPE).isSupported || stockInfo == null) {
            return;
        }
        String stockCode = stockInfo.optString(STOCK_CODE_KEY);
        String stockName = stockInfo.optString(STOCK_NAME_KEY);
        String marketId = stockInfo.optString(MARKET_ID_KEY);
        OcrStock ocrStock = new OcrStock(stockName, stockCode, marketId);
        if (isValidStock(ocrStock)) {
            // Added to stockList as well, which is the list both the duplicate check and
            // dispatchResults read.
            this.stockList.add(ocrStock);
            currentResultList.add(ocrStock);
        }
    }

    /**
     * Blocking POST run on a pool thread; the server URL is looked up by the key "picture_ocr_url"
     * and the body is returned as a string.
     */
    private String requestOcr(String base64String) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{base64String}, this, changeQuickRedirect, false, 27749, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : OkHttpUtils.post().addParams(PIC_KEY, base64String).url(MiddlewareProxy.resolveServerUrl("picture_ocr_url")).tag(null).build().executeForString();
    }

    /**
     * Does nothing once ocrStopped is true. Otherwise it hides the tip dialog, which sets
     * ocrStopped when that dialog exists, and queues message 104 to jump to frame 7008.
     */
    private void stopRecognition(boolean isRemove) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRemove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27725, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.ocrStopped) {
            hideTipDialog(this.tipDialog);
            this.handler.sendEmptyMessage(MSG_GOTO_FRAME);
            if (isRemove) {
                QueueManagement.removeClient(this);
            }
        }
    }

    /**
     * The observer is created once and reused, so onBackground removes the same instance that each
     * onForeground adds again.
     */
    private void registerNetworkObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.networkObserver == null) {
            this.networkObserver = new NetWorkStatusObserver() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void notifiedNetWorkStatus(int type) {
                    if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 27781, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On status type 1, this queues the stopped jump (104) and removes any pending
                    // timeout (107) and cancel (110) messages.
                    if (type == 1) {
                        StockOcrResultList.this.handler.sendEmptyMessage(104);
                        StockOcrResultList.this.handler.removeMessages(107);
                        StockOcrResultList.this.handler.removeMessages(110);
                    }
                }
            };
        }
        NetWorkStatusObservable.getInstance().addObserver(this.networkObserver);
    }

    /**
     * With stocks found, it marks OCR stopped, drops any pending timeoutRunnable and posts
     * stockList itself as message 102. With none, it posts message 103.
     */
    private void dispatchResults() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.stockList != null && this.stockList.size() > 0) {
            this.ocrStopped = true;
            this.handler.removeCallbacks(this.timeoutRunnable);
            postMessage(102, this.stockList);
            return;
        }
        this.handler.sendEmptyMessage(103);
    }

    /**
     * Key events reach only the focused view, so this is needed for onKeyDown to catch the back
     * key after dialogs and list updates.
     */
    private void focusSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /**
     * Clears counters, builders, the adapter and the stop flags before a new parameter starts a
     * run. imageList and stockList are replaced with new empty lists here.
     */
    private void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.totalCount = 0;
        // Touches checkAll and adapter, so it needs onFinishInflate to have run first.
        this.checkAll.setChecked(false);
        this.receivedCount = 0;
        this.adapter.clearList();
        this.resultBuilder.setLength(0);
        this.historyBuilder.setLength(0);
        this.stopped = false;
        this.ocrStopped = false;
        this.resultsComplete.set(false);
        // New lists are made instead of clearing the old ones, because the old imageList object
        // may already have been passed to frame 7008 by gotoFrame.
        this.imageList = new ArrayList<>();
        this.stockList = new ArrayList<>();
    }

    /**
     * A null view is ignored.
     */
    private void setViewClickable(View view, boolean isClickable) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isClickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27739, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported || view == null) {
            return;
        }
        view.setClickable(isClickable);
    }

    /**
     * Shows the start area with the scanner running in place of the top area; hideTipDialog later
     * swaps them back.
     */
    private void showScanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.scanning = true;
        this.startLayout.setVisibility(View.VISIBLE);
        this.topLayout.setVisibility(View.INVISIBLE);
        this.scanner.start();
    }

    /**
     * When type is addselfcodeRequestGroup and an insert helper exists, the group popup opens.
     * Either way, the tab listener added by onClick is removed and the insert button, disabled
     * there, becomes clickable again.
     */
    private void handleSelfCodeTab(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 27775, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SelfCodeTabbarConstants.addselfcodeRequestGroup == type) {
            OcrSynSelfStock ocrSynSelfStock = this.synSelfStock;
            if (ocrSynSelfStock != null) {
                ocrSynSelfStock.showGroupSelectPopup(this.appContext);
            }
        }
        SelfCodeCustomGroupManager.getInstance().removeTabSwitchListener(this);
        setViewClickable(this.insertButton, true);
    }

    /**
     * Example: with 3 rows and 3 checked, check-all is ticked and the button shows the count 3.
     * With 2 checked, check-all is unticked but the button stays enabled. With 0 checked, both are
     * off.
     */
    private void updateCheckState(int checkedNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(checkedNum)}, this, changeQuickRedirect, false, 27758, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (checkedNum == 0) {
            this.checkAll.setChecked(false);
            setInsertBtn(false);
            return;
        }
        if (checkedNum == this.adapter.getItemCount()) {
            this.checkAll.setChecked(true);
        } else {
            this.checkAll.setChecked(false);
        }
        setInsertBtn(true);
    }

    /**
     * Static. Reads table columns 55 and 4 into names and codes, plus the market ids. It returns
     * null if the input is not a StuffTableStruct, if any array is missing or differs from the row
     * count, or if no row has a valid market id. Example: 3 rows whose market ids are valid,
     * invalid and valid yield 2 stocks.
     */
    public static List<OcrStock> getResultList(StuffBaseStruct stuffBaseStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffBaseStruct}, null, changeQuickRedirect, true, 27764, new Class[]{StuffBaseStruct.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (!(stuffBaseStruct instanceof StuffTableStruct)) {
            return null;
        }
        StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
        int row = stuffTableStruct.getRow();
        String[] names = stuffTableStruct.getData(55);
        String[] codes = stuffTableStruct.getData(4);
        String[] marketId = stuffTableStruct.getMarketId();
        if (names == null || codes == null || marketId == null || names.length != row || codes.length != row || marketId.length != row) {
            return null;
        }
        ArrayList list = new ArrayList();
        for (int i = 0; i < row; i++) {
            if (HexinUtils.isValidMarketId(marketId[i])) {
                list.add(new OcrStock(names[i], codes[i], marketId[i]));
            }
        }
        if (list.size() > 0) {
            return list;
        }
        return null;
    }

    /**
     * The dialog and its two views are inflated once and reused, and only their content changes
     * per type. Type 101 shows the loading text, 105 the success text with the current checked
     * count, and 109 the message text with the icon hidden. Any other type keeps the previous
     * content.
     */
    private CustomDialog buildTipDialog(int type, String msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), msg}, this, changeQuickRedirect, false, 27766, new Class[]{Integer.TYPE, String.class}, CustomDialog.class);
        if (proxy.isSupported) {
            return (CustomDialog) proxy.result;
        }
        if (this.tipDialog == null) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.stock_ocr_dialog_tip, null);
            this.tipDialog = CustomDialog.createCustomViewDialog(getContext(), "", "", null, null, null, 0, null, null, true, layout);
            this.toastText = (TextView) layout.findViewById(R.id.tv_ocr_toast);
            this.toastImage = (ImageView) layout.findViewById(R.id.iv_ocr_toast);
        }
        CustomDialog customDialog = this.tipDialog;
        if (type == 101) {
            this.toastImage.setVisibility(View.VISIBLE);
            this.toastImage.setImageResource(ThemeManager.resolveDayColor(getContext(), com.fennevex.R.drawable.waiting));
            this.toastText.setText(getContext().getString(R.string.ocr_loading));
        } else if (type == 105) {
            this.toastImage.setVisibility(View.VISIBLE);
            this.toastImage.setImageResource(ThemeManager.resolveDayColor(getContext(), R.drawable.account_icon_checkedbtn));
            this.toastText.setText(String.format(getContext().getString(R.string.ocr_insert_success), Integer.valueOf(this.adapter.getCheckedCount()), 0));
        } else if (type == 109) {
            this.toastImage.setVisibility(View.GONE);
            this.toastText.setText(msg);
        }
        return customDialog;
    }

    /**
     * Runs on a pool thread. An empty reply or unparsable JSON leaves json null but is still
     * posted, so every finished request advances receivedCount. Replies arriving after completion
     * or timeout are dropped.
     */
    private void recognizeBase64(String base64String) {
        if (PatchProxy.proxy(new Object[]{base64String}, this, changeQuickRedirect, false, 27748, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String response = requestOcr(base64String);
        JSONObject json = null;
        Log.info(this.TAG, "OCR receive: " + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        if (!this.resultsComplete.get()) {
            postMessage(MSG_OCR_RESPONSE, json);
        }
    }

    /**
     * The tip is built before removeCheckedItems, so its count still equals the number just
     * inserted. When no rows remain, the view jumps to frame 2201; otherwise the insert button
     * becomes clickable again.
     */
    private void onInsertSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showStockOcrTipDialog(105);
        focusSelf();
        this.adapter.removeCheckedItems();
        if (this.adapter.getItemCount() == 0) {
            EQGotoFrameAction action = new EQGotoFrameAction(1, 2201);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            return;
        }
        this.insertButton.setClickable(true);
    }

    private void onOcrResponse(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 27729, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Counted before parsing so the completion check in parseResultArray includes this reply;
        // a null or failed reply counts too.
        this.receivedCount++;
        Object response = message.obj;
        JSONArray resultArray = null;
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            // Only a status_code that reads as "0" lets the result array through; any other status
            // is treated as an empty reply.
            if (TextUtils.equals(json.optString(STATUS_CODE_KEY), "0")) {
                resultArray = json.optJSONArray(RESULT_KEY);
            }
        }
        parseResultArray(resultArray, new ArrayList());
    }

    /**
     * Example: with 4 rows checked, the button is enabled, skinned red and labelled from
     * ocr_insert with 4. When disabled, it uses the gray text and default label.
     */
    private void setInsertBtn(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27759, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int background = isEnable ? com.evtanix.ifind.weituo.R.drawable.ocr_button_red : com.evtanix.ifind.weituo.R.color.selfcode_delete_disable_bg;
        int textColor = isEnable ? com.evtanix.form.R.color.common_white : R.color.ocr_insert_gray;
        String text = isEnable ? getContext().getString(R.string.ocr_insert, Integer.valueOf(this.adapter.getCheckedCount())) : getContext().getString(R.string.ocr_insert_default);
        this.insertButton.setEnabled(isEnable);
        this.insertButton.setBackground(SkinManager.getInstance().getDrawable(background));
        this.insertButton.setTextColor(SkinManager.getInstance().getColor(textColor));
        this.insertButton.setText(text);
    }

    /**
     * Creates one OcrImage per path with no bitmap, so recognizeImages later loads each image from
     * its path.
     */
    private void setOrcImagePath(List<String> pathList) {
        if (PatchProxy.proxy(new Object[]{pathList}, this, changeQuickRedirect, false, 27751, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < pathList.size(); i++) {
            OcrImage ocrImage = new OcrImage();
            ocrImage.setPath(pathList.get(i));
            this.imageList.add(ocrImage);
        }
    }

    /**
     * Shows or hides the count text, feedback link, insert button, list and bottom bar together.
     */
    private void setViewVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 27736, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.numText.setVisibility(visibility);
        this.feedbackText.setVisibility(visibility);
        this.insertButton.setVisibility(visibility);
        this.recyclerView.setVisibility(visibility);
        this.bottomBar.setVisibility(visibility);
    }

    /**
     * Fires 15 s after message 101 unless removed. Setting resultsComplete makes pending tasks
     * skip or drop their replies. With some stocks it shows them and queues timeoutRunnable 8 s
     * later; with none it hides the tip and posts 103.
     */
    private void onOcrTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.resultsComplete.set(true);
        if (this.stockList.size() > 0) {
            dispatchResults();
            this.handler.postDelayed(this.timeoutRunnable, resultDelayMs);
            return;
        }
        hideTipDialog(this.tipDialog);
        this.handler.sendEmptyMessage(103);
    }

    private void onResultMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 27726, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        hideTipDialog(this.tipDialog);
        // The posted list is copied, so the adapter never holds the stockList object itself. Both
        // senders post ArrayList instances, which the cast relies on.
        ArrayList list = new ArrayList();
        Object stocks = message.obj;
        if (stocks != null) {
            list.addAll((ArrayList) stocks);
        }
        // This reveals the list and bottom bar that onFinishInflate hid.
        setViewVisibility(View.VISIBLE);
        this.adapter.setStockList(list);
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).setTitle(getResources().getString(R.string.ocr_result));
        }
        // All rows start checked, and the bottom bar is refreshed from that count.
        this.adapter.checkAll(true);
        updateCheckState(this.adapter.getCheckedCount());
        focusSelf();
    }

    /**
     * Only a non-null dialog also sets both stop flags and removes the pending timeout. The
     * rotation is stopped when the icon is visible, and the top area is restored even when the
     * dialog is null.
     */
    private void hideTipDialog(CustomDialog customDialog) {
        if (PatchProxy.proxy(new Object[]{customDialog}, this, changeQuickRedirect, false, 27756, new Class[]{CustomDialog.class}, Void.TYPE).isSupported) {
            return;
        }
        if (customDialog != null) {
            this.stopped = true;
            this.ocrStopped = true;
            this.handler.removeMessages(107);
            customDialog.dismiss();
        }
        ImageView imageView = this.toastImage;
        if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
            this.handler.removeCallbacks(this.rotateRunnable);
        }
        showTopLayout();
    }

    /**
     * One pool task per bitmap. Tasks run in parallel, so replies, and the order in which stocks
     * are kept, follow arrival order rather than image order.
     */
    private void recognizeBitmaps(final List<Bitmap> bitmapList) {
        if (PatchProxy.proxy(new Object[]{bitmapList}, this, changeQuickRedirect, false, 27746, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (final Bitmap bitmap : bitmapList) {
            HexinThreadPool.getThreadPool().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27782, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    String base64 = ImageFilter.toBase64(bitmap);
                    if (shouldRecognize(base64)) {
                        recognizeBase64(base64);
                    }
                }
            });
        }
    }

    /**
     * Both stop flags are set, so a later stopRecognition or timeoutRunnable does nothing. Pending
     * timeout messages and runnables are removed, and the view leaves the tab-switch manager and
     * QueueManagement.
     */
    private void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StockOcrListAdapter stockOcrListAdapter = this.adapter;
        if (stockOcrListAdapter != null) {
            stockOcrListAdapter.clearUpdateListener();
        }
        this.stopped = true;
        this.ocrStopped = true;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(107);
            this.handler.removeCallbacks(this.timeoutRunnable);
        }
        SelfCodeCustomGroupManager.getInstance().removeTabSwitchListener(this);
        QueueManagement.removeClient(this);
    }

    private void openCustomerService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CustomerServiceHelper.Companion.getInstance().openOpinionFeedback(getContext());
    }

    /**
     * Runs on the calling thread. Images carrying a bitmap are scaled, the others are loaded
     * scaled from their path, and a null result is skipped without changing totalCount.
     */
    private void recognizeImages(List<OcrImage> ocrImageList) {
        if (PatchProxy.proxy(new Object[]{ocrImageList}, this, changeQuickRedirect, false, 27745, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList list = new ArrayList();
        for (OcrImage ocrImage : ocrImageList) {
            Bitmap bitmap = ocrImage.getBitmap() == null ? ImageFilter.loadScaledBitmap(MiddlewareProxy.getCurrentActivity2(), ocrImage.getPath()) : ImageFilter.scaleBitmap(ocrImage.getBitmap());
            if (bitmap != null) {
                list.add(bitmap);
            }
        }
        recognizeBitmaps(list);
    }

    /**
     * Same cleanup as handleSelfCodeTab but without opening the group popup.
     */
    @Override
    public void customGroupReqFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SelfCodeCustomGroupManager.getInstance().removeTabSwitchListener(this);
        setViewClickable(this.insertButton, true);
    }

    /**
     * Built on first call and cached; later calls return the same struct.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27772, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        if (this.titleBar == null) {
            this.titleBar = new TitleBarStruct();
            this.titleBar.setTitle(this.appContext.getResources().getString(R.string.ifind_string_ocr_result_title));
            this.titleBar.setTitleBarType(2);
        }
        return this.titleBar;
    }

    /**
     * Handled by the same code as a tab change.
     */
    @Override
    public void noNewData(@Nullable String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 27774, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        handleSelfCodeTab(type);
    }

    /**
     * The adapter reports the new checked count here after each row toggle.
     */
    @Override
    public void noticeUpdateBottom(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 27757, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateCheckState(num);
    }

    /**
     * The title-bar back action asks for confirmation instead of leaving directly.
     */
    @Override
    public void onBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showQuiteDialog();
    }

    /**
     * Undoes the back listener and network observer that onForeground sets up.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).removeOnBackActionOnTopListener();
        }
        NetWorkStatusObservable.getInstance().removeObserver(this.networkObserver);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27738, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_insert:
                MiddlewareProxy.reportBehavior("af_gpsbjg_drfz");
                // Without a network, the tap is ignored.
                if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
                    // Copied so later changes to the adapter do not alter the list handed to
                    // OcrSynSelfStock.
                    ArrayList checkedStocks = new ArrayList(this.adapter.getCheckedStocks());
                    this.synSelfStock = new OcrSynSelfStock(getContext(), checkedStocks, new OcrSynSelfStock.OcrSynSelfStockListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(boolean isSuccess, boolean isCustomGroup) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Byte(isCustomGroup ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27780, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Neither argument is read here. On every result the list is emptied,
                            // the bar is reset and navigation to frame 2201 follows.
                            if (StockOcrResultList.this.adapter != null) {
                                StockOcrResultList.this.adapter.clearList();
                            }
                            StockOcrResultList.this.updateCheckState(0);
                            EQGotoFrameAction action = new EQGotoFrameAction(-1, 2201);
                            EQParam param = new EQParam();
                            StockOcrInstance stockOcrInstance = StockOcrInstance.INSTANCE;
                            // The frame receives the recognized text from StockOcrInstance while
                            // it is running, otherwise an empty string.
                            if (stockOcrInstance.getRunning()) {
                                param.setValue(stockOcrInstance.getRecognizedText());
                            } else {
                                param.setValue("");
                            }
                            action.setParam(param);
                            // These frames are removed from the stack as part of the jump.
                            int[] removePages = {2289, 7006, 7020, 11101, 11060, 2557};
                            action.setNeedRemovePages(removePages);
                            if (ParallelWindowManager.getInstance().isParallelMode()) {
                                ParallelStackManager.getInstance().clearRightStack();
                            }
                            // When StockOcrInstance reports ready, the listed pages are passed to
                            // openPages and a back action runs instead of the goto action.
                            if (stockOcrInstance.getReady()) {
                                MiddlewareProxy.openPages(removePages);
                                MiddlewareProxy.performBackAction(StockOcrResultList.this.getContext());
                                return;
                            }
                            MiddlewareProxy.executeAction(ActivityUtil.getActivity(StockOcrResultList.this.getContext()), action);
                        }
                    });
                    // The insert button stays unclickable until handleSelfCodeTab or
                    // customGroupReqFailed runs after the group-list request.
                    SelfCodeCustomGroupManager.getInstance().addTabSwitchListener(this);
                    SelfCodeCustomGroupManager.getInstance().requestGroupListWithListener(true, this, SelfCodeTabbarConstants.addselfcodeRequestGroup);
                    setViewClickable(this.insertButton, false);
                    return;
                }
                return;
            case R.id.check_all:
            case R.id.rl_bottom:
                // Flips the state: if check-all is ticked every row is unchecked, otherwise every
                // row is checked.
                this.adapter.checkAll(this.checkAll.isChecked() ? false : true);
                updateCheckState(this.adapter.getCheckedCount());
                MiddlewareProxy.reportBehavior("af_gpsbjg_qbx");
                return;
            case R.id.tv_feedback:
                MiddlewareProxy.reportBehavior("af_gpsbjg_fk");
                openCustomerService();
                return;
            default:
                return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 27728, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        // Only when isIpad reports true is an open group popup dismissed on a configuration
        // change.
        if (AppProvider.instance.isIpad(this.appContext)) {
            OcrSynSelfStock ocrSynSelfStock = this.synSelfStock;
            if (ocrSynSelfStock != null) {
                ocrSynSelfStock.dismissPopup();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.appContext = getContext();
        this.adapter = new StockOcrListAdapter(getContext(), this);
        this.topLayout = (RelativeLayout) findViewById(R.id.top);
        this.scanner = (ScannerAutomation) findViewById(R.id.ocr_start);
        // Views are looked up once here. setViewVisibility(View.GONE) hides the result
        // area until results arrive.
        this.scanner.setOfflength(50);
        this.startLayout = (LinearLayout) findViewById(R.id.start);
        this.numText = (TextView) findViewById(R.id.tv_num);
        this.feedbackText = (TextView) findViewById(R.id.tv_feedback);
        this.allText = (TextView) findViewById(R.id.tv_all);
        this.insertButton = (Button) findViewById(R.id.btn_insert);
        this.recyclerView = (RecyclerView) findViewById(com.fennevex.R.id.recyclerview);
        this.checkAll = (CheckedTextView) findViewById(R.id.check_all);
        this.bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
        this.numLayout = (LinearLayout) findViewById(R.id.ll_num);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        // Disabled until updateCheckState sees at least one checked row.
        this.insertButton.setEnabled(false);
        this.insertButton.setOnClickListener(this);
        this.checkAll.setOnClickListener(this);
        this.bottomBar.setOnClickListener(this);
        this.feedbackText.setOnClickListener(this);
        setViewVisibility(View.GONE);
    }

    /**
     * Skin colours are reapplied on every return to the foreground. The back listener, adapter
     * listener and network observer are registered again, and onBackground or release undo them.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        focusSelf();
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.common_new_content_bg));
        int skinColor = ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.color_B2_bg);
        this.numLayout.setBackgroundColor(skinColor);
        this.checkAll.setBackground(SkinManager.getInstance().getDrawable(R.drawable.collection_check_backgroud));
        this.allText.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.color_T1));
        this.numText.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.color_T2));
        this.insertButton.setBackgroundColor(ThemeManager.getSkinColor(getContext(), com.evtanix.ifind.weituo.R.color.selfcode_delete_disable_bg));
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(this);
        }
        StockOcrListAdapter stockOcrListAdapter = this.adapter;
        if (stockOcrListAdapter != null) {
            stockOcrListAdapter.setUpdateBottomListener(this);
            updateCheckState(this.adapter.getCheckedCount());
        }
        registerNetworkObserver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 27737, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Key code 4 is KeyEvent.KEYCODE_BACK; other keys go to the default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        showQuiteDialog();
        return true;
    }

    /**
     * Removal runs the same teardown as the exit button of the quit dialog.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        release();
    }

    @Override
    public void onSelfCodeTabChanged(@Nullable String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 27773, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        handleSelfCodeTab(type);
    }

    /**
     * A null param only clears runtimeParam and keeps all other state. The state is reset before
     * loading so images go into an empty list. Without a network the stopped jump runs, and with
     * no images the view jumps to frame 7006. Otherwise totalCount is set before any task starts,
     * message 101 is queued and decoding begins. Example: 3 images with one unreadable give
     * totalCount 3 but only 2 requests.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 27744, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        this.runtimeParam = null;
        if (param == null) {
            return;
        }
        resetState();
        loadImagesFromParam(param);
        if (!MiddlewareProxy.checkNetworkAndToast(getContext(), false)) {
            this.handler.sendEmptyMessage(MSG_GOTO_FRAME);
        } else if (this.imageList.size() == 0) {
            EQGotoFrameAction action = new EQGotoFrameAction(0, 7006);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        } else {
            this.totalCount = this.imageList.size();
            this.handler.sendEmptyMessage(101);
            recognizeImages(this.imageList);
        }
    }

    /**
     * Results arrive here from QueueManagement as a table rather than JSON. The view leaves the
     * queue, marks OCR stopped, drops a pending cancel, and posts the stocks as message 102, or
     * posts 103 when none are usable.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 27763, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
        this.ocrStopped = true;
        this.handler.removeMessages(MSG_OCR_CANCEL);
        List<OcrStock> resultList = getResultList(stuffBaseStruct);
        if (resultList != null) {
            Log.info(this.TAG, "resultlist=" + resultList.toString());
            postMessage(102, resultList);
            return;
        }
        this.handler.sendEmptyMessage(103);
    }

    /**
     * Returns at once while the dialog is showing. It is built once and cannot be cancelled, so
     * only its buttons close it. Exit dismisses it, hides the tip, releases listeners and timers,
     * clears PictureOcrCache, and goes back.
     */
    public void showQuiteDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.quitDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (this.quitDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.ocr_quit_view, null);
            this.quitDialog = new CustomDialog.Builder(getContext()).setUseCustomContent(true).setCancelable(false).setCustomViewOnly(view).setPositiveColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_rise_red)).setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 27784, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    StockOcrResultList.this.quitDialog.dismiss();
                }
            }).setPositiveButtonRes(com.fennevex.R.string.btn_exit_str, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 27783, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    StockOcrResultList.this.quitDialog.dismiss();
                    StockOcrResultList stockOcrResultList = StockOcrResultList.this;
                    stockOcrResultList.hideTipDialog(stockOcrResultList.tipDialog);
                    StockOcrResultList.this.release();
                    PictureOcrCache.getInstance().clear();
                    EQBackAction backAction = new EQBackAction(1);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(StockOcrResultList.this.getContext()), backAction);
                }
            }).create();
        }
        this.quitDialog.show();
    }

    /**
     * Type 101 does not show the dialog; it starts the scanner and arms the 15 s timeout. Type 105
     * shows the dialog and removes it 2 s later through message 108.
     */
    public void showStockOcrTipDialog(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 27753, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.tipDialog = buildTipDialog(type, null);
        if (type == 101) {
            showScanner();
            this.handler.sendEmptyMessageDelayed(107, 15000L);
        } else if (type == 105) {
            this.tipDialog.show();
            this.handler.sendEmptyMessageDelayed(MSG_DISMISS_TIP, 2000L);
        }
    }

    /**
     * Text-only tip removed after 2 s by message 108. Its hideTipDialog call also sets both stop
     * flags and shows the top area.
     */
    @Override
    public void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 27765, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.tipDialog = buildTipDialog(109, msg);
        this.tipDialog.show();
        this.handler.sendEmptyMessageDelayed(MSG_DISMISS_TIP, 2000L);
        focusSelf();
    }

    /**
     * Reports 0 and takes no action on the url.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        // Always false from this view.
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public boolean onInnerBack() {
        // Returns false, so this view does not consume the inner back event.
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onSetTab(int index, @Nullable String name) {
    }

    @Override
    public void request() {
    }

    @Override
    public void unlock() {
    }
}
