/*
 * Collects a feedback answer, either by tapping one of nine fixed names in a grid or by typing
 * into a text field, and hands it to RecommendQSDataManager. Grid taps go through onItemClick and
 * the adapter's toggleSelection into selectedQs, and typing goes through afterTextChanged into
 * typedText. Both paths switch the submit button's text between light gray and dark. Pressing
 * submit checks hasInput, dismisses, shows a toast, reports an event and submits getFeedbackText,
 * which prefers the grid choice. initView, called from the constructor, creates the button and
 * adapter that every listener later uses.
 */
package com.evtanix.ifind.weituo.qsrecommend;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeituoBaseAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class QSFeedbackDialog extends Dialog implements AdapterView.OnItemClickListener, TextWatcher, View.OnClickListener {
     /**
      * Static redirect hook consulted by each PatchProxy.proxy guard in the dialog; a supported
      * result replaces the method body.
      */
     public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Grid items in display order. A grid position is an index into this array, and the reported
     * item number is that position plus one.
     */
    private static final String[] securityNames = new String[]{"中信证券", "招商证券", "海通证券", "申万证券", "广发证券", "安信证券", "国信证券", "国泰证券", "方正证券"};

    private FeedbackQsAdapter adapter;
    /**
     * selectedQs is the grid choice, or null when none is selected. typedText is the raw,
     * untrimmed field text. firstInputText records the first non-empty text, which marks the
     * typing event as already reported.
     */
    private String selectedQs;
    private String typedText;
    private TextView feedbackButton;
    private String firstInputText;

    /**
     * Stored as the item view's tag, so a recycled item reaches its TextView without another
     * findViewById.
     */
    public static class QsNameViewHolder {
        TextView qsNameView;

        QsNameViewHolder() {}
    }

    /**
     * Single-choice adapter: selectedPosition is -1 when nothing is selected, otherwise the index
     * of the highlighted item.
     */
    public class FeedbackQsAdapter extends WeituoBaseAdapter<String> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int selectedPosition = -1;

        FeedbackQsAdapter(Context context, List<String> dataList) {
            super(context, dataList);
        }

        int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Tapping the selected item again clears the selection (tap 2 then 2 gives -1), while
         * tapping another item moves it there. notifyDataSetChanged redraws the visible items so
         * the old highlight goes away.
         */
        void toggleSelection(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 96919, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (position != selectedPosition) {
                selectedPosition = position;
            } else {
                selectedPosition = -1;
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 96918, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Inflates the item layout only when the grid passes no convertView. Color and
            // background are set on every call because a recycled item may still carry another
            // item's highlight.
            QsNameViewHolder holder = null;
            if (convertView == null) {
                holder = new QsNameViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_qs_item, parent, false);
                holder.qsNameView = (TextView) convertView.findViewById(R.id.tv_recommend_qs);
                convertView.setTag(holder);
            } else {
                holder = (QsNameViewHolder) convertView.getTag();
            }
            if (position == selectedPosition) {
                holder.qsNameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
                holder.qsNameView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_recommend_feedback_qsitem_selected));
            } else {
                holder.qsNameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
                holder.qsNameView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_recommend_feedback_qsitem_normal));
            }
            holder.qsNameView.setText(getItem(position));
            return convertView;
        }
    }

    /**
     * Builds the whole view tree right away, so the dialog is complete once constructed.
     */
    QSFeedbackDialog(@NonNull Context context) {
        super(context, R.style.JiaoYiDialog);
        initView(context);
    }

    /**
     * A grid choice wins over typed text: with an item selected and text typed, the item name is
     * sent. Returns null when both are null; onClick calls this only after hasInput has passed.
     */
    private String getFeedbackText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96915, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String feedbackText = null;
        if (selectedQs != null) {
            feedbackText = selectedQs.trim();
        } else if (typedText != null) {
            feedbackText = typedText.trim();
        }
        return feedbackText;
    }

    private void initView(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 96911, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, so the content's size comes from the explicit params given to
        // setContentView at the end.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_recommend_qs_feedback, null);
        contentView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_costline_layout_round_conner));
        ImageView closeView = (ImageView) contentView.findViewById(R.id.iv_close_dialog);
        SkinManager.getInstance().setImageResource(closeView, HxThemeManager.resolveDayKey(context, R.drawable.ic_close_verify));
        closeView.setOnClickListener(this);
        TextView edialogTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        edialogTitle.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
        edialogTitle.setText(context.getResources().getString(R.string.qs_recommend_feedback_title));
        feedbackButton = (Button) contentView.findViewById(R.id.btn_dialog_feedback);
        feedbackButton.setText(context.getResources().getString(R.string.qs_recommend_feedback_btn_text));
        feedbackButton.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_CCCCCC));
        SkinManager.getInstance().setViewBackground(feedbackButton, HxThemeManager.resolveDayKey(context, R.drawable.ifind_costline_btn_normal_transparent));
        feedbackButton.setOnClickListener(this);
        GridView recommendQsGridView = (GridView) contentView.findViewById(R.id.gv_feedback_qslist);
        adapter = new FeedbackQsAdapter(context, Arrays.asList(securityNames));
        recommendQsGridView.setAdapter(adapter);
        recommendQsGridView.setOnItemClickListener(this);
        // Resetting firstInputText re-arms the once-only typing event for this dialog instance.
        firstInputText = null;
        final EditText inputView = (EditText) contentView.findViewById(R.id.et_feedback_qs);
        inputView.setHintTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_CCCCCC));
        inputView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
        SkinManager.getInstance().setViewBackground(inputView, HxThemeManager.resolveDayKey(context, R.drawable.shape_recommend_feedback_qsitem_normal));
        inputView.addTextChangedListener(this);
        // Focus swaps the field background: the edit-text shape while focused, and the normal item
        // shape, the same one applied just above, otherwise.
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96917, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    SkinManager.getInstance().setViewBackground(inputView, HxThemeManager.resolveDayKey(context, R.drawable.shape_recommend_feedback_edittext));
                } else {
                    SkinManager.getInstance().setViewBackground(inputView, HxThemeManager.resolveDayKey(context, R.drawable.shape_recommend_feedback_qsitem_normal));
                }
            }
        });
        contentView.findViewById(R.id.divider_above_btn).setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_EEEEEE));
        // The content is fixed at the dp_280 dimension wide and wraps its height. Touching outside
        // does not dismiss, leaving the close icon and the default back-key cancel.
        setContentView(contentView, new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_280), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Input counts only after trimming. A grid choice or typed text made only of spaces, such as "
     * ", gives false, and the submit tap is ignored.
     */
    private boolean hasInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96916, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !(selectedQs == null || TextUtils.isEmpty(selectedQs.trim()))
                || !(typedText == null || TextUtils.isEmpty(typedText.trim()));
    }

    /**
     * Only afterTextChanged does work; the other two TextWatcher callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 96913, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // 仅在首次输入时上报一次埋点
        if (firstInputText == null && !TextUtils.isEmpty(s.toString())) {
            firstInputText = s.toString();
            // The reported name formats to "diaoyan.noresult.shuru". Clearing the field and
            // retyping does not report again, because firstInputText stays set.
            RecommendQSDataManager.getInstance().reportCbasEvent(String.format("diaoyan.%s", "noresult.shuru"));
        }
        // typedText keeps the raw text, so any non-empty text darkens the button. Emptying the
        // field turns it light gray again only if no grid item is selected.
        typedText = s.toString();
        if (!TextUtils.isEmpty(typedText)) {
            feedbackButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        } else {
            if (TextUtils.isEmpty(selectedQs)) {
                feedbackButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96914, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        // Submit does nothing until hasInput is true. Otherwise it dismisses first, then shows the
        // toast, reports "diaoyan.noresult.ok" and submits the chosen text.
        if (viewId == R.id.btn_dialog_feedback) {
            if (!hasInput()) {
                return;
            }
            dismiss();
            ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string
                    .qs_recommend_feedback_toast_text), 2000);
            RecommendQSDataManager.getInstance().reportCbasEvent(String.format("diaoyan.%s", "noresult.ok"));
            RecommendQSDataManager.getInstance().submitFeedback(getFeedbackText());
        } else if (viewId == R.id.iv_close_dialog) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 96912, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // toggleSelection runs first, so getSelectedPosition reflects this tap: a new pick sets
        // selectedQs and reports the item, while a repeat tap clears it.
        adapter.toggleSelection(position);
        if (adapter.getSelectedPosition() != -1) {
            feedbackButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
            selectedQs = adapter.getItem(position);
            // The logged index is 1-based, so position 0 logs "diaoyan.noresult.1".
            RecommendQSDataManager.getInstance().reportCbasEvent(String.format(Locale.getDefault(),
                    "diaoyan.noresult.%s", position + 1));
        } else {
            // On deselection the button turns light gray only when the text field is empty too,
            // mirroring the rule in afterTextChanged.
            if (TextUtils.isEmpty(typedText)) {
                feedbackButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC));
            }
            selectedQs = null;
        }
    }
}
