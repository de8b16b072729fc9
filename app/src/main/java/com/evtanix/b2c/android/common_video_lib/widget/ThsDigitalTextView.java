/*
 * Text view that draws in one of two bundled digit fonts, chosen by the thsfont_type XML
 * attribute. The constructor reads the attribute, and applyTypeface loads the matching asset. Each
 * loaded Typeface goes into a static cache shared by all instances, so later views reuse it. Cache
 * entries are soft references, so under memory pressure a font can be dropped and is then loaded
 * from assets again.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evtanix.b2c.android.videocommonlib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 金融体字体，用于显示股价类型的数据
 */

public class ThsDigitalTextView extends AppCompatTextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String MEDIUM_FONT_ASSET = "video_thsjinrongti_medium.otf";
    private static final String REGULAR_FONT_ASSET = "video_thsjinrongti_regular.otf";

    private static final int FONT_TYPE_REGULAR = 0;
    /**
     * Used when the attribute is absent. Any value other than FONT_TYPE_REGULAR selects the medium
     * font.
     */
    private static final int DEFAULT_FONT_TYPE = 1;

    /**
     * Keyed by the raw fontType, so two values that both pick the medium font get separate
     * entries.
     */
    private static final HashMap<Integer, SoftReference<Typeface>> FONT_CACHE = new HashMap<>();

    public ThsDigitalTextView(Context context) {
        this(context, null);
    }

    public ThsDigitalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThsDigitalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ThsDigitalTextView);
        int fontType = ta.getInteger(R.styleable.ThsDigitalTextView_thsfont_type, DEFAULT_FONT_TYPE);
        applyTypeface(context, fontType);
        // The typed array is recycled only after the value has been read, and must not be used
        // after this call.
        ta.recycle();
    }

    private Typeface getCachedTypeface(int fontType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fontType}, this, changeQuickRedirect, false, 47690, new Class[]{int.class}, Typeface.class);
        if (proxy.isSupported) {
            return (Typeface) proxy.result;
        }

        SoftReference<Typeface> tfRef = FONT_CACHE.get(fontType);
        // Null both when this type was never loaded and when its soft reference has been cleared.
        return tfRef == null ? null : tfRef.get();
    }

    private void applyTypeface(Context ctx, int fontType) {
        if (PatchProxy.proxy(new Object[]{ctx, fontType}, this, changeQuickRedirect, false, 47689, new Class[]{Context.class, int.class}, void.class).isSupported) {
            return;
        }

        Typeface tf = getCachedTypeface(fontType);
        if (tf == null) {
            if (fontType != FONT_TYPE_REGULAR) {
                tf = Typeface.createFromAsset(ctx.getAssets(), MEDIUM_FONT_ASSET);
            } else {
                tf = Typeface.createFromAsset(ctx.getAssets(), REGULAR_FONT_ASSET);
            }
            // Also replaces an entry whose reference was cleared.
            FONT_CACHE.put(fontType, new SoftReference<>(tf));
        }
        this.setTypeface(tf);
    }
}
