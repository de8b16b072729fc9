/*
 * Shows the selected record date in a title bar and opens a full-width calendar dialog when the
 * date area is tapped. A data manager passed to setmYidongDataManager registers this bar as its
 * state listener, so a date change arrives through onDateChange, which updates the text and closes
 * the dialog. Each opening builds a fresh calendar view tied to the same data manager and CBAS
 * prefix, while the Dialog object itself is created once and reused. The reportDismiss flag,
 * shared between dismissPopup and the dismiss listener, decides whether a close event is sent:
 * user cancels report it, and closes after a date pick do not.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.yidongrecord;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateModel;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.YdCalendar;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.IStateChangeListener;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.YidongDataManager;
import com.evtanix.ifind.android.R;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;

/**
 * 个股异动-记录标题栏（筛选）
 */

public class YdRecordTitleBar extends RelativeLayout implements View.OnClickListener, IStateChangeListener {


    /**
     * Placeholder shown before any date is set and whenever setDate gets null.
     */
    private static final String EMPTY_DATE_TEXT = "---- -- --";
    /**
     * Suffixes appended to preCbas + "fenshi_yidong" to form the event tokens for opening and
     * closing the date dialog, e.g. prefix "p." yields "p.fenshi_yidong.date".
     */
    private static final String DATE_CBAS_SUFFIX = ".date";
    private static final String DATE_CLOSE_CBAS_SUFFIX = ".date.close";

    /**
     * Last text put on dateView; setDate compares against it to skip repeats.
     */
    String currentDate;
    YidongDataManager dataManager;
    Dialog dialog;
    TextView dateView;
    /**
     * Prefix for every event token sent from this bar; it is also handed to each new calendar
     * view, so it should be set before the dialog opens.
     */
    private String preCbas = "";

    /**
     * True means the next dismissal sends the close event; dismissPopup(false) clears it for one
     * dismissal and the dismiss listener sets it back.
     */
    boolean reportDismiss = true;

    public YdRecordTitleBar(Context context) {
        super(context);
        initView();
    }

    public YdRecordTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YdRecordTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private View createPopupView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.yidong_calendar_pop_layout, null);
        TextView cancel = view.findViewById(com.fennevex.R.id.tv_cancel);
        //主题
        cancel.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.yidong_popcancel_textcolor));
        TextView titleView = view.findViewById(com.fennevex.R.id.tv_title);
        //主题
        titleView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.yidong_poptitle_textcolor));
        View divider = view.findViewById(R.id.tv_poptitle_divider);
        //主题
        divider.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.yidong_divider_color));
        View container = view.findViewById(R.id.ll_content_container);
        //主题
        container.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.yidong_calendar_pop_bg_color));

        // The calendar receives the data manager and prefix as they are at this moment, so
        // dataManager should be set before the first showDialog.
        YdCalendar yidongCalendar = view.findViewById(R.id.yidong_calendar);
        yidongCalendar.inits();
        yidongCalendar.setmYidongDataManager(dataManager);
        yidongCalendar.setmPreCbas(preCbas);

        // Both the cancel text and the header area count as an active cancel, so closing through
        // them sends the close event.
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopup(true);

            }
        });
        view.findViewById(com.evtanix.form.R.id.head_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(true);
            }
        });
        return view;
    }

    /**
     * Only acts while the dialog is showing, so a false argument on a hidden dialog leaves
     * reportDismiss untouched. With false the flag is cleared before dismiss(), so the dismiss
     * listener sees it cleared and skips the close event.
     */
    private void dismissPopup(boolean activeCancel) {
        if (dialog != null && dialog.isShowing()) {
            // 非主动取消（选择日期后关闭）时，不上报关闭事件
            if (!activeCancel)
                reportDismiss = activeCancel;
            dialog.dismiss();
        }
    }

    private void initView() {
        // Inflates into this view itself, so tv_date and ll_date_container can be found right
        // after.
        LayoutInflater.from(getContext()).inflate(R.layout.yidong_title_bar_layout, this);
        dateView = findViewById(com.evtanix.ifind.market.R.id.tv_date);
        dateView.setText(EMPTY_DATE_TEXT);
        Typeface appTypeface = HexinUtils.getAppTypeface();
        dateView.setTypeface(appTypeface);

        // Only the date container is clickable; its click is handled by onClick below, which opens
        // the dialog.
        findViewById(R.id.ll_date_container).setOnClickListener(this);
    }

    private void sendCbas(String s) {
        HexinCBASUtil.sendOperateCbasWithPage(1, s, null, false);
    }

    public String getPreCbas() {
        return preCbas;
    }

    /**
     * Re-reads theme colours on each call; it runs from onFinishInflate, so an instance built in
     * code gets themed only if a caller invokes it.
     */
    public void initTheme() {
        TextView recordView = findViewById(R.id.tv_yd_recorder);
        recordView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.yidong_poptitle_textcolor));
        TextView timeView = findViewById(com.evtanix.ifind.market.R.id.tv_date);
        timeView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.yidong_popcancel_textcolor));
        ImageView iv = findViewById(com.fennevex.R.id.expand_button);
        iv.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.hangqing_label_grey_expand));
    }

    @Override
    public void onClick(View v) {
        // The dialog opens first, then the open event is sent with the ".date" suffix.
        if (v.getId() == R.id.ll_date_container) {
            showDialog();
            sendCbas(preCbas + "fenshi_yidong" + DATE_CBAS_SUFFIX);
        }

    }

    /**
     * Reached through the data manager's listener list. A null model leaves the text as it is but
     * still closes the dialog, and the close counts as non-active, so no close event is sent.
     */
    @Override
    public void onDateChange(DateModel updateDateModel) {
        if (updateDateModel != null) {
            String s = updateDateModel.format("yyyy-MM-dd");
            setDate(s);
        }
        dismissPopup(false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //主题
        initTheme();
    }

    /**
     * Closes a visible dialog without clearing reportDismiss, so this close sends the close event
     * while the flag is set.
     */
    public void onRemove() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onTagChange(String currentTagMobile) {
    }

    /**
     * Null shows the placeholder; an equal string returns without touching the view. After a null
     * the stored value is the placeholder text itself, so passing that text next is skipped too.
     */
    public void setDate(String s) {
        if (s != null) {
            //相同的时间，不更新
            if (TextUtils.equals(currentDate, s))
                return;
            currentDate = s;
        } else {
            currentDate = EMPTY_DATE_TEXT;
        }
        dateView.setText(currentDate);

    }

    public void setPreCbas(String preCbas) {
        this.preCbas = preCbas;
    }

    /**
     * A null manager is ignored and any previous one is kept; each non-null call registers this
     * bar as a listener again.
     */
    public void setmYidongDataManager(YidongDataManager yidongDataManager) {
        if (yidongDataManager != null) {
            this.dataManager = yidongDataManager;
            this.dataManager.addStateChangeListener(this);
        }
    }

    /**
     * The dialog object is built once, but its content view is rebuilt on every call, so each
     * opening gets a new calendar with the current dataManager and preCbas.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(getContext(), R.style.YdCalendarPopStyle);
        }
        View view = createPopupView();
        dialog.setContentView(view);
        // The window width is forced to MATCH_PARENT; if getWindow returns null, the width set by
        // the style stays.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        // The listener is set anew on each show; it sends the close event or, when a date pick
        // cleared the flag, just re-arms it for the next opening.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (reportDismiss) {
                    sendCbas(preCbas + "fenshi_yidong" + DATE_CLOSE_CBAS_SUFFIX);
                } else reportDismiss = true;
            }


        });
        dialog.show();
    }
}
