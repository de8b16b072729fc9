/*
 * An ImageView that shows a downloaded image taken from indicator data. On onRefresh the data
 * listener supplies a value, and setData pulls an image URL out of it and hands the URL to the
 * shared ImageLoader. Optional action fields in the value turn clicks into callbacks on the
 * registered click listener. The click listener must be set before setData for clicks to be wired,
 * because setData only installs this view as its own click handler when that listener is already
 * present, and onClick forwards only while both listeners are non-null.
 */
package com.evtanix.hexinuilib.component.hexinview.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItem;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItemDataListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.OnIndicatorItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * 扩展已有ImageView，使其能支持直接根据url下载图片
 */
public class DownloadImageView extends ImageView implements IIndicatorItem, View.OnClickListener {
    /**
     * Patch hook checked at the start of several methods; when PatchProxy reports a call as
     * handled, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String valueId;
    private OnIndicatorItemClickListener clickListener;
    private IIndicatorItemDataListener dataListener;
    private ProtocolActionBean action;


    /**
     * Last URL handed to the loader, kept so that repeated requests for the same address are
     * skipped.
     */
    private String imgUrl;

    /**
     * This constructor does not read layout attributes, so valueId stays null until setValueId is
     * called.
     */
    public DownloadImageView(Context context) {
        super(context);
    }

    public DownloadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context,attrs);
    }

    public DownloadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context,attrs);
    }


    @Override
    public String getValueId() {
        return valueId;
    }

    /**
     * Reads only i_valueId from the Indicator styleable, and reads nothing when attrs is null; the
     * TypedArray is recycled right away because it is a pooled object.
     */
    public void initAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 54227, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.Indicator);
            valueId = typedArray.getString(R.styleable.Indicator_i_valueId);
            typedArray.recycle();
        }
    }

    @Override
    public boolean isHasChildIndicator() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 54230, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A data listener is also required, so a view whose data source was never set ignores
        // clicks even when a click listener exists.
        if (clickListener != null && dataListener != null) {
            clickListener.onIndicatorItemClick(this, action);
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pulls this item's value from the listener and runs it through setData; without a data
        // listener a refresh does nothing.
        if(dataListener!=null){
            setData(dataListener.getIndicatorItemData(this));
        }
    }

    @Override
    public void setData(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 54231, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if(value!=null ) {
            if(value instanceof Map){
                Map valueMap = (Map)value;
                Object actualValue = valueMap.get("v");
                // A map without "v" changes nothing, not even the click state.
                if(actualValue == null){
                    return;
                }
                if(actualValue instanceof String) {
                    setImageDownloadUrl((String) actualValue);
                    String actionType = (String)valueMap.get("at");
                    Map actionArgsMap = (Map)valueMap.get("a");
                    // If either action field is missing, the click listener and the action from an
                    // earlier call are left as they were.
                    if(actionType == null || actionArgsMap == null) {
                        return;
                    }
                    // Without a click listener, clicks are turned off and the action is cleared
                    // even though the data carries one.
                    if(clickListener != null) {
                        setOnClickListener(this);
                        action = new ProtocolActionBean(actionType,actionArgsMap);
                    } else {
                        setOnClickListener(null);
                        action = null;
                    }
                } else if(actualValue instanceof Map){
                    Map actualValueMap = (Map)actualValue;
                    Object url = actualValueMap.get("v");
                    // In the nested form a missing URL skips the load, but the action fields are
                    // still applied.
                    if(url != null) {
                        setImageDownloadUrl((String)url);
                    }
                    String actionType = (String)actualValueMap.get("at");
                    Map actionArgsMap = (Map)actualValueMap.get("a");
                    if(actionType == null || actionArgsMap == null) {
                        return;
                    }
                    if(clickListener != null) {
                        setOnClickListener(this);
                        action = new ProtocolActionBean(actionType,actionArgsMap);
                    } else {
                        setOnClickListener(null);
                        action = null;
                    }
                }
            } else if(value instanceof String){
                setImageDownloadUrl((String)value);
            }
        }
    }

    @Override
    public void setDataListener(IIndicatorItemDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Skips null and the URL already requested, so refreshes with unchanged data don't restart a
     * download; loads use the loader's default display options.
     */
    public void setImageDownloadUrl(String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 54228, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(imgUrl == null) {
            return;
        }
        if(this.imgUrl != null && this.imgUrl.equals(imgUrl)){
            return;
        }
        this.imgUrl = imgUrl;
        ImageLoader.getInstance().displayImage(this.imgUrl,this);
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

}
