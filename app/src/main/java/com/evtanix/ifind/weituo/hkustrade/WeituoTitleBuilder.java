/*
 * Builds the title bars for the trading screens as TitleBarStruct objects: a centered stack of
 * title and subtitle text, optionally with a 44dp refresh button on the right or a back button on
 * the left. The account-based builders read the latest account from WeituoAccountUtils, fill the
 * title and subtitle through updateTitles, append the full or masked account number, then lay the
 * text out in buildTitleBar. Once set, the title is kept between calls, while the subtitle is
 * rebuilt on each account-based call, so one instance can serve several bars. The navigation
 * builders take their base bar from WeituoNaviStatusControl and only add side views.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeituoNaviStatusControl;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

public class WeituoTitleBuilder {

    /**
     * Created on first use by getRefreshAnimation and reused afterwards, so every caller receives
     * the same animation object.
     */
    private RotateAnimation refreshAnimation;
    /**
     * Set by setTitle or filled once by updateTitles; updateTitles leaves a non-null value alone,
     * so an explicit title survives later account lookups.
     */
    private String title;
    /**
     * Rebuilt from the account on every account-based build; null or empty means buildTitleBar
     * adds no subtitle row.
     */
    private String subtitle;

    public final static String SEPARATOR = "-";
    /**
     * View ids given to the refresh container and its icon, so callers can look these views up by
     * id after the bar is attached.
     */
    public final static int CONTAINER_ID = 3000;
    public final static int REFRESH_ID = 3001;

    /**
     * Sets the titles from the latest account and appends a dash and the plain account number,
     * e.g. broker name ABC and account 12345 give ABC-12345. When the account has no broker name,
     * updateTitles nulls the subtitle and it becomes an empty string, so no subtitle row is shown.
     * With no account, title and subtitle keep their earlier values.
     */
    private void appendAccountNumber(Context context) {
        if (context == null) {
            return;
        }

        BaseAccount account = WeituoAccountUtils.getLatestAccount(3);
        if (account == null) {
            return;
        }

        updateTitles(account);

        subtitle = (subtitle == null) ? "" : subtitle.concat(SEPARATOR + account.getAccount());
    }

    /**
     * Same flow as appendAccountNumber, but appends the result of BaseAccount.maskAccountShort
     * directly after the broker name, with no separator between them.
     */
    private void appendMaskedAccount(Context context) {
        if (null == context) {
            return;
        }

        BaseAccount account = WeituoAccountUtils.getLatestAccount(3);
        if (null == account) {
            return;
        }

        updateTitles(account);

        subtitle = (subtitle == null) ? "" : subtitle.concat(BaseAccount.maskAccountShort(account.getAccount()));
    }

    /**
     * Stacks the title and subtitle vertically, both centered and in the skin's title color; the
     * title uses the larger middle text size and the subtitle the smaller one. Only the middle
     * view is set, so callers add any side views themselves.
     */
    private TitleBarStruct buildTitleBar(Context context) {
        int titleTextColor = HxThemeManager.getSkinColor(context, R.color.titlebar_title_color);

        // Set the title bar style.
        TitleBarStruct titleBarStruct = new TitleBarStruct();

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        LinearLayout middleLayout = new LinearLayout(context);
        middleLayout.setOrientation(LinearLayout.VERTICAL);

        if (title != null && !"".equals(title)) {
            TextView textView = new TextView(context);
            textView.setText(title);
            textView.setTextColor(titleTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.title_middle_textsize));
            middleLayout.addView(textView, titleParams);
        }
        if (subtitle != null && !"".equals(subtitle)) {
            TextView textView = new TextView(context);
            textView.setText(subtitle);
            textView.setTextColor(titleTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.title_small_textsize));
            middleLayout.addView(textView, titleParams);
        }
        titleBarStruct.setMiddleView(middleLayout);

        return titleBarStruct;
    }

    /**
     * Builds a 44dp square transparent container aligned to the parent's right edge, with the
     * refresh icon centered vertically inside; the icon's width comes from a separate dimension
     * while its height is 44dp.
     */
    private RelativeLayout buildRefreshView(Context context) {
        RelativeLayout refreshcLayout = new RelativeLayout(context);
        refreshcLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        refreshcLayout.setId(CONTAINER_ID);

        ImageView refreshImageView = new ImageView(context);
        refreshImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.trade_refresh_img));
        refreshImageView.setId(REFRESH_ID);

        RelativeLayout.LayoutParams containerLayoutParams =
                new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.DP_44),
                        context.getResources().getDimensionPixelSize(R.dimen.DP_44));
        containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        refreshcLayout.setLayoutParams(containerLayoutParams);
        refreshcLayout.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams refreshLayoutParams =
                new RelativeLayout.LayoutParams(
                        context.getResources().getDimensionPixelSize(R.dimen.stock_add_warning_condition_edit_height),
                        context.getResources().getDimensionPixelSize(R.dimen.DP_44));
        refreshLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        refreshcLayout.addView(refreshImageView, refreshLayoutParams);

        return refreshcLayout;
    }

    /**
     * Requires a non-null account. The title is chosen from the account nature only when none is
     * set yet; the subtitle is always replaced by the broker name, or by null when that name is
     * empty.
     */
    private void updateTitles(BaseAccount currentLoginedAccount) {
        // Set the title text.
        if (title == null) {
            title = (currentLoginedAccount.getAccountNature() == 5) ? "模拟交易" : "港美股交易";
        }

        // Set the subtitile text.
        if (!TextUtils.isEmpty(currentLoginedAccount.getQsName())) {
            subtitle = currentLoginedAccount.getQsName();
        } else {
            subtitle = null;
        }
    }

    /**
     * 获取包含经纪名的标题栏。*
     */
    public TitleBarStruct getTitleBar(Context context) {
        // The context must be an Activity, since it is cast without a check; a finishing Activity
        // yields null instead of a bar.
        if (context == null || ((Activity) context).isFinishing()) {
            return null;
        }

        // Accounts whose broker id is not 90011 show the full account number; that broker id, and
        // the case with no account, take the masked path.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(3);
        if (account != null && !TextUtils.equals("90011", account.getQsId())) {
            appendAccountNumber(context);
        } else {
            appendMaskedAccount(context);
        }

        return buildTitleBar(context);
    }

    /**
     * 获取包含经纪名的标题栏。*
     */
    public TitleBarStruct getTitleBarWithRefresh(Context context) {
        if (context == null || ((Activity) context).isFinishing()) {
            return null;
        }

        BaseAccount account = WeituoAccountUtils.getLatestAccount(3);
        if (account != null && !TextUtils.equals("90011", account.getQsId())) {
            appendAccountNumber(context);
        } else {
            appendMaskedAccount(context);
        }

        // Same text as getTitleBar, plus the refresh button as the right view.
        TitleBarStruct titleBar = buildTitleBar(context);
        titleBar.setRightView(buildRefreshView(context));
        return titleBar;
    }

    /**
     * Always takes the masked path whatever the broker, and adds the refresh button.
     */
    public TitleBarStruct getMaskedTitleBar(Context context) {
        if (null == context || ((Activity) context).isFinishing()) {
            return null;
        }

        appendMaskedAccount(context);

        TitleBarStruct titleBar = buildTitleBar(context);
        titleBar.setRightView(buildRefreshView(context));

        return titleBar;
    }

    /**
     * 获取仅含刷新控件的标题栏。
     */
    public TitleBarStruct getRefreshOnlyTitleBar(Context context) {
        if (context == null || ((Activity) context).isFinishing()) {
            return null;
        }

        // No middle view is set, so the bar carries only the refresh button.
        TitleBarStruct refreshOnlyBar = new TitleBarStruct();
        refreshOnlyBar.setRightView(buildRefreshView(context));

        return refreshOnlyBar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取交易标题栏。
     *
     * @param labelId    交易tabId
     * @param loginState 登陆态
     */
    public TitleBarStruct getNaviTitleBar(int labelId, int loginState, Context context) {
        // Delegates entirely to WeituoNaviStatusControl, which builds the bar for the given tab
        // and login state; this instance's title fields play no part.
        return WeituoNaviStatusControl.getInstance().buildTitleBar(labelId, loginState);
    }

    /**
     * 获取包含刷新控件的交易标题栏。*
     *
     * @param labelId    交易tabId
     * @param loginState 登陆态
     */
    public TitleBarStruct getNaviTitleBarWithRefresh(int labelId, int loginState, Context context) {

        TitleBarStruct naviTitleBar =
                WeituoNaviStatusControl.getInstance().buildTitleBar(labelId, loginState);
        naviTitleBar.setRightView(buildRefreshView(context));
        return naviTitleBar;
    }

    /**
     * 获取包含刷新和返回控件的交易标题栏。*
     *
     * @param labelId    交易tabId
     * @param loginState 登陆态
     */
    public TitleBarStruct getNaviTitleBarWithRefreshAndBack(int labelId, int loginState, Context context) {
        TitleBarStruct naviTitleBar =
                WeituoNaviStatusControl.getInstance().buildTitleBar(labelId, loginState);
        naviTitleBar.setRightView(buildRefreshView(context));
        naviTitleBar.setLeftView(buildBackButton(context));
        naviTitleBar.setTitleBarLeftVisible(true);
        return naviTitleBar;
    }

    /**
     * Returns a fixed-size container holding the skin's back icon, centered at the same size; no
     * click listener is attached here, so the caller has to add one.
     */
    public View buildBackButton(Context context) {
        LinearLayout backGroundLayout = new LinearLayout(context);
        backGroundLayout.setLayoutParams(new LinearLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_width),
                context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height))
        );
        ImageView backImage = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_width),
                context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        layoutParams.gravity = Gravity.CENTER;
        backImage.setLayoutParams(layoutParams);
        backImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.titlebar_back_normal_img));
        backGroundLayout.addView(backImage);
        return backGroundLayout;
    }

    /**
     * Built once: a linear full turn about the view's center taking 250 ms, restarted 80 more
     * times, so one start spins 81 times for about 20.25 seconds (81 × 250 ms).
     */
    public RotateAnimation getRefreshAnimation() {
        if (refreshAnimation == null) {
            refreshAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            refreshAnimation.setInterpolator(new LinearInterpolator());
            refreshAnimation.setDuration(250);
            refreshAnimation.setRepeatCount(80);
            refreshAnimation.setRepeatMode(Animation.RESTART);
        }
        return refreshAnimation;
    }

}
