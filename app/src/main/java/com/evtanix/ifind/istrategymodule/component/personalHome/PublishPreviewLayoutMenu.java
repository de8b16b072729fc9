/*
 * A LinearLayout menu of three indent buttons, looked up by ID once inflated, with this view
 * handling their clicks. The point and number buttons form a toggle group: at most one is
 * highlighted, tracked by checkedPosition and isChecked. setState repaints the group, and onClick
 * reports each change to the listener. The third button is never highlighted; its click only
 * forwards index 2 with the current toggle state. The other methods use the views found in
 * onFinishInflate, so it must run before them.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 点击预览界面缩进布局
 */

public class PublishPreviewLayoutMenu extends LinearLayout implements View.OnClickListener {
    /**
     * Passed to the PatchProxy.proxy check at the top of the methods; when that check reports the
     * call as supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView pointIndentView;
    private ImageView numIndentView;
    private ImageView otherIndentView;
    /**
     * Holds only the point and number views, in the same order as uncheckedIcons and checkedIcons,
     * so index i picks a view and its icons; the third view is not part of it.
     */
    private ImageView[] indentViews;

    private int[] uncheckedIcons = {
            R.drawable.pp_pointindent_not_checked, R.drawable.pp_numindent_not_checked};

    private int[] checkedIcons = {
            R.drawable.pp_pointindent_checked, R.drawable.pp_numindent_checked};

    private int checkedColor = Color.parseColor("#4691ee");
    private int uncheckedColor = Color.TRANSPARENT;

    //保存选中的缩进
    private int checkedPosition;

    /**
     * Whether the button at checkedPosition is currently on; a repeated click on the same button
     * flips it.
     */
    private boolean isChecked;
    private OnPreviewLayoutCheckListener checkListener;

    public PublishPreviewLayoutMenu(Context context) {
        this(context, null);
    }

    public PublishPreviewLayoutMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67547, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            this.pointIndentView = (ImageView) findViewById(R.id.btn_pointindent);
            this.numIndentView = (ImageView) findViewById(R.id.btn_numindent);
            this.otherIndentView = (ImageView) findViewById(R.id.btn_otherindent);
            // This order fixes indices 0 and 1 as used by onClick, setState and setBtnEnable.
            this.indentViews = new ImageView[]{this.pointIndentView, this.numIndentView};
            this.pointIndentView.setOnClickListener(this);
            this.numIndentView.setOnClickListener(this);
            this.otherIndentView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays -1 for any other view ID, so such clicks change nothing.
        int click = -1;
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67550, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = v.getId();
            if (id == R.id.btn_pointindent) {
                click = 0;
            } else if (id == R.id.btn_numindent) {
                click = 1;
            } else if (id == R.id.btn_otherindent) {
                // The third button reports index 2 with the toggle group's current state and
                // returns before any state change, so the highlight stays as it was.
                if (this.checkListener != null) {
                    this.checkListener.onCheckChanged(2, this.isChecked);
                }
                return;
            }
            if (click != -1) {
                // Example: with 0 on, clicking 1 turns 1 on and 0 off; clicking 1 again sets
                // isChecked false, leaving both unhighlighted while checkedPosition stays 1.
                if (this.checkedPosition != click) {
                    this.isChecked = true;
                } else {
                    this.isChecked = !this.isChecked;
                }
                setState(click, this.isChecked);
                if (this.checkListener != null) {
                    this.checkListener.onCheckChanged(click, this.isChecked);
                }
            }
        }
    }

    /**
     * 清空选择状态
     */
    public void clear() {
        // Paints both toggles unchecked with a transparent background. Setting checkedPosition to
        // -1 makes the next click on either button count as a new position, so it turns on.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67549, new Class[0], Void.TYPE).isSupported) {
            for (int i = 0; i < this.indentViews.length; i++) {
                SkinManager.getInstance().setImageResource(this.indentViews[i], this.uncheckedIcons[i]);
                this.indentViews[i].setBackgroundColor(this.uncheckedColor);
            }
            this.checkedPosition = -1;
            this.isChecked = false;
        }
    }

    /**
     * 设置选中状态
     *
     * @param checkedPosition 选中实体缩进的的位置
     */
    public void setState(int checkedPosition, boolean isChecked) {
        // Positions outside 0 and 1, such as -1 or 2, are ignored and leave the stored state
        // unchanged.
        if (!PatchProxy.proxy(new Object[]{new Integer(checkedPosition), new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67548, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported
                && checkedPosition >= 0 &&
                checkedPosition < this.indentViews.length) {
            // Clearing first ensures only the chosen button can end up highlighted; the fields it
            // resets are overwritten below.
            clear();
            if (isChecked) {
                SkinManager.getInstance().setImageResource(this.indentViews[checkedPosition], this.checkedIcons[checkedPosition]);
                this.indentViews[checkedPosition].setBackgroundColor(this.checkedColor);
            } else {
                SkinManager.getInstance().setImageResource(this.indentViews[checkedPosition], this.uncheckedIcons[checkedPosition]);
                this.indentViews[checkedPosition].setBackgroundColor(this.uncheckedColor);
            }
            this.checkedPosition = checkedPosition;
            this.isChecked = isChecked;
        }
    }

    public void setOnPreviewLayoutCheckListener(OnPreviewLayoutCheckListener onPreviewLayoutCheckListener) {
        this.checkListener = onPreviewLayoutCheckListener;
    }

    public void setBtnEnable(int position, boolean enableMark) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), new Byte(enableMark ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67552, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Only toggles the enabled flag: 0 and 1 go through indentViews, 2 to the third view,
            // and other values are ignored.
            switch (position) {
                case 0:
                case 1:
                    this.indentViews[position].setEnabled(enableMark);
                    return;
                case 2:
                    this.otherIndentView.setEnabled(enableMark);
                    return;
                default:
                    return;
            }
        }
    }

    public void setBtnEnableAndChangeBackground(int position, boolean enableMark) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), new Byte(enableMark ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67551, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // The third button's background is reset to transparent before each call while it is
            // enabled, so a disabled third button keeps its grey for positions 0 and 1.
            if (this.otherIndentView.isEnabled()) {
                this.otherIndentView.setBackgroundColor(0);
            }
            switch (position) {
                case 0:
                case 1:
                    this.indentViews[position].setEnabled(enableMark);
                    return;
                case 2:
                    this.otherIndentView.setEnabled(enableMark);
                    if (enableMark) {
                        this.otherIndentView.setBackgroundColor(0);
                        return;
                    } else {
                        // A disabled third button gets this fixed background colour; enabling it
                        // restores transparency.
                        this.otherIndentView.setBackgroundColor(-7829368);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * itemId is 0 or 1 for the toggles with their new state, or 2 for the third button with the
     * toggle group's current state.
     */
    public interface OnPreviewLayoutCheckListener {
        void onCheckChanged(int itemId, boolean itemChecked);
    }
}
