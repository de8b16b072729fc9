/*
 * Builds a scrolling trade detail page that stacks a merged trade list, an optional real-time
 * detail list behind a locked cover, a collapsible fenshi chart under its title bar, and a
 * play/pause button. onFinishInflate runs the setup in a fixed order: it reads level2Enabled from
 * flag 12, loads the cover animation, wires the title, sizes the chart, and shows either the
 * detail list or the unlock cover. Next it creates one TradeDetailListenerManager shared with both
 * child components, and only then hooks the play button. Play and pause come back through onPlay
 * and onPause, and matched item clicks from the merged list go through onMatching to the manager.
 * When the container returns to the foreground with a changed flag, the whole setup runs again.
 */
package com.evtanix.android.component.weituo;

import android.app.ActionBar;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_hangqing.customview.SimpleFenshiTitle;
import com.evtanix.android.biz_hangqing.level2.RealTimeDetailComponent;
import com.evtanix.android.biz_quote.charts.curve.view.SimpleFenshiView;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.component.listview.CompatNestedScrollView;
import com.evtanix.android.component.weituo.datamodel.TradeDetailDataModel;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.ViewUtils;
import com.landevex.res.DimensHelper;
import com.landevex.utils.UIFrameworkConfig;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 分笔成交 二合一页面 组件
 */
public class TradeDetailPage extends CompatNestedScrollView implements ComponentContainer, TradeDetailListenerManager.PlayAndPauseListener, TradeMergedComponent.MatchingListener {
    /**
     * Robust hook. Each method below first asks PatchProxy whether a patch handles the call, and
     * returns at once (with the patch's result, where there is one) when it reports the call as
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 二合一页面组件
    @Nullable
    private TradeMergedComponent mergedComponent;
    /**
     * Lower list, shown only when level2Enabled is true; its height is fitted to the page in
     * onSizeChanged.
     */
    @Nullable
    private RealTimeDetailComponent realTimeDetail;
    @Nullable
    private SimpleFenshiTitle fenshiTitle;
    @Nullable
    private SimpleFenshiView fenshiView;

    /**
     * Its background swaps between the play and pause icons in onPause and onPlay.
     */
    @Nullable
    private View playButton;
    /**
     * Cover image view that gets either an animated GIF controller or a static drawable
     * controller, depending on play state and theme.
     */
    @Nullable
    private SimpleDraweeView coverBg;
    /**
     * Built lazily by getTitleStruct and reused, so onScrollChanged does nothing until the title
     * bar has been requested.
     */
    @Nullable
    private View backToTopView;

    /**
     * Single play/pause coordinator shared by this page and both child lists; it is replaced each
     * time initListenerManager runs.
     */
    @Nullable
    private TradeDetailListenerManager listenerManager;

    // 分时是否展开，默认不展开
    private boolean fenshiExpanded = false;
    /**
     * Mirrors HexinUtils flag 12; it is compared on each foreground call to decide whether the
     * page must be rebuilt.
     */
    private boolean level2Enabled = false;

    /**
     * Constructors only pass through; all view lookup and wiring waits for onFinishInflate, when
     * the children exist.
     */
    public TradeDetailPage(Context context) {
        super(context);
    }

    public TradeDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeDetailPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void expandFenshi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports the open event before any view changes, so it is sent even if the title or chart
        // is missing.
        HexinCBASUtil.sendOperateCbas(1, "fenshi.open", null);
        if (fenshiTitle != null) {
            fenshiTitle.setArrowUp();
        }
        if (fenshiView != null) {
            fenshiView.setVisibility(View.VISIBLE);
            // The chart is made visible first and then told it is in the foreground, so it only
            // starts work once it can be seen.
            fenshiView.onForeground();
        }
    }

    private void collapseFenshi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbas(1, "fenshi.close", null);
        if (fenshiTitle != null) {
            fenshiTitle.setArrowDown();
        }
        if (fenshiView != null) {
            // Reverse order of expandFenshi: the chart is put in the background before it is
            // hidden.
            fenshiView.onBackground();
            fenshiView.setVisibility(View.GONE);
        }
    }

    private void toggleFenshi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (fenshiExpanded) {
            collapseFenshi();
        } else {
            expandFenshi();
        }
        // The flag flips only after the branch, so the branch acts on the old state: false means
        // expand, then the flag becomes true.
        this.fenshiExpanded = !this.fenshiExpanded;
    }

    private void updateCoverBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout coverLayout = findViewById(R.id.real_time_cover);
        boolean isNightTheme = CommonThemeManager.isNightTheme();
        if (isNightTheme) {
            coverLayout.setBackgroundResource(R.drawable.level2_trade_detail_cover);
        } else {
            // Resource id 0 clears the background, so only the night theme shows the cover
            // drawable.
            coverLayout.setBackgroundResource(0);
        }
    }

    private void onBackToTopClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38480, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbas(1, "reset", null);
        // Jumping to the top makes onScrollChanged see a scrollY below the threshold and hide the
        // back-to-top view again.
        scrollTo(0, 0);
    }

    private void onTitleExpandClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38481, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        toggleFenshi();
    }

    private void onPlayButtonClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38482, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // listenerManager is not null-checked here; the click listener is attached only in
        // initPlayButton when the manager already exists.
        if (listenerManager.isPlaying()) {
            listenerManager.pause();
        } else {
            listenerManager.play();
        }
    }

    private void onUnlockClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38483, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = UnifyUrlManager.getInstance().getUrl(R.string.level2_unlocking_url);
        // Builds a frame-jump action whose EQParam carries the unlock URL under the key "url",
        // runs it from the hosting activity, and then reports the click.
        EQAction level2Action = new EQGotoFrameAction(
                1,
                2780
        );
        EQParam param = new EQParam(18, null);
        param.putExtraKeyValue("url", url);
        level2Action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), level2Action);
        HexinCBASUtil.sendOperateCbas(1, "jiesuohuhanyuan", null);
    }

    private void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fenshiTitle = findViewById(R.id.zbwt_head);
        // The arrow starts down to match fenshiExpanded being false and the chart being set to
        // GONE in resizeFenshiView.
        fenshiTitle.setArrowDown();
        fenshiTitle.setOnExpandBtnClickListener(this::onTitleExpandClick);
    }

    /**
     * 重新设置分时高度
     */
    private void resizeFenshiView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Width is the screen width minus dp_16 on each side. With a 1080px screen and dp_16 at
        // 48px, width is 984, and the normal ratio gives 984 / 1.53 ≈ 643.
        this.fenshiView = findViewById(R.id.zbwt_head_fenshi);
        int sidePadding = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
        int width = UIFrameworkConfig.getHexinScreenWidth(ApplicationUtil.getApplication()) - sidePadding * 2;
        if (fenshiView != null && fenshiView.getLayoutParams() != null) {
            int height;
            // Only an expanded fold device uses the wider 3.06 ratio. For example, a 1768px width
            // gives about 577px.
            if (ScreenFoldConfigure.isFoldDevice() && ScreenFoldConfigure.isExpand()) {
                height = (int) (width / foldAspectRatio);
            } else {
                height = (int) (width / normalAspectRatio);
            }
            int viewHeight = ViewUtils.getScreenHeight(getContext()) / 2;
            // Half the screen height caps the chart. For example, 2340 / 2 = 1170 leaves 643 as it
            // is, while a zero screen height skips the cap and keeps the ratio height.
            if (viewHeight != 0) {
                fenshiView.getLayoutParams().height = Math.min(height, viewHeight);
            } else {
                fenshiView.getLayoutParams().height = height;
            }
            // Assigning the params back makes the view request a new layout with the changed
            // height.
            fenshiView.setLayoutParams(fenshiView.getLayoutParams());
            // The chart always starts collapsed after a resize; this also resets it when setup
            // runs again.
            fenshiView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据level2的开启与否处理页面。
     */
    private void initLayouts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout cover = findViewById(R.id.level2_cover);
        mergedComponent = findViewById(R.id.up_layout);
        realTimeDetail = findViewById(R.id.under_layout);

        // With level2 on, the detail list is shown and the cover hidden; otherwise the unlock
        // button is wired, the list hidden, and the themed cover shown.
        if (level2Enabled) {
            realTimeDetail.setVisibility(VISIBLE);
            cover.setVisibility(GONE);
        } else {
            initUnlockButton();
            if (realTimeDetail != null) {
                realTimeDetail.setVisibility(GONE);
            }
            cover.setVisibility(VISIBLE);
            updateCoverBackground();
        }

        // Runs last so that mergedComponent and realTimeDetail have already been looked up and can
        // receive the manager.
        initListenerManager();
    }


    /**
     * 播放按钮
     */
    private void initPlayButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playButton = findViewById(R.id.play_button);
        // Without a manager the button gets no click listener, which keeps onPlayButtonClick from
        // seeing a null manager.
        if (listenerManager != null) {
            playButton.setOnClickListener(this::onPlayButtonClick);
        }
    }

    /**
     * 创建播放/暂停的监听管理类，并关联到各组件。
     */
    private void initListenerManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listenerManager = new TradeDetailListenerManager();
        // The page registers itself so that the manager's play and pause reach onPlay and onPause
        // here.
        listenerManager.addListener(this);
        if (mergedComponent != null) {
            mergedComponent.setTradeDetailListenerManager(listenerManager);
            // Item matches from the merged list come back to onMatching, which forwards them to
            // the manager.
            mergedComponent.setOnMatchingListener(this);
        }
        if (realTimeDetail != null) {
            realTimeDetail.setTradeDetailListenerManager(listenerManager);
            // The manager only learns of the detail component when that view exists in the layout.
            listenerManager.setDetailComponent(realTimeDetail);
        }
    }

    /**
     * 解锁按钮
     */
    private void initUnlockButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Button unlockBtn = findViewById(R.id.unlocking_btn);
        unlockBtn.setOnClickListener(this::onUnlockClick);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38475, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // Created once and kept, so repeated calls return the same view; it starts hidden until
        // the page scrolls past the threshold.
        if (backToTopView == null) {
            backToTopView = TitleBarViewBuilder.buildTitleView(getContext(), UIFrameUtils.getTitleBar(getContext()), getResources().getString(R.string.back_to_top), this::onBackToTopClick);
            backToTopView.setVisibility(GONE);
        }
        titleBarStruct.setRightView(backToTopView);
        return titleBarStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        // The page asks for no bottom bar, does not handle back or menu items itself, and adds no
        // custom title view.
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar customActionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    @RequiresApi(api = 23)
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The background colour is reapplied on every foreground so a theme change takes effect.
        setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.hq_global_bg));
        // level2状态改变时，重新布局页面
        if (level2Enabled != HexinUtils.isUserInfoFlagAt(12)) {
            level2Enabled = HexinUtils.isUserInfoFlagAt(12);
            // An expanded chart is put in the background and the flag reset, because the rebuild
            // hides the chart and turns the arrow down.
            if (fenshiExpanded) {
                if (fenshiView != null) {
                    fenshiView.onBackground();
                }
                fenshiExpanded = false;
            }
            // Reruns the full setup, including a fresh listener manager, so the layout matches the
            // new level2 state.
            onFinishInflate();
        }
        // The cover drawable also depends on the theme, so it is refreshed even when the flag did
        // not change.
        updateCoverBackground();
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @RequiresApi(api = 23)
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent must finish inflating first so that the findViewById lookups below can find
        // the children.
        super.onFinishInflate();
        // Read before initLayouts, which branches on it to choose between the detail list and the
        // cover.
        this.level2Enabled = HexinUtils.isUserInfoFlagAt(12);
        this.coverBg = findViewById(R.id.cover_bg);
        // coverBg must be assigned before this call, because setBackgroundCoverGif skips a null
        // view.
        setBackgroundCoverGif();
        initTitleView();
        resizeFenshiView();
        initLayouts();

        // Must follow initLayouts, since that is where initListenerManager creates the manager
        // this step checks for.
        initPlayButton();
    }

    @Override
    public void onComponentContainerRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaches the listeners from the manager when the container is removed.
        listenerManager.clearListeners();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playButton != null) {
            // Paused state shows the play icon; the event name depends on level2Enabled.
            playButton.setBackground(getResources().getDrawable(R.drawable.icon_trade_play));
        }
        if (level2Enabled) {
            HexinCBASUtil.sendOperateCbas(1, "qx.pause", null);
        } else {
            HexinCBASUtil.sendOperateCbas(1, "nqx.pause", null);
            // Without level2, the cover animation is swapped for a static picture while paused.
            setBackgroundCoverStaticPic();
        }
    }

    @Override
    public void onPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playButton != null) {
            // Playing state shows the pause icon.
            playButton.setBackground(getResources().getDrawable(R.drawable.icon_trade_pause));
        }
        // All data requests and cover changes sit inside this check, so with no merged component
        // only the icon changes.
        if (mergedComponent != null) {
            mergedComponent.requestFirstPageData();
            if (level2Enabled) {
                if (realTimeDetail != null) {
                    // The detail list reloads its first page only when level2 is enabled;
                    // otherwise the animated cover is restored.
                    realTimeDetail.requestFirstPageData();
                }
                HexinCBASUtil.sendOperateCbas(1, "qx.play", null);
            } else {
                HexinCBASUtil.sendOperateCbas(1, "nqx.play", null);
                setBackgroundCoverGif();
            }

        }
    }

    @Override
    public void onMatching(@NonNull TradeDetailDataModel clickDataModel) {
        if (PatchProxy.proxy(new Object[]{clickDataModel}, this, changeQuickRedirect, false, 38479, new Class[]{TradeDetailDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A local copy is read once, so the null check and the call both use the same reference.
        TradeDetailListenerManager listenerManager = this.listenerManager;
        if (listenerManager != null) {
            listenerManager.handleClickItem(clickDataModel);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 38463, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (realTimeDetail != null) {
            // The cast assumes the detail list's parent is a LinearLayout. The list fills the page
            // height minus dp_40: with h = 2000 and dp_40 at 120px, its height is 1880.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) realTimeDetail.getLayoutParams();
            int realHeight = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_40);
            lp.height = h - realHeight;
            realTimeDetail.setLayoutParams(lp);
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 38478, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(x, y, oldx, oldy);
        if (backToTopView != null) {
            // The back-to-top view shows once scrollY reaches dp_150 and hides below it; at
            // exactly the threshold it is visible.
            int offset = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_150);
            if (getScrollY() >= offset) {
                backToTopView.setVisibility(VISIBLE);
            } else {
                backToTopView.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置封面背景GIF
     */
    public void setBackgroundCoverGif() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isNightTheme = CommonThemeManager.isNightTheme();
        // The GIF resource string is chosen by theme and parsed into a URI for Fresco, which
        // autoplays the animation.
        String uriStr = isNightTheme ? this.getResources().getString(R.string.level2_trade_detail_play_bg_gif) : this.getResources().getString(R.string.level2_trade_detail_play_bg_night_gif);
        Uri uri = Uri.parse(uriStr);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        if (coverBg != null) {
            coverBg.setController(controller);
        }
    }

    /**
     * 设置背景封面的静态图片
     */
    public void setBackgroundCoverStaticPic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isNightTheme = CommonThemeManager.isNightTheme();
        String resName;
        if (isNightTheme) {
            // The drawable id is turned into a string and used as the path of a res-scheme URI,
            // which Fresco loads as a local resource.
            resName = String.valueOf(R.drawable.level2_trade_detail_stop_bg);
        } else {
            resName = String.valueOf(R.drawable.level2_trade_detail_stop_bg_night);
        }
        Uri uri = new Uri.Builder().scheme("res").path(resName).build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        if (coverBg != null) {
            coverBg.setController(controller);
        }
    }

    // 分时视图的宽高比：普通屏幕与折叠屏展开时
    private static final float normalAspectRatio = 1.53F;
    private static final float foldAspectRatio = 3.06F;
}
