/*
 * Renders the rows of the triggered-order list on top of MyOrderListPage, and leaves the base
 * class's lifecycle, theme and data-receiving behavior as they are. For each row, bindListData
 * first lets the base class bind the shared content. parseTriggerInfo then copies the row's
 * trigger time, expiry and execution info into instance fields that the remaining binding steps
 * read. Those fields describe only the row currently being bound, so parseTriggerInfo has to run
 * before the failed-reason and action-button steps. The action button opens a fixed navigation
 * page, or, inside the trading window, starts an order flow whose callback sets needsRefresh.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.data.Condition;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.data.ExecInfoBean;
import com.evtanix.ifind.weituo.conditionorder.myorder.interfaces.NotifyTJDRefreshListener;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TriggeredPage extends MyOrderListPage {
    /**
     * This is the Robust hook: when a patch is installed, each method's PatchProxy.proxy check can
     * report the call as handled, and the method then returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 触发时间
     */
    private String triggerTimeText;

    /**
     * 委托是否过期
     */
    private boolean expired;

    /**
     * 条件单确认标志
     */
    private String confirmFlag;

    /**
     * 条件单状态原因
     */
    private String remark;

    /**
     * 条件单状态
     */
    private String entrustStatus;

    /**
     * Both constructors only forward to the base view constructors, one for creation in code and
     * one for inflation with XML attributes.
     */
    public TriggeredPage(Context context) {
        super(context);
    }

    public TriggeredPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These lifecycle, theme and receive overrides add only the patch check before they delegate
     * to the base class.
     */
    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPageFinishInflate();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
    }

    @Override
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setTheme();
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 90860, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receive(stuffBaseStruct);
    }

    /**
     * Reports the fixed list type 2 to the base list page.
     */
    @Override
    public int getListType() {
        return 2;
    }

    /**
     * Fills the per-row fields from one order and is called once per bind. Every field is
     * reassigned each time, so nothing carries over between rows; the three execution fields are
     * set to null when the order has no execution info.
     */
    private void parseTriggerInfo(ConditionOrderData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 90861, new Class[]{ConditionOrderData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The numeric trigger date and time are turned into strings first. The date is then
        // reformatted to the yyyy-MM-dd pattern, and the time goes through convertCompactTime.
        String triggerDate = DateUtil.reformatCompactDate(String.valueOf(data.getTriggerdate()), "yyyy-MM-dd");
        String triggerTime = DateUtil.convertCompactTime(String.valueOf(data.getTriggertime()));
        // The date and time are joined with two spaces and inserted as the single format argument
        // of the condition_triggered_time string resource.
        this.triggerTimeText = String.format(getContext().getResources().getString(R.string.condition_triggered_time), triggerDate + "  " + triggerTime);
        // Expiry is judged from the trigger date alone. It sets the confirm-text color and also
        // decides whether the action button appears at all.
        this.expired = MyOrderUtil.isExpired(data.getTriggerdate());
        ExecInfoBean execInfo = data.getExecinfo();
        if (execInfo != null) {
            confirmFlag = execInfo.getConfirmFlag();
            remark = execInfo.getRemark();
            entrustStatus = execInfo.getEntrustStatus();
        } else {
            confirmFlag = null;
            remark = null;
            entrustStatus = null;
        }
    }

    @Override
    public void bindListData(CommonViewHolder holder, final ConditionOrderData data) {
        if (PatchProxy.proxy(new Object[]{holder, data}, this, changeQuickRedirect, false, 90862, new Class[]{CommonViewHolder.class, ConditionOrderData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class binds first. A null order returns here after the base binding, so this
        // page's extra views keep whatever an earlier bind of the same holder left in them.
        super.bindListData(holder, data);
        if (data == null) {
            return;
        }

        // This must run before everything below, because the confirm text, the failed reason and
        // the action button all read the fields it sets.
        parseTriggerInfo(data);

        holder.setBackgroundColor(R.id.divide_line2, HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
        holder.setTextOrHide(R.id.condition_time, triggerTimeText, R.color.weituo_textyunying_subtitle);
        // 显示用户确认文字
        if (!TextUtils.isEmpty(confirmFlag)) {
            // The confirm text depends on the flag and on whether the entrust type equals 16. It
            // is shown in orange while the order has not expired and in the subtitle color once it
            // has.
            String confirmText = MyOrderUtil.getConfirmText(getContext(), confirmFlag, 16L == data.getEntrusttype().longValue());
            int color = R.color.weituo_textyunying_subtitle;
            if (!expired) {
                color = R.color.ifind_orange_FF801A;
            }
            holder.setTextOrHide(R.id.condition_state, confirmText, color);
        } else {
            // INVISIBLE rather than GONE keeps the state view's space in the row layout when there
            // is no confirm flag.
            holder.setVisibility(R.id.condition_state, View.INVISIBLE);
        }
        // 委托方式为2且状态为4或15时显示废单原因
        if("2".equals(data.getEntrustMode())) {
            // Only entrust mode "2" with status "4" or "15" shows the failed reason. Every other
            // status or mode hides it, so a recycled holder never keeps a stale reason.
            if ("4".equals(entrustStatus) || "15".equals(entrustStatus)) {
                showFailedReason(holder);
                // The flag is cleared after the confirm text has already been set, which sends
                // bindActionButton to its hidden branch. For example, mode "2", status "15" and
                // flag "0" show the confirm text and the reason but no button.
                confirmFlag = null;
            } else {
                hideFailedReason(holder);
            }
        } else {
            hideFailedReason(holder);
        }
        // This runs last so that it sees the confirmFlag that may have just been cleared.
        bindActionButton(holder, data);
    }

    /**
     * Hides the divider and the reason text together, the reverse of showFailedReason.
     */
    private void hideFailedReason(CommonViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 90863, new Class[]{CommonViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.setVisibility(R.id.divide_line3, View.GONE);
        holder.setVisibility(R.id.tv_order_failed_reason, View.GONE);
    }

    /**
     * Shows the divider and the reason view, and re-applies the skin color to the divider on every
     * call.
     */
    private void showFailedReason(CommonViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 90864, new Class[]{CommonViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.setVisibility(R.id.divide_line3, View.VISIBLE);
        holder.setBackgroundColor(R.id.divide_line3, HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
        holder.setVisibility(R.id.tv_order_failed_reason, View.VISIBLE);
        // The status text resource is used as a format template and filled with the remark. A null
        // remark is formatted as an empty string.
        String failedReason = String.format(MyOrderUtil.getEntrustStatusText(getContext(), entrustStatus), remark == null ? "" : remark);
        holder.setTextOrHide(R.id.tv_order_failed_reason, failedReason, R.color.ifind_gray_323232);
    }

    private void bindActionButton(CommonViewHolder holder, final ConditionOrderData data) {
        if (PatchProxy.proxy(new Object[]{holder, data}, this, changeQuickRedirect, false, 90866, new Class[]{CommonViewHolder.class, ConditionOrderData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The button view is reused across rows, so every path below sets its visibility
        // explicitly.
        final TextView conditionWt = (TextView) holder.getView(R.id.condition_wt);
        // Expired orders never get a button, whatever their confirm flag is.
        if (expired) {
            conditionWt.setVisibility(View.GONE);
            return;
        }
        conditionWt.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.first_page_new_entry_text_color));
        conditionWt.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_button_frame));
        // Flag "1" gives a view button that opens the fixed detail page. Flag "0" gives a confirm
        // button, but only inside the trading window. Any other flag, including null, hides the
        // button.
        if ("1".equals(confirmFlag)) {
            conditionWt.setText(getResources().getString(R.string.condition_weituo_look));
            conditionWt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90867, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openDetailPage();
                }
            });
            conditionWt.setVisibility(View.VISIBLE);
        } else if ("0".equals(confirmFlag)) {
            // 是交易时间就显示委托按钮
            if (MyOrderUtil.isInTradingWindow()) {
                conditionWt.setText(getResources().getString(R.string.condition_weituo_confirm));
                conditionWt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90868, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 跳转委托
                        MyOrderUtil.sendJumpCbas(data, getObjectId(".weituo"), false);
                        // The callback handed to the order frame only sets the inherited
                        // needsRefresh flag to true and runs no refresh itself.
                        NotifyTJDRefreshListener tjdRefreshListener = new NotifyTJDRefreshListener() {
                            @Override
                            public void onTjdRefresh() {
                                needsRefresh = true;
                            }
                        };
                        // The order is passed together with its entrust type in string form.
                        MyOrderUtil.openStockFrameWithCondition(data, String.valueOf(data.getEntrusttype()), tjdRefreshListener);
                    }
                });
                conditionWt.setVisibility(View.VISIBLE);
            } else {
                conditionWt.setVisibility(View.GONE);
            }
        } else {
            conditionWt.setVisibility(View.GONE);
        }
    }

    /**
     * First reports the click through TradeCBASUtil with the ".chakan" object id. It then builds a
     * navigation action with fixed ids, attaches an EQParam that wraps a stock info, and hands the
     * action to TradeProxy.runOnMainThread.
     */
    private void openDetailPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendOperateCbasAppend(1, getObjectId(".chakan"), new CbasJumpPageModel(String.valueOf(2935), null, null), false);
        EQAction action = new EQGotoPageNaviAction(1, 2607, 2683);
        EQTechStockInfo stock = new EQTechStockInfo("", "");
        action.setParam(new EQParam(21, stock));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * request has an empty body, so calling it on this page sends nothing, and condition lists
     * passed to onReceiveApplyCondition are ignored as well.
     */
    @Override
    public void request() {
    }

    @Override
    public void onReceiveApplyCondition(List<Condition> conditions) {

    }
}
