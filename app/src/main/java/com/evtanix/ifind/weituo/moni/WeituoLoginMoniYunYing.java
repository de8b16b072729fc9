/*
 * Shows a simulated-trading panel: a paged banner of images sits above a column of entry rows, and
 * both are filled from configuration data. requestYunying runs the config request on a pool
 * thread, with this view as the listener. notifyConfigData sorts and filters the banners, then
 * posts both lists to messageHandler, which sends codes 1, 2 and 3 to setPageModels, setEntryLists
 * and setHandlerDownloadViewpage. buildViewpage rebuilds pageImages, the list the adapter pages
 * over, and restarts autoScrollRunnable, which moves the pager every six seconds while the panel
 * is not in the background. onFinishInflate must run first, because later calls use the views it
 * finds without null checks.
 */
package com.evtanix.ifind.weituo.moni;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.viewscroller.PageIndex;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.component.FirstpageBitmapManager;
import com.evtanix.ifind.weituo.control.MoniChaoguUtil;
import com.evtanix.ifind.weituo.model.AdQsSelectHelper;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 模拟运营
 * 显示模拟运营部分，分为广告banner和运营入口
 */
public class WeituoLoginMoniYunYing extends LinearLayout implements Component, FirstpageBitmapManager.BitmapDownloadListener, MoniChaoguConfigManager.MoniChaoguYunYingListener {

    /**
     * Methods that begin with a PatchProxy call return early with the proxy's result whenever it
     * reports the call as supported; otherwise they run the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message codes 1 to 3 carry banner models, entry lists and a downloaded image URL; the
     * handler compares msg.what against these same literal values.
     */
    private static final int MSG_VIEWPAGE_LIST = 1;
    private static final int MSG_ENTRY_LIST = 2;
    private static final int MSG_BITMAP_DOWNLOAD = 3;
    // 小窗口定时滚动时间间隔
    private static final int AUTO_SCROLL_INTERVAL = 6000;
    private ViewPager viewPager;
    /**
     * Entry groups from the last config delivery; only groups whose type is not "1" produce views.
     */
    private ArrayList<MoniChaoguConfigManager.YunYingEntryList> yunYingEntryLists;
    /**
     * Holds the entry views built by buildEntryViews; it is emptied on every rebuild and in
     * onRemove.
     */
    private LinearLayout entryContainer;
    /**
     * Divider under the banner; it is shown only while there are banner models and images to page.
     */
    private LinearLayout splitLayout;
    private MyViewPageAdapter pagerAdapter;

    // 广告banner列表
    private List<MoniChaoguConfigManager.ViewPageModel> viewPageModels;
    // View presentation for ViewPageModel
    private List<ImageView> pageImages = new ArrayList<>();
    /**
     * Replaced in onFinishInflate; drawPageIndex also creates one lazily if it is still null when
     * there are at least two banners.
     */
    private PageIndex pageIndex = null;

    /**
     * Set by onBackground and cleared by onForeground. A scroll step that is already posted checks
     * it, so the step stops itself instead of rescheduling.
     */
    private boolean isInBackground = false;

    // 小窗口自动滚动通知
    private Runnable autoScrollRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // Moves to the next banner page, wrapping from the last page to the first, then queues
            // itself again. With 3 pages, index 2 goes to 0. With no pages, lastIndex is -1, so
            // the step falls to setCurrentItem(0).
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95645, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (WeituoLoginMoniYunYing.this.isInBackground) {
                return;
            }
            if (WeituoLoginMoniYunYing.this.viewPager == null || WeituoLoginMoniYunYing.this.pagerAdapter == null) {
                return;
            }
            // The step starts from the page currently shown, so a page picked by swiping is where
            // the next automatic step goes from.
            int currentIndex = WeituoLoginMoniYunYing.this.viewPager.getCurrentItem();
            int lastIndex = WeituoLoginMoniYunYing.this.pagerAdapter.getCount() - 1;
            if (currentIndex < lastIndex) {
                WeituoLoginMoniYunYing.this.viewPager.setCurrentItem(currentIndex + 1);
            } else if (currentIndex >= lastIndex) {
                WeituoLoginMoniYunYing.this.viewPager.setCurrentItem(0);
            }
            // Removing any pending copy before posting keeps at most one scroll step queued, even
            // when iteratorviews has also posted one.
            if (WeituoLoginMoniYunYing.this.viewPager.getHandler() != null) {
                WeituoLoginMoniYunYing.this.viewPager.getHandler().removeCallbacks(WeituoLoginMoniYunYing.this.autoScrollRunnable);
            }
            WeituoLoginMoniYunYing.this.viewPager.postDelayed(WeituoLoginMoniYunYing.this.autoScrollRunnable, 6000L);
        }
    };


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the view. Config results from the pool thread are therefore applied to views there.
     */
    private Handler messageHandler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Handler
        public void dispatchMessage(Message msg) {
            // dispatchMessage is overridden directly, so codes other than 1, 2 and 3 are dropped.
            // Code 1 falls through to setPageModels at the end.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 95646, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            int what = msg.what;
            if (what != 1) {
                if (what == 2) {
                    // Entry views are rebuilt before the callback is told, so the callback's value
                    // matches the groups now shown.
                    WeituoLoginMoniYunYing.this.setEntryLists((ArrayList) msg.obj);
                    WeituoLoginMoniYunYing.this.notifyCallbackValue();
                    return;
                } else if (what == 3) {
                    WeituoLoginMoniYunYing.this.setHandlerDownloadViewpage((String) msg.obj);
                    return;
                } else {
                    return;
                }
            }
            WeituoLoginMoniYunYing.this.setPageModels((List) msg.obj);
        }
    };
    private SmallYYWCallback smallYYWCallback;

    /**
     * 获取当前账户的yyb id，无账户时为"1"
     */
    private String getCurrentYYBId() {
        MoniAccount currentUserAccount;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95641, new Class[0], String.class);
        // Returns the yybId of the current account, or "1" when MoniAccountManager has no current
        // account. filterByYyb matches banners against this value.
        return proxy.isSupported ? (String) proxy.result : (currentUserAccount = MoniAccountManager.getInstance().getCurrentUserAccount()) != null ? currentUserAccount.yybId : "1";
    }

    /**
     * 创建所有运营入口列表
     */
    private void buildEntryViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears old rows first, so repeated config deliveries replace the entries instead of
        // adding to them.
        if (this.entryContainer != null && this.entryContainer.getChildCount() > 0) {
            this.entryContainer.removeAllViews();
        }
        ArrayList<MoniChaoguConfigManager.YunYingEntryList> arrayList = this.yunYingEntryLists;
        if (arrayList != null && arrayList.size() != 0) {
            for (int i = 0; i < this.yunYingEntryLists.size(); i++) {
                MoniChaoguConfigManager.YunYingEntryList yunYingEntryList = this.yunYingEntryLists.get(i);
                // Whole groups of type "1" are skipped; every other group contributes one view per
                // entry, unless createEntryView returns null for that entry.
                if (!"1".equals(yunYingEntryList.type)) {
                    List<MoniChaoguConfigManager.YunYingEntryModel> list = yunYingEntryList.entries;
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        View createEntryView = createEntryView(list.get(i2));
                        if (createEntryView != null) {
                            this.entryContainer.addView(createEntryView);
                        }
                    }
                }
            }
        }
    }

    /**
     * 创建运营入口View
     */
    private View createEntryView(MoniChaoguConfigManager.YunYingEntryModel configModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configModel}, this, changeQuickRedirect, false, 95628, new Class[]{MoniChaoguConfigManager.YunYingEntryModel.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Only an entry with exactly this title gets a view; any other title, or a null model,
        // yields null and is left out of the container.
        if (configModel == null || !"科创板盘后固定价格交易".equals(configModel.title)) {
            return null;
        }

        // Renames the model itself, not just the label, so the shorter title also reaches the jump
        // model set below.
        configModel.title = "盘后固定价格交易";
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_moni_operating_item, null);
        TextView titleText = (TextView) inflate.findViewById(R.id.title_text);
        TextView subTitleText = (TextView) inflate.findViewById(R.id.subtitle_text);
        applyItemColors(inflate);

        titleText.setText(configModel.title);
        subTitleText.setText(configModel.subTitle);



        // The inflated root of view_moni_operating_item is cast straight to MoniYunyingItemView,
        // so that layout's root must be that type.
        MoniYunyingItemView itemView = (MoniYunyingItemView) inflate;
        itemView.setIconImage(configModel.icon);
        itemView.setHotImage(configModel.flagIcon);
        int height = getResources().getDimensionPixelSize(R.dimen.weituo_firstpage_horizontal_menu_height);
        // Full width and a fixed height taken from a dimension resource.
        itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        itemView.setJumpModel(configModel);
        return inflate;
    }

    /**
     * 创建小窗口广告
     */
    private ImageView createPageImage(final MoniChaoguConfigManager.ViewPageModel viewPageModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewPageModel}, this, changeQuickRedirect, false, 95625, new Class[]{MoniChaoguConfigManager.ViewPageModel.class}, ImageView.class);
        if (proxy.isSupported) {
            return (ImageView) proxy.result;
        }
        if (viewPageModel == null) {
            return null;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image URL is stored as the tag; setImageViewBitmap and setHandlerDownloadViewpage
        // read it back to find which view a bitmap belongs to.
        imageView.setTag(viewPageModel.image);
        imageView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95649, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap opens the banner's jumpUrl with its title. The listener captures the
                // model, so later changes to viewPageModels do not affect it.
                MoniChaoguConfigManager.openUrl(viewPageModel.jumpUrl, viewPageModel.title);
            }
        });
        return imageView;
    }

    /**
     * 创建一个分割View
     */
    private View createSplitView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95621, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // All three backgrounds use the global background skin color, so the split blends with the
        // page in every theme.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.page_weituo_login_moni_yunying_split, null);
        inflate.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        inflate.findViewById(R.id.line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        inflate.findViewById(R.id.line_split).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        return inflate;
    }

    /**
     * 每一行排两个运营项
     */
    private View createEntryRow(MoniChaoguConfigManager.YunYingEntryModel configModelLeft, MoniChaoguConfigManager.YunYingEntryModel configModelRight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configModelLeft, configModelRight}, this, changeQuickRedirect, false, 95627, new Class[]{MoniChaoguConfigManager.YunYingEntryModel.class, MoniChaoguConfigManager.YunYingEntryModel.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // One inflated row holds two items; each item gets its own model through notifyShow.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_moni_yunyin_item_line, null);
        WeituoMoniYunyinItem leftItem = (WeituoMoniYunyinItem) linearLayout.findViewById(R.id.weituo_yunyin_item_left);
        WeituoMoniYunyinItem rightItem = (WeituoMoniYunyinItem) linearLayout.findViewById(R.id.weituo_yunyin_item_right);
        leftItem.notifyShow(configModelLeft);
        rightItem.notifyShow(configModelRight);
        return linearLayout;
    }

    private void setImageViewBitmap(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 95623, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views without a String tag are skipped. The handler and code 3 are passed to loadBitmap,
        // and the handler routes code 3 to setHandlerDownloadViewpage.
        if (imageView != null && (imageView.getTag() instanceof String)) {
            String imageUrl = (String) imageView.getTag();
            Bitmap bitmap = MoniChaoguUtil.loadBitmap(this.messageHandler, 3, MoniChaoguUtil.getImageCachePath(imageUrl), imageUrl, true);
            // A recycled bitmap is not set, because drawing one would throw.
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 区分一下yyb 这里对一些yyb过滤不显示
     */
    private List<MoniChaoguConfigManager.ViewPageModel> filterByYyb(List<MoniChaoguConfigManager.ViewPageModel> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 95640, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // An empty or null input returns null, not an empty list. Callers such as setPageModels
        // then keep their null check path.
        if (list == null || list.isEmpty()) {
            return null;
        }
        String yyb = getCurrentYYBId();
        Iterator<MoniChaoguConfigManager.ViewPageModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            List<String> mockIds = iterator.next().mockids;
            // A banner with no mockids list is kept for every account. Otherwise it must list the
            // current yyb id: with yyb "1", ["2","3"] is removed and ["1","2"] is kept. The
            // caller's list is edited in place.
            if (mockIds != null && !mockIds.contains(yyb)) {
                iterator.remove();
            }
        }
        return list;
    }

    private void notifyCallbackValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ArrayList<MoniChaoguConfigManager.YunYingEntryList> arrayList = this.yunYingEntryLists;
        if (arrayList != null && arrayList.size() != 0) {
            // Only the first group's content is reported; the callback is not called when there
            // are no groups or no callback is set.
            String str = this.yunYingEntryLists.get(0).content;
            SmallYYWCallback smallYYWCallback = this.smallYYWCallback;
            if (smallYYWCallback != null) {
                smallYYWCallback.updateValue(str);
            }
        }
    }

    private void setEntryLists(ArrayList<MoniChaoguConfigManager.YunYingEntryList> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 95637, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<MoniChaoguConfigManager.YunYingEntryList> arrayList = this.yunYingEntryLists;
        // The old list is cleared even when the new one is null, so a null delivery leaves no
        // entries to build.
        if (arrayList != null) {
            arrayList.clear();
        }
        if (list != null) {
            this.yunYingEntryLists = list;
        }
        buildEntryViews();
    }

    private void setHandlerDownloadViewpage(String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 95638, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = null;
        // Finds the page image whose tag equals the downloaded URL, so the bitmap goes to the
        // banner that asked for it.
        for (int i = 0; i < this.pageImages.size(); i++) {
            imageView = this.pageImages.get(i);
            String tag = (String) imageView.getTag();
            if (tag != null && tag.equals(imgUrl)) {
                break;
            }
        }
        Bitmap bitmap = MoniChaoguUtil.loadBitmap(this.messageHandler, 3, MoniChaoguUtil.getImageCachePath(imgUrl), imgUrl, true);
        if (bitmap != null && !bitmap.isRecycled()) {
            setImageViewBitmap(imageView);
        }
    }

    private void setPageModels(List<MoniChaoguConfigManager.ViewPageModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 95635, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list keeps the old, now emptied, list, so buildViewpage hides the banner.
        List<MoniChaoguConfigManager.ViewPageModel> oldModels = this.viewPageModels;
        if (oldModels != null) {
            oldModels.clear();
        }
        if (list != null) {
            this.viewPageModels = list;
        }
        buildViewpage();
        // Calling notifyDataSetChanged after the rebuild makes the pager ask getCount again and
        // drop its old pages, because getItemPosition reports every page as gone.
        this.pagerAdapter.notifyDataSetChanged();
        List<MoniChaoguConfigManager.ViewPageModel> currentModels = this.viewPageModels;
        if (currentModels != null && currentModels.size() != 0) {
            setSplitVisible(true);
        } else {
            setSplitVisible(false);
        }
    }

    private void setSplitVisible(boolean isShowSplit) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowSplit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95636, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hiding needs no recoloring; showing re-applies the skin color to both lines so a theme
        // change since the last show is picked up.
        if (!isShowSplit) {
            this.splitLayout.setVisibility(View.GONE);
            return;
        }
        this.splitLayout.setVisibility(View.VISIBLE);
        this.splitLayout.findViewById(R.id.line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        this.splitLayout.findViewById(R.id.line_split).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
    }

    private void applyItemColors(View inflate) {
        if (PatchProxy.proxy(new Object[]{inflate}, this, changeQuickRedirect, false, 95629, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate.findViewById(R.id.moni_operating_layout);
        View lineView = inflate.findViewById(R.id.line);
        View bottomLineView = inflate.findViewById(R.id.bottom_line);
        TextView titleText = (TextView) inflate.findViewById(R.id.title_text);
        TextView subTitleText = (TextView) inflate.findViewById(R.id.subtitle_text);
        View splitLineView = inflate.findViewById(R.id.line_split);
        // Every lookup is null-checked, so this works on any row layout, including ones that lack
        // some of these views.
        if (splitLineView != null) {
            splitLineView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        }
        if (lineView != null) {
            lineView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        }
        if (bottomLineView != null) {
            bottomLineView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        }
        if (titleText != null) {
            titleText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        }
        if (subTitleText != null) {
            subTitleText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.moni_yunying_subtitle));
        }
    }

    private void applyEntryColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recolors every child already in the container, which is how entries follow the current
        // skin.
        if (this.entryContainer != null) {
            for (int i = 0; i < this.entryContainer.getChildCount(); i++) {
                applyItemColors(this.entryContainer.getChildAt(i));
            }
        }
    }

    /**
     * 绘制广告banner的页码指示器
     */
    private void drawPageIndex(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 95644, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        List<MoniChaoguConfigManager.ViewPageModel> list = this.viewPageModels;
        // The indicator is drawn only for two or more banners; a single page gets no dots.
        if (list != null && list.size() > 1) {
            if (this.pageIndex == null) {
                this.pageIndex = new PageIndex(getContext());
            }
            // x is shifted 20 dp left of the scroll position and y placed at 87% of the pager
            // height, or 30% of this view's height when there is no pager. With density 3 and a
            // pager 200 px tall, the shift is (-60, 174).
            int dipIndex = (int) (getScrollX() - (EQConstants.density * 20.0f));
            ViewPager viewPager = this.viewPager;
            int offsetY = (int) ((viewPager != null ? viewPager.getHeight() : getHeight()) * (viewPager != null ? 0.87d : 0.3d));
            canvas.translate(dipIndex, offsetY);
            this.pageIndex.draw(canvas);
            // Translating back restores the canvas, so drawing after this point is not offset.
            canvas.translate(-dipIndex, -offsetY);
        }
    }

    @Override // android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 95643, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Children are drawn first so the indicator sits on top of the banner images.
        super.dispatchDraw(canvas);
        drawPageIndex(canvas);
    }

    public String getCbasObj(MoniChaoguConfigManager.ViewPageModel viewPageModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewPageModel}, this, changeQuickRedirect, false, 95626, new Class[]{MoniChaoguConfigManager.ViewPageModel.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        CbasJumpPageModel nullJumpPageModel = TradeCBASUtil.getNullJumpPageModel();
        if (nullJumpPageModel != null) {
            String cbasObj = nullJumpPageModel.getmCbasObj();
            // The first two characters of the jump page's tag are dropped before use. Without a
            // jump page the fixed prefix is used, giving for example
            // "monijiaoyi_agu_zichan__banner.12" for tjid 12.
            if (!TextUtils.isEmpty(cbasObj) && cbasObj.length() >= 2) {
                cbasObj = cbasObj.substring(2);
            }
            sb.append(cbasObj);
        } else {
            sb.append("monijiaoyi_agu_zichan_");
        }
        sb.append("_banner.");
        sb.append(viewPageModel.tjid);
        return sb.toString();
    }

    public List<MoniChaoguConfigManager.ViewPageModel> getFilterViewPageModels(List<MoniChaoguConfigManager.ViewPageModel> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 95639, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Sorting comes before filtering; both work on the caller's list.
        AdQsSelectHelper.sortAds(list);
        return filterByYyb(list);
    }

    public void iteratorviews(boolean isStart) {
        if (PatchProxy.proxy(new Object[]{new Byte(isStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95624, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewPager viewPager = this.viewPager;
        // The runnable is posted on the pager's handler, which exists only while the pager is
        // attached, so nothing happens before attachment.
        if (viewPager != null && viewPager.getHandler() != null) {
            if (isStart) {
                List<ImageView> list = this.pageImages;
                // Auto scroll starts only with more than one page image. Removing before posting
                // keeps a single pending step.
                if (list != null && list.size() > 1) {
                    this.viewPager.getHandler().removeCallbacks(this.autoScrollRunnable);
                    this.viewPager.getHandler().postDelayed(this.autoScrollRunnable, 6000L);
                    return;
                }
                return;
            }
            this.viewPager.getHandler().removeCallbacks(this.autoScrollRunnable);
        }
    }

    @Override
    public void notifyConfigData(ArrayList<MoniChaoguConfigManager.ViewPageModel> viewpageList, ArrayList<MoniChaoguConfigManager.YunYingEntryList> configList) {
        if (PatchProxy.proxy(new Object[]{viewpageList, configList}, this, changeQuickRedirect, false, 95642, new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        Message pageMessage = new Message();
        pageMessage.what = 1;
        // Runs on the calling thread, so sorting and filtering happen there and only the result
        // goes to the handler.
        pageMessage.obj = getFilterViewPageModels(viewpageList);
        this.messageHandler.sendMessage(pageMessage);
        // Auto scroll stops while new banners are on the way; buildViewpage starts it again once
        // the pages are rebuilt.
        iteratorviews(false);
        new Message();
        // 运营入口数据交给主线程处理
        Message message = new Message();
        message.what = 2;
        message.obj = configList;
        this.messageHandler.sendMessage(message);
    }

    public WeituoLoginMoniYunYing(Context context) {
        super(context);
    }

    public WeituoLoginMoniYunYing(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void lock() {
    }

    @Override
    public int OnNotifyProcess(String json) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag makes any step already queued return without rescheduling, as well as
        // cancelling the pending one.
        this.isInBackground = true;
        iteratorviews(false);
    }

    @Override
    public void onBitmapDownloadComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds every banner page after a bitmap download so that newly cached images get
        // loaded.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95650, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs on the UI thread through post because the download listener may be called
                // from another thread.
                WeituoLoginMoniYunYing.this.buildViewpage();
                WeituoLoginMoniYunYing.this.pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // These views are looked up once here; buildViewpage and setSplitVisible use them later
        // without null checks.
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.entryContainer = (LinearLayout) findViewById(R.id.enrtycontrain);
        MyViewPageAdapter myViewPageAdapter = new MyViewPageAdapter();
        this.pagerAdapter = myViewPageAdapter;
        this.viewPager.setAdapter(myViewPageAdapter);
        this.splitLayout = (LinearLayout) findViewById(R.id.splitlayout);
        PageIndex pageIndex = new PageIndex(getContext());
        this.pageIndex = pageIndex;
        pageIndex.setPosition(3);
        Resources resources = getResources();
        // Selected and unselected dot colors come from plain resources, not the skin manager.
        this.pageIndex.setCurrentColor(resources.getColor(R.color.first_page_page_index_selected_color));
        this.pageIndex.setDefaultColor(resources.getColor(R.color.page_index_default_unselected_color));
        this.pageIndex.setType(2);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int i) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageSelected(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 95647, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the indicator follows page selection; the auto scroll step reads the
                // current item from the pager.
                WeituoLoginMoniYunYing.this.pageIndex.setCurrentIndex(i);
                // The indicator is drawn in dispatchDraw, so this view must be invalidated for the
                // new index to appear.
                WeituoLoginMoniYunYing.this.invalidate();
            }
        });
        applyEntryColors();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before scrolling restarts, so the newly posted step is not dropped.
        this.isInBackground = false;
        iteratorviews(true);
        applyEntryColors();
        setSplitVisible(false);
        setVisibility(View.VISIBLE);
        MyViewPageAdapter myViewPageAdapter = this.pagerAdapter;
        if (myViewPageAdapter != null && this.pageImages != null) {
            // Old banner pages are removed before the new request, so stale images do not show
            // until fresh config arrives.
            this.pageImages.clear();
            myViewPageAdapter.notifyDataSetChanged();
        }
        requestYunying();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout linearLayout = this.entryContainer;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        // Clears cached images along with the entry views.
        MoniChaoguUtil.clearImageCache();
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    public void requestYunying() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The config request runs on a pool thread, and results come back through
        // notifyConfigData.
        HexinThreadPool.getExecutor().execute(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95648, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MoniChaoguConfigManager.getInstance().requestConfig(WeituoLoginMoniYunYing.this);
            }
        });
    }

    public void setSmallYYWCallback(SmallYYWCallback smallYYWCallback) {
        this.smallYYWCallback = smallYYWCallback;
    }

    public void buildViewpage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every call rebuilds the page images from viewPageModels, so no page images are left from
        // earlier calls.
        this.pageImages.clear();
        List<MoniChaoguConfigManager.ViewPageModel> list = this.viewPageModels;
        if (list == null || list.size() == 0) {
            this.pageIndex.setVisibility(View.GONE);
            this.viewPager.setVisibility(View.GONE);
            this.splitLayout.setVisibility(View.GONE);
            return;
        }
        View view = this.pageIndex;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // The dot count follows the number of models; every non-null model yields an image, so
            // it matches pageImages.
            this.pageIndex.setCount(this.viewPageModels.size());
        }
        this.splitLayout.setVisibility(View.VISIBLE);
        this.viewPager.removeAllViews();
        View indexView = this.pageIndex;
        if (indexView != null) {
            indexView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < this.viewPageModels.size(); i++) {
            ImageView createPageImage = createPageImage(this.viewPageModels.get(i));
            if (createPageImage != null) {
                setImageViewBitmap(createPageImage);
                this.pageImages.add(createPageImage);
            }
        }
        List<ImageView> images = this.pageImages;
        if (images == null || images.size() == 0) {
            this.viewPager.setVisibility(View.GONE);
            this.splitLayout.setVisibility(View.GONE);
        } else {
            // The shuffled list is what the adapter shows, so banner order differs from the sorted
            // models on each rebuild.
            Collections.shuffle(this.pageImages);
        }
        // Calling this here restarts the timer, which runs only if more than one image was built.
        iteratorviews(true);
    }


    @Override
    public void unlock() {
    }

    public class MyViewPageAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyViewPageAdapter() {
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getCount() {
            // The page count is the size of pageImages, so an empty list shows no pages.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95651, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<ImageView> list = WeituoLoginMoniYunYing.this.pageImages;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(i), obj}, this, changeQuickRedirect, false, 95652, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (obj != null && (obj instanceof View)) {
                viewGroup.removeView((View) obj);
            }
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getItemPosition(Object object) {
            // This is PagerAdapter.POSITION_NONE: after notifyDataSetChanged the pager treats
            // every old page as removed and asks for the pages again.
            return -2;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 95653, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            List<ImageView> list = WeituoLoginMoniYunYing.this.pageImages;
            // Returns null for a position past the current images, which can happen when the list
            // changed before the pager caught up.
            if (list == null || list.size() <= i) {
                return null;
            }
            // The same ImageView instance is added and returned, which is what isViewFromObject's
            // identity check expects.
            viewGroup.addView(WeituoLoginMoniYunYing.this.pageImages.get(i));
            return WeituoLoginMoniYunYing.this.pageImages.get(i);
        }
    }

    /**
     * Receives the content string of the first entry group after each entry update.
     */
    public interface SmallYYWCallback {
        void updateValue(String str);
    }

}
