/*
 * Shows a count badge on the tab at index 1 of three tab bars (main, floating and footer) owned by
 * the nearest IStrategyDetailFrameLayout ancestor. When strategy base info arrives through handle,
 * it binds those bars, stores the strategy and post ids and posts a count request. The HTTP
 * callback hands a successful result to a Handler, whose handleMessage parses tradenumber and
 * shows it on all three bars. Clicking tab 1 or 3 hides that tab's badge in every bar. The Handler
 * is created in onFinishInflate, so results can be delivered only after inflation.
 */
package com.evtanix.ifind.istrategymodule.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.widget.textview.DigitCycleTextView;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.StrategyDetailBaseInfo;
import com.evtanix.ifind.istrategymodule.component.view.IStrategyDetailFrameLayout;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DigitCycleRelativeLayout extends RelativeLayout implements IHttpNofity,
        StrategyDetailBaseInfo.BaseInfoDataDownLoadListener, OnTabClickListener {

    /**
     * Index of the tab whose badge shows tradenumber.
     */
    private static final int TAB_INDEX_PRIMARY = 1;
    private static final int MSG_RESULT = 0;

    private TabBar tabBar;
    private TabBar floatTabBar;
    private TabBar footerTabBar;

    private IStrategyDetailFrameLayout frameLayout;
    private String strategyId = "";
    private String postId = "";

    /**
     * Created without a Looper argument in onFinishInflate, so it runs messages on the thread that
     * inflated the view; badge updates happen there, not on the HTTP callback's thread.
     */
    private MyHandler handler;

    public DigitCycleRelativeLayout(Context context) {
        super(context);
    }

    public DigitCycleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitCycleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        handler = new MyHandler();
    }

    private IStrategyDetailFrameLayout findFrameLayout(View v) {
        // Walks up one parent at a time. Returns null when the chain ends, or reaches a non-View
        // parent, before any IStrategyDetailFrameLayout is found.
        if (v != null && v.getParent() != null && v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            if (parent instanceof IStrategyDetailFrameLayout) {
                return (IStrategyDetailFrameLayout) parent;
            }
            return findFrameLayout(parent);
        }

        return null;
    }

    private void bindTabBars() {
        frameLayout = findFrameLayout(this);

        // Without the ancestor frame, the bar fields keep their earlier values, which are null if
        // they were never bound.
        if (frameLayout == null) {
            return;
        }

        tabBar = frameLayout.getTabbar2();
        floatTabBar = frameLayout.getTabbar2_float();
        footerTabBar = frameLayout.getTabbar2_footer();

        // All three bars report clicks here, so a badge can be cleared from whichever bar is
        // tapped.
        tabBar.addTabClickListener(this);
        floatTabBar.addTabClickListener(this);
        footerTabBar.addTabClickListener(this);
    }

    @Override
    public HttpEntity getRequestParams(int index) {
        return null;
    }

    @Override
    public Object onParse(int index, String responseString) {
        return null;
    }

    @Override
    public Object onProcessControl(int index) {
        return null;
    }

    /**
     * http请求返回
     */
    @Override
    public void NotifyHttpFinish(int index, Object ret, int nStatusCode) {
        // Any status other than 200, or a null result, only shows the timeout toast. No message is
        // queued, so the badges stay as they were.
        if (nStatusCode != 200 || ret == null) {
            ToastManager.showToast(getContext(), getResources().getString(R.string.lhb_time_out), 3000, null, true);
            return;
        }
        Message msg = new Message();
        msg.what = MSG_RESULT;
        msg.obj = ret;
        handler.sendMessage(msg);
    }

    @Override
    public void handle(StrategyDetailBaseInfo data) {
        if (data == null) {
            return;
        }

        // The bars are looked up on each base-info delivery, so the frame must already be an
        // ancestor when handle is called.
        bindTabBars();
        strategyId = data.getStrategyId();
        postId = data.getPostId();
        requestData();
    }

    public void requestData() {
        // Both ids must be non-empty, otherwise no request is made. For example, before handle has
        // run, both are still the empty strings they start as.
        if (strategyId == null || "".equals(strategyId)) {
            return;
        }

        if (postId == null || "".equals(postId)) {
            return;
        }

        // The template from getPageUrl takes strategyId and then postId as its two format
        // arguments, in that order.
        String mUrl = String.format(PublicInterface.getPageUrl("istrategy_detail_num"), strategyId, postId);
        EQHttpReqContent requestContent = new EQHttpReqContent("istrategy_detail_num", mUrl);

        // This view is passed as the IHttpNofity, so the result comes back through
        // NotifyHttpFinish.
        EQHttpManager.sendPost(requestContent, null, 8000, PublicInterface.getCurrentPageUrl(), this);
    }

    private void updateBadge(TabBar tab, int index, int badge, int visible) {
        LinearLayout tabItem = tab.getTabItem(index);
        // A tab bar with no item at index is skipped without any change.
        if (tabItem != null) {
            DigitCycleTextView digitCycleTextView = (DigitCycleTextView) tabItem.findViewById(R.id.digit_cycle_text);
            digitCycleTextView.setVisibility(visible);
            digitCycleTextView.setNotifiText(badge);
        }
    }

    @Override
    public void onTabClick(View view, int nIndex) {
        // Clicking index 3 or TAB_INDEX_PRIMARY zeroes and hides that tab's badge in all three
        // bars.
        if (nIndex == 3 || nIndex == TAB_INDEX_PRIMARY) {
            updateBadge(tabBar, nIndex, 0, View.INVISIBLE);
            updateBadge(floatTabBar, nIndex, 0, View.INVISIBLE);
            updateBadge(footerTabBar, nIndex, 0, View.INVISIBLE);
        }
    }

    @Override
    public void onTabChange(View view, int nFromIndex, int nToIndex) {

    }

    private void handleTradeNumber(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // optInt yields 0 when tradenumber is absent. Zero or negative counts leave existing
            // badges untouched rather than hiding them. For example, tradenumber 5 shows 5 on tab
            // 1 in each bar.
            int tradenumber = json.optInt("tradenumber");

            if (tradenumber > 0) {
                updateBadge(tabBar, TAB_INDEX_PRIMARY, tradenumber, View.VISIBLE);
                updateBadge(floatTabBar, TAB_INDEX_PRIMARY, tradenumber, View.VISIBLE);
                updateBadge(footerTabBar, TAB_INDEX_PRIMARY, tradenumber, View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>消息处理类</p>
     */
    public class MyHandler extends Handler {

        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RESULT) {
               // msg.obj is the non-null result checked in NotifyHttpFinish, and its toString() is
               // parsed as JSON.
               handleTradeNumber(msg.obj.toString());
            }
        }
    }

}
