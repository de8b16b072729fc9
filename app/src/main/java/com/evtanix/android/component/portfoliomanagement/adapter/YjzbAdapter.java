/*
 * Pages a ViewPager through the views of a list of IZuheCtrl controllers, one page per controller.
 * A page's view is fetched with getView the first time its position is instantiated and kept in
 * viewCache, so scrolling away and back reuses the same view. That view is also the key object
 * shared by instantiateItem, isViewFromObject and destroyItem.
 */
package com.evtanix.android.component.portfoliomanagement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evtanix.android.component.portfoliomanagement.control.IZuheCtrl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YjzbAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<IZuheCtrl> ctrls;
    private Map<Integer,View> viewCache=new HashMap<>();
    public YjzbAdapter(Context context, List<IZuheCtrl> ctrls){
        this.ctrls=ctrls;
        this.context=context;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if(PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 28244, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported){
            return;
        }
        // Only detaches the page; it stays in viewCache for the next instantiateItem at this
        // position.
        container.removeView(viewCache.get(position));
    }

    @Override
    public int getCount() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28242, new Class[0], Integer.TYPE);
        if(result.isSupported){
            return ((Integer)result.result).intValue();
        }
        return ctrls!=null?ctrls.size():0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, false, 28243, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if(result.isSupported){
            return result.result;
        }
        // getView is asked once per position; later calls reuse the cached view.
        if(!viewCache.containsKey(position)){
            IZuheCtrl ctrl=ctrls.get(position);
            viewCache.put(position,ctrl.getView());
        }
        View v=viewCache.get(position);
        // a cached view may still be attached to a previous parent
        if(v!=null&&v.getParent()!=null){
            ViewGroup parent=(ViewGroup)v.getParent();
            parent.removeView(v);
        }
        // ViewGroup.addView throws IllegalStateException for a child that still has a parent,
        // hence the detach above.
        container.addView(v);
        return v;
    }

}
