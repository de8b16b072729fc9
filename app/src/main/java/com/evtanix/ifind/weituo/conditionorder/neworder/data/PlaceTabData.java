/*
 * Plain holder for one order tab's price, typed input and the two flags buy and money.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.data;

public class PlaceTabData {

    private String price;
    private String inputValue;
    /**
     * Both flags default to false until set.
     */
    private boolean buy,money;

    public String getInputValue() {
        return inputValue;
    }

    public String getPrice() {
        return price;
    }

    public boolean isBuy() {
        return buy;
    }

    public boolean isMoney() {
        return money;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setMoney(boolean money) {
        this.money = money;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
