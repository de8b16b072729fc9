/*
 * A ViewGroup that lays out a NaviTitleText and an optional SimpleDraweeView icon on one row,
 * centred together horizontally and aligned to the bottom. setStockAndUpdateIcon asks the
 * StockNameIconManager singleton for the stock's icon URL and loads it with Fresco, and hides the
 * icon if the load fails. handleClickEvent later uses the same stored code and market to look up a
 * link. onMeasure gives the icon its exact layout size and the remaining width to the text, which
 * shrinks its font to fit, and onLayout then places both. Every method after onFinishInflate uses
 * the two children found there.
 */
package com.evtanix.android.biz_quote.core.component.fenshinavi;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.evtanix.form.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.evtanix.util.business.ClientHtmlJump;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NaviTitleGroup extends ViewGroup {
    /**
     * Colour filter for the icon under any theme other than the day theme.
     */
    private static final int ICON_FILTER_COLOR = 1291845632;
    public static ChangeQuickRedirect changeQuickRedirect;
    private SimpleDraweeView iconView;
    /**
     * Pixel gap between text and icon, counted in measure and layout only while the icon is not
     * GONE.
     */
    private int iconSpacing;
    /**
     * stockCode and stockMarket are set as a pair in setStockAndUpdateIcon and stay null unless
     * both strings are non-empty.
     */
    private String stockCode;
    private String stockMarket;
    private NaviTitleText titleText;

    public NaviTitleGroup(Context context) {
        super(context);
    }

    public NaviTitleGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NaviTitleGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void hideIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Layout is requested only on an actual change, so repeated hides cost
        // nothing.
        if (iconView.getVisibility() != View.GONE) {
            iconView.setVisibility(View.GONE);
            requestLayout();
        }
    }

    private void loadIcon(@NonNull String iconUrl) {
        if (PatchProxy.proxy(new Object[]{iconUrl}, this, changeQuickRedirect, false, 11278, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing the current controller as the old one lets Fresco reuse it, and the listener
        // hides the icon when loading fails, so a broken URL leaves only the text.
        AbstractDraweeController build = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(iconUrl)).setOldController(iconView.getController()).setControllerListener(new BaseControllerListener<ImageInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 11280, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideIcon();
            }
        }).build();
        iconView.setController(build);
        // The night filter is chosen only when the icon turns visible, so a
        // theme change while it is shown does not update it.
        if (iconView.getVisibility() != View.VISIBLE) {
            iconView.setVisibility(View.VISIBLE);
            if (CommonThemeManager.getCurrentTheme() == CommonThemeManager.DAY_THEME) {
                iconView.setColorFilter(null);
            } else {
                iconView.setColorFilter(ICON_FILTER_COLOR);
            }
            requestLayout();
        }
    }

    public CharSequence getText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11273, new Class[0], CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        return titleText.getText();
    }

    /**
     * Called from NaviTitleContainer.onClick; does nothing when no stock is set, the manager has
     * no data yet, or it has no link for this stock.
     */
    public void handleClickEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String jumpUrl = StockNameIconManager.getInstance().getJumpUrl(stockCode, stockMarket);
        Log.info(StockNameIconManager.LOG_TAG, "Navi Click" + " jumpUrl:" + jumpUrl);
        if (!TextUtils.isEmpty(jumpUrl)) {
            HexinCBASUtil.sendFrameGotoCbas("top.tsh", 2804, true);
            ClientHtmlJump.openBrowserPage(jumpUrl, null, 2804);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        titleText = (NaviTitleText) findViewById(com.evtanix.ifind.android.R.id.navi_title_text);
        // The text shrinks down from this size when the row is too narrow.
        titleText.setTextSizeMax(getResources().getDimension(R.dimen.textsize_dp_smaller));
        iconView = (SimpleDraweeView) findViewById(com.evtanix.ifind.android.R.id.navi_title_icon);
        iconSpacing = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_3);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Object[] args = {new Byte(changed ? (byte) 1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 11271, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both children are centred vertically in a band as tall as the taller child, placed at
        // the bottom of the group: with a height of 60, text 40 and icon 20, max is 40, the text
        // top is 0+20=20 and the icon top is 10+20=30.
        int max = Math.max(iconView.getMeasuredHeight(), titleText.getMeasuredHeight());
        int measuredWidth = getMeasuredWidth() - titleText.getMeasuredWidth();
        if (iconView.getVisibility() != View.GONE) {
            measuredWidth = (measuredWidth - iconSpacing) - iconView.getMeasuredWidth();
        }
        // Center text and icon together horizontally, aligned to the bottom
        int childLeft = measuredWidth / 2;
        if (titleText.getVisibility() != View.GONE) {
            int textTop = ((max - titleText.getMeasuredHeight()) / 2) + (getMeasuredHeight() - max);
            titleText.layout(childLeft, textTop, titleText.getMeasuredWidth() + childLeft, titleText.getMeasuredHeight() + textTop);
            childLeft += titleText.getMeasuredWidth();
        }
        if (iconView.getVisibility() != View.GONE) {
            int iconLeft = childLeft + iconSpacing;
            int iconTop = ((max - iconView.getMeasuredHeight()) / 2) + (getMeasuredHeight() - max);
            iconView.layout(iconLeft, iconTop, iconView.getMeasuredWidth() + iconLeft, iconView.getMeasuredHeight() + iconTop);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = NaviTitleGroup.changeQuickRedirect;
        Class intClass = Integer.TYPE;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 11270, new Class[]{intClass, intClass}, Void.TYPE).isSupported) {
            return;
        }
        // The icon's layout params must hold fixed pixel sizes, because they are used as EXACTLY
        // sizes and subtracted from the width that is left for the text.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        if (iconView.getVisibility() != View.GONE) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            int iconWidth = layoutParams.width;
            size = (size - iconWidth) - iconSpacing;
            iconView.measure(View.MeasureSpec.makeMeasureSpec(iconWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY));
        }
        if (titleText.getVisibility() != View.GONE) {
            // The font is scaled before measuring, so the AT_MOST measure sees the reduced width.
            titleText.handleTextSizeScale(size);
            ViewGroup.LayoutParams layoutParams2 = titleText.getLayoutParams();
            titleText.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(layoutParams2.height, View.MeasureSpec.UNSPECIFIED));
        }
        // The group always takes the sizes from its specs, whatever the children need.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

    public void setStockAndUpdateIcon(String code, String market) {
        if (PatchProxy.proxy(new Object[]{code, market}, this, changeQuickRedirect, false, 11276, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hiding the icon and clearing the stock first means a stock without an icon never shows
        // the previous icon or opens the previous link.
        hideIcon();
        stockCode = null;
        stockMarket = null;
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(market)) {
            String iconUrl = StockNameIconManager.getInstance().getIconUrl(code, market);
            stockCode = code;
            stockMarket = market;
            // With no URL the icon stays hidden; if the manager's data arrives later, the icon
            // appears only when this method is called again.
            if (!TextUtils.isEmpty(iconUrl)) {
                loadIcon(iconUrl);
            }
        }
    }

    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 11274, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The font is adjusted to the new text during the next measure pass.
        titleText.setText(text);
    }

    public void setTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 11275, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        titleText.setTextColor(color);
    }

    public void setTextSizePx(float pxSize) {
        if (PatchProxy.proxy(new Object[]{new Float(pxSize)}, this, changeQuickRedirect, false, 11272, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sets only the maximum size; the size drawn is chosen in handleTextSizeScale during the
        // next measure.
        titleText.setTextSizeMax(pxSize);
    }
}
