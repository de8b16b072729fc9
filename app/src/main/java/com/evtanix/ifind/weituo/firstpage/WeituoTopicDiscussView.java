/*
 * Shows one topic card with a title, subtitle, call-to-action text and an optional participant
 * count, and opens the topic page when clicked. onForeground looks up the child views and colors
 * them from the current skin. setTopicShow fills them from a CommonYYWEntity and stores the id and
 * jump address. Until onForeground has run the view fields are null, so setTopicShow then stores
 * only the id and the address. showPopulation switches between two layouts, and
 * handleTopicDiscussClickEvent sends a tracking event and navigates.
 */
package com.evtanix.ifind.weituo.firstpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.model.CommonYYWEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WeituoTopicDiscussView extends LinearLayout {
    private static final String TAG = "WeituoTopicDiscussView";
    private String jumpUrl;
    private TextView titleView;
    private TextView subheadView;
    private TextView comeTopicView;
    private TextView populationView;
    /**
     * getJumpUrl appends topicTitle and userNum to the jump address; userNum also lets
     * showPopulation skip a repeated value.
     */
    private String topicId;
    private String topicTitle;
    private String userNum;

    /**
     * Margins the title and subtitle had before resetDefaultLayout first changed them; zero means
     * they have not been saved yet.
     */
    private float defaultTitleLeft;
    private float defaultTitleTop;
    private float defaultSubheadLeft;
    private float defaultSubheadTop;

    public WeituoTopicDiscussView(Context context) {
        super(context);
    }

    public WeituoTopicDiscussView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoTopicDiscussView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onForeground() {
        applyTheme();
    }

    /**
     * The view fields are assigned only here, so this must run before setTopicShow or
     * showPopulation can change any text. The background uses whatever drawable id resolveDayKey
     * returns for the item selector.
     */
    private void applyTheme(){
        titleView = findViewById(R.id.topic_title);
        titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        subheadView = findViewById(R.id.topic_subhead);
        subheadView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        populationView = findViewById(R.id.topic_population);
        populationView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));

        comeTopicView = (TextView) findViewById(R.id.come_topic);
        comeTopicView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        comeTopicView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.topic_red_frame));
        int backGroundId = HxThemeManager.resolveDayKey(getContext(), R.drawable.selector_weituo_firstpage_item_bg);
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color);
        findViewById(R.id.line2).setBackgroundColor(lineColor);
        findViewById(R.id.main_layout).setBackground(SkinManager.getInstance().getDrawable(backGroundId));
    }

    /**
     * Appends topicTitle, topicId and, when present, userNum as query parameters, joining with &
     * if jumpUrl already has a query. For example jumpUrl a?b=1, title AB, id 7 and count 12 give
     * a?b=1&topicTitle=AB&topicId=7&userNum=12. topicId and userNum are not encoded, and a null
     * topicId appears as the text null. jumpUrl must be non-null.
     */
    private String getJumpUrl(){
        String url = jumpUrl;
        try {
            // Only the title is URL-encoded. A null title is encoded as an empty string.
            String param = "topicTitle=" + URLEncoder.encode(topicTitle == null ? "" : topicTitle, "UTF-8") + "&topicId=" + topicId;
            if(!TextUtils.isEmpty(userNum)){
                param = param+"&userNum="+userNum;
            }
            if (!TextUtils.isEmpty(param)) {
                url = jumpUrl.contains("?") ? (jumpUrl + "&" + param) : (jumpUrl + "?" + param);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Returns the stored topic id, which is null until setTopicShow runs.
     */
    public String getBuryId(){
        return topicId;
    }

    /**
     * data must be non-null. Empty fields leave the current text in place, and topicTitle changes
     * only when the title view exists. jumpUrl is replaced even when it is empty, and an empty
     * jumpUrl makes the click handler do nothing.
     */
    public void setTopicShow(CommonYYWEntity data) {
        topicId =  data.adId;
        if (!TextUtils.isEmpty(data.jumpTitle) && titleView != null) {
            titleView.setText(data.jumpTitle);
            topicTitle = data.jumpTitle;
        }
        if (!TextUtils.isEmpty(data.content) && subheadView != null) {
            subheadView.setText(data.content);
        }

        if (!TextUtils.isEmpty(data.alert) && comeTopicView != null) {
            comeTopicView.setText(data.alert);
        }
        jumpUrl = data.jumpUrl;
    }

    /**
     * 显示用户人数
     */
    public void showPopulation(final String populationNum) {
        Log.debug(TAG, "showPopulation population = " + populationNum);
        // Repeating the last non-null value does nothing, so the layout is not redone on each
        // refresh. A null value always goes on to reset the layout.
        if (userNum != null && userNum.equals(populationNum)) {
            return;
        }
        userNum = populationNum;
        if (TextUtils.isEmpty(populationNum)) {
            resetDefaultLayout();
            return;
        }
        // A count of zero, or one made only of whitespace, is treated as no count.
        if (("0".equals(populationNum.trim())) || TextUtils.isEmpty(populationNum.trim())) {
            resetDefaultLayout();
            return;
        }
        showPopulationLayout(populationNum);
    }

    /**
     * 恢复默认布局
     */
    private void resetDefaultLayout(){
        // Without bound views only a layout pass is requested. When the count view exists but the
        // title or subtitle does not, the count is just hidden.
        if (populationView == null) {
            requestLayout();
            return;
        }
        if (titleView == null || subheadView == null) {
            populationView.setVisibility(GONE);
            requestLayout();
            return;
        }
        Log.debug(TAG, "adjustDefaultUI");
        // The current margins are saved once, before first being overwritten, so showPopulationLayout
        // can restore them. A saved zero margin is treated as "not saved" there and is left alone.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        if (defaultTitleLeft == 0 && defaultTitleTop == 0) {
            defaultTitleLeft = params.leftMargin;
            defaultTitleTop = params.topMargin;
        }

        // Without a count, the title sits at left dp_16, top dp_24 and right dp_78. The subtitle
        // sits below it at top dp_8 with the same sides. The int casts truncate each dimension to
        // whole pixels.
        float leftMargin_title = getContext().getResources().getDimension(R.dimen.dp_16);
        float topMargin_title2 = getContext().getResources().getDimension(R.dimen.dp_24);
        float rightMargin_title = getContext().getResources().getDimension(R.dimen.dp_78);

        params.setMargins((int) leftMargin_title, (int) topMargin_title2, (int) rightMargin_title, 0);
        titleView.setLayoutParams(params);

        RelativeLayout.LayoutParams subParams = (RelativeLayout.LayoutParams) subheadView.getLayoutParams();
        if (defaultSubheadLeft == 0 && defaultSubheadTop == 0) {
            defaultSubheadLeft = subParams.leftMargin;
            defaultSubheadTop = subParams.topMargin;
        }

        float leftMargin_sub = leftMargin_title;
        float topMargin_sub = getContext().getResources().getDimension(R.dimen.dp_8);
        float rightMargin_sub = rightMargin_title;

        subParams.setMargins((int) leftMargin_sub, (int) topMargin_sub, (int) rightMargin_sub, 0);
        subheadView.setLayoutParams(subParams);

        populationView.setVisibility(GONE);
        requestLayout();
    }

    /**
     * Restores the saved left and top margins of the title and subtitle, keeps their right margin
     * at dp_78, and shows the count followed by the population_topic string. If resetDefaultLayout
     * never saved margins, or saved a zero, those margins are left as they are.
     */
    private void showPopulationLayout(String populationNum){
        if (populationView == null) {
            return;
        }
        Log.debug(TAG, "adjustPopulationUI population = " + populationNum);
        float rightMargin_all = getContext().getResources().getDimension(R.dimen.dp_78);
        if (defaultTitleLeft != 0 && defaultTitleTop != 0 && titleView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            params.setMargins((int) defaultTitleLeft, (int) defaultTitleTop, (int) rightMargin_all, 0);
            titleView.setLayoutParams(params);
        }

        if (defaultSubheadLeft != 0 && defaultSubheadTop != 0 && subheadView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subheadView.getLayoutParams();
            params.setMargins((int) defaultSubheadLeft, (int) defaultSubheadTop, (int) rightMargin_all, 0);
            subheadView.setLayoutParams(params);
        }

        populationView.setText(populationNum + getContext().getText(R.string.population_topic));
        populationView.setVisibility(VISIBLE);
        requestLayout();
    }

    /**
     * Does nothing without a jump address. The tracking event uses the same page id 1898 as the
     * goto action and carries the topic id in both the event name and the model. The action is
     * handed to TradeProxy.runOnMainThread.
     */
    public void handleTopicDiscussClickEvent() {
        if(TextUtils.isEmpty(jumpUrl)){
            return;
        }
        String url = getJumpUrl();

        TradeCBASUtil.sendJumpModelCbas("jytopic.adt"+topicId, new CbasJumpPageModel("1898", null, "adt_"+topicId), true);

        EQAction eqAction = new EQGotoFrameAction(1, 1898);

        EQGotoParam eqGotoParam = new EQGotoParam(19, url);

        eqAction.setParam(eqGotoParam);
        TradeProxy.runOnMainThread(eqAction);
    }
}
