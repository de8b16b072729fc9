/*
 * Hosts one inflated holding table inside the chicang_layout frame and drives its lifecycle.
 * onFinishInflate finds the frame. Each onForeground then lazily inflates the table for
 * mCurrentType, applies the skin background, pushes the page type, forwards the foreground event
 * and sends the request id that matches mCurrentType. The title bar's refresh image sends that
 * same request again. The two listeners are copied into the table only when it is created, so set
 * them before the first onForeground.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RZRQliabilityCollectQuery extends LinearLayout implements Component, ComponentContainer{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Indexed by mCurrentType, so only 0 and 1 are valid; any other value throws
     * ArrayIndexOutOfBoundsException on the first onForeground.
     */
    private final static int[] chiCangLayouts = new int[]{
            R.layout.view_weituo_rzrq_rzliability_chicang,
            R.layout.view_weituo_rzrq_rqliability_chicang};

    // Request ids, indexed by mCurrentType like chiCangLayouts
    private final static int[] requestCodes = new int[]{
            2861,
            2862};

    /**
     * Read at table creation and at every request, so changing it after the first onForeground
     * changes the request id but not the layout already inflated.
     */
    public int mCurrentType = 0;

    /**
     * Assigned in onFinishInflate and null before it, so ensureChiCangView must not run until
     * inflation has finished.
     */
    private FrameLayout container;
    private RZRQliabilityChiCang chiCangView;
    /**
     * Like modelUpdateListener, handed to the table only at creation; setting it after the first
     * onForeground does not reach the existing table.
     */
    private WeiTuoColumnDragableTable.ChiCangItemClickListener chiCangItemClickListener;
    private OnModelUpdateListener modelUpdateListener;
    /**
     * Unlike the listeners, this is pushed to the table on every onForeground, so a later
     * setPageType takes effect at the next foreground.
     */
    private int pageType = 9;

    public RZRQliabilityCollectQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQliabilityCollectQuery(Context context) {
        super(context);
    }

    /**
     * Creates the table once from the layout for mCurrentType, turns off its list's vertical
     * scrolling, wires both listeners, hides the header's top divider and adds it to the frame.
     */
    private void ensureChiCangView(){
        // When the PatchProxy redirect reports the call as supported, the method returns without
        // running its own body; the same guard opens the other methods.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97303, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // This null check keeps repeated foregrounds from inflating and adding a second table.
        if (chiCangView == null){
            chiCangView = (RZRQliabilityChiCang) LayoutInflater.from(getContext()).inflate(
                    chiCangLayouts[mCurrentType], null);
            chiCangView.getListView().setIsCanScrollY(false);
            chiCangView.setChiCangItemClickListener(this.chiCangItemClickListener);
            chiCangView.setOnModelUpdateListener(this.modelUpdateListener);
            View header = chiCangView.findViewById(R.id.dragable_listview_header);
            if (header instanceof DragableListViewItemExt) {
                ((DragableListViewItemExt) header).setTopDividerVisiable(View.GONE);
            }
            container.addView(chiCangView);
        }
    }

    private void applyBackground(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97304, new Class[0], Void.TYPE).isSupported){
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
    }

    public void clear(){
        // Does nothing if the table has not been created yet.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97308, new Class[0], Void.TYPE).isSupported || this.chiCangView == null){
            return;
        }
        this.chiCangView.getSimpleListAdapter().clearData();
    }

    /**
     * Returns the table's model, or null until the table has been created.
     */
    public AndroidColumnDragableTableModel getModel(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97307, new Class[0], AndroidColumnDragableTableModel.class);
        if(result.isSupported){
            return (AndroidColumnDragableTableModel) result.result;
        }
        if (this.chiCangView != null){
            return this.chiCangView.getModel();
        }
        return null;
    }

    @Override
    public void onFinishInflate(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97305, new Class[0], Void.TYPE).isSupported){
            return;
        }
        super.onFinishInflate();
        this.container =  (FrameLayout) findViewById(R.id.chicang_layout);
    }

    @Override
    public void onForeground(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97306, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // This must come first: the lines after it dereference chiCangView, which is null before
        // the first call.
        ensureChiCangView();
        applyBackground();
        this.chiCangView.changePageType(this.pageType);
        this.chiCangView.onForeground();
        // Sent after the table's own onForeground, using the id at the same index as the inflated
        // layout, for example 2861 when mCurrentType is 0.
        this.chiCangView.request(requestCodes[mCurrentType]);
    }

    public void setChiCangItemClickListener(WeiTuoColumnDragableTable.ChiCangItemClickListener chiCangItemClickListener){
        this.chiCangItemClickListener = chiCangItemClickListener;
    }

    public void setOnModelUpdateListener(OnModelUpdateListener modelUpdateListener){
        this.modelUpdateListener = modelUpdateListener;
    }

    public void setPageType(int pageType){
        this.pageType = pageType;
    }

    @Override
    public void onRemove(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97309, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Assumes onForeground has run at least once, because chiCangView is used without a null
        // check.
        this.chiCangView.onRemove();
    }

    @Override
    public TitleBarStruct getTitleStruct(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97310, new Class[0], TitleBarStruct.class);
        if(result.isSupported){
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct struct = new TitleBarStruct();
        // The image is square, with both width and height taken from titlebar_left_height.
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View img = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, imgLayoutParams);
        img.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v){
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97311, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                // A tap before the first onForeground finds no table and is ignored.
                if (RZRQliabilityCollectQuery.this.chiCangView != null){
                    RZRQliabilityCollectQuery.this.chiCangView.request(RZRQliabilityCollectQuery.requestCodes[RZRQliabilityCollectQuery.this.mCurrentType]);
                }
            }
        });
        struct.setRightView(img);
        return struct;
    }

    /**
     * From here on, the interface callbacks do nothing or return a fixed false or 0.
     */
    @Override
    public void creatCustomTitleView(ActionBar actionBar){

    }

    @Override
    public boolean onInnerBack(){
        return false;
    }

    @Override
    public void onComponentContainerBackground(){

    }

    @Override
    public void onComponentContainerForeground(){

    }

    @Override
    public void onPageFinishInflate(){

    }

    @Override
    public void onBackground(){

    }

    @Override
    public void onActivity(){

    }

    @Override
    public void lock(){

    }

    @Override
    public void unlock(){

    }

    @Override
    public int OnNotifyProcess(String url){
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem){
        return false;
    }

    @Override
    public boolean getBottomVisiable(){
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam param){

    }
}
