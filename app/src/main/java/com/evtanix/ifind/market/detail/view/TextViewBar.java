/*
 * Horizontal tab bar built from TextViews inside a RelativeLayout, with a floating indicator image
 * that slides to the selected tab. setItems rebuilds the tabs as a chain, each laid out right of
 * the previous, plus one invisible trailing placeholder. Clicks and setSelectIndex change
 * selectedIndex, recolor tabs (yellow selected, white otherwise) and notify the
 * OnSelectedChangeListener. The indicator, tagged "move", is created in onDraw at the selected
 * tab's laid-out position. Later moves run a TranslateAnimation whose deltas are measured from
 * baseOffset, with moveX holding the last target. lostFocus makes the next draw remove the
 * indicator until a selection call clears focusLost.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 封装TextView的菜单栏
 * @see TextView
 * @see OnSelectedChangeListener
 */
public class TextViewBar extends RelativeLayout implements View.OnClickListener {
    
    /**
     * Robust hot-patch hook shared by every method here; when a patch is installed,
     * PatchProxy.proxy reports isSupported and the method returns early with the patch's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 无选中项标志
     */
    protected static final int NO_INDEX = -1;
    
    /** 子项 */
    protected ArrayList<TextView> tabViews;
    /** 文本内容 */
    protected String[] items;
    
    /** 被选中项索引 */
    protected int selectedIndex = NO_INDEX;
    
    /** 子项间距 */
    protected int spacing;
    
    /** 被选中项改变时的回调 */
    protected OnSelectedChangeListener selectedChangeListener;
    
    /** 高亮颜色 */
    protected int highlightColor;

    /** 用于判断文字长度的样本文本 */
    private static final String sampleText = "神奇电波";

    /** 动画起始偏移量 */
    private int baseOffset;

    /** 用于移动效果的指示图片 */
    private ImageView moveIndicator;

    /** 移动动画中返回被点击的控件的 X 坐标 */
    private int moveX;

    /** 指示菜单栏当前移动位置动画的标示 */
    private int indicatorDrawable = NO_INDEX;

    /** 指示TextBar失去焦点*/
    private boolean focusLost = false;

    /** 设置button焦点的动画 */
    private Handler handler = new Handler();
    /**
     * 构造函数
     * @param context context
     */
    public TextViewBar(Context context) {
        this(context, null);
    }
    
    /**
     * 构造函数
     * @param context context
     * @param attrs attributes
     */
    public TextViewBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * 构造函数
     * @param context context
     * @param defStyle style
     */
    public TextViewBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * 初始化配置参数
     */
    private void initAttributes(AttributeSet attrs) {
        // Attributes are ignored; spacing of 1 becomes the left and right margin of every real tab
        // and feeds the width sums in getChildWidth.
        spacing = 1;
    }
    
    
    /**
     * 更新突出显示的图片
     */
    private void updateIndicatorDrawable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Picks the wider indicator xuanfu2 as soon as one item measures at least as wide as the
        // four-character sample, otherwise keeps xuanfu1. For example, items of two and five
        // same-width characters give xuanfu2 because of the second item.
        indicatorDrawable = R.drawable.xuanfu1;
        if(items != null){
            Paint paint = new Paint();
            // A default Paint is used, not the tabs' own text size, so only relative widths matter
            // here.
            float textWidth = paint.measureText(sampleText);
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null && paint.measureText(items[i]) >= textWidth) {
                    indicatorDrawable = R.drawable.xuanfu2;
                    break;
                }
            }
        }else{
            indicatorDrawable = R.drawable.xuanfu1;
        }
        if (moveIndicator != null) {
            moveIndicator = null;
        }
    }

    /**
     * 给选中项的背景图片位置偏移
     * @param aim 偏移的TextView
     */
    private void moveIndicatorTo(TextView aim) {
        if (PatchProxy.proxy(new Object[] { aim }, this, changeQuickRedirect, false, 78683, new Class[] { TextView.class }, Void.TYPE).isSupported) {
            return;
        }
        // While focus is lost, the drawn tab turns white and any indicator is detached. Returning
        // here means no new indicator is created until onClick, setButtonFocusByIndex or
        // setsetButtonFocusByDefault clears focusLost.
        if(focusLost){
            if(aim != null) {
                aim.setTextColor(Color.WHITE);
            }
            if(moveIndicator != null){
                removeView(moveIndicator);
                moveIndicator = null;
            }
            return;
        }
        
        // Runs only when no indicator exists; once one is attached, moves go through
        // setButtonFocus animations, not through these layout margins.
        if (moveIndicator == null) { //第一次进入
            LayoutParams layout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
            moveIndicator = new ImageView(getContext());
            moveIndicator.setTag("move");
            moveIndicator.setBackground(SkinManager.getInstance().getDrawable(indicatorDrawable));
            // Centers the indicator over the tab: with aim left 40, width 100 and a drawable 60
            // wide, leftMargin = 40 + (100 - 60) / 2 = 60. topMargin centers vertically the same
            // way.
            layout.leftMargin = aim.getLeft() + (aim.getWidth() - moveIndicator.getBackground().getMinimumWidth()) / 2;
            layout.topMargin = aim.getTop() + (aim.getHeight() - moveIndicator.getBackground().getMinimumHeight()) / 2;
            moveIndicator.setLayoutParams(layout);
            addView(moveIndicator, layout);
            moveIndicator.bringToFront();
            moveIndicator.setVisibility(VISIBLE);
            moveIndicator.setDrawingCacheEnabled(true);
            // baseOffset and moveX both start at the indicator's laid-out X, so the first
            // animation from setButtonFocus starts at delta 0.
            baseOffset = moveX = aim.getLeft() + (aim.getWidth() - moveIndicator.getBackground().getMinimumWidth()) / 2;
        }
    }
    
    /**
     * 计算指示图片动画的宽度<br/>
     * 算法是 指示图片的最小宽度 + 14
     * @return 图片的宽度
     */
    private int getInitImageWidget() {
        // Measures the indicator drawable through a throwaway ImageView and returns its minimum
        // width plus 14, so a 60-wide drawable gives 74. It reads indicatorDrawable, so
        // updateIndicatorDrawable must run first, as setItems does. The moveIndicator reference is
        // null when it returns.
        int moveIndicatorMarW = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78673, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if(moveIndicator!= null){
            moveIndicator = null;
        }
        moveIndicator = new ImageView(getContext());
        moveIndicator.setBackground(SkinManager.getInstance().getDrawable(indicatorDrawable));
        moveIndicatorMarW = moveIndicator.getBackground().getMinimumWidth() + 14;
        moveIndicator = null;
        return moveIndicatorMarW;
    }
    
    /**
     * 投递任务，将指示图片移动到指定的子项
     */
    private void setButton(final TextView tv) {
        if (PatchProxy.proxy(new Object[] { tv }, this, changeQuickRedirect, false, 78679, new Class[] { TextView.class }, Void.TYPE).isSupported) {
            return;
        }
        // Defers setButtonFocus to a later message on this Handler's looper, so tv's left and
        // width are read when the message runs rather than at the call.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78686, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                setButtonFocus(tv);
            }
        });
    }

    private void setButtonFocus(TextView tv) {
        if (PatchProxy.proxy(new Object[] { tv }, this, changeQuickRedirect, false, 78676, new Class[] { TextView.class }, Void.TYPE).isSupported) {
            return;
        }
        // 当前的移动的图片
        moveIndicator = (ImageView) findViewWithTag("move");
        // Looks up the attached indicator by its "move" tag. If onDraw has not created one yet, or
        // it was removed, the selection is shown only by text color.
        if (moveIndicator == null) {
            return;
        }
        // 新选中的位置
        int offset = tv.getLeft() + (tv.getWidth() - moveIndicator.getBackground().getMinimumWidth()) / 2;
        // 移动动画
        // TranslateAnimation(float fromXDelta,float toXDelta, float fromYDelta, float toYDelta)「构造方法(起始X坐标,终止X坐标,起始Y坐标,终止Y坐标)」
        // Slides from the previous position to the new one, both relative to baseOffset;
        // fillAfter keeps it there.
        TranslateAnimation a = new TranslateAnimation(moveX - baseOffset, offset - baseOffset, 0f, 0f);
        // Keeps the animation chained: with baseOffset 60, moving from 60 to 160 animates 0 to
        // 100; the next move to 260 then animates 100 to 200, since moveX is now 160.
        moveX = offset;
        a.setDuration(250);
        a.setFillAfter(true);
        // Raised above the tabs again before animating, because tabs added later would otherwise
        // draw over it.
        moveIndicator.bringToFront();
        moveIndicator.startAnimation(a);

    }

    /**
     * 设置选中子项的变化背景动画
     * @param toIndex
     */
    private void setSelectedBackground(int toIndex) {
        // Also returns when no tabs exist, so a bar without items never recolors or animates here.
        if (PatchProxy.proxy(new Object[] { new Integer(toIndex) }, this, changeQuickRedirect, false, 78685, new Class[] { Integer.TYPE }, Void.TYPE).isSupported || tabViews == null) {
            return;
        }

        if (selectedIndex >= 0 && selectedIndex < tabViews.size()) {
            TextView tabbar = tabViews.get(toIndex);
            // Unlike setButtonFocusByIndex, the animation starts immediately instead of being
            // posted through the Handler.
            tabbar.setTextColor(Color.YELLOW);
            setButtonFocus(tabbar);
        }
    }

    
    
    /**
     * 获取子项宽度
     * @param childIndex 子项的下标
     * @return 子项的宽度
     */
    public int getChildWidth(int childIndex){
        // Returns the X where the given tab starts: each earlier tab's width plus 2 * spacing,
        // then one more 2 * spacing. With spacing 1 and tab widths 74 and 80, index 2 gives (74 +
        // 2) + (80 + 2) + 2 = 160. An index out of range returns just 2 * spacing, and widths read
        // 0 before layout.
        int len = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(childIndex) }, this, changeQuickRedirect, false, 78680, new Class[] { Integer.TYPE }, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (tabViews == null || tabViews.size() <= childIndex || childIndex <= -1) {
            return spacing * 2 + len;
        }
        
        for(int i = 0; i < childIndex; i++){
            len += tabViews.get(i).getWidth() + (spacing * 2);
        }
        
        return len + spacing * 2;
    }

    /**
     * 获取被选中项变化的回调对象
     * @return 被选中项变化的回调对象
     */
    public OnSelectedChangeListener getSelectedChangeListener() {
        return selectedChangeListener;
    }
    
    /**
     * 设置按钮失去焦点，之后绘制时移除指示图片
     */
    public void lostFocus() {
        // Only sets the flag; the indicator is removed on the next onDraw, when moveIndicatorTo
        // sees it.
        focusLost = true;
    }

    /**
     * 实现点击时改变
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 78675, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }
        // Ignores non-TextView children and clicks that arrive before setItems has built the tabs.
        if (!(v instanceof TextView) || tabViews == null) {
            return;
        }

        if (items == null) {
            return;
        }

        int index = tabViews.indexOf(v);
        if (index < 0) {
            return;
        }
        // Clearing focusLost lets the next onDraw show the indicator again; the old tab is
        // whitened before setSelectIndex posts its own recolor.
        focusLost = false;
        if (tabViews.size() > selectedIndex && selectedIndex != NO_INDEX) {
            tabViews.get(selectedIndex).setTextColor(Color.WHITE);
        }
        setSelectIndex(index);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 78682, new Class[] { Canvas.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The indicator is placed during drawing because moveIndicatorTo needs the selected tab's
        // laid-out left, top, width and height.
        if (tabViews == null || tabViews.size() <= 0 || (selectedIndex >= tabViews.size())) {
            return;
        }
        
        if(selectedIndex >= 0){
            moveIndicatorTo(tabViews.get(selectedIndex));
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        highlightColor = Color.YELLOW;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(changed ? (byte)1 : (byte)0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 78681, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }
    
    /**
     * 移除普通子项
     */
    public void removeChildView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Walks backwards so removals do not shift indexes still to be visited. Only tabs and the
        // "move" indicator go; other children stay, and tabViews and items keep their contents.
        int count = getChildCount();
        View v = null;
        // 从后往前移除，避免移除后下标错位而漏掉子项
        for (int i = count - 1; i >= 0; i--) {
            v = getChildAt(i);
            if (v instanceof TextView || "move".equals(v.getTag())) {
                removeView(v);
            }
        }
        // Resetting the reference and the selection lets the next selection start without an
        // indicator or a previous tab to recolor.
        moveIndicator = null;
        selectedIndex = NO_INDEX;
    }
    /**
     * 设置获取焦点的index
     * @param index
     */
    public void setButtonFocusByIndex(int index) {
        if (PatchProxy.proxy(new Object[] { new Integer(index) }, this, changeQuickRedirect, false, 78678, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // NO_INDEX is mapped to 0, so asking for no focus puts focus on the first tab.
        if(index == NO_INDEX){
            index++; 
        }
        if (tabViews != null && tabViews.size() > index &&  index != NO_INDEX) {
            focusLost = false;
            if (tabViews.size() > selectedIndex && selectedIndex != NO_INDEX) {
                if(selectedIndex != index){
                    tabViews.get(selectedIndex).setTextColor(Color.WHITE);
                    if(index == NO_INDEX){
                        selectedIndex = NO_INDEX;
                        invalidate();
                        return;
                    }
                }
            }
            // Sets selectedIndex and the yellow color directly without notifying the listener,
            // unlike setSelectIndex. The indicator move is posted through setButton.
            TextView aim = tabViews.get(index);
            if(aim != null){
                selectedIndex = index;
                aim.setTextColor(Color.YELLOW);
                setButton(aim);
            }
        }
    }
    
    /**
     * Sets the items for this tab bar.
     * clear all the old items on resetting.
     * @param items items
     * @see #items
     * @see #removeChildView()
     */
    public void setItems(String[] items) {
        if (PatchProxy.proxy(new Object[] { items }, this, changeQuickRedirect, false, 78674, new Class[] { String[].class }, Void.TYPE).isSupported) {
            return;
        }
        // removeAllViews drops every child, including an attached indicator, before the tabs are
        // rebuilt.
        removeAllViews();
        selectedIndex = NO_INDEX;
        // With null or empty input, items and tabViews are emptied along with the views.
        if (items == null || items.length == 0) {
            this.items = items;
            if (tabViews != null) {
                tabViews.clear();
            }
            return;
        }
        this.items = items;
        // Must precede getInitImageWidget, which measures the drawable chosen here.
        updateIndicatorDrawable();
        if(tabViews == null){
            tabViews = new ArrayList<TextView>();
        }else{
            tabViews.clear();
        }
        int count = items.length;
        int width = getInitImageWidget();
        // Runs count + 1 times: for three items it creates four TextViews with ids 1 to 4, the
        // last being the invisible placeholder with no text.
        for (int i = 0; i <= count; i++) {
            TextView v = new TextView(getContext());
            v.setGravity(Gravity.CENTER);
            v.setClickable(true);
            v.setTextColor(Color.WHITE);
            if (i == count){
                v.setVisibility(View.INVISIBLE);
            }else{
                v.setText(items[i]);
                v.setMinWidth(width);
            }
            // Ids start at 1 because RelativeLayout reads a rule anchor of 0 as no rule, so
            // RIGHT_OF on the next tab needs a non-zero id.
            v.setId(i + 1);
            tabViews.add(v);
            // Every tab, placeholder included, gets the indicator width from getInitImageWidget
            // and the full bar height.
            LayoutParams rules = new RelativeLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
            if(i == 0) {
                rules.addRule(CENTER_VERTICAL);
                rules.addRule(CENTER_VERTICAL);
            }else {
                // Chains each tab to the right of the previous one; the first has no horizontal
                // rule and sits at the left edge.
                rules.addRule(RelativeLayout.RIGHT_OF, tabViews.get(i - 1).getId());
                if(i == count - 1) {
                    rules.addRule(CENTER_VERTICAL);
                    rules.addRule(CENTER_VERTICAL);
                }
            }
            if (i < count) {
                rules.leftMargin = spacing;
                rules.rightMargin = spacing;
            } else if (i == count) { //最后一个放一个占位控件 
                // The placeholder gets margins of 5 and 15 instead of spacing, adding trailing
                // room after the last real tab.
                rules.leftMargin = 5;
                rules.rightMargin = 15;
            }

            addView(v, rules);
            // Every tab, the placeholder included, sends its clicks to onClick.
            v.setOnClickListener(this);
        }
    }
    
    /**
     * 设置选中项
     * @param index 要被设置的下标
     * @see #selectedIndex
     */
    public void setSelectIndex(int index) {
        if (PatchProxy.proxy(new Object[] { new Integer(index) }, this, changeQuickRedirect, false, 78684, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the selection, or a bar without items, notifies no listener and leaves tab
        // colors unchanged.
        if(index == NO_INDEX || items == null || items.length == 0){
            selectedIndex = NO_INDEX;
            return; 
        }
        // Reselecting the current index does nothing, so the listener is not called twice for the
        // same tab.
        if (selectedIndex == index) {
            return;
        }
        
        if (tabViews.size() > selectedIndex && selectedIndex != NO_INDEX) {
            final TextView previous = tabViews.get(selectedIndex);
            if(selectedIndex != index){
                // The previous tab is whitened in a posted task, so the change is applied after
                // this call returns.
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78687, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        previous.setTextColor(Color.WHITE);
                    }
                });
            }else{
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78688, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        previous.setTextColor(Color.YELLOW);
                    }
                });
            }
           
        }
        // index must be below items.length, since items[index] is read without a bound check.
        String toItem = items[index];
        // Without a listener, neither selectedIndex nor the highlight changes, so a listener must
        // be set before selections take effect.
        if (selectedChangeListener != null) {
            // First selection reports NO_INDEX as the last index. selectedIndex is set before
            // setSelectedBackground so that its range check passes.
            if (selectedIndex == NO_INDEX && toItem != null) {
                selectedChangeListener.onSelectedChange(getId(), NO_INDEX, index);
                selectedChangeListener.onSelectedIdChange(index);
                selectedIndex = index;
                setSelectedBackground(index);
            } else if (selectedChangeListener != null && toItem != null && items[selectedIndex] != null) {
                selectedChangeListener.onSelectedChange(getId(), selectedIndex, index);
                selectedChangeListener.onSelectedIdChange(index);
                setSelectedBackground(index);
                selectedIndex = index;
            }
        }
    }
    

    /**
     * 设置被选中项变化的回调
     * @param sel 自定义对象
     */
    public void setSelectedChangeListener(OnSelectedChangeListener sel) {
        selectedChangeListener = sel;
    }
    
    
    /**
     * 设置回到指定位置
     */
    public void setsetButtonFocusByDefault() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores only the yellow color and clears focusLost, so the next onDraw can show the
        // indicator again.
        if (tabViews != null && selectedIndex != NO_INDEX && selectedIndex <= tabViews.size()) {
            focusLost = false;
            tabViews.get(selectedIndex).setTextColor(Color.YELLOW);
        }
    }
    /**
     * 用于响应子项发生变化的事件，当前类不做实现
     */
    public interface OnSelectedChangeListener {
        /**
         * 被选中项变化时,调用该方法
         * @param id 当前View的id
         * @param lastIndex 上一次点击的选项下标
         * @param currentId 当前点击的选项下标
         * @see #selectedIndex
         */
        public void onSelectedChange(int id, int lastIndex, int currentId);
        /**
         * 被选中项变化时,调用该方法
         * @param selectedPosition 被选择附近的下标
         */
        public void onSelectedIdChange(int selectedPosition);
    }

}
