/*
 * Shows a count label next to an image inside a constraint layout inflated from XML.
 * onFinishInflate looks up both children by id, after which updateComments writes a count into the
 * label or hides it. getShareButton hands the image to callers.
 */
package com.evtanix.android.component.commentbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 评论数
 */
public class ShareSum extends ConstraintLayout {
    /**
     * Hot-patch hook: each method below first asks PatchProxy whether a patch handles the call,
     * and returns early when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 转发文本
     */
    TextView shareSum;
    /**
     * 转发
     */
    ImageView shareImage;

    /**
     * Count value that means nothing to show; it is compared with equals, so "00" or " 0" would
     * still be displayed.
     */
    public static final String NO_COMMENTS = "0";
    
    public ShareSum(Context context) {
        super(context);
    }

    public ShareSum(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void alignSumToButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19916, new Class[0], Void.TYPE).isSupported || shareSum == null || shareImage == null) {
            return;
        }

        int measuredWidth = shareImage.getMeasuredWidth();
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) shareSum.getLayoutParams();

        layoutParams.leftMargin = (measuredWidth / 2);
        shareSum.setLayoutParams(layoutParams);
    }

    public ImageView getShareButton() {
        return shareImage;
    }
    
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Either lookup yields null if the inflated layout lacks that id; updateComments then
        // fails on the label, since it does not check for null.
        shareSum = (TextView) findViewById(R.id.share_sum);
        shareImage = (ImageView) findViewById(R.id.shareimg);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 19914, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Must run after inflation, because the label is only found in onFinishInflate.
     */
    public void updateComments(final String cmtCount) {
        if (PatchProxy.proxy(new Object[]{cmtCount}, this, changeQuickRedirect, false, 19915, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input leaves the label's text and visibility as they were.
        if (!TextUtils.isEmpty(cmtCount)) {
            if (NO_COMMENTS.equals(cmtCount)) {
                // INVISIBLE rather than GONE keeps the label's space in the layout; for example
                // "0" hides the label while "12" shows 12.
                shareSum.setVisibility(View.INVISIBLE);
            } else {
                shareSum.setText(cmtCount);
                shareSum.setVisibility(View.VISIBLE);
            }
        }
    }

}
