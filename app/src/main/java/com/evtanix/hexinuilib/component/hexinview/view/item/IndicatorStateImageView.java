/*
 * An indicator image view whose data string is a state code, not an image source. Both loading
 * paths inherited from IndicatorImageView lead to setState, which picks a drawable for the code
 * through SkinManager or hides the view. Codes "1" and "2" and four string resources each select
 * their own icon. "0" and any unknown value make the view invisible while it keeps its layout
 * space, and a null value changes nothing.
 */
package com.evtanix.hexinuilib.component.hexinview.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 根据不同的类型设置不同的图片
 */
public class IndicatorStateImageView extends IndicatorImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String STATE_HIDDEN = "0"; //隐藏
    private static final String STATE_CREATE = "1"; //建仓
    private static final String STATE_HOLDING = "2"; //调仓

    public IndicatorStateImageView(Context context) {
        super(context);
    }

    public IndicatorStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorStateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Checks the fixed codes first, then the four string resources, which are looked up again on
     * every call. Each matching branch makes the view visible before setting the icon, which
     * undoes an earlier hidden state.
     */
    public void setState(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 54250, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (value == null) {
            return;
        }
        if (value.equals(STATE_HIDDEN)) {
            setVisibility(View.INVISIBLE);
        } else if (value.equals(STATE_CREATE)) {
            setVisibility(View.VISIBLE);
            SkinManager.getInstance().setImageResource(this,R.drawable.istrategy_chuangjian);
        } else if (value.equals(STATE_HOLDING)) {
            setVisibility(View.VISIBLE);
            SkinManager.getInstance().setImageResource(this,R.drawable.istrategy_tiaocang);
        } else if (value.equals(this.getResources().getString(R.string.bbc_buy))) {
            setVisibility(View.VISIBLE);
            SkinManager.getInstance().setImageResource(this,R.drawable.bbc_trade_dynamic_buy);
        } else if (value.equals(this.getResources().getString(R.string.bbc_sail))) {
            setVisibility(View.VISIBLE);
            SkinManager.getInstance().setImageResource(this,R.drawable.bbc_trade_dynamic_sail);
        } else if (value.equals(this.getResources().getString(R.string.bbc_add))) {
            setVisibility(View.VISIBLE);
            SkinManager.getInstance().setImageResource(this,R.drawable.bbc_trade_dynamic_add);
        } else if (value.equals(this.getResources().getString(R.string.bbc_sub))) {
            setVisibility(View.VISIBLE);
            SkinManager.getInstance().setImageResource(this,R.drawable.bbc_trade_dynamic_sub);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The parent's setData sends plain codes to loadLocalImage, because they are not http URLs,
     * and sends nested-map values to setImageDownloadUrl; both end in setState.
     */
    @Override
    public void setData(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 54251, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setData(value);
    }

    /**
     * The value from setData is a state code rather than a URL, so both the downloader path and
     * the local-image path map it through setState.
     */
    @Override
    public void loadLocalImage(String url) {
        setState(url);
    }

    /**
     * Unlike the parent, there is no check for a repeated value, so the same code is applied again
     * on each call.
     */
    @Override
    public void setImageDownloadUrl(String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 54249, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setState(imgUrl);
    }
}
