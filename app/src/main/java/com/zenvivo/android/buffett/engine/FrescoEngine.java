/*
 * Implements ImageEngine with Fresco, which draws only into a SimpleDraweeView. For that reason
 * loadImage does not load into the ImageView it is given. findDraweeView finds a drawee or inserts
 * one beside that view in its parent, and replaceWithDraweeView clears the ImageView and reuses or
 * adds the drawee right after it. A new hierarchy and controller are then bound to the drawee.
 * loadBitmap instead decodes a bitmap into the ImageView itself, while loadThumbnail and
 * loadWithPlaceholder have empty bodies.
 */
package com.zenvivo.android.buffett.engine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evtanix.ifind.tool.util.BitmapUtils;

public class FrescoEngine implements ImageEngine {
    private static final int FADE_DURATION = 300;

    /**
     * Returns the drawee placed directly after testImageView in parent, creating it with lp when
     * the next sibling is not already one. Reuse keeps repeated calls on the same view from
     * stacking up extra drawees.
     */
    private SimpleDraweeView replaceWithDraweeView(ViewGroup parent, View testImageView,
                                                   ViewGroup.LayoutParams lp) {
        int idx = parent.indexOfChild(testImageView);

        SimpleDraweeView simpleDraweeView = null;
        // A view that is not a child of parent yields null, and loadImage then returns without
        // loading anything.
        if (idx != -1) {
            if (testImageView instanceof ImageView) {
                ImageView imageView = (ImageView) testImageView;
                // Both drawables are cleared so that earlier content of the ImageView does not
                // show next to the drawee.
                imageView.setBackgroundDrawable(null);
                imageView.setImageDrawable(null);
            }

            //reuse the drawee view if it already follows the image view
            if (++idx < parent.getChildCount()) {
                View view = parent.getChildAt(idx);
                if (view instanceof SimpleDraweeView) {
                    return (SimpleDraweeView) view;
                }
            }

            // idx was already moved one past the ImageView, so the new drawee lands right after
            // it: an ImageView at index 2 of 3 children gives index 3, which appends the drawee at
            // the end.
            simpleDraweeView = new SimpleDraweeView(testImageView.getContext());
            simpleDraweeView.setLayoutParams(lp);

            parent.addView(simpleDraweeView, idx);
        }
        return simpleDraweeView;
    }

    /**
     * Replace a child of the parent with another view at the same index.
     *
     * @param parent          the parent view
     * @param oldChild        the old child that should be replaced
     * @param newChild        the new child that should be used
     */
    private void replaceChild(ViewGroup parent, View oldChild, View newChild) {
        // Compares by identity. If oldChild is not a direct child nothing changes, and only the
        // first match is swapped.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            if (oldChild == parent.getChildAt(i)) {
                parent.removeView(oldChild);
                parent.addView(newChild, i);
                break;
            }
        }
    }

    /**
     * Find or add a {@link SimpleDraweeView} next to the given view.
     *
     * @param view      the view that should be checked
     * @param testClass the class the view must be an instance of
     * @return {@code null} if not a child we are looking for.
     */
    private SimpleDraweeView findDraweeView(View view, Class<?> testClass) {

        if (view instanceof SimpleDraweeView) {
            return (SimpleDraweeView) view;
        }

        SimpleDraweeView simpleDraweeView = null;
        // Only views of testClass are handled, and the type of the parent decides where the drawee
        // goes. Any other parent leaves the result null.
        if (testClass.isInstance(view)) {
            FrameLayout parentImageContainer = new FrameLayout(view.getContext());

            // For FrameLayout and RelativeLayout parents, the drawee becomes a sibling that shares
            // the ImageView's layout params.
            if (view.getParent() instanceof FrameLayout) {
                FrameLayout parentView = (FrameLayout) view.getParent();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();

                parentImageContainer.setLayoutParams(lp);
                simpleDraweeView = replaceWithDraweeView(parentView, view, lp);
            } else if (view.getParent() instanceof RelativeLayout) {
                RelativeLayout parentView = (RelativeLayout) view.getParent();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();

                parentImageContainer.setLayoutParams(lp);
                simpleDraweeView = replaceWithDraweeView(parentView, view, lp);
            } else if (view.getParent() instanceof LinearLayout) {
                LinearLayout parentView = (LinearLayout) view.getParent();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();

                parentImageContainer.setLayoutParams(lp);
                // The ImageView must leave the LinearLayout before the container adds it, since a
                // view has only one parent. The container takes over its slot in the row, and the
                // drawee is then stacked inside it.
                replaceChild(parentView, view, parentImageContainer);
                parentImageContainer.addView(view);
                simpleDraweeView = replaceWithDraweeView(parentImageContainer, view, lp);
            }
        }
        return simpleDraweeView;
    }

    @Override
    public void loadImage(Context context, int resizeX, Drawable placeholderDrawable, ImageView imageView, Uri url) {
        // Loading goes into the drawee, not into imageView. If no drawee could be found or added,
        // the call does nothing.
        DraweeView draweeView = findDraweeView(imageView, ImageView.class);
        if (draweeView == null) {
            return;
        }
        // The same drawable fills the placeholder, failure and retry slots, and images fade in
        // over 300 ms.
        final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(FADE_DURATION)
                .setPlaceholderImage(placeholderDrawable)
                .setFailureImage(placeholderDrawable)
                .setRetryImage(placeholderDrawable)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        // Both sides use resizeX, so resizeX 200 asks for a decode near 200 by 200.
        final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(url)
                .setResizeOptions(new ResizeOptions(resizeX, resizeX)).setProgressiveRenderingEnabled(true).build();
        final AbstractDraweeController controller =  Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .setTapToRetryEnabled(true)
                .build();
        // A new hierarchy and controller are built on every call, replacing whatever a reused
        // drawee held before.
        draweeView.setHierarchy(hierarchy);
        draweeView.setController(controller);
    }

    @Override
    public void loadBitmap(Context context, int resizeX, int resizeY, ImageView imageView, Uri url) {
        Intent intent = new Intent();
        // loadSampledUri takes an Intent, so the Uri travels as its data.
        intent.setData(url);
        // Decodes on the calling thread and sets the result on imageView directly, with no drawee
        // involved.
        final Bitmap bitmap = BitmapUtils.loadSampledUri(context.getContentResolver(), intent, resizeX, resizeY);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Reports false here, where TessPicEngine reports true.
     */
    @Override
    public boolean isOriginalSupported() {
        return false;
    }

    /**
     * Empty body: thumbnail loads do nothing with this engine, and loadWithPlaceholder below
     * behaves the same way.
     */
    @Override
    public void loadThumbnail(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

    }

    @Override
    public void loadWithPlaceholder(Context context, int resizeX, Drawable placeholderDrawable, ImageView imageView, Uri url) {

    }
}
