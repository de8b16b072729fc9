/*
 * Draws one line of caption text centred horizontally near the top of the view. It picks the match
 * caption when the id passed to setMarketId is listed in ProtocalDef.MATCH_MARKET_CODES, and the
 * bid caption otherwise. onFinishInflate builds the Paint and reads the margins, onMeasure sets
 * the height to top margin plus text ascent plus bottom padding, and onDraw places the baseline
 * just below the top margin. The paint and sizes are created only in onFinishInflate, so measuring
 * and drawing depend on the view having been inflated from a layout.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 居中绘制“集合竞价”或“集合匹配”文字的视图
 */
public class BidColorView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String MATCH_TEXT = "集合匹配";
    private static final String BID_TEXT = "集合竞价";

    private float textTopMargin;

    private Paint paint = null;

    /**
     * Absolute font ascent in pixels, truncated to int; it serves both as the baseline offset and
     * as the text's share of the measured height.
     */
    private int textHeight = 0;
    private String marketId;
	private float bottomPadding;

	public BidColorView(Context context) {
		super(context);
    }

    public BidColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BidColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String getBidText(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7829, new Class[0], String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        return StockMarketUtils.arrayContains(ProtocalDef.MATCH_MARKET_CODES,marketId) ?  MATCH_TEXT : BID_TEXT;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7827, new Class[]{Canvas.class}, Void.TYPE).isSupported){
            return;
        }
        // The integer division happens before the conversion to float, so an odd width such as 301
        // centres the text at 150.
        float x = this.getMeasuredWidth() / 2;
        // Text size and colour are applied again on every draw; the colour is looked up through
        // the theme manager each time rather than being kept from onFinishInflate.
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_12));
        // The baseline sits textHeight below the top margin, so the tops of the glyphs end at
        // textTopMargin.
        float y = textHeight + textTopMargin;
        paint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getBidText() ,x ,y , paint);
    }

    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7826, new Class[0], Void.TYPE).isSupported){
            return;
        }
        super.onFinishInflate();
        Resources res = getResources();

        textTopMargin = res.getDimensionPixelSize(R.dimen.dp_6);
		bottomPadding = res.getDimensionPixelSize(R.dimen.dp_4);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(HexinApplication.getInstance().getTypeface());
        paint.setTextSize(res.getDimensionPixelSize(R.dimen.dp_12));
        // Paint ascent is negative, hence Math.abs. This must run after setTextSize so that it
        // matches the 12dp size used in onDraw.
        textHeight = (int) Math.abs(paint.ascent());
	}

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.proxy(new Object[]{widthMeasureSpec,heightMeasureSpec}, this, changeQuickRedirect, false, 7828, new Class[]{int.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height ignores heightMeasureSpec: for example a margin of 18, an ascent of 33 and
        // padding of 12 give 63 px, while the width keeps what super.onMeasure chose.
        int height = (int)(textTopMargin + textHeight + bottomPadding);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }
}
