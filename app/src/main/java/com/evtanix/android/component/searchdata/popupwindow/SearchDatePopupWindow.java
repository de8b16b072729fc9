/*
 * Shows a full-screen-width popup anchored to the bottom of the parent view, with a wheel of date
 * strings from the picker bean's scope, and hands the chosen entry to a completion listener. The
 * popup and its views are built on the first show() and reused afterwards. bindViews runs before
 * setupWheel so that the wheel reference exists when the adapter is attached. Confirm reads the
 * adapter text at the wheel's current item, passes it on and dismisses, while cancel only
 * dismisses. Any dismissal clears the listener, so a reused popup reports nothing until
 * setOnCompleteInterface is called again.
 */
package com.evtanix.android.component.searchdata.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evtanix.android.component.searchdata.model.SearchDatePickerBean;
import com.evtanix.hexinuilib.widget.datetimewidget.CharSequenceWheelAdapter;
import com.evtanix.hexinuilib.widget.datetimewidget.WheelView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.util.DpToPXUtil;

import java.util.List;

/**
 * 日期选择弹窗
 */

public class SearchDatePopupWindow implements View.OnClickListener {

    /**
     * Receives the text of the wheel entry that is selected when confirm is pressed.
     */
    public interface OnCompleteInterface {
        void onComplete(String date);
    }

    private SearchDatePickerBean pickerBean;
    private View parentView;
    /**
     * Taken from the parent view and left null when no parent is given, which makes show() and
     * setupWheel() return without doing anything.
     */
    private Context context;
    /**
     * Created once on the first show() and kept, so its views and adapter survive later show()
     * calls.
     */
    private PopupWindow popupWindow;
    private WheelView wheelView;
    private CharSequenceWheelAdapter adapter;
    /**
     * Set to null on every dismissal by the popup's dismiss listener.
     */
    private OnCompleteInterface completeListener;

    public SearchDatePopupWindow(View parent, SearchDatePickerBean searchDatePickerBean, OnCompleteInterface completeInterface) {
        parentView = parent;
        if (parent != null) {
            context = parent.getContext();
        }
        pickerBean = searchDatePickerBean;
        completeListener = completeInterface;
    }


    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Keeps the list order. A null list gives a null array, and an empty list gives a length-zero
     * array.
     */
    private String[] toStringArray(List<String> data) {
        String[] strings = null;
        if (data != null) {
            int size = data.size();
            strings = new String[size];
            for (int i = 0; i < size; i++) {
                strings[i] = data.get(i);
            }
        }
        return strings;
    }

    /**
     * Relies on bindViews having set wheelView. Otherwise the adapter is built but never attached.
     */
    private void setupWheel() {
        if (pickerBean == null || context == null) {
            return;
        }
        List<String> scope = pickerBean.getScope();
        adapter = new CharSequenceWheelAdapter(context, toStringArray(scope));
        if (wheelView != null) {
            wheelView.setViewAdapter(adapter);
            // With no scope the wheel gets an adapter over a null array and no preselection.
            if (scope == null) {
                return;
            }
            // Matching uses equals, so for scope ["2020","2021"] and date "2021" the wheel starts
            // at index 1. An absent date gives -1, and the wheel stays at its default item.
            int index = scope.indexOf(pickerBean.getDate());
            if (index > -1) {
                wheelView.setCurrentItem(index);
            }
        }
    }

    private void bindViews(View view) {
        view.findViewById(R.id.textView_cancel).setOnClickListener(this);
        view.findViewById(R.id.textView_sure).setOnClickListener(this);
        wheelView = view.findViewById(R.id.wheelView);
    }

    public void clearListener() {
        completeListener = null;
    }

    public void setOnCompleteInterface(OnCompleteInterface completeInterface) {
        completeListener = completeInterface;
    }

    public void show() {
        if (parentView == null || context == null) {
            return;
        }
        if (popupWindow == null) {
            View view = View.inflate(context, R.layout.layout_search_date_picker, null);
            bindViews(view);
            setupWheel();
            // The width is the screen width in pixels and the height wraps the inflated layout.
            popupWindow = new PopupWindow(view, DpToPXUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable, with a background set, so that the back key and
            // taps outside the window dismiss the popup.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    clearListener();
                }
            });
        }
        // Prevents a second showAtLocation while the popup is already visible.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_cancel: {
                dismissPopup();
                break;
            }
            case R.id.textView_sure: {
                if (wheelView != null && adapter != null) {
                    // Reads the text of whichever item the wheel currently rests on, which is the
                    // preselected date if the user did not scroll.
                    String title = adapter.getItemText(wheelView.getCurrentItem()).toString();
                    if (completeListener != null) {
                        completeListener.onComplete(title);
                    }
                }
                // Dismisses even when no wheel or adapter exists, and the dismiss listener then
                // clears completeListener.
                dismissPopup();
                break;
            }
        }
    }
}
