/*
 * Feeds a RecyclerView with a flat list of DataEntity rows: tab title rows, video rows, and one
 * filler row added after the last entity. getItemViewType maps each position to a view type from
 * the entity's data type, onCreateViewHolder builds the matching holder for that type, and
 * onBindViewHolder fills it. The filler row takes its height from fillHeight, which callers set
 * before binding. A click on a video row goes to the listener registered through
 * setOnItemClickListener, with the holder and the position it was bound at.
 */
package com.evtanix.android.component.terminalteachingcenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class TeachingCatalogRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<DataEntity> dataList;
    /**
     * Tab and video type values match the data types that TerminalTeachingListRequest stores: 0
     * for tab entities and 1 for video entities.
     */
    private final static int TAB_TITLE_TYPE = 0;
    private final static int VIDEO_TITLE_TYPE = 1;
    private OnItemClickLister itemClickListener;
    /**
     * Used for the appended filler row and also for any entity whose data type is neither 0 nor 1.
     */
    private final static int DEFAULT_TYPE = -1;
    /**
     * Height in pixels applied to the filler TextView on each bind; it stays 0 until setFillHeight
     * is called.
     */
    private int fillHeight;

    public TeachingCatalogRecyclerViewAdapter(Context context, List<DataEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Turns a seconds count into minutes and seconds, e.g. "125" gives 125/60=2 and 125%60=5, so
     * "02'05\"". Minutes are not capped, so "6000" gives "100'00\"". Null, empty or non-digit
     * input gives "".
     */
    private String formatDuration(String duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{duration}, this, changeQuickRedirect, false, 36771, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String value = "";
        if (!TextUtils.isEmpty(duration)) {
            if (TextUtils.isDigitsOnly(duration)) {
                int time = Integer.parseInt(duration);
                int minute = time / 60;
                int second = time % 60;
                value = padTimeUnit(minute) + "'" + padTimeUnit(second) + "\"";
            }
        }
        return value;
    }

    /**
     * Pads only values 0 to 9 with a leading zero, e.g. 7 becomes "07" while 12 stays "12".
     */
    private String padTimeUnit(int unit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(unit)}, this, changeQuickRedirect, false, 36772, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String result = "";
        if (unit >= 0 && unit < 10) {
            result += "0";
        }
        result += unit;
        return result;
    }

    public int getFillHeight() {
        return fillHeight;
    }

    public void setFillHeight(int fillHeight) {
        this.fillHeight = fillHeight;
    }

    public void setOnItemClickListener(OnItemClickLister mOnItemClickLister) {
        this.itemClickListener = mOnItemClickLister;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36773, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The +1 is the filler row after the last entity. A null list shows no rows at all, not
        // even the filler.
        return dataList == null ? 0 : dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 36774, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The position one past the last entity is the filler row, so this check must come before
        // dataList.get to avoid indexing past the end.
        if (position == dataList.size()) {
            return DEFAULT_TYPE;
        }
        if (dataList.get(position).getDataType() == TAB_TITLE_TYPE) {
            return TAB_TITLE_TYPE;
        } else if (dataList.get(position).getDataType() == VIDEO_TITLE_TYPE) {
            return VIDEO_TITLE_TYPE;
        }
        return DEFAULT_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 36770, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // dataEntity stays null only for the filler row; a null entry inside the list ends the
        // bind and leaves the holder unchanged.
        int viewType = getItemViewType(position);
        DataEntity dataEntity = null;
        if (position != dataList.size()) {
            dataEntity = dataList.get(position);
            if (dataEntity == null) {
                return;
            }
        }
        if (viewType == TAB_TITLE_TYPE) {
            if (dataEntity == null) {
                return;
            }
            String tabTitle = dataEntity.getTabTitle();
            if (holder instanceof TabTitleViewHolder) {
                if (tabTitle != null) {
                    ((TabTitleViewHolder) holder).titleView.setText(tabTitle);
                }
            }
        } else if (viewType == VIDEO_TITLE_TYPE) {
            if (dataEntity == null) {
                return;
            }
            String videoTitle = dataEntity.getVideoTitle();
            if (holder instanceof VideoTitleViewHolder) {
                // Rows with a null video title have their text, duration and click listener cleared,
                // so a recycled holder keeps nothing from its previous row.
                if (videoTitle != null) {
                    VideoTitleViewHolder viewHolder = (VideoTitleViewHolder) holder;
                    viewHolder.titleView.setText(videoTitle);
                    String duration = formatDuration(dataEntity.getTime());
                    viewHolder.timeView.setText(duration);
                    // The listener captures the position at bind time, so it reports that position
                    // until the row is bound again.
                    viewHolder.container.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36775, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(holder, position);
                            }
                        }
                    });
                } else {
                    VideoTitleViewHolder viewHolder = (VideoTitleViewHolder) holder;
                    viewHolder.titleView.setText("");
                    viewHolder.timeView.setText("");
                    viewHolder.container.setOnClickListener(null);
                }
            }
        } else if (viewType == DEFAULT_TYPE) {
            if (holder instanceof DefaultViewHolder) {
                DefaultViewHolder viewHolder = (DefaultViewHolder) holder;
                TextView textView = viewHolder.textView;
                // Each bind re-applies fillHeight, so a new value from setFillHeight shows once
                // the filler row is bound again. A new MATCH_PARENT-wide params object is made
                // only if the view has none.
                ViewGroup.LayoutParams lp = textView.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFillHeight());
                } else {
                    lp.height = getFillHeight();
                }
                textView.setLayoutParams(lp);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 36769, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        if (viewType == TAB_TITLE_TYPE) {
            return new TabTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.terminalteachingcenter_catalogtitle_itemview, parent, false));
        } else if (viewType == VIDEO_TITLE_TYPE) {
            return new VideoTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.terminalteachingcenter_videotitle_itemview, parent, false));
        } else if (viewType == DEFAULT_TYPE) {
            // The filler is a bare TextView with the skin's content background colour, so the gap
            // below the last entity matches the page background.
            TextView textView = new TextView(context);
            textView.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg));
            return new DefaultViewHolder(textView);
        }
        // Only reached for a view type other than 0, 1 or -1.
        return null;
    }

    /**
     * Holder for tab title rows, inflated from the catalog title layout.
     */
    public class TabTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TabTitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.catalog_tv);
        }
    }

    /**
     * Holder for video rows. container is the view that receives the click listener during bind.
     */
    public class VideoTitleViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        public TextView titleView;
        public TextView timeView;
        public ViewGroup container;

        public VideoTitleViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView.findViewById(R.id.terminalteachingcenter_videotitle_itemview);
            thumbnail = (ImageView) itemView.findViewById(R.id.videotitle_iv);
            titleView = (TextView) itemView.findViewById(R.id.videotitle_tv);
            timeView = (TextView) itemView.findViewById(R.id.videotime_tv);
        }
    }

    /**
     * Holder for the filler row. It wraps the bare TextView that onCreateViewHolder builds.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public DefaultViewHolder(TextView itemView) {
            super(itemView);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Starts the filler at MATCH_PARENT in both directions; onBindViewHolder later
            // replaces the height with fillHeight.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(lp);

            this.textView = itemView;
        }
    }

    /**
     * Receives the clicked video row's holder and its adapter position, which is also its index in
     * dataList.
     */
    public interface OnItemClickLister {
        void onItemClick(RecyclerView.ViewHolder viewHolder, int position);
    }
}
