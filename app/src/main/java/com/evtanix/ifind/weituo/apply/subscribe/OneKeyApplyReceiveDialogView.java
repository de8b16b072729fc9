/*
 * Dialog body that shows one text message. onFinishInflate looks up the content TextView and
 * applies the theme text colour. onMeasure caps the view at 40% of the screen height once it
 * measures at half the screen or more. setContent sets the text and centres it if it fits on one
 * line. Call setContent only after inflation has finished, since contentView is assigned only in
 * onFinishInflate.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

public class OneKeyApplyReceiveDialogView extends LinearLayout {

    private TextView contentView;

    public OneKeyApplyReceiveDialogView(Context context) {
        super(context);
    }

    public OneKeyApplyReceiveDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentView = (TextView) findViewById(R.id.content_view);
        contentView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Example: on a 2000px-tall screen, a measured height of 1000 or more sets the height to
        // 800. The cast requires LinearLayout params from the parent, and the new height takes
        // effect on the next layout pass.
        if (screenHeight * 0.5 <= getMeasuredHeight()) {
            LinearLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            layoutParams.height = (int) (screenHeight * 0.4);
            setLayoutParams(layoutParams);
        }
    }

    public void setContent(String content) {
        contentView.setText(content);
        // Line count is only known after layout, so gravity is decided just before drawing. The
        // listener removes itself after its first run.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                //if content fits in one line, center it horizontally
                if (contentView.getLineCount() == 1) {
                    contentView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                // Returning true lets the current frame draw; the new gravity shows once the view
                // redraws.
                return true;
            }
        });
    }
}
