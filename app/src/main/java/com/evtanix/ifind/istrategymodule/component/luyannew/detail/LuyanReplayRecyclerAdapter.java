/*
 * Shows a list of roadshow entries in a RecyclerView, turning each row's Map of string keys into a
 * RoadshowBean and then into image, title, guest, time, state badge and visitor count views.
 * setData supplies the rows with two indices: relatedIndex marks the row that shows the header
 * title and splits earlier rows from later ones for click handling, and selectedIndex picks the
 * row whose title is highlighted. A row click either selects a replay in ReplayListManager or
 * hands the row to LuyanDetailJump, then dispatches a ModuleEvent carrying a CbasModel to the
 * module manager. release clears the jump helper's parameters. Most methods first ask PatchProxy
 * whether a patch handles the call and return early if so.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.roadshow.FirstPageRoadshowLogic;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlViewUtils;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.live.video.ReplayListManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.LuyanDetailJump;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Holds the row list and both indices as shared state read by onBindViewHolder and its click
 * listeners; setData and setSelectedIndex change that state and rebind every row.
 */
public class LuyanReplayRecyclerAdapter extends RecyclerView.Adapter<LuyanReplayRecyclerAdapter.LuyanViewHolder> {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class, the anonymous click
     * listener included.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 直播中状态
     */
    private final int stateLiving = 0;
    /**
     * 即将直播状态
     */
    private final int stateUpcoming = 1;
    /**
     * 未开始状态
     */
    private final int stateNotStarted = 2;
    /**
     * 回看状态
     */
    private final int stateReplay = 3;

    /**
     * Rows as given to setData, held by reference; only Map elements are bound. Null until setData
     * runs.
     */
    private List<Object> items;
    /**
     * Row that shows the header title layout; clicks on rows above it get replay handling. With
     * the default -1 no row shows the header and every click goes to loginAndJump.
     */
    private int relatedIndex = -1;
    /**
     * Row whose title gets the highlight color; -1 highlights none.
     */
    private int selectedIndex = -1;
    private Context context;
    /**
     * Created once per adapter and shared by all row click listeners; release clears its
     * parameters.
     */
    private LuyanDetailJump detailJump;
    private LayoutInflater inflater;

    public LuyanReplayRecyclerAdapter(Context context) {
        this.context = context;
        detailJump = new LuyanDetailJump(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * 绑定参会人数
     */
    private void bindVisitNum(TextView personTextView, String personNum) {
        // When a patch covers this method the proxy reports isSupported and the method body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{personTextView, personNum}, this, changeQuickRedirect, false, 66086,
                new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty count clears the view's previous text, so a recycled row does not show another
        // item's count.
        if (personTextView == null) {
            return;
        }
        personTextView.setText(TextUtils.isEmpty(personNum) ? "" : personNum);
    }

    /**
     * 绑定直播状态
     */
    private void bindLivingState(int state, TextView livingView) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), livingView}, this, changeQuickRedirect, false, 66085,
                new Class[]{Integer.TYPE, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // States 1 and 2 get the same not-started text and background. An unknown state applies no
        // text or style but still makes the view visible.
        switch (state) {
            case stateLiving:
                livingView.setText(context.getResources().getString(R.string.luyan_living));
                livingView.setTextColor(CompatibilityMethod.getColor(context, R.color.color_ffffff_1));
                CompatibilityMethod.setBackgroundResource(livingView, R.drawable.ifind_drawable_shape_roadshow_living);
                break;
            case stateUpcoming:
                livingView.setText(context.getResources().getString(R.string.luyan_not_start));
                livingView.setTextColor(CompatibilityMethod.getColor(context, R.color.color_ffffff_1));
                CompatibilityMethod.setBackgroundResource(livingView, R.drawable.ifind_drawable_shape_roadshow_not_start);
                break;
            case stateNotStarted:
                livingView.setText(context.getResources().getString(R.string.luyan_not_start));
                livingView.setTextColor(CompatibilityMethod.getColor(context, R.color.color_ffffff_1));
                CompatibilityMethod.setBackgroundResource(livingView, R.drawable.ifind_drawable_shape_roadshow_not_start);
                break;
            case stateReplay:
                livingView.setText(context.getResources().getString(R.string.luyan_replay));
                livingView.setTextColor(CompatibilityMethod.getColor(context, R.color.color_ffffff_1));
                CompatibilityMethod.setBackgroundResource(livingView, R.drawable.ifind_drawable_shape_roadshow_replay);
                break;
            default:
                break;
        }
        livingView.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定时间
     */
    private void bindTimeText(int state, TextView timeView, String dateTime, String dayTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), timeView, dateTime, dayTime}, this,
                changeQuickRedirect, false, 66087, new Class[]{Integer.TYPE, TextView.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // For the three non-replay states the text is date, one space, then day time, leaving out
        // a null part but keeping the space: a null date with day time "10:00" gives " 10:00".
        // Replay shows the date alone.
        switch (state) {
            case stateLiving:
                StringBuilder stringBuilderLiving = new StringBuilder();
                if (dateTime != null) {
                    stringBuilderLiving.append(dateTime);
                }
                stringBuilderLiving.append(" ");
                if (dayTime != null) {
                    stringBuilderLiving.append(dayTime);
                }
                timeView.setText(stringBuilderLiving.toString());
                break;
            case stateUpcoming:
                StringBuilder stringBuilderUpcoming = new StringBuilder();
                if (dateTime != null) {
                    stringBuilderUpcoming.append(dateTime);
                }
                stringBuilderUpcoming.append(" ");
                if (dayTime != null) {
                    stringBuilderUpcoming.append(dayTime);
                }
                timeView.setText(stringBuilderUpcoming.toString());
                break;
            case stateNotStarted:
                StringBuilder stringBuilderStart = new StringBuilder();
                if (dateTime != null) {
                    stringBuilderStart.append(dateTime);
                }
                stringBuilderStart.append(" ");
                if (dayTime != null) {
                    stringBuilderStart.append(dayTime);
                }
                timeView.setText(stringBuilderStart.toString());
                break;
            case stateReplay:
                if (dateTime != null) {
                    timeView.setText(dateTime);
                }
                break;
            default:
                break;
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66084,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the parameters held by the LuyanDetailJump shared by all rows.
        detailJump.clearParam();
    }

    @Override
    public LuyanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 66079, new Class[]{ViewGroup.class, Integer.TYPE}, LuyanViewHolder.class);
        // A patched result is returned as the holder in place of inflating.
        if (result.isSupported) {
            return (LuyanViewHolder) result.result;
        }
        if (inflater != null) {
            // Inflated without attaching, since the RecyclerView attaches row views itself; each
            // child lookup is stored in the holder so binding does not repeat findViewById.
            View itemView = inflater.inflate(R.layout.ifind_layout_other_roadshow_item, parent, false);
            LuyanViewHolder holder = new LuyanViewHolder(itemView);
            holder.headImage = itemView.findViewById(R.id.imageView_head);
            holder.titleView = itemView.findViewById(R.id.textView_title);
            holder.guestView = itemView.findViewById(R.id.textView_guest);
            holder.timeView = itemView.findViewById(R.id.textView_time);
            holder.stateView = itemView.findViewById(R.id.ifind_id_textView_state);
            holder.personNumView = itemView.findViewById(R.id.textView_person_num);
            holder.topDivider = itemView.findViewById(R.id.view_top);
            holder.titleLayout = itemView.findViewById(R.id.layout_title);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(LuyanViewHolder viewHolder, final int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 66080,
                new Class[]{LuyanViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Out-of-range positions and non-Map rows return before any view of the holder is touched.
        if (position < 0 || position >= items.size() || !(items.get(position) instanceof Map)) {
            return;
        }
        // The divider depends only on relatedIndex, not on position: when the header sits at row
        // 0, every row hides its top divider.
        if (relatedIndex == 0) {
            viewHolder.topDivider.setVisibility(View.GONE);
        } else {
            viewHolder.topDivider.setVisibility(View.VISIBLE);
        }
        // Only the row at relatedIndex shows the header title layout.
        if (position == relatedIndex) {
            viewHolder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleLayout.setVisibility(View.GONE);
        }

        if (position == selectedIndex) {
            viewHolder.titleView.setTextColor(CompatibilityMethod.getColor(context, R.color.color_ea433a));
        } else {
            viewHolder.titleView.setTextColor(CompatibilityMethod.getColor(context, R.color.bbc_item_title_text));
        }

        @SuppressWarnings(value = "unchecked")
        final Map<String, Object> rowData = (Map<String, Object>) items.get(position);
        // A fresh bean is filled on every bind; keys "a" and "b" feed title and guest text, while
        // "status" and "roadShowType" are read as ints, the latter turned into a string for the
        // title prefix.
        final RoadshowBean roadshowBean = new RoadshowBean();
        roadshowBean.setTitle(HexinCtrlViewUtils.getStringValue(rowData, "a"));
        roadshowBean.setDetail(HexinCtrlViewUtils.getStringValue(rowData, "b"));
        roadshowBean.setReadNum(HexinCtrlViewUtils.getStringValue(rowData, "readNum"));
        roadshowBean.setPersonNum(HexinCtrlViewUtils.getStringValue(rowData, "personNum"));
        roadshowBean.setDateTime(HexinCtrlViewUtils.getStringValue(rowData, "roadShow_live_dateTime"));
        roadshowBean.setDayTime(HexinCtrlViewUtils.getStringValue(rowData, "roadShow_live_dayTime"));
        roadshowBean.setImageUrl(HexinCtrlViewUtils.getStringValue(rowData, "img"));
        roadshowBean.setState(HexinCtrlViewUtils.getIntValue(rowData, "status"));
        roadshowBean.setRoadshowType(String.valueOf(HexinCtrlViewUtils.getIntValue(rowData, "roadShowType")));
        // The title is prefixed with text chosen from the roadshow type.
        FirstPageRoadshowLogic.bindTitle(viewHolder.titleView, HexinUtils.getRoadshowPrefix(roadshowBean.getRoadshowType()), null, roadshowBean.getTitle());
        // One placeholder drawable serves while loading, on failure and for an empty URL, and
        // loaded images are kept in the memory cache.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.image_loading_defalut_new)
                .showImageOnLoading(R.drawable.image_loading_defalut_new)
                .showImageForEmptyUri(R.drawable.image_loading_defalut_new)
                .cacheInMemory(true);
        DisplayImageOptions options = builder.build();
        ImageLoader.getInstance().displayImage(roadshowBean.getImageUrl(), viewHolder.headImage, options);
        viewHolder.guestView.setText(roadshowBean.getDetail());
        // The same state value drives both the time text and the badge, so the two agree for each
        // row.
        bindTimeText(roadshowBean.getState(), viewHolder.timeView, roadshowBean.getDateTime(), roadshowBean.getDayTime());
        bindLivingState(roadshowBean.getState(), viewHolder.stateView);
        bindVisitNum(viewHolder.personNumView, roadshowBean.getPersonNum());
        // A new listener on every bind captures this row's bean, map and position, replacing
        // whatever listener the recycled view had.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66088,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                String roadShowId = roadshowBean.getRoadShowId();
                // A null id falls back to ""; a live bean uses its seq instead, which also falls
                // back to "".
                if (roadShowId == null) {
                    roadShowId = "";
                }
                if (roadshowBean.isLive()) {
                    roadShowId = roadshowBean.getSeq() != null ? roadshowBean.getSeq() : "";
                }
                // The page id defaults to 10223 and becomes 10225 only for a replay row (status 3)
                // above relatedIndex, which is selected in ReplayListManager instead of opening
                // details. With relatedIndex 3, clicking row 1 in status 3 calls selectIndex(1)
                // with 10225, while row 4 goes to loginAndJump with 10223.
                int cbasId = 10223;
                if (position < relatedIndex) {
                    if (HexinCtrlViewUtils.getIntValue(rowData, "status") == 3) {
                        ReplayListManager.getInstance().selectIndex(position);
                        cbasId = 10225;
                    } else {
                        detailJump.loginAndJump(rowData);
                    }
                } else {
                    detailJump.loginAndJump(rowData);
                }
                // The id string is the type code, the roadshow id, a dot and the 1-based position,
                // so row 0 ends in ".1"; the model is then dispatched to "ifind" as event 4233.
                CbasModel model = new CbasModel(1, FirstPageRoadshowLogic.getTypeCode(roadshowBean) + roadShowId + "." + (position + 1),
                        new CbasJumpPageModel((String.valueOf(cbasId))), null);
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, model));
            }
        });
    }

    public void setData(List<Object> data, int relatedIndex, int selectedIndex) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(relatedIndex), new Integer(selectedIndex)}, this, changeQuickRedirect, false, 66082,
                new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The list is kept by reference, not copied, and notifyDataSetChanged below rebinds every
        // row with the new indices.
        this.items = data;
        this.relatedIndex = relatedIndex;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 66083,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A full rebind is used, so both the old and the new highlighted titles are redrawn.
        this.selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66081,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reports 0 until setData gives a list, so onBindViewHolder is not called while items is
        // null.
        return items != null ? items.size() : 0;
    }

    /**
     * View cache filled field by field in onCreateViewHolder; the fields are package-private and
     * set directly, not in the constructor.
     */
    public class LuyanViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage;

        TextView titleView;

        TextView guestView;

        TextView timeView;

        TextView stateView;

        TextView personNumView;

        View topDivider;

        LinearLayout titleLayout;

        public LuyanViewHolder(View itemView) {
            super(itemView);
        }
    }

}
