/*
 * Shows the first page of new condition-order creation: a list of condition types read from
 * resource arrays, plus optional auto-apply, guide and limit-up rows, each with a usage count. On
 * inflation, initViews runs first. initData then builds the static item list and the adapter, and
 * creates a model that is given this page as its view. Tapping an ordinary row attaches the static
 * current stock, sends a tracking event and opens frame 3031. The nested voice callback uses the
 * same static list and stock to open the matching condition directly.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.custom.CommonDivider;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.apply.autoApply.AutoApplyDataManager;
import com.evtanix.ifind.weituo.apply.autoApply.AutoApplyUtils;
import com.evtanix.ifind.weituo.component.TradeFeedback;
import com.evtanix.ifind.weituo.conditionorder.interfaces.ConditionOrder;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.FirstPageData;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.NewOrderFirstPageModel;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.INewOrderFirstPage;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.INewOrderFirstPageModel;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionOrderUtils;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The list and stock are static, so the voice callback and getFirstPageData see whatever the most
 * recently inflated page built, until onRemove nulls the list.
 */
public class NewOrderFirstPage extends ResilienceNestedScrollView implements ConditionOrder, INewOrderFirstPage {

    /**
     * Each guarded method passes this to PatchProxy.proxy and returns early when the proxy reports
     * the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilt by initData and set to null by onRemove; it is read by the voice callback and by
     * getFirstPageData, which can therefore return null.
     */
    private static List<FirstPageData> firstPageDataList;
    /**
     * Set by parseRuntimeParam or a voice result and cleared in onBackground; it is attached to a
     * row's data when that row is opened.
     */
    private static EQBasicStockInfo currentStockInfo;

    /**
     * Title of the limit-up row, whose flag is 110000.
     */
    private static final String fixedItemTitle = "涨停买入";
    private WeiTuoYunyingNotice notice;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    /**
     * Latest usage counts keyed by row flag; setUseNum replaces the whole map.
     */
    private SparseArray<String> useNumMap;
    /**
     * Kept as a field so initTheme can reset its inset after a theme change.
     */
    private CommonDivider divider;

    /**
     * Built at the end of initData with this page as its INewOrderFirstPage view.
     */
    private INewOrderFirstPageModel model;
    public NewOrderFirstPage(Context context) {
        super(context);
    }

    public NewOrderFirstPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onPageFinishInflate() {
    }
    /**
     * Must run before initData, which attaches the divider and adapter to the recycler view found
     * here. Nested scrolling is turned off so the outer scroll view scrolls the list along with
     * the rest of the page.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The notice is put in page mode and shown at the condition-order page position.
        notice = findViewById(R.id.container_notice_yunying);
        notice.setPageStatus(true);
        notice.showAt(YYWConstant.PageShowNotice.CONDITION_ORDER_PAGE);
        recyclerView = findViewById(R.id.rv_new_order_firstpage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The feedback strip gets its style, type and tracking id through a chained setter call.
        TradeFeedback tradeFeedback = findViewById(R.id.layout_feedback);
        tradeFeedback.setStyle(TradeFeedback.Style.NORMAL)
                .setType("jytjd")
                .setCurrentCbas("jiaoyi_tiaojian_agu");
    }

    /**
     * Fixes the row order: resource rows first, then auto-apply, then guide and limit-up. The
     * three arrays are read at the same index, so condition_explanation and condition_flag need at
     * least as many entries as condition, or the loop throws ArrayIndexOutOfBoundsException. Each
     * resource row starts with a placeholder use count until setUseNum replaces it.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String[] condition = getResources().getStringArray(R.array.condition);
        String[] explanation = getResources().getStringArray(R.array.condition_explanation);
        int[] flag = getResources().getIntArray(R.array.condition_flag);
        firstPageDataList = new ArrayList<>();
        for (int i = 0, len = condition.length; i < len; i++) {
            FirstPageData data = new FirstPageData();
            data.setCondition(condition[i]);
            data.setConditionExplanation(explanation[i]);
            data.setFlag(flag[i]);
            data.setUseNum("--人在用");
            firstPageDataList.add(data);
        }
        // The auto-apply row appears only when condition orders are ready and the auto-apply
        // manager supports My Order.
        if (MyOrderUtil.isConditionOrderReady() && AutoApplyDataManager.getInstance().isSupportMyOrder()) {
            FirstPageData autoApplyData = createAutoApplyItem();
            firstPageDataList.add(autoApplyData);
        }
        addFixedItems();

        useNumMap = new SparseArray<>();

        // The divider is 10dp high in the grey page colour, and setDrawLast(false) leaves no
        // divider after the final row.
        divider = new CommonDivider(getResources().getDimensionPixelSize(R.dimen.dp_10), HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        divider.setDrawLast(false);
        recyclerView.addItemDecoration(divider);
        // The adapter holds this same list object, so row changes made later by setUseNum show
        // after notifyDataSetChanged.
        adapter = new CommonAdapter<FirstPageData>(getContext(), firstPageDataList, R.layout.item_new_order_firstpage) {
            @Override
            public void convert(CommonViewHolder viewHolder, FirstPageData data) {
                if (PatchProxy.proxy(new Object[]{viewHolder, data}, this, changeQuickRedirect, false, 91052, new Class[]{CommonViewHolder.class, FirstPageData.class}, Void.TYPE).isSupported) {
                    return;
                }
                bindItem(viewHolder, data);
            }
        };
        recyclerView.setAdapter(adapter);
        model = new NewOrderFirstPageModel(this);
    }

    /**
     * Guide and limit-up rows are added together, guide first, only when MyOrderUtil reports the
     * account flag set; otherwise neither appears.
     */
    private void addFixedItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MyOrderUtil.isAccountFlagSet()) {
            FirstPageData guideData = createGuideItem();
            FirstPageData limitUpData = createLimitUpItem();
            firstPageDataList.add(guideData);
            firstPageDataList.add(limitUpData);
        }
    }

    /**
     * bindItem and its click handler treat flag 110000 like the guide row: dimmer text, and a tap
     * only sends a tracking event with no navigation.
     */
    private FirstPageData createLimitUpItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91037, new Class[0], FirstPageData.class);
        if (result.isSupported) {
            return (FirstPageData) result.result;
        }
        FirstPageData limitUpData = new FirstPageData();
        limitUpData.setCondition(fixedItemTitle);
        limitUpData.setConditionExplanation(getResources().getString(R.string.jqqd));
        limitUpData.setFlag(110000);
        limitUpData.setUseNum("--人在用");
        return limitUpData;
    }

    /**
     * Guide row with flag 100700; it shares its explanation string with the limit-up row.
     */
    private FirstPageData createGuideItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91038, new Class[0], FirstPageData.class);
        if (result.isSupported) {
            return (FirstPageData) result.result;
        }
        FirstPageData guideData = new FirstPageData();
        guideData.setCondition(getResources().getString(R.string.gznhg));
        guideData.setConditionExplanation(getResources().getString(R.string.jqqd));
        guideData.setFlag(100700);
        guideData.setUseNum("--人在用");
        return guideData;
    }

    /**
     * Auto-apply row with flag 100103; no use count is set here, unlike the other rows, so only
     * setUseNum can give it one.
     */
    private FirstPageData createAutoApplyItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91039, new Class[0], FirstPageData.class);
        if (result.isSupported) {
            return (FirstPageData) result.result;
        }
        FirstPageData autoApplyData = new FirstPageData();
        autoApplyData.setCondition(getResources().getString(R.string.weituo_firstpage_xgsg_text));
        autoApplyData.setFlag(100103);
        autoApplyData.setConditionExplanation(getResources().getString(R.string.auto_apply_description));
        return autoApplyData;
    }

    /**
     * Binds one row and sets its click handler, with the row's flag choosing the branch.
     * Background and icon are reset on every bind because holders are reused across rows. Flags
     * 100700 and 110000 draw both texts in dimmer grey, while other rows show the name with plain
     * setText.
     */
    private void bindItem(final CommonViewHolder viewHolder, final FirstPageData data) {
        if (PatchProxy.proxy(new Object[]{viewHolder, data}, this, changeQuickRedirect, false, 91041, new Class[]{CommonViewHolder.class, FirstPageData.class}, Void.TYPE).isSupported || data == null) {
            return;
        }
        viewHolder.setBackgroundColor(R.id.rl_item, HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        viewHolder.setVisibility(R.id.iv_icon, GONE);
        if (data.getFlag() == 100700 || data.getFlag() == 110000) {
            viewHolder.setTextOrHide(R.id.tv_name, data.getCondition(), R.color.gray_66323232);
            viewHolder.setTextOrHide(R.id.tv_explanation, data.getConditionExplanation(), R.color.gray_66666666);
        } else {
            // Only the auto-apply row shows the icon; it is hidden above for every other flag,
            // so a recycled holder does not keep it visible.
            if (data.getFlag() == 100103) {
                viewHolder.setImageRes(R.id.iv_icon, HxThemeManager.resolveDayKey(getContext(), R.drawable.weituo_new_func_icon));
                viewHolder.setVisibility(R.id.iv_icon, VISIBLE);
            }
            viewHolder.setText(R.id.tv_name, data.getCondition());
            viewHolder.setTextOrHide(R.id.tv_explanation, data.getConditionExplanation(), R.color.gray_666666);
        }
        // Tap branches: guide and limit-up rows only report tracking; auto-apply goes through
        // onAutoApplyClick; any other flag opens frame 3031 with the row data. Reported positions
        // are 1-based, so the third row reports the page tag of 3026 followed by ".3".
        viewHolder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91053, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (data.getFlag() == 100700 || data.getFlag() == 110000) {
                    TradeCBASUtil.sendBehaviorCbas(ConditionOrderUtils.getPageTag(3026) + "." + (viewHolder.getAdapterPosition() + 1), false);
                } else if (data.getFlag() == 100103) {
                    onAutoApplyClick(viewHolder.getAdapterPosition() + 1);
                } else {
                    // The row object itself is passed on as parameter type 229, after the current
                    // stock has been set on it.
                    EQAction action = new EQGotoFrameAction(1, 3031);
                    // currentStockInfo is null if no stock was passed in or the page has gone to
                    // the background since.
                    data.setStockInfo(currentStockInfo);
                    reportConditionClick(data, viewHolder.getAdapterPosition() + 1);
                    action.setParam(new EQParam(229, data));
                    TradeProxy.runOnMainThread(action);
                }
            }
        });
    }

    /**
     * Chooses the destination from the auto-apply manager's state. Without stock-apply support it
     * opens stock selection and reports 3045. With support and at least one condition today, it
     * opens the order query and reports 3047. With support and no condition today, it opens order
     * setting and reports 3046. The report is always sent before navigating.
     */
    private void onAutoApplyClick(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 91042, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AutoApplyDataManager.getInstance().isSupportStockApply()) {
            if (WeiTuoUtil.listSize(AutoApplyDataManager.getInstance().getTodayConditions()) > 0) {
                reportCbasJump(String.valueOf(3047), position);
                AutoApplyUtils.gotoOrderQueryPage();
            } else {
                reportCbasJump(String.valueOf(3046), position);
                AutoApplyUtils.gotoOrderSettingPage(null);
            }
        } else {
            reportCbasJump(String.valueOf(3045), position);
            AutoApplyUtils.gotoStockSelectPage();
        }
    }

    /**
     * Sends a tracking target made of "tj_" plus the auto-apply title. It then sends a jump model
     * for frameId under the page tag plus the 1-based position, and keeps the extra target rather
     * than clearing it.
     */
    private void reportCbasJump(String frameId, int position) {
        if (PatchProxy.proxy(new Object[]{frameId, position}, this, changeQuickRedirect, false, 91043, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        String targid = "tj_" + getResources().getString(R.string.weituo_firstpage_xgsg_text);
        TradeCBASUtil.sendExtraTargidCbas(targid);
        CbasJumpPageModel jumpModel = new CbasJumpPageModel(frameId);
        String cbasId = ConditionOrderUtils.getPageTag(3026) + "." + position;
        jumpModel.setExtraTargid(targid);
        jumpModel.setExtraTargidIsClear(false);
        TradeCBASUtil.sendCbasModel(1, cbasId, false, null, null, jumpModel);
    }

    /**
     * Follows the same pattern as reportCbasJump, but the target uses the row's condition name,
     * the jump is fixed at frame 3031 and the row's stock is included. For a row named X at
     * position 2, the target is tj_X and the id is the page tag of 3026 followed by ".2".
     */
    private void reportConditionClick(FirstPageData condition, int position) {
        if (PatchProxy.proxy(new Object[]{condition, position}, this, changeQuickRedirect, false, 91044, new Class[]{FirstPageData.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        String targid = "tj_" + condition.getCondition();
        TradeCBASUtil.sendExtraTargidCbas(targid);
        CbasJumpPageModel jumpModel = new CbasJumpPageModel(String.valueOf(3031));
        String cbasId = ConditionOrderUtils.getPageTag(3026) + "." + position;
        jumpModel.setExtraTargid(targid);
        jumpModel.setExtraTargidIsClear(false);
        TradeCBASUtil.sendCbasModel(1, cbasId, false, null, condition.getStockInfo(), jumpModel);
    }

    private void initListeners() {

    }


    /**
     * Releases the notice and removes the row views. It then nulls the shared static list, which
     * makes later voice results do nothing and affects every instance. Finally it clears the
     * use-count map, which is the same object last passed to setUseNum.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (notice != null) notice.onRemove();
        recyclerView.removeAllViews();
        model.loadUseNum();
        if (firstPageDataList != null) {
            firstPageDataList.clear();
            firstPageDataList = null;
        }
        useNumMap.clear();
    }

    /**
     * Only forwards to the notice; the stock and list are left untouched.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (notice != null) {
            notice.onForeground();
        }
    }

    /**
     * Because the static stock is cleared here, a row tapped after coming back carries no stock
     * unless parseRuntimeParam or a voice result sets one again.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (notice != null) {
            notice.onBackground();
        }
        currentStockInfo = null;
    }

    /**
     * Only value type 21 carrying an EQBasicStockInfo replaces the stock; any other parameter
     * keeps the previous stock. param itself is dereferenced, so it must not be null.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 91049, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (21 == param.getValueType()) {
            Object value = param.getValue();
            if (value != null && value instanceof EQBasicStockInfo) {
                currentStockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    /**
     * Returns the shared list itself, not a copy; it is null before the first inflation and after
     * onRemove.
     */
    public static List<FirstPageData> getFirstPageData() {
        return firstPageDataList;
    }

    /**
     * The order matters: initViews finds the views that initData attaches the divider and adapter
     * to, and initTheme later needs both of those.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTheme();
    }

    /**
     * Reapplies the page background, resets the divider inset and redraws decorations and rows, so
     * bound colours are read again from the current skin. It needs initData to have run, since
     * divider and adapter are created there.
     */
    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        divider.setInset(0);
        recyclerView.invalidateItemDecorations();
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the static list, so initData must have built it. Each row whose flag is a key in the
     * map takes that entry as its use count, and other rows keep their current text. For example,
     * a map holding only 100301 updates just the row with flag 100301, and the placeholder stays
     * on the others.
     */
    @Override
    public void setUseNum(SparseArray<String> useNum) {
        if (PatchProxy.proxy(new Object[]{useNum}, this, changeQuickRedirect, false, 91051, new Class[]{SparseArray.class}, Void.TYPE).isSupported) {
            return;
        }
        useNumMap = useNum;
        for (int i = 0, len = firstPageDataList.size(); i < len; i++) {
            int flag = firstPageDataList.get(i).getFlag();
            if (useNumMap.get(flag) != null) {
                firstPageDataList.get(i).setUseNum(useNumMap.get(flag));
            }
        }
        adapter.notifyDataSetChanged();
    }


   /**
    * Receives a stock recognised from voice input and uses the static fields to open the matching
    * condition row. It holds no page reference, so it acts only while a page's list is alive.
    */
   public static class VoiceRecognizeResultImpl implements VoiceTransManager.VoiceRecognizeCallback {

       public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The stock is stored in the shared field even when no list exists, so a later row tap on
         * a live page also uses it.
         */
        @Override
        public void onRecognized(EQBasicStockInfo stockInfo) {
            if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 91054, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            currentStockInfo = stockInfo;
            dispatchVoiceResult();
        }

        /**
         * Maps the condition type to a flag, takes the first row with that flag, reports tracking,
         * then opens frame 3031 with that row. A type other than "1" or "2" gives flag 0, so
         * nothing opens unless some row uses flag 0.
         */
        private void dispatchVoiceResult() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91055, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (currentStockInfo == null || firstPageDataList == null) {
                return;
            }

            HashMap<String, String> moreParams = currentStockInfo.getMoreParams();
            int flag = parseConditionFlag(moreParams, 0);
            FirstPageData data = findConditionByFlag(flag);

            if (data != null) {
                // Tracking runs only when extra params exist; the navigation below still runs
                // without them.
                if (moreParams != null) {

                    CbasJumpPageModel model = new CbasJumpPageModel(String.valueOf(3031));
                    // Uses the suffix tjwtzq when allNotEmpty accepts strategy value, action,
                    // number and unit, and tjzq otherwise.
                    String cbasJumpId = WeiTuoUtil.allNotEmpty(
                            moreParams.get("wt_cond_strategy_value"), moreParams.get("wt_action"),
                                    moreParams.get("wt_number"), moreParams.get("wt_unit"))
                            ? ConditionOrderUtils.getPageTag(3026) + ".yytjd.shibiecg.tjwtzq" :
                            ConditionOrderUtils.getPageTag(3026) + ".yytjd.shibiecg.tjzq";
                    // Only flags 100301 and 100404 get an extra target; for any other flag it
                    // stays empty and is neither sent nor set on the model.
                    String targetidEXtra = "";
                    if (flag == 100301) {
                        targetidEXtra = "tj_gjtj";
                    }
                    if (flag == 100404) {
                        targetidEXtra = "tj_zyzstj";
                    }
                    if (!TextUtils.isEmpty(targetidEXtra)) {
                        TradeCBASUtil.sendExtraTargidCbas(targetidEXtra);
                        model.setExtraTargid(targetidEXtra);
                        model.setExtraTargidIsClear(false);
                    }
                    TradeCBASUtil.sendJumpModelCbas(cbasJumpId, model, false);
                }

                EQAction action = new EQGotoFrameAction(1, 3031);
                // As in bindItem, the stock is set on the shared row object itself.
                data.setStockInfo(currentStockInfo);
                EQParam eqParam = new EQParam(229, data);
                // Adds KEY_FORM_VOICE_CONDITION set to true, which the tap path in bindItem never
                // adds.
                eqParam.putExtraKeyValue("KEY_FORM_VOICE_CONDITION", true);
                action.setParam(eqParam);
                TradeProxy.runOnMainThread(action);
            }
        }

        @Nullable
        private FirstPageData findConditionByFlag(int flag) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 91056, new Class[]{int.class}, FirstPageData.class);
            if (result.isSupported) {
                return (FirstPageData) result.result;
            }
            FirstPageData res = null;
            for (FirstPageData tmpData : firstPageDataList) {
                if (flag == tmpData.getFlag()) {
                    res = tmpData;
                    break;
                }
            }
            return res;
        }

        /**
         * 将语音识别返回的条件单类型归类为编辑界面使用的条件标识.
         * @param param 参数
         * @param defaultValue 默认的类型值
         * @return int 条件单代码
         */
        private int parseConditionFlag(HashMap<String, String> param, int defaultValue) {
            // Type "1" maps to 100301 and "2" to 100404; any other type, or a null map, returns
            // defaultValue, which is 0 as called above.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{param, new Integer(defaultValue)}, this, changeQuickRedirect, false, 91057, new Class[]{HashMap.class, int.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int res = defaultValue;
            if (param != null) {
                String condType = param.get("wt_cond_type");
                // A map without "wt_cond_type" makes condType null, which is treated as an
                // unrecognised type and keeps the default value.
                switch (condType == null ? "" : condType) {
                    case "1" :
                        res = 100301;
                        break;
                    case "2" :
                        res = 100404;
                        break;
                    default:
                        break;
                }
            }
            return res;
        }
    }
}
