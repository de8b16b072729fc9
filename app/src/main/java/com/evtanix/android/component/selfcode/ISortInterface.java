package com.evtanix.android.component.selfcode;

/**
 * Implemented by views whose ordering can be switched by an integer sort type.
 */
public interface ISortInterface {
    /**
     * setSort Type;
     * @param sortType int
     */
    void setSortType(int sortType);
}
