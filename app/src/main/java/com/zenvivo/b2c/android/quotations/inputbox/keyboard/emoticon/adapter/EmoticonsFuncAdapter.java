/*
 * Feeds a ViewPager with prebuilt emoticon pages. On instantiate, each position's page root view
 * is added to the container and returned, and that same view is the key the pager matches back by
 * identity.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.view.EmoticonsRecyclerView;

import java.util.List;

public class EmoticonsFuncAdapter extends PagerAdapter {

	private List<EmoticonsRecyclerView> pages;

	public EmoticonsFuncAdapter(List<EmoticonsRecyclerView> pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// Removal looks the page up by position, not by the passed object, so the list must keep
		// the same order while the pager holds its pages.
		EmoticonsRecyclerView erv = pages.get(position);
		if (erv != null) {
			container.removeView(erv.getRootView());
		}
	}

	@Override
	public int getCount() {
		if (pages == null) {
			return 0;
		}
		return pages.size();
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View view = pages.get(position).getRootView();
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

}
