/*
 * Bar that shows the selected index's name, price and change, with a column of switch buttons for
 * choosing among several indexes. onFinishInflate must run first: it looks up the text views and
 * the button container and records the change view's starting text size. initSwitchButtons then
 * builds one button per code and tags each with its position and stock. A click on an unselected
 * button moves the highlight, blanks the display, notifies the listener set through
 * setOnSelectIndexChange and logs an event, while new figures arrive through setDataAndUpdateUI.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiOverLayComponent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IndexBarView extends LinearLayout implements View.OnClickListener {
    private static final String BUTTON_ID_PREFIX = "fenshi_indexbar_button_";
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView indexNameView;
    private TextView changeView;
    private TextView priceView;
    private LinearLayout switchButtonContainer;
    /**
     * Position of the highlighted button; a click is compared against it so repeat clicks are
     * ignored.
     */
    private int selectedIndex;
    private SparseArray<View> buttonViews;
    private OnIndexStockChange stockChangeListener;
    /**
     * Change text size read once from the layout and used as the starting point for every shrink.
     */
    private float textSize;
    private Paint paint;

    public IndexBarView(Context context) {
        super(context);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 检查数组 数组长度和数组长度是否一致
     *
     * @param arrays 数据
     * @return true 表示数组长度一致 false 反之
     */
    private boolean checkArraysSameLength(String[]... arrays) {
        // Returns true only when every array is non-null and each has the first one's length. For
        // lengths 3, 3, 2 it returns false, and a call with no arrays also fails. Arrays that are
        // all empty pass.
        if (arrays == null || arrays.length == 0) {
            return false;
        }
        int len = 0;
        for (int i = 0; i < arrays.length; i++) {
            if (arrays[i] == null) {
                return false;
            }
            if (i == 0) {
                len = arrays[i].length;
            } else {
                if (len != arrays[i].length) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 更新按钮的选择状态
     *
     * @param index    按钮在下标
     * @param selected 是否选中
     */
    private void updateButtonState(int index, boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Byte(selected ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3865, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An index with no button, such as an out-of-range initIndex, does nothing. Selected text
        // uses white from resources, while the unselected gray follows the theme.
        if (this.buttonViews.get(index) != null) {
            TextView view = (TextView) this.buttonViews.get(index);
            view.setSelected(selected);
            if (selected) {
                view.setTextColor(getResources().getColor(R.color.white_FFFFFF));
            } else {
                view.setTextColor(CommonThemeManager.getColor(getContext(), R.color.gray_666666));
            }
        }
    }

    /**
     * 初始化指数按钮
     *
     * @param codes      股票代码
     * @param names      名字
     * @param markets    market
     * @param initIndex  默认被选择
     */
    public void initSwitchButtons(String[] codes, String[] names, String[] markets, int initIndex) {
        if (PatchProxy.proxy(new Object[]{codes, names, markets, new Integer(initIndex)}, this, changeQuickRedirect, false, 3863, new Class[]{String[].class, String[].class, String[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Mismatched or null arrays throw instead of building a partial set of buttons.
        if (!checkArraysSameLength(codes, names, markets)) {
            throw new IllegalArgumentException("checkInitParams error");
        }
        this.buttonViews = new SparseArray<>();
        int length = codes.length;
        int common_margin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        int buttonHeight = getResources().getDimensionPixelSize(R.dimen.dp_24);
        // Every button shares one params object with a bottom gap of
        // 4dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        layoutParams.bottomMargin = common_margin;
        for (int i = 0; i < length; i++) {
            TextView button = new TextView(getContext());
            button.setText(names[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_26));
            // The tag carries the position and an EQBasicStockInfo built from name, code and
            // market, and onClick reads both back.
            button.setTag(new DataHolder(i, new EQBasicStockInfo(names[i], codes[i], markets[i])));
            button.setOnClickListener(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                button.setStateListAnimator(null);
            }
            int normalColor = CommonThemeManager.getColor(getContext(), R.color.gray_666666);
            button.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.button_fenshi_selector));
            button.setTextColor(normalColor);
            // The last button needs its own params, because setting bottomMargin to 0 on the
            // shared object would also remove the gap under every earlier button. With three
            // buttons, the first two get a 4dp gap and the last gets none.
            if (i == length - 1) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
                layoutParams.bottomMargin = 0;
            }
            this.switchButtonContainer.addView(button, layoutParams);
            this.buttonViews.put(i, button);
        }
        // initIndex is not range-checked. If no button has that position, nothing is highlighted,
        // yet it still counts as selected.
        this.selectedIndex = initIndex;
        updateButtonState(initIndex, true);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3864, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getTag() instanceof DataHolder) {
            DataHolder holder = (DataHolder) v.getTag();
            int index = holder.index;
            // Repeat clicks on the current button do nothing, and without a listener the selection
            // does not change either.
            if (!(index == this.selectedIndex || this.stockChangeListener == null)) {
                updateButtonState(this.selectedIndex, false);
                this.selectedIndex = index;
                updateButtonState(this.selectedIndex, true);
                // Passing null resets the display to a default IndexBarData, so the previous
                // index's figures are cleared before the listener is told about the new stock.
                setDataAndUpdateUI(null);
                this.stockChangeListener.onStockChange(holder.stockInfo);
                // The event name is the fixed prefix followed by the clicked stock's code; a
                // missing stock gives the prefix alone.
                StringBuilder sb = new StringBuilder();
                sb.append("fenshi_zhishufenshi.");
                EQBasicStockInfo eQBasicStockInfo2 = holder.stockInfo;
                sb.append(eQBasicStockInfo2 != null ? eQBasicStockInfo2.mStockCode : "");
                HexinCBASUtil.sendOperateCbasWithPage(1, sb.toString(), null, false);
            }
        }
    }

    /**
     * Tag object stored on each switch button, linking it to its position and stock.
     */
    public static class DataHolder {
        public int index;
        public EQBasicStockInfo stockInfo;

        DataHolder(int index2, EQBasicStockInfo stockInfo2) {
            this.index = index2;
            this.stockInfo = stockInfo2;
        }
    }

    /**
     * 指数右上角切换按钮
     */
    public interface OnIndexStockChange {
        void onStockChange(EQBasicStockInfo eQBasicStockInfo);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.indexNameView = (TextView) findViewById(com.evtanix.ifind.android.R.id.indexName);
        this.priceView = (TextView) findViewById(com.evtanix.form.R.id.price);
        this.changeView = (TextView) findViewById(com.evtanix.ifind.android.R.id.zhangfu_zhangdie);
        this.priceView.setTypeface(HexinApplication.getInstance().getTypeface());
        this.changeView.setTypeface(HexinApplication.getInstance().getTypeface());
        this.switchButtonContainer = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.switchbuttoncontainer);
        this.textSize = this.changeView.getTextSize();
        this.paint = new Paint();
    }

    /**
     * 数据
     *
     * @param data 数据
     */
    public void setDataAndUpdateUI(FenshiOverLayComponent.IndexBarData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3866, new Class[]{FenshiOverLayComponent.IndexBarData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument shows whatever a default IndexBarData holds.
        if (data == null) {
            data = new FenshiOverLayComponent.IndexBarData();
        }
        this.indexNameView.setTextColor(HexinUtils.getSkinColor(data.getNameColor(), getContext()));
        this.indexNameView.setText(data.getStockName());
        this.priceView.setTextColor(HexinUtils.getSkinColor(data.getPriceColor(), getContext()));
        this.priceView.setText(data.getStockPrice());
        // The paint is reset to the original size before each fit, so a shrink done for a long
        // value does not carry over to a shorter one. The size CurveUtil.shrinkTextToFit leaves on
        // the paint for the dp_76 width is then applied to the change view in pixels.
        this.paint.setTextSize(this.textSize);
        CurveUtil.shrinkTextToFit(this.paint, data.getZhangdieFu(), getResources().getDimensionPixelSize(R.dimen.dp_76));
        this.changeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.paint.getTextSize());
        this.changeView.setTextColor(HexinUtils.getSkinColor(data.getZhangdieColor(), getContext()));
        this.changeView.setText(data.getZhangdieFu());
    }

    public void setOnSelectIndexChange(OnIndexStockChange onSelectIndexChange) {
        this.stockChangeListener = onSelectIndexChange;
    }
}
