/*
 * Shrinks the font in 1 px steps until the text, laid end to end, fits the content width times
 * maxLines. When showEndText is on and the text still needs more than maxLines lines, it cuts the
 * text and appends an ellipsis plus a coloured end text. Every draw and every text change runs
 * refitText with the current text and view width. refitText sets the new size, hands the widths to
 * ellipsizeText when showEndText is on, and then notifies the OnDrawRefitTextSizeCallBack.
 * ellipsizeText sets up the textPaint that measureLineCount lays out with, so line counts depend
 * on that setup coming first.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 可以设置最小字体大小的TextView
 * 超出最大行数时以...截断并追加结尾文字
 */
public class AutoTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    /**
     * Size floor in pixels. It stays 0 unless given through the min_size attribute, a constructor
     * or setMinTextSize.
     */
    private float minTextSize;
    /**
     * initTextSize is where each refit starts; currentTextSize holds the last fitted size, which
     * ellipsizeText also reads.
     */
    private float initTextSize, currentTextSize;
    private OnDrawRefitTextSizeCallBack refitCallBack;
    /**
     * Resolved from the skin once, at construction; resumeEntTextColor restores it.
     */
    private final int defaultEndTextColor = SkinManager.getInstance().getColor(R.color.color_T6);
    private boolean showEndText = false;
    /**
     * Suffix placed after the ellipsis. It is read from resources at construction and can be
     * replaced by setEndText.
     */
    private String endText = getResources().getString(R.string.more);
    int endTextColor = defaultEndTextColor;

    public void setEndTextColor(int endTextColor) {
        this.endTextColor = endTextColor;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public void setShowEndText(boolean showEndText) {
        this.showEndText = showEndText;
    }

    /**
     * Used only for counting lines and ellipsizing; ellipsizeText sets its size and typeface
     * before any measurement.
     */
    private final TextPaint textPaint = new TextPaint();

    public AutoTextView(Context context, float initTextSize) {
        this(context, initTextSize, 0);
    }

    /**
     * The variants built in code take the start size directly and read no XML attributes.
     */
    public AutoTextView(Context context, float initTextSize, float minTextSize) {
        super(context);
        this.minTextSize = minTextSize;
        this.initTextSize = initTextSize;
        paint = new Paint();
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoText);
        this.minTextSize = a.getDimension(R.styleable.AutoText_min_size, 0);
        a.recycle();
        // The size from XML becomes the starting point of every later refit.
        initTextSize = getTextSize();
        paint = new Paint();
    }

    /**
     * 测量文字行数
     */
    private int measureLineCount(String text, int availableWidth) {
        // When the redirect handles the call, its result is returned in place of the layout count.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text,new Integer(availableWidth)}, this, changeQuickRedirect, false, 58737, new Class[]{String.class,Integer.TYPE}, Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        // Lays the text out at availableWidth with textPaint and counts the lines. On API 23 and
        // later, the builder uses the same break strategy that applyBreakStrategy gives the view.
        try {
            StaticLayout layout;
            if (Build.VERSION.SDK_INT >= 23) {
                StaticLayout.Builder builder = StaticLayout.Builder
                        .obtain(text, 0, text.length(), textPaint, availableWidth)
                        .setEllipsize(null)
                        //设置是否应该添加额外的顶部和底部空格
                        .setIncludePad(getIncludeFontPadding());
                if (AppProvider.instance.isIpad(getContext())) {
                    //设置断行策略
                    builder.setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
                    //设置连字符频率
                    builder.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL);
                } else {
                    //设置断行策略
                    builder.setBreakStrategy(StaticLayout.BREAK_STRATEGY_SIMPLE);
                    //不使用Hyphen
                }
                layout = builder.build();
            } else {
                //第二个参数是画笔
                layout = new StaticLayout(text, textPaint,
                        //第三个参数：设置该控件的宽度
                        availableWidth,
                        //第四个参数：表示排列方式，参数有：Layout.ALIGN_NORMAL, Layout.ALIGN_OPPOSITE,Layout.ALIGN_CENTER.
                        Layout.Alignment.ALIGN_NORMAL,
                        //第五个参数：行距倍数
                        getLineSpacingMultiplier(),
                        //第六个参数：每行之间的间距(从底线算起)
                        getLineSpacingExtra(),
                        //第七个参数:是否应包括行顶部和底部的额外空间
                        getIncludeFontPadding());
            }
            return layout.getLineCount();
        } catch (Exception e) {
            // A layout failure reports exactly maxLines, which both callers treat as fitting, so
            // no further truncation happens.
            return getMaxLines();
        }
    }

    private String appendEndText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 58736, new Class[]{String.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // For example, text "abc" with endText "X" gives "abc…X". The ellipsis is added even after
        // empty text.
        return text + "\u2026" + endText;
    }

    /**
     * 根据文本区域宽度，自适应设置字号
     */
    private void refitText(String text, int textWidth) {
        if(PatchProxy.proxy(new Object[]{text,new Integer(textWidth)}, this, changeQuickRedirect, false, 58733, new Class[]{String.class,Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Width 0, as before the first layout, or null text skips the fitting and the callback.
        if (textWidth <= 0 || text == null) {
            return;
        }
        paint.set(this.getPaint());
        // 设置画笔初始字号
        paint.setTextSize(initTextSize);
        // 计算出指定区域的最大宽度
        int availableTextAreaWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
        //在计算文字宽度时候，需要减去drawable的宽度
        // drawableLeft + drawableRight + paddingLeft + paddingRight + textWidth = width
        Drawable drawableLeft = getCompoundDrawables()[0];
        // Entries 0 and 2 are the left and right drawables. Each one's bounds right edge plus the
        // drawable padding is taken off the width.
        Drawable drawableRight = getCompoundDrawables()[2];
        if (drawableLeft != null) {
            availableTextAreaWidth -= drawableLeft.getBounds().right + getCompoundDrawablePadding();
        }

        if (drawableRight != null) {
            availableTextAreaWidth -= drawableRight.getBounds().right + getCompoundDrawablePadding();
        }
        // 最大显示宽度
        int availableWidth;
        // No line limit means the text must fit one line; otherwise it may spread over every
        // allowed line. For example, a 300 px area with maxLines 2 gives 600 px, ignoring where
        // the lines would actually break.
        if (getMaxLines() == Integer.MAX_VALUE) {
            availableWidth = availableTextAreaWidth;
        } else {
            availableWidth = availableTextAreaWidth * getMaxLines();
        }
        // 获取当前画笔的字符串宽度
        int textWidthInPixel = (int) paint.measureText(text);
        currentTextSize = initTextSize;

        // The floor check comes after each step, so with initTextSize 20 and minTextSize 15.5 the
        // loop stops at 15, half a pixel under the floor. Text that already fits keeps
        // initTextSize.
        while (textWidthInPixel > availableWidth) {
            currentTextSize--;
            paint.setTextSize(currentTextSize);
            textWidthInPixel = (int) paint.measureText(text);
            if (currentTextSize <= minTextSize) {
                break;
            }
        }
        // 将适配后的字号值设置给TextView
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        //缩放文字后，如果行数超出的话，则进行...截取
        if (showEndText)
            ellipsizeText(text, availableTextAreaWidth, availableWidth);

        // The callback runs on every refit that gets past the checks, whether or not the size
        // changed.
        if (refitCallBack != null) {
            refitCallBack.onRefit();
        }
    }


    /**
     * 设置断行策略
     */
    private void applyBreakStrategy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58735, new Class[0], Void.TYPE).isSupported) return;
        // Break strategy and hyphenation exist from API 23, so older devices keep the view's
        // defaults. Tablets, as AppProvider reports them, get high-quality breaking with full
        // hyphenation; other devices get simple breaking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (AppProvider.instance.isIpad(getContext())) {
                    //设置断词策略
                    setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
                    //设置连字符样式
                    setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL);
                } else {
                    setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * 文本缩减
     */
    private void ellipsizeText(String text, int availableTextAreaWidth, int availableWidth) {
        if(PatchProxy.proxy(new Object[]{text,new Integer(availableTextAreaWidth),new Integer(availableWidth)}, this, changeQuickRedirect, false, 58734, new Class[]{String.class,Integer.TYPE,Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }

        // measureLineCount lays out with textPaint, so it must carry the fitted size and the
        // view's typeface before any count.
        textPaint.setTextSize(currentTextSize);
        textPaint.setTypeface(getTypeface());
        int i = measureLineCount(text, availableTextAreaWidth);
        // Text that fits within maxLines at the fitted size is left untouched.
        if (i <= getMaxLines()) return;
        //缩短后追加"..."
        applyBreakStrategy();
        // Later refits start from the shrunk size instead of the original one.
        initTextSize = currentTextSize;
        // Cuts the text to the total width of all allowed lines, ending with an ellipsis.
        CharSequence tmp = TextUtils.ellipsize(text, textPaint, availableWidth, TextUtils.TruncateAt.END, true, null);
        String result = tmp.toString();
        //获取省略号之前的文字
        int index = result.lastIndexOf("\u2026");
        // Keeps only the part before the ellipsis. An ellipsis at index 0 leaves nothing, and no
        // ellipsis (-1) keeps the whole text.
        if (index > 0) {
            result = result.substring(0, index);
        } else if (index != -1) {
            result = "";
        }
        // Line breaks are dropped and the ends trimmed, so forced breaks do not add lines to the
        // counts below.
        result = result.replaceAll("[\r\n]", "");
        result = result.trim();
        //追加结尾文字后行数仍超出maxLines时，逐字缩减
        int line = measureLineCount(appendEndText(result), availableTextAreaWidth);
        // Trims one character at a time until text plus "…" plus endText fits maxLines. If even
        // the bare suffix cannot fit, trimming stops once the text is empty.
        while (line > getMaxLines() && result.length() > 0) {
            result = result.substring(0, (result.length() - 1));
            line = measureLineCount(appendEndText(result), availableTextAreaWidth);
        }
        // On API 28 and below, one more character is dropped after the loop.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        String repText = appendEndText(result);
        SpannableString spannableString = new SpannableString(repText);
        // Only the last two characters of the combined string get endTextColor.
        spannableString.setSpan(new ForegroundColorSpan(endTextColor), repText.length() - 2, repText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Setting the text fires onTextChanged, which runs refitText again on the shortened text.
        this.setText(spannableString);
    }

    /**
     * 获取文字宽度
     */
    public int getTextWidth(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 58738, new Class[]{String.class}, Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        // Measures with the scratch paint, whose size is whatever refitText or setPaintTextSize
        // set last; null counts as 0.
        if (text == null) {
            return 0;
        } else {
            return (int) paint.measureText(text);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58740, new Class[]{Canvas.class}, Void.TYPE).isSupported){
            return;
        }
        super.onDraw(canvas);
        // Refits after every draw with the full current text, which after truncation is the
        // shortened text set by ellipsizeText.
        refitText(this.getText().toString(), this.getWidth());
    }

    /**
     * 重写该方法，只要TextView中的文本发生变化，我们就可以根据其视图宽度重新计算文本大小
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        if(PatchProxy.proxy(new Object[]{text,new Integer(start),new Integer(before),new Integer(after)}, this, changeQuickRedirect, false, 58741, new Class[]{CharSequence.class,Integer.TYPE,Integer.TYPE,Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        super.onTextChanged(text, start, before, after);
        // Reads getText rather than the argument. Before layout getWidth is 0, so early text is
        // fitted at the first draw.
        refitText(this.getText().toString(), this.getWidth());
    }

    /**
     * Used at the next refit; ellipsizeText may overwrite it with the fitted size.
     */
    public void setInitTextSize(float textSize) {
        this.initTextSize = textSize;
    }

    public void setPaintTextSize() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58739, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Brings the scratch paint that getTextWidth uses in line with the view's current size.
        paint.setTextSize(this.getTextSize());
    }

    public void setMinTextSize(float size) {
        this.minTextSize = size;
    }

    public void resumeEntTextColor() {
        this.endTextColor = defaultEndTextColor;
    }

    /**
     * The callback fires at the end of each refitText that passes its checks.
     */
    public void setOnDrawRefitTextSizeCallBack(OnDrawRefitTextSizeCallBack onDrawRefitTextSizeCallBack) {
        this.refitCallBack = onDrawRefitTextSizeCallBack;
    }

    public interface OnDrawRefitTextSizeCallBack {
        void onRefit();
    }
}
