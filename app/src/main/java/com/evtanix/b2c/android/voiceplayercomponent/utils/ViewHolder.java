/*
 * Wraps one root view and caches its child views by id, so that repeated updates skip searching
 * the view tree. The factories take their root from an activity's content frame, a fragment's view
 * or a plain view. They reuse any holder already stored in that view's tag, so one root shares one
 * holder and one cache. Each setter finds its child through findView and does nothing when the id
 * is missing or the view is the wrong kind, and most setters return this so calls can be chained.
 * Every method first hands its arguments to PatchProxy.proxy and returns the patch result instead
 * when that result reports isSupported.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewHolder {
    /**
     * Passed to every PatchProxy.proxy call in this class; while it yields no supported result,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Child views keyed by view id, filled lazily by findView and emptied only by reset; an entry
     * is meaningful only while that view still belongs to rootView's tree.
     */
    private final SparseArray<View> views;
    /**
     * Null for holders built from a null source; findView then returns null for every id, so every
     * setter becomes a no-op.
     */
    public View rootView;

    /**
     * Private so that holders come only from the factories; the tag written here is what lets
     * fromView return this same instance later, and it replaces whatever tag the view held before.
     */
    private ViewHolder(View view) {
        this.views = new SparseArray();
        if (view != null) {
            this.rootView = view;
            view.setTag(this);
        }

    }

    public static ViewHolder fromActivity(@Nullable Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, (Object)null, changeQuickRedirect, true, 49478, new Class[]{Activity.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            // android.R.id.content is the frame that holds the layout the activity set, so lookups
            // stay inside that layout; a null activity gives an empty holder.
            return activity == null ? new ViewHolder(null) : fromView(activity.findViewById(android.R.id.content));
        }
    }

    public static ViewHolder fromFragment(@Nullable Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, (Object)null, changeQuickRedirect, true, 49479, new Class[]{Fragment.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            // getView() is null before the fragment creates its view and after the view is
            // destroyed; fromView then returns an empty holder, so call this only while the view
            // exists.
            return fragment == null ? new ViewHolder(null) : fromView(fragment.getView());
        }
    }

    public static ViewHolder fromView(@Nullable View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, (Object)null, changeQuickRedirect, true, 49480, new Class[]{View.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else if (view == null) {
            return new ViewHolder(null);
        } else {
            // A tag of any other type is not reused, and the new holder's constructor overwrites
            // it.
            Object tag = view.getTag();
            return tag instanceof ViewHolder ? (ViewHolder)tag : new ViewHolder(view);
        }
    }

    /**
     * Clears the cache and removes the tag, so the next fromView on the same root builds a new
     * holder with an empty cache; this instance keeps working afterwards as an empty holder.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49477, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            this.views.clear();
            if (this.rootView != null) {
                this.rootView.setTag(null);
            }

            this.rootView = null;
        }
    }

    /**
     * Checks the cache first and searches rootView only on a miss. A null result is stored as
     * well, but it reads back as null, so a missing id is searched again on every call. The cast
     * to T is unchecked, so a wrong type only fails as a ClassCastException where the caller
     * assigns the result.
     */
    public <T extends View> T findView(@IdRes int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 49481, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        } else {
            View view = (View)this.views.get(id);
            if (view == null && this.rootView != null) {
                view = this.rootView.findViewById(id);
                this.views.put(id, view);
            }

            return (T) view;
        }
    }

    public ViewHolder setImageUri(@IdRes int id, String imageUri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, imageUri}, this, changeQuickRedirect, false, 49498, new Class[]{Integer.TYPE, String.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            // Only a SimpleDraweeView loads a URI; a plain ImageView or any other view with this
            // id is left unchanged.
            if (view instanceof SimpleDraweeView) {
                ((SimpleDraweeView)view).setImageURI(imageUri);
            }

            return this;
        }
    }

    public ViewHolder setAlpha(@IdRes int id, @FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float alpha) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, alpha}, this, changeQuickRedirect, false, 49492, new Class[]{Integer.TYPE, Float.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            if (view != null) {
                // Clamps the value into 0..1 before setting it: 1.5 becomes 1.0, and -0.2 becomes
                // 0.0.
                view.setAlpha(Math.max(0.0F, Math.min(1.0F, alpha)));
            }

            return this;
        }
    }

    public ViewHolder setBackgroundColor(@IdRes int id, int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, color}, this, changeQuickRedirect, false, 49488, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            if (view != null) {
                view.setBackgroundColor(color);
            }

            return this;
        }
    }

    public ViewHolder setBackgroundRes(@IdRes int id, @DrawableRes int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, resId}, this, changeQuickRedirect, false, 49487, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            if (view != null) {
                // Resource id 0 means "no resource", so it clears the background rather than
                // asking for a resource that does not exist.
                if (resId != 0) {
                    view.setBackgroundResource(resId);
                } else {
                    view.setBackground(null);
                }
            }

            return this;
        }
    }

    public ViewHolder setImageBitmap(@IdRes int id, Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, bitmap}, this, changeQuickRedirect, false, 49497, new Class[]{Integer.TYPE, Bitmap.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            if (view instanceof ImageView) {
                ((ImageView)view).setImageBitmap(bitmap);
            }

            return this;
        }
    }

    public ViewHolder setBackgroundDrawable(@IdRes int id, Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, drawable}, this, changeQuickRedirect, false, 49496, new Class[]{Integer.TYPE, Drawable.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            // An ImageView gets the drawable as its image content, not as its background; every
            // other view gets it as its background, and a null drawable clears either one.
            if (view instanceof ImageView) {
                ((ImageView)view).setImageDrawable(drawable);
            } else if (view != null) {
                view.setBackground(drawable);
            }

            return this;
        }
    }

    public ViewHolder setEnabled(@IdRes int id, boolean enabled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49490, new Class[]{Integer.TYPE, Boolean.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            if (view != null) {
                view.setEnabled(enabled);
            }

            return this;
        }
    }

    public void setViewHeight(@IdRes int id, int height) {
        if (PatchProxy.proxy(new Object[]{id, height}, this, changeQuickRedirect, false, 49501, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            View view = this.findView(id);
            // Does nothing when the view has no layout params yet or already has this height,
            // which avoids a needless requestLayout. The height is in pixels, or a LayoutParams
            // constant such as MATCH_PARENT (-1).
            if (view != null && view.getLayoutParams() != null && view.getLayoutParams().height != height) {
                view.getLayoutParams().height = height;
                view.requestLayout();
            }

        }
    }

    public ViewHolder setImageRes(@IdRes int id, @DrawableRes int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, resId}, this, changeQuickRedirect, false, 49486, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            // SimpleDraweeView is a subclass of ImageView, so it must be tested first, or it would
            // take the setImageResource branch and bypass its own image pipeline.
            if (view instanceof SimpleDraweeView) {
                ((SimpleDraweeView)view).setActualImageResource(resId);
            } else if (view instanceof ImageView) {
                ((ImageView)view).setImageResource(resId);
            } else if (view != null) {
                // Any other view gets the resource as its background; setBackgroundRes also turns
                // resId 0 into a cleared background.
                this.setBackgroundRes(id, resId);
            }

            return this;
        }
    }

    public ViewHolder setOnLongClickListener(int id, View.OnLongClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, listener}, this, changeQuickRedirect, false, 49495, new Class[]{Integer.TYPE, View.OnLongClickListener.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            if (view != null) {
                view.setOnLongClickListener(listener);
            }

            return this;
        }
    }

    public void setMargins(@IdRes int id, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{id, left, top, right, bottom}, this, changeQuickRedirect, false, 49499, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            View view = this.findView(id);
            android.view.ViewGroup.LayoutParams lp = view == null ? null : view.getLayoutParams();
            // Only layout params that support margins are changed. No requestLayout is issued
            // here, so the new margins apply at the view's next layout pass.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams)lp;
                marginLp.setMargins(left, top, right, bottom);
            }

        }
    }

    public ViewHolder setOnClickListenerById(int id, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, listener}, this, changeQuickRedirect, false, 49494, new Class[]{Integer.TYPE, View.OnClickListener.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            if (view != null) {
                // Passes the listener through ClickDelegate.wrapWithDefaultDelay before setting
                // it; setOnLongClickListener above sets its listener unwrapped.
                view.setOnClickListener(ClickDelegate.wrapWithDefaultDelay(listener));
            }

            return this;
        }
    }

    public void setPadding(@IdRes int id, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{id, left, top, right, bottom}, this, changeQuickRedirect, false, 49500, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            View view = this.findView(id);
            if (view != null) {
                // Values are in pixels and replace all four sides, so pass the current values for
                // any side that should stay the same.
                view.setPadding(left, top, right, bottom);
            }

        }
    }

    public ViewHolder setSelected(@IdRes int id, boolean selected) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49491, new Class[]{Integer.TYPE, Boolean.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            if (view != null) {
                view.setSelected(selected);
            }

            return this;
        }
    }

    public ViewHolder setRootOnClickListener(View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 49493, new Class[]{View.OnClickListener.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            if (this.rootView != null) {
                // Also wraps the listener, and acts on the root itself rather than a child; a
                // holder with no root ignores the call.
                this.rootView.setOnClickListener(ClickDelegate.wrapWithDefaultDelay(listener));
            }

            return this;
        }
    }

    public ViewHolder setTextRes(@IdRes int id, @StringRes int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, resId}, this, changeQuickRedirect, false, 49483, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            if (view instanceof TextView) {
                // Resource id 0 clears the text to an empty string; TextView.setText(int) would
                // instead fail to find resource 0.
                if (resId == 0) {
                    ((TextView)view).setText("");
                } else {
                    ((TextView)view).setText(resId);
                }
            }

            return this;
        }
    }

    public ViewHolder setText(@IdRes int id, CharSequence text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, text}, this, changeQuickRedirect, false, 49482, new Class[]{Integer.TYPE, CharSequence.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            if (view instanceof TextView) {
                ((TextView)view).setText(text);
            }

            return this;
        }
    }

    public ViewHolder setTextColor(@IdRes int id, int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, color}, this, changeQuickRedirect, false, 49484, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            if (view instanceof TextView) {
                ((TextView)view).setTextColor(color);
            }

            return this;
        }
    }

    public ViewHolder setTextSize(@IdRes int id, int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, size}, this, changeQuickRedirect, false, 49485, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            // TextView.setTextSize(float) reads the value in scaled pixels (sp), so 14 means 14sp,
            // not 14 pixels.
            if (view instanceof TextView) {
                ((TextView)view).setTextSize((float)size);
            }

            return this;
        }
    }

    /**
     * Only VISIBLE or GONE can result; INVISIBLE, which keeps the view's space, cannot be set
     * through this method.
     */
    public ViewHolder setVisible(@IdRes int id, boolean visible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49489, new Class[]{Integer.TYPE, Boolean.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder)result.result;
        } else {
            View view = this.findView(id);
            if (view != null) {
                // A hidden view takes no space in the layout.
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            return this;
        }
    }

    public void setViewWidth(@IdRes int id, int width) {
        if (PatchProxy.proxy(new Object[]{id, width}, this, changeQuickRedirect, false, 49502, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            View view = this.findView(id);
            // Mirrors setViewHeight: nothing happens without layout params or when the width is
            // already equal, and the value is in pixels or a LayoutParams constant.
            if (view != null && view.getLayoutParams() != null && view.getLayoutParams().width != width) {
                view.getLayoutParams().width = width;
                view.requestLayout();
            }

        }
    }
}
