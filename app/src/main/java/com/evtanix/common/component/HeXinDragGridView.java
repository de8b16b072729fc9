/*
 * A grid view that lets the user long-press an item and drag a translucent copy of it to reorder
 * items, or drag it out toward another grid. On touch down, dispatchTouchEvent records the item
 * under the finger and schedules longPressRunnable; in market edit mode it instead waits until
 * movement passes DRAG_SLOP. The long press vibrates, stops the parent ScrollView from
 * intercepting and calls the long-click listener. The mirror bitmap is added through WindowManager
 * only when a caller invokes notifyFinished during a live long-press drag. onTouchEvent then moves
 * the mirror and either reports crossing the grid edge to OnDragOtherListener or reorders through
 * OnChanageListener; finger up restores every item, removes the mirror and cancels pending
 * runnables.
 */
package com.evtanix.common.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.evtanix.android.view.HXGridViewWithWrapHeight;
import com.evtanix.ifind.tool.log.Log;

import java.lang.reflect.Field;

/**
 * 拖动替换gridview
 */
@SuppressLint("NewApi")
public class HeXinDragGridView extends HXGridViewWithWrapHeight {
    /** 长按时震动 **/
    private Vibrator vibrator;
    private WindowManager windowManager;
    /**
     * Built in showDragImage and reused by moveDragImage. It stays null until the first mirror is
     * shown, and moveDragImage is only reached while dragImage is non-null.
     */
    private WindowManager.LayoutParams dragParams;/** item镜像的布局参数 **/

    /**
     * Pixel offset added to the dragged child's top when autoScrollRunnable scrolls; it is
     * negative when the finger is near the bottom.
     */
    private final static int SCROLL_STEP = 80;/** 屏幕移动步伐 **/
    /**
     * In market edit mode the finger must move at least 30 px on either axis before a drag starts.
     * For example, down at (100,100) and a move to (120,131) starts the drag because 31 >= 30.
     */
    private final static int DRAG_SLOP = 30;/** 滑动敏感域 **/
    private final static String LOG_TAG = "HeXinDragGridView";
    /**
     * Delay before longPressRunnable fires in normal mode; it can be changed with
     * setDragResponseMS.
     */
    private long dragResponseMs = 1000;/**  长按拖动的间隔时间，默认就是1000毫秒 **/

    /**
     * Finger position minus the item's top-left corner, so the mirror keeps the same grip point.
     * For example, down at y=150 on an item whose top is 120 gives 30.
     */
    private int touchOffsetX, touchOffsetY;/** item镜像相对与手指按下时的X、Y偏移 **/
    /**
     * Subtracted whenever a screen Y becomes the mirror's window y, and added back in
     * onFromOtherItem.
     */
    private int statusBarHeight;

    /**
     * -1:不判定方向
     * 0,向上拖拽item
     * 1,向下拖拽item、
     */
    private int direction = -1;

    private HeXinDragGridView.OnLongClickListener longClickListener;

    /**
     * Told true when a long press fires and false when the finger lifts.
     */
    private disallowInterceptTouchEventListener disallowListener;//是否拦截式样listener

    /**
     * Consulted for locked positions and told about swaps, both within this grid and from another
     * grid.
     */
    private OnChanageListener changeListener;/** 注册变换监听 **/

    public interface disallowInterceptTouchEventListener {
        /**
         * 拖动item移动断拦截消息变化通知。
         *
         * @param isDisallowIntercept
         */
        void onInterceptChanged(boolean isDisallowIntercept);
    }

    public interface OnLongClickListener {
        void onLongClick(int position, View view);
    }

    /**
     * Set only by longPressRunnable and cleared on release and in onDestory. While it is true and
     * a mirror exists, onTouchEvent consumes every event.
     */
    private boolean longPressed = false;

    /**
     * Set on down in normal mode, or once the slop is passed in edit mode; dragImageRunnable needs
     * it to be true.
     */
    private boolean dragging = false;

    /**
     * When true, dispatchTouchEvent skips all drag bookkeeping and passes events straight to the
     * grid.
     */
    private boolean commonFlag = false;/*** 不处理拖动标记 **/

    /**
     * 拖拽目标当前的位置
     */
    private int dragPosition = -1;

    /**
     * Updated by updateOtherPosition and reset to -1 by resetDragPosition.
     */
    private int otherCurrentPosition = -1;/** item拖拽到另一个GridView时经过另一个GridView的动态位置 **/
    /**
     * Set by onFromOtherItem or its setter, then passed as the target to onOtherChange.
     */
    private int otherDragPosition = -1;/** item拖拽到另一个GridView时准备释放的位置（手指点击位置） **/
    private View dragView = null;/** 拖动的View **/
    /**
     * Child of this grid under an item hovering in from another grid; resetDragState makes it
     * visible again and drops it.
     */
    private View otherDragView = null;

    /**
     * Last move point in this grid's own coordinates, read by autoScrollRunnable.
     */
    private int moveX, moveY;

    private int downY, downX;//记录Touch点击时坐标

    /**
     * Set on each down to a quarter of the height; with a height of 800 the bounds are 200 and
     * 600.
     */
    private int scrollUpBound;/** 向上, 屏幕alpha边距, 超过此点自动滑动  **/
    private int scrollDownBound;/** 向下, 屏幕alpha边距, 超过此点自动滑动  **/

    private boolean
            marketDragEditMode = false;/** 行情首页编辑模式，该模式下移动超过slop才开始拖拽 */

    private ScrollView parentScrollView;/** 父Scrollview的引用 **/

    private Bitmap dragBitmap;
    private ImageView dragImage;

    /**
     * Runs longPressRunnable, dragImageRunnable and autoScrollRunnable, so removeCallbacks on
     * release can cancel whichever is still pending.
     */
    private Handler handler = new Handler();

    /** 本View在屏幕上的坐标与触摸坐标之间的差值 **/
    private int screenOffsetY = -1;
    /**
     * Screen origin of this view, taken as raw minus local on down or from getLocationOnScreen in
     * initOffsetGridView; both offsets are -1 until then.
     */
    private int screenOffsetX = -1;
    private OnDragOtherListener dragOtherListener;

    /**
     * When false, a long press starts without vibrating.
     */
    private boolean supportVibrator = true;

    public HeXinDragGridView(Context context) {
        this(context, null);
    }

    public HeXinDragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeXinDragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be an Activity, because getStatusBarHeight casts it.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);
    }

    /**
     * 长按触发的处理
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // dragView is null when the down missed every item, so a late run does nothing.
            if (dragView != null) {
                longPressed = true;
                if (supportVibrator) {
                    vibrator.vibrate(50);
                }
                if (null != disallowListener) {
                    disallowListener.onInterceptChanged(true);
                }

                // The parent stops intercepting only when a long-click listener exists and the
                // pressed position is valid.
                if (longClickListener != null && dragPosition >= 0) {
                    if (parentScrollView != null) {
                        parentScrollView.requestDisallowInterceptTouchEvent(true); // 停止父View事件截取
                    }
                    longClickListener.onLongClick(dragPosition, dragView);
                }
            }
        }
    };

    Runnable dragImageRunnable = new Runnable() {
        @Override
        public void run() {
            // 创建镜像图片
            if (dragView != null && longPressed && dragging) {
                // Draws the item into a cleared ARGB bitmap, then hides the original so only the
                // mirror shows under the finger.
                dragBitmap = Bitmap.createBitmap(dragView.getWidth(), dragView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(dragBitmap);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                dragView.draw(canvas);
                dragView.setVisibility(View.INVISIBLE);
                // Uses the down point, so the mirror starts exactly over the item.
                showDragImage(dragBitmap, downX, downY);
            }
        }
    };

    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int offset = 0;
            // Below the lower bound it scrolls with offset -80 and reposts itself every 25 ms;
            // inside the middle band it removes itself, which ends the loop.
            if (moveY > scrollDownBound) { // 拉到可向上滑动区
                offset = -SCROLL_STEP;
                handler.postDelayed(autoScrollRunnable, 25);
            } else if (moveY < scrollUpBound) { // 拉到可向下滑动区
                offset = SCROLL_STEP;
                handler.postDelayed(autoScrollRunnable, 25);
            } else {
                handler.removeCallbacks(autoScrollRunnable);
            }

            updateDragTarget(moveX, moveY);

            // Finds the child being dragged so the scroll keeps its current top plus the step.
            View dragChild = getChildAt(dragPosition - getFirstVisiblePosition());
            smoothScrollToPositionFromTop(dragPosition, dragChild.getTop() + offset);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!commonFlag) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // In edit mode the long press is not scheduled here; ACTION_MOVE posts it
                    // immediately once the slop is passed.
                    if (!isMarketDragEditMode()) {
                        // 延时触发长按，以区分点击和长按
                        handler.postDelayed(longPressRunnable, dragResponseMs);
                        dragging = true;
                    }
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    // Returns INVALID_POSITION (-1) when the point lies between or outside items.
                    dragPosition = pointToPosition(downX, downY);// 获取触点下的item在dataList里面的index

                    // Touches that miss every item clear the pressed view and go to the
                    // grid.
                    if (dragPosition == AdapterView.INVALID_POSITION) {
                        dragView = null;
                        return super.dispatchTouchEvent(ev);
                    }
                    if (isMarketDragEditMode() && parentScrollView != null) {
                        parentScrollView.requestDisallowInterceptTouchEvent(true);// 停止父View事件截取
                    }

                    // Child index equals adapter position minus the first visible position;
                    // position 7 with first visible 4 gives child 3.
                    dragView = getChildAt(dragPosition - getFirstVisiblePosition());

                    if (dragView != null) { // 能够获取到手按下的那个item
                        // 记录手触摸点与拖动的View左上角的差值
                        touchOffsetY = downY - dragView.getTop();
                        touchOffsetX = downX - dragView.getLeft();
                    }

                    //点下的那一刻，计算本View与屏幕之间的偏移
                    screenOffsetY = (int) (ev.getRawY() - downY);
                    // Raw minus local gives this view's screen origin; for example, rawY 500 with
                    // local y 150 gives 350.
                    screenOffsetX = (int) (ev.getRawX() - downX);

                    /** 设置移动响应界限 **/
                    scrollUpBound = getHeight() / 4;
                    // A finger below three quarters of the height counts as the scroll-down zone
                    // for autoScrollRunnable.
                    scrollDownBound = getHeight() * 3 / 4;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();

                    if (isMarketDragEditMode() && !dragging) {
                        // The long press is posted at once rather than delayed, because movement
                        // already marks an intended drag.
                        if (Math.abs(x - downX) >= DRAG_SLOP || Math.abs(y - downY) >= DRAG_SLOP) {
                            dragging = true;/** 防止点击触发拖拽行为，定义一个最小阈值 **/
                            handler.post(longPressRunnable);
                        }
                    }

                    // isInsideView returns true for a null view, so the pending long press is
                    // cancelled only when the finger leaves a known item.
                    if (!isInsideView(dragView, x, y)) {
                        handler.removeCallbacks(longPressRunnable);// 中断长按处理
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    // 手指抬起时仍在本View范围内，则通知外部拖拽监听
                    int tempX = (int) ev.getX();
                    int tempY = (int) ev.getY();
                    // The bounds are strict, so a release exactly on an edge is not reported. The
                    // listener gets the local point with position -1.
                    if (tempX > 0 && tempX < getWidth() && tempY > 0 && tempY < getHeight()
                            && dragOtherListener != null) {
                        dragOtherListener.onOtherDrag(tempX, tempY, -1);
                    }
                    dragging = false;
                    // Runs before onStopDrag, so the listener is called after the mirror is
                    // removed and dragPosition is -1.
                    resetDragState();
                    if (dragOtherListener != null) {
                        dragOtherListener.onStopDrag();
                    }
                    longPressed = false;
                    dragging = false;
                    // Cancelling here stops a late long press, scroll step or mirror creation from
                    // firing after release.
                    handler.removeCallbacks(longPressRunnable);
                    handler.removeCallbacks(autoScrollRunnable);
                    handler.removeCallbacks(dragImageRunnable);
                    handler.removeCallbacks(dragImageRunnable);
                    if (disallowListener != null) {
                        disallowListener.onInterceptChanged(false);
                    }
                    if (parentScrollView != null) {
                        // Undoes the earlier requestDisallowInterceptTouchEvent(true), so the
                        // ScrollView scrolls normally again.
                        parentScrollView.requestDisallowInterceptTouchEvent(false);// 重新让父View可以截取事件
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean getMIsDragging() {
        return dragging;
    }

    public int getmOtherCurrentPosition() {
        return otherCurrentPosition;
    }

    public int getmOtherDragPosition() {
        return otherDragPosition;
    }

    /**
     * Sets the offsets from the real screen location; without this call or a prior touch they stay
     * -1, which onFromOtherItem relies on.
     */
    public void initOffsetGridView() {
        int location[] = new int[2];
        getLocationOnScreen(location);
        screenOffsetY = location[1];
        screenOffsetX = location[0];
    }

    public boolean isMarketDragEditMode() {
        return marketDragEditMode;
    }

    public boolean isSupportVibrator() {
        return supportVibrator;
    }

    public boolean isTouching() {
        return dragging;
    }

    public boolean ismCommonFlag() {
        return commonFlag;
    }

    /**
     * 长按拖拽状态下显示镜像图片
     */
    public void notifyFinished() {
        // Posts the mirror creation only during a live long-press drag; at other times the call
        // has no effect.
        if (longPressed && dragging) {
            handler.post(dragImageRunnable);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replaces parentScrollView with the nearest ScrollView ancestor when one exists,
        // overriding an earlier setmScrollViewContent.
        findParentScrollView();
    }

    /**
     * 销毁操作
     */
    public void onDestory() {
        // Clears visibility, the mirror and the flags, then cancels all three pending runnables.
        resetDragState();
        dragging = false;
        longPressed = false;
        if (handler != null) {
            handler.removeCallbacks(longPressRunnable);
            handler.removeCallbacks(autoScrollRunnable);
            handler.removeCallbacks(dragImageRunnable);
        }
    }

    /**
     * 处理从另一个GridView拖入本View的item
     */
    public void onFromOtherItem(final int tempX, final int tempY, int itemPosition, View dragItemView) {
        // Screen points left of or above this grid's origin, or a null dragged view, are ignored.
        if (tempX <= screenOffsetX || tempY <= (screenOffsetY - statusBarHeight) || dragItemView == null) {
            return;
        }
        // Converts the other grid's mirror corner to local coordinates and moves to the item
        // centre. For example, tempX 400, screenOffsetX 100 and width 120 give 400-100+60=360; Y
        // adds statusBarHeight back because the mirror y had it subtracted.
        int tmpX = tempX - screenOffsetX + ((dragItemView.getWidth()) / 2);
        int tmpY = tempY - screenOffsetY + statusBarHeight + ((dragItemView.getHeight()) / 2);
        otherDragPosition = itemPosition;// 释放位置为手指点击位置
        updateOtherPosition(tmpX, tmpY);
    }

    /**
     * 手指移动事件接管，图片移动处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 如果拖动的话，屏蔽其他一切操作，不能翻页什么的
        if (longPressed && dragImage != null) {
            // While dragging, every event is consumed and returns true, so the grid cannot scroll
            // or click underneath.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    moveDragImage(moveX, moveY);
                    break;
            }
            return true;
        }
        // A mirror left without a long press is cleared when the finger lifts.
        if (!longPressed && dragImage != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_POINTER_UP)) {
            resetDragState();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 移除镜像Image
     */
    public void removeDragImage() {
        handler.removeCallbacks(dragImageRunnable);
        if (windowManager != null && dragImage != null) {
            // Removing the view and nulling the field lets later calls skip removeView.
            windowManager.removeView(dragImage);
            dragImage = null;
        }
    }

    /**
     * 重置拖拽状态值
     */
    public void resetDragPosition() {
        // Only the two position fields are cleared; the item views and the mirror are left as they
        // are.
        dragPosition = -1;
        otherCurrentPosition = -1;
    }

    public void setDisallowInterceptTouchEventListener(disallowInterceptTouchEventListener listener) {
        this.disallowListener = listener;
    }

    public void setDragOtherListener(OnDragOtherListener otherDragCListener) {
        this.dragOtherListener = otherDragCListener;
    }

    public void setDragResponseMS(long dragLongTime) {
        this.dragResponseMs = dragLongTime;
    }

    public void setMarketDragEditMode(boolean marketDragEdit) {
        this.marketDragEditMode = marketDragEdit;
    }

    public void setOnChangeListener(OnChanageListener onChanageListener) {
        this.changeListener = onChanageListener;
    }

    public void setOnLongClickListener(HeXinDragGridView.OnLongClickListener onLongClickListener) {
        this.longClickListener = onLongClickListener;
    }

    public void setSupportVibrator(boolean supportVibrator) {
        this.supportVibrator = supportVibrator;
    }

    public void setmCommonFlag(boolean mCommonFlag) {
        this.commonFlag = mCommonFlag;
    }

    public void setmDirection(int mDirection) {
        this.direction = mDirection;
    }

    public void setmOtherDragPosition(int mOtherDragPosition) {
        this.otherDragPosition = mOtherDragPosition;
    }

    public void setmScrollViewContent(ScrollView mScrollViewContent) {
        this.parentScrollView = mScrollViewContent;
    }

    /**
     * 拖动时候的图片移动处理
     */
    private void moveDragImage(int moveX, int moveY) {
        // Window position equals finger position minus grip offset plus screen offset. For
        // example, moveY 300, touchOffsetY 30, screenOffsetY 350 and a 50 px status bar give 570.
        dragParams.x = moveX - touchOffsetX + screenOffsetX;
        dragParams.y = moveY - touchOffsetY + screenOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImage, dragParams);

        // Y of this grid's bottom edge in the same coordinates as dragParams.y.
        int state = screenOffsetY - statusBarHeight + getHeight();/** 本View底部在屏幕上的Y坐标 **/
        // With direction 1 a mirror below the bottom is reported outward, and with direction 0 a
        // mirror above the top is. Otherwise, including direction -1, the drag reorders within
        // this grid.
        if (dragOtherListener != null && dragParams.y > state && direction == 1) {
            dragOtherListener.onOtherDrag(dragParams.x, dragParams.y, dragPosition);
        } else if (dragOtherListener != null && dragParams.y < (screenOffsetY - statusBarHeight) && direction == 0) {
            dragOtherListener.onOtherDrag(dragParams.x, dragParams.y, dragPosition);
        } else {
            updateDragTarget(moveX, moveY);
        }
    }

    /**
     * 更新经过另一个GridViewitem的动态位置
     */
    private void updateOtherPosition(int moveX, int moveY) {
        // Hit-tests the centre point computed in onFromOtherItem.
        int position = pointToPosition(moveX, moveY);
        if (position != AdapterView.INVALID_POSITION) {
            // A stored child is shown again only when a position was already set; otherwise the
            // reference is dropped. It is re-fetched only when null.
            if (dragPosition != -1 && otherDragView != null) {
                otherDragView.setVisibility(View.VISIBLE);
            } else {
                otherDragView = null;
            }
            if (otherDragView == null) {
                otherDragView = getChildAt(position - getFirstVisiblePosition());
            }
            if (changeListener != null) {
                changeListener.onOtherChange(position, otherDragPosition);
            }
            // Both fields track the hovered position, so the next call treats a drag as already in
            // progress.
            dragPosition = position;
            otherCurrentPosition = position;
        }
    }

    /**
     * 恢复镜像，和所有显示的item
     */
    private void resetDragState() {
        // Every visible child is made visible again, undoing the hiding done by updateDragTarget
        // and dragImageRunnable.
        int visibleItemCount = getChildCount();
        for (int i = 0; i < visibleItemCount; i++) {
            View itemView = getChildAt(i);
            itemView.setVisibility(View.VISIBLE);
        }
        if (otherDragView != null) {
            otherDragView.setVisibility(View.VISIBLE);
            otherDragView = null;
        }
        dragPosition = -1;
        removeDragImage();
    }

    /**
     * 更新移动目标位置
     */
    private void updateDragTarget(int moveX, int moveY) {
        // With one child or none there is nothing to swap with.
        if (getChildCount() <= 1) {
            return;
        }
        int position = pointToPosition(moveX, moveY);
        // 当前位置是否被锁定
        boolean isLocked = changeListener != null ? changeListener.cancelSwap(position) : false;// 判断当前item是否允许被替换
        // A locked target gets -1, which fails the check below, so no swap happens.
        if (isLocked) {
            position = -1; // 锁定的位置给拖拽对象一个非法值，禁止交换其他item的位置
        } else if (position < 0) {// 超出范围的点，判断是否为最后一个item的范围
            // A miss to the right of a short last row counts as the last child when the point is
            // within its vertical band. The last child's index is taken as the position.
            int lastPosition = getChildCount() - 1;
            View lastItem = getChildAt(lastPosition);
            // With no listener, isLocked is false here, so this part of the test passes.
            if ((changeListener != null ? !changeListener.cancelSwap(lastPosition) : !isLocked)// 最后一个item未被锁定
                    && moveX > lastItem.getLeft() && moveX < getWidth() && moveY > lastItem.getTop()
                    && moveY < lastItem.getBottom()) {
                position = lastPosition;
            }
        }
        // Swaps only when the finger reaches a new valid position.
        if (position != dragPosition && position != AdapterView.INVALID_POSITION) {
            int itemIndex = position - getFirstVisiblePosition();// 获取成员在屏幕中的position
            if (itemIndex >= 0 && itemIndex < getChildCount()) {
                View itemView = getChildAt(itemIndex);
                if (itemView != null) {
                    itemView.setVisibility(View.INVISIBLE);// 隐藏目前的item，用镜像来指引哪个位置是可交换的position
                }
            }
            // Shows the previously hidden item again, so exactly one slot stays hidden as the drop
            // marker.
            itemIndex = dragPosition - getFirstVisiblePosition();// 上一个被隐藏的position在屏幕中的相对位置
            if (itemIndex >= 0 && itemIndex < getChildCount()) {
                View itemView = getChildAt(itemIndex);
                if (itemView != null) {
                    itemView.setVisibility(View.VISIBLE);// 显示上一个隐藏的view
                }
            }
            if (changeListener != null) {
                // Called before dragPosition is updated, so from is still the old position.
                changeListener.onSelfChange(dragPosition, position);
            }
            dragPosition = position;
        }
    }

    /**
     * 显示镜像图片
     *
     * @param bm
     * @param downX
     * @param downY
     */
    private void showDragImage(Bitmap bm, int downX, int downY) {
        dragParams = new WindowManager.LayoutParams();
        dragParams.format = PixelFormat.TRANSLUCENT;// 透明效果
        dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragParams.x = downX - touchOffsetX + screenOffsetX;/** 生成bitmap的起始位置 **/
        dragParams.y = downY - touchOffsetY + screenOffsetY - statusBarHeight;
        dragParams.alpha = 0.55f;//透明度
        dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;// 宽高
        dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_TOUCHABLE lets touches pass through the mirror to the grid, which keeps
        // receiving the move events.
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        dragImage = new ImageView(getContext());
        dragImage.setImageBitmap(bm);
        windowManager.addView(dragImage, dragParams);
    }

    private void findParentScrollView() {
        ViewParent vp = getParent();
        // Stops at the first ScrollView found while walking up the parents.
        while (vp != null) {
            if (vp instanceof ScrollView) {
                this.parentScrollView = (ScrollView) vp;
                break;
            }
            vp = vp.getParent();
        }
    }

    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        Activity activity = (Activity) context;
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // A zero top, such as before layout, falls back to the system dimension read by
        // reflection; a failure is logged and 0 is returned.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                Log.errorLocal(LOG_TAG, e.getMessage(), true);
            }

        }
        return statusBarHeight;
    }

    /**
     * 判断坐标是否在指定View范围内
     *
     * @param v View容器中的子View
     * @param x 本View中的坐标
     * @param y 本View中的坐标
     * @return
     */
    private boolean isInsideView(View v, int x, int y) {
        // A null view counts as inside; edges are inclusive.
        if (v != null) {
            int left = v.getLeft();
            int top = v.getTop();
            if (x < left || x > left + v.getWidth() || y < top || y > top + v.getHeight()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 拖动item的排序监听
     */
    public interface OnChanageListener {
        /**
         * 是否锁定
         *
         * @param p
         * @return
         */
        boolean cancelSwap(int p);

        /**
         * 另一个GridView的监听,形容的是从某一个GridView拖拽出item跨GridView之间的排序
         *
         * @param currentPosition 经过另一个GridView时手指在屏幕经过的position
         * @param targetPosition  即将要释放的position(按住位置)
         */
        void onOtherChange(int currentPosition, int targetPosition);

        /**
         * 自身GridView的监听,形容在自身拖拽时候的排序
         *
         * @param from 原来的position
         * @param to   手指具体移动的position
         */
        void onSelfChange(int from, int to);
    }

    /**
     * 跨GridView或其他区域的拖拽Listener
     */
    public interface OnDragOtherListener {
        /**
         * Gets the mirror's window x and y with the dragged position, or, on release, the local
         * finger point with -1.
         */
        void onOtherDrag(int moveX, int moveY, int dragPosition);

        /**
         * Called on every release, cancel or pointer up while drag handling is active.
         */
        void onStopDrag();
    }
}
