/*
 * Turns raw touches on the landscape self-stock table's list into row presses, row taps and column
 * actions. handleTouch feeds each event to a GestureDetector. onDown finds and highlights the row
 * under the finger, onSingleTapUp lets that row handle the tap before falling back to the table's
 * item click, and ACTION_UP or ACTION_CANCEL then clears the highlight. Rows report column taps
 * through onItemColumnClick, which either opens a reused detail dialog or starts a lazily built
 * robot query, and then sends a behavior report built from the table header's sort state.
 * pauseRobot, resumeRobot and releaseRobot drive the robot's lifecycle.
 */
package com.evtanix.android.component.hangqing.selfstock;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordabex.VoiceAssistantHalfScreenManager;
import com.tordabex.hxrobot.HXWTRobot;
import com.evtanix.android.component.selfcode.tableHead.CommonKt;
import com.evtanix.android.component.selfcode.tableHead.model.BaseHead;
import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

/**
 * 自选股表格横屏点击事件处理器
 */
public class SelfStockGestureHelper implements GestureDetector.OnGestureListener, SelfStockListViewItem.OnItemColumnClickListener {

    /**
     * Robust hot-patch hook: each method first asks PatchProxy whether a patch replaces it and, if
     * so, returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HangQingSelfcodeTableLandscape table;
    private ColumnDragableListView listView;
    private GestureDetector gestureDetector;
    /**
     * Row highlighted by the current gesture; set in onDown and cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private SelfStockListViewItem pressedItem;
    /**
     * Adapter position of the row hit by the last onDown; onSingleTapUp reuses it for the table's
     * fallback click.
     */
    private int pressedPosition;
    private SelfStockDialog dialog;
    private HXWTRobot robot;
    /**
     * Joins the stock name and the head's chunk with one space to form the robot query text.
     */
    private String pairFormat = "%s %s";
    /**
     * Six dot-separated fields: page object, sort-by name, sort order, column CBAS, action, and
     * the 1-based row number.
     */
    private static final String CBAS_FORMAT = "%s.%s.%s.%s.%s.%d";

    public SelfStockGestureHelper(@NonNull HangQingSelfcodeTableLandscape selfStockTable) {
        table = selfStockTable;
        listView = selfStockTable.getListView();
        // The detector only sees events that handleTouch passes on, so this helper reacts to
        // nothing unless the owner forwards touches.
        gestureDetector = new GestureDetector(selfStockTable.getContext(), this);
    }

    private void dismissPressedItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pressedItem != null) {
            pressedItem.onDismissPress();
            pressedItem = null;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 24252, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Picks the row first so that the highlight and the later tap both act on the row under
        // the finger.
        selectItemAt(e);
        if (pressedItem != null) {
            pressedItem.onShowPress(e);
        }
        return true;
    }

    private void selectItemAt(MotionEvent e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 24254, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // pointToPosition gives an adapter position, and getChildAt needs an index among visible
        // children, so the first visible position is subtracted; for example, position 12 with 10
        // first visible gives child 2. On a miss the position is -1, getChildAt yields null, and
        // pressedItem is left unchanged.
        int point = listView.pointToPosition((int) e.getX(), (int) e.getY());
        View itemView = listView.getChildAt(point - listView.getFirstVisiblePosition());
        if (itemView instanceof SelfStockListViewItem) {
            pressedItem = (SelfStockListViewItem) itemView;
            pressedItem.setPosition(point);
            pressedPosition = point;
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 24253, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The row gets the first chance to consume the tap, for example on a column; only when it
        // returns false does the table receive a normal item click for the stored position.
        if (pressedItem != null && !pressedItem.onClick(e)) {
            table.onItemClick(listView, pressedItem, pressedPosition, listView.getItemIdAtPosition(pressedPosition));
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls are not consumed here.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    private void showDetailDialog(String stockName, String header, String content) {
        if (PatchProxy.proxy(new Object[]{stockName, header, content}, this, changeQuickRedirect, false, 24259, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built once on first use and reused for later detail taps.
        if (dialog == null) {
            dialog = new SelfStockDialog(table.getContext());
        }
        dialog.showStockInfo(stockName, header, content);
    }

    /**
     * 打开问财自然语言处理框
     * @param name 股票简称
     * @param chunk 关键字
     */
    private void startWencaiRobot(String name, String chunk) {
        if (PatchProxy.proxy(new Object[]{name, chunk}, this, changeQuickRedirect, false, 24258, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The robot is built lazily and is rebuilt here after releaseRobot has cleared it.
        if (robot == null) {
            robot = new HXWTRobot();
        }
        if (CommonKt.isDebugMode()) {
            VoiceAssistantHalfScreenManager.getInstance().setDidVisit(true);
        }
        // Example: name "ABC" and chunk "PE" give the query "ABC PE", started with the "selfstock"
        // source tag.
        robot.startWithQuery("selfstock", String.format(pairFormat, name, chunk), 1);
        robot.showDialog(table.getContext());
    }

    /**
     * @param viewItem      自选股表格的一项
     * @param position      行位置
     * @param column        列位置
     * @param valuePosition 值在显示表头中的位置
     * @param showType      点击区域类型
     */
    @Override
    public boolean onItemColumnClick(SelfStockListViewItem viewItem, int position, int column, int valuePosition, int showType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewItem, new Integer(position), new Integer(column), new Integer(valuePosition), new Integer(showType)}, this, changeQuickRedirect, false, 24257, new Class[]{SelfStockListViewItem.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        EQBasicStockInfo stockInfo = viewItem.getStockInfo();
        // Needs a stock with a valid code and name and a valuePosition inside mShowHeaders;
        // otherwise the method returns false and the tap is left to the caller.
        if (stockInfo != null && stockInfo.isStockCodeValiable() && stockInfo.isStockNameValiable() &&
                valuePosition >= 0 && valuePosition < table.mShowHeaders.size()) {
            BaseHead head = table.mShowHeaders.get(valuePosition);
            // For showType 4 with empty text, the else-if below is skipped and the method returns
            // false even when the head is a WencaiHead.
            if (showType == 4) {
                String headerText = viewItem.getValueByPosition(valuePosition);
                if (!TextUtils.isEmpty(headerText)) {
                    // 点击了附加信息区域，展开查看详情
                    showDetailDialog(stockInfo.mStockName, head.getDisplayName(), headerText);
                    // The row is reported 1-based, so row 0 is sent as 1.
                    reportColumnClick(head.getCbas(), "xiangqing", position + 1);
                    return true;
                }
            } else if (head instanceof WencaiHead) {
                startWencaiRobot(stockInfo.mStockName, ((WencaiHead) head).getChunk());
                // showType 1 is reported as "more" and every other type as "ckxq".
                reportColumnClick(head.getCbas(), showType == 1 ? "more" : "ckxq", position + 1);
                return true;
            }
        }
        return false;
    }

    private void reportColumnClick(String columnCbas, String action, int position) {
        if (PatchProxy.proxy(new Object[]{columnCbas, action, new Integer(position)}, this, changeQuickRedirect, false, 24263, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No report is sent while the table or its header is missing.
        if (table != null && table.header != null) {
            int index = table.header.getSortId();
            String sort;
            // A sort id of -1 means no sort column, and the literal "paixu" takes the sort-order
            // slot.
            if (index == -1) {
                sort = "paixu";
            } else {
                sort = table.header.getSortOrderCBAS();
            }
            // Locale.CHINA fixes how the %d row number is formatted.
            HexinCBASUtil.sendBehaviorCbas(String.format(Locale.CHINA, CBAS_FORMAT, table.getPageObj(table.getBanKuaiModel()), table.header.getSortByName(), sort, columnCbas, action, position), false);
        }
    }

    /**
     * 暂停机器人
     */
    public void pauseRobot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only hides the robot's dialog; the instance is kept so resumeRobot can bring it back.
        if (robot != null) {
            robot.dismissDialog();
        }
    }

    /**
     * 使能机器人
     */
    public void resumeRobot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (robot != null) {
            robot.resumeIfActive();
        }
    }

    /**
     * 隐藏机器人并解除引用
     */
    public void releaseRobot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (robot != null) {
            // Clearing the reference makes the next column tap build a fresh robot.
            robot.cleanup();
            robot = null;
        }
    }

    /**
     * 处理touch事件
     *
     * @param ev 触摸事件
     */
    public void handleTouch(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 24256, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView == null) {
            return;
        }
        // The detector runs before the UP/CANCEL handling, so onSingleTapUp still sees pressedItem
        // before dismissPressedItem clears it.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dismissPressedItem();
                break;
            default:
                break;
        }
    }
}
