/*
 * Turns a JSON array fetched over HTTP into a vertical list of titled table sections inside an
 * inflated information group view. loadUrl sends the request with this object as the callback, and
 * NotifyHttpFinish stores the response text in pendingJson. It then calls the handler's
 * handleMessage directly, so buildView runs on the thread that delivered the callback rather than
 * being queued. buildView clears contentList and inflates one item per array element, filling its
 * header row, body rows, dividers or footer from the element's fields. Subclasses can take over
 * single elements through parseJsonObject and react to clicks through handleValue, applyStringList
 * and transformValue, which do nothing here.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.listctrl.CompletedViewOnLitener;
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed;
import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.InformationGroupBase;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.proxy.EQHttpManagerProxy;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildViewofJsonParse extends BuidViewOfJsonParseBase implements IHttpNofity, ITTOThirContent {
    /**
     * Reloaded from the global_text_size_15 dimension, in pixels, at the start of every buildView
     * call.
     */
    protected int textSize;
    /**
     * Used as a dip size for item titles and column headers.
     */
    protected final int titleTextSize = 14;
    /**
     * Used as a dip size for every body cell.
     */
    protected final int contentTextSize = 14;
    protected final int titlePadding = 5;
    protected final int contentPadding = 5;
    protected final int lineWidth = 1;
    public String url = "";
    /**
     * These defaults are only placeholders; the constructor's loadSkinColors call replaces all of
     * them except redColor from the current skin.
     */
    protected int defaultTextColor = Color.parseColor("#e7e7e7");
    protected int textColor3 = Color.parseColor("#e7e7e7");//字体色3
    protected int textColor2 = Color.parseColor("#79E64E");//字体色2
    protected int textColor1 = Color.parseColor("#fe493f");//字体色1
    protected int textColor4 = Color.parseColor("#979797");//字体色4
    protected int textColor5 = Color.parseColor("#28272c");//字体色5
    protected int redColor = Color.parseColor("#E93030");//红色背景色
    protected int titleTextColor = Color.parseColor("#C1C1C1");
    protected int titleBgColor = Color.parseColor("#403f45");//标题背景
    protected final int dividerColor = Color.parseColor("#414141");

    /**
     * Matched against a cell's "color" field in buildView: "1" to "4" pick textColor1 to
     * textColor4, and any other value, "0" included, falls back to defaultTextColor.
     */
    protected final String codeZero = "0";
    protected final String codeOne = "1";
    protected final String codeTwo = "2";
    protected final String codeThree = "3";
    protected final String codeFour = "4";

    protected final int grayColor = Color.parseColor("#C1C1C1");

    protected EQBasicStockInfo stockInfo;
    protected EQBasicStockInfo secondStockInfo;

    /**
     * Last successful response body; the handler rebuilds from it, and a null value makes the
     * rebuild a no-op.
     */
    private String pendingJson = null;

    private Context context = null;
    public InformationGroupBase informationGroup = null;
    public LinearLayout contentList = null;
    protected CompletedViewOnLitener completedListener;
    private int lastIndex = -1;
    /**
     * Only the first loadUrl call shows the refreshing indicator; later calls reload silently.
     */
    protected boolean firstLoad = true;
    /**
     * Set through setWorking and read through isWorking; nothing in this class acts on it.
     */
    private boolean working = false;
    protected String pageParam;
    /**
     * When set, loadUrl sends it as a "cache" request header; when null, no headers map is passed.
     */
    protected String cacheKey;
    protected ITTOPageLoadFailed pageLoadFailedListener;
    /**
     * Recomputed for each item that has data, so a value left by an earlier item never carries
     * over to the next one.
     */
    protected boolean isStatTable = false;


    /**
     * The inflated layout must contain lgt_content_list, since every later build, clear and error
     * view writes into that container.
     */
    public BuildViewofJsonParse(Context context) {
        this.context = context;

        //得到XML layout
        LayoutInflater factory = LayoutInflater.from(context);
        informationGroup = (InformationGroupBase) factory.inflate(R.layout.istrategy_component_information_auto, null);
        contentList = (LinearLayout) informationGroup.findViewById(R.id.lgt_content_list);
        contentList.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        contentList.setOrientation(LinearLayout.VERTICAL);

        loadSkinColors();


    }

    /**
     * Every call goes through the SkinManager singleton, so the colors reflect the skin active at
     * construction; themeChanged does not reload them.
     */
    private void loadSkinColors() {
        defaultTextColor = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style0);
        textColor1 = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style1);
        textColor2 = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style2);
        textColor3 = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style3);
        textColor4 = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style4);
        textColor5 = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style5);
        titleTextColor = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style_title_2);
        titleBgColor = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style_title_bg_1);
    }

    //解析实现几种基本样式
    public BuildViewofJsonParse(Context context, String thirdID) {
        // thirdID is not stored; this overload builds the same view as the one-argument
        // constructor.
        this(context);
        this.context = context;
    }

    @Override
    public boolean parseJsonObject(JSONObject joMain) {
        // Returning false makes buildView apply its default table rules to every item, including
        // those whose "model" is "1".
        return false;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackGround() {

    }

    @Override
    public void onForeGround() {

    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        notifyLoadFailed(nStatusCode);
        if (nStatusCode == 200) {
            if (ret != null) {
                // The response is cast to String, so a non-null result of another type throws
                // ClassCastException here.
                pendingJson = (String) ret;
            } else {
                pendingJson = null;
            }
            Message message = new Message();
            message.what = 1;
            // Calling handleMessage directly runs buildView synchronously, so the refresh
            // indicator is only cleared after the views are rebuilt.
            handler.handleMessage(message);
            informationGroup.setRefreshComplete();
        }
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public void refreshPage(EQBasicStockInfo stockInfo, Object... params) {
    }

    @Override
    public void savePageState() {

    }

    @Override
    public void clearUI() {
        // Dropping the stock infos and all child views leaves the group empty until the next
        // buildView.
        stockInfo = null;
        secondStockInfo = null;
        contentList.removeAllViews();
    }

    /**
     * Adds the error image on top of whatever is already in contentList; callers that want it
     * alone should clear first.
     */
    public void showErrorImage() {
        ImageView imageView = new ImageView(context);
        imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.webview_request_error));
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER;
        contentList.addView(imageView, params);
    }

    /**
     * Only message code 1 is handled. A JSONException from buildView is printed and swallowed,
     * which leaves whatever items were added before the failing element on screen, and the
     * completed listener is not called.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (pendingJson != null) {
                    try {
                        buildView(pendingJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    public View getShowView() {
        return informationGroup;
    }


    @Override
    public void applyStringList(ArrayList<String> itemList) {

    }

    @Override
    public void handleValue(String p1) {

    }

    public boolean isRefreshing() {
        return informationGroup.isRefreshing();
    }

    @Override
    public boolean isWorking() {
        return working;
    }

    @Override
    public String transformValue(String p1) {
        return null;
    }

    /**
     * run ignores the stored url and only replays the last stored response through the handler, on
     * whatever thread executes it.
     */
    public class RequestDataTask implements Runnable {
        private String url = "";

        public RequestDataTask(String urlStr) {
            url = urlStr;
        }

        @Override
        public void run() {

            Message message = new Message();
            message.what = 1;
            handler.handleMessage(message);
        }
    }

    /**
     * [页面加载失败通知界面隐藏]<BR>
     *
     * @param nStatusCode http响应状态码
     */
    public void notifyLoadFailed(int nStatusCode) {
        // Only status -10 counts as a load failure here, and only while a refresh is showing and a
        // listener is registered; the listener receives 0 and null.
        if (nStatusCode == -10 && pageLoadFailedListener != null && isRefreshing()) {
            pageLoadFailedListener.pageLoadFailed(0, null);
        }
    }

    // padding value style
    public class PaddingValue {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        public PaddingValue() {
        }

        public PaddingValue(String strJson) {
            try {
                // Missing positions default to 0, so "[8,4]" yields left 8, top 4, right 0, bottom
                // 0; an unparsable string is printed and leaves all four at 0.
                JSONArray joArray = new JSONArray(strJson);
                left = joArray.optInt(0, 0);
                top = joArray.optInt(1, 0);
                right = joArray.optInt(2, 0);
                bottom = joArray.optInt(3, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @SuppressLint("ResourceAsColor")
    public LinearLayout buildView(String strJson) throws JSONException {
        Resources resources = context.getResources();
        textSize = resources.getDimensionPixelSize(R.dimen.global_text_size_15);


        // Removing all views first makes each call a full rebuild rather than an append.
        contentList.removeAllViews();
        contentList.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        JSONArray joArray = new JSONArray(strJson);
        for (int i = 0; i < joArray.length(); i++) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.istrategy_item, null);
            JSONObject jo = null;
            // Processing stops at the first element that is not a JSON object, so later elements
            // in the array are never shown.
            if (joArray.get(i) != null) {
                if (joArray.get(i) instanceof JSONObject) {
                    jo = (JSONObject) joArray.get(i);
                } else {
                    break;
                }
            }
            //添加更多
            String moreStr = jo.optString("more");
            String modelStr = jo.optString("model");
            final String type = jo.optString("type");
            TextView textViewTitle = (TextView) view.findViewById(R.id.qq_tv_title);
            RelativeLayout rlMoreTitle = (RelativeLayout) view.findViewById(R.id.qq_more_title);
            // A "more" value of "1" also reports a behavior event once per build, and the click
            // passes the element's "type" string to handleValue.
            if ("1".equals(moreStr)) {
                PublicInterface.reportBehavior("af_grzy_gdcl");
                rlMoreTitle.setVisibility(View.VISIBLE);
                rlMoreTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleValue(type);
                    }
                });
            } else {
                rlMoreTitle.setVisibility(View.GONE);
            }

            // 不为跳过，或特殊解析未处理时，使用默认规则解析
            if (!"1".equals(modelStr) || !parseJsonObject(jo)) {
                View upView = view.findViewById(R.id.qq_v_up);
                View middleView = view.findViewById(R.id.qq_v_middle);
                View downView = view.findViewById(R.id.qq_v_down);
                ImageView imgView = (ImageView) view.findViewById(R.id.qq_btn_more);
                LinearLayout ll_head = (LinearLayout) view.findViewById(R.id.qq_ll_titleHeadContainer);
                LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.qq_contentContainer);
                LinearLayout ll_more = (LinearLayout) view.findViewById(R.id.qq_contentMore);
                Button btnOpen = (Button) view.findViewById(R.id.qq_btn_open);
                TextView textViewMore = (TextView) view.findViewById(R.id.qq_tv_foot);
                String nameStr = jo.optString("name");
                // An empty name hides the title bar and its "more" area, even if "more" was "1"
                // above.
                if (nameStr.equals("")) { //标题为空 不显示
                    upView.setBackgroundColor(Color.TRANSPARENT);
                    middleView.setVisibility(View.GONE);
                    downView.setBackgroundColor(Color.TRANSPARENT);
                    textViewTitle.setVisibility(View.GONE);


                    rlMoreTitle.setVisibility(View.GONE);//设置没有标题的样式

                } else {  // 不为空，显示
                    textViewTitle.setVisibility(View.VISIBLE);
                    upView.setBackgroundColor(titleBgColor);
                    middleView.setVisibility(View.VISIBLE);
                    textViewTitle.setTextColor(titleTextColor);
                    textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
                    textViewTitle.setText(nameStr);
                }
                final String link = jo.optString("url");
                // A non-empty "url" makes the whole item clickable, passing the link to
                // handleValue, and shows the more-title area while the arrow image stays hidden.
                if (link.equals("")) { //不能点
                    imgView.setVisibility(View.GONE);
                    imgView.setEnabled(false);
                } else {
                    rlMoreTitle.setVisibility(View.VISIBLE);
                    imgView.setVisibility(View.GONE);
                    view.setEnabled(true);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View p1) {
                            handleValue(link);

                        }
                    });


                }
                //header

                int isHead = 0;
                if (jo.optInt("head") == 1) {  // 显示列名
                    isHead = 1;
                }

                // Margins are applied only when "padding" is present; otherwise the inflated view
                // keeps its own layout params.
                String spacing = jo.optString("padding", null);
                if (spacing != null) {
                    PaddingValue paddingValue = new PaddingValue(spacing);
                    LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(paddingValue.left, paddingValue.top, paddingValue.right, paddingValue.bottom);
                    view.setLayoutParams(params);
                }

                // Either an explicit "empty" of 1 or a total of zero or below, including a missing
                // total, routes the item to the footer branch.
                boolean emptyData = jo.optInt("empty") == 1 || jo.optInt("total") <= 0;
                int totalAmount = jo.optInt("total");


                // A missing "data" key gives an empty string, which makes this constructor throw
                // and ends the whole build, even for items with no data.
                JSONObject dataObject = new JSONObject(jo.optString("data"));

                if (!emptyData) {
                    JSONArray headArray = new JSONArray(dataObject.optString("head"));
                    // isStatTable is set per item, from whether its first column is named "stat".
                    // A head array with no entries throws here.
                    isStatTable = "stat".equals(((JSONObject) headArray.get(0)).optString("name"));

                    ArrayList<Integer> statList = new ArrayList<Integer>();
                    ArrayList<Float> widthList = new ArrayList<Float>();
                    ArrayList<Integer> heightList = new ArrayList<Integer>();
                    ArrayList<Integer> alignList = new ArrayList<Integer>();
                    ArrayList<ArrayList<String>> listAll = new ArrayList<ArrayList<String>>();


                    // definition of table head
                    for (int k = 0; k < headArray.length(); k++) {
                        // Re-parsing the same head string on each pass yields identical entries,
                        // so the column order and values match the earlier parse.
                        headArray = new JSONArray(dataObject.optString("head"));
                        JSONObject joHeader = (JSONObject) headArray.get(k);

                        // set column name
                        if (isHead != 0) {
                            TextView tvHead = new TextView(context);
                            tvHead.setText(joHeader.optString("name"));
                            tvHead.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
                            tvHead.setTextColor(titleTextColor);
                            // Styles up to 4 also color the whole header container; style 5 colors
                            // only that cell with textColor5.
                            if (joHeader.optInt("style") <= 4) {
                                ll_head.setBackgroundColor(titleBgColor);
                                tvHead.setBackgroundColor(titleBgColor);
                            } else if (joHeader.optInt("style") == 5) {
                                tvHead.setBackgroundColor(textColor5);
                            } else {
                                tvHead.setBackgroundColor(titleBgColor);
                            }

                            tvHead.setMaxHeight(context.getResources().getDimensionPixelSize(R.dimen.personal_web_bottom_heigth));
                            // Width 0 with the "width" value as weight makes columns share the row
                            // by ratio, for example weights 2 and 1 give two thirds and one third.
                            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) joHeader.optDouble("width"));
                            // Only align codes 1, 2 and 4 set a gravity; any other code keeps the
                            // TextView default.
                            switch (joHeader.optInt("align")) {
                                case 1:
                                    tvHead.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    break;
                                case 2:
                                    tvHead.setGravity(Gravity.CENTER);
                                    break;
                                case 4:
                                    tvHead.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                    break;
                            }

                            ll_head.addView(tvHead, params);

                        }

                        // These four lists are indexed by column position and are read per cell
                        // below, so a row needs no more cells than there are head entries.
                        statList.add(joHeader.optInt("style"));
                        widthList.add((float) joHeader.optDouble("width"));
                        heightList.add(joHeader.optInt("height"));
                        alignList.add(joHeader.optInt("align"));

                    }//for int k = 0...

                    // cell
                    final JSONArray bodyArray = new JSONArray(dataObject.optString("body"));
                    for (int m = 0; m < bodyArray.length(); m++) {
                        JSONArray contentArray = (JSONArray) bodyArray.get(m);
                        ArrayList<String> list = new ArrayList<String>();
                        for (int n = 0; n < contentArray.length(); n++) {
                            list.add(contentArray.optString(n));
                        }
                        listAll.add(list);
                    }
                    // At most "total" rows are drawn, for example total 3 with 5 body rows draws
                    // rows 0 to 2.
                    for (int k = 0; k < totalAmount && k < listAll.size(); k++) {

                        LinearLayout listItemLayout = new LinearLayout(context);
                        int tableHeight = context.getResources().getDimensionPixelSize(R.dimen.personal_tab_item_height);
                        listItemLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
                        listItemLayout.setOrientation(LinearLayout.HORIZONTAL);


                        // Each row uses its own cell count.
                        ArrayList<String> li = listAll.get(k);
                        for (int j = 0; j < li.size(); j++) {
                            TextView textView = new TextView(context);
                            textView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.personal_head_color));
                            // In a stat table the first cell of the row picks the icon for column
                            // 1: "0" none, "1" the create icon, anything else the rebalance icon.
                            String isDeleteOrCreateStr = listAll.get(k).get(0);
                            int padding = 0;
                            if (j == 1 && isStatTable) {
                                // A row with "0" keeps this icon-sized left padding, so its text
                                // lines up with rows that show an icon; rows with an icon get 5
                                // pixels after it.
                                padding = context.getResources().getDimensionPixelSize(R.dimen.global_height_25);
                                if (!"0".equals(isDeleteOrCreateStr)) {
                                    Drawable drawable;
                                    if ("1".equals(isDeleteOrCreateStr)) {
                                        drawable = SkinManager.getInstance().getDrawable(R.drawable.chuangjian);
                                    } else {
                                        drawable = SkinManager.getInstance().getDrawable(R.drawable.tiaocang);
                                    }

                                    drawable.setBounds(0, 0, padding, padding);
                                    textView.setCompoundDrawables(drawable, null, null, null);
                                    padding = 5;
                                }
                            } else {
                                padding = 5;
                            }


                            String itemName = "";
                            String style = "0";
                            String listValuesStr = listAll.get(k).get(j);
                            try {
                                // A cell that parses as a JSON object supplies "text" and "color";
                                // otherwise the raw string is shown with the default color.
                                JSONObject jsonObject = new JSONObject(listValuesStr);
                                itemName = jsonObject.optString("text");
                                style = jsonObject.optString("color");
                            } catch (JSONException e) {
                                itemName = listAll.get(k).get(j);
                                e.printStackTrace();
                            }


                            textView.setText(itemName);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentTextSize);
                            textView.setPadding(padding, 5, 5, 5);
                            if (codeTwo.equals(style)) {
                                textView.setTextColor(textColor2);
                            } else if (codeOne.equals(style)) {
                                textView.setTextColor(textColor1);
                            } else if (codeThree.equals(style)) {
                                textView.setTextColor(textColor3);
                            } else if (codeFour.equals(style)) {
                                textView.setTextColor(textColor4);
                            } else {
                                textView.setTextColor(defaultTextColor);
                            }
                            // A height flag of 1 gives a fixed one-line row ending in an ellipsis;
                            // other values wrap and replace the earlier padding with 20 pixels at
                            // the bottom only.
                            if (heightList.get(j) == 1) {
                                textView.setLayoutParams(new LayoutParams(0, tableHeight, widthList.get(j)));
                                textView.setMaxLines(1);
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                            } else {
                                textView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, widthList.get(j)));
                                textView.setPadding(0, 0, 0, 20);
                            }
                            switch (alignList.get(j)) {
                                case 1:
                                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    break;
                                case 2:
                                    textView.setGravity(Gravity.CENTER);
                                    break;
                                case 4:
                                    textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                    break;
                            }
                            listItemLayout.addView(textView);
                        }//for int j = 0...

                        // Each row's click hands that row's full string list to applyStringList.
                        final ArrayList<String> rowContentList = listAll.get(k);
                        listItemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                applyStringList(rowContentList);
                            }
                        });

                        if (totalAmount >= listAll.size() && k == listAll.size() - 1) {
                        }


                        ll_content.addView(listItemLayout);


                        // Dividers are skipped only after the last body row, so when total cuts
                        // the list short, for example 3 of 5, the last drawn row still gets one.
                        if (k != listAll.size() - 1) {

                            LinearLayout viewLL = new LinearLayout(context);
                            viewLL.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
                            View divider = new View(context);
                            divider.setBackgroundColor(dividerColor);
                            viewLL.addView(divider);
                            ll_content.addView(viewLL);
                        }

                    }//for int k = 0...
                } else {
                    // When the data carries no "foot" text, transformValue supplies it from the
                    // item name; here that returns null.
                    String foot = dataObject.optString("foot", "");

                    if ("".equals(foot)) {
                        foot = transformValue(nameStr);
                    }
                    textViewMore.setText(foot);
                    textViewMore.setVisibility(View.VISIBLE);

                }
                contentList.addView(view);
            }


        }
        // Reached only when every element parsed without an exception.
        if (null != completedListener) {
            completedListener.successCompletedView();
        }
        return contentList;

    }


    public void loadUrl(String strUrl) {
        url = strUrl;
        // The URL is stored in the public field before sending, so readers of url see the pending
        // request.
        informationGroup.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        Map<String, Object> headers = null;
        if (cacheKey != null) {
            headers = new HashMap<String, Object>();
            headers.put("cache", cacheKey);
        }

        if (firstLoad) {
            informationGroup.setRefreshIng(1);
            firstLoad = false;
        }

        // The request uses a 5000 timeout and the current page URL from PublicInterface; its
        // result comes back through NotifyHttpFinish on this object.
        EQHttpManagerProxy.send(new EQHttpReqContent(url),
                null, null, 5000, PublicInterface.getCurrentPageUrl(), headers, this);
    }

    public void setCacheKey(String strKey) {
        cacheKey = strKey;
    }

    /**
     * @param completedListener the completedListener to set
     */
    public void setCompletedListener(CompletedViewOnLitener completedListener) {
        // A null argument is ignored, so once set the listener cannot be cleared through this
        // method.
        if (null != completedListener) {
            this.completedListener = completedListener;
        }
    }

    @Override
    public void removePageLoadFailedListener() {
        pageLoadFailedListener = null;
    }

    @Override
    public void setPageLoadFailedListener(ITTOPageLoadFailed l) {
        pageLoadFailedListener = l;
    }

    @Override
    public void setWorking(boolean statu) {
        working = statu;
    }

    @Override
    public void themeChanged() {
        // Only the group is told about the theme change; colors cached by loadSkinColors stay as
        // they were loaded.
        if (informationGroup != null) {
            informationGroup.themeChanged();
        }
    }
}
