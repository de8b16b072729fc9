/*
 * Shows one emoticon group as image cells and forwards taps to a listener along with the group's
 * type. The adapter reads only its own EmoticonGroup instance, built from the one passed in. Each
 * cell is inflated from emoticon_item and filled by EmoticonViewHolder.bind. Built-in emoticons
 * come from resources, others from the emoticon manager's loader, and cells without a usable
 * bitmap are hidden.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.b2c.android.quotations.inputbox.R;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.EmoticonManager;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.Emoticon;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.EmoticonGroup;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.listener.EmoticonClickListener;

import java.util.List;

public class EmoticonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * These values go straight to setPadding, so they are pixels, not dp; only the left and top
	 * sides are padded.
	 */
	private static final int PADDING_LEFT = 8;
	private static final int PADDING_TOP = 32;
	private Context context;
	private final boolean paddingEnabled;
	private EmoticonGroup group;
	private EmoticonClickListener listener;

	public EmoticonsAdapter(Context context, @NonNull EmoticonGroup group, boolean padding) {
		this.context = context;
		// A new EmoticonGroup is built from the argument, and every method below reads this
		// instance rather than the caller's object.
		this.group = new EmoticonGroup(group);
		paddingEnabled = padding;
	}

	public void setListener(EmoticonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		if (group == null) {
			return 0;
		}
		List<Emoticon> list = group.getBrow();
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		List<Emoticon> list = group.getBrow();
		// A null list or a position past the end returns early, leaving the holder's image and
		// click handler as they were.
		if (list == null || position >= list.size()) {
			return;
		}
		Emoticon emoticon = list.get(position);
		if (emoticon == null) {
			return;
		}
		if (holder instanceof EmoticonViewHolder) {
			((EmoticonViewHolder) holder).bind(emoticon);
		}
		// The handler is attached at bind time, so a listener set after items are bound reaches
		// them only once they are rebound.
		if (listener != null) {
			holder.itemView.setOnClickListener(v -> onEmoticonClicked(holder, emoticon, v));
		}
	}

	private void onEmoticonClicked(RecyclerView.ViewHolder holder, Emoticon emoticon, View v) {
		listener.onEmoticonClick(holder, emoticon, group.getType());
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View convertView = inflater.inflate(R.layout.emoticon_item, parent, false);
		return new EmoticonViewHolder(convertView);
	}

	public class EmoticonViewHolder extends RecyclerView.ViewHolder {

		private ImageView imageView;

		public EmoticonViewHolder(View itemView) {
			super(itemView);
			// This holder works only when emoticon_item's root view is itself an ImageView;
			// otherwise imageView stays null and bind does nothing.
			if (itemView instanceof ImageView) {
				imageView = (ImageView) itemView;
			} else {
				return;
			}
			if (paddingEnabled) {
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				imageView.setLayoutParams(params);
				imageView.setPadding(PADDING_LEFT, PADDING_TOP, 0, 0);
			}
		}

		public void bind(Emoticon emoticon) {
			if (imageView == null || emoticon == null) {
				return;
			}
			if (emoticon.isDefault()) {
				imageView.setImageResource(emoticon.getResId());
				itemView.setVisibility(View.VISIBLE);
			} else {
				Bitmap bitmap = EmoticonManager.getInstance().getEmoticonLoad().getEmoticonBitmap(emoticon);
				// A null or recycled bitmap hides the cell with GONE; the other branches must set
				// VISIBLE again because holders are reused.
				if (bitmap == null || bitmap.isRecycled()) {
					itemView.setVisibility(View.GONE);
				} else {
					imageView.setImageBitmap(bitmap);
					itemView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
