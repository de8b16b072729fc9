/*
 * A text cell for an indicator layout that shows a value and colour supplied as a Map or a plain
 * String, and becomes clickable when an action is available. Data arrives through setData, either
 * pushed directly or pulled in onRefresh from the IIndicatorItemDataListener. A click forwards
 * this view and the current ProtocolActionBean to the OnIndicatorItemClickListener. An action
 * carried in the data takes precedence over the one declared in the layout attributes, and the
 * click listener must be set before data arrives for either action to make the view clickable.
 */
package com.evtanix.hexinuilib.component.hexinview.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItem;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItemDataListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.OnIndicatorItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class IndicatorTextView extends TextView implements IIndicatorItem,View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields are read from the Indicator styleable in initAttrs, and they stay null when the
     * view is built with the one-argument constructor.
     */
    private String valueId ;
    private String action;

    private IIndicatorItemDataListener dataListener;
    private OnIndicatorItemClickListener clickListener;
    /**
     * Rebuilt by setData whenever an action is resolved, and cleared when no click listener is
     * registered.
     */
    private ProtocolActionBean actionBean;

    public IndicatorTextView(Context context) {
        super(context);
    }

    public IndicatorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public IndicatorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    @Override
    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    @Override
    public String getValueId() {
        return valueId;
    }

    @Override
    public boolean isHasChildIndicator() {
        return false;
    }

    public void initAttrs(Context context,AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 54257, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.Indicator);
            valueId = typedArray.getString(R.styleable.Indicator_i_valueId);
            action = typedArray.getString(R.styleable.Indicator_i_action);
            typedArray.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 54259, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both listeners must be present, so a click with no data listener is ignored even if an
        // action was bound.
        if (clickListener != null && dataListener != null) {
            clickListener.onIndicatorItemClick(this,actionBean);
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dataListener != null) {
            setData(dataListener.getIndicatorItemData(this));
        }
    }

    @Override
    public void setData(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 54260, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean actionValid = false;
        if (data != null) {
            if (data instanceof Map) {
                Map dataMap = (Map) data;
                // The casts assume String values; a non-String under "v", "c", "color" or "at"
                // throws ClassCastException.
                String value = (String) dataMap.get("v");
                if (value != null) setText(value);
                String color = (String) dataMap.get("c");
                // "c" is preferred, and "color" is read only when "c" is absent.
                if (color == null) {
                    color = (String) dataMap.get("color");
                }
                if (color != null) {
                    // Color.parseColor accepts forms such as "#RRGGBB" and throws
                    // IllegalArgumentException for a string it cannot parse.
                    setTextColor(Color.parseColor(color));
                }
                String subActionName = (String) dataMap.get("at");
                Map subActionMap = (Map) dataMap.get("a");
                // A data action needs both the "at" name and the "a" parameter map; without
                // either, control falls through to the layout action.
                if (subActionName == null || subActionMap == null) {
                } else {
                    if (clickListener != null) {
                        actionValid = true;
                        setOnClickListener(this);
                        actionBean = new ProtocolActionBean(subActionName,subActionMap);
                    } else {
                        actionValid = false;
                        setOnClickListener(null);
                        actionBean = null;
                    }
                }
            } else if (data instanceof String) {
                // A plain string only sets the text, leaving colour unchanged and actions to the
                // layout fallback below.
                String value = (String) data;
                setText(value);
            }
        }
        if (actionValid) return;
        // fall back to the action declared in the layout attributes
        if (action != null) {
            if (clickListener != null) {
                actionValid = true;
                setOnClickListener(this);
                actionBean = new ProtocolActionBean(action,null);
            } else {
                actionValid = false;
                setOnClickListener(null);
                actionBean = null;
            }
        }
    }

    @Override
    public void setDataListener(IIndicatorItemDataListener itemDataListener) {
        this.dataListener = itemDataListener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        // Call this before setData or onRefresh, because setData checks it to decide whether to
        // attach or detach the click handler.
        this.clickListener = listener;
    }
}
