/*
 * Forms a tree of strategies. Each node has an id, a title, a checked flag, its own list of
 * conditions and child strategies of the same type, so a nested list can go to any depth.
 */
package com.evtanix.retrofit.bean.tradingopportunity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StrategyData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the JSON has no "children" key. A leaf may also carry an empty array, so code
     * walking the tree should expect both cases.
     */
    private List<StrategyData> children;
    private List<StrategyCondition> conditions;
    /**
     * Starts false and changes only if the JSON has a "checked" key or setChecked runs.
     */
    private boolean checked = false;
    private int strategyId;
    private String title;

    public List<StrategyCondition> getConditions() {
        return this.conditions;
    }

    public int getStrategyId() {
        return this.strategyId;
    }

    public String getTitle() {
        return this.title;
    }

    public List<StrategyData> getChildren() {
        return this.children;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setConditions(List<StrategyCondition> list) {
        this.conditions = list;
    }

    public void setStrategyId(int i) {
        this.strategyId = i;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setChecked(boolean z) {
        this.checked = z;
    }

    public void setChildren(List<StrategyData> list) {
        this.children = list;
    }
}
