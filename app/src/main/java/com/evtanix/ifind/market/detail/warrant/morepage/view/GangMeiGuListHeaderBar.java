/*
 * Builds a list header row with a fixed first-column title and a horizontally scrollable strip of
 * column headers, each of which can toggle the list's sort. setHeaders or setDoubleHeaders fill
 * the strip from parallel arrays of names, column ids, unsortable ids, the current sort id and
 * per-column orders, keeping a clone of the orders as defaults. A tap reaches clickHeader through
 * onClick, which flips or moves the sort, redraws the arrow icons and notifies the presenter. The
 * getters then expose the resulting sort id, name and direction. onFinishInflate must run before
 * any header setter, because it finds the child views and computes the widths those setters apply.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.warrant.morepage.interfaces.GangMeiGuContract;
import com.evtanix.ifind.market.detail.warrant.morepage.model.DoubleHeader;
import com.evtanix.ifind.market.detail.warrant.morepage.model.Header;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ListUtils;

public class GangMeiGuListHeaderBar extends LinearLayout implements View.OnClickListener{
    /**
     * Number of columns that fit across the screen at the default width of screen width /
     * MAX_COLUMNS, counting the fixed first column.
     */
    public static final int MAX_COLUMNS = 4;
    private static final String logTag = GangMeiGuListHeaderBar.class.getSimpleName();
    /**
     * Computed together with columnWidth; in the custom case it is a quarter of the screen plus
     * the extra width, and the rest of the width is split among the other three columns.
     */
    protected int fixedViewWidthValue;
    /**
     * 原始宽度线
     */
    protected int columnWidth;
    /**
     * One view per header name, at the same positions as ids and sortOrders; each view's index
     * field stores that position.
     */
    private Header[] headers;
    private int[] ids;
    /**
     * Column ids that cannot be sorted; their taps are ignored and they never get a sort arrow
     * drawable from this class.
     */
    private int[] noSortIds;
    /**
     * Id of the sorted column, not a position; the position is found by searching ids.
     */
    private  int sortId;
    /**
     * Per-position direction: 0 means descending (sortbottom icon, logged as isDesc), any other
     * value ascending (sorttop).
     */
    private  int[] sortOrders;
    /**
     * Copy taken at setup and restored whenever the sort moves to another column, so each column
     * starts from its initial direction.
     */
    private int[] defaultSortOrders;
    private GangMeiGuContract.GangMeiGuPresenter presenter;
    protected TextView firstColumnTitle;
    private LinearLayout scrollContent;

    public GangMeiGuListHeaderBar(Context context) {
        super(context);
    }

    public GangMeiGuListHeaderBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangMeiGuListHeaderBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPresenter(GangMeiGuContract.GangMeiGuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        firstColumnTitle = findViewById(R.id.first_title_column);
        scrollContent = findViewById(R.id.scroll_content);
        // Widths are computed here, before any header setter runs, since those setters size each
        // view from columnWidth.
        setColumnWidth();
    }

    public void setColumnWidth() {
        setFixedViewWidth(0,false);
    }

    /**
     * Example in portrait with a 1080 px screen and columnFixWidth 60: fixedViewWidthValue = 270 +
     * 60 = 330 and columnWidth = (1080 - 330) / 3 = 250. When ModuleProxy reports landscape, both
     * fields keep their previous values.
     */
    public void customColumnWidth(int columnFixWidth){
        int width = UIFrameworkConfig.getScreenWidth(getContext());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the context must be an Activity for this cast; only the window width
            // replaces the screen width, while fixedViewWidthValue still uses the screen width.
            width = UIFrameworkConfig.getWindowWidth((Activity) getContext());
        }
        if (!ModuleProxy.isActivityLandscape()){
            fixedViewWidthValue = UIFrameworkConfig.getScreenWidth(getContext())/MAX_COLUMNS + columnFixWidth;
            columnWidth = (width - fixedViewWidthValue) / (MAX_COLUMNS - 1);
        }
    }

    /**
     * 设置原始宽度
     * @param w width 宽度
     */
    public void setFixedViewWidth(int w,boolean isCustomWidth) {
        if (isCustomWidth){
            customColumnWidth(w);
        }else{
            fixedViewWidthValue = UIFrameworkConfig.getScreenWidth(getContext())/MAX_COLUMNS;
            columnWidth = UIFrameworkConfig.getScreenWidth(getContext())/MAX_COLUMNS;
        }
    }

    public View getSlidingView() {
        return scrollContent;
    }

    public void scrollToStart() {
        scrollContent.scrollTo(0, 0);
    }

    public String getCurrentSortName() {
        int indexOfInt = ListUtils.indexOfInt(ids, sortId);
        // Returns an empty string when the sort id is not among ids or the matching header has no
        // text.
        if (indexOfInt < 0 || indexOfInt >= headers.length || headers[indexOfInt].textView == null || headers[indexOfInt].textView.getText() == null) {
            return "";
        }
        return headers[indexOfInt].textView.getText().toString();
    }

    public int getCurrentSortId() {
        return sortId;
    }

    public int getColumnCounts() {
        // The extra one counts the fixed first column.
        return (headers != null ? headers.length : 0) + 1;
    }

    public boolean getCurrentSortOrder() {
        int indexOfInt = ListUtils.indexOfInt(ids, sortId);
        // True means descending (order 0); false also when no column matches the sort id.
        return this.sortOrders != null && indexOfInt >= 0 && indexOfInt < this.sortOrders.length && this.sortOrders[indexOfInt] == 0;
    }

    public int getFixedViewWidth() {
        return columnWidth;
    }

    public boolean needShowRightArrow() {
        // True with four or more scrolling headers, i.e. five or more columns, more than fit at
        // the default quarter-screen width.
        return (this.headers == null || this.headers.length < MAX_COLUMNS) ? false : true;
    }

    public void setDoubleHeaders(String[] headerNames, int[] ids, int[] noSortIDS, int sortID, int[] sortIdsOrder) {
        // The strip is cleared and headers reallocated before the length check, so with a short
        // ids array the strip stays empty while the earlier ids, sort id and orders remain.
        scrollContent.removeAllViews();
        headers = new Header[headerNames.length];
        if (ids.length < headerNames.length) {
            return;
        }
        this.ids = ids;
        noSortIds = noSortIDS;
        sortId = sortID;
        sortOrders = sortIdsOrder;
        // sortOrders is the caller's array and clicks on the sorted column change it in place; the
        // clone keeps the defaults apart from those changes.
        defaultSortOrders = sortIdsOrder.clone();
        int skinColor = ThemeManager.getSkinColor(getContext(), R.color.common_assist_text_color);
        firstColumnTitle.setTextColor(skinColor);
        setDoubleHeaderFirstColumnTitleLayoutParams(headerNames);
        for (int i = 0; i < headerNames.length; i++) {
            // a name of the form "top;bottom" is shown as a two-line header
            if (!headerNames[i].contains(";") || headerNames[i].split(";").length <= 1) {
                Header header = (Header) LayoutInflater.from(getContext()).inflate(R.layout.gangmegu_list_header_layout, null);
                // Inflated with a null root, the view has no layout params until addView gives it
                // the LinearLayout defaults, which the cast below then edits.
                scrollContent.addView(header);
                header.setOnClickListener(this);
                header.textView.setText(headerNames[i]);
                header.textView.setTextColor(skinColor);
                // The sorted column shows sortbottom for order 0 and sorttop otherwise, other
                // sortable columns show sortdef; unlike setHeaders, unsortable columns are not
                // hidden here.
                if (ListUtils.indexOfInt(noSortIDS, ids[i]) < 0) {
                    if (ids[i] != sortID) {
                        header.imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sortdef));
                    } else if (sortIdsOrder[i] == 0) {
                        header.imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sortbottom));
                    } else {
                        header.imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sorttop));
                    }
                }
                // Lets onClick map the tapped view back to its position in ids.
                header.index = i;
                headers[i] = header;
                header.setPadding(0, 0, DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_12), 0);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = columnWidth;
                header.setLayoutParams(layoutParams);
            } else {
                // DoubleHeader is stored in headers, so it is a Header and its taps reach
                // clickHeader through the same onClick check.
                DoubleHeader doubleHeader = (DoubleHeader) LayoutInflater.from(getContext()).inflate(R.layout.gangmeigu_list_double_header_layout, null);
                scrollContent.addView(doubleHeader);
                doubleHeader.setOnClickListener(this);
                String[] split = headerNames[i].split(";");
                doubleHeader.topText.setText(split[0]);
                doubleHeader.bottomText.setText(split[1]);
                doubleHeader.topText.setTextColor(skinColor);
                doubleHeader.bottomText.setTextColor(skinColor);
                if (ListUtils.indexOfInt(noSortIDS, ids[i]) < 0) {
                    if (ids[i] != sortID) {
                        doubleHeader.imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sortdef));
                    } else if (sortIdsOrder[i] == 0) {
                        doubleHeader.imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sortbottom));
                    } else {
                        doubleHeader.imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sorttop));
                    }
                }
                doubleHeader.index = i;
                headers[i] = doubleHeader;
                doubleHeader.setPadding(0, 0, DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_12), 0);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) doubleHeader.getLayoutParams();
                layoutParams2.width = columnWidth;
                layoutParams2.height = LinearLayout.LayoutParams.MATCH_PARENT;
                doubleHeader.setLayoutParams(layoutParams2);
            }
        }
    }

    public void setHeaders(String[] headerNames, int[] ids, int[] noSortIDS, int sortID) {
        // Returns without clearing the strip on null or short input; every column's order starts
        // at 0, so the sorted column begins descending.
        if (ids == null || headerNames == null || ids.length < headerNames.length) {
            return;
        }
        setHeaders(headerNames, ids, noSortIDS, sortID, new int[ids.length]);
    }

    public void setHeaders(String[] headerNames, int[] ids, int[] noSortIDS, int sortID, int[] sortIdsOrder) {
        scrollContent.removeAllViews();
        headers = new Header[headerNames.length];
        if (ids.length < headerNames.length) {
            return;
        }
        this.ids = ids;
        noSortIds = noSortIDS;
        sortId = sortID;
        sortOrders = sortIdsOrder;
        defaultSortOrders = sortIdsOrder.clone();
        int skinColor = ThemeManager.getSkinColor(getContext(), R.color.common_assist_text_color);
        firstColumnTitle.setTextColor(skinColor);
        setHeaderFirstColumnTitleLayoutParams();
        for (int i = 0; i < headerNames.length; i++) {
            Header header = (Header) LayoutInflater.from(getContext()).inflate(R.layout.gangmegu_list_header_layout, null);
            scrollContent.addView(header);
            header.setOnClickListener(this);
            header.textView.setText(headerNames[i]);
            header.textView.setTextColor(skinColor);
            // Unsortable columns hide their arrow here; sortable ones are made visible again,
            // since nothing else resets the view.
            if (ListUtils.indexOfInt(noSortIDS, ids[i]) >= 0) {
                header.imageView.setVisibility(View.GONE);
            } else {
                header.imageView.setVisibility(View.VISIBLE);
                if (ids[i] != sortID) {
                    header.imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sortdef));
                } else if (sortIdsOrder[i] == 0) {
                    header.imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sortbottom));
                } else {
                    header.imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sorttop));
                }
            }
            header.index = i;
            headers[i] = header;
            header.setPadding(0, 0, DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_12), 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = columnWidth;
            header.setLayoutParams(layoutParams);
        }
    }

    public void setDoubleHeaderFirstColumnTitleLayoutParams(String[] headerNames) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstColumnTitle.getLayoutParams();
        layoutParams.width = columnWidth;
        // With fewer than three headers the title widens to fill the row, e.g. two headers at 270:
        // (4 - 2) * 270 = 540, and 540 + 2 * 270 = 1080.
        if (headerNames.length < 3) {
            layoutParams.width = (MAX_COLUMNS - headerNames.length) * columnWidth;
        }
        firstColumnTitle.setLayoutParams(layoutParams);
    }

    public void setHeaderFirstColumnTitleLayoutParams() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstColumnTitle.getLayoutParams();
        layoutParams.width = columnWidth;
        firstColumnTitle.setLayoutParams(layoutParams);
    }

    /**
     * Example with ids {10, 20, 30}, sortId 20 and defaults {0, 0, 1}: tapping position 2 resets
     * 20's arrow, sets sortId 30 with order 1 (sorttop); tapping it again flips to 0 (sortbottom).
     * setPresenter must have been called first, since the presenter is used without a check.
     */
    private void clickHeader(int columnIndex) {
        if (ids == null || columnIndex >= ids.length) {
            return;
        }
        int columnId = ids[columnIndex];
        if (ListUtils.indexOfInt(noSortIds, ids[columnIndex]) >= 0) {
            return;
        }
        if (sortId == columnId) {
            // Toggles between 0 and 1 only; any other stored non-zero value becomes 0 on the first
            // tap.
            sortOrders[columnIndex] = sortOrders[columnIndex] == 0 ? 1 : 0;
            if (sortOrders[columnIndex] == 0) {
                headers[columnIndex].imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sortbottom));
            } else {
                headers[columnIndex].imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sorttop));
            }
        } else {
            int indexOfInt = ListUtils.indexOfInt(ids, sortId);
            if (indexOfInt >= 0 && indexOfInt < headers.length) {
                headers[indexOfInt].imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sortdef));
            }
            // Cloned so later toggles on the new column do not write into the defaults; toggles
            // made on earlier columns are discarded.
            sortOrders = defaultSortOrders.clone();
            sortId = columnId;
            if (sortOrders[columnIndex] == 0) {
                headers[columnIndex].imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sortbottom));
            } else {
                headers[columnIndex].imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sorttop));
            }
        }
        Log.i(logTag, " -- clickHeader: " + columnIndex + " isDesc " + (sortOrders[columnIndex] == 0));
        presenter.onHeaderClick();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view instanceof Header) {
            // DoubleHeader views pass this check too; any other view is ignored.
            clickHeader(((Header) view).index);
        }
    }

    /**
     * Reapplies text colour and arrow drawables from the current sortId and sortOrders after a
     * skin change; unsortable columns keep their arrows unchanged, and nothing happens before
     * headers and ids are set.
     */
    public void initTheme() {
        if (this.headers == null || ids == null) {
            return;
        }
        int skinColor = ThemeManager.getSkinColor(getContext(), R.color.common_assist_text_color);
        for (int i = 0; i < this.headers.length; i++) {
            this.headers[i].setTextViewColor(skinColor);
            if (ListUtils.indexOfInt(noSortIds, ids[i]) < 0) {
                if (ids[i] == sortId) {
                    if (sortOrders[i] == 0) {
                        headers[i].imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sortbottom));
                    } else {
                        headers[i].imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sorttop));
                    }
                } else {
                    headers[i].imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sortdef));
                }
            }
        }
    }
}
