/*
 * Shows account capital as a horizontal pager with a row of indicator dots under it. setupPages
 * builds the page list in a fixed order: a main summary page, then a GGT page if the latest
 * account has permissions, then two more summary pages. It hands that list to the inner adapter
 * and resets to page 0. updateTipsLayout then adds one dot per page, and updateTipsBackground
 * highlights the dot at currentPage. Page 0 is filled from outside through setZCXX, while the
 * other pages request their own data once a swipe settles. pageViews is shared by the adapter and
 * by the theme, clearing and data methods.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for its own ViewPager. Through the two page interfaces it implements, it
 * also receives capital values and total position changes from the holding page.
 */
public class WeiTuoChichangPersonalCapital extends RelativeLayout implements ViewPager.OnPageChangeListener, WeiTuoChicangPage.ZHZCConnection, WeiTuoChicangPage.TotalCangweiChangeListener {

    /**
     * Hook for the Robust hot-patch library: most methods here first ask PatchProxy whether a
     * patch replaces them, and if so they return early with the patched result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ChichangCapital";

    private LinearLayout tipsLayout;

    /**
     * Pages in display order. The adapter, the indicator dots and the currentPage index all refer
     * to positions in this list, so it is refilled only in setupPages and emptied by onRemove.
     */
    private List<View> pageViews = new ArrayList<>();

    private ViewPager viewPager;
    private ViewStub guideViewStub;
    private LinearLayout guideView;

    /**
     * Index into pageViews of the selected page. onPageSelected sets it, and every rebuild resets
     * it to 0.
     */
    private int currentPage = 0;
    /**
     * Set when a new page is selected and cleared when scrolling goes idle. Data is therefore
     * requested once per completed switch, not after a drag that settles back on the same page.
     */
    private boolean pageSwitched = false;   // 滚动页面换了
    /**
     * Decided at each rebuild from the account and the saved per-user flag. It also decides
     * whether settling on page 1 dismisses the guide.
     */
    private boolean ggtGuideVisible = false;

    public WeiTuoChichangPersonalCapital(Context context) {
        super(context);
    }

    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Always true. As a result, while page 0 is showing, hasReceivedResponse reports false and
     * requestCurrentPageData sends nothing, leaving that page to setZCXX.
     */
    @Override
    public boolean isHaveZCXX() {
        return true;
    }

    /**
     * 释放数据
     *
     */
    private void clearData3() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,89633,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        // Only the two known item types hold data; any other view in the list is skipped.
        for(View view : pageViews) {
            if(view instanceof WeiTuoChiCangPersonalCapitalItemView) {
                ((WeiTuoChiCangPersonalCapitalItemView)view).clearData();
            } else if(view instanceof WeituoChiCangPersonalCapitalGGTItemView) {
                ((WeituoChiCangPersonalCapitalGGTItemView)view).clearData();
            }
        }
    }

    /**
     * Runs from onFinishInflate, when the child views can be found. The lookups must come first
     * because setupPages needs viewPager and updateTipsLayout needs tipsLayout.
     */
    private void initViews() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89626,new Class[0],Void.TYPE).isSupported){
            return;
        }
        viewPager = (ViewPager) findViewById(R.id.container);
        tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
        guideViewStub = (ViewStub) findViewById(R.id.guide_view);


        setupPages();
        updateTipsLayout();
    }

    /**
     * 重置数据
     */
    private void reset() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89632,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Clears each page's data before setupPages drops and re-inflates the pages, then rebuilds
        // the dots so they match the new page count.
        clearData3();
        setupPages();
        updateTipsLayout();
    }

    private void updateTipsLayout() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89628,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Old dots are removed so the dot count always equals pageViews.size(): 4 dots with the
        // GGT page, 3 without it.
        tipsLayout.removeAllViews();
        // Each dot is a square of this size, and every dot after the first is preceded by a gap of
        // the same size, so 3 dots take 5 units of width.
        int dimention60 = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_6);
        int count = pageViews.size();

        for (int i = 0; i < count; i++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(dimention60,dimention60);
            if (i != 0) {
                param.leftMargin = dimention60;
            }
            view.setLayoutParams(param);
            // A plain colour placeholder; updateTipsBackground later replaces it with the focused
            // or normal drawable.
            view.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
            tipsLayout.addView(view);
        }
    }

    private void setupPages() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89627,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Detaching the adapter first lets ViewPager destroy its current items through destroyItem
        // while pageViews still holds them. onRemove then clears the list, and because no adapter
        // is attached it skips the notify.
        viewPager.setAdapter(null);
        onRemove();
        WeiTuoChiCangPersonalCapitalItemView firstDefaultPage = (WeiTuoChiCangPersonalCapitalItemView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_chicang_personal_capital_item, null);
        // Page 0 gets status 1 and this request string. The two later pages use the other layout,
        // with statuses 2 and 3.
        firstDefaultPage.setCapitalItemStatus(1, "reqctrl=2012");
        
        /** 纯港股 增加guide view的显示*/
        ggtGuideVisible = shouldShowGgtGuide();
        // Order matters here. Page 0 is the one setZCXX fills, and the GGT page, when present,
        // sits at index 1, which onPageScrollStateChanged relies on to dismiss the guide.
        pageViews.add(firstDefaultPage);
        if (hasGgtAccount()) {
            View ggtItemView = LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_chicang_personal_capital_ggt_item, null);
            pageViews.add(ggtItemView);
        }
        WeiTuoChiCangPersonalCapitalItemView secondDefaultPage = (WeiTuoChiCangPersonalCapitalItemView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_chicang_hkus_account_personal_capital_item, null);
        secondDefaultPage.setCapitalItemStatus(2, "reqctrl=2013");
        pageViews.add(secondDefaultPage);
        WeiTuoChiCangPersonalCapitalItemView thirdDefaultPage = (WeiTuoChiCangPersonalCapitalItemView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_chicang_hkus_account_personal_capital_item, null);
        thirdDefaultPage.setCapitalItemStatus(3,"reqctrl=2014");
        pageViews.add(thirdDefaultPage);
        // The adapter reads pageViews directly, so it is attached only after every page has been
        // added.
        viewPager.setAdapter(new ChicangViewAdapter());
        // Each rebuild removes the previous registration before adding this listener, so page
        // callbacks arrive once per change.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // currentPage is set directly because onPageSelected may not fire when the pager is
        // already at item 0.
        currentPage = 0;
        viewPager.setCurrentItem(currentPage, false);
    }

    private boolean hasGgtAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89631,new Class[0],Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        // Looks up the latest account of type 119. Only an AccountHS with at least one permission
        // counts; any other account, or null, gives false.
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
        if (baseAccount instanceof AccountHS) {
            return ((AccountHS)baseAccount).hasAnyPermission();
        }
        return false;
    }

    private boolean shouldShowGgtGuide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89629,new Class[0],Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        // The flag is stored per user id and defaults to true, so the guide keeps showing until
        // this user has once settled on the GGT page.
        boolean showGuide = SPUtils.getBoolean(getContext(), "_sp_ggt","ggt_show_chicang_guide_view_" + TradeProxy.getUserId(), true);
        return hasGgtAccount() && showGuide;
    }

    private void updateTipsBackground() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89635,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Highlights the dot whose index equals currentPage; if currentPage is past the last dot,
        // none is highlighted.
        int count = tipsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = tipsLayout.getChildAt(i);
            if (currentPage == i) {
                view.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_viewpager_focus_tips_background));
            } else {
                view.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_viewpager_tips_background));
            }
        }
    }


    /**
     * 判断页面是否是响应初始情况
     */
    public boolean hasReceivedResponse() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89637,new Class[0],Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        // Page 0 is filled by setZCXX, so here it is always reported as not yet answered.
        if(isHaveZCXX() && currentPage==0) return false;
        // Any view other than the two item types counts as answered.
        View currentView = pageViews.get(currentPage);
        if (currentView instanceof WeiTuoChiCangPersonalCapitalItemView) {
            return ((WeiTuoChiCangPersonalCapitalItemView)currentView).hasReceivedResponse();
        }else if(currentView instanceof WeituoChiCangPersonalCapitalGGTItemView){
            return ((WeituoChiCangPersonalCapitalGGTItemView)currentView).hasReceivedResponse();
        }
        return true;
    }

    public void initTheme() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89634,new Class[0],Void.TYPE).isSupported){
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        for(View view : pageViews) {
            if(view instanceof WeiTuoChiCangPersonalCapitalItemView) {
                ((WeiTuoChiCangPersonalCapitalItemView)view).initTheme();
            }else if(view instanceof WeituoChiCangPersonalCapitalGGTItemView){
                ((WeituoChiCangPersonalCapitalGGTItemView)view).initTheme();
            }

        }
        // Dots are restyled after the pages so the highlight follows currentPage. The guide is
        // shown or hidden according to the state computed at the last rebuild.
        updateTipsBackground();
        showGuideView(ggtGuideVisible);
    }

    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89638,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Pages are built before the superclass finishes its own inflation step.
        initViews();
        super.onFinishInflate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Acts only when scrolling stops after onPageSelected, so data is requested once per
        // switch and never while a drag is still in progress.
        if(!PatchProxy.proxy(new Object[]{state},this,changeQuickRedirect,false,89641,new Class[]{Integer.TYPE},Void.TYPE).isSupported&&state == ViewPager.SCROLL_STATE_IDLE && pageSwitched){
            pageSwitched = false;
            /** 切到港股通后guide view消失且SP中保存不显示 */
            if (currentPage == 1 && ggtGuideVisible) {
                // Writing false under the per-user key makes shouldShowGgtGuide return false from
                // the next rebuild on.
                SPUtils.putBoolean(getContext(), "_sp_ggt","ggt_show_chicang_guide_view_" + TradeProxy.getUserId(), false);
                showGuideView(false);
            }
            requestCurrentPageData();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(PatchProxy.proxy(new Object[]{position},this,changeQuickRedirect,false,89640,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Sends a page-switch tracking event before the selection state changes.
        TradeCBASUtil.sendStockOperateCbas(2,
                "qiezichan",
                null);
        pageSwitched = true;
        // currentPage changes here, but loading waits for the idle state in
        // onPageScrollStateChanged.
        currentPage = position;
        updateTipsBackground();
    }

    /**
     * 删除已经请求的数据，在下次加载界面的时候再进行网络请求获取数据
     */
    public void onRemove() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89639,new Class[0],Void.TYPE).isSupported){
            return;
        }
        Log.debug(TAG, "onForegroud onRemove");
        // Each page drops its request state before the list is emptied. pageViews then stays empty
        // until setupPages refills it.
        for(View view : pageViews) {
            if(view instanceof WeiTuoChiCangPersonalCapitalItemView) {
                ((WeiTuoChiCangPersonalCapitalItemView)view).onRemove();
            }else if(view instanceof WeituoChiCangPersonalCapitalGGTItemView){
                ((WeituoChiCangPersonalCapitalGGTItemView)view).onRemove();
            }
        }
        pageViews.clear();
        if(viewPager!=null){
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            if(pagerAdapter!=null){
                // Tells an attached adapter its count is now 0, so the pager drops its pages.
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTotalCangweiChanged(double totalCangwei) {
        if(PatchProxy.proxy(new Object[]{totalCangwei},this,changeQuickRedirect,false,89644,new Class[]{Double.TYPE},Void.TYPE).isSupported){
            return;
        }
        if(pageViews == null) return;
        // Only the summary item views receive the total position; the GGT view is not updated.
        for (View view : pageViews) {
            if (view instanceof WeiTuoChiCangPersonalCapitalItemView) {
                ((WeiTuoChiCangPersonalCapitalItemView) view).updateTotalCangwei(totalCangwei);
            }
        }
    }

    public void requestCurrentPageData() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89636,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Page 0 never requests data itself; setZCXX supplies its values.
        if(isHaveZCXX() && currentPage == 0) return;
        // Guards against a currentPage left over from a larger list, for example after onRemove
        // emptied it.
        if (pageViews == null || pageViews.size() <= currentPage) return;
        View view = pageViews.get(currentPage);
        // Summary pages send their request, while the GGT page loads through its foreground hook.
        if (view instanceof WeiTuoChiCangPersonalCapitalItemView) {
            ((WeiTuoChiCangPersonalCapitalItemView) view).request();
        } else if (view instanceof WeituoChiCangPersonalCapitalGGTItemView) {
            ((WeituoChiCangPersonalCapitalGGTItemView)view).onForeground();
        }
    }

    /**
     * 赋值总资产、总盈亏、市值、可取资金、可用资金、港股通市值、港股通总盈亏、港股通可用
     */
    @Override
    public void setZCXX(String zzc, String zyk, String zsz, String kq, String ky, String ggt,
                        String ggtYk, String ggtKy, String dryk) {
        if(PatchProxy.proxy(new Object[]{zzc, zyk, zsz, kq, ky, ggt, ggtYk, ggtKy, dryk},this,changeQuickRedirect,false,89643,new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                String.class, String.class, String.class},Void.TYPE).isSupported){
            return;
        }
        // Values are packed one per row in a fixed order that differs from the parameter order: ky
        // goes to row 2 and zsz to row 3, ggtKy to row 6 and ggtYk to row 7.
        String[][] textData = new String[9][1];
        textData[0][0] = zzc;
        textData[1][0] = zyk;
        textData[2][0] = ky;
        textData[3][0] = zsz;
        textData[4][0] = kq;
        textData[5][0] = ggt;
        textData[6][0] = ggtKy;
        textData[7][0] = ggtYk;
        textData[8][0] = dryk;
        // Only page 0, plus page 1 when there is a GGT account, takes these values; the later
        // pages load their own data.
        int pageNum = hasGgtAccount() ? 2 : 1; // 只执行要显示的页面
        for (int i = 0; i < pageNum; i++) {
            View view;
            // If the list holds fewer pages than needed, as after onRemove, nothing more is filled
            // and the method returns.
            if (pageViews.size() < pageNum) {
                view = null;
            } else {
                view = pageViews.get(i);
            }
            if (view == null) {
                return;
            }
            if(view instanceof WeiTuoChiCangPersonalCapitalItemView) {
                WeiTuoChiCangPersonalCapitalItemView itemView = (WeiTuoChiCangPersonalCapitalItemView) view;
                itemView.setTextData(textData);
            } else if(view instanceof WeituoChiCangPersonalCapitalGGTItemView) {
                WeituoChiCangPersonalCapitalGGTItemView itemView = (WeituoChiCangPersonalCapitalGGTItemView) view;
                itemView.setTextData(textData);
            }
        }
    }


    public void reInitView() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89642,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Posted so the rebuild runs later from the UI thread's message queue. The theme is
        // reapplied because the new pages and dots start unstyled.
        post(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89645,new Class[0],Void.TYPE).isSupported){
                    return;
                }
                reset();
                initTheme();
            }
        });
    }

    public void showGuideView(boolean isshowGuideView){
        if(PatchProxy.proxy(new Object[]{new Byte(isshowGuideView?(byte)1:(byte)0)},this,changeQuickRedirect,false,89630,new Class[]{boolean.class},Void.TYPE).isSupported){
            return;
        }
        if (guideViewStub != null){
            if (isshowGuideView){
                // A ViewStub inflates only once, so the inflated view is kept and reused on later
                // calls.
                if (guideView == null){
                    guideView = (LinearLayout) guideViewStub.inflate();
                }
                ((View)guideView.findViewById(R.id.guide_image_view)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.ggt_capital_guide_image));
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) guideView.getLayoutParams();
                int gravPadding = getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_3);
                // The negative left margin shifts the guide left by this dimension.
                layout.leftMargin = -gravPadding;
                guideView.setLayoutParams(layout);
            }else {
                // Hiding goes through the stub's visibility.
                guideViewStub.setVisibility(GONE);
            }
        }
    }

    /**
     * Serves the prebuilt views in pageViews by position. It reads the outer list live, so once
     * notified, getCount follows any change to it.
     */
    public class ChicangViewAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if(PatchProxy.proxy(new Object[]{container, new Integer(position), object},this,changeQuickRedirect,false,89648,new Class[]{ViewGroup.class, Integer.TYPE, Object.class},Void.TYPE).isSupported){
                return;
            }
            // Bounds check so that destroying a position no longer in the list, for example after
            // clearing, does nothing.
            if (position >= 0 && position < pageViews.size()) {
                container.removeView(pageViews.get(position));
            }
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,89646,new Class[0],Integer.TYPE);
            if(result.isSupported){
                return (Integer) result.result;
            }
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)},this,changeQuickRedirect,false,89647,new Class[]{ViewGroup.class, Integer.TYPE},Object.class);
            if(result.isSupported){
                return result.result;
            }
            // Returns the view itself as the page key, which isViewFromObject then matches by
            // identity.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
