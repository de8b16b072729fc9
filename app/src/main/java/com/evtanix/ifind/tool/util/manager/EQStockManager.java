package com.evtanix.ifind.tool.util.manager;

/**
 * 应用框架持有的股票管理对象（EQAppFrame.getStockManager），框架中没有用到它的操作。
 */
public class EQStockManager {
}
