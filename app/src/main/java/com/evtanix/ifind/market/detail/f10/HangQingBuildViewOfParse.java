/*
 * Fetches a per-stock JSON list of table cards over HTTP and renders it into the inherited
 * contentList as option-style items, each with a title bar, an optional "more" click target, a
 * header row and body rows. refreshPage takes a request URL and a cache-key suffix from its two
 * extra arguments, then calls requestData, which stores the stock, picks up the skin text color
 * and posts the form request with this object as the callback. renderContent turns a JSON response
 * string into views and fires completedViewListener. clearUI empties the list and re-arms
 * firstLoad, so the next requestData shows the loading state again.
 */
package com.evtanix.ifind.market.detail.f10;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.hexinuilib.component.listctrl.CompletedViewOnLitener;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds views for a quote-data page on top of BuildViewofJsonParse, whose firstLoad, contentList,
 * informationGroup, stockInfo, requestUrl and cacheKey fields it reads and writes.
 */
public class HangQingBuildViewOfParse extends BuildViewofJsonParse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Left padding, in pixels, applied to every header and body cell.
     */
    private final int cellPadding;
    private final int contentTextSize;
    private Context context;
    private final int grayColor;
    private final int titleTextSize;
    /**
     * Starts as -1, opaque white as an ARGB int, and requestData replaces it with the skin color;
     * cards rendered before any requestData keep white for style-0 text.
     */
    private int textColor;

    public HangQingBuildViewOfParse(Context context) {
        super(context);
        this.textColor = -1;
        this.grayColor = Color.parseColor("#ff909090");
        this.titleTextSize = 14;
        this.contentTextSize = 15;
        this.cellPadding = 5;
        this.context = context;
    }

    /**
     * The stockInfo argument is not stored here; the stock is only set later by requestData.
     */
    public HangQingBuildViewOfParse(Context context, EQBasicStockInfo stockInfo) {
        super(context);
        this.textColor = -1;
        this.grayColor = Color.parseColor("#ff909090");
        this.titleTextSize = 14;
        this.contentTextSize = 15;
        this.cellPadding = 5;
        this.context = context;
    }

    @Override
    public void clearUI() {
        // When PatchProxy reports the call as supported, the method body is skipped; every method
        // in this class starts with the same check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting firstLoad back to true lets the next requestData show the refreshing indicator
        // once the list is empty.
        this.firstLoad = true;
        this.contentList.removeAllViews();
    }

    /**
     * Rebuilds contentList from scratch on each call, so repeated responses replace rather than
     * append. A null string, the literal "null" or an empty array shows the empty view; malformed
     * JSON or a card lacking "head", "empty" or "total" throws JSONException, leaving any cards
     * already added in the list.
     */
    @Override
    public LinearLayout renderContent(String str) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 72606, new Class[]{String.class}, LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        this.contentList.removeAllViews();
        this.informationGroup.setRefreshComplete();
        // Fills the parent in both directions, so the card list takes the whole content area.
        this.contentList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (str == null || "null".equals(str)) {
            showEmptyView();
            return this.contentList;
        }
        JSONArray items = new JSONArray(str);
        if (items.length() == 0) {
            showEmptyView();
            return this.contentList;
        }
        int itemIndex = 0;
        while (itemIndex < items.length()) {
            // Each card is a fresh qiquan_item inflation without a parent; it is attached to
            // contentList only after its table is filled.
            View itemView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.qiquan_item, null);
            JSONObject item = (JSONObject) items.get(itemIndex);
            TextView titleView = (TextView) itemView.findViewById(R.id.qq_tv_title);
            View upLine = itemView.findViewById(R.id.qq_v_up);
            View middleLine = itemView.findViewById(R.id.qq_v_middle);
            View downLine = itemView.findViewById(R.id.qq_v_down);
            ImageView moreButton = (ImageView) itemView.findViewById(R.id.qq_btn_more);
            LinearLayout headContainer = (LinearLayout) itemView.findViewById(R.id.qq_ll_titleHeadContainer);
            LinearLayout contentContainer = (LinearLayout) itemView.findViewById(R.id.qq_contentContainer);
            LinearLayout moreContainer = (LinearLayout) itemView.findViewById(R.id.qq_contentMore);
            Button openButton = (Button) itemView.findViewById(R.id.qq_btn_open);
            TextView footView = (TextView) itemView.findViewById(R.id.qq_tv_foot);
            final String name = item.optString("name");
            // An empty or missing name makes the three divider lines transparent (color 0) and
            // hides the title, so untitled cards show no title bar.
            if (name.equals("")) {
                upLine.setBackgroundColor(0);
                middleLine.setBackgroundColor(0);
                downLine.setBackgroundColor(0);
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                upLine.setBackgroundColor(this.grayColor);
                middleLine.setBackgroundColor(-16776961);
                downLine.setBackgroundColor(this.grayColor);
                titleView.setTextColor(this.grayColor);
                titleView.setTextSize(14.0f);
                titleView.setText(name);
            }
            final String url = item.optString("url");
            // Without a URL the more icon stays invisible and no click listener is set, so the
            // card does nothing when tapped.
            if (url.equals("")) {
                moreButton.setVisibility(View.INVISIBLE);
                moreButton.setEnabled(false);
            } else {
                moreButton.setVisibility(View.VISIBLE);
                itemView.setEnabled(true);
                EQBasicStockInfo currentStock = this.stockInfo;
                // The bond type is read once, at render time, from the stock stored by
                // requestData; with no stock it falls back to 0, which never matches the special
                // case below.
                final int bondType = currentStock != null ? currentStock.getBondType() : 0;
                itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 72609, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only bond type 3 with a card name equal to this fixed literal goes to
                        // the frame that receives the URL directly as an EQParam value; every
                        // other card uses the stored-preference route below.
                        if (bondType == 3 && "证券信息".equals(name)) {
                            EQAction gotoFrameAction = new EQGotoFrameAction(1, 5264, false);
                            EQParam param = new EQParam(12, null);
                            param.setValue(216, url);
                            gotoFrameAction.setParam(param);
                            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, gotoFrameAction));
                            return;
                        }
                        // The title and URL are written to the shared preference group before
                        // dispatch, so they are in place when the web frame is opened.
                        SPConfig.writeString(HangQingBuildViewOfParse.this.context, "sp_option_button", "sp_option_qiquanweb_title", "资料");
                        SPConfig.writeString(HangQingBuildViewOfParse.this.context, "sp_option_button", "sp_option_qiquanweb", url);
                        EQGotoFrameAction webFrameAction = new EQGotoFrameAction(1, 5262, false);
                        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, webFrameAction));
                    }
                });
            }
            // "head" controls only whether header views are drawn; the column style, width, height
            // and align lists are collected either way, because body cells depend on them.
            boolean showHead = item.getInt("head") == 1;
            boolean isEmpty = item.getInt("empty") == 1;
            int total = item.getInt("total");
            // A missing "data" field defaults to an empty object, which yields no header columns
            // and no body rows.
            JSONObject data = new JSONObject(item.optString("data", "{}"));
            if (!isEmpty) {
                JSONArray headArray = new JSONArray(data.optString("head", "[]"));
                ArrayList<Integer> styles = new ArrayList<>();
                ArrayList<Float> widths = new ArrayList<>();
                ArrayList<Integer> heights = new ArrayList<>();
                ArrayList<Integer> aligns = new ArrayList<>();
                ArrayList<ArrayList<String>> rows = new ArrayList<>();
                int headIndex = 0;
                while (headIndex < headArray.length()) {
                    JSONObject headItem = (JSONObject) headArray.get(headIndex);
                    if (showHead) {
                        TextView headView = new TextView(this.context);
                        headView.setText(headItem.optString("name"));
                        headView.setPadding(this.cellPadding, 0, 0, 0);
                        headView.setTextSize(this.contentTextSize);
                        if (headItem.getInt("style") == 0) {
                            headView.setTextColor(this.textColor);
                        } else if (headItem.getInt("style") == 1) {
                            headView.setTextColor(this.grayColor);
                        }
                        // Width 0 with a weight makes columns share the row proportionally, for
                        // example widths 2 and 1 give two thirds and one third.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) headItem.getDouble("width"));
                        headView.setEllipsize(TextUtils.TruncateAt.END);
                        // Only align values 1, 2 and 4 change gravity (left, center, right, each
                        // vertically centered); any other value keeps the TextView default.
                        int align = headItem.getInt("align");
                        if (align == 1) {
                            headView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        } else if (align == 2) {
                            headView.setGravity(Gravity.CENTER);
                        } else if (align == 4) {
                            headView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        }
                        headContainer.addView(headView, layoutParams);
                    }
                    styles.add(Integer.valueOf(headItem.getInt("style")));
                    widths.add(Float.valueOf((float) headItem.getDouble("width")));
                    heights.add(Integer.valueOf(headItem.getInt("height")));
                    aligns.add(Integer.valueOf(headItem.getInt("align")));
                    headIndex++;
                }
                // Body rows are copied into string lists first; a body entry that is not an array
                // fails the cast and aborts rendering.
                JSONArray bodyArray = new JSONArray(data.optString("body", "[]"));
                for (int bodyIndex = 0; bodyIndex < bodyArray.length(); bodyIndex++) {
                    JSONArray bodyRow = (JSONArray) bodyArray.get(bodyIndex);
                    ArrayList<String> cells = new ArrayList<>();
                    for (int cellIndex = 0; cellIndex < bodyRow.length(); cellIndex++) {
                        cells.add(bodyRow.optString(cellIndex));
                    }
                    rows.add(cells);
                }
                // Rows shown are the smaller of "total" and the body size, for example total 3
                // with 5 body rows renders 3 rows; total 0 renders none.
                int rowIndex = 0;
                while (rowIndex < total && rowIndex < rows.size()) {
                    LinearLayout rowLayout = new LinearLayout(this.context);
                    rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    int column = 0;
                    // The column count is bounded by both the first row and the current row, so a
                    // short row renders fewer cells rather than failing. This reads rows.get(0),
                    // which exists whenever the loop runs because rowIndex is below rows.size().
                    while (column < rows.get(0).size() && column < rows.get(rowIndex).size()) {
                        // Cells beyond the header's metadata lists are skipped, so a body wider
                        // than the head shows only the columns the head describes.
                        if (column < styles.size() && column < widths.size() && column < heights.size() && column < aligns.size()) {
                            TextView cellView = new TextView(this.context);
                            String cellText = rows.get(rowIndex).get(column);
                            // The cut truncates rather than rounds: "3.1415926" keeps four digits
                            // after the point and becomes "3.1415". Only values with more than
                            // four characters after the point that also pass isNumeric are
                            // changed.
                            int indexOf = cellText.indexOf(".");
                            // Numeric values are cut to at most four decimal places, keeping a trailing percent sign
                            if (indexOf != -1 && isNumeric(cellText) && cellText.substring(indexOf + 1).length() > 4) {
                                String shortened = cellText.substring(0, indexOf) + "." + cellText.substring(indexOf + 1, indexOf + 5);
                                if (cellText.indexOf("%") != -1) {
                                    shortened = shortened + "%";
                                }
                                cellText = shortened;
                            }
                            cellView.setText(cellText);
                            cellView.setTextSize(this.contentTextSize);
                            cellView.setPadding(this.cellPadding, 0, 0, 0);
                            // Unlike the header, any style other than 0 gives body text the gray
                            // color.
                            if (styles.get(column).intValue() == 0) {
                                cellView.setTextColor(this.textColor);
                            } else {
                                cellView.setTextColor(this.grayColor);
                            }
                            cellView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, widths.get(column).floatValue()));
                            // Height 0 means no line limit; a positive height caps the cell at
                            // that many lines and ends it with an ellipsis.
                            if (heights.get(column).intValue() != 0) {
                                cellView.setMaxLines(heights.get(column).intValue());
                                cellView.setEllipsize(TextUtils.TruncateAt.END);
                            }
                            int intValue = aligns.get(column).intValue();
                            if (intValue == 1) {
                                cellView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            } else if (intValue == 2) {
                                cellView.setGravity(Gravity.CENTER);
                            } else if (intValue == 4) {
                                cellView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            }
                            rowLayout.addView(cellView);
                        }
                        column++;
                    }
                    contentContainer.addView(rowLayout);
                    rowIndex++;
                }
            } else {
                // For a card flagged empty, no table is built; its footer shows the no-data text
                // and informationGroup shows its no-data view, once per such card.
                footView.setText(this.context.getResources().getString(R.string.simunodata));
                this.informationGroup.showNoDataTextView();
            }
            this.contentList.addView(itemView);
            itemIndex++;
        }
        // The listener fires only after every card has been added, and is skipped on the empty
        // paths above.
        CompletedViewOnLitener completedViewOnLitener = this.completedViewListener;
        if (completedViewOnLitener != null) {
            completedViewOnLitener.successCompletedView();
        }
        return this.contentList;
    }

    /**
     * Must run before renderContent for the skin color and the bond type in click handlers to
     * reflect this stock.
     */
    public void requestData(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 72605, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.textColor = SkinManager.getInstance().getColor(R.color.new_textcolor);
        this.stockInfo = stockInfo;
        // The stock code is appended to whatever requestUrl already holds; refreshPage sets
        // requestUrl from its first argument just before calling here.
        this.requestUrl += stockInfo.mStockCode;
        this.informationGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The refreshing indicator appears only on the first load while the list is still empty,
        // and firstLoad is cleared so later requests refresh silently.
        if (this.firstLoad && this.contentList.getChildCount() == 0) {
            this.informationGroup.setRefreshIng(1);
            this.firstLoad = false;
        }
        Map<String, Object> cacheParams = null;
        // Cache parameters are sent only when a cache key has been set; otherwise null is passed.
        if (this.cacheKey != null) {
            cacheParams = new HashMap<>();
            cacheParams.put("cache", this.cacheKey);
        }
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("mhexincode", stockInfo.mHexinCode);
        // A bondtype parameter is added only for bond stocks with a nonzero bond type.
        if (StockTypeAnalyse.isBondType(stockInfo.stockType)) {
            int bondType = stockInfo.getBondType();
            if (bondType != 0) {
                requestParams.put("bondtype", String.valueOf(bondType));
            }
        }
        // With no network the request is not sent and onHttpStatus receives -10 instead.
        if (!ModuleProxy.isNetworkConnected(this.context)) {
            onHttpStatus(-10);
            return;
        }
        // The result of this module event is passed straight through to sendFormPost, with this
        // object as the response callback.
        String eventResult = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
        EQHttpManager.sendFormPost(new EQHttpReqContent(this.requestUrl), requestParams, null, 8000, eventResult, cacheParams, this);
    }

    /**
     * Requires exactly two extra arguments: the first, if a String, becomes the request URL; the
     * second, if a String, is appended to the stock code to form the cache key.
     */
    @Override
    public void refreshPage(EQBasicStockInfo stockInfo, Object... objs) {
        if (PatchProxy.proxy(new Object[]{stockInfo, objs}, this, changeQuickRedirect, false, 72608, new Class[]{EQBasicStockInfo.class, Object[].class}, Void.TYPE).isSupported || objs == null || objs.length != 2) {
            return;
        }
        // This 500-pixel height is replaced by a full-size layout when requestData runs below.
        this.informationGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500));
        if (objs[0] != null && (objs[0] instanceof String)) {
            this.requestUrl = (String) objs[0];
        }
        if (objs[1] != null && (objs[1] instanceof String)) {
            setCacheKey(stockInfo.mStockCode + objs[1]);
        }
        // When the first argument is not a String, the previous requestUrl, including any stock
        // code already appended, is reused and another code is appended to it.
        requestData(stockInfo);
    }
}
