/*
 * Adapts a list of RealTimeLiveData to ListView rows and highlights one row as selected. The owner
 * supplies the data and the selection through setData, or changes only the selection through
 * setSelectedIndex. Both call notifyDataSetChanged, and getView then compares each position with
 * selectedIndex to pick the name color. Each row is inflated once and reused through a ViewHolder
 * stored in its tag.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.RoundImageView;
import com.evtanix.ifind.tool.util.CompatibilityMethod;

import java.util.List;

/**
 * 视频列表适配器
 *
 */
public class VideoListAdapter extends BaseAdapter {
    /**
     * This list is null until setData is called, and getCount then reports 0.
     */
    private List<RealTimeLiveData> dataList;
    /**
     * This is the row position drawn in the highlight color. A value outside the list highlights
     * no row.
     */
    private int selectedIndex;
    private Context context;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces both the list and the selection in one step, so the rows are redrawn once with a
     * matching highlight.
     */
    public void setData(List<RealTimeLiveData> dataList, int selectedIndex) {
        this.dataList = dataList;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
    
    public void setSelectedIndex(int index){
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // For a new row, every child view is looked up once and kept in the holder, so reused
            // rows skip the lookups.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bbc_fg_real_time_item, null);
            holder.headImage = (RoundImageView) convertView.findViewById(R.id.circleImageView_person_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.textView_person_name);
            holder.numText = (TextView) convertView.findViewById(R.id.textView_person_num);
            holder.newSpeakText = (TextView) convertView.findViewById(R.id.textView_new_speak);
            holder.stateText = (TextView) convertView.findViewById(R.id.textView_state);
            holder.timeText = (TextView) convertView.findViewById(R.id.textView_time);
            holder.timeIcon = (ImageView) convertView.findViewById(R.id.imageView_time);
            holder.dividerLine = convertView.findViewById(R.id.bottomLine);
            convertView.setTag(holder);
        } else {
            // For a recycled row, the holder saved when the row was first created is reused.
            holder = (ViewHolder) convertView.getTag();
        }
        RealTimeLiveData liveData = dataList.get(position);
        if (liveData != null) {
            String name = liveData.getName();
            String peopleNumStr =liveData.getPersonNum();
            String topic = liveData.getNewSpeak();
            String url = liveData.getImageUrl();
            // Without an image URL, the skin manager sets the default placeholder, which also
            // replaces any picture left on a recycled row.
            if (TextUtils.isEmpty(url)) {
                SkinManager.getInstance().setImageResource(holder.headImage, R.drawable.image_loading_defalut);
            } else {
                holder.headImage.setImageDownloadUrl(url);
            }
            // 设置字体颜色
            if (position == selectedIndex) {
                // The color is set in both branches because a recycled row may still carry the
                // other color.
                holder.nameText.setTextColor(CompatibilityMethod.getColor(context, R.color.color_ea433a));
            } else {
                holder.nameText.setTextColor(CompatibilityMethod.getColor(context, R.color.bbc_item_title_text));
            }
            holder.nameText.setText(name);
            holder.numText.setText(peopleNumStr);
            holder.newSpeakText.setText(topic);

            holder.timeText.setText(liveData.getTime());
            // The shared helper sets the state label and the time icon from the item's video
            // state.
            VideoConstants.updateStateView(context, holder.stateText, holder.timeIcon, liveData.getVideoState());
            // 最后一个去除分割线
            if (dataList.size() - 1 == position) {
                // With 3 items, only position 2 hides its divider. The other rows set it visible
                // again, since a row may be reused from the last position.
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * 用于复用view
     * 
     */
    public class ViewHolder {
        /**
         * These views belong to one row and are filled in getView when the row is first inflated.
         */
        RoundImageView headImage;
        TextView nameText;
        TextView numText;
        TextView newSpeakText;
        TextView stateText;
        TextView timeText;
        ImageView timeIcon;
        View dividerLine;

        ViewHolder() {}
    }
}
