/*
 * Shows a sticky header in a vertical list once the total vertical scroll passes an offset. Every
 * scroll delta goes through dispatchOnScrolled. It adds the delta to running totals and learns the
 * offset once from the first child. It then finds the enclosing StickyHeaderContainer and the
 * DraggableTableAdapter when first needed, builds a sticky view once from the adapter's view type
 * 2, and tells the container to show or hide its header. The container owns the display; this view
 * only supplies the sticky view and switches it on or off.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OpenRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class StickyHeaderRecyclerView extends OpenRecyclerView {

    protected LinearLayoutManager layoutManager;
    /**
     * Running totals of every dx and dy since creation; nothing in this class resets them.
     */
    protected int scrollX = 0;
    protected int scrollY = 0;
    /**
     * -1 means not yet known. findOverHeaderChild replaces it on the first scroll. Presetting it
     * with setStickyViewVerticallyOff skips that lookup.
     */
    protected int stickyVerticalOffset = -1;
    protected StickyHeaderContainer stickyHeaderContainer;
    protected DraggableTableAdapter draggableAdapter;
    protected Context context;

    /*可以自定义固定导航视图*/
    protected View stickyView;

    /*RecyclerView的OverHeader*/
    protected View overHeaderView;
    /**
     * Cleared only after an adapter is found, so scrolls before an adapter is set keep retrying.
     */
    private boolean needsStickyCheck=true;

    public StickyHeaderRecyclerView(Context context) {
        super(context);
        this.context=context;
    }

    public StickyHeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public StickyHeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**获取HeaderRecyclerView顶部的HeaderView*/
    private void findOverHeaderChild(){
        // Runs at most once, because afterwards the offset is the header height or 0, not -1.
        // Example: a first child of type OverHeader that is 150 px tall makes the sticky view
        // appear only once scrollY exceeds 150.
        if(overHeaderView==null && stickyVerticalOffset==-1) {
            //先找出header视图
            View view = getChildAt(0);
            if (view instanceof OverHeader) {
                overHeaderView = view;
                stickyVerticalOffset=overHeaderView.getHeight();
            }else{
                stickyVerticalOffset=0;
            }
        }
    }
    /**从Adapter中初始化stickyView视图,
     * 在滚动时调用,
     * 保证只初始化一次
     * */
    private void initStickyView(){
        if (needsStickyCheck) {
            //检查是否有adapter
            if(draggableAdapter==null) {
                draggableAdapter = findDraggableOverTableAdapter();
            }

            if(draggableAdapter==null)return;
            boolean hasHeaderType=isStickyHeaderDataValid();
            //在此处只初始化一次，
            //如果第二个元素的ViewType为2，则用该ViewType创建粘性header
            if(hasHeaderType){
                // The holder is created straight from the adapter with view type 2 and is not
                // bound here.
                RecyclerView.ViewHolder headerViewHolder=draggableAdapter.onCreateViewHolder(this, 2);
                View stickyHeaderView= headerViewHolder.itemView;
                setStickyView(stickyHeaderView);
            }
            needsStickyCheck=false;
        }
    }

    /**
     * Hook for subclasses; it gets the updated totals before the show or hide decision and is
     * empty here.
     */
    protected void onScrollOffsetChanged(int dx, int dy, int scrollX, int scrollY){

    }

    /*判断是否显示StickyView*/
    protected boolean shouldShowStickyView(int dx, int dy, int scrollX, int scrollY){
        // Strictly greater: with an offset of 150, scrollY 150 still hides and 151 shows.
        return scrollY>this.stickyVerticalOffset;
    }



    @Override
    protected void dispatchOnScrolled(int dx, int dy) {
        super.dispatchOnScrolled(dx, dy);
        // Totals are updated before the hook and the show check so both see the new position.
        // Example: dy 60 then 100, starting from 0, gives scrollY 160.
        scrollY+=dy;
        scrollX+=dx;
        onScrollOffsetChanged(dx, dy, scrollX, scrollY);
        //进行判断初始化
        findOverHeaderChild();

        /*
         * scrollY变量表示已经滑动距离的累计值，用于判断
         * */
        boolean shouldShowStickyView=shouldShowStickyView(dx, dy, scrollX, scrollY);

        /*是否需要显示导航条*/
        if (shouldShowStickyView) {
            //确保stickyHeaderContainer已经初始化
            if(stickyHeaderContainer==null){
                // Kept once found. If none is found it stays null, show, hide and attach do
                // nothing, and the lookup is tried again on the next showing scroll.
                stickyHeaderContainer=findOverHeaderContainer();
            }
            initStickyView();
            //容器中尚无StickyView时进行关联
            if (!hasStickyView()) {
                updateStickyView();
            }
            showStickyView();
        } else {
            // Needs no lookup; before the first showing scroll the container is null and this does
            // nothing.
            hideStickyView();
        }
    }

    /**判断第二个数据项是否为粘性header类型*/
    private boolean isStickyHeaderDataValid(){
        if(draggableAdapter==null)return false;
        List<TypeTableItem> adapterDatas=draggableAdapter.getItems();
        // Needs at least three items, and only the second item's type decides.
        if(adapterDatas==null || adapterDatas.size()<=2)return false;
        TypeTableItem item=adapterDatas.get(1);
        int itemViewType=item.getType();
        return itemViewType == 2;
    }
    /**获取Adapter*/
    public DraggableTableAdapter findDraggableOverTableAdapter(){
        Adapter adapter=getAdapter();
        if(adapter instanceof DraggableTableAdapter){
            return (DraggableTableAdapter) adapter;
        }
        return null;
    }
    /**查找上层的StickyHeaderContainer*/
    public StickyHeaderContainer findOverHeaderContainer(){
        ViewParent viewParent=getParent();
        // Walks up the parent chain and returns null at the top if no StickyHeaderContainer is
        // found.
        while (!(viewParent instanceof StickyHeaderContainer)) {
            if(viewParent==null)return null;
            viewParent=viewParent.getParent();
        }
        return (StickyHeaderContainer) viewParent;
    }
    /**获取固定导航视图*/
    public View getStickyView(){
        View view=this.stickyView;
        // Falls back to the container's own header view when no sticky view was set.
        if(view==null){
            if(stickyHeaderContainer!=null){
                view=stickyHeaderContainer.getHeaderView();
            }
        }
        return view;
    }

    public boolean hasStickyView(){
        if(stickyHeaderContainer!=null){
            return stickyHeaderContainer.isSticky();
        }
        return false;
    }
    public void hideStickyView(){
        if(stickyHeaderContainer!=null){
            stickyHeaderContainer.hideHeader();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after XML inflation and replaces any layout manager with a vertical
        // LinearLayoutManager; a view built in code gets none here.
        layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
    }

    /**删除固定导航视图，由容器处理*/
    public void removeStickyView(){
        if(stickyHeaderContainer!=null){
            stickyHeaderContainer.refreshHeader();
        }
    }
    public void setStickyView(View stickyView){
        // The container refreshes its header before the new view is stored; updateStickyView
        // attaches the new view later.
        removeStickyView();
        this.stickyView=stickyView;
    }
    /**设置顶部偏移距离*/
    public void setStickyViewVerticallyOff(int stickyVerticallyOff){
        this.stickyVerticalOffset=stickyVerticallyOff;
    }
    public void showStickyView(){
        if(stickyHeaderContainer!=null){
            stickyHeaderContainer.showHeader();
        }
    }
    /**将stickyView关联到StickyHeaderContainer中*/
    public void updateStickyView(){
        // Does nothing until both the container and a sticky view exist.
        if(stickyHeaderContainer!=null && stickyView!=null) {
            stickyHeaderContainer.attachHeaderView(stickyView);
        }
    }
}
