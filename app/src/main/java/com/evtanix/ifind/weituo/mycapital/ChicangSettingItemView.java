/*
 * A checkable row for the holdings settings list: it keeps its own checked flag and copies it onto
 * the row's tick whenever setChecked or toggle changes it. onFinishInflate finds the child views
 * by id, applies skin drawables and colours, and attaches priceWatcher to the cost price field.
 * priceWatcher accepts one to eight digits, optionally followed by a dot and up to two decimals,
 * and deletes the character just typed when the new text breaks that rule.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 持仓设置列表项
 */
public class ChicangSettingItemView extends LinearLayout implements Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CheckedTextView checkedTextView;
    private StockListModel eqModel;

    private boolean checked = false;  // 表示该选择框是否被勾选


    private EditText priceEdit;

    protected String description = "ChicangSettingItem";


    /**
     * 1到8位整数的正则表达式
     */
    private static final Pattern integerPattern = Pattern.compile("[0-9]{1,8}");

    /**
     * 最多两位小数的正则表达式
     **/
    private static final Pattern decimalPattern = Pattern.compile("[0-9]{1,8}\\.[0-9]{0,2}$");

    //处理输入事件,保留小数点后两位
    TextWatcher priceWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 光标的起始位置和结束位置
         * */
        private int selectionStart;
        private int selectionEnd;

        /**
         * 获取输入字符串之前的字符串
         * */
        private CharSequence lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // The text before each edit is kept; when it was empty, afterTextChanged does not
            // check the new text.
            lastText = s.toString();

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 96346, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            selectionStart = priceEdit.getSelectionStart();
            selectionEnd = priceEdit.getSelectionEnd();
            // The whole field text is checked after each edit. On failure the characters from one
            // before the cursor start up to the selection end are deleted, which is the character
            // just typed, and the text is set again. Example: "12.34" followed by "5" gives
            // "12.345", which fails the two-decimal rule, so the 5 is removed. A cursor at
            // position 0 leaves the text unchanged.
            if (lastText != null && !"".equals(lastText) && !isValidInput(priceEdit.getText().toString())) {
                if (selectionStart >= 1) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    priceEdit.setText(s);
                    priceEdit.setSelection(tempSelection);
                }
            }


        }

        // Input is valid only when it fully matches one of the two patterns: "12345678", "12.3"
        // and "12." pass, while "123456789", ".5" and "1.234" fail; null is invalid.
        public boolean isValidInput(CharSequence temp2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{temp2}, this, changeQuickRedirect, false, 96347, new Class[]{CharSequence.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (temp2 != null) {
                final Matcher matcher_1 = integerPattern.matcher(temp2);
                final Matcher matcher_2 = decimalPattern.matcher(temp2);
                if (matcher_1.matches() || matcher_2.matches()) {
                    return true;
                }
            }
            return false;
        }


    };

    public ChicangSettingItemView(Context context) {
        super(context);

    }

    public ChicangSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Copies the checked flag onto the tick; onFinishInflate must already have found
     * checkedTextView, or this call has no view to update.
     */
    private void refreshCheckState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96343, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        checkedTextView.setChecked(isChecked());
    }


    public StockListModel getEqModel() {
        return eqModel;
    }

    public void setEqModel(StockListModel eqModel) {
    }


    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96341, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The btn_check drawable becomes the tick's check mark.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.btn_check);
        checkedTextView = (CheckedTextView) findViewById(R.id.view_touchinterceptor_removeflag);
        checkedTextView.setCheckMarkDrawable(drawable);
        priceEdit = (EditText) findViewById(R.id.edit_stockprice);
        priceEdit.setBackground(SkinManager.getInstance().getDrawable(R.drawable.stocksearch_background));
        // priceWatcher is attached to the price field only; the volume field below gets styling
        // but no input check.
        priceEdit.addTextChangedListener(priceWatcher);
        priceEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));

        ImageView draw = (ImageView) findViewById(R.id.view_touchinterceptor_dragger);
        SkinManager.getInstance().setImageResource(draw, R.drawable.selfcode_edit_drag);

        EditText stockVolume = (EditText) findViewById(R.id.edit_stockvolume);
        stockVolume.setBackground(SkinManager.getInstance().getDrawable(R.drawable.stocksearch_background));
        stockVolume.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));

        TextView stockName = (TextView) findViewById(R.id.view_touchinterceptor_stockname);
        stockName.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));

        TextView stockCode = (TextView) findViewById(R.id.view_touchinterceptor_stockcode);
        stockCode.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_hangqing_table_stockcode_color));
        super.onFinishInflate();
    }

    /**
     * A ListView in a choice mode calls this on Checkable rows for their checked position; the
     * flag is stored and copied onto the tick.
     */
    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{checked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 96342, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.checked = checked;
        refreshCheckState();
    }

    public String getReqStr() {
        return null;
    }

    public void setDescription(String description) {
        /**
         * 设置描述
         */
        this.description = description;
    }

    public View getClickView() {
        return null;
    }

    public int getClassType() {
        return 0;
    }

    @Override
    public void toggle() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96345, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Flips the flag and updates the tick the same way setChecked does.
        checked = !checked;
        refreshCheckState();
    }

    public void updateModel(StockListModel updateModel) {
        /**
         * 更新数据模型
         * @param updateModel 数据模型
         */
        if (PatchProxy.proxy(new Object[]{updateModel}, this, changeQuickRedirect, false, 96344, new Class[]{StockListModel.class}, Void.TYPE).isSupported) {
            return;
        }
        setEqModel(updateModel);
    }
}
