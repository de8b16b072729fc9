/*
 * Plain mutable holder of three amounts, a divisor and a result flag, filled directly or through
 * the constructors.
 */
package com.evtanix.ifind.weituo.data;

public class ChiCangYingKuiResult
{
    public double marketValueDiff = 0;
    public double dailyProfit = 0;
    public double totalCost = 0;
    public boolean result = false;
    public double divisor = 0;
    
    public ChiCangYingKuiResult()
    {
    
    }
    
    /**
     * Leaves divisor at 0; only the five-argument constructor sets it.
     */
    public ChiCangYingKuiResult(double siz, double jr, double zc, boolean r)
    {
        marketValueDiff = siz;
        dailyProfit = jr;
        totalCost = zc;
        result = r;
    }
    
    public ChiCangYingKuiResult(double siz, double jr, double zc, boolean r, double divice)
    {
        marketValueDiff = siz;
        dailyProfit = jr;
        totalCost = zc;
        result = r;
        divisor = divice;
    }
    
}
