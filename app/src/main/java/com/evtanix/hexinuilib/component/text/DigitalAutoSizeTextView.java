/*
 * Renders text in a digit font loaded from the app's assets. The Typeface is cached through
 * HxViewUtil's getter and setter so later instances can reuse it. Every constructor calls
 * loadFont, which takes the cached typeface or creates and caches one on first use. If loading
 * throws, the error is logged and the default typeface stays. setSysDefaultFont switches one
 * instance back to the system font.
 */
package com.evtanix.hexinuilib.component.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.evtanix.hexinuilib.util.HxViewUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
  *简单介绍： 用于显示数字的textview
  *类名：  DigitalAutoSizeTextView
  */
public class DigitalAutoSizeTextView extends AppCompatTextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Path inside the assets folder; createFromAsset reads it only when HxViewUtil has no cached
     * typeface.
     */
    public static final String FONT = "fonts/digital.otf";

    /**
     * Always reports selected; TextView checks the selected state when deciding whether an
     * ellipsize=marquee line scrolls, so such text can scroll without focus.
     */
    @Override
    public boolean isSelected() {
        return true;
    }

    public DigitalAutoSizeTextView(Context context) {
        super(context);
        loadFont(context);
    }

    private void loadFont(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 56633, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Typeface font = null;
            font = HxViewUtil.getDigitalTypeface();
            if (null == font) {
                // createFromAsset throws a RuntimeException when the asset cannot be read, which
                // the catch below turns into a log line.
                font = Typeface.createFromAsset(context.getAssets(), FONT);
                // Cached only after a successful load, so a failed attempt leaves the cache empty
                // and the next instance tries again.
                HxViewUtil.setDigitalTypeface(font);
            }
            setTypeface(font);
        } catch (Exception e) {
            Log.e("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
        }
    }

    public void setSysDefaultFont() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Changes only this view; the cached digit typeface is left as it was for other instances.
        setTypeface(Typeface.DEFAULT);
    }

    public DigitalAutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont(context);
    }

    public DigitalAutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFont(context);
    }

}
