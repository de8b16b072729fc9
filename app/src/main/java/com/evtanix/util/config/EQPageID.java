/*
 * Integer page ids named after their own values, grouped by screen area with short descriptions.
 * These are compile-time constants, so Java copies their values into the code that uses them;
 * changing a value here only reaches that code once it is recompiled. Several constants carry no
 * description, and this class has no code, so nothing here settles which screen they open.
 */
package com.evtanix.util.config;

/**
 * 应用自定义页面ID定义，
 * PAGE_ID_XXX应该跟于设计上页面ID相对应
 */
public final class EQPageID {
    /***************************登录相关ID********************************* ***/
    public static final int PAGE_ID_8601 = 8601;
    /**
     * Has no description; the comment after it heads PAGE_ID_8603.
     */
    public static final int PAGE_ID_8602 = 8602;
    // 登陆页面
    public static final int PAGE_ID_8603 = 8603;
    // 通迅密码更改
    public static final int PAGE_ID_8826 = 8826;
    // 注销页面
    public static final int PAGE_ID_8604 = 8604;
    // 交易密码更改
    public static final int PAGE_ID_8827 = 8827;
    // 动态密码
    public static final int PAGE_ID_8611 = 8611;
    // 超时提醒
    public static final int PAGE_ID_8828 = 8828;
    // 帐号管理
    public static final int PAGE_ID_8901 = 8901;
    /**
     * Has the same value 8901 as PAGE_ID_8901, so nothing comparing by value can tell the two
     * apart. Using both as case labels in one switch is a duplicate-label compile error.
     */
    public static final int PAGE_ID_8901_ALIAS = 8901;
    // 帐号查询分割视图
    public static final int PAGE_ID_8830 = 8830;
    // 帐户信息
    public static final int PAGE_ID_8829 = 8829;
    /****************************************************************/

    /**************************** 首页 *******************************/
    // 股票买入
    public static final int PAGE_ID_8612 = 8612;
    // 股票卖出
    public static final int PAGE_ID_8618 = 8618;
    // 市场报价
    public static final int PAGE_ID_8623 = 8623;
    // 成交查询
    public static final int PAGE_ID_8613 = 8613;
    // 考试信息
    public static final int PAGE_ID_8624 = 8624;
    // 当日委托
    public static final int PAGE_ID_8614 = 8614;
    // 分割视图账户信息
    public static final int PAGE_ID_8625 = 8625;
    // 撤单
    public static final int PAGE_ID_8615 = 8615;
    /****************************************************************/

    public static final int PAGE_ID_8101 = 8101;

    // 查询负债
    public static final int PAGE_ID_8060 = 8060;

    /**************************** 对应首页中的二级目录中条单元素 *******************************/

    /*********************委托买入 8612 的单元素**********************/
    /**
     * 账户信息(无密码的时候)
     */
    public static final int PAGE_ID_8626 = 8626;
    /*****************************************************************/

    /*********************委托卖出 8618 的单元素**********************/
    /**
     * 账户信息(无密码的时候)
     */
    public static final int PAGE_ID_8627 = 8627;
    /*****************************************************************/

    /*********************市场报价 8623 的单元素**********************/
    /**
     * 账户信息(无密码的时候)
     */
    public static final int PAGE_ID_8628 = 8628;
    /*****************************************************************/
    /*********************成交查询 8613 的单元素**********************/
    /**
     * 账户信息(无密码的时候)
     */
    public static final int PAGE_ID_8629 = 8629;
    /*****************************************************************/

    /*********************  模拟炒股 **************************/
    /**
     * 股票买入
     */
    public static final int PAGE_ID_8711 = 8711;
    /**
     * 股票卖出
     */
    public static final int PAGE_ID_8712 = 8712;
    /**
     * 资金股票
     */
    public static final int PAGE_ID_8713 = 8713;
    /**
     * 历史成交
     */
    public static final int PAGE_ID_8714 = 8714;
    /**
     * 当日委托
     */
    public static final int PAGE_ID_8715 = 8715;
    /**
     * 市价委托
     */
    public static final int PAGE_ID_8716 = 8716;
    /**
     * 当日成交
     */
    public static final int PAGE_ID_8717 = 8717;
    /**
     * 历史委托
     */
    public static final int PAGE_ID_8718 = 8718;
    /**
     * 批量交割
     */
    public static final int PAGE_ID_8720 = 8720;
    /**
     * 撤销委托
     */
    public static final int PAGE_ID_8721 = 8721;
    /**
     * 申购新股
     */
    public static final int PAGE_ID_8722 = 8722;
    /**
     * 配股缴款
     */
    public static final int PAGE_ID_8723 = 8723;
    /**
     * 当日选择
     */
    public static final int PAGE_ID_8731 = 8731;
    /**
     * 历史选择
     */
    public static final int PAGE_ID_8732 = 8732;
    /**
     * 申购选择
     */
    public static final int PAGE_ID_8733 = 8733;
    /**
     * 保证金申请
     */
    public static final int PAGE_ID_8724 = 8724;
    /**
     * 保证金申请账户
     */
    public static final int PAGE_ID_8725 = 8725;

    /** -------------交易登录-------------- */
    /**
     * 待登录页面
     */
    public static final int PAGE_ID_8811 = 8811;

    /******************** account manager ************************/
    /**
     * 账户管理Caption页面
     */
    public static final int PAGE_ID_8813 = 8813;

    /**
     * 账户管理Content页面
     */
    public static final int PAGE_ID_8812 = 8812;

    /**
     * 新增帐号页面
     */
    public static final int PAGE_ID_8814 = 8814;

    /******************** hibs终端号设置 ************************/
    public static final int PAGE_ID_8821 = 8821;

    /*******************修改交易密码 **************************/
    public static final int PAGE_ID_8822 = 8822;

    /*******************修改通讯密码 **************************/
    public static final int PAGE_ID_8823 = 8823;

    /**
     * 行情二级页面
     */
    public static final int PAGE_ID_8001 = 8001;
    /**
     * 交易二级页面
     */
    public static final int PAGE_ID_8061 = 8061;
    /**
     * This and the next two ids follow the trading secondary page and have no description of their
     * own.
     */
    public static final int PAGE_ID_8063 = 8063;
    public static final int PAGE_ID_8036 = 8036;
    public static final int PAGE_ID_8038 = 8038;
    /**
     * 信息二级页面
     */
    public static final int PAGE_ID_8201 = 8201;
    /**
     * 交易警告对话框id
     */
    public static final int PAGE_ID_8605 = 8605;
    /**
     * 基本资料
     */
    public static final int PAGE_ID_8301 = 8301;
    /**
     * Sits beside the basic-info id 8301 without a description.
     */
    public static final int PAGE_ID_8302 = 8302;
    /**
     * 登录警告对话框（交易）
     */
    public static final int PAGE_ID_8606 = 8606;
    /**
     * Has no description of its own.
     */
    public static final int PAGE_ID_8416 = 8416;
    /**
     * code 8607 买入卖出确认页面
     */
    public static final int PAGE_ID_8607 = 8607;
    /**
     * code 8608 交易警告页面
     */
    public static final int PAGE_ID_8608 = 8608;
    /************* 行情相关 ***********************************************/
    /**
     * code 行情警告页面
     */
    public static final int PAGE_ID_9001 = 9001;
    /**
     * 涨幅排行（涨跌防止，涨跌幅）
     */
    public static final int PAGE_ID_9002 = 9002;

    /*****************************************************************************************************************/

    public static final int PAGE_ID_8400 = 8400;
    /**
     * Paired with PAGE_ID_8400 under the divider, with no description.
     */
    public static final int PAGE_ID_8401 = 8401;
    /**
     * 成交明细
     */
    public static final int PAGE_ID_8402 = 8402;
    /**
     * 分时成交
     */
    public static final int PAGE_ID_9003 = 9003;
    /**
     * 分钟线
     */
    public static final int PAGE_ID_8403 = 8403;
    /**
     * 指标
     */
    public static final int PAGE_ID_9900 = 9900;
    /**
     * 缠论
     */
    public static final int PAGE_ID_8405 = 8405;
    /**
     * 机器通
     */
    public static final int PAGE_ID_10001 = 10001;
    /*****************************************************************/
    /**
     * 信息地雷页面定义
     */
    public static final int PAGE_ID_8404 = 8404;

    /**
     * 操作咨询
     */
    public static final int PAGE_ID_8516 = 8516;

    /**
     * 一般最大化页面 A股个性化实时分钟成交明细，非最大化页面 A股最新信息
     */
    public static final int PAGE_ID_8412 = 8412;

    /**
     * hkus 无逐笔的个股的最大化页面定义
     */
    public static final int PAGE_ID_10000 = 10000;
    /**
     * 国外港股期权
     */
    public static final int PAGE_ID_8414 = 8414;

    /**
     * 银证转账
     */
    public static final int PAGE_ID_8701 = 8701;

    /**
     * 集团预警
     */
    public static final int PAGE_ID_8505 = 8505;

    /**
     * 个股融资融券
     */
    public static final int PAGE_ID_8702 = 8702;

    /**
     * 估价表
     */
    public static final int PAGE_ID_2804 = 2804;

    /**
     * 经纪人业务
     */
    public static final int PAGE_ID_8102 = 8102;
    /**
     * 港股行情拦截页面
     */
    public static final int PAGE_ID_8065 = 8065;

    /**
     * 未开户呈现页码
     */
    public static final int PAGE_ID_8070 = 8070;
    /**
     * 沪港通相关
     */
    public static final int PAGE_ID_8501 = 8501;
    /**
     * These four ids follow PAGE_ID_8501 in non-numeric order; their values are still distinct, so
     * the order carries no meaning.
     */
    public static final int PAGE_ID_8513 = 8513;
    public static final int PAGE_ID_8511 = 8511;
    public static final int PAGE_ID_8514 = 8514;
    public static final int PAGE_ID_8512 = 8512;

    /**
     * 联系我们
     */
    public static final int PAGE_ID_8800 = 8800;
}
