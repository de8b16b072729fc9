/*
 * Wraps a root view, caches its child views by id and holds string-keyed extras, so callers can
 * find and configure children through setters that mostly return the holder for chaining. A new
 * holder stores itself in the root view's tag, replacing any tag already there. fromView hands
 * back that tagged holder when one exists, so repeated calls for the same root share one cache.
 * clear() removes the tag and empties both maps. Every view setter goes through findView and does
 * nothing when the view is missing or of the wrong type. A null activity, fragment view or view
 * yields a holder with a null itemView, on which every view setter does nothing.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FileUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.HashMap;

public class ViewHolder {
    /**
     * Child views keyed by id, filled lazily by findView and emptied only by clear(), so a child
     * that is later removed or replaced in the hierarchy keeps being returned from here.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Arbitrary values keyed by non-empty strings, written by putExtra and read by getExtra; they
     * are not tied to any view.
     */
    private final HashMap<String, Object> extras = new HashMap<>();
    /**
     * Root that children are searched under; it is null for holders built from null input and
     * after clear().
     */
    public View itemView;

    private ViewHolder(View itemView) {
        if (itemView == null) {
            //兼容处理，当fromActivity/fromView/fromFragment传入null时，返回的是一个itemView为null的ViewHolder
            return;
        }
        this.itemView = itemView;
        // Tagging the root is what lets fromView return this same holder, with its cache and
        // extras, on later calls.
        itemView.setTag(this);
    }

    public static ViewHolder fromActivity(@Nullable Activity activity) {
        // Uses the window's content container as the root, so any id in the activity's layout can
        // be found.
        return activity == null ? new ViewHolder(null) : fromView(activity.findViewById(android.R.id.content));
    }

    public static ViewHolder fromFragment(@Nullable Fragment fragment) {
        // getView() is null before the fragment's view is created or after it is destroyed, and
        // fromView then returns an empty holder.
        return fragment == null ? new ViewHolder(null) : fromView(fragment.getView());
    }

    public static ViewHolder fromView(@Nullable View view) {
        if (view == null) {
            return new ViewHolder(null);
        }
        Object tag = view.getTag();
        // Reusing a tagged holder keeps its cached children and extras, rather than building a
        // second holder that would re-tag the view.
        if (tag instanceof ViewHolder) {
            return (ViewHolder) tag;
        }
        return new ViewHolder(view);
    }

     /**
      * color is a packed ARGB color value, not a color resource id.
      */
     public ViewHolder setTextColor3(@IdRes int viewId, int color) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

     /**
      * The value goes to TextView.setTextSize(float), which reads it in scaled pixels (sp).
      */
     public ViewHolder setTextSize3(@IdRes int viewId, int value) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(value);
        }
        return this;
    }

    public ViewHolder setVisible(@IdRes int viewId, boolean isVisible) {
        View view = findView(viewId);
        if (view != null) {
            // Hiding uses GONE rather than INVISIBLE, so the view also stops taking up layout
            // space.
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public void setWidth(@IdRes int viewId, int width) {
        View view = findView(viewId);
        if (view != null) {
            if (view.getLayoutParams() != null) {
                // Writes the width and requests layout only when the width actually changes, which
                // avoids needless layout passes; a view without layout params is left alone.
                if (view.getLayoutParams().width != width) {
                    view.getLayoutParams().width = width;
                    view.requestLayout();
                }
            }
        }
    }

    /**
     * After this call findView returns only null, and a later fromView on the same root builds a
     * fresh holder.
     */
    public void clear() {
        views.clear();
        extras.clear();
        if (itemView != null) {
            // Without removing the tag, fromView would keep returning this emptied holder for the
            // root.
            itemView.setTag(null);
        }
        itemView = null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null && itemView != null) {
            view = itemView.findViewById(viewId);
            // A null result is stored too, but it reads back as null, so a missing id is searched
            // again on every call.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public <T> T getExtra(String key) {
        // A null or empty key gives null; the stored value is cast to the caller's expected type,
        // so a type mismatch fails at the caller.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        @SuppressWarnings("unchecked")
        T t = (T) extras.get(key);
        return t;
    }

    public ViewHolder setImageUrl(@IdRes int viewId, String url) {
        View view = findView(viewId);
        if (view instanceof SimpleDraweeView) {
            if (TextUtils.isEmpty(url)) {
                ((SimpleDraweeView) view).setImageURI((String) null);
            } else if (url.startsWith("http")) {
                ((SimpleDraweeView) view).setImageURI(url);
            }
        }
        return this;
    }

    public void putExtra(String key, Object value) {
        // A null or empty key is dropped silently; a null value is stored and later reads back as
        // null.
        if (!TextUtils.isEmpty(key)) {
            extras.put(key, value);
        }
    }

    public ViewHolder setAlpha(@IdRes int viewId, @FloatRange(from = 0f, to = 1f) float alpha) {
        View view = findView(viewId);
        if (view != null) {
            // Clamps to 0..1 even though the annotation declares that range, so 1.5 becomes 1 and
            // -0.2 becomes 0.
            view.setAlpha(Math.max(0, Math.min(1, alpha)));
        }
        return this;
    }

    public ViewHolder setBackgroundColor(@IdRes int viewId, int color) {
        View view = findView(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    public ViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int resId) {
        View view = findView(viewId);
        if (view != null) {
            // Resource id 0 means no resource, so the background is cleared instead.
            if (resId != 0) {
                view.setBackgroundResource(resId);
            } else {
                view.setBackground(null);
            }
        }
        return this;
    }

    public ViewHolder setImageBitmap2(@IdRes int viewId, Bitmap bitmap) {
        View view = findView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
        return this;
    }

    public ViewHolder setImageDrawable2(@IdRes int viewId, Drawable drawable) {
        View view = findView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else if (view != null) {
            view.setBackground(drawable);
        }
        return this;
    }

    public ViewHolder setEnabled(@IdRes int viewId, boolean isEnable) {
        View view = findView(viewId);
        if (view != null) {
            view.setEnabled(isEnable);
        }
        return this;
    }

    public void setHeight(@IdRes int viewId, int height) {
        View view = findView(viewId);
        if (view != null) {
            if (view.getLayoutParams() != null) {
                if (view.getLayoutParams().height != height) {
                    view.getLayoutParams().height = height;
                    view.requestLayout();
                }
            }
        }
    }

    public ViewHolder setImageFile(@IdRes int viewId, File imgFile) {
        View view = findView(viewId);
        if (view instanceof ImageView) {
            // A missing or null file clears the image by setting a null bitmap.
            if (FileUtils.isFileExists(imgFile)) {
                ((ImageView) view).setImageURI(UriUtils.getUriFromFile(imgFile));
            } else {
                ((ImageView) view).setImageBitmap(null);
            }
        }
        return this;
    }

    public ViewHolder setImagePath(@IdRes int viewId, String imgPath) {
        // A nonexistent path becomes null, which setImageFile treats as a missing file and clears
        // the image.
        return setImageFile(viewId, FileUtils.isFileExists(imgPath) ? new File(imgPath) : null);
    }

    public ViewHolder setImageRes(@IdRes int viewId, @DrawableRes int resId) {
        View view = findView(viewId);
        // SimpleDraweeView must be tested before ImageView because it is a subclass of ImageView.
        // Other views get the resource as their background, where id 0 clears it.
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setActualImageResource(resId);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else if (view != null) {
            setBackgroundRes(viewId, resId);
        }
        return this;
    }

    /**
     * Unlike setOnClickListener, the long-click listener is set as given, without the
     * ClickDelegate.debounce wrapping.
     */
    public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener onLongClickListener){
        View view = findView(viewId);
        if(view != null){
            view.setOnLongClickListener(onLongClickListener);
        }
        return this;

    }

    public void setMargins2(@IdRes int viewId, int left, int top, int right, int bottom) {
        View view = findView(viewId);
        ViewGroup.LayoutParams layoutParams = view == null ? null : view.getLayoutParams();
        // Margins change only when the view's layout params support them; no layout is requested,
        // so the change shows on the next layout pass.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(left, top, right, bottom);
        }
    }

    public ViewHolder setOnClickListener(int viewId, android.view.View.OnClickListener onClickListener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(ClickDelegate.debounce(onClickListener));
        }
        return this;
    }

    public void setPadding(@IdRes int viewId, int left, int top, int right, int bottom) {
        View view = findView(viewId);
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    public ViewHolder setSelected(@IdRes int viewId, boolean selected) {
        View view = findView(viewId);
        if (view != null) {
            view.setSelected(selected);
        }
        return this;
    }

    /**
     * Sets the click on the root view itself rather than on a child, wrapped in the same way as
     * setOnClickListener.
     */
    public ViewHolder setItemClickListener(View.OnClickListener onItemClickListener) {
        if (itemView != null) {
            itemView.setOnClickListener(ClickDelegate.debounce(onItemClickListener));
        }
        return this;
    }

    public ViewHolder setTextRes(@IdRes int viewId, @StringRes int textRes) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            // Resource id 0 is treated as no text and shows an empty string instead of looking up
            // resource 0, which would throw.
            if (0 == textRes) {
                ((TextView) view).setText("");
            } else {
                ((TextView) view).setText(textRes);
            }
        }
        return this;
    }

    public ViewHolder setText3(@IdRes int viewId, CharSequence text) {
        View view = findView(viewId);
        // Null text passes through, and TextView shows it as empty.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }
}
