/*
 * Shows an entry row for automatic new-issue applying and opens the matching page when the row is
 * tapped. onFinishInflate binds the child views and makes the whole row its own click listener, so
 * initTheme and setViewDisplay must run only after inflation. setViewDisplay reloads today's
 * conditions from AutoApplyDataManager and shows either the default state or an active state. The
 * active state fills its tip and time either from the first condition or from the selectable stock
 * list, depending on isSupportStockApply. A click rereads the same data to choose a frame id,
 * reports the jump, and then posts the navigation to the main thread. Methods that begin with a
 * PatchProxy.proxy check return early, or return the proxied result, when that check reports
 * isSupported.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.conditionorder.data.Condition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

public class AutoApplyEntrance extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 自动实现打新的图标
     */
    private ImageView icon;
    /**
     * 不同状态下的描述
     */
    private TextView contentView;

    /**
     * 模板订单和申购表的提示
     */
    private TextView tipView;

    /**
     * 设置按钮
     */
    private TextView settingView;

    /**
     * 箭头
     */
    private ImageView arrowView;

    /**
     * Filled by setViewDisplay and read by showConditionEntry; it stays null until setViewDisplay
     * runs.
     */
    private List<Condition> conditions;

    public AutoApplyEntrance(Context context) {
        super(context);
    }

    public AutoApplyEntrance(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyEntrance(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The constructors bind nothing, so every view field is null until this call.
        initViews();
    }

    /**
     * 主题切换
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Icon, content and setting views are used without null checks, so this must follow
        // inflation; tip and arrow colours are not set here.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        SkinManager.getInstance().setImageResource(icon,R.drawable.weituo_new_func_icon);
        contentView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        settingView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        icon = findViewById(R.id.auto_apply_icon);
        contentView = findViewById(R.id.content);
        tipView = findViewById(R.id.tip);
        settingView = findViewById(R.id.setting);
        arrowView = (ImageView) findViewById(R.id.arrow_right_image);
        // The listener is on the whole row, so a tap anywhere on it navigates.
        setOnClickListener(this);
    }

    /**
     * 判断显示哪种页面：默认提示页 || 包含提示页（是否存在订单）
     */
    public void setViewDisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list is reread on every call, so calling this again refreshes the row after the data
        // changes.
        conditions = AutoApplyDataManager.getInstance().getTodayConditions();
        if (WeiTuoUtil.listSize(conditions) > 0) {
            showActiveState();
        } else {
            showDefaultState();
        }
    }

    /**
     * 显示默认页
     */
    private void showDefaultState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (contentView != null) {
            // Default state: fixed text, hidden tip, visible setting link and a blue arrow.
            contentView.setText(R.string.auto_apply_entrance_content_default);
        }
        if (tipView != null) {
            tipView.setVisibility(GONE);
        }
        if (settingView != null) {
            settingView.setVisibility(VISIBLE);
        }

        if (arrowView != null) {
            SkinManager.getInstance().setImageResource(arrowView, R.drawable.arrow_right_img_blue);
        }
    }

    /**
     * 显示含订单（打新）状态
     */
    private void showActiveState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tipView != null) {
            tipView.setVisibility(VISIBLE);
        }
        if (settingView != null) {
            settingView.setVisibility(GONE);
        }

        if (arrowView != null) {
            SkinManager.getInstance().setImageResource(arrowView, R.drawable.first_page_more_arrow_right);
        }

        // True shows the template-order summary; false shows selected versus unselected stock
        // counts.
        boolean supportNewApply = AutoApplyDataManager.getInstance().isSupportStockApply();

        if (supportNewApply) {
            showConditionEntry();
        } else {
            showStockEntry();
        }
    }

    /**
     * 模板订单入口
     */
    private void showConditionEntry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setViewDisplay enters here only with a non-empty list, but the else branch still fills
        // the tip and time with "--".
        if (WeiTuoUtil.listSize(conditions) > 0) {
            // Only the first condition feeds both the tip and the trigger time.
            Condition condition = conditions.get(0);
            String count = formatOrderCount(condition);
            String expireDate = formatExpireDate(condition);
            SpannableStringBuilder builder = buildEntranceTip(count, expireDate);
            tipView.setText(builder);
            Map<String, String> triggerTimeMap = AutoApplyUtils.getTriggerTimeMap(condition);
            String hour = "--";
            String minute = "--";
            // The time is used only when the map has exactly two entries, read by the keys hour
            // and minute; for example {hour:"09", minute:"30"} becomes formatContent("09","30"),
            // and any other size leaves "--:--"-style placeholders.
            if (WeiTuoUtil.mapSize(triggerTimeMap) == 2) {
                hour = triggerTimeMap.get("hour");
                minute = triggerTimeMap.get("minute");
            }

            String showTime = formatContent(hour, minute);

            contentView.setText(showTime);

        } else {
            //不存在订单
            SpannableStringBuilder builder = buildEntranceTip("--", "--");
            tipView.setText(builder);
            String defaultTime = formatContent("--", "--");
            contentView.setText(defaultTime);
        }

    }

    /**
     * 格式化失效日期
     */
    private String formatExpireDate(Condition condition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{condition}, this, changeQuickRedirect, false, 87608, new Class[]{Condition.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String format = "%1$s月%2$s日";
        String date = String.valueOf(condition.getExpiredate());
        String month = "";
        String day = "";
        // An 8-character value in yyyyMMdd form is split into characters 4–5 as month and 6–7 as
        // day, keeping leading zeros; any other length returns "--".
        if (!TextUtils.isEmpty(date) && date.length() == 8) {
            //提取字段
            month = date.substring(4, 6);
            day = date.substring(6);
        } else {
            //异常情况
            return "--";
        }
        return String.format(format, month, day);
    }

    /**
     * 构建符合要求的字符串
     */
    private SpannableStringBuilder buildEntranceTip(String count, String expireDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{count, expireDate}, this, changeQuickRedirect, false, 87610, new Class[]{String.class, String.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        String tip = getResources().getString(R.string.auto_apply_entrance_tip);

        ForegroundColorSpan grayColor = new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        ForegroundColorSpan redColor = new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        // The tip resource is formatted with count first and expiry second, and the whole text is
        // coloured grey.
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format(tip, count, expireDate));
        builder.setSpan(CharacterStyle.wrap(grayColor), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The red span assumes the count begins at offset 4 of the formatted text; a count of "12"
        // is coloured over [4, 6), and changing the resource prefix would shift it off the number.
        builder.setSpan(CharacterStyle.wrap(redColor), 4, 4 + count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 获取具体的天数
     */
    private String formatOrderCount(Condition condition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{condition}, this, changeQuickRedirect, false, 87611, new Class[]{Condition.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int count = AutoApplyUtils.getExpireDays(condition);
        // Zero days or more becomes the number as text, for example 0 becomes "0"; a negative
        // result becomes "--".
        if (count >= 0) {
            return String.valueOf(count);
        } else {
            return "--";
        }
    }

    /**
     * 显示包含提示状态
     */
    private void showStockEntry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //显示股票的情况
        List<NewStockInfo> selectableStocks = AutoApplyDataManager.getInstance().getSelectableStocks();
        int size = WeiTuoUtil.listSize(selectableStocks);
        int orderCount = 0;
        // 申购数量/不申购数量
        for (NewStockInfo info : selectableStocks) {
            if (info.isSelected()) {
                orderCount++;
            }
        }
        SpannableStringBuilder builder = buildOrderTip(String.valueOf(orderCount), String.valueOf(size - orderCount));
        tipView.setText(builder);

        //获取时间
        Map<String, String> map = AutoApplyUtils.getTriggerTimeMap(AutoApplyDataManager.getInstance().getEarliestCondition());
        String hour = "--";
        String minute = "--";
        int mapSize = WeiTuoUtil.mapSize(map);
        if (mapSize == 2) {
            hour = map.get("hour");
            minute = map.get("minute");
        }

        String showTime = formatContent(hour, minute);
        contentView.setText(showTime);
    }

    /**
     * 构建申购列表的控件
     */
    private SpannableStringBuilder buildOrderTip(String orderSize, String notOrderSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderSize, notOrderSize}, this, changeQuickRedirect, false, 87606, new Class[]{String.class, String.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // 申购数量/不申购数量
        String tip = getResources().getString(R.string.auto_apply_handle_entrance_tip);
        ForegroundColorSpan grayColor = new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        ForegroundColorSpan redColor = new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format(tip, String.valueOf(orderSize), String.valueOf(notOrderSize)));
        // The whole text is grey, the ordered count is red from offset 4, and the unordered count
        // is red up to but not including the last character.
        builder.setSpan(CharacterStyle.wrap(grayColor), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(CharacterStyle.wrap(redColor), 4, 4 + orderSize.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // For notOrderSize "2" in text of length L, the span is [L-2, L-1), so the template must
        // end with exactly one character after the second number.
        builder.setSpan(CharacterStyle.wrap(redColor), builder.length() - 1 - notOrderSize.length(), builder.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 格式化下默认时间
     */
    private String formatContent(String hour, String minute) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hour, minute}, this, changeQuickRedirect, false, 87609, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The content resource takes hour then minute, and "--" is passed for both when no time is
        // known.
        String content = getResources().getString(R.string.auto_apply_entrance_content);
        return String.format(content, hour, minute);

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87613, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        //跳转页面
        navigateToFrame();
    }

    /**
     * 跳转到打新界面
     */
    private void navigateToFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order check rereads the data manager instead of the cached field, so a tap reflects
        // current data even if setViewDisplay has not run again.
        boolean ordered = hasValidOrder();
        String cbasObject = getCbasObject(ordered);

        boolean showCondition = AutoApplyDataManager.getInstance().isSupportStockApply();

        //到股票界面
        int goToFrame = 3045;

        if (showCondition) {//条件单
            if (ordered) {
                //有订单
                goToFrame = 3047;
            } else {
                goToFrame = 3046;
            }
        }

        // The jump is reported before the frame change is posted to the main thread.
        reportCbasJump(String.valueOf(goToFrame), cbasObject);
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, goToFrame));
    }

    /**
     * 仅仅判断是否存在订单，不考虑还有数据很久就失效的情况
     *
     * @return true存在可执行的订单
     */
    private boolean hasValidOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87615, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return WeiTuoUtil.listSize(AutoApplyDataManager.getInstance().getTodayConditions()) > 0;
    }

    /**
     * 根据是否存在订单设定不同的页面
     *
     * @param ordered true：存在可执行订单
     */
    private String getCbasObject(boolean ordered) {
        String cbasObject;
        // The label depends only on whether orders exist, not on isSupportStockApply.
        if (ordered) {
            cbasObject = "tiaojianipo";
        } else {
            cbasObject = "tiaojian";
        }
        return cbasObject;
    }

    private void reportCbasJump(String gotoFrame, String cbasObject) {
        if (PatchProxy.proxy(new Object[]{gotoFrame, cbasObject}, this, changeQuickRedirect, false, 87616, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The frame id reaches the report as a string inside CbasJumpPageModel, paired with the
        // label chosen in getCbasObject.
        TradeCBASUtil.sendCbasModel(1,
                cbasObject, true, null, null, new CbasJumpPageModel(gotoFrame));
    }

}
