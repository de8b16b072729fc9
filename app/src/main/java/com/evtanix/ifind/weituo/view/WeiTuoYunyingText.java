/*
 * Shows a horizontally paging, auto-scrolling banner of operation entries, each an image whose tap
 * sends a statistics event, and hides itself when there is nothing to show. Entries in entities
 * are filtered by login state and host page and turned into one inflated view each. The views go
 * to the pager adapter, which loops endlessly by reporting 100 pages and mapping each page back to
 * an entry with a modulo. Images not yet in the local cache are downloaded, and once every pending
 * download has called back, the cached bitmaps are put into the views. Login, account switch and
 * account list events trigger a reload, while the foreground and background callbacks start and
 * stop scrolling and the scroll listener.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.custom.AutoScrollViewPager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StatLogFilter;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.WTYYWManager;
import com.evtanix.ifind.weituo.model.CommonYYWEntity;
import com.evtanix.ifind.weituo.util.YYWEffectUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.IWeituoAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as a page Component driven by the host's lifecycle calls, as the download callback for
 * entry images, and as a listener for account-list changes.
 */
public class WeiTuoYunyingText extends LinearLayout implements Component, WTYYWManager.BitmapDownloadListener, IWeituoAccountListener {

    /**
     * 新股申购首页
     */
    public static final int SHOW_AT_XGCX_PAGE           = 1;
    /**
     * 融资融券首页
     */
    public static final int SHOW_AT_RZRQ_INDEX_PAGE     = 2;
    /**
     * 未设置地点
     */
    public static final int SHOW_AT_DEFAULT             = -1;
    /**
     * Used both as the auto-scroll period and as the window after a finger lift within which
     * onPageSelected treats a page change as user-driven.
     */
    private static final int SCROLL_INTERVAL_MS         = 3000;         //自动轮播间隔 单位：ms

    /**
     * With two or more entries the adapter reports this many pages, and getRealPosition maps page
     * p to entry p % count. So 3 entries fill pages 0–99 as 0,1,2,0,1,…, and resetCurrentItem
     * starts near the middle so the user can swipe both ways.
     */
    private static final int MAX_PAGE_COUNT             = 100;          //viewpager长度，设置此值是为了实现可以实现可以轮滚动
    /**
     * Banner height is the screen width divided by this, e.g. 1080 px wide gives 270 px; it is
     * applied to the pager and to every entry image.
     */
    private static final int IMAGE_HEIGHT_RATIO         = 4;    //图片显示高度在屏幕宽度的比例

    /**
     * Index into the entry list (0..count-1), not the pager page; it is set by onPageSelected and
     * iteratorviews(false) and read by resetCurrentItem and getTextInfo.
     */
    private int currentPosition                  = 0;
    private AutoScrollViewPager viewPager        = null;
    private EntryListViewPageAdapter adapter     = null;
    /**
     * Source list; when null or empty, refreshEntries hides the bar.
     */
    private List<CommonYYWEntity> entities;
    /**
     * Entries actually shown after filtering, in the same order as the adapter's views;
     * downloadMissingImages walks this list.
     */
    private List<CommonYYWEntity> cachedEntities;

    private StatLogFilter statLogFilter;

    private LoginCallbackImpl loginCallback;

    /**
     * 是否登录状态的界面
     */
    private boolean isLogined                   = false;

    /**
     * Download callbacks are counted against pendingImageCount; both counters are reset together
     * at the start of each download pass.
     */
    private int loadedImageCount                = 0; //已经加载图片的数量
    private int pendingImageCount               = 0; //等待加载图片的数量
    /**
     * Set on the first onForeground when no entries exist yet and cleared in onBackground; while
     * it is set, a later onForeground refreshes instead.
     */
    private Boolean needsInitialLoad            = false;

    /**
     * Download callbacks are posted here so the counters and image views change on the main
     * thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Time of the last finger lift anywhere in this view, set in dispatchTouchEvent; zero means no
     * recent touch.
     */
    private long lastTouchTime                  = 0;
    /**
     * Passed with the login flag to YYWEffectUtil.isTextVisibleAt to decide which entries apply
     * here; it stays SHOW_AT_DEFAULT until showAt is called.
     */
    private int showAtPage                      = SHOW_AT_DEFAULT;          //广告条所在的页面

    private OnYunyingVisibilityChangeListener visibilityListener;
    public void setOnYunyingVisibilityChangeListener(OnYunyingVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * 显示在指定页面上
     *
     * @param showAt SHOW_AT_XXX_PAGE
     */
    public void showAt(int showAt) {
        this.showAtPage = showAt;
    }

    public WeiTuoYunyingText(Context context) {
        super(context);
    }

    public WeiTuoYunyingText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 文字运营位的类型名称
     */
    @NonNull
    public String getYYWType(){
        // These public hooks can be overridden to change the type name given to filterNeedShow,
        // the cache folder, and whether taps send statistics.
        return "setTexts";
    }

    /**
     * 运营位图片缓存所用的目录名
     */
    public String getFolderName(){
        return "sp_key_text_status";
    }

    /**
     * 是否发送CBAS数据
     */
    public boolean needSendCBAS(){
        return true;
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    public void setPageStatus(Boolean isLogined){
        // Logged in, it registers for account switches; otherwise it registers for account-list
        // changes. Both routes end in reloadEntries. The list listener is removed in onBackground
        // and the switch listener in onRemove.
        this.isLogined = isLogined;
        if (isLogined){
            WTYYWManager.getInstance().addAccountSwitchListener(accountSwitchListener);
        }else {
            // 未登录时添加账户列表变更监听
            WeituoAccountManager.getInstance().addListener(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Created here, after the child views exist: onForeground and sendOperationStat use
        // statLogFilter, and initViewPager looks up the pager, so the layout must be inflated
        // before those run.
        statLogFilter = new StatLogFilter();
        loginCallback = new LoginCallbackImpl();
        loginCallback.registerListener();
        initViewPager();
        applyBackgroundColor();
    }

    /**
     * Kept in a field so that onRemove can remove the same instance.
     */
    private WTYYWManager.WeituoAccountSwitchListener accountSwitchListener = new WTYYWManager.WeituoAccountSwitchListener() {
        @Override
        public void onAccountSwitched(BaseAccount newAccount) {
            handleAccountChange(newAccount);
        }
    };

    private void  handleAccountChange(BaseAccount newAccount){
        // Only accounts whose nature is 1, 2 or 6 trigger a reload; a null account or any other
        // nature is ignored.
        if (null != newAccount && (newAccount.getAccountNature() == 1
                || newAccount.getAccountNature() == 2
                || newAccount.getAccountNature() == 6)) {
            // The reload is posted rather than run inside the listener callback, so it happens
            // after the current callback returns.
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    reloadEntries();
                }
            });
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {
        // Clearing the filter lets impressions be counted again on each visit.
        statLogFilter.clear();
        applyBackgroundColor();
        // On the first foreground with no entries it only records the flag; otherwise it rebuilds
        // the views from entities.
        if(entities == null && !needsInitialLoad){
            needsInitialLoad = true;
        } else {
            refreshEntries();
        }
        // Paired with the removals in onBackground and onRemove.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    public void onBackground() {
        needsInitialLoad = false;
        // Stopping the pager also stores the real entry index, so resetCurrentItem can resume on
        // the same entry.
        iteratorviews(false);//退出时关闭自动滚动
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        WeituoAccountManager.getInstance().removeListener(this);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onRemove() {
        // Undoes the registrations made in setPageStatus and onFinishInflate.
        WTYYWManager.getInstance().removeAccountSwitchListener(accountSwitchListener);
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        loginCallback.unregisterListener();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    public boolean isEffected(CommonYYWEntity src){
        // Decides visibility for each entry from the login flag and the host page; refreshEntries
        // drops entries for which this is false.
        return YYWEffectUtil.isTextVisibleAt(src, isLogined, showAtPage);
    }

    /**
     * 开始或者取消图轮播
     * @param isScroll true开始轮播，false停止轮播
     */
    public void iteratorviews(boolean isScroll) {
        if(viewPager == null || adapter == null) {
            return;
        }
        if(isScroll){
            // A single entry is never auto-scrolled, since the adapter then reports only one page.
            if(adapter.getEntryViews() != null && adapter.getEntryViews().size() > 1){
                viewPager.startAutoScroll(SCROLL_INTERVAL_MS);
            }
        }else{
            viewPager.stopAutoScroll();
            // For example, page 53 with 3 entries stores entry 2.
            currentPosition = getRealPosition(viewPager.getCurrentItem());
        }
    }

    /**
     * 应用背景色
     */
    private void applyBackgroundColor(){
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_noticeyunying_floatbg));
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.content_viewpager);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // Requires the layout to hold content_viewpager with LinearLayout params; its height
        // becomes screen width / IMAGE_HEIGHT_RATIO.
        params.height = UIFrameworkConfig.getScreenWidth(HXCommonContext.getAppContext()) / IMAGE_HEIGHT_RATIO;
        viewPager.setLayoutParams(params);

        adapter = new EntryListViewPageAdapter();

        viewPager.setInterval(SCROLL_INTERVAL_MS);
        viewPager.setSlideBorderMode(1);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Converts the page to an entry index before storing it.
                i = getRealPosition(i);
                currentPosition = i;
                // A finger lifted less than SCROLL_INTERVAL_MS ago marks the change as a swipe:
                // the touch time is reset to 0 and no visibility check runs. Otherwise, as for an
                // automatic scroll, the visibility check is made.
                if(System.currentTimeMillis() - lastTouchTime < SCROLL_INTERVAL_MS){
                    lastTouchTime = 0;
                }else{
                    isGlobalVisible();
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is recorded, and the event is still passed on, so the pager and the entry
        // click listeners work as usual.
        if (ev.getAction() == MotionEvent.ACTION_UP){
            lastTouchTime = System.currentTimeMillis();
        }
        return super.dispatchTouchEvent(ev);
    }

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Any scroll in the window re-checks whether the bar is on screen.
            isGlobalVisible();
        }
    };

    @Override
    public void onWeituoAccountListChange() {
        // Account list changes rebuild the views and fetch images for the new set.
        reloadEntries();
    }

    @Override
    public void onWeituoAccountListArrive(boolean isEmpty) {
    }

    /**
     * 刷新数据源
     */
    private void reloadEntries(){
        // Views are rebuilt first so that cachedEntities is current when the download pass reads
        // it.
        refreshEntries();
        downloadMissingImages();
    }

    /**
     * 马上刷新界面，并且应用缓存中的bitmap
     */
    private void refreshEntries() {
        List<View> views = new ArrayList<View>();

        if(entities == null || entities.isEmpty()){
            setVisibility(GONE);
            return;
        }

        // Works on a copy so that filtering does not remove items from entities itself.
        List<CommonYYWEntity> localDatas = new ArrayList<>();
        localDatas.addAll(entities);

        filterEffective(localDatas);

        // filterNeedShow receives both the full and the filtered list plus the type name; its
        // result decides what is shown.
        cachedEntities = WTYYWManager.getInstance().filterNeedShow(entities, localDatas, getYYWType());
        if(cachedEntities != null && !cachedEntities.isEmpty()){
            for (int i = 0; i < cachedEntities.size(); i++) {
                views.add(createEntryView(cachedEntities.get(i)));
            }
        }

        // With at least one view the bar becomes visible, the adapter gets the views and
        // auto-scroll starts if there are two or more; with none the bar hides.
        if(views.size() > 0) {
            setVisibility(VISIBLE);
            adapter.setEntryViews(views);
            // Posted, so the visibility check runs after the current work rather than inline.
            GlobalHandler.post(new Runnable(){
                @Override
                public void run(){
                    isGlobalVisible();
                }
            });
            iteratorviews(true);
        }else {
            setVisibility(GONE);
        }
    }

    private void downloadMissingImages(){
        if(cachedEntities != null && !cachedEntities.isEmpty()){
            // Counters restart for each pass. Only entries with an image URL that is not already
            // cached count as pending and start a download.
            loadedImageCount = 0;
            pendingImageCount = 0;
            for (int i = 0; i < cachedEntities.size(); i++) {
                CommonYYWEntity item = cachedEntities.get(i);
                if(!TextUtils.isEmpty(item.imgUrl)){
                    if(!WTYYWManager.getInstance().isBitmapCached(getContext(), item.imgUrl, getFolderName(), "a")){
                        pendingImageCount++;
                        WTYYWManager.getInstance().downloadBitmap(item.imgUrl, getFolderName(), this);
                    }
                }
            }
        }
    }

    @Override
    public void onBitmapDownloadComplete(String imageKey, boolean isSuccess) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Success and failure both count, so a failed download does not block the final
                // refresh; with 3 pending, the third callback triggers applyDownloadedImages.
                loadedImageCount++;
                // 全部图片下载结束后统一刷新
                if (loadedImageCount >= pendingImageCount) {
                    applyDownloadedImages();
                }
            }
        });
    }

    /**
     * 把已下载到缓存的图片设置到还没有图片的条目上
     */
    private void applyDownloadedImages() {
        List<View> views = adapter.getEntryViews();
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            ViewHolder holder = (ViewHolder) view.getTag(R.id.yunying_view);
            CommonYYWEntity entity = (CommonYYWEntity) view.getTag(R.id.yunying_info);
            // Entries that already got a bitmap in createEntryView or an earlier pass are skipped,
            // as are views without a holder.
            if (entity.image == null && holder != null) {
                // Reads from the same folder and key as the download, then sizes and tones the
                // image exactly as createEntryView does.
                Bitmap bitmap = WTYYWManager.getInstance().loadCachedBitmap(getContext(), entity.imgUrl, getFolderName(), "a");
                if (bitmap != null) {
                    entity.image = bitmap;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
                    params.height = UIFrameworkConfig.getScreenWidth(HXCommonContext.getAppContext()) / IMAGE_HEIGHT_RATIO;
                    holder.imageView.setLayoutParams(params);
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    holder.imageView.setImageBitmap(HxThemeManager.toneBitmap(bitmap));
                }
            }
        }
    }

    private void filterEffective(List<CommonYYWEntity> localDatas){
        Iterator<CommonYYWEntity> it = localDatas.iterator();
        while(it.hasNext()){
            if(!isEffected(it.next())){
                it.remove();
            }
        }
    }

    /**
     * 判断当前view是否在屏幕上可见
     */
    private boolean isGlobalVisible(){
        // getGlobalVisibleRect returns true when any part of the view is visible on screen; the
        // filled rect is discarded.
        return this.getGlobalVisibleRect(new Rect());
    }

    private View createEntryView(final CommonYYWEntity entity){
        // A cached bitmap is shown at once; otherwise the skin's default drawable stays until
        // applyDownloadedImages fills in the image.
        Bitmap bitmap = WTYYWManager.getInstance().loadCachedBitmap(getContext(), entity.imgUrl, getFolderName(), "a");

        // Inflated without a parent; the adapter adds it to the pager later.
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_yunying_content, null);
        // The holder and the entity are stored as view tags and read back by
        // applyDownloadedImages, getViewAt and getTextInfo.
        ViewHolder holder = (ViewHolder) mainView.getTag(R.id.yunying_view);
        if(holder == null){
            holder = new ViewHolder();
            holder.imageView = mainView.findViewById(R.id.yunying_image);
            mainView.setTag(R.id.yunying_view, holder);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        params.height = UIFrameworkConfig.getScreenWidth(HXCommonContext.getAppContext()) / IMAGE_HEIGHT_RATIO;
        holder.imageView.setLayoutParams(params);

        if(bitmap != null){
            // Setting entity.image marks the entry as done, so applyDownloadedImages skips it.
            entity.image = bitmap;
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setImageBitmap(HxThemeManager.toneBitmap(bitmap));
        }else {
            holder.imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ad_small_default));
        }

        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEntryClicked(entity);
            }
        });
        mainView.setTag(R.id.yunying_info, entity);
        return mainView;
    }

    private void onEntryClicked(CommonYYWEntity entry){
        if(entry != null){
            // With a jump URL, a query parameter is read and reported through reportCbas only when
            // it is numeric. Without a jump URL, a behavior event named from the ad id is sent
            // instead.
            if(!TextUtils.isEmpty(entry.jumpUrl)){
                if(needSendCBAS()){
                    String groupId = CommonUtils.getUrlParam(entry.jumpUrl, String.valueOf(2804));
                    if(StringUtils.isNumeric(groupId)){
                        WTYYWManager.getInstance().reportCbas(1, entry.adId, Integer.parseInt(groupId), "end");
                    }
                }
            }else{
                if(needSendCBAS()){
                    TradeCBASUtil.sendBehaviorCbas("tradeadend.adt" + entry.adId, true);
                }
            }
        }
    }

    public class LoginCallbackImpl implements WeituoLoginManager.WeituoLoginStatusListener {
        private LoginCallbackImpl() {
        }

        public void registerListener() {
            WeituoLoginManager.getInstance().addLoginStatusListener(this);
        }

        public void unregisterListener() {
            WeituoLoginManager.getInstance().removeLoginStatusListener(this);
        }

        @Override
        public void handleLoginSuccssEvent(String oldAccountId, String newAccountId) {
            // Takes the latest account from WeituoAccountUtils and reuses the account-switch rule,
            // so a login reloads only for the account natures accepted there.
            BaseAccount mainAccount = WeituoAccountUtils.getLatestAccount(119);
            handleAccountChange(mainAccount);
        }

        @Override
        public void handleLoginFailEvent() {

        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener gets true only for VISIBLE; INVISIBLE and GONE both report false, and
        // repeated calls with the same value notify again.
        super.setVisibility(visibility);
        if(visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility == View.VISIBLE);
        }
    }

    /**
     * 通过viewpager的position找到真正的位置
     */
    private int getRealPosition(int position) {
        int realPosition = 0;
        // Returns 0 when there are no views, which also avoids a modulo by zero.
        if(adapter != null && adapter.getEntryViews() != null && adapter.getEntryViews().size() > 0) {
            int count = adapter.getEntryViews().size();
            realPosition = position % count;
        }
        return realPosition;
    }

    /**
     * 重新设置viewpager正常显示页码
     */
    private void resetCurrentItem() {
        if(viewPager == null || adapter == null || adapter.getEntryViews() == null) {
            return;
        }
        int count = adapter.getEntryViews().size();
        // A single entry has just one page, so the pager goes to page 0.
        if(count == 1) {
            viewPager.setCurrentItem(0, false);
            return;
        }
        int current = viewPager.getCurrentItem();
        // Repositions only when the pager sits at page 0, such as right after new views are set;
        // otherwise the current page is kept.
        if(current != 0) {
            return;
        }
        // Jumps to a page near the middle whose remainder matches currentPosition. With 3 entries,
        // 50 - 50 % 3 = 48, and currentPosition 1 gives page 49, which maps back to entry 1.
        int newCurrent = currentPosition + (MAX_PAGE_COUNT / 2 - MAX_PAGE_COUNT / 2 % count);
        viewPager.setCurrentItem(newCurrent, false);
    }

    public interface OnYunyingVisibilityChangeListener{
        public void onVisibilityChanged(boolean visible);
    }

    public class EntryListViewPageAdapter extends PagerAdapter {
        private List<View> entryViews = null;

        EntryListViewPageAdapter() {
        }

        public List<View> getEntryViews() {
            return entryViews;
        }

        public void setEntryViews(List<View> entryViews) {
            this.entryViews = entryViews;
            // Notifying first rebuilds the pages; resetCurrentItem then moves to the middle so the
            // user can swipe both ways.
            notifyDataSetChanged();
            resetCurrentItem();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object arg2) {
            if (arg2 != null && arg2 instanceof View) {
                container.removeView((View) arg2);
            }
        }

        @Override
        public int getCount() {
            // 0 views give 0 pages, 1 view gives 1 page, and 2 or more give MAX_PAGE_COUNT pages
            // for looping.
            if(entryViews == null) {
                return 0;
            } else {
                int count = entryViews.size();
                if(count > 0){
                    if(count == 1){
                        return 1;
                    } else {
                        return MAX_PAGE_COUNT;
                    }
                } else {
                    return 0;
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if(entryViews != null && entryViews.size() > 0) {
                View view = getViewAt(position);
                if(view != null) {
                    container.addView(view);
                    return view;
                }
            }
            // Returns null when there are no views or no view for that page.
            return null;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page after
            // notifyDataSetChanged, so a new view list replaces the old pages.
            return POSITION_NONE;
        }
    }

    private View getViewAt(int position) {
        View view = adapter.getEntryViews().get(getRealPosition(position));
        if(view == null) {
            return null;
        } else {
            // Many pages map to few entries, so the pager may ask for an entry whose view is
            // already attached to another page. A view can have only one parent, so a fresh view
            // is built from the tagged entity.
            if(view.getParent() != null) {
                CommonYYWEntity info = (CommonYYWEntity) view.getTag(R.id.yunying_info);
                return createEntryView(info);
            } else {
                return view;
            }
        }
    }

    private CommonYYWEntity getTextInfo() {
        if (adapter != null && adapter.getEntryViews() != null) {
            List<View> viewList = adapter.getEntryViews();
            // currentPosition is an entry index and is checked against the list size before use.
            if (currentPosition < viewList.size() && viewList.get(currentPosition) != null) {
                View view = viewList.get(currentPosition);
                return ((CommonYYWEntity) view.getTag(R.id.yunying_info));
            }
        }
        return null;
    }

    /**
     * @param operationCode 运营位主操作
     * @param clickType     运营位主操作排名
     * @param isImpression  是否为isImpression
     */
    @SuppressWarnings("unused")
    private void sendOperationStat(int operationCode, int clickType, boolean isImpression) {
        CommonYYWEntity yywEntity = getTextInfo();
        if (null == yywEntity) {
            return;
        }
        // Impressions are deduplicated by ad id through statLogFilter, which onForeground clears
        // on each visit.
        if (isImpression) {
            if (statLogFilter.isDuplicateAdId(yywEntity.adId)) {
                return;
            }
        }
        TextUtils.isEmpty(SPUtils.getString("sp_group_trade_ad", "groupid"));
        new HashMap<String, String>();
    }

    public static class ViewHolder {
        private ImageView imageView;
    }
}
