/*
 * Draws a horizontal strip of chart control buttons and routes their taps: an open/close toggle,
 * zoom in, zoom out, move left, move right and, unless PSUtils.isGaldaBex() returns true, a
 * landscape switch. The constructor builds the buttons, and dispatchMeasure fixes the strip's
 * position, width and button size. dispatchDraw then lays out either every button spread across
 * the width when open, or only the toggle and landscape button when closed. The open flag lives in
 * shared preferences and is reread on every draw, so a toggle tap shows at the next redraw. Button
 * taps return through onCurveViewClicked and are forwarded to this view's own listener, and most
 * methods first offer their call to PatchProxy and return early when it reports the call handled.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSUtils;

import java.util.List;

public class CurveZoomToolBar extends CurveViewGroup implements CurveView.OnCurveViewClickListener {

    /**
     * Passed to each PatchProxy.proxy call in this class together with that method's own numeric
     * id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "curveview";

    private boolean open; // 工具条是否展开
    private CurveButton openButton = null;
    private CurveButton moveLeftButton = null;
    private CurveButton moveRightButton = null;
    private CurveButton zoomUpButton = null;
    private CurveButton zoomDownButton = null;
    private CurveButton switchLandButton = null;
    /**
     * Starts from the config table and can only shrink afterwards: dispatchMeasure clamps it to
     * the layout height and dispatchDraw to the per-button slot width.
     */
    private int buttonSize = 0;
    private int iconSize = 0;
    /**
     * Set only by an ACTION_DOWN inside the strip; until then no event is passed to the buttons.
     */
    private boolean touchStarted = false;// 触屏是否启动标志
    private boolean touchMoved = false;// 触屏是否移动标志

    public CurveZoomToolBar(Context ctx) {
        super();
        // Must be assigned before initButtons, because every button copies buttonSize as its own
        // width and height.
        buttonSize = CurveConfig.dimensionValues[11];
        iconSize = ctx.getResources().getDimensionPixelSize(R.dimen.dp_24);
        initButtons();
    }

    private void initButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Application application = HexinApplication.getApplication();
        CurveLayoutParams loParams = new CurveLayoutParams();
        // The same params instance is handed to all the buttons created here and to the landscape
        // button.
        loParams.width = loParams.height = buttonSize;
        loParams.level = 1;
        // 展开/收起
        openButton = new CurveButton();
        openButton.mWidth = openButton.mHeight = buttonSize;
        openButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_open));
        openButton.setParams(loParams);
        openButton.setOnCurveViewClickListener(this);
        // This action id is the one onCurveViewClicked checks to toggle and persist the open
        // state.
        openButton.actionId = 12;
        addChild(openButton);

        // 放大
        zoomUpButton = new CurveButton();
        zoomUpButton.mWidth = zoomUpButton.mHeight = buttonSize;
        zoomUpButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_zoom_up));
        zoomUpButton.setParams(loParams);
        // The zoom and move buttons enable down-action handling, the landscape button disables it
        // and the toggle leaves the default.
        zoomUpButton.setHandleDownAction(true);
        zoomUpButton.setOnCurveViewClickListener(this);
        zoomUpButton.actionId = 7;
        addChild(zoomUpButton);

        // 缩小
        zoomDownButton = new CurveButton();
        zoomDownButton.mWidth = zoomDownButton.mHeight = buttonSize;
        zoomDownButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_zoom_down));
        zoomDownButton.setParams(loParams);
        zoomDownButton.setOnCurveViewClickListener(this);
        zoomDownButton.setHandleDownAction(true);
        zoomDownButton.actionId = 8;
        addChild(zoomDownButton);

        // 左移
        moveLeftButton = new CurveButton();
        moveLeftButton.mWidth = moveLeftButton.mHeight = buttonSize;
        moveLeftButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_move_left));
        moveLeftButton.setParams(loParams);
        moveLeftButton.setHandleDownAction(true);
        moveLeftButton.setOnCurveViewClickListener(this);
        moveLeftButton.actionId = 9;
        addChild(moveLeftButton);

        // 右移
        moveRightButton = new CurveButton();
        moveRightButton.mWidth = moveRightButton.mHeight = buttonSize;
        moveRightButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_move_right));
        moveRightButton.setParams(loParams);
        moveRightButton.setOnCurveViewClickListener(this);
        moveRightButton.setHandleDownAction(true);
        moveRightButton.actionId = 10;
        addChild(moveRightButton);

        // 切换横竖屏
        initSwitchLandButton(application, loParams);


    }

    private void saveOpenState(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8984, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same preference file and key that dispatchDraw, initSwitchLandButton and
        // loadOpenState read back.
        SPUtils.commitBooleanDefault("sp_name_curve_zoom_tool_bar", "sp_key_is_open", open);
    }

    private void refreshButtonIcons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Application application = HexinApplication.getApplication();
        // Each button gets its normal or _disable drawable from the enabled flag set through
        // notifyButtonStatusChanged; since dispatchDraw calls this first, a status change shows at
        // the next redraw.
        if (zoomUpButton.isButtonEnabled()) {
            zoomUpButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_zoom_up));
        } else {
            zoomUpButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_zoom_up_disable));
        }
        if (zoomDownButton.isButtonEnabled()) {
            zoomDownButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_zoom_down));
        } else {
            zoomDownButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_zoom_down_disable));
        }
        if (moveLeftButton.isButtonEnabled()) {
            moveLeftButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_move_left));
        } else {
            moveLeftButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_move_left_disable));
        }
        if (moveRightButton.isButtonEnabled()) {
            moveRightButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_move_right));
        } else {
            moveRightButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_move_right_disable));
        }
        // Null when initSwitchLandButton skipped creating it; it has no disabled icon, so its
        // drawable is always the same.
        if (switchLandButton != null) {
            switchLandButton.setBitmapResId(ThemeManager.getThemeResourceColor(application, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_switch_land));
        }
    }

    @Override
    public boolean contain(float x, float y) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 8982, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (x >= mLeft && x <= getRightOfCanvas() && y >= mTop && y <= mTop + buttonSize) {
            return true;
        }
        return false;
    }

    @Override
    public void dispatchDraw(int canvasAvailableTop, int canvasAvailableLeft, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(canvasAvailableTop), new Integer(canvasAvailableLeft), canvas}, this, changeQuickRedirect, false, 8980, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        Log.verbose(TAG, "curveview_CurveZoomToolBar_dispatchDraw:mTop=" + mTop + ",mLeft=" + mLeft);
        refreshButtonIcons(); // 先刷新图标，再计算图标位置
        final List<CurveView> childs = getChilds();
        // Zeroing every child's bounds first means buttons the closed branch does not draw are
        // left with zero bounds instead of last frame's positions.
        for (CurveView curveView : childs) {
            curveView.mLeft = 0;
            curveView.mTop = 0;
            curveView.mHeight = 0;
            curveView.mWidth = 0;
        }
        // Reread from preferences on each draw, so this overrides whatever setOpen or a toggle tap
        // put in memory with the saved value.
        open = SPUtils.getBooleanDefault("sp_name_curve_zoom_tool_bar", "sp_key_is_open", true);
        if (open) {
            Log.verbose(TAG, "curveview_CurveZoomToolBar_dispatchDraw:open:mTop=" + mTop + ",mLeft=" + mLeft);
            int buttonIconId = ThemeManager.getThemeResourceColor(HexinApplication.getApplication(), com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_close);
            openButton.setBitmapResId(buttonIconId);
            // Each button gets an equal slot, e.g. mWidth 1060 over 6 children gives 176,
            // integer-truncated.
            int width = mWidth / getChildCount();
            int left = mLeft;

            // When slots are narrower than a button, the button size is shrunk to the slot and
            // applied to every child, and icons are centred with no padding.
            if (width < buttonSize) {
                buttonSize = width;
                setButtonSize(buttonSize, buttonSize);
                for (CurveView cView : childs) {
                    CurveButton curveButton = (CurveButton) cView;
                    curveButton.drawWithLayout(mTop, left, canvas, iconSize, iconSize, Gravity.CENTER);
                    left += width;
                }
            } else {
                // Otherwise the spare width is split evenly on both sides, e.g. slot 176 and
                // button 120 give padding 28, and left advances 120 + 56 = 176 per button.
                int padding = (width - buttonSize) / 2;
                for (CurveView cView : childs) {
                    CurveButton curveButton = (CurveButton) cView;
                    curveButton.drawWithLayout(mTop, left, canvas, iconSize, iconSize, Gravity.LEFT | Gravity.BOTTOM);
                    left += buttonSize + padding * 2;
                }
            }
        } else {
            int buttonIconId = ThemeManager.getThemeResourceColor(HexinApplication.getApplication(), com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_open);
            openButton.setBitmapResId(buttonIconId);
            openButton.drawWithLayout(mTop, mLeft, canvas, iconSize, iconSize, Gravity.CENTER);
            // 切换横竖屏按钮的布局
            int width = mWidth / getChildCount();
            // Uses the same slot width as the open layout, counting hidden buttons, so the
            // landscape button lands in the second slot, e.g. mLeft + 176 for the numbers above.
            int padding = (width - buttonSize) / 2;
            int left = mLeft + buttonSize + padding * 2;
            if(switchLandButton != null){
                switchLandButton.drawWithLayout(mTop, left, canvas, iconSize, iconSize, Gravity.CENTER);
                switchLandButton.mLeft = left;
                switchLandButton.mTop = mTop;
            }
        }
    }

    @Override
    public boolean dispatchEvent(MotionEvent e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8981, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        final int action = e.getAction();
        final float px = e.getX(), py = e.getY();
        boolean result = false;
        // A touch outside the strip clears both flags and is reported unhandled, so a gesture that
        // leaves the strip must start again with ACTION_DOWN inside it.
        if (!contain(px, py)) {
            touchStarted = false;
            touchMoved = false;
            return result;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            touchStarted = true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (touchStarted) {
                touchMoved = true;
            }
        }
        // Buttons see the event through the group's dispatch only after a down inside the strip.
        if (touchStarted) {// 只有touch过才能dispatch event
            result = super.dispatchEvent(e);
            // 展开状态下，按钮未处理事件或发生移动时，本身也返回已处理
            if ((!result || touchMoved) && open) {
                result = true;
            }
        }
        // Flags are cleared after dispatch so the final up or cancel still reaches the buttons.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            touchStarted = false;
            touchMoved = false;
        }
        return result;
    }

    @Override
    public void dispatchMeasure(int canvasAvailableTop, int canvasAvailableLeft) {
        if (PatchProxy.proxy(new Object[]{new Integer(canvasAvailableTop), new Integer(canvasAvailableLeft)}, this, changeQuickRedirect, false, 8979, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose(TAG, "curveview_CurveZoomToolBar_dispatchMeasure:1");
        CurveLayoutParams loParams = mParams;
        // The left edge adds the layout margin to the available left; the top uses the available
        // top directly.
        mLeft = canvasAvailableLeft + loParams.marginLeft;
        mTop = canvasAvailableTop;
        // A width of zero or less in the params means the full canvas width; the strip width then
        // subtracts mLeft, e.g. canvas 1080 and mLeft 20 give mWidth 1060.
        int width = loParams.width <= 0 ? mCanvasWidth : loParams.width;
        mWidth = width - mLeft;

        // Buttons may never be taller than the layout height, so a taller configured size is
        // clamped and pushed to every child.
        if (buttonSize > mParams.height) {
            buttonSize = mParams.height;
            setButtonSize(buttonSize, buttonSize);
            Log.verbose(TAG, "curveview_CurveZoomToolBar_dispatchMeasure:2");
        }
    }

    /**
     * 初始化切换横竖屏按钮
     */
    public void initSwitchLandButton(Context context, CurveLayoutParams loParams) {
        if (PatchProxy.proxy(new Object[]{context, loParams}, this, changeQuickRedirect, false, 8977, new Class[]{Context.class, CurveLayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }

        // No landscape button is created when PSUtils.isGaldaBex() is true, which is why the other
        // methods check switchLandButton for null.
        if (!PSUtils.isGaldaBex()) {
            switchLandButton = new CurveButton();
            switchLandButton.mWidth = switchLandButton.mHeight = buttonSize;
            switchLandButton.setBitmapResId(ThemeManager.getThemeResourceColor(context, com.evtanix.ifind.android.R.drawable.curvezoomtoolbar_btn_switch_land));
            switchLandButton.setParams(loParams);
            switchLandButton.setOnCurveViewClickListener(this);
            switchLandButton.setHandleDownAction(false);
            switchLandButton.actionId = 21;
            addChild(switchLandButton);
        }
        // Loads the saved state, defaulting to open when nothing is stored.
        open = SPUtils.getBooleanDefault("sp_name_curve_zoom_tool_bar", "sp_key_is_open", true);
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8987, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Updates both the in-memory flag and the preference, so the next dispatchDraw reads the
        // same value back.
        this.open = open;
        saveOpenState(open);
    }

    public void setButtonSize(int buttonWidth, int buttonHeight) {
        // Non-positive sizes are ignored; otherwise every child, including ones hidden while
        // closed, gets the new size.
        if (PatchProxy.proxy(new Object[]{new Integer(buttonWidth), new Integer(buttonHeight)}, this, changeQuickRedirect, false, 8985, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || buttonWidth <= 0 || buttonHeight <= 0) {
            return;
        }
        List<CurveView> childs = getChilds();
        if (childs == null) {
            return;
        }
        for (CurveView curveView : childs) {
            curveView.mWidth = buttonWidth;
            curveView.mHeight = buttonHeight;
        }
    }

    public void notifyButtonStatusChanged(int actionId, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionId), new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8988, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ids 7 to 10 map to one button each, 25 changes both move buttons, and any other id is
        // ignored; the icon change appears when refreshButtonIcons runs at the next draw.
        switch (actionId) {
            case 7:
                zoomUpButton.setButtonEnabled(enabled);
                break;
            case 8:
                zoomDownButton.setButtonEnabled(enabled);
                break;
            case 9:
                moveLeftButton.setButtonEnabled(enabled);
                break;
            case 10:
                moveRightButton.setButtonEnabled(enabled);
                break;
            case 25:
                moveRightButton.setButtonEnabled(enabled);
                moveLeftButton.setButtonEnabled(enabled);
            default:
                break;
        }
    }

    public void loadOpenState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lets callers pick up a state saved elsewhere before the next draw, defaulting to open.
        open = SPUtils.getBooleanDefault("sp_name_curve_zoom_tool_bar", "sp_key_is_open", true);
    }

    @Override
    public void onCurveViewClicked(CurveView v, int actionId, MotionEvent e) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(actionId), e}, this, changeQuickRedirect, false, 8983, new Class[]{CurveView.class, Integer.TYPE, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the toggle's action id flips the open state; it is saved at once so the next
        // dispatchDraw shows the other layout.
        if (actionId == 12) {
            if (open)
                open = false;
            else
                open = true;
            saveOpenState(open);
        }
        // Every button tap, toggle included, is passed on with its action id so the owner can
        // zoom, move or switch orientation.
        if (onCurveViewClickListener != null) {
            onCurveViewClickListener.onCurveViewClicked(v, actionId, e);
        }
    }
}
