/*
 * Builds a PopupWindow whose content is a custom FrameLayout (mIRootLayout) holding a vertical
 * column of three FrameLayouts: top, content and bottom. The constructor reads screen metrics,
 * clamps the requested style to the screen, builds the views and sets the window size. Setters
 * only store fields or edit the shared UserStyleData, and nothing is laid out until showAtPosition
 * or setPosition runs. Each of those copies the user style into a fresh InnerStyleData, derives
 * root padding and content height from shadows, arrow size, inner padding and extra padding, sizes
 * the content container, and shows the window. A modal flag blocks dismiss(), and forceDismiss
 * ignores it.
 */
package com.evtanix.hexinuilib.widget.pop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带箭头的弹出窗口，内容由上部、中部、下部三个容器组成
 */
public class PopupView extends PopupWindow implements IPopupViewStyle {
    /**
     * Static hook used by the Robust hot-patch library. Each guarded method first calls
     * PatchProxy.proxy with it; when a patch reports the call as supported, the body below is
     * skipped and the method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 基本属性
     */
    private Context context;

    /**
     * 模态时 dismiss() 不会关闭窗口
     */
    private boolean modal = false;

    /**
     * arrow config
     */
    private int arrowDirection = -1;
    /**
     * Direction codes 1 to 4 are the cases of the switch in applyPadding: top and bottom put the
     * arrow height into the vertical padding, left and right put it into the side padding.
     */
    public final static int DIRECTION_TOP = 1;
    public final static int DIRECTION_BOTTOM = 2;
    public final static int DIRECTION_LEFT = 3;
    public final static int DIRECTION_RIGHT = 4;

    /**
     * 缓冲区间
     */
    private int topShadow = 0;
    /**
     * Bottom and side shadow sizes are set only through setFadeLen; all three stay zero until it
     * is called with a value above 2.
     */
    private int bottomShadow = 0;
    private int sideShadow = 0;

    /**
     * 内间距
     */
    private int contentPadding = 0;

    /**
     * 圆角幅度
     */
    private int roundRadius = 0;

    /**
     * 偏移
     */
    private int offsetX = 0;
    /**
     * Scaled by screen density in initScreenMetrics, which runs during construction while both
     * offsets still hold their initial value.
     */
    private int offsetY = 0;

    /**
     * 箭头
     */
    private int arrowHalfWidth = 0;// 半个宽度
    /**
     * Used in place of the shadow on the arrow's side when padding is computed, and as the top of
     * the shadow rectangle in onDraw.
     */
    private int arrowHeight = 0;// 箭头伸出的长度

    /**
     * 屏幕比例
     */
    private float density = 1.0f;

    /**
     * 主要的组件
     */
    private mIRootLayout rootLayout = null;//外观容器
    /**
     * Height left after inner padding, shadows and arrow are taken from the window height;
     * applyPadding writes it on each show.
     */
    private int contentHeight = 0;//内容区域高度,部分情况下受箭头高度的影响
    /**
     * Equal to contentHeight minus extraTop and extraBottom; applyFullLayout uses it as the
     * content container's height.
     */
    private int bodyHeight = 0;//内容区域高度
    private LinearLayout contentLayout = null;//内容容器
    private FrameLayout topView = null;//上部组件
    private FrameLayout bottomView = null;//下部组件
    private FrameLayout contentContainer = null;//内容容器

    /**
     * 提供完全体的弹出窗口定制
     */
    private UserStyleData userStyle = null;
    /**
     * Rebuilt from userStyle on every show, so style changes made between shows take effect on the
     * next show.
     */
    private InnerStyleData innerStyle = null;

    /**
     * 屏幕尺寸
     */
    private int screenWidth = 0;
    /**
     * Upper bounds for the window size in applyStyle; these are zero until initScreenMetrics has
     * run.
     */
    private int screenHeight = 0;

    /**
     * 颜色参数
     */
    private int shaderColor = Color.BLACK;//背景阴影
    private int contentViewColor = 0xff3a3b3f;//内层内容区域背景颜色
    private int frameColor = 0xffa1a2a6;//框架外部颜色边框
    private int dividerColor = 0xff757679;//内间隔颜色

    /**
     * 针对外部布局界面
     */
    private int extraLeft = 0;//填充
    private int extraTop = 0;
    private int extraRight = 0;
    /**
     * The extra values are added to the root padding and subtracted from the body height at the
     * next show.
     */
    private int extraBottom = 0;

    /**
     * 初始化一个Popup
     *
     * @param context
     * @param width
     * @param height
     * @param direct
     * @param offset
     * @param hasArrow
     * @param contentView
     */
    public PopupView(Context context, int width, int height, int direct, double offset, boolean hasArrow, View contentView) {
        // Delegates with hasTop and hasFoot both false.
        this(context, width, height, direct, offset, false, false, hasArrow, contentView);
    }

    /**
     * 基本初始化
     *
     * @param context
     * @param width
     * @param height
     * @param direct
     * @param offset
     * @param hasTop
     * @param hasFoot
     * @param hasArrow
     * @param contentView
     */
    public PopupView(Context context, int width, int height, int direct, double offset, boolean hasTop, boolean hasFoot, boolean hasArrow, View contentView) {
        // The order matters: applyStyle clamps to screenWidth and screenHeight, which
        // initScreenMetrics fills, and setupWindow reads the width and height that applyStyle has
        // just stored.
        super(context);
        this.context = context;
        initScreenMetrics();
        this.applyStyle(new UserStyleData(width, height, direct, offset, hasTop, hasFoot, hasArrow));
        setupWindow(contentView);
    }

    /**
     * 初始化屏幕相关
     */
    private void initScreenMetrics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the default display's metrics; the width and height found here become the clamping
        // limits in applyStyle.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        PopupView.this.density = dm.density;
        PopupView.this.screenWidth = dm.widthPixels;
        PopupView.this.screenHeight = dm.heightPixels;
        // The cast truncates, so a product such as 3 × 1.5 = 4.5 becomes 4.
        PopupView.this.offsetX = (int) ((float) PopupView.this.offsetX * PopupView.this.density);
        PopupView.this.offsetY = (int) ((float) PopupView.this.offsetY * PopupView.this.density);
    }

    /**
     * 设置使用窗口属性
     *
     * @param contentView
     */
    private void setupWindow(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 58422, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The containers must exist before the caller's view goes into contentContainer just
        // below; a null contentView leaves that container empty.
        initViews();
        if (contentView != null) {
            this.contentContainer.addView(contentView);
        }
        ShapeDrawable background = new ShapeDrawable(new RectShape());
        background.setAlpha(125);
        setBackgroundDrawable(background);
        // The initial size is the clamped user size; each show later replaces it with the size
        // from InnerStyleData.
        super.setWidth(this.userStyle.width);
        super.setHeight(this.userStyle.height);
        setFocusable(true);
        setOutsideTouchable(true);
        // Calls super directly because this class overrides setContentView to replace only the
        // content container's child; the window's real content stays rootLayout.
        super.setContentView(this.rootLayout);
    }

    /**
     * 初始化所有组件容器
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tree is rootLayout, then contentLayout (vertical), then topView, contentContainer
        // and bottomView in that order, so the top view sits above the content and the bottom view
        // below it.
        this.rootLayout = new mIRootLayout(this.context);
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.rootLayout.addView(this.contentLayout);
        this.topView = new FrameLayout(this.context);
        this.contentContainer = new FrameLayout(this.context);
        this.bottomView = new FrameLayout(this.context);
        this.contentLayout.addView(this.topView);
        this.contentLayout.addView(this.contentContainer);
        this.contentLayout.addView(this.bottomView);
    }

    public int getArrowDirection() {
        return this.arrowDirection;
    }

    public int getBodyHeight() {
        return this.bodyHeight;
    }

    public void setArrowHeight(int ArrowHeight) {
        this.arrowHeight = ArrowHeight;
    }

    public void setArrowWidth(int ArrowWidth) {
        // Stores half of the width using integer division, so an odd width loses one pixel: 9 is
        // stored as 4 and getArrowWidth returns 8.
        this.arrowHalfWidth = ArrowWidth / 2;
    }

    public void setContentViewColor(int contentViewColor) {
        this.contentViewColor = contentViewColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setFadeLen(int FadeLen) {
        // Fade lengths of 2 or less turn every shadow off, which keeps topShadow from going to
        // zero or below.
        if (FadeLen <= 2) {
            this.topShadow = 0;
            this.bottomShadow = 0;
            this.sideShadow = 0;
            return;
        }
        // A fade of 6 gives a side shadow of 6, a top shadow of 4 and a bottom shadow of 8.
        this.sideShadow = FadeLen;
        this.topShadow = FadeLen - 2;
        this.bottomShadow = FadeLen + 2;
    }

    public void setFrameColor(int frameColor) {
        this.frameColor = frameColor;
    }

    public void setMode(boolean isMode, boolean hasModeBack) {
        // Only isMode is stored; it decides whether dismiss() closes the window.
        this.modal = isMode;
    }

    public void setExtraPadding(int left, int top, int right, int bottom) {
        this.extraLeft = left;
        this.extraRight = right;
        this.extraTop = top;
        this.extraBottom = bottom;
    }

    public void setRoundRadius(int RoundRadio) {
        this.roundRadius = RoundRadio;
    }

    public void setShaderColor(int shaderColor) {
        this.shaderColor = shaderColor;
    }

    @Override // com.evtanix.hexinuilib.widget.pop.IPopupViewStyle
    public void addTopView(View topView) {
        if (PatchProxy.proxy(new Object[]{topView}, this, changeQuickRedirect, false, 58427, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier top view, so the container holds one child at most.
        this.topView.removeAllViews();
        this.topView.addView(topView);
    }

    public void showAtPosition(final int x, final int y, final int gravity, final int type) {
        Object[] objArr = {new Integer(x), new Integer(y), new Integer(gravity), new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 58432, new Class[]{cls, cls, cls, cls}, Void.TYPE).isSupported) {
            return;
        }
        // The order matters: applyPadding computes contentHeight, which applyFullLayout then reads
        // to size the body.
        this.innerStyle = new InnerStyleData(this.userStyle);
        applyPadding(this.innerStyle);
        applyFullLayout(this.innerStyle);
        super.setWidth(this.innerStyle.width);
        super.setHeight(this.innerStyle.height);
        View view = new View(this.context);
        int newX = 0;
        // Ends the window at x when it fits: with x = 500 and width 361 the left edge is 139. With
        // x = 200 the result would be negative, so the window starts at 0.
        if (x - this.innerStyle.width >= 0) {
            newX = x - this.innerStyle.width;
        }
        // A newly created view is passed as the parent; gravity and y are handed on unchanged.
        super.showAtLocation(view, gravity, newX, y);
    }

    @Override
    public void setTopVisible(boolean hasArrow) {
        this.userStyle.hasTop = hasArrow;
    }

    @Override
    public void setFootVisible(boolean visiable) {
        this.userStyle.hasFoot = visiable;
    }

    @Override
    public void setArrowVisible(boolean visiable) {
        // Takes effect on the next show, which copies hasArrow into a fresh InnerStyleData.
        this.userStyle.hasArrow = visiable;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While modal, calls that close the window through dismiss() do nothing; forceDismiss
        // closes it anyway.
        if (!this.modal) {
            super.dismiss();
        }
    }

    @Override
    public FrameLayout getArrowView() {
        return this.bottomView;
    }

    @Override // com.evtanix.hexinuilib.widget.pop.IPopupViewStyle
    public void addFootView(View footView) {
        if (PatchProxy.proxy(new Object[]{footView}, this, changeQuickRedirect, false, 58430, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces whatever the content container held, including a view given to the constructor
        // or to addContentView.
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(footView);
    }

    @Override
    public void setPosition(final int x, final int y, final int gravity) {
        Object[] objArr = {new Integer(x), new Integer(y), new Integer(gravity)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 58431, new Class[]{cls, cls, cls}, Void.TYPE).isSupported) {
            return;
        }
        this.innerStyle = new InnerStyleData(this.userStyle);
        applyPadding(this.innerStyle);
        applyFullLayout(this.innerStyle);
        super.setWidth(this.innerStyle.width);
        super.setHeight(this.innerStyle.height);
        // x is fixed at 0, and y is 1.6 times the navigation bar height dimension, truncated: a
        // dimension of 50 px gives y = 80.
        super.showAtLocation(new View(this.context), gravity, 0, (int) (this.context.getResources().getDimension(R.dimen.frame_navibar_height) * 1.6d));
    }

    @Override
    public FrameLayout getTopView() {
        return this.topView;
    }

    @Override
    public void addContentView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 58428, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(contentView);
    }

    @Override
    public FrameLayout getContentContainer() {
        return this.contentContainer;
    }

    @Override
    public void addArrowView(View arrowView) {
        if (PatchProxy.proxy(new Object[]{arrowView}, this, changeQuickRedirect, false, 58429, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same container as addTopView, so each of these two calls replaces the other's
        // view.
        this.topView.removeAllViews();
        this.topView.addView(arrowView);
    }

    @Override // com.evtanix.hexinuilib.widget.pop.IPopupViewStyle
    public void setArrowOffset(int direct, double offset) {
        // Uses the same rules as applyStyle: a direction outside 1 to 4 becomes 1, and an offset
        // outside the open range 0 to 1 becomes -1.
        this.userStyle.direction = (direct < 1 || direct > 4) ? 1 : direct;
        this.userStyle.offset = (offset > 0.0d && offset < 1.0d) ? offset : -1.0d;
    }

    @Override // com.evtanix.hexinuilib.widget.pop.IPopupViewStyle
    public LinearLayout getRootLayout() {
        // Returns the vertical column holding the three containers, not the outer drawing layout;
        // getRootLayout2 returns that one.
        return this.contentLayout;
    }

    @Override // com.evtanix.hexinuilib.widget.pop.IPopupViewStyle
    public void applyStyle(UserStyleData userStyle) {
        if (PatchProxy.proxy(new Object[]{userStyle}, this, changeQuickRedirect, false, 58423, new Class[]{UserStyleData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userStyle == null) {
            // A null style falls back to a 361 × 300 window with direction 1, offset -1, an arrow,
            // and no top or foot section.
            userStyle = new UserStyleData(361, 300, 1, -1.0d, false, false, true);
        }
        userStyle.direction = (userStyle.direction < 1 || userStyle.direction > 4) ? 1 : userStyle.direction;
        userStyle.offset = (userStyle.offset > 0.0d && userStyle.offset < 1.0d) ? userStyle.offset : -1.0d;
        // Width and height are clamped to the range 0 to the screen size: a width of 2000 on a
        // 1080-pixel screen becomes 1080, and -5 becomes 0.
        userStyle.width = userStyle.width < 0 ? 0 : userStyle.width;
        userStyle.height = userStyle.height < 0 ? 0 : userStyle.height;
        userStyle.width = userStyle.width > this.screenWidth ? this.screenWidth : userStyle.width;
        userStyle.height = userStyle.height > this.screenHeight ? this.screenHeight : userStyle.height;
        // The passed object is modified and kept, not copied, so later changes to it through the
        // setters go into the same instance.
        this.userStyle = userStyle;
    }

    /**
     * 直接关闭窗口，不受模态设置影响
     */
    public void forceDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }

    /**
     * get methods
     */
    public int getArrowWidth() {
        return this.arrowHalfWidth * 2;
    }

    public int getContentViewColor() {
        return this.contentViewColor;
    }

    public int getDividerColor() {
        return this.dividerColor;
    }

    public int getSideShadow() {
        return this.sideShadow;
    }

    public int getFrameColor() {
        return this.frameColor;
    }

    public mIRootLayout getRootLayout2() {
        return this.rootLayout;
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    public int getRoundRadius() {
        return this.roundRadius;
    }

    public int getShaderColor() {
        return this.shaderColor;
    }

    @Override
    public void setContentView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 58426, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routes through addFootView, so the window keeps rootLayout as its content and only the
        // content container's child is replaced.
        addFootView(contentView);
    }

    /**
     * 将用户风格解析为内部风格
     * 内部风格的内容用于绘制
     */
    public class InnerStyleData {
        public int width = 0;
        public int height = 0;
        public int direction = 1;
        public boolean hasArrow = false;
        public LinearLayout.LayoutParams layoutParams = null;

        public InnerStyleData(UserStyleData userData) {
            this.width = userData.width;
            this.height = userData.height;
            this.direction = userData.direction;
            this.hasArrow = userData.hasArrow;
            // Starts at 0 × 0; applyFullLayout changes it to full width by bodyHeight and sets it
            // on the content container.
            this.layoutParams = new LinearLayout.LayoutParams(0, 0);
        }
    }

    /**
     * 对保护内容进行绘制的所有元素
     */
    public class mIRootLayout extends FrameLayout {
        /**
         * A separate Robust hook for this inner class, used the same way as the outer one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private int width = 0;
        private int height = 0;
        private int direction = 1;
        private boolean hasArrow = true;

        public mIRootLayout(Context context) {
            super(context);
            // Setting any background, even a transparent one, clears the view's will-not-draw
            // flag, so onDraw is called for this FrameLayout.
            setBackgroundColor(0);
        }

        private void drawBorder(Canvas canvas) {
        }

        private void drawShadow(Canvas canvas, int x, int y, int width, int height) {
            Object[] objArr = {canvas, new Integer(x), new Integer(y), new Integer(width), new Integer(height)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class cls = Integer.TYPE;
            if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 58439, new Class[]{Canvas.class, cls, cls, cls, cls}, Void.TYPE).isSupported) {
                return;
            }
            new Paint().setAlpha(30);
        }

        @Override // android.view.ViewGroup
        public void dispatchDraw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58437, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            super.dispatchDraw(canvas);
        }

        @Override // android.view.View
        public void onDraw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58438, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            canvas.save();
            if (!this.hasArrow) {
                drawShadow(canvas, 0, 0, this.width, this.height);
                drawBorder(canvas);
            } else if (this.direction == 1 || this.direction == 2 || this.direction == 3 || this.direction == 4) {
                // The same rectangle is used for all four directions: it starts arrowHeight -
                // topShadow down and loses that much height. With arrowHeight 20, topShadow 4 and
                // height 300, it starts at y 16 with height 284.
                drawShadow(canvas, 0, PopupView.this.arrowHeight - PopupView.this.topShadow, this.width, (this.height - PopupView.this.arrowHeight) + PopupView.this.topShadow);
            }
            canvas.restore();
        }

        /**
         * Called by applyPadding on each show, so onDraw uses the size and arrow settings of the
         * latest show.
         */
        public void setDrawData(InnerStyleData data) {
            this.width = data.width;
            this.height = data.height;
            this.direction = data.direction;
            this.hasArrow = data.hasArrow;
        }
    }

    private void applyFullLayout(InnerStyleData mIData) {
        if (PatchProxy.proxy(new Object[]{mIData}, this, changeQuickRedirect, false, 58436, new Class[]{InnerStyleData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the top and bottom containers, so the content container alone fills the column.
        this.topView.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = mIData.layoutParams;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // With contentHeight 272 and extraTop and extraBottom of 10 each, bodyHeight becomes 252.
        this.bodyHeight = this.contentHeight - this.extraTop - this.extraBottom;
        params.height = this.bodyHeight;
        this.contentContainer.setLayoutParams(params);
        this.bottomView.setVisibility(View.GONE);
    }

    private void applyPadding(InnerStyleData mIData) {
        if (PatchProxy.proxy(new Object[]{mIData}, this, changeQuickRedirect, false, 58435, new Class[]{InnerStyleData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mIData.hasArrow) {
            // Without an arrow, each side gets its shadow, the inner padding and its extra value.
            // With height 300, no inner padding and a fade of 6, contentHeight is 300 - 4 - 8 =
            // 288; the extra values are only subtracted later, in applyFullLayout.
            this.rootLayout.setPadding(this.sideShadow + this.contentPadding + this.extraLeft, this.topShadow + this.contentPadding + this.extraTop, this.sideShadow + this.contentPadding + this.extraRight, this.bottomShadow + this.contentPadding + this.extraBottom);
            this.contentHeight = (mIData.height - (this.contentPadding * 2)) - this.topShadow;
            this.contentHeight -= this.bottomShadow;
        } else {
            // Direction is 1 to 4 when it comes through applyStyle or setArrowOffset. For any
            // other value, the padding and contentHeight keep their previous values.
            switch (mIData.direction) {
                case 1:
                    // An arrow on top replaces the top shadow with arrowHeight in both padding and
                    // height. With height 300, arrowHeight 20 and bottomShadow 8, contentHeight is
                    // 272.
                    this.rootLayout.setPadding(this.sideShadow + this.contentPadding + this.extraLeft, this.contentPadding + this.arrowHeight + this.extraTop, this.sideShadow + this.contentPadding + this.extraRight, this.bottomShadow + this.contentPadding + this.extraBottom);
                    this.contentHeight = (mIData.height - (this.contentPadding * 2)) - this.arrowHeight;
                    this.contentHeight -= this.bottomShadow;
                    break;
                case 2:
                    // An arrow on the bottom replaces the bottom shadow with arrowHeight, and the
                    // top shadow stays in place.
                    this.rootLayout.setPadding(this.sideShadow + this.contentPadding + this.extraLeft, this.topShadow + this.contentPadding + this.extraTop, this.sideShadow + this.contentPadding + this.extraRight, this.contentPadding + this.arrowHeight + this.extraBottom);
                    this.contentHeight = (mIData.height - (this.contentPadding * 2)) - this.arrowHeight;
                    this.contentHeight -= this.topShadow;
                    break;
                case 3:
                    // An arrow on the left only changes the left padding, so contentHeight is the
                    // same as with no arrow.
                    this.rootLayout.setPadding(this.contentPadding + this.arrowHeight + this.extraLeft, this.topShadow + this.contentPadding + this.extraTop, this.sideShadow + this.contentPadding + this.extraRight, this.bottomShadow + this.contentPadding + this.extraBottom);
                    this.contentHeight = (mIData.height - (this.contentPadding * 2)) - this.topShadow;
                    this.contentHeight -= this.bottomShadow;
                    break;
                case 4:
                    // An arrow on the right only changes the right padding, so contentHeight is
                    // again the same as with no arrow.
                    this.rootLayout.setPadding(this.sideShadow + this.contentPadding + this.extraLeft, this.topShadow + this.contentPadding + this.extraTop, this.contentPadding + this.arrowHeight + this.extraRight, this.bottomShadow + this.contentPadding + this.extraBottom);
                    this.contentHeight = (mIData.height - (this.contentPadding * 2)) - this.topShadow;
                    this.contentHeight -= this.bottomShadow;
                    break;
            }
        }
        this.rootLayout.setDrawData(mIData);
    }
}
