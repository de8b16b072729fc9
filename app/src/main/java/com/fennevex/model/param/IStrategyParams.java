package com.fennevex.model.param;

/**
 * 绘图参数基接口。
 *  子类主要是有关不同图级别参数的定义。
 *
 */
public interface IStrategyParams {

}
