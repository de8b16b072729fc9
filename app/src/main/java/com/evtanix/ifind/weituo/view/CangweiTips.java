/*
 * A RelativeLayout that shows two percentages: one stock's share of total assets (zzc) and the
 * share held by all common stocks together. Callers push inputs through setZZC, setBuy,
 * setCalculateData and setStockList, then call refreshCangweiTips. The texts change only while the
 * view is shown through displayOrHideCangweiTips(true). calculatePercentTexts picks the path: when
 * the order price and volume can be used, it projects the positions after the order; otherwise it
 * shows current holdings from their market values. Child views are bound in onFinishInflate, so
 * display and refresh calls must come after inflation.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.chicang.CangWeiUtil;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;

import java.util.ArrayList;

/*
 * 仓位提示视图：展示个股仓位与总仓位。
 * */
public class CangweiTips extends RelativeLayout {

    /**
     * Fade duration in milliseconds, applied to both the fade-in and fade-out animations.
     */
    private static final int ANIMATION_DURATION = 300;//渐变时长

    private static final String PERCENT = "%";

    /**
     * Holds the requested state, not the visual state: it turns false as soon as a hide starts,
     * while the views stay visible until the fade-out ends.
     */
    private boolean isDisplayed;//是否被显示

    private RelativeLayout tipsLayout;
    private View gapView;
    private View dividerView;
    private TextView geguPositionText;
    private TextView totalPositionText;

    private String stockCode;
    private String stockPrice;
    private String stockVolume;
    private String firstSellValue;
    private String firstBuyValue;
    /**
     * couldBuyOrSaleCount caps the order volume in calculateRatioPercents. zzc is the denominator
     * for every ratio; a value of zero or less makes both texts "0.0%".
     */
    private double couldBuyOrSaleCount, zzc;

    private boolean isBuy;
    private ArrayList<StockListModel> stockListModels;

    public static final String TAG = "CangweiTips";
    public static final String TIPS_STRING_ZERO = "0.0";
    public static final double MAX = 100.00;
    public static final double MIN = 0.00;

    public CangweiTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        isDisplayed = false;
        initViews();
    }

    private void initViews() {
        tipsLayout = findViewById(R.id.rl_cangwei_tips);
        gapView = findViewById(R.id.gap_view);
        dividerView = findViewById(R.id.divider);
        geguPositionText = findViewById(R.id.tv_gegu_cangwei);
        totalPositionText = findViewById(R.id.tv_zong_cangwei);
    }

    /**
     * 展示或隐藏仓位预览。
     * -------------------
     * 显示：
     * 1. 将gapView设置为gone;
     * 2. 对tipLayout执行渐显动画，并将tipLayout和dividerView设置为visible.
     * -------------------
     * 隐藏：
     * 1. 对tipLayout执行渐隐动画；
     * 2. 动画执行完毕之后，隐藏tipLayout和dividerView，显示gapView.
     *
     * @param isDisplay 是否展示
     */
    public void displayOrHideCangweiTips(boolean isDisplay) {
        if (isDisplayed != isDisplay) {//状态未变化时不重复执行
            if (isDisplay) {
                gapView.setVisibility(GONE);
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                anim.setDuration(ANIMATION_DURATION);
                tipsLayout.startAnimation(anim);
                // Visibility is set right after the animation starts so the fade-in plays on a
                // view that is being shown.
                tipsLayout.setVisibility(VISIBLE);
                dividerView.setVisibility(VISIBLE);
                isDisplayed = true;
            } else {
                // Cleared before the fade-out so refreshCangweiTips stops updating the texts at
                // once; the views are hidden only when the animation ends.
                isDisplayed = false;
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                anim.setDuration(ANIMATION_DURATION);
                tipsLayout.startAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Undoes the show branch by hiding the tips and divider and restoring
                        // gapView.
                        tipsLayout.setVisibility(GONE);
                        dividerView.setVisibility(GONE);
                        gapView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            }
        }
    }


    /**
     * 刷新仓位Tips，仅在显示时生效。
     */
    public void refreshCangweiTips() {
        if (isDisplayed) {
            String tips[] = calculatePercentTexts();
            geguPositionText.setText(tips[0]);
            totalPositionText.setText(tips[1]);
        }
    }

    /**
     * 计算个股仓位、总仓位。
     *
     * @return 返回result[2] 其中result[0]表示个股仓位，result[1]表示总仓位。
     */
    private String[] calculatePercentTexts() {
        String[] result = new String[2];

        // Non-positive total assets give "0.0%" for both texts, so neither later branch divides by
        // zero or by a negative total.
        if (zzc <= 0.0) {
            result[0] = TIPS_STRING_ZERO + PERCENT;
            result[1] = TIPS_STRING_ZERO + PERCENT;
        } else {
            // The order inputs are unusable, so ratios come from current market values. The
            // stock's own text stays "0.0%" if its code is not in the list, and the total stays
            // "0.0%" if the list holds no common stock.
            if(!isCalculable()) {
                String cangweiTipsGegu = TIPS_STRING_ZERO + PERCENT;
                String cangweiTipsTotal = TIPS_STRING_ZERO + PERCENT;
                double zongCangweiPecent = 0.0;
                ArrayList<StockListModel> models = stockListModels;
                if (models != null) {
                    for (StockListModel model : models) {
                        if (CangWeiUtil.INSTANCE.isCommonStock(model.stockCode, model.marketId)) {
                            // The formatted ratio serves twice: as the stock's own text when the
                            // code matches, and, without its "%", as a term in the running total.
                            String shizhi = formatPositionPercent(model.marketValue, zzc);
                            if (TextUtils.equals(stockCode, model.stockCode)) {
                                cangweiTipsGegu = shizhi;
                            }
                            // A "--" result (market value not numeric) stays non-numeric after the
                            // strip and is skipped. Integer forms such as "100" are still summed.
                            shizhi = shizhi.replace(PERCENT, "");
                            if (StringUtils.isNumeric(shizhi)) {
                                zongCangweiPecent = zongCangweiPecent + Double.parseDouble(shizhi);
                            }
                            // The running sum is rounded after each addition, so the total is
                            // built from the already rounded per-stock ratios.
                            zongCangweiPecent = CangWeiUtil.INSTANCE.roundRatio(zongCangweiPecent);
                            cangweiTipsTotal = zongCangweiPecent + PERCENT;
                        }
                    }
                }
                result[0] = cangweiTipsGegu;
                result[1] = cangweiTipsTotal;
            } else {
                result=calculateRatioPercents();
            }
        }

        return result;
    }

    /**
     * Gives "--" for a non-numeric market value and "0%" when zzc is zero. Otherwise it gives
     * |value|×100/zzc, rounded by roundRatio. Example: value 2500 and zzc 10000 give 25.0 before
     * rounding, shown as "25.0%". Value 10000 gives 100, shown as "100%" through the int cast.
     */
    private String formatPositionPercent(String shizhi, double zzc) {
        String content;
        if (StringUtils.isNumeric(shizhi)) {
            double value = Double.parseDouble(shizhi);
            if (zzc != 0.0) {
                double ratio = value * 100;
                ratio = Math.abs(ratio) / zzc;
                ratio = CangWeiUtil.INSTANCE.roundRatio(ratio);
                // Exact double comparison: only a rounded result of exactly 100 or 0 drops its
                // decimal part.
                if (ratio == MAX || ratio == MIN) {
                    content = (int) ratio + PERCENT;
                } else {
                    content = ratio + PERCENT;
                }
            } else {
                content = "0" + PERCENT;
            }
        } else {
            content = "--";
        }
        return content;
    }

    /**
     * 按委托价格和数量计算委托后的个股仓位与总仓位。
     *
     * @return 返回tipsTexts[2] 其中tipsTexts[0]表示个股仓位，tipsTexts[1]表示总仓位。
     */
    private String[] calculateRatioPercents() {
        // Called only after isCalculable has passed, so stockPrice and stockVolume parse as
        // positive numbers here. P is price, V volume, BP the best opposite quote, D current
        // holdings and A the order amount.
        double P, V, BP, D = 0.0, A;

        P = Double.parseDouble(stockPrice);
        V = Double.parseDouble(stockVolume);

        // Example: an entered volume of 1000 with a couldBuyOrSaleCount of 600 becomes 600.
        V = V <= couldBuyOrSaleCount ? V : couldBuyOrSaleCount;
        if (isBuy) {//买入
            // Without a numeric sell-one quote, the entered price is used unchanged.
            if (StringUtils.isNumeric(firstSellValue)) {
                BP = Double.parseDouble(firstSellValue);
                P = P >= BP ? BP : P;//取价格和卖一价中的较小值来进行仓位的计算
            }
        } else {
            if (StringUtils.isNumeric(firstBuyValue)) {
                BP = Double.parseDouble(firstBuyValue);
                P = P <= BP ? BP : P; //取价格和买一价中的较大值来进行仓位的计算
            }
        }

        // Order amount; for example, 10 × 600 = 6000.
        A = P * V;

        double Sv = 0.0;//个股市值
        double Zv = 0.0;//其他个股市值的总和
        double sv;

        ArrayList<StockListModel> models = stockListModels;
        if (models != null) {
            for (StockListModel model : models) {
                if (CangWeiUtil.INSTANCE.isCommonStock(model.stockCode, model.marketId)) {
                    String holdingsString = model.holdings;//当前持仓
                    String marketValueString = model.marketValue;//市值
                    // For the ordered stock, D and Sv take the holdings and market value; if the
                    // code appears more than once, the last numeric entry wins. All other common
                    // stocks add to Zv.
                    if (TextUtils.equals(stockCode, model.stockCode)) {
                        if (StringUtils.isNumeric(holdingsString)) {
                            D = Double.parseDouble(holdingsString);
                        }

                        if (StringUtils.isNumeric(marketValueString)) {
                            sv = Double.parseDouble(marketValueString);
                            Sv = sv;
                        }
                    } else {
                        if (StringUtils.isNumeric(marketValueString)) {
                            sv = Double.parseDouble(marketValueString);
                            Zv = Zv + sv;
                        }
                    }
                }
            }
        }

        //取持仓和股价的乘积作为当前个股的金额
        double Q = (D * P);

        double newGu, newZong;
        if (isBuy) {//买入
            // The denominator is total assets with the stock's market value replaced by the
            // repriced holding Q. Example: zzc 100000, Sv 20000, D 2000, P 10 → Q 20000; A 6000,
            // Zv 30000. A buy gives newGu 26000/100000 = 0.26 and newZong 56000/100000 = 0.56; a
            // sell gives newGu 0.14.
            newGu = (Q + A) / (zzc - Sv + Q);
            newZong = (Zv + Q + A) / (zzc - Sv + Q);
        } else {//卖出
            newGu = (Q - A) / (zzc - Sv + Q);
            newZong = (Zv + Q - A) / (zzc - Sv + Q);
        }

        // Scaled to percent before rounding. Unlike formatPositionPercent, 0 and 100 keep the
        // double's decimal form, for example "100.0%".
        newGu = CangWeiUtil.INSTANCE.roundRatio(newGu*100);
        newZong = CangWeiUtil.INSTANCE.roundRatio(newZong*100);
        String tipsTexts[] = new String[2];
        tipsTexts[0] = newGu + PERCENT;
        tipsTexts[1] = newZong + PERCENT;

        return tipsTexts;
    }

    /**
     * True only when price and volume are both numeric and positive and couldBuyOrSaleCount is
     * above zero. This is what lets calculateRatioPercents parse without further checks.
     */
    private boolean isCalculable() {
        boolean isCalculable = false;
        if (StringUtils.isNumeric(stockPrice) && StringUtils.isNumeric(stockVolume) && couldBuyOrSaleCount > 0) {
            double price = Double.parseDouble(stockPrice);
            double vol = Double.parseDouble(stockVolume);
            if (price > 0 && vol > 0) {
                isCalculable = true;
            }
        }
        return isCalculable;
    }

    /*
    设置总资产
    */
    public void setZZC(double zzc) {
        // Only stored; the texts change on the next refreshCangweiTips while the view is
        // displayed.
        this.zzc = zzc;
    }

    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    //设置Tips里面没有，但必须要有的计算的数据
    public void setCalculateData(String stockCode,String stockPrice, String stockVolume, String sellFirstValue,
                                 String buyFirstValue, double couldBuyOrSaleCount) {
        // The string fields are read at refresh time; sell-one and buy-one values that are not
        // numeric are ignored when the price is adjusted.
        this.stockCode = stockCode;
        this.stockPrice = stockPrice;
        this.stockVolume = stockVolume;
        this.firstSellValue = sellFirstValue;
        this.firstBuyValue = buyFirstValue;
        this.couldBuyOrSaleCount = couldBuyOrSaleCount;
    }

    //设置持仓列表
    public void setStockList(ArrayList<StockListModel> stockListModels) {
        // Stores the list reference itself, so later changes to that list show up on the next
        // refresh.
        this.stockListModels = stockListModels;
    }
}
