/*
 * Shows a list of roadshow beans in a RecyclerView and reports clicks on them. The constructor
 * wraps an inner RoadshowRecycleAdapter in an AutoRefreshHeaderAndFooterWrapper and installs the
 * wrapper, so data changes are announced through wrapperAdapter. The inner adapter reads the outer
 * beanList directly for its count, view types and bindings. The display flags (showIndustry,
 * showState, bitmapConfig) are read on each bind, so a change applies to rows bound after it. A
 * click on a normal row first reports the click, through cbasInterface if one is set or otherwise
 * through PublicInterface, and then opens the roadshow.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.firstpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.roadshow.FirstPageRoadshowLogic;
import com.evtanix.hexinuilib.component.listview.AutoRefreshHeaderAndFooterWrapper;
import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RoadshowRecycleViewLogic {

    /**
     * The methods that begin with a PatchProxy check test this field. When isSupport returns true,
     * the call is dispatched through it and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView recyclerView;
    private  RoadshowRecycleAdapter adapter;
    private static final String TAG = "RoadshowListLogic";
    /**
     * View types returned by getRealItemViewType. A bean whose isOrderRoadshowEmpty is true gets
     * TYPE_EMPTY and is inflated as the empty-order tip. Any other bean gets a normal row.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_EMPTY = 1;

    /**
     * Owned copy of the rows that the inner adapter indexes directly. A null list counts as zero
     * rows.
     */
    private List<RoadshowBean> beanList;

    /**
     * Passed into the image options on every bind, so a config set through setBitmapConfig applies
     * only to rows bound afterwards.
     */
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /**
     * When true, reportItemClick shifts every index above 0 down by one before reporting it. The
     * displayed rows are not affected.
     */
    private boolean showEmptyOrderTip = false;
    private boolean showIndustry;
    private boolean showState;

    private AutoRefreshHeaderAndFooterWrapper<RecyclerView.ViewHolder> wrapperAdapter;

    /**
     * behavior is the prefix for PublicInterface.reportBehavior, and standardBehavior is the
     * prefix of the sendCbasJump key. Neither is used while cbasInterface is set.
     */
    private String behavior;
    private String standardBehavior;
    private boolean newsEventRelated;
    private RoadshowListCBASInterface cbasInterface;
    private List<RoadshowBean> pendingBeanList;

    /**
     * recyclerView must be assigned before the adapter is built, because getContext reads it. The
     * wrapper, not the inner adapter, is set on the RecyclerView, so refreshes must go through
     * wrapperAdapter.
     */
    public RoadshowRecycleViewLogic(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        adapter = new RoadshowRecycleAdapter(getContext());
        wrapperAdapter = new AutoRefreshHeaderAndFooterWrapper<>(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    private Context getContext() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 66572, new Class[]{}, Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 66572, new Class[]{}, Context.class);
        }
        return recyclerView.getContext();
    }

    private Resources getResources() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 66573, new Class[]{}, Resources.class)) {
            return (Resources) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 66573, new Class[]{}, Resources.class);
        }
        return recyclerView.getContext().getResources();
    }

    /**
     * 点击事件埋点
     */
    private void reportItemClick(RoadshowBean bean, int position) {
        // With cbasInterface set, only that callback runs, and it receives the adjusted index.
        // Otherwise behavior, when non-empty, is reported with the 1-based index, and sendCbasJump
        // gets standardBehavior + type code + id + "." + 1-based index. Example: with
        // showEmptyOrderTip set, position 3 becomes index 2, so the report is behavior + "3" and
        // the key ends in ".3".
        if (PatchProxy.isSupport(new Object[]{bean, new Integer(position)}, this, changeQuickRedirect, false, 66574, new Class[]{RoadshowBean.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{bean, new Integer(position)}, this, changeQuickRedirect, false, 66574, new Class[]{RoadshowBean.class, int.class}, Void.TYPE);
            return;
        }
        //下标修改
        if (position > 0 && showEmptyOrderTip) {
            // Position 0 is never shifted, so the index cannot go below zero. With the tip shown,
            // positions 1 and 2 report as 0 and 1.
            position = position - 1;
        }
        if (cbasInterface != null) {
            cbasInterface.onRoadshowClick(bean, position);
            return;
        }
        if (!TextUtils.isEmpty(behavior)) {
            PublicInterface.reportBehavior(behavior + (position + 1));
        }
        // A null prefix is replaced by an empty string so the key does not start with "null". The
        // empty value is stored, so later clicks use it too.
        if (standardBehavior == null) {
            standardBehavior = "";
        }
        String id = bean.getRoadShowId() == null ? "" : bean.getRoadShowId();
        // A live has no roadshow number: its seq replaces the roadshow id in the report. A null id of
        // either kind becomes an empty string.
        if (bean.isLive()) {
            id = bean.getSeq() == null ? "" : bean.getSeq();
        }
        PublicInterface.sendCbasJump(standardBehavior + FirstPageRoadshowLogic.getTypeCode(bean) + id + "." + (position + 1), FirstPageRoadshowLogic.getJumpPageId(bean));
    }

    /**
     * 设置路演列表
     */
    public void setBeanList(List<RoadshowBean> beanList) {
        // Copies the given items into a new list, so later edits to the caller's list do not reach
        // the adapter until the next call. A null argument empties the current list instead of
        // dropping it, which leaves appendBeanList able to add. The wrapper is notified in both
        // cases.
        if (PatchProxy.isSupport(new Object[]{beanList}, this, changeQuickRedirect, false, 66569, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{beanList}, this, changeQuickRedirect, false, 66569, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (beanList != null) {
            this.beanList = new ArrayList<>();
            this.beanList.addAll(beanList);
        } else if (this.beanList != null) {
            this.beanList.clear();
        }
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 添加路演列表内容
     */
    public void appendBeanList(List<RoadshowBean> beanList) {
        // Items are added only when a list already exists, that is, after setBeanList has been
        // called with a non-null list. Otherwise, and for a null argument, the call only refreshes
        // the wrapper.
        if (PatchProxy.isSupport(new Object[]{beanList}, this, changeQuickRedirect, false, 66570, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{beanList}, this, changeQuickRedirect, false, 66570, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (beanList != null && this.beanList != null) {
            this.beanList.addAll(beanList);
        }
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns the internal list itself, not a copy. Edits to it show only after notifyDataChanged.
     */
    public List<RoadshowBean> getBeanList() {
        return beanList;
    }

    /**
     * Non-static inner class, so it reads the outer beanList and flags on every call instead of
     * holding its own data.
     */
    public class RoadshowRecycleAdapter extends AutoRefreshImpAdapter{

        public RoadshowRecycleAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getRealItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 66577, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 66577, new Class[0], Integer.TYPE);
            }
            return beanList != null ? beanList.size() : 0;
        }

        @Override
        public int getRealItemViewType(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 66578, new Class[]{int.class}, Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 66578, new Class[]{int.class}, Integer.TYPE);
            }
            // The type comes from each bean, so an empty-order marker can sit at any index.
            // onRealCreateViewHolder then inflates the tip layout for it.
            if (beanList != null && beanList.get(position).isOrderRoadshowEmpty()) {
                return TYPE_EMPTY;
            }
            return TYPE_NORMAL;
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 66576, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 66576, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE);
                return;
            }

            // Positions outside the real range are ignored. The check also covers a null beanList,
            // for which the count is zero.
            if (position < 0 || position >= getRealItemCount()) {
                return;
            }
            // Empty-tip holders fail this test and keep their inflated layout, with nothing bound
            // to them.
            if (holder instanceof RoadshowViewHolder){
                RoadshowViewHolder realHolder = (RoadshowViewHolder) holder;
                final RoadshowBean bean = beanList.get(position);

                String url = bean.getImageUrl();
                // The same placeholder drawable is passed for all three image slots, together with
                // the current bitmapConfig.
                DisplayImageOptions options = HexinUtils.getDisplayImageOptions(R.drawable.image_loading_defalut_new, R.drawable.image_loading_defalut_new, R.drawable.image_loading_defalut_new, bitmapConfig);
                Log.i(TAG, "onBindViewHolder: imageUrl = " + url);
                ImageLoader.getInstance().displayImage(url, realHolder.imageHead, options);

                String prefix = HexinUtils.getRoadshowPrefix(bean.getRoadshowType());
                // The industry is handed to bindTitle only when showIndustry is set; otherwise
                // null is passed.
                String nameIndustry = null;
                if (showIndustry) {
                    nameIndustry = bean.getIndustry();
                }
                FirstPageRoadshowLogic.bindTitle(realHolder.titleView, prefix, nameIndustry, bean.getTitle());

                realHolder.guestView.setText(bean.getDetail());
                int state = bean.getState();
                // The same state value drives the time text here and, when showState applies, the
                // live state label below.
                RoadshowCommon.setTimeWithDayText(state, realHolder.timeView, bean.getDateTime(), bean.getDayTime());

                // A spread item always shows the spread label, even when showState is set. With
                // neither condition true, the label is hidden.
                if (bean.isSpread()) {
                    RoadshowCommon.setSpreadState(realHolder.stateView);
                } else if (showState) {
                    RoadshowCommon.setLivingState(state, realHolder.stateView);
                } else {
                    realHolder.stateView.setVisibility(View.GONE);
                }

                // An empty visit number clears the previous text, so a recycled view does not
                // show the last bound count.
                setPersonNum(realHolder.personNumView, bean.getPersonNum());
                // A new listener is set on every bind, replacing the one from the row's previous
                // bean. It captures the bean and the bind-time position. setBeanList and
                // appendBeanList call notifyDataSetChanged, which rebinds the shown rows, so the
                // captured position is refreshed after each change.
                realHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 66580, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 66580, new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        reportItemClick(bean, position);
                        // Opening uses the RecyclerView's context, obtained through the outer
                        // getContext.
                        FirstPageRoadshowLogic.openRoadshow(bean, RoadshowRecycleViewLogic.this.getContext());
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onRealCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(itemType)}, this, changeQuickRedirect, false, 66575, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(itemType)}, this, changeQuickRedirect, false, 66575, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
            }
            RecyclerView.ViewHolder viewHolder;
            // Both layouts are inflated with a null parent, which drops the root layout params
            // from the XML. For that reason each root gets MATCH_PARENT width and WRAP_CONTENT
            // height here.
            if (itemType == TYPE_EMPTY) {
                View emptyView = View.inflate(RoadshowRecycleViewLogic.this.getContext(), R.layout.ifind_layout_item_empty_roadshow_list, null);
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                viewHolder = new EmptyTipViewHolder(emptyView);
            } else {
                View listItemView = View.inflate(RoadshowRecycleViewLogic.this.getContext(), R.layout.ifind_layout_item_roadshow_list, null);
                // 设置layout布局
                listItemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // 为ViewHolder设置属性
                RoadshowViewHolder viewHolderMain = new RoadshowViewHolder(listItemView);
                // The row's views are looked up once per holder so that binding needs no further
                // findViewById calls. A missing id leaves the field null, and setPersonNum checks
                // for that.
                viewHolderMain.imageHead = (ImageView) listItemView.findViewById(R.id.imageView_head);
                viewHolderMain.titleView = (TextView) listItemView.findViewById(R.id.textView_title);
                viewHolderMain.guestView = (TextView) listItemView.findViewById(R.id.textView_guest);
                viewHolderMain.timeView = (TextView) listItemView.findViewById(R.id.textView_time);
                viewHolderMain.stateView = (TextView) listItemView.findViewById(R.id.ifind_id_textView_state);
                viewHolderMain.personNumView = (TextView) listItemView.findViewById(R.id.textView_person_num);
                viewHolder = viewHolderMain;
            }
            return viewHolder;
        }

        private void setPersonNum(final TextView personTextView, String visitNum) {
            if (PatchProxy.isSupport(new Object[]{personTextView, visitNum}, this, changeQuickRedirect, false, 66579, new Class[]{TextView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{personTextView, visitNum}, this, changeQuickRedirect, false, 66579, new Class[]{TextView.class, String.class}, Void.TYPE);
                return;
            }

            // The text is written only on a non-null view, and an empty value clears it.
            if (personTextView != null) {
                personTextView.setText(TextUtils.isEmpty(visitNum) ? "" : visitNum);
            }
        }
    }

    /**
     * Holds the six views of a normal row, filled in by onRealCreateViewHolder.
     */
    public class RoadshowViewHolder extends RecyclerView.ViewHolder {
        public RoadshowViewHolder(View itemView) {
            super(itemView);
        }

        ImageView imageHead;
        TextView titleView;
        TextView guestView;
        TextView timeView;
        TextView stateView;
        TextView personNumView;
    }

    /**
     * Marks the empty-order tip row; nothing is bound to it.
     */
    public class EmptyTipViewHolder extends RecyclerView.ViewHolder {
        public EmptyTipViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * This is the adapter installed on the RecyclerView, and the one to notify when data changes.
     */
    public AutoRefreshHeaderAndFooterWrapper<RecyclerView.ViewHolder> getWrapperAdapter() {
        return wrapperAdapter;
    }

    public RoadshowRecycleAdapter getAdapter() {
        return adapter;
    }

    public void release() {

    }

    /**
     * Meant for edits made directly to the list returned by getBeanList, which the setters do not
     * see.
     */
    public void notifyDataChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 66571, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 66571, new Class[0], Void.TYPE);
            return;
        }
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void setBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setStandardBehavior(String standardBehavior) {
        this.standardBehavior = standardBehavior;
    }

    public void setNewsEventRelated(boolean newsEventRelated) {
        this.newsEventRelated = newsEventRelated;
    }

    /**
     * Once set, clicks go only to this callback, and behavior and standardBehavior are not
     * reported.
     */
    public void setCbasInterface(RoadshowListCBASInterface cbasInterface) {
        this.cbasInterface = cbasInterface;
    }

    /**
     * Affects only the index used in click reports, not what the list displays.
     */
    public void setShowEmptyOrderTip(boolean showEmptyOrderTip) {
        this.showEmptyOrderTip = showEmptyOrderTip;
    }

    public void setShowIndustry(boolean showIndustry) {
        this.showIndustry = showIndustry;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

}
