/*
 * Turns a JSON array of content blocks into a vertical list of Android views, one inflated item
 * per block, each with a title bar, an optional header row, table rows built from the block's
 * "head" and "body" data, dividers, and a footer text when the block has no data. A block whose
 * "model" is "1" is handed to parseJsonObject instead, which inflates its own layout and gives the
 * block's JSON to a HexinCtrlView list of analysts. Clicks lead to navigation: table rows go
 * through applyStringList to frame 10037, "more" areas and item clicks go through handleValue to
 * saveProductTypeAndOpen, which stores values with SPConfig and opens page 10075, and analyst rows
 * open a personal homepage frame. buildView reads the styling fields on every run, so the setters
 * must be called before it; the empty flag is reset at the start of each build.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.hexinlistview.HexinListView;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.listctrl.CompletedViewOnLitener;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多观点 和 投顾 动态的解析类
 */
public class PersonalBuildViewOfParse extends BuildViewofJsonParse implements IHttpNofity {
    /**
     * Only transformValue reads this: at 0 the empty-block text includes the block title, and any
     * other value gives the generic no-data string.
     */
    public int tabIndex = 0;//标志是否是更多观点的tab

    /**
     * buildView skips this colour only when it equals -2.
     */
    private int titleBackColor = -1;//标题背景色
    /**
     * Set through setDividerSize; buildView resizes the vertical mark view qq_v_middle only when
     * dividerHeight is non-zero, so a width set with a zero height has no effect.
     */
    private int dividerWidth;//分割线宽
    private int dividerHeight;//分割线高
    /**
     * Background colour for the vertical mark before the title; buildView skips it only when it
     * equals -2.
     */
    private int titleLeftIconBack;//标题左侧竖线的背景色
    /**
     * The sentinel -2 keeps the layout's own title height and matches the value of
     * ViewGroup.LayoutParams.WRAP_CONTENT; any other value becomes the title container height in
     * pixels.
     */
    private int titleBackHeight = -2;//设置标题的高
    /**
     * -1 keeps titles at 14dip; any other value is applied as a pixel size.
     */
    private float titleTextSize2 = -1;//标题字体大小
    /**
     * -1 keeps table cells at 14dip; any other value is applied as a pixel size.
     */
    private float contentTextSize2 = -1;//自定义内容字体大小
    /**
     * -1 keeps the colour picked from each cell's colour code; any other value overrides it for
     * every cell after night adjustment.
     */
    private int contentTextColor = -1;//自定义内容字体颜色
    /**
     * When true, rows are vertically centred and wrap-height cells get global_10 padding above and
     * below instead of 20px bottom padding.
     */
    private boolean contentAlignCenter = false;//是否为居中显示（默认为默认样式显示）
    /**
     * Reset to true at the start of buildView and cleared once a table block with data is met;
     * isEmpty returns it.
     */
    private boolean empty = true;//是否是空数据
    /**
     * Each of these three colours uses -2 to mean keep the default look.
     */
    private int contentContainerBack = -2;//内容区域的背景色
    private int itemContainerBack = -2;//内容区域每个item的背景色
    private int dividerBack = -2;//分割线的背景色
    /**
     * These four margins are applied to every table cell, but only when at least one of them is
     * non-zero.
     */
    private int contentMarginLeft = 0;//单元格文字的Left边距
    private int contentMarginTop = 0;//单元格文字的上边距
    private int contentMarginRight = 0;//单元格文字的右边距
    private int contentMarginBottom = 0;//单元格文字的下边距

    /**
     * Used for inflating layouts, reading resources and writing SPConfig values.
     */
    private Context context5;//上下文
    private MyHandler handler6;//消息传递
    /**
     * Set only by the two-argument constructor; getProductTitle treats null, empty or "no_ifindid"
     * as absent, and the analysts "more" click passes it on as the frame parameter.
     */
    private String ifindid;
    /**
     * Replaced by each parseJsonObject call; initAnalystsList looks its list up inside this view,
     * so it must be assigned first.
     */
    public View rootView;
    private HexinCtrlView analystsView;
    /**
     * 设置Item容器的背景色
     *
     * @param itemContainerBack
     */
    public void setItemContainerBack(int itemContainerBack) {
        this.itemContainerBack = itemContainerBack;
    }

    /**
     * 投顾在标题的背景色
     *
     * @param titleBackColor
     */
    public void setTitleBackColor(int titleBackColor) {
        this.titleBackColor = titleBackColor;
    }

    /**
     * 设置标题栏的高
     *
     * @param titleBackHeight
     */
    public void setTitleBackHeight(int titleBackHeight) {
        this.titleBackHeight = titleBackHeight;
    }

    /**
     * * 设置标题前的竖线背景色
     *
     * @param titleLeftIconBack
     */
    public void setTitleLeftIconBack(int titleLeftIconBack) {
        this.titleLeftIconBack = titleLeftIconBack;
    }

    /***
     * 设置分割线的宽和高
     *
     * @param dividerWidth
     * @param dividerHeight
     */
    public void setDividerSize(float dividerWidth, float dividerHeight) {
        // The casts drop any fraction, so a width of 1.8f becomes 1 pixel.
        this.dividerWidth = (int) dividerWidth;
        this.dividerHeight = (int) dividerHeight;
    }

    /**
     * 投顾等标题的字体大小
     *
     * @param titleTextSize2
     */
    public void setTitleTextSize(float titleTextSize2) {
        this.titleTextSize2 = titleTextSize2;
    }

    /**
     * 跳转到投顾或者产品的页面
     * @param stringList
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void applyStringList(ArrayList<String> stringList) {
        // Rows come from buildView's row click, one string per cell; a row needs at least five
        // cells, so shorter rows do nothing.
        if (stringList == null) {
            return;
        }
        if (stringList.size() > 4) {
            // Cell 1 is used as the page title and cell 4 as the id; for example the row
            // ["0","Alpha","x","y","123"] sends id "123" and title "Alpha", and the CBAS tag
            // becomes "cl123".
            String name = stringList.get(1);
            String rzcode = stringList.get(4);
            PublicInterface.reportBehavior("af_clxq");
            HashMap<String, String> params = new HashMap<>();
            params.put("id", rzcode);
            params.put("title", name);
            CBASUtil.sendCbasToFrame("cl" + rzcode, 10037);
            EQGotoFrameAction action = new EQGotoFrameAction(1, 10037, false);
            action.setParam(new EQParam(0, params));
            action.setReplaceOld(true);
            PublicInterface.dispatchAction(action);
        }
    }

    /**
     * 选择相关的tab,在这里是跳转
     * @param tabValue
     */
    @Override
    public void handleValue(String tabValue) {
        // Called with a block's "type" from the title "more" area and with a block's "url" from a
        // whole-item click, so both paths share one navigation route.
        saveProductTypeAndOpen(tabValue);
    }

    /**
     * 保存产品类型和页面地址后跳转到投顾产品详情页
     *
     * @param producType
     */
    private void saveProductTypeAndOpen(String producType) {

        // Despite its name getProductTitle returns a page URL; the raw type goes under the
        // "..._product_title" key and the URL under the "..._product" key.
        String mProductTitle = getProductTitle(producType);
        PublicInterface.reportBehavior("af_jggrzy_jgjj_fxslb");
        SPConfig.writeString(context5, "sp_option_button", "istrategy_personal_product_title", producType);
        SPConfig.writeString(context5, "sp_option_button", "istrategy_personal_product", mProductTitle);
        // Both values are written before openPageIfOnline(10075) is called.
        PublicInterface.openPageIfOnline(10075);
    }

    /**
     * 获取 标题
     *
     * @param producType
     * @return
     */
    private String getProductTitle(String producType) {
        String mProductTitle = "";
        // Types "1" to "4" choose the strategy template, which is formatted with the id and the
        // type; for example type "3" and id "abc" give format(template, "abc", "3").
        if ("1".equals(producType) || "2".equals(producType) || "3".equals(producType) || "4".equals(producType)) {
            // "".equals(null) is false, so a null id passes the first test and is then caught by
            // the null test without any exception.
            if (!"".equals(ifindid) && ifindid != null && !"no_ifindid".equals(ifindid)) {
                mProductTitle = String.format(PublicInterface.getPageUrl("istrategy_personal_strategy"), ifindid, producType);
            } else {
                mProductTitle = PublicInterface.getPageUrl("istrategy_personal_strategy_noifindid");
            }
        } else {
            // Every other value, including null and any url passed through handleValue, takes the
            // research template, which is formatted with the id only, and reports an extra
            // behaviour event.
            PublicInterface.reportBehavior("af_grzy_yjcg_gd");
            if (!"".equals(ifindid) && ifindid != null && !"no_ifindid".equals(ifindid)) {
               mProductTitle = String.format(PublicInterface.getPageUrl("istrategy_personal_research"), ifindid);
            } else {
                mProductTitle = PublicInterface.getPageUrl("istrategy_personal_research_noifindid");
            }
        }
        return mProductTitle;
    }

    /***
     * 投顾团队的处理
     * @param joMain
     * @return
     */
    @Override
    public boolean parseJsonObject(JSONObject joMain) {
        // Always returns true, even for null input, so buildView always skips its generic table
        // item for a "model" "1" block.
        if(joMain!=null) {
            LayoutInflater inflater = (LayoutInflater) context5.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh layout is inflated on every call and stored in rootView, so several such
            // blocks each get their own view.
            rootView = inflater.inflate(R.layout.istrategy_relationuser, null);

            TextView qqTv = (TextView) rootView.findViewById(R.id.qq_tv_title);
            qqTv.setText(joMain.optString("name"));

            RelativeLayout qqMore = (RelativeLayout) rootView.findViewById(R.id.qq_more_title);
            // The "more" area opens frame 10095 with the ifindid as its parameter, so a null
            // ifindid from the one-argument constructor is passed along as is.
            qqMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击查看更多
                    EQParam param = new EQParam(0, ifindid);
                    EQAction actionFrame = new EQGotoFrameAction(1, 10095);
                    actionFrame.setParam(param);
                    PublicInterface.dispatchAction(actionFrame);
                    PublicInterface.reportBehavior("af_jggrzy_jgjj_fxslb");
                }
            });
            // The whole block JSON, not just its data part, goes to the analysts list, and this
            // runs after rootView is assigned because the list is found inside it.
            initAnalystsList(joMain.toString());
            // The view is added to contentList here, inside buildView's loop, so it keeps its
            // place among the other blocks.
            contentList.addView(rootView);
        }
        return true;
    }


    /***
     * 内容为空时的提示值
     * @param em
     * @return
     */
    @Override
    public String transformValue(String em) {
        // Example: em "Funds" with tabIndex 0 gives personal_tab_nodata formatted with "Funds"; a
        // null or empty em, or any other tab, gives personal_no_data.
        String noDataText = context5.getResources().getString(R.string.personal_no_data);
        if(em!=null&&!"".equals(em)&&tabIndex==0){
            noDataText = String.format(context5.getResources().getString(R.string.personal_tab_nodata),em);
        }
        return noDataText;
    }


    /**
     * 根据json数组构建内容列表
     *
     * @param jsonArrayStr
     * @return
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public LinearLayout buildView(String jsonArrayStr) throws JSONException {

        // The inherited textSize is set from a dimension resource on every build.
        textSize = context5.getResources().getDimensionPixelSize(R.dimen.
                global_text_size_15);

        // Clearing the list and resetting the flag keeps repeated builds from stacking old views
        // or keeping a stale empty state.
        contentList.removeAllViews();
        empty = true;

        contentList.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Malformed text makes the JSONArray constructor throw JSONException, which leaves this
        // method to the caller.
        JSONArray mentArray = new JSONArray(jsonArrayStr);
        for (int i = 0; i < mentArray.length(); i++) {
            LayoutInflater inflater = (LayoutInflater) context5.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.istrategy_item, null);
            JSONObject jo = null;
            // An entry that is not a JSON object ends the whole loop, so every later block is
            // dropped, though the completion listener below still runs.
            if (mentArray.get(i) != null) {
                if (mentArray.get(i) instanceof JSONObject) {
                    jo = (JSONObject) mentArray.get(i);
                } else {
                    break;
                }
            }
            String more = jo.optString("more");
            String model = jo.optString("model");
            // Final so the "more" click listener can capture the block's type.
            final String tabValue=jo.optString("type");
            // 标题区域的定义
            LinearLayout qqTitleContainer = (LinearLayout) view.findViewById(R.id.qq_title_ll);
            TextView qqTitleTextview = (TextView) view.findViewById(R.id.qq_tv_title);
            RelativeLayout qqTitleMoreTextview = (RelativeLayout) view.findViewById(R.id.qq_more_title);
            // Only "more" equal to "1" shows the "more" area; each such block reports a behaviour
            // event on every build.
            if ("1".equals(more)) {
                PublicInterface.reportBehavior("af_grzy_gdcl");
                qqTitleMoreTextview.setVisibility(View.VISIBLE);
                qqTitleMoreTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleValue(tabValue);
                    }
                });
            } else {
                qqTitleMoreTextview.setVisibility(View.GONE);
            }
            // Because parseJsonObject returns true, the rest of the loop body is skipped: the item
            // inflated above is never added and the empty flag is not touched by this block.
            if ("1".equals(model)) {// model为1时由parseJsonObject单独构建
                boolean parseFlag = parseJsonObject(jo);
                if (parseFlag) {
                    continue;
                }
            }
            View vUp = view.findViewById(R.id.qq_v_up);
            View vMiddle = view.findViewById(R.id.qq_v_middle);
            //设置分割线的宽高
            if(dividerHeight!=0){
                ViewGroup.LayoutParams lp = vMiddle.getLayoutParams();
                lp.height = dividerHeight;
                lp.width = dividerWidth;
                vMiddle.setLayoutParams(lp);
            }
            //设置左边分割线的背景色
            if(titleLeftIconBack!=-2){
                vMiddle.setBackgroundColor(titleLeftIconBack);
            }
            View vLine = view.findViewById(R.id.qq_v_down);
            final ImageView qqIvMore = (ImageView) view.findViewById(R.id.qq_btn_more);
            final LinearLayout titleHeadsLayout = (LinearLayout) view.findViewById(R.id.qq_ll_titleHeadContainer);// 标题容器
            LinearLayout contentsLayout = (LinearLayout) view.findViewById(R.id.qq_contentContainer);// 内容容器
            //判断是否设置数据行的背景色
            if(contentContainerBack!=-2){
                contentsLayout.setBackgroundColor(contentContainerBack);
            }
            LinearLayout footLayout = (LinearLayout) view.findViewById(R.id.qq_contentMore);// 更多跳转容器
            Button footView = (Button) view.findViewById(R.id.qq_btn_open);// 更多跳转按钮
            TextView footViewText = (TextView) view.findViewById(R.id.qq_tv_foot);// 容器
            //设置标题的背景色
            if(titleBackColor!=-2){
                qqTitleContainer.setBackgroundColor(titleBackColor);
            }
            //设置标题栏的高
            if(titleBackHeight!=-2){
                qqTitleContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,titleBackHeight));
            }
            // An empty name hides the title text, the mark and the "more" area and sets the two
            // line views to colour 0, which is fully transparent.
            String title = jo.optString("name");// 取名字
            if (title.equals("")) {
                vUp.setBackgroundColor(0);
                vMiddle.setVisibility(View.GONE);
                vLine.setBackgroundColor(0);
                qqTitleTextview.setVisibility(View.GONE);
                qqTitleMoreTextview.setVisibility(View.GONE);
            } else {
                qqTitleTextview.setVisibility(View.VISIBLE);
                vUp.setBackgroundColor(titleBgColor);
                vMiddle.setVisibility(View.VISIBLE);
                qqTitleTextview.setTextColor(titleTextColor);
                if(titleTextSize2!=-1){
                    qqTitleTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize2);
                }else{
                    qqTitleTextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                qqTitleTextview.setText(title);
            }
            // A non-empty url shows the "more" area again, even when the title hid it, and makes
            // the whole item clickable; the click passes the url to handleValue, which takes the
            // research branch unless the url is "1" to "4".
            String url = jo.optString("url");
            if (url.equals("")) {
                qqIvMore.setVisibility(View.GONE);
                qqIvMore.setEnabled(false);
            } else {
                qqTitleMoreTextview.setVisibility(View.VISIBLE);
                qqIvMore.setVisibility(View.GONE);
                view.setEnabled(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleValue(url);
                    }
                });
            }
            // A "head" of 1 adds a header row of column names above the table rows.
            boolean isHead = jo.optInt("head") == 1;
            String padding = jo.optString("padding", null);
            // A present "padding" string is parsed by PaddingValue and its four values become the
            // item's margins, replacing its layout params.
            if (padding != null) {
                PaddingValue pv = new PaddingValue(padding);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(pv.left, pv.top, pv.right, pv.bottom);
                view.setLayoutParams(lp);
            }
            boolean isEmpty = false;
            // A block counts as empty when "empty" is 1 or "total" is missing, zero or negative.
            // The field empty only flips to false on a non-empty block and is reset to true at the
            // start of each build.
            if (jo.optInt("empty") == 1 || jo.optInt("total") <= 0) {
                isEmpty = true;
            } else {
                empty = false;
            }
            // total is the number of rows to show; the row loop below also stops at the number of
            // body rows.
            int total = jo.optInt("total");
            // "data" holds a JSON object as text; a missing or empty value makes the org.json
            // constructor throw JSONException out of buildView.
            JSONObject dto = new JSONObject(jo.optString("data"));
            if (isEmpty) {
                // The footer uses the block's own "foot" text when present and otherwise the
                // no-data text from transformValue.
                String foot = dto.optString("foot", "");
                if ("".equals(foot)) {
                    foot = transformValue(title);
                }
                footViewText.setText(foot);
                footViewText.setVisibility(View.VISIBLE);
            } else {
                // A first column named "stat" marks a statistics table, whose second column gets
                // an icon per row; the first head entry must be a JSON object or the cast throws.
                JSONArray heads = new JSONArray(dto.optString("head"));// 对标题遍历
                //主要用来确定是否为统计表格
                JSONObject tempjo = (JSONObject) heads.get(0);
                String headname = tempjo.optString("name");
                isStatTable = "stat".equals(headname);
                // These lists are filled in column order, so index j in each refers to the same
                // column when the cells are built.
                ArrayList<Integer> widthStyles = new ArrayList();
                // 返回值为double类型
                ArrayList<Float> widths = new ArrayList();
                ArrayList<Integer> heightStyles = new ArrayList();
                ArrayList<Integer> styleBackgroundStyles = new ArrayList<Integer>();
                ArrayList<ArrayList<String>> datas = new ArrayList();
                for (int k = 0; k < heads.length(); k++) {
                    heads = new JSONArray(dto.optString("head"));// 转换服务端传过来的数据
                    JSONObject head = (JSONObject) heads.get(k);
                    if (isHead) {
                        TextView textView = new TextView(context5);
                        textView.setText(head.optString("name"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        textView.setTextColor(titleTextColor);
                        // Header style up to 4 colours both the whole header container and the
                        // cell, style 5 uses textColor5 for the cell, and every other style
                        // colours only the cell with titleBgColor.
                        if (head.optInt("style") <= 4) {
                            titleHeadsLayout.setBackgroundColor(titleBgColor);
                            textView.setBackgroundColor(titleBgColor);
                        } else if (head.optInt("style") == 5) {
                            textView.setBackgroundColor(textColor5);
                        } else {
                            textView.setBackgroundColor(titleBgColor);
                        }
                        //限制标题的最大高度
                        textView.setMaxHeight(context5.getResources().getDimensionPixelSize(R.dimen.personal_web_bottom_heigth));
                        // Width 0 with the column's weight shares the row by weight; for example
                        // weights 2, 1 and 1 give half, a quarter and a quarter.
                        LinearLayout.LayoutParams lpH = new LinearLayout.LayoutParams(
                                0,ViewGroup.LayoutParams.WRAP_CONTENT,(float)head.optDouble("width"));
                        // Align code 1 is left, 2 is centre and 4 is right; 0 and any other code
                        // keep the default gravity.
                        int align = head.optInt("align");
                        switch (align) {
                            case 0:
                                break;
                            case 1:
                                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                break;
                            case 2:
                                textView.setGravity(Gravity.CENTER);
                                break;
                            case 4:
                                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                break;
                        }
                        titleHeadsLayout.addView(textView, lpH);
                    }
                    widthStyles.add(head.optInt("style"));
                    widths.add((float)head.optDouble("width"));
                    heightStyles.add(head.optInt("height"));
                    // This list holds each column's "align" code, which later sets the cell
                    // gravity.
                    styleBackgroundStyles.add(head.optInt("align"));
                }
                // "body" is an array of row arrays; each cell is kept as a string, and a nested
                // object comes through optString as its JSON text, which is parsed again per cell.
                JSONArray bodys = new JSONArray(dto.optString("body"));
                for (int k = 0; k < bodys.length(); k++) {
                    JSONArray body = (JSONArray) bodys.get(k);
                    ArrayList<String> data = new ArrayList<String>();
                    for (int s = 0; s < body.length(); s++) {
                        data.add(body.optString(s));
                    }
                    datas.add(data);
                }
                // Rows shown are the smaller of total and the body rows; for example total 5 with
                // 3 body rows shows 3 rows.
                for (int k = 0; k < total; k++) {

                    if (k >= datas.size()) {
                        break;
                    }
                    LinearLayout contentLayout = new LinearLayout(context5);
                    // Columns with height 1 use this fixed pixel height.
                    int textItemHeight = context5.getResources().getDimensionPixelSize(R.dimen.personal_tab_item_height);
                    contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                    //设置数据自定义的居中展示
                    if(contentAlignCenter){
                        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
                    }
                    // The column count comes from the first row, so every shown row and the head
                    // list must have at least that many entries or get(j) throws
                    // IndexOutOfBoundsException.
                    for (int j = 0; j < datas.get(0).size(); j++) {
                        TextView tvFoot = new TextView(context5);
                        tvFoot.setBackgroundColor(SkinManager.getInstance().getColor(R.color.personal_head_color));// 背景颜色
                        String comparatorString;
                        //设置Item背景颜色
                        if(itemContainerBack!=-2){
                            tvFoot.setBackgroundColor(itemContainerBack);
                        }
                        // The row's first cell picks the statistics icon: "0" gives none, "1"
                        // gives chuangjian and any other value gives tiaocang.
                        String dropColor = datas.get(k).get(0);
                        int topPadding = 5;
                        // 添加仓位的DropDown
                        if (j == 1 && isStatTable) {
                            Drawable drawable = null;
                            int drawablePadding = context5.getResources().getDimensionPixelSize(R.dimen.
                                    global_height_25);
                            topPadding = drawablePadding;
                            if( !"0".equals(dropColor)){
                                if("1".equals(dropColor)){
                                    drawable = SkinManager.getInstance().getDrawable(R.drawable.chuangjian);
                                }else{
                                    drawable = SkinManager.getInstance().getDrawable(R.drawable.tiaocang);
                                }
                                drawable.setBounds(0, 0, drawablePadding, drawablePadding);
                                tvFoot.setCompoundDrawables(drawable, null, null, null);
                                topPadding = 5;
                            }
                        }
                        // A cell is either a JSON object with "text" and "color" or plain text;
                        // plain text fails to parse, keeps its raw string and gets colour code
                        // "0", which leads to defaultTextColor.
                        try {
                            JSONObject jsonObject = new JSONObject(datas.get(k).get(j));
                            comparatorString = jsonObject.optString("text");
                            dropColor = jsonObject.optString("color");
                        } catch (JSONException e) {
                            comparatorString=datas.get(k).get(j);
                            e.printStackTrace();
                            dropColor = "0";
                        }
                        tvFoot.setText(comparatorString);
                        tvFoot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        tvFoot.setPadding(topPadding, 5, 5, 5);
                        // 根据dropColor来改变字体的颜色，本地自己设定
                        if ("2".equals(dropColor)) {
                            tvFoot.setTextColor(textColor2);
                        } else if ("1".equals(dropColor)) {
                            tvFoot.setTextColor(textColor1);
                        } else if ("3".equals(dropColor)) {
                            tvFoot.setTextColor(textColor3);
                        } else if ("4".equals(dropColor)) {
                            tvFoot.setTextColor(textColor4);
                        } else {
                            tvFoot.setTextColor(defaultTextColor);
                        }
                        // A custom content colour overrides the code colour above and is passed
                        // through the theme's night adjustment first.
                        if((contentTextColor!=-1)){
                            contentTextColor = HxThemeManager.adjustColorForNight(contentTextColor);
                            tvFoot.setTextColor(contentTextColor);
                        }
                        if(contentTextSize2!=-1){
                            tvFoot.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize2);
                        }
                        // Height style 1 gives a fixed-height single line cut with an ellipsis;
                        // every other style wraps its content, and its setPadding call replaces
                        // the padding set above, including the icon offset.
                        if (heightStyles.get(j) == 1) {
                            tvFoot.setLayoutParams(new LinearLayout.LayoutParams(0,
                                    textItemHeight,widths.get(j)));
                            tvFoot.setMaxLines(1);
                            tvFoot.setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            if(!contentAlignCenter){
                                tvFoot.setLayoutParams(new LinearLayout.LayoutParams(0,
                                        ViewGroup.LayoutParams.WRAP_CONTENT,widths.get(j)));
                                tvFoot.setPadding(0, 0, 0, 20);
                            }else{
                                tvFoot.setLayoutParams(new LinearLayout.LayoutParams(0,
                                        ViewGroup.LayoutParams.WRAP_CONTENT,widths.get(j)));
                                int padding10 = context5.getResources().getDimensionPixelSize(R.
                                        dimen.global_10);
                                tvFoot.setPadding(0, padding10, 0, padding10);
                            }
                        }
                        // Read from the list of "align" codes built from the head, with the same
                        // codes as the header cells.
                        int align = styleBackgroundStyles.get(j);
                        switch (align) {
                            case 0:
                                break;
                            case 1:
                                tvFoot.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                break;
                            case 2:
                                tvFoot.setGravity(Gravity.CENTER);
                                break;
                            case 4:
                                tvFoot.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                                break;
                        }
                        //自定义单元格文字的边距
                        if(contentMarginLeft!=0||contentMarginTop!=0||contentMarginRight!=0||contentMarginBottom!=0){
                            LinearLayout.LayoutParams fp= (LinearLayout.LayoutParams) tvFoot.getLayoutParams();
                            fp.setMargins(contentMarginLeft, contentMarginTop, contentMarginRight, contentMarginBottom );
                            tvFoot.setLayoutParams(fp);
                        }
                        contentLayout.addView(tvFoot);
                    }
                    // The row's raw cell strings, with JSON cells still as JSON text, are what a
                    // row click passes to applyStringList.
                    final ArrayList<String> currentRowValues = datas.get(k);
                    contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            applyStringList(currentRowValues);
                        }
                    });

                    // The same bound as the loop, so the last row shown gets no divider; for
                    // example total 5 with 3 rows gives childItem 3 and dividers after rows 0 and
                    // 1 only.
                    int childItem = total >= datas.size() ? datas.size() : total;
                    contentsLayout.addView(contentLayout);
                    // A divider goes after every row except the last row shown.
                    if(k!=childItem-1){
                        LinearLayout contentBottomLayout = new LinearLayout(context5);
                        // The divider container is 1 pixel high and spans the full width.
                        contentBottomLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        View divider = new View(context5);
                        // dividerColor is the default and dividerBack replaces it unless it is -2.
                        divider.setBackgroundColor(dividerColor);
                        //设置分割线的颜色
                        if(dividerBack!=-2){
                            divider.setBackgroundColor(dividerBack);
                        }
                        contentBottomLayout.addView(divider);
                        contentsLayout.addView(contentBottomLayout);
                    }
                }
            }

            // Every block that reaches this point is added, including empty ones that show only
            // their footer text.
            contentList.addView(view);
        }
        // The listener runs once after the loop, also when the loop ended early on a non-object
        // entry.
        if (completedListener != null) {
            completedListener.successCompletedView();
        }

        return contentList;
    }

    /**
     * This constructor leaves ifindid and handler6 null.
     */
    public PersonalBuildViewOfParse(Context context) {
        super(context);
        this.context5 = context;
    }

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * creates it.
     */
    public class MyHandler extends Handler {
        MyHandler() {}

        @Override
        public void handleMessage(Message msg) {
            String str = (String) msg.obj;
        }
    }

    /**
     * Only this constructor sets ifindid, which the page URLs and the analysts "more" click use.
     */
    public PersonalBuildViewOfParse(Context context, String ifindid) {
        super(context, ifindid);
        this.context5 = context;
        this.ifindid = ifindid;
        handler6 = new MyHandler();
    }

    /**
     * 返回是否是空数据
     * @return
     */
    public boolean isEmpty() {
        // Reflects only the most recent buildView run and is true before any build.
        return empty;
    }

    /**
     * 设置单元格基部的文字是否居中显示
     * @param contentAlignCenter
     */
    public void setContentAlignCenter(boolean contentAlignCenter) {
        this.contentAlignCenter = contentAlignCenter;
    }

    /**
     * 设置单元格基部的背景色
     * @param contentContainerBack
     */
    public void setContentContainerBack(int contentContainerBack) {
        this.contentContainerBack = contentContainerBack;
    }

    /**
     * 设置单元格文字的上、下、左、右之间的margin
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setContentMargins(int left, int top, int right, int bottom) {
        this.contentMarginLeft = left;
        this.contentMarginTop = top;
        this.contentMarginRight = right;
        this.contentMarginBottom = bottom;
    }

    /**
     * 单元格文字的颜色值
     * @param contentTextColor
     */
    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    /**
     * 单元格文字的字号大小
     * @param contentTextSize2
     */
    public void setContentTextSize(float contentTextSize2) {
        this.contentTextSize2 = contentTextSize2;
    }

    /**
     * 每行分割线的颜色
     *
     * @param dividerBack
     */
    public void setDividerBack(int dividerBack) {
        this.dividerBack = dividerBack;
    }

    /**
     * 分析师列表条目的点击处理
     *
     * @param clickHexinListView
     * @param itemMap
     */
    private void handleHexinListViewOnclick(HexinListView clickHexinListView, Map<String, Object> itemMap) {
        // Every entry is read through toString(), so action, title and col must all be present in
        // the map.
        String action = itemMap.get("action").toString();
        itemMap.get("title").toString();
        String col = itemMap.get("col").toString();
        Log.i("handleHexinListViewOnclick", itemMap.toString());
        if (action.equals("gotoPersonalHomepage")) {
            if (col == null) {
                return;
            }
            // A col equal to the user's own page identifier opens frame 6039; any other col opens
            // frame 10079, with col passed as parameter 131.
            int gotoFrameId = PublicInterface.getMyPageIdentifier() != null && PublicInterface.getMyPageIdentifier().equals(col) ? 6039 : 10079;
            EQAction gotoAction = new EQGotoFrameAction(1, gotoFrameId, false);
            gotoAction.setParam(new EQParam(131, col));
            PublicInterface.dispatchAction(gotoAction);
            PublicInterface.reportBehavior("af_jggrzy_jgjj_fxs");
        }
    }

    /**
     * 初始化分析师列表数据
     *
     * @param response
     */
    private void initAnalystsList(String response) {
        // The list maps view type 2 to the analyst item layout, parses the whole block JSON,
        // refreshes, and then gets its row click listener.
        analystsView = (HexinCtrlView) rootView.findViewById(R.id.analysts_hexinListView);
        analystsView.inflateViewType(2, R.layout.istrategy_professional_analysts_item);
        analystsView.parseData(response);
        analystsView.onRefresh();
        analystsView.setHexinViewRowClickListner(new OnIndicatorClickListener() {
            @Override
            public void onIndicatorClick(IIndicator indicator, ProtocolActionBean actionBean) {

                // Clicks without an action bean or without item data are ignored.
                if (actionBean == null) {
                    return;
                }
                String action = actionBean.getAction();
                Map<String, Object> mapData = actionBean.getItemDataMap();
                if (mapData == null) {
                    return;
                }

                // The cast requires "col" to be a String when present.
                String col = (String)mapData.get("col");
                Log.i("handleHexinListViewOnclick", mapData.toString());
                // Only the "gotoPersonalHomepage" action is handled; the action must not be null
                // because equals is called on it.
                if (action.equals("gotoPersonalHomepage")) {
                    if (col == null) {
                        return;
                    }
                    // Frame 10079 is the default; a col equal to the user's own page identifier
                    // switches to frame 6039.
                    int goto_miao_id = 10079;
                    if (PublicInterface.getMyPageIdentifier() != null && PublicInterface.getMyPageIdentifier().equals(col)) {
                        goto_miao_id = 6039;
                    }
                    EQAction action2 = new EQGotoFrameAction(1, goto_miao_id, false);
                    action2.setParam(new EQParam(131, col));
                    PublicInterface.dispatchAction(action2);
                    PublicInterface.reportBehavior("af_jggrzy_jgjj_fxs");
                }
            }
        });
    }
}
