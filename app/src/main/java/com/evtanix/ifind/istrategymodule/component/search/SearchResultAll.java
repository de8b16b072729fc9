package com.evtanix.ifind.istrategymodule.component.search;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * One search hit, either a strategy or a creator, chosen by which name and id the parser fills.
 * Nested lists and totals stay null or 0 unless set.
 */
public class SearchResultAll {

    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 策略名或入驻者名
	 */
	private String name;
	/**
	 * 入驻者
	 */
	private List<SearchResultAll> creatorResults;
	/**
	 * 策略
	 */
	private List<SearchResultAll> strategyResults;
	/**
	 * 入驻者IfindId或策略ID
	 */
	private String ifindId;
	
	/**
	 * Has no documented codes; StrategySearchMore does not set it and tracks the kind of hit in
	 * its own searchType instead.
	 */
	private int type;
	/**
	 * 策略总数
	 */
	private int totalStrategy;
	/**
	 * 入驻者总数
	 */
	private int totalCreator;
	
	/**
	 * 获取入驻者
	 * @return
	 */
	public List<SearchResultAll> getCreatorResults() {
		return creatorResults;
	}
	
	/**
	 * 获取IfindId
	 * @return
	 */
	public String getIfindId() {
		return ifindId;
	}
	
	/**
	 * 获取策略名
	 * @return
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * 获取策略
	 * @return
	 */
	public List<SearchResultAll> getStrategyResults() {
		return strategyResults;
	}
	
	/**
	 * 获取入驻者总数
	 * @return
	 */
	public int getTotalCreator() {
		return totalCreator;
	}
	
	/**
	 * 获取策略总数
	 * @return
	 */
	public int getTotalStrategy() {
		return totalStrategy;
	}
	
	/**
	 * 获取类型
	 * @return
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * 设置入驻者
	 * @param creatorResult
	 */
	public void setCreatorResults(List<SearchResultAll> creatorResult) {
		this.creatorResults = creatorResult;
	}
	
	/**
	 * 设置IfindId
	 * @param ifindId
	 */
	public void setIfindId(String ifindId) {
		this.ifindId = ifindId;
	}
	
	/**
	 * 设置策略名
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 设置策略
	 * @param strategResult
	 */
	public void setStrategyResults(List<SearchResultAll> strategResult) {
		this.strategyResults = strategResult;
	}
	
	/**
	 * 设置入驻者总数
	 * @param totalCreator
	 */
	public void setTotalCreator(int totalCreator) {
		this.totalCreator = totalCreator;
	}
	
	/**
	 * 设置策略总数
	 * @param totalStrategy
	 */
	public void setTotalStrategy(int totalStrategy) {
		this.totalStrategy = totalStrategy;
	}
	
	/**
	 * 设置类型
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	
}
