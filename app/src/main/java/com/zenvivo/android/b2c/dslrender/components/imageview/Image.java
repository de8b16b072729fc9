/*
 * Implements the DSL "image" component as an ImageView that starts with FIT_CENTER scaling. The
 * src attribute is wrapped in an ImageProperty and passed to ImageRenderUtil with no callback. The
 * resize style switches the view's scale type.
 */
package com.zenvivo.android.b2c.dslrender.components.imageview;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent;
import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase;

/**
 * 图片组件：DSL "image" 节点，一个 ImageView；src 属性（网络url、路径、base64 或资源名）交给 ImageRenderUtil 渲染
 */
@DSLComponent("image")
public class Image extends DSLBase<ImageView> {

    public Image(DSLContext context, String id) {
        super(context, id);
    }

    @Override
    protected ImageView createView(DSLContext context) {
        ImageView imageView = new ImageView(context.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void setAttribute(@NonNull String key, @NonNull String value) {
        // Attributes other than src are ignored, and each new src starts another render into the
        // same view.
        if ("src".equals(key)) {
            ImageProperty property = ImageProperty.createWithWidth(value, null, null, 0).setResolvedUrl(value);
            ImageRenderUtil.renderImageWithCallback(getContext(), getView(), property, null);
        }
    }

    @Override
    public boolean applyStyle(@NonNull String key, @NonNull Object value) {
        if ("resize".equals(key)) {
            // contain keeps the whole image, cover fills and crops, stretch fills the view.
            switch (String.valueOf(value)) {
                case "cover":
                    getView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case "stretch":
                    getView().setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                default:
                    getView().setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
            }
            // Returns true for every resize value, so an unrecognised value is still reported as
            // applied.
            return true;
        }
        return false;
    }
}
