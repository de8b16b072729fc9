/*
 * Writes fan and opinion counts into the titles of tabs 0 and 1 on three tab bars (main, floating,
 * footer) taken from the nearest IStrategyDetailFrameLayout ancestor. Base info delivered to
 * handle binds the bars, stores the strategy and post ids, resets tabMode to 0 and posts a count
 * request. Switching to tab 0 or 1 sets tabMode to 1 or 2 and requests again. The HTTP result
 * passes through a Handler to handleCounts, which reads fansnumber and viewnumber, formats large
 * values in 万 or 亿 and updates only the titles that tabMode allows. The Handler exists only after
 * onFinishInflate.
 */
package com.evtanix.ifind.istrategymodule.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.RedTipTextView;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.StrategyDetailBaseInfo;
import com.evtanix.ifind.istrategymodule.component.view.IStrategyDetailFrameLayout;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.util.data.HXMath;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DigitCycleRelativeLayoutOther extends RelativeLayout implements IHttpNofity,
        StrategyDetailBaseInfo.BaseInfoDataDownLoadListener, OnTabClickListener {

    private static final int TAB_INDEX_FANS = 0; // 粉丝数tab索引
    private static final int TAB_INDEX_VIEWS = 1; // 观点数tab索引

    private TabBar tabBar;
    private TabBar floatTabBar;
    private TabBar footerTabBar;

    private IStrategyDetailFrameLayout frameLayout;
    /**
     * Both ids start null, and requestData does nothing until handle has filled them with
     * non-empty values.
     */
    private String strategyId;
    private String postId;
    // 0: 两个数都刷新, 1: 只刷新粉丝数, 2: 只刷新观点数
    private int tabMode;

    /**
     * Created without a Looper argument in onFinishInflate, so title updates run on the thread
     * that inflated the view.
     */
    private MyHandler handler;

    public DigitCycleRelativeLayoutOther(Context context) {
        super(context);
    }

    public DigitCycleRelativeLayoutOther(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitCycleRelativeLayoutOther(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        handler = new MyHandler();
        // Mode 0 makes the first response refresh both titles.
        tabMode = 0;
    }

    private IStrategyDetailFrameLayout findFrameLayout(View v) {
        // Walks up one parent at a time and returns null if no IStrategyDetailFrameLayout is found
        // before the chain ends.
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

        if (frameLayout == null) {
            return;
        }

        // Uses the third group of bars from the frame, on which the title logic targets indexes 0
        // and 1.
        tabBar = frameLayout.getTabbar3();
        floatTabBar = frameLayout.getTabbar3_float();
        footerTabBar = frameLayout.getTabbar3_footer();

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
        if (nStatusCode != 200 || ret == null) {
            // Failures show the timeout toast only when the network is reported available, so with
            // no network the failure is silent. Either way nothing is queued and the titles keep
            // their text.
            if (PublicInterface.isNetworkAvailable(getContext())) {
                ToastManager.showToast(getContext(), getResources().getString(R.string.lhb_time_out), 3000, null, true);
            }
            return;
        }
        Message msg = new Message();
        // 1 is the only what value that handleMessage acts on.
        msg.what = 1;
        msg.obj = ret;
        handler.sendMessage(msg);
    }

    @Override
    public void handle(StrategyDetailBaseInfo data) {
        if (data == null) {
            return;
        }

        // The bars are looked up again on each base-info delivery.
        bindTabBars();
        strategyId = data.getStrategyId();
        postId = data.getPostId();
        // A new strategy refreshes both titles, whatever tab was last chosen.
        tabMode = 0;
        requestData();
    }

    public void requestData() {
        if (strategyId == null || "".equals(strategyId)) {
            return;
        }

        if (postId == null || "".equals(postId)) {
            return;
        }

        // The template takes strategyId and then postId as its format arguments, in that order.
        String mUrl = String.format(PublicInterface.getPageUrl("istrategy_detail_num"), strategyId, postId);
        EQHttpReqContent requestContent = new EQHttpReqContent("istrategy_detail_num", mUrl);

        EQHttpManager.sendPost(requestContent, null, 8000, PublicInterface.getCurrentPageUrl(), this);
    }

    @Override
    public void onTabClick(View view, int nIndex) {
    }

    @Override
    public void onTabChange(View view, int nFromIndex, int nToIndex) {
        // Tab 0 limits the next update to the fan title (mode 1) and tab 1 to the opinion title
        // (mode 2). Any other tab keeps the current mode, yet a request is still sent.
        if (nToIndex == TAB_INDEX_FANS) {
            tabMode = 1;
        } else if (nToIndex == TAB_INDEX_VIEWS) {
            tabMode = 2;
        }
        requestData();
    }

    private String formatCount(int count) {
        StringBuffer buf = new StringBuffer();
        buf.setLength(0);

        // 100000000 and above are shown in units of 亿, and 10000 and above in units of 万, with
        // two decimals. For example, 25000 gives 2.50万.
        if (count >= 100000000) {

            // For example, 123456789 gives 1.23456789 here, which is passed to formatDecimal with
            // 2 decimals before 亿 is appended.
            double num = count / 100000000.0;

            HXMath.formatDecimal(num, 2, true, buf);
            buf.append("亿");
        } else if (count >= 10000) {
            double num = count / 10000.0;

            HXMath.formatDecimal(num, 2, true, buf);
            buf.append("万");
        } else {
            // Below 10000 the plain integer is used, so 9999 stays 9999.
            buf.append(count);
        }

        return buf.toString();
    }

    /**
     * @param tab   选项卡
     * @param index tab索引
     * @param title 标题
     */
    private void setTabTitle(TabBar tab, int index, String title, boolean isTabMode) {

        // The tab item at index must exist and hold a RedTipTextView with id redtiptext.
        TextView view = (RedTipTextView) tab.getTabItem(index).findViewById(R.id.redtiptext);

        // Indexes other than TAB_INDEX_FANS and TAB_INDEX_VIEWS leave the text unchanged in both
        // branches. handleCounts passes true, so the count is appended in brackets.
        if (isTabMode) {
            if (index == TAB_INDEX_FANS) {
                view.setText("粉丝互动(" + title + ")");
            } else if (index == TAB_INDEX_VIEWS) {
                view.setText("每日观点(" + title + ")");
            }
        } else {
            if (index == TAB_INDEX_FANS) {
                view.setText("粉丝互动");
            } else if (index == TAB_INDEX_VIEWS) {
                view.setText("每日观点");
            }
        }
    }

    private void handleCounts(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int fansCountNum = json.optInt("fansnumber");
            int viewCountNum = json.optInt("viewnumber");
            // Mode 0 updates both titles, 1 only the fan title and 2 only the opinion title.
            // Missing counts read as 0 through optInt, and zero or negative counts leave a title
            // untouched.
            int tabModeTmp = tabMode;

            // For example, in mode 1 with fansnumber 300 and viewnumber 50, only the fan titles
            // become 粉丝互动(300) and the opinion titles keep their text.
            if (fansCountNum > 0) {
                if (tabModeTmp == 0 || tabModeTmp == 1) {

                    String text = formatCount(fansCountNum);

                    setTabTitle(tabBar, TAB_INDEX_FANS, text, true);
                    setTabTitle(floatTabBar, TAB_INDEX_FANS, text, true);
                    setTabTitle(footerTabBar, TAB_INDEX_FANS, text, true);
                }
            }

            if (viewCountNum > 0) {
                if (tabModeTmp == 0 || tabModeTmp == 2) {
                    String text = formatCount(viewCountNum);

                    setTabTitle(tabBar, TAB_INDEX_VIEWS, text, true);
                    setTabTitle(floatTabBar, TAB_INDEX_VIEWS, text, true);
                    setTabTitle(footerTabBar, TAB_INDEX_VIEWS, text, true);
                }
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
            if (msg.what == 1) {
                // msg.obj is the non-null result checked in NotifyHttpFinish, and its toString()
                // is parsed as JSON.
                handleCounts(msg.obj.toString());
            }
        }
    }

}
