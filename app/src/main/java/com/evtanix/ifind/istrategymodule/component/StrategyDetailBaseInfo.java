/*
 * Shows the top section of a strategy detail page and keeps it current. The runtime parameter
 * supplies the strategy id, a status request then always leads on to a base-info request, and each
 * base-info answer is cached and bound into the views. Base info is bound from the cache first
 * through the handler, then replaced when the network answer arrives. While the page is in the
 * foreground, a timer requests statistics every 20 seconds, and only day rate and net worth are
 * redrawn from them. HTTP answers arrive in NotifyHttpFinish and are told apart by the request ids
 * stored when each request was sent; leaving the page writes the open flag back into the cache and
 * the shared record list.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.uiframe.provider.PageProvider;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.ReportIstrategyMoreList;
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView;
import com.evtanix.ifind.istrategymodule.component.view.IStrategyDetailFrameLayout;
import com.evtanix.ifind.istrategymodule.component.view.OnPayStrategyListener;
import com.evtanix.ifind.istrategymodule.component.view.RankSector;
import com.evtanix.ifind.istrategymodule.component.view.RankSectorPart;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.frame.Component;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName StrategyDetailBaseInfo
 * @Desc 策略详情主体内容
 */
public class StrategyDetailBaseInfo extends LinearLayout implements Component, IHttpNofity, View.OnClickListener, OnPayStrategyListener {

    /**
     * Static hook read by every PatchProxy.proxy call below; when the proxy reports a call as
     * supported, the method returns at once, or returns the proxy's result, without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //是否第一次初始化
    public boolean firstInit = true;
    //背景图片
    private HexinImageView personalInfoBgImage;
    //创建者头像
    private HexinImageView creatorImage;
    //控制活动跳转回来时的信息更新，未发布则不更新
    private boolean dataLoaded = false;

    //布局加载器
    private LayoutInflater inflater;

    //类型图片
    private ImageView stateImage;
    //交易次数或收藏的标题
    private TextView tradeOrCollectionTitleText;
    //交易次数或收藏的值
    private TextView tradeOrCollectionText;
    //创建者
    private TextView usernameText;
    //创建时间
    private TextView createTimeText;
    //更新时间
    private TextView updateTimeText;
    //当日盈亏图标
    private ImageView dayRateStateImage;
    //当日盈亏
    private TextView dayRateText;
    //净值
    private TextView netWorthText;
    //成功率
    private TextView successRateText;
    //风险等级文字描述
    private TextView rankText;
    //风险等级介绍
    private LinearLayout rankIntroductionLayout;
    //风险等级图标
    private RankSector rankSectorView;
    //风险等级介绍dialog
    private CustomDialog rankIntroductionDialog;
    //投资思路
    private TextView investmentIdeaText;
    //收藏数量
    private int collectionNum;

    //主线程消息处理
    private Handler handler;

    //提交数据的id
    private String postId;
    //定时器更新
    private Timer refreshTimer;
    /**
     * Message codes for the handler. handleMessage compares against the literals 2 to 5, so these
     * values must stay in step with it: 2 requests statistics, 3 redraws the realtime fields, 4
     * goes back, and 5 binds cached base info.
     */
    public static final int WHAT_REFRESH = 2;
    public static final int WHAT_HAS_REFRESH = 3;
    private static final int WHAT_GO_BACK = 4;
    private static final int WHAT_LOAD_CACHE = 5;
    //策略的ID号
    private String strategyId = "";
    //风险等级的描述
    private static final String[] RANK_LEVEL_NAMES = {"很低", "低", "中", "高", "很高"};
    //风险等级描述的颜色
    private static final int[] RANK_LEVEL_COLORS = {-15750243, -6430692, -1457397, -2203884, -1099947};

    /**
     * Fills the parts slot of the base-info URL; bindBaseInfo expects the answer as a JSON array
     * with base data at index 0 and statistics at index 1.
     */
    private static final String BASE_AND_STATISTICS_PARTS = "base,statistics";// parts
    /**
     * Used by the timed refresh; updateRealtimeInfo reads its answer as a single JSON object
     * holding day_rate and net_worth.
     */
    private static final String STATISTICS_PART = "statistics";// parts

    //监听器
    private List<PostIdListener> postIdListeners;
    /**
     * Each listener list is created on its first add; adding keeps duplicates and ignores null.
     */
    private List<IsSelfListener> isSelfListeners;
    private List<BaseInfoDataDownLoadListener> dataDownLoadListeners;
    public static final String KEY_NOTIFY_LIST = "notify_list";

    private static final int ENABLED_FLAG = 1;

    private String folderId;
    /**
     * Raw investlogic text; it is stored even when the blacklist branch of bindBaseInfo returns
     * before any view is bound.
     */
    private String investmentValue;
    private String ifindid;
    private String title;
    private String advertType;
    private String creatorName;
    /**
     * Taken from data.status of a status answer with errno 0. It stays null if no such answer
     * arrives, and changeDataModel copies it into matching records.
     */
    private String shenheState;
    /**
     * The list object handed in through the runtime parameter; changeDataModel edits its records
     * in place, so whoever holds the same list sees the changes.
     */
    private List<ReportIstrategyMoreList.FabuRecord> fabuRecordList;
    private boolean openFlag; //是否公开
    private boolean selfFlag; //是否是自己
    private boolean collectionFlag; //是否收藏

    /**
     * Ids returned by EQHttpManager for the latest request of each kind; NotifyHttpFinish drops
     * any answer whose index matches none of them, and -1 means no request of that kind has been
     * sent yet.
     */
    private int statisticsRequestId = -1;
    private int baseRequestId = -1;
    private int statusRequestId = -1;

    /**
     * Opens a person's page for the strategy's ifindid, and does nothing until bindBaseInfo has
     * set ifindid. A different target frame is chosen when ifindid equals the current user's
     * identifier, and ifindid is passed as the frame parameter in both cases.
     */
    private void openStrategyPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63916, new Class[0], Void.TYPE).isSupported || ifindid == null) {
            return;
        }
        EQGotoFrameAction action;
        if (ifindid.equals(PublicInterface.getMyPageIdentifier())) {
            action = new EQGotoFrameAction(1, 6039, false);
        } else {
            action = new EQGotoFrameAction(1, 10079, false);
        }
        action.setParam(new EQParam(0, ifindid));
        PublicInterface.dispatchAction(action);
    }

    public interface IsSelfListener {
        void setIsSelf(boolean isSelf);
    }

    /**
     * A listener added twice is stored twice and is therefore called twice.
     */
    public void addIsSelfListener(IsSelfListener isSelfListener) {
        if (PatchProxy.proxy(new Object[]{isSelfListener}, this, changeQuickRedirect, false, 63924, new Class[]{IsSelfListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSelfListeners == null) {
            isSelfListeners = new ArrayList<>();
        }
        if (isSelfListener != null) {
            isSelfListeners.add(isSelfListener);
        }
    }

    /**
     * Removes one occurrence only; a call made before any listener was added is ignored.
     */
    public void removeIsSelfListener(IsSelfListener isSelfListener) {
        if (PatchProxy.proxy(new Object[]{isSelfListener}, this, changeQuickRedirect, false, 63925, new Class[]{IsSelfListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSelfListener != null && isSelfListeners != null && isSelfListeners.size() > 0) {
            isSelfListeners.remove(isSelfListener);
        }
    }

    /**
     * Passes the current selfFlag to each listener, in the order they were added.
     */
    private void notifyIsSelfListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isSelfListeners != null && isSelfListeners.size() > 0) {
            for (IsSelfListener isSelfListener : isSelfListeners) {
                isSelfListener.setIsSelf(selfFlag);
            }
        }
    }

    public interface PostIdListener {
        void setPostId(String postId);
    }

    public void addPostIdListener(PostIdListener postIdListener) {
        if (PatchProxy.proxy(new Object[]{postIdListener}, this, changeQuickRedirect, false, 63927, new Class[]{PostIdListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (postIdListeners == null) {
            postIdListeners = new ArrayList<>();
        }
        if (postIdListener != null) {
            postIdListeners.add(postIdListener);
        }
    }

    public void removePostIdListener(PostIdListener postIdListener) {
        if (PatchProxy.proxy(new Object[]{postIdListener}, this, changeQuickRedirect, false, 63928, new Class[]{PostIdListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (postIdListener != null && postIdListeners != null && postIdListeners.size() > 0) {
            postIdListeners.remove(postIdListener);
        }
    }

    /**
     * Passes postId as set by the last full bind, which is null before the first bind.
     */
    private void notifyPostIdListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (postIdListeners != null) {
            for (PostIdListener postIdListener : postIdListeners) {
                postIdListener.setPostId(postId);
            }
        }
    }

    public interface BaseInfoDataDownLoadListener {
        void handle(StrategyDetailBaseInfo strategyDetailBaseInfo);
    }

    public void addBaseInfoDataDownLoadListener(BaseInfoDataDownLoadListener baseInfoDataDownLoadListener) {
        if (PatchProxy.proxy(new Object[]{baseInfoDataDownLoadListener}, this, changeQuickRedirect, false, 63929, new Class[]{BaseInfoDataDownLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataDownLoadListeners == null) {
            dataDownLoadListeners = new ArrayList<>();
        }
        if (baseInfoDataDownLoadListener != null) {
            dataDownLoadListeners.add(baseInfoDataDownLoadListener);
        }
    }

    public void removeBaseInfoDataDownLoadListener(BaseInfoDataDownLoadListener baseInfoDataDownLoadListener) {
        if (PatchProxy.proxy(new Object[]{baseInfoDataDownLoadListener}, this, changeQuickRedirect, false, 63930, new Class[]{BaseInfoDataDownLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseInfoDataDownLoadListener != null && dataDownLoadListeners != null && dataDownLoadListeners.size() > 0) {
            dataDownLoadListeners.remove(baseInfoDataDownLoadListener);
        }
    }

    /**
     * Hands this view to each listener so it can read the getters; this runs after a full bind and
     * again whenever setIsCollection changes the flag.
     */
    private void notifyDataDownLoadListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dataDownLoadListeners != null) {
            for (BaseInfoDataDownLoadListener dataDownLoadListener : dataDownLoadListeners) {
                dataDownLoadListener.handle(this);
            }
        }
    }

    public StrategyDetailBaseInfo(Context context) {
        super(context);
    }

    public StrategyDetailBaseInfo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public String getAdvertType() {
        return advertType;
    }

    /**
     * Climbs the parent chain recursively and returns the nearest ancestor that is an
     * IStrategyDetailFrameLayout, or null once a parent is missing or is not a View.
     */
    private IStrategyDetailFrameLayout findDetailFrameLayout(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 63932, new Class[]{View.class}, IStrategyDetailFrameLayout.class);
        if (result.isSupported) {
            return (IStrategyDetailFrameLayout) result.result;
        } else if (view == null || view.getParent() == null || !(view.getParent() instanceof View)) {
            return null;
        } else {
            View parent = (View) view.getParent();
            return parent instanceof IStrategyDetailFrameLayout ? (IStrategyDetailFrameLayout) parent : findDetailFrameLayout(parent);
        }
    }

    /**
     * Clearing firstInit means later parseRuntimeParam calls skip the status request, and later
     * base requests pass null instead of an empty map. The timer starts only if none is running.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.firstInit = false;
        startRefreshTimer();
    }

    /**
     * Parses a two-element JSON array and fills every view. isSupportGoBack is true only for
     * network answers; cached data is bound with false, so the blacklist check can't close the
     * page from stored data. A JSONException shows a data-error toast, and any steps already
     * applied stay applied.
     */
    private void bindBaseInfo(String json, boolean isSupportGoBack) {
        if (PatchProxy.proxy(new Object[]{json, Byte.valueOf(isSupportGoBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 63919, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONArray jSONArray = new JSONArray(json);
            JSONObject baseObject = jSONArray.getJSONObject(0);
            String self = baseObject.optString("self");
            String ifindidValue = baseObject.optString("ifindid");
            String strategyImg = baseObject.optString("strategy_img");
            String strategyName = baseObject.optString("strategy_name");
            String creatorImg = baseObject.optString("img");
            String creator = baseObject.optString("creator");
            String createDate = baseObject.optString("create_date");
            String updateDate = baseObject.optString("update_date");
            String investLogic = baseObject.optString("investlogic");
            String collectionNumValue = baseObject.optString("collection_num");
            String tradeCount = baseObject.optString("trade_count");
            String isBook = baseObject.optString("isbook");
            String successRate = baseObject.optString("success_rate");
            // A missing wave_rate counts as "1", the lowest rank.
            String waveRate = baseObject.optString("wave_rate", "1");
            String postIdValue = baseObject.optString("postid");
            String isOpenValue = baseObject.optString("isopen");
            String fid = baseObject.optString("fid");
            this.investmentValue = investLogic;
            // isblack is optional; when it is absent, both values become empty strings and the
            // blacklist check below can't match.
            JSONObject blackObject = baseObject.optJSONObject("isblack");
            String blackToast;
            String isBlack;
            if (blackObject != null) {
                isBlack = blackObject.optString("v");
                blackToast = blackObject.optString("toast");
            } else {
                blackToast = "";
                isBlack = "";
            }
            JSONObject statisticsObject = jSONArray.getJSONObject(1);
            String dayRate = statisticsObject.optString("day_rate");
            String netWorth = statisticsObject.optString("net_worth");
            String status = statisticsObject.optString("status");
            // A blacklisted strategy from a network answer shows its toast, and message 4 goes
            // back two seconds later. Returning here leaves dataLoaded false and every view, flag
            // and listener untouched.
            if ("1".equals(isBlack) && isSupportGoBack) {
                findDetailFrameLayout(this);
                ToastManager.showShortActivityToast(blackToast);
                this.handler.sendEmptyMessageDelayed(4, 2000L);
                return;
            }
            this.postId = postIdValue;
            this.folderId = fid;
            this.creatorName = creator;
            this.dataLoaded = true;
            // optString gives an empty string rather than null for a missing key, so these equals
            // calls are safe from null and simply yield false.
            this.openFlag = isOpenValue.equals("1");
            this.selfFlag = self.equals("1");
            this.ifindid = ifindidValue;
            this.personalInfoBgImage.setImageDownloadUrl(strategyImg);
            // Any status other than these two leaves the state image as it was.
            if (status.equals("chuangjian")) {
                SkinManager.getInstance().setImageResource(this.stateImage, R.drawable.istrategy_chuangjian);
            } else if (status.equals("tiaocang")) {
                SkinManager.getInstance().setImageResource(this.stateImage, R.drawable.istrategy_tiaocang);
            }
            // The owner sees the favorites count under the 收藏 title, and anyone else sees the
            // trade count.
            if (this.selfFlag) {
                this.tradeOrCollectionTitleText.setText("收藏");
                this.tradeOrCollectionText.setText(collectionNumValue);
            } else {
                this.tradeOrCollectionTitleText.setText("交易次数");
                this.tradeOrCollectionText.setText(tradeCount);
            }
            this.creatorImage.setImageDownloadUrl(creatorImg);
            this.usernameText.setText(creator);
            this.createTimeText.setText(createDate);
            this.updateTimeText.setText(updateDate);
            this.dayRateText.setText(dayRate);
            this.netWorthText.setText(netWorth);
            // Strips the percent sign before parsing. For example, "1.25%" gives 1.25, an up icon
            // and red text; "-0.80%" gives a down icon and green text; a value that parses as zero
            // gives a transparent icon and the default color.
            double parseDouble = StringUtils.parseDoubleOrZero(dayRate.replace("%", ""));
            if (parseDouble > 0.0d) {
                SkinManager.getInstance().setImageResource(this.dayRateStateImage, R.drawable.dayrate_up);
                this.dayRateText.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_baseinfo_red));
            } else if (parseDouble < 0.0d) {
                SkinManager.getInstance().setImageResource(this.dayRateStateImage, R.drawable.dayrate_down);
                this.dayRateText.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_baseinfo_green));
            } else {
                SkinManager.getInstance().setImageResource(this.dayRateStateImage, R.drawable.transparent);
                this.dayRateText.setTextColor(SkinManager.getInstance().getColor(R.color.textDefaultColor));
            }
            // Net worth is colored by its sign alone and has no icon.
            double parseDouble2 = StringUtils.parseDoubleOrZero(netWorth);
            if (parseDouble2 > 0.0d) {
                this.netWorthText.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_baseinfo_red));
            } else if (parseDouble2 < 0.0d) {
                this.netWorthText.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_baseinfo_green));
            } else {
                this.netWorthText.setTextColor(SkinManager.getInstance().getColor(R.color.textDefaultColor));
            }
            this.successRateText.setText(successRate);
            // waveRate must be an integer from 1 to 5, because parseInt - 1 indexes both rank
            // arrays. For example, "3" selects index 2, the name 中 and the third color, while the
            // sector view gets the raw 3.
            int parseInt = Integer.parseInt(waveRate);
            this.rankSectorView.setRank(parseInt);
            this.rankText.setText(RANK_LEVEL_NAMES[parseInt - 1]);
            this.rankText.setTextColor(RANK_LEVEL_COLORS[parseInt - 1]);
            this.investmentIdeaText.setText(investLogic);
            if (isBook.equals("1")) {
                this.collectionFlag = true;
            } else {
                this.collectionFlag = false;
            }
            // Any value that fails to parse, such as the empty string produced by a missing
            // collection_num, counts as 0.
            try {
                this.collectionNum = Integer.parseInt(collectionNumValue);
            } catch (Exception e) {
                this.collectionNum = 0;
            }
            // A title passed through the runtime parameter wins; strategy_name is used, and the
            // title bar refreshed, only when no title came in.
            if (this.title == null || this.title.equals("")) {
                this.title = strategyName;
                PageProvider.INSTANCE.refreshTitleBar();
            }

            // Listeners are told only after every field above is set, so their getter calls see
            // this answer's data.
            notifyIsSelfListeners();
            notifyPostIdListeners();
            notifyDataDownLoadListeners();
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("数据异常");
        }
    }

    /**
     * Returns the cached JSON for this strategy, or null when the entry is missing or is not a
     * String.
     */
    private String getCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63935, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Object cache = CacheCtrl.getInstance().getCache(getCacheKey());
        return cache instanceof String ? (String) cache : null;
    }

    /**
     * For example, strategyId "42" gives the key "strategy_detail_42", so each strategy has its
     * own cache entry.
     */
    private String getCacheKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63936, new Class[0], String.class);
        return result.isSupported ? (String) result.result : "strategy_detail_" + this.strategyId;
    }

    /**
     * Redraws only day rate and net worth from a statistics answer, using the same sign rules as
     * bindBaseInfo; every other view keeps the last full bind.
     */
    private void updateRealtimeInfo(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 63920, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(json);
            String dayRate = jSONObject.optString("day_rate");
            String netWorth = jSONObject.optString("net_worth");
            this.dayRateText.setText(dayRate);
            this.netWorthText.setText(netWorth);
            double parseDouble = StringUtils.parseDoubleOrZero(dayRate.replace("%", ""));
            if (parseDouble > 0.0d) {
                SkinManager.getInstance().setImageResource(this.dayRateStateImage, R.drawable.dayrate_up);
                this.dayRateText.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_baseinfo_red));
            } else if (parseDouble < 0.0d) {
                SkinManager.getInstance().setImageResource(this.dayRateStateImage, R.drawable.dayrate_down);
                this.dayRateText.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_baseinfo_green));
            } else {
                SkinManager.getInstance().setImageResource(this.dayRateStateImage, R.drawable.transparent);
                this.dayRateText.setTextColor(SkinManager.getInstance().getColor(R.color.textDefaultColor));
            }
            double parseDouble2 = StringUtils.parseDoubleOrZero(netWorth);
            if (parseDouble2 > 0.0d) {
                this.netWorthText.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_baseinfo_red));
            } else if (parseDouble2 < 0.0d) {
                this.netWorthText.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_baseinfo_green));
            } else {
                this.netWorthText.setTextColor(SkinManager.getInstance().getColor(R.color.textDefaultColor));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("数据异常");
        }
    }

    private void showToast(String showText) {
        if (PatchProxy.proxy(new Object[]{showText}, this, changeQuickRedirect, false, 63918, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showTextToastOnMain(getContext(), showText, 1);
    }

    /**
     * Created without a Looper argument, so it runs messages on the thread that calls
     * onFinishInflate. Timer ticks and statistics answers pass through it to reach the views from
     * that thread.
     */
    private void initHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 63937, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(message);
                int i = message.what;
                if (i == 2) {
                    StrategyDetailBaseInfo.this.requestStatistics();
                } else if (i == 3) {
                    StrategyDetailBaseInfo.this.updateRealtimeInfo(message.obj.toString());
                } else if (i == 4) {
                    PublicInterface.goBack();
                } else if (i == 5) {
                    // Cached data is bound with isSupportGoBack false, so it can never trigger the
                    // go-back.
                    StrategyDetailBaseInfo.this.bindBaseInfo(message.obj.toString(), false);
                }
            }
        };
    }

    /**
     * Must run after inflation, since every view is looked up by id within this layout. This view
     * also becomes the click listener for the rank introduction, the creator image and the
     * username.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.personalInfoBgImage = (HexinImageView) findViewById(R.id.strategy_detail_personal_info_bg);
        this.stateImage = (ImageView) findViewById(R.id.strategy_state);
        this.tradeOrCollectionTitleText = (TextView) findViewById(R.id.tradeOrCollectionTitle);
        this.tradeOrCollectionText = (TextView) findViewById(R.id.tradeOrCollection);
        this.creatorImage = (HexinImageView) findViewById(R.id.creator_img);
        this.usernameText = (TextView) findViewById(R.id.username);
        this.createTimeText = (TextView) findViewById(R.id.createTime);
        this.updateTimeText = (TextView) findViewById(R.id.updataTime);
        this.dayRateStateImage = (ImageView) findViewById(R.id.dayRateStateImg);
        this.dayRateText = (TextView) findViewById(R.id.dayRate);
        this.netWorthText = (TextView) findViewById(R.id.netWorth);
        this.successRateText = (TextView) findViewById(R.id.success_rate);
        this.rankText = (TextView) findViewById(R.id.rankTextView);
        this.rankIntroductionLayout = (LinearLayout) findViewById(R.id.rankIntroduction);
        this.rankSectorView = (RankSector) findViewById(R.id.rankSector);
        this.investmentIdeaText = (TextView) findViewById(R.id.investmentIdea);
        // Five sector parts, matching the five entries of RANK_LEVEL_COLORS and RANK_LEVEL_NAMES.
        this.rankSectorView.setRankSectorPart(new RankSectorPart(5, new int[]{-2434342, -2434342, -2434342, -2434342, -2434342}, RANK_LEVEL_COLORS));
        this.rankIntroductionLayout.setOnClickListener(this);
        this.creatorImage.setOnClickListener(this);
        this.usernameText.setOnClickListener(this);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writes the current open flag back to the cache and to the shared record list when the
        // component is removed.
        changeDataModel(this.openFlag);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the 20-second statistics polling while the page is hidden; onForeground creates a
        // new timer.
        stopRefreshTimer();
    }

    /**
     * The plain value is expected to be a HashMap of String entries id, title and advertType, and
     * the extra value is kept as the record list only when it is a List. A status request is sent
     * only while firstInit is true, and its answer in turn triggers the base-info request.
     */
    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 63911, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Object obj = null;
        if (eQParam != null) {
            obj = eQParam.getValue();
            Object value = eQParam.getValue(12347);
            if (value != null && (value instanceof List)) {
                this.fabuRecordList = (List) value;
            }
        }
        // A value of any other type leaves strategyId, title and advertType as they were.
        if (obj != null && (obj instanceof HashMap)) {
            HashMap hashMap = (HashMap) obj;
            this.strategyId = (String) hashMap.get("id");
            this.title = (String) hashMap.get("title");
            this.advertType = (String) hashMap.get("advertType");
            PublicInterface.reportBehavior("af_icl_" + this.strategyId);
        }
        if (this.firstInit) {
            requestShenheStatus();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 63915, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The creator image and the username both open the person's page, the rank introduction
        // shows a dialog, and the dialog's cancel button dismisses it.
        int id = view.getId();
        if (id == R.id.creator_img || id == R.id.username) {
            openStrategyPage();
        } else if (id != R.id.rankIntroduction) {
            if (id == R.id.rank_introduction_btn_cancel) {
                this.rankIntroductionDialog.dismiss();
            }
        } else if (this.rankIntroductionDialog == null) {
            View inflate = this.inflater.inflate(R.layout.istrategy_strategy_rank_introduction, null);
            ((Button) inflate.findViewById(R.id.rank_introduction_btn_cancel)).setOnClickListener(this);
            this.rankIntroductionDialog = new CustomDialog(getContext());
            this.rankIntroductionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.rankIntroductionDialog.setContentView(inflate);
            this.rankIntroductionDialog.show();
            PublicInterface.reportBehavior("af_clxq_bdl");
        } else {
            this.rankIntroductionDialog.show();
            PublicInterface.reportBehavior("af_clxq_bdl");
        }
    }

    private void requestShenheStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stores the returned id so NotifyHttpFinish can match the answer, which leads to
        // requestBaseInfo whether it succeeds, fails or comes back empty.
        this.statusRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent("istrategy_shenhe_status_utl", String.format(PublicInterface.getPageUrl("istrategy_shenhe_status_utl"), this.strategyId)), null, null, 15000, PublicInterface.getCurrentPageUrl(), null, this);
    }

    /**
     * Posts any cached copy as message 5, so the page can fill before the network answers, then
     * requests both base and statistics parts. An empty map is passed to sendFormPost only while
     * firstInit is true.
     */
    private void requestBaseInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap hashMap = this.firstInit ? new HashMap<>() : null;
        String cache = getCache();
        if (!TextUtils.isEmpty(cache)) {
            this.handler.obtainMessage(5, cache).sendToTarget();
        }
        this.baseRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent("istrategy_strategy_detal_baseinfo", String.format(
                PublicInterface.getPageUrl("istrategy_strategy_detal_baseinfo"), BASE_AND_STATISTICS_PARTS,
                this.strategyId)), null, null, 15000, PublicInterface.getCurrentPageUrl(), hashMap, this);
    }

    /**
     * Called from the handler on each timer tick. The new id replaces the previous one, so an
     * older statistics answer still in flight is dropped by NotifyHttpFinish.
     */
    private void requestStatistics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.statisticsRequestId = EQHttpManager.sendPostWithTimeoutToast(new EQHttpReqContent("istrategy_strategy_detal_baseinfo", String.format(PublicInterface.getPageUrl("istrategy_strategy_detal_baseinfo"), STATISTICS_PART, this.strategyId)), null,
                15000, PublicInterface.getCurrentPageUrl(), this, false);
    }

    private void saveCache(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 63934, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the raw JSON under getCacheKey together with the current time; both the network
        // bind path and setOpen write through here.
        CacheCtrl.getInstance().setCache(getCacheKey(), json, System.currentTimeMillis(), 10000);
    }

    /**
     * A second call while the timer is running does nothing. The first tick comes 20 seconds after
     * start, then one follows every 20 seconds; each tick runs on the timer thread, so it only
     * posts message 2 to the handler.
     */
    private void startRefreshTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.refreshTimer == null) {
            this.refreshTimer = new Timer();
            this.refreshTimer.schedule(new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63938, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    StrategyDetailBaseInfo.this.handler.obtainMessage(2).sendToTarget();
                }
            }, 20000L, 20000L);
        }
    }

    /**
     * The field is cleared after cancel because a cancelled java.util.Timer can't schedule again,
     * so startRefreshTimer must build a fresh one.
     */
    private void stopRefreshTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }


    /**
     * Always updates the flag and cache through setOpen, but edits records only when the list
     * exists, a strategy id is set and a full bind has completed. Every record with a matching
     * strategyId gets published set to isOpen and auditState set to shenheState, which may be
     * null.
     */
    public void changeDataModel(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOpen ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 63910, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setOpen(isOpen);
        if (this.fabuRecordList != null && !TextUtils.isEmpty(this.strategyId) && this.dataLoaded) {
            for (ReportIstrategyMoreList.FabuRecord next : this.fabuRecordList) {
                if (this.strategyId.equals(next.strategyId)) {
                    next.published = isOpen;
                    next.auditState = this.shenheState;
                }
            }
        }
    }

    /**
     * Rewrites isopen in element 0 of the cached array as "1" or "0", so a later cached bind shows
     * the new state. Without a cache only the field changes, and a cache that fails to parse is
     * left unchanged.
     */
    public void setOpen(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOpen ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 63931, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.openFlag = isOpen;
        String cache = getCache();
        if (!TextUtils.isEmpty(cache)) {
            try {
                JSONArray jSONArray = new JSONArray(cache);
                JSONObject jSONObject = jSONArray.getJSONObject(0);
                jSONObject.put("isopen", isOpen ? "1" : "0");
                saveCache(jSONArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        Class[] clsArr = {Integer.TYPE, Object.class, Integer.TYPE};
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 63917, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Answers from requests made by other components, or from superseded requests, are ignored
        // here.
        if (nIndex != this.statisticsRequestId && nIndex != this.baseRequestId && nIndex != this.statusRequestId) {
            return;
        }
        // On a failed answer, statistics stay silent and the timer simply tries again, status
        // still goes on to load base info, and base info shows a toast only when the network is
        // available.
        if (200 != nStatusCode) {
            if (nIndex == this.statisticsRequestId) {
                return;
            } else if (nIndex == this.statusRequestId) {
                requestBaseInfo();
            } else if (PublicInterface.isNetworkAvailable(getContext())) {
                showToast("请求失败");
            }
        } else if (ret == null || "".equals(ret)) {
            if (nIndex == this.statisticsRequestId) {
                return;
            } else if (nIndex == this.statusRequestId) {
                requestBaseInfo();
            } else {
                showToast("数据异常");
            }
        } else if (nIndex == this.baseRequestId) {
            String result = ret.toString();
            saveCache(result);
            bindBaseInfo(result, true);
        } else if (nIndex == this.statisticsRequestId) {
            // Posted to the handler rather than applied here, so the views are updated on the
            // handler's thread.
            this.handler.obtainMessage(3, ret.toString()).sendToTarget();
        } else if (nIndex == this.statusRequestId) {
            // Base info is requested before the status answer is parsed, whether or not it parses;
            // shenheState changes only when errno is 0.
            requestBaseInfo();
            try {
                JSONObject jSONObject = new JSONObject(ret.toString());
                if (jSONObject.optInt("errno") == 0) {
                    this.shenheState = jSONObject.getJSONObject("data").optString("status");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void payStrategy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reloads base info, binding the cached copy first and then the network answer.
        requestBaseInfo();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The handler and inflater must exist before any request or click, since requestBaseInfo,
        // the timer and the dialog code all use them.
        super.onFinishInflate();
        this.inflater = LayoutInflater.from(getContext());
        initHandler();
        initViews();
    }

    public String getTitle() {
        return this.title;
    }

    public String getStrategyId() {
        return this.strategyId;
    }

    public int getCollectionNum() {
        return this.collectionNum;
    }

    public boolean isCollection() {
        return this.collectionFlag;
    }

    /**
     * Notifies data listeners only when the flag really changes, so setting the same value twice
     * does nothing; collectionNum is left unchanged.
     */
    public void setIsCollection(boolean isCollection) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isCollection ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 63926, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.collectionFlag != isCollection) {
            this.collectionFlag = isCollection;
            notifyDataDownLoadListeners();
        }
    }

    public String getIfindid() {
        return this.ifindid;
    }

    public boolean isSelf() {
        return this.selfFlag;
    }

    public boolean isOpen() {
        return this.openFlag;
    }

    public String getInvestmentValue() {
        return this.investmentValue;
    }

    public List<ReportIstrategyMoreList.FabuRecord> getFabuRecordList() {
        return this.fabuRecordList;
    }

    /**
     * Null until the first full bind sets it from postid.
     */
    public String getPostId() {
        return this.postId;
    }

    public String getShenheState() {
        return this.shenheState;
    }
}
