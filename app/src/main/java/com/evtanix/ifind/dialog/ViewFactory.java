/*
 * Static builders for pieces of dialog content. One makes a full-width RadioGroup with one
 * inflated RadioButton per non-null string; the other makes a thin full-width divider View colored
 * through HxResourcesProxy. Both first ask PatchProxy and return its result when supported.
 */
package com.evtanix.ifind.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * items must not be null. Null entries are skipped but still use up an index: items {"A",
     * null, "C"} with checkedItem 2 gives buttons with ids 0 and 2 and checks "C". A checkedItem
     * with no matching button leaves none checked.
     */
    public static RadioGroup createRadioGroup(Context pContext, String[] items, int checkedItem, View.OnClickListener onClickListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pContext, items, Integer.valueOf(checkedItem), onClickListener}, (Object) null, changeQuickRedirect, true, 62609, new Class[]{Context.class, String[].class, Integer.TYPE, View.OnClickListener.class}, RadioGroup.class);
        if (proxy.isSupported) {
            return (RadioGroup) proxy.result;
        }
        RadioGroup radioGroup = new RadioGroup(pContext);
        radioGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pContext.getResources().getDimensionPixelSize(R.dimen.global_45)));
        radioGroup.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < items.length; i++) {
            String text = items[i];
            if (text != null) {
                RadioButton pRadioButton = (RadioButton) LayoutInflater.from(pContext).inflate(R.layout.radio_button_item, (ViewGroup) null);
                // The id is the array index, so the shared click listener can map a click back to
                // its item through getId().
                pRadioButton.setId(i);
                pRadioButton.setText(text);
                pRadioButton.setOnClickListener(onClickListener);
                if (i == checkedItem) {
                    pRadioButton.setChecked(true);
                } else {
                    pRadioButton.setChecked(false);
                }
                radioGroup.addView(pRadioButton);
            }
        }
        return radioGroup;
    }

    public static View createDivider(Context pContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pContext}, (Object) null, changeQuickRedirect, true, 62610, new Class[]{Context.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = new View(pContext);
        // Going through HxResourcesProxy lets an installed IResources override the line color.
        view.setBackgroundColor(HxResourcesProxy.getInstance().getColor(pContext, R.color.custom_dialog_line));
        // Height is the divider dimension as a pixel offset, which truncates fractional pixels.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pContext.getResources().getDimensionPixelOffset(R.dimen.listview_divide_width)));
        return view;
    }
}
