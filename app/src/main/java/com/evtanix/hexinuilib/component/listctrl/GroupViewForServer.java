/*
 * Builds a scrollable page of collapsible groups from a server JSON array, and can refresh one
 * group's table in place. loadData requests the URL, NotifyHttpFinish stores the response text,
 * and dataHandler either rebuilds every group through renderList (what 1) or refills one row
 * through refreshBodyContent (what 2). loadGroup and requestBody pick the second path by setting
 * groupType and bodyParent before a request. In float mode, each named group's inline title,
 * footer title and floating copy in container are kept in three lists, so a click on any one of
 * them updates the fold icon on the others. Listeners, cache key, margin and drawables are read
 * while a render runs, so they must be set before loadData.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.scrollview.ResearchScrollView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives HTTP results through IHttpNofity and holds a load-failed listener for the
 * ITTOTLoadStatuePage contract; callers attach container to show the page.
 */
public class GroupViewForServer implements IHttpNofity ,ITTOTLoadStatuePage{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These color defaults are replaced by skin colors in loadStyleColors, which the constructor
     * calls.
     */
    private int style0Color = Color.parseColor("#ffd2d2d3");//exList列表字体颜色0
    private int style1Color = Color.parseColor("#ff909090");//exList列表字体颜色1
    private int headDividerColor = Color.parseColor("#ff262629");//标题分割线颜色
    private int pageBgColor = Color.parseColor("#ff1d1d1d");//page背景颜色
    private int titleColor = Color.parseColor("#ffdbdbdb");//title颜色
    /**
     * Text sizes are applied in dip units through TypedValue.COMPLEX_UNIT_DIP.
     */
    private final int titleSize = 14;//标题尺寸
    private final int contentSize = 15;//内容文字尺寸
    private final int headMaxLines = 5;
    private final int defaultPadding = 5;//默认边距

    private final int styleNormal = 1;
    /**
     * Serves as the default "align" value for body cells, so a head column without an align key
     * gets 2, which the align switches map to horizontal centering.
     */
    private final int styleAlt = 2;

    /**
     * Requested by loadData; it is public, so callers can change it between loads.
     */
    public String url = "";
    /**
     * Notified by handleStatusCode only when the page is offline during a refresh.
     */
    protected ITTOPageLoadFailed pageLoadFailedListener;
    /**
     * Holds the text of the last 200 response that was not treated as empty; dataHandler renders
     * from it, and it is kept after a later failed request.
     */
    private String responseText = null;
    private Context context=null;
    private LinearLayout rootLayout=null;
    /**
     * Root view for callers: a FrameLayout with scrollView at the bottom and, in float mode, one
     * floating title per named group stacked above it.
     */
    public FrameLayout container=null;
    private ResearchScrollView scrollView=null;
    private boolean floatMode=false;
    /**
     * Set by loadData and then called from NotifyHttpFinish, requestBody, refreshBodyContent and
     * row clicks, so loadData with a listener must run before any of those.
     */
    private EQListCtrl.ServerListListener serverListListener=null;
    /**
     * These three lists are cleared on each render and get one entry per named group, in render
     * order, only in float mode; click handlers look them up by the group's JSON index after a
     * size check.
     */
    private List<View> titleViews=new ArrayList<View>();
    private List<View> footerViews=new ArrayList<View>();
    private List<View> floatViews=new ArrayList<View>();
    /**
     * Read at render time, so rows built before it is set keep no body click handler.
     */
    private View.OnClickListener bodyClickListener=null;
    private EQListCtrl.GroupItemOnClickListener groupItemClickListener=null;
    private EQListCtrl.GroupSubItemHeadOnClickListener subItemHeadClickListener=null;
    /**
     * Set by loadGroup and cleared by dataHandler after a refresh; with bodyParent it routes the
     * next response to the single-group path.
     */
    private EQListCtrl.GroupType groupType=null;
    /**
     * The row whose table will be refilled; set by requestBody, cleared in loadData and by
     * refreshBodyContent.
     */
    private ViewGroup bodyParent=null;
    private Drawable unfoldDrawable;
    private Drawable foldedDrawable;
    /**
     * When non-null, loadData passes it to requestWithCache under the "cache" key; when null, no
     * cache map is sent.
     */
    private String cacheKey;
    /**
     * Applied as the top margin, in pixels, of every group row built after it is set.
     */
    private int itemMarginTop = 10;
    private NotifyViewFinish viewFinishListener = null;
    /**
     * JSON indexes of groups to render expanded, taken from the listener in loadData; null keeps
     * each content block's layout visibility and shows the unfold icon.
     */
    private int[] expandedIndexes;
    protected IRefreshStateListener refreshStateListener;
    /**
     * Every caller invokes handleMessage directly rather than sending a message, so rendering runs
     * synchronously on the calling thread; both branches notify viewFinishListener even when the
     * render threw.
     */
    private Handler dataHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Each PatchProxy.proxy guard in this class skips the body when it reports
            // isSupported, returning the proxied result where the method has one.
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 54659,  new Class[]{Message.class}, Void.TYPE).isSupported){
                return;
            }
            switch (msg.what){
                case 1:
                    // A null response, for example when RequestDataTask runs before any 200 reply,
                    // skips the render but still fires the finish callback.
                    if(responseText!=null) {
                        try {
                            renderList(responseText);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // UI完成
                    if (viewFinishListener != null) {
                        viewFinishListener.onViewFinish();
                    }
                    break;
                case 2:
                    // Both fields must be set to refill a row; clearing groupType here, and
                    // bodyParent inside refreshBodyContent, sends the next response back to the
                    // full render.
                    if(groupType!=null&&bodyParent!=null) {
                        refreshBodyContent(responseText);
                        groupType=null;
                    }

                    // UI完成
                    if (viewFinishListener != null) {
                        viewFinishListener.onViewFinish();
                    }
                    break;
            }

        }
    };

    /**
     * Fired after renderList finishes all groups and when a 200 response is treated as empty.
     */
    private CompletedViewOnLitener completedViewListener;
    @Override
    public void removePageLoadFailedListener(){
        pageLoadFailedListener = null;
    }

    @Override
    public void setPageLoadFailedListener(ITTOPageLoadFailed pageLoadFailedListener){
        this.pageLoadFailedListener = pageLoadFailedListener;
    }

    /**
     * run re-renders the stored responseText by calling dataHandler.handleMessage with what 1
     * directly, so the render happens on whatever thread executes the task.
     */
    public class RequestDataTask implements Runnable
    {
        private String requestUrl="";
        public RequestDataTask(String param)
        {
            requestUrl=param;
        }
        @Override
        public void run()
        {

            if (PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 54666,  new java.lang.Class[0], java.lang.Void.TYPE).isSupported) {
                return;
            }
            Message message=new Message();
            message.what=1;
            dataHandler.handleMessage(message);
        }

    }
    /**
     * @param viewFloat 是否需要浮动标题
     */
    public GroupViewForServer(Context context, String requestUrl, boolean viewFloat)
    {

        this.context=context;
        this.floatMode=viewFloat;
        this.url= requestUrl;
        // Skin colors are loaded before rootLayout is built, so the page background set below uses
        // the skin's page color rather than the parsed default.
        loadStyleColors();
        unfoldDrawable = SkinManager.getInstance().getDrawable(R.drawable.research_unfold);
        foldedDrawable = SkinManager.getInstance().getDrawable(R.drawable.research_folded);
        // The view tree is container, then scrollView, then the vertical rootLayout that
        // renderList fills with one row per group.
        container=new FrameLayout(this.context);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        scrollView=new ResearchScrollView(this.context);
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        container.addView(scrollView);
        rootLayout=new LinearLayout(this.context);
        rootLayout.setBackgroundColor(pageBgColor);
        rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rootLayout);
    }

    /**
     * Linear scan with no null check, so callers test expandedIndexes for null first; with {0, 2},
     * index 2 returns true and index 1 returns false, and duplicates are harmless.
     */
    private boolean isExpanded(int nIndex){
        for(int i=0; i < expandedIndexes.length; i++){
            if(nIndex == expandedIndexes[i]){
                return true;
            }
        }
        return false;
    }

    //解析数据
    private LinearLayout renderList(String response) throws JSONException
    {
        // On a replaced call the proxied LinearLayout is returned and no views are touched.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 54655,  new Class[]{String.class}, LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        // Each render replaces all group rows, the float views added to container and the
        // titleViews, footerViews and floatViews lists.
        rootLayout.removeAllViews();
        for (View oldFloat : floatViews) {
            container.removeView(oldFloat);
        }
        titleViews.clear();
        footerViews.clear();
        floatViews.clear();
        // A malformed response throws JSONException here, after rootLayout was already cleared;
        // dataHandler catches it, so groups added before a failure in a later element stay on
        // screen.
        JSONArray jsonArray=new JSONArray(response);
        for(int i=0;i<jsonArray.length();i++)
        {
            // The row is inflated without a parent, so its layout params may be null; fresh
            // MATCH_PARENT by WRAP_CONTENT params are created so the top margin can be applied.
            LinearLayout loClickItem=(LinearLayout) ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.listctrl_item, null);//动态获取布局
            if(loClickItem!= null){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loClickItem.getLayoutParams();
                if(layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    loClickItem.setLayoutParams(layoutParams);
                }
                layoutParams.setMargins(0, itemMarginTop, 0, 0);
            }
            // Captured for the click listeners; this is the position in the JSON array, not a
            // position in the float-mode lists.
            final int itemIndex=i;
            final LinearLayout item=loClickItem;
            // Elements that are not JSON objects fail the cast with ClassCastException; the raw
            // object is kept as the row's tag for other code to read.
            JSONObject jsonObject= (JSONObject) jsonArray.get(i);
            loClickItem.setTag(jsonObject);
            final TextView titleText=loClickItem.findViewById(R.id.qq_tv_title);
            final View tipsLineTop=loClickItem.findViewById(R.id.qq_v_up);
            final View tipsLine=loClickItem.findViewById(R.id.qq_v_middle);
            final ImageView tipsImg=loClickItem.findViewById(R.id.qq_img_middle);
            final View tipsLineBottom=loClickItem.findViewById(R.id.qq_v_down);
            final ImageView moreImg=loClickItem.findViewById(R.id.qq_btn_more);
            final LinearLayout titleHeadContainer=loClickItem.findViewById(R.id.qq_ll_titleHeadContainer);
            final LinearLayout contentContainer=loClickItem.findViewById(R.id.qq_contentContainer);
            final LinearLayout contentMoreContainer=loClickItem.findViewById(R.id.qq_contentMore);
            final Button btn=loClickItem.findViewById(R.id.qq_btn_open);
            final TextView foottext=loClickItem.findViewById(R.id.qq_tv_foot);
            final LinearLayout titleLayout=loClickItem.findViewById(R.id.qq_ll_title);
            final LinearLayout allContentLayout=loClickItem.findViewById(R.id.qq_all_content);
            final LinearLayout ffootTitleLayout=loClickItem.findViewById(R.id.qq_ll_footer_title);

            // optString gives "" for a missing name, and an empty name hides the title strip,
            // installs no header click and creates no float or footer titles.
            final String name=jsonObject.optString("name");
            // An "empty" value of 1 makes the group show only its "foot" text and skip the table.
            int empty=jsonObject.optInt("empty");
            if(name.equals(""))
            {
                tipsLineTop.setBackgroundColor(0);
                tipsLine.setBackgroundColor(0);
                tipsLineBottom.setBackgroundColor(0);
                tipsImg.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
            }else{
                titleText.setVisibility(View.VISIBLE);
                tipsImg.setVisibility(View.VISIBLE);
                tipsLineTop.setBackgroundColor(headDividerColor);
                tipsLine.setBackgroundColor(Color.BLUE);
                tipsLineBottom.setBackgroundColor(headDividerColor);
                titleText.setTextColor(titleColor);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
                titleText.setText(name);

                // Tags the header with the group index and notifies groupItemClickListener before
                // toggling; the content block flips between GONE and VISIBLE, INVISIBLE is left
                // alone, and the footer and float icons follow only when both lists have an entry
                // at this index.
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 54663,  new Class[]{View.class}, Void.TYPE).isSupported){
                            return;
                        }
                        if(groupItemClickListener!=null)
                        {
                            v.setTag(itemIndex);
                            groupItemClickListener.onGroupItemClick(item, itemIndex);
                        }
                        int status = allContentLayout.getVisibility();
                        if(status == View.GONE) {
                            tipsImg.setImageDrawable(unfoldDrawable);
                            if (footerViews != null && floatViews != null && itemIndex < footerViews.size() && itemIndex < floatViews.size()) {
                                View footer = footerViews.get(itemIndex);
                                ImageView footerImage = ((ImageView) footer.findViewById(R.id.qq_img_middle));
                                footerImage.setImageDrawable(unfoldDrawable);

                                View floatView = floatViews.get(itemIndex);
                                ImageView floatImage = ((ImageView) floatView.findViewById(R.id.qq_img_middle));
                                floatImage.setImageDrawable(unfoldDrawable);
                            }
                            allContentLayout.setVisibility(View.VISIBLE);
                        } else if(status == View.VISIBLE) {
                            tipsImg.setImageDrawable(foldedDrawable);
                            if (footerViews != null && floatViews != null && itemIndex < footerViews.size() && itemIndex < floatViews.size()) {
                                View footer = footerViews.get(itemIndex);
                                ImageView footerImage = ((ImageView) footer.findViewById(R.id.qq_img_middle));
                                footerImage.setImageDrawable(foldedDrawable);

                                View floatView = floatViews.get(itemIndex);
                                ImageView floatImage = ((ImageView) floatView.findViewById(R.id.qq_img_middle));
                                floatImage.setImageDrawable(foldedDrawable);
                            }
                            allContentLayout.setVisibility(View.GONE);
                        }
                    }
                });

                if(floatMode)
                {
                    // The float title and footer are styled like the header and get their own
                    // toggle listeners bound to this group's content block.
                    View floatTitle=createFloatTitle(i,name,allContentLayout);          //新建视图

                    bindFooterTitle(i, name, ffootTitleLayout, allContentLayout);
                    container.addView(floatTitle);                                      //布局加入容器
                    // The float copy starts hidden if either inline title is visible when the row
                    // is built.
                    if(titleLayout.getVisibility() == View.VISIBLE || ffootTitleLayout.getVisibility() == View.VISIBLE) {
                        floatTitle.setVisibility(View.GONE);
                    }
                    // Float and footer icons take the same expanded or folded state as the inline
                    // header below; with no default list they start unfolded.
                    if(expandedIndexes != null) {
                        Drawable drawable = isExpanded(i)?unfoldDrawable:foldedDrawable;
                        ((ImageView) floatTitle.findViewById(R.id.qq_img_middle)).setImageDrawable(drawable);
                        ((ImageView)(ffootTitleLayout.findViewById(R.id.qq_img_middle))).setImageDrawable(drawable);
                    } else {
                        ((ImageView) floatTitle.findViewById(R.id.qq_img_middle)).setImageDrawable(unfoldDrawable);
                        ((ImageView)(ffootTitleLayout.findViewById(R.id.qq_img_middle))).setImageDrawable(unfoldDrawable);
                    }
                    // Hands the inline title, footer title and float copy to scrollView as one
                    // set.
                    scrollView.addFloatView(titleLayout, ffootTitleLayout, floatTitle);

                    titleViews.add(titleLayout);
                    footerViews.add(ffootTitleLayout);
                    floatViews.add(floatTitle);
                }
                // Content visibility is forced from expandedIndexes only when the listener
                // supplied it; otherwise the layout's own visibility stands while the icon shows
                // unfolded.
                if(expandedIndexes != null) {
                    int status = isExpanded(i) ? View.VISIBLE : View.GONE;
                    Drawable drawable = isExpanded(i) ? unfoldDrawable : foldedDrawable;
                    tipsImg.setImageDrawable(drawable);
                    allContentLayout.setVisibility(status);
                } else {
                    tipsImg.setImageDrawable(unfoldDrawable);
                }
            }

            //跳转新页面
            String openurl=jsonObject.optString("url");
            if(openurl.equals(""))
            {
                moreImg.setVisibility(View.INVISIBLE);
                moreImg.setEnabled(false);
            }else{
                moreImg.setVisibility(View.VISIBLE);
                item.setEnabled(true);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 54664,  new Class[]{View.class}, Void.TYPE).isSupported){
                            return;
                        }
                        serverListListener.onSectionClick(openurl,name);
                    }
                });
            }

            //判断是否render数据
            int hasTitle=jsonObject.optInt("head");
            boolean isHaveTitle=hasTitle==1?true:false;
            boolean isEmpty=empty==1?true:false;
            int total=jsonObject.optInt("total");//总量
            // "data" holds the table as a JSON string; when it is missing an empty object is used,
            // and for a non-empty group the "head" parse below then fails on "" with
            // JSONException.
            JSONObject jsonObject_data=new JSONObject();
            String data=jsonObject.optString("data");
            if (data != null && data.length() > 0)
            {
                jsonObject_data=new JSONObject(data);
            }

            if(isEmpty) {
                // Empty groups show only the data's "foot" text.
                foottext.setText(jsonObject_data.optString("foot"));
            }else {
                // Each head entry defines one column: style picks the text color, width is the
                // layout weight, height the maximum lines and align the gravity.
                JSONArray jsonArrayHead = new JSONArray(jsonObject_data.optString("head"));
                List<Integer> listStyle = new ArrayList<Integer>();//字体颜色风格
                List<Float> listWidth = new ArrayList<Float>();//宽度权重
                List<Integer> listHeight = new ArrayList<Integer>();//最大行数
                List<Integer> listAlign = new ArrayList<Integer>();//对齐方式
                for (int j = 0; j < jsonArrayHead.length(); j++) {
                    JSONObject jsonObjectHead = (JSONObject) jsonArrayHead.get(j);
                    if (isHaveTitle) {
                        TextView headItem = new TextView(context);
                        headItem.setText(jsonObjectHead.optString("name"));
                        headItem.setPadding(defaultPadding, 0, 0, 0);
                        headItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentSize);
                        // Style 0 and 1 pick the two skin colors; any other value leaves the
                        // TextView's default color.
                        if (jsonObjectHead.optInt("style") == 0) {
                            headItem.setTextColor(style0Color);
                        } else if (jsonObjectHead.optInt("style") == 1) {
                            headItem.setTextColor(style1Color);
                        }
                        // Width 0 plus a weight from "width" splits the row between columns in
                        // proportion to their weights.
                        LinearLayout.LayoutParams layoutParamsHead = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) jsonObjectHead.optDouble("width"));
                        headItem.setEllipsize(TextUtils.TruncateAt.END);
                        // This header read has no default, so a missing align leaves the header
                        // cell's gravity unset while the body cells of that column get the default
                        // 2 and are centered.
                        int align = jsonObjectHead.optInt("align");
                        // Align codes are 1 for left, 2 for center and 4 for right, all vertically
                        // centered; any other code leaves the gravity unchanged.
                        switch (align) {
                            case 1:
                                headItem.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                break;
                            case 2:
                                headItem.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                break;
                            case 4:
                                headItem.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }

                        final int headIndex = j;
                        // Reports the group's JSON index and the column index to
                        // subItemHeadClickListener when one is set.
                        headItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 54665,  new Class[]{View.class}, Void.TYPE).isSupported){
                                    return;
                                }
                                if(subItemHeadClickListener!=null)
                                {
                                    subItemHeadClickListener.onSubItemHeadClick(v, itemIndex, headIndex);
                                }
                            }
                        });

                        titleHeadContainer.addView(headItem, layoutParamsHead);
                    }
                    // Defaults recorded for the body cells: style 0 and align 2 when absent, and
                    // height 0, which later means two lines at most.
                    listStyle.add(jsonObjectHead.optInt("style", 0));
                    listWidth.add((float) jsonObjectHead.optDouble("width"));
                    listHeight.add(jsonObjectHead.optInt("height"));
                    listAlign.add(jsonObjectHead.optInt("align", styleAlt));
                }

                // "body" is an array of rows, each an array of cell strings; a row that is not an
                // array fails the cast.
                JSONArray jsonArrayBody = new JSONArray(jsonObject_data.optString("body"));
                ArrayList<ArrayList<String>> listBodyContent = new ArrayList<ArrayList<String>>();//内容body
                for (int m = 0; m < jsonArrayBody.length(); m++) {
                    JSONArray jsonArrayContent = (JSONArray) jsonArrayBody.get(m);
                    ArrayList<String> addItem = new ArrayList<String>();
                    for (int n = 0; n < jsonArrayContent.length(); n++) {
                        String content = jsonArrayContent.optString(n);
                        addItem.add(content);
                    }
                    listBodyContent.add(addItem);
                }

                //加入表格内容
                for (int k = 0; k < total && k < listBodyContent.size(); k++) {
                    final LinearLayout bodyItem = new LinearLayout(context);
                    LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    bodyItem.setLayoutParams(layParam);
                    bodyItem.setOrientation(LinearLayout.HORIZONTAL);
                    // The column count comes from the first row, so every shown row and the head
                    // array need at least that many entries or get throws
                    // IndexOutOfBoundsException.
                    for (int l = 0; l < listBodyContent.get(0).size(); l++) {
                        TextView contentItem = new TextView(context);
                        String cContent = listBodyContent.get(k).get(l);
                        boolean isColorExex = false;
                        int type = 0;
                        String strColorEx = "";
                        //判断是否是json格式
                        if(cContent.length() > 0 && cContent.charAt(0) == '{') {
                            final JSONObject jsonObjContent = new JSONObject(cContent);
                            cContent = jsonObjContent.optString("text");
                            strColorEx = jsonObjContent.optString("colorex");
                            isColorExex = "".equals(strColorEx) ? false : true;
                            if(!isColorExex) {
                                type = jsonObjContent.optInt("color");
                            }
                            isColorExex = true;
                        }

                        // Decimal trimming runs on the extracted text, so
                        // {"text":"3.1415926","color":1} shows "3.1415" in red.
                        cContent = cutDecimals(cContent);

                        contentItem.setText(cContent);

                        contentItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentSize);
                        contentItem.setPadding(defaultPadding,0,0,0);
                        // For JSON cells, color 0 uses the style-0 skin color, 1 and 2 use fixed
                        // red and green, other codes use the skin default; a colorex string goes
                        // through Color.parseColor, which throws IllegalArgumentException on bad
                        // input, and then HxThemeManager.darkenColor with 3.
                        if(isColorExex) {
                            if(strColorEx.equals("")) {
                                switch (type) {
                                    case 0:
                                        contentItem.setTextColor(style0Color);
                                        break;
                                    case 1:
                                        contentItem.setTextColor(Color.parseColor("#fffd0100")); //红色
                                        break;
                                    case 2:
                                        contentItem.setTextColor(Color.parseColor("#ff55c713")); //绿色
                                        break;
                                    default:
                                        contentItem.setTextColor(SkinManager.getInstance().getColor(R.color.textDefaultColor));
                                        break;
                                }
                            } else {
                                contentItem.setTextColor(HxThemeManager.darkenColor(Color.parseColor(strColorEx), 3));
                            }
                        } else {
                            if (listStyle.get(l) == 0) {
                                contentItem.setTextColor(style0Color);
                            } else {
                                contentItem.setTextColor(style1Color);
                            }
                        }
                        LinearLayout.LayoutParams layoutParamsContent = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, listWidth.get(l));
                        contentItem.setLayoutParams(layoutParamsContent);
                        // A column height of 0 caps the cell at two lines without an ellipsis; any
                        // other height caps it at that many lines and ends cut text with an
                        // ellipsis.
                        if (listHeight.get(l) != 0) {
                            contentItem.setMaxLines(listHeight.get(l));
                            contentItem.setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            contentItem.setMaxLines(2); //默认最多两行
                        }

                        int align = listAlign.get(l);
                        switch (align) {
                            case 1:
                                contentItem.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                break;
                            case 2:
                                contentItem.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                break;
                            case 4:
                                contentItem.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }

                        bodyItem.addView(contentItem);
                    }
                    //显示的行数
                    if(total >= listBodyContent.size())
                        total = listBodyContent.size();
                    //按钮监听
                    final int addIndex = k;
                    // The tag is a copy of the row's raw cell strings, before JSON extraction and
                    // trimming, with the group's JSON index appended; row ["A","1.23"] in group 2
                    // gets ["A","1.23","2"].
                    if(bodyClickListener != null) {
                        bodyItem.setOnClickListener(bodyClickListener);
                        ArrayList<String> tmp = new ArrayList<String>();
                        for (String param : listBodyContent.get(addIndex)) {
                            tmp.add(param);
                        }
                        tmp.add(String.valueOf(itemIndex));

                        bodyItem.setTag(tmp);
                    }
                    // Row and table backgrounds come from the skin at render time.
                    bodyItem.setBackgroundColor(SkinManager.getInstance().getColor(R.color.dzjy_list_item_content_bg));
                    contentContainer.addView(bodyItem);
                    contentContainer.setBackgroundColor(SkinManager.getInstance().getColor(R.color.new_bg));
                }
            }
            // The row joins the page only after its table is fully built, so a group whose parse
            // fails never appears.
            rootLayout.addView(item);
        }

        // Only reached when every group parsed; a JSONException skips this callback.
        if (completedViewListener != null) {
            completedViewListener.successCompletedView();
        }

        return rootLayout;
    }

    /**
     * 绑定底部标题
     * @param index 分组索引
     * @param strTitle 标题文字
     * @param view 绑定视图
     * @param contentView 展开折叠视图
     */
    private void bindFooterTitle(final int index, String strTitle, View view, final View contentView) {
        if (PatchProxy.proxy(new Object[]{index, strTitle, view, contentView}, this, changeQuickRedirect, false, 54653,  new Class[]{int.class, String.class, View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // view is the footer strip inside a group row; it gets the same text and divider styling
        // as the inline header.
        TextView footText = view.findViewById(R.id.qq_tv_title);
        final View tipsLineTop = view.findViewById(R.id.qq_v_up);
        final View tipsLine = view.findViewById(R.id.qq_v_middle);
        final ImageView tipsImg = view.findViewById(R.id.qq_img_middle);
        final View tipsLineBottom = view.findViewById(R.id.qq_v_down);

        footText.setVisibility(View.VISIBLE);
        tipsLineTop.setBackgroundColor(headDividerColor);
        tipsLine.setBackgroundColor(Color.BLUE);
        tipsLineBottom.setBackgroundColor(headDividerColor);
        footText.setTextColor(titleColor);
        footText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        footText.setText(strTitle);

        // Toggles the same content block as the header, keeps the float and inline title icons in
        // step when both lists have this index, and only this handler then asks scrollView to
        // recompute its floats.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 54661,  new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                int bValue = contentView.getVisibility();
                if(bValue == View.GONE) {
                    tipsImg.setImageDrawable(unfoldDrawable);
                    if (floatViews != null && titleViews != null && index < floatViews.size() && index < titleViews.size()) {
                        View floatView = floatViews.get(index);
                        ImageView floatImage = ((ImageView) floatView.findViewById(R.id.qq_img_middle));
                        floatImage.setImageDrawable(unfoldDrawable);

                        View titleView = titleViews.get(index);
                        ImageView titleImage = ((ImageView) titleView.findViewById(R.id.qq_img_middle));
                        titleImage.setImageDrawable(unfoldDrawable);
                    }
                    contentView.setVisibility(View.VISIBLE);
                } else if(bValue == View.VISIBLE) {
                    tipsImg.setImageDrawable(foldedDrawable);
                    if (floatViews != null && titleViews != null && index < floatViews.size() && index < titleViews.size()) {
                        View floatView = floatViews.get(index);
                        ImageView floatImage = ((ImageView) floatView.findViewById(R.id.qq_img_middle));
                        floatImage.setImageDrawable(foldedDrawable);

                        View titleView = titleViews.get(index);
                        ImageView titleImage = ((ImageView) titleView.findViewById(R.id.qq_img_middle));
                        titleImage.setImageDrawable(foldedDrawable);
                    }
                    contentView.setVisibility(View.GONE);
                }
                // Posting the message defers computeFloatIfNecessary until after this click
                // returns and the visibility change has been queued for layout.
                scrollHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * The target row can be given as the row view itself, which must be a ViewGroup, or as a child
     * index into rootLayout.
     */
    private void requestBody(String param,Object rowOrId)
    {
        if (PatchProxy.proxy(new java.lang.Object[]{param, rowOrId}, this, changeQuickRedirect, false, 54649,  new java.lang.Class[]{java.lang.String.class, java.lang.Object.class}, java.lang.Void.TYPE).isSupported) {
            return;
        }

        if (rowOrId != null) {
            if (rowOrId instanceof View) {
                bodyParent = (ViewGroup) rowOrId;
            } else if (rowOrId instanceof Integer) {
                int rowIndex = (Integer) rowOrId;
                // An out-of-range index leaves bodyParent as it was, so the request is still sent
                // if an earlier target is pending.
                if (rowIndex >= 0 && rootLayout.getChildCount() > rowIndex) {
                    bodyParent = (ViewGroup) rootLayout.getChildAt(rowIndex);
                }
            }

            if (bodyParent != null) {
                // Unlike loadData, the timeout defaults to 0 here when the listener's string is
                // not numeric.
                String timeOutStr = this.serverListListener.getTimeOut();
                int timeout = 0;

                if (HexinUtils.isNumeric2(timeOutStr)) {
                    timeout = Integer.parseInt(timeOutStr);
                }
                // Shows the row's progress bar; refreshBodyContent hides it again when the reply
                // is handled.
                bodyParent.findViewById(R.id.qq_progressbar).setVisibility(View.VISIBLE);
                String hexinParam = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
                // The reply comes back through NotifyHttpFinish, which routes it to
                // refreshBodyContent while groupType is also set.
                EQHttpManager.sendRequest(new EQHttpReqContent(param),null,timeout,hexinParam,this);
            }
        }
    }

    /**
     * Created at field initialization, so it posts to the looper of the thread that constructs
     * this object; only what 0 triggers the float recompute.
     */
    private Handler scrollHandler =  new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 54662,  new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg.what == 0) {
                scrollView.computeFloatIfNecessary();
            }
            super.handleMessage(msg);
        }
    };

    //浮动标题
    private View createFloatTitle(final int index, String strTitle,final View contentView)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index, strTitle, contentView}, this, changeQuickRedirect, false, 54652,  new Class[]{int.class, String.class, View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View item;
        //标题
        item = LayoutInflater.from(context).inflate(R.layout.listctrl_float_title,null);
        item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final TextView footText = item.findViewById(R.id.qq_tv_title);
        final View tipsLineTop = item.findViewById(R.id.qq_v_up);
        final View tipsLine = item.findViewById(R.id.qq_v_middle);
        final ImageView tipsImg = item.findViewById(R.id.qq_img_middle);
        final View tipsLineBottom = item.findViewById(R.id.qq_v_down);

        footText.setVisibility(View.VISIBLE);
        tipsLineTop.setBackgroundColor(headDividerColor);
        tipsLine.setBackgroundColor(Color.BLUE);
        tipsLineBottom.setBackgroundColor(headDividerColor);
        footText.setTextColor(titleColor);
        footText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        footText.setText(strTitle);

        // Toggles the group's content block and keeps the footer and inline title icons in step
        // when both lists have this index; unlike the footer, it does not post a float recompute.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 54660,  new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                int bValue = contentView.getVisibility();
                if(bValue == View.GONE) {
                    tipsImg.setImageDrawable(unfoldDrawable);
                    if (footerViews != null && titleViews != null && index < footerViews.size() && index < titleViews.size()) {
                        View footer = footerViews.get(index);
                        ImageView footerImage = ((ImageView) footer.findViewById(R.id.qq_img_middle));
                        footerImage.setImageDrawable(unfoldDrawable);

                        View titleView = titleViews.get(index);
                        ImageView titleImage = ((ImageView) titleView.findViewById(R.id.qq_img_middle));
                        titleImage.setImageDrawable(unfoldDrawable);
                    }
                    contentView.setVisibility(View.VISIBLE);
                } else if(bValue == View.VISIBLE) {
                    tipsImg.setImageDrawable(foldedDrawable);
                    if (footerViews != null && titleViews != null && index < footerViews.size() && index < titleViews.size()) {
                        View footer = footerViews.get(index);
                        ImageView footerImage = ((ImageView) footer.findViewById(R.id.qq_img_middle));
                        footerImage.setImageDrawable(foldedDrawable);

                        View titleView = titleViews.get(index);
                        ImageView titleImage = ((ImageView) titleView.findViewById(R.id.qq_img_middle));
                        titleImage.setImageDrawable(foldedDrawable);
                    }
                    contentView.setVisibility(View.GONE);
                }
            }
        });
        return item;
    }

    //根据数据索引刷新表格内容
    private void refreshBodyContent(String response)
    {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 54654,  new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When reached from dataHandler, bodyParent is always set; the freshly inflated row is
        // only used when this is called with no target.
        ViewGroup layItem=null;
        if(bodyParent!=null) {
            layItem=bodyParent;
            layItem.findViewById(R.id.qq_progressbar).setVisibility(View.GONE);//进度关闭
            // Cleared here so the next response is routed back to a full render.
            bodyParent=null;
        }else{//未指定父布局时动态创建一个
            layItem=(LinearLayout) ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.listctrl_item, null);//动态获取布局
            if(layItem!= null){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layItem.getLayoutParams();
                if(layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layItem.setLayoutParams(layoutParams);
                }
                layoutParams.setMargins(0, itemMarginTop, 0, 0);
            }
        }
        final LinearLayout titleHeadContainer=layItem.findViewById(R.id.qq_ll_titleHeadContainer);
        final LinearLayout contentContainer=layItem.findViewById(R.id.qq_contentContainer);

        //清空旧内容
        titleHeadContainer.removeAllViews();
        contentContainer.removeAllViews();
        try {
            JSONArray jsonArray=new JSONArray(response);
            // Only the first group of the response is used; any further elements are ignored.
            JSONObject jsonObject= (JSONObject) jsonArray.get(0);

            //判断是否render数据
            int hasTitle=jsonObject.optInt("head");
            boolean isHaveTitle=hasTitle==1?true:false;
            int empty=jsonObject.optInt("empty");
            boolean isEmpty=empty==1?true:false;

            int total=jsonObject.optInt("total");//总量
            JSONObject jsonObject_data=new JSONObject();
            String data=jsonObject.optString("data");
            if (data != null && data.length() > 0) {
                jsonObject_data=new JSONObject(data);
            }
            if(!isEmpty) {
                JSONArray jsonArrayHead = new JSONArray(jsonObject_data.optString("head"));
                List<Integer> listStyle = new ArrayList<Integer>();//字体颜色风格
                List<Float> listWidth = new ArrayList<Float>();//宽度权重
                List<Integer> listHeight = new ArrayList<Integer>();//最大行数
                List<Integer> listAlign = new ArrayList<Integer>();//对齐方式
                for (int j = 0; j < jsonArrayHead.length(); j++) {
                    JSONObject jsonObjectHead = (JSONObject) jsonArrayHead.get(j);
                    // Header cells here get no click listener, unlike those built by renderList.
                    if (isHaveTitle) {
                        TextView headItem = new TextView(context);
                        headItem.setText(jsonObjectHead.optString("name"));
                        headItem.setPadding(defaultPadding,0,0,0);
                        headItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentSize);
                        if (jsonObjectHead.optInt("style") == 0) {
                            headItem.setTextColor(style0Color);
                        } else if (jsonObjectHead.optInt("style") == 1) {
                            headItem.setTextColor(style1Color);
                        }

                        LinearLayout.LayoutParams layoutParamsHead = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) jsonObjectHead.optDouble("width"));
                        headItem.setEllipsize(TextUtils.TruncateAt.END);
                        int align = jsonObjectHead.optInt("align");
                        switch (align) {
                            case 1:
                                headItem.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                break;
                            case 2:
                                headItem.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                break;
                            case 4:
                                headItem.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }
                        titleHeadContainer.addView(headItem, layoutParamsHead);
                    }

                    listStyle.add(jsonObjectHead.optInt("style", 0));
                    listWidth.add((float) jsonObjectHead.optDouble("width"));
                    listHeight.add(jsonObjectHead.optInt("height"));
                    listAlign.add(jsonObjectHead.optInt("align", styleAlt));
                }

                JSONArray jsonArrayBody = new JSONArray(jsonObject_data.optString("body"));
                ArrayList<ArrayList<String>> listBodyContent = new ArrayList<ArrayList<String>>();//内容body
                for (int m = 0; m < jsonArrayBody.length(); m++) {
                    JSONArray jsonArrayContent = (JSONArray) jsonArrayBody.get(m);
                    ArrayList<String> addItem = new ArrayList<String>();
                    for (int n = 0; n < jsonArrayContent.length(); n++) {
                        String content = jsonArrayContent.optString(n);
                        addItem.add(content);
                    }
                    listBodyContent.add(addItem);
                }
                //加入表格内容
                for (int k = 0; k < total && k < listBodyContent.size(); k++) {
                    final LinearLayout bodyItem = new LinearLayout(context);
                    LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    bodyItem.setLayoutParams(layParam);
                    bodyItem.setOrientation(LinearLayout.HORIZONTAL);
                    for (int l = 0; l < listBodyContent.get(0).size(); l++) {
                        TextView contentItem = new TextView(context);
                        contentItem.setText(listBodyContent.get(k).get(l));
                        String cContent = listBodyContent.get(k).get(l);

                        boolean isColorExex = false;
                        int type = 0;
                        String strColorEx = "";
                        //判断是否是json格式
                        if (cContent.length() > 0 && cContent.charAt(0) == '{') {
                            JSONObject jsonObjContent = new JSONObject(cContent);
                            cContent = jsonObjContent.optString("text");
                            strColorEx = jsonObjContent.optString("colorex");
                            isColorExex = "".equals(strColorEx) ? false : true;
                            if (!isColorExex) {
                                type = jsonObjContent.optInt("color");
                            }
                            isColorExex = true;
                        }
                        // Cut as in renderList.
                        cContent = cutDecimals(cContent);

                        contentItem.setText(cContent);
                        contentItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentSize);
                        contentItem.setPadding(defaultPadding,0,0,0);
                        if (isColorExex) {
                            // Color codes outside 0 to 2 leave the TextView default here, and a
                            // colorex value is used as parsed without darkening.
                            if(strColorEx.equals("")) {
                                switch (type) {
                                    case 0:
                                        contentItem.setTextColor(style0Color);
                                        break;
                                    case 1:
                                        contentItem.setTextColor(Color.parseColor("#fffd0100")); //红色
                                        break;
                                    case 2:
                                        contentItem.setTextColor(Color.parseColor("#ff55c713")); //绿色
                                        break;
                                }
                            } else {
                                contentItem.setTextColor(Color.parseColor(strColorEx));
                            }
                        } else {
                            if (listStyle.get(l) == 0) {
                                contentItem.setTextColor(style0Color);
                            } else {
                                contentItem.setTextColor(style1Color);
                            }
                        }
                        LinearLayout.LayoutParams layoutParamsContent = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, listWidth.get(l));
                        contentItem.setLayoutParams(layoutParamsContent);
                        if (listHeight.get(l) != 0) {
                            contentItem.setMaxLines(listHeight.get(l));
                            contentItem.setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            contentItem.setMaxLines(2); //默认最多两行
                        }

                        int align = listAlign.get(l);
                        switch (align) {
                            case 1:
                                contentItem.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                break;
                            case 2:
                                contentItem.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                break;
                            case 4:
                                contentItem.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }

                        bodyItem.addView(contentItem);
                    }

                    //显示的行数
                    if(total >= listBodyContent.size())
                        total = listBodyContent.size();
                    //按钮监听

                    if(bodyClickListener != null) {
                        bodyItem.setOnClickListener(bodyClickListener);
                        ArrayList<String> tmp = new ArrayList<String>();
                        for (String param : listBodyContent.get(k)) {
                            tmp.add(param);
                        }
                        // The appended tag value is the fixed string "1" here rather than the
                        // group's JSON index.
                        tmp.add("1");

                        bodyItem.setTag(tmp);
                    }
                    // No skin background colors are applied to refreshed rows or their container.
                    contentContainer.addView(bodyItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            serverListListener.onReceiveNull();
        }


    }

    /**
     * Only the constructor calls this, so colors are read once per instance.
     */
    private void loadStyleColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54647,  new Class[0], Void.TYPE).isSupported) {
            return;
        }
        style0Color = SkinManager.getInstance().getColor(R.color.group_view_style0);
        style1Color = SkinManager.getInstance().getColor(R.color.group_view_style1);
        headDividerColor = SkinManager.getInstance().getColor(R.color.group_view_head_divider);
        pageBgColor = SkinManager.getInstance().getColor(R.color.group_view_page);
        titleColor = SkinManager.getInstance().getColor(R.color.group_view_title);
    }

    public void setItemMarginTop(int itemMarginTop) {
        this.itemMarginTop = itemMarginTop;
    }

    /**
     * 设置界面渲染完成回调
     */
    public void setViewFinishListener(NotifyViewFinish listener) {
        viewFinishListener = listener;
    }

    public void setBodyClickListener(View.OnClickListener onClickListener){
        bodyClickListener=onClickListener;
    }

    /**
     * Read when a header is clicked, so it applies even to rows built before it was set.
     */
    public void setGroupItemClickListener(EQListCtrl.GroupItemOnClickListener onClickListener){
        groupItemClickListener=onClickListener;
    }
    public void setSubItemHeadClickListener(EQListCtrl.GroupSubItemHeadOnClickListener onClickListener){
        subItemHeadClickListener=onClickListener;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String strJson) {
        return null;
    }

    /**
     * Passing null stores a null listener and sends nothing.
     */
    public void loadData(EQListCtrl.ServerListListener listener)
    {
        if (PatchProxy.proxy(new java.lang.Object[]{listener}, this, changeQuickRedirect, false, 54651,  new java.lang.Class[]{EQListCtrl.ServerListListener.class}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        this.serverListListener=listener;

        if (listener != null) {
            // Clearing the refresh target makes this load's response take the full render path.
            bodyParent = null;
            groupType = null;
            // Default expanded groups are read before the request, so renderList uses the
            // listener's state as of this call.
            expandedIndexes = listener.getDefaultExpand();
            serverListListener.onRequestPre();
            String timeOutStr = this.serverListListener.getTimeOut();
            // The timeout is 8000 unless getTimeOut returns a numeric string.
            int timeout = 8000;
            if (HexinUtils.isNumeric2(timeOutStr)) {
                timeout = Integer.parseInt(timeOutStr);
            }

            Map<String, Object> cache = null;
            if (cacheKey != null) {
                cache = new HashMap<String, Object>();
                cache.put("cache", cacheKey);
            }

            // When offline no request is sent and NotifyHttpFinish never runs, so no render or
            // completion callback follows; handleStatusCode(-10) may show the failure page
            // instead.
            boolean usable = ModuleProxy.isNetworkConnected(context);

            if (!usable) {
                handleStatusCode(-10);
            } else {
                String hexinParam = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
                EQHttpManager.requestWithCache(new EQHttpReqContent(url), null, null, timeout, hexinParam, cache, this);
            }
        }
    }
    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    /**
     * Called for both full loads and single-group requests, with the same listener callbacks.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode)
    {
        if (PatchProxy.proxy(new java.lang.Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 54658,  new java.lang.Class[]{java.lang.Integer.TYPE, java.lang.Object.class, java.lang.Integer.TYPE}, java.lang.Void.TYPE).isSupported) {
            return;
        }

        // 收到后预处理
        serverListListener.onReceiveAfter(ret, nStatusCode);

        handleStatusCode(nStatusCode);
        // Only status 200 changes responseText; other codes leave the previous response in place.
        if (nStatusCode == 200) {
            responseText = (String) ret;

            // A null body, "[]" or {"message":"0"} counts as empty: onReceiveNull and the
            // completion callback fire, but viewFinishListener does not.
            if (null == responseText || responseText.equals("[]")||responseText.equals("{\"message\":\"0\"}")) {
                serverListListener.onReceiveNull();

                if (completedViewListener != null) {
                    completedViewListener.successCompletedView();
                }

            } else {
                // Refills the stored row only when both requestBody and loadGroup left their
                // state; otherwise the whole page is rebuilt.
                Message message = Message.obtain();
                if (bodyParent != null && groupType != null) {
                    message.what = 2;
                } else {
                    message.what = 1;
                }
                dataHandler.handleMessage(message);
            }
        }

    }

    /**
     * Stores the type first, so any type affects routing of the next response, but only BODY_URL
     * sends a request; the method always returns null.
     */
    public View loadGroup(EQListCtrl.GroupType type,String paramUrl,Object rowOrId)
    {
        PatchProxyResult result = PatchProxy.proxy(new java.lang.Object[]{type, paramUrl, rowOrId}, this, changeQuickRedirect, false, 54648,  new java.lang.Class[]{EQListCtrl.GroupType.class, java.lang.String.class, java.lang.Object.class}, android.view.View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        groupType=type;
        // Switching on a null type throws NullPointerException.
        switch (groupType) {
            case BODY_URL:
                requestBody(paramUrl, rowOrId);
            break;
        }
        return null;
    }

    /**
     * Only strings with a '.' and no '~' change, and extra digits are cut, not rounded;
     * "12.345678%" becomes "12.3456%", and "3.1415926" becomes "3.1415" only if it parses as a
     * float.
     */
    private String cutDecimals(String cContent) {
        final int numberDotPoint=cContent.indexOf(".");//小数点位置
        if(numberDotPoint!=-1&&!cContent.contains("~")) {
            if(cContent.indexOf("%")!=-1)
            {   //数值%类型
                // The counted part includes the '%' sign, so "1.2345%" (five characters after the
                // dot) is rebuilt unchanged, and anything after the first four digits, including
                // text after '%', is replaced by a single '%'.
                if((cContent.substring(numberDotPoint + 1)).length() > 4) {
                    String str=cContent;
                    String str1 = str.substring(0, numberDotPoint);
                    String str2 = str.substring(numberDotPoint + 1);
                    String str3 = str2.substring(0, 4);
                    str2 = str1 + "." + str3 + "%";
                    cContent=str2;
                }

            }
            else {
                // Non-percent text is trimmed only when Float.parseFloat accepts it, so
                // "v1.234567" is left alone.
                if(isNumeric(cContent))
                {
                    //数值类型
                    if((cContent.substring(numberDotPoint + 1)).length() > 4) {
                        String str=cContent;
                        String str1 = str.substring(0, numberDotPoint);
                        String str2 = str.substring(numberDotPoint + 1);
                        String str3 = str2.substring(0, 4);
                        str2 = str1 + "." + str3;
                        cContent=str2;
                    }

                }
            }
        }
        return cContent;
    }

    /**
     * Float.parseFloat also accepts surrounding whitespace, "NaN" and a trailing f or d, so
     * "1.234567f" counts as numeric and is cut to "1.2345".
     */
    private boolean isNumeric(String str){
        PatchProxyResult result = PatchProxy.proxy(new java.lang.Object[]{str}, this, changeQuickRedirect, false, 54656,  new java.lang.Class[]{java.lang.String.class}, java.lang.Boolean.TYPE);
        if (result.isSupported) {
            return (java.lang.Boolean) result.result;
        }
        try {
            float f=Float.parseFloat(str);
        } catch(Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Takes effect at the next loadData; null disables the cache entry.
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setCompletedViewListener(CompletedViewOnLitener completedViewListener) {
        // A null argument is ignored, so once set the listener cannot be removed through this
        // method.
        if(completedViewListener!=null)
            this.completedViewListener = completedViewListener;

    }

    /**
     * 设置展开折叠图标
     * @param unfold 展开图标
     * @param folded 折叠图标
     */
    public void setExpandDrawables(int unfold, int folded) {
        // Rows already built keep their current icons until the next click, because click handlers
        // read these fields at click time.
        if (PatchProxy.proxy(new java.lang.Object[]{new Integer(unfold), new Integer(folded)}, this, changeQuickRedirect, false, 54650,  new java.lang.Class[]{java.lang.Integer.TYPE, java.lang.Integer.TYPE}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        unfoldDrawable = SkinManager.getInstance().getDrawable(unfold);
        foldedDrawable = SkinManager.getInstance().getDrawable(folded);
    }

    /**
     * Fired by dataHandler after either render path, including when the render threw or was
     * skipped.
     */
    public interface NotifyViewFinish
    {
        public void onViewFinish();
    }

    public void setRefreshStateListener(IRefreshStateListener refreshStateListener) {
        this.refreshStateListener = refreshStateListener;
    }

    /**
     * 处理http请求错误码；按模块处理错误码
     * @param nStatusCode http 请求码
     */
    public void handleStatusCode(final int nStatusCode){
        if(PatchProxy.proxy(new Object[]{new Integer(nStatusCode)}, this, changeQuickRedirect, false, 54657,  new Class[]{int.class}, Void.TYPE).isSupported){
            return;
        }
        if(nStatusCode == -10 && pageLoadFailedListener != null && refreshStateListener != null && refreshStateListener.isRefreshing()){
            //无网络且正在刷新时渲染错误页面
            pageLoadFailedListener.pageLoadFailed(0, null);
        }
    }
}
