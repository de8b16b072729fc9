/*
 * A checkable row for the stock-list settings that shows one item's name and code, and draws a
 * check mark whose look depends on a layout attribute. The constructor reads the isSelfStock
 * attribute. onFinishInflate then loads the matching themed check drawable and binds the
 * CheckedTextView. setChecked and toggle keep the boolean field and that view in step through
 * syncCheckedState, and setChecked also tells the registered CheckListener when the state really
 * changes. syncCheckedState uses the CheckedTextView, so checked-state calls need onFinishInflate
 * to have run first.
 */
package com.evtanix.ifind.istrategymodule.component.plot_collect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自选股设置选项view
 */
public class SelfstockSettingItemView extends LinearLayout implements Checkable {

    /**
     * Static redirect handle read by each PatchProxy.proxy call below; when such a call reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

//----------------------------------------自定义属性 参数-----------------------------------------------------//
    protected String description = "SelfstockSettingItem";
    /**
     * Item set by setEqModel and returned by getEqModel; it stays null until a non-null item is
     * given.
     */
    private SelfcodeSetting.SelfstockSettingItem model;
    /**
     * Told about state changes made through setChecked; toggle never calls it.
     */
    private CheckListener checkListener;


//----------------------------------------内部变量-----------------------------------------------------------//
    private boolean checked = false;
    /**
     * Read from the isSelfStock layout attribute; it decides which check drawable onFinishInflate
     * loads.
     */
    private boolean selfStock = false;
    private Drawable checkDrawable;
    /**
     * Bound in onFinishInflate and null before that, so syncCheckedState, setChecked and toggle
     * must not run earlier.
     */
    private CheckedTextView checkedTextView;


//----------------------------------------方法--------------------------------------------------------------//
    public SelfstockSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private final void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 68387, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views built in code without attributes keep selfStock false and so get the default check
        // drawable.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelfStockSetting);
        selfStock = ta.getBoolean(R.styleable.SelfStockSetting_isSelfStock, false);
        // The TypedArray is recycled right after the single read so the framework can reuse it.
        ta.recycle();
    }

    public int getClassType() {
        return 0;
    }

    public View getClickView() {
        return null;
    }

    public String getDescription() {
        return this.description;
    }

    public SelfcodeSetting.SelfstockSettingItem getEqModel() {
        return this.model;
    }

    public String getReqStr() {
        return null;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.selfStock) {
            this.checkDrawable = SkinManager.getInstance().getDrawable(R.drawable.selfcode_table_editpage_btn_check);
        } else {
            this.checkDrawable = SkinManager.getInstance().getDrawable(R.drawable.btn_check);
        }
        // The inflated children must contain this id, because the next line calls a method on the
        // result.
        this.checkedTextView = (CheckedTextView) findViewById(R.id.view_touchinterceptor_removeflag);
        this.checkedTextView.setCheckMarkDrawable(this.checkDrawable);
        super.onFinishInflate();
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68389, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The old state is compared before it is overwritten, so the listener hears only real
        // changes: setChecked(true) twice in a row calls changeOkButton(true) once.
        if (this.checked != checked && this.checkListener != null) {
            this.checkListener.changeOkButton(checked);
        }
        this.checked = checked;
        syncCheckedState();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEqModel(SelfcodeSetting.SelfstockSettingItem model) {
        // A null model is ignored, which leaves the previous model and both texts unchanged.
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 68392, new Class[]{SelfcodeSetting.SelfstockSettingItem.class}, Void.TYPE).isSupported || model == null) {
            return;
        }
        this.model = model;
        ((TextView) findViewById(R.id.view_touchinterceptor_stockname)).setText(model.getName());
        ((TextView) findViewById(R.id.view_touchinterceptor_stockcode)).setText(model.getThsCode());
    }

    public void toggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flips the state and redraws it, but unlike setChecked it does not call the
        // CheckListener.
        this.checked = !this.checked;
        syncCheckedState();
    }

    private void syncCheckedState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copies the field into the view, so the view always shows the value last set by
        // setChecked or toggle.
        this.checkedTextView.setChecked(isChecked());
    }


//----------------------------------------自定义委托-----------------------------------------------------------//
    public interface CheckListener {
        /**
         * Receives the new state from setChecked each time it differs from the old one.
         */
        void changeOkButton(boolean checked);
    }
}
