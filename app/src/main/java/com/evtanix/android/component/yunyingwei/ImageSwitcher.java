/*
 * Shows a cycling banner of ad images in a ViewPager with a row of dots, and receives the ad list
 * through NewAdRequestManager's AdDataListener callback. Each time the list changes, initView
 * rebuilds the pager. For two or more ads it pads the page list with a copy of the last ad in
 * front and the first ad at the end, so pager positions 1..n map to ads 0..n-1, and landing on a
 * padding page is redirected to its real twin once scrolling stops. A java.util.Timer posts
 * messages through a weakly held Handler to advance the page, and touches on the pager pause that
 * timer and restart it on release. onForeground registers for ads, requests them and starts
 * cycling; onBackground and detaching stop the cycling.
 */
package com.evtanix.android.component.yunyingwei;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.adnew.NewAdRequestManager;
import com.evtanix.android.component.adnew.NewAdResponseModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.roundedimageview.RoundedImageView;
import com.evtanix.hexinuilib.component.round.RoundRelativeLayout;
import com.evtanix.ifind.android.AppStartInitCtrl;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.util.Log;
import com.evtanix.util.TabForwardUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ImageSwitcher
 * 图片轮播组件:包括原点、轮播的图片、事件的处理接口
 * <li> 图片数量为1时的处理 </li>
 * <li> 图片数量超过1时,补充图片集,末尾的图片填前面的图片补填(即前面图片开始补填末尾图片)</li>
 * viewpager在前面补一个:scrollPosition = 数据size,此时改变原点显示1,setCurrentItem为(size+1)
 * viewpager在末尾补一个: scrollPosition = 1
 */
public class ImageSwitcher extends RoundRelativeLayout
        implements ViewPager.OnPageChangeListener, View.OnTouchListener, NewAdRequestManager.AdDataListener {

    /**
     * 自动
     */
    public static final int SWITCH_TYPE_AUTO = 0;
    /**
     * 手动
     */
    public static final int SWITCH_TYPE_MANUAL = 1;
    // 自动轮播消息
    private static final int DEFAULT_MSG_WHAT = 1;
    private static final String TAG = "ImageSwitcher";
    /**
     * Key under which the ad id is placed in the parameter map handed to the item click listener.
     */
    public static final String CBAS_ID = "adId";
    /**
     * The timer task sends this what value, while the handler tests DEFAULT_MSG_WHAT, so the two
     * constants must stay equal (both are 1).
     */
    private static final int MSG_WHAT_SWITCH = 1;
    /**
     * Recreated on every rebuild that has a non-null ad list, and null until the first such
     * rebuild.
     */
    private CycleScrollViewPager viewPager;

    // 原点父容器
    private LinearLayout pointContainer;

    // 存放图片列表
    private ArrayList<ImageView> pageViews;

    // 当前原点的索引
    private int currentDotIndex;

    // 定时轮播线程
    private Timer switchTimer;

    // 页面是否正在切换
    private boolean pageChanging = false;

    // 当前viewPager位置，前后加一张图片，所以从1开始
    private int currentPosition = 1;

    // 轮播周期(毫秒)
    private int periodMs = 5 * 1000;

    // 轮播定时器
    private TimerTask switchTimerTask;
    // 轮播图数据
    private List<NewAdResponseModel.NewAdModel> adModels;
    /**
     * Full width and aligned to the parent bottom, with right and bottom margins; applied to each
     * new dot container, and replaceable through setPointViewGroupLayoutParams.
     */
    private RelativeLayout.LayoutParams pointContainerLayoutParams;
    // 原点的布局参数
    private LinearLayout.LayoutParams pointLayoutParams;
    // 切换图片的监听器
    private OnImageSwitchedListener switchedListener;

    // 轮播图item的监听器
    private OnImageSwitcherItemClickListener itemClickListener;
    /**
     * Corner radius given to each real ad image; nothing in this class assigns it a value other
     * than 0.
     */
    private int cornerRadius = 0;
    /**
     * Touch-down coordinates, used to decide whether a gesture moved more than 20 px on either
     * axis.
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Set true on ACTION_DOWN, cleared by movement beyond the 20 px threshold, and reset after
     * ACTION_UP, so only a near-stationary tap counts as a click.
     */
    private boolean clickValid;
    /**
     * Kept so that dot containers created in later rebuilds reuse the gravity set through
     * setPointViewGroupGravity.
     */
    private int dotGravity = Gravity.RIGHT;

    /**
     * For creation from code; delegates with no attributes.
     */
    public ImageSwitcher(Context pContext) {

        this(pContext, null);
    }

    public ImageSwitcher(Context pContext, AttributeSet pAttrs) {

        super(pContext, pAttrs);
        // Field initializers such as switchHandler run right after super returns and before this
        // call, so the handler already exists when initView reaches startAutoChange. adModels is
        // still null here, so the first initView only clears children.
        initLayoutParams();
        NewAdRequestManager.Companion companion = NewAdRequestManager.Companion;
        // Same slot key that onForeground registers and requests and that onBackground
        // unregisters.
        companion.getInstance().loadCachedAd("ifindjiaonang");
    }

    /**
     * 生成viewpager中的imageView，
     * 第一个存放最后一个，
     * 后面存放第一张，起到无缝切换的效果
     */
    private void addPageView(final int pIndex) {

        // Builds one page image for the ad at pIndex, or a placeholder image when pIndex is out of
        // range, and appends it to pageViews, whose order is the pager order.
        RoundedImageView imageView = new RoundedImageView(getContext());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(p);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Index -1, used for an empty list, or any out-of-range index gets the default banner with
        // no click or corner setup.
        if (pIndex >= 0 && adModels != null && pIndex < adModels.size()) {
            imageView.setFocusable(true);
            imageView.setFocusableInTouchMode(true);
            imageView.setClickable(true);
            imageView.setCornerRadius(cornerRadius);
            String pageUrl = null;
            if (adModels.get(pIndex) != null) {
                pageUrl = adModels.get(pIndex).getImgUrl();
            }
            // A null model or an empty image URL falls back to the default banner drawable, which
            // is also registered with SkinManager under the src attribute.
            if (!TextUtils.isEmpty(pageUrl)) {
                setImageDownloadUrl(imageView, pageUrl);
            } else {
                imageView.setImageDrawable(
                        SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.ifind_drawable_banner_default));
                // The cast requires the view's context to be an Activity; any other context type
                // throws ClassCastException here.
                SkinManager.getInstance()
                        .registerSkinAttr((Activity) getContext(), imageView, "src",
                                com.evtanix.form.R.drawable.ifind_drawable_banner_default);
            }
        } else {
            // 无数据时设默认图片
            imageView.setImageDrawable(
                    SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.ifind_drawable_banner_default));
            SkinManager.getInstance().registerSkinAttr((Activity) getContext(), imageView, "src",
                    com.evtanix.form.R.drawable.ifind_drawable_banner_default);
        }

        // 取消获取焦点
        imageView.setFocusableInTouchMode(false);
        // These run after the earlier enables, so each page ends up clickable but not focusable.
        imageView.setFocusable(false);
        this.pageViews.add(imageView);
    }

    // 在原点容器中,添加原点的view
    private void addDotView(int index) {

        // Every dot shares the single pointLayoutParams instance.
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(this.pointLayoutParams);

        // 原点样式
        imageView.setBackground(
                SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.istrategy_point_style));
        // The selected dot is marked by being disabled; setCurrentDot later swaps the enabled
        // flags between the old and new dot.
        if (currentDotIndex == index) {
            imageView.setEnabled(false);
        }
        this.pointContainer.addView(imageView);
    }

    private void initLayoutParams() {

        // Dots are square, with both sides equal to the same dimension, and have equal left and
        // right margins.
        int dotWidth = getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.yunyingwei_selector_width);
        pointLayoutParams = new LinearLayout.LayoutParams(dotWidth, dotWidth);
        pointLayoutParams.setMargins(getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.global_margin_5), 0,
                getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.global_margin_5), 0);

        pointContainerLayoutParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pointContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pointContainerLayoutParams.setMargins(0, 0,
                getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.global_10),
                getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.global_10));
        // Runs at the end of construction, when no ad list is present yet, so it only clears the
        // layout.
        initView();
    }

    // 界面点击时只记录当前位置
    private void onPageClicked(View pView) {
        // Only logs; click handling that reaches the listener happens in onTouch on ACTION_UP.
        Log.debug(TAG, "mCurrentPagePosition=" + this.currentPosition);
    }

    private void initView() {
        // setImageDownloadUrl skips loading entirely while ImageLoader is uninitialized, so
        // initialization must come before any page is built.
        if (!ImageLoader.getInstance().isInited()) { //图片下载未初始化，先触发图片相关初始化
            AppStartInitCtrl.initImageLoader(getContext());
        }
        // Every rebuild discards the old pager and dots. currentPosition is kept and reapplied
        // below, except that a single ad resets it to 1.
        this.removeAllViews();
        LinearLayout.LayoutParams selfParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(selfParams);
        // A null list hides the banner and leaves no pager; during construction visibleListener is
        // still null, so nothing is reported then.
        if (adModels == null) {
            if (visibleListener != null) {
                visibleListener.onVisibleChanged(false);
            }
            return;
        }
        // A new pager and adapter are made on each rebuild, so the old page views are dropped
        // together with the old children.
        viewPager = new CycleScrollViewPager(getContext());
        viewPager.setFocusableInTouchMode(false);
        viewPager.setFocusable(false);

        // viewPager布局参数
        RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(viewPagerParams);

        // 原点容器初始化
        this.pointContainer = new LinearLayout(getContext());
        pointContainer.setGravity(dotGravity);
        pointContainer.setLayoutParams(pointContainerLayoutParams);

        // 添加viewPager和原点容器到RelativeLayout
        this.addView(viewPager);
        this.addView(pointContainer);
        this.pageViews = new ArrayList<>();
        // Empty list: one placeholder page, swiping disabled, no dots, and visibility reported as
        // false below.
        if (adModels.size() <= 0) {
            addPageView(-1);
            viewPager.setEnabled(false);
        } else if (adModels.size() == 1) {
            currentPosition = 1;
            addPageView(0);
            viewPager.setEnabled(true);
        } else {
            // 添加最后一个
            addPageView(adModels.size() - 1);

            // 中间list
            for (int i = 0; i < adModels.size(); i++) {
                addPageView(i);
                addDotView(i);
            }

            // 添加第一个
            addPageView(0);
            viewPager.setEnabled(true);
        }
        // Reported after the pages exist: true for at least one ad, false for an empty list.
        if (visibleListener != null) {
            if (adModels.size() > 0) {
                visibleListener.onVisibleChanged(true);
            } else {
                visibleListener.onVisibleChanged(false);
            }
        }

        // 设置viewPager适配器
        CycleScrollViewPagerAdapter pageAdapter = new CycleScrollViewPagerAdapter(pageViews);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(this);
        // Without animation; on the first build currentPosition is 1, so the first real ad is
        // shown rather than the leading padding copy.
        viewPager.setCurrentItem(this.currentPosition, false);
        viewPager.setOnTouchListener(this);
        viewPager.setOnClickListener(
                item -> onPageClicked(item)
        );
        // For fewer than two ads this stops any running timer instead of starting one.
        startAutoChange();
    }

    /**
     * 设置选中position的原点
     */
    private void setCurrentDot(int positon) {
        // Pager position to dot index is position minus 1, for example position 3 gives dot 2. The
        // range check uses pageViews.size(), which exceeds the dot count, so the child-count
        // checks below are what keep getChildAt in range.
        int index = positon - 1;
        if (index >= 0 && index <= pageViews.size() - 1) {
            if (currentDotIndex != index) {
                // 安全处理
                if (pointContainer.getChildCount() > index && pointContainer.getChildAt(index) != null) {
                    pointContainer.getChildAt(index).setEnabled(false);
                }
                if (pointContainer.getChildCount() > currentDotIndex
                        && pointContainer.getChildAt(currentDotIndex) != null) {
                    pointContainer.getChildAt(currentDotIndex).setEnabled(true);
                }
                currentDotIndex = index;
            }
        }
    }

    @Override
    public void getAdData(@Nullable List<NewAdResponseModel.NewAdModel> adModels) {
        // isDataChange ends true only when both lists are non-null, have the same size and every
        // element pair has equal toString output; in that case the rebuild is skipped.
        boolean isDataChange = false;
        try {
            if (this.adModels != null && adModels != null
                    && this.adModels.size() == adModels.size()) {
                isDataChange = true;
                for (int i = 0; i < this.adModels.size(); i++) {
                    // A null element throws here, and the catch below turns that into a rebuild.
                    if (!this.adModels.get(i).toString().equals(adModels.get(i).toString())) {
                        isDataChange = false;
                    }
                }
            }
        } catch (Exception e) {
            // If the comparison throws, the lists are treated as different and rebuilt.
            isDataChange = false;
            Log.printStackTrace(e);
            e.printStackTrace();
        }
        if (!isDataChange) {
            // A null incoming list is stored as well, and initView then hides the banner.
            this.adModels = adModels;
            initView();
        }
    }

    /**
     * currentPosition is 1-based, so the ad index is currentPosition minus 1; returns null when
     * there is no list or the list is too short.
     */
    public NewAdResponseModel.NewAdModel getCurrentModel() {
        if (adModels != null && adModels.size() > currentPosition - 1) {
            return adModels.get(currentPosition - 1);
        }
        return null;
    }

    /**
     * Returns the 1-based pager position, not the ad index.
     */
    public int getmCurrentPagePosition() {
        return currentPosition;
    }

    /**
     * Stops cycling and unregisters from the ad manager; onForeground reverses both steps.
     */
    public void onBackground() {
        stopAutoChange();
        NewAdRequestManager.Companion companion = NewAdRequestManager.Companion;
        companion.getInstance().unregisterListener("ifindjiaonang");
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping here keeps timer messages from switching pages of a detached view.
        stopAutoChange();
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Registers before requesting, so the response can reach getAdData. startAutoChange only
     * starts a timer if two or more ads are already loaded; a later list starts it through
     * initView.
     */
    public void onForeground() {
        NewAdRequestManager.Companion companion = NewAdRequestManager.Companion;
        companion.getInstance().registerListener(this, "ifindjiaonang");
        companion.getInstance().requestAd("ifindjiaonang");
        startAutoChange();
    }

    @Override
    public void onPageScrollStateChanged(int pState) {

        // When a swipe or auto-scroll settles after a selection, the pager jumps without animation
        // to currentPosition. For a padding page, onPageSelected has already mapped that position
        // to the real twin.
        if (pState == ViewPager.SCROLL_STATE_IDLE && pageChanging) {
            pageChanging = false;
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    @Override
    public void onPageScrolled(
            int pPosition, float pOffset, int pOffsetPixels) {
    }

    // 当页面选中时
    @Override
    public void onPageSelected(int pPosition) {
        // Marks that a selection happened, so the next idle state resynchronizes the pager.
        pageChanging = true;
        // With 3 ads, position 4 (the trailing copy of A0) maps to 1 and position 0 (the leading
        // copy of A2) maps to 3. Only real positions notify switchedListener.
        if (pPosition > adModels.size()) {
            currentPosition = 1;
        } else if (pPosition < 1) {
            currentPosition = adModels.size();
        } else {
            currentPosition = pPosition;
            if (switchedListener != null) {
                // lastSwitchTime is set when a touch ends. With periodMs 5000, a selection 1200 ms
                // after lifting the finger counts as MANUAL. Timer ticks arrive at least a full
                // period after a restart, so they count as AUTO.
                if (System.currentTimeMillis() - lastSwitchTime < periodMs) {
                    switchedListener.onImageSwitched(currentPosition, SWITCH_TYPE_MANUAL);
                } else {
                    switchedListener.onImageSwitched(currentPosition, SWITCH_TYPE_AUTO);
                }
            }
        }
        setCurrentDot(currentPosition);
    }

    @Override
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {
        // Listens on the pager, not on the page images; the images are made clickable but get no
        // click listener.
        int x = (int) pMotionEvent.getX();
        int y = (int) pMotionEvent.getY();
        switch (pMotionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 判断是否点击了图片
                if (Math.abs(x - touchDownX) > 20 || Math.abs(y - touchDownY) > 20) {
                    clickValid = false;
                }

                // Any movement pauses auto-cycling so the timer does not fight the user's drag.
                stopAutoChange();
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                clickValid = true;
                stopAutoChange();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture restarts the timer and refreshes the manual-switch window.
                lastSwitchTime = System.currentTimeMillis();
                startAutoChange();
                break;
            case MotionEvent.ACTION_UP:
                // 判断是否点击了图片
                if (Math.abs(x - touchDownX) > 20 || Math.abs(y - touchDownY) > 20) {
                    clickValid = false;
                }
                // 点击了图片
                if (clickValid && (itemClickListener != null)) {
                    // The ad index is currentPosition minus 1, and a click only goes further when
                    // that ad exists and has a non-null jumpUrl.
                    if (adModels != null && adModels.size() > currentPosition - 1
                            && adModels.get(currentPosition - 1) != null
                            && adModels.get(currentPosition - 1).getJumpUrl() != null) {
                        NewAdResponseModel.NewAdModel item = adModels.get(currentPosition - 1);
                        String jumpUrl = item.getJumpUrl();
                        String id = item.getId();
                        Map<String, Object> param = null;
                        if (jumpUrl != null) {
                            // jumpUrl holds a JSON object that is parsed twice: into a Map through
                            // Gson for the jump type, name, login, title and group fields, and
                            // with JSONObject for jumpurl, permissionType and clientUrl.
                            param = (Map<String, Object>) GsonUtil.fromJsonType(jumpUrl,
                                    new TypeToken<Map<String, Object>>() {
                            }.getType());
                        }
                        if (param != null) {
                            String jumptype = (String) param.get("jumptype");
                            String urlstring = null;
                            String permissionType = null;
                            String clientUrl = null;
                            try {
                                JSONObject jo = new JSONObject(jumpUrl);
                                // optString yields an empty string for a missing key; a
                                // JSONException instead leaves all three values null.
                                urlstring = jo.optString("jumpurl");
                                permissionType = jo.optString("permissionType");
                                clientUrl = jo.optString("clientUrl");
                            } catch (JSONException e) {
                            }
                            // The login flag becomes true only when its value parses to the
                            // integer 1; absent gives 0 and unparsable gives -1, and both of those
                            // mean false.
                            Object judgelogin = param.get(TabForwardUtil.judgeLoginKey);
                            int isJudgelogin = 0;
                            if (judgelogin != null) {
                                try {
                                    isJudgelogin = Integer.parseInt(judgelogin.toString());
                                } catch (NumberFormatException e) {
                                    isJudgelogin = -1;
                                }
                            }
                            Map<String, Object> map = new HashMap<>();
                            // Jump fields are added only for a non-empty jumptype, while position,
                            // permissionType and clientUrl are added in every case.
                            if (jumptype != null && !"".equals(jumptype)) {
                                map.put("jumptype", jumptype);
                                map.put(CBAS_ID, id == null ? "" : id);
                                if (isJudgelogin == 1) {
                                    map.put(TabForwardUtil.judgeLoginKey, true);
                                } else {
                                    map.put(TabForwardUtil.judgeLoginKey, false);
                                }
                                // Title and content display flags are copied only for the browser
                                // jump type, compared after trimming.
                                if (TabForwardUtil.typeBrowser.equals(jumptype.trim())) {
                                    map.put(TabForwardUtil.showTitleKey,
                                            param.get(TabForwardUtil.showTitleKey));
                                    map.put(TabForwardUtil.showContentKey,
                                            param.get(TabForwardUtil.showContentKey));
                                }
                                map.put(TabForwardUtil.groupIdKey,
                                        param.get(TabForwardUtil.groupIdKey));
                                map.put(TabForwardUtil.picTitleKey,
                                        param.get(TabForwardUtil.picTitleKey));
                            }
                            map.put("position", currentPosition - 1);
                            map.put("permissionType", permissionType);
                            map.put("clientUrl", clientUrl);
                            if (((currentPosition - 1) < adModels.size()) && adModels.get(
                                    currentPosition - 1) != null) {
                                // The listener gets the name field from the parsed map, the
                                // jumpurl string and the assembled parameter map.
                                itemClickListener.onItemClick((String) param.get("name"), urlstring,
                                        map);
                            }
                        }
                    }
                }
                // After any release, click state is reset and cycling resumes with a fresh
                // manual-switch window.
                clickValid = false;
                lastSwitchTime = System.currentTimeMillis();
                startAutoChange();
                break;
            default:
                break;
        }
        // The return value comes from this layout's own onTouchEvent for the same event.
        return super.onTouchEvent(pMotionEvent);
    }

    /**
     * 设置下载图片Url
     */
    public void setImageDownloadUrl(ImageView pImageView, String pImageDownloadUrl) {
        // When ImageLoader is uninitialized the image keeps whatever drawable it had; the same
        // drawable is used as both the loading and the failure image.
        if (ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = HexinUtils.getDisplayImageOptions(
                    com.evtanix.form.R.drawable.image_loading_defalut, com.evtanix.form.R.drawable.image_loading_defalut,
                    0, Bitmap.Config.RGB_565);
            ImageLoader.getInstance().displayImage(pImageDownloadUrl, pImageView, options);
        }
    }

    /**
     * Told false for a null or empty list and true when at least one ad is present.
     */
    private IContainerVisibleListener visibleListener;

    public void setOnContainerVisibleListener(IContainerVisibleListener listener) {
        this.visibleListener = listener;
    }

    // 图片轮播组件可见性变化监听
    public interface IContainerVisibleListener {

        void onVisibleChanged(boolean visible);
    }

    /**
     * 设置轮播图切换的监听器
     */
    public void setOnImageSwitchedListener(OnImageSwitchedListener pOnImageSwitchedListener) {

        switchedListener = pOnImageSwitchedListener;
    }

    /**
     * 设置轮播图item点击的监听器
     */
    public void setOnImageSwitcherItemClickListener(OnImageSwitcherItemClickListener inter) {

        itemClickListener = inter;
    }

    /**
     * 设置轮播图切换周期(毫秒)
     */
    public void setPeriodMs(int pPeriodMs) {

        // Takes effect for the next Timer created after a stop, and also widens or narrows the
        // manual-switch window in onPageSelected.
        periodMs = pPeriodMs;
    }

    /**
     * 设置原点的布局参数
     */
    public void setPointLayoutParams(LinearLayout.LayoutParams pLp) {

        // Only dots created in later rebuilds use the new parameters; existing dots keep the old
        // instance.
        pointLayoutParams = pLp;
    }

    /**
     * 设置原点容器的重力方向
     */
    public void setPointViewGroupGravity(int pLp) {
        // Stored for future rebuilds and applied at once to the current container, if there is
        // one.
        dotGravity = pLp;
        if (pointContainer != null) {
            pointContainer.setGravity(pLp);
        }
    }

    /**
     * 设置原点容器的布局参数
     */
    public void setPointViewGroupLayoutParams(
            RelativeLayout.LayoutParams pLp) {
        // Stored for future rebuilds and applied at once to the current container, if there is
        // one.
        pointContainerLayoutParams = pLp;
        if (pointContainer != null) {
            pointContainer.setLayoutParams(pLp);
        }
    }

    /**
     * 开始自动切换图片
     */
    public void startAutoChange() {
        // Needs at least two ads, and does nothing while a Timer is already running, so repeated
        // calls never stack timers.
        if (adModels != null && adModels.size() >= 2) {
            if (switchTimerTask == null) {
                switchTimerTask = new TimerTaskImp(switchHandler);
            }
            if (switchTimer == null) {
                switchTimer = new Timer();
                // Delay and period are both periodMs, so with 5000 the first switch comes 5 s
                // after the start and then every 5 s.
                switchTimer.schedule(switchTimerTask, periodMs, periodMs);
            }
        } else {
            stopAutoChange();
        }
    }

    /**
     * 停止自动切换图片
     */
    public void stopAutoChange() {
        // A cancelled Timer or TimerTask cannot be scheduled again (schedule throws
        // IllegalStateException), so both are nulled for startAutoChange to recreate. Queued
        // switch messages are removed so no late page change happens.
        if (switchTimer != null) {
            switchTimer.cancel();
            switchTimer = null;
        }
        if (switchTimerTask != null) {
            switchTimerTask.cancel();
            switchTimerTask = null;
        }
        if (switchHandler != null) {
            switchHandler.removeMessages(MSG_WHAT_SWITCH);
        }
    }

    /**
     * 图片轮播适配器
     */
    public class CycleScrollViewPagerAdapter extends PagerAdapter {

        /**
         * The list that initView built, indexed directly by pager position.
         */
        private ArrayList<ImageView> pageViews;

        public CycleScrollViewPagerAdapter(ArrayList<ImageView> pArrayList) {

            pageViews = pArrayList;
        }

        @Override
        public void destroyItem(
                ViewGroup pContainer, int pPosition, Object pObject) {

            // Removes the page view at that position from the pager container.
            pContainer.removeView(pageViews.get(pPosition));
        }

        @Override
        public int getCount() {

            return pageViews != null ? pageViews.size() : 0;
        }

        @Override
        public Object instantiateItem(
                ViewGroup pContainer, int pPosition) {

            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            pContainer.addView(pageViews.get(pPosition), 0);
            return pageViews.get(pPosition);
        }

        @Override
        public boolean isViewFromObject(View pView, Object pObject) {

            return pView == pObject;
        }
    }

    /**
     * 图片轮播定时任务，使用弱引用
     */
    public static class TimerTaskImp extends TimerTask {

        /**
         * Weak, so a scheduled task does not keep the handler, and through it this view,
         * reachable.
         */
        private WeakReference<Handler> handlerRef;

        public TimerTaskImp(Handler pHandler) {

            handlerRef = new WeakReference<>(pHandler);
        }

        @Override
        public void run() {

            // Runs on the Timer's background thread; sending through the Handler moves the page
            // change onto the handler's thread.
            Message message = new Message();
            message.what = MSG_WHAT_SWITCH;
            if (handlerRef != null) {
                Handler handler = handlerRef.get();
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * 图片切换的监听器
     */
    public interface OnImageSwitchedListener {

        /**
         * position is the 1-based pager position (ad index plus 1), and type is SWITCH_TYPE_AUTO
         * or SWITCH_TYPE_MANUAL.
         */
        void onImageSwitched(int position, int type);
    }

    /**
     * item点击的监听器
     */
    public interface OnImageSwitcherItemClickListener {

        /**
         * param is the map assembled in onTouch on ACTION_UP.
         */
        void onItemClick(
                String name, String jumpurl, Map<String, Object> param);
    }

    // 点击的时间,用于计算时间差
    private long lastSwitchTime = 0;

    /**
     * 处理轮播图自动切换的handler
     */
    private Handler switchHandler = new Handler() {

        @Override
        public void handleMessage(Message pMsg) {

            // Example with 3 ads: position 3 advances to 4, which is within n+1, so the pager
            // scrolls to the trailing copy of A0. onPageSelected maps that to 1, and the idle
            // state jumps back to page 1. Only a value beyond n+1 is reset to 1 here.
            if (pMsg.what == DEFAULT_MSG_WHAT) {
                currentPosition++;
                if (adModels != null && currentPosition > adModels.size() + 1) {
                    currentPosition = 1;
                } else if (adModels != null && currentPosition < 1) {
                    currentPosition = adModels.size() + 1;
                }
                // Scrolls only when at least one ad is present; the timer itself runs only with
                // two or more.
                if (!(adModels == null || adModels.size() < DEFAULT_MSG_WHAT)) {
                    // 触发后续的onPageSelected回调
                    viewPager.setCurrentItem(currentPosition, true);
                }
            }
        }
    };
}
