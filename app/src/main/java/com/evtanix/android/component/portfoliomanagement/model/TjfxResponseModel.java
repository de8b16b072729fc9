/*
 * Models a response whose payload type, passed to NewBaseResponseModel as its type argument, is
 * the nested TjfxModel. TjfxModel keeps three groups of figures as string-to-string maps plus a
 * start date, and declares three further nested classes whose string fields carry named profit,
 * risk and risk-adjusted figures. None of these types compute anything: every setter stores its
 * argument and every getter returns the stored reference. TjfxModel and its nested classes are
 * inner (non-static) classes, so each instance is tied to an instance of the class around it.
 */
package com.evtanix.android.component.portfoliomanagement.model;

import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.evtanix.request.model.NewBaseResponseModel;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

@KeepNotProguard
public class TjfxResponseModel extends NewBaseResponseModel<TjfxResponseModel.TjfxModel> {

    /**
     * Non-static inner class, so creating one with new needs an enclosing TjfxResponseModel
     * instance, as in response.new TjfxModel().
     */
    @KeepNotProguard
    public class TjfxModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * @see #getProfit profit
         * @see #getRisk risk
         * @see #getRiskAdjusted riskAdjusted
         * @see #getStartDate startDate
         */

        private Map<String, String> profit;

        /**
         * Same shape as profit: string keys to string values, held by reference, so a caller that
         * edits the returned map changes this model's data, and a key that is not present gives
         * null from get.
         */
        private Map<String, String> risk;

        /**
         * A third map under the same rules; nothing here checks which keys it holds or whether
         * they overlap with the other two maps.
         */
        private Map<String, String> riskAdjusted;

        /**
         * Kept as an unparsed string, so its date format is whatever the code that fills it
         * supplies.
         */
        private String startDate;

        /**
         * Returns the map itself rather than a copy, and null if setProfit was never called.
         */
        public Map<String, String> getProfit() {
            return profit;
        }

        public Map<String, String> getRisk() {
            return risk;
        }

        public Map<String, String> getRiskAdjusted() {
            return riskAdjusted;
        }

        public String getStartDate() {
            return startDate;
        }

        /**
         * Stores the caller's map directly, so later changes the caller makes to that map show
         * through getProfit.
         */
        public void setProfit(Map<String, String> profit) {
            this.profit = profit;
        }

        public void setRisk(Map<String, String> risk) {
            this.risk = risk;
        }

        public void setRiskAdjusted(Map<String, String> riskAdjusted) {
            this.riskAdjusted = riskAdjusted;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }


        /**
         * Inner class of TjfxModel, which is itself inner, so an instance needs a TjfxModel, which
         * in turn needs a TjfxResponseModel: response.new TjfxModel().new ProfitModel(). The
         * profit field above is declared as a plain map, not as this type.
         */
        @KeepNotProguard
        public class ProfitModel {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * @see #getAlpha 阿尔法
             * @see #getAnnualizedRate 年化收益率
             * @see #getCumulativeRate 累计收益率
             * @see #getExcessAnnualized 超额年化收益率
             * @see #getMonthsEarnings 月收益率
             * @see #getWinnRate 胜率
             * @see #getMinimumMonthly 最小月收益率
             */

            private String alpha;

            /**
             * Each rate here is held as text, so a value reaches readers exactly as it was set;
             * nothing in this class parses, rounds or formats it.
             */
            private String annualizedRate;

            private String cumulativeRate;

            private String excessAnnualized;

            private String minimumMonthly;

            private String monthsEarnings;

            private String winnRate;

            /**
             * Each getter returns null for a field whose setter was never called.
             */
            public String getAlpha() {
                return alpha;
            }

            public String getAnnualizedRate() {
                return annualizedRate;
            }

            public String getCumulativeRate() {
                return cumulativeRate;
            }

            public String getExcessAnnualized() {
                return excessAnnualized;
            }

            public String getMinimumMonthly() {
                return minimumMonthly;
            }

            public String getMonthsEarnings() {
                return monthsEarnings;
            }

            public String getWinnRate() {
                return winnRate;
            }

            public void setAlpha(String alpha) {
                this.alpha = alpha;
            }

            public void setAnnualizedRate(String annualizedRate) {
                this.annualizedRate = annualizedRate;
            }

            public void setCumulativeRate(String cumulativeRate) {
                this.cumulativeRate = cumulativeRate;
            }

            public void setExcessAnnualized(String excessAnnualized) {
                this.excessAnnualized = excessAnnualized;
            }

            public void setMinimumMonthly(String minimumMonthly) {
                this.minimumMonthly = minimumMonthly;
            }

            public void setMonthsEarnings(String monthsEarnings) {
                this.monthsEarnings = monthsEarnings;
            }

            public void setWinnRate(String winnRate) {
                this.winnRate = winnRate;
            }
        }

        /**
         * Nested the same way as ProfitModel, so it needs a TjfxModel instance to be created; it
         * holds its nine figures as strings with the same store-and-return behaviour.
         */
        @KeepNotProguard
        public class RiskModel {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * @see #getBeta beta
             * @see #getBiggestDropRow biggestDropRow
             * @see #getDownsideRisk downsideRisk
             * @see #getMaxRetreat maxRetreat
             * @see #getMaximumRecovery maximumRecovery
             * @see #getMaximumWithdrawal maximumWithdrawal
             * @see #getRiskValue riskValue
             * @see #getVolatility volatility
             * @see #getrSqure rSqure
             */

            private String beta;

            private String biggestDropRow;

            private String downsideRisk;

            private String maxRetreat;

            private String maximumRecovery;

            private String maximumWithdrawal;

            private String riskValue;//风险值

            private String volatility;

            /**
             * Read and written through getrSqure and setrSqure, whose lowercase r after get and
             * set follows this field name.
             */
            private String rSqure;

            public String getBeta() {
                return beta;
            }

            public String getBiggestDropRow() {
                return biggestDropRow;
            }

            public String getDownsideRisk() {
                return downsideRisk;
            }

            public String getMaxRetreat() {
                return maxRetreat;
            }

            public String getMaximumRecovery() {
                return maximumRecovery;
            }

            public String getMaximumWithdrawal() {
                return maximumWithdrawal;
            }

            public String getRiskValue() {
                return riskValue;
            }

            public String getVolatility() {
                return volatility;
            }

            public String getrSqure() {
                return rSqure;
            }

            public void setBeta(String beta) {
                this.beta = beta;
            }

            public void setBiggestDropRow(String biggestDropRow) {
                this.biggestDropRow = biggestDropRow;
            }

            public void setDownsideRisk(String downsideRisk) {
                this.downsideRisk = downsideRisk;
            }

            public void setMaxRetreat(String maxRetreat) {
                this.maxRetreat = maxRetreat;
            }

            public void setMaximumRecovery(String maximumRecovery) {
                this.maximumRecovery = maximumRecovery;
            }

            public void setMaximumWithdrawal(String maximumWithdrawal) {
                this.maximumWithdrawal = maximumWithdrawal;
            }

            public void setRiskValue(String riskValue) {
                this.riskValue = riskValue;
            }

            public void setVolatility(String volatility) {
                this.volatility = volatility;
            }

            public void setrSqure(String rSqure) {
                this.rSqure = rSqure;
            }
        }


        /**
         * The third nested figure class, built the same way as the other two: it needs an
         * enclosing TjfxModel, and its five ratio fields are strings that start as null.
         */
        @KeepNotProguard
        public class RiskAdjustedModel {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             @see #getInfoRatio infoRatio
             @see #getJensenAlpha jensenAlpha
             @see #getSharpeRatio sharpeRatio
             @see #getSortinoRatio sortinoRatio
             @see #getTreynoldRatio treynoldRatio
             */

            private String infoRatio;
            /**
             * Like the other ratios it is text, so a reader must parse it before any arithmetic.
             */
            private String jensenAlpha;

            private String sharpeRatio;

            private String sortinoRatio;

            private String treynoldRatio;

            public String getInfoRatio() {
                return infoRatio;
            }

            public String getJensenAlpha() {
                return jensenAlpha;
            }

            public String getSharpeRatio() {
                return sharpeRatio;
            }

            public String getSortinoRatio() {
                return sortinoRatio;
            }

            public String getTreynoldRatio() {
                return treynoldRatio;
            }

            public void setInfoRatio(String infoRatio) {
                this.infoRatio = infoRatio;
            }

            public void setJensenAlpha(String jensenAlpha) {
                this.jensenAlpha = jensenAlpha;
            }

            public void setSharpeRatio(String sharpeRatio) {
                this.sharpeRatio = sharpeRatio;
            }

            public void setSortinoRatio(String sortinoRatio) {
                this.sortinoRatio = sortinoRatio;
            }

            public void setTreynoldRatio(String treynoldRatio) {
                this.treynoldRatio = treynoldRatio;
            }
        }

    }
}
