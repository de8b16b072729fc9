/*
 * Displays a small table for the current stock and, depending on the logged-in user, shows either
 * that table or a themed placeholder image. A request registered with MarketRequestManager under
 * the key "CJTJrequest" delivers StuffTableStruct replies to dataReceive and receive. Those
 * methods check the stock code, parse the reply into the inner SimpleTableModel under lock, then
 * call refreshOnLogin. That method decides visibility on the UI thread and, for allowed users,
 * passes the model through updateModel and setEqModel, which copy values into the cells grid by
 * column id before rebuildView puts in a fresh CJTJView. Lifecycle callbacks and text replies
 * clear the grid and withdraw the request, and most methods first ask PatchProxy whether a patched
 * implementation takes the call.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.request.MarketRequestFactory;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.ClearDataListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.Vector;

public class CJTJList extends LinearLayout implements Component, NetWorkClinet, ClearDataListener, UserChangeListener, IDataReceive<StuffBaseStruct> {
    public static final int COLOR = 0;
    public static final int MRMC = 2;
    public static final int NAME = 1;
    public static final int PERCENT = 3;
    private static final String TAG = "AndroidCJTJList";
    /**
     * Column id whose values parseStruct reformats as large numbers; setCell and clear map it to
     * grid column 2.
     */
    private static final int ID_VALUE = 3267;
    /**
     * Patch hook passed to the PatchProxy.proxy calls of the outer class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Message code that removeMessage drops from handler's queue.
     */
    private static final int MSG_UPDATE = 6;
    /**
     * Column ids given to a new model in receive; parseStruct fetches each id from the struct, and
     * setCell maps them in this order to grid columns 0 to 3.
     */
    private static final int[] COLUMN_IDS = new int[]{
            3265, 3266, 3267, 3268
    };

    /**
     * Display grid of rows by columns handed to CJTJView; clear and setEqModel rebuild it from
     * scratch, and it is null when the model has no rows.
     */
    private String[][] cells;

    /**
     * Stock being shown; receive drops tables whose code differs from it, and
     * requestOnClickToVisible does nothing while it is null.
     */
    private EQBasicStockInfo stockInfo;

    /**
     * Table parsed from server replies; the first table in receive creates it and later replies
     * reuse it.
     */
    private SimpleTableModel model;

    /**
     * Child padding and text size in pixels, read by initAttrs and applied to each new CJTJView in
     * rebuildView.
     */
    private int paddingLeft;

    private int paddingRight;

    private int paddingTop;

    private int paddingBottom;

    private int textSize;

    /**
     * Touched only by showContainer, which makes it visible when it was GONE.
     */
    private RelativeLayout container;

    /**
     * Placeholder image and the layout that holds the table, both bound in bindViews after
     * inflation; showContent and showPlaceholder show one and hide the other.
     */
    private ImageView xfText;
    private LinearLayout layout;

    /**
     * Optional gate consulted by canShow; without it the view may always request.
     */
    private GGBasePageCanShowInterface basePageCanShow;

    /**
     * Frame id sent with the request and with removeRequestStruct; parseRuntimeParam replaces the
     * 5207 default with the page's id.
     */
    private int pageId = 5207;

    /**
     * Zero-length array used only as the monitor for receive and clear, so parsing into the model
     * and rebuilding the grid from it do not interleave.
     */
    private byte[] lock = new byte[0];
    /**
     * Its handleMessage is empty, so it serves only to post runnables and to drop MSG_UPDATE
     * messages; it is bound to the looper of the thread that constructs the view.
     */
    protected Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
        }
    };

    /**
     * Inflation constructor; styled attributes are read here, while child views are bound later in
     * onFinishInflate.
     */
    public CJTJList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttrs(context, attributeSet);
    }

    // Shows the table or the placeholder image depending on the current user
    private void refreshOnLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The work is posted to the view's queue so the visibility changes and the rebuild happen
        // on the UI thread, whatever thread calls this.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78289, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                UserInfo userInfo = UserInfoManager.Companion.getInstance().getUserInfo();
                // A missing user, or one for whom isMtUser is true, is restricted; any other user
                // sees the table as soon as a model exists.
                boolean restricted = userInfo == null || userInfo.isMtUser();
                String onLineTime = userInfo != null ? userInfo.getOnLineTime() : null;
                Log.d(TAG, "run: onLineTime = " + onLineTime);

                if (!restricted) {
                    if (CJTJList.this.model != null) {
                        CJTJList.this.showContent();
                        CJTJList list = CJTJList.this;
                        list.updateModel(list.model);
                        return;
                    }
                    return;
                }
                // Restricted users see the table only when onLineTime parses to 2 or more: "3"
                // shows content, while "1", an empty string or null show the placeholder. With the
                // model still null, an allowed user keeps whatever is already on screen.
                boolean onlineLongEnough = onLineTime != null && !"".equals(onLineTime) && Integer.parseInt(onLineTime) >= 2;
                if (!onlineLongEnough) {
                    CJTJList.this.showPlaceholder();
                    return;
                }
                if (CJTJList.this.model != null) {
                    CJTJList.this.showContent();
                    CJTJList list2 = CJTJList.this;
                    list2.updateModel(list2.model);
                }

            }
        });
    }
    /**
     * Makes container visible on the UI thread only when keepHidden is false and container is
     * currently GONE (8); a VISIBLE or INVISIBLE container is left as it is.
     */
    private void showContainer(final boolean keepHidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(keepHidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 78273, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78291, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!keepHidden && CJTJList.this.container != null && CJTJList.this.container.getVisibility() == 8) {
                    CJTJList.this.container.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks QueueManagement for this view's instance id and returns -1 when the queue is full;
     * removeRequestStruct sends the result with its frame request.
     */
    private int getInstanceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78269, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int instanceId = -1;
        try {
            instanceId = QueueManagement.getInstanceId(this);
            return instanceId;
        } catch (QueueFullException e) {
            e.printStackTrace();
            return instanceId;
        }
    }

    /**
     * Reports whether the character at index of the sid string from HxModuleManager is '1'. A
     * negative index, a null sid or one too short gives false; for sid "0110", index 1 gives true
     * and index 3 gives false.
     */
    private boolean checkSidFlag(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 78271, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (index < 0) {
            return false;
        }
        String sid = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_sid"));
        if ((sid != null ? sid.length() : 0) <= index) {
            return false;
        }
        if (sid == null) {
            return false;
        }
        return sid.charAt(index) == '1';
    }
    /**
     * Reads paddings and text size from the AndroidCJTJList styleable, falling back to 10, 5, 5, 0
     * and 12 pixels; without an AttributeSet the fields stay 0. The view then uses a software
     * layer (type 1) unless the cjtj_layer_type_software switch turns this off, and that switch
     * defaults to on.
     */
    private void initAttrs(Context context, AttributeSet attributeSet) {
        if (PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 78262, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        if (context != null && attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AndroidCJTJList);
            this.paddingLeft = typedArray.getDimensionPixelOffset(R.styleable.AndroidCJTJList_cjtjItemPaddingLeft, 10);
            this.paddingRight = typedArray.getDimensionPixelOffset(R.styleable.AndroidCJTJList_cjtjItemPaddingRight, 5);
            this.paddingTop = typedArray.getDimensionPixelOffset(R.styleable.AndroidCJTJList_cjtjItemPaddingTop, 5);
            this.paddingBottom = typedArray.getDimensionPixelOffset(R.styleable.AndroidCJTJList_cjtjItemPaddingBottom, 0);
            this.textSize = typedArray.getDimensionPixelOffset(R.styleable.AndroidCJTJList_cjtjItemTextSize, 12);

            typedArray.recycle();

        }
        if (((CodeSwitch.getSwitchFlagWithDefault("cjtj_layer_type_software", true)))) {
            setLayerType(1, null);
        }
    }



    /**
     * Replaces the layout's children with a new CJTJView built from cells, so bindViews must have
     * run first; it touches views and is reached through handler or from clear.
     */
    private void rebuildView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78267, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.layout.removeAllViews();
        CJTJView view = new CJTJView(getContext());
        view.initEQCjtjList(this.cells);
        view.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
        view.setTextSize(this.textSize);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.layout.addView(view);
    }

    /**
     * Looks up the placeholder image and the table layout; called from onFinishInflate, and the
     * show and rebuild methods need layout to be set afterward.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78261, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.xfText = (ImageView) findViewById(R.id.cjtj_xf_text);
        this.layout = (LinearLayout) findViewById(R.id.cjtj_layout);
    }
    /**
     * Delegates to basePageCanShow when one is set; with no gate it returns true.
     */
    private boolean canShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78277, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        GGBasePageCanShowInterface canShowInterface = this.basePageCanShow;
        if (canShowInterface != null) {
            return canShowInterface.OnBasePageCanShow();
        }
        return true;
    }

    /**
     * Shows the table and hides the placeholder. The image's old background is swapped for skin
     * drawable 0 and its callback cleared, so the old bitmap no longer refers back to the view.
     */
    private void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78265, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.layout.setVisibility(View.VISIBLE);
        if (!HexinUtils.isNull(this.xfText)) {
            this.xfText.setVisibility(View.GONE);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) this.xfText.getBackground();
            this.xfText.setBackground(SkinManager.getInstance().getDrawable(0));
            if (!HexinUtils.isNull(bitmapDrawable)) {
                bitmapDrawable.setCallback(null);
            }
        }
    }
    /**
     * Hides the table and shows the placeholder image stretched with FIT_XY. Theme 0 picks
     * cjtj_day and any other theme picks cjtj; the bitmap comes from BitmapCacheManager, and a
     * load failure is only printed, leaving the image as it was.
     */
    private void showPlaceholder() {
        int resId;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78264, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.layout.setVisibility(View.GONE);
        if (!HexinUtils.isNull(this.xfText)) {
            this.xfText.setScaleType(ImageView.ScaleType.FIT_XY);
            this.xfText.setVisibility(View.VISIBLE);
            if (HxThemeManager.getCurrentTheme() == 0) {
                resId = R.drawable.cjtj_day;
            } else {
                resId = R.drawable.cjtj;
            }
            try {
                this.xfText.setImageBitmap(BitmapCacheManager.getInstance().getResourceBitmap(getContext(), resId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Stores value in the grid column that matches columnId: 3265 goes to 0, 3266 to 1, ID_VALUE
     * to 2 and 3268 to 3; any other id is ignored, so an unknown column never throws, but the row
     * must exist.
     */
    private void setCell(int row, int columnId, String value) {
        switch (columnId) {
            case 3265:
                this.cells[row][0] = value;
                return;
            case 3266:
                this.cells[row][1] = value;
                return;
            case ID_VALUE:
                this.cells[row][2] = value;
                return;
            case 3268:
                this.cells[row][3] = value;
                return;
            default:
                return;
        }
    }

    /**
     * Rebuilds the grid from the current model but keeps only the 3265 column's values and writes
     * "0" into the other three. For a two-row model with COLUMN_IDS, each row becomes
     * {values[row][0], "0", "0", "0"}. With no model nothing changes; with zero rows cells ends as
     * null and the view is not rebuilt.
     */
    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78270, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        synchronized (this.lock) {
            SimpleTableModel model = this.model;
            // The instanceof test also returns when the model is null.
            if (!(model instanceof SimpleTableModel)) {
                return;
            }
            int[] columnIds = model.getColumnIds();
            String[][] values = model.getValues();


            if (this.cells != null) {
                this.cells = null;
            }


            if (model.getRowCount() == 0) {
                return;
            }


            // The grid is sized by the model's column ids, and each cell is placed by id rather
            // than by position.
            this.cells = (String[][]) Array.newInstance(String.class, model.getRowCount(), columnIds.length);


            for (int row = 0; row < model.getRowCount(); row++) {
                for (int col = 0; col < columnIds.length; col++) {
                    switch (columnIds[col]) {
                        case 3265:
                            this.cells[row][0] = values[row][col];
                            break;
                        case 3266:
                            this.cells[row][1] = "0";
                            break;
                        case ID_VALUE:
                            this.cells[row][2] = "0";
                            break;
                        case 3268:
                            this.cells[row][3] = "0";
                            break;
                    }
                }
            }


            // rebuildView runs inside the lock on the caller's thread; clearUIHandler routes calls
            // here through handler when not on the main looper.
            rebuildView();
        }
    }

    /**
     * Entry point used by onRemove.
     */
    public void clearUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearUIHandler();
    }
    /**
     * Clears the grid on the main thread, at once when already on the main looper and otherwise by
     * posting to handler. The request withdrawal and client removal that follow run immediately,
     * so they can happen before a posted clear.
     */
    public void clearUIHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78288, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            clear();
        } else {
            this.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78292, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CJTJList.this.clear();
                }
            });
        }
        removeRequestStruct();
        QueueManagement.removeClient(this);
    }


    /**
     * Returns the live model, which receive keeps updating.
     */
    public SimpleTableModel getEqModel() {
        return this.model;
    }

    /**
     * Returns 0 without reading url.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Clears the grid and sends removeRequestStruct but keeps the model and the queue client,
     * unlike onRemove, which also removes the client.
     */
    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clear();
        removeRequestStruct();
    }

    @Override
    public void onBackground() {
    }

    /**
     * Binds child views once the XML children exist; the show and rebuild methods depend on them.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Re-evaluates visibility each time the page comes to the front.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshOnLogin();
    }

    /**
     * A user change can flip the restricted check, so visibility is recomputed.
     */
    @Override
    public void onNameChanged(String oldUser, String newUser) {
        if (PatchProxy.proxy(new Object[]{oldUser, newUser}, this, changeQuickRedirect, false, 78284, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshOnLogin();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onReceiveSid(String originSid) {
    }

    /**
     * Clears the grid and unregisters through clearUI.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78280, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        clearUI();
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
    }

    /**
     * Drops any queued MSG_UPDATE while the network is connected, then takes pageId from param.
     * Only value types 1 and 21 carry an EQBasicStockInfo; that stock is stored and also forwarded
     * to a GGBasePageButton parent. A null param leaves pageId and stockInfo unchanged.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 78282, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }

        if (HXNetworkManager.isConnected()) {
            removeMessage();
        }
        if (param != null) {
            int valueType = param.getValueType();


            this.pageId = param.pageId;
            if (valueType == 1 || valueType == 21) {
                this.stockInfo = (EQBasicStockInfo) param.getValue();

                if (getParent() != null && (getParent() instanceof GGBasePageButton)) {
                    ((GGBasePageButton) getParent()).setStockInfo((EQBasicStockInfo) param.getValue());
                }
            }

        }
    }

    /**
     * Table replies are parsed into the model and shown, while text replies clear the view and
     * unregister it. A table whose ext data 4 is a String must equal stockInfo.mStockCode, so a
     * reply for stock A arriving after a switch to stock B is dropped; a table without that string
     * is accepted.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 78272, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            Object extData = stuffTableStruct.getExtData(4);
            if (extData != null && (extData instanceof String)) {
                String stockCode = (String) extData;
                EQBasicStockInfo stockInfo = this.stockInfo;
                if (stockInfo == null || !stockCode.equals(stockInfo.mStockCode)) {
                    com.evtanix.ifind.tool.log.Log.i(TAG, "AndroidCJTJList-------->stockcode is erro");
                    return;
                }
            }

            // Parsing happens under lock, which clear also holds while it reads the model.
            synchronized (this.lock) {
                SimpleTableModel simpleTableModel = this.model;
                if (simpleTableModel != null) {
                    simpleTableModel.parseStruct(stuffTableStruct);
                } else {
                    // Column ids must be set before the first parse, since parseStruct returns
                    // early while they are null.
                    this.model = new SimpleTableModel();
                    this.model.setColumnIds(COLUMN_IDS);
                    this.model.parseStruct(stuffTableStruct);
                }
                refreshOnLogin();
            }
        } else if ((stuffBaseStruct instanceof StuffTextStruct) && this.handler != null) {
            // A text struct, which is not a table, makes the view clear the grid and send
            // removeRequestStruct.
            clearUIHandler();
        }
    }

    /**
     * Removes pending MSG_UPDATE messages from handler.
     */
    public void removeMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78287, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE);
        }

    }
    /**
     * Sends a frame request with pageId, 1277 and this view's instance id; onActivity and
     * clearUIHandler send it.
     */
    public void removeRequestStruct() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78278, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        MarketRequest.sendFrameRequest(this.pageId, 1277, getInstanceId());
    }

    /**
     * Requests only when the view is VISIBLE and canShow allows it, and then always as a single
     * request.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getVisibility() == View.VISIBLE && canShow()) {
            requestOnClickToVisible(true);
        }
    }

    /**
     * Returns 5207 in either orientation.
     */
    public int requestFrameId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78285, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (getResources().getConfiguration().orientation == 2) {
        }
        return 5207;
    }

    /**
     * Requests as a single request; canShow is still checked inside.
     */
    public void requestOnClickToVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestOnClickToVisible(true);
    }

    public void setBasePageCanShowInterface(GGBasePageCanShowInterface basePageCanShowInterface) {
        this.basePageCanShow = basePageCanShowInterface;
    }


    /**
     * Copies the model's values into cells, placing each column by id through setCell, then posts
     * rebuildView to handler. Unlike clear, the values are kept and no lock is taken. A null model
     * leaves everything as is, and zero rows leave cells null without a rebuild, so the old view
     * stays on screen.
     */
    public void setEqModel(SimpleTableModel simpleTableModel) {
        if (PatchProxy.proxy(new Object[]{simpleTableModel}, this, changeQuickRedirect, false, 78266, new Class[]{SimpleTableModel.class}, Void.TYPE).isSupported) {
            return;
        }

        if (simpleTableModel != null) {
            int[] columnIds = simpleTableModel.getColumnIds();
            String[][] values = simpleTableModel.getValues();


            if (this.cells != null) {
                this.cells = null;
            }


            if (simpleTableModel.getRowCount() == 0) {
                return;
            }


            this.cells = (String[][]) Array.newInstance(String.class, simpleTableModel.getRowCount(), columnIds.length);


            // values is read at [row][col] for every row below getRowCount and every column id, so
            // the model's values must match its rowCount and ids.
            for (int row = 0; row < simpleTableModel.getRowCount(); row++) {
                for (int col = 0; col < columnIds.length; col++) {
                    setCell(row, columnIds[col], values[row][col]);
                }
            }

            // The rebuild is posted so it runs on handler's looper rather than on the caller's
            // thread.
            this.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78290, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CJTJList.this.rebuildView();
                }
            });
        }
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Null-checked wrapper around setEqModel, called from refreshOnLogin.
     */
    public void updateModel(SimpleTableModel simpleTableModel) {
        if (PatchProxy.proxy(new Object[]{simpleTableModel}, this, changeQuickRedirect, false, 78268, new Class[]{SimpleTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (simpleTableModel != null) {
            setEqModel(simpleTableModel);
        }
    }


    /**
     * These return null, 0 and null, and setDescription ignores its argument.
     */
    public String getDescription() {
        return null;
    }
    public int getClassType() {
        return 0;
    }
    public String getReqStr() {
        return null;
    }
    public void setDescription(String description) {
    }
    /**
     * Callback for model changes; notifyListeners calls onModelChanged on each listener in the
     * model's list.
     */
    public interface SimpleTableModelListener {
        void onModelChanged(SimpleTableModel simpleTableModel);
        boolean onTouch(MotionEvent motionEvent);
    }

    /**
     * Entry point from MarketRequestManager; key is ignored and the struct goes to receive.
     */
    @Override
    public void dataReceive(String key, StuffBaseStruct baseStruct) {
        if (PatchProxy.proxy(new Object[]{key, baseStruct}, this, changeQuickRedirect, false, 78283, new Class[]{String.class, StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        receive(baseStruct);
    }
    /**
     * Registers this view as the receiver for the stock's mHexinCode under "CJTJrequest". When
     * isSingleRequest is true, it adds the request once, carrying pageId as frameId, and then
     * refreshes it; with false only the registration happens. Nothing happens when canShow is
     * false or stockInfo is null.
     */
    public void requestOnClickToVisible(boolean isSingleRequest) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSingleRequest ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 78276, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (!canShow()) {
            return;
        }
        if (this.stockInfo != null) {

            MarketRequestManager.getInstance().registerDataReceiver(this.stockInfo.mHexinCode, "CJTJrequest", this);

            if (isSingleRequest) {
                if (!MarketRequestManager.getInstance().hasRequest("CJTJrequest")) {
                    Map<String, Object> map = new ArrayMap<>();
                    map.put("frameId", Integer.valueOf(this.pageId));
                    MarketRequestManager.getInstance().addRequest(4, "CJTJrequest", MarketRequestFactory.create("CJTJrequest", map));
                }

                MarketRequestManager.getInstance().refreshRequest("CJTJrequest", null);
            }
        }
    }
    /**
     * unlock and lock have empty bodies; the lock field is used only by synchronized blocks.
     */
    @Override
    public void unlock() {
    }
    @Override
    public void lock() {
    }


    /**
     * Inner, non-static table model that holds values, colors, ids and names in parallel arrays,
     * with rowCount taken from values; constructing it needs a CJTJList instance. Setters that
     * replace the data or the names call notifyListeners.
     */
    public class SimpleTableModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected int[] columnIds;

        /**
         * notifyListeners calls these from the last to the first.
         */
        private Vector<SimpleTableModelListener> listeners = new Vector<>();
        /**
         * These start empty rather than null, so getValues and getColors return 0-by-0 arrays
         * before any data arrives.
         */
        protected String[][] values = (String[][]) Array.newInstance(String.class, 0, 0);
        private int[][] colors = (int[][]) Array.newInstance(Integer.TYPE, 0, 0);
        private String[] columnNames = new String[0];
        private int rowCount;

        /**
         * parseStruct stores these as read from the table's ext data; the getters and setters only
         * pass them through.
         */
        private int scrollPos, scrollSize;

        /**
         * Validates values, stores colors and ids as given, then sets the names; each of the two
         * steps notifies listeners, so they are called twice.
         */
        public SimpleTableModel(String[][] values, int[][] colors, int[] ids, String[] columnNames) throws IllegalArgumentException {
            setData(values, colors, ids);
            setColumnNames(columnNames);
        }

        /**
         * Sets rowCount from values and rejects null rows or rows whose length differs from row 0.
         * Null values give rowCount 0 without error; for {{a, b}, {c}} it throws at row 1.
         * rowCount is updated before the check, so after a throw it reflects the rejected array
         * while values keeps the old one.
         */
        private void validateValues(String[][] values) throws IllegalArgumentException {
            if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 78299, new Class[]{String[][].class}, Void.TYPE).isSupported) {
                return;
            }
            this.rowCount = 0;

            if (values == null) {
                return;
            }

            this.rowCount = values.length;

            for (int i = 0; i < values.length; i++) {
                String[] rowValues = values[i];
                if (rowValues == null) {
                    throw new IllegalArgumentException("Data cannot contain null rows (row " + i + ").");
                } else if (values[0].length != rowValues.length) {
                    throw new IllegalArgumentException("Data cannot contain different row lengths (row " + i + ").");
                }
            }
        }

        /**
         * setSize takes columns first, so the arguments are passed in swapped order.
         */
        public SimpleTableModel(int rows, int cols) throws IllegalArgumentException {
            setSize(cols, rows);
        }

        public SimpleTableModel() {
        }

        /**
         * Calls onModelChanged from the last listener to the first.
         */
        public void notifyListeners() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78298, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            for (int size = this.listeners.size() - 1; size >= 0; size--) {
                this.listeners.elementAt(size).onModelChanged(this);
            }
        }

        public int[][] getColors() {
            return this.colors;
        }

        public String[] getColumnNames() {
            return this.columnNames;
        }

        public int[] getColumnIds() {
            return this.columnIds;
        }

        public int getRowCount() {
            return this.rowCount;
        }

        public int getScrollPos() {
            return this.scrollPos;
        }

        public int getScrollSize() {
            return this.scrollSize;
        }

        public String[][] getValues() {
            return this.values;
        }


        // Resets the model to an empty table of the given size
        public void setSize(int cols, int rows) {
            if (PatchProxy.proxy(new Object[]{new Integer(cols), new Integer(rows)}, this, changeQuickRedirect, false, 78293, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // For rows 2 and cols 3, the result is a 2-by-3 grid of empty strings, a 2-by-3 color
            // grid of zeros, three zero ids and null column names.
            if (rows < 0) {
                throw new IllegalArgumentException("row size cannot be negative");
            } else if (cols < 0) {
                throw new IllegalArgumentException("column size cannot be negative");
            } else {
                Class cls = String.class;
                int[] valueDims = new int[2];

                valueDims[1] = cols;
                valueDims[0] = rows;
                String[][] newValues = (String[][]) Array.newInstance(cls, valueDims);
                Class cls2 = Integer.TYPE;
                int[] colorDims = new int[2];
                colorDims[1] = cols;
                colorDims[0] = rows;
                int[][] newColors = (int[][]) Array.newInstance(cls2, colorDims);

                int[] newIds = new int[cols];
                // Each row is allocated again here, even though Array.newInstance already made the
                // rows.
                for (int row = 0; row < rows; row++) {
                    newValues[row] = new String[cols];
                    newColors[row] = new int[cols];
                    for (int col = 0; col < cols; col++) {
                        newValues[row][col] = "";
                    }
                }
                setData(newValues, newColors, newIds);
                setColumnNames(null);
            }
        }

        /**
         * Accepts null and notifies listeners.
         */
        public void setColumnNames(String[] columnNames) {
            if (PatchProxy.proxy(new Object[]{columnNames}, this, changeQuickRedirect, false, 78297, new Class[]{String[].class}, Void.TYPE).isSupported) {
                return;
            }

            this.columnNames = columnNames;
            notifyListeners();
        }

        /**
         * Replaces the ids without notifying listeners.
         */
        public void setColumnIds(int[] ids) {
            this.columnIds = ids;
        }

        public void setScrollPos(int scrollPos) {
            this.scrollPos = scrollPos;
        }

        public void setScrollSize(int scrollSize) {
            this.scrollSize = scrollSize;
        }

        /**
         * Writes one value and its color after checking row and column against values; colors is
         * assumed to have the same shape. A null values array, a row past the end or a column past
         * that row's end throws IllegalArgumentException.
         */
        public void setValueAt(int row, int col, String value, int color) throws IllegalArgumentException {
            if (PatchProxy.proxy(new Object[]{new Integer(row), new Integer(col), value, new Integer(color)}, this, changeQuickRedirect, false, 78294, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            String[][] current = this.values;
            if (current == null) {
                throw new IllegalArgumentException("No values set to the model");
            } else if (current.length <= row) {
                throw new IllegalArgumentException("Specified row (" + row + ") is larger than the number of rows available in values (" + this.values.length + ").");
            } else if (current[row].length > col) {
                current[row][col] = value;
                this.colors[row][col] = color;
            } else {
                throw new IllegalArgumentException("Specified column (" + col + ") is larger than the number of columns available in values (" + this.values[row].length + ").");
            }
        }

        /**
         * Keeps the current column ids.
         */
        public void setValues(String[][] values, int[][] colors) throws IllegalArgumentException {
            if (PatchProxy.proxy(new Object[]{values, colors}, this, changeQuickRedirect, false, 78295, new Class[]{String[][].class, int[][].class}, Void.TYPE).isSupported) {
                return;
            }

            setData(values, colors, this.columnIds);
        }

        /**
         * values is validated before anything is stored, so an invalid array leaves values, colors
         * and ids as they were; colors and ids are not checked.
         */
        public void setData(String[][] values, int[][] colors, int[] ids) throws IllegalArgumentException {
            if (PatchProxy.proxy(new Object[]{values, colors, ids}, this, changeQuickRedirect, false, 78296, new Class[]{String[][].class, int[][].class, int[].class}, Void.TYPE).isSupported) {
                return;
            }
            validateValues(values);

            this.values = values;
            this.colors = colors;
            this.columnIds = ids;
            notifyListeners();
        }

        /**
         * Rebuilds values and colors from a table reply, with one column per model column id and
         * the row count taken from the struct. An id that lacks data or colors leaves null values
         * and zero colors in that column. Values are stored through setValues, then the table head
         * becomes the column names, so listeners are notified twice. Nothing happens for null or
         * non-table structs, or while the ids are unset.
         */
        public void parseStruct(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 78300, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            if (stuffBaseStruct == null || !(stuffBaseStruct instanceof StuffTableStruct) || this.columnIds == null) {
                return;
            }
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;

            int row = stuffTableStruct.getRow();

            int length = this.columnIds.length;
            Class cls = Integer.TYPE;
            int[] colorDims = new int[2];
            colorDims[1] = length;
            colorDims[0] = row;
            int[][] newColors = (int[][]) Array.newInstance(cls, colorDims);
            Class cls2 = String.class;
            int[] valueDims = new int[2];
            valueDims[1] = length;
            valueDims[0] = row;
            String[][] newValues = (String[][]) Array.newInstance(cls2, valueDims);
            String[] tableHead = stuffTableStruct.getTableHead();
            for (int col = 0; col < length; col++) {
                int[] ids = this.columnIds;
                if (col >= ids.length) {
                    break;
                }
                int id = ids[col];
                String[] data = stuffTableStruct.getData(id);
                int[] dataColor = stuffTableStruct.getDataColor(id);
                if (data == null || dataColor == null) {
                } else {
                    for (int rowIndex = 0; rowIndex < row; rowIndex++) {
                        if (id == CJTJList.ID_VALUE) {
                            // Only the ID_VALUE column is parsed as a long and reformatted; a
                            // non-numeric cell there is kept as received.
                            try {
                                newValues[rowIndex][col] = MarketUtil.formatLargeNumber(Long.parseLong(data[rowIndex]), true);
                            } catch (NumberFormatException e) {
                                newValues[rowIndex][col] = data[rowIndex];
                            }
                        } else {
                            newValues[rowIndex][col] = data[rowIndex];
                        }
                        newColors[rowIndex][col] = dataColor[rowIndex];
                    }
                }
            }
            setValues(newValues, newColors);


            setColumnNames(tableHead);
            // When the masked data type of key 34056 equals 8192, its ext data is read as an
            // Integer into scrollSize, or 0 when absent; key 34055 fills scrollPos the same way.
            // Either field stays unchanged when its type does not match.
            if ((stuffTableStruct.getDataType(34056) & 28672) == 8192) {
                Object extData = stuffTableStruct.getExtData(34056);
                this.scrollSize = extData != null ? ((Integer) extData).intValue() : 0;
            }


            if ((stuffTableStruct.getDataType(34055) & 28672) == 8192) {
                Object extData2 = stuffTableStruct.getExtData(34055);
                this.scrollPos = extData2 != null ? ((Integer) extData2).intValue() : 0;
            }
        }
    }


    /**
     * Code-only constructor: no styled attributes are read, so paddings and text size stay 0 and
     * the layer type is left as it is.
     */
    public CJTJList(Context context) {
        super(context);
    }
}
