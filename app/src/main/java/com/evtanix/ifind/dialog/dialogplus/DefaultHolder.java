/*
 * Supplies a dialog's view. `getView` inflates a frame, places the content in its container and
 * records the header and footer containers. The content comes either from a layout id inflated on
 * first use, or from a given view detached from any old parent. `addHeader` and `addFooter` use
 * containers found only in `getView`, so they need `getView` to have run first. The key listener
 * and background may be set earlier and are applied when the views exist.
 */
package com.evtanix.ifind.dialog.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.ifind.dialog.R;

/**
 * 以一个视图（或布局）作为内容的 {@link Holder}：头部、内容、底部依次竖排。
 */
public class DefaultHolder implements Holder {

    /**
     * -1 marks "not set" for both the background and the layout id.
     */
    private static final int INVALID = -1;

    /**
     * Stored only. It takes effect on the next `getView`, so setting it afterwards does not change
     * an existing frame.
     */
    private int backgroundResource = INVALID;
    private int viewResourceId = INVALID;
    private View contentView;
    private ViewGroup headerContainer;
    private ViewGroup footerContainer;
    private View.OnKeyListener keyListener;
    private View header;
    private View footer;
    private View outmostView;

    public DefaultHolder(int viewResourceId) {
        this.viewResourceId = viewResourceId;
    }

    public DefaultHolder(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public void addHeader(View view) {
        if (view == null) {
            return;
        }
        // `headerContainer` is assigned in `getView`. The view is both added and remembered for
        // `getHeader`.
        headerContainer.addView(view);
        header = view;
    }

    @Override
    public void addFooter(View view) {
        if (view == null) {
            return;
        }
        // Needs `getView` first, like `addHeader`.
        footerContainer.addView(view);
        footer = view;
    }

    @Override
    public void setBackgroundResource(int colorResource) {
        this.backgroundResource = colorResource;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        outmostView = inflater.inflate(R.layout.dialogplus_view, parent, false);
        if (backgroundResource != INVALID) {
            outmostView.setBackgroundResource(backgroundResource);
        }
        ViewGroup contentContainer = outmostView.findViewById(R.id.dialogplus_view_container);
        // The layout id is inflated only while `contentView` is null. Later calls reuse that view
        // after detaching it from the previous frame.
        if (contentView == null) {
            contentView = inflater.inflate(viewResourceId, contentContainer, false);
        } else if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Reapplies a listener stored before the content view existed.
        contentView.setOnKeyListener(keyListener);
        // Focus in touch mode lets the content view receive key events for the listener.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentContainer.addView(contentView);
        headerContainer = outmostView.findViewById(R.id.dialogplus_header_container);
        footerContainer = outmostView.findViewById(R.id.dialogplus_footer_container);
        return outmostView;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
        if (contentView != null) {
            contentView.setOnKeyListener(keyListener);
        }
    }

    @Override
    public View getInflatedView() {
        return contentView;
    }

    @Override
    public View getHeader() {
        return header;
    }

    @Override
    public View getFooter() {
        return footer;
    }

    @Override
    public View getDragView() {
        // The whole frame, not just the content, serves as the drag view.
        return outmostView;
    }
}
