/*
 * A two-child ViewFlipper for a title bar that switches between a stock code view with optional
 * tags and a single price line. onFinishInflate builds both children and loads four animations, so
 * the other methods rely on it having run. The WithoutAnim methods clear the in and out animations
 * before calling setDisplayedChild, so the swap happens at once. showTextWithAnim uses the down
 * pair when moving to the stock info and the up pair when moving to the price. Before a price is
 * shown, its text size is shrunk to fit the flipper's measured width.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evtanix.android.biz_hangqing.customview.DigitalTextView;
import com.evtanix.form.R;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FenShiTitleBarFlipper extends ViewFlipper {
    public final static String TAG = "FenShiTitleBarFlipper";

    /**
     * These indexes match the order of the addView calls in onFinishInflate; reordering those
     * calls would swap what each index shows.
     */
    public static final int INDEX_STOCK_INFO = 0;
    public static final int INDEX_STOCK_PRICE = 1;

    private FenshiStockInfo stockInfoView;
    private TextView priceText;
    /**
     * The four animations are loaded once in onFinishInflate. The up pair is used when the price
     * comes in and the down pair when the stock info returns.
     */
    private Animation upInAnim;
    private Animation upOutAnim;
    private Animation downInAnim;
    private Animation downOutAnim;
    public static ChangeQuickRedirect changeQuickRedirect;

    public FenShiTitleBarFlipper(Context context) {
        super(context);
    }

    public FenShiTitleBarFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showStockInfo(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 45073, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new code is set before the switch, so whichever in animation is set plays with the
        // updated content.
        stockInfoView.setStockCode(value);
        setDisplayedChild(INDEX_STOCK_INFO);
    }

    private void showStockPrice(String value, int textColor) {
        if (PatchProxy.proxy(new Object[]{value, new Integer(textColor)}, this, changeQuickRedirect, false, 45074, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Text and color are set before the switch, for the same reason as in showStockInfo.
        priceText.setText(value);
        priceText.setTextColor(textColor);
        setDisplayedChild(INDEX_STOCK_PRICE);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        stockInfoView = new FenshiStockInfo(getContext());
        priceText = new DigitalTextView(getContext());
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimensHelper.Companion.getDimension(R.dimen.stock_fenshi_textsize));
        priceText.setGravity(Gravity.CENTER);

        // Both children fill the flipper, so whichever child is displayed covers the whole title
        // area.
        this.addView(stockInfoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(priceText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        upInAnim = AnimationUtils.loadAnimation(getContext(), com.evtanix.ifind.android.R.anim.fenshi_title_up_in);
        upOutAnim = AnimationUtils.loadAnimation(getContext(), com.evtanix.ifind.android.R.anim.fenshi_title_up_out);
        downInAnim = AnimationUtils.loadAnimation(getContext(), com.evtanix.ifind.android.R.anim.fenshi_title_down_in);
        downOutAnim = AnimationUtils.loadAnimation(getContext(), com.evtanix.ifind.android.R.anim.fenshi_title_down_out);
    }

    /**
     * 显示股票代码名称
     */
    public void showStockInfoWithoutAnim(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 45071, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With null animations, setDisplayedChild swaps children immediately instead of replaying
        // the last pair that was set.
        this.setInAnimation(null);
        this.setOutAnimation(null);
        showStockInfo(value);
    }

    /**
     * 隐藏股票代码名称, 显示股票价格
     */
    public void showStockPriceWithoutAnim(String value, int textColor) {
        if (PatchProxy.proxy(new Object[]{value, new Integer(textColor)}, this, changeQuickRedirect, false, 45072, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.setInAnimation(null);
        this.setOutAnimation(null);
        // The size is fitted before the text is set, by measuring the new value with the price
        // view's current paint.
        setFitStockPriceSize(value);
        showStockPrice(value, textColor);
    }

    public void setFitStockPriceSize(String price) {
        if (PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 45075, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // getMeasuredWidth is 0 before the first measure pass; in that case, as with an empty
        // price, the size is left unchanged.
        float width = this.getMeasuredWidth();
        if (!TextUtils.isEmpty(price) && width > 0) {
            float size = priceText.getTextSize();
            // Each pass lowers the size by 0.2 and measures again until the text fits: a price
            // measuring 110 against a width of 100 keeps shrinking until it measures at most 100.
            // Nothing here raises the size again, so a later, shorter price keeps the smaller
            // size.
            while (priceText.getPaint().measureText(price) > width) {
                priceText.setTextSize(size -= 0.2f);
            }
        }
    }

    /**
     * 按指定index带动画切换显示股票名称或价格
     */
    public void showTextWithAnim(String value, int textColor, int childIndex) {
        if (PatchProxy.proxy(new Object[]{value, new Integer(textColor), new Integer(childIndex)}, this, changeQuickRedirect, false, 45076, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any index other than INDEX_STOCK_INFO, including out-of-range values, is treated as the
        // price child.
        if (childIndex == INDEX_STOCK_INFO) {
            this.setInAnimation(downInAnim);
            this.setOutAnimation(downOutAnim);
            showStockInfo(value);
        } else {
            this.setInAnimation(upInAnim);
            this.setOutAnimation(upOutAnim);
            setFitStockPriceSize(value);
            showStockPrice(value, textColor);
        }
    }

    /**
     * 切换到股票价格
     */
    public void showNextWithoutAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setInAnimation(null);
        this.setOutAnimation(null);
        // Only changes which child is displayed; the price text keeps whatever it last held.
        setDisplayedChild(INDEX_STOCK_PRICE);
    }

    /**
     * 切换到股票名称代码
     */
    public void showPreviousWithoutAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setInAnimation(null);
        this.setOutAnimation(null);
        setDisplayedChild(INDEX_STOCK_INFO);
    }

    public void clearAllText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Besides clearing both children, this also returns the display to the stock info child.
        priceText.setText("");
        stockInfoView.setStockCode("");
        stockInfoView.setStockTags(null);
        setDisplayedChild(INDEX_STOCK_INFO);
    }

    /**
     * 清空每个view的数据，不主动切换child
     */
    public void clearAllTextValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        priceText.setText("");
        stockInfoView.setStockCode("");
        stockInfoView.setStockTags(null);
    }

    public void clearInOutAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Later switches through setDisplayedChild run without animation until another pair is
        // set.
        this.setInAnimation(null);
        this.setOutAnimation(null);
    }

    public String getCurrentShowText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45082, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only a TextView child yields text; any other current view, or no child at all, gives
        // null.
        View currentView = getCurrentView();
        if (currentView instanceof TextView) {
            return ((TextView) currentView).getText().toString();
        }
        return null;
    }

    public boolean isSecondViewShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45083, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only while the price child (index 1) is displayed.
        return getDisplayedChild() == INDEX_STOCK_PRICE;
    }

    public void showStockLogo(List<FenshiStockInfoTag> tags) {
        if (PatchProxy.proxy(new Object[]{tags}, this, changeQuickRedirect, false, 45077, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the tags without changing which child is displayed.
        stockInfoView.setStockTags(tags);
    }

    public void updateShowTextData(String data, int color, int index) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(color), new Integer(index)}, this, changeQuickRedirect, false, 45084, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Index 0 updates the stock code; any other value updates the price text and color. Unlike
        // showTextWithAnim, neither branch switches the displayed child or refits the price size.
        if (index == 0) {
            stockInfoView.setStockCode(data);
        } else {
            priceText.setText(data);
            priceText.setTextColor(color);
        }
    }
}
