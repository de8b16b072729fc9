/*
 * Custom card view that renders one game from an HHBGameModel. When inflation finishes it looks up
 * its child views and sizes itself and its status and info sections from the screen width. A
 * caller stores a model with setHHBGameModel and then calls updateView. That call first applies
 * backgrounds and colours, swapping the info section for a lone name label when the game is not
 * active. It then fills the texts and rebuilds the status area from the model's state code. The
 * card keeps the model, and while inactive the info section's original children, between updates,
 * so updateView can be called again after the model changes.
 */
package com.evtanix.ifind.weituo.hhb;

import static com.evtanix.ifind.weituo.hhb.HHBConstants.CURRENT_YIELD_LABEL;
import static com.evtanix.ifind.weituo.hhb.HHBConstants.DEFAULT_TIME;
import static com.evtanix.ifind.weituo.hhb.HHBConstants.MINUS_SIGN;
import static com.evtanix.ifind.weituo.hhb.HHBConstants.PLUS_SIGN;
import static com.evtanix.ifind.weituo.hhb.HHBConstants.START_TIME_FORMAT;
import static com.evtanix.ifind.weituo.hhb.HHBConstants.TIME_FORMAT;
import static com.evtanix.ifind.weituo.hhb.HHBConstants.ZERO_PERCENT;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HHBGameCard extends RelativeLayout {
    /**
     * Patch redirect read by the PatchProxy guards at the top of most methods; when a guard
     * reports the call as supported, the method returns at once, handing back the patch's result
     * if it has one, and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Design canvas of 656 by 320; the card keeps this aspect ratio, and the section heights below
     * are measured on the same 320-unit scale.
     */
    private static final int DESIGN_WIDTH = 656;
    private static final int DESIGN_HEIGHT = 320;

    /**
     * The status strip takes 88 and the info section 160 of the 320 design units, scaled to pixels
     * by adjustSize.
     */
    private static final int STATUS_HEIGHT = 88;
    private static final int INFO_HEIGHT = 160;

    private TextView gameIconView;
    private TextView gameNameView;
    private TextView joinNumberView;
    private TextView totalCountLabelView;
    private TextView totalCountView;
    private View dividerView;
    private RelativeLayout statusLayout;
    private HHBGameModel gameModel;
    /**
     * Original children of the rl_game_info section, saved while a single name label replaces them
     * for an inactive game; null whenever the section shows its own children.
     */
    private View[] infoChildViews;

    public HHBGameCard(Context context) {
        super(context);
    }

    public HHBGameCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HHBGameCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds each relative-layout rule verb to the view's current layout params, in place. The
     * params only exist once the view has been added to a RelativeLayout, so callers add the view
     * first; a null view, null verbs or params of any other type make this a no-op.
     */
    private void addRules(View view, int... verbs) {
        if (PatchProxy.proxy(new Object[]{view, verbs}, this, changeQuickRedirect, false, 92887, new Class[]{View.class, int[].class}, Void.TYPE).isSupported || view == null || verbs == null) {
            return;
        }
        LayoutParams layoutParams = view.getLayoutParams() instanceof LayoutParams ? (LayoutParams) view.getLayoutParams() : null;
        if (layoutParams == null) {
            return;
        }
        for (int i = 0; i < verbs.length; i++) {
            layoutParams.addRule(verbs[i]);
        }
    }

    /**
     * Fills the status strip for state 2: the has-joined label pinned left and the start-time
     * sentence from START_TIME_FORMAT pinned right, both vertically centred.
     */
    private void showHasJoinedStatus(HHBGameModel gameModel) {
        if (PatchProxy.proxy(new Object[]{gameModel}, this, changeQuickRedirect, false, 92882, new Class[]{HHBGameModel.class}, Void.TYPE).isSupported) {
            return;
        }
        statusLayout.setGravity(Gravity.CENTER_VERTICAL);
        // 已报名
        String text = getResources().getString(R.string.hhb_game_status_has_join);
        int textSize = R.dimen.default_360dp_of_16;
        TextView hasJoinedView = createTextView(text, textSize, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        statusLayout.addView(hasJoinedView);
        addRules(hasJoinedView, ALIGN_PARENT_LEFT, CENTER_VERTICAL);

        text = formatDate(gameModel.getStartDate(), "yyyyMMdd", "MM月dd日", START_TIME_FORMAT);
        // 比赛开始时间
        TextView timeView = createTextView(text, R.dimen.default_360dp_of_14, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        statusLayout.addView(timeView);
        addRules(timeView, ALIGN_PARENT_RIGHT, CENTER_VERTICAL);

        // The 16-unit dimension id serves both as the left label's text size and as the strip's
        // horizontal padding.
        int paddingSize = getResources().getDimensionPixelSize(textSize);
        statusLayout.setPadding(paddingSize, 0, paddingSize, 0);
    }

    /**
     * Fills the status strip for state 3: the playing label on the left and, on the right, a
     * horizontal row holding the current-yield label and the coloured yield from buildRateText.
     */
    private void showPlayingStatus(HHBGameModel gameModel) {
        if (PatchProxy.proxy(new Object[]{gameModel}, this, changeQuickRedirect, false, 92883, new Class[]{HHBGameModel.class}, Void.TYPE).isSupported) {
            return;
        }
        statusLayout.setGravity(Gravity.CENTER_VERTICAL);
        // 比赛进行中
        String text = getResources().getString(R.string.hhb_game_status_playing);
        int textSize = R.dimen.default_360dp_of_16;
        TextView modelNumberView = createTextView(text, textSize, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        statusLayout.addView(modelNumberView);
        addRules(modelNumberView, ALIGN_PARENT_LEFT, CENTER_VERTICAL);
        // 收益率 文本
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        statusLayout.addView(layout);
        addRules(layout, ALIGN_PARENT_RIGHT, CENTER_VERTICAL);

        text = CURRENT_YIELD_LABEL;
        TextView textView = createTextView(text, R.dimen.default_360dp_of_14, Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_12);
        layout.addView(textView, layoutParams);

        // 收益率 字符串
        SpannableString spannableString = buildRateText(gameModel);
        // The yield value uses DigitalTextView at the 16-unit size; its base text colour is
        // overridden across the whole text by the span from buildRateText.
        DigitalTextView rateView = new DigitalTextView(getContext());
        rateView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_text_color_normal));
        rateView.setText(spannableString);
        rateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSize));
        rateView.setGravity(Gravity.CENTER);
        layout.addView(rateView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        int paddingSize = getResources().getDimensionPixelSize(textSize);
        statusLayout.setPadding(paddingSize, 0, paddingSize, 0);
    }

    /**
     * Fills the status strip for state 1: the sign-up label pinned left and the TIME_FORMAT
     * sentence pinned right. Both children align to the parent, so adding the right-hand one first
     * does not change the layout.
     */
    private void showJoinTimeStatus(HHBGameModel gameModel) {
        if (PatchProxy.proxy(new Object[]{gameModel}, this, changeQuickRedirect, false, 92884, new Class[]{HHBGameModel.class}, Void.TYPE).isSupported) {
            return;
        }
        statusLayout.setGravity(Gravity.CENTER_VERTICAL);
        // 比赛时间
        String text = formatDate(gameModel.getStartDate(), "yyyyMMdd", "MM月dd日", TIME_FORMAT);
        TextView startTimeView = createTextView(text, R.dimen.default_360dp_of_14, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        statusLayout.addView(startTimeView);
        addRules(startTimeView, ALIGN_PARENT_RIGHT, CENTER_VERTICAL);
        // 报名中
        text = getResources().getString(R.string.hhb_game_status_join);
        int textSize = R.dimen.default_360dp_of_16;
        TextView joinView = createTextView(text, textSize, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        statusLayout.addView(joinView);
        addRules(joinView, ALIGN_PARENT_LEFT, CENTER_VERTICAL);

        int paddingSize = getResources().getDimensionPixelSize(textSize);
        statusLayout.setPadding(paddingSize, 0, paddingSize, 0);
    }

    /**
     * Builds a skinned label; textSize is a dimension resource id, resolved to pixels and applied
     * in px units, so the resource value is used without further scaling.
     */
    private TextView createTextView(CharSequence text, int textSize, int gravity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(textSize), new Integer(gravity)}, this, changeQuickRedirect, false, 92886, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(getContext());
        textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_text_color_normal));
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSize));
        textView.setGravity(gravity);
        return textView;
    }

    /**
     * Builds the full-size label used for states without a custom layout: 0, 4 and 5 get their own
     * text and colour, and any other code leaves the text empty.
     */
    private View createStateView(int status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 92888, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        String statusDesc = "";
        int colorId = 0;
        switch (status) {
            case 0:
                // 未开始
                statusDesc = getResources().getString(R.string.hhb_game_status_inactive);
                colorId = R.color.hhb_text_color_disable;
                break;
            case 1:
                // 报名中
                statusDesc = getResources().getString(R.string.hhb_game_status_join);
                colorId = R.color.hhb_text_color_normal;
                break;
            case 4:
                // 已结束
                statusDesc = getResources().getString(R.string.hhb_game_status_end);
                colorId = R.color.hhb_text_color_normal;
                break;
            case 5:
                // 清算中
                statusDesc = getResources().getString(R.string.hhb_game_status_clearing);
                colorId = R.color.hhb_text_color_normal;
                break;
            default:
                break;
        }
        TextView statusView = new TextView(getContext());
        statusView.setTextColor(HxThemeManager.getSkinColor(getContext(), colorId));
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16));
        statusView.setGravity(Gravity.CENTER);
        statusView.setText(statusDesc);
        return statusView;
    }

    /**
     * Builds the yield text with one colour span over its whole length. A null model gives an
     * empty string and a missing rate shows ZERO_PERCENT. A leading minus picks the blue colour;
     * anything else, plus or unsigned, takes the count colour, so "-1.20%" is all blue and "0.00%"
     * uses the count colour.
     */
    private SpannableString buildRateText(HHBGameModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 92889, new Class[]{HHBGameModel.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        if (model == null) {
            return new SpannableString("");
        }
        String text = model.getYieldRate();
        if (TextUtils.isEmpty(text)) {
            text = ZERO_PERCENT;
        }
        int rateColor;
        if (text.startsWith(PLUS_SIGN)) {
            rateColor = HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_card_hhb_count_text_color);
        } else if (text.startsWith(MINUS_SIGN)) {
            rateColor = HxThemeManager.getSkinColor(getContext(), R.color.hhb_text_color_blue);
        } else {
            rateColor = HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_card_hhb_count_text_color);
        }
        SpannableString spannableString = new SpannableString(text);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(rateColor);
        spannableString.setSpan(foregroundColorSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Reformats dateStr from fromFormat to toFormat with DateUtil and fills the two %s slots of
     * text with that date and DEFAULT_TIME. An empty date or template yields an empty string, so
     * the time label is left blank.
     */
    private String formatDate(String dateStr, String fromFormat, String toFormat, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr, fromFormat, toFormat, text}, this, changeQuickRedirect, false, 92885, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(text)) {
            return "";
        }
        String date = DateUtil.formatDate(dateStr, fromFormat, toFormat);
        return String.format(text, date, DEFAULT_TIME);
    }

    /**
     * Resolves child views by id after inflation and then sizes the card; statusLayout must be
     * resolved before adjustSize reads its layout params.
     */
    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gameIconView = findViewById(R.id.tv_game_icon);
        gameNameView = findViewById(R.id.tv_game_name);
        joinNumberView = findViewById(R.id.tv_join_number);
        totalCountLabelView = (TextView) findViewById(R.id.tv_hhb_total_count_label);
        totalCountView = (TextView) findViewById(R.id.tv_hhb_total_count);
        statusLayout = (RelativeLayout) findViewById(R.id.rl_game_status);
        dividerView = findViewById(R.id.view_game_info_divider);
        adjustSize(HHBGameCard.this);
    }

    /**
     * Sizes the card from the screen width. Width is the screen width minus twice the 16-unit
     * margin, height keeps the 656:320 ratio of the full screen width, and each section gets its
     * share of that height. For a 1080 px screen, height = 1080*320/656 = 526 after integer
     * division, the status strip 526*88/320 = 144 and the info section 526*160/320 = 263.
     */
    private void adjustSize(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 92877, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int screenWidth = UIFrameworkConfig.getScreenWidth(HXCommonContext.getContext());
        int width = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        width = screenWidth - 2 * width;
        int height = screenWidth * DESIGN_HEIGHT / DESIGN_WIDTH;
        // The card's own params must already be AbsListView.LayoutParams at this point, as for a
        // list row; otherwise this line throws.
        AbsListView.LayoutParams cardLayoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
        cardLayoutParams.height = height;
        cardLayoutParams.width = width;

        LayoutParams layoutParams = (LayoutParams) statusLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height * STATUS_HEIGHT / DESIGN_HEIGHT;

        layoutParams = (LayoutParams) findViewById(R.id.rl_game_info).getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height * INFO_HEIGHT / DESIGN_HEIGHT;
    }

    /**
     * Replaces the info section's children with one 22-unit label showing the game name. The
     * original children are captured only when nothing is saved yet, so repeated calls keep the
     * first, inflated set rather than saving the replacement label; gameModel must be non-null.
     */
    private void showRateLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout rateLayout = (RelativeLayout) findViewById(R.id.rl_game_info);
        if (infoChildViews == null) {
            infoChildViews = new View[rateLayout.getChildCount()];
            for (int i = 0; i < infoChildViews.length; i++) {
                infoChildViews[i] = rateLayout.getChildAt(i);
            }
        }
        rateLayout.removeAllViews();

        TextView textView = new TextView(getContext());
        textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_text_color_normal));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.default_360dp_of_22));
        textView.setGravity(Gravity.CENTER);
        textView.setText(gameModel.getName());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        rateLayout.addView(textView, layoutParams);
    }

    /**
     * Puts the saved original children back in their first order and clears the saved array, so a
     * later inactive display captures them again. Each child keeps the layout params it carried
     * when removed, so its rules still apply. Does nothing when nothing was saved.
     */
    private void restoreInfoViews() {
        if (infoChildViews == null) {
            return;
        }
        RelativeLayout infoLayout = (RelativeLayout) findViewById(R.id.rl_game_info);
        infoLayout.removeAllViews();
        for (View child : infoChildViews) {
            infoLayout.addView(child);
        }
        infoChildViews = null;
    }

    /**
     * Fills the texts for the current model. An active game shows fee plus game-name text,
     * participant count, pool label and pool count. An inactive one shows only the plain game-name
     * text and its name, with the pool views hidden. Ends by rebuilding the status strip.
     */
    private void updateTexts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (gameModel.isActive()) {
            String gameIconText = gameModel.getRegistrationFee() + getResources().getString(R.string.hhb_game_name);
            gameIconView.setText(gameIconText);
            gameNameView.setText(gameModel.getName());
            String joinNumberText = getResources().getString(R.string.hhb_game_join_number);
            // The string resource is a format template that receives the participant count.
            joinNumberText = String.format(joinNumberText, gameModel.getParticipants());
            joinNumberView.setText(joinNumberText);
            joinNumberView.setVisibility(View.VISIBLE);
            String totalPoolText = getResources().getString(R.string.hhb_game_total_pool);
            totalCountLabelView.setText(totalPoolText);
            totalCountLabelView.setVisibility(View.VISIBLE);
            String totalCountText = String.valueOf(gameModel.getHHBCount());
            totalCountView.setText(totalCountText);
            totalCountView.setVisibility(View.VISIBLE);
        } else {
            gameIconView.setText(getResources().getString(R.string.hhb_game_name));
            gameNameView.setText(gameModel.getName());
            totalCountLabelView.setVisibility(View.INVISIBLE);
            totalCountView.setVisibility(View.INVISIBLE);
        }
        setHHBGameCardStateView(gameModel);
    }

    /**
     * Applies backgrounds and text colours, starting from the active look. An inactive game
     * switches to the next-game drawables, the disabled divider colour and the disabled name
     * colour, hides the pool and join views and swaps in the name label. An active game puts the
     * info section's original children back.
     */
    private void updateColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int gameBgRes = R.drawable.hhb_leiji_bg;
        int gameCardRes = R.drawable.hhb_leiji_card;
        int gameIconTextColorRes = R.color.hhb_game_card_label_text_color;
        int gameNameTextColorRes = R.color.hhb_text_color_normal;
        int gameDividerColorRes = R.color.hhb_game_card_divider_color;
        int totalCountLabelColorRes = R.color.hhb_text_color_disable;

        totalCountLabelView.setTextColor(HxThemeManager.getSkinColor(getContext(), totalCountLabelColorRes));
        totalCountView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_card_hhb_count_text_color));
        joinNumberView.setTextColor(HxThemeManager.getSkinColor(getContext(), gameNameTextColorRes));

        if (!gameModel.isActive()) {
            gameBgRes = R.drawable.hhb_leiji_next_bg;
            gameCardRes = R.drawable.hhb_leiji_next_card;
            gameDividerColorRes = R.color.hhb_game_card_divider_disable_color;
            // The name then takes the same disabled colour as the pool label.
            gameNameTextColorRes = totalCountLabelColorRes;

            totalCountLabelView.setVisibility(View.INVISIBLE);
            totalCountView.setVisibility(View.INVISIBLE);
            joinNumberView.setVisibility(View.INVISIBLE);
            showRateLabel();
        } else {
            restoreInfoViews();
        }

        setBackground(SkinManager.getInstance().getDrawable(gameBgRes));

        gameIconView.setTextColor(HxThemeManager.getSkinColor(getContext(), gameIconTextColorRes));
        gameIconView.setBackground(SkinManager.getInstance().getDrawable(gameCardRes));

        gameNameView.setTextColor(HxThemeManager.getSkinColor(getContext(), gameNameTextColorRes));

        dividerView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), gameDividerColorRes));
    }

    /**
     * Clears the status strip and rebuilds it from the state code, so repeated updates never stack
     * views. Codes 1, 2 and 3 get their own layouts; any other code, such as 0, 4 or 5, gets one
     * label filling the strip. Listing the default branch first does not affect which case
     * matches.
     */
    private void setHHBGameCardStateView(HHBGameModel gameModel) {
        if (PatchProxy.proxy(new Object[]{gameModel}, this, changeQuickRedirect, false, 92881, new Class[]{HHBGameModel.class}, Void.TYPE).isSupported) {
            return;
        }
        statusLayout.removeAllViews();
        int status = gameModel.getGameState();

        switch (status) {
            default: {
                int width = RelativeLayout.LayoutParams.MATCH_PARENT;
                int height = RelativeLayout.LayoutParams.MATCH_PARENT;
                LayoutParams layoutParams = new LayoutParams(width, height);
                statusLayout.addView(createStateView(status), layoutParams);
                break;
            }
            case 1:
                showJoinTimeStatus(gameModel);
                break;
            case 2:
                showHasJoinedStatus(gameModel);
                break;
            case 3:
                showPlayingStatus(gameModel);
                break;
        }
    }

    /**
     * Calls super first, then binds and sizes the child views once the layout's children exist.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        findViews();
    }

    /**
     * Only stores the model; nothing is redrawn until updateView is called.
     */
    public void setHHBGameModel(HHBGameModel model) {
        gameModel = model;
    }

    /**
     * Redraws the card from the stored model, or does nothing while it is null. Colours run before
     * texts, so the info section has already been swapped or restored when the texts are set.
     */
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (gameModel == null) {
            return;
        }

        updateColors();
        updateTexts();
    }
}
