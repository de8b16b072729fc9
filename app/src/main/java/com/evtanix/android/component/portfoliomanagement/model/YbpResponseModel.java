/*
 * Models a response whose payload is the nested YbpModel, a set of string fields for one portfolio
 * record such as its id, name, cash, net assets, position value and yield. Values are stored and
 * returned as given, with no parsing, so amounts and times stay text and read null until set.
 * YbpModel is an inner class, so building one needs an enclosing YbpResponseModel instance.
 */
package com.evtanix.android.component.portfoliomanagement.model;

import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.evtanix.request.model.NewBaseResponseModel;
import com.meituan.robust.ChangeQuickRedirect;

@KeepNotProguard
public class YbpResponseModel extends NewBaseResponseModel<YbpResponseModel.YbpModel> {

    /**
     * Non-static, so it is created through a response instance, as in response.new YbpModel().
     */
    @KeepNotProguard
    public class YbpModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * @see #getCash cash
         * @see #getCreateTime createTime
         * @see #getCurrentGains currentGains
         * @see #getMarket market
         * @see #getNetAssets netAssets
         * @see #getPortfolioId portfolioId
         * @see #getPortfolioName portfolioName
         * @see #getPositionValue positionValue
         * @see #getYield 收益率
         */

        private String cash;

        private String createTime;

        private String currentGains;

        private String market;

        private String netAssets;

        private String portfolioId;

        private String portfolioName;

        private String positionValue;

        private String yield;

        public String getCash() {
            return cash;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCurrentGains() {
            return currentGains;
        }

        public String getMarket() {
            return market;
        }

        public String getNetAssets() {
            return netAssets;
        }

        public String getPortfolioId() {
            return portfolioId;
        }

        public String getPortfolioName() {
            return portfolioName;
        }

        public String getPositionValue() {
            return positionValue;
        }

        public String getYield() {
            return yield;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCurrentGains(String currentGains) {
            this.currentGains = currentGains;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        /**
         * The parameter is named totalAssets, but the value is stored in netAssets and is what
         * getNetAssets returns.
         */
        public void setNetAssets(String totalAssets) {
            this.netAssets = totalAssets;
        }

        public void setPortfolioId(String portfolioId) {
            this.portfolioId = portfolioId;
        }

        public void setPortfolioName(String portfolioName) {
            this.portfolioName = portfolioName;
        }

        /**
         * Likewise, the investment argument is stored in positionValue and read back by
         * getPositionValue.
         */
        public void setPositionValue(String investment) {
            this.positionValue = investment;
        }

        public void setYield(String yield) {
            this.yield = yield;
        }
    }
}
