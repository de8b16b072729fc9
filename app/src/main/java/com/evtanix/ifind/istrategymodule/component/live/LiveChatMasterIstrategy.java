/*
 * Renders a live-room table of up to three recommended strategies from a JSON string and routes
 * taps to other pages. A caller passes the JSON and an ID to initMasterIstrategy, which stores the
 * ID and has renderStrategies parse the count, fill the rows and rebuild the table inside
 * container. renderStrategies also records headClickType from the JSON. A later tap on moreButton
 * passes that type through saveSelectedType and buildPersonalText, which pick a page URL from the
 * type and the stored ifindId, write both to shared preferences and open a page. Each table row
 * has its own click listener that dispatches a page jump with that row's id and title.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间大师i策略表格
 *
 */
public class LiveChatMasterIstrategy extends LinearLayout implements View.OnClickListener {
    /**
     * Padding for every header and body cell, passed to setPadding, which takes pixels.
     */
    public static final int TABLE_PADDING = 6;
    /**
     * Passed as the first argument of the EQGotoFrameAction that a row tap builds.
     */
    public static final int ISTRATEGY_MASTER_STRATEGY = 1;
    /**
     * Every PatchProxy.proxy call in this class reads this field; when it is set and reports a
     * call as supported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	private LinearLayout container;
    private TextView numText;
    private ImageView moreButton;

    /**
     * Set by initMasterIstrategy and read by buildPersonalText; a null or empty value selects the
     * URLs that take no ID.
     */
    private String ifindId;
    /**
     * Set only by a render that finds a nonzero count; a render that finds zero or throws early
     * leaves the earlier value, and onClick ignores taps while it is null.
     */
    private String headClickType;

    /**
     * Inflates the layout into this view with attachToRoot true, so the child lookups that follow
     * find its views; only moreButton gets this class as its listener, and rows get their own.
     */
    public LiveChatMasterIstrategy(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.istrategy_live_roomdetail_masteristrategy, this, true);
        numText = (TextView) findViewById(R.id.txt_istrategy_num);
        moreButton = (ImageView) findViewById(R.id.img_istrategy_more);
        container = (LinearLayout) findViewById(R.id.istrategy_container);

        moreButton.setOnClickListener(this);
    }
    /**
     * 展示推荐的策略，包括收益率，名称，收益类型
     */
    private void renderStrategies(String data) {
        // Expects an object with a string name, data.body as an array of rows, and
        // headclick.param.type when the count is nonzero; a missing key throws JSONException,
        // which is caught and printed and leaves the container as it was at that point.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 65054, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String numTextStr = jsonObject.getString("name");
            JSONArray Istrategy = jsonObject.getJSONObject("data").getJSONArray("body");
            //颜色表，按返回的color下标取值
            String[] colorList = {"#DBDBDB", "#E64F59", "#29FF34", "#FFFFFF"};
            //表头，三列，参数：名称、颜色、宽度
            String[][] tabHeadArray = {{"策略名称", "#DBDBDB", "0.3"},
                    {"今日收益 ", "#DBDBDB", "0.3"}, {"策略收益", "#DBDBDB", "0.3"}};
            //表格行，三列，参数：名称、颜色、宽度，最后一项为跳转id
            String[][][] tabArray = {{{"i策略第一个", "#DBDBDB", "0.3"}, {"", "#FF0000", "0.3"}, {"", "#FF0000", "0.3"}, {"url1"}},
                    {{"i策略第二个", "#DBDBDB", "0.3"}, {"", "#00FF00", "0.3"}, {"", "#00FF00", "0.3"}, {"url2"}},
                    {{"i策略第二个", "#DBDBDB", "0.3"}, {"", "#00FF00", "0.3"}, {"", "#00FF00", "0.3"}, {"url3"}}};
            // Clears rows from an earlier call so that repeated renders do not stack tables.
            if (container.getChildCount() != 0) {
                container.removeAllViews();
            }
            int maxNumber =0;
            // The count is the text of name from index 4 up to its last character; for a name
            // ABCD12X, substring(4, 6) gives 12. Names of five characters or fewer leave the count
            // at 0.
            if (numTextStr.length() > 5) {
                maxNumber = Integer.parseInt(numTextStr.substring(4, numTextStr.length() - 1));
            }
            numText.setText(String.valueOf(maxNumber));
            // A zero count hides the table and makes the more button invisible while it still
            // takes space, and returns before headClickType is read.
            if (maxNumber == 0) {
                moreButton.setVisibility(View.INVISIBLE);
                container.setVisibility(GONE);
                return;
            } else {
                moreButton.setVisibility(View.VISIBLE);
                container.setVisibility(VISIBLE);
                headClickType = jsonObject.getJSONObject("headclick").getJSONObject("param").getString("type");
            }
            int index = 0;
            // At most three rows are drawn because tabArray holds three; a count of 12 still shows
            // 12 in numText but draws 3 rows.
            if (maxNumber > 3) {
                maxNumber = 3;
            }
            // Each body entry is an array: index 1 is the name, indexes 2 and 3 are objects with
            // text and a color index into colorList (0 to 3), and index 4 is the id used on tap.
            // body must hold at least maxNumber entries.
            while (index < maxNumber) {
                index++;
                JSONArray jsonArray = Istrategy.getJSONArray(index - 1);
                tabArray[index - 1][0][0] = jsonArray.getString(1);
                tabArray[index - 1][1][0] = jsonArray.getJSONObject(2).getString("text");
                tabArray[index - 1][1][1] = colorList[jsonArray.getJSONObject(2).getInt("color")];
                tabArray[index - 1][2][0] = jsonArray.getJSONObject(3).getString("text");
                tabArray[index - 1][2][1] = colorList[jsonArray.getJSONObject(3).getInt("color")];
                tabArray[index - 1][3][0] = jsonArray.getString(4);
            }
            //建立栏头
            LinearLayout tabHead = new LinearLayout(getContext());
            tabHead.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams tabHeadLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tabHead.setLayoutParams(tabHeadLp);
            for (int i = 0; i < tabHeadArray.length; i++) {
                TextView headText = new TextView(getContext());
                // Width 0 with weight 0.3 on each of the three cells makes them split the row
                // equally.
                LinearLayout.LayoutParams item = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(tabHeadArray[i][2]));
                headText.setGravity(Gravity.CENTER);
                headText.setLayoutParams(item);
                headText.setBackground(SkinManager.getInstance().getDrawable(R.drawable.textview_table_bg_head));
                // Header colors go through adjustColorForNight before use, as the row colors below
                // do.
                headText.setTextColor(HxThemeManager.adjustColorForNight(Color.parseColor(tabHeadArray[i][1])));
                headText.setPadding(TABLE_PADDING, TABLE_PADDING, TABLE_PADDING, TABLE_PADDING);
                headText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.istrategy_liveroom_roomdetail_tab_textsize));
                headText.setText(tabHeadArray[i][0]);
                tabHead.addView(headText);
            }
            container.addView(tabHead);
            //建立栏
            for (int i = 0; i < maxNumber; i++) {
                // Copied into final locals so that the row's listener keeps this row's id and
                // title after the loop moves on.
                final String url = tabArray[i][3][0];
                final String title = tabArray[i][0][0];
                LinearLayout tabItem = new LinearLayout(getContext());
                tabItem.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams tabItemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tabItem.setLayoutParams(tabItemLp);
                tabItem.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65058,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // The row's jump id travels as param id and its name as param title.
                        HashMap<String, String> param = new HashMap<String, String>();
                        param.put("id", url);
                        param.put("title", title);
                        EQGotoFrameAction action = new EQGotoFrameAction(ISTRATEGY_MASTER_STRATEGY, 10037, false);//i策略个人首页
                        action.setParam(new EQParam(0, param));
                        action.setReplaceOld(true);//替换已打开的页面
                        PublicInterface.dispatchAction(action);
                        PublicInterface.reportBehavior("af_zbj_gd_icl_xq");
                    }
                });
                // Stops before the last element, which holds only the jump id and has no color or
                // weight to read.
                for (int j = 0; j < tabArray[i].length - 1; j++) {
                    TextView itemText = new TextView(getContext());
                    LinearLayout.LayoutParams item = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(tabArray[i][j][2]));
                    itemText.setGravity(Gravity.CENTER);
                    itemText.setLayoutParams(item);
                    itemText.setPadding(TABLE_PADDING, TABLE_PADDING, TABLE_PADDING, TABLE_PADDING);
                    itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.istrategy_liveroom_roomdetail_tab_textsize));
                    // Row parity picks one of two backgrounds, which gives alternating stripes.
                    if ((i % 2) != 0) {
                        itemText.setBackground(SkinManager.getInstance().getDrawable(R.drawable.textview_table_bg_eve));
                    } else {
                        itemText.setBackground(SkinManager.getInstance().getDrawable(R.drawable.textview_table_bg_odd));
                    }
                    itemText.setTextColor(HxThemeManager.adjustColorForNight(Color.parseColor(tabArray[i][j][1])));
                    itemText.setText(tabArray[i][j][0]);
                    tabItem.addView(itemText);
                }
                container.addView(tabItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 构造个人首页
     *
     * @return 个人策略收益或者个人研报网络地址
     */
    private String buildPersonalText(String selectedType) {
        // Types 1 to 4 select a strategy page whose template is formatted with ifindId and the
        // type; any other value, null included, selects a research page formatted with ifindId
        // alone. With no ifindId, the matching noifindid URL is returned unformatted. Example:
        // type 2 and ifindId abc give format(strategy template, abc, 2).
        PatchProxyResult result = PatchProxy.proxy(new Object[]{selectedType}, this, changeQuickRedirect, false, 65056,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = "";
        if ("1".equals(selectedType) || "2".equals(selectedType)
                || "3".equals(selectedType) || "4".equals(selectedType)) {

            if ("".equals(ifindId) || ifindId == null) {
                url = PublicInterface.getPageUrl("istrategy_personal_strategy_noifindid");
            } else {
                url = String.format(PublicInterface.getPageUrl("istrategy_personal_strategy"), ifindId,selectedType);
            }
        } else {
            if ("".equals(ifindId) || ifindId == null){
                url = PublicInterface.getPageUrl("istrategy_personal_research_noifindid");
            }else{
                url = String.format(PublicInterface.getPageUrl("istrategy_personal_research"), ifindId);
            }
        }
        return url;
    }

    /**
     * 个人首页：在不同的入口选择打开不同的页面，保存到本地
     *
     * @param selectedType 栏目类型：研报或者策略收益率
     */
    private void saveSelectedType(String selectedType) {
        if (PatchProxy.proxy(new Object[]{selectedType}, this, changeQuickRedirect, false, 65055, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The type and its URL are both stored under sp_option_button before openPageIfOnline
        // runs.
        String url = buildPersonalText(selectedType);
        SPConfig.writeString(getContext(), "sp_option_button", "istrategy_personal_product_title", selectedType);
        SPConfig.writeString(getContext(), "sp_option_button", "istrategy_personal_product", url);
        PublicInterface.openPageIfOnline(10075);
    }

    public void initMasterIstrategy(String data, String ifindId) {
        if (PatchProxy.proxy(new Object[]{data, ifindId}, this, changeQuickRedirect, false, 65053,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // ifindId must be set before rendering so that a later more-button tap builds its URLs
        // with this ID.
        this.ifindId = ifindId;
        renderStrategies(data);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65057, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Only the more button is handled here, and its taps do nothing until a render has stored
        // headClickType.
        if (view.getId() == R.id.img_istrategy_more) {
            if (headClickType != null) {
                saveSelectedType(headClickType);
                PublicInterface.reportBehavior("af_zbj_gd_icl_gd");
            }
        }
    }
}
