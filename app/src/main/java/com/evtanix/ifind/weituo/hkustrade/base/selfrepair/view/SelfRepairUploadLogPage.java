/*
 * Lets the user pick one of the recent dates and upload that day's logs, with a progress dialog
 * and a result toast. After inflation, onPageFinishInflate builds the progress dialog, wires the
 * date text and upload button, and fills in today's server date. Tapping the date opens a picker
 * dialog, and confirming it writes the choice back into dateText. Tapping upload reads dateText,
 * reformats it and starts HxLogan's upload, whose callbacks post UI updates back to this view. The
 * selectedDate field is shared by the picker callbacks and the date text, and dialog holds the
 * current picker so onBackground can close it.
 */
package com.evtanix.ifind.weituo.hkustrade.base.selfrepair.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.widget.DatePickerView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.biz.hxlog.xlog.HxLogan;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.zenvivo.android.b2c.xlog.upload.SendLogCallback;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 介绍：上传日志组件
 */
public class SelfRepairUploadLogPage extends ConstraintLayout implements Component, View.OnClickListener {
    public static final String TAG_SelfRepairTool = "SelfRepairTool";
    private static final int CORNER_RADIUS = 24;
    private static final int ZERO_VALUE = 0;
    /**
     * The shown date, the picker list and the default date all use this pattern; upload parses
     * dateText with the same pattern string passed to DateUtil.formatDate, so the two must change
     * together.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private TextView dateText;
    private TextView uploadButton;
    /**
     * Current picker dialog; it is replaced on each open and nulled when the page goes to the
     * background.
     */
    private CustomDialog dialog;
    /**
     * Date being chosen in the picker; it reaches dateText only when the picker is confirmed.
     */
    private String selectedDate;
    private HXProgressDialog progressDialog;

    @Override
    public int OnNotifyProcess(String command) {
        return ZERO_VALUE;
    }

    @Override
    public void onPageFinishInflate() {
        // Order matters: the upload callbacks use progressDialog, and initSelectDate writes into
        // dateText, which initView must look up first.
        initProgressDialog();
        initView();
        initSelectDate();
    }

    private void initProgressDialog() {
        progressDialog = new HXProgressDialog(getContext(), HXProgressDialog.STYLE_PROGRESS_BAR);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getContext().getString(R.string.self_repair_uploading));
    }

    private void initView() {
        dateText = findViewById(R.id.tv_date);
        dateText.setOnClickListener(this);
        uploadButton = findViewById(R.id.btn_upload);
        uploadButton.setOnClickListener(this);
    }

    private void initSelectDate() {
        setSelectedDate(dateFormat.format(ServerTimeProvider.Companion.getCurrentTimeMillis()));
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {
        // The picker is dropped so a fresh one is built next time; the progress dialog is only
        // hidden, because it is created once and reused.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if(viewId == R.id.tv_date) {
            // Offers recent dates (count 7) in the same yyyy-MM-dd pattern that dateText uses.
            showDatePicker(DateUtil.getRecentDates(dateFormat, 7));
            TradeCBASUtil.sendOperateCbasAppend(1, "timechoose", null, true);
        } else if (viewId == R.id.btn_upload) {
            // Disabled at once so repeated taps cannot start a second upload; the no-network,
            // empty-log and completed paths make it clickable again.
            uploadButton.setClickable(false);
            TradeCBASUtil.sendOperateCbasAppend(1, "shangchuan", null, true);
            // Turns the shown yyyy-MM-dd text into the yyyyMMdd form the upload takes, that is,
            // year, month and day joined without dashes.
            String date = DateUtil.formatDate(dateText.getText().toString(), "yyyy-MM-dd", "yyyyMMdd");
            if(CommonUtils.isNetworkConnected(getContext())) {
                HxLogan.uploadLogsForDate(date, new SendLogCallback() {
                    @Override
                    public void onChunkUploaded(Long task, int progress, int total) {
                        HXLog.logLogger().i(TAG_SelfRepairTool, "taskId = {}, upload progress chunk = {}, chunks = {}",task, progress, total);
                    }

                    @Override
                    public void onBegin(final Long task) {
                        HXLog.logLogger().i(TAG_SelfRepairTool, "begin upload {}", task);
                        // View.post runs the UI change on this view's main-thread queue; every
                        // callback that touches dialogs or toasts goes through it.
                        post(() -> showProgress());
                    }

                    @Override
                    public void onCancelled() {
                        HXLog.logLogger().i(TAG_SelfRepairTool, "onEmptyLog upload");
                        // A cancelled upload is reported to the user as there being no log for the
                        // chosen date.
                        post(() -> showEmptyLogError());
                    }

                    @Override
                    public void onTaskFailed(Long task) {
                        post(() -> showRequestError());
                    }

                    @Override
                    public void onCompleted(final Long task, final boolean status) {
                        HXLog.logLogger().i(TAG_SelfRepairTool, "onFinish upload = {}, status = {}", task, status);
                        post(() -> showUploadResult(status));
                    }
                });
            } else {
                // Without a network no upload starts, so the button is re-enabled here and a
                // request-error toast is shown for 2000 ms.
                uploadButton.setClickable(true);
                String message = getContext().getString(R.string.self_repair_request_error);
                ToastUtil.showToast(getContext(), message, 2000);
            }
        }
    }

    private void showEmptyLogError() {
        progressDialog.dismiss();
        uploadButton.setClickable(true);
        String message = getContext().getString(R.string.self_repair_upload_empty);
        ToastUtil.showToast(getContext(), message, 2000);
    }

    private void showRequestError() {
        String message = getContext().getString(R.string.self_repair_request_error);
        ToastUtil.showToast(getContext(), message, 2000);
    }

    private void showProgress() {
        progressDialog.show();
    }

    /**
     * The status from onCompleted chooses between the success and failure messages.
     */
    private void showUploadResult(boolean status) {
        progressDialog.dismiss();
        uploadButton.setClickable(true);
        String message;
        if(status) {
            message = getContext().getString(R.string.self_repair_upload_success);
        } else {
            message = getContext().getString(R.string.self_repair_upload_failed);
        }

        ToastUtil.showToast(getContext(), message, 2000);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    public void setSelectedDate(String date) {
        // Null or empty input falls back to today's date from the server clock, formatted with
        // dateFormat.
        selectedDate = TextUtils.isEmpty(date) ? dateFormat.format(ServerTimeProvider.Companion.getCurrentTimeMillis()) : date;
        dateText.setText(selectedDate);
    }

    public SelfRepairUploadLogPage(Context context) {
        super(context);
    }

    public SelfRepairUploadLogPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onDateSelected( String content ){
        // Only records the scrolled choice; dateText changes on confirm.
        selectedDate = content;
    }

    private void onConfirmClick(View view){
        dialog.dismiss();
        // Logs an event named "ok." followed by the date, then shows that date in dateText.
        TradeCBASUtil.sendOperateCbasAppend(1, String.format("ok.%s", selectedDate), null, true);
        setSelectedDate(selectedDate);
    }

    private void onCancelClick(View view){
        // Leaves dateText as it was; the unconfirmed selectedDate is reset from dateText the next
        // time the picker opens.
        TradeCBASUtil.sendOperateCbasAppend(1, "close", null, true);
        dialog.dismiss();
    }

    private void showDatePicker (List<String> dateList) {
        // Closes any picker still showing before the dialog reference is replaced.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_self_repair_choice_date, SelfRepairUploadLogPage.this, false);
        RelativeLayout dialogLayout =  (RelativeLayout)view;
        dialog = HXDialogFactory.createDialog(getContext(), dialogLayout);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF));
        // Radii go in pairs for top-left, top-right, bottom-right and bottom-left, so only the two
        // top corners are rounded, by 24 px.
        drawable.setCornerRadii(new float[]{CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, 0, 0, 0, 0});
        dialogLayout.setBackground(drawable);
        dialog.setContentView(dialogLayout);
        ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
        // The params exist because the layout was inflated against this view without being
        // attached; the height is fixed to the DP_265 dimension.
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.DP_265);
        dialogLayout.setLayoutParams(layoutParams);
        Window window = dialog.getWindow();
        // Without a window the method stops here, so the picker is neither wired up nor shown.
        if(window == null){
            return;
        }

        final DatePickerView datePickerView = dialogLayout.findViewById(R.id.date_pv);
        datePickerView.setCanScroll(true);
        datePickerView.setData(dateList);
        datePickerView.setIsLoop(false);
        datePickerView.setSelectedTextTheme(SkinManager.getInstance().getColor(R.color.ifind_gray_323232));
        datePickerView.setUnSelectedTextTheme(SkinManager.getInstance().getColor(R.color.weituo_hint_text_color));
        datePickerView.setOnSelectListener(content -> {
            onDateSelected(content);
        });
        // Starts the picker at the date on screen, which also clears any choice left by a
        // cancelled picker.
        selectedDate = dateText.getText().toString();
        datePickerView.setSelected(selectedDate);
        window.setWindowAnimations(R.style.conditionorder_new_setting_quality_dialog);
        TextView confirm = (TextView) dialogLayout.findViewById(R.id.tv_confirm);
        confirm.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_gray_323232));
        confirm.setOnClickListener(v -> {
            onConfirmClick(v);
        });
        TextView cancel = (TextView) dialogLayout.findViewById(R.id.tv_cancle);
        cancel.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_gray_999999));
        cancel.setOnClickListener(v -> {
            onCancelClick(v);
        });
        TradeCBASUtil.sendOperateCbasAppend(0, "time", null, true);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The shake-to-voice-assistant gesture is turned off while the picker is visible
                // and turned back on whenever it is dismissed.
                AppProvider.INSTANCE.enableShakeToVoiceAssistant(false);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppProvider.INSTANCE.enableShakeToVoiceAssistant(true);
            }
        });
        dialog.show();
    }
}
