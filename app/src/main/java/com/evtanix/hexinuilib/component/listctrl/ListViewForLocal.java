/*
 * A pull-to-refresh list whose rows and events all come from an EQListCtrl.SingleListListener.
 * Passing a non-null listener wires item-click, scroll and pull-up/pull-down callbacks that
 * forward to it. It also applies the refresh mode the listener asks for and installs an adapter
 * that takes its row count and row views from the listener. setNotifyDataSetChanged and
 * setListViewHeight work through that adapter, so a listener must be set first. setListViewHeight
 * also sizes an EQListCtrl to the summed height of all rows.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ListViewForLocal extends PullToRefreshListView {
    /**
     * Redirect handle for this class's own PatchProxy calls; MyAdapter and each anonymous callback
     * declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The forwarding callbacks and the adapter read this field at call time, so it must stay
     * non-null once wiring has run.
     */
    private EQListCtrl.SingleListListener singleListListener;
    /**
     * Created only by initListeners, so it stays null until a non-null listener has been set.
     */
    private MyAdapter adapter;


    /**
     * Keeps the library defaults; only the three-argument constructor turns off over-scroll and
     * the indicator.
     */
    public ListViewForLocal(Context context) {
        super(context);
    }

    public ListViewForLocal(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setShowIndicator(false);
    }

    public void setSingleListListener(EQListCtrl.SingleListListener singleListener){
        if(PatchProxy.proxy(new Object[]{singleListener}, this, changeQuickRedirect, false, 54667, new Class[]{EQListCtrl.SingleListListener.class}, Void.TYPE).isSupported){
            return;
        }
        // Each non-null listener rewires every callback and replaces the adapter; a null one is
        // only stored.
        this.singleListListener = singleListener;
        if(singleListListener!=null){
            initListeners();
        }
    }

    public void setNotifyDataSetChanged(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54668, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Before a non-null listener has been set, adapter is null and this call throws.
        adapter.notifyDataSetChanged();
    }

    public void setListViewHeight(EQListCtrl eqListCtrl){
        if(PatchProxy.proxy(new Object[]{eqListCtrl}, this, changeQuickRedirect, false, 54669, new Class[]{EQListCtrl.class}, Void.TYPE).isSupported){
            return;
        }
        // Without an adapter there are no rows to measure, so the height is left unchanged.
        if(adapter == null){
            return;
        }
        int totalHeight = 0;
        // Each row is built fresh with a null convertView and measured with a zero-size
        // UNSPECIFIED spec, so its natural height counts; rows of 120, 80 and 80 px give 280.
        for(int i=0,len=adapter.getCount();i<len;i++){
            View listItem = adapter.getView(i,null,ListViewForLocal.this);
            listItem.measure(android.view.View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
            totalHeight+=listItem.getMeasuredHeight();
        }
        // This view must already have layout params from a parent; the same params object is then
        // set on eqListCtrl, so the two views share it.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height=totalHeight;
        eqListCtrl.setLayoutParams(layoutParams);
    }

    public EQListCtrl.SingleListListener getSingleListListener(){
        return singleListListener;
    }

    private void initListeners(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54670, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Clicks are forwarded unchanged: parent, row view, position and id.
        this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if(PatchProxy.proxy(new Object[]{arg0, arg1, new Integer(arg2), new Long(arg3)}, this, changeQuickRedirect, false, 54673, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported){
                    return;
                }
                singleListListener.onItemClick(arg0,arg1,arg2,arg3);
            }
        });

        // A null mode from the listener disables pulling in both directions.
        PullToRefreshBase.Mode mode = singleListListener.setMode();
        if (mode == null) {
            setMode(Mode.DISABLED);
        } else {
            setMode(mode);
        }
        // Runs once the mode is applied and before the scroll and refresh callbacks are attached.
        ModuleProxy.setupPullToRefresh(this);

        // Both scroll events are passed straight to the listener.
        this.setOnScrollListener(new AbsListView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(AbsListView paramAbsListView,
                                             int paramInt) {
                if(PatchProxy.proxy(new Object[]{paramAbsListView, new Integer(paramInt)}, this, changeQuickRedirect, false, 54674, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported){
                    return;
                }
                singleListListener.onScrollStateChanged(paramAbsListView, paramInt);
            }

            @Override
            public void onScroll(AbsListView paramAbsListView,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if(PatchProxy.proxy(new Object[]{paramAbsListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 54675, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
                    return;
                }
                singleListListener.onScroll(paramAbsListView, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        });
        // OnRefreshListener2 separates refreshes by direction; pull-up and pull-down go to the
        // matching listener methods.
        this.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if(PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 54677, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported){
                    return;
                }
                singleListListener.onPullUpToRefresh(refreshView);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                if(PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 54676, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported){
                    return;
                }
                singleListListener.onPullDownToRefresh(refreshView);
            }

            // Pulling and header-return events are accepted and ignored.
            @Override
            public void onPulling() {

            }

            @Override
            public void onHeaderReturn() {

            }
        });
        // The adapter is installed last, after the mode and callbacks.
        adapter = new MyAdapter();
        setAdapter(adapter);
    }

    public void setDivider(Drawable drawable){
        if(PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 54671, new Class[]{Drawable.class}, Void.TYPE).isSupported){
            return;
        }
        // Dividers belong to the inner ListView from getRefreshableView, not to this wrapper.
        ListView listView = getRefreshableView();
        if(listView != null){
            listView.setDivider(drawable);
        }
    }

    public void setDividerHeight(int dividerHeight) {
        if(PatchProxy.proxy(new Object[]{new Integer(dividerHeight)}, this, changeQuickRedirect, false, 54672, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        ListView listView = getRefreshableView();
        if(listView != null){
            listView.setDividerHeight(dividerHeight);
        }
    }

    /**
     * Holds no data of its own: the row count and row views come from the outer listener, which
     * this inner class reads on every call. The private constructor leaves creation to
     * ListViewForLocal.
     */
    public class MyAdapter extends BaseAdapter{
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54678, new Class[0], Integer.TYPE);
            if(result.isSupported){
                return (Integer) result.result;
            }
            return singleListListener.getCount();
        }

        /**
         * No item objects or ids are kept, so every position yields null and 0.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(arg0), arg1, arg2}, this, changeQuickRedirect, false, 54679, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if(result.isSupported){
                return (View) result.result;
            }
            // The recycled view is passed through so the listener can reuse it.
            return singleListListener.getView(arg0,arg1,arg2);
        }
    }
}
