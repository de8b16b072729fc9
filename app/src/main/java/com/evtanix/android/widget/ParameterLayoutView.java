/*
 * A FrameLayout base for parameter views whose settings come from XML attributes: layout id,
 * source id, name, type, value, number, colour and three array resource ids. The three-argument
 * constructor reads all of them, storing -1 for any missing id, number, type or colour and null
 * for a missing string. It then calls the subclass hook onFinishParamInflate. The getters and
 * setters cover only some of these fields; the source id and array ids are reachable only through
 * the protected fields.
 */
package com.evtanix.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evtanix.android.moneyshot.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ParameterLayoutView extends FrameLayout {
    /**
     * Equals the -1 the constructor stores when an id or number attribute is absent.
     */
    protected static final int INVALID_ID = -1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ParameterLayoutView";
    protected int paramArrayIcon;
    protected int paramArrayName;
    protected int paramArrayValue;
    protected int paramColor;
    protected int paramLayoutId;
    protected String paramName;
    protected int paramNumber;
    protected int paramSourceId;
    protected int paramType;
    protected String paramValue;

    /**
     * Chains through the two- and three-argument constructors, so even a view built in code reads
     * the attributes, gets every default, and runs onFinishParamInflate.
     */
    public ParameterLayoutView(Context context) {
        this(context, null);
    }

    public int getParamColor() {
        return this.paramColor;
    }

    public int getParamLayoutId() {
        return this.paramLayoutId;
    }

    public String getParamName() {
        return this.paramName;
    }

    public int getParamNumber() {
        return this.paramNumber;
    }

    public int getParamType() {
        return this.paramType;
    }

    public String getParamValue() {
        return this.paramValue;
    }

    /**
     * Runs from the base constructor, before the subclass constructor body and field initialisers,
     * so subclass fields still hold their default values here. It also runs before
     * onFinishInflate, when no child views have been inflated yet.
     */
    public abstract void onFinishParamInflate();

    /**
     * Adds nothing to the parent; parameter setup happens in the constructor hook instead.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    public void setParamColor(int paramColor) {
        this.paramColor = paramColor;
    }

    public void setParamLayoutId(int paramLayoutId) {
        this.paramLayoutId = paramLayoutId;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setParamNumber(int paramNumber) {
        this.paramNumber = paramNumber;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public ParameterLayoutView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ParameterLayoutView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ParameterLayoutView);
        // getResourceId returns -1 when the attribute is absent.
        this.paramLayoutId = obtainStyledAttributes.getResourceId(R.styleable.ParameterLayoutView_paramLayoutId, -1);
        this.paramSourceId = obtainStyledAttributes.getResourceId(R.styleable.ParameterLayoutView_paramSourceId, -1);
        // getString returns null for a missing name or value, so paramName and paramValue can be
        // null.
        this.paramName = obtainStyledAttributes.getString(R.styleable.ParameterLayoutView_paramViewName);
        this.paramType = obtainStyledAttributes.getInt(R.styleable.ParameterLayoutView_paramType, -1);
        this.paramValue = obtainStyledAttributes.getString(R.styleable.ParameterLayoutView_paramValue);
        this.paramNumber = obtainStyledAttributes.getInt(R.styleable.ParameterLayoutView_paramNumber, -1);
        this.paramColor = obtainStyledAttributes.getColor(R.styleable.ParameterLayoutView_paramColor, -1);
        this.paramArrayName = obtainStyledAttributes.getResourceId(R.styleable.ParameterLayoutView_paramArrayName, -1);
        this.paramArrayValue = obtainStyledAttributes.getResourceId(R.styleable.ParameterLayoutView_paramArrayValue, -1);
        this.paramArrayIcon = obtainStyledAttributes.getResourceId(R.styleable.ParameterLayoutView_paramArrayIcon, -1);
        obtainStyledAttributes.recycle();
        // Runs only after recycle, so the hook sees every parameter field already filled in.
        onFinishParamInflate();
    }
}
