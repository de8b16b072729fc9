/*
 * A SeekBar that draws progressText on the track at a spot that follows progress, and while a
 * finger is down also shows the same text in a PopupWindow bubble above the bar. onDraw computes
 * thumbX, which showPopup and justUpdateProgressText use to place the bubble horizontally.
 * location holds the bar's screen position and is refreshed only in showPopup. setProgressText
 * stores the text, moves the bubble if it is showing and invalidates the view so onDraw redraws. A
 * touch down opens the bubble, move leaves it alone, and any other action dismisses it.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 文字显示seekbar
 **/
public class TextThumbSeekBar extends SeekBar {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextPaint textPaint;
    /**
     * Starts as an empty string so onDraw can measure it before any text has been set.
     */
    private String progressText = "";
    /**
     * Built on the first showPopup and reused after that.
     */
    private PopupWindow popupWindow = null;
    private TextView popupText;
    private Rect textBounds;
    private int min = 0;
    /**
     * Screen coordinates of the bar, filled in showPopup; justUpdateProgressText reuses whatever
     * was last stored here.
     */
    private int[] location = new int[2];
    private int popupHeight;
    /**
     * Horizontal centre of the drawn text in the bar's own coordinates, updated on every onDraw.
     */
    private int thumbX = 0;
    /**
     * Applied in onDraw to pull the text toward the middle: plus half of it at progress 0, nothing
     * at half, minus half at the maximum.
     */
    private int bubbleOffset = getResources().getDimensionPixelOffset(R.dimen.global_73dp);

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    private void showPopup(View view) {
        if(PatchProxy.proxy(new Object[]{ view}, this, changeQuickRedirect, false, 66490, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        getLocationOnScreen(location);
        if (this.popupWindow == null) {
            View content = LayoutInflater.from(getContext()).inflate(R.layout.ifind_layout_popup_bubble_text, null);
            // Measuring with unspecified specs gives the bubble's natural height, which is stored
            // as popupHeight so the bubble sits just above the bar.
            content.measure(0,0);
            popupText = content.findViewById(R.id.ifind_popup_text);
            popupHeight = content.getMeasuredHeight();
            this.popupWindow = new PopupWindow(content, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (progressText != null) {
            popupText.setText(progressText);
        }
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // x = bar screen x + thumbX - half of global_120dp, which centres a bubble of that width
        // on the text; y = bar top - popupHeight.
        this.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + thumbX - getResources().getDimensionPixelOffset(R.dimen.global_120dp)/2, location[1] - popupHeight);
    }

    public void justUpdateProgressText() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66488, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // When the bubble is hidden, only the redraw below happens.
        if(this.popupWindow != null && this.popupWindow.isShowing()){
            if(progressText != null){
                popupText.setText(progressText);
            }
            // Width and height of -1 leave the popup's current size unchanged.
            this.popupWindow.update(location[0] + thumbX - getResources().getDimensionPixelOffset(R.dimen.global_120dp)/2, location[1] - popupHeight, -1, -1);
        }
        invalidate();
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The text is center-aligned, so the x passed to drawText in onDraw is the text's
        // midpoint.
        textPaint = new TextPaint();
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_color_d2d2d3_ffffff);
        textPaint.setColor(textColor);
        textPaint.setTextSize((float) getResources().getDimensionPixelSize(R.dimen.global_9));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{ canvas}, this, changeQuickRedirect, false, 66486, new Class[]{Canvas.class}, Void.TYPE).isSupported){
            return;
        }
        super.onDraw(canvas);
        int rangeMax = min;
        textBounds = new Rect();
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        float thumbPosX;
        float thumbPosY;
        // Padding minus thumb offset on each side; avaWidth is the track length the text moves
        // along.
        int offset = getPaddingLeft() - getThumbOffset();
        int off = getPaddingRight() - getThumbOffset();
        int avaWidth = getWidth() - offset - off;
        // Example: progress 30 of 120 gives 0.25, so x = 0.25 * avaWidth + offset + 0.25 *
        // bubbleOffset.
        float linePro = (float)getProgress()/(float)getMax();
        thumbPosX = linePro * avaWidth+offset+bubbleOffset*(0.5f-linePro);
        // Puts the baseline half the text height below the vertical centre, which centres the text
        // vertically.
        thumbPosY = getHeight() / 2f + textBounds.height() / 2f;
        thumbX = (int) thumbPosX;
        canvas.drawText(progressText, thumbPosX, thumbPosY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ event}, this, changeQuickRedirect, false, 66489, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(result.isSupported){
            return ((Boolean) result.result).booleanValue();
        }
        int action = event.getAction();
        switch(action){
            case MotionEvent.ACTION_DOWN:
                if (this.isEnabled()) {
                    showPopup(this);
                }
                // Stops a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Up, cancel and every other action not handled above dismiss the bubble.
            default:
                PopupWindow tmpWindow = this.popupWindow;
                if (tmpWindow != null) {
                    tmpWindow.dismiss();
                }
                break;
        }
        // The SeekBar still handles every event itself, so progress tracking does not depend on
        // the bubble.
        return super.onTouchEvent(event);
    }

    public void setMix(int mix){
        this.min = mix;
    }

    public void setProgressText(String progressText) {
        if(PatchProxy.proxy(new Object[]{ progressText}, this, changeQuickRedirect, false, 66487, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        this.progressText = progressText;
        // Pushes the new text into a visible bubble and redraws the text on the track.
        justUpdateProgressText();
    }
}
