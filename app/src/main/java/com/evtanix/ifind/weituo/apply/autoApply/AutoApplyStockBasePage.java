/*
 * Hosts a page that lists upcoming new stocks and lets the user set the daily auto-apply time,
 * with subclasses supplying the tag, refresh logic, bottom-button action and time-confirm
 * handling. Child views are looked up in onFinishInflate, so every other method here assumes
 * inflation has finished. setData and selectTime do their work inside a runnable handed to
 * GlobalHandler.post. setData copies the incoming stocks into stockInfoList, picks the empty or
 * list state, and feeds the adapter either the whole list or its first four entries, depending on
 * the expanded flag. Each method first offers the call to PatchProxy and returns early when the
 * result reports isSupported.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseRelativeComponent;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for the auto-apply pages. It is also its own click listener for the expand,
 * bottom, apply-number description and time-modify views.
 */
@SuppressWarnings("rawtypes")
public abstract class AutoApplyStockBasePage extends BaseRelativeComponent implements View.OnClickListener {
    /**
     * Consulted by PatchProxy.proxy at the top of every method. When the returned result reports
     * isSupported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by subclasses in setTAG. Every constructor calls setTAG, and it runs before the
     * subclass's own field initializers.
     */
    protected String tag = "";
    /**
     * False means collapsed. While collapsed and holding more than four stocks, only the first
     * four are given to the adapter.
     */
    private boolean expanded = false;
    /**
     * Created in initView, so it stays null until onFinishInflate has run.
     */
    private NewStockInfoRecyclerViewAdapter stockInfoAdapter;
    /**
     * 4支股票折叠显示,更多的时候折叠
     */
    private static final int MAX_COLLAPSED_COUNT = 4;

    /**
     * Defaults to 9:30. These values seed the time dialog until selectTime replaces them.
     */
    protected int applyHour = 9;
    protected int applyMinute = 30;

    /**
     * 展示的数据信息集合
     */
    protected final List<NewStockInfo> stockInfoList = new ArrayList<>();

    /**
     * All of these view fields are filled by initView from the inflated layout. Calling initTheme,
     * setData or onClick before inflation would dereference null.
     */
    private LinearLayout containerLayout;
    private LinearLayout scrollLayout;
    protected TextView settingTipView;
    protected TextView validationExpirationView;
    protected TextView describeView;
    private RecyclerView stockListView;
    private TextView emptyView;
    private DrawableTextView openButton;
    private TextView applyNumView;
    private TextView applyNumDescriptionView;
    private TextView applyTimeView;
    private TextView applyTimeInfoView;
    private TextView applyTimeModifyButton;
    private View divideLineView;
    private View bottomLineView;
    protected TextView bottomButton;
    protected View emptySpaceView;

    /**
     * The adapter uses the literals 0 and 1 with these meanings, in both getItemViewType and
     * onCreateViewHolder.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Positional arguments: %1$s is the hour string and %2$s is the minute string. If padTwoDigits
     * returns "09" and "30", the text reads 申购当日 09:30.
     */
    private static final String applyTimeFormat = "申购当日 %1$s:%2$s";

    /**
     * Each of the three constructors ends with setTAG, so subclasses get their tag set during
     * construction.
     */
    public AutoApplyStockBasePage(Context context) {
        super(context);
        setTAG();
    }

    public AutoApplyStockBasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTAG();
    }

    public AutoApplyStockBasePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTAG();
    }

    /**
     * Called from the superclass constructor. An implementation should only assign fields declared
     * in this class, such as tag, because the subclass's own fields are not initialized yet.
     */
    public abstract void setTAG();

    /**
     * Invoked from onForeground each time the page comes to the foreground.
     */
    public abstract void updateView();

    /**
     * Invoked from onClick when the view with id bottom_btn is tapped.
     */
    public abstract void handleBottomBtnClickEvent();

    /**
     * 修改了对应的时间的时候触发（确认回调）
     * @param hourStr
     * @param minuteStr
     */
    public abstract void onModifyApplyTimeConfirm(String hourStr, String minuteStr);

    /**
     * Opens the shared time-picker dialog through AutoApplyDataManager and logs a "change"
     * behavior event.
     */
    private void showTimeModifyDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendBehaviorCbas("change", true);
        // The current applyHour and applyMinute are passed as padded strings so the picker starts
        // at the stored time. For example, the defaults give 9 and 30.
        AutoApplyDataManager.getInstance().showModifyTimeDialog(AutoApplyUtils.padTwoDigits(this.applyHour), AutoApplyUtils.padTwoDigits(this.applyMinute), new TimeModifyView.ITimeModifyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirm(String hour, String minute) {
                if (PatchProxy.proxy(new Object[]{hour, minute}, this, changeQuickRedirect, false, 87637, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.sendBehaviorCbas("change.ok", true);
                // Hands the chosen strings to the subclass. This path does not call
                // dismissModifyTimeDialog itself; only onCancel does.
                AutoApplyStockBasePage.this.onModifyApplyTimeConfirm(hour, minute);
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87636, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.sendBehaviorCbas("change.cancel", true);
                // Cancelling closes the dialog without touching applyHour or applyMinute.
                AutoApplyDataManager.getInstance().dismissModifyTimeDialog();
            }
        });
    }

    /**
     * Called from onClick for open_btn.
     */
    private void toggleExpanded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.expanded = !this.expanded;
        // The list is rebuilt before the button, so the number of rows and the button's text and
        // arrow change together. For 6 stocks, collapsing shows 4 data rows plus the title, and
        // expanding shows all 6.
        updateStockList();
        updateExpandButton();
    }

    /**
     * Shows an explanation of the apply number in a one-button dialog, whose ok_btn simply
     * dismisses it.
     */
    private void showApplyNumDescriptionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CustomDialog dialog = HXDialogFactory.createSingleButtonDialog(getContext(), getResources().getString(R.string.apply_num_description_content), getResources().getString(R.string.ok), -1);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 87638, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * View lookup must wait for onFinishInflate, after the layout's children exist.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Binds the views, listeners and adapter that every later method relies on.
        initView();
    }

    /**
     * Each id must resolve to a view of the cast type in the inflated layout. A missing id leaves
     * a null field, and a different view class throws ClassCastException.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.containerLayout = (LinearLayout) findViewById(R.id.container);
        this.scrollLayout = (LinearLayout) findViewById(R.id.scroll_linear_layout);
        this.settingTipView = (TextView) findViewById(R.id.setting_tip_tv);
        this.validationExpirationView = (TextView) findViewById(R.id.validation_expiration_tv);
        this.describeView = (TextView) findViewById(R.id.describe_tv);
        this.stockListView = (RecyclerView) findViewById(R.id.rv_stock_list);
        this.emptyView = (TextView) findViewById(R.id.empty_tv);
        this.openButton = (DrawableTextView) findViewById(R.id.open_btn);
        this.applyNumView = (TextView) findViewById(R.id.apply_num_tv);
        this.applyNumDescriptionView = (TextView) findViewById(R.id.apply_num_description_tv);
        this.applyTimeView = (TextView) findViewById(R.id.apply_time_tv);
        this.applyTimeInfoView = (TextView) findViewById(R.id.apply_time_info_tv);
        this.applyTimeModifyButton = (TextView) findViewById(R.id.apply_time_modify_btn);
        this.divideLineView = findViewById(R.id.divide_line);
        this.bottomLineView = findViewById(R.id.bottom_line);
        this.bottomButton = (TextView) findViewById(R.id.bottom_btn);
        this.emptySpaceView = findViewById(R.id.empty_space);
        // Every listener points at this page's onClick, which dispatches on the view id.
        this.openButton.setOnClickListener(this);
        this.bottomButton.setOnClickListener(this);
        this.applyNumDescriptionView.setOnClickListener(this);
        this.applyTimeModifyButton.setOnClickListener(this);
        this.stockInfoAdapter = new NewStockInfoRecyclerViewAdapter();
        this.stockListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off nested scrolling so the list does not scroll inside an enclosing scrolling
        // parent on its own.
        this.stockListView.setNestedScrollingEnabled(false);
        this.stockListView.setAdapter(this.stockInfoAdapter);
    }

    // ============ RecyclerView 适配 ============
    public class NewStockInfoRecyclerViewAdapter extends RecyclerView.Adapter {
        /**
         * The adapter shows a single title row at position 0, followed by one row per stock.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set by updateStockList. It is either stockInfoList itself or a separate four-item copy
         * of its head.
         */
        private List<NewStockInfo> stockInfos;

        private NewStockInfoRecyclerViewAdapter() {
        }

        void setStockInfos(List<NewStockInfo> list) {
            // Only stores the reference. Callers must call notifyDataSetChanged afterward, as
            // updateStockList does.
            this.stockInfos = list;
        }

        /**
         * Adds one title row when there is data. For example, 3 stocks give 4 rows, while an empty
         * or null list gives 0 rows, so no title is shown either.
         */
        @Override
        public int getItemCount() {
            int itemCount;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87645, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int dataCount = WeiTuoUtil.listSize(stockInfos);
            // one extra row for the title
            if (dataCount > 0) {
                itemCount = dataCount + 1;
            } else {
                itemCount = 0;
            }
            return itemCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 87640, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (viewHolder != null) {
                if (viewHolder instanceof NewStockTitleViewHolder) {
                    bindTitleViewHolder((NewStockTitleViewHolder) viewHolder);
                } else if (viewHolder instanceof NewStockItemViewHolder) {
                    // Adapter positions are shifted by the title row before the data is read.
                    bindItemViewHolder((NewStockItemViewHolder) viewHolder, getDataPosition(position));
                }
            }
        }

        /**
         * Maps an adapter position to a list index by subtracting the title row, so position 1
         * becomes index 0. Whenever data exists the item count is at least 2, so the position - 1
         * branch is the one used.
         */
        int getDataPosition(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 87644, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            if (getItemCount() > 1) {
                return position - 1;
            }
            // Reached only when there is at most one row.
            return 0;
        }

        /**
         * Position 0 is always the title type 0, and every other position is the item type 1.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        /**
         * Chooses the layout by view type and wraps the inflated root in the matching holder. The
         * holder casts that root to its row class.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View inflate;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 87639, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            if (viewType != 0) {
                if (viewType != 1) {
                    // getItemViewType never returns a value other than 0 or 1, so this branch is
                    // not hit by this adapter's own types.
                    return null;
                }
                inflate = LayoutInflater.from(AutoApplyStockBasePage.this.getContext()).inflate(R.layout.view_auto_apply_new_stock_item, viewGroup, false);
                return new NewStockItemViewHolder(inflate);
            }
            inflate = LayoutInflater.from(AutoApplyStockBasePage.this.getContext()).inflate(R.layout.view_auto_apply_new_stock_title_item, viewGroup, false);
            return new NewStockTitleViewHolder(inflate);
        }

        /**
         * The title row only has its gray theme applied; it carries no data.
         */
        private void bindTitleViewHolder(NewStockTitleViewHolder newStockTitleViewHolder) {
            if (PatchProxy.proxy(new Object[]{newStockTitleViewHolder}, this, changeQuickRedirect, false, 87642, new Class[]{NewStockTitleViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            newStockTitleViewHolder.titleItem.applyGrayTheme();
        }

        /**
         * Here, position is the data index, not the adapter position.
         */
        private void bindItemViewHolder(NewStockItemViewHolder newStockItemViewHolder, int position) {
            if (PatchProxy.proxy(new Object[]{newStockItemViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 87641, new Class[]{NewStockItemViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            NewStockInfo stockInfo = getStockInfo(position);
            // A null from getStockInfo skips the text update, but the row still gets its
            // background color.
            if (stockInfo != null) {
                newStockItemViewHolder.stockItem.setData(stockInfo);
            }
            // Stripes the rows: even data indexes are white and odd ones are light gray. For
            // example, index 0 is white and index 1 is gray.
            if (position % 2 == 0) {
                newStockItemViewHolder.stockItem.setBackgroundColor(HxThemeManager.getSkinColor(AutoApplyStockBasePage.this.getContext(), R.color.ifind_white_FFFFFF));
            } else {
                newStockItemViewHolder.stockItem.setBackgroundColor(HxThemeManager.getSkinColor(AutoApplyStockBasePage.this.getContext(), R.color.ifind_gray_F5F5F5));
            }
            // Only the last data row makes its bottom line visible. With 4 shown stocks, that is
            // index 3.
            if (position == WeiTuoUtil.listSize(this.stockInfos) - 1) {
                newStockItemViewHolder.stockItem.showBottomLine();
            }
        }

        /**
         * Returns the entry at a data index, or null when the index is past the end or the list is
         * empty or null.
         */
        NewStockInfo getStockInfo(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 87643, new Class[]{Integer.TYPE}, NewStockInfo.class);
            if (proxy.isSupported) {
                return (NewStockInfo) proxy.result;
            }
            int count = WeiTuoUtil.listSize(this.stockInfos);
            if (count > 0 && count > position) {
                return this.stockInfos.get(position);
            }
            return null;
        }
    }

    /**
     * The title row's root view must be an AutoApplyStockInfoTitleItem, or the cast in the
     * constructor throws.
     */
    public class NewStockTitleViewHolder extends RecyclerView.ViewHolder {
        AutoApplyStockInfoTitleItem titleItem;

        NewStockTitleViewHolder(View view) {
            super(view);
            this.titleItem = (AutoApplyStockInfoTitleItem) view;
        }
    }

    /**
     * The item row's root view must be an AutoApplyStockInfoItem, as inflated from
     * view_auto_apply_new_stock_item.
     */
    public class NewStockItemViewHolder extends RecyclerView.ViewHolder {
        AutoApplyStockInfoItem stockItem;

        NewStockItemViewHolder(View view) {
            super(view);
            this.stockItem = (AutoApplyStockInfoItem) view;
        }
    }

    /**
     * Shows the empty text and hides both the list and the expand button, since there is nothing
     * to expand.
     */
    private void showEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.emptyView.setVisibility(View.VISIBLE);
        this.stockListView.setVisibility(View.GONE);
        this.openButton.setVisibility(View.GONE);
    }

    /**
     * Shows the list and lets updateExpandButton decide whether the expand button appears, based
     * on the stock count.
     */
    private void showListState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        this.stockListView.setVisibility(View.VISIBLE);
        updateExpandButton();
    }

    /**
     * Sets the empty text and list visibility from the current stockInfoList size. After setData,
     * it agrees with the state that showListState or showEmptyState already chose.
     */
    private void updateEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (WeiTuoUtil.listSize(this.stockInfoList) > 0) {
            this.emptyView.setVisibility(View.GONE);
            this.stockListView.setVisibility(View.VISIBLE);
            return;
        }
        this.emptyView.setVisibility(View.VISIBLE);
        this.stockListView.setVisibility(View.GONE);
    }

    /**
     * Called only from selectTime, so applyTimeInfoView shows the stored time only after
     * selectTime has run.
     */
    private void updateApplyTimeText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.applyTimeInfoView.setText(String.format(applyTimeFormat, AutoApplyUtils.padTwoDigits(this.applyHour), AutoApplyUtils.padTwoDigits(this.applyMinute)));
    }

    /**
     * Replaces the shown stocks. The whole update runs inside the runnable passed to
     * GlobalHandler.post.
     */
    public void setData(final List<NewStockInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 87623, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87635, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // stockInfoList is cleared and refilled rather than reassigned, because it is
                // final and may be the very list the adapter holds.
                AutoApplyStockBasePage.this.stockInfoList.clear();
                if (WeiTuoUtil.listSize(list) > 0) {
                    AutoApplyStockBasePage.this.stockInfoList.addAll(list);
                    // Visibility is set before the adapter is refreshed. The expand button is
                    // judged against the list just copied in.
                    AutoApplyStockBasePage.this.showListState();
                    AutoApplyStockBasePage.this.updateStockList();
                } else {
                    // The empty path does not call updateStockList, so the adapter keeps whatever
                    // list it was last given.
                    AutoApplyStockBasePage.this.showEmptyState();
                }
                AutoApplyStockBasePage.this.updateEmptyState();
                // The container is made visible once data of any size has arrived.
                AutoApplyStockBasePage.this.containerLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The button appears only for more than four stocks, matching MAX_COLLAPSED_COUNT. For 5
     * stocks it is shown, and for 4 stocks it is hidden.
     */
    private void updateExpandButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int count = WeiTuoUtil.listSize(this.stockInfoList);
        if (count <= 4) {
            this.openButton.setVisibility(View.GONE);
            return;
        }
        this.openButton.setVisibility(View.VISIBLE);
        // While expanded, the button offers to collapse and shows an up arrow.
        if (this.expanded) {
            this.openButton.setText(getResources().getText(R.string.formstock_expand_collopse));
            this.openButton.setDrawable(2, R.drawable.arrow_up_blue);
            return;
        }
        // While collapsed, the button offers more and shows a down arrow.
        this.openButton.setText(getResources().getText(R.string.formstock_expand_more));
        this.openButton.setDrawable(2, R.drawable.arrow_down_blue);
    }

    /**
     * Gives the adapter the rows to show and redraws the whole list.
     */
    private void updateStockList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int count = WeiTuoUtil.listSize(this.stockInfoList);
        // Only this case copies, collapsed with more than four stocks. For example, 7 stocks give
        // a new list holding indexes 0 through 3.
        if (!this.expanded && count > 4) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < 4; i++) {
                arrayList.add(this.stockInfoList.get(i));
            }
            this.stockInfoAdapter.setStockInfos(arrayList);
        } else {
            // Here the adapter shares stockInfoList itself, so later clear or addAll calls change
            // what the adapter reads.
            this.stockInfoAdapter.setStockInfos(this.stockInfoList);
        }
        this.stockInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Colors come from HxThemeManager skin colors. The view fields must already be bound by
     * initView.
     */
    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initTheme();
        this.scrollLayout.setBackgroundColor(com.evtanix.hexinuilib.component.theme.HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        this.settingTipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.validationExpirationView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        this.describeView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        this.emptyView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.openButton.setTextColor(com.evtanix.hexinuilib.component.theme.HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
        this.applyNumView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.applyNumDescriptionView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        this.applyTimeView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.applyTimeInfoView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        this.applyTimeModifyButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
        this.divideLineView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        this.bottomLineView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_66666666));
        this.emptySpaceView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
    }

    /**
     * Dispatches by view id to the four click targets registered in initView. Any other id does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 87628, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.open_btn) {
            toggleExpanded();
        } else if (id == R.id.apply_time_modify_btn) {
            showTimeModifyDialog();
        } else if (id == R.id.bottom_btn) {
            handleBottomBtnClickEvent();
        } else if (id == R.id.apply_num_description_tv) {
            showApplyNumDescriptionDialog();
        }
    }

    /**
     * Runs the subclass refresh first, then lets AutoApplyDataManager decide whether to show its
     * guide dialog.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        updateView();
        AutoApplyDataManager.getInstance().showGuideDialogIfNeeded();
    }

    /**
     * Stores a chosen apply time, both on disk and in the page, then updates the shown text. The
     * work runs inside the runnable passed to GlobalHandler.post.
     */
    public void selectTime(final int hour, final int minute) {
        if (PatchProxy.proxy(new Object[]{new Integer(hour), new Integer(minute)}, this, changeQuickRedirect, false, 87620, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87634, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Saves to the "sp_weituo" store under keys built by
                // AutoApplyUtils.appendAccountKeys, so each key is derived from the base name
                // through that helper.
                SPUtils.putInt("sp_weituo", AutoApplyUtils.appendAccountKeys("sp_key_apply_order_select_hour"), hour);
                SPUtils.putInt("sp_weituo", AutoApplyUtils.appendAccountKeys("sp_key_apply_order_select_minute"), minute);
                // The fields are updated too, so the next showTimeModifyDialog starts from this
                // time.
                AutoApplyStockBasePage.this.applyHour = hour;
                AutoApplyStockBasePage.this.applyMinute = minute;
                AutoApplyStockBasePage.this.updateApplyTimeText();
            }
        });
    }

    /**
     * Shows a toast on the apply page through AutoApplyUtils.
     */
    public void showFailMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 87632, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String text = message;
        // A null or empty message falls back to the network error string, so a toast is always
        // shown with some text.
        if (TextUtils.isEmpty(message)) {
            text = getResources().getString(R.string.network_error_toast);
        }
        AutoApplyUtils.showToastOnApplyPage(getContext(), text);
    }
}
