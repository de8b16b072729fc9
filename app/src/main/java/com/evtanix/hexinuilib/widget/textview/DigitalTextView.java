/*
 * Sets the view's font from a typeface code read from the textTypeface XML attribute, defaulting
 * to TYPEFACE_MONEY_M, the money font. Construction reads the attribute in init and then applies
 * it through applyTypeface, which maps each code to Typeface.DEFAULT or to one of the FontManager
 * fonts. setSysDefaultFont later switches to the system font without changing the stored code.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DigitalTextView extends TextView {

    /**
     * 系统默认字体
     */
    public static final int TYPEFACE_SYSTEM = 0;
    /**
     * 金额字体
     */
    public static final int TYPEFACE_MONEY_M = 1;
    /**
     * JRT 常规体
     */
    public static final int TYPEFACE_JRT_R = 2;
    /**
     * JRT 中等体
     */
    public static final int TYPEFACE_JRT_M = 3;
    /**
     * JRT 粗体
     */
    public static final int TYPEFACE_JRT_B = 4;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Code chosen at construction; a view created in code without attributes keeps the money font.
     */
    private int typefaceType = TYPEFACE_MONEY_M;

    public DigitalTextView(Context context) {
        this(context, null);
    }

    public DigitalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public DigitalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if(PatchProxy.proxy(new Object[]{context,attrs,new Integer(defStyle)}, this, changeQuickRedirect, false, 58749, new Class[]{Context.class,AttributeSet.class,Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Without attributes, as from the single-argument constructor, the default code stays in
        // place.
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DigitalTextView, defStyle, 0);
            typefaceType = a.getInt(R.styleable.DigitalTextView_textTypeface, TYPEFACE_MONEY_M);
            a.recycle();
        }

        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 58750, new Class[]{Context.class}, Void.TYPE).isSupported){
            return;
        }
        try {
            Typeface tf = null;
            // Codes outside 0 to 4 fall back to the money font, the same as the default.
            switch (typefaceType) {
                case TYPEFACE_SYSTEM:
                    tf = Typeface.DEFAULT;
                    break;
                case TYPEFACE_MONEY_M:
                    tf = FontManager.getInstance().getMoneyTypeface();
                    break;
                case TYPEFACE_JRT_R:
                    tf = FontManager.getInstance().getRegularTypeface(context);
                    break;
                case TYPEFACE_JRT_M:
                    tf = FontManager.getInstance().getMediumTypeface(context);
                    break;
                case TYPEFACE_JRT_B:
                    tf = FontManager.getInstance().getBoldTypeface(context);
                    break;
                default:
                    tf = FontManager.getInstance().getMoneyTypeface();
                    break;
            }

            setTypeface(tf);
        } catch (Exception e) {
            // If getting or setting the font throws, the failure is logged and the view keeps its
            // current typeface.
            Log.d("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
        }
    }

    /**
     * 设置成系统默认字体
     */
    public void setSysDefaultFont() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58751, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // typefaceType is left unchanged, so it still holds the code chosen at construction.
        setTypeface(Typeface.DEFAULT);
    }
}
