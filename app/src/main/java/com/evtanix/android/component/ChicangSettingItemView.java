/*
 * Row view for the holdings settings list: a LinearLayout that, after inflation, finds its check
 * mark, name, code, drag handle and two edit fields and skins them through SkinManager and
 * ThemeManager. It implements Checkable, keeping its own checked flag and copying it onto the
 * check mark whenever setChecked or toggle changes it. The price field gets priceWatcher, which
 * deletes the character before the cursor when the new text is not a valid amount.
 */
package com.evtanix.android.component;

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

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 持仓设置
 */
public class ChicangSettingItemView extends LinearLayout implements Checkable {

    public ChicangSettingItemView(Context context) {
        super(context);
    }

    public ChicangSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected String description = "ChicangSettingItem";
    
    /**
     * Obtained from SkinManager in onFinishInflate and set as the check mark drawable.
     */
    private Drawable checkDrawable;
    
    /**
     * The Checkable state itself; checkedTextView only mirrors it through refreshCheckState.
     */
    private boolean checked = false;
    
    private CheckedTextView checkedTextView;


    /**
     * 持仓设置项数据
     */
    private StockListModel eqModel;

    private EditText volumeEdit;
    
    private EditText priceEdit;

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Views are looked up here, so setChecked and toggle must not be called before inflation
     * finishes, while checkedTextView is still null.
     */
    @Override
    public void onFinishInflate() {
        checkDrawable = SkinManager.getInstance().getDrawable(R.drawable.btn_check);
        checkedTextView = (CheckedTextView)findViewById(R.id.view_touchinterceptor_removeflag);
        checkedTextView.setCheckMarkDrawable(checkDrawable);
        priceEdit = (EditText) findViewById(com.evtanix.ifind.android.R.id.edit_stockprice);
        priceEdit.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.stocksearch_background));
        priceEdit.addTextChangedListener(priceWatcher);
        priceEdit.setTextColor(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_text_dark_color));
        ImageView drag = (ImageView) findViewById(R.id.view_touchinterceptor_dragger);
        SkinManager.getInstance().setImageResource(drag, com.evtanix.ifind.android.R.drawable.selfcode_edit_drag);

        volumeEdit = (EditText) findViewById(com.evtanix.ifind.android.R.id.edit_stockvolume);
        volumeEdit.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.stocksearch_background));
        volumeEdit.setTextColor(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_text_dark_color));
        TextView tvStockName = (TextView)findViewById(R.id.view_touchinterceptor_stockname);
        tvStockName.setTextColor(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_text_dark_color));
        TextView tvStockCodeView = (TextView)findViewById(R.id.view_touchinterceptor_stockcode);
        tvStockCodeView.setTextColor(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_hangqing_table_stockcode_color));
        super.onFinishInflate();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshCheckState();
    }

    private void refreshCheckState() {
        checkedTextView.setChecked(isChecked());
    }

    public String getReqStr() {
        return null;
    }

    public View getClickView() {
        return null;
    }

    @Override
    public void toggle() {
        checked = !checked;
        refreshCheckState();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Accepts 1 to 8 digits and nothing else; "12345678" matches and "123456789" does not.
     */
    private static final Pattern integerPattern = Pattern.compile("[0-9]{1,8}");

    /**
     * Accepts 1 to 8 digits, a dot and up to 2 decimals: "12." and "12.34" match, while "12.345"
     * and ".5" do not.
     */
    private static final Pattern decimalPattern = Pattern.compile("[0-9]{1,8}\\.[0-9]{0,2}$");

    public StockListModel getEqModel() {
        return eqModel;
    }

    public void setEqModel(StockListModel model) {

    }

    public int getClassType() {
        return 0;
    }


    public void updateModel(StockListModel updateModel) {
        setEqModel(updateModel);

    }

    // Keeps the price input limited to up to 8 integer digits and 2 decimals
    TextWatcher priceWatcher = new TextWatcher() {

        // The text as it was before the latest change, captured in beforeTextChanged.
        private CharSequence lastText;
        private int selectionStart;
        private int selectionEnd;
            
        // True when the whole text fits either the integer or the decimal pattern; null never
        // counts as a number.
        public boolean isNumberInput(CharSequence temp2) {
            if (temp2 != null) {
                Matcher integerMatcher = integerPattern.matcher(temp2);
                Matcher decimalMAtcher = decimalPattern.matcher(temp2);
                if (integerMatcher.matches() || decimalMAtcher.matches()) {
                    return true;
                }
            }
            return false;

        }

        public void afterTextChanged(Editable s) {
            selectionStart = priceEdit.getSelectionStart();
            selectionEnd = priceEdit.getSelectionEnd();

            // Checking is skipped when the text before the edit was empty, so the first character
            // typed into an empty field is kept, even a lone dot.
            if (this.lastText != null && !"".equals(this.lastText)) {
                if (!isNumberInput(priceEdit.getText().toString())) {
                    // With the cursor at the start there is no character before it, so invalid
                    // text is left as it is.
                    if (selectionStart >= 1) {
                        // The character just before the cursor is deleted; e.g. typing 5 after
                        // "12.34" gives "12.345", which matches neither pattern, so the text
                        // returns to "12.34".
                        s.delete(selectionStart - 1, selectionEnd);
                        int selection = selectionStart;
                        priceEdit.setText(s);
                        priceEdit.setSelection(selection);
                    }
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            // Stores the pre-change text for the empty-text check in afterTextChanged.
            this.lastText = s.toString();
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };
}
