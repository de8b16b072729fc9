/*
 * Builds a horizontal row of selectable tab buttons from a menu node chosen by the linkMenuId
 * layout attribute, and keeps their selection, colours and backgrounds in step with the current
 * skin. The attribute constructor reads styling first, then loadLinkMenu fills parallel per-button
 * lists, and initNode splits the screen width among the buttons. onForeground applies the theme
 * and then builds or restyles the views: plain TextViews with positional drawables when rounded
 * corners are set, otherwise wrapped TextViews with indicator bars and dividers. A click or
 * setButtonFocus routes through setSelectedIndex, which notifies the listener and, if the change
 * is accepted, re-runs initButton to restyle the existing children in place. Methods that do real
 * work first offer the call to the Robust patch proxy and return early, or return its value, when
 * a patch handles it.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQMenuItemNode;
import com.evtanix.ifind.tool.bean.node.EQMenuNode;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.IntVector;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * Also serves as the click listener for every button it creates, so each selection change starts
 * in onClick.
 */
public class ButtonBar extends LinearLayout implements View.OnClickListener, Component {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int NO_MENU_LINK_ID = 3126;
    private static final int BUTTON_MENU_ID = 3104;
    private static final int DEFAULT_BUTTON_COUNT = 1;
    private static final int DEFAULT_BUTTON_TYPE = 2;
    public static final String ID_STR_LINE_SEPARATOR = "101";
    public static final int DEFAULT_BUTTON_SPLIT_HEIGHT = 55;
    public static final int INVALID_INDEX = -1;
    public static final String TIPS_TAG = "0000001";
    /**
     * Frame ids taken from each menu item's component id. This list and the other per-button lists
     * below are parallel and indexed by button position; loadLinkMenu fills them, and they stay
     * null when no menu is loaded.
     */
    private IntVector buttonIds;
    private List buttonNames;
    private List commandValues;
    private List buttonCbasIds;
    /**
     * Stays at 1 until loadLinkMenu replaces it with the menu's item count. Every index getter
     * bounds-checks against this value.
     */
    private int buttonCount = DEFAULT_BUTTON_COUNT;
    private int linkMenuId = 0;
    /**
     * Filled by loadMenuItemIds with the data ids of the BUTTON_MENU_ID menu.
     */
    private ArrayList<Integer> menuItemIds = new ArrayList<>();
    /**
     * onClick always resets this to true, so a false value set through setIsUserAction lasts only
     * until the next click.
     */
    protected boolean userAction = true;
    private boolean pageNaviTitle = false;
    private int buttonSplitHeight = DEFAULT_BUTTON_SPLIT_HEIGHT;
    private boolean roundedCorner = false;
    /**
     * Read from attributes only in rounded-corner mode; otherwise initNode sets it to the screen
     * width divided by buttonCount.
     */
    protected int buttonWidth;
    private int buttonHeight;
    private int buttonbarType = 0;
    protected boolean hasImageBackground;
    /**
     * Created only when hasImageBackground is set, and then holds one trimmed picture name per
     * button, in button order.
     */
    private ArrayList<String> buttonBgIconNames;//按钮背景图片名称
    private int bottomBarWidth;
    private int bottomBarHeight;
    private int itemPaddingBottom;
    private boolean paramForAll = false;
    private int bgColorResId;
    private int selectedTextColorResId;
    private int unselectedTextColorResId;

    public ButtonBar(Context context) {
        // This constructor skips initAttributes, so no menu is loaded, buttonCount stays 1 and
        // buttonWidth stays 0.
        super(context);
    }

    public ButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Walks up the ancestor chain to the first HorizontalScrollView and paints it, so a scrolling
     * container matches the bar's colour. The recursion stops when it reaches a null parent.
     */
    private void setParentBackgroundColor(ViewParent parent, final int color) {
        if (PatchProxy.proxy(new Object[]{parent, color}, this, changeQuickRedirect, false, 88715, new Class[]{ViewParent.class, Integer.TYPE}, Void.TYPE).isSupported || parent == null) {
            return;
        }
        if (parent instanceof HorizontalScrollView) {
            HorizontalScrollView scrollView = (HorizontalScrollView) parent;
            scrollView.setBackgroundColor(color);
        } else {
            setParentBackgroundColor(parent.getParent(), color);
        }

    }

    /**
     * Same upward walk as setParentBackgroundColor, but applies a skin resource through
     * SkinManager, so the background follows later skin changes.
     */
    private void setParentSkinBackground(ViewParent parent, int resID) {

        if (PatchProxy.proxy(new Object[]{parent, new Integer(resID)}, this, changeQuickRedirect, false, 88714, new Class[]{ViewParent.class, Integer.TYPE}, Void.TYPE).isSupported || parent == null) {
            return;
        }
        if (parent instanceof HorizontalScrollView) {
            HorizontalScrollView scrollView = (HorizontalScrollView) parent;
            SkinManager.getInstance().setSkinBackground(scrollView, resID);
        } else {
            setParentSkinBackground(parent.getParent(), resID);
        }

    }

    /**
     * Attributes must be read before initNode because loadLinkMenu depends on linkMenuId and
     * hasImageBackground, and the width split depends on roundedCorner. When context or attrs is
     * null, the reads are skipped and the fields keep their defaults.
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 88698, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonBar);
            this.linkMenuId = typedArray.getInteger(R.styleable.ButtonBar_itemLinkMenuId, 0);
            this.itemTextSize = typedArray.getDimensionPixelSize(R.styleable.ButtonBar_itemTextSize, 0);
            this.itemSelectTextSize = typedArray.getDimensionPixelSize(R.styleable.ButtonBar_itemSelectTextSize, 0);
            this.pageNaviTitle = typedArray.getBoolean(R.styleable.ButtonBar_isPageNaviTitle, false);
            this.itemPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.ButtonBar_itemPaddingBottom, 0);

            this.bottomBarWidth = (int) typedArray.getDimension(R.styleable.ButtonBar_bottomBarWidth, 0);
            this.bottomBarHeight = (int) typedArray.getDimension(R.styleable.ButtonBar_bottomBarHeight, 0);
            this.buttonSplitHeight = (int) typedArray.getDimension(R.styleable.ButtonBar_buttonSplitHeight, 0);
            this.roundedCorner = typedArray.getBoolean(R.styleable.ButtonBar_isRoundedCorner, false);
            // Explicit button width and height apply only to rounded-corner buttons. Without
            // rounded corners, the width comes from the screen split in initNode.
            if (roundedCorner) {
                this.buttonWidth = (int) typedArray.getDimension(R.styleable.ButtonBar_buttonWidth, 0);
                this.buttonHeight = (int) typedArray.getDimension(R.styleable.ButtonBar_buttonHeight, 0);
            }
            this.hasImageBackground = typedArray.getBoolean(R.styleable.ButtonBar_hasImageBackground, false);
            this.buttonbarType = typedArray.getInteger(R.styleable.ButtonBar_buttonbarType, 0);
            this.paramForAll = typedArray.getBoolean(R.styleable.ButtonBar_isParamForAll, false);
            this.bgColorResId = typedArray.getResourceId(R.styleable.ButtonBar_bgColorResId, 0);
            this.selectedTextColorResId = typedArray.getResourceId(R.styleable.ButtonBar_itemSelectedTextColorResId,
                    R.color.selfstock_news_bar_color);
            this.unselectedTextColorResId = typedArray.getResourceId(R.styleable.ButtonBar_itemUnSelectedTextColorResId,
                    R.color.ifind_text_dark_color);
            // Recycling releases the TypedArray, so every attribute must be read before this call.
            typedArray.recycle();
        }
        // The menu is loaded before loadMenuItemIds, and both run once, at construction.
        initNode();
        loadMenuItemIds();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onForeground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-applies skin colours and restyles the buttons each time the page comes to the
        // foreground. Theme changes therefore show up after a resume.
        initThemeAndView();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override

    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    /**
     * No-op hook here; subclasses may override it.
     */
    public void sendStandardCbas(View buttonView, int currentIndex) {
    }

    /**
     * Called once per button during the first layout build, after the TextView is added to its
     * wrapper, so overrides can add views next to it. It does nothing here.
     */
    public void initExtraView(RelativeLayout layout, int currentIndex, int count, int dataId) {
    }

    /**
     * Returning true from an override tells notifySelectionChanged to skip onSelectedIdChange and
     * report the change as not accepted, so setSelectedIndex will not rebuild. Here it always
     * returns false.
     */
    public boolean handleExtraSelect(int currentIndex, int dataId) {
        return false;
    }

    public void initThemeAndView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The theme must come first because initButton reads the colour fields that applyTheme
        // sets.
        applyTheme();
        initButton();
    }

    public void setIsUserAction(boolean userInput) {
        userAction = userInput;
    }

    /**
     * Out-of-range indexes are ignored. Unlike onClick, this skips canSwitchSelection and leaves
     * userAction unchanged. Colours are updated only through the rebuild that setSelectedIndex
     * triggers when the index really changes.
     */
    public void setButtonFocus(int index) {
        if (!PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 88725, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && index >= 0 && index < buttons.size()) {
            TextView nowView = buttons.get(index);
            if (nowView != null) {
                if (selectedButton != null) {
                    selectedButton.setSelected(false);
                }
                selectedButton = nowView;
                selectedButton.setSelected(true);
                setSelectedIndex(index);
            }
        }
    }

    public void initButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // buttonCount is only 0 when the linked menu has no items.
        if (buttonCount == 0) {
            return;
        }
        if (roundedCorner) {
            buildSimpleButtons();
            return;
        }
        buildLayoutButtons();
    }

    /**
     * On the first call, it creates one RelativeLayout wrapper per button. On later calls,
     * wrappers already exist, so it only restyles them; child position i in the bar is taken as
     * button index i.
     */
    private void buildLayoutButtons() {

        RelativeLayout.LayoutParams params;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int childCount = getChildCount();//获取ButtonBar下子View的个数
        final int selectIndex = getSelectedIndex();//获取当前选中的ButtonBar的button的索引
        boolean isNeedBuild = true;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child instanceof RelativeLayout) {
                isNeedBuild = false;
                RelativeLayout buttonWrap = (RelativeLayout) child;
                int childCountWrap = buttonWrap.getChildCount();
                for (int indexRL = 0; indexRL < childCountWrap; indexRL++) {
                    if (buttonWrap.getChildAt(indexRL) instanceof TextView) {
                        TextView viewChild = (TextView) buttonWrap.getChildAt(indexRL);
                        if (hasImageBackground) {//按钮背景为图片情况下
                            setButtonBgIcon(index, viewChild);
                        }
                        // TextViews tagged with TIPS_TAG are skipped. Buttons are tagged with
                        // their tracking id, so only a view whose tag equals TIPS_TAG keeps its
                        // own styling.
                        if (!(viewChild.getTag() instanceof String) || !TextUtils.equals(TIPS_TAG, (String) viewChild.getTag())) {
                            controlButtonTheme(index, selectIndex, viewChild, child);
                        }
                    }
                }
            }
        }
        // No RelativeLayout child was found, so the views have not been built yet.
        if (isNeedBuild) {//控件初始化未创建
            buttons = new ArrayList<>(buttonCount);
            for (int normalIndex = 0; normalIndex < buttonCount; normalIndex++) {
                RelativeLayout wrapLayout = new RelativeLayout(getContext());
                String name = getButtonName(normalIndex);
                String cbasId = getButtonCBASId(normalIndex);
                TextView button = new TextView(getContext());
                button.setTag(cbasId);
                button.setSingleLine();
                button.setText(name);
                button.setId(R.id.btn);
                if (hasImageBackground) {//设置按钮背景
                    setButtonBgIcon(normalIndex, button);
                }
                button.setContentDescription(name);
                ImageView img;
                RelativeLayout imgBg;
                if (normalIndex == selectIndex) {
                    selectedButton = button;
                    selectedButton.setSelected(true);
                    // At build time, the listener receives -1 as the previous index for the
                    // initially selected button.
                    notifySelectionChanged(-1, normalIndex);
                    button.setTextColor(selectedTextColor);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemSelectTextSize);
                    setTabCBAS(cbasId);
                } else {
                    button.setTextColor(unselectedTextColor);
                    button.setSelected(false);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                }

                button.setOnClickListener(this);
                button.setGravity(Gravity.CENTER);
                buttons.add(button);
                // A strip of bottomBarHeight aligned to the wrapper's bottom holds the indicator,
                // which is centred and bottomBarWidth wide. Only the selected button's indicator
                // is visible; the others stay INVISIBLE, so the layout does not shift.
                imgBg = new RelativeLayout(getContext());
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomBarHeight);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                imgBg.setLayoutParams(params);
                params.bottomMargin = itemPaddingBottom;

                params = new RelativeLayout.LayoutParams(bottomBarWidth, bottomBarHeight);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                img = new ImageView(getContext());
                img.setLayoutParams(params);
                img.setBackgroundColor(indicatorColor);
                img.setId(R.id.img);
                if (normalIndex == selectIndex) {
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.INVISIBLE);
                }
                // The strip is added before the button, so the button is drawn above it.
                imgBg.addView(img);
                wrapLayout.addView(imgBg);
                // Dividers are added for every button except the last, and never for
                // page-navigation titles or for the NO_MENU_LINK_ID menu. controlButtonTheme
                // checks the same condition when it restyles.
                if (!pageNaviTitle && linkMenuId != NO_MENU_LINK_ID && normalIndex != buttonCount - 1) {
                    params = new RelativeLayout.LayoutParams(1, buttonSplitHeight);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ImageView split = new ImageView(getContext());
                    split.setLayoutParams(params);
                    SkinManager.getInstance().setSkinBackground(split, R.drawable.navi_divider);

                    // The divider's view id is the button's data id, which controlButtonTheme uses
                    // to find it again with findViewById.
                    split.setId(getDataId(normalIndex));
                    wrapLayout.addView(split);
                }
                int buttonReserve = buttonCount - 1;
                // The last button takes whatever width is left. For example, with a 1080 px screen
                // and 7 buttons, buttonWidth is 154 and the last button gets 1080 - 154*6 = 156,
                // so the rounding remainder is not lost.
                int deductibleWidth = UIFrameworkConfig.getScreenWidth(TradeProxy.getCurrentActivity()) - buttonWidth * (buttonReserve);
                if (normalIndex == buttonCount - 1) {//最后一个按钮占用剩余的屏幕宽度
                    wrapLayout.addView(button, new RelativeLayout.LayoutParams(deductibleWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
                } else {
                    wrapLayout.addView(button, new RelativeLayout.LayoutParams(buttonWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
                int dataId = getDataId(normalIndex);
                initExtraView(wrapLayout, normalIndex, buttonCount, dataId);

                if (normalIndex == buttonCount - 1) {
                    params = new RelativeLayout.LayoutParams(deductibleWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                } else {
                    //每一行按钮平分屏幕宽度
                    params = new RelativeLayout.LayoutParams(buttonWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                }
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                addView(wrapLayout, params);
            }
        }
    }

    /**
     * Chooses the left, right or middle drawable by position. With a count of 1, the single button
     * gets the left drawable.
     */
    private void setButtonBackground(TextView view, int index, int count, boolean selected) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(index), new Integer(count), new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88720, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || view == null) {
            return;
        }
        if (index == 0) {
            if (selected) {
                view.setBackgroundResource(R.drawable.stock_warning_menu_left_selected);
            } else {
                view.setBackgroundResource(R.drawable.stock_warning_menu_left_normal);
            }
        } else if (index == count - 1) {
            if (selected) {
                view.setBackgroundResource(R.drawable.stock_warning_menu_right_selected);
            } else {
                view.setBackgroundResource(R.drawable.stock_warning_menu_right_normal);
            }
        } else if (selected) {
            view.setBackgroundResource(R.drawable.stock_warning_menu_middle_selected);
        } else {
            view.setBackgroundResource(R.drawable.stock_warning_menu_middle_normal);
        }

        // Type 1 then overrides only the two end buttons with skinned drawables; middle buttons
        // keep the plain drawables set above.
        if (buttonbarType == 1) {
            if (index == 0) {

                if (selected) {
                    SkinManager.getInstance().setSkinBackground(view, R.drawable.gznhg_buttonbar_left_click);
                } else {
                    SkinManager.getInstance().setSkinBackground(view, R.drawable.gznhg_buttonbar_left_normal);
                }
            } else if (index == count - 1) {
                if (selected) {
                    SkinManager.getInstance().setSkinBackground(view, R.drawable.gznhg_buttonbar_right_click);
                } else {
                    SkinManager.getInstance().setSkinBackground(view, R.drawable.gznhg_buttonbar_right_normal);
                }
            }
        }
    }

    /**
     * Maps a button view to its data id by its position in buttons. A TextView not in the list
     * gives index -1, so getDataId returns 0; a non-TextView gives -1.
     */
    private int getDataIdOfView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88723, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (view instanceof TextView) {
            TextView button = (TextView) view;
            int index = buttons.indexOf(button);
            return getDataId(index);
        }
        return -1;
    }

    //刷新界面按钮
    private void buildSimpleButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88719, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int childrenCount = getChildCount();
        final int currentSelectedIndex = getSelectedIndex(); //获取当前界面选中的index
        // An empty bar means the first build; otherwise the existing TextViews are only restyled.
        if (childrenCount == 0) {
            buttons = new ArrayList<>(buttonCount);
            for (int index = 0; index < buttonCount; ++index) {
                final String name = getButtonName(index);
                final String cbasId = getButtonCBASId(index);//cbas
                TextView button = new TextView(getContext());
                button.setTag(cbasId);
                button.setSingleLine();//单行文本显示
                button.setText(name);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                if (index == currentSelectedIndex) {
                    selectedButton = button;
                    selectedButton.setSelected(true);
                    notifySelectionChanged(-1, index);
                    //设置选中button颜色
                    button.setTextColor(selectedTextColor);
                    setButtonBackground(button, currentSelectedIndex, buttonCount, true);
                } else {
                    button.setTextColor(unselectedTextColor);
                    button.setSelected(false);
                    setButtonBackground(button, index, buttonCount, false);
                }                           //给标题添加监听事件
                button.setOnClickListener(this);
                button.setGravity(Gravity.CENTER);
                buttons.add(button);
                // Each button is sized buttonWidth by buttonHeight, both read from the attributes
                // in rounded-corner mode.
                addView(button, new LinearLayout.LayoutParams(
                        buttonWidth,
                        buttonHeight));
            }
        } else {
            for (int i = 0; i < childrenCount; ++i) {
                View nowChild = getChildAt(i);
                if (nowChild instanceof TextView) {
                    TextView button = (TextView) nowChild;
                    if (i == currentSelectedIndex) {
                        button.setSelected(true);
                        button.setTextColor(selectedTextColor);
                        // On restyle, the child count is used as the button count when choosing
                        // end drawables.
                        setButtonBackground(button, i, childrenCount, true);
                    } else {
                        button.setSelected(false);
                        button.setTextColor(unselectedTextColor);
                        setButtonBackground(button, i, childrenCount, false);
                    }
                }
            }
        }
    }

    /**
     * Returns true when no listener is set. When one is set, onSelectionChanged always fires;
     * then, if handleExtraSelect returns false, onSelectedIdChange fires with the new data id and
     * the method returns true. If handleExtraSelect returns true, the result is false.
     */
    private boolean notifySelectionChanged(int lastSelectedIndex, int nowSelectedIndex) {
        Object[] args = new Object[]{new Integer(lastSelectedIndex), new Integer(nowSelectedIndex)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[2];
        types[0] = Integer.TYPE;
        types[1] = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 88726, types, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (selectedChangeListener != null) {
            selectedChangeListener.onSelectionChanged(lastSelectedIndex, nowSelectedIndex);
            int dataId = getDataId(nowSelectedIndex);
            boolean isLegal = !handleExtraSelect(nowSelectedIndex, dataId);
            if (isLegal) {
                selectedChangeListener.onSelectedIdChange(dataId);
                return isLegal;
            }
            return isLegal;
        }
        return true;
    }

    /**
     * Non-temporary users can always switch. For temporary users, switching away is blocked while
     * the currently selected button's data id is one of the listed values.
     */
    private boolean canSwitchSelection() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88724, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!TradeProxy.isTempUser()) {
            return true;
        }
        int index = buttons.indexOf(selectedButton);
        int dataId = getDataId(index);
        if (dataId == 2245 || dataId == 2246 || dataId == 2247 || dataId == 2357 || dataId == 2257) {
            return false;
        }
        return true;
    }

    /**
     * Returns the frame id at the index, or 0 when the index is outside 0..buttonCount-1 or no
     * menu was loaded.
     */
    public int getButtonId(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 88709, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (index < 0 || index >= getCount() || buttonIds == null) {
            return 0;
        }
        return buttonIds.elementAt(index);
    }

    public String getButtonCBASId(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 88707, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string when out of range or when no menu was loaded.
        return (index < 0 || index >= getCount() || buttonCbasIds == null) ? "" : (String) buttonCbasIds.getElement(index);
    }

    public String getButtonName(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 88706, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (index < 0 || index >= getCount() || buttonNames == null) ? "" : (String) buttonNames.getElement(index);
    }

    public String getCommandValue(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 88710, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (commandValues == null || index >= commandValues.size() || index < 0 || index >= getCount()) {
            return null;
        } else {
            return (String) commandValues.getElement(index);
        }
    }

    public int getCount() {
        return buttonCount;
    }

    public int getDataId(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 88708, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns 0 when out of range or when no menu was loaded; getDataIdOfView and
        // canSwitchSelection rely on this for index -1.
        return (index < 0 || index >= getCount() || dataIds == null) ? 0 : dataIds.elementAt(index);
    }

    public IntVector getDataIdList() {
        return dataIds;
    }

    /**
     * Linear search for the first button whose command value equals command, which must be
     * non-null because equals is called on it. Items whose text had no separator have "" as their
     * command, so searching for "" returns the first of them.
     */
    public int getIndexWithCommandValue(String command) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 88711, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (commandValues == null) {
            return -1;
        }
        int size = commandValues.size();
        for (int i = 0; i < size; i++) {
            if (command.equals(getCommandValue(i))) {
                return i;
            }
        }
        return -1;
    }

    public int getLinkMenuId() {
        return linkMenuId;
    }

    public OnSelectedChangeListener getSelectedChangeListener() {
        return selectedChangeListener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Despite the parameter name, it searches dataIds and returns the first matching position, or
     * -1 when there is no match or no menu was loaded.
     */
    public int getSelectedIndex(int frameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 88702, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (dataIds != null) {
            int index = dataIds.indexOf(frameId);
            if (index > -1) {
                return index;
            }
            return -1;
        }
        return -1;
    }

    /**
     * The background and text colours are chosen by mode: page-navigation title, or a plain bar
     * using the configured resources. buttonbarType 1 and 2 are applied afterwards and override
     * what the mode set, so this order decides the final colours.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        if (pageNaviTitle) {
            //为界面标题拦添加背景；
            SkinManager.getInstance().setSkinBackground(this, R.drawable.ifind_titlebar_normal_bg_img);
            //标题拦添加背景的时候，同时添加在父view上，与界面标题拦背景无缝结合

            setParentSkinBackground(getParent(), HxThemeManager.resolveDayKey(context, R.drawable.ifind_titlebar_normal_bg_img));
            // In title mode, the indicator uses the title's selected colour even when rounded
            // corners change the text colours.
            indicatorColor = HxThemeManager.getSkinColor(context, R.color.lingzhanggu_select_textcolor);
            if (roundedCorner) {
                selectedTextColor = HxThemeManager.getSkinColor(getContext(), R.color.stock_price_prewarning_color);
                unselectedTextColor = HxThemeManager.getSkinColor(getContext(), R.color.stock_price_prewarning_unselected_color);

            } else {
                selectedTextColor = HxThemeManager.getSkinColor(context, R.color.lingzhanggu_select_textcolor); //设置被选中的标题字的颜色
                unselectedTextColor = HxThemeManager.getSkinColor(context, R.color.weituo_pagenavi_unselect_textcolor); //未选中的标题字的颜色

            }
        } else {
            // An explicit background colour replaces the skinned drawable, and the parent scroll
            // view is left untouched in that case.
            if (bgColorResId != 0) {
                setBackgroundColor(HxThemeManager.getSkinColor(context, bgColorResId));
            } else {
                SkinManager.getInstance().setSkinBackground(this, R.drawable.dragable_list_title_bg);
                setParentSkinBackground(getParent(), HxThemeManager.resolveDayKey(context, R.drawable.dragable_list_title_bg));
            }

            selectedTextColor = HxThemeManager.getSkinColor(context, selectedTextColorResId);
            unselectedTextColor = HxThemeManager.getSkinColor(context, unselectedTextColorResId);
            // Outside title mode, the indicator bar uses the same colour as the selected text.
            indicatorColor = HxThemeManager.getSkinColor(context, selectedTextColorResId);
        }

        if (buttonbarType == 1) {
            setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.gznhg_buttonbar_bg));
            setParentBackgroundColor(getParent(), HxThemeManager.getSkinColor(context, R.color.gznhg_buttonbar_bg));
            selectedTextColor = HxThemeManager.getSkinColor(context, R.color.buttorbar_selectTextColor);
            unselectedTextColor = HxThemeManager.getSkinColor(context, R.color.buttorbar_unSelectTextColor);

        }

        if (buttonbarType == 2) {
            setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.hq_global_bg));
        }
    }

    /**
     * loadLinkMenu must run before the width split because it sets buttonCount. For example, 1080
     * px and 4 buttons gives buttonWidth 270.
     */
    public void initNode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadLinkMenu();
        if (!roundedCorner) {
            buttonWidth = (UIFrameworkConfig.getScreenWidth(TradeProxy.getCurrentActivity())) / buttonCount;//屏幕宽度/按钮个数

        }
    }

    /**
     * Sets the starting selection by data id without notifying the listener or rebuilding. An
     * unknown id leaves selectedIndex unchanged; it is normally called before the first build.
     */
    public void initSelectedIndex(int frameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 88701, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (dataIds != null) {
            int index = dataIds.indexOf(frameId);
            if (index > -1) {
                selectedIndex = index;
            }
        }
    }

    public boolean isParamForAll() {
        return paramForAll;
    }

    public boolean isUserAction() {
        return userAction;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while canSwitchSelection refuses. Clicking the already selected
        // button only resets userAction.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88722, new Class[]{View.class}, Void.TYPE).isSupported && canSwitchSelection()) {
            if (view != selectedButton) {
                if (selectedButton != null) {
                    selectedButton.setSelected(false);
                    // The previous button is recoloured at once with a fixed colour; the rebuild
                    // triggered by setSelectedIndex then applies the themed colours.
                    selectedButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
                }
                TextView button = (TextView) view;
                button.setSelected(true);
                this.selectedButton = button;
                int index = buttons.indexOf(button);
                setSelectedIndex(index);
                userAction = true;
                return;
            }
            userAction = true;
        }
    }

    /**
     * Looks up the drawable by the picture name stored for this index. An empty name, or a name
     * with no matching drawable (getIdentifier returns 0), leaves the background unchanged. It is
     * only called when hasImageBackground is set, since the name list exists only then.
     */
    public void setButtonBgIcon(int index, TextView buttonView) {

        if (PatchProxy.proxy(new Object[]{new Integer(index), buttonView}, this, changeQuickRedirect, false, 88718, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE).isSupported || TextUtils.isEmpty(buttonBgIconNames.get(index))) {
            return;
        }
        int picId = getContext().getResources().getIdentifier(buttonBgIconNames.get(index), "drawable", getContext().getPackageName());
        if (picId == 0) {
            return;
        }
        SkinManager.getInstance().setSkinBackground(buttonView, picId);
    }

    //设置字体，控制颜色
    public void controlButtonTheme(int i, int currentSelectIndex, TextView button, View buttonWrap) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(currentSelectIndex), button, buttonWrap}, this, changeQuickRedirect, false, 88717, new Class[]{Integer.TYPE, Integer.TYPE, TextView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (i == currentSelectIndex) {
            button.setSelected(true);
            button.setTextColor(selectedTextColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemSelectTextSize);
            View img = buttonWrap.findViewById(R.id.img);
            img.setVisibility(View.VISIBLE);
        } else {
            button.setSelected(false);
            button.setTextColor(unselectedTextColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            View img = buttonWrap.findViewById(R.id.img);
            img.setVisibility(View.INVISIBLE);
        }
        // Same condition under which buildLayoutButtons adds a divider, so the lookup finds the
        // view created there.
        if (!pageNaviTitle && linkMenuId != NO_MENU_LINK_ID && i != buttonCount - 1) {
            View split = buttonWrap.findViewById(getDataId(i));
            split.setBackground(SkinManager.getInstance().getDrawable(R.drawable.navi_divider));
        }
    }

    public void setSelectedChangeListener(OnSelectedChangeListener onSelectedListener) {
        selectedChangeListener = onSelectedListener;
    }

    //刷新当前选中的标题栏索引
    public void setSelectedIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 88712, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The new index is stored before notifying, so the listener already sees it through
        // getSelectedIndex.
        int lastIndex = selectedIndex;
        selectedIndex = index;
        //选中项改变且通知成功后重绘按钮
        if (lastIndex != selectedIndex && notifySelectionChanged(lastIndex, selectedIndex)) {
            initButton();
        }
    }

    public void setTabCBAS(String cbasId) {
        tabCbasId = cbasId;
    }

    /**
     * Clears first so that a repeated call does not duplicate ids. If the node is not a menu, the
     * previous contents are kept.
     */
    private void loadMenuItemIds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQBaseNode node = ModuleProxy.getNodeManager().getNodeInfo(BUTTON_MENU_ID);
        if (node instanceof EQMenuNode) {
            menuItemIds.clear();
            EQMenuNode menu = (EQMenuNode) node;
            int size = menu.getItemSize();
            for (int i = 0; i < size; ++i) {
                EQMenuItemNode item = menu.getItem(i);
                int dataId = item.getDataId();
                menuItemIds.add(Integer.valueOf(dataId));
            }
        }
    }

    /**
     * Centres each shorter name in spaces up to maxAllowedLength, with an odd extra space on the
     * right. For example, a max of 4 and the name "X" give a pad of 3: 1 left, "X", 1 right, plus
     * 1 extra, giving four characters. Names already at the maximum are left as they are.
     */
    private void padButtonNames(int maxAllowedLength) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxAllowedLength)}, this, changeQuickRedirect, false, 88705, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || buttonNames == null || buttonNames.isEmpty() || maxAllowedLength <= 0) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buttonCount; i++) {
            String buttonName = (String) buttonNames.getElement(i);
            int padLength = maxAllowedLength - buttonName.length();
            if (padLength > 0) {
                int padLeft = padLength / 2;
                int padRight = padLength / 2;
                for (int j = 0; j < padLeft; j++) {
                    sb.append(' ');
                }
                sb.append(buttonName);
                for (int k = 0; k < padRight; k++) {
                    sb.append(' ');
                }
                if (padLength % 2 != 0) {
                    sb.append(' ');
                }

                buttonNames.set(i, sb.toString());
                // The buffer is cleared only after a name was padded, since nothing is appended
                // for names that need no padding.
                sb.setLength(0);
            }
        }
    }

    //动态加载标题
    private void loadLinkMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any early return here leaves buttonCount at 1 and the per-button lists null, so the
        // getters return their empty defaults.
        if (linkMenuId == 0) {
            return;
        }
        EQBaseNode node = ModuleProxy.getNodeManager().getNodeInfo(linkMenuId);
        if (node instanceof EQMenuNode) {
            EQMenuNode menu = (EQMenuNode) node;
            if (!menu.isButtonStyle()) {
                return;
            }
            // The separator used to split item text into a title and a command value is fetched
            // from the file manager under the ID_STR_LINE_SEPARATOR key.
            String spanStr = ModuleProxy.getFileManager().getString(
                    ID_STR_LINE_SEPARATOR);
            if (spanStr == null) {
                return;
            }
            //设置标题的数量
            buttonCount = menu.getItemSize();
            buttonNames = new List(buttonCount);
            buttonIds = new IntVector(buttonCount);
            dataIds = new IntVector(buttonCount);
            commandValues = new List(buttonCount);
            buttonCbasIds = new List(buttonCount);
            if (hasImageBackground) {
                buttonBgIconNames = new ArrayList<>();
            }
            int maxLength = 0;//标题名字的最大长度
            // Each iteration appends exactly one entry to every list, which keeps the lists
            // parallel and index-aligned with the buttons.
            for (int i = 0; i < buttonCount; i++) {
                EQMenuItemNode eq = menu.getItem(i);
                String name = eq.getText();
                String commandValue = "";
                if (name.contains(spanStr)) {
                    //通过指定的字符将标题与命令值进行分割
                    String[] nameAndLabel = StringUtils.splitIgnoringTrailingEmpty(name,
                            spanStr);

                    name = nameAndLabel[0];
                    // The text before the separator becomes the title and the text after it
                    // becomes the command value. Items without the separator keep their full text
                    // and an empty command.
                    commandValue = nameAndLabel[1];
                }
                int dataId = eq.getDataId();
                int frameId = eq.getComponentId();
                String cbasId = eq.getCbasId();
                String bgPicName = eq.getPicName().trim();
                if (buttonBgIconNames != null) {
                    buttonBgIconNames.add(bgPicName);
                }
                buttonNames.add(name); //标题
                buttonIds.addElement(frameId);
                dataIds.addElement(dataId);
                commandValues.add(commandValue);
                buttonCbasIds.add(cbasId);
                maxLength = Math.max(maxLength, name.length());
            }
            // Padding uses the longest title so that all titles end up the same length.
            padButtonNames(maxLength);
            selectedIndex = menu.getItemCount(); //选中的标题
        }
    }

    /**
     * The button currently shown as selected. onClick compares against it to detect clicks on the
     * already selected button.
     */
    protected TextView selectedButton;
    /**
     * Holds the TextViews in display order; indexOf on this list maps a view back to its button
     * index.
     */
    protected ArrayList<TextView> buttons;
    /**
     * Data ids in button order. The divider view ids and the getSelectedIndex and
     * initSelectedIndex lookups all depend on this list.
     */
    protected IntVector dataIds;
    protected OnSelectedChangeListener selectedChangeListener;
    /**
     * Set by loadLinkMenu, initSelectedIndex and setSelectedIndex. It is read by the build methods
     * to decide which button is styled as selected.
     */
    private int selectedIndex;
    /**
     * Holds the tracking id of the button that was selected when the layout was first built.
     */
    protected String tabCbasId = "";
    private int selectedTextColor;
    private int unselectedTextColor;
    private int indicatorColor;
    /**
     * Pixel sizes read from attributes, 0 when not set. The selected size applies only in the
     * wrapped layout mode.
     */
    private int itemTextSize;
    private int itemSelectTextSize;
}
