/*
 * Turns a JSON description of table modules, fetched over HTTP, into a vertical list of Android
 * views. requestData posts to a URL with a cookie from the module manager and an optional cache
 * key, and the reply comes back to NotifyHttpFinish. On status 200, NotifyHttpFinish stores the
 * body and renders it at once through the Handler's handleMessage. renderContent clears
 * contentList and, for each module object, inflates an item with an optional title and more area,
 * then either a header row plus body rows taken from the module's "data" or, for an empty module,
 * a footer. Colors come from SkinManager at construction, and handleValue, applyStringList,
 * parseJsonObject and transformValue are no-ops here that receive clicks, rows and modules.
 */
package com.evtanix.ifind.market.detail.f10;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.istrategymodule.component.view.BuidViewOfJsonParseBase;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.listctrl.CompletedViewOnLitener;
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed;
import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.view.InformationGroupBase;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own HTTP callback through IHttpNofity and as page content whose visible view is
 * informationGroup.
 */
public class BuildViewofJsonParse extends BuidViewOfJsonParseBase implements IHttpNofity, ITTOThirContent {

    /**
     * Each guarded method first asks PatchProxy with this redirect and its own numeric id; when
     * the result is supported the method returns at once, using the proxy's result for methods
     * that return a value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected EQBasicStockInfo stockInfo;
    protected EQBasicStockInfo lastStockInfo;
    /**
     * Notified after renderContent finishes its loop; set only through setCompletedViewListener,
     * which ignores null.
     */
    protected CompletedViewOnLitener completedViewListener;

    protected final int titleTextSize = 14;
    /**
     * Text size in dip for header cells and body cells alike.
     */
    protected final int contentTextSize = 14;
    /**
     * Pixel padding for body cells: always the end padding, and the start padding unless the stat
     * column replaces it.
     */
    protected final int cellPaddingH = 5;
    protected final int cellPaddingV = 5;
    /**
     * A module's "head" value must equal this for its header row to be built.
     */
    protected final int defaultFlag = 1; //1:表示含有标题栏
    protected String requestTag;//请求Tag

    /**
     * When non-null, sent with each request as the "cache" entry of the cache map.
     */
    protected String cacheKey;

    /**
     * Last URL passed to requestData.
     */
    public String requestUrl = "";
    //文本颜色
    protected int defaultTextColor = Color.parseColor("#e7e7e7");
    /**
     * These starting values are replaced by skin colors in loadSkinColors during construction; a
     * body cell's color code chooses among the four type colors.
     */
    protected int textColorTypeThree = Color.parseColor("#e7e7e7");
    protected int textColorTypeTwo = Color.parseColor("#79E64E");
    protected int textColorTypeOne = Color.parseColor("#fe493f");
    protected int textColorTypeFour = Color.parseColor("#979797");

    protected int highlightBackgroundColor = Color.parseColor("#28272c");   //高亮背景色
    protected int alertColor = Color.parseColor("#E93030");
    protected int titleTextColor = Color.parseColor("#C1C1C1");//title区字体颜色
    protected int titleBackgroundColor = Color.parseColor("#403f45");//title背景颜色
    /**
     * Final and never reloaded, so dividers keep this color whatever the skin.
     */
    protected final int dividerColor = Color.parseColor("#414141");//分隔线颜色

    //颜色代码
    protected final String codeZero = "0";
    protected final String codeOne = "1";
    protected final String codeTwo = "2";
    protected final String codeThree = "3";
    protected final String codeFour = "4";

    protected final int placeholderColor = Color.parseColor("#C1C1C1");//占位颜色
    protected int textSize;  //文本字体大小
    /**
     * Body of the last 200 response, or null when that response carried none; read by
     * responseHandler.
     */
    private String responseContent = null;

    /**
     * Told of a failed load by onHttpStatus; cleared by removePageLoadFailedListener.
     */
    protected ITTOPageLoadFailed pageLoadFailedListener;
    private Context context = null;

    /**
     * Root view returned by getShowView; its refresh state feeds isRefreshing and therefore
     * onHttpStatus.
     */
    public InformationGroupBase informationGroup = null;
    public LinearLayout contentList = null; // 内容区

    // 表头第一列是否为stat
    protected boolean hasStatHead = false;

    private int pendingIndex = -1;

    /**
     * Cleared by the first requestData, so only the first request turns on the refreshing
     * indicator.
     */
    protected boolean firstLoad = true;
    private boolean working = false;

    /**
     * Only code 1 is handled: it renders responseContent and prints and swallows a JSONException,
     * leaving any module views renderContent had already added.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 72601, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // A null body skips rendering, so the views from the previous render stay on
                    // screen.
                    if (responseContent != null) {
                        try {
                            renderContent(responseContent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }
        }
    };

    /**
     * Inflates the container, forces its content list to a full-size vertical LinearLayout, then
     * loads skin colors so every later render uses skin values.
     */
    public BuildViewofJsonParse(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        informationGroup = (InformationGroupBase) inflater.inflate(
                R.layout.component_information_auto, null);

        contentList = (LinearLayout) informationGroup.findViewById(R.id.lgt_content_list);
        contentList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentList.setOrientation(LinearLayout.VERTICAL);

        loadSkinColors();
    }

    /**
     * Delegates to the single-argument constructor.
     */
    public BuildViewofJsonParse(Context context, String ifindid) {
        this(context);
        this.context = context;
    }

    /**
     * Called only from the constructor, so these colors are read once per instance; the final
     * dividerColor and placeholderColor are left as set above.
     */
    private void loadSkinColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        defaultTextColor = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style0); // 单纯默认的普通文字色
        textColorTypeOne = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style1);
        textColorTypeTwo = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style2);
        textColorTypeThree = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style3);
        textColorTypeFour = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style4);
        highlightBackgroundColor = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style5);
        titleTextColor = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style_title_2);
        titleBackgroundColor = SkinManager.getInstance().getColor(R.color.istrategy_pesonal_style_title_bg_1);
    }

    /**
     * Receives a tapped body row's raw cell strings; does nothing in this class.
     */
    @Override
    public void applyStringList(ArrayList<String> itemList) {
    }


    /**
     * 回调方法
     **/
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(nIndex), ret, Integer.valueOf(nStatusCode)}, this, changeQuickRedirect, false, 72595, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before setRefreshComplete below, so isRefreshing inside onHttpStatus still sees the
        // request as in flight.
        onHttpStatus(nStatusCode);
        switch (nStatusCode) {
            case 200:
                if (ret != null) {
                    responseContent = (String) ret;
                } else {
                    responseContent = null;
                }
                Message message = new Message();
                message.what = 1;
                // handleMessage is called directly instead of being sent, so rendering finishes
                // inside this callback on the thread that delivered it.
                responseHandler.handleMessage(message);
                break;
        }
        // Reached for any status code, success or not, once rendering has returned.
        informationGroup.setRefreshComplete();
    }

    /**
     * Receives the module "type" from a more-area click or the module "url" from an item click;
     * does nothing in this class.
     */
    @Override
    public void handleValue(String type) {

    }

    /**
     * Drops both stock infos and every rendered module view; responseContent, requestUrl and
     * firstLoad are kept.
     */
    @Override
    public void clearUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stockInfo = null;
        lastStockInfo = null;
        contentList.removeAllViews();
    }

    /**
     * Offered each module whose "model" is "1"; this class always returns false, so no module is
     * skipped here.
     */
    @Override
    public boolean parseJsonObject(JSONObject joMain) {
        return false;
    }

    @Override
    public String transformValue(String string) {
        return null;
    }

    /**
     * 空数据
     */
    public void showEmptyView() {
        // Appends a full-size common page with only the no-data image and label after any views
        // already present; it does not clear contentList, and renderContent never calls it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(com.evtanix.hexinuilib.R.layout.layout_common_page_space, null, false);
        CommonPage commonPage = ((CommonPage) view.findViewById(com.evtanix.hexinuilib.R.id.id_commonpage));
        commonPage.setOnlyUseEmptyView(com.evtanix.hexinuilib.R.drawable.ic_common_no_data,
                ResFinder.getStringResource(context, com.evtanix.hexinuilib.R.string.commonpage_empty_label));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentList.addView(view);
    }

    @Override
    public View getShowView() {
        return informationGroup;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    /**
     * Delegates to informationGroup, so the answer follows the container's refresh indicator.
     */
    public boolean isRefreshing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72599, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return informationGroup.isRefreshing();
    }

    /**
     * Accepts whatever Float.parseFloat accepts, including surrounding spaces, exponents and
     * "NaN": " 1.5 " and "2e3" give true, "" and "1,5" give false, and null gives false because
     * its NullPointerException is caught as well.
     */
    public boolean isNumeric(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 72594, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            Float.parseFloat(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only stored by setWorking and returned here; nothing else in this class reads it.
     */
    @Override
    public boolean isWorking() {
        return working;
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
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    //服务结果状态处理
    public void onHttpStatus(int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(nStatusCode)}, this, changeQuickRedirect, false, 72598, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 状态码为-10且仍在刷新时，通知加载失败
        if (nStatusCode == -10
                && pageLoadFailedListener != null
                && isRefreshing()) {
            // Page index 0 and a null argument are passed; the status code itself is not
            // forwarded.
            pageLoadFailedListener.pageLoadFailed(0, null);
        }
    }

    /**
     * 页面布局绘制
     *
     * @param content
     * @throws JSONException
     */
    @SuppressLint("ResourceAsColor")
    public LinearLayout renderContent(String content) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 72593, new Class[]{String.class}, LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }

        // Reread from the dimension on every render; the cells below size their text with
        // contentTextSize.
        textSize = context.getResources().getDimensionPixelSize(R.dimen.global_text_size_15);
        // Clearing first makes each render replace the previous modules instead of appending to
        // them.
        contentList.removeAllViews();
        contentList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The body must be a JSON array; otherwise the JSONException reaches the caller before any
        // view is added.
        JSONArray jsonArray = new JSONArray(content);
        // Each module gets a fresh item view; a module that throws keeps the earlier modules in
        // contentList, drops the later ones and skips the completion listener.
        for (int i = 0; i < jsonArray.length(); i++) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.istrategy_item, null);

            JSONObject moudleJsonObj;
            if (jsonArray.get(i) != null) {
                // 遇到非对象元素时停止解析
                if (!(jsonArray.get(i) instanceof JSONObject)) {
                    // Breaking rather than continuing also drops every later module, yet the
                    // completion listener after the loop still fires.
                    break;
                }
                moudleJsonObj = (JSONObject) jsonArray.get(i);
            } else {
                moudleJsonObj = null;
            }
            String more = moudleJsonObj.optString("more");
            String model = moudleJsonObj.optString("model");
            final String type = moudleJsonObj.optString("type");

            TextView title = (TextView) v.findViewById(R.id.qq_tv_title);
            RelativeLayout qq_more_title = (RelativeLayout) v.findViewById(R.id.qq_more_title);
            if ("1".equals(more)) {
                // Dispatched each time such a module is rendered, before any click happens.
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_grzy_gdcl"));
                qq_more_title.setVisibility(View.VISIBLE);
                qq_more_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 72602, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Passes the module's "type", not its url.
                        handleValue(type);
                    }
                });
            } else {
                qq_more_title.setVisibility(View.GONE);
            }

            // A module with "model" of "1" is offered to parseJsonObject first. When that returns
            // true, the module is skipped before it is added to contentList, and the "more" setup
            // above has already run for it.
            if ("1".equals(model) && parseJsonObject(moudleJsonObj)) {
                // 已被拦截处理的模块不再添加
                continue;
            }

            View v_up = v.findViewById(R.id.qq_v_up);
            View v_middle = v.findViewById(R.id.qq_v_middle);
            View v_down = v.findViewById(R.id.qq_v_down);
            ImageView imageView = (ImageView) v.findViewById(R.id.qq_btn_more);
            LinearLayout titleHeadContainer = (LinearLayout) v.findViewById(R.id.qq_ll_titleHeadContainer);
            LinearLayout contentContainer = (LinearLayout) v.findViewById(R.id.qq_contentContainer);
            LinearLayout xiangxi = (LinearLayout) v.findViewById(R.id.qq_contentMore);
            Button openBtn = (Button) v.findViewById(R.id.qq_btn_open);
            TextView footText = (TextView) v.findViewById(R.id.qq_tv_foot);
            String titleName = moudleJsonObj.optString("name");
            //判断标题栏显示与否
            final String url = moudleJsonObj.optString("url");
            // An empty or missing name hides the title strip and the more area, even when "more"
            // was "1".
            if (titleName.equals("")) {
                v_up.setBackgroundColor(0);
                v_middle.setVisibility(View.GONE);
                v_down.setBackgroundColor(0);
                title.setVisibility(View.GONE);
                qq_more_title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                v_up.setBackgroundColor(titleBackgroundColor);
                v_middle.setVisibility(View.VISIBLE);
                title.setTextColor(titleTextColor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                title.setText(titleName);
            }

            // A non-empty url makes the whole item clickable and passes the url to handleValue. It also
            // shows the "more" area even when "more" is not "1", but only when the name is not
            // empty, because the name check above ran first.
            if (url.equals("")) {
                imageView.setVisibility(View.GONE);
                imageView.setEnabled(false);
            } else {
                // Runs after the name check, so a non-empty url reveals the more area even for a
                // module whose empty name hid it; the more arrow image stays hidden in both
                // branches.
                qq_more_title.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                v.setEnabled(true);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 72603, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleValue(url);
                    }
                });
            }

            // A missing "head" reads as 0, so the header row is built only for an explicit 1.
            int headFlag = 0;
            if (moudleJsonObj.optInt("head") == defaultFlag) {
                headFlag = 1;
            }
            // The values become the item's outer margins in pixels, in left, top, right, bottom
            // order: "[10,0,10,8]" gives 10 px on each side and 8 px below.
            String padding = moudleJsonObj.optString("padding", null);
            if (padding != null) {
                PaddingValue value = new PaddingValue(padding);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(value.left, value.top, value.right, value.bottom);
                v.setLayoutParams(params);
            }

            boolean emptyFlag = true;
            // A module counts as empty when "empty" is 1 or "total" is missing, zero or negative;
            // total 3 with empty 0 shows rows.
            if (moudleJsonObj.optInt("empty") == 1 || moudleJsonObj.optInt("total") <= 0) {
                emptyFlag = true;
            } else {
                emptyFlag = false;
            }
            int ta = moudleJsonObj.optInt("total");
            // Every module that reaches this point needs a "data" object, even an empty one,
            // because a missing key yields "" and this constructor throws JSONException.
            JSONObject partJsonObj = new JSONObject(moudleJsonObj.optString("data"));

            if (!emptyFlag) { //添加非空显示
                // The head array needs at least one entry; a first entry named "stat" turns on the
                // icon column for this module only.
                JSONArray headJsonArray = new JSONArray(partJsonObj.optString("head"));
                hasStatHead = "stat".equals(((JSONObject) headJsonArray.get(0)).optString("name"));
                ArrayList<Integer> styleList = new ArrayList<Integer>();//记录样式
                ArrayList<Float> widthList = new ArrayList<Float>();//记录宽度
                ArrayList<Integer> nameHeightList = new ArrayList<Integer>();//记录高度
                ArrayList<Integer> alignList = new ArrayList<Integer>();//记录对齐方式
                ArrayList<ArrayList<String>> contentJsonList = new ArrayList<ArrayList<String>>();
                for (int j = 0; j < headJsonArray.length(); j++) {
                    headJsonArray = new JSONArray(partJsonObj.optString("head"));
                    JSONObject headJsonObject = (JSONObject) headJsonArray.get(j);
                    if (headFlag != 0) {
                        TextView tv = new TextView(context);
                        tv.setText(headJsonObject.optString("name"));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentTextSize);
                        tv.setTextColor(titleTextColor);
                        //设置风格样式
                        int style = headJsonObject.optInt("style");
                        // A missing style reads as 0 and falls in this branch; only style 5 gets
                        // the highlight color, and the container is colored only when some head
                        // entry has style 4 or less.
                        if (style <= 4) {
                            titleHeadContainer.setBackgroundColor(titleBackgroundColor);
                            tv.setBackgroundColor(titleBackgroundColor);
                        } else if (headJsonObject.optInt("style") == 5) {
                            tv.setBackgroundColor(highlightBackgroundColor);
                        } else {
                            tv.setBackgroundColor(titleBackgroundColor);
                        }

                        tv.setMaxHeight(context.getResources().getDimensionPixelSize(R.dimen.personal_web_bottom_heigth));

                        // Width is a layout weight over a zero base width, so widths 1, 2 and 1
                        // give the middle column half the row.
                        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) headJsonObject.optDouble("width"));
                        //设置头的对齐方式
                        int align = headJsonObject.optInt("align");
                        // Align 1 is left, 2 is centre and 4 is right, each vertically centred; 3
                        // and any other value keep the TextView default.
                        switch (align) {
                            case 1:
                                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                break;
                            case 2:
                                tv.setGravity(Gravity.CENTER);
                                break;
                            case 3:
                                break;
                            case 4:
                                tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }
                        titleHeadContainer.addView(tv, textViewParams);
                    }
                    // Filled for every head entry even without a header row, because body cells
                    // look up height, width and align by column index.
                    styleList.add(headJsonObject.optInt("style"));
                    widthList.add((float) headJsonObject.optDouble("width"));
                    nameHeightList.add(headJsonObject.optInt("height"));
                    alignList.add(headJsonObject.optInt("align"));
                }

                // "body" must be an array of arrays; optString turns an object cell into its JSON
                // text, which the cell loop parses back for text and color.
                JSONArray contentJsonArray = new JSONArray(partJsonObj.optString("body"));
                for (int n = 0; n < contentJsonArray.length(); n++) {
                    JSONArray itemJsonArray = (JSONArray) contentJsonArray.get(n);
                    ArrayList<String> itemList = new ArrayList<String>();
                    String tempContent;
                    for (int k = 0; k < itemJsonArray.length(); k++) {
                        tempContent = itemJsonArray.optString(k);
                        itemList.add(tempContent);
                    }
                    contentJsonList.add(itemList);
                }
                //内容区域
                int rowCount;
                rowCount = ta;
                // Rows shown are the smaller of "total" and the body row count: total 5 with 3
                // body rows shows 3, and total 2 with 3 rows shows 2.
                for (int n = 0; n < rowCount; n++) {
                    if (n >= contentJsonList.size()) {
                        break;
                    }
                    LinearLayout xiangxiV = new LinearLayout(context);
                    TextView cellTextView;
                    String cellHead;
                    String contentValue;
                    int startPadding;
                    int textHeight = context.getResources().getDimensionPixelSize(R.dimen.personal_tab_item_height);
                    xiangxiV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    xiangxiV.setOrientation(LinearLayout.HORIZONTAL);
                    // The column count comes from the first body row, so every row and the head
                    // array need at least that many entries.
                    for (int m = 0; m < contentJsonList.get(0).size(); m++) {
                        cellTextView = new TextView(context);
                        cellTextView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.personal_head_color));

                        Drawable drawable;
                        // The row's first cell chooses the stat icon for column 1.
                        cellHead = contentJsonList.get(n).get(0);
                        startPadding = cellPaddingH;


                        // With a stat head, column 1 reads that first cell: "0" shows no icon, "1"
                        // shows chuangjian, and any other value shows tiaocang. Either icon is
                        // sized to the head width and followed by a 5 px gap.
                        if (m == 1 && hasStatHead) {
                            int headWidth = context.getResources().getDimensionPixelSize(R.dimen.global_height_25);
                            // 无图标时按图标宽度缩进
                            startPadding = headWidth;
                            if (!"0".equals(cellHead)) {
                                if ("1".equals(cellHead)) {
                                    drawable = SkinManager.getInstance().getDrawable(R.drawable.chuangjian);
                                } else {
                                    drawable = SkinManager.getInstance().getDrawable(R.drawable.tiaocang);
                                }
                                drawable.setBounds(0, 0, headWidth, headWidth);
                                cellTextView.setCompoundDrawables(drawable, null, null, null);
                                startPadding = 5;

                            }
                        }


                        // A cell may be a JSON object with "text" and "color" or a plain string; a
                        // plain string fails the parse, is shown as it is and keeps color "0".
                        String contentStr = contentJsonList.get(n).get(m);
                        String contentColor = "0";
                        try {
                            JSONObject jsonObject = new JSONObject(contentStr);
                            contentValue = jsonObject.optString("text");
                            contentColor = jsonObject.optString("color");
                        } catch (JSONException e) {
                            contentValue = contentJsonList.get(n).get(m);
                            e.printStackTrace();
                        }
                        cellTextView.setText(contentValue);
                        cellTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentTextSize);
                        cellTextView.setPadding(startPadding, cellPaddingV, cellPaddingH, cellPaddingV);
                        // Codes "1" to "4" select the matching type color; "0", an empty color and
                        // any other value use defaultTextColor.
                        if (codeTwo.equals(contentColor)) {
                            cellTextView.setTextColor(textColorTypeTwo);
                        } else if (codeOne.equals(contentColor)) {
                            cellTextView.setTextColor(textColorTypeOne);
                        } else if (codeThree.equals(contentColor)) {
                            cellTextView.setTextColor(textColorTypeThree);
                        } else if (codeFour.equals(contentColor)) {
                            cellTextView.setTextColor(textColorTypeFour);
                        } else {
                            cellTextView.setTextColor(defaultTextColor);
                        }

                        // Height flag 1 fixes the row height to the tab item dimension and cuts
                        // the text to one ellipsized line; otherwise the cell wraps, and its new
                        // padding replaces the one set above, dropping any stat indent.
                        if (nameHeightList.get(m) == 1) {
                            LinearLayout.LayoutParams textviewParam = new LinearLayout.LayoutParams(0, textHeight, widthList.get(m));
                            cellTextView.setLayoutParams(textviewParam);
                            cellTextView.setMaxLines(1);
                            cellTextView.setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            LinearLayout.LayoutParams textviewParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, widthList.get(m));
                            cellTextView.setLayoutParams(textviewParam);
                            cellTextView.setPadding(0, 0, 0, 20);
                        }
                        int align = alignList.get(m);
                        // Same align codes as the header cells.
                        switch (align) {
                            case 1:
                                cellTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                break;
                            case 2:
                                cellTextView.setGravity(Gravity.CENTER);
                                break;
                            case 3:
                                break;
                            case 4:
                                cellTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }
                        xiangxiV.addView(cellTextView);

                    }

                    // Captured per row, so a click passes that row's raw cell strings to
                    // applyStringList.
                    final ArrayList<String> itemList = contentJsonList.get(n);
                    xiangxiV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 72604, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            applyStringList(itemList);
                        }
                    });

                    contentContainer.addView(xiangxiV);

                    // Compared with the body row count, not the rows shown, so when "total" cuts
                    // the list short the last shown row still gets a divider.
                    if (n != (contentJsonList.size() - 1)) {
                        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        LinearLayout line = new LinearLayout(context);
                        line.setLayoutParams(lineLayoutParams);
                        View view = new View(context);
                        view.setBackgroundColor(dividerColor);
                        line.addView(view);
                        contentContainer.addView(line);
                    }
                }

            } else {
                // An empty or missing "foot" falls back to transformValue, which returns null in
                // this class, so the footer is shown blank unless a subclass overrides it.
                String foot = partJsonObj.optString("foot", "");
                if ("".equals(foot)) {
                    foot = transformValue(titleName);
                }
                footText.setText(foot);
                footText.setVisibility(View.VISIBLE);
            }
            // Added only after its rows or footer are built; modules skipped by the intercept
            // above never reach contentList.
            contentList.addView(v);
        }

        // Fires after the loop ends normally or through the break on a non-object element.
        if (null != completedViewListener) {
            completedViewListener.successCompletedView();
        }
        return contentList;
    }

    /**
     * 向服务器发送请求
     *
     * @param url
     */
    public void requestData(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 72592, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The url is stored in requestUrl and sent unchanged.
        requestUrl = url;
        informationGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Map<String, Object> cacheMap = null;
        // Without a cache key the request carries no cache map at all.
        if (cacheKey != null) {
            cacheMap = new HashMap<String, Object>();
            cacheMap.put("cache", cacheKey);
        }
        if (firstLoad) {
            informationGroup.setRefreshIng(1);
            firstLoad = false;
        }
        // The cookie string is the "ifind" module's result for event 17. It is sent with the form
        // post, and the reply arrives in NotifyHttpFinish on this object.
        String cookieStr = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
        EQHttpManager.sendFormPost(new EQHttpReqContent(requestUrl), null, null, 5000, cookieStr, cacheMap, this);
    }

    /**
     * 设置缓存key
     *
     * @param cacheKey
     */
    public void setCacheKey(String cacheKey) {
        // Takes effect from the next requestData call.
        this.cacheKey = cacheKey;
    }

    public void setCompletedViewListener(CompletedViewOnLitener inter) {
        // Null is ignored, so the current listener cannot be cleared this way.
        if (null != inter) {
            completedViewListener = inter;
        }

    }

    //去除加载失败事件
    @Override
    public void removePageLoadFailedListener() {
        this.pageLoadFailedListener = null;
    }

    //设置加载失败的事件
    @Override
    public void setPageLoadFailedListener(ITTOPageLoadFailed pageLoadFailedListener) {
        this.pageLoadFailedListener = pageLoadFailedListener;
    }

    @Override
    public void refreshPage(EQBasicStockInfo stockInfo, Object... objs) {
    }

    @Override
    public void savePageState() {
    }

    @Override
    public void setWorking(boolean working) {
        this.working = working;
    }

    /**
     * 自动主题切换
     */
    @Override
    public void themeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the container hears of the theme change; the colors from loadSkinColors keep their
        // values from construction.
        if (informationGroup != null) {
            informationGroup.themeChanged();
        }
    }


    /**
     * Four pixel values read from a JSON array in left, top, right, bottom order; renderContent
     * applies them as item margins.
     */
    public class PaddingValue {
        public int left = 0;
        public int top = 0;
        public int right = 0;
        public int bottom = 0;

        public PaddingValue() {
        }

        /**
         * Missing or non-numeric entries become 0, and an unparseable string leaves all four at 0:
         * "[8,4]" gives left 8, top 4, right 0 and bottom 0.
         */
        public PaddingValue(String json) {
            try {
                JSONArray arrary = new JSONArray(json);
                left = arrary.optInt(0, 0);
                top = arrary.optInt(1, 0);
                right = arrary.optInt(2, 0);
                bottom = arrary.optInt(3, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
