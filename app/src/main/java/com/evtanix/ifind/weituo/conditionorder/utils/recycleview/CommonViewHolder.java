/*
 * Wraps one inflated row view for RecyclerView and offers chained setters that find a child view
 * by id and change its text, color, background, image, visibility or click listener. Every setter
 * reaches its view through getView, which caches found children in a SparseArray, so later binds
 * of a recycled holder skip findViewById. Text colors are resolved through HxThemeManager and
 * drawables through SkinManager, not read straight from resources. A setter does nothing when the
 * id is not found in the row and returns this, so calls can be chained inside
 * CommonAdapter.convert.
 */
package com.evtanix.ifind.weituo.conditionorder.utils.recycleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the same view as the inherited itemView field, which this field hides inside this
     * class.
     */
    private View itemView;
    /**
     * Child views by id, filled lazily by getView.
     */
    private SparseArray<View> views;

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, parent, new Integer(layoutId)}, null, changeQuickRedirect, true, 91542, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, CommonViewHolder.class);
        if (result.isSupported) {
            return (CommonViewHolder) result.result;
        }
        // attachToRoot is false because RecyclerView attaches the row itself. parent is passed so
        // the layout's params are read against it.
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    CommonViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
        this.itemView = itemView;
    }

    public <T extends View> T getView(int viewId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 91543, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Views are looked up once and cached by id
        View view = this.views.get(viewId);
        // A missing id stores null, and get returns null for it again, so findViewById runs on
        // every call for that id.
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real view class, or a
        // ClassCastException is thrown where the result is used.
        return (T) view;
    }

    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(color)}, this, changeQuickRedirect, false, 91544, new Class[]{Integer.TYPE, Integer.TYPE}, CommonViewHolder.class);
        if (result.isSupported) {
            return (CommonViewHolder) result.result;
        }
        // color is a packed color value, not a resource id, unlike the colorId taken by the text
        // setters.
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    public CommonViewHolder setBackgroundRes(int viewId, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(resId)}, this, changeQuickRedirect, false, 91545, new Class[]{Integer.TYPE, Integer.TYPE}, CommonViewHolder.class);
        if (result.isSupported) {
            return (CommonViewHolder) result.result;
        }
        View view = getView(viewId);
        if (view != null) {
            // resId is a drawable resource, loaded through SkinManager instead of the view's own
            // resources.
            view.setBackground(SkinManager.getInstance().getDrawable(resId));
        }
        return this;
    }

    public CommonViewHolder setText(int viewId, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), text}, this, changeQuickRedirect, false, 91546, new Class[]{Integer.TYPE, String.class}, CommonViewHolder.class);
        if (result.isSupported) {
            return (CommonViewHolder) result.result;
        }
        // Uses one fixed color resource, so null or empty text hides the view exactly as
        // setTextOrHide does.
        return setTextOrHide(viewId, text, R.color.ifind_gray_323232);
    }

    public CommonViewHolder setTextOrHide(int viewId, String text, int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), text, new Integer(colorId)}, this, changeQuickRedirect, false, 91547, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, CommonViewHolder.class);
        if (result.isSupported) {
            return (CommonViewHolder) result.result;
        }
        // Throws ClassCastException if viewId names a view that is not a TextView.
        TextView textView = (TextView) getView(viewId);
        if (textView != null) {
            // For null or "", INVISIBLE keeps the view's space in the layout. A later
            // non-empty call on a recycled holder shows it again.
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                // The color is set only on the shown branch, so a hidden view keeps its earlier
                // color until it is shown again.
                textView.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), colorId));
            }
        }
        return this;
    }

    public CommonViewHolder setTextAndColor(int viewId, String text, int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), text, new Integer(colorId)}, this, changeQuickRedirect, false, 91548, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, CommonViewHolder.class);
        if (result.isSupported) {
            return (CommonViewHolder) result.result;
        }
        TextView textView = (TextView) getView(viewId);
        // On empty text the view is left unchanged, so text and color from an earlier bind stay.
        // colorId is a color resource, resolved through the theme as in setTextOrHide.
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), colorId));
        }
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), listener}, this, changeQuickRedirect, false, 91549, new Class[]{Integer.TYPE, View.OnClickListener.class}, CommonViewHolder.class);
        if (result.isSupported) {
            return (CommonViewHolder) result.result;
        }
        View view = getView(viewId);
        // A null listener is ignored, so a listener set on an earlier bind stays attached to a
        // recycled row.
        if (view != null && listener != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public CommonViewHolder setImageRes(int viewId, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(resId)}, this, changeQuickRedirect, false, 91550, new Class[]{Integer.TYPE, Integer.TYPE}, CommonViewHolder.class);
        if (result.isSupported) {
            return (CommonViewHolder) result.result;
        }
        ImageView imageView = (ImageView) getView(viewId);
        if (imageView != null) {
            // The image goes through SkinManager rather than through setImageResource on the view.
            SkinManager.getInstance().setImageResource(imageView, resId);
        }
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, int visibility) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(visibility)}, this, changeQuickRedirect, false, 91551, new Class[]{Integer.TYPE, Integer.TYPE}, CommonViewHolder.class);
        if (result.isSupported) {
            return (CommonViewHolder) result.result;
        }
        View view = getView(viewId);
        if (view != null) {
            // visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
            view.setVisibility(visibility);
        }
        return this;
    }
}
