/*
 * Builds a horizontal strip of chart-period chips inside a RecyclerView supplied by the caller,
 * and sends taps back through IChartsFragment. setRecyclerView must run first: it sizes and pads
 * the list, adds at most one divider, and installs the horizontal LinearLayoutManager that the
 * scrolling and save/restore methods cast to and rely on. setPeriods wraps a tab list in a fresh
 * PeriodAdapter. On every bind the adapter asks the fragment for the selected tab name to choose
 * bold or plain styling, and a tap centres the chip before handing its tab to the fragment. Item
 * views that are not TextViews open a separate period-settings screen instead.
 */
package com.evtanix.android.biz_quote.core.templatemodule.charts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.biz_quote.core.templatemodule.curve.AbstractTab;
import com.evtanix.app.event.EQActionExecutor;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @Description 更多周期选择框
 */

public class MorePeriodsViewImpl implements IMorePeriodsView {
    /**
     * Callback owner: it supplies the selected tab name on each bind and receives the tab of each
     * tapped chip.
     */
    private final IChartsFragment chartsFragment;
    /**
     * Set only by setRecyclerView, so it is null until then; setPeriods, selectPeriod, refresh and
     * the save/restore methods do nothing while it is null.
     */
    private RecyclerView recyclerView;
    /**
     * The host's side of the strip: onTabSelected2 receives a tapped tab, and getSelectedTabName
     * decides which chip is drawn as selected.
     */
    public interface IChartsFragment {
        void onTabSelected2(@NonNull AbstractTab tab);

        String getSelectedTabName();
    }

    public MorePeriodsViewImpl(IChartsFragment fragment) {
        chartsFragment = fragment;
    }

    @Override
    public void setRecyclerView(@NonNull RecyclerView morePeriodsView) {
        recyclerView = morePeriodsView;

        // The view must already carry layout params, for example from inflation into a parent, or
        // this dereference throws.
        final ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = DimensHelper.getDimensionPixelSize(R.dimen.dp_38);
        final int paddingH = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_8);
        final int paddingV = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_6);
        recyclerView.setPadding(paddingH, paddingV, 0, paddingV);

        final Resources resources = morePeriodsView.getResources();
        final Context context = morePeriodsView.getContext();
        final Drawable drawable = ResourcesCompat.getDrawable(resources,
                com.evtanix.ifind.android.R.drawable.period_recycler_view_divider, null);
        // The count check keeps a second divider from stacking up when the same RecyclerView is
        // passed in again; if the drawable fails to load, no divider is added at all.
        if (drawable != null && morePeriodsView.getItemDecorationCount() == 0) {
            final DividerItemDecoration mDecorationDragHorizontal = new DividerItemDecoration(context, RecyclerView.HORIZONTAL);
            mDecorationDragHorizontal.setDrawable(drawable);
            morePeriodsView.addItemDecoration(mDecorationDragHorizontal);
        }
        // A new manager is installed on every call; it must stay a LinearLayoutManager because the
        // centring helpers below cast to that type.
        morePeriodsView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void onRestoreInstanceState(Parcelable savedInstanceState) {
        if (null != recyclerView) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (null != layoutManager) {
                layoutManager.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        if (null != recyclerView) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (null != layoutManager) {
                return layoutManager.onSaveInstanceState();
            }
        }
        return null;
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (isVisible) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void selectPeriod(int position2) {
        if (null != recyclerView) {
            if (recyclerView.getChildCount() > 0 && recyclerView.getChildAt(0) instanceof TextView) {
                scrollToCenterTextView(position2, ((TextView) recyclerView.getChildAt(0)));
            } else {
                postScrollToPosition(position2);
            }
        }
    }

    @Override
    public void refresh() {
        if (null != recyclerView && null != recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setPeriods(@NonNull List<AbstractTab> tabs) {
        if (null != recyclerView) {
            final PeriodAdapter adapter = new PeriodAdapter(tabs);
            recyclerView.setAdapter(adapter);
        }
    }

    private void postScrollToPosition(int position) {
        // Posting defers the lookup until after the pending layout pass, when view holders and the
        // list width exist.
        recyclerView.post(() -> scrollToHolder(position));
    }

    private void scrollToHolder(int position) {
        // The holder is null when the position is not laid out, for example off screen.
        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (null == holder) {
            scrollToPositionCentered(position);
            return;
        }
        final View itemView = holder.itemView;
        if (itemView instanceof TextView) {
            scrollToCenterTextView(position, ((TextView) itemView));
        }
    }

    private void scrollToPositionCentered(int position) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (null != layoutManager) {
            // With the chip's width unknown, its left edge is placed at mid-width: a list 1080 px
            // wide puts it 540 px from the start.
            layoutManager.scrollToPositionWithOffset(position, recyclerView.getWidth() / 2);
        }
    }

    private void scrollToCenterTextView(int position, TextView holder) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (null != layoutManager) {
            // Example: with a list 1080 px wide and a chip 120 px wide, the offset is 540 - 60 =
            // 480, so the chip spans 480 to 600 px and sits centred.
            layoutManager.scrollToPositionWithOffset(position, recyclerView.getWidth() / 2 - holder.getWidth() / 2);
        }
    }

    /**
     * Adds nothing to the base holder; the adapter tells chips from the settings button by whether
     * itemView is a TextView.
     */
    public static final class PeriodViewHolder extends RecyclerView.ViewHolder {

        public PeriodViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class PeriodAdapter extends RecyclerView.Adapter<PeriodViewHolder> {

        /**
         * The same list that was passed to the constructor; adapter positions index straight into
         * it.
         */
        private final List<AbstractTab> tabs;

        public PeriodAdapter(List<AbstractTab> tabs) {
            this.tabs = tabs;
        }

        @Override
        public void onBindViewHolder(@NonNull PeriodViewHolder holder, int position) {
            // Read on every bind, so the highlight follows whatever the fragment currently reports
            // as selected.
            final String selectedTabName = chartsFragment.getSelectedTabName();
            final Context context = holder.itemView.getContext();

            if (holder.itemView instanceof TextView) {
                final TextView itemView = (TextView) holder.itemView;
                final AbstractTab periodsBean = tabs.get(position);
                itemView.setText(periodsBean.getTitle());
                itemView.setTextColor(CommonThemeManager.getColor(context,
                        com.evtanix.ifind.android.R.color.more_item_text_color));
                // The listener captures the position at bind time; notifyDataSetChanged rebinds
                // every item, so it is refreshed along with the rest.
                itemView.setOnClickListener(v -> onTabClick(position, itemView, periodsBean, v));

                // Compares the displayed title with the selected name, so every chip whose title
                // matches is highlighted.
                if (TextUtils.equals(itemView.getText(), selectedTabName)) {
                    itemView.setBackgroundResource(CommonThemeManager.getDrawableRes(context,
                            com.evtanix.ifind.android.R.drawable.period_item_back_select));
                    itemView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    itemView.setBackgroundResource(CommonThemeManager.getDrawableRes(context,
                            com.evtanix.ifind.android.R.drawable.period_item_back));
                    itemView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            } else {
                // Non-TextView items act as the settings entry: the tap logs a behaviour event,
                // then opens the frame with the given numeric id through the current activity.
                holder.itemView.setOnClickListener(v -> {
                    HexinCBASUtil.sendBehaviorCbas("newfenshi_periodset.click", false);
                    EQActionExecutor.executeWithCurrentActivity(new EQGotoFrameAction(1728));
                });//进入周期设置界面
            }
        }

        @Override
        @NonNull
        public PeriodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View inflate;
            // Any type other than TYPE_DEFAULT, such as TYPE_EDIT_BUTTON, gets the edit layout.
            if (viewType == AbstractTab.TYPE_DEFAULT) {
                inflate = inflater.inflate(com.evtanix.ifind.android.R.layout.period_tooltip_item, parent, false);
            } else {
                inflate = inflater.inflate(com.evtanix.ifind.android.R.layout.period_tooltip_edit, parent, false);
            }
            // Overrides the height set in the layout. If the dimens match their names, 26 dp plus
            // 6 dp of padding above and below fills the 38 dp strip.
            inflate.getLayoutParams().height = DimensHelper.getDimensionPixelSize(R.dimen.dp_26);
            return new PeriodViewHolder(inflate);
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes from the tab, so an EditButtonTab selects the edit layout in
            // onCreateViewHolder.
            return tabs.get(position).getItemType();
        }

        private void onTabClick(int position, TextView itemView, AbstractTab periodsBean, View v) {
            // Centres the chip using its own width, then hands the tab over. The chip's styling
            // changes only on a later rebind, such as one from refresh.
            scrollToCenterTextView(position, itemView);
            chartsFragment.onTabSelected2(periodsBean);
        }

        /**
         * Returns the adapter's own list, not a copy.
         */
        public List<AbstractTab> getTabs() {
            return tabs;
        }
    }
}
