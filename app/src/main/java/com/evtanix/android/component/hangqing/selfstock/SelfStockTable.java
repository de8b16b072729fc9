/*
 * Drives the watchlist table that adds a horizontally scrolled intraday-preview area to the
 * landscape watchlist table it extends. Column setup runs in this order: initColumnWidth picks the
 * column width and count, then initValue builds the header list, inserts the three preview heads
 * through addDefaultHead and derives the width and type arrays and the request column ids.
 * Incoming table data passes through doBeforeParseStruct, then filterDelistStock, then
 * doAfterReceiveData. When preview mode is on, doAfterReceiveData starts the SelfFenshiClient,
 * whose updates reach setOtherDataForItem through adapter refreshes. The inFenshiMode flag is the
 * state most methods share: scroll callbacks switch it, onBackground saves it to preferences and
 * onFinishInflate restores it.
 */
package com.evtanix.android.component.hangqing.selfstock;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.dragabletable.selfcode.DraggableAttractListView;
import com.evtanix.android.component.dragabletable.selfcode.SelfStockGuideHelper;
import com.evtanix.android.component.dragabletable.selfcode.SelfStockListView;
import com.evtanix.android.component.firstpage.feed.tab.ITabClick;
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl;
import com.evtanix.android.component.hangqing.selfstock.view.SelfStockUtils;
import com.evtanix.android.component.selfcode.manager.SelfCodeCBASHelper;
import com.evtanix.android.component.selfcode.tableHead.CommonKt;
import com.evtanix.android.component.selfcode.tableHead.model.BaseHead;
import com.evtanix.android.component.selfcode.tableHead.model.FenshiHead;
import com.evtanix.android.component.selfcode.tableHead.model.SocketHead;
import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead;
import com.evtanix.android.component.selfcode.tableHead.repo.RepositoryInstanceHolder;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.fenshi.SelfStockFenshiCacheData;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.SelfFenshiClient;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自选股表格，支持分时预览列。
 */
public class SelfStockTable extends HangQingSelfcodeTableLandscape implements ITabClick,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Passed to every PatchProxy.proxy call below. When that call reports isSupported, the method
     * returns at once, with the proxied result if it has one, and none of its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将自选股列表滚动到分时图的时候，将显示在中间的列(Header)
     */
    private static final int[] centerIndexes = {2};

    /**
     * 分时预览、涨幅、现价列插入的位置。
     */
    private static final int defaultHeadInsertIndex = 2;

    /**
     * 可能为隐藏的列数量。（分时预览，涨幅，现价）
     */
    private static final int hiddenHeadCount = 3;

    /**
     * 禁止排序的列。
     */
    private static final int[] disableSortIds = {-11, 199151, 199152, 199153};

    /**
     * 自选股列表
     */
    private SelfStockListView selfStockListView;

    /**
     * 引导提示
     */
    private SelfStockGuideHelper guideHelper;

    /**
     * 分时图客户端
     */
    private SelfFenshiClient fenshiClient;

    /**
     * 当前是分时预览模式
     */
    private boolean inFenshiMode = false;

    /**
     * 本次滚动已上报滑动埋点
     */
    private boolean scrollHintShown = false;

    /**
     * 前台标记
     */
    private volatile boolean isForeground = false;

    /**
     * 现价文字颜色。
     */
    private int grayTextColor = SkinManager.getInstance().getColor(R.color.ifind_gray_999999);

    /**
     * 默认涨幅文字颜色。
     */
    private int darkTextColor = SkinManager.getInstance().getColor(R.color.ifind_gray_323232);

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public SelfStockTable(Context context, AttributeSet attrs) {
        // The two text colors in the fields above are read from SkinManager when the object is
        // built, and initTheme reads them again after a theme change.
        super(context, attrs);
    }

    /**
     * 切换分时图图表模式
     */
    private void switchFenshiMode() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24378, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // needRefresh is set only when the shared sort state really swapped ids, so the header is
        // redrawn only when the sort column changed.
        boolean needRefresh = false;
        // The list view's isInFenshi reports where the scroll ended, and inFenshiMode is the last
        // state this class acted on. Only a mismatch between the two triggers a transition, so
        // repeated idle events in the same position do nothing.
        if (!selfStockListView.isInFenshi()) {
            if (inFenshiMode) {
                // Leaving preview mode brings the overlay back unless color-blindness mode is on,
                // stops intraday requests and moves any sort on column -10 back to column 34818.
                showOverlay = !isColorBlindnessOpen();
                inFenshiMode = false;
                stopFenshiClient();
                needRefresh = replaceSortId(-10, 34818);
                header.setCustomCBASPrifix(null);
                HexinCBASUtil.sendSecondBehaviorCbas(getPageObj(banKuaiModel) + ".fsyl.close", false);
            }
        } else {
            if (!inFenshiMode) {
                // Entering preview mode hides the overlay and marks the second guide as shown. It
                // also moves a sort on column 34818 over to the preview column -10, which holds
                // the same data that doBeforeParseStruct copies in.
                showOverlay = false;
                guideHelper.markSecondGuideShown();
                inFenshiMode = true;
                needRefresh = replaceSortId(34818, -10);
                header.setCustomCBASPrifix("fsyl");
                HexinCBASUtil.sendSecondBehaviorCbas(getPageObj(banKuaiModel) + ".toleft.fsyl", false);
                HexinCBASUtil.sendWebBehaviorCbas("fsyl.show");
            }
        }
        // initDefaultSelect followed by reSetSelectView makes the header show the sort column that
        // replaceSortId just wrote.
        if (needRefresh) {
            header.initDefaultSelect();
            header.reSetSelectView();
        }
    }

    /**
     * 替换排序列的ID。
     *
     * @param oldId 原排序列ID
     * @param newId 新排序列ID
     * @return 是否发生了替换
     */
    private boolean replaceSortId(int oldId, int newId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldId, newId}, this, changeQuickRedirect, false, 24379, new Class[]{int.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the sort state stored under key 4052, which ColumnDragableTable shares. The id is
        // rewritten only when it currently equals oldId. For example, replaceSortId(34818, -10)
        // does nothing when the user is sorting by some other column, and it then returns false.
        SortItemDataState sortState = ColumnDragableTable.getSortStateData(4052);
        if (sortState != null && sortState.getSortId() == oldId) {
            sortState.setSortId(newId);
            return true;
        }
        return false;
    }

    /**
     * 设置列宽
     */
    @Override
    public void initColumnWidth() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24397, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // iOldColumnCount is one less than the configured column count. The layout either fits
        // iColumnCount columns or falls back to one fewer.
        int iOldColumnCount = SelfStockUtils.getColumnCount() - 1;
        int iColumnCount = iOldColumnCount + 1;

        mColumnWidth = getColumnContentWidth();
        mColumnFixWidth = getColumnFixWidth();

        // The usable width is the smaller of the window width and the screen width. In
        // parallel-window mode the raw screen width replaces both.
        int maxWidth = UIFrameworkConfig.getWindowWidth(MiddlewareProxy.getCurrentActivity());
        int screenWidth = UIFrameworkConfig.getScreenWidth(getContext());
        if (maxWidth > 0) {
            screenWidth = Math.min(maxWidth, screenWidth);
        }
        if (ParallelWindowManager.getInstance().isParallelMode()) {
            screenWidth = UIFrameworkConfig.getRawScreenWidth(getContext());
        }

        if (screenWidth > 0) {
            // Worked example with assumed pixel values: fix 200, width 100, iOldColumnCount 4,
            // screen 650. 650 lies between 600 and 700, so the first branch runs. 450 % 4 is 2, so
            // mColumnWidth becomes 450 / 4 + 1 = 113 and mColumnCount becomes 4. The +1 on a
            // remainder rounds up, so the columns fill the whole width.
            if (screenWidth > mColumnFixWidth + mColumnWidth * iOldColumnCount && screenWidth < mColumnFixWidth + mColumnWidth * iColumnCount) {
                if ((screenWidth - mColumnFixWidth) % iOldColumnCount == 0) {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / iOldColumnCount;
                } else {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / iOldColumnCount + 1;
                }
                mColumnCount = iOldColumnCount;
            } else if (screenWidth >= mColumnFixWidth + mColumnWidth * iColumnCount) {
                if ((screenWidth - mColumnFixWidth) % iColumnCount == 0) {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / iColumnCount;
                } else {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / iColumnCount + 1;
                }
                mColumnCount = iColumnCount;
            } else if (screenWidth <= mColumnFixWidth + mColumnWidth * iOldColumnCount) {
                if ((screenWidth - mColumnFixWidth) % iOldColumnCount == 0) {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / iOldColumnCount;
                } else {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / iOldColumnCount + 1;
                }
                mColumnCount = iOldColumnCount;
            } else if (screenWidth < mColumnFixWidth + mColumnWidth * iOldColumnCount) {
                mColumnWidth = mColumnWidth - (mColumnFixWidth + mColumnWidth * iOldColumnCount - screenWidth) / iOldColumnCount;
                mColumnCount = iOldColumnCount;
            }
        }
        // The list is given the new widths before the table data is handed to
        // setColumnDragableTableDataToRdm.
        updateListColumnWidth();
        setColumnDragableTableDataToRdm();
    }

    /**
     * 设置列表的列宽
     */
    private void updateListColumnWidth() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24368, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (selfStockListView != null) {
            // The content width is the per-column width times the visible column count, for
            // example 113 × 4 = 452 in the initColumnWidth example.
            selfStockListView.setContentColumnWidth(mColumnWidth * mColumnCount);
            selfStockListView.setMColumnWidth(mColumnWidth);
        }
    }

    /**
     * 初始化
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24367, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The inflated list is expected to be a SelfStockListView. The cast throws if it is not,
        // and every later use of selfStockListView relies on it.
        selfStockListView = (SelfStockListView) this.listView;
        updateListColumnWidth();
        ((SelfStockListViewHeader) this.header).setShowInCenterIndexes(centerIndexes);
        guideHelper = new SelfStockGuideHelper(selfStockListView);
        // Preview mode starts on when the first guide is still pending or when onBackground last
        // saved it as on. Otherwise the list is scrolled to the watchlist part and the mode starts
        // off.
        boolean isCurrentInFenshi = SPUtils.getBoolean("sp_self_stock", "self_fenshi_is_in_fenshi", false);
        if (guideHelper.isFirstGuidePending() || isCurrentInFenshi) {
            inFenshiMode = true;
        } else {
            selfStockListView.scrollToSelfStock();
            inFenshiMode = false;
        }
        // Registration here is matched by the unregister in onRemove. Until then, changes to the
        // column preference reach onSharedPreferenceChanged.
        getContext().getSharedPreferences("sp_self_stock", 0)
                .registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * 页面前台显示时触发的回调。
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24369, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Moves the sort to column -10 before super.onForeground, so any request made by the base
        // class already uses the preview column.
        if (selfStockListView.isInFenshi()) {
            replaceSortId(34818, -10);
            HexinCBASUtil.sendWebBehaviorCbas("fsyl.show");
        }
        // The base class may set showOverlay again, so preview mode forces it off after the super
        // call.
        super.onForeground();
        if (inFenshiMode) {
            showOverlay = false;
        }
        // guideHelper is created in onFinishInflate, which must therefore have run before the page
        // comes to the foreground.
        guideHelper.showPendingGuides();
        isForeground = true;
        // The tab-click registration lasts only while the page is in the foreground. onBackground
        // removes it.
        TabWidgetControl.getInstance().addTabClick(this);
    }

    /**
     * 下降到后台
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24382, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Stops intraday requests and saves the current mode, so that the next onFinishInflate
        // reopens in the same view.
        super.onBackground();
        stopFenshiClient();
        SPUtils.putBoolean("sp_self_stock", "self_fenshi_is_in_fenshi", inFenshiMode);
        // isForeground is volatile, so other threads that read it see this write.
        isForeground = false;
        TabWidgetControl.getInstance().removeTabClick(this);
    }

    /**
     * 页面移除
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24401, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // Unregisters the listener that onFinishInflate added, so a removed page stops rebuilding
        // columns on preference changes.
        getContext().getSharedPreferences("sp_self_stock", 0)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * 保存页面
     */
    @Override
    public void savePageState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24381, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.savePageState();
        // After the base class saves the page, a sort left on preview column -10 is moved back to
        // column 34818 in the shared sort state.
        replaceSortId(-10, 34818);
    }

    /**
     * 删除请求
     */
    @Override
    public void removeExtRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24386, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The intraday client is cancelled before the base requests are removed, so no preview
        // update arrives for a page whose requests are gone.
        stopFenshiClient();
        super.removeExtRequest();
    }

    /**
     * 停止分时图客户端
     */
    private void stopFenshiClient() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24385, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (fenshiClient != null) {
            fenshiClient.cancelDefaultRequest();
        }
    }

    /**
     * 页面滚动状态改变
     *
     * @param scrollState 滚动状态。
     */
    @Override
    public void onScrollStateChanged(int scrollState) {
        if (PatchProxy.proxy(new Object[]{scrollState}, this, changeQuickRedirect, false, 24376, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mode switching happens only once scrolling settles, not on every scroll frame.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            switchFenshiMode();
            // Clearing the flag lets the next scroll gesture send one direction event again.
            scrollHintShown = false;
        }
        super.onScrollStateChanged(scrollState);
        Log.info("SelfFenshiClient", "onScrollStateChanged" + scrollState);
        // refreshAdapterIfIdle skips refreshes while isInScroll is set. This refresh at idle shows
        // intraday data that arrived during the scroll.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            BaseAdapter adapter = getSimpleListAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 水平滚动。
     * <p>
     * 滚动到分时预览或自选股时上报埋点，并切换编辑菜单。
     *
     * @param scrollx 滚动x距离。
     */
    @Override
    public void onHorizontalScrolled(int scrollx) {
        if (PatchProxy.proxy(new Object[]{scrollx}, this, changeQuickRedirect, false, 24377, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHorizontalScrolled(scrollx);
        // At most one direction event is sent per gesture. Once one is sent, later calls return
        // here and also skip the menu switch below.
        if (scrollHintShown) {
            return;
        }
        // Scrolling into the preview area and scrolling back to the watchlist each send their own
        // event and set the flag. A position matching neither sends nothing.
        if (selfStockListView.isScrollToFenshi()) {
            HexinCBASUtil.sendSecondBehaviorCbas(getPageObj(banKuaiModel) + ".toleft", false);
            scrollHintShown = true;
        } else if (selfStockListView.isScrollToSelfStock()) {
            HexinCBASUtil.sendSecondBehaviorCbas(getPageObj(banKuaiModel) + ".fsyl.toright", false);
            scrollHintShown = true;
        }
        // The header menu follows the scroll position: one edit menu for the extended watchlist
        // part and the plain edit menu otherwise.
        if (selfStockListView.isScrollToSelfStockMore()) {
            header.showMenuEditSelfHeader();
        } else if (selfStockListView.isScrollToSelfStockNotMore()) {
            header.showMenuEdit();
        }
    }

    /**
     * 添加默认的header
     *
     * @param mHeadRequest header集合
     */
    @Override
    public void addDefaultHead(List<BaseHead> mHeadRequest) {
        if (PatchProxy.proxy(new Object[]{mHeadRequest}, this, changeQuickRedirect, false, 24372, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three heads are inserted at index 2. List.add throws IndexOutOfBoundsException if
        // the base class leaves fewer than two heads. Each insert pushes the earlier one right, so
        // -11, -10 and -12 end up at indexes 2, 3 and 4.
        super.addDefaultHead(mHeadRequest);
        FenshiHead fenshiHead = new FenshiHead(-10, "涨幅");
        FenshiHead fenshiPreviewHead = new FenshiHead(-11, "分时预览");
        FenshiHead priceHead = new FenshiHead(-12, "现价");
        // 最终顺序：分时预览、涨幅、现价
        mHeadRequest.add(defaultHeadInsertIndex, priceHead);
        mHeadRequest.add(defaultHeadInsertIndex, fenshiHead);
        mHeadRequest.add(defaultHeadInsertIndex, fenshiPreviewHead);
    }

    /**
     * 构建请求帮助类。
     *
     * @return 请求帮助类的对象。
     */
    @Override
    public ARequestHelper buildRequestHelper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24366, new Class[]{}, ARequestHelper.class);
        if (result.isSupported) {
            return (ARequestHelper) result.result;
        }
        return new SelfStockRequestHelper(this);
    }

    /**
     * header点击时触发。
     *
     * @param sortId    排序ID
     * @param sortOdder 排序方式。
     */
    @Override
    public void dataSetChanged(int sortId, int sortOdder) {
        if (PatchProxy.proxy(new Object[]{sortId, sortOdder}, this, changeQuickRedirect, false, 24392, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new page request goes out before the sort event is logged and before the base class
        // handles the change.
        MiddlewareProxy.sendPageRequest(getFrameId(), getPageId(), getInstanceId());
        if (header != null) {
            // Sort order 0 is reported as "desc". Any other value is reported as "asc".
            boolean isDesc = header.getSortOrder() == 0;
            new NewCBASBuilder()
                    .addParam("itemName", header.getSortByName())
                    .addParam("itemId", header.getSortId())
                    .addParam("type", isDesc ? "desc" : "asc")
                    .send("ziXuan_tableheader_headerSort", Action.CLICK, false);
        }
        super.dataSetChanged(sortId, sortOdder);
    }

    /**
     * 请求数据
     *
     * @param sReuqestText 请求文本。
     */
    @Override
    public void requestData(@NonNull String sReuqestText) {
        if (PatchProxy.proxy(new Object[]{sReuqestText}, this, changeQuickRedirect, false, 24393, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.selfcodeLogger().d("HangQingSelfcodeTableLandscape", "requestData()\t" + sReuqestText);
        // The request text goes into the module buffer before the base class handles it.
        ModuleProxy.bufferRequest(getFrameId(), getPageId(), getInstanceId(), sReuqestText);
        super.requestData(sReuqestText);
    }

    /**
     * 订阅数据
     *
     * @param sReuqestText 订阅请求数据
     */
    @Override
    public void subscribeData(@NonNull String sReuqestText) {
        if (PatchProxy.proxy(new Object[]{sReuqestText}, this, changeQuickRedirect, false, 24394, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.selfcodeLogger().d("HangQingSelfcodeTableLandscape", "subscribeData()\t" + sReuqestText);
        // requestColumnIds is filled by initValue. Until that has run, or if it produced no ids,
        // no real-time subscription is made.
        if (requestColumnIds == null || requestColumnIds.length == 0) {
            HXLog.selfcodeLogger().e("HangQingSelfcodeTableLandscape", "subscribeData()\t" + requestColumnIds);
            return;
        }
        // Subscribes with the column ids computed in initValue. The trailing 1 is passed through
        // as given.
        MiddlewareProxy.requestRealData(getFrameId(), getPageId(), getInstanceId(), sReuqestText, requestColumnIds, 1);
        super.subscribeData(sReuqestText);
    }

    /**
     * 宽表数据到来之前。
     *
     * @param stuffBaseStruct 数据结构。
     * @param noClearWencai   是否不清除问财列。
     */
    @Override
    public void doBeforeParseStruct(StuffBaseStruct stuffBaseStruct, boolean noClearWencai) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct, new Byte(noClearWencai ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24388, new Class[]{StuffBaseStruct.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.doBeforeParseStruct(stuffBaseStruct, noClearWencai);
        // Only StuffTableStruct data is copied. Other structure types pass through unchanged.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) stuffBaseStruct;
            // Preview column -10 gets the data of column 34818, and column -12 gets the data of
            // column 10. setOtherDataForItem later reads the row text and color from these two
            // columns.
            copyColumnData(struct, 34818, -10);
            copyColumnData(struct, 10, -12);
        }
    }

    /**
     * 把一列的数据和颜色复制到另一列。
     *
     * @param struct      结构
     * @param fromKey     源。
     * @param destination 目标。
     */
    private void copyColumnData(@NonNull StuffTableStruct struct, int fromKey, int destination) {
        if (PatchProxy.proxy(new Object[]{struct, fromKey, destination}, this, changeQuickRedirect, false, 24391, new Class[]{StuffTableStruct.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text and colors are copied separately. When the source has no data or no color table,
        // that part is left as it was in the destination.
        String[] rangeFromKey = struct.getData(fromKey);
        if (rangeFromKey != null) {
            struct.putDataTable(destination, rangeFromKey);
        }
        int[] rangeFromKeyColor = struct.getDataColor(fromKey);
        if (rangeFromKeyColor != null) {
            struct.putDataColorTable(destination, rangeFromKeyColor);
        }
    }

    /**
     * 过滤停牌股。
     *
     * @param tableModel 表格的模型对象。
     * @return 处理后的表格对象。
     */
    @Override
    public AndroidColumnDragableTableModel filterDelistStock(AndroidColumnDragableTableModel tableModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tableModel}, this, changeQuickRedirect, false, 24389, new Class[]{AndroidColumnDragableTableModel.class}, AndroidColumnDragableTableModel.class);
        if (result.isSupported) {
            return (AndroidColumnDragableTableModel) result.result;
        }
        // Each index stays -1 when its column id is missing. If an id appears more than once, the
        // last position wins.
        int[] columnIds = tableModel.columnIds;
        int markIndex = -1, fenshiZhangfuIndex = -1, zhangfuIndex = -1, priceIndex = -1;
        for (int index = 0; index < columnIds.length; index++) {
            int id = columnIds[index];
            switch (id) {
                case 34393:
                    markIndex = index;
                    break;
                case -10:
                    fenshiZhangfuIndex = index;
                    break;
                case 34818:
                    zhangfuIndex = index;
                    break;
                case 10:
                    priceIndex = index;
                    break;
            }
        }

        // The cell array is changed in place and then set back on the model, which is returned.
        String[][] cellValues = markSuspendedStocks(tableModel, markIndex, fenshiZhangfuIndex, zhangfuIndex, priceIndex);
        tableModel.setCellValues(cellValues);
        return tableModel;
    }

    /**
     * 将停牌股的涨幅（无涨幅列时为现价）和分时涨幅显示为停牌。
     *
     * @param tableModel         表格对象模型。
     * @param markIndex          停牌标记位置
     * @param fenshiZhangfuIndex 分时涨幅位置
     * @param zhangfuIndex       涨幅位置。
     * @param priceIndex         现价的位置。
     * @return 处理后的单元格数据。
     */
    private String[][] markSuspendedStocks(AndroidColumnDragableTableModel tableModel, int markIndex, int fenshiZhangfuIndex, int zhangfuIndex, int priceIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tableModel, markIndex, fenshiZhangfuIndex, zhangfuIndex, priceIndex}, this, changeQuickRedirect, false, 24390, new Class[]{AndroidColumnDragableTableModel.class, int.class, int.class, int.class, int.class}, String[][].class);
        if (result.isSupported) {
            return (String[][]) result.result;
        }

        String[][] cellValues = tableModel.getCellValues();
        // Column 34818 is marked when present, and column 10 otherwise. With 34818 at index 3 and
        // 10 at index 5, index 3 is used.
        int zhangfuPriceValue = zhangfuIndex >= 0 ? zhangfuIndex : priceIndex;

        // Nothing is marked without a flag column, or when neither target column exists.
        if (markIndex < 0 || zhangfuPriceValue < 0 && fenshiZhangfuIndex < 0) {
            return cellValues;
        }

        try {
            for (int count = 0; count < cellValues.length; count++) {
                String[] rowString = cellValues[count];
                // Rows shorter than the flag index are skipped, and each target index is
                // bounds-checked separately, so ragged rows are handled.
                if (markIndex < rowString.length) {
                    String tag = rowString[markIndex];
                    // A row is marked only when its flag text passes the numeric check and the
                    // suspension check.
                    if (HexinUtils.isValidNumericFlag(tag) && com.evtanix.ifind.tool.util.HexinUtils.isHangqingSuspended(tag)) {
                        if (zhangfuPriceValue < rowString.length && zhangfuPriceValue >= 0) {
                            cellValues[count][zhangfuPriceValue] = "停牌";
                        }
                        if (fenshiZhangfuIndex < rowString.length && fenshiZhangfuIndex >= 0) {
                            cellValues[count][fenshiZhangfuIndex] = "停牌";
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop. Rows processed before it keep their "停牌" text in the
            // returned array.
            Log.debug("HangQingSelfcodeTableLandscape", "error when filterDelistStock");
        }
        return cellValues;
    }

    /**
     * 设置完数据
     *
     * @param stuffBaseStruct 数据结构
     */
    @Override
    public void doAfterReceiveData(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 24375, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        super.doAfterReceiveData(stuffBaseStruct);
        // The client is created lazily, only in preview mode and only once a table model exists.
        // Its change callback refreshes the list unless the list is scrolling.
        if (inFenshiMode && model != null) {
            if (fenshiClient == null) {
                fenshiClient = new SelfFenshiClient();
                fenshiClient.setOnFenshiChangeListener(this::refreshAdapterIfIdle);
            }
            // Requests are made only in the foreground. They pass the model's stock codes and
            // market ids and whether this data was real-time data.
            if (isForeground) {
                fenshiClient.requestFenshiData(stuffBaseStruct.isRealData(), model.stockCodes, model.marketIds2);
            }
        }
    }

    /**
     * 初始化列头的值。
     */
    @Override
    public void initValue() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24371, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // The repository's readiness decides both the restore step and where the header list comes
        // from.
        RepositoryInstanceHolder repository = RepositoryInstanceHolder.INSTANCE;
        boolean managerReady = repository.isManagerReady();
        doXResotre(managerReady);

        // Heads with these ids stay in mShowHeaders but get no slot in the width and type arrays.
        // Their positions are collected in filterIndexes2. -12, the price head from
        // addDefaultHead, is one of them.
        filterIndexes = new ArrayList<>();
        filterIndexes.add(4);
        filterIndexes.add(5);
        filterIndexes.add(34393);
        filterIndexes.add(36103);
        filterIndexes.add(282);
        filterIndexes.add(35036);
        filterIndexes.add(35037);
        filterIndexes.add(-12);
        filterIndexes.add(36153);

        // With a ready repository, the supported heads are used, or the user defaults when that
        // list is empty. Before the repository is ready, the user defaults are used.
        mShowHeaders.clear();
        if (managerReady) {
            List<BaseHead> temp = repository.getMobileSupportHeads();
            if (temp.size() == 0) {
                temp.addAll(repository.getUserDefaultHeads());
            }
            mShowHeaders.addAll(temp);
        } else {
            mShowHeaders.addAll(repository.getUserDefaultHeads());
        }
        // 添加分时预览相关的默认列头
        addDefaultHead(mShowHeaders);
        // The slot count assumes each filtered id occurs once. For example, 15 heads minus 9
        // filter ids gives 6 slots.
        int length = mShowHeaders.size();
        int temlength = length - filterIndexes.size();
        columnWidths = new int[temlength];
        dataTypes = new int[temlength];
        specialDataTypes = new int[temlength];
        headerValues = new String[temlength];
        filterIndexes2.clear();

        int toSub = 0;
        for (int i = 0; i < length; i++) {
            BaseHead temp = mShowHeaders.get(i);
            int id = temp.getId();
            // toSub counts skipped heads, so a kept head at i lands in slot i - toSub. With heads
            // filtered at positions 0 and 2, the head at 3 goes to slot 1.
            if (filterIndexes.contains(id)) {
                filterIndexes2.add(i);
                toSub++;
            } else if (id != 55) {
                // Heads with id 55 are skipped like filtered ones. Their positions are not added
                // to filterIndexes2.
                String headValue = null;
                int index = i - toSub;
                // If more heads are kept than there are slots, an error report is sent and the
                // loop stops, leaving the remaining slots at zero or null.
                if (index >= temlength) {
                    sendErrorInfo(i, toSub);
                    break;
                }
                createSpecialType(id, index);
                if (temp instanceof WencaiHead) {
                    WencaiHead head = (WencaiHead) temp;
                    String timestamp = head.getTimeStamp();
                    headerValues[index] = timestamp;
                    headValue = timestamp;
                    dataTypes[index] = getDataShowType(head.getOption());
                    specialDataTypes[index] = getDataShowType(head.getOption());
                }
                // Preview heads take their data type and chart type from the head and compute
                // their width from the current mColumnWidth and mColumnCount. initColumnWidth must
                // therefore have run first. Other heads are sized from their display text and any
                // timestamp.
                if (temp instanceof FenshiHead) {
                    FenshiHead fenshi = (FenshiHead) temp;
                    specialDataTypes[index] = fenshi.getChartType();
                    dataTypes[index] = fenshi.getChartType();
                    columnWidths[index] = fenshi.computeWidth(mColumnWidth, mColumnCount);
                } else {
                    String headerText = temp.getDisplayName();
                    int width = getHeaderWidth(headerText, headValue);
                    columnWidths[index] = width;
                }
            } else {
                toSub++;
            }

        }

        // A DraggableAttractListView also gets the per-slot widths.
        if (listView instanceof DraggableAttractListView) {
            ((DraggableAttractListView) listView).initColumnData(columnWidths);
        }

        // Positions are sorted into ascending order before the request helper is refreshed.
        Collections.sort(filterIndexes2);
        requestHelper.setColumnWidths(columnWidths);
        requestHelper.needsRefresh();
        // The ids returned here are the ones that subscribeData checks and sends.
        requestColumnIds = requestHelper.computeColumnWidths();
        // 刷新列头的时候，需要禁止排序的列。
        setDisableSortIds(disableSortIds);
    }

    /**
     * 分时数据更新后，非滚动状态时刷新列表。
     */
    private void refreshAdapterIfIdle(boolean isDone) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24402, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // While the list is scrolling, the refresh is skipped. onScrollStateChanged refreshes once
        // scrolling is idle.
        if (isInScroll) {
            return;
        }
        BaseAdapter adapter = getSimpleListAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 分享截图的cbas关键字。
     *
     * @return cbas 关键字
     */
    @Override
    public String getScreenShotCbas() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24395, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // In preview mode the screenshot key is ".fsyl" in place of the base key.
        if (inFenshiMode) {
            return ".fsyl";
        }
        return super.getScreenShotCbas();
    }

    /**
     * 发送点击个股的埋点。
     *
     * @param frameId        跳转页面ID
     * @param basicStockInfo 股票信息
     * @param position       位置
     */
    @Override
    public void sendCbasInfo(int frameId, EQBasicStockInfo basicStockInfo, int position) {
        if (PatchProxy.proxy(new Object[]{frameId, basicStockInfo, position}, this, changeQuickRedirect, false, 24387, new Class[]{int.class, EQBasicStockInfo.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A frame id of -1 sends no event.
        if (frameId == -1) {
            return;
        }
        // Nothing is sent when the page object name is empty.
        String pageObj = getPageObj(banKuaiModel);
        if (!TextUtils.isEmpty(pageObj)) {
            StringBuilder builder = new StringBuilder(pageObj);
            // The list view's current position decides the ".fsyl" segment, not inFenshiMode.
            if (selfStockListView.isInFenshi()) {
                builder.append(".");
                builder.append("fsyl");
            }
            // Worked example: page object P, preview shown, sort name "moren", position 0 gives
            // "P.fsyl.moren.paixu.1". With sort name "x" and order 0 it gives "P.fsyl.x.desc.1".
            builder.append(".").append(header.getSortByName()).append(".")
                    .append("moren".equals(header.getSortByName()) ? "paixu"
                            : header.getSortOrder() == 0 ? "desc" : "asc")
                    .append(".").append(position + 1);
            // For a dynamic block, "wj_" plus its query is set as the extra target id before the
            // event is sent.
            if (banKuaiModel.isDynamic()) {
                HexinCBASUtil.setExtraTargId("wj_" + banKuaiModel.getQuery());
            }
            HexinCBASUtil.sendGotoFrameCbas(builder.toString(), frameId, null, false, basicStockInfo.mStockCode);
        }
    }

    /**
     * 发送列表项点击的埋点。
     *
     * @param pos       位置
     * @param gotoModel 跳转页面信息
     */
    @Override
    public void sendClickCbas(int pos, CbasJumpPageModel gotoModel) {
        if (PatchProxy.proxy(new Object[]{pos, gotoModel}, this, changeQuickRedirect, false, 24380, new Class[]{int.class, CbasJumpPageModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // By default the behavior is the tab-order key plus the 1-based position, for example
        // "K.3" for pos 2.
        CbasModel cbasModel = new CbasModel(1,
                SelfCodeCBASHelper.getInstance().getTabOrderKey() + "." + (pos + 1),
                gotoModel, null);

        // In preview mode with order "moren", the behavior becomes tab + ".fsyl.moren.paixu." +
        // position. For example, tab T and pos 0 give "T.fsyl.moren.paixu.1".
        if (inFenshiMode && SelfCodeCBASHelper.getInstance().getOrder().equals("moren")) {
            cbasModel.behavior = SelfCodeCBASHelper.getInstance().getTab() + ".fsyl" + ".moren.paixu" + "." + (pos + 1);
        }

        MiddlewareProxy.sendCbasModel(cbasModel);
    }

    /**
     * 设置分时预览列的曲线和行情数据。
     *
     * @param dragableItem      列表项
     * @param pos               位置
     * @param isHQDataAvailable 行情数据是否可用
     * @param info              股票信息
     */
    @Override
    public void setOtherDataForItem(@NonNull SelfStockListViewItem dragableItem, int pos, boolean isHQDataAvailable, EQBasicStockInfo info) {
        if (PatchProxy.proxy(new Object[]{dragableItem, pos, new Byte(isHQDataAvailable ? (byte) 1 : (byte) 0), info}, this, changeQuickRedirect, false, 24383, new Class[]{SelfStockListViewItem.class, Integer.TYPE, Boolean.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        SelfStockFenshiCacheData data = null;
        int curColor = darkTextColor;
        String zhangfuText;
        String priceText;
        boolean suspension = false;
        int shadowColor = -1;
        // Price and change text come from columns -12 and -10, which doBeforeParseStruct filled.
        // The color of column -10 is mapped through the theme.
        if (isHQDataAvailable) {
            priceText = getValueById(pos, -12);
            zhangfuText = getValueById(pos, -10);
            curColor = getColorById(pos, -10);
            curColor = HxThemeManager.getColorForRawColor(getContext(), curColor);
            // Curve data is used only when the client has cached data for this stock's code and
            // market. Otherwise the item gets null curve data.
            if (fenshiClient != null) {
                data = fenshiClient.getStockData(info.mStockCode, info.mMarket);
            }
            // Suspension is read from column 34393 only when curve data exists, and the stock info
            // is attached to that cached data.
            if (data != null) {
                String flagText = getValueById(pos, 34393);
                suspension = com.evtanix.ifind.tool.util.HexinUtils.isHangqingSuspended(flagText);
                data.stockInfo = info;
            }
        } else {
            priceText = "--";
            zhangfuText = "--";
        }
        dragableItem.updateFenshiPreviewCurveData(data, suspension);
        // curColor stays darkTextColor when no quote data is available or when the mapped color
        // equals it. In the night theme only those rows get a shadow color. All others pass -1.
        if (curColor == darkTextColor && ThemeManager.isNightTheme()) {
            shadowColor = ContextCompat.getColor(getContext(), com.fennevex.R.color.gray_323232);
        }
        dragableItem.updateFenshiPreviewHqData(priceText, grayTextColor, zhangfuText, curColor, shadowColor);
    }

    /**
     * 获取Expected ScrollX
     *
     * @param dragableItem item
     * @return ScrollX
     */
    @Override
    public int getExpectedScrollX(DragableListViewItem dragableItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dragableItem}, this, changeQuickRedirect, false, 24374, new Class[]{DragableListViewItem.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Every row gets the list-wide scroll offset, so all rows show the same horizontal
        // position.
        return getListMoveItemScrollX();
    }

    /**
     * 获取列宽。
     *
     * @return 列宽。
     */
    @Override
    public int getColumnContentWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24399, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int width = 0;
        // A column count of 4 selects the 77dp content width, and any other count selects 88dp.
        if (SelfStockUtils.getColumnCount() == 4) {
            width = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_77);
        } else {
            width = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_88);
        }
        return width;
    }

    /**
     * 获取固定列宽度
     *
     * @return 宽度
     */
    @Override
    public int getColumnFixWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24398, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int width = 0;
        // A column count of 4 selects the 144dp fixed width, and any other count selects 199dp.
        if (SelfStockUtils.getColumnCount() == 4) {
            width = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_144);
        } else {
            width = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_199);
        }
        return width;
    }

    /**
     * 有主题变化。
     */
    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24370, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The two cached colors are read again, so rows drawn after a theme change use the new
        // skin.
        super.initTheme();
        this.grayTextColor = SkinManager.getInstance().getColor(R.color.ifind_gray_999999);
        this.darkTextColor = SkinManager.getInstance().getColor(R.color.ifind_gray_323232);
    }

    /**
     * 获取自选股列表。
     *
     * @return 自选股列表。
     */
    public SelfStockListView getSelfStockListView() {
        return selfStockListView;
    }

    /**
     * 判断列是否为推送列。未找到该列时返回true。
     *
     * @param mSortId 列Header的ID。
     * @return 是否为推送列。
     */
    @Override
    public boolean isSocketHead(int mSortId) {
        // Only the first head with a matching id decides the result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mSortId}, this, changeQuickRedirect, false, 24384, new Class[]{int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An id that is not among the shown heads counts as a socket head.
        boolean isSocketHead = true;
        outer:
        for (BaseHead head : mShowHeaders) {
            if (head.getId() == mSortId) {
                if (head instanceof SocketHead) {
                    isSocketHead = true;
                } else {
                    // Heads that are neither SocketHead nor FenshiHead give false.
                    isSocketHead = head instanceof FenshiHead;
                }
                break outer;
            }
        }
        return isSocketHead;
    }

    /**
     * Shared 改变
     *
     * @param sharedPreferences shared
     * @param key               存储
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (PatchProxy.proxy(new Object[]{sharedPreferences, key}, this, changeQuickRedirect, false, 24400, new Class[]{SharedPreferences.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the column-count preference rebuilds the table. Other keys in this preference file
        // are ignored.
        if ("sp_key_self_stock_cols".equals(key)) {
            // Width comes before initValue, because initValue sizes the preview columns from
            // mColumnWidth and mColumnCount.
            initColumnWidth();
            initValue();
            setValuesForHeader();
            updateListColumnWidth();
            BaseAdapter adapter = getSimpleListAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Outside the preview area, the rows are moved past the content width and then snapped
            // back to the watchlist position without animation.
            if (!selfStockListView.isInFenshi()) {
                selfStockListView.setItemScrollX(selfStockListView.getContentColumnWidth());
                selfStockListView.smoothScrollToSelfStockNoDuration();
            }
        }
    }

    /**
     * On a tab click, the list is brought back to the top.
     */
    @Override
    public void onTabClick(int old, int newIndex) {
        if (PatchProxy.proxy(new Object[]{old, newIndex}, this, changeQuickRedirect, false, 24396, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            // When the list is past row 16, it first jumps to row 16, so the smooth scroll to row
            // 0 covers at most 16 rows.
            if (listView.getFirstVisiblePosition() > 16) {
                listView.setSelection(16);
            }
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * 判断header是否相同。
     * <p>
     * 比较时跳过分时预览相关的列。
     *
     * @param newHeaders 比较的目标列表。
     */
    @Override
    public boolean isHeadsChange(@NonNull List<BaseHead> newHeaders) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newHeaders}, this, changeQuickRedirect, false, 24373, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The expected new header count is the shown count minus 4. When preview is disabled, the
        // 3 hidden heads are also subtracted. Example: 12 shown heads give 8 with preview enabled
        // and 5 without.
        int showHeaderLeng = mShowHeaders.size() - 4;
        final int showHeaderLength = CommonKt.isFenshiPreviewEnabled() ? showHeaderLeng : showHeaderLeng - hiddenHeadCount;
        boolean sizeChange = newHeaders.size() != showHeaderLength;
        if (!sizeChange) {
            int length = newHeaders.size();
            int temp = 0;
            int showheaderlength = mShowHeaders.size();

            // Only when the sizes match are the ids compared pairwise. temp walks mShowHeaders and
            // i walks newHeaders.
            for (int i = 0; i < length && temp < showheaderlength; temp++, i++) {
                BaseHead newHead = newHeaders.get(i);
                BaseHead showHead = mShowHeaders.get(temp);

                // Preview heads in mShowHeaders are stepped over, so newHeaders, which lacks them,
                // is compared against the remaining heads only.
                for (; showHead instanceof FenshiHead && temp < showheaderlength; ) {
                    temp++;
                    showHead = mShowHeaders.get(temp);
                }

                // The first id mismatch marks the heads as changed and stops the comparison.
                if (newHead.getId() != showHead.getId()) {
                    sizeChange = true;
                    break;
                }
            }
        }
        return sizeChange;
    }
}
