package com.zenvivo.android.b2c.libandroid.base.gesture;

/**
 * 触屏（{@link View#onTouchEvent(MotionEvent)}）操作监听器。
 */
public interface OnGestureListener {
    /**
     * 控件的触屏事件可能发生单指点击
     *
     * @param x 第一指x轴坐标
     * @param y 第一指y轴坐标
     * @return 是否请求父控件不拦截此次触屏
     */
    boolean onDown(float x, float y);

    /**
     * 手指抬起
     *
     * @param x 最后一次记录的x轴坐标
     * @param y 最后一次记录的y轴坐标
     */
    default void onUp(float x, float y) {
        GestureListenerDefaults.onUpDefault(this, x, y);
    }

    /**
     * 控件惯性滑动
     *
     * @param startX    起点x坐标
     * @param startY    起点y坐标
     * @param velocityX x轴速度
     * @param velocityY y轴速度
     */
    default void onFling(float startX, float startY, float velocityX, float velocityY) {
        GestureListenerDefaults.onFlingDefault(this, startX, startY, velocityX, velocityY);
    }

    /**
     * 控件放大缩小，也可能发生单指双击放大
     *
     * @param x           中点在view上的x坐标
     * @param y           中点在view上的y坐标
     * @param factor      缩放因子
     * @param focusNowX   焦点当前x坐标
     * @param focusNowY   焦点当前y坐标
     */
    void onScale(float x, float y, float factor, float focusNowX, float focusNowY);

    /**
     * 控件旋转
     *
     * @param focusX      焦点x坐标
     * @param focusY      焦点y坐标
     * @param focusNowX   焦点当前x坐标
     * @param focusNowY   焦点当前y坐标
     */
    void onRotate(float focusX, float focusY, float focusNowX, float focusNowY);

    /**
     * 控件滑动
     *
     * @param deltaX      控件滑动横轴距离
     * @param deltaY      控件滑动纵轴距离
     * @param focusNowX   焦点当前x坐标
     * @param focusNowY   焦点当前y坐标
     */
    void onDrag(float deltaX, float deltaY, float focusNowX, float focusNowY);

    /**
     * 长按事件
     *
     * @param x           第一指在view上的x坐标
     * @param y           第一指在view上的y坐标
     * @param focusNowX   焦点当前x坐标
     */
    void onLongPress(float x, float y, float focusNowX);

    /**
     * 点击事件
     *
     * @param x 第一指在view上的x坐标
     * @param y 第一指在view上的y坐标
     * @return 是否拦截
     */
    boolean onSingleTap(float x, float y);

    /**
     * 判断是否结束事件，有些事件由于太长无法展示所以需要操作者自己控制结束时机
     *
     * @param disallowIntercept true：代表事件结束，已拦截
     */
    void requestDisallowInterceptTouchEvent(boolean disallowIntercept);

}
