/*
 * Shows a set of images full-screen in a PopupWindow whose ViewPager pages through them.
 * showPictures rebuilds the images list from URLs and builds the popup at a start index;
 * showAtLocation must be called after it to put the window on screen. MyAdapter serves page views
 * straight from images, and this object, registered as the page listener, keeps an "n/total" label
 * in step with the selected page. release dismisses a showing window and drops the context and
 * images, after which no new popup is built.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.view.IdeaScaleImageView;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PictureView implements ViewPager.OnPageChangeListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and cleared by release; every builder checks it first, so nothing is
     * built after release.
     */
    private Context context;
    /**
     * Found in the layout inflated by showPopup; shows the 1-based page over the page count.
     */
    private TextView indexView;
    /**
     * Null until showPopup runs with a context; each later call replaces it with a new window.
     */
    private PopupWindow popupWindow;
    /**
     * Page views in display order, shared with MyAdapter: pager position i shows images.get(i).
     */
    private List<IdeaScaleImageView> images = new ArrayList<>();

    public PictureView(Context context) {
        this.context = context;
    }

    private void showPopup(int index) {
        // When a patch supports this method, the body is skipped; every method here with a proxy
        // call follows that pattern.
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 65167, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            View root = View.inflate(context, R.layout.layout_picture_view, null);
            ViewPager viewPager = root.findViewById(R.id.viewPager);
            indexView = root.findViewById(R.id.textView_index);
            // The label is set directly for the starting page instead of waiting for the page
            // listener; with 5 images and index 2 it reads "3/5".
            updateIndexText(index);
            viewPager.addOnPageChangeListener(this);
            viewPager.setAdapter(new MyAdapter());
            viewPager.setCurrentItem(index);

            popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A focusable window receives key events such as back; the black drawable fills the
            // area around the images.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    public void showAtLocation(View relativeView) {
        if (PatchProxy.proxy(new Object[]{relativeView}, this, changeQuickRedirect, false, 65170, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before a window exists, while it is showing, or with no anchor; the anchor
        // only supplies a window token, since the popup is centred at offset 0,0.
        if (popupWindow != null && !popupWindow.isShowing() && relativeView != null) {
            popupWindow.showAtLocation(relativeView, Gravity.CENTER, 0, 0);
        }
    }

    public void showPictures(List<String> urls, int index) {
        if (PatchProxy.proxy(new Object[]{urls, new Integer(index)}, this, changeQuickRedirect, false, 65166, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first leaves only the new URLs in the list the adapter reads.
        images.clear();
        addUrlImages(urls);
        showPopup(index);
    }

    private void addUrlImages(List<String> urls) {
        if (PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 65168, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && urls != null) {
            for (String url : urls) {
                IdeaScaleImageView view = new IdeaScaleImageView(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Views are added in urls order; a null list adds none.
                ImageLoader.getInstance().displayImage(url, view);
                images.add(view);
            }
        }
    }

    private void addResImages(int[] resIds) {
        if (PatchProxy.proxy(new Object[]{resIds}, this, changeQuickRedirect, false, 65169, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as addUrlImages, but each image comes from a resource id set through SkinManager.
        if (context != null && resIds != null) {
            for (int id : resIds) {
                IdeaScaleImageView view = new IdeaScaleImageView(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                SkinManager.getInstance().setImageResource(view, id);
                images.add(view);
            }
        }
    }

    private void updateIndexText(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 65171, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no images the label is left unchanged; otherwise position 0 of 4 shows "1/4".
        if (images.size() > 0) {
            int index = position + 1;
            String text = index + "/" + images.size();
            VideoConstants.setTextIfNotEmpty(indexView, text);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 65172, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Called by the pager on each page change, so the label follows swipes.
        updateIndexText(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismiss runs only while showing; the window object itself is kept.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        context = null;
        images.clear();
    }

    /**
     * Serves pages from the outer images list by position; each view is also its own page key,
     * which isViewFromObject compares by identity.
     */
    public class MyAdapter extends PagerAdapter {

        private MyAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65174, new Class[0], Integer.TYPE);
            if (redirect.isSupported) {
                return ((Integer) redirect.result).intValue();
            }
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PatchProxyResult redirect = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 65175, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (redirect.isSupported) {
                return redirect.result;
            }
            // position must index images; the view is both added to the pager and returned as its
            // own key.
            container.addView(images.get(position), 0);
            return images.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 65176, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removes the view added for this position, so images must still hold it at that
            // index.
            container.removeView(images.get(position));
        }
    }
}
