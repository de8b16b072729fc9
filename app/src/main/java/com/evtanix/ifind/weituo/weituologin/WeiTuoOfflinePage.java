/*
 * Trade offline notice page. Each time it comes to the foreground, it finds the message TextView
 * and has WeituoOfflineManager bind the offline text into it. The title bar comes from
 * WeituoNaviStatusControl. The container, custom title and menu hooks are empty or return false,
 * and the bottom bar is reported hidden.
 */
package com.evtanix.ifind.weituo.weituologin;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeituoNaviStatusControl;
import com.evtanix.ifind.weituo.firstpage.WeituoOfflineManager;

/**
 * 委托离线提示页面
 */
public class WeiTuoOfflinePage extends BaseLinearComponent implements ComponentContainer {


    public WeiTuoOfflinePage(Context context) {
        super(context);
    }

    public WeiTuoOfflinePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoOfflinePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return WeituoNaviStatusControl.getInstance().buildTitleBar(0,0);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onInnerBack() {
        // Returning false leaves the back press to the enclosing container.
        return false;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // The view is looked up on every foreground, not cached, so the message is bound again
        // each time the page is shown.
        TextView offlineMsg = (TextView) findViewById(R.id.id_weituo_offline_msg);
        WeituoOfflineManager.Companion.getInstance().bindOfflineMessage(offlineMsg);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        // Returning false tells the host to keep the bottom bar hidden while this page is
        // displayed.
        return false;
    }


}
