/*
 * Adapts an array of image URLs to a PagerAdapter, with one inflated NewsImageContent page per
 * URL. instantiateItem first looks for a page still held in a position-keyed cache of weak
 * references. Otherwise it inflates a new page, gives it its URL and the stored click listener,
 * and caches it. destroyItem resets the page's zoom, detaches it and drops its cache entry.
 * setImageUrls and setClickListener need to be called before pages are created, because creation
 * reads both fields.
 */
package com.evtanix.android.zx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evtanix.hexinuilib.component.view.SingleOnClickListener;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ScreenSlidePagerAdapter extends PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 图片下载地址列表
     */
    private String[] imageUrls;
    /**
     * 存储缓存View的键值对，避免每次都重新加载。
     */
    private HashMap<Integer, WeakReference<NewsImageContent>> pageCache = new HashMap<Integer, WeakReference<NewsImageContent>>();
    /**
     * 图片组件点击监听器，Listener最终用于{@link NewsImageContent#setSingleOnClickListener(SingleOnClickListener)}
     */
    private SingleOnClickListener clickListener;

    /**
     * Dropping the entry for a destroyed page makes a later instantiateItem at that position
     * inflate a fresh page instead of reusing the detached one. Nothing happens when no entry
     * exists or the map is null.
     */
    private void removeCachedView(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 46288, new Class[]{int.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (pageCache != null) {
            WeakReference<NewsImageContent> item = pageCache.get(position);
            if (item != null) {
                pageCache.remove(position);
            }
        }
    }

    /**
     * 用于创建新闻图片组件的方法
     * 
     * @param viewGroup
     *            父容器
     * @param position
     *            该图片在整个列表中的位置，从0开始
     * @return 返回{@link NewsImageContent}的实例，如果没有其它条件限制，返回后会将实例添加的父容器
     */
    public NewsImageContent createItemView(final ViewGroup viewGroup, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(position)}, this,
                changeQuickRedirect, false, 46293, new Class[]{ViewGroup.class, int.class}, NewsImageContent.class);
        if (result.isSupported) {
            return (NewsImageContent) result.result;
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated with attachToRoot false; instantiateItem adds the page to the container itself.
        NewsImageContent imageContent = (NewsImageContent) inflater.inflate(R.layout.zx_display_image_content,
                viewGroup, false);
        // position must be a valid index into imageUrls. The download starts here, before the page
        // is attached.
        imageContent.setImageDownloadUrl(imageUrls[position]);
        imageContent.setSingleOnClickListener(clickListener);
        // Held weakly, so a page nothing else references can be collected and then counts as a
        // cache miss.
        pageCache.put(position, new WeakReference<NewsImageContent>(imageContent));
        return imageContent;
    }

    /**
     * 获取插入父容器的缓存View
     */
    public NewsImageContent getCachedView(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 46287, new Class[]{int.class}, NewsImageContent.class);
        if (result.isSupported) {
            return (NewsImageContent) result.result;
        }
        NewsImageContent view = null;
        // Yields null both when no entry exists and when the referenced page has been collected.
        WeakReference<NewsImageContent> item = pageCache.get(position);
        if (item != null) {
            view = (NewsImageContent) item.get();
        }
        return view;
    }

    /**
     * 清空缓存，释放所有NewsImageContent
     */
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(pageCache != null){
            // Drops every weak reference, then the map itself.
            pageCache.clear();
            pageCache = null;
        }
    }

    @Override
    public void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(position), object}, this, changeQuickRedirect, false, 46291, new Class[]{ViewGroup.class,
                int.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The object is the page that instantiateItem returned. Its zoom is reset before it is
        // detached and forgotten.
        NewsImageContent imageContent = (NewsImageContent) object;
        imageContent.resetView();
        viewGroup.removeView(imageContent);
        removeCachedView(position);
    }

    /**
     * 设置展示图片URL地址
     */
    public void setImageUrls(String[] urls) {
        imageUrls = urls;
    }

    /**
     * 设置图片点击监听器
     */
    public void setClickListener(SingleOnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getCount() {
        // A null URL array means an empty pager.
        return imageUrls != null ? imageUrls.length : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 46289,
                new Class[]{Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The PagerAdapter default reports POSITION_UNCHANGED, so notifyDataSetChanged keeps the
        // existing pages.
        return super.getItemPosition(object);
    }

    /**
     * 创建新的图片View，并由父容器加入该View
     */
    @Override
    public Object instantiateItem(final ViewGroup viewGroup, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(position)}, this,
                changeQuickRedirect, false, 46290, new Class[]{ViewGroup.class, int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A cached page is reused when its weak reference still resolves; otherwise a new one is
        // inflated and cached.
        NewsImageContent view = getCachedView(position);
        if (view == null) {
            view = createItemView(viewGroup, position);
        }
        // Attached here in both cases, since createItemView inflates without attaching.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view, so the check is an identity comparison.
        return view == object;
    }
}
