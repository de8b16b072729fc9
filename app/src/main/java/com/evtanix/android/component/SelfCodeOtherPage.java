/*
 * Shows a self-stock news list and reads its headlines aloud through the shared Announcer, with an
 * animated speaker icon in the navigation bar as the play and pause control. The page wraps a
 * SelfCodeListView built in onFinishInflate and pulls the current NewsListStruct from it by
 * pageIndex; the highlightIndex inside that struct is the cursor for which headline is spoken
 * next. Icon clicks start, pause, resume or restart speech, and SelfCodeAnnouncerListener takes
 * the engine callbacks, advancing the cursor after each finished headline and keeping isPlaying
 * and the icon animation in step. Container lifecycle calls refresh, clear or release this state,
 * and self-stock changes clear the list.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.android.component.annuncer.AnnouncerListener;
import com.evtanix.android.component.selfcode.ISelfCodePage;
import com.evtanix.android.service.Announcer;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.net.NetWorkStatusObserver;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.List;

public class SelfCodeOtherPage extends LinearLayout implements Component, ISelfCodePage,
        SelfStockChangeListener, NetWorkStatusObserver {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "SelfCodeOther";

    private SelfCodeListView listView;
    private NewsListStruct newsList; // 当前缓存处理的新闻列表
    private List<NewsNodeItem> newsNodeItems; // 新闻条目列表
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private long lastUpdateTime = 0L;
    /**
     * One refresh timestamp per list type, indexed by type - 1, so refreshView accepts only types
     * 1 to 4.
     */
    private long[] refreshTimes = new long[4];
    private int pageType = 0; // 当前处于页面的index

    private AnimationDrawable animationDrawable;
    private Announcer announcer;
    /**
     * True while the icon shows speech as playing; the click handler flips it after acting, and
     * announcer callbacks overwrite it as the engine pauses, resumes, closes or fails.
     */
    private boolean isPlaying = false;
    /**
     * Set when a completion finds the cursor at or past the item count; onTrigger needs it before
     * speaking the next headline and clears it when it does.
     */
    private boolean canSpeakNext = false;
    private boolean pendingClassicRequest; // 数据已清空，下次刷新页面时重新请求

    private Handler mainHandler = null;
    /**
     * Created at construction, so showPopError work runs on the looper of the thread that built
     * this view, and it exists even before mainHandler, which is only created in onFinishInflate.
     */
    private Handler errorHandler = new Handler();

    /**
     * Icon clicks since the last reset to 1 in onBackground, refreshPage or a pause callback;
     * onSpeakPaused reads its parity.
     */
    private int clickCount = 1;

    int pageIndex = 1; //默认首页的标签索引
    /**
     * resetNewsList clears the list at this index, while loadNewsList reads the list at pageIndex.
     */
    int otherPageIndex = 2; //默认第三页

    private boolean hasPopError = false; //是否有语音播放错误

    private boolean needResumeSpeak = false; //再次进入页面后点击时重新播报当前条目
    private boolean isFirstForeground = true; //首次展示

    public SelfCodeOtherPage(Context context) {
        super(context);
    }

    public SelfCodeOtherPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearAllData() {
        // When changeQuickRedirect holds a redirect that accepts this method, PatchProxy.proxy
        // reports isSupported and the redirected code runs instead of this body; the same guard
        // opens every method below that has one.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18839, new Class[0],
                void.class).isSupported) {
            return;
        }
        // listView exists only after onFinishInflate, so an earlier call throws
        // NullPointerException.
        listView.ClearAllData();
    }

    public SelfCodeListView getListView() {
        return listView;
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void notifiedNetWorkStatus(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 18840,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Only status 0 is handled, and only after showPopError flagged a speech error, so the
        // user is asked to play again.
        if (type == 0) {
            if (hasPopError) {
                ToastUtil.showTextToastOnMain(getContext(), "网络超时，请重新播放", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18844, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Resetting to 1 makes the first click after returning bring the count to 2, an even value
        // that onSpeakPaused treats as resume.
        clickCount = 1;
        // The announcer is released unless the current activity is a Hexin whose activity state is
        // 5, in which case it is kept; a null announcer means nothing was ever started, so there
        // is nothing to release.
        if (!(MiddlewareProxy.getCurrentActivity2() != null
                && MiddlewareProxy.getCurrentActivity2() instanceof Hexin
                && ((Hexin) MiddlewareProxy.getCurrentActivity2()).getActivityState().state == 5
            ) && announcer != null) {
            announcer.release();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18838, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The list is built in code rather than found in the layout; clearAllData, refreshView,
        // requestClassic and selfStockChange use it without a null check, so they depend on
        // inflation having finished.
        listView = new SelfCodeListView(getContext());
        // The list fills this layout.
        addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // onRemove undoes this registration.
        MiddlewareProxy.addSelfStockListener(this);

        // refreshAnimation and setAnimationRunning post through this handler, so they must not run
        // before inflation.
        mainHandler = new Handler();

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onForeground(boolean isUserChanged, int nowIndex) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUserChanged ? (byte) 1 : (byte) 0), new Integer(nowIndex)}, this,
                changeQuickRedirect, false, 18847, new Class[]{boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        Log.info(logTag, "onComponentContainerForeground()");
        // A user change reloads the list at pageIndex when the container is now showing it, and
        // otherwise only clears the data so it loads again on a later refresh.
        if (isUserChanged) {
            if (nowIndex == pageIndex) {
                refreshView(pageIndex);
            } else {
                if (getListView() != null) {
                    getListView().ClearAllData();
                }
            }
        }
        refreshListView();
        // The icon animation restarts only when this page still believes it is playing and the
        // engine is actually reading.
        if (isPlaying && announcer != null && announcer.isReading()) {
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        }
        // On every foreground after the first, this page's listener is set on the announcer again,
        // and needResumeSpeak makes the next click from the paused state speak the current
        // headline from its start instead of calling resume.
        if (!isFirstForeground) {
            if (announcer != null) {
                announcer.setListener(new SelfCodeAnnouncerListener());
            }
            needResumeSpeak = true;
        }
        isFirstForeground = false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18850, new Class[0],
                void.class).isSupported) {
            return;
        }
        MiddlewareProxy.removeSelfStockListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    public void refreshListView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18842, new Class[0],
                void.class).isSupported) {
            return;
        }
        listView.refreshListView();
    }

    @Override
    public void refreshPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18849, new Class[0],
                void.class).isSupported) {
            return;
        }
        // A page refresh resets the click count, clears the spoken titles and cursor of the list
        // at otherPageIndex, reloads the list at pageIndex, stops any speech and marks playback
        // off before asking for data.
        clickCount = 1;
        resetNewsList();
        loadNewsList();
        if (announcer != null && announcer.isStarted()) {
            if (isPlaying) {
                announcer.stop();
            }
        }
        isPlaying = false;
        refreshAnimation();
        // If requestClassic(-1000, "-1000") cleared the data earlier, the deferred load runs now:
        // requestClassic(1000, "1000") fails the sentinel test and calls forceRefreshList;
        // otherwise a normal refresh of pageIndex runs.
        if (pendingClassicRequest) {
            requestClassic(1000, "1000");
            pendingClassicRequest = false;
        } else {
            refreshView(pageIndex);
        }
    }

    public void refreshView(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 18841,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The type is recorded even when the list reports no refresh.
        pageType = type;
        // The timestamp is stored only when the list reports it refreshed; type 1 writes
        // refreshTimes[0], and a type outside 1 to 4 throws ArrayIndexOutOfBoundsException.
        if (listView.refreshView(type)) {
            refreshTimes[type - 1] = System.currentTimeMillis();
            listView.setRefreshTime(refreshTimes[type - 1]);
        }
    }

    @Override
    public void requestClassic(int pageid, String marketId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageid), marketId}, this, changeQuickRedirect, false, 18845,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // -1000 作为标识：只清空数据，等下次刷新页面时再请求
        if (pageid == (-1000) && "-1000".equals(marketId)) {
            listView.ClearAllData();
            pendingClassicRequest = true;
        } else {
            // Any other pageid or marketId forces an immediate reload.
            listView.forceRefreshList();
        }
    }

    @Override
    public void requestPageData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18846, new Class[0],
                void.class).isSupported) {
            return;
        }
        refreshView(pageIndex);
    }

    @Override
    public void selfStockChange(boolean isAddSelfStock, String stockCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAddSelfStock ? (byte) 1 : (byte) 0), stockCode}, this,
                changeQuickRedirect, false, 18843, new Class[]{boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        Log.info(logTag, "selfStockChange()");
        // Any add or removal, for any stock code, drops all list data.
        listView.ClearAllData();
    }

    public void setPage(final boolean isFirst) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                18852, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The refresh of pageIndex is posted, so it runs on the UI thread after the current
        // message rather than inside this call.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18860, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                refreshView(pageIndex);
            }
        });
    }

    @Override
    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    @Override
    public void unlock() {

    }

    @Override
    public void syncSelfStockSuccess() {

    }

    /**
     * 设置语音播报图标到导航栏左侧
     *
     * @param navigateLeftViewContainer -
     */
    @Override
    public void updateNavLeftView(ViewGroup navigateLeftViewContainer) {
        if (PatchProxy.proxy(new Object[]{navigateLeftViewContainer}, this, changeQuickRedirect, false, 18848,
                new Class[]{ViewGroup.class}, void.class).isSupported) {
            return;
        }
        // After this the container holds only the speaker icon.
        navigateLeftViewContainer.removeAllViews();
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                getContext().getResources().getDimensionPixelSize(R.dimen.voice_img_width), LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.voice_img_margin_top),
                getContext().getResources().getDimensionPixelSize(R.dimen.voice_img_margin_top),
                getContext().getResources().getDimensionPixelSize(R.dimen.voice_img_margin_right),
                getContext().getResources().getDimensionPixelSize(R.dimen.voice_img_margin_bottom));
        imageView.setLayoutParams(params);

        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            imageView.setBackground(
                    SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.selfcode_audio_list));
        } else {
            imageView.setBackgroundDrawable(
                    SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.selfcode_audio_list));
        }
        // The cast requires the skin drawable to be an AnimationDrawable, otherwise it throws
        // ClassCastException; this field, replaced on each call, is what refreshAnimation and
        // setAnimationRunning start and stop.
        animationDrawable = (AnimationDrawable) imageView.getBackground();

        imageView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18857,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }

                // The count rises before any branch, so after a reset to 1 the first click makes
                // it 2.
                clickCount++;//点击第几次
                // Reloading points newsList and newsNodeItems at the current pageIndex list before
                // any branch reads the cursor.
                loadNewsList();//更新当前被选中的newsList

                // Handling splits on whether a started announcer exists; every branch relies on
                // the final flip of isPlaying at the end of this handler.
                if (announcer != null && announcer.isStarted()) {
                    if (isPlaying) { //播放状态
                        // After a speech error the current headline is spoken again; this flip is
                        // undone by the final flip, so isPlaying stays true.
                        if (hasPopError) {
                            isPlaying = !isPlaying;
                            hasPopError = false;
                            announcer.speak(getDataString());
                        } else if (!announcer.isReading()
                                && newsList.highlightIndex == newsNodeItems.size() - 1) {
                            //最后一条已播放完毕，从第一条重新播放
                            isPlaying = !isPlaying;
                            // Restart branch, reached when completions stopped at the last item
                            // with nothing reading, e.g. 8 items leave the cursor at 7: the list
                            // at otherPageIndex is reset, the current list reloaded, the cursor
                            // set to 0 and the list scrolled to the top before speaking; the two
                            // flips leave isPlaying true.
                            resetNewsList();
                            loadNewsList();
                            newsList.highlightIndex = 0;
                            getListView().getListView().setSelection(0);
                            announcer.speak(getDataString());
                        } else {
                            // Otherwise a click while playing pauses, and the final flip sets
                            // isPlaying false.
                            announcer.pause();
                        }
                    } else { //暂停状态
                        if (newsList != null) {
                            // From the paused state, cursor -1 means nothing was spoken yet, so
                            // speech starts at item 0; needResumeSpeak, set on a later foreground,
                            // replays the current item; otherwise the engine resumes.
                            if (newsList.highlightIndex == -1) {
                                newsList.highlightIndex = 0;
                                announcer.speak(getDataString());
                            } else if (needResumeSpeak) {
                                announcer.speak(getDataString());
                                needResumeSpeak = false;
                            } else {
                                announcer.resume();
                            }
                        }
                    }

                } else {
                    // With no announcer or one not started, the singleton is fetched and given
                    // this page's listener only when the field was null; if it is not started,
                    // start is called and nothing is spoken here, as hasOpened holds the code that
                    // begins speaking.
                    if (announcer == null) {
                        announcer = Announcer.getInstance();
                        announcer.setListener(new SelfCodeAnnouncerListener());
                    }
                    if (announcer.isStarted()) {
                        announcer.speak(getDataString());
                    } else {
                        announcer.start(getContext());
                    }
                    // A new trigger callback is installed on every click that reaches this branch.
                    getListView().setOnSelfCodeListViewInterface(new SelfCodeListView.OnSelfCodeListViewInterface() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onTrigger() {
                            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18858,
                                    new Class[0], void.class).isSupported) {
                                return;
                            }
                            // The list trigger advances the cursor and speaks the next headline
                            // only while playing, with nothing reading, after a completion set
                            // canSpeakNext, and while the cursor is below the item count;
                            // getDataString returns null if the increment lands on the count.
                            if (announcer != null && announcer.isStarted() && isPlaying && !announcer.isReading() &&
                                    canSpeakNext && newsList.highlightIndex < newsNodeItems.size()
                            ) {
                                canSpeakNext = false;
                                refreshAnimation();
                                newsList.highlightIndex++;
                                announcer.speak(getDataString());
                            }
                        }
                    });
                }
                // Final flip: on the paused-to-playing and start paths this sets isPlaying true,
                // on the pause path false.
                isPlaying = !isPlaying;
                refreshAnimation();
                MiddlewareProxy.reportBehavior("self_code_voice");
            }
        });
        navigateLeftViewContainer.addView(imageView);
    }

    private String getDataString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18855,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The adapter is told to redraw first so the highlighted row follows the cursor.
        getListView().adapterNotifiedDataChanged();
        // Returns the headline at the cursor, or null when the cursor is -1 or past the end, e.g.
        // cursor 3 with 3 items gives null; newsList and newsNodeItems must already be loaded or
        // this throws NullPointerException.
        if (newsList.highlightIndex >= 0 && newsList.highlightIndex < newsNodeItems.size()) {
            return newsNodeItems.get(newsList.highlightIndex).title;
        }
        return null;
    }

    private void refreshAnimation() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18856, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The runnable reads isPlaying when it runs, not when posted, so several quick calls all
        // apply the latest state; mainHandler and animationDrawable must both be set by then.
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18861, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                if (isPlaying) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                }
            }
        });
    }

    /**
     * 设置播放动画
     *
     * @param running 是否播放动画
     */
    private void setAnimationRunning(final boolean running) {
        if (PatchProxy.proxy(new Object[]{new Byte(running ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                18851, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        // Unlike refreshAnimation, the wanted state is captured at call time and isPlaying is left
        // unchanged.
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18859, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                if (running) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                }
            }
        });
    }

    private void resetNewsList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18854, new Class[0],
                void.class).isSupported) {
            return;
        }

        // Clears the spoken-title record and sets the cursor to -1 on the list at otherPageIndex,
        // leaving newsList pointing at that list until loadNewsList repoints it at pageIndex;
        // refreshPage and the restart click call the two in that order.
        if (null != listView) {
            newsList = listView.getListByIndex(otherPageIndex);
            if (newsList != null) {
                newsList.titleList.clear();
                newsList.highlightIndex = -1;
            }
        }
    }

    private void loadNewsList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18853, new Class[0],
                void.class).isSupported) {
            return;
        }

        if (null != listView) {
            // When the list has nothing at pageIndex, newsList becomes null but newsNodeItems
            // keeps its previous value.
            newsList = listView.getListByIndex(pageIndex);
            if (newsList != null) {
                newsNodeItems = newsList.nodeItems;
            }
        }
    }

    /**
     * Receives the Announcer callbacks and keeps isPlaying, the icon animation and the cursor in
     * step with the engine; the first click and each later foreground attach a new instance.
     */
    public class SelfCodeAnnouncerListener implements AnnouncerListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        SelfCodeAnnouncerListener() {

        }

        @Override
        public void hasClosed() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18866, new Class[0],
                    void.class).isSupported) {
                return;
            }
            // A closed engine turns playback off.
            isPlaying = false;
            refreshAnimation();
        }

        @Override
        public void hasOpened() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18865, new Class[0],
                    void.class).isSupported) {
                return;
            }
            // Once the engine opens, speaking starts at the cursor, moving -1 to 0, provided the
            // cursor is still inside nodeItems.
            if (newsList != null) {
                if (newsList.highlightIndex == -1) {
                    newsList.highlightIndex = 0;
                }
                if (newsList.highlightIndex < newsList.nodeItems.size()) {
                    isPlaying = true;
                    refreshAnimation();
                    announcer.speak(getDataString());
                }
            }
        }

        @Override
        public void onSpeakPaused() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18867, new Class[0],
                    void.class).isSupported) {
                return;
            }
            // If the engine still reports playing, the page shows paused and the click count
            // returns to 1; otherwise an even count resumes at once and an odd one stays paused,
            // e.g. after a reset one click makes 2 and resumes, a second makes 3 and stays paused.
            if (announcer.isPlaying()) {
                isPlaying = false;
                clickCount = 1;
                refreshAnimation();
            } else {
                if (clickCount % 2 == 0) {
                    isPlaying = true;
                    refreshAnimation();
                    announcer.resume();
                } else {
                    isPlaying = false;
                    refreshAnimation();
                }
            }
        }

        @Override
        public void onSpeakResumed() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18868, new Class[0],
                    void.class).isSupported) {
                return;
            }
            isPlaying = true;
            refreshAnimation();
        }

        @Override
        public void onSpeakStarted() {

        }

        @Override
        public void onSpeekCompleted(final String errInfo) {
            if (PatchProxy.proxy(new Object[]{errInfo}, this, changeQuickRedirect, false, 18862,
                    new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            // A non-null errInfo ends handling without moving the cursor or recording a title.
            if (errInfo != null) {
                return;
            }

            // A cursor at or beyond the item count has nothing left to speak; canSpeakNext arms
            // onTrigger instead.
            if (newsList.highlightIndex >= newsNodeItems.size()) {
                canSpeakNext = true;
                return;
            }

            if (newsList.highlightIndex == -1) {
                newsList.highlightIndex = 0;
            }
            // Each finished headline is recorded on the list before the cursor moves.
            newsList.addTitle(newsNodeItems.get(newsList.highlightIndex).title);

            // Below the last item the cursor advances and the next headline is spoken, e.g. with 5
            // items a completion at cursor 2 moves it to 3.
            if (newsList.highlightIndex < newsNodeItems.size() - 1) {
                newsList.highlightIndex++;
                if (newsList.highlightIndex < newsNodeItems.size()) {
                    announcer.speak(getDataString());
                }
                // 播报条目超出可见区域时滚动列表
                if ((newsList.highlightIndex) > getListView().getListView().getLastVisiblePosition() - 1
                        && getListView().getHander() != null) {
                    getListView().getHander().post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18869,
                                    new Class[0], void.class).isSupported) {
                                return;
                            }
                            // Selection goes four rows above the spoken item, e.g. cursor 10
                            // selects row 6, so the spoken row stays on screen.
                            getListView().getListView().setSelection(newsList.highlightIndex - 4);
                        }
                    });
                }
            } else {
                // On the last item only the animation stops; isPlaying stays true, which lets the
                // next click take the restart-from-first branch.
                setAnimationRunning(false);
            }
        }

        @Override
        public void showNetError(final int errorCode) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 18864,
                    new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            // A network error pauses speech and shows a toast, through the singleton when this
            // page never obtained its announcer.
            isPlaying = false;
            refreshAnimation();
            if (announcer != null) {
                announcer.pause();
                announcer.showErrorToast(getContext(), errorCode);
            } else {
                Announcer.getInstance().showErrorToast(getContext(), errorCode);
            }
        }

        @Override
        public void showPopError(final String strError) {
            if (PatchProxy.proxy(new Object[]{strError}, this, changeQuickRedirect, false, 18863,
                    new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            // The flag is set on errorHandler's thread; after it, the next click while playing
            // replays the current headline and a network status of 0 shows the replay toast.
            errorHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18870, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    hasPopError = true;
                    setAnimationRunning(false);
                }
            });
        }
    }
}
