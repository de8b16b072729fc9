/*
 * Lays out and draws the bid-phase curve: a fixed 600 horizontal slots spaced evenly across the
 * width, scales refreshed with their bid variant before each grid draw, and, for four market ids,
 * a dimmed help icon in the top-right corner. The icon bitmap is read from BitmapCacheManager by a
 * URL taken from AdsManager. On a miss, an async download reporting to downloadHandler is started
 * and the bundled themed icon is drawn meanwhile; when the download completes on the main looper,
 * the handler asks the parent unit to redraw. Touch handling pairs the down and up coordinates, so
 * only a tap that starts and ends inside the icon area opens the statistics and teaching jump, and
 * no event is ever reported as consumed.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.core.component.router.HangQingShowAndJumperHelper;
import com.evtanix.android.component.ads.AdsManager;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 集合竞价阶段曲线图，右上角带说明图标
 *
 */
public class BidGraph extends CurveGraph {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "BidGraph";
    /**
     * Lets calculateAxisPos divide in integers yet keep two decimal places of the point spacing.
     */
    private static final int PERCENT_SCALE = 100;
    /**
     * 图标与边缘距离
     */
    private static final int ICON_MARGIN_X = 5;
    /**
     * 图标与顶部距离
     */
    private static final int ICON_MARGIN_Y = 5;

    /**
     * The icon is drawn at 165 of 255, roughly 65% opacity; the opaque value restores the shared
     * paint afterwards.
     */
    private static final int ICON_ALPHA_DIM = 165;
    private static final int ICON_ALPHA_OPAQUE = 255;
    private static final int DOWNLOAD_TYPE_IMAGE = 1;
    /**
     * One key serves the icon URL lookup, the report at construction and the teaching click.
     */
    private static final String JHJJ_KEY = "jhjj";
    private static final String MORE_STAT_ID = "fenshi.JHJJ.more";
    private Bitmap iconBitmap;
    private Resources resources;
    private int iconSize;
    private Rect iconRect;
    /**
     * Coordinates of the last ACTION_DOWN, kept until the matching ACTION_UP so that the tap test
     * can check where the gesture started.
     */
    private int touchDownX;
    private int touchDownY;

	public BidGraph(CurveCursor.Mode location, int gl_row, int gl_col) {
        super(location, gl_row, gl_col);
        // Icon size and rect must exist before the first draw or hit test, so they are set up in
        // the constructor.
        initIcon();
	}

    /**
     * 处理抬起事件，按下与抬起都在图标区域内时打开更多
     */
    private void handleTouchUp(MotionEvent event) {
        if(PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7836, new Class[]{MotionEvent.class}, Void.TYPE).isSupported){
            return;
        }
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // Requiring both points to be inside rejects drags that merely end on the icon or start on
        // it and leave.
        if (isInIconArea(touchDownX, touchDownY) && isInIconArea(x, y)) {
            openMore();
        }
    }

    @Override
	public void drawGridAndScales(int invalidateTop, int paintWidth, Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{new Integer(invalidateTop), new Integer(paintWidth), canvas}, this, changeQuickRedirect, false, 7839, new Class[]{int.class, int.class, Canvas.class}, Void.TYPE).isSupported){
            return;
        }
        List<CurveScale> curveScales = getCurveScaleList();
        if (curveScales != null) {
            // Each scale gets its bid-specific refresh before the base class draws the grid and
            // scales.
            for (CurveScale scale : curveScales) {
                refreshScale(scale);
            }
        }
        super.drawGridAndScales(invalidateTop, paintWidth, canvas);

    }

    @Override
	public void calculateAxisPos() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7838, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // With no layout size there is nothing to space, and aixsPosList keeps whatever it held
        // before.
        if (mWidth <= 0 || mHeight <= 0) {
            return;
        }
        CurveUnit curveUnit = getParentUnit();
        List<float[]> aixsPosList = curveUnit.getAixsPosList();
        CurveObj curveObj = curveUnit.getCurveObj();
        final int horiPoints = countPoints(curveObj);
        curveUnit.saveDrawCount(0, horiPoints);
        float[] axisPos = new float[horiPoints];

        // Worked example: mWidth 620 with 600 points gives 62000 / 602 = 102 in integer division,
        // so deltaW = 1.02. With zero or one point the spacing is 0 and every position is 0.
        int deltaWPercent = horiPoints > 1 ? (mWidth * PERCENT_SCALE)
                / (horiPoints + 2) : 0;
        float deltaW = ((float) deltaWPercent) / PERCENT_SCALE;
        float startW = deltaW;
        // Positions run from deltaW to horiPoints × deltaW, which leaves one spacing on the left
        // and at least two on the right (more after truncation). In the 620 example the last point
        // falls at 612.0.
        for (int i = 0; i < horiPoints; i++) {
            axisPos[i] = startW;
            startW += deltaW;
        }
        Log.info("AM_CURVE", "BidGraph calculateAxisPos(), bid: horiPoints=" + horiPoints + ", mWidth=" + mWidth);
        // After this call the list holds exactly this one array.
        aixsPosList.clear();
        aixsPosList.add(axisPos);
    }

    @Override
	public boolean dispatchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7834, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(result.isSupported){
            return (boolean) result.result;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                // dispatchEvent returns false for every action, including a completed tap on the
                // icon, so it never reports the event as consumed.
                return false;
            }
            case MotionEvent.ACTION_UP: {
                handleTouchUp(event);
                break;
            }
            default: {
                break;
            }
        }
        return false;
    }


	public int countPoints(CurveObj curveObj) {
		// The count is fixed whatever curveObj holds; calculateAxisPos sizes its axis array and
		// saved draw count from it.
		return 600;
	}

    @Override
    public void draw(int invalidateTop, int paintWidth, Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{new Integer(invalidateTop), new Integer(paintWidth), canvas}, this, changeQuickRedirect, false, 7831, new Class[]{int.class, int.class, Canvas.class}, Void.TYPE).isSupported){
            return;
        }
        super.draw(invalidateTop, paintWidth, canvas);
        // The icon is fetched on every draw. Whenever loadIcon returns null, the themed fallback
        // resource is decoded again instead.
        if (isMarketSupported()) {
            iconBitmap = loadIcon();
            if (iconBitmap == null) {
                iconBitmap = BitmapFactory.decodeResource(resources,
                        CommonThemeManager.getDrawableRes(HexinApplication.getApplication().getApplicationContext(),
                                com.evtanix.ifind.android.R.drawable.icon_query));
            }
            drawIcon(canvas);
        }
    }

    private void drawIcon(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7832, new Class[]{Canvas.class}, Void.TYPE).isSupported){
            return;
        }
        // Example: mWidth 1080 and iconSize 36 give offsetX 1039, and (36 + 5) >> 1 = 20 puts the
        // icon 20 px below mTop.
        float offsetX = mWidth - ICON_MARGIN_X - iconSize;
        float offsetY = mTop + ((iconSize + ICON_MARGIN_Y) >> 1);
        canvas.translate(offsetX, offsetY);
        // mPaint comes from the base graph, so its alpha is reset to opaque before returning.
        mPaint.setAlpha(ICON_ALPHA_DIM);
        canvas.drawBitmap(iconBitmap, null, iconRect, mPaint);
        mPaint.setAlpha(ICON_ALPHA_OPAQUE);
        // Undoing the translation restores the canvas origin for any drawing that follows.
        canvas.translate(-offsetX, -offsetY);
    }

    /**
     * 从缓存中获取图标Bitmap，未缓存时发起下载并返回null
     */
    private Bitmap loadIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7833, new Class[0], Bitmap.class);
        if(result.isSupported){
            return (Bitmap) result.result;
        }
        // A null or empty URL returns null, and draw then shows the fallback icon.
        String imageUrl = AdsManager.getInstance().getTeachingText(JHJJ_KEY);
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        Bitmap bitmap = BitmapCacheManager.getInstance().getBitmapByUrl(0, imageUrl);
        // A recycled bitmap is treated like a cache miss and requested again.
        if (bitmap == null || bitmap.isRecycled()) {
            //缓存无信息，需要处理
            BitmapCacheManager.DownloadModel dm = BitmapCacheManager.DownloadModel.create(getParentUnit().mPageKey, downloadHandler, imageUrl, getParentUnit().mCurrentTechId, DOWNLOAD_TYPE_IMAGE);
            BitmapCacheManager.getInstance().loadModelAsync(0, dm);
        } else {
            return bitmap;
        }
        return null;
    }

    /**
     * 初始化图标尺寸与绘制区域
     */
    private void initIcon() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7830, new Class[0], Void.TYPE).isSupported){
            return;
        }
        resources = HexinApplication.getApplication().getResources();
        iconSize = resources.getDimensionPixelSize(R.dimen.dp_12);
        iconRect = new Rect(0, 0, iconSize, iconSize);
        // Runs once per graph instance, at construction, not once per draw.
        HangQingShowAndJumperHelper.reportAdClick(JHJJ_KEY);
    }

    /**
     * 触地坐标是否在icon区域内
     *
     * @param x 距控件左边的距离（像素）
     * @param y 距控件顶部的距离（像素）
     */
    private boolean isInIconArea(int x, int y) {
        // The hit area is x strictly between mWidth − 10 − iconSize and mWidth, and y strictly
        // between 0 and iconSize + 10. For example, mWidth 1080 and iconSize 36 accept x in (1034,
        // 1080) and y in (0, 46).
        return mWidth - ICON_MARGIN_X - iconSize - ICON_MARGIN_X < x && mWidth - ICON_MARGIN_X + ICON_MARGIN_X > x && y > 0
                && y < iconSize + ICON_MARGIN_Y + ICON_MARGIN_Y;
    }

    /**
     * 当前股票所属市场是否显示图标
     */
    public boolean isMarketSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7835, new Class[0], Boolean.TYPE);
        if(result.isSupported){
            return (boolean) result.result;
        }
        boolean markedEnabled = false;
        String marketId= getParentUnit().getStockInfo().getMarketId();
        // Only these four ids enable the icon; any other id, including null, yields false.
        if ("17".equals(marketId)
                || "33".equals(marketId)
                || "151".equals(marketId)
                || "25".equals(marketId)
                ) {
            markedEnabled = true;
        } else {
            markedEnabled = false;
        }
        return markedEnabled;
    }

    private void openMore() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7837, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Sends the statistics event with the current stock, then handles the teaching click for
        // the same key.
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, MORE_STAT_ID, true, null, getParentUnit().getStockInfo(), null);
        HangQingShowAndJumperHelper.handleTeachingClick(JHJJ_KEY);
    }

    public void refreshScale(CurveScale scale) {
        if(PatchProxy.proxy(new Object[]{scale}, this, changeQuickRedirect, false, 7840, new Class[]{CurveScale.class}, Void.TYPE).isSupported){
            return;
        }
        scale.refreshBidScale();
    }

    /**
     * 图标下载完成后重新绘制
     */
    private Handler downloadHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7841, new Class[]{Message.class}, Void.TYPE).isSupported){
                return;
            }
            switch (msg.what) {
                case DOWNLOAD_TYPE_IMAGE: {
                    BitmapCacheManager.DownloadModel downloadModel = null;
                    if (msg.obj instanceof BitmapCacheManager.DownloadModel) {
                        downloadModel = (BitmapCacheManager.DownloadModel) msg.obj;
                    }
                    // The instanceof check also excludes a null bitmap. The handler does not keep
                    // the bitmap; it relies on the next draw's loadIcon finding it in the cache by
                    // URL.
                    if (downloadModel != null && downloadModel.bitmap instanceof Bitmap && downloadModel.url != null) {
                        getParentUnit().notifyDrawNow();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
}
