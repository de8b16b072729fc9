/*
 * Holds JSON key names and integer codes for configurable notices, ads and display settings, plus
 * two integer lists filled once from the arrays they mirror.
 */
package com.evtanix.ifind.weituo;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class YYWConstant {
    /**
     * Shared empty string for callers that need a blank default.
     */
    public static final String EMPTY = "";
    /**
     * JSONObject , 判断版本的键值.
     */
    public static final String KEY_VERSION = "version";
    /**
     * JSONObject, 判断哪些账户需要展示的逻辑
     */
    public static final String KEY_FLAG = "flag";
    /***
     * JSONObject 广告位置
     */
    public static final String KEY_POSITION = "position";
    /***
     * JSONObject 控制样式的
     */
    public static final String KEY_VIEW_TYPE = "viewType";
    /***
     * JSONObject 判断当前的下拉改版
     */
    public static final String KEY_MD5_FILE = "md5file";
    /***
     * JSONObject 判断广告的内容
     */
    public static final String KEY_CONTENT = "content";
    /**
     * Keys with no comment here, used as JSON object names exactly as spelled.
     */
    public static final String KEY_QSID = "qsid";
    public static final String KEY_EFFECT_USER = "effectuser";
    public static final String KEY_JUMP_TITLE = "jumptitle";
    public static final String KEY_JUMP_URL = "jumpurl";
    /***
     * JSONObject  判断刷新的时间.
     */
    public static final String KEY_SHOW_TIME = "showtime";
    public static final String KEY_STOCK_CODE = "stockcode";
    public static final String KEY_DISPLAY = "display";
    public static final String KEY_IMG_URL = "imgurl";

    /**
     * JSON key name; the spelling is the lookup value.
     */
    public static final String KEY_ALERT ="alert";

    /**
     * JSON key name; the spelling is the lookup value.
     */
    public static final String KEY_SET_FIRST ="setFirst";

    public static final String KEY_ICON_URL = "iconurl";
    /**
     * Platform-related and scope key names; keys are matched by exact spelling, so case matters.
     */
    public static final String KEY_GPHONE_PLATFORM = "gphoneplatform";
    public static final String KEY_GPHONE_ZZ_PLATFORM = "gphonezzplatform";
    public static final String KEY_ALL = "all";
    public static final String KEY_NOTQS= "notqs";
    /**
     * Public, mutable lists filled by the static block below. Anything added elsewhere is seen by
     * every reader.
     */
    public static List<Integer> ODD_NUMBER_LIST = new ArrayList();
    public static List<Integer> EVEN_NUMBER_LIST = new ArrayList();
    /**
     * The static block copies these values in order into the lists above. Editing an array changes
     * the matching list at class load.
     */
    public static final int[] ODD_NUMBERS = {1, 3, 5, 7, 9, 11, 15, 17, 19, 21, 23, 25, 27, 29};///单数档
    public static final int[] EVEN_NUMBERS = {2, 4, 6, 8, 10, 12, 13, 14, 16, 18, 20, 22, 24, 26, 28, 30};///偶数档
    static {
        for(int oddNumber : ODD_NUMBERS){
            ODD_NUMBER_LIST.add(oddNumber);
        }

        for(int evenNumber : EVEN_NUMBERS){
            EVEN_NUMBER_LIST.add(evenNumber);
        }
    }
    /**
     * Page kinds for notice display. Ordinals follow declaration order, so inserting a value
     * shifts the ordinals of those after it.
     */
    public enum PageShowNotice{
        /**
         * 无意义编号
         */
        DEFAULT,
        /***
         * 新股申购
         */
        XGSG_PAGE,
        /***
         * 新股查询
         */
        XGCX_PAGE,
        /***
         * 正常委托买入
         */
        NORMAL_BUY_PAGE,
        /***
         * 正常委托卖出
         */
        NORMAL_SELL_PAGE,
        /***
         * 清仓
         */
        QINGCANG_STOCKS_PAGE,
        /***
         * 股票详情
         */
        STOCKS_DETAIL_PAGE,
        /***
         * 融资融券首页
         */
        RZRQ_INDEX_PAGE,
        /***
         * 国债列表页
         */
        GUOZHAI_LIST_PAGENAVI,
        /***
         * 国债交易页面
         */
        GUOZHAI_JIAOYI_PAGENAVI,
        /***
         * 今日成交
         */
        TODAY_DEAL_PAGE,
        /***
         * 今日委托
         */
        TODAY_WEITUO_PAGE,
        /***
         * 历史成交
         */
        HISTORY_DEAL_PAGE,
        /***
         * 历史委托
         */
        HISTORY_WEITUO_PAGE,
        /***
         * 查询对账单
         */
        DUIZHANGDAN_PAGE,

        CONDITION_ORDER_PAGE;

        /**
         * Patch redirect field carried by the enum, like the other classes here.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }
    /**
     * Inner (non-static) class, yet its compile-time constants are read as ShowTime.FIRST without
     * an instance.
     */
    public class ShowTime{
        public static final int FIRST = 1;//行情刷新
        public static final int SECOND = 2;//15s
        public static final int THIRD = 3;//不每频率刷新
    }
    /**
     * Show or hide codes, 1 and 2.
     */
    public class Display{
        public static final int FIRST = 1;//显示
        public static final int SECOND = 2;//不显示
    }
    /**
     * Ad positions relative to the asset area, 1 before and 2 after.
     */
    public class AssetAdsPosition{
        public static final int FIRST = 1;//资产之前
        public static final int SECOND = 2;//资产之后
    }
    /**
     * Two position codes, 1 and 2, with no meaning attached in this code.
     */
    public class CardPosition{
        public static final int FIRST = 1;
        public static final int SECOND = 2;
    }
    /**
     * Text block positions 1 to 3 on the page.
     */
    public class TextsPosition{
        public static final int FIRST = 1;//导航金刚区之前
        public static final int SECOND = 2;//资产之后
        public static final int THIRD = 3;//热点区之后
    }
    /**
     * Style codes: 1 for text, 2 for image.
     */
    public class ViewType{
        public static final int FIRST = 1;//标准文字样式
        public static final int SECOND = 2;//标准图片样式
    }
    /**
     * Two-valued flag codes, 0 and 1.
     */
    public class Flag{
        public static final int ZERO = 0;
        public static final int  ONE = 1;
    }

    /**
     * Codes 1 and 0; FIRST is 1.
     */
    public class SetFirst{
        public static final int FIRST = 1;
        public static final int ZERO = 0;
    }
    /**
     * Codes 1 to 30, declared out of numeric order. Each constant's number matches its name
     * suffix, so look up by name rather than position.
     */
    public class NoticesPosition{
        public static final int POSITION_1 = 1;//持仓资产上方
        public static final int POSITION_3 = 3;//下面个股列表上方
        public static final int POSITION_2 = 2;//下拉头底部
        public static final int POSITION_4 = 4;//纯资金资产持仓顶部
        public static final int POSITION_5 = 5;//资金资产持仓底部
        public static final int POSITION_7 = 7;//委托抬头下部
        public static final int POSITION_6 = 6;//委托头部底部
        public static final int POSITION_8 = 8;//委托抬头和列表中间
        public static final int POSITION_9 = 9;//委托列表上方
        public static final int POSITION_11 = 11;//委托列表底部下方
        public static final int POSITION_10 = 10;//成交顶部
        public static final int POSITION_12 = 12;//持仓撤单列表底部之下
        public static final int POSITION_13 = 13;//成交列表顶部
        public static final int POSITION_14 = 14;//成交列表底部
        public static final int POSITION_15 = 15;//统计资金头部
        public static final int POSITION_16 = 16;//统计列表头部
        public static final int POSITION_17 = 17;//统计列表底部
        public static final int POSITION_18 = 18;//统计底部
        public static final int POSITION_19 = 19;//查询顶部
        public static final int POSITION_20 = 20;//查询底部
        public static final int POSITION_21 = 21;//导航区底部
        public static final int POSITION_22 = 22;//首次委托
        public static final int POSITION_23 = 23;//最优价格委托
        public static final int POSITION_24 = 24;//条件单（个股标的）（默认达量执行上）
        public static final int POSITION_25 = 25;//持仓
        public static final int POSITION_26 = 26;//已买入
        public static final int POSITION_27 = 27;//查询
        public static final int POSITION_28 = 28;//条件单列表（个股标的）（默认达量执行上）
        public static final int POSITION_29 = 29;//委托列表顶部
        public static final int POSITION_30 = 30;//已卖出
    }
}
