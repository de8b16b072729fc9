/*
 * Supplies pages to a ViewPager from either a list of image banners or a list of DSL-rendered
 * components, and banners win whenever any are set. When looping is on and there is more than one
 * item, it reports a large fixed page count and maps each pager position back to a real item index
 * before building the page. Each page's view object also serves as its key, so instantiateItem
 * adds it to the container, destroyItem removes it, and isViewFromObject compares the two by
 * identity.
 */
package com.zenvivo.android.b2c.dslrender.components.viewpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvivo.android.b2c.dslRender.R;
import com.zenvivo.android.b2c.dslrender.Logger;
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase;
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	// Page count reported while looping, so the pager can scroll "endlessly"
	public static final int MAX_LOOP_COUNT = 100000;

	/**
	 * DSL components whose existing views are reused as pages; each view is moved into the pager
	 * when its page is created.
	 */
	private final List<DSLBase<? extends View>> children = new ArrayList<>();

	private final List<Banner> banners = new ArrayList<>();

	/**
	 * Returned by getPageWidth, except that values in the open range 0 to 1 fall back to the
	 * PagerAdapter default instead.
	 */
	public float pageWidth = 1.0f;

	private boolean loop;

	@NonNull
	private final Context context;

	public ViewPagerAdapter(@NonNull Context context) {
		this.context = context;
	}

	// Banners take precedence over DSL children when both are set
	private int getItemSize() {
		// For example, 3 banners and 5 children give 3, while no banners give the children count.
		return (banners.size() > 0 ? banners : children).size();
	}

	private View createBannerView(int position) {
		Banner banner = banners.get(position);
		String imageUrl = banner.getImageUrlValue();
		String url = banner.getUrlValue();
		// An empty or null image URL yields a blank placeholder page rather than an image view.
		if (TextUtils.isEmpty(imageUrl)) {
			return new View(context);
		}
		SimpleDraweeView draweeView = new SimpleDraweeView(context);
		draweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Drawable loadingDrawable =
				context.getResources().getDrawable(R.drawable.icon_loading, null);
		draweeView.setHierarchy(
				new GenericDraweeHierarchyBuilder(context.getResources())
						.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
						.setFailureImage(loadingDrawable)
						.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
						.build());
		draweeView.setImageURI(imageUrl);
		// The url is captured per banner, so each page opens its own link.
		draweeView.setOnClickListener(v -> DSLRenderProvider.Companion.getDslRenderApi().getAppAbilityProvider().openUrl(url));
		return draweeView;
	}

	public int getRealPosition(int position) {
		// Delegates to BannerUtils with the current loop flag and item count, so it follows
		// whichever list is active.
		return BannerUtils.getRealPosition(loop, position, getItemSize());
	}

	public boolean isLoop() {
		return loop;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void setBanners(List<Banner> data) {
		banners.clear();
		banners.addAll(data);
	}

	@Override
	public float getPageWidth(int position) {
		if (pageWidth > 0 && pageWidth < 1) {
			return super.getPageWidth(position);
		}
		return pageWidth;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	@Override
	public int getCount() {
		// A single item is never looped: with loop on and one banner, the count stays 1.
		if (loop && getItemSize() > 1) {
			return MAX_LOOP_COUNT;
		} else {
			return getItemSize();
		}
	}

	public void setChildren(@NonNull List<DSLBase<? extends View>> children) {
		this.children.clear();
		this.children.addAll(children);
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		int realPosition = getRealPosition(position);
		if (banners.size() > 0) {
			View view = createBannerView(realPosition);
			container.addView(view);
			return view;
		} else {
			final int childrenSize = children.size();
			// Guards the index, since children may hold fewer entries than the pager expects.
			if (realPosition >= 0 && realPosition < childrenSize) {
				DSLBase<? extends View> dslBase = children.get(realPosition);
				if (dslBase != null) {
					// Detach from any previous parent before adding to the pager
					ViewParent viewParent = dslBase.getView().getParent();
					if (viewParent instanceof ViewGroup) {
						((ViewGroup) viewParent).removeView(dslBase.getView());
					}
					container.addView(dslBase.getView());
					return dslBase.getView();
				}
			}
		}
		// Reached when the index is out of range or the child is null; an empty View is returned
		// so the pager still gets a page.
		Logger.INSTANCE.e(
				"ViewPagerAdapter",
				"instantiateItem error: realPosition = "
						+ realPosition
						+ ", children.size() = "
						+ children.size());
		return new View(container.getContext());
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
		// instantiateItem returns the page view itself as its key.
		return view == o;
	}
}
