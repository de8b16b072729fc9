/*
 * Holds data-bound child views and fills them from a nested value map. When inflation finishes,
 * collectValueViews walks the whole subtree. It records each HexinImageView, HexinTextView and
 * HexinRichTextView under its valueId, plus the paramId of the image and text views. setValues
 * later looks up each recorded valueId in the given map and binds text, colour, image or rich text
 * by view type. Clicks go to the little-content listener when one is set; otherwise they resolve
 * the "v" string of the paramId entry and hand it to the image click listener.
 * setOnRichTextViewClickListener must come before setValues, because that listener is given to
 * views during binding, while the other two listeners are read when a click happens.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @function 指标样式的容器视图，按valueId把数据绑定到内部的子控件
 */

@Deprecated
public class IndicatorView extends LinearLayout {
    /**
     * Each method first passes this field and its own number to PatchProxy and returns at once
     * when the result is supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once by collectValueViews in depth-first child order. A later view with the same
     * valueId replaces the earlier one here.
     */
    private Map<String, View> valueIdToView;
    /**
     * Only image and text views get an entry; rich-text views are left out, so their click lookup
     * gets null.
     */
    private Map<View, String> viewToParamId;

    /**
     * Used whenever a "color" entry is empty or does not start with '#'.
     */
    private final String defaultTextColor = "#000000";

    //小容器被点击的回调接口
    private HexinListView.OnHexinListViewLittleContentClickLinsenter littleContentClickListener;
    //图片被点击的回调接口
    private HexinListView.OnHexinListViewImageClickListener imageClickListener;

    //RichText中有超链接的回调接口
    private HexinRichTextView.OnRichTextViewClickListener richTextClickListener;

    public IndicatorView(Context context) {
        this(context, null);
    }

    /**
     * Both maps are created here, so they already exist when inflation calls onFinishInflate to
     * fill them.
     */
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaps();

    }

    private void initMaps() {
        if (PatchProxy.proxy(
                new Object[]{},
                this,
                changeQuickRedirect,
                false,
                54126,
                new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        valueIdToView = new HashMap<String, View>();
        viewToParamId = new HashMap<View, String>();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every touch to the children, so the click listeners set during
        // binding receive them.
        return false;
    }

    public void setValueByKey() {
    }

    public void setValueById(String id, String value) {
    }

    /** 布局填充完成后，收集所有需要绑定值的子控件 **/

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(
                new Object[]{},
                this,
                changeQuickRedirect,
                false,
                54119,
                new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // By this point all children are attached, so the walk sees the complete subtree.
        collectValueViews(this);
        super.onFinishInflate();
    }

    /** 递归遍历找到所有的value view */
    private void collectValueViews(ViewGroup vp) {
        if (PatchProxy.proxy(
                new Object[]{vp},
                this,
                changeQuickRedirect,
                false,
                54127,
                new Class[]{ViewGroup.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Any ViewGroup is descended into and never registered itself, so a value view is only
        // found if it is not a ViewGroup.
        int count = vp.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = vp.getChildAt(i);
            if (child instanceof ViewGroup) {
                collectValueViews((ViewGroup) child);
            } else if (child instanceof HexinImageView) {
                HexinImageView img = (HexinImageView) child;
                String valueId = img.getValueId();
                String paramId = img.getParamId();

                valueIdToView.put(valueId, img);
                viewToParamId.put(img, paramId);
            } else if (child instanceof HexinTextView) {
                HexinTextView txt = (HexinTextView) child;
                String valueId = txt.getValueId();
                String paramId = txt.getParamId();

                valueIdToView.put(valueId, txt);
                viewToParamId.put(txt, paramId);
            } else if (child instanceof HexinRichTextView) {
                HexinRichTextView richTxt = (HexinRichTextView) child;
                String valueId = richTxt.getValueId();
                String paramId = richTxt.getParamId();

                valueIdToView.put(valueId, richTxt);
                //这边不用在viewToParamId中添加键值对
            }
        }

    }

    /**将文字控件与对应的值绑定**/
    private void bindTextValue(final HexinTextView txtView, final Map<String, Object> valueMap, String valueId) {
        if (PatchProxy.proxy(
                new Object[]{txtView, valueMap, valueId},
                this,
                changeQuickRedirect,
                false,
                54124,
                new Class[]{HexinTextView.class, Map.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }

        // 设置文字和颜色
        if (valueMap.get(valueId) != null) {
            Map<String, Object> iMap = (Map<String, Object>) valueMap.get(valueId);
            Set<String> keySet = iMap.keySet();
            for (String str : keySet) {
                if (str.equals("v")) {
                    if (txtView instanceof ReadNumHexinTextView) {
                        txtView.setText(iMap.get(str).toString(), TextView.BufferType.NORMAL);
                    } else {
                        txtView.setText(iMap.get(str).toString());
                    }
                } else if (str.equals("color")) {
                    String color = iMap.get("color").toString();
                    // Example: "red" or "" becomes "#000000", while "#FF0000" is kept. A value
                    // that starts with '#' but is malformed, such as "#12", makes Color.parseColor
                    // throw; the catch prints the error and leaves the colour unchanged.
                    if (color.equals("") || color.charAt(0) != '#') {
                        color = defaultTextColor;// 默认黑色
                    }
                    try {
                        // 设置了之后就和主题无关了，不再进行主题的动态变化
                        txtView.setTextColor(Color.parseColor(color));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 	设置点击监听器
        if (txtView.isClickable()) {
            // Every bind sets a new listener, which replaces the previous one. valueMap is
            // captured, so a click reads the map passed to the latest bind at the moment of the
            // click.
            txtView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(
                            new Object[]{v},
                            this,
                            changeQuickRedirect,
                            false,
                            54129,
                            new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    String paramId = "";

                    // This listener takes priority and ends the click, so imageClickListener is
                    // reached only while it is null.
                    if (littleContentClickListener != null) {
                        littleContentClickListener.onHexinListViewLittleContentClick(v);
                        return;
                    }

                    // 首先得到单击的控件
                    if (viewToParamId != null) {
                        paramId = viewToParamId.get(txtView);
                    }

                    // The paramId entry must be a Map whose "v" is a String or absent, since the
                    // cast fails for other types. Example: paramId "p1" with {"p1": {"v": "abc"}}
                    // passes "abc" on.
                    Map<String, Object> m = (Map<String, Object>) valueMap.get(paramId);
                    if (m == null)
                        return;

                    String value = (String) m.get("v");


                    if (imageClickListener != null) {
                        imageClickListener.onImageClick(value);
                    }
                }
            });
        }
    }

    /**将富文本控件与对应的值绑定**/
    private void bindRichTextValue(final HexinRichTextView richTextView, final Map<String, Object> valueMap, String valueId) {
        if (PatchProxy.proxy(
                new Object[]{richTextView, valueMap, valueId},
                this,
                changeQuickRedirect,
                false,
                54125,
                new Class[]{HexinRichTextView.class, Map.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        //提前绑定事件处理
        richTextView.setOnRichTextViewClickListener(richTextClickListener);

        if (valueMap.get(valueId) != null) {
            Map<String, Object> iMap = (Map<String, Object>) valueMap.get(valueId);
            // The whole nested map is handed over to the view.
            richTextView.setValueMap(iMap);
        }

        if (richTextView.isClickable()) {
            richTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(
                            new Object[]{v},
                            this,
                            changeQuickRedirect,
                            false,
                            54130,
                            new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    String paramId = "";
                    if (littleContentClickListener != null) {
                        littleContentClickListener.onHexinListViewLittleContentClick(v);
                        return;
                    }
                    // 首先得到单击的控件
                    if (viewToParamId != null) {
                        // Rich-text views have no entry in viewToParamId, so paramId becomes null
                        // here and the next lookup uses a null key.
                        paramId = viewToParamId.get(richTextView);
                    }

                    Map<String, Object> m = (Map<String, Object>) valueMap.get(paramId);
                    if (m == null)
                        return;
                    String value = (String) m.get("v");

                    if (imageClickListener != null) {
                        imageClickListener.onImageClick(value);
                    }
                }
            });
        }
    }

    private void bindImageValue(HexinImageView imgView, final Map<String, Object> valueMap, String valueId) {
        if (PatchProxy.proxy(
                new Object[]{imgView, valueMap, valueId},
                this,
                changeQuickRedirect,
                false,
                54123,
                new Class[]{HexinImageView.class, Map.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        String paramId = "";
        // Unlike text binding, a missing entry or a missing "v" returns before any click listener
        // is set.
        if (valueMap.get(valueId) != null) {
            final Map<String, Object> iMap = (Map<String, Object>) valueMap.get(valueId);
            if (iMap.get("v") == null)
                return;
            String value = iMap.get("v").toString();
            if (imgView instanceof StateHexinImageView) {
                //自己有实现，有状态背景
                StateHexinImageView shiv = (StateHexinImageView) imgView;
                shiv.setState(value);
            } else {
                // 如果值包含"/"表示是网络地址
                if (value.contains("/")) {
                    imgView.setImageDownloadUrl(value);
                } else {
                    int resid = LocalImageIdConfig.getImageResId(value);
                    // 此句代码依托于每一个控件的设置主题的方法
                    SkinManager.getInstance().setImageResource(imgView, resid);
                }
            }
            if (imgView.isClickable()) {
                if (viewToParamId != null) {
                    paramId = viewToParamId.get(imgView);
                }
                // Here the paramId value is read at bind time, not at click time as for text
                // views. When that entry is missing the method returns, and any listener from an
                // earlier bind stays on the view.
                Map<String, Object> m = (Map<String, Object>) valueMap.get(paramId);
                if (m == null)
                    return;
                String value2 = (String) m.get("v");
                final String vv2 = value2;
                imgView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(
                                new Object[]{v},
                                this,
                                changeQuickRedirect,
                                false,
                                54128,
                                new Class[]{View.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // Image clicks go only to imageClickListener; the little-content listener
                        // is not consulted.
                        if (imageClickListener != null) {
                            imageClickListener.onImageClick(vv2);
                        }
                    }
                });
            }

        }
    }

    /**设置指标视图的ImageView的点击的时的监听器*/
    public void setOnHexinListViewImageClickListener(HexinListView.OnHexinListViewImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**设置指标视图的View的点击的时的监听器*/
    public void setOnHexinListViewLittleContentClickListener(
            HexinListView.OnHexinListViewLittleContentClickLinsenter littleContentClickListener) {
        this.littleContentClickListener = littleContentClickListener;
    }

    public void setOnRichTextViewClickListener(HexinRichTextView.OnRichTextViewClickListener l) {
        this.richTextClickListener = l;
    }

    //文字内容绑定
    public void setValues(Map<String, Object> valueMap) {
        if (PatchProxy.proxy(
                new Object[]{valueMap},
                this,
                changeQuickRedirect,
                false,
                54120,
                new Class[]{Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Nothing is bound for a null valueMap.
        if (valueMap == null || valueIdToView == null) {
            return;
        }
        // 存储情况
        Set<String> validIds = valueIdToView.keySet();

        // Ids are visited in HashMap order, and each view is matched by the first instanceof test
        // it passes, with images checked first.
        for (String id : validIds) {
            View view = valueIdToView.get(id);
            if (view instanceof HexinImageView) {
                HexinImageView imview = (HexinImageView) view;
                bindImageValue(imview, valueMap, id);
            } else if (view instanceof HexinTextView) {
                HexinTextView txtView = (HexinTextView) view;
                bindTextValue(txtView, valueMap, id);
            } else if (view instanceof ReadNumHexinTextView) {
                ReadNumHexinTextView txtView = (ReadNumHexinTextView) view;
                bindTextValue(txtView, valueMap, id);
            } else if (view instanceof HexinRichTextView) {
                HexinRichTextView richTextView = (HexinRichTextView) view;
                bindRichTextValue(richTextView, valueMap, id);
            }
        }

    }

    /**按color重设所有文字控件的颜色
     * @param valueMap
     * @param color 传给主题管理器的颜色值
     */
    public void setTextColor(Map<String, Object> valueMap, int color) {
        if (PatchProxy.proxy(
                new Object[]{valueMap, new Integer(color)},
                this,
                changeQuickRedirect,
                false,
                54121,
                new Class[]{Map.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (valueMap == null || valueIdToView == null) {
            return;
        }
        // 存储情况
        Set<String> validIds = valueIdToView.keySet();

        // Only HexinTextView children, ReadNumHexinTextView included, are recoloured; image and
        // rich-text views keep their colours.
        for (String id : validIds) {
            View view = valueIdToView.get(id);

            if (view instanceof HexinTextView) {
                HexinTextView txtView = (HexinTextView) view;
                applyTextColor(txtView, color);
            }
        }

    }

    /**根据传入的color从主题中取色并重设字体的颜色*/
    private void applyTextColor(HexinTextView txtView, int color){
        if (PatchProxy.proxy(
                new Object[]{txtView, new Integer(color)},
                this,
                changeQuickRedirect,
                false,
                54122,
                new Class[]{HexinTextView.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The colour HxThemeManager derives from the raw value replaces any colour set earlier
        // from a "color" entry.
        txtView.setTextColor(HxThemeManager.getColorForRawColor(getContext(),color));
    }


}
