/*
 * Abstract list view that pairs a pull-to-refresh wrapper with HTTP notification callbacks and
 * leaves the loading itself to subclasses. pullToRefresh() simply calls the subclass's request(),
 * while requestClassic, AdapterNotifiedDataChanged and ClearAllData are also left to subclasses.
 * The wrapper is attached from outside through setPullToRefresh. changeStatus updates that wrapper
 * by posting to uiHandler, and uiHandler is only created in onFinishInflate, so calls to
 * changeStatus need inflation to have finished first.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.listview.HXListView;
import build.hexin.pulltorefresh.library.PullToRefreshExpandableListView;

/**列表
 */
public abstract class PullToRefreshListViewAbstract extends HXListView implements IHttpNofity {

    /**
     * Subpage indexes run consecutively from 1 (news) to 4 (event), each built from the one
     * before.
     */
    public static final int INDEX_SUBPAGE_NEWS				//新闻
            = 1;
    public static final int INDEX_SUBPAGE_ANNC				//公告
            = INDEX_SUBPAGE_NEWS+1;
    public static final int INDEX_SUBPAGE_REPORT			//研报
            = INDEX_SUBPAGE_ANNC+1;
    public static final int INDEX_SUBPAGE_EVENT			    //活动
            = INDEX_SUBPAGE_REPORT+1;

    protected int pageSize = 80;
    protected int pageStep = 10;

    protected LinearLayout headerLayout;
    protected RelativeLayout emptyLayout;
    protected Handler uiHandler = null;
    public String url;
    protected String requestParam = null;

    protected PullToRefreshExpandableListView pullToRefreshView;
    protected ListView listView;

    /**
     * Starts at -1, which is outside the 1..4 range of the INDEX_SUBPAGE constants.
     */
    protected int subPageIndex = -1;

    public PullToRefreshListViewAbstract(Context context) {
        super(context);
    }

    public PullToRefreshListViewAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListViewAbstract(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(){

    }

    public void onFinishInflate() {
        super.onFinishInflate();
        // A no-argument Handler binds to the looper of the thread running inflation, so everything
        // posted through it runs on that thread.
        uiHandler = new Handler();
    }

    public void pullToRefresh(){
        request();
    }

    public abstract void request();

    public abstract void requestClassic(int reason, String requestParam);

    public abstract void AdapterNotifiedDataChanged();

    /**
     * Clear all saved data
     */
    public abstract void ClearAllData();

    protected ProductInformationListView.MyAdapter adapter;

    /**
     * The work is posted through uiHandler so the wrapper is only changed on the inflation thread,
     * even when a network callback calls this method. Status 1 disables pulling. Statuses 2, 4, 5
     * and 7 finish any running refresh and then disable pulling. Any other status, or a wrapper
     * that has not been set, leaves everything as it is.
     */
    public void changeStatus(final int status) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(pullToRefreshView != null) {
                    if (1 == status) {
                        pullToRefreshView.setPullToRefreshEnabled(false);
                    }
                    else if (2 == status
                            || 4 == status
                            || 7 == status
                            || 5 == status) {
                        // The refresh is completed before pulling is disabled, so a refresh that
                        // is already running is closed first.
                        pullToRefreshView.onRefreshComplete();
                        pullToRefreshView.setPullToRefreshEnabled(false);
                    }
                }

            }
        });
    }

    public void setPullToRefresh(PullToRefreshExpandableListView pullToRefresh) {
        this.pullToRefreshView = pullToRefresh;
    }

    /**
     * Request-type constants: 1 for a switch and 2 for a pull.
     */
    public static final int REQUEST_TYPE_SWITCH = 1;
    public static final int REQUEST_TYPE_PULL = 2;
}
