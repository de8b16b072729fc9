/*
 * Horizontal row of index buttons, one per name, where a click on an unselected button moves the
 * selection and reports the new index to a listener. initBarButtons rebuilds every button and must
 * run before clicks or initTheme have anything to act on. Each button stores its position as its
 * tag, which onClick reads back. currentIndex records the selected position, and setButtonSelected
 * keeps the button states in line with it.
 */
package com.evtanix.ifind.market.detail.handicap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.handicap.dxjl.view.DxjlIndexBarButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HorizontalIndexBarView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private onIndexBarChangeListener indexChangeListener;

    /**
     * Null until initBarButtons runs; its keys are 0 to count-1 in button order.
     */
    @Nullable
    private SparseArray<View> buttons;

    /**
     * Starts at 0 and is set to defaultSelectIndex once initBarButtons builds at least one button,
     * even if that index has no button.
     */
    private int currentIndex;

    public HorizontalIndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalIndexBarView(Context context) {
        super(context);
    }


    public interface onIndexBarChangeListener {
        void onIndexBarChange(int selectIndex);
    }

    private void setButtonSelected(int index, boolean selected) {

        if (PatchProxy.proxy(new Object[]{new Integer(index), new Byte(selected ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 74009, new Class[]{int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // An index with no button, such as -1 or one past the end, gives null and is ignored.
        DxjlIndexBarButton button = (DxjlIndexBarButton) buttons.get(index);
        if (button != null) {
            button.setSelected(selected);
        }
    }

    public int getCurrentSelectIndex() {
        return currentIndex;
    }

    public void initBarButtons(String[] names, int defaultSelectIndex) {

        if (PatchProxy.proxy(new Object[]{names, new Integer(defaultSelectIndex)}, this, changeQuickRedirect,
                false, 74008, new Class[]{String[].class, int.class}, void.class).isSupported) {
            return;
        }
        // Throws only for a null array, or for an empty array together with a negative default
        // index. An empty array with a non-negative index builds nothing.
        if (names == null || names.length <= 0 && defaultSelectIndex < 0) {
            throw new IllegalArgumentException("initBarButtons param is error ");
        }
        removeAllViews();
        buttons = new SparseArray<>();
        int count = names.length;
        int normalColor = SkinManager.getInstance().getColor(R.color.common_second_text_color);
        for (int i = 0; i < count; i++) {
            // Inflated without a parent, so the LayoutParams below decide its size and margins.
            DxjlIndexBarButton button = (DxjlIndexBarButton) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_dxjl_index_button_view, null);
            button.setTextAndColor(names[i], normalColor);
            button.setTag(i);
            button.setOnClickListener(this);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every button gets a 12dp right margin, the first also gets a 16dp left margin, and
            // the last gets 24dp on the right instead. With three names that gives L16/R12, R12
            // and R24. A single button counts only as first, so it keeps R12.
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_12);
            if (i == 0) {
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
            } else if (i == count - 1) {
                layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_24);
            }
            addView(button, layoutParams);
            buttons.put(i, button);
            currentIndex = defaultSelectIndex;
        }
        setButtonSelected(currentIndex, true);
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74010, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                // Reapplies the selection state to every button, so after a theme change only the
                // one at currentIndex shows as selected.
                setButtonSelected(i, i == currentIndex);
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74011, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        int index = (int) v.getTag();
        // Clicking the selected button does nothing, and without a listener the selection does not
        // move at all.
        if (index != currentIndex && indexChangeListener != null) {
            setButtonSelected(currentIndex, false);
            currentIndex = index;
            setButtonSelected(currentIndex, true);
            indexChangeListener.onIndexBarChange(currentIndex);
        }
    }

    public void setOnSelectIndexChangeListener(onIndexBarChangeListener listener) {
        this.indexChangeListener = listener;
    }
}
