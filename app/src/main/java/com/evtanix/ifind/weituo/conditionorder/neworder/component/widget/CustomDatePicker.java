/*
 * Shows a bottom-sheet dialog with three wheel pickers for date, hour and minute, and hands the
 * chosen values back through ResultHandler. The constructor builds the dialog once; setData fills
 * the wheels and setNowDate seeds the selection, and both do nothing to the views if the dialog
 * could not be built. Select listeners keep selectedDate, selectedHour and selectedMinute current,
 * and they clamp minutes to 09:15 at the earliest and 11:30 at the latest. Confirm reports those
 * three fields, and any dismissal ends in dialogDisMiss. refresh rebuilds the dialog from the
 * stored lists and selection, while release detaches everything.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.DatePickerView;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the cancel and confirm buttons and as the dismiss listener of its
 * own dialog.
 */
public class CustomDatePicker implements View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Window bounds as zero-padded two-digit strings; clampMinute compares against the same values
     * written inline.
     */
    private static final String MORNING_END_HOUR = "11";
    private static final String MORNING_START_HOUR = "09";
    private static final String MORNING_END_MINUTE = "30";
    private static final String MORNING_START_MINUTE = "15";
    private static final int PICKER_COUNT = 3;
    public static ChangeQuickRedirect changeQuickRedirect;  // hotfix
    private TextView cancelView;
    private Context context;
    private DatePickerView dateView;
    private Dialog dialog;
    private TextView confirmView;
    private DatePickerView hourView;
    private DatePickerView minuteView;

    /**
     * Current wheel values: setNowDate seeds them, the select listeners and clampMinute update
     * them, and confirm reports them as they stand.
     */
    private String selectedDate;
    private String selectedHour;
    private String selectedMinute;

    /**
     * Held by reference once setData runs, so release() clears the caller's own lists.
     */
    private List<String> dateList;
    private List<String> hourList;
    private List<String> minuteList;
    /**
     * Set to null by release(); onDismiss checks for null before calling it, but onClick does not.
     */
    private ResultHandler resultHandler;

    /**
     * initDialog runs first and may leave dialog and every view null when no live activity exists;
     * initLists then gives release() and refresh() non-null lists.
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler) {
        this.context = context;
        this.resultHandler = resultHandler;
        initDialog();
        initLists();
    }

    /**
     * Called only from initDialog after the three pickers are found, so each listener writes back
     * into this instance's selection fields.
     */
    private void setListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dateView.setOnSelectListener(new DatePickerView.onSelectListener() { // from class: com.evtanix.ifind.weituo.conditionorder.neworder.component.widget.CustomDatePicker.1
            public static ChangeQuickRedirect changeQuickRedirect;  // hotfix

            @Override // com.evtanix.hexinuilib.widget.DatePickerView.onSelectListener
            public void onSelect(String selectedDate) {
                if (PatchProxy.proxy(new Object[]{selectedDate}, this, changeQuickRedirect, false, 91397, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDatePicker.this.selectedDate = selectedDate;
            }
        });
        this.hourView.setOnSelectListener(new DatePickerView.onSelectListener() { // from class: com.evtanix.ifind.weituo.conditionorder.neworder.component.widget.CustomDatePicker.2
            public static ChangeQuickRedirect changeQuickRedirect;  // hotfix

            @Override // com.evtanix.hexinuilib.widget.DatePickerView.onSelectListener
            public void onSelect(String selectedHour) {
                if (PatchProxy.proxy(new Object[]{selectedHour}, this, changeQuickRedirect, false, 91398, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The clamp runs against the new hour before selectedHour is stored, so switching
                // to 09 with minute 10 moves the minute to 15 at once; the boolean result is
                // ignored here.
                CustomDatePicker.this.clampMinute(selectedHour, CustomDatePicker.this.selectedMinute);
                CustomDatePicker.this.selectedHour = selectedHour;
            }
        });
        this.minuteView.setOnSelectListener(new DatePickerView.onSelectListener() { // from class: com.evtanix.ifind.weituo.conditionorder.neworder.component.widget.CustomDatePicker.3
            public static ChangeQuickRedirect changeQuickRedirect;  // hotfix

            @Override // com.evtanix.hexinuilib.widget.DatePickerView.onSelectListener
            public void onSelect(String selectedMinute) {
                if (PatchProxy.proxy(new Object[]{selectedMinute}, this, changeQuickRedirect, false, 91399, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An out-of-range minute is not stored here because clampMinute has already stored
                // and shown the boundary value in its place.
                if (CustomDatePicker.this.clampMinute(CustomDatePicker.this.selectedHour, selectedMinute)) {
                    CustomDatePicker.this.selectedMinute = selectedMinute;
                }
            }
        });
    }

    private void initLists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dateList = new ArrayList();
        this.hourList = new ArrayList();
        this.minuteList = new ArrayList();
    }

    private void initDialog() {
        LinearLayout linearContent;
        View spliteView;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds only once; refresh() sets dialog to null beforehand to force a rebuild.
        if (this.dialog == null) {
            Activity curActivity = TradeProxy.getCurrentActivity();
            // With no current activity, or one that is finishing, nothing is built and the views
            // stay null, which setData and setNowDate check for.
            if (curActivity != null && !curActivity.isFinishing()) {
                this.dialog = new Dialog(this.context, R.style.JiaoYiDialog);
                this.dialog.setContentView(R.layout.layout_date_picker);
                Window window = this.dialog.getWindow();
                if (window == null) {
                    return;
                }
                // Pins the sheet to the screen bottom.
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.conditionorder_new_setting_quality_dialog);
                // Takes the full display width in pixels so the sheet spans the screen edge to
                // edge.
                WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(outMetrics);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = outMetrics.widthPixels;
                window.setAttributes(lp);
                linearContent = (LinearLayout) this.dialog.findViewById(R.id.ll_custom_date_picker);
                this.cancelView = (TextView) this.dialog.findViewById(R.id.tv_cancle);
                this.confirmView = (TextView) this.dialog.findViewById(R.id.tv_confirm);
                spliteView = this.dialog.findViewById(R.id.view_splite);
                this.dateView = (DatePickerView) this.dialog.findViewById(R.id.date_pv);
                this.hourView = (DatePickerView) this.dialog.findViewById(R.id.hour_pv);
                this.minuteView = (DatePickerView) this.dialog.findViewById(R.id.minute_pv);
                // Colors come from the theme manager at build time, so a theme change shows only
                // after the dialog is rebuilt.
                linearContent.setBackgroundColor(HxThemeManager.getSkinColor(this.context, R.color.weituo_firstpage_bg_color));
                this.cancelView.setTextColor(HxThemeManager.getSkinColor(this.context, R.color.input_key_label_color));
                this.confirmView.setTextColor(HxThemeManager.getSkinColor(this.context, R.color.input_key_label_color));
                spliteView.setBackgroundColor(HxThemeManager.getSkinColor(this.context, R.color.input_key_bg_color));
                this.cancelView.setOnClickListener(this);
                this.confirmView.setOnClickListener(this);
                // The date and hour wheels stop at their ends; only the minute wheel wraps around.
                this.dateView.setIsLoop(false);
                this.hourView.setIsLoop(false);
                this.minuteView.setIsLoop(true);
                setListeners();
                // Routes every dismissal, whether by cancel, confirm or an outside touch, to
                // onDismiss.
                this.dialog.setOnDismissListener(this);
            }
        }
    }

    /**
     * Returns false after snapping the minute to a boundary, or true when the pair is already
     * allowed. Strings are compared lexicographically, which matches numeric order only for
     * two-digit values. Example: hour "09", minute "10": "15".compareTo("10") > 0, so the minute
     * becomes "15" and false is returned. Hour "11", minute "45": "30".compareTo("45") < 0, so the
     * minute becomes "30". Any other hour returns true.
     */
    private boolean clampMinute(String nowHour, String nowMinute) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{nowHour, nowMinute}, this, changeQuickRedirect, false, 91388, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if ("09".equals(nowHour)) {
            if ("15".compareTo(nowMinute) > 0) {
                this.selectedMinute = "15";
                this.minuteView.setSelected("15");
                return false;
            }
        } else if ("11".equals(nowHour) && "30".compareTo(nowMinute) < 0) {
            this.selectedMinute = "30";
            this.minuteView.setSelected("30");
            return false;
        }
        return true;
    }

    /**
     * Safe to call whether or not the dialog was built or is on screen.
     */
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Drops the handler and button listeners so that later clicks or dismissals report nothing.
     * The dialog reference is dismissed and cleared only if it is showing.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These are the caller's lists if setData ran, so a later refresh() finds them empty and
        // returns early.
        this.dateList.clear();
        this.hourList.clear();
        this.minuteList.clear();
        this.resultHandler = null;
        if (this.cancelView != null) {
            this.cancelView.setOnClickListener(null);
            this.confirmView.setOnClickListener(null);
            this.dateView.setOnClickListener(null);
            this.hourView.setOnClickListener(null);
            this.minuteView.setOnClickListener(null);
        }
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * Keeps references rather than copies, and pushes them to the wheels only when the dialog
     * views exist.
     */
    public void setData(List<String> dateList, List<String> hourList, List<String> minuteList) {
        if (PatchProxy.proxy(new Object[]{dateList, hourList, minuteList}, this, changeQuickRedirect, false, 91393, new Class[]{List.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dateList = dateList;
        this.hourList = hourList;
        this.minuteList = minuteList;
        if (this.dateView != null) {
            this.dateView.setData(dateList);
            this.hourView.setData(hourList);
            this.minuteView.setData(minuteList);
        }
    }

    /**
     * Expects date, hour and minute at indexes 0 to 2; a null or shorter array is ignored and the
     * current selection is kept.
     */
    public void setNowDate(String[] date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 91394, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (date != null && date.length >= 3) {
            this.selectedDate = date[0];
            this.selectedHour = date[1];
            this.selectedMinute = date[2];
            if (this.dateView != null) {
                this.dateView.setSelected(this.selectedDate);
                this.hourView.setSelected(this.selectedHour);
                this.minuteView.setSelected(this.selectedMinute);
            }
        }
    }

    /**
     * Drops the old dialog, then rebuilds it only if all three lists are non-empty. It reapplies
     * the data and the last selection, so the new wheels start where the old ones stood. If any
     * list is empty, dialog stays null and show() does nothing.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dialog = null;
        List<String> list = this.dateList;
        if (list == null || list.size() == 0) {
            return;
        }
        List<String> list2 = this.hourList;
        if (list2 == null || list2.size() == 0) {
            return;
        }
        List<String> list3 = this.minuteList;
        if (list3 == null || list3.size() == 0) {
            return;
        }
        initDialog();
        setData(this.dateList, this.hourList, this.minuteList);
        setNowDate(new String[]{this.selectedDate, this.selectedHour, this.selectedMinute});
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.dialog;
        // doUp is called on each wheel only after the dialog is showing.
        if (dialog != null) {
            dialog.show();
            this.dateView.doUp();
            this.hourView.doUp();
            this.minuteView.doUp();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91395, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches on view id because this one listener serves both buttons.
        int id = v.getId();
        if (id == R.id.tv_cancle) {
            this.dialog.dismiss();
        } else if (id == R.id.tv_confirm) {
            // Reports status 1 before the values. The dismiss that follows fires onDismiss, so
            // dialogDisMiss comes last. Cancel yields only dialogDisMiss.
            this.resultHandler.onStatus(1);
            this.resultHandler.onResult(this.selectedDate, this.selectedHour, this.selectedMinute);
            this.dialog.dismiss();
        }
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        // After release() the handler is null, so a late dismissal returns here without a
        // callback.
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 91396, new Class[]{DialogInterface.class}, Void.TYPE).isSupported || this.resultHandler == null) {
            return;
        }
        this.resultHandler.dialogDisMiss();
    }

    /**
     * Callbacks run in this order on confirm: onStatus, onResult, dialogDisMiss. On cancel or an
     * outside dismissal only dialogDisMiss runs.
     */
    public interface ResultHandler {
        void onResult(String date, String hour, String minute);

        void onStatus(int status);

        void dialogDisMiss();
    }
}
