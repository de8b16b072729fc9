/*
 * An ImageView bound to indicator data, and the base of the circle and state image views. setData
 * takes a URL, or a map holding the URL plus optional action fields. It loads http URLs through
 * the shared ImageLoader with any configured display options and hands other strings to ResFinder
 * as local drawables. It then wires clicks to the click listener through a ProtocolActionBean.
 * When the data carries no usable action, the i_action layout attribute, if present, becomes a
 * fallback action with no arguments. onRefresh asks the data listener for this item's value and
 * feeds it through setData.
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
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * 扩展已有ImageView，使其能支持直接根据url下载图片
 */
public class IndicatorImageView extends ImageView implements IIndicatorItem, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String valueId;
    protected ProtocolActionBean actionBean;
    /**
     * Fallback action read from the i_action attribute; setData uses it only when the data
     * installs no action of its own.
     */
    protected String actionUrl;
    protected OnIndicatorItemClickListener clickListener;
    protected IIndicatorItemDataListener dataListener;
    /**
     * Options passed to ImageLoader on every download; null until setDisplayImageOptions is
     * called.
     */
    protected DisplayImageOptions displayOptions;


    /**
     * URL of the current download; it is cleared when a local image is shown, so a later request
     * for that URL loads again.
     */
    protected String imgUrl;

    public IndicatorImageView(Context context) {
        super(context);
    }

    public IndicatorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context,attrs);
    }

    public IndicatorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context,attrs);
    }


    @Override
    public String getValueId() {
        return valueId;
    }

    /**
     * Reads i_valueId and i_action; the one-argument constructor skips this, leaving both null.
     */
    public void initAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 54240, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.Indicator);
            valueId = typedArray.getString(R.styleable.Indicator_i_valueId);
            actionUrl = typedArray.getString(R.styleable.Indicator_i_action);
            typedArray.recycle();
        }
    }

    @Override
    public boolean isHasChildIndicator() {
        return false;
    }

    /**
     * Shows the drawable ResFinder returns for the string, then forgets the download URL so
     * setImageDownloadUrl won't skip a later load of the previous address.
     */
    public void loadLocalImage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 54244, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setImageDrawable(ResFinder.getDrawable(getContext(),url));
        this.imgUrl = null;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 54243, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both listeners are required; the action passed is either the one from the data or the
        // i_action fallback.
        if (clickListener != null && dataListener != null) {
            clickListener.onIndicatorItemClick(this, actionBean);
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(dataListener!=null){
            setData(dataListener.getIndicatorItemData(this));
        }
    }

    /**
     * Accepts a String, a Map whose "v" is a String with "at" and "a" beside it, or a Map whose
     * "v" is a nested map holding "v", "at" and "a". Every path except a map without "v" reaches
     * the fallback block at the end, so the click state is reset on each call.
     */
    @Override
    public void setData(Object value) {
        String actionType;
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 54245, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Records whether the data installed an action; the fallback block at the end runs while
        // this stays false.
        boolean actionIsSet = false;
        if(value!=null ) {
            if(value instanceof Map){
                Map valueMap = (Map)value;
                Object actualValue = valueMap.get("v");
                if(actualValue == null){
                    // Returns before the fallback block, so a map without "v" leaves the click
                    // state as it was.
                    return;
                }
                if(actualValue instanceof String) {
                    String url = (String)actualValue;
                    // Only http URLs go to the downloader; any other string goes to
                    // loadLocalImage, which subclasses may override.
                    if(HexinUtils.isHttpUrl(url)) {
                        setImageDownloadUrl(url);
                    } else {
                        loadLocalImage(url);
                    }
                    actionType = (String)valueMap.get("at");
                    Map actionArgsMap = (Map)valueMap.get("a");
                    if(actionType == null || actionArgsMap == null) {
                        actionIsSet = false;
                    } else {
                        // Without a click listener the data action is dropped; the fallback block
                        // also finds no listener and turns clicks off.
                        if(clickListener != null) {
                            setOnClickListener(this);
                            actionBean = new ProtocolActionBean(actionType,actionArgsMap);
                            actionIsSet = true;
                        } else {
                            setOnClickListener(null);
                            actionBean = null;
                            actionIsSet = false;
                        }
                    }
                } else if(actualValue instanceof Map){
                    Map actualValueMap = (Map)actualValue;
                    Object url = actualValueMap.get("v");
                    if(url != null) {
                        // The nested form always goes to the downloader, without the http check
                        // applied to the plain string.
                        setImageDownloadUrl((String)url);
                    }
                    actionType = (String)actualValueMap.get("at");
                    Map actionArgsMap = (Map)actualValueMap.get("a");
                    if(actionType == null || actionArgsMap == null) {
                        actionIsSet = false;
                    } else {
                        if(clickListener != null) {
                            setOnClickListener(this);
                            actionBean = new ProtocolActionBean(actionType,actionArgsMap);
                            actionIsSet = true;
                        } else {
                            setOnClickListener(null);
                            actionBean = null;
                            actionIsSet = false;
                        }
                    }
                }
            } else if(value instanceof String){
                String url = (String)value;
                if(HexinUtils.isHttpUrl(url)) {
                    setImageDownloadUrl(url);
                } else {
                    loadLocalImage(url);
                }
            }
        }
        // 没有设置操作事件
        if(!actionIsSet) {
            // 有i_action属性，则直接使用
            if(actionUrl != null && clickListener != null) {
                setOnClickListener(this);
                actionBean = new ProtocolActionBean(actionUrl,null);
            } else {
                setOnClickListener(null);
                actionBean = null;
            }
        }
    }

    @Override
    public void setDataListener(IIndicatorItemDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setDisplayImageOptions(DisplayImageOptions displayImageOptions) {
        this.displayOptions = displayImageOptions;
    }

    /**
     * Skips null and the URL already requested; the loader receives displayOptions, which may
     * still be null.
     */
    public void setImageDownloadUrl(String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 54241, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(imgUrl == null) {
            return;
        }
        if(this.imgUrl != null && this.imgUrl.equals(imgUrl)){
            return;
        }
        this.imgUrl = imgUrl;
        ImageLoader.getInstance().displayImage(this.imgUrl,this,displayOptions);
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
