/*
 * Shows a payload's text pieces joined as one plain TextView string, dropping per-piece color and
 * actions. setData reads the list under the map's "v" key, appends each piece's "v" text in order
 * and sets the result. onRefresh pulls fresh data from the data listener and passes it to setData.
 * The valueId comes from the Indicator styleable when attributes are given, or from setValueId.
 */
package com.evtanix.hexinuilib.component.hexinview.view.item.spantext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItem;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItemDataListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.OnIndicatorItemClickListener;

import java.util.List;
import java.util.Map;

/**
 * 不带动作的文字类型，所有的属性都是自带的系统属性，将各段文字拼接后显示，要注意和超链接型的样式区分开来
 */
public class ClickableUnableTextView extends TextView implements IIndicatorItem {

    /**
     * 外部监听器
     */
    private IIndicatorItemDataListener dataListener;

    /**
     * 外部监听器
     */
    private OnIndicatorItemClickListener itemClickListener;

    /**
     * 点击动作
     */
    private ProtocolActionBean actionBean;

    /**
     * ID
     */
    private String valueId;

    /**
     * Without attrs, initAttrs is not called, so valueId stays null until setValueId is called.
     */
    public ClickableUnableTextView(Context context) {
        super(context);
    }

    public ClickableUnableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ClickableUnableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    @Override
    public boolean isHasChildIndicator() {
        return false;
    }

    @Override
    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    @Override
    public String getValueId() {
        return valueId;
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
            valueId = ta.getString(R.styleable.Indicator_i_valueId);
            ta.recycle();
        }
    }

    @Override
    public void onRefresh() {
        if (null != dataListener) {
            setData(dataListener.getIndicatorItemData(this));
        }
    }

    @Override
    public void setData(Object o) {
        // Any input other than a map holding a list under "v" leaves the builder empty, so the
        // shown text is cleared. Pieces with null text are skipped, so "a", null, "c" shows "ac",
        // and a non-String "v" throws ClassCastException.
        StringBuilder stringBuilder = new StringBuilder();
        if (null != o && o instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) o;
            Object arrO = map.get("v");
            if (null != arrO && arrO instanceof List) {
                List<Map<String, String>> arr = (List<Map<String, String>>) arrO;
                for (int i = 0; i < arr.size(); i++) {
                    Map<String, String> itemMap = arr.get(i);
                    String text = itemMap.get("v");
                    if (null != text) {
                        stringBuilder.append(text);
                    }
                }
            }
        }
        setText(stringBuilder.toString());

    }

    @Override
    public void setDataListener(IIndicatorItemDataListener l) {
        this.dataListener = l;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener l) {
        this.itemClickListener = l;
    }
}
