/*
 * RelativeLayout that serves as a ComponentContainer page with the framework title bar hidden; its
 * other container callbacks are empty or return false. When inflation finishes, it creates a
 * StockTypePresenterCmpl bound to the view's context and sets the height of a navi_bar child to
 * the title bar dimension. Removing the container destroys that presenter.
 */
package com.evtanix.android.component.hangqing;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_hangqing.customview.StockTypePresenterCmpl;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BasicHQContainer extends RelativeLayout implements ComponentContainer
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until onFinishInflate runs, so only a container inflated from XML has one.
     */
    private StockTypePresenterCmpl stockTypePresenter;

    public BasicHQContainer(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    
    public BasicHQContainer(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public BasicHQContainer(Context context){
        super(context);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23000, new Class[0], TitleBarStruct.class);
        if (patch.isSupported)
            return (TitleBarStruct) patch.result;
        final TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public void onComponentContainerRemove() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23001, new Class[0], Void.TYPE);
        if (patch.isSupported)
            return;
        // Releases the presenter made in onFinishInflate when the container is removed.
        stockTypePresenter.destroy();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public StockTypePresenterCmpl getStockTypePresenter() {
        return stockTypePresenter;
    }

    @Override
    public void onFinishInflate() {

        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22999, new Class[0], Void.TYPE);
        if (patch.isSupported)
            return;
        // A method reference is passed rather than the context itself, so the presenter reads
        // getContext() at each use.
        stockTypePresenter = new StockTypePresenterCmpl(this::getContext);
        super.onFinishInflate();
        View view = findViewById(R.id.navi_bar);
        // Layouts without a navi_bar child are left alone. Otherwise the existing LayoutParams
        // object is changed in place, without calling setLayoutParams.
        if (view != null) {
            view.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.titlebar_height);
        }
    }

}
