/*
 * Builds a row of Button items from a string array and keeps a single selection among them, styled
 * from attributes read in init. initToolBarModel and setSelectIndex both lead to onInitItem, which
 * creates one Button per text with the stored padding, color and background, and makes this view
 * each button's click handler. A click moves the selected state to the tapped button, hides the
 * soft keyboard and reports the button's position in itemList to every registered
 * IndexChangeListener. setShowClick moves the selection without reporting it. Each method first
 * asks PatchProxy whether the call is redirected, and returns at once if so.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ParamSettingToolBar extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String description;
    protected String[] itemTexts;

    public int itemPaddingLeft;

    public int itemPaddingTop;

    public int itemPaddingRight;

    public int itemPaddingBottom;

    public ColorStateList textColor;

    public int textSize;

    public int textLargeSize;

    public int textMediumSize;

    public int textSmallSize;

    public int itemBackground;

    /**
     * Buttons in the same order as itemTexts, so a button's index here is the index handed to
     * listeners.
     */
    public List<Button> itemList;

    /**
     * The currently selected button, or null; onClick and setShowClick compare it by reference to
     * skip re-selecting the same button.
     */
    public Button lastSelect;


    public ParamSettingToolBar(Context context) {
        super(context);
        init(context, null);
    }

    private List<IndexChangeListener> listeners;

    public ParamSettingToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 45280, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        description = "AndroidToolBar";
        // With no attributes, as in the one-argument constructor, the styling fields keep their
        // defaults of 0 and null, so buttons get no padding, no background and the default text
        // color.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);
        // A single padding value overrides the per-side paddings
        int padding = a.getDimensionPixelSize(7, -1);
        // The -1 default is below any real dimension, so a non-negative value means the attribute
        // was given; for example 8px sets all four paddings to 8.
        if (padding >= 0) {
            setItemPadding(padding, padding, padding, padding);
        } else {
            itemPaddingLeft = a.getDimensionPixelSize(9, 0);
            itemPaddingTop = a.getDimensionPixelSize(11, 0);
            itemPaddingRight = a.getDimensionPixelSize(10, 0);
            itemPaddingBottom = a.getDimensionPixelSize(8, 0);
        }
        textColor = a.getColorStateList(12);
        textSize = a.getDimensionPixelSize(15, 0);
        textLargeSize = a.getDimensionPixelSize(13, 0);
        textMediumSize = a.getDimensionPixelSize(14, 0);
        textSmallSize = a.getDimensionPixelSize(16, 0);
        // Zero when the attribute is absent; onInitItem applies a background only when this is
        // positive.
        itemBackground = a.getResourceId(6, 0);
        // The TypedArray must be recycled after the last read.
        a.recycle();
    }


    public void setItemPadding(int left, int top, int right, int bottom) {
        itemPaddingLeft = left;
        itemPaddingTop = top;
        itemPaddingRight = right;
        itemPaddingBottom = bottom;
    }

    public void initToolBarModel(String[] texts) {
        if (PatchProxy.proxy(new Object[]{texts}, this, changeQuickRedirect, false, 45281, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input leaves the previous texts and buttons in place.
        if (texts != null && texts.length > 0) {
            this.itemTexts = texts;
            // -1 matches no index, so every new button starts unselected.
            onInitItem(-1);
        }
    }

    /**
     * Children are appended here, not cleared; setSelectIndex calls removeAllViews first. A
     * selected value outside 0..size-1 selects nothing.
     */
    public void onInitItem(int selected) {
        if (PatchProxy.proxy(new Object[]{new Integer(selected)}, this, changeQuickRedirect, false, 45282, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (itemTexts == null) {
            return;
        }
        int size = itemTexts.length;
        Context context = getContext();
        Button item;
        // A fresh list, so indexes reported by onClick restart at 0 for the new buttons.
        itemList = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            item = new Button(context);
            if (itemBackground > 0) {
                item.setBackground(SkinManager.getInstance().getDrawable(itemBackground));
            }
            item.setText(itemTexts[i]);
            if (textColor != null) {
                item.setTextColor(textColor);
            }
            item.setOnClickListener(this);
            item.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);
            // For example, with three texts and selected 1, the second button is selected and
            // stored in lastSelect.
            if (i == selected) {
                lastSelect = item;
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            item.setVisibility(VISIBLE);
            itemList.add(item);
            addView(item);
        }
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45283, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden even when the tapped button is already selected.
        dismissDropDown();
        if (v == lastSelect) {
            return;
        }
        if (lastSelect != null) {
            lastSelect.setSelected(false);
        }
        Button tmp = (Button) v;
        tmp.setSelected(true);
        lastSelect = tmp;
        // The position comes from itemList, so a view not in the list would report -1.
        postEvent(itemList.indexOf(tmp));
    }

    /**
     * Same selection change as onClick, but no listener is notified and a redraw is posted.
     */
    public void setShowClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45284, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissDropDown();
        if (v == lastSelect) {
            return;
        }
        if (lastSelect != null) {
            lastSelect.setSelected(false);
        }
        Button tmp = (Button) v;
        tmp.setSelected(true);
        lastSelect = tmp;
        postInvalidate();
    }

    public void postEvent(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 45285, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The list stays null until the first listener is added, so no listener means no work.
        if (listeners != null) {
            for (IndexChangeListener l : listeners) {
                l.onSelectedIndexChange(index);
            }
        }
    }


    public void setSelectIndex(final int selectIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectIndex)}, this, changeQuickRedirect, false, 45286, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs later on the view's message queue. It rebuilds all buttons from itemTexts with the
        // given index selected, and removeAllViews also drops any other child views.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45290, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                removeAllViews();
                onInitItem(selectIndex);
            }
        });
    }

    public void dismissDropDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void addStateChangeListener(IndexChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 45288, new Class[]{IndexChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        // A listener already in the list is not added again, so each one hears an event once.
        if (listeners == null) {
            listeners = new ArrayList<IndexChangeListener>();
        } else {
            if (listeners.contains(listener)) {
                return;
            }
        }
        listeners.add(listener);
    }

    public void removeStateChangeListener(IndexChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 45289, new Class[]{IndexChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        // When the list is still null this only creates an empty list. Removing a listener that
        // was never added changes nothing.
        if (listeners == null) {
            listeners = new ArrayList<IndexChangeListener>();
        } else {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public static interface IndexChangeListener {
        void onSelectedIndexChange(int index);
    }
}
