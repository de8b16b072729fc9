/*
 * A DrawableTextView whose background, text colour and four compound drawables follow the app
 * theme and the selected state. Resource ids read from XML attributes are kept in fields: a normal
 * and a selected id array for the sides, with activeDrawableIds pointing at one of them, plus
 * normal, selected and current text colour ids. setSelected swaps the active ids and the colour.
 * themeUpdate and drawableUpdate reload drawables, background and colour through HxThemeManager
 * when its current theme differs from the recorded themeVersion. Bitmaps set from code are kept
 * untoned in bitmapDrawables, re-toned on each update, and win over resource ids for their side.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 可自定义上下左右图片的textview。
 */
public class ThemeDrawableTextView extends DrawableTextView {

    /**
     * 主题改变时，当前view对应的主题版本。
     */
    private int themeVersion = -1;
    /**
     * 未设置时，默认值为-1.
     */
    private int backgroundRes = -1;
    private int textColorRes = -1;

    private int selectTextColorRes = -1;
    private int normalTextColorRes = -1;

    /**
     * Indexed by side (0 left, 1 top, 2 right, 3 bottom) and holds the untoned drawables stored by
     * setBitmap. A null slot means that side uses its resource id. The array is created on the
     * first setBitmap call.
     */
    private Drawable[] bitmapDrawables = null;

    /**
     * 保持各方向图片res id，
     */
    private int[] normalDrawableIds;
    private int[] selectDrawableIds;
    /**
     * Holds a reference to normalDrawableIds or selectDrawableIds, not a copy, so drawableUpdate
     * reads whichever set setSelected chose, including later writes made by setDrawable.
     */
    private int[] activeDrawableIds;

    public static ChangeQuickRedirect changeQuickRedirect;


    public ThemeDrawableTextView(Context context) {
        super(context);
    }

    public ThemeDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);

    }

    public ThemeDrawableTextView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    /**
     * 读取背景、字体颜色属性并应用，记录当前主题。
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 58789, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray userAttrs = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        this.backgroundRes = userAttrs.getResourceId(R.styleable.DrawableTextView_backgroud, -1);

        this.normalTextColorRes = userAttrs.getResourceId(R.styleable.DrawableTextView_text_color, -1);
        this.selectTextColorRes = userAttrs.getResourceId(R.styleable.DrawableTextView_text_select_color, -1);
        // Starts on the normal colour; setSelected later points textColorRes at the select colour
        // and back.
        this.textColorRes = this.normalTextColorRes;


        userAttrs.recycle();
        applyBackground();
        applyTextColor();

        // Recording the theme here lets themeUpdate do nothing until HxThemeManager reports a
        // different theme.
        themeVersion = HxThemeManager.getCurrentTheme();

    }

    @Override
    public Drawable[] getStyleDrawableArray(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 58790, new Class[]{Context.class, AttributeSet.class}, Drawable[].class);
        if (result.isSupported) {
            return (Drawable[]) result.result;
        }
        // Reads both id sets for all four sides in left, top, right, bottom order, matching
        // setCompoundDrawables, but builds drawables only from the normal set. A side whose
        // attribute is absent gets -1 and a null drawable.
        Drawable drawables[] = new Drawable[4];
        this.normalDrawableIds = new int[4];
        this.selectDrawableIds = new int[4];
        TypedArray userAttrs = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        this.normalDrawableIds[0] = userAttrs.getResourceId(R.styleable.DrawableTextView_left_drawable, -1);
        this.selectDrawableIds[0] = userAttrs.getResourceId(R.styleable.DrawableTextView_left_select_drawable, -1);
        this.normalDrawableIds[1] = userAttrs.getResourceId(R.styleable.DrawableTextView_top_drawable, -1);
        this.selectDrawableIds[1] = userAttrs.getResourceId(R.styleable.DrawableTextView_top_select_drawable, -1);
        this.normalDrawableIds[2] = userAttrs.getResourceId(R.styleable.DrawableTextView_right_drawable, -1);
        this.selectDrawableIds[2] = userAttrs.getResourceId(R.styleable.DrawableTextView_right_select_drawable, -1);
        this.normalDrawableIds[3] = userAttrs.getResourceId(R.styleable.DrawableTextView_bottom_drawable, -1);
        this.selectDrawableIds[3] = userAttrs.getResourceId(R.styleable.DrawableTextView_bottom_select_drawable, -1);
        this.activeDrawableIds = this.normalDrawableIds;

        for (int i = 0; i < activeDrawableIds.length; i++) {
            Drawable drawable = null;
            if (activeDrawableIds[i] != -1) {
                drawable = newDrawable(activeDrawableIds[i]);
            }
            drawables[i] = drawable;
        }

        userAttrs.recycle();

        return drawables;
    }

    @Override
    public Drawable newDrawable(@DrawableRes int resid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 58791, new Class[]{Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // Routes every id through resolveDayKey, so the inherited loader receives the id that
        // HxThemeManager maps it to for the current context.
        int key = HxThemeManager.resolveDayKey(getContext(), resid);
        return super.newDrawable(key);
    }

    @Override
    public void setBitmap(int drawableDirect, @NonNull Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableDirect), bm}, this, changeQuickRedirect, false, 58792, new Class[]{Integer.TYPE, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the four side indices 0 to 3 are accepted.
        if (drawableDirect < 0 || drawableDirect > 3) {
            throw new IllegalArgumentException("drawableDirect is wrong");
        }

        // The untoned original is kept for later theme updates, which tone it afresh through
        // copyDrawable. The toned copy is what is shown now.
        Bitmap original = bm;
        bm = HxThemeManager.toneBitmap(bm);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bm);

        if (this.bitmapDrawables == null) {
            this.bitmapDrawables = new Drawable[4];
        }
        this.bitmapDrawables[drawableDirect] = new BitmapDrawable(getResources(), original);
        this.setDrawable(drawableDirect, bitmapDrawable);
    }

    /**
     * 外部设置图片，无法实现更换主题时切换图片。
     */
    public void setBitmap(int drawableDirect, Bitmap bm, int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableDirect), bm, new Integer(resId)}, this, changeQuickRedirect, false, 58793, new Class[]{Integer.TYPE, Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bitmap falls back to the resource id, and setDrawable then also clears any stored
        // bitmap for that side.
        if (bm == null) {
            setDrawable(drawableDirect, resId);
        } else {
            setBitmap(drawableDirect, bm);
        }
    }

    /**
     * 如果之前用background方式设置， 更换主题时，切换主题背景
     */
    private void applyBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.backgroundRes != -1) {
            setBackgroundResource(HxThemeManager.resolveDayKey(getContext(), backgroundRes));
        }
    }

    /**
     * 更换主题时，切换字体颜色。
     */
    private void applyTextColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.textColorRes != -1) {
            setTextColor(HxThemeManager.getSkinColor(getContext(), this.textColorRes));
        }
    }

    /**
     * 外部设置字体颜色，无法实现更换主题时切换。
     */
    public void setThemeColor(int resColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(resColor)}, this, changeQuickRedirect, false, 58801, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Updates the normal colour id, and textColorRes too while it points at the normal
        // colour.
        if (this.textColorRes == this.normalTextColorRes) {
            this.textColorRes = resColor;
        }
        this.normalTextColorRes = resColor;
        setTextColor(HxThemeManager.getSkinColor(getContext(), resColor));
    }

    @Override
    public void setDrawable(int drawableDirect, int drawableResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableDirect), new Integer(drawableResId)}, this, changeQuickRedirect, false, 58800, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setDrawable(drawableDirect, drawableResId);
        // Clearing the bitmap slot stops drawableUpdate from bringing back an earlier code-set
        // bitmap over this resource.
        if (this.bitmapDrawables != null) {
            this.bitmapDrawables[drawableDirect] = null;
        }

        // Recording the id in the normal set lets theme updates reload it; the select set is left
        // as it was.
        this.normalDrawableIds[drawableDirect] = drawableResId;

    }

    /**
     * 主题改变时，如果有重置图片、字体，主要再次调用，更新。
     */
    public void themeUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58796, new Class[0], Void.TYPE).isSupported || themeVersion == HxThemeManager.getCurrentTheme()) {
            return;
        }

        // drawableUpdate runs first and stores the new themeVersion. Because the version still
        // differs when it is called, its own check passes.
        drawableUpdate();
        applyBackground();
        applyTextColor();
    }

    /**
     * 设置选中状态之后，处理图片，和字体颜色。
     */
    @Override
    public void setSelected(boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelect ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 58802, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Comparing with the old state means colours and drawables are not reloaded when the
        // selection does not change. super.setSelected still runs either way.
        boolean oldselect = isSelected();
        super.setSelected(isSelect);
        if (oldselect == isSelect) {
            return;
        }

        if (isSelect) {
            if (this.selectTextColorRes != -1) {
                this.textColorRes = this.selectTextColorRes;
                applyTextColor();
            }

            // Drawables are switched only if the target set has at least one id, so a view with no
            // select drawables keeps its normal ones.
            if (hasAnyDrawable(this.selectDrawableIds)) {
                this.activeDrawableIds = this.selectDrawableIds;
                // Forced, because the theme has not changed and the unforced path would return at
                // once.
                drawableUpdate(true);
            }

        } else {
            if (this.normalTextColorRes != -1) {
                this.textColorRes = this.normalTextColorRes;
                applyTextColor();
            }

            if (hasAnyDrawable(this.normalDrawableIds)) {
                this.activeDrawableIds = this.normalDrawableIds;
                drawableUpdate(true);
            }
        }
    }

    private boolean hasAnyDrawable(int[] drawableIds) {
        // Arrays that are null or not of length 4 count as having no drawable.
        if (drawableIds == null || drawableIds.length != 4) {
            return false;
        }
        for (int id : drawableIds) {
            if (id != -1) {
                return true;
            }
        }

        return false;
    }

    public void drawableUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        drawableUpdate(false);
    }

    /**
     * 当主题改变时，图片切换成对应主题的图片。
     */
    public void drawableUpdate(boolean isForceUpdate) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForceUpdate ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 58794, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unforced calls do nothing unless the theme changed since the last update.
        if (themeVersion == HxThemeManager.getCurrentTheme() && !isForceUpdate) {
            return;
        }
        this.themeVersion = HxThemeManager.getCurrentTheme();

        boolean isSetCode = bitmapDrawables != null;
        boolean isNormal = activeDrawableIds != null;//true 属于正常，非代码方式设置

        Drawable drawables[] = getCompoundDrawables();
        Drawable newDrawables[] = new Drawable[4];
        for (int i = 0; i < 4; i++) {
            newDrawables[i] = null;//xml 或者属性无图,设置无图

            // A code-set bitmap wins for its side and is re-toned for the current theme by
            // copyDrawable.
            if (isSetCode && bitmapDrawables[i] != null) {
                Drawable drawable = copyDrawable(bitmapDrawables[i]);
                newDrawables[i] = drawable;
                continue;
            }

            if (!isNormal) { //不是正常，忽略此位置
                continue;
            }

            // A side is reloaded only if it now shows a drawable with a known intrinsic size and
            // has an active id; every other side ends up empty. The new drawable takes the old
            // one's bounds, because setCompoundDrawables does not size it.
            if (drawables[i] != null) {
                int w = drawables[i].getIntrinsicWidth();
                int h = drawables[i].getIntrinsicHeight();
                if (w != -1 && h != -1) {//size 长度, 表示有图
                    int activeId = activeDrawableIds[i];
                    if (activeId != -1) {
                        Drawable drawable = getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), activeId));//此方法保证获取正确主题图
                        drawable.setBounds(drawables[i].getBounds());
                        newDrawables[i] = drawable;
                    }
                }
            }
        }
        this.setCompoundDrawables(newDrawables[0], newDrawables[1], newDrawables[2], newDrawables[3]);
    }

    private Drawable copyDrawable(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 58799, new Class[]{Drawable.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        if (drawable != null) {
            // The cast holds for the entries setBitmap stores, which are all BitmapDrawables. Each
            // call tones the stored bitmap again and returns a fresh drawable.
            Bitmap bitmap = HxThemeManager.toneBitmap(((BitmapDrawable) drawable).getBitmap());
            return new BitmapDrawable(getResources(), bitmap);
        } else {
            return null;
        }
    }

}
