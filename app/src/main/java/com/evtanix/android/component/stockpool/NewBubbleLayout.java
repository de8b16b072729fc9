/*
 * Lays out up to ten circular stock-name bubbles inside a RelativeLayout, or a centred placeholder
 * when there is nothing to show. updateView flattens the pools' stocks into three parallel lists:
 * the stocks, a colour index per pool, and a jump model per stock. addBubbleViews then picks the
 * hand-placed layout table whose size equals the bubble count. It scales each entry from a
 * 750-unit-wide design canvas to the real screen width. Each bubble's text is sized to fit its
 * circle, and a tap on it opens that stock's pool page.
 */
package com.evtanix.android.component.stockpool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.stockpool.CircleTextView;
import com.evtanix.android.moneyshot.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.retrofit.bean.StockPickedDataModel;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.LuaCallMethodProxy;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class NewBubbleLayout extends RelativeLayout {
    /**
     * Robust patch hook: every method first passes its arguments and numeric id to PatchProxy.
     * When the result is supported, the body is skipped, and non-void methods return the patched
     * result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Width of the design canvas that all radius, left and top values below are measured against;
     * screen pixels are those values times screenWidth / 750.
     */
    private static final int DESIGN_WIDTH = 750;

    /**
     * Placement of one bubble on the 750-wide design canvas: radius and the left and top margins
     * are in design units. colorId is the fallback colour used when no per-pool colour index is
     * available.
     */
    public static class BubbleViewParams {
        int radius;
        int left;
        int top;
        int colorId;

        public BubbleViewParams(int radius, int left, int top, int colorId) {
            this.radius = radius;
            this.left = left;
            this.top = top;
            this.colorId = colorId;
        }
    }

    /**
     * Upper bound on bubbles drawn; it equals the number of tables in PARAMS_BY_COUNT, so any
     * larger stock count still finds a table.
     */
    private static final int MAX_BUBBLE_COUNT = 10;

    /**
     * Each PARAMS_n table holds exactly n bubble placements, listed left to right, for the case of
     * n bubbles on screen.
     */
    private static final NewBubbleLayout.BubbleViewParams[] PARAMS_1 = {
            new NewBubbleLayout.BubbleViewParams(55, 310, 52, R.color.bubble_44aaf4)
    };

    private static final NewBubbleLayout.BubbleViewParams[] PARAMS_2 = {
            new NewBubbleLayout.BubbleViewParams(45, 176, 20, R.color.bubble_8f8ff1),
            new NewBubbleLayout.BubbleViewParams(55, 440, 88, R.color.bubble_f95d55)
    };

    private static final NewBubbleLayout.BubbleViewParams[] PARAMS_3 = {
            new NewBubbleLayout.BubbleViewParams(55, 158, 94, R.color.bubble_fda654),
            new NewBubbleLayout.BubbleViewParams(45, 324, 20, R.color.bubble_8f8ff1),
            new NewBubbleLayout.BubbleViewParams(55, 482, 74, R.color.bubble_f95d55)
    };

    private static final NewBubbleLayout.BubbleViewParams[] PARAMS_4 = {
            new NewBubbleLayout.BubbleViewParams(50, 90, 36, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(55, 230, 94, R.color.bubble_fda654),
            new NewBubbleLayout.BubbleViewParams(45, 406, 20, R.color.bubble_8f8ff1),
            new NewBubbleLayout.BubbleViewParams(55, 550, 78, R.color.bubble_f95d55)
    };

    private static final NewBubbleLayout.BubbleViewParams[] PARAMS_5 = {
            new NewBubbleLayout.BubbleViewParams(55, 70, 20, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(45, 206, 94, R.color.bubble_fa6f9a),
            new NewBubbleLayout.BubbleViewParams(55, 334, 64, R.color.bubble_fda654),
            new NewBubbleLayout.BubbleViewParams(45, 504, 20, R.color.bubble_8f8ff1),
            new NewBubbleLayout.BubbleViewParams(50, 580, 104, R.color.bubble_f95d55)
    };

    private static final NewBubbleLayout.BubbleViewParams[] PARAMS_6 = {
            new NewBubbleLayout.BubbleViewParams(55, 70, 20, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(45, 172, 116, R.color.bubble_44aaf4),
            new NewBubbleLayout.BubbleViewParams(50, 260, 36, R.color.bubble_fa6f9a),
            new NewBubbleLayout.BubbleViewParams(55, 378, 82, R.color.bubble_fda654),
            new NewBubbleLayout.BubbleViewParams(45, 504, 20, R.color.bubble_8f8ff1),
            new NewBubbleLayout.BubbleViewParams(50, 580, 104, R.color.bubble_f95d55)
    };

    /**
     * From seven bubbles on, the placements spread over two rows with larger top values, which is
     * why updateView raises the view height for seven or more stocks.
     */
    private static final NewBubbleLayout.BubbleViewParams[] PARAMS_7 = {
            new NewBubbleLayout.BubbleViewParams(47, 61, 146, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(56, 152, 22, R.color.bubble_44aaf4),
            new NewBubbleLayout.BubbleViewParams(40, 244, 128, R.color.bubble_fa6f9a),
            new NewBubbleLayout.BubbleViewParams(42, 332, 28, R.color.bubble_fda654),
            new NewBubbleLayout.BubbleViewParams(57, 337, 181, R.color.bubble_8f8ff1),
            new NewBubbleLayout.BubbleViewParams(47, 453, 74, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(49, 552, 170, R.color.bubble_f95d55)
    };

    private static final NewBubbleLayout.BubbleViewParams[] PARAMS_8 = {
            new NewBubbleLayout.BubbleViewParams(40, 78, 52, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(47, 79, 166, R.color.bubble_44aaf4),
            new NewBubbleLayout.BubbleViewParams(42, 233, 21, R.color.bubble_fa6f9a),
            new NewBubbleLayout.BubbleViewParams(57, 218, 124, R.color.bubble_fda654),
            new NewBubbleLayout.BubbleViewParams(56, 373, 22, R.color.bubble_8f8ff1),
            new NewBubbleLayout.BubbleViewParams(49, 419, 175, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(47, 614, 34, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(51, 570, 149, R.color.bubble_f95d55)
    };

    private static final NewBubbleLayout.BubbleViewParams[] PARAMS_9 = {
            new NewBubbleLayout.BubbleViewParams(40, 67, 47, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(47, 51, 220, R.color.bubble_44aaf4),
            new NewBubbleLayout.BubbleViewParams(57, 169, 92, R.color.bubble_fa6f9a),
            new NewBubbleLayout.BubbleViewParams(42, 279, 21, R.color.bubble_fda654),
            new NewBubbleLayout.BubbleViewParams(49, 298, 193, R.color.bubble_8f8ff1),
            new NewBubbleLayout.BubbleViewParams(56, 408, 71, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(44, 472, 187, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(47, 563, 32, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(47, 607, 216, R.color.bubble_f95d55)
    };

    private static final NewBubbleLayout.BubbleViewParams[] PARAMS_10 = {
            new NewBubbleLayout.BubbleViewParams(40, 55, 38, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(47, 38, 213, R.color.bubble_44aaf4),
            new NewBubbleLayout.BubbleViewParams(57, 160, 82, R.color.bubble_fa6f9a),
            new NewBubbleLayout.BubbleViewParams(42, 279, 21, R.color.bubble_fda654),
            new NewBubbleLayout.BubbleViewParams(39, 321, 127, R.color.bubble_8f8ff1),
            new NewBubbleLayout.BubbleViewParams(49, 249, 230, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(56, 430, 69, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(44, 463, 199, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(47, 563, 25, R.color.bubble_f95d55),
            new NewBubbleLayout.BubbleViewParams(47, 618, 204, R.color.bubble_f95d55)
    };

    /**
     * Indexed by bubbleCount - 1, so three stocks select PARAMS_3 and twelve stocks (capped to
     * ten) select PARAMS_10.
     */
    private static final NewBubbleLayout.BubbleViewParams[][] PARAMS_BY_COUNT =
            {
                    PARAMS_1, PARAMS_2, PARAMS_3, PARAMS_4, PARAMS_5,
                    PARAMS_6, PARAMS_7, PARAMS_8, PARAMS_9, PARAMS_10
            };

    /**
     * Colours chosen by pool index, not by bubble position. A pool contributes at least one stock
     * before the index grows, so bubble i never has an index above i; with at most ten bubbles,
     * the lookup stays within these ten entries.
     */
    private static final int[] BUBBLE_COLORS = {
            R.color.bubble_f95d55,
            R.color.bubble_44aaf4,
            R.color.bubble_fa6f9a,
            R.color.bubble_fda654,
            R.color.bubble_8f8ff1,
            R.color.bubble_ed6f00,
            R.color.bubble_f64d94,
            R.color.bubble_fa8072,
            R.color.bubble_cb43e0,
            R.color.bubble_ed6f00
    };

    public NewBubbleLayout(Context context) {
        super(context);
    }

    public NewBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    /**
     * 显示空视图
     */
    private void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Callers clear all children first, so this full-size centred text ends up as the layout's
        // only child.
        TextView emptyView = new TextView(getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("今日暂无选股");
        emptyView.setTextColor(CommonThemeManager.getColor(getContext(), R.color.text_dark_color));
        // The dimension is read in pixels, so the size is applied with COMPLEX_UNIT_PX rather than
        // the default sp unit.
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_standard_28));
        addView(emptyView);
    }

    /**
     * Rebuilds the bubbles from the given pools. Pools without stocks are skipped, a null, empty
     * or all-empty input shows the placeholder, and seven or more stocks enlarge the height before
     * the bubbles are added.
     */
    public void updateView(List<StockPickedDataModel> poolDatas) {
        if (PatchProxy.proxy(new Object[]{poolDatas}, this, changeQuickRedirect, false, 33613, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the previous bubbles or placeholder so repeated calls replace the content instead
        // of stacking views.
        removeAllViews();
        if (poolDatas == null || poolDatas.size() == 0) {
            showEmptyView();
            return;
        }
        // These three lists stay aligned by position: entry k of each describes the k-th stock
        // across all non-empty pools.
        ArrayList<StockPickedDataModel.StockInfo> stockInfos = new ArrayList<>();
        ArrayList<PoolPageJumpModel> pageModels = new ArrayList<>();
        ArrayList<Integer> indexes = new ArrayList<>();

        // 此处的index是用来对气泡进行染色的依据, 每个含有股票的pool依次递增
        int index = 0;
        for (int i = 0 ; i < poolDatas.size() ; i++) {
            List<StockPickedDataModel.StockInfo> stockInfoList = poolDatas.get(i).getStocks();
            // Empty pools add nothing and do not advance the colour index. Pools with 2, 0 and 3
            // stocks give indexes [0, 0, 1, 1, 1].
            if (stockInfoList.size() != 0) {
                // 添加每个pool中的所有Stock
                stockInfos.addAll(stockInfoList);
                // 依次对每一个股票增加气泡上颜色配置项和跳转的数据
                for (int j = 0 ; j < stockInfoList.size() ; j++) {
                    indexes.add(index);
                    // Every stock of one pool gets a jump model with the same pool id, name and
                    // stock count, so tapping any of them leads to the same pool page.
                    pageModels.add(new PoolPageJumpModel(poolDatas.get(i).getPoolId(),
                            poolDatas.get(i).getPoolName(), poolDatas.get(i).getStockCount(), null));
                }
                // 在每一个pool中颜色的index就会增加, 代表之后的气泡染色用一个新的颜色进行染色
                index++;
            }
        }

        // Pools can all be non-empty lists yet contribute nothing only if every one is empty; that
        // case also falls back to the placeholder.
        if (stockInfos.size() == 0) {
            showEmptyView();
            return;
        }

        // The cast assumes the parent gives this view LinearLayout.LayoutParams. With fewer than
        // seven stocks, the current height is left as it is.
        if (stockInfos.size() >= 7) {
            // 根据气泡数量设置不同情况的高度
            LinearLayout.LayoutParams lm = (LinearLayout.LayoutParams) getLayoutParams();
            // Seven stocks use 160dp, eight use 150dp, and nine or more (including counts above
            // the ten drawn) use 180dp.
            if (stockInfos.size() == 7) {
                lm.height = (int) getContext().getResources().getDimension(R.dimen.default_160dp);
            }
            else if (stockInfos.size() == 8) {
                lm.height = (int) getContext().getResources().getDimension(R.dimen.default_150dp);
            }
            else {
                lm.height = (int) getContext().getResources().getDimension(R.dimen.default_180dp);
            }
            setLayoutParams(lm);
        }
        // All stocks are passed on; addBubbleViews itself cuts the count to MAX_BUBBLE_COUNT.
        addBubbleViews(stockInfos, indexes, pageModels);
    }

    /**
     * 适配各分辨率
     */
    private int toDesignPixels(float dp) {
        // Converts a design-canvas length to screen pixels by multiplying by screenWidth / 750 and
        // truncating. On a 1080-pixel-wide screen, the ratio is 1.44 and 110 becomes 158.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, 33617, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        float ratio = ((float) UIFrameworkConfig.getHexinScreenWidth(HexinApplication.getHxApplication())) / 750.0f;
        return (int) (ratio * dp);
    }

    /**
     * Creates one CircleTextView per shown stock, sizes its text, colours its background, and
     * positions it from the table for this count. It also wires a click that reports the tap and
     * opens the pool page. Callers must pass at least one stock, because an empty list would index
     * PARAMS_BY_COUNT at -1.
     */
    private void addBubbleViews(ArrayList<StockPickedDataModel.StockInfo> searchStocks,
                                ArrayList<Integer> indexes,
                                ArrayList<PoolPageJumpModel> pageModels) {
        if (PatchProxy.proxy(new Object[]{searchStocks, indexes, pageModels}, this, changeQuickRedirect, false, 33615, new Class[]{ArrayList.class, ArrayList.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        /**
         * 此处是为了获得泡泡数组中需要展示的泡泡数量的泡泡配置
         */
        int bubbleCount = searchStocks.size() > MAX_BUBBLE_COUNT ? MAX_BUBBLE_COUNT : searchStocks.size();
        // Twelve stocks cap to a bubbleCount of ten and use PARAMS_10; stocks beyond the tenth are
        // not drawn.
        BubbleViewParams[] params = PARAMS_BY_COUNT[bubbleCount - 1];
        for (int i = 0; i < bubbleCount; i++) {
            CircleTextView bubble = new CircleTextView(getContext());
            final String stockName = searchStocks.get(i).getName();
            bubble.setText(stockName);
            bubble.setGravity(Gravity.CENTER);
            bubble.setTextColor(Color.WHITE);

            float density = EQConstants.density;
            float ratio = UIFrameworkConfig.getHexinScreenWidth(HexinApplication.getHxApplication()) / 750.0f;
            // Space available for the name is the diameter minus 20 design units, scaled to screen
            // pixels. For radius 55 on a 1080-wide screen, that is (110 - 20) * 1.44 = 129.6 px.
            float designCircleTextWidth = (params[i].radius * 2 - 20) * ratio;
            float designCircleTextSize = 18;
            // Scales an 18-unit size by the ratio of the available width to the name's measured
            // width at 18 * density px. A name measuring 259.2 px gets size 9, and one measuring
            // 64.8 px gets size 36, so short names grow and long ones shrink.
            bubble.setTextSize(designCircleTextSize * (designCircleTextWidth / CommonUtils.getTextWidthForSize(density * designCircleTextSize, stockName)));

            // Relies on the CircleTextView background being a GradientDrawable so its fill colour
            // can be replaced per bubble.
            GradientDrawable drawable = (GradientDrawable) bubble.getBackground();
            int colorId = params[i].colorId;
            // The pool colour from BUBBLE_COLORS overrides the table's colour whenever an index
            // exists for this bubble; otherwise the table's own colorId is kept.
            if (indexes != null) {
                if (i < indexes.size()) {
                    colorId = BUBBLE_COLORS[indexes.get(i)];
                }
            }
            drawable.setColor(CommonThemeManager.getColor(getContext(), colorId));
            // Position and size come from generateDefaultLayoutParams, so each bubble is a square
            // of its diameter placed by left and top margins.
            addView(bubble, generateDefaultLayoutParams(params[i]));
            // Copies the loop index into a final local so the click listener can read this
            // bubble's position after the loop has moved on.
            final int finalI = i;
            bubble.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33618, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reports the tap through HexinCBASUtil with the stock name placed into the
                    // "i_gpc.xg." key.
                    HexinCBASUtil.sendOperateCbasWithPage(1, String.format("i_gpc.xg.%1$s", stockName), null, false);
                    // Navigation only happens when a jump model exists at this position; the
                    // statistic above is sent either way.
                    if (finalI < pageModels.size()) {
                        // 供用户选股-股票点击跳转
                        EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 8618);
                        // The parameter carries this bubble's PoolPageJumpModel to the frame the
                        // action opens, and LuaCallMethodProxy executes that action.
                        EQGotoParam param = new EQGotoParam(18, pageModels.get(finalI));
                        frameAction.setParam(param);
                        LuaCallMethodProxy.executorAction(frameAction);
                    }
                }
            });
        }
    }

    /**
     * 获得泡泡View的默认实际布局配置
     */
    public RelativeLayout.LayoutParams generateDefaultLayoutParams(BubbleViewParams param) {
        // Turns a design-canvas placement into screen layout params, with width and height both
        // equal to the scaled diameter. On a 1080-wide screen, radius 55 at (310, 52) gives a 158
        // x 158 view at margins 446 and 74.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 33616, new Class[]{BubbleViewParams.class}, RelativeLayout.LayoutParams.class);
        if (proxy.isSupported) {
            return (RelativeLayout.LayoutParams) proxy.result;
        }
        int width = toDesignPixels(param.radius * 2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.leftMargin = toDesignPixels(param.left);
        layoutParams.topMargin = toDesignPixels(param.top);
        return layoutParams;
    }
}
