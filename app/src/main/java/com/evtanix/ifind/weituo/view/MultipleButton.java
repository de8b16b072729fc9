/*
 * A compound control that shows one titled button at a time in a swipeable pager, next to an arrow
 * area that opens a popup list for choosing a title directly. setMultipleButtonTitles stores the
 * titles and rebuilds the pager pages. Swiping the pager or tapping a list row updates
 * currentIndex, and the change listener hears about pager selections along with pageScrolled.
 * Tapping the shown page sends currentIndex to the click listener. The popup and the arrow
 * rotation are linked: opening the popup starts the expand rotation and dismissing it starts the
 * collapse rotation. initViews runs from onFinishInflate, so the setters that touch buttonPager,
 * expandLayout or expandIcon need inflation to have finished first.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.custom.StiffViewPager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MultipleButton extends RelativeLayout implements View.OnClickListener {
    /**
     * When a PatchProxy.proxy guard in this class reports isSupported, the method returns at once,
     * with the guard's result where it returns a value, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private StiffViewPager buttonPager;                     //按钮容器(使用ViewPager实现切换)
    private RelativeLayout expandLayout;                    //展开按钮的容器
    private ImageView expandIcon;                           //展开按钮
    private String[] buttonTitles;                          //按钮标题
    private PopupWindow buttonsDialog;                      //按钮列表对话框
    private OnMultipleButtonClickListener clickListener;    //按钮点击监听
    private MultipleButtonAdapter pagerAdapter;             //按钮容器的适配器
    private int currentIndex = 0;                           //当前按钮索引
    private boolean scrollable = true;                      //按钮container是否可以滑动切换
    private Animation expandAnimation;                      //展开动画(对话框打开)
    private Animation collapseAnimation;                    //折叠动画(对话框关闭)
    private boolean dialogShowAsDropDown = true;            //按钮列表对话框是否向下展开

    /**
     * Set by every onPageScrolled callback and cleared only by a popup row tap; nothing else
     * resets it.
     */
    private boolean pageScrolled=false;//此变量用户判断用户操作是否为划动操作（在划动时改变此变量，在弹出菜单时则重置）
    private OnMultipleButtonChangeListener changeListener;//按钮切换监听器
    /**
     * onMeasure caps the height at this value; the same dimension also sets the per-row height
     * estimate when the popup opens upward.
     */
    private int maxHeight;                                  //最大高度
    private OnMultipleButtonExpandIconClickListener expandIconClickListener;
    /**
     * Applied to the popup content each time showButtonsDialog runs, so a change takes effect on
     * the next open.
     */
    private int dialogBackgroundResId = 0;

    public MultipleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxHeight = context.getResources().getDimensionPixelSize(R.dimen.weituo_buysale_component_height);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // initViews looks up child views by id, so it has to run after the children from the
        // layout have been added.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        buttonPager = (StiffViewPager) findViewById(R.id.button_container);
        buttonPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 98133, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Any scroll movement, however small, marks the coming selection as a swipe.
                MultipleButton.this.pageScrolled = true;
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 98134, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps currentIndex in step with the page shown, so onClick, getCurrentTitle and
                // the popup checkmark all use the visible page.
                MultipleButton.this.currentIndex = position;
                if (MultipleButton.this.changeListener != null) {
                    MultipleButton.this.changeListener.onMultipleButtonSelected(position, MultipleButton.this.pageScrolled);
                }
            }
        });
        // The adapter starts with no views, so getCount is 0 and the pager is empty until
        // refreshButtons supplies the TextViews.
        pagerAdapter = new MultipleButtonAdapter(null);
        buttonPager.setAdapter(pagerAdapter);
        expandLayout = (RelativeLayout) findViewById(R.id.expand_layout);
        expandLayout.setOnClickListener(this);
        expandIcon = (ImageView) findViewById(R.id.expand_icon);
        // The resting arrow points toward where the popup will open: down for a drop-down, up
        // otherwise.
        if (dialogShowAsDropDown) {
            expandIcon.setImageResource(R.drawable.multiple_button_arrow_down);
        } else {
            expandIcon.setImageResource(R.drawable.multiple_button_arrow_up);
        }
    }

    /**
     * Builds the popup lazily on first use and reuses it afterwards; the list adapter is rebuilt
     * from buttonTitles each time the popup is opened.
     */
    private void showButtonsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (buttonsDialog == null) {
            View buttonsLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_popupwindow_multiple_button_display, (ViewGroup) null);
            ListView listView = (ListView) buttonsLayout.findViewById(R.id.lv_buttons);
            ColorDrawable divider = new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
            listView.setDivider(divider);
            // The divider is 1 pixel high, not 1 dp.
            listView.setDividerHeight(1);
            Drawable selector = getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.bg_common_list_item));
            listView.setSelector(selector);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.widget.AdapterView.OnItemClickListener
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 98135, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A list pick is not a swipe, so the flag is cleared before the pager is
                    // moved, without smooth scrolling, to the picked row.
                    MultipleButton.this.pageScrolled = false;
                    MultipleButton.this.setCurrentIndex(position);
                    MultipleButton.this.buttonsDialog.dismiss();
                }
            });
            // Width is taken from this view's current width when first built;
            // focusable true lets outside touches dismiss it.
            buttonsDialog = new PopupWindow(buttonsLayout, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            buttonsDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.widget.PopupWindow.OnDismissListener
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98136, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MultipleButton.this.startCollapseAnimation();
                }
            });
            // Gives the popup a non-null background, which PopupWindow needs on older Android
            // versions before outside touches and the back key will dismiss it.
            buttonsDialog.setBackgroundDrawable(new BitmapDrawable());
        }
        buttonsDialog.getContentView().setBackground(SkinManager.getInstance().getDrawable(dialogBackgroundResId));
        // A new ButtonListAdapter is built on each open, so the checkmark follows the current
        // currentIndex and the rows follow the current titles.
        if (!buttonsDialog.isShowing()) {
            ((ListView) buttonsDialog.getContentView().findViewById(R.id.lv_buttons)).setAdapter(new ButtonListAdapter(buttonTitles));
            if (dialogShowAsDropDown) {
                buttonsDialog.showAsDropDown(this);
            } else if (buttonTitles != null) {
                Rect outRect = new Rect();
                getGlobalVisibleRect(outRect);
                Resources resources = getContext().getResources();
                int titleViewHeight = resources.getDimensionPixelSize(R.dimen.weituo_buysale_component_height);
                // The list height is estimated as one component height per title.
                int contentHeight = resources.getDimensionPixelSize(R.dimen.weituo_buysale_component_height) * buttonTitles.length;
                int dialogUp = outRect.bottom - titleViewHeight;
                // Example: with this view's visible bottom at 1000 px, a component height of 120
                // px and 3 titles, dialogUp is 880 and dialogUp2 is 880 - 360 = 520, which becomes
                // the popup's top.
                int dialogUp2 = dialogUp - contentHeight;
                // Gravity 0 is Gravity.NO_GRAVITY, so outRect.left and dialogUp2 are used as
                // offsets from the top-left of the window.
                buttonsDialog.showAtLocation(this, 0, outRect.left, dialogUp2);
            }
            // Checked again because the upward branch may have shown nothing.
            if (buttonsDialog.isShowing()) {
                startExpandAnimation();
            }
        }
    }

    /**
     * Rebuilds one full-size white TextView per title and sets currentIndex to 0 without moving
     * the pager. Null titles throw here; fewer than two titles hides the divider and expand arrow.
     */
    private void refreshButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<TextView> buttonViews = new ArrayList<>();
        String[] strArr = buttonTitles;
        for (String title : strArr) {
            TextView buttonView = new TextView(getContext());
            buttonView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            buttonView.setGravity(Gravity.CENTER);
            buttonView.setText(title);
            buttonView.setTextColor(getResources().getColor(R.color.white));
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.weituo_font_size_mediumer));
            buttonView.setOnClickListener(this);
            buttonViews.add(buttonView);
        }
        if (buttonViews.size() < 2) {
            findViewById(R.id.line).setVisibility(View.GONE);
            expandLayout.setVisibility(View.GONE);
        } else {
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            expandLayout.setVisibility(View.VISIBLE);
        }
        currentIndex = 0;
        // The old pages are removed first. Because getItemPosition always returns POSITION_NONE,
        // notifyDataSetChanged then makes the pager recreate every page from the new list.
        buttonPager.removeAllViews();
        pagerAdapter.views = buttonViews;
        pagerAdapter.notifyDataSetChanged();
    }

    public void canScrollSwitch(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98122, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Remembered so that unlock turns swiping back on only if this call allowed it.
        scrollable = flag;
        buttonPager.canScroll(flag);
    }

    public void dismissButtonsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a popup that is showing is dismissed and dropped. Its dismiss listener still runs
        // the collapse rotation, and the next open builds a fresh popup sized to the width this
        // view has at that time.
        if (isButtonsDialogShowing()) {
            buttonsDialog.dismiss();
            buttonsDialog = null;
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getCurrentTitle() {
        // Titles must be set and non-empty. refreshButtons resets currentIndex to 0 whenever
        // titles change.
        return buttonTitles[currentIndex];
    }

    public boolean isButtonsDialogShowing() {
        PopupWindow popupWindow;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98130, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (buttonsDialog != null && (popupWindow = this.buttonsDialog) != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void lock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Swiping, the arrow and the currently shown page are disabled; other pages keep their
        // clickable state, so unlock restores the same page only if currentIndex has not changed
        // in between.
        buttonPager.canScroll(false);
        expandLayout.setClickable(false);
        if (buttonPager.getAdapter() != null) {
            List<TextView> views = ((MultipleButtonAdapter) buttonPager.getAdapter()).getViews();
            if (views != null) {
                views.get(currentIndex).setClickable(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98129, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The arrow area and every page TextView share this listener. Any view other than the
        // arrow counts as a page tap and reports currentIndex rather than the tapped view's
        // position.
        if (v == expandLayout) {
            OnMultipleButtonExpandIconClickListener onMultipleButtonExpandIconClickListener = this.expandIconClickListener;
            if (onMultipleButtonExpandIconClickListener != null) {
                // The expand listener is called before the popup opens.
                onMultipleButtonExpandIconClickListener.onExpandIconClick();
            }
            showButtonsDialog();
        } else {
            OnMultipleButtonClickListener onMultipleButtonClickListener = this.clickListener;
            if (onMultipleButtonClickListener != null) {
                onMultipleButtonClickListener.onMultipleButtonClick(this, this.currentIndex);
            }
        }
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 98132, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the size is capped; the mode is kept. Example: a 300 px spec with maxHeight 120
        // becomes 120 px in the same mode, while an 80 px spec stays at 80 px.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int i = this.maxHeight;
        if (heightSize > i) {
            heightSize = i;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.getMode(heightMeasureSpec)));
    }

    public void setBackgroundResId(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 98120, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the pages that exist now are skinned. Pages rebuilt by a later
        // setMultipleButtonTitles do not get this background.
        if (buttonPager.getAdapter() != null) {
            List<TextView> tv = ((MultipleButtonAdapter) buttonPager.getAdapter()).getViews();
            for (TextView textView : tv) {
                textView.setBackground(SkinManager.getInstance().getDrawable(resid));
            }
        }
        // The arrow area and this view each get their own getDrawable result.
        expandLayout.setBackground(SkinManager.getInstance().getDrawable(resid));
        setBackground(SkinManager.getInstance().getDrawable(resid));
    }

    public void setCurrentIndex(int currentIndex2) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentIndex2)}, this, changeQuickRedirect, false, 98117, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Jumps straight to the page, with no animation.
        setCurrentIndex(currentIndex2, false);
    }

    public void setDialogBackgroundResId(int dialogBackgroundResId2) {
        this.dialogBackgroundResId = dialogBackgroundResId2;
    }

    public void setDialogShowAsDropDown(boolean dialogShowAsDropDown2) {
        if (PatchProxy.proxy(new Object[]{new Byte(dialogShowAsDropDown2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98125, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialogShowAsDropDown = dialogShowAsDropDown2;
        // Only the resting arrow changes; a popup that is already open keeps its position until it
        // is reopened.
        if (dialogShowAsDropDown) {
            expandIcon.setImageResource(R.drawable.multiple_button_arrow_down);
        } else {
            expandIcon.setImageResource(R.drawable.multiple_button_arrow_up);
        }
    }

    public void setDuration(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 98119, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        buttonPager.setScrollSpeed(duration);
    }

    public void setMulipleSplitColor(int skinColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(skinColor)}, this, changeQuickRedirect, false, 98121, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Colours the divider that refreshButtons hides when there are fewer than two titles.
        findViewById(R.id.line).setBackgroundColor(skinColor);
    }

    public void setMultipleButtonTitles(String[] buttonTitles2) {
        if (PatchProxy.proxy(new Object[]{buttonTitles2}, this, changeQuickRedirect, false, 98116, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The pager pages, the popup list and getCurrentTitle all read this one array.
        buttonTitles = buttonTitles2;
        refreshButtons();
    }

    public void setOnMultipleButtonChangeListener(OnMultipleButtonChangeListener changeListener2) {
        this.changeListener = changeListener2;
    }

    public void setOnMultipleButtonClickListener(OnMultipleButtonClickListener clickListener2) {
        this.clickListener = clickListener2;
    }

    public void setOnMultipleButtonExpandIconClickListener(OnMultipleButtonExpandIconClickListener expandIconClickListener2) {
        this.expandIconClickListener = expandIconClickListener2;
    }

    public void unlock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Swiping comes back only if canScrollSwitch did not turn it off; the arrow and the
        // current page always become clickable again.
        if (scrollable) {
            buttonPager.canScroll(true);
        }
        expandLayout.setClickable(true);
        if (buttonPager.getAdapter() != null) {
            List<TextView> views = ((MultipleButtonAdapter) buttonPager.getAdapter()).getViews();
            if (views != null) {
                views.get(currentIndex).setClickable(true);
            }
        }
    }

    /**
     * Serves prebuilt TextViews as pager pages. Each page's key object is the view itself, and
     * isViewFromObject relies on that.
     */
    public class MultipleButtonAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<TextView> views;

        public MultipleButtonAdapter(List<TextView> views) {
            this.views = views;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 98142, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Positions outside the current list are ignored instead of indexing past its end.
            if (position >= 0 && position < getCount()) {
                container.removeView(this.views.get(position));
            }
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98140, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            List<TextView> list = this.views;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so on every notifyDataSetChanged all existing
            // pages are treated as gone and recreated.
            return -2;
        }

        public List<TextView> getViews() {
            return this.views;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 98141, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // Nothing is inflated here; the prebuilt view for the position is attached and
            // returned as the page key.
            TextView tv = this.views.get(position);
            container.addView(tv);
            return tv;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Backs the popup list with the title array passed in when the popup is opened.
     */
    public class ButtonListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String[] buttonTitles;

        public ButtonListAdapter(String[] buttonTitles) {
            this.buttonTitles = buttonTitles;
        }

        @Override // android.widget.Adapter
        public int getCount() {
            String[] strArr = this.buttonTitles;
            if (strArr == null) {
                return 0;
            }
            return strArr.length;
        }

        @Override // android.widget.Adapter
        public String getItem(int position) {
            return this.buttonTitles[position];
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            // Row ids are not used; every row reports 0.
            return 0L;
        }

        @Override // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            View convertView2;
            ImageView selectIcon;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 98139, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            // A recycled row is reused when the list offers one; a new row is inflated only
            // otherwise.
            if (convertView == null) {
                convertView2 = LayoutInflater.from(MultipleButton.this.getContext()).inflate(R.layout.multiple_button_list_item, (ViewGroup) null);
            } else {
                convertView2 = convertView;
            }
            TextView titleTxt = (TextView) convertView2.findViewById(R.id.tv_button_title);
            titleTxt.setTextColor(HxThemeManager.getSkinColor(MultipleButton.this.getContext(), R.color.weituo_firstpage_font_dark_color));
            titleTxt.setText(getItem(position));
            ImageView selectIcon2 = (ImageView) convertView2.findViewById(R.id.iv_select);
            // The checkmark marks the row matching currentIndex. INVISIBLE, unlike GONE, keeps the
            // icon's space, so every title lines up.
            if (position == MultipleButton.this.currentIndex) {
                selectIcon2.setVisibility(View.VISIBLE);
                selectIcon = selectIcon2;
            } else {
                selectIcon = selectIcon2;
                selectIcon.setVisibility(View.INVISIBLE);
            }
            return convertView2;
        }
    }

    private void startExpandAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (expandAnimation == null) {
            // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5f, 0.5f turns the icon a half turn
            // about its own centre over 200 ms.
            expandAnimation = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
            expandAnimation.setDuration(200L);
            // fillAfter holds the rotated pose until the end listener clears it.
            expandAnimation.setFillAfter(true);
            expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 98137, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clearing the animation and swapping in the opposite arrow image leaves the
                    // icon looking the same as the finished rotation, without a leftover
                    // transform.
                    MultipleButton.this.expandIcon.clearAnimation();
                    if (MultipleButton.this.dialogShowAsDropDown) {
                        MultipleButton.this.expandIcon.setImageResource(R.drawable.multiple_button_arrow_up);
                    } else {
                        MultipleButton.this.expandIcon.setImageResource(R.drawable.multiple_button_arrow_down);
                    }
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation animation) {
                }
            });
        }
        expandIcon.startAnimation(expandAnimation);
    }

    private void startCollapseAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (collapseAnimation == null) {
            // Turns the opposite way, so the arrow rotates back along the path it came.
            collapseAnimation = new RotateAnimation(0.0f, -180.0f, 1, 0.5f, 1, 0.5f);
            collapseAnimation.setDuration(200L);
            collapseAnimation.setFillAfter(true);
            collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 98138, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    MultipleButton.this.expandIcon.clearAnimation();
                    // Restores the same resting arrow that initViews and setDialogShowAsDropDown
                    // choose.
                    if (MultipleButton.this.dialogShowAsDropDown) {
                        MultipleButton.this.expandIcon.setImageResource(R.drawable.multiple_button_arrow_down);
                    } else {
                        MultipleButton.this.expandIcon.setImageResource(R.drawable.multiple_button_arrow_up);
                    }
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation animation) {
                }
            });
        }
        expandIcon.startAnimation(collapseAnimation);
    }

    public void setCurrentIndex(int currentIndex2, boolean smoothScroll) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentIndex2), new Byte(smoothScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98118, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as given before the pager moves. If the pager dispatches onPageSelected, that
        // callback overwrites currentIndex with the pager's own position.
        this.currentIndex = currentIndex2;
        buttonPager.setCurrentItem(currentIndex2, smoothScroll);
    }

    public interface OnMultipleButtonChangeListener {
        /**
         * isScroll carries the value of pageScrolled at the moment the page is selected.
         */
        void onMultipleButtonSelected(int i, boolean isScroll);
    }

    public interface OnMultipleButtonClickListener {
        /**
         * Receives this MultipleButton and currentIndex, not the page view that was tapped.
         */
        void onMultipleButtonClick(View view, int i);
    }

    public interface OnMultipleButtonExpandIconClickListener {
        void onExpandIconClick();
    }
}
