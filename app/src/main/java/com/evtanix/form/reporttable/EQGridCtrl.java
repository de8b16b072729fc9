/*
 * Shows a table whose header row and leading columns stay fixed while the remaining columns scroll
 * sideways. EQGridHeader trees for the fixed and scrollable parts lay out the header row and
 * collect their qualifying leaves into contentHeaders, and a leaf's index there is the column
 * number used everywhere else. EQGridAdapter builds one EQGridItemView per row with a fixed strip
 * and a scrollable strip of cells, reads text and types from an EQGridCtrlDataSource by row and
 * column, and keeps each rebound row's scrollable strip at the list's shared horizontal offset.
 * Cell touch listeners record the touched cell in memoCell or pressedCell, and touchMethod, fed by
 * the list's touch listener, turns a tap into a long-text popup, a value bubble or a row
 * selection. Setup order matters: both header trees before initSubView, and initSubView before
 * notifyDataSetChanged, whose first call creates the adapter that the popups read from.
 */
package com.evtanix.form.reporttable;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.view.ComputeTextView;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.util.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/*
* 表格控件：固定表头和固定列，其余列可横向滚动
* */
public class EQGridCtrl extends LinearLayout implements EQCustomListViewListener, AdapterView.OnItemClickListener {
    /**
     * When this static hook is set, a method's opening block passes its arguments to
     * PatchProxy.proxy and, if the result reports the call as supported, returns that result (or
     * just returns, for void methods) without running the body below; when it is null the body
     * always runs. The same pattern repeats in the inner classes and anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Colour constants in ARGB form; of these, textColorClick is the one this class reads, as the
     * background of the selected row and its fixed strip in getView.
     */
    public static final int BACKGROUNDDeepBlack = 0xff272625;

    public static final int textColorVariationalContent = 0xff666666;
    public static final int textColorNormal = 0xffaeaeae;
    public static final int textColorClick = 0xffff0033;

    public static final int SELECT = 0;
    public static String TAG = "EQGridCtrl";
    public EQGirdListViewBase listView;
    /**
     * Long-text popup for memo cells, built by displayPopupWindow and set back to null when
     * dismissed while showing.
     */
    private PopupWindow popupWindow;
    /**
     * Memo cell under the finger, set by the memo cell touch listener in getView; on ACTION_UP
     * touchMethod opens the long-text popup for it, and it takes priority over pressedCell.
     */
    private View memoCell;
    /**
     * Value bubble that displayOtherWindow shows for ordinary cells outside column 0.
     */
    private PopupWindow otherWindow;
    /**
     * Ordinary cell under the finger, set by the cell touch listeners in getView; on ACTION_UP a
     * column-0 cell selects its row and any other column opens the bubble, whose dismiss listener
     * clears the cell's selected mark.
     */
    private EQGridTextView pressedCell;

    /**
     * Row highlight state read by getView: the row at selectedRow is highlighted only when
     * rowSelected is true, and lastSelectedRow lets selectCurrentRow repaint the previously
     * selected row back to normal.
     */
    private boolean rowSelected = false;
    private boolean loadEnabled = true;
    /**
     * Gesture state for touchMethod: the down point and whether the finger has moved past
     * touchSlop since ACTION_DOWN; reset to false and zero on ACTION_UP and ACTION_CANCEL.
     */
    private boolean isMoved = false;
    private int downX = 0;
    private int downY = 0;
    /**
     * Fallback slop in pixels; both constructors replace it with the scaled touch slop from
     * ViewConfiguration.
     */
    private int touchSlop = 20;
    private int lastSelectedRow = 0;
    private int selectedRow = 0;
    /**
     * Created during construction, so it posts to the looper of the thread that builds the
     * control; notifyHeight uses it for its delayed retry.
     */
    private Handler handler = new Handler();


    /**
     * Cell text size in dip, applied by getView to every data cell.
     */
    private int textSize = 11;

    private Context context;
    int pendingWidth;
    int pendingHeight;
    /**
     * mHeight comes from the three-argument constructor or SetHeight; only the portrait branches
     * of initHeaderViews read it, subtracting the header and bars from it to size the list.
     */
    public int mWidth;
    public int mHeight;
    /**
     * Header row heights in pixels: HeaderHeight for each upper level of a grouped header and
     * HeaderHeightLast for the leaf level, so a header tree of depth d is (d - 1) * HeaderHeight +
     * HeaderHeightLast tall.
     */
    public int HeaderHeight;
    public int HeaderHeightLast;

    /**
     * Header trees for the fixed columns and for the horizontally scrollable columns; both must be
     * set before initSubView.
     */
    private EQGridHeader fixHeader;
    private EQGridHeader otherHeader;
    /**
     * Header row found in the layout; its fixLinearLayout receives the fixed header cells and its
     * otherLinearLayout the scrollable ones.
     */
    private EQGridItemView headerView;
    private EQGridCtrlDataSource gridDataSource;
    private EQGridAdapter adapter;
    /**
     * Visible leaf headers with positive width in layout order, fixed ones first; a cell's column
     * number is its index here, which is how the adapter finds each column's width and alignment.
     */
    private ArrayList<EQGridHeader> contentHeaders;

    /**
     * Number of leading entries of contentHeaders that belong to the fixed part.
     */
    private int fixColumnCount;
    /**
     * Width of the scrollable header tree, passed to the adapter as each row's scrollable width.
     */
    private int totalWidth;
    /**
     * Data source captured by the adapter constructor; both popups read cell text from it, so they
     * work only once the adapter exists.
     */
    private EQGridCtrlDataSource adapterDataSource;

    /**
     * Memo cell icons used as the top compound drawable; only the AttributeSet constructor loads
     * them, and setDrawableBounds gives them their bounds.
     */
    private Drawable unselectedBackground;
    private Drawable selectedBackground;
    /**
     * Wrapper around the list whose layout height initHeaderViews and updateListHeight compute.
     */
    private LinearLayout listContainer;

    /**
     * Measured height of headerView, refreshed by notifyHeight and updateListHeight; stays 0 until
     * the header has been measured.
     */
    private int headerMeasuredHeight = 0;

    /**
     * Copies the string character by character into a new buffer, so a non-empty input comes back
     * with the same characters; null or empty input gives an empty string, which turns the null
     * that getTreatedString returns for empty text into "" before it reaches setText.
     */
    public static String getMoreTreatedString(String string) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect2, true, 51226, new Class[]{String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            stringBuffer.append(string.charAt(i) + "");
        }
        return stringBuffer.toString();
    }

    /**
     * Chooses the screen y for the value bubble: below the cell by default, above it when it would
     * not fit. yPoint is the cell's top on screen, and the report_table_new_triangle_size gap
     * separates bubble and cell. The usable bottom is the screen height in landscape and the
     * screen height minus the bottom bar in portrait. Example: cell 40 px tall at y 1000, gap 10,
     * bubble 200, bottom 1820: 1050 + 200 < 1820, so 1050; with y 1700, 1950 >= 1820, so 1700 -
     * 200 - 10 = 1490.
     */
    private int computePopupTop(View view, int popUpWindowHeight, int yPoint) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(popUpWindowHeight), new Integer(yPoint)}, this, changeQuickRedirect2, false, 51218, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        // A cell at or above the screen's top edge gives 0, which displayOtherWindow treats as no
        // room; the above-the-cell result can also be 0 or less when a tall bubble meets a cell
        // near the top.
        if (yPoint <= 0) {
            return 0;
        }
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.report_table_new_triangle_size);
        int height = view.getHeight() + yPoint + dimensionPixelSize;
        // Screen size is taken from the current activity when ModuleProxy has one, otherwise from
        // this view's context.
        Context currentContext = ModuleProxy.getCurrentActivity();
        if (currentContext == null) {
            currentContext = getContext();
        }
        // Show above the cell when the popup would run past the bottom of the screen
        return height + popUpWindowHeight >= (ModuleProxy.isActivityLandscape() ? DpToPXUtil.getScreenHeight(currentContext) : DpToPXUtil.getScreenHeight(currentContext) - getResources().getDimensionPixelSize(R.dimen.report_table_bottom_height)) ? (yPoint - popUpWindowHeight) - dimensionPixelSize : height;
    }

    /**
     * Returns the y that puts the long-text popup's bottom on the usable bottom edge wherever the
     * cell is: screen height, minus the bottom bar in portrait, minus the popup height. Example:
     * screen 1920, bar 100, popup 300 gives 1520. A cell whose top is at or above y 0 gives 0, and
     * a popup taller than the usable height gives a negative value; displayPopupWindow shows
     * nothing in either case.
     */
    private int computePopupY(View view, int popUpWindowHeight) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(popUpWindowHeight)}, this, changeQuickRedirect2, false, 51219, new Class[]{View.class, Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (location[1] <= 0) {
            return 0;
        }
        Context currentContext = ModuleProxy.getCurrentActivity();
        if (currentContext == null) {
            currentContext = getContext();
        }
        return (ModuleProxy.isActivityLandscape() ? DpToPXUtil.getScreenHeight(currentContext) : DpToPXUtil.getScreenHeight(currentContext) - getResources().getDimensionPixelSize(R.dimen.report_table_bottom_height)) - popUpWindowHeight;
    }

    /**
     * Flattens a view tree depth first: each child is added and then all of its descendants,
     * before the next sibling. The root itself is not included, a view that is not a ViewGroup
     * yields an empty list, and recursion goes as deep as the tree.
     */
    private List<View> collectChildViews(View view) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect2, false, 51224, new Class[]{View.class}, List.class);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        ArrayList<View> arrayList = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                arrayList.add(childAt);
                arrayList.addAll(collectChildViews(childAt));
            }
        }
        return arrayList;
    }

    /**
     * Adds the measured widths of the direct children only, skipping null children; a null group
     * gives 0. scrollView uses it as the content width of a row's scrollable strip, so the result
     * is meaningful only after that row has been measured.
     */
    private int sumChildWidths(ViewGroup viewGroup) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect2, false, 51230, new Class[]{ViewGroup.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            int sum = 0;
            for (int index = 0; index < childCount; index++) {
                View childAt = viewGroup.getChildAt(index);
                if (childAt != null) {
                    sum += childAt.getMeasuredWidth();
                }
            }
            return sum;
        }
        return 0;
    }

    /**
     * Builds the header row, wires up the list and sizes the list container. Preconditions:
     * fixHeader and otherHeader set, the layout children gridctrl_header, gridctrl_list and
     * listcontainer present, ModuleProxy returning a current activity, and both memo icons loaded,
     * because setDrawableBounds runs last.
     */
    private void initHeaderViews(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect2, false, 51203, new Class[]{Context.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        this.headerView = (EQGridItemView) findViewById(R.id.gridctrl_header);
        // Header height comes from the deeper of the two trees; with depth 2, HeaderHeight 30 and
        // HeaderHeightLast 40 it is 30 + 40 = 70 px, which the portrait list height subtracts
        // below.
        int depth = Math.max(this.fixHeader.getDepth(), this.otherHeader.getDepth());
        int headerHeight = ((depth - 1) * this.HeaderHeight) + this.HeaderHeightLast;
        context.getResources().getDimensionPixelSize(R.dimen.pull_fresh_height);
        this.headerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.report_table_header_deepblack));
        // The fixed tree is laid out first so its leaves take the first entries of contentHeaders,
        // and counting them before the scrollable tree adds its leaves gives fixColumnCount;
        // reversing these calls would break the column split in the adapter.
        this.contentHeaders = new ArrayList<>();
        this.fixHeader.layoutInto(this.headerView.fixLinearLayout, context, this.contentHeaders, this.gridDataSource);
        this.fixColumnCount = this.contentHeaders.size();
        this.otherHeader.layoutInto(this.headerView.otherLinearLayout, context, this.contentHeaders, this.gridDataSource);
        // Only the scrollable tree's width is kept, as the width of each row's scrollable strip.
        this.totalWidth = this.otherHeader.getTotalWidth2();
        EQGirdListViewBase eQGirdListViewBase = (EQGirdListViewBase) findViewById(R.id.gridctrl_list);
        this.listView = eQGirdListViewBase;
        eQGirdListViewBase.setDividerHeight(0);
        // This control becomes the list's load-more listener, so onLoadMore forwards the list's
        // requests to the data source.
        this.listView.setEQCustomListViewListener(this);
        this.listView.setListHeader(this.headerView);
        this.listView.setEnableLockPullSign(true);
        // The listener returns false so the list still gets every event and scrolls and clicks as
        // usual; touchMethod only watches the gesture to decide on ACTION_UP whether it was a tap.
        this.listView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (changeQuickRedirect3 != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect3, false, 51234, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                }
                EQGridCtrl.this.touchMethod(view, motionEvent);
                return false;
            }
        });
        this.listContainer = (LinearLayout) findViewById(R.id.listcontainer);
        Activity currentActivity = ModuleProxy.getCurrentActivity();
        Resources resources = currentActivity.getResources();
        int listHeight = 0;
        // The landscape branch takes the screen height minus a 44dp bar and
        // 42dp, and it ignores mHeight and the header height.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listHeight = (ScreenUtils.getScreenHeight(getContext()) - getResources().getDimensionPixelOffset(R.dimen.DP_44)) - ((int) (DisplayUtils.getDensity(getContext()) * 42.0f));
        } else {
            // A display cutout counts only on API 28 and above, and the notch check counts only
            // together with the vendor check.
            boolean hasNotchScreen = (CompatibilityMethod.hasDisplayCutout(currentActivity) && Build.VERSION.SDK_INT >= 28) || (CompatibilityMethod.hasNotch(currentActivity) && CompatibilityMethod.isXiaomi());
            Log.i(TAG, "init: hasNotchScreen = " + hasNotchScreen);
            // Portrait heights all start from mHeight minus the header height, 42 dp and the
            // bottom bar: without a notch the status bar is also subtracted, with a notch it is
            // not, and on the vendor branch it is added back. Example at density 3 (42 dp = 126
            // px), mHeight 2000, header 70, status bar 60, bar 150: no notch 2000 - 70 - 60 - 126
            // - 150 = 1594, notch 1654, vendor notch 1714.
            if (hasNotchScreen) {
                if (CompatibilityMethod.isXiaomi()) {
                    Log.i(TAG, "init: isXiaomi");
                    listHeight = (((this.mHeight - headerHeight) - ((int) (DisplayUtils.getDensity(getContext()) * 42.0f))) - getResources().getDimensionPixelSize(R.dimen.report_table_bottom_height)) + ScreenUtils.getStatusBarHeightFromSystem(getContext());
                } else {
                    listHeight = ((this.mHeight - headerHeight) - ((int) (DisplayUtils.getDensity(getContext()) * 42.0f))) - getResources().getDimensionPixelSize(R.dimen.report_table_bottom_height);
                }
            } else {
                int remaining = ((this.mHeight - headerHeight) - ScreenUtils.getStatusBarHeightFromSystem(getContext())) - ((int) (DisplayUtils.getDensity(getContext()) * 42.0f));
                listHeight = remaining - getResources().getDimensionPixelSize(R.dimen.report_table_bottom_height);
            }
            Log.i(TAG, "init: height = " + listHeight);
        }
        // Width wraps content and only the height is fixed, so the list scrolls inside the
        // computed area.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, listHeight);
        this.listContainer.setLayoutParams(layoutParams);
        setDrawableBounds();
    }

    /**
     * Re-sizes the list container from measured values: the header's measured height, the current
     * activity's screen height and a 44 dp bar take the place of the computed header height,
     * mHeight and 42 dp used by initHeaderViews. The portrait branches follow the same notch
     * pattern, and the container now matches the parent's width. If headerView is null, the last
     * stored headerMeasuredHeight is used.
     */
    private void updateListHeight() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51232, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        this.listContainer = (LinearLayout) findViewById(R.id.listcontainer);
        LinearLayout linearLayout = this.headerView;
        if (linearLayout != null) {
            this.headerMeasuredHeight = linearLayout.getMeasuredHeight();
        }
        Math.max(this.fixHeader.getDepth(), this.otherHeader.getDepth());
        Activity currentActivity = ModuleProxy.getCurrentActivity();
        int orientation = currentActivity.getResources().getConfiguration().orientation;
        int screenHeight = ScreenUtils.getScreenHeight(ModuleProxy.getCurrentActivity());
        int listHeight = 0;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: screen 1920, 44 dp = 132 px at density 3, header 70: landscape height 1920
            // - 132 - 70 = 1718.
            listHeight = (screenHeight - getResources().getDimensionPixelOffset(R.dimen.DP_44)) - this.headerMeasuredHeight;
        } else {
            boolean hasNotchScreen = (CompatibilityMethod.hasDisplayCutout(currentActivity) && Build.VERSION.SDK_INT >= 28) || (CompatibilityMethod.hasNotch(currentActivity) && CompatibilityMethod.isXiaomi());
            Log.i(TAG, "init: hasNotchScreen = " + hasNotchScreen);
            if (hasNotchScreen) {
                if (CompatibilityMethod.isXiaomi()) {
                    Log.i(TAG, "init: isXiaomi");
                    listHeight = (((screenHeight - getResources().getDimensionPixelOffset(R.dimen.DP_44)) - this.headerMeasuredHeight) - getResources().getDimensionPixelSize(R.dimen.report_table_bottom_height)) + ScreenUtils.getStatusBarHeightFromSystem(getContext());
                } else {
                    listHeight = ((screenHeight - getResources().getDimensionPixelOffset(R.dimen.DP_44)) - this.headerMeasuredHeight) - getResources().getDimensionPixelSize(R.dimen.report_table_bottom_height);
                }
            } else {
                listHeight = (((screenHeight - getResources().getDimensionPixelOffset(R.dimen.DP_44)) - ScreenUtils.getStatusBarHeightFromSystem(getContext())) - this.headerMeasuredHeight) - getResources().getDimensionPixelSize(R.dimen.report_table_bottom_height);
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight);
        this.listContainer.setLayoutParams(layoutParams);
    }

    public static String stringToUnicode(String string) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect2, true, 51225, new Class[]{String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            stringBuffer.append("\\u" + Integer.toHexString(string.charAt(i)));
        }
        return stringBuffer.toString();
    }

    /**
     * EQGridHeader is an inner class that reads this control's header heights while laying out, so
     * its nodes must be created through an instance of the control, as this factory does.
     */
    public EQGridHeader CreateEQGridHeader() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51200, new Class[0], EQGridHeader.class);
            if (proxy.isSupported) {
                return (EQGridHeader) proxy.result;
            }
        }
        return new EQGridHeader();
    }

    /**
     * Only the portrait branches of initHeaderViews read mHeight, so the value must be set before
     * initSubView to take effect.
     */
    public void SetHeight(int nHeight) {
        this.mHeight = nHeight;
    }

    /**
     * INVISIBLE keeps the list's space in the layout, so hiding it does not shift neighbouring
     * views; nothing happens before initSubView has found the list.
     */
    public void SetListVisible(boolean bVisible) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[]{new Byte(bVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 51214, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        ListView listView = this.listView;
        if (listView != null) {
            if (bVisible) {
                listView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Dismisses the bubble and drops the reference only while it is showing; a reference to a
     * bubble that is no longer showing is kept, and displayOtherWindow builds a new bubble in that
     * case anyway.
     */
    public void dismissOtherWindow() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51220, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        PopupWindow popupWindow = this.otherWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.otherWindow.dismiss();
            this.otherWindow = null;
        }
    }

    /**
     * Same rule for the long-text popup; onConfigurationChanged and the popup's own dismiss
     * listener call it.
     */
    public void dismissPopupWindow() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51222, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    /**
     * Toggles the value bubble for an ordinary cell: a tap while the bubble is showing only closes
     * it. Otherwise it builds a TextView with the cell's text stripped of whitespace, at most 14
     * ems wide and 5 scrollable lines tall, padded by the triangle-size gap, measures it and
     * places it with computePopupTop. The cell is marked selected once the bubble is shown, and
     * the dismiss listener clears the mark and pressedCell.
     */
    public void displayOtherWindow(EQGridTextView view) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect2, false, 51217, new Class[]{EQGridTextView.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        PopupWindow popupWindow = this.otherWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissOtherWindow();
            return;
        }
        PopupWindow popupWindow2 = this.otherWindow;
        // Reached only when no bubble is showing, because the showing case returned above.
        if (popupWindow2 == null || !popupWindow2.isShowing()) {
            TextView textView = new TextView(this.context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.form_selected_pop_bg));
            int position = view.getPosition();
            int column = view.getColumn();
            // Text passes through getTreatedString, which returns null for empty text, and then
            // getMoreTreatedString, which turns that null into an empty string.
            textView.setText(getMoreTreatedString(getTreatedString(this.adapterDataSource.getString(position, column))));
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.form_title_filter_color));
            textView.setGravity(Gravity.CENTER);
            textView.setMaxEms(14);
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            textView.setMaxLines(5);
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.report_table_new_triangle_size);
            textView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
            this.otherWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.otherWindow.setAnimationStyle(R.style.PopWindowStyle);
            // Focusable plus outside-touchable with a non-null background lets a tap outside or
            // the back key close the window, which fires the dismiss listener set below.
            this.otherWindow.setFocusable(true);
            this.otherWindow.setOutsideTouchable(true);
            this.otherWindow.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, giving the natural size of the
            // text that placement needs before the window is shown.
            this.otherWindow.getContentView().measure(0, 0);
            int measuredHeight = this.otherWindow.getContentView().getMeasuredHeight();
            int measuredWidth = this.otherWindow.getContentView().getMeasuredWidth();
            int computePopupTop = computePopupTop(view, measuredHeight, location[1]);
            // No room was found: the pressed cell is forgotten and never marked selected.
            if (computePopupTop <= 0) {
                this.pressedCell = null;
                return;
            }
            Context currentContext = ModuleProxy.getCurrentActivity();
            // The left edge is the smaller of the cell's left and the screen width minus the
            // bubble width, so the bubble starts at the cell but never runs off the right edge.
            // Example: screen 1080, bubble 400: a cell at x 200 gives 200, a cell at x 900 gives
            // 680.
            int x = DpToPXUtil.getScreenWidth(currentContext == null ? getContext() : currentContext) - measuredWidth;
            if (x > location[0]) {
                x = location[0];
            }
            // Gravity 0 (NO_GRAVITY) makes x and y absolute screen coordinates.
            this.otherWindow.showAtLocation(view, 0, x, computePopupTop);
            this.otherWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.widget.PopupWindow.OnDismissListener
                public void onDismiss() {
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (changeQuickRedirect3 != null) {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 51235, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                    }
                    if (EQGridCtrl.this.pressedCell != null) {
                        EQGridCtrl.this.pressedCell.setEQSelected(false);
                        EQGridCtrl.this.pressedCell = null;
                    }
                }
            });
        }
        view.setEQSelected(true);
    }

    /**
     * Toggles the long-text popup for a memo cell. It swaps the cell's icon to the selected
     * drawable, reads the text at the cell's row and column (both 0 when the view is not an
     * EQGridTextView), and shows it in a ComputeTextView as wide as the screen and up to 5
     * scrollable lines, at x 0 with its bottom on the usable bottom edge from computePopupY. On
     * dismissal the listener restores the unselected icon on memoCell, clears memoCell and calls
     * dismissPopupWindow.
     */
    public void displayPopupWindow(View view) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect2, false, 51221, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopupWindow();
            return;
        }
        PopupWindow popupWindow2 = this.popupWindow;
        if (popupWindow2 == null || !popupWindow2.isShowing()) {
            int column = 0;
            int position = 0;
            if (view instanceof EQGridTextView) {
                EQGridTextView eQGridTextView = (EQGridTextView) view;
                position = eQGridTextView.getPosition();
                column = eQGridTextView.getColumn();
                // setCompoundDrawables draws with the bounds already on the drawable, so
                // setDrawableBounds must have run before this icon swap.
                eQGridTextView.setCompoundDrawables(null, this.selectedBackground, null, null);
            }
            String string = this.adapterDataSource.getString(position, column);
            ComputeTextView computeTextView = new ComputeTextView(this.context);
            computeTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            computeTextView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.form_text_pop_bg_color));
            computeTextView.setTextColor(SkinManager.getInstance().getColor(R.color.form_title_filter_color));
            computeTextView.setText(getMoreTreatedString(getTreatedString(string)));
            computeTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
            computeTextView.setMaxLines(5);
            computeTextView.setMyMaxLines(5);
            computeTextView.setGravity(Gravity.LEFT);
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.form_clicked_pop_padding);
            computeTextView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
            this.popupWindow = new PopupWindow(computeTextView, DpToPXUtil.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popupWindow.setAnimationStyle(R.style.PopWindowStyle);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Both the text view and the window's content view are measured unspecified so the
            // popup's natural height is known before computePopupY uses it.
            computeTextView.measure(0, 0);
            this.popupWindow.getContentView().measure(0, 0);
            int computePopupY = computePopupY(view, this.popupWindow.getContentView().getMeasuredHeight());
            // With no valid y nothing is shown, and memoCell is cleared so a later ACTION_UP does
            // not reopen it.
            if (computePopupY <= 0) {
                this.memoCell = null;
                return;
            }
            this.popupWindow.showAtLocation(view, 0, 0, computePopupY);
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.widget.PopupWindow.OnDismissListener
                public void onDismiss() {
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (changeQuickRedirect3 != null) {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 51236, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                    }
                    if (EQGridCtrl.this.memoCell != null && (EQGridCtrl.this.memoCell instanceof EQGridTextView)) {
                        ((EQGridTextView) EQGridCtrl.this.memoCell).setCompoundDrawables(null, EQGridCtrl.this.unselectedBackground, null, null);
                    }
                    EQGridCtrl.this.memoCell = null;
                    EQGridCtrl.this.dismissPopupWindow();
                }
            });
        }
    }

    /**
     * Collects every view under the current activity's decor view, that is the whole window rather
     * than only this control, without the decor view itself; ModuleProxy must return an activity.
     */
    public List<View> getAllChildViews() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51223, new Class[0], List.class);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        return collectChildViews(ModuleProxy.getCurrentActivity().getWindow().getDecorView());
    }

    /**
     * Reads the list's own mFirstVisibleItem field, which setSelection also writes, rather than
     * ListView.getFirstVisiblePosition; returns 0 before the list is found.
     */
    public int getFirstVisiblePosition() {
        EQGirdListViewBase eQGirdListViewBase = this.listView;
        if (eQGirdListViewBase != null) {
            return eQGirdListViewBase.mFirstVisibleItem;
        }
        return 0;
    }

    public int getTotalWidth() {
        return this.totalWidth;
    }

    /**
     * Removes all whitespace rather than trimming it: the regex deletes \r, \t, \n and every run
     * of \s, then plain spaces and the full-width space U+3000, which \s does not match by
     * default. Example: " Net  profit\n" becomes "Netprofit". Null or empty input returns null,
     * not an empty string.
     */
    public String getTreatedString(String name) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect2, false, 51199, new Class[]{String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return (name == null || name.length() <= 0) ? null : name.replaceAll("\r|\t|\n|\\s*", "").replaceAll(" ", "").replaceAll("　", "").trim();
    }

    public void hideFooter() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51209, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        EQGirdListViewBase eQGirdListViewBase = this.listView;
        if (eQGirdListViewBase != null) {
            eQGirdListViewBase.hideFootView();
        }
    }

    /**
     * Public entry for building the header and sizing the list; call it once after setFixHeader
     * and setOtherHeader (and SetHeight when the height matters) and before notifyDataSetChanged,
     * which needs the list view and columns it sets up.
     */
    public void initSubView() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51201, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        initHeaderViews(this.context);
    }

    /**
     * Reports true until the list exists, then asks the list.
     */
    public boolean isPullLoadEnable() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51208, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        EQGirdListViewBase eQGirdListViewBase = this.listView;
        if (eQGirdListViewBase != null) {
            return eQGirdListViewBase.isPullLoadEnable();
        }
        return true;
    }

    /**
     * Jumps the list to row nRow via ListView.setSelection; unlike setSelection below, it leaves
     * mFirstVisibleItem unchanged.
     */
    public void moveToNewPosition(int nRow) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[]{new Integer(nRow)}, this, changeQuickRedirect2, false, 51211, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        ListView listView = this.listView;
        if (listView != null) {
            listView.setSelection(nRow);
        }
    }

    /**
     * Creates the adapter on the first call from the columns, fixed count and scrollable width set
     * up by initSubView, with the tablecontent_unit_height dimen as the row height, attaches it
     * and jumps to row 0. Every call, the first included, then refreshes the rows. initSubView
     * must come first because listView is used here without a null check.
     */
    public void notifyDataSetChanged() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51205, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        if (this.adapter == null) {
            int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.tablecontent_unit_height);
            EQGridAdapter eQGridAdapter = new EQGridAdapter(this.gridDataSource, this.context, this.contentHeaders, this.fixColumnCount, this.totalWidth, dimensionPixelSize);
            this.adapter = eQGridAdapter;
            this.listView.setAdapter(eQGridAdapter);
            // onItemClick is empty; row selection runs through touchMethod and onItemClickHandler
            // instead.
            this.listView.setOnItemClickListener(this);
            this.listView.setSelection(0);
        }
        EQGridAdapter eQGridAdapter2 = this.adapter;
        if (eQGridAdapter2 != null) {
            eQGridAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Updates the list height once the header has a measured height. If headerView exists but
     * measures 0, one retry runs updateListHeight after 2000 ms, reading the header's height again
     * at that time, with no further retries; with no headerView nothing happens.
     */
    public void notifyHeight() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51231, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        LinearLayout linearLayout = this.headerView;
        if (linearLayout != null) {
            int measuredHeight = linearLayout.getMeasuredHeight();
            this.headerMeasuredHeight = measuredHeight;
            if (measuredHeight == 0) {
                // Header not measured yet; retry later
                this.handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                        if (changeQuickRedirect3 != null) {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 51237, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                        }
                        EQGridCtrl.this.updateListHeight();
                    }
                }, 2000L);
            } else {
                updateListHeight();
            }
        }
    }

    /**
     * A configuration change such as rotation closes the long-text popup; the value bubble is not
     * dismissed here.
     */
    @Override // android.view.ViewGroup, android.view.View
    public void onConfigurationChanged(Configuration newConfiguration) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[]{newConfiguration}, this, changeQuickRedirect2, false, 51227, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        super.onConfigurationChanged(newConfiguration);
        dismissPopupWindow();
    }

    /**
     * Selects a row and reports it to the data source. touchMethod calls it for taps on a column-0
     * cell, with a null child and id 0. Positions at or past the adapter's count are ignored, and
     * the adapter must already exist.
     */
    public void onItemClickHandler(AdapterView<?> parent, View child, int itemPosition, long itemId) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[]{parent, child, new Integer(itemPosition), new Long(itemId)}, this, changeQuickRedirect2, false, 51215, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        if (itemPosition >= this.adapter.getCount()) {
            return;
        }
        selectCurrentRow(parent, itemPosition);
        this.gridDataSource.onClickTableContentListener(itemPosition);
    }

    /**
     * Called by the list when it asks for more rows; forwarded to the data source's
     * notifyLoadMore, and stopLoadMore later hands the end of loading back to the list.
     */
    @Override // com.evtanix.form.reporttable.EQCustomListViewListener
    public void onLoadMore() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51213, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        EQGridCtrlDataSource eQGridCtrlDataSource = this.gridDataSource;
        if (eQGridCtrlDataSource != null) {
            eQGridCtrlDataSource.notifyLoadMore();
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View child, int itemPosition, long itemId) {
    }

    @Override // com.evtanix.form.reporttable.EQCustomListViewListener
    public void onRefresh() {
    }

    /**
     * Measures exactly as LinearLayout does unless the redirect above takes the call.
     */
    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect2, false, 51202, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Delegates to the list's own scrollAdjust; does nothing before the list exists.
     */
    public void scrollAdjust() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51233, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        EQGirdListViewBase eQGirdListViewBase = this.listView;
        if (eQGirdListViewBase != null) {
            eQGirdListViewBase.scrollAdjust();
        }
    }

    /**
     * Adjusts the shared horizontal offset of the rows when the scrollable strip is near its right
     * end. It takes a reference row, measures its fixed strip (child 0) and the content width of
     * its scrollable strip (child 1), and works out how much content remains past the visible
     * part. Only when that remainder is positive and at most w is the current offset kept, clamped
     * to the range 0 to ww - h; otherwise the chosen value is 0. The list is then scrolled by
     * minus the chosen value.
     */
    public void scrollView(int w, int ww, int h) {
        View view;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(ww), new Integer(h)}, this, changeQuickRedirect2, false, 51229, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        if (this.listView == null || this.adapter == null) {
            return;
        }
        // The adapter's getItem always returns null, so the reference row is the list's first
        // child when it is an EQGridItemView, else the list header when there is one; failing
        // both, the first child is kept as it is.
        Object item = this.adapter.getItem(this.listView.getFirstVisiblePosition());
        if (item != null && (item instanceof View)) {
            view = (View) item;
        } else {
            view = this.listView.getChildCount() > 0 ? this.listView.getChildAt(0) : null;
            if (view == null || !(view instanceof EQGridItemView)) {
                EQGirdListViewBase.EQGirdScrollableListItem listHeader = this.listView.getListHeader();
                if (listHeader != null && (listHeader instanceof View)) {
                    view = (View) listHeader;
                }
            }
        }
        this.listView.getItemScrollX();
        if (view != null) {
            // The reference must be a ViewGroup with at least two children, fixed strip then
            // scrollable strip; with fewer children nothing is scrolled.
            ViewGroup viewGroup = (ViewGroup) view;
            if (viewGroup.getChildCount() > 1) {
                int measuredWidth = viewGroup.getChildAt(0).getMeasuredWidth();
                View childAt2 = viewGroup.getChildAt(1);
                int sumChildWidths = sumChildWidths((ViewGroup) childAt2);
                if (childAt2 == null) {
                    return;
                }
                int scrollX = childAt2.getScrollX();
                // Example: content 1500, fixed strip 300, scrollX 1000 gives a remainder of 200.
                // With w 250, ww 1000 and h 200 the limit is 800, scrollX is cut to 800 and the
                // rows are scrolled by -800; with w 150 the remainder is too large and the call
                // becomes itemScrollBy(0, 0).
                int remaining = (sumChildWidths - measuredWidth) - scrollX;
                if (remaining > 0 && remaining <= w) {
                    int maxScroll = ww - h;
                    if (scrollX > 0) {
                        if (scrollX >= maxScroll) {
                            scrollX = maxScroll;
                        }
                    } else {
                        scrollX = 0;
                    }
                } else {
                    scrollX = 0;
                }
                this.listView.itemScrollBy(-scrollX, 0);
            }
        }
    }

    /**
     * Records the row as selected and repaints the affected visible rows in place instead of
     * refreshing the whole list. The row's child is at itemPosition minus the first visible
     * position (row 12 with row 10 at the top is child 2) and is rebound through getView to take
     * the highlight colour. The previous row, if different and still visible, gets the normal item
     * colour back with its fixed strip in the header colour. lastSelectedRow is updated even when
     * parent is null.
     */
    public void selectCurrentRow(AdapterView<?> parent, int itemPosition) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[]{parent, new Integer(itemPosition)}, this, changeQuickRedirect2, false, 51216, new Class[]{AdapterView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        this.rowSelected = true;
        this.selectedRow = itemPosition;
        if (parent != null) {
            // Passing the visible child as convertView makes getView recolour that same view, so
            // its return value is not needed.
            this.adapter.getView(itemPosition, parent.getChildAt(itemPosition - this.listView.getFirstVisiblePosition()), parent);
            int lastRow = this.lastSelectedRow;
            if (lastRow != this.selectedRow && parent.getChildAt(lastRow - this.listView.getFirstVisiblePosition()) != null) {
                parent.getChildAt(this.lastSelectedRow - this.listView.getFirstVisiblePosition()).setBackgroundColor(SkinManager.getInstance().getColor(R.color.report_table_item_bg));
                View childAt = parent.getChildAt(this.lastSelectedRow - this.listView.getFirstVisiblePosition());
                if (childAt instanceof EQGridItemView) {
                    ((EQGridItemView) childAt).fixLinearLayout.setBackgroundColor(SkinManager.getInstance().getColor(R.color.report_table_header_deepblack));
                }
            }
        }
        this.lastSelectedRow = this.selectedRow;
    }

    /**
     * Gives both memo icons square bounds of form_bottom_image_size, centred vertically in a row
     * of tablecontent_unit_height, because setCompoundDrawables uses the bounds already on the
     * drawable. Example: row 40 px, icon 16 px: top = (40 - 16) / 2 = 12, bounds (0, 12, 16, 28).
     * Both drawables must be non-null, which holds only after the AttributeSet constructor.
     */
    public void setDrawableBounds() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51228, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.form_bottom_image_size);
        int dimensionPixelSize2 = this.context.getResources().getDimensionPixelSize(R.dimen.tablecontent_unit_height);
        Drawable drawable = this.unselectedBackground;
        int top = (dimensionPixelSize2 - dimensionPixelSize) / 2;
        drawable.setBounds(0, top, dimensionPixelSize, dimensionPixelSize + top);
        this.selectedBackground.setBounds(0, top, dimensionPixelSize, top + dimensionPixelSize);
    }

    public void setFixHeader(EQGridHeader header) {
        this.fixHeader = header;
    }

    /**
     * The same source serves the header cell callbacks, load-more requests, column-0 row taps and,
     * through the adapter, all cell text and types.
     */
    public void setGridDataSource(EQGridCtrlDataSource dataSource) {
        this.gridDataSource = dataSource;
    }

    public void setNoDataReminder() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51210, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        EQGirdListViewBase eQGirdListViewBase = this.listView;
        if (eQGirdListViewBase != null) {
            eQGirdListViewBase.showNoDataReminderView();
        }
    }

    public void setOtherHeader(EQGridHeader header) {
        this.otherHeader = header;
    }

    /**
     * Ignored until the list exists, so calling it before initSubView has no lasting effect.
     */
    public void setPullLoadEnable(boolean enable) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 51207, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        EQGirdListViewBase eQGirdListViewBase = this.listView;
        if (eQGirdListViewBase != null) {
            eQGirdListViewBase.setPullLoadEnable(enable);
        }
    }

    /**
     * Jumps to the row and writes mFirstVisibleItem directly, so getFirstVisiblePosition reports
     * the new row at once.
     */
    public void setSelection(int position) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect2, false, 51212, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        if (this.listView != null) {
            moveToNewPosition(position);
            this.listView.mFirstVisibleItem = position;
        }
    }

    public void stopLoadMore() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51206, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        EQGirdListViewBase eQGirdListViewBase = this.listView;
        if (eQGirdListViewBase != null) {
            eQGirdListViewBase.stopLoadMore();
        }
    }

    /**
     * Classifies the list's touch stream by MotionEvent action code: 0 (DOWN) stores the start
     * point, 2 (MOVE) sets isMoved once either axis passes touchSlop, 1 (UP) acts on a tap and
     * resets, and 3 (CANCEL) resets everything. getAction is compared whole, so any other code,
     * such as a second finger going down, clears both recorded cells but keeps isMoved and the
     * start point.
     */
    public void touchMethod(View v, MotionEvent event) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            if (PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect2, false, 51204, new Class[]{View.class, MotionEvent.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        int action = event.getAction();
        if (action == 0) {
            this.downX = (int) event.getX();
            this.downY = (int) event.getY();
        } else if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    this.memoCell = null;
                    this.pressedCell = null;
                    return;
                }
                this.isMoved = false;
                this.memoCell = null;
                this.pressedCell = null;
                this.downX = 0;
                this.downY = 0;
                return;
            }
            // Example: touchSlop 24, down at (100, 300), move to (110, 330): dy 30 > 24, so the
            // gesture counts as a drag and the following UP opens nothing.
            int abs = Math.abs(((int) event.getX()) - this.downX);
            int abs2 = Math.abs(((int) event.getY()) - this.downY);
            int slop = this.touchSlop;
            if (abs > slop || abs2 > slop) {
                this.isMoved = true;
            }
        } else {
            // A tap without movement opens the cell's popup, or selects the row for the first column
            if (!this.isMoved && !this.listView.isScrolled()) {
                View view2 = this.memoCell;
                if (view2 != null) {
                    displayPopupWindow(view2);
                } else {
                    EQGridTextView eQGridTextView = this.pressedCell;
                    if (eQGridTextView != null) {
                        if (eQGridTextView.getColumn() == 0) {
                            onItemClickHandler(this.listView, null, this.pressedCell.getPosition(), 0L);
                        } else {
                            displayOtherWindow(this.pressedCell);
                        }
                    }
                }
            } else {
                // A drag, or a list for which isScrolled() is true, cancels the tap: no popup
                // opens and no row is selected.
                this.memoCell = null;
                this.pressedCell = null;
            }
            this.isMoved = false;
            this.downX = 0;
            this.downY = 0;
        }
    }

    /**
     * For creating the control in code: stores the given width and height and reads the header
     * heights and touch slop. It does not load the memo icons that setDrawableBounds, run by
     * initHeaderViews, needs.
     */
    public EQGridCtrl(Context context, int nWidth, int nHeight) {
        super(context);
        this.context = context;
        this.mWidth = nWidth;
        this.mHeight = nHeight;
        this.HeaderHeight = context.getResources().getDimensionPixelSize(R.dimen.report_header_height);
        this.HeaderHeightLast = context.getResources().getDimensionPixelSize(R.dimen.report_header_height_last);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * For inflation from XML: reads the header heights and touch slop and loads both memo icons
     * from the current skin; mHeight stays 0 until SetHeight is called.
     */
    public EQGridCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.HeaderHeight = context.getResources().getDimensionPixelSize(R.dimen.report_header_height);
        this.HeaderHeightLast = context.getResources().getDimensionPixelSize(R.dimen.report_header_height_last);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.unselectedBackground = SkinManager.getInstance().getDrawable(R.drawable.form_long_text_unselect);
        this.selectedBackground = SkinManager.getInstance().getDrawable(R.drawable.form_long_text_selected);
    }

    /**
     * Row adapter: each row is an EQGridItemView whose fixed and scrollable strips hold one
     * EQGridTextView per entry of contentHeaders, and whose cell touch listeners feed memoCell and
     * pressedCell for touchMethod. Selection colours come from the outer rowSelected and
     * selectedRow.
     */
    public class EQGridAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        int unusedColumnA;
        int unusedColumnB;
        int unusedColumnC;
        /**
         * dataType and dataFormat hold the values for the last bound scrollable cell and are
         * overwritten for each one in getView.
         */
        String dataType = null;
        String dataFormat = null;
        private Context context;
        private EQGridCtrlDataSource dataSource;
        private ArrayList<EQGridHeader> headers;
        private int cellHeight;
        private float fontSizeLarge;
        private float fontSizeSmall;
        private float paddingScale;
        private float spacingScale;
        private int totalWidth;
        private int fixColumnCount;

        /**
         * Also publishes the data source to the outer adapterDataSource, which is where both
         * popups read cell text.
         */
        public EQGridAdapter(EQGridCtrlDataSource dataSource, Context context, ArrayList<EQGridHeader> contentHeaders, int nFixCol, int nTotalWidth, int nCellHeight) {
            EQGridCtrl.this.adapterDataSource = dataSource;
            this.dataSource = dataSource;
            this.context = context;
            this.headers = contentHeaders;
            this.fixColumnCount = nFixCol;
            this.totalWidth = nTotalWidth;
            this.cellHeight = nCellHeight;
        }

        /**
         * Alignment and width for column nCol come from the leaf header at that index in
         * contentHeaders; an index outside the list throws IndexOutOfBoundsException, and a null
         * list gives 0.
         */
        private int getHeaderAlignment(int nCol) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (changeQuickRedirect2 != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(nCol)}, this, changeQuickRedirect2, false, 51241, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
            }
            ArrayList<EQGridHeader> arrayList = this.headers;
            if (arrayList != null) {
                return arrayList.get(nCol).getAlignment();
            }
            return 0;
        }

        /**
         * This is the leaf's own width, since getTotalWidth2 returns a positive width directly and
         * contentHeaders holds only leaves with positive width.
         */
        private int getHeaderWidth(int nCol) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (changeQuickRedirect2 != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(nCol)}, this, changeQuickRedirect2, false, 51240, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
            }
            ArrayList<EQGridHeader> arrayList = this.headers;
            if (arrayList != null) {
                return arrayList.get(nCol).getTotalWidth2();
            }
            return 0;
        }

        /**
         * Kept as the row view's tag so a recycled row can be rebound without searching its
         * children: the fixed-strip cells and the scrollable-strip cells, each list in column
         * order.
         */
        public class ViewHolder {
            List<EQGridTextView> fixedCells;
            List<EQGridTextView> otherCells;

            ViewHolder() {
                this.fixedCells = new ArrayList<>();
                this.otherCells = new ArrayList<>();
            }
        }

        /**
         * Row count comes straight from the data source; 0 without one.
         */
        @Override // android.widget.Adapter
        public int getCount() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (changeQuickRedirect2 != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51238, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
            }
            EQGridCtrlDataSource eQGridCtrlDataSource = this.dataSource;
            if (eQGridCtrlDataSource != null) {
                return eQGridCtrlDataSource.getCount();
            }
            return 0;
        }

        /**
         * Always null, which makes scrollView fall back to the list's first child or header.
         */
        @Override // android.widget.Adapter
        public Object getItem(int position) {
            return null;
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            return 0L;
        }

        /**
         * Builds a row on first use and rebinds it on reuse. New rows get fixColumnCount cells in
         * the fixed strip and the rest of contentHeaders in the scrollable strip; with five leaf
         * columns and one fixed, column 0 is fixed and columns 1 to 4 scroll. Binding then sets
         * the row colour, each cell's row number, text and touch listener, and finally lines up
         * the scrollable strip with the list's horizontal offset.
         */
        @Override // android.widget.Adapter
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view = convertView;
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (changeQuickRedirect2 != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect2, false, 51239, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
                if (proxy.isSupported) {
                    return (View) proxy.result;
                }
            }
            ViewHolder holder;
            EQGridItemView itemView;
            if (convertView == null) {
                holder = new ViewHolder();
                itemView = new EQGridItemView(this.context);
                float fontSize = EQGridCtrl.this.textSize;
                int fixCount = this.fixColumnCount;
                int otherCount = this.headers.size() - fixCount;
                itemView.SetTotalWidht(this.totalWidth);
                itemView.fixLinearLayout.removeAllViews();
                itemView.otherLinearLayout.removeAllViews();
                itemView.fixLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                itemView.otherLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                itemView.fixLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
                itemView.otherLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
                for (int column = 0; column < fixCount; column++) {
                    EQGridTextView cell = new EQGridTextView(this.context);
                    // Each cell and its wrapper share one LayoutParams of the column's width and
                    // the row height; the wrapper centres the single-line, end-ellipsized cell.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getHeaderWidth(column), this.cellHeight);
                    cell.setLayoutParams(layoutParams);
                    cell.setMaxLines(1);
                    cell.setEllipsize(TextUtils.TruncateAt.END);
                    Resources resources = EQGridCtrl.this.getContext().getResources();
                    cell.setPadding(resources.getDimensionPixelOffset(R.dimen.report_table_grid_text_padding_left), 0, resources.getDimensionPixelOffset(R.dimen.report_table_grid_text_padding_right), 0);
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                    // 16 is Gravity.CENTER_VERTICAL, combined with the column header's horizontal
                    // alignment.
                    cell.setGravity(getHeaderAlignment(column) | 16);
                    // The column number is fixed when the cell is created; binding reads it back
                    // to ask the data source for the right value.
                    cell.setColumn(column);
                    cell.setTextColor(SkinManager.getInstance().getColor(R.color.report_table_header_text));
                    LinearLayout cellContainer = new LinearLayout(this.context);
                    cellContainer.setOrientation(LinearLayout.VERTICAL);
                    cellContainer.setLayoutParams(layoutParams);
                    cellContainer.setGravity(Gravity.CENTER);
                    cellContainer.addView(cell);
                    holder.fixedCells.add(cell);
                    itemView.fixLinearLayout.addView(cellContainer);
                }
                for (int index = 0; index < otherCount; index++) {
                    EQGridTextView cell = new EQGridTextView(this.context);
                    // Scrollable columns continue the numbering after the fixed ones, matching
                    // their index in contentHeaders.
                    int column = index + fixCount;
                    cell.setColumn(column);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getHeaderWidth(column), this.cellHeight);
                    cell.setLayoutParams(layoutParams);
                    Resources resources = EQGridCtrl.this.getContext().getResources();
                    cell.setPadding(resources.getDimensionPixelOffset(R.dimen.report_table_grid_text_padding_left), 0, resources.getDimensionPixelOffset(R.dimen.report_table_grid_text_padding_right), 0);
                    cell.setMaxLines(1);
                    cell.setEllipsize(TextUtils.TruncateAt.END);
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                    cell.setGravity(getHeaderAlignment(column) | 16);
                    cell.setTextColor(SkinManager.getInstance().getColor(R.color.report_table_header_text));
                    LinearLayout cellContainer = new LinearLayout(this.context);
                    cellContainer.setOrientation(LinearLayout.VERTICAL);
                    cellContainer.setLayoutParams(layoutParams);
                    cellContainer.setGravity(Gravity.CENTER);
                    cellContainer.addView(cell);
                    holder.otherCells.add(cell);
                    itemView.otherLinearLayout.addView(cellContainer);
                }
                itemView.setTag(holder);
                view = itemView;
            } else {
                // A recycled row brings back its ViewHolder; a convertView that is not an
                // EQGridItemView keeps its holder but skips the colour and scroll steps below.
                holder = (ViewHolder) convertView.getTag();
                if (convertView instanceof EQGridItemView) {
                    itemView = (EQGridItemView) convertView;
                } else {
                    itemView = null;
                }
            }
            if (itemView != null) {
                // The selected row's background and fixed strip get textColorClick; other rows
                // only get the normal item colour on the row itself, and selectCurrentRow restores
                // the fixed strip of the previously selected row.
                if (EQGridCtrl.this.rowSelected && EQGridCtrl.this.selectedRow == position) {
                    itemView.setBackgroundColor(textColorClick);
                    itemView.fixLinearLayout.setBackgroundColor(textColorClick);
                } else {
                    itemView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.report_table_item_bg));
                }
            }
            if (holder != null && this.dataSource != null) {
                // Fixed cells show formatted text for their column, with the highlight colour on
                // the selected row and the header colour on every other row.
                for (EQGridTextView cell : holder.fixedCells) {
                    cell.setPosition(position);
                    cell.setText(HexinUtils.formatText(this.dataSource.getString(position, cell.getColumn())));
                    if (EQGridCtrl.this.rowSelected && EQGridCtrl.this.selectedRow == position) {
                        cell.setBackgroundColor(textColorClick);
                    } else {
                        cell.setBackgroundColor(SkinManager.getInstance().getColor(R.color.report_table_header_deepblack));
                    }
                    // A new listener is attached on every bind. It records the cell as pressedCell
                    // on each touch event unless listView.isScrolled() is true, and returns false
                    // so the cell's own touch handling still runs.
                    cell.setOnTouchListener(new View.OnTouchListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.view.View.OnTouchListener
                        public boolean onTouch(View v, MotionEvent event) {
                            ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                            if (changeQuickRedirect3 != null) {
                                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect3, false, 51242, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                                if (proxy.isSupported) {
                                    return ((Boolean) proxy.result).booleanValue();
                                }
                            }
                            if (EQGridCtrl.this.listView.isScrolled()) {
                                EQGridCtrl.this.pressedCell = null;
                            } else {
                                EQGridCtrl.this.pressedCell = (EQGridTextView) v;
                            }
                            return false;
                        }
                    });
                }
                for (EQGridTextView cell : holder.otherCells) {
                    cell.setPosition(position);
                    int column = cell.getColumn();
                    // Type and format are looked up per cell, so one column can mix memo cells and
                    // ordinary cells across rows.
                    this.dataType = this.dataSource.getDataType(position, column);
                    this.dataFormat = this.dataSource.getDataFormat(position, column);
                    // Memo cells show an icon and open the long-text popup instead of their text
                    if ("dt_memo".equals(this.dataType)) {
                        // Memo cells show the icon with no text and record themselves in memoCell
                        // instead of pressedCell; continue skips the ordinary-cell binding below.
                        cell.setText("");
                        cell.setCompoundDrawables(null, EQGridCtrl.this.unselectedBackground, null, null);
                        cell.setOnTouchListener(new View.OnTouchListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // android.view.View.OnTouchListener
                            public boolean onTouch(View v, MotionEvent event) {
                                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                                if (changeQuickRedirect3 != null) {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect3, false, 51243, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                                    if (proxy.isSupported) {
                                        return ((Boolean) proxy.result).booleanValue();
                                    }
                                }
                                if (EQGridCtrl.this.listView.isScrolled()) {
                                    EQGridCtrl.this.memoCell = null;
                                } else {
                                    EQGridCtrl.this.memoCell = v;
                                }
                                return false;
                            }
                        });
                        continue;
                    }
                    cell.setText(HexinUtils.formatText(this.dataSource.getString(position, column)));
                    // Clears any icon left on a recycled cell that held a memo value in an earlier
                    // row.
                    cell.setCompoundDrawables(null, null, null, null);
                    cell.setOnTouchListener(new View.OnTouchListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.view.View.OnTouchListener
                        public boolean onTouch(View v, MotionEvent event) {
                            ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                            if (changeQuickRedirect3 != null) {
                                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect3, false, 51244, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                                if (proxy.isSupported) {
                                    return ((Boolean) proxy.result).booleanValue();
                                }
                            }
                            if (EQGridCtrl.this.listView.isScrolled()) {
                                EQGridCtrl.this.pressedCell = null;
                            } else {
                                EQGridCtrl.this.pressedCell = (EQGridTextView) v;
                            }
                            return false;
                        }
                    });
                }
            }
            // Keep the row's scrollable part in step with the list's horizontal offset
            if (parent instanceof EQGirdListViewBase && itemView != null) {
                int itemScrollX = ((EQGirdListViewBase) parent).getItemScrollX();
                View scrollableView = itemView.getScrollableView();
                // Scrolls only when the offsets differ, taking y from the row view so only the
                // horizontal offset changes.
                if (itemScrollX != scrollableView.getScrollX()) {
                    scrollableView.scrollTo(itemScrollX, itemView.getScrollY());
                }
            }
            return view;
        }
    }

    /**
     * Node of a header tree. A leaf is one column with its own width; a non-virtual inner node is
     * a titled group spanning its children; a virtual node adds neither a level nor a title and
     * only groups its children. layoutInto turns the tree into header views and collects the
     * leaves that become data columns.
     */
    public class EQGridHeader {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String fieldId;
        private int alignment;
        private ArrayList<EQGridHeader> children;
        private float fontSize;
        private String title;
        private int width;
        private boolean visible;

        private int rowSpan;

        /**
         * Text size in dip copied into fontSize at layout time; this class has no setter for it,
         * so headers use 11.
         */
        private int textSize = 11;
        public static final int defaultTextColor = 0xffaeaeae;

        /**
         * Virtual nodes count as zero levels in getDepth and draw no title of their own.
         */
        private boolean virtual = false;

        /**
         * Creates the child list on first use; children keep insertion order, which becomes their
         * left-to-right order in the header and in contentHeaders.
         */
        public void addChild(EQGridHeader header) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (changeQuickRedirect2 != null) {
                if (PatchProxy.proxy(new Object[]{header}, this, changeQuickRedirect2, false, 51247, new Class[]{EQGridHeader.class}, Void.TYPE).isSupported) {
                    return;
                }
            }
            if (this.children == null) {
                this.children = new ArrayList<>();
            }
            this.children.add(header);
        }

        public int getAlignment() {
            return this.alignment;
        }

        /**
         * Number of header levels from this node down: 1 for a real node (0 for a virtual one)
         * plus the deepest child's depth, recomputed on every call. Example: a virtual root whose
         * children are a leaf and a group of two leaves gives 0 + max(1, 2) = 2.
         */
        public int getDepth() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (changeQuickRedirect2 != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51246, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
            }
            int maxChildDepth = 0;
            int ownDepth = this.virtual ? 0 : 1;
            ArrayList<EQGridHeader> arrayList = this.children;
            if (arrayList != null && arrayList.size() > 0) {
                for (EQGridHeader eQGridHeader : this.children) {
                    int depth = eQGridHeader.getDepth();
                    if (depth > maxChildDepth) {
                        maxChildDepth = depth;
                    }
                }
            }
            return ownDepth + maxChildDepth;
        }

        /**
         * Returns the node's width; for a node without a positive width it sums its children's
         * widths recursively and stores the sum in width, so later calls return the cached value.
         * Example: children of 100 and 150 give 250, which stays even if the children change
         * later. A leaf with width 0 returns 0, and a total of 0 is recomputed on each call.
         */
        public int getTotalWidth2() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (changeQuickRedirect2 != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 51245, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
            }
            int currentWidth = this.width;
            if (currentWidth > 0) {
                return currentWidth;
            }
            if (this.children != null && this.children.size() > 0) {
                for (EQGridHeader eQGridHeader : this.children) {
                    this.width += eQGridHeader.getTotalWidth2();
                }
            }
            return this.width;
        }

        /**
         * Adds this node's header views to parent and appends qualifying leaves to contentHeaders,
         * left to right. A virtual group lays its children straight into parent. A real group
         * builds a vertical block (depth - 1) * HeaderHeight + HeaderHeightLast tall: a one-line
         * title HeaderHeight tall over a horizontal row holding the children; with depth 2, 30 and
         * 40 px that is 70 px with a 40 px child row. A leaf adds a two-line title cell
         * HeaderHeightLast tall.
         */
        public void layoutInto(ViewGroup parent, Context context, ArrayList<EQGridHeader> contentHeaders, EQGridCtrlDataSource dataSource) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (changeQuickRedirect2 != null) {
                if (PatchProxy.proxy(new Object[]{parent, context, contentHeaders, dataSource}, this, changeQuickRedirect2, false, 51248, new Class[]{ViewGroup.class, Context.class, ArrayList.class, EQGridCtrlDataSource.class}, Void.TYPE).isSupported) {
                    return;
                }
            }
            // fontSize is reset from textSize on every layout.
            this.fontSize = this.textSize;
            ArrayList<EQGridHeader> arrayList2 = this.children;
            if (arrayList2 != null && arrayList2.size() > 0) {
                if (this.virtual) {
                    for (EQGridHeader eQGridHeader : this.children) {
                        eQGridHeader.layoutInto(parent, context, contentHeaders, dataSource);
                    }
                    return;
                }
                int depth = getDepth();
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                int totalWidth2 = getTotalWidth2();
                int height = ((depth - 1) * EQGridCtrl.this.HeaderHeight) + EQGridCtrl.this.HeaderHeightLast;
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(totalWidth2, height));
                EQGridTextView eQGridTextView = new EQGridTextView(context);
                eQGridTextView.setLayoutParams(new LinearLayout.LayoutParams(totalWidth2, EQGridCtrl.this.HeaderHeight));
                eQGridTextView.setEllipsize(TextUtils.TruncateAt.END);
                eQGridTextView.setMaxLines(1);
                eQGridTextView.setText(this.title);
                // A group's title is used as given for both text and tag, while leaf titles below
                // pass through getTreatedString.
                eQGridTextView.setTag(this.title);
                eQGridTextView.setGravity(this.alignment | 16);
                eQGridTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.fontSize);

                eQGridTextView.setTextColor(SkinManager.getInstance().getColor(R.color.report_table_header_text));
                eQGridTextView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.report_table_header_deepblack));
                linearLayout.addView(eQGridTextView);
                LinearLayout linearLayout2 = new LinearLayout(context);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(totalWidth2, height - EQGridCtrl.this.HeaderHeight));
                for (EQGridHeader eQGridHeader2 : this.children) {
                    eQGridHeader2.layoutInto(linearLayout2, context, contentHeaders, dataSource);
                }
                linearLayout2.setGravity(Gravity.CENTER);
                linearLayout.addView(linearLayout2);
                parent.addView(linearLayout);
            } else {
                LinearLayout linearLayout3 = new LinearLayout(context);
                linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                // A leaf uses its own width field directly; nothing here derives it from children.
                linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(this.width, EQGridCtrl.this.HeaderHeightLast));
                linearLayout3.setGravity(Gravity.CENTER);
                EQGridTextView eQGridTextView2 = new EQGridTextView(context);
                eQGridTextView2.setLayoutParams(new LinearLayout.LayoutParams(this.width, EQGridCtrl.this.HeaderHeightLast));
                eQGridTextView2.setEllipsize(TextUtils.TruncateAt.END);
                eQGridTextView2.setMaxLines(2);
                Resources resources = EQGridCtrl.this.getContext().getResources();
                eQGridTextView2.setPadding(resources.getDimensionPixelOffset(R.dimen.report_table_grid_text_padding_left), resources.getDimensionPixelOffset(R.dimen.report_table_grid_title_padding_top), resources.getDimensionPixelOffset(R.dimen.report_table_grid_text_padding_right), resources.getDimensionPixelOffset(R.dimen.report_table_grid_title_padding_bottom));
                eQGridTextView2.setText(EQGridCtrl.this.getTreatedString(this.title));
                eQGridTextView2.setGravity(Gravity.CENTER);
                eQGridTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.fontSize);

                eQGridTextView2.setTextColor(SkinManager.getInstance().getColor(R.color.report_table_header_text));
                eQGridTextView2.setBackgroundColor(SkinManager.getInstance().getColor(R.color.report_table_header_deepblack));
                // When set, the field id becomes the header cell's tag, making that cell findable
                // by the id.
                String str = this.fieldId;
                if (str != null) {
                    eQGridTextView2.setTag(str);
                }
                linearLayout3.addView(eQGridTextView2);
                parent.addView(linearLayout3);
                // Only visible leaves with a positive width become data columns; the header cell
                // above is added to parent either way.
                if (this.visible && this.width > 0) {
                    contentHeaders.add(this);
                }
                // Each leaf title cell is handed to the data source right after it is added to the
                // header, before any row exists.
                if (dataSource != null) {
                    dataSource.notifyHeaderTextViewCreate(eQGridTextView2);
                }
            }
        }

        public void setFieldId(String id) {
            this.fieldId = id;
        }

        public void setTitle(String name) {
            this.title = name;
        }

        public void setVirtual(boolean bVirtual) {
            this.virtual = bVirtual;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getTitle() {
            return this.title;
        }

        public ArrayList<EQGridHeader> getChildren() {
            return this.children;
        }

        public boolean isVisible() {
            return this.visible;
        }

        public void setAlignment(int nAlignmnet) {
            this.alignment = nAlignmnet;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * Supplies the table's data: a row count and, for each row and column, where the column is an
     * index into contentHeaders, the text, a data type (the value dt_memo turns a scrollable cell
     * into a memo icon) and a format. It is also told about each leaf header cell as it is
     * created, about load-more requests from the list and about taps on column-0 cells.
     */
    public interface EQGridCtrlDataSource {
        int getCount();

        String getDataFormat(int position, int column);

        String getDataType(int position, int column);

        String getString(int position, int column);

        void notifyHeaderTextViewCreate(TextView textView);

        void notifyLoadMore();

        void onClickTableContentListener(int position);
    }
}
