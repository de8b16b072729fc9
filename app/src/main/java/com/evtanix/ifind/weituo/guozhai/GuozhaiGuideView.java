/*
 * A LinearLayout that shows a four-page swipeable guide with a row of indicator dots, a close icon
 * and, on the last page only, an action button. onFinishInflate looks up the close icon, the
 * ViewPager and the dot row. initTheme must run after that: it builds the four models, inflates
 * one page view and one dot for each, and sets the adapter. The adapter binds a page's image,
 * texts and colors each time the page is instantiated. Page changes update currentIndex and
 * repaint the dots, and a tap on the last page's button goes to the listener given to
 * setClickListener.
 */
package com.evtanix.ifind.weituo.guozhai;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 国债逆回购介绍页面
 */
public class GuozhaiGuideView extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * The same count appears as the literal 4 in initPages and in the adapter's getCount, so
     * changing the number of pages means changing all three.
     */
    public static final int GUIDE_VIEW_PAGER_SIZE = 4;
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView closeButton;
    /**
     * Holds one inflated view per page; the adapter adds and removes these same views instead of
     * inflating new ones, so the view at index i must match guideModels index i for positions 0 to
     * 3.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<GuozhaiGuideModel> guideModels = new ArrayList<>();
    private View.OnClickListener clickListener;
    private int currentIndex = 0;
    private ViewPager viewPager;
    private LinearLayout tipLayout;

    public GuozhaiGuideView(Context context) {
        super(context);
    }

    private void updateIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int childCount = this.tipLayout.getChildCount();
        // Dot i is drawn selected only when i equals currentIndex; with currentIndex 2 and four
        // dots, dot 2 is selected and dots 0, 1 and 3 are normal, and an index outside 0 to 3
        // leaves every dot normal.
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) this.tipLayout.getChildAt(i);
            if (this.currentIndex == i) {
                imageView.setImageResource(R.drawable.hexin_kaiping_tip_point_selected);
            } else {
                imageView.setImageResource(R.drawable.hexin_kaiping_tip_point_normal);
            }
        }
    }

    /**
     * Each call appends four models, four pages and four dots, so a second call grows the lists
     * and the dot row while the adapter still shows only four pages.
     */
    private void initPages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.guideModels.add(new GuozhaiGuideModel(HxThemeManager.resolveDayKey(getContext(), R.drawable.guozhai_shouyi_guide), getResources().getString(R.string.gznhg_shoiyi_guide_title), getResources().getString(R.string.gznhg_shouyi_guide_detail), false));
        this.guideModels.add(new GuozhaiGuideModel(HxThemeManager.resolveDayKey(getContext(), R.drawable.guozhai_safe_guide), getResources().getString(R.string.gznhg_safe_guide_title), getResources().getString(R.string.gznhg_safe_guide_detail), false));
        this.guideModels.add(new GuozhaiGuideModel(HxThemeManager.resolveDayKey(getContext(), R.drawable.guozhai_time_guide), getResources().getString(R.string.gznhg_time_guide_title), getResources().getString(R.string.gznhg_time_guide_detail), false));
        // Only this last model passes true, so the action button appears on page 3 alone.
        this.guideModels.add(new GuozhaiGuideModel(HxThemeManager.resolveDayKey(getContext(), R.drawable.guozhai_zijin_guide), getResources().getString(R.string.gznhg_zijin_guide_title), getResources().getString(R.string.gznhg_zijin_guide_detail), true));
        for (int i = 0; i < 4; i++) {
            this.pageViews.add(LayoutInflater.from(getContext()).inflate(R.layout.view_guozhai_guide_item_view, (ViewGroup) null));
            // Width and height both use the same dimension, so each dot is square.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.hexin_kaiping_tip_point_width), (int) getResources().getDimension(R.dimen.hexin_kaiping_tip_point_width));
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(layoutParams);
            this.tipLayout.addView(imageView);
        }
        this.viewPager.setOnPageChangeListener(this);
        this.currentIndex = 0;
        updateIndicator();
    }

    /**
     * Runs on every instantiateItem, so colors and drawables are read again whenever a page is
     * added back; a null view is skipped.
     */
    private void bindPage(View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 92699, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported || view == null) {
            return;
        }
        view.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        TextView titleView = (TextView) view.findViewById(R.id.mid_title_text);
        titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
        titleView.setText(getResources().getString(R.string.gznhg_guide_title));
        ImageView imageView = (ImageView) view.findViewById(R.id.content_img);
        imageView.setBackground(SkinManager.getInstance().getDrawable(this.guideModels.get(position).imageResId));
        TextView pointView = (TextView) view.findViewById(R.id.good_point_text);
        pointView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.guozhai_good_point_title_color));
        pointView.setText(this.guideModels.get(position).goodPointTitle);
        TextView detailView = (TextView) view.findViewById(R.id.good_point_detail_text);
        detailView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.guozhai_good_point_detail_color));
        detailView.setText(this.guideModels.get(position).goodPointDetail);
        TextView buttonView = (TextView) view.findViewById(R.id.guozhai_guide_btn);
        buttonView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_confirm_btn_clickable_color));
        buttonView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg));
        if (this.guideModels.get(position).needsButton) {
            buttonView.setClickable(true);
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setClickListener works whether it is
                    // called before or after the page is bound.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92702, new Class[]{View.class}, Void.TYPE).isSupported || GuozhaiGuideView.this.clickListener == null) {
                        return;
                    }
                    GuozhaiGuideView.this.clickListener.onClick(v);
                }
            });
            return;
        }
        buttonView.setClickable(false);
        // INVISIBLE keeps the button's space, so pages with and without the button keep the same
        // layout.
        buttonView.setVisibility(View.INVISIBLE);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.closeButton = (ImageView) findViewById(R.id.guozhai_guide_close);
        this.viewPager = (ViewPager) findViewById(R.id.guozhai_guide_view);
        this.tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * Needs onFinishInflate to have bound closeButton, viewPager and tipLayout first; the pages
     * are built before the adapter is set because the adapter reads pageViews by position.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initPages();
        this.closeButton.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.guozhai_guide_close));
        this.viewPager.setAdapter(new GuideViewPagerAdapter());
        this.tipLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 92701, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.currentIndex = position;
        updateIndicator();
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Only stores the index; it does not move the ViewPager or repaint the dots.
     */
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public GuozhaiGuideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GuozhaiGuideView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Holds one page's drawable id, title, detail text and whether the button shows; the
     * constructor always sets needsButton.
     */
    public class GuozhaiGuideModel {
        int imageResId;
        String goodPointTitle;
        String goodPointDetail;
        boolean needsButton = false;

        GuozhaiGuideModel(int resId, String title, String point, boolean showBtn) {
            this.imageResId = resId;
            this.goodPointTitle = title;
            this.goodPointDetail = point;
            this.needsButton = showBtn;
        }
    }

    public class GuideViewPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        GuideViewPagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(position), obj}, this, changeQuickRedirect, false, 92704, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removes the cached view for this position from the pager; the view stays in
            // pageViews so instantiateItem can add it back later.
            viewGroup.removeView((View) GuozhaiGuideView.this.pageViews.get(position));
        }

        @Override
        public int getCount() {
            // Must not exceed pageViews.size(), which one call to initPages brings to 4.
            return 4;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, 92703, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            View view = (View) GuozhaiGuideView.this.pageViews.get(position);
            GuozhaiGuideView.this.bindPage(view, position);
            viewGroup.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The identity check works because instantiateItem returns the page view itself as its
            // key.
            return view == obj;
        }
    }
}
