/*
 * Builds the tab strip of emoticon groups: one cell per group showing the group icon, with taps
 * reported to an OnItemClickListener as the cell view and its position. Built-in groups use a
 * resource icon. Other groups ask the emoticon manager's loader for a cached bitmap of the group
 * icon URL, and failing that, for the first emoticon in the group that has a cached image. The
 * cell at position 0 gets a themed background color.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.zenvivo.b2c.android.quotations.inputbox.R;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.EmoticonManager;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.Emoticon;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.EmoticonGroup;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.EmoticonUtils;

import java.util.List;

public class EmoticonsToolBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private List<EmoticonGroup> groups;
	private OnItemClickListener itemClickListener;

	public EmoticonsToolBarAdapter(Context context, List<EmoticonGroup> groups) {
		this.context = context;
		this.groups = groups;
	}

	public void setItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public int getItemCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof GroupIconViewHolder) {
			((GroupIconViewHolder) holder).bind(groups.get(position), position);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View convertView = inflater.inflate(R.layout.group_icon_item, parent, false);
		return new GroupIconViewHolder(convertView);
	}

	public class GroupIconViewHolder extends RecyclerView.ViewHolder {

		private ImageView iconView;
		private Drawable defaultBackground;

		public GroupIconViewHolder(View itemView) {
			super(itemView);
			iconView = itemView.findViewById(R.id.image);
			// The layout's own background is captured once so that bind can restore it on holders
			// recycled away from position 0.
			defaultBackground = itemView.getBackground();
		}

		private void onItemClicked(int position, View v) {
			// Reports itemView and the position captured at bind time, not the clicked view v.
			itemClickListener.onClick(itemView, position);
		}

		void bind(EmoticonGroup group, int position) {
			if (iconView == null) {
				return;
			}
			bindIcon(group);
			if (position == 0) {
				// Only the first tab gets this background; other positions restore the item's own
				// background.
				itemView.setBackgroundResource(ThemeSkinManager.getInstance().resolveResourceId(R.color.hux_color_f5f5f5_020202));
			} else {
				itemView.setBackground(defaultBackground);
			}
			if (itemClickListener != null) {
				// This is attached only if a listener exists at bind time, so a listener set later
				// reaches cells only after they are rebound.
				itemView.setOnClickListener(v -> onItemClicked(position, v));
			}
		}

		private void bindIcon(EmoticonGroup group) {
			// A group that EmoticonUtils judges empty leaves iconView untouched.
			if (EmoticonUtils.isGroupEmpty(group)) {
				return;
			}
			if (group.isDefault()) {
				int resId = group.getIconResId();
				iconView.setImageResource(resId);
			} else {
				String iconUrl = group.getIconUrl();
				loadIcon(iconUrl, group);
			}
		}

		private void loadIcon(String iconUrl, EmoticonGroup group) {
			// The group's own icon URL is looked up under the emoticons_path key. A null result
			// triggers the emoticon fallback, which can itself yield null and so clear the icon.
			Bitmap bitmap = EmoticonManager.getInstance().getEmoticonLoad().loadCachedBitmap(iconUrl, "emoticons_path");
			if (bitmap != null) {
				iconView.setImageBitmap(bitmap);
			} else {
				bitmap = loadFirstEmoticonBitmap(group);
				iconView.setImageBitmap(bitmap);
			}
		}


		private Bitmap loadFirstEmoticonBitmap(EmoticonGroup group) {
			List<Emoticon> list = group.getBrow();
			if (list == null) {
				return null;
			}
			String pathKey;
			Bitmap bitmap = null;
			// Type 1 groups look their emoticons up under small_path and every other type under
			// large_path; for example, type 2 uses large_path.
			if (group.getType() == 1) {
				pathKey = "small_path";
			} else {
				pathKey = "large_path";
			}
			// Scans in list order, skipping null entries, and stops at the first emoticon with a
			// non-null cached bitmap; if none has one, null is returned.
			for (int i = 0; i < list.size(); i++) {
				Emoticon emoticon = list.get(i);
				if (emoticon == null) {
					continue;
				}
				String url = emoticon.getImageUrl();
				bitmap = EmoticonManager.getInstance().getEmoticonLoad().loadCachedBitmap(url, pathKey);
				if (bitmap != null) {
					break;
				}
			}
			return bitmap;
		}

	}

	public interface OnItemClickListener {

		void onClick(View v, int position);
	}
}
