/*
 * Draws a crosshair cursor over a chart: a vertical line at the cursor x, one or more highlighted
 * dots, and a child popup that shows a date and values. Callers first attach the popup with
 * setPopView, which binds the text views inside it. They then send positions through updateView or
 * updatePosition, which store the cursor and dot coordinates in fields, fill the popup text and
 * invalidate. onDraw reads that shared state, draws the line and dots, and places the popup beside
 * the line on the half of the view away from the cursor. A cursor with a non-positive x or y hides
 * the whole view.
 */
package com.evtanix.android.component.portfoliomanagement.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.portfoliomanagement.PortfolioManagementHelper;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.widget.textview.AutoTextView;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 十字光标弹框图
 *
 */
public class ChartPopView extends FrameLayout {

    /**
     * Popup kinds accepted by setPopView: type 0 shows three percentage rows, while types 1 and 2
     * show one value. setTextData formats the text by the same codes.
     */
    public static final int ZZC_POP_TYPE = 1;
    public static final int ZHJZ_POP_TYPE = 2;
    public static final int YJBX_POP_TYPE = 0;
    /**
     * Every method that checks it through PatchProxy returns at once when the redirect reports
     * that it handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Calendar.SUNDAY (1) maps to index 0 and
     * SATURDAY (7) maps to index 6.
     */
    private static final String[] WEEKDAY_NAMES = {
            "\u661f\u671f\u65e5",
            "\u661f\u671f\u4e00",
            "\u661f\u671f\u4e8c",
            "\u661f\u671f\u4e09",
            "\u661f\u671f\u56db",
            "\u661f\u671f\u4e94",
            "\u661f\u671f\u516d"
    };

    /**
     * Cursor position in view pixels. Both values must be above zero for the line, the dots and
     * the popup to be shown.
     */
    private float cursorX;
    private float cursorY;

    /**
     * The global_10 dimension in pixels, used here only as the paint's starting text size.
     */
    private float textPadding = getContext().getResources().getDimensionPixelSize(R.dimen.global_10);
    private float arrowWidth = DpToPXUtil.dpToPx(getContext(), 8.0F);
    /**
     * Gap between the top padding and the popup's top edge in layoutPopView.
     */
    private float verticalOffset = DpToPXUtil.dpToPx(getContext(), 4.0F);
    private TextView timeView;
    private AutoTextView value1View;
    private AutoTextView value2View;
    private AutoTextView value3View;
    private AutoTextView key1View;
    private AutoTextView key3View;
    private Paint paint;

    /**
     * 大圆点的坐标和半径
     */
    private float enlargeX;
    /**
     * Dots are drawn only while both enlargeX and enlargeY are positive. enlargeRadius is the
     * filled dot's radius, and both the edge clamp and the ring add 1dp to it.
     */
    private float enlargeY;
    private int enlargeRadius;

    /**
     * 三个点的坐标
     */
    private List<CursorPointModel> threePoints;

    //是否首尾反转
    private boolean flipped = true;

    /**
     * Popup child. layoutPopView reads its width, so it must be set through setPopView before a
     * visible cursor is drawn.
     */
    private View popView;

    /**
     * Read in the constructor from index 0 of the DataCursorView styleable, defaulting to 0.
     */
    private int leftPadding = 0;
    /**
     * Used for the vertical line and for the single fallback dot. Each dot from threePoints uses
     * its own color instead.
     */
    private int lineColor;
    private int highlightColor;
    private float unusedOffset = 0;

    /**
     * 是否绘制空心圆环（默认不绘制）
     */
    private boolean drawCircleBorder = false;
    /**
     * Color of the ring drawn around each dot while drawCircleBorder is true.
     */
    private int circleBorderColor;

    /**
     * 弹框的类型，0，业绩表现弹框，1，资产弹框
     */
    private int popType;

    public ChartPopView(Context context) {
        this(context, null);
    }

    public ChartPopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default, so without this call no cursor line or dots would
        // ever appear.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1f);
        paint.setTextSize(textPadding);
        lineColor = context.getResources().getColor(com.evtanix.ifind.android.R.color.ifind_color_ed6d6d);
        highlightColor = context.getResources().getColor(com.evtanix.ifind.android.R.color.ifind_color_f06f6f);
        circleBorderColor = context.getResources().getColor(com.fennevex.R.color.white);
        // The TypedArray is recycled straight after its one dimension is read.
        TypedArray array = context.obtainStyledAttributes(attrs,
                com.evtanix.ifind.market.R.styleable.DataCursorView);
        leftPadding = (int) array.getDimension(0, 0);
        array.recycle();
    }

    /**
     * Only stores the values and does not invalidate, so the new dot appears on the next draw.
     */
    public void updateLargeCircle(float enlargeX, float enlargeY, int enlargeRadius) {
        this.enlargeX = enlargeX;
        this.enlargeY = enlargeY;
        this.enlargeRadius = enlargeRadius;
    }

    public void updateView(float enlargeX, float enlargeY
            , List<CursorPointModel> threePoints, String date, String[] values, int raduis) {
        if (PatchProxy.proxy(new Object[]{enlargeX, enlargeY, threePoints, date, values, raduis}, this, changeQuickRedirect, false, 28465, new Class[]{Float.TYPE, Float.TYPE, List.class, String.class, String[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The point list and radius are stored before updatePosition, because that call may
        // invalidate and the next draw must see the new values.
        this.threePoints = threePoints;
        updateLargeCircle(enlargeX, enlargeY, raduis);
        updatePosition(enlargeX, enlargeY, date, values);
    }

    public void updatePosition(float x, float y, String date, String[] values) {
        if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y), date, values}, this, changeQuickRedirect, false, 28463, new Class[]{Float.TYPE, Float.TYPE, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the check so that onDraw applies the same positive test. For example, x =
        // 0 hides the view instead of drawing a line on the border.
        cursorX = x;
        cursorY = y;
        if (cursorX > 0 && cursorY > 0) {
            setVisibility(View.VISIBLE);
            // timeView is bound only in setPopView, so a popup must already be attached here.
            timeView.setText(formatTime(date));
            setTextData(values);
            invalidate();
        } else {
            setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 28460, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (cursorX > 0 && cursorY > 0) {
            // The line runs from the top padding down to the measured height minus the bottom
            // padding.
            int top = getPaddingTop();
            int height = getMeasuredHeight() - getPaddingBottom();
            // reset drops the constructor's settings, including text size and stroke width, so
            // anti-aliasing is switched on again here.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(lineColor);
            // 竖线
            paint.setStyle(Paint.Style.FILL);
            canvas.drawLine(cursorX, top, cursorX, height, paint);
            // The popup is repositioned on every draw, before the dots are painted.
            layoutPopView(top);
            if (enlargeX > 0 && enlargeY > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(highlightColor);
                // With a point list, one dot is drawn per point in that point's color. Without
                // one, a single dot is drawn at the enlarge coordinates in lineColor.
                if (threePoints != null && !threePoints.isEmpty()) {
                    int size = threePoints.size();
                    for (int i = 0; i < size; i++) {
                        CursorPointModel model = threePoints.get(i);
                        drawCursorPoint(canvas, model.getX(), model.getY(), model.getColor4());
                    }
                } else {
                    drawCursorPoint(canvas, enlargeX, enlargeY, lineColor);
                }

            }
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clamps the centre so that the dot plus a 1dp margin stays within the view width and between
     * the top padding and the height minus the bottom padding. For example, with enlargeRadius 3
     * and 1dp = 2px the margin radius is 5, so x = 2 becomes 5 and, in a 300px-wide view, x = 298
     * becomes 295.
     */
    private void drawCursorPoint(Canvas canvas, float x, float y, int color) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(x), new Float(y), new Integer(color)}, this, changeQuickRedirect, false, 28461, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        int top = getPaddingTop();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight() - getPaddingBottom();
        float radius = enlargeRadius + DpToPXUtil.dpToPx(getContext(), 1.0F);
        if (x < radius) {
            x = radius;
        }
        if ((x + radius) > width) {
            x = width - radius;
        }
        if ((y - radius) < top) {
            y = top + radius;
        }
        if ((y + radius) > height) {
            y = height - radius;
        }

        // 实心点
        canvas.drawCircle(x, y, enlargeRadius, paint);
        // 空心圆环
        if (drawCircleBorder) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(circleBorderColor);
            paint.setStrokeWidth(DpToPXUtil.dpToPx(getContext(), 2.0F));
            canvas.drawCircle(x, y, enlargeRadius + DpToPXUtil.dpToPx(getContext(), 1.0F), paint);
        }
    }

    /**
     * When the cursor is in the right half, the popup ends at the line; otherwise it starts there.
     * The x is then clamped to 0..width minus the popup width. For example, with width 400 and
     * popup 172: cursor 100 gives x 100, and cursor 380 gives x 208. With a 250 popup, cursor 220
     * gives -30, which becomes 0.
     */
    private void layoutPopView(int top) {
        if (PatchProxy.proxy(new Object[]{new Integer(top)}, this, changeQuickRedirect, false, 28462, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int width = getMeasuredWidth();
        flipped = cursorX >= width / 2.0f;
        //这里如果x为负数，也可能超出一定的padding值，这里待定
        float x = flipped ? cursorX - popView.getWidth() : cursorX;
        if (x < 0) {
            x = 0;
        }
        // popView.getWidth() is 0 until the popup has been laid out once.
        float right = popView.getWidth() + x;
        if (right > width) {
            x = width - popView.getWidth();
        }
        popView.setX(x);
        // The vertical position is fixed below the top padding, so the popup does not follow
        // cursorY.
        popView.setY(top + verticalOffset);
    }

    /**
     * Accepts a three-part hyphen-separated year, month and day string and appends a space and
     * that day's weekday label. A null input returns null. Any other shape, or a part that does
     * not parse as an int, returns the input unchanged.
     */
    private String formatTime(String date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 28464, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (date == null) return null;
        String[] split = date.split("-");
        if (split.length == 3) {
            try {
                Calendar calendar = Calendar.getInstance();
                // Calendar months start at zero, hence the minus one. Only the date fields are
                // set, which is all DAY_OF_WEEK needs.
                calendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
                int index = calendar.get(Calendar.DAY_OF_WEEK);
                // DAY_OF_WEEK runs from 1 to 7, so subtracting one gives an index from 0 to 6.
                return date + " " + WEEKDAY_NAMES[index - 1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    //设置是否绘制空心圆环
    public void setDrawCircleBorder(boolean drawCircleBorder) {
        this.drawCircleBorder = drawCircleBorder;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setPerformanceBase(String performanceBase) {
        if (PatchProxy.proxy(new Object[]{performanceBase}, this, changeQuickRedirect, false, 28468, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // key3View is bound only for a type 0 popup.
        if (key3View != null) {
            key3View.setText(performanceBase);
        }
    }

    /**
     * A null view or a type outside 0..2 is ignored, and the current popup stays in place.
     */
    public void setPopView(View popView, int type) {
        if (PatchProxy.proxy(new Object[]{popView, new Integer(type)}, this, changeQuickRedirect, false, 28467, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (popView == null) {
            return;
        }
        if (type != 0 && type != 1 && type != 2) {
            return;
        }
        this.popType = type;
        // A different earlier popup is detached before the new one takes its place.
        if (this.popView != null && this.popView != popView) {
            removeView(this.popView);
        }
        this.popView = popView;
        // Removing the view first means calling again with the same view does not add it twice.
        // addView throws if the child still has a parent.
        removeView(popView);
        timeView = popView.findViewById(com.evtanix.ifind.android.R.id.tvTime);
        key1View = popView.findViewById(com.evtanix.ifind.android.R.id.tvKey1);
        value1View = popView.findViewById(com.evtanix.ifind.android.R.id.tvValue1);
        // 每条线对应的要展示的值
        if (type == YJBX_POP_TYPE) {
            value2View = popView.findViewById(com.evtanix.ifind.android.R.id.tvValue2);
            value3View = popView.findViewById(com.evtanix.ifind.android.R.id.tvValue3);
            key3View = popView.findViewById(com.evtanix.ifind.android.R.id.tvKey3);
            addView(this.popView, new FrameLayout.LayoutParams(
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_172),
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_140)));

        } else if (type == ZZC_POP_TYPE) {
            addView(this.popView, new FrameLayout.LayoutParams(
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_192),
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_80)));
        } else {
            addView(this.popView, new FrameLayout.LayoutParams(
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_160),
                    getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_80)));
        }
    }

    /**
     * A null or empty array changes nothing. Type 0 needs exactly three values and shows each one
     * with a percent sign appended. Types 1 and 2 use only the first value and also set the first
     * key label for their type.
     */
    private void setTextData(String[] valueList) {
        if (PatchProxy.proxy(new Object[]{valueList}, this, changeQuickRedirect, false, 28466, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (valueList == null || valueList.length == 0) {
            return;
        }
        AutoTextView[] textViews = {value1View, value2View, value3View};
        if (popType == YJBX_POP_TYPE && valueList.length == 3) {
            for (int i = 0; i < 3; i++) {
                if (textViews[i] != null) {
                    textViews[i].setText(valueList[i] + "%");
                }
            }
        } else if (popType == ZZC_POP_TYPE || popType == ZHJZ_POP_TYPE) {
            if (textViews[0] != null) {
                if (popType == ZZC_POP_TYPE) {
                    // Type 1 text comes from PortfolioManagementHelper.formatNumber. Type 2 parses
                    // the value as a double and formats it with the "0.0001" pattern.
                    textViews[0].setText(PortfolioManagementHelper.INSTANCE.formatNumber(valueList[0]));
                } else {
                    //总的组合净值
                    DecimalFormat decimalFormat = StringUtils.getDecimalFormat("0.0001");
                    double value = Double.parseDouble(valueList[0]);
                    textViews[0].setText(decimalFormat.format(value));
                }
            }
            if (popType == ZZC_POP_TYPE) {
                key1View.setText(getResources().getString(com.evtanix.ifind.android.R.string.zzc2));
            } else {
                key1View.setText(getResources().getString(com.evtanix.ifind.android.R.string.lsjz));
            }
        }
    }

    /**
     * Holds one dot's position and color. The constructor is package-private, so only this package
     * can create instances. getColor4 returns the color field.
     */
    public static class CursorPointModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float x;
        private float y;
        private int color;

        CursorPointModel() {

        }

        public int getColor4() {
            return color;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
