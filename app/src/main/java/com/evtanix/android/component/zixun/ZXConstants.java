package com.evtanix.android.component.zixun;

/**
 * 
 * 标题：资讯中心常量
 * <p/>描述：资讯中心常量，如果需要可以定义，方便资讯中心页面调用
 */
public class ZXConstants {
    /**
     * 金融
     */
    public static final String FINANCE = "金融";
    /**
     * 研究
     */
    public static final String RESEARCH = "研究";
    /**
     * 产经快讯
     */
    public static final String PRODUCT_FLASH_NEWS = "产经快讯";
    /**
     * 央行动态
     */
    public static final String CENTRAL_BANK_DYNAMICS = "央行动态";
    /**
     * 财经早餐
     */
    public static final String FINANCE_MORNING = "财经早餐";
    /**
     * 资讯电台
     */
    public static final String INFO_RADIO = "资讯电台";
    /**
     * 默认
     **/
    public static final String DEFAULT="默认";
     /**
     * 资讯推荐
     **/
    public static final String INFO_RECOMMEND = "资讯推荐";
    /**
     * 精华-服务器
     **/
    public static final String CODE_JH = "jh";
    /**
     * 上市公司新闻-服务器
     **/
    public static final String CODE_SSGSXW = "ssgsxw";
    /**
     * 证券要闻-服务器
     **/
    public static final String CODE_ZQYW = "zqyw";
    /**
     * 全球股市-服务器
     **/
    public static final String CODE_QQGS = "qqgs";
    /**
     * 资金日报-服务器
     **/
    public static final String CODE_ZJRB = "zjrb";
    /**
     * 公司研究-服务器
     **/
    public static final String CODE_GSYJ = "gsyj";
    /**
     * 财经早餐-服务器
     **/
    public static final String CODE_CJZC = "cjzc";

    /**
     * 每日精选
     */
    public static final String DAILY_SELECTION = "每日精选";
    /**
     * 三板
     */
    public static final String NEEQ_THREE_BOARD = "三板";
     /**
     * 滚动
     */
    public static final String ROLLING_NEWS = "滚动";
     /**
     * 投资机会
     */
    public static final String INVESTMENT_OPPORTUNITIES = "投资机会";
        /**
     * 首页头条
     */
    public static final String HOME_HEADLINES = "首页头条";
        /**
     * 研报
     */
    public static final String RESEARCH_REPORT = "研报";
        /**
     * 事件驱动
     */
    public static final String EVENT_DRIVEN = "事件驱动";
    /**
     * 风险监控
     */
    public static final String RISK_MONITOR = "风险监控";
        /**
     * 证券要闻
     */
    public static final String SECURITIES_NEWS = "证券要闻";
        /**
     * 资金日报
     */
    public static final String CAPITAL_DAILY = "资金日报";
    /**
     * 上市公司新闻
     */
    public static final String LISTED_COMPANY_NEWS = "上市公司新闻";
    /**
     * 公司研究
     */
    public static final String COMPANY_RESEARCH = "公司研究";
    /**
     * 大盘分析
     */
    public static final String MARKET_ANALYSIS = "大盘分析";
    /**
     * 操盘必读
     */
    public static final String TRADING_MUST_READ = "操盘必读";
    
    /**
     * 新股资讯
     */
	public static final String NEW_STOCK_NEWS = "新股资讯";
	/**
	 * 全球股市
	 */
	public static final String GLOBAL_STOCK_MARKET = "全球股市";
	/**
	 * 基金新闻
	 */
	public static final String FUND_NEWS = "基金新闻";
	/**
	 * 基金评论
	 */
	public static final String FUND_COMMENT = "基金评论";
	/**
	 * 基金重仓股
	 */
	public static final String FUND_HEAVY_HOLDINGS = "基金重仓股";
	/**
	 * 财经评论
	 */
	public static final String FINANCE_COMMENT = "财经评论";
	/**
	 * 国际财经
	 */
	public static final String INTERNATIONAL_FINANCE = "国际财经";
	
    /**
	 * 私募
	 */
	public static final String PRIVATE_PLACEMENT = "私募";
	/**
	 * 三板定增
	 */
	public static final String NEEQ_PRIVATE_PLACEMENT = "三板定增";
	/**
	 * 三板公司
	 */
	public static final String NEEQ_COMPANY = "三板公司";
	/**
	 * 债券新闻
	 */
	public static final String BOND_NEWS = "债券新闻";
	/**
	 * 实时解盘
	 */
	public static final String REALTIME_ANALYSIS = "实时解盘";
}
