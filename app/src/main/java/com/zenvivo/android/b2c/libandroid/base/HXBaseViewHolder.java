/*
 * Wraps one RecyclerView row and gives HXBaseAdapter.convert shortcuts that find child views by id
 * and set their text, size, color, visibility, image and listeners. findView caches each view it
 * finds in a SparseArray keyed by id, so repeated lookups on a recycled holder skip findViewById.
 * The text and visibility helpers throw IllegalStateException when the id is not in the row, while
 * the image and listener helpers use the found view with no such check. loadImage and
 * setImageResource2 return the holder so calls can be chained.
 */
package com.zenvivo.android.b2c.libandroid.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 代表一个{@link RecyclerView.ViewHolder}容器的类。
 */
public final class HXBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds only views that were found; an id with no view is not stored and is searched again on
     * every call.
     */
    private SparseArray<View> views = new SparseArray<>();

    public HXBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 在列表项中，找到所需要的{@link View}实例。
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        // The cast to T is unchecked: asking for a type that does not match the view throws
        // ClassCastException where the result is assigned.
        return (T) view;
    }

    /**
     * display is abstract and package-private, so only classes in this package can subclass
     * ImageLoader; loadImage hands it the stored url and the found ImageView.
     */
    public abstract static class ImageLoader {
        private String url;

        public ImageLoader(String url) {
            this.url = url;
        }

        abstract void display(String url, ImageView view);

        public String getUrl() {
            return url;
        }
    }

    /**
     * 显示{@code viewId}指定的{@link View}。
     *
     * @param viewId lookup的{@link View}的id
     */
    public void showView(int viewId) {
        View view = findView(viewId);
        if (view == null) {
            // An id missing from this row's layout is raised as a state error rather than ignored.
            throw new IllegalStateException("view 不能为空");
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏{@code viewId}指定的{@link View}。
     *
     * @param viewId lookup的{@link View}的id
     */
    public void hideView(int viewId) {
        View view = findView(viewId);
        if (view == null) {
            throw new IllegalStateException("view 不能为空");
        } else {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置{@code viewId}指定的{@link TextView}的文本{@link TextView#setText(CharSequence)}。
     *
     * @param viewId lookup的{@link TextView}的id
     * @param text   待设置的文本
     * @throws IllegalStateException 当{@code viewId}指定的{@link View}为{@code null}时
     */
    public void setText(@IdRes int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        if (textView == null) {
            throw new IllegalStateException("textView 不能为空");
        } else {
            textView.setText(text);
        }
    }

    public void setTextWithSize(@IdRes int viewId, int size, CharSequence text) {
        TextView textView = findView(viewId);
        if (textView == null) {
            throw new IllegalStateException("textView 不能为空");
        } else {
            textView.setText(text);
            // TextView.setTextSize(float) reads the size as scaled pixels (sp).
            textView.setTextSize(size);
        }
    }

    public void setTextWithSizeAndColor(@IdRes int viewId, int size, CharSequence text, int color) {
        TextView textView = findView(viewId);
        if (textView == null) {
            throw new IllegalStateException("textView 不能为空");
        } else {
            textView.setText(text);
            textView.setTextSize(size);
            textView.setTextColor(color);
        }
    }

    public void setTextAndColor(@IdRes int viewId, CharSequence text, @ColorInt int color) {
        TextView textView = findView(viewId);
        if (textView == null) {
            throw new IllegalStateException("textView 不能为空");
        } else {
            textView.setText(text);
            textView.setTextColor(color);
        }
    }

    public HXBaseViewHolder loadImage(@IdRes int viewId, ImageLoader imageLoader) {
        ImageView mediaView = findView(viewId);
        // Whatever findView returns, null included, is passed to display, so the id has to exist
        // in this row.
        imageLoader.display(imageLoader.getUrl(), mediaView);
        return this;
    }

    public HXBaseViewHolder setImageResource2(@IdRes int viewId, @DrawableRes int id) {
        ImageView mediaView = findView(viewId);
        // Precondition: the id exists in this row, since the found view is used without a null
        // check.
        mediaView.setImageResource(id);
        return this;
    }

    /**
     * 设置{@code viewId}指定的{@link View}的点击事件{@link View#setOnClickListener(View.OnClickListener)}。
     *
     * @param viewId   lookup的{@link View}的id
     * @param listener 待设置的点击事件监听器
     */
    public void setOnClickListener2(@IdRes int viewId, View.OnClickListener listener) {
        // A null listener is skipped, so this method cannot clear a listener already on the view;
        // the id has to exist in the row.
        if (listener != null) {
            findView(viewId).setOnClickListener(listener);
        }

    }

    /**
     * 设置{@code viewId}指定的{@link View}的长按事件{@link View#setOnLongClickListener(View.OnLongClickListener)}。
     *
     * @param viewId   lookup的{@link View}的id
     * @param listener 待设置的点击事件监听器
     */
    public void setOnLongClickListener2(@IdRes int viewId, View.OnLongClickListener listener) {
        if (listener != null) {
            findView(viewId).setOnLongClickListener(listener);
        }
    }
}
