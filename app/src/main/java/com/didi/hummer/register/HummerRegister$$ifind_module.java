/*
 * Bundles seventeen native Hummer component invokers with the JavaScript that exposes each of them
 * to scripts, and offers two ways to install them. The constructor fills an invoker set and a
 * script record, which getInvokers and getJsCodeInfo hand out through ComponentInvokerIndex. The
 * static register instead installs fresh invoker instances straight into one HummerContext and
 * evaluates the same script there. In the script, each component is a Base subclass published on
 * __GLOBAL__, and its methods pass their arguments through transArgs and forward them with invoke
 * to the native side. The invoker lists in the constructor and in register, and the class list in
 * the script, run in the same order, so adding or removing a component means touching all three.
 */
package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.meta.ComponentInvokerIndex;
import com.didi.hummer.meta.ComponentJsCodeInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Index of the ifind module's Hummer components: HXJsBridge (static host calls), HXFoldLabel
 * (the fold-able label view), the bond base-rate chart card (HXBondLiLvZhaiBaseRateCard), the F9
 * filter list (HXFilterListView), the F9 single-row linear list (HXSingleLinearView) and its list form (HXSingleListView), the F9 marquee text (HXMarqueeView), the F9 chart view (HMChartView), the bond rise/fall
 * distribution helper (HXBondZDFBAuxiliaryManger), the financial report table
 * (HXFinanReportView), the sortable data table (HXTable), the date chooser (HXTimeChooseView), the draggable tool grid
 * (HxDragGridView, whose script methods carry its @JsMethod names and invoke its invoker's case
 * names), the bottom popup (HXActionSheetView, the HXHMPopupDialogView component) and the F9
 * node share (HXF9Share, static share(view, params) on HXHummerF9Share) and the cloud store
 * service (HXJsBridgeCloudStoreService, static getCloudStoreInfo and updateCloudStoreInfo, the
 * latter its invoker's upload case) and the investment rating view (HXInvestLevelView, on
 * HXHMRatingView), each with
 * the script class that
 * calls its invoker. Every JS class
 * passes its own name to super() and to invoke(); the third invoke() argument is the case name its
 * invoker switches on.
 */
public class HummerRegister$$ifind_module implements ComponentInvokerIndex {

    /**
     * Script shared by both install paths. Static methods pass 0 as the object id, so they reach
     * the component without a script instance; instance methods pass this.objID. For example,
     * HXJsBridge.netStatus() runs invoke('HXJsBridge', 0, 'getNetStatus'), and t.onSort(col) on an
     * HXTable runs invoke('HXTable', t.objID, 'onSort', ...transArgs(col)). Only methods written
     * with return hand the native result back to the script; the others yield undefined. Script
     * method names and case names can differ, as with serverDomain and getServerDomain, so
     * renaming a script method must leave its case string untouched.
     */
    private static String JS_CODE = "var HXJsBridge = class HXJsBridge extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXJsBridge', ...args);\n" +
"    }\n" +
"    static hummerLog(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridge', 0, 'hummerLog', ...args);\n" +
"    }\n" +
"    static getUserCookie(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getUserCookie', ...args);\n" +
"    }\n" +
"    static getUserName(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getUserName', ...args);\n" +
"    }\n" +
"    static getUserAgent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getUserAgent', ...args);\n" +
"    }\n" +
"    static getTheme(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getTheme', ...args);\n" +
"    }\n" +
"    static getSystemInfo(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getSystemInfo', ...args);\n" +
"    }\n" +
"    static getServerIndex(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getServerIndex', ...args);\n" +
"    }\n" +
"    static hasIFindAuth(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'hasIFindAuth', ...args);\n" +
"    }\n" +
"    static isIFindUser(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridge', 0, 'isIFindUser', ...args);\n" +
"    }\n" +
"    static serverDomain(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getServerDomain', ...args);\n" +
"    }\n" +
"    static isHqConnected(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'isHQConnected', ...args);\n" +
"    }\n" +
"    static tradingDay(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'tradingDay', ...args);\n" +
"    }\n" +
"    static netStatus(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getNetStatus', ...args);\n" +
"    }\n" +
"    static getAppInfo(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getAppInfo', ...args);\n" +
"    }\n" +
"    static aimeIsShow(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'shouldShowAiChatEverywhere', ...args);\n" +
"    }\n" +
"    static getInnerVersion(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getInnerVersion', ...args);\n" +
"    }\n" +
"    static authRefresh(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridge', 0, 'authRefresh', ...args);\n" +
"    }\n" +
"    static getServerTime(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getServerTime', ...args);\n" +
"    }\n" +
"    static getToken(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getToken', ...args);\n" +
"    }\n" +
"    static currentServerTime(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'currentServerTime', ...args);\n" +
"    }\n" +
"    static getDeviceInfo(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getDeviceInfo', ...args);\n" +
"    }\n" +
"    static sendBehaviorLog(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridge', 0, 'sendBehaviorLog', ...args);\n" +
"    }\n" +
"    static sendEventBehaviorLog(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridge', 0, 'sendEventBehaviorLog', ...args);\n" +
"    }\n" +
"    static jumpNativePage(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridge', 0, 'jumpPage', ...args);\n" +
"    }\n" +
"    static getScreenHeight(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getScreenHeight', ...args);\n" +
"    }\n" +
"    static getScreenWidth(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getScreenWidth', ...args);\n" +
"    }\n" +
"    static goback(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridge', 0, 'goBack', ...args);\n" +
"    }\n" +
"    static showBondPermissionDialog(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridge', 0, 'showBondPermissionDialog', ...args);\n" +
"    }\n" +
"    static previewPicture(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridge', 0, 'previewPicture', ...args);\n" +
"    }\n" +
"    static getTextWidth(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HXJsBridge', 0, 'getTextWidth', ...args);\n" +
"    }\n" +
"    static getWebImageSize(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridge', 0, 'getWebImageSize', ...args);\n" +
"    }\n" +
"    static sendElk(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridge', 0, 'sendElk', ...args);\n" +
"    }\n" +
"    static sendClientCbas(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridge', 0, 'sendClientCbas', ...args);\n" +
"    }\n" +
"    static sendELKLog(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridge', 0, 'sendELKLog', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXJsBridge = HXJsBridge;\n" +
"var HXFoldLabel = class HXFoldLabel extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXFoldLabel', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXFoldLabel', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXFoldLabel', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXFoldLabel', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXFoldLabel = HXFoldLabel;\n" +
"var HXBondLiLvZhaiBaseRateCard = class HXBondLiLvZhaiBaseRateCard extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXBondLiLvZhaiBaseRateCard', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondLiLvZhaiBaseRateCard', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondLiLvZhaiBaseRateCard', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    willAppear(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondLiLvZhaiBaseRateCard', this.objID, 'willAppear', ...args);\n" +
"    }\n" +
"    willDisappear(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondLiLvZhaiBaseRateCard', this.objID, 'willDisappear', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondLiLvZhaiBaseRateCard', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXBondLiLvZhaiBaseRateCard = HXBondLiLvZhaiBaseRateCard;\n" +
"var HXFilterListView = class HXFilterListView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXFilterListView', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXFilterListView', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXFilterListView', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXFilterListView', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXFilterListView = HXFilterListView;\n" +
"var HXSingleLinearView = class HXSingleLinearView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXSingleLinearView', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXSingleLinearView', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXSingleLinearView', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXSingleLinearView', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXSingleLinearView = HXSingleLinearView;\n" +
"var HXSingleListView = class HXSingleListView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXSingleListView', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXSingleListView', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXSingleListView', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXSingleListView', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXSingleListView = HXSingleListView;\n" +
"var HXMarqueeView = class HXMarqueeView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXMarqueeView', ...args);\n" +
"    }\n" +
"    startScroll(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXMarqueeView', this.objID, 'startScroll', ...args);\n" +
"    }\n" +
"    stopScroll(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXMarqueeView', this.objID, 'stopScroll', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXMarqueeView', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXMarqueeView', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXMarqueeView', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXMarqueeView = HXMarqueeView;\n" +
"var HMChartView = class HMChartView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HMChartView', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HMChartView', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HMChartView', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HMChartView', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HMChartView = HMChartView;\n" +
"var HXBondZDFBAuxiliaryManger = class HXBondZDFBAuxiliaryManger extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXBondZDFBAuxiliaryManger', ...args);\n" +
"    }\n" +
"    cancelClickCell(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondZDFBAuxiliaryManger', this.objID, 'cancelClickCell', ...args);\n" +
"    }\n" +
"    clickCell(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondZDFBAuxiliaryManger', this.objID, 'clickCell', ...args);\n" +
"    }\n" +
"    jumpToStockDetail(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondZDFBAuxiliaryManger', this.objID, 'jumpToStockDetail', ...args);\n" +
"    }\n" +
"    onDestroy(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondZDFBAuxiliaryManger', this.objID, 'onDestroy', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondZDFBAuxiliaryManger', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondZDFBAuxiliaryManger', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondZDFBAuxiliaryManger', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"    reloadRequest(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondZDFBAuxiliaryManger', this.objID, 'reloadRequest', ...args);\n" +
"    }\n" +
"    willAppear(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondZDFBAuxiliaryManger', this.objID, 'willAppear', ...args);\n" +
"    }\n" +
"    willDisappear(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXBondZDFBAuxiliaryManger', this.objID, 'willDisappear', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXBondZDFBAuxiliaryManger = HXBondZDFBAuxiliaryManger;\n" +
"var HXFinanReportView = class HXFinanReportView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXFinanReportView', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXFinanReportView', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXFinanReportView', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXFinanReportView', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXFinanReportView = HXFinanReportView;\n" +
"var HXTable = class HXTable extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXTable', ...args);\n" +
"    }\n" +
"    showEmptyView(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXTable', this.objID, 'showEmptyView', ...args);\n" +
"    }\n" +
"    onSort(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXTable', this.objID, 'onSort', ...args);\n" +
"    }\n" +
"    updateData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXTable', this.objID, 'updateData', ...args);\n" +
"    }\n" +
"    setScrollToTopWhenSort(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXTable', this.objID, 'setScrollToTopWhenSort', ...args);\n" +
"    }\n" +
"    updateTitle(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXTable', this.objID, 'updateTitle', ...args);\n" +
"    }\n" +
"    onScroll(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXTable', this.objID, 'onScroll', ...args);\n" +
"    }\n" +
"    showContentView(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXTable', this.objID, 'showContentView', ...args);\n" +
"    }\n" +
"    onClickItem(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXTable', this.objID, 'onClickItem', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXTable = HXTable;\n" +
"var HXTimeChooseView = class HXTimeChooseView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXTimeChooseView', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXTimeChooseView', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXTimeChooseView', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXTimeChooseView', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXTimeChooseView = HXTimeChooseView;\n" +
"var HxDragGridView = class HxDragGridView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HxDragGridView', ...args);\n" +
"    }\n" +
"    addItem(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HxDragGridView', this.objID, 'addItem', ...args);\n" +
"    }\n" +
"    gridSize(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HxDragGridView', this.objID, 'gridSize', ...args);\n" +
"    }\n" +
"    saveDragData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HxDragGridView', this.objID, 'saveData', ...args);\n" +
"    }\n" +
"    gravity(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HxDragGridView', this.objID, 'setGravity', ...args);\n" +
"    }\n" +
"    listSelector(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HxDragGridView', this.objID, 'setSelectorColor', ...args);\n" +
"    }\n" +
"    numColumns(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HxDragGridView', this.objID, 'setNumColumns', ...args);\n" +
"    }\n" +
"    stretchMode(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HxDragGridView', this.objID, 'setStretchMode', ...args);\n" +
"    }\n" +
"    verticalSpacing(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HxDragGridView', this.objID, 'setVerticalSpacing', ...args);\n" +
"    }\n" +
"    showDragView(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HxDragGridView', this.objID, 'showDragView', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HxDragGridView = HxDragGridView;\n" +
"var HXActionSheetView = class HXActionSheetView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXActionSheetView', ...args);\n" +
"    }\n" +
"    setView(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXActionSheetView', this.objID, 'setView', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXActionSheetView', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXActionSheetView', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXActionSheetView = HXActionSheetView;\n" +
"var HXF9Share = class HXF9Share extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXF9Share', ...args);\n" +
"    }\n" +
"    static share(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXF9Share', 0, 'share', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXF9Share = HXF9Share;\n" +
"var HXJsBridgeCloudStoreService = class HXJsBridgeCloudStoreService extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXJsBridgeCloudStoreService', ...args);\n" +
"    }\n" +
"    static getCloudStoreInfo(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridgeCloudStoreService', 0, 'getCloudStoreInfo', ...args);\n" +
"    }\n" +
"    static updateCloudStoreInfo(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXJsBridgeCloudStoreService', 0, 'upload', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXJsBridgeCloudStoreService = HXJsBridgeCloudStoreService;\n" +
"var HXInvestLevelView = class HXInvestLevelView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXInvestLevelView', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXInvestLevelView', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXInvestLevelView', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXInvestLevelView', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXInvestLevelView = HXInvestLevelView;\n";

    /**
     * Invokers built by the constructor, one object per script class. Being a HashSet, it does not
     * keep insertion order, so code reading it through getInvokers gets the seventeen entries in
     * hash order, not in the order they are added below. The raw type means readers see plain
     * Objects and must cast them themselves.
     */
    private Set INVOKERS = new HashSet<>();

    /**
     * Filled by the constructor's addJsCode call with the script under the name ifind_module.js.
     * getJsCodeInfo returns this same object rather than a copy.
     */
    private ComponentJsCodeInfo JS_CODE_INFO = new ComponentJsCodeInfo();

    /**
     * Builds the instance form of the index. Each construction creates its own invoker objects, so
     * two instances of this class never share an invoker. The adds follow the class order of the
     * script, which keeps the list easy to check against JS_CODE when a component changes.
     */
    public HummerRegister$$ifind_module() {
        // Every HXJsBridge script method is static, so every call reaches this invoker with object
        // id 0. Several case names differ from the script names: isHqConnected sends
        // isHQConnected, aimeIsShow sends shouldShowAiChatEverywhere, jumpNativePage sends
        // jumpPage, and goback sends goBack.
        INVOKERS.add(new com.evtanix.android.dsl.hummer.export.component.business.HXJsBridge$$Invoker());
        // Receives setData, clearData and registerEvent, each carrying the script instance's
        // objID. The same three cases recur in most of the view components below, so their
        // invokers are matched on the same case strings.
        INVOKERS.add(new com.evtanix.android.dsl.hummer.export.component.ui.expandtextview.HXFoldLabel$$Invoker());
        // Besides the common setData, clearData and registerEvent, the script also forwards
        // willAppear and willDisappear, so this invoker's switch must handle five case names.
        INVOKERS.add(new com.evtanix.ifind.market.bond.hummercomponent.HXBondLiLvZhaiBaseRateCard$$Invoker());
        // Receives clearData, setData and registerEvent with the instance id; the script declares
        // them in that order, but the order has no effect on dispatch.
        INVOKERS.add(new com.evtanix.ifind.market.detail.template.f9.hummer.HXFilterListView$$Invoker());
        INVOKERS.add(new com.evtanix.ifind.market.detail.template.f9.listview.HXSingleLinearView$$Invoker());
        // The script's list form sends the same three case names as the linear view above, so each
        // invoker must match them independently.
        INVOKERS.add(new com.evtanix.ifind.market.detail.template.f9.listview.HXSingleListView$$Invoker());
        // Adds startScroll and stopScroll to the common data and event cases, all sent with the
        // instance's objID.
        INVOKERS.add(new com.evtanix.ifind.market.detail.template.f9.textview.HXMarqueeView$$Invoker());
        // The chart's invoker class is HMChartViewInvoker, without the $$ in the other names, and
        // is referenced by that exact name here and in register. It receives setData, clearData
        // and registerEvent.
        INVOKERS.add(new com.evtanix.ifind.market.detail.template.f9.hummer.HMChartViewInvoker());
        // Receives ten instance cases. These include clickCell, cancelClickCell,
        // jumpToStockDetail, reloadRequest and onDestroy, alongside the data, event and appear or
        // disappear cases. None returns a value to the script.
        INVOKERS.add(new com.evtanix.android.dsl.hummer.export.component.business.HXBondZDFBAuxiliaryManger$$Invoker());
        // Receives only setData, clearData and registerEvent, each keyed by the script instance's
        // objID.
        INVOKERS.add(new com.evtanix.android.dsl.hummer.export.component.business.HXFinanReportView$$Invoker());
        // The table's script class has no setData or clearData. Content goes in through updateData
        // and updateTitle, and showEmptyView and showContentView switch between the empty state
        // and the content. Eight cases reach this invoker.
        INVOKERS.add(new com.evtanix.android.dsl.hummer.export.component.ui.table.HXTable$$Invoker());
        // Receives setData, clearData and registerEvent from each HXTimeChooseView instance.
        INVOKERS.add(new com.evtanix.android.dsl.hummer.export.component.ui.dataselection.HXTimeChooseView$$Invoker());
        // The script renames most calls here. saveDragData sends saveData, gravity sends
        // setGravity, listSelector sends setSelectorColor, numColumns sends setNumColumns,
        // stretchMode sends setStretchMode and verticalSpacing sends setVerticalSpacing. gridSize
        // is the only method of this class whose result the script returns.
        INVOKERS.add(new com.evtanix.android.dsl.hummer.export.component.ui.draggridview.HxDragGridView$$Invoker());
        // Receives setView, setData and registerEvent; unlike most view components, the script
        // declares no clearData for this one.
        INVOKERS.add(new com.evtanix.android.dsl.hummer.export.component.business.HXActionSheetView$$Invoker());
        // The script exposes only the static share, so calls arrive with object id 0 and the case
        // name share.
        INVOKERS.add(new com.evtanix.android.dsl.hummer.export.component.business.HXF9Share$$Invoker());
        // Both script methods are static and send id 0. getCloudStoreInfo keeps its name as the
        // case, but updateCloudStoreInfo arrives as the case upload, so that string must not be
        // renamed on one side only.
        INVOKERS.add(new com.evtanix.android.dsl.hummer.export.component.business.HXJsBridgeCloudStoreService$$Invoker());
        // Last invoker, matching the last class in the script; it receives setData, clearData and
        // registerEvent.
        INVOKERS.add(new com.evtanix.android.dsl.hummer.export.component.ui.rating.HXInvestLevelView$$Invoker());
        // The name ifind_module.js is the same one register passes to evaluateJavaScript, so both
        // paths label the script alike; keep the two strings equal if either changes.
        JS_CODE_INFO.addJsCode(JS_CODE, "ifind_module.js");
    }

    /**
     * Registers the invokers on the context, then evaluates the script classes there.
     */
    public static void register(HummerContext context) {
        // Creates new invoker objects on each call, separate from those any instance of this class
        // holds in INVOKERS. Calling register for two contexts therefore gives each context its
        // own invokers.
        context.registerInvoker(new com.evtanix.android.dsl.hummer.export.component.business.HXJsBridge$$Invoker());
        context.registerInvoker(new com.evtanix.android.dsl.hummer.export.component.ui.expandtextview.HXFoldLabel$$Invoker());
        // Same order as the constructor and the script; keeping the three lists aligned makes a
        // missing entry easy to spot.
        context.registerInvoker(new com.evtanix.ifind.market.bond.hummercomponent.HXBondLiLvZhaiBaseRateCard$$Invoker());
        context.registerInvoker(new com.evtanix.ifind.market.detail.template.f9.hummer.HXFilterListView$$Invoker());
        context.registerInvoker(new com.evtanix.ifind.market.detail.template.f9.listview.HXSingleLinearView$$Invoker());
        context.registerInvoker(new com.evtanix.ifind.market.detail.template.f9.listview.HXSingleListView$$Invoker());
        context.registerInvoker(new com.evtanix.ifind.market.detail.template.f9.textview.HXMarqueeView$$Invoker());
        // The chart's invoker is again the class without $$ in its name, exactly as in the
        // constructor.
        context.registerInvoker(new com.evtanix.ifind.market.detail.template.f9.hummer.HMChartViewInvoker());
        context.registerInvoker(new com.evtanix.android.dsl.hummer.export.component.business.HXBondZDFBAuxiliaryManger$$Invoker());
        context.registerInvoker(new com.evtanix.android.dsl.hummer.export.component.business.HXFinanReportView$$Invoker());
        context.registerInvoker(new com.evtanix.android.dsl.hummer.export.component.ui.table.HXTable$$Invoker());
        context.registerInvoker(new com.evtanix.android.dsl.hummer.export.component.ui.dataselection.HXTimeChooseView$$Invoker());
        context.registerInvoker(new com.evtanix.android.dsl.hummer.export.component.ui.draggridview.HxDragGridView$$Invoker());
        context.registerInvoker(new com.evtanix.android.dsl.hummer.export.component.business.HXActionSheetView$$Invoker());
        context.registerInvoker(new com.evtanix.android.dsl.hummer.export.component.business.HXF9Share$$Invoker());
        context.registerInvoker(new com.evtanix.android.dsl.hummer.export.component.business.HXJsBridgeCloudStoreService$$Invoker());
        // Final registration before the script runs, matching the final class defined in JS_CODE.
        context.registerInvoker(new com.evtanix.android.dsl.hummer.export.component.ui.rating.HXInvestLevelView$$Invoker());
        // Evaluates the whole script in one pass. Every class is assigned onto __GLOBAL__ as soon
        // as it is defined, and a script method reaches its invoker only when it is called.
        context.evaluateJavaScript(JS_CODE, "ifind_module.js");
    }

    /**
     * Part of ComponentInvokerIndex, for code that reads the script from an instance instead of
     * calling register.
     */
    @Override
    public ComponentJsCodeInfo getJsCodeInfo() {
        // Returns the field itself, so a caller that changes the record changes it for every later
        // caller of this instance.
        return JS_CODE_INFO;
    }

    /**
     * Part of ComponentInvokerIndex; the set comes from the constructor, so it is already complete
     * when any caller can reach it.
     */
    @Override
    public Set getInvokers() {
        // Hands out the live HashSet, not a copy. Adding to or removing from it changes what this
        // instance reports afterwards, and its iteration order is the set's hash order, not the
        // constructor's.
        return INVOKERS;
    }
}
