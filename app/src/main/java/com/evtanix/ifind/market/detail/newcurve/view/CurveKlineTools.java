/*
 * Builds a row of six image buttons for a K-line view: a deploy button, and, once the toolbar is
 * open, pack-up, zoom-up, zoom-down, left-move and right-move buttons. Taps go through onClick,
 * which turns each button into a CurveEvent sent to dataSource, while the open state lives in
 * MarketStateManager so updateModel can restore it. Holding a move button works through
 * dispatchEvent: a DOWN schedules a message 500 ms later on KLineMoveHandler, which sets mIsMoving
 * and calls handleTouchAction; that starts a pool thread posting repeated move events back to the
 * handler's thread until the flags are cleared or the toolbar closes. dispatchMeasure has to place
 * the buttons before getButtonIndexAt can hit-test them.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CurveKlineTools extends CurveBaseGroup implements CurveBase.OnCurveViewClickListener, CurveImageButton.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The long-press message uses what 0 throughout; KLineMoveHandler throws on any other value.
     */
    private static final int LONG_PRESS_MSG = 0;
    private static final int SLOW_MOVE_DELAY = 100;
    private static final int FAST_MOVE_DELAY = 200;
    private static final String TAG = "CurveKlineTools";
    private static final String USER_TIMES_KEY = "usertimes";

    private Context mContext = null;

    private CurveImageButton mDeployButton = null;
    private CurveImageButton mPackUpButton = null;
    private CurveImageButton mLeftMoveButton = null;
    private CurveImageButton mRightMoveButton = null;
    private CurveImageButton mZoomUpButton = null;
    private CurveImageButton mZoomDownButton = null;

    /**
     * Written on the handler's thread and by the touch reset paths, and read by the pool thread in
     * startKlineMove as its loop condition, so clearing it is what stops repeated moves.
     */
    private boolean mIsMoving = false;
    private boolean mIsFrozen = false;
    /**
     * Holds the last result of getButtonIndexAt: 0 for left-move, 1 for right-move, -1 for
     * neither; the repeating move loop reads it on every step.
     */
    private int mPressedButton = -1;

    /**
     * Set only by KLineMoveHandler once the delayed DOWN message fires; while it is true, each
     * MOVE is forwarded to the handler so the pressed button is re-evaluated.
     */
    private boolean mIsLongPressed = false;

    /**
     * Created with the no-argument Handler constructor in a field initializer, so it binds to the
     * looper of the thread that constructs this object, and every post from the move loop runs
     * there.
     */
    private KLineMoveHandler mHandler = new KLineMoveHandler();
    private int mPressIndex = -1;
    private long mLastChangeTime = -1;

    //按钮的大小
    private int mBtnSize = 0;

    /**
     * True from a DOWN inside the bounds until UP, CANCEL, a second pointer or a touch outside;
     * only while it is true is the event passed on to the children.
     */
    private boolean mIsPressed = false;
    //按下后发生了移动则为true
    private boolean mIsDragging = false;

    public CurveKlineTools(Context context) {
        super();
        mContext = context;
        // mContext has to be assigned before init, because init reads the button size from its
        // resources.
        init();
    }


    private void init() {
        // When the proxy reports the call as supported, the method returns at once and none of the
        // buttons are built.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every button is a square of this many pixels; dispatchMeasure reuses the value for
        // height and layout.
        mBtnSize = mContext.getResources().getDimensionPixelOffset(R.dimen.global_25dp);
        // A single params object is shared by all six buttons, so changing it later affects them
        // all.
        CurveLayoutParams param = new CurveLayoutParams();
        param.width = mBtnSize;
        param.height = mBtnSize;
        //重新设置layoutParams
        param.zLevel = 0;

        mDeployButton = new CurveImageButton(mContext, R.drawable.btn_kline_deploy_default);
        mDeployButton.mWidth = mDeployButton.mHeight = mBtnSize;
        mDeployButton.setParams(param);
        mDeployButton.setClickListener(this);
        mDeployButton.setParent(this);
        // Only the deploy button starts shown (0); the other five start hidden (8) until the
        // toolbar is opened.
        mDeployButton.setVisibleablity(0);
        this.addChild(mDeployButton);

        mPackUpButton = new CurveImageButton(mContext, R.drawable.btn_kline_pack_up_default);
        mPackUpButton.mWidth = mPackUpButton.mHeight = mBtnSize;
        mPackUpButton.setParams(param);
        mPackUpButton.setClickListener(this);
        mPackUpButton.setParent(this);
        mPackUpButton.setVisibleablity(8);
        this.addChild(mPackUpButton);

        mZoomUpButton = new CurveImageButton(mContext, R.drawable.btn_kline_zoom_up_default);
        mZoomUpButton.mWidth = mZoomUpButton.mHeight = mBtnSize;
        mZoomUpButton.setParams(param);
        mZoomUpButton.setClickListener(this);
        mZoomUpButton.setParent(this);
        mZoomUpButton.setVisibleablity(8);
        this.addChild(mZoomUpButton);

        mZoomDownButton = new CurveImageButton(mContext, R.drawable.btn_kline_zoom_down_default);
        mZoomDownButton.mWidth = mZoomDownButton.mHeight = mBtnSize;
        mZoomDownButton.setParams(param);
        mZoomDownButton.setClickListener(this);
        mZoomDownButton.setParent(this);
        mZoomDownButton.setVisibleablity(8);
        this.addChild(mZoomDownButton);

        mLeftMoveButton = new CurveImageButton(mContext, R.drawable.btn_kline_left_move_default);
        mLeftMoveButton.mWidth = mLeftMoveButton.mHeight = mBtnSize;
        mLeftMoveButton.setParams(param);
        mLeftMoveButton.setClickListener(this);
        mLeftMoveButton.setParent(this);
        mLeftMoveButton.setVisibleablity(8);
        this.addChild(mLeftMoveButton);

        mRightMoveButton = new CurveImageButton(mContext, R.drawable.btn_kline_right_move_default);
        mRightMoveButton.mWidth = mRightMoveButton.mHeight = mBtnSize;
        mRightMoveButton.setParams(param);
        mRightMoveButton.setClickListener(this);
        mRightMoveButton.setParent(this);
        mRightMoveButton.setVisibleablity(8);
        this.addChild(mRightMoveButton);
    }

    /**
     * 收起或展开工具栏。
     */
    private void toggleButtonVisibility(boolean useInit) {
        // The pack-up button being shown is taken as the toolbar being open. With useInit true an
        // open toolbar stays as it is and a closed one is opened without writing the shared state;
        // with false, each call flips both the buttons and MarketStateManager.
        if (PatchProxy.proxy(new Object[]{new Byte(useInit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75152, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mPackUpButton.getVisibleAblity() == 0) {
            // Closing also clears mIsMoving, which ends any running move loop on its next check.
            if (!useInit) {
                mLeftMoveButton.setVisibleablity(8);
                mRightMoveButton.setVisibleablity(8);
                mZoomUpButton.setVisibleablity(8);
                mZoomDownButton.setVisibleablity(8);
                mPackUpButton.setVisibleablity(8);
                mDeployButton.setVisibleablity(0);
                MarketStateManager.setCurveToolsOpen(false);
                mIsMoving = false;
                dataSource.execute(new CurveEvent(1004, null));
            }
        } else {
            mLeftMoveButton.setVisibleablity(0);
            mRightMoveButton.setVisibleablity(0);
            mZoomUpButton.setVisibleablity(0);
            mZoomDownButton.setVisibleablity(0);
            mPackUpButton.setVisibleablity(0);
            mDeployButton.setVisibleablity(8);
            // Only a user toggle records the open state; the refresh event below is sent in both
            // cases.
            if (!useInit) {
                MarketStateManager.setCurveToolsOpen(true);
            }

            // 显示刷新
            dataSource.execute(new CurveEvent(1004, null));
        }
    }

    /**
     * 开始进行k线移动
     */
    private void startKlineMove(final String action) {
        // Picks the repeat interval from dataSource item 6: below CurveObj.KLINE_MOVE_THRESHOLD
        // the loop sleeps 100 ms between steps, otherwise 200 ms. The action argument is not used
        // beyond the proxy call.
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 75154, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataSource != null) {
            int moveSpeed;
            if (((Integer) dataSource.getData(6)).intValue() < CurveObj.KLINE_MOVE_THRESHOLD) {
                moveSpeed = 100;
            } else {
                moveSpeed = 200;
            }
            Log.v(TAG, "startKlineMove moveSpeed = " + moveSpeed);
            final int fMoveSpeed = moveSpeed;
            // The loop runs off the UI thread so its sleeps don't block drawing; each step is
            // handed back to mHandler so dataSource only sees the events on the handler's thread.
            HexinThreadPool.getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75162, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Checked before each step: the loop stops once mIsMoving is cleared or the
                    // toolbar is closed in MarketStateManager, so a release ends it within one
                    // interval.
                    while (CurveKlineTools.this.mIsMoving && MarketStateManager.isCurveToolsOpen()) {
                        CurveKlineTools.this.mHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75163, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // mPressedButton is read when the posted step runs, not when it
                                // was posted, so sliding from one move button to the other changes
                                // direction without restarting the loop.
                                CurveKlineTools.this.dataSource.execute(new CurveEvent(1013, Integer.valueOf(CurveKlineTools.this.mPressedButton)));
                            }
                        });
                        // An interrupt is printed and the loop goes on; only the two flags above
                        // end it.
                        try {
                            Thread.sleep(fMoveSpeed);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears every touch flag and drops any pending long-press message, so a DOWN that has not yet
     * reached 500 ms never fires.
     */
    private void removeLongPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIsPressed = false;
        mIsDragging = false;
        mIsLongPressed = false;
        mIsMoving = false;
        mHandler.removeMessages(0);
    }

    @Override
    public void onCurveViewClicked(CurveBase v, int click, MotionEvent e) {
    }

    @Override
    public void onClick(CurveImageButton e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 75158, new Class[]{CurveImageButton.class}, Void.TYPE).isSupported) {
            return;
        }
        // Buttons are told apart by the drawable they were built with in init, so those resource
        // ids must stay unique across the six buttons.
        int resId = e.getImageResId();
        if (resId == R.drawable.btn_kline_deploy_default) {
            toggleButtonVisibility(false);
            return;
        }
        // Deploy and pack-up both call the same toggle; which way it goes depends on whether
        // pack-up is currently shown.
        if (resId == R.drawable.btn_kline_pack_up_default) {
            toggleButtonVisibility(false);
            return;
        }
        if (resId == R.drawable.btn_kline_zoom_up_default) {
            dataSource.execute(new CurveEvent(1005, true));
            return;
        }
        if (resId == R.drawable.btn_kline_zoom_down_default) {
            // Zoom and move taps each send one event; a held move button repeats through
            // startKlineMove instead.
            dataSource.execute(new CurveEvent(1006, true));
        } else if (resId == R.drawable.btn_kline_left_move_default) {
            dataSource.execute(new CurveEvent(1007, null));
        } else if (resId == R.drawable.btn_kline_right_move_default) {
            dataSource.execute(new CurveEvent(1008, null));
        }
    }

    @Override
    public void clearModel(boolean isForce) {
    }

    @Override
    public void createModel(List<TechLine> data, CurveUnitModel modelCache, boolean isUpperUnit) {
    }

    @Override
    public void setModel(CurveComponentModel model) {
    }

    @Override
    public CurveComponentModel getModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75157, new Class[0], CurveComponentModel.class);
        if (result.isSupported) {
            return (CurveComponentModel) result.result;
        }
        // Each call returns a fresh, empty model; this class keeps no model of its own.
        return new CurveComponentModel();
    }

    /**
     * Edges are excluded by the strict comparisons: with left-move at mLeft 100 and width 25, only
     * x from just above 100 to just below 125 hits. Left-move is tested first, and -1 means
     * neither move button was hit.
     */
    public int getButtonIndexAt(float x, float y) {
        int i = -1;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 75155, new Class[]{Float.TYPE, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Log.v(TAG, "x == " + x + ",y == " + y + ",mLeftButton.mLeft==" + this.mLeftMoveButton.mLeft + ",mLeftButton.mTop==" + this.mLeftMoveButton.mTop);
        Log.v(TAG, "mLeftButton.getWidth()==" + this.mLeftMoveButton.getWidth() + ",mLeftButton.getHeight()==" + this.mLeftMoveButton.getHeight());
        if (this.mLeftMoveButton.mLeft < x && x < this.mLeftMoveButton.mLeft + this.mLeftMoveButton.getWidth() && this.mLeftMoveButton.mTop < y && y < this.mLeftMoveButton.mTop + this.mLeftMoveButton.getHeight()) {
            return 0;
        }
        if (this.mRightMoveButton.mLeft < x && x < this.mRightMoveButton.mLeft + this.mRightMoveButton.getWidth() && this.mRightMoveButton.mTop < y && y < this.mRightMoveButton.mTop + this.mRightMoveButton.getHeight()) {
            i = 1;
        }
        return i;
    }

    /**
     * Returns true to consume the touch. A touch outside this group resets all state and is not
     * consumed; inside, the action decides how the long-press machinery is set up or torn down.
     */
    @Override
    public boolean dispatchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 75159, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret = false;
        int act = event.getAction();
        Log.v(TAG, "action == " + act);
        float x = event.getX();
        float y = event.getY();
        event.getRawX();
        event.getRawY();
        // Leaving the bounds ends a hold in progress, just like UP, but without sending the
        // release event.
        if (!this.contain(x, y)) {
            this.mIsPressed = false;
            this.mIsDragging = false;
            this.mIsLongPressed = false;
            this.mIsMoving = false;
            this.mHandler.removeMessages(0);
            Log.v(TAG, "not contain");
            return false;
        }
        // ACTION_DOWN: the long-press message carries the touch point and is due 500 ms after the
        // gesture began, measured on the same uptime clock getDownTime uses.
        if (act == 0) {
            Log.v(TAG, "action == MotionEvent.ACTION_DOWN");
            this.mIsPressed = true;
            this.mIsLongPressed = false;
            Message msg = new Message();
            msg.what = 0;
            Bundle data = new Bundle();
            data.putFloat("RAWX", x);
            data.putFloat("RAWY", y);
            data.putString("ACTION", "DOWN");
            msg.setData(data);
            long t = event.getDownTime() + 500;
            Log.v(TAG, "time = " + t);
            this.mHandler.sendMessageAtTime(msg, t);
        } else if (act == 2 && this.mIsPressed) {
            Log.v(TAG, "action == MotionEvent.ACTION_MOVE");
            this.mIsDragging = true;
            if (this.mIsLongPressed) {
                Message msg2 = new Message();
                msg2.what = 0;
                Bundle data2 = new Bundle();
                data2.putFloat("RAWX", x);
                data2.putFloat("RAWY", y);
                data2.putString("ACTION", "MOVE");
                msg2.setData(data2);
                this.mHandler.sendMessage(msg2);
            }
        }
        // While pressed, the event is first offered to the children; it is then consumed anyway if
        // no child took it or the finger dragged, as long as the toolbar is open.
        if (this.mIsPressed) {
            ret = super.dispatchEvent(event);
            if ((!ret || this.mIsDragging) && MarketStateManager.isCurveToolsOpen()) {
                ret = true;
            }
        }
        // ACTION_CANCEL runs the shared reset after the children have seen the event.
        if (act == 3) {
            Log.v(TAG, "action == MotionEvent.ACTION_CANCEL");
            removeLongPress();
        } else if (act == 1) {
            Log.v(TAG, "action == MotionEvent.ACTION_UP");
            this.mIsPressed = false;
            this.mIsDragging = false;
            this.mIsMoving = false;
            this.mHandler.removeMessages(0);
            this.dataSource.execute(new CurveEvent(1012, Boolean.TRUE));
        } else if ((act & 255) == 5) {
            Log.v(TAG, "action == MotionEvent.ACTION_POINTER_DOWN");
            removeLongPress();
        }
        return ret;
    }

    @Override
    public synchronized void dispatchMeasure(int top, int left) {
        mTop = top + mParams.topMargin;
        mLeft = left + mParams.leftMargin;
        // The width is the given or canvas width less the left offset on both sides; a height of
        // -1 in the params means one button high.
        mWidth = (mParams.width > 0 ? mParams.width : this.mCanvasWidth) - (mLeft * 2);
        if (this.mParams.height == -1) {
            this.mHeight = this.mBtnSize;
        } else {
            this.mHeight = this.mParams.height;
        }
        // Deploy and pack-up share the first slot at the left edge; only one of them is shown at a
        // time.
        mDeployButton.mTop = mTop;
        mDeployButton.mLeft = mLeft;
        mDeployButton.mHeight = this.mBtnSize;
        mDeployButton.mWidth = this.mBtnSize;

        mPackUpButton.mTop = mTop;
        mPackUpButton.mLeft = mLeft;
        mPackUpButton.mHeight = this.mBtnSize;
        mPackUpButton.mWidth = this.mBtnSize;

        // After the first slot, the rest of the width is split into four equal slots with a button
        // centred in each. With mWidth 500 and mBtnSize 50: (450 / 4) is 112, minus 50 is 62,
        // halved is 31, so zoom-up sits at mLeft + 81 and each later button 112 further on, ending
        // at mLeft + 467. If a quarter is narrower than a button, padding goes negative and the
        // buttons overlap.
        int padding = (((mWidth - mBtnSize) / 4) - mBtnSize) / 2;
        mZoomUpButton.mTop = mTop;
        mZoomUpButton.mLeft = mLeft + padding + mBtnSize;
        mZoomUpButton.mHeight = mBtnSize;
        mZoomUpButton.mWidth = mBtnSize;

        mZoomDownButton.mTop = mTop;
        // Each step of mBtnSize + 2 * padding equals one quarter slot.
        mZoomDownButton.mLeft = mZoomUpButton.mLeft + mBtnSize + 2 * padding;
        mZoomDownButton.mHeight = mBtnSize;
        mZoomDownButton.mWidth = mBtnSize;

        mLeftMoveButton.mTop = mTop;
        mLeftMoveButton.mLeft = mZoomDownButton.mLeft + mBtnSize + 2 * padding;
        mLeftMoveButton.mHeight = mBtnSize;
        mLeftMoveButton.mWidth = mBtnSize;

        mRightMoveButton.mTop = mTop;
        mRightMoveButton.mLeft = mLeftMoveButton.mLeft + mBtnSize + 2 * padding;
        mRightMoveButton.mHeight = mBtnSize;
        mRightMoveButton.mWidth = mBtnSize;
    }

    /**
     * Records the button under the point as mPressedButton and returns it; only an action ending
     * in DOWN on a move button starts the repeating loop, while MOVE just retargets a loop already
     * running.
     */
    public int handleTouchAction(float x, float y, String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), action}, this, changeQuickRedirect, false, 75153, new Class[]{Float.TYPE, Float.TYPE, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int index = getButtonIndexAt(x, y);
        this.mPressedButton = index;
        if ((index == 0 || index == 1) && action.endsWith("DOWN")) {
            startKlineMove(action);
        }
        return this.mPressedButton;
    }

    @Override
    public void forceUpdate() {
    }

    /**
     * Sizes of zero or less are ignored. Each child gets the whole canvas size, which
     * dispatchMeasure later overwrites with mBtnSize for the six buttons.
     */
    public void resizeChildren(int canvasWidth, int canvasHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(canvasWidth), new Integer(canvasHeight)}, this, changeQuickRedirect, false, 75161, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (canvasWidth <= 0 || canvasHeight <= 0) {
            return;
        }
        List<CurveBase> childs = getChilds();
        if (childs == null) {
            return;
        }
        for (CurveBase curveBase : childs) {
            curveBase.mWidth = canvasWidth;
            curveBase.mHeight = canvasHeight;
        }
    }

    @Override
    public void updateModel() {
        // While mIsFrozen is set the stored state is not applied and no refresh is sent.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75156, new Class[0], Void.TYPE).isSupported || mIsFrozen) {
            return;
        }
        // Unlike the toggle, this only reads the shared open state and mirrors it onto the
        // buttons, so a state changed elsewhere shows up here.
        boolean show = MarketStateManager.isCurveToolsOpen();
        if (show) {
            CurveBase leftMove = mLeftMoveButton;
            if (leftMove != null) {
                leftMove.setVisibleablity(0);
            }
            CurveBase rightMove = mRightMoveButton;
            if (rightMove != null) {
                rightMove.setVisibleablity(0);
            }
            CurveBase zoomUp = mZoomUpButton;
            if (zoomUp != null) {
                zoomUp.setVisibleablity(0);
            }
            CurveBase zoomDown = mZoomDownButton;
            if (zoomDown != null) {
                zoomDown.setVisibleablity(0);
            }
            CurveBase packUp = mPackUpButton;
            if (packUp != null) {
                packUp.setVisibleablity(0);
            }
            CurveBase deploy = mDeployButton;
            if (deploy != null) {
                deploy.setVisibleablity(8);
            }
        } else {
            CurveBase leftMove = mLeftMoveButton;
            if (leftMove != null) {
                leftMove.setVisibleablity(8);
            }
            CurveBase rightMove = mRightMoveButton;
            if (rightMove != null) {
                rightMove.setVisibleablity(8);
            }
            CurveBase zoomUp = mZoomUpButton;
            if (zoomUp != null) {
                zoomUp.setVisibleablity(8);
            }
            CurveBase zoomDown = mZoomDownButton;
            if (zoomDown != null) {
                zoomDown.setVisibleablity(8);
            }
            CurveBase packUp = mPackUpButton;
            if (packUp != null) {
                packUp.setVisibleablity(8);
            }
            CurveBase deploy = mDeployButton;
            if (deploy != null) {
                deploy.setVisibleablity(0);
            }
        }
        // The same refresh event is sent after every visibility change in this class.
        this.dataSource.execute(new CurveEvent(1004, null));
    }

    @Override
    public void onBackGround() {
    }

    @Override
    public void setUpUnit(boolean isUpUnit) {
    }

    /**
     * Runs on the looper that created it and receives only the delayed DOWN and immediate MOVE
     * messages from dispatchEvent.
     */
    public class KLineMoveHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private KLineMoveHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 75164, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg.what != 0) {
                throw new RuntimeException("Unknown message " + msg);
            }
            // Reaching this point means the press lasted the full delay or is already a long
            // press, so later MOVE events are forwarded here.
            CurveKlineTools.this.mIsLongPressed = true;
            Bundle data = msg.getData();
            float x = SecurityBundleUtils.getFloatOrDefault(data, "RAWX", 0.0f);
            float y = SecurityBundleUtils.getFloatOrDefault(data, "RAWY", 0.0f);
            String action = SecurityBundleUtils.getString(data, "ACTION");
            // mIsMoving must be set before handleTouchAction starts the loop, or the pool thread
            // would find the flag false and stop at once.
            if (action.equals("DOWN")) {
                CurveKlineTools.this.mIsMoving = true;
            }
            CurveKlineTools.this.handleTouchAction(x, y, action);
        }
    }
}
