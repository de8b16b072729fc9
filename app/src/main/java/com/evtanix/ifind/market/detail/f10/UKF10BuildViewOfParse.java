/*
 * Builds a stock detail page from a JSON section list fetched over HTTP. refreshPage sets a
 * per-stock cache key and rebuilds the base request URL, then calls requestData, which appends the
 * stock code (plus a GDR flag), fetches the web-page URL template into requestTag and posts the
 * stock's hexin code with this object as the listener. renderContent turns each section of a JSON
 * array into an inflated item view with a title, optional currency label, optional header row and
 * a body table whose column colors, weights, line limits and alignment come from the section's
 * head array. The clickable sections rely on stockInfo and requestTag set by requestData. So
 * requestData must run before a click can open a page.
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
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UKF10BuildViewOfParse extends BuildViewofJsonParse {

    /**
     * The Robust library sets this when a replacement body is loaded; each method first asks
     * PatchProxy and returns its result instead of running its own code when the call is reported
     * as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at -1, which as an ARGB int is opaque white, until requestData loads the skin's text
     * color before each request.
     */
    private int textColor = -1;
    /**
     * Used for section titles, the two outer divider strips and every cell whose column style is
     * not 0.
     */
    private final int grayColor = Color.parseColor("#ff909090"); // 字体颜色

    /**
     * Kept for inflating item views, reading string resources and building module events in click
     * handlers.
     */
    private Context context7;

    private final int titleTextSize4 = 14;
    private final int contentTextSize4 = 15;
    private final int itemSpacing = 5;
    private final int rowSpacing = 5;
    private final int footPadding = 20;

    /**
     * Both lists are recreated on each render and filled once per section in the same order, so
     * index i in urls and titles refers to the same section.
     */
    private ArrayList<String> urls;
    private ArrayList<String> titles;
    private final int defaultStyle = 1;

    public UKF10BuildViewOfParse(Context context, EQBasicStockInfo stockInfo) {
        this(context);
    }

    public UKF10BuildViewOfParse(Context context) {
        super(context);
        this.context7 = context;
        this.urls = new ArrayList<String>();
        this.titles = new ArrayList<String>();
    }

    @Override
    public void clearUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing lastStockInfo makes the next requestData treat any stock as a new one, so the
        // progress state is shown again.
        stockInfo = null;
        lastStockInfo = null;
        contentList.removeAllViews();
    }

    @Override
    public LinearLayout renderContent(String content) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 72611, new Class[]{String.class}, LinearLayout.class);
        if (proxyResult.isSupported) {
            return (LinearLayout) proxyResult.result;
        }
        // Fresh lists stop sections from an earlier render from shifting the indexes of this one.
        this.titles = new ArrayList<String>();
        this.urls = new ArrayList<String>();

        contentList.removeAllViews();
        contentList.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The content must be a JSON array; anything else throws JSONException to the caller
        // before any section is built.
        JSONArray parentArray = new JSONArray(content);

        // An empty array shows the empty view and returns without notifying completedViewListener.
        if (parentArray.length() == 0) {
            showEmptyView();
            return contentList;
        }

        for (int index = 0; index < parentArray.length(); index++) {

            boolean isHead;
            boolean isEmpty;

            View convertView;
            JSONObject obj;
            LinearLayout titleHeadContainer;
            LinearLayout contentContainer;
            TextView footView;
            TextView titleView;
            View vUp;
            View vMiddle;
            View vDown;
            TextView otherTitleView;

            LayoutInflater inflater = (LayoutInflater) context7.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each section gets its own inflated item, with no parent, that is added to
            // contentList at the end of its iteration.
            convertView = inflater.inflate(R.layout.f10_item, null);
            obj = (JSONObject) parentArray.get(index);

            titleView = (TextView) convertView.findViewById(R.id.qq_tv_title);//标题
            vUp = (View) convertView.findViewById(R.id.qq_v_up);
            vMiddle = (View) convertView.findViewById(R.id.qq_v_middle);
            vDown = (View) convertView.findViewById(R.id.qq_v_down);
            otherTitleView = (TextView) convertView.findViewById(R.id.qq_other_title);

            ImageView arrowImage = (ImageView) convertView.findViewById(R.id.qq_btn_more);
            //标题标题,value部分
            titleHeadContainer = (LinearLayout) convertView
                    .findViewById(R.id.qq_ll_titleHeadContainer);
            //内容部分
            contentContainer = (LinearLayout) convertView.findViewById(R.id.qq_contentContainer);
            LinearLayout lContentMore = (LinearLayout) convertView.findViewById(R.id.qq_contentMore);
            Button btnForMore = (Button) convertView.findViewById(R.id.qq_btn_open);
            footView = (TextView) convertView.findViewById(R.id.qq_tv_foot);//脚部分

            // name, detail, url, head, empty, total and data are read with get calls, so a missing
            // key throws and stops the render part way; hb and foot are optional.
            String tilte = obj.getString("name");

            String jsonStr = obj.getString("detail");

            // The detail string rides on the item view as its tag and becomes the last format
            // argument when the item is clicked.
            convertView.setTag(jsonStr);
            String extraTag = obj.optString("hb");
            if (!TextUtils.isEmpty(extraTag)) {
                otherTitleView.setVisibility(View.VISIBLE);
                otherTitleView.setText("币种 " + extraTag);
            } else {
                otherTitleView.setVisibility(View.INVISIBLE);
            }

            titles.add(tilte);
            // A section with an empty name hides its title and makes the three divider strips
            // transparent instead of gray, blue and gray.
            if (tilte.equals("")) {
                vUp.setBackgroundColor(Color.TRANSPARENT);
                vMiddle.setBackgroundColor(Color.TRANSPARENT);
                vDown.setBackgroundColor(Color.TRANSPARENT);
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                vUp.setBackgroundColor(grayColor);
                vMiddle.setBackgroundColor(Color.BLUE);
                vDown.setBackgroundColor(grayColor);
                titleView.setTextColor(grayColor);
                titleView.setTextSize(titleTextSize4);
                titleView.setText(tilte);
            }

            //加载一个url
            ///四个参数: uk  stockcode  hexincode  detail
            String tempJsonUrl = obj.getString("url");
            urls.add(tempJsonUrl);
            // With no URL the arrow is hidden and no click listener is attached, so the item does
            // nothing when tapped.
            if (tempJsonUrl.equals("")) {
                arrowImage.setVisibility(View.INVISIBLE);
                arrowImage.setEnabled(false);
            } else {
                arrowImage.setVisibility(View.VISIBLE);
                convertView.setEnabled(true);
                arrowImage.setTag(index + 1);
                convertView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        // Any missing stock code, hexin code or URL template ends the click
                        // silently, e.g. a tap before requestData has set requestTag.
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 72614, new Class[]{View.class}, Void.TYPE).isSupported || stockInfo == null || stockInfo.mStockCode == null || stockInfo.mHexinCode == null || requestTag == null) {
                            return;
                        }
                        final Object tag = v.getTag();
                        if (tag != null && tag instanceof String) {
                            // The v passed in is the item view itself, so the tag is the section's
                            // detail string set earlier.
                            String htmlURL = String.format(requestTag,
                                    "uk", stockInfo.mStockCode, stockInfo.mHexinCode, tag);
                            ModuleEvent moduleEventWeb = new ModuleEvent(4130, context7);
                            moduleEventWeb.putExtra("execute_webPage_stock_name", stockInfo.mStockName);
                            moduleEventWeb.putExtra("execute_webPage_hexin_code", stockInfo.mHexinCode);
                            moduleEventWeb.putExtra("execute_webPage_url", htmlURL);
                            moduleEventWeb.putExtra("execute_webPage_type", 7);
                            HxModuleManager.getInstance().dispatch("ifind",
                                    moduleEventWeb);
                        }
                    }
                });
            }

            // Both flags count as set only when the value is exactly 1; any other number is
            // treated as false.
            isHead = obj.getInt("head") == 1;
            isEmpty = obj.getInt("empty") == 1;

            // total caps how many body rows are drawn, even if body holds more.
            int rows = obj.getInt("total");
            // data arrives as a string holding JSON, so it is parsed a second time here; head and
            // body inside it are strings parsed again below.
            JSONObject dataObj = new JSONObject(obj.getString("data"));
            String footText = dataObj.optString("foot");
            if (TextUtils.isEmpty(footText)) {
                footText = context7.getResources().getString(R.string.simunodata);
            }
            // An empty section still adds its item, showing only the foot text with padding, and
            // skips the head and body parsing.
            if (isEmpty) {
                footView.setText(footText);
                footView.setPadding(footPadding, footPadding, footPadding, footPadding);
                informationGroup.showNoDataTextView();
                contentList.addView(convertView);
                continue;
            }
			/*返回name,style,width,align,height
			 * 获得样式信息.
			 */
            JSONArray jHead = new JSONArray(dataObj.getString("head"));
            ArrayList<Integer> style = new ArrayList<Integer>();//样式
            ArrayList<Float> width = new ArrayList<Float>();//宽度
            ArrayList<Integer> height = new ArrayList<Integer>();//高度
            ArrayList<Integer> align = new ArrayList<Integer>();//对齐

            // Each column's style, width, height and align are collected whether or not a header
            // row is drawn, because body cells reuse them by index.
            for (int m = 0; m < jHead.length(); m++) {
                JSONObject obje = (JSONObject) jHead.get(m);

                if (isHead) {
                    TextView title = new TextView(context7);
                    title.setText(obje.getString("name"));
                    title.setPadding(itemSpacing, 0, 0, 0);
                    title.setTextSize(contentTextSize4);
                    // Style 0 uses the skin color and 1 uses gray; any other value keeps the
                    // TextView's default color.
                    if (obje.getInt("style") == 0) {
                        title.setTextColor(textColor);
                    } else if (obje.getInt("style") == 1) {
                        title.setTextColor(grayColor);
                    }

                    // A zero width with a weight lets each header cell take a share of the row
                    // proportional to its width value.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT,
                            (float) obje.getDouble("width"));

                    title.setEllipsize(TextUtils.TruncateAt.END);

                    // Only codes 1, 2 and 4 set gravity; other codes keep the default.
                    switch (obje.getInt("align")) {
                        case 1://1靠左
                            title.setGravity(Gravity.LEFT
                                    | Gravity.CENTER_VERTICAL);
                            break;
                        case 2://2居中
                            title.setGravity(Gravity.CENTER);
                            break;
                        case 4://4靠右
                            title.setGravity(Gravity.CENTER_VERTICAL
                                    | Gravity.RIGHT);
                            break;
                    }

                    titleHeadContainer.addView(title, lp);
                }

                style.add(obje.getInt("style"));
                width.add((float) obje.getDouble("width"));
                height.add(obje.getInt("height"));
                align.add(obje.getInt("align"));
            }

            //内容部分加载
            JSONArray jBody = new JSONArray(dataObj.getString("body"));
            ArrayList<ArrayList<String>> body = new ArrayList<ArrayList<String>>();//内容
            // Every cell is read as a string, so numbers in the body are formatted from their JSON
            // text.
            for (int j = 0; j < jBody.length(); j++) {
                JSONArray arr = (JSONArray) jBody.get(j);
                ArrayList<String> array = new ArrayList<String>();
                for (int i = 0; i < arr.length(); i++) {
                    array.add(arr.getString(i));
                }
                body.add(array);
            }

            // Rows drawn are the smaller of total and the body length, e.g. total 10 with 3 body
            // rows draws 3.
            for (int i = 0; i < rows && i < body.size(); i++) {
                LinearLayout tempContent = new LinearLayout(context7);
                tempContent.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tempContent.setOrientation(LinearLayout.HORIZONTAL);
                // The column count comes from the first body row, so every later row needs at
                // least that many cells or get(j) throws.
                for (int j = 0; j < body.get(0).size(); j++) {
                    TextView val = new TextView(context7);
                    String retVal = body.get(i).get(j);
                    // When the inherited isNumeric accepts the text, digits past four decimals are
                    // cut, not rounded: "1.234567" becomes "1.2345", and "12.345678%" becomes
                    // "12.3456%" with the percent sign put back.
                    int pos = retVal.indexOf(".");
                    if (pos != -1) {
                        if (isNumeric(retVal)) {
                            // 小数部分最多保留4位
                            String leftpart = retVal.substring(pos + 1);
                            if (leftpart.length() > 4) {
                                String pert = "";
                                String pstr = retVal.substring(0, pos);
                                pert = retVal.substring(pos + 1, pos + 5);
                                String newStr = pstr + "." + pert;
                                if (retVal.indexOf("%") != -1) {
                                    pert = retVal.substring(pos + 1, pos + 5);
                                    newStr = pstr + "." + pert + "%";
                                }
                                retVal = newStr;
                            }
                        }
                    }
                    val.setText(retVal);
                    val.setTextSize(contentTextSize4);
                    val.setPadding(15, 5, 15, 0);

                    // Columns beyond the head list, or with a style other than 0, fall back to
                    // gray.
                    if (style.size() > j && style.get(j) == 0) {
                        val.setTextColor(textColor);
                    } else {
                        val.setTextColor(grayColor);
                    }

                    // Unlike style, height and align, width has no size check, so the head must
                    // list at least as many columns as the first body row.
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, width.get(j));
                    val.setLayoutParams(ll);
                    // A height of 0 leaves the cell unlimited; any other value caps its lines and
                    // ends it with an ellipsis.
                    if (height.size() > j && height.get(j) != 0) {
                        val.setMaxLines(height.get(j));
                        val.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    //设置Align
                    if (align.size() > j) {
                        switch (align.get(j)) {
                            case 1://1靠左
                                val.setGravity(Gravity.LEFT
                                        | Gravity.CENTER_VERTICAL);
                                break;
                            case 2://2居中
                                val.setGravity(Gravity.CENTER);
                                break;
                            case 4://4靠右
                                val.setGravity(Gravity.CENTER_VERTICAL
                                        | Gravity.RIGHT);
                                break;
                        }
                    }
                    tempContent.addView(val);
                }
                contentContainer.addView(tempContent);
            }
            contentList.addView(convertView);
        }

        // The listener is told only after every section has been added; an exception earlier skips
        // this call.
        if (completedViewListener != null) completedViewListener.successCompletedView();
        return contentList;
    }

    public void requestData(EQBasicStockInfo pEQBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{pEQBasicStockInfo}, this, changeQuickRedirect, false, 72610, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // The skin color is read at request time so the following render uses the current theme.
        this.textColor = SkinManager.getInstance().getColor(R.color.new_textcolor);
        this.stockInfo = pEQBasicStockInfo;
        boolean isSameStock = false;
        // Comparing by stock code means a new info object for the same stock does not count as a
        // switch.
        if (lastStockInfo != null
                && lastStockInfo.mStockCode.equals(stockInfo.mStockCode)) {
            isSameStock = true;
        }
        //当切换股票时候，显示进度条。
        if (!isSameStock) {
            firstLoad = true;
        }
        lastStockInfo = stockInfo;
        // This only appends, so it depends on refreshPage having just rebuilt the base URL ending
        // in hqcode=.
        requestUrl += stockInfo.mStockCode;
        // Comparing with the literal first avoids an exception when template is null.
        if("gdr".equals(pEQBasicStockInfo.template)){
            requestUrl += "&isgdr=1";
        }
        informationGroup
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The returned template is later filled with four arguments when a section is clicked.
        requestTag = (String) HxModuleManager.getInstance().getResult(
                "market",
                new ModuleEvent(3,
                        "ifind_information_digest_url_all_web"));

        Map<String, Object> headers = null;
        // The cache header is sent only when a cache key has been set, as refreshPage does per
        // stock.
        if (cacheKey != null) {
            headers = new HashMap<String, Object>();
            headers.put("cache", cacheKey);

        }

        // Clearing the flag after showing the refresh state keeps later reloads of the same stock
        // from showing it again.
        if (firstLoad) {
            informationGroup.setRefreshIng(1);
            firstLoad = false;
        }

        // Without a connection the status handler is called with -10 and no request is sent.
        boolean requestNetwork = ModuleProxy.isNetworkConnected(context7);
        if (!requestNetwork) {
            onHttpStatus(-10);
            return;
        }

        // The stock is sent as the mhexincode form field, while its stock code travels in the URL.
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("mhexincode", stockInfo.mHexinCode);

        String protocol = (String) HxModuleManager.getInstance().getResult(
                "ifind", new ModuleEvent(17));

        EQHttpManager.sendFormPost(new EQHttpReqContent(requestUrl),
                postParams, null, 8000, protocol,
                headers, this);

    }

    @Override
    public void refreshPage(EQBasicStockInfo pEQBasicStockInfo, Object... params) {
        if (PatchProxy.proxy(new Object[]{pEQBasicStockInfo, params}, this, changeQuickRedirect, false, 72613, new Class[]{EQBasicStockInfo.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }

        // The key is the stock code plus "UKF10", e.g. "BP" gives "BPUKF10", and requestData sends
        // it as the cache header.
        setCacheKey(pEQBasicStockInfo.mStockCode + "UKF10");

        // requestData later sets the group to MATCH_PARENT height, so this WRAP_CONTENT only lasts
        // until that call.
        informationGroup
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The base URL is rebuilt from the module result on every refresh, which stops stock codes
        // from piling up across calls.
        requestUrl = (String) HxModuleManager.getInstance().getResult(
                "market",
                new ModuleEvent(3,
                        "ifind_information_digest_url_new"));
        requestUrl += "label=base&category=uk&hqcode=";
        requestData(pEQBasicStockInfo);
    }



}
