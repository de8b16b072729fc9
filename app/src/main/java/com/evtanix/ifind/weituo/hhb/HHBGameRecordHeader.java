/*
 * Shows the signed-in user's game-record summary at the top of a list page: avatar, name, total
 * matches, profit/loss and total rank, all coloured for the current skin. After inflation,
 * onFinishInflate binds and colours the child views and seeds the three number fields with "0".
 * initRequest then sends two async requests, and their results come back through requestSucceed.
 * requestSucceed routes each result by request name to a parser, which posts the new text through
 * GlobalHandler; failed requests only log, so the zeros stay. Tapping the rank row records a
 * page-jump event and opens the rank page.
 */
package com.evtanix.ifind.weituo.hhb;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.RoundImageView;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：1、比赛记录页面的header布局，包括显示用户头像，昵称盈亏等
 */
public class HHBGameRecordHeader extends LinearLayout implements HHBRequester.HHBRequestListener, View.OnClickListener {

    private static final String TAG = "HHBGameRecordHeader";
    private static final String ZERO_TEXT = "0";
    private static final int LIGHT_START_COLOR = -1494992;//HxThemeManager.getCurrentTheme() 为 0 时的渐变起始色，下面渐变色类似
    /**
     * Passed to every PatchProxy.proxy guard in this class, including those inside the anonymous
     * Runnables. When a guard reports isSupported, the method returns early without running its
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int LIGHT_END_COLOR = -694972;
    /**
     * The dark start and end values are identical, so in any non-zero theme the header gradient
     * draws as one flat colour.
     */
    private static final int DARK_START_COLOR = -14013907;
    private static final int DARK_END_COLOR = -14013907;


    private TextView userNameText;
    /**
     * These three number views are assigned only in bindViews, and the parse Runnables write to
     * them. initRequest must therefore not deliver results before onFinishInflate has run, or the
     * posted Runnables dereference null.
     */
    private TextView totalMatchesNumber;
    private TextView profitLossNumber;
    private TextView totalRankNumber;

    public HHBGameRecordHeader(Context context) {
        super(context);
    }

    public HHBGameRecordHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HHBGameRecordHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a new drawable on each call, so a theme change is picked up the next time bindViews
     * runs. Theme id 0 selects the light pair; any other id selects the dark pair.
     */
    private GradientDrawable createHeaderBackground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92977, new Class[0], GradientDrawable.class);
        if (result.isSupported) {
            return (GradientDrawable) result.result;
        }
        int startColor;
        int endColor;
        if (HxThemeManager.getCurrentTheme() == 0) {
            startColor = LIGHT_START_COLOR;
            endColor = LIGHT_END_COLOR;
        } else {
            startColor = DARK_START_COLOR;
            endColor = DARK_END_COLOR;
        }
        GradientDrawable gRadial = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
        gRadial.setGradientType(
                GradientDrawable.LINEAR_GRADIENT);
        gRadial.setShape(GradientDrawable.RECTANGLE);

        return gRadial;
    }

    /**
     * Looks up children by id, so it only works once the layout has been inflated into this view.
     * Colours are read from HxThemeManager on each call rather than cached, which lets a re-bind
     * follow a theme switch.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //主题切换时拿取对应的color值
        int textColorNormal = HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_record_head_text_normal);
        int textLabelColor = HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_record_head_text_label);
        int dividerColor = HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_record_header_divider);

        View levelLayout = findViewById(R.id.page_hhb_game_record_user_info);
        // The user-info block gets the vertical gradient from createHeaderBackground, while other
        // sections below get flat skin colours.
        levelLayout.setBackgroundDrawable(createHeaderBackground());

        RoundImageView userImage = findViewById(R.id.riv_user_avatar);
        setUserAvatar(userImage);

        userNameText = findViewById(R.id.tv_user_name);
        String yybId = TradeProxy.getUserName();
        // TextUtils.isEmpty also catches null, so a missing user name is shown as an empty string
        // rather than passed to setText as null.
        if (TextUtils.isEmpty(yybId)) {
            yybId = "";
        }
        userNameText.setText(yybId);
        userNameText.setTextColor(textColorNormal);

        totalMatchesNumber = findViewById(R.id.tv_total_matches_number);
        // The number fields start at "0" so the header shows a value even if the matching request
        // fails or never returns.
        totalMatchesNumber.setText(ZERO_TEXT);
        totalMatchesNumber.setTextColor(textColorNormal);

        TextView totalMatchesLabel = findViewById(R.id.tv_total_matches_label);
        totalMatchesLabel.setText(getResources().getString(R.string.hhb_game_record_total_matches));
        totalMatchesLabel.setTextColor(textLabelColor);

        profitLossNumber = findViewById(R.id.tv_hhb_profit_and_loss_number);
        profitLossNumber.setText(ZERO_TEXT);
        profitLossNumber.setTextColor(textColorNormal);

        TextView profitAndLossLabel = findViewById(R.id.tv_hhb_profit_and_loss_label);
        profitAndLossLabel.setText(getResources().getString(R.string.hhb_game_record_profit_and_loss));
        profitAndLossLabel.setTextColor(textLabelColor);

        totalRankNumber = findViewById(R.id.tv_total_rank_number);
        totalRankNumber.setText(ZERO_TEXT);
        totalRankNumber.setTextColor(textColorNormal);

        TextView totalRankLabel = findViewById(R.id.tv_total_rank_label);
        totalRankLabel.setText(getResources().getString(R.string.hhb_game_record_total_rank));
        totalRankLabel.setTextColor(textLabelColor);

        findViewById(R.id.divider_01).setBackgroundColor(dividerColor);
        findViewById(R.id.divider_02).setBackgroundColor(dividerColor);

        RelativeLayout layoutTotalRank = findViewById(R.id.rl_total_rank);
        // Only the total-rank row is clickable; onClick checks for this id before opening the rank
        // page.
        layoutTotalRank.setOnClickListener(this);

        findViewById(R.id.page_hhb_game_record_header_divider).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));

        RelativeLayout header = findViewById(R.id.page_hhb_game_record_list_header);
        header.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.item_bg));

        TextView textHistoryRecord = findViewById(R.id.tv_history_record);
        textHistoryRecord.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_header_text_color_normal));

        TextView hhbGameName = findViewById(R.id.tv_hhb_game_name);
        hhbGameName.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_record_page_subtitle_text));

        findViewById(R.id.divider_03).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_footer_divider));
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The super call comes first so the inflated children exist before bindViews looks them
        // up.
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Sends the CBAS page-jump event before navigating, so the event is recorded even if the jump
     * itself does nothing. The URL stored under the key "hhb_game_rank_all" is passed as the value
     * of the goto parameter.
     */
    private void openRankPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //cbas，点击跳转到比赛排行榜
        TradeCBASUtil.sendPageJumpCbas("rptlist", new CbasJumpPageModel(String.valueOf(2554), null, "free_moni_rptlist"));
        //跳转到排行榜页面
        String userToken = TradeProxy.getUrlByKey("hhb_game_rank_all", true);

        EQAction action = new EQGotoFrameAction(1, 2554);
        EQGotoParam param = new EQGotoParam(19, userToken);
        action.setParam(param);
        // The frame action is handed to TradeProxy.runOnMainThread instead of being run directly
        // from the click handler.
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 设置用户头像
     *
     * @param userImage
     */
    private void setUserAvatar(RoundImageView userImage) {
        if (PatchProxy.proxy(new Object[]{userImage}, this, changeQuickRedirect, false, 92978, new Class[]{RoundImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A temporary user always gets the not_logged placeholder. Any other user gets it only
        // when isAvatarLoaded says no avatar is present.
        if (TradeProxy.isTempUser()) {
            userImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.not_logged));
        } else {
            if (!isAvatarLoaded(userImage)) {
                userImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.not_logged));
            }
        }
    }


    private boolean isAvatarLoaded(RoundImageView userImage) {
        //暂未实现，始终返回 false
        return false;
    }


    /**
     * 开始请求头像昵称，排名，总比赛次数，当前持有盈亏
     */
    public void initRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The two requests run independently and may finish in either order, since each result
        // updates its own views.
        requestUserInfo();
        requestUserRank();
    }

    /**
     * 请求用户基本信息：昵称，当前持仓盈亏，总比赛次数
     */
    private void requestUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The name "userinfo" passed here must match the string that requestSucceed compares
        // against, or the response is silently ignored.
        new HHBRequester.Builder(getContext(), "userinfo", this)
                .appendQueryMark()
                .setUserId(TradeProxy.getUserId())
                .build().executeAsync();
    }

    /**
     * 用户总排名
     */
    private void requestUserRank() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Like requestUserInfo, this is keyed by the current user id and routed back by the name
        // "userhhbrank".
        new HHBRequester.Builder(getContext(), "userhhbrank", this)
                .appendQueryMark()
                .setUserId(TradeProxy.getUserId())
                .build().executeAsync();
    }

    @Override
    public void requestSucceed(String requestMethod, String result) {
        if (PatchProxy.proxy(new Object[]{requestMethod, result}, this, changeQuickRedirect, false, 92974, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Matching ignores case. A response whose name matches neither request is dropped without
        // logging.
        if ("userinfo".equalsIgnoreCase(requestMethod)) {
            parseUserInfo(result);
        } else if ("userhhbrank".equalsIgnoreCase(requestMethod)) {
            parseRankInfo(result);
        }
    }

    @Override
    public void requestFailed(String requestMethod, String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{requestMethod, errorCode, errorMsg}, this, changeQuickRedirect, false, 92975, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failure is only logged: no retry is made and the views keep their previous text, which
        // is "0" if nothing has loaded yet.
        Log.d(TAG, "requestFailed() called with: requestMethod = [" + requestMethod + "], errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
    }

    private void parseRankInfo(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 92982, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // optInt yields 0 when "rank" is missing or not numeric, so such a response shows "0",
            // the same as the placeholder.
            final int rank = json.optInt("rank");
            // Only the parsed int is captured; the view update itself is deferred to a Runnable
            // posted through GlobalHandler.
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92986, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    totalRankNumber.setText(String.valueOf(rank));
                }
            });

        } catch (JSONException e) {
            // Malformed JSON is logged and swallowed, leaving the previous rank text in place.
            Log.printStackTrace(e);
        }
    }

    private void parseUserInfo(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 92983, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String userId = json.optString("userid");
            // A response whose "userid" differs from the current TradeProxy user id is ignored.
            // This keeps a reply meant for another account from overwriting the header.
            if (userId.equals(TradeProxy.getUserId())) {
                json.optString("name");
                //盈亏
                String profitLoss = json.optString("hhb");
                //总比赛次数
                String totalMatches = json.optString("bscs");
                // Both texts are set together in one posted Runnable. If "hhb" or "bscs" is
                // missing, optString returns an empty string, which replaces the "0" placeholder.
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92987, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        totalMatchesNumber.setText(totalMatches);
                        profitLossNumber.setText(profitLoss);
                    }
                });

            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92984, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A single click listener serves this view, so it filters by id. Clicks from any other
        // view that registers this listener do nothing.
        if (v.getId() == R.id.rl_total_rank) {
            openRankPage();
        }
    }
}
