/*
 * Fills a RecyclerView with roadshow entries taken from a list of RoadshowBean that the outer
 * class owns and shares with its inner adapter. Callers supply or change the list through the set,
 * insert and append methods, which then call notifyDataChanged so the adapter rebuilds every row.
 * For each position the adapter picks either a full item row or a "no more data" footer, based on
 * the bean's isNeedShowMore flag. Binding a full row fills the image, title, state badge, group,
 * guest text, visitor count and time, and attaches a click handler. Every method starts with a
 * PatchProxy guard; when the guard reports isSupported, the patch result replaces the normal body.
 */
package com.evtanix.android.component.roadshow;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Construct it with the RecyclerView to fill: the constructor installs the adapter at once, and
 * every Context used later comes from that view.
 */
public class MyRoadshowLogic {

    public static final int TAB_UPCOMING = 1;

    public static final int TAB_LIVE = 2;

    public static final int TAB_REPLAY = 3;

    /**
     * Passed to every PatchProxy guard in this class; when a guard reports isSupported, the method
     * returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The adapter's only data source, held by reference: setBeans stores the caller's own list
     * object, so later insert, append, remove and clear calls change that same object. It stays
     * null until setBeans runs. The adapter methods treat null as an empty list, but clearBeans
     * needs it to be set.
     */
    private List<RoadshowBean> beanList;

    private RecyclerView recyclerView;
    private MyRoadshowAdapter adapter;

    // 审核状态
    public static final String STATUS_DURING_CHECK = "0";
    public static final String STATUS_CHECKED = "1";
    /**
     * bindStatusView and bindTimeText have no branch for this value. It, null, and any status
     * other than "0" or "1" all take their else paths.
     */
    public static final String STATUS_OTHER = "2";
    // 直播状态：1-未开始，2-直播中，3-已结束
    public static final int STATE_NOT_START = 1;
    public static final int STATE_LIVING = 2;
    /**
     * STATE_ENDED hides the badge. In bindTimeText it also selects the date-only format, but only
     * when the review status is neither "0" nor "1".
     */
    public static final int STATE_ENDED = 3;


    /**
     * Compared with the bean's isFirst value in bindStatusView. When the review status is neither
     * "0" nor "1", the running-state badge appears only if isFirst equals "1".
     */
    private final String DEFAULT_FLAG = "1";

    /**
     * Returned by getItemViewType for beans marked isNeedShowMore. onCreateViewHolder builds the
     * centered footer text for any type other than VIEW_TYPE_ROADSHOW_EXPAND.
     */
    private final int VIEW_TYPE_NO_MORE_DATA = 5;

    private final int VIEW_TYPE_ROADSHOW_EXPAND = 6;

    /**
     * The adapter is attached immediately, so the list shows zero rows (getItemCount sees a null
     * beanList) until setBeans supplies data.
     */
    public MyRoadshowLogic(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        adapter = new MyRoadshowAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the whole data set and redraws. Passing null empties the view, and later insert or
     * append calls then do nothing because they need a non-null beanList.
     */
    public void setBeans(List<RoadshowBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 29545, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.beanList = list;
        notifyDataChanged();
    }

    /**
     * Inserts the new beans before the current element at position. For example, with 3 existing
     * beans, position 1 places them after the first old bean. Any index outside -1 and 0..size
     * makes List.addAll throw. If either list is null nothing is added, but the adapter is still
     * notified.
     */
    public void insertBeans(List<RoadshowBean> list, int position) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(position)}, this, changeQuickRedirect, false, 29546, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position 为 -1 时追加到末尾
        if (list != null && beanList != null) {
            if (position == -1) {
                beanList.addAll(list);
            } else {
                beanList.addAll(position, list);
            }

        }
        notifyDataChanged();
    }


    /**
     * Delegates with -1, so the new beans go after the current last bean.
     */
    public void appendBeans(List<RoadshowBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 29547, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        insertBeans(list, -1);
    }

    /**
     * A null bean or a null beanList adds nothing, yet the adapter still refreshes.
     */
    public void appendBean(RoadshowBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 29548, new Class[]{RoadshowBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean != null && beanList != null) {
            beanList.add(bean);
        }
        notifyDataChanged();
    }

    /**
     * List.removeAll drops every element equal to any bean in list, not just the first match. This
     * does not refresh the adapter, so call notifyDataChanged afterwards to keep the rows in step
     * with the list.
     */
    public void removeBeans(List<RoadshowBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 29549, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null && beanList != null) {
            beanList.removeAll(list);
        }
    }

    /**
     * Needs setBeans to have stored a non-null list first. Like removeBeans it does not refresh
     * the adapter, so the caller must call notifyDataChanged.
     */
    public void clearBeans() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        beanList.clear();
    }

    /**
     * A full data-set change: every visible row is rebound, whatever part of the list changed.
     */
    public void notifyDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the outer beanList directly, so it always reflects the current list with one row per
     * bean. Its private constructor leaves MyRoadshowLogic as the only creator.
     */
    public class MyRoadshowAdapter extends RecyclerView.Adapter<RoadshowExpandViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private MyRoadshowAdapter() {
        }

        @NonNull
        @Override
        public RoadshowExpandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both view types share RoadshowExpandViewHolder. For the footer TextView, which has
            // no children and no id, every findViewById in the holder returns null.
            // onBindViewHolder returns before touching those fields for isNeedShowMore beans.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 29558, new Class[]{ViewGroup.class, int.class}, RoadshowExpandViewHolder.class);
            if (result.isSupported) {
                return (RoadshowExpandViewHolder) result.result;
            }
            if (viewType == VIEW_TYPE_ROADSHOW_EXPAND) {
                //正常数据
                View view = View.inflate(getContext(), R.layout.im_layout_item_roadshow_expand_list, null);

                return new RoadshowExpandViewHolder(view);
            } else {
                //无更多数据
                return new RoadshowExpandViewHolder(createNoMoreView());
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29560, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // One row per bean, footer beans included; a null list counts as zero rows.
            return beanList != null ? beanList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 29561, new Class[]{int.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            RoadshowBean roadshowBean;
            if (beanList != null) {
                // A bean marked isNeedShowMore becomes the footer row. A null bean falls back to
                // the normal item type.
                roadshowBean = beanList.get(position);

                if (roadshowBean != null && roadshowBean.isNeedShowMore()) {
                    return VIEW_TYPE_NO_MORE_DATA;
                }
            }
            return VIEW_TYPE_ROADSHOW_EXPAND;

        }

        @Override
        public void onBindViewHolder(@NonNull RoadshowExpandViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 29559, new Class[]{RoadshowExpandViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (beanList != null) {
                final RoadshowBean bean = beanList.get(position);
                // Footer rows are fully built in createNoMoreView and have nothing to bind.
                if (bean.isNeedShowMore()) {
                    return;
                }
                final String imageUrl = bean.getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    // The same placeholder is used while loading, on failure and for an empty URI,
                    // and the decoded bitmaps are kept in the memory cache.
                    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.image_loading_defalut_new).showImageOnLoading(R.drawable.image_loading_defalut_new).showImageForEmptyUri(R.drawable.image_loading_defalut_new).cacheInMemory(true).build();
                    ImageLoader.getInstance().displayImage(imageUrl, holder.headImageView, imageOptions);
                } else {
                    // With no URL, the placeholder goes through SkinManager instead, so a recycled
                    // row never keeps the previous bean's image.
                    SkinManager.getInstance().setImageResource(holder.headImageView, R.drawable.image_loading_defalut_new);
                }
                // With a roadshow type, the title is composed by FirstPageRoadshowLogic.bindTitle
                // from HexinUtils' type name and the bean title; without one, only the plain title
                // is shown.
                if (bean.getRoadshowType() != null) {
                    String roadshowTypeName = HexinUtils.getRoadshowTypeName(bean.getRoadshowType());
                    FirstPageRoadshowLogic.bindTitle(holder.titleTextView, roadshowTypeName, null, bean.getTitle());
                } else {
                    holder.titleTextView.setText(bean.getTitle());
                }
                // Each bind installs a new listener that captures this row's bean, so a recycled
                // view opens the bean it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29562, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Items with viewType 1 dispatch module event 4215 to "ifind" with the
                        // roadshow id, seq and group id. All other items open through
                        // FirstPageRoadshowLogic.openRoadshow.
                        if (bean.getViewType() == 1) {
                            Map<String, Object> map = new ArrayMap<>();
                            map.put("roadShowNum", bean.getRoadShowId());
                            map.put("seq", bean.getSeq());
                            map.put("gid", bean.getGroupId());
                            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4215, map));
                        } else {
                            FirstPageRoadshowLogic.openRoadshow(bean, getContext());
                        }
                    }
                });


                // Both views are made visible first because holders are recycled. For viewType 1,
                // bindStatusView may then hide the badge and the time again for ended or
                // unreviewed items.
                if (bean.isShowState()) {
                    holder.stateTextView.setVisibility(View.VISIBLE);
                    holder.timeTextView.setVisibility(View.VISIBLE);
                    if (bean.getViewType() == 1) {
                        bindStatusView(bean.getReviewStatus(), bean.getState(), holder, bean.getIsFirst());
                    } else {
                        bindStateText(bean.getState(), holder.stateTextView);
                    }
                } else {
                    holder.stateTextView.setVisibility(View.GONE);
                    holder.timeTextView.setVisibility(View.VISIBLE);
                }

                // 显示群组信息
                if (bean.isShowGroup()) {
                    holder.groupLayout.setVisibility(View.VISIBLE);
                    // An empty group name leaves whatever text the recycled view already held.
                    if (!TextUtils.isEmpty(bean.getGroupName())) {
                        holder.groupNameTextView.setText(bean.getGroupName());
                    }
                } else {
                    holder.groupLayout.setVisibility(View.GONE);
                }
                // Set to "" instead of skipped, so guest text from a previous bean does not carry
                // over on a recycled row.
                if (!TextUtils.isEmpty(bean.getDetail())) {
                    holder.guestTextView.setText(bean.getDetail());
                } else {
                    holder.guestTextView.setText("");
                }
                // An empty visitor count leaves the view's existing text unchanged.
                bindVisitNum(holder.personNumTextView, bean.getPersonNum());
                // Runs for every normal row, even when the time view was just hidden. The bean's
                // time must be a decimal millisecond count, otherwise Long.parseLong throws.
                bindTimeText(bean.getReviewStatus(), bean.getState(), holder.timeTextView, bean.getTime());

            }

        }

    }

    /**
     * Looks up the row's subviews once per created view, so each bind only sets their content.
     */
    public class RoadshowExpandViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holds the same view that super(itemView) stores in the base class field.
         */
        View itemView;

        private ImageView headImageView;

        private TextView titleTextView;

        private TextView guestTextView;

        private TextView timeTextView;

        private TextView stateTextView, personNumTextView;

        private LinearLayout groupLayout;

        private TextView groupNameTextView;

        private RoadshowExpandViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            headImageView = itemView.findViewById(R.id.imageView);
            titleTextView = itemView.findViewById(R.id.textView_title);
            // This lookup replaces the R.id.imageView result assigned above, so images are loaded
            // into imageView_head.
            headImageView = itemView.findViewById(R.id.imageView_head);
            guestTextView = itemView.findViewById(R.id.textView_guest);
            timeTextView = itemView.findViewById(R.id.textView_time);
            stateTextView = itemView.findViewById(R.id.ifind_id_textView_state);
            personNumTextView = itemView.findViewById(R.id.textView_person_num);
            // Shown or hidden as a whole by the bean's isShowGroup flag; the name view inside only
            // receives text.
            groupLayout = itemView.findViewById(R.id.supercall_id_roadshow_group);
            groupNameTextView = itemView.findViewById(R.id.supercall_id_roadshow_group_name);
        }
    }

    //创建没有更多数据View
    private TextView createNoMoreView() {
        // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it a second time. The footer spans the full width at the fixed height global_50.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29557, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView noMoreTextView = new TextView(getContext());
        noMoreTextView.setText(getContext().getResources().getString(R.string.list_nomoredata_info));
        noMoreTextView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.ifind_color_8e8e8e_999999));
        noMoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.global_15dp));
        noMoreTextView.setGravity(Gravity.CENTER);
        int height = getContext().getResources().getDimensionPixelOffset(R.dimen.global_50);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        noMoreTextView.setLayoutParams(params);
        return noMoreTextView;
    }

    private Context getContext() {
        // Every resource lookup, inflation and TextView creation in this class uses the
        // RecyclerView's context.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29552, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return recyclerView.getContext();
    }

    /**
     * Keeps the previous text when personNum is null or empty, and does nothing if the view is
     * missing.
     */
    private void bindVisitNum(TextView personNumTextView, String personNum) {
        if (PatchProxy.proxy(new Object[]{personNumTextView, personNum}, this, changeQuickRedirect, false, 29555, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(personNum) && personNumTextView != null) {
            personNumTextView.setText(personNum);
        }
    }

    /**
     * Checks in this order. Review status "0" shows the during-check badge. Status "1" maps
     * running state 1 to not-started, 2 to living, and anything else hides both badge and time.
     * Any other status applies the same mapping only when isFirst is "1", and otherwise hides
     * both. Example: status "2" with isFirst "1" and state 2 shows the living badge; the same bean
     * with isFirst "0" shows neither badge nor time.
     */
    private void bindStatusView(String reviewStatus, int runningState,
                                RoadshowExpandViewHolder holder,String isFirst) {
        if (PatchProxy.proxy(new Object[]{reviewStatus, new Integer(runningState), holder,isFirst}, this, changeQuickRedirect, false, 29553, new Class[]{String.class, Integer.TYPE, RoadshowExpandViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (STATUS_DURING_CHECK.equals(reviewStatus)) {// 审核中
            holder.stateTextView.setText(getContext().getResources().getString(R.string.luyan_during_check));
            holder.stateTextView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
            CompatibilityMethod.setBackgroundResource(holder.stateTextView, R.drawable.ifind_drawable_shape_roadshow_not_start);
            holder.stateTextView.setVisibility(View.VISIBLE);
            holder.timeTextView.setVisibility(View.VISIBLE);
        } else if (STATUS_CHECKED.equals(reviewStatus)) {// 审核通过
            // 审核通过之后，根据直播进行中的状态显示：正在直播、未开始、已结束
            if (runningState == STATE_NOT_START) {
                // 直播状态未开始
                holder.stateTextView.setText(getContext().getResources().getString(R.string.luyan_not_start));
                holder.stateTextView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                CompatibilityMethod.setBackgroundResource(holder.stateTextView, R.drawable.ifind_drawable_shape_roadshow_not_start);
                holder.stateTextView.setVisibility(View.VISIBLE);
                holder.timeTextView.setVisibility(View.VISIBLE);
            } else if (runningState == STATE_LIVING) {
                // 直播状态直播中
                holder.stateTextView.setText(getContext().getResources().getString(R.string.luyan_living));
                holder.stateTextView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                CompatibilityMethod.setBackgroundResource(holder.stateTextView, R.drawable.ifind_drawable_shape_roadshow_living);
                holder.stateTextView.setVisibility(View.VISIBLE);
                holder.timeTextView.setVisibility(View.VISIBLE);
            } else {
                // 直播状态已结束
                holder.stateTextView.setVisibility(View.GONE);
                holder.timeTextView.setVisibility(View.GONE);
            }
        } else {

            if (DEFAULT_FLAG.equals(isFirst)) {
                // 根据直播进行中的状态显示：正在直播、未开始、已结束
                if (runningState == STATE_NOT_START) {
                    // 直播状态未开始
                    holder.stateTextView.setText(getContext().getResources().getString(R.string.luyan_not_start));
                    holder.stateTextView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(holder.stateTextView, R.drawable.ifind_drawable_shape_roadshow_not_start);
                    holder.stateTextView.setVisibility(View.VISIBLE);
                    holder.timeTextView.setVisibility(View.VISIBLE);
                } else if (runningState == STATE_LIVING) {
                    // 直播状态直播中
                    holder.stateTextView.setText(getContext().getResources().getString(R.string.luyan_living));
                    holder.stateTextView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                    CompatibilityMethod.setBackgroundResource(holder.stateTextView, R.drawable.ifind_drawable_shape_roadshow_living);
                    holder.stateTextView.setVisibility(View.VISIBLE);
                    holder.timeTextView.setVisibility(View.VISIBLE);
                } else {
                    // 直播状态已结束
                    holder.stateTextView.setVisibility(View.GONE);
                    holder.timeTextView.setVisibility(View.GONE);
                }
            } else {
                holder.stateTextView.setVisibility(View.GONE);
                holder.timeTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 直播状态：1未开始，2直播中，3已结束
     */
    private void bindStateText(int state, TextView stateTextView) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), stateTextView}, this, changeQuickRedirect, false, 29554, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike bindStatusView, this only touches the badge: the time view stays visible even for
        // ended items. States outside 1 to 3 leave the badge visible with its previous text and
        // colors.
        switch (state) {
            case STATE_NOT_START:
                stateTextView.setText(getContext().getResources().getString(R.string.luyan_not_start));
                stateTextView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                CompatibilityMethod.setBackgroundResource(stateTextView, R.drawable.ifind_drawable_shape_roadshow_not_start);
                stateTextView.setVisibility(View.VISIBLE);
                break;
            case STATE_LIVING:
                stateTextView.setText(getContext().getResources().getString(R.string.luyan_living));
                stateTextView.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.color_ffffff_1));
                CompatibilityMethod.setBackgroundResource(stateTextView, R.drawable.ifind_drawable_shape_roadshow_living);
                stateTextView.setVisibility(View.VISIBLE);
                break;
            case STATE_ENDED:
                stateTextView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Formats the timestamp with SimpleDateFormat in the default time zone and locale. With review
     * status "0" or "1", or any state other than ended, it shows the date and minutes; otherwise
     * only the date. Example: status "1" with state 3 still shows minutes because the review check
     * comes first, while status "2" with state 3 shows only the date.
     */
    private void bindTimeText(String reviewStatus, int runningState, TextView timeTextView, String timeString) {
        if (PatchProxy.proxy(new Object[]{reviewStatus, new Integer(runningState), timeTextView, timeString}, this, changeQuickRedirect, false, 29556, new Class[]{String.class, Integer.TYPE, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws NumberFormatException for a null or non-numeric string, which aborts the whole
        // bind of this row.
        Long time = Long.parseLong(timeString);
        SimpleDateFormat myPattern = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat yearMonthDayHourMinute = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // 审核中、审核通过或未结束时显示到分钟，否则只显示日期
        if (STATUS_DURING_CHECK.equals(reviewStatus) || STATUS_CHECKED.equals(reviewStatus)
                || runningState != STATE_ENDED) {

            // Stays null if parsing throws, in which case the view keeps its previous text.
            String temp = null;
            try {
                temp = yearMonthDayHourMinute.format(yearMonthDayHourMinute.parse(yearMonthDayHourMinute.format(time)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (temp != null) {
                timeTextView.setText(temp);
            }

        } else if (runningState == STATE_ENDED) {

            // Date-only path for ended items whose review status is neither "0" nor "1"; a parse
            // failure again leaves the old text in place.
            String temp = null;
            try {
                temp = myPattern.format(myPattern.parse(myPattern.format(time)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (temp != null) {
                timeTextView.setText(temp);
            }

        }
    }

}
