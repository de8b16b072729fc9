/*
 * A scroll view for the statistics-report home page that turns clicks on its seven entry layouts
 * into frame jumps. On inflation it binds the layouts, hides the futures-options and AI entries
 * unless their conditions pass, starts async topic and sysblock config loads, and sends a show
 * event. A click reads the view's string tag as an index into the parallel per-entry arrays, and,
 * from index 1, into the section arrays shifted by one. It then records analytics and executes the
 * jump. onForeground starts config parsing and a company auth request, and onRemove releases the
 * topic parser.
 */
package com.evtanix.form.reporttablenew.firstpage;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.model.FormTopicuiParser;
import com.evtanix.form.reporttablenew.model.firstpage.ConfigParserTask;
import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.interfacemoudle.proxy.callback.net.UserBehaviorAnalysisInterface;
import com.evtanix.netmodule.util.ModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.event_capture_api.event.Action;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 说明: 统计报表首页
 */
public class ReportTableFirstPage extends HXScrollView implements ComponentContainer, Component, View.OnClickListener,
        ConfigParserTask.ITaskResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    // CBAS前缀
    public static final String CBAS_PRE = "tongJiBaoBiao";

    /**
     * 报表分区参数配置
     */
    private static String[][] reportParamConfigs = {{"HuShen", "GangGu", "MeiGu", "GuZhuan", "QuanShang", "YingGu"},
            {"HongGuan"}, {"Bond"}, {"Fund"}, {"QiHuoQiQuan"}, {"AI"}};

    /**
     * Parallel to reportParamConfigs: element k belongs to entry k+1 of the layout arrays, because
     * entry 0 is the collection entry, which has no section.
     */
    private static String[] reportParamTitles = {"股票统计报表", "宏观统计报表", "债券统计报表", "基金统计报表",
            "期货期权统计报表", "AI统计报表"};

    private static String[] cbasItemNames = {"我的收藏", "股票", "宏观", "债券", "基金", "期货期权", "AI"};

    // -----控件----
    private View[] layoutViews;
    /**
     * The position in this array fixes the index used by userBehaviorCodes, cbasTags,
     * cbasItemNames and frameIds. Clicks use the view's tag rather than this order, so each tag
     * must equal its position here.
     */
    private int[] layoutIds = {R.id.rtf_collection_layout, R.id.rtf_stock_layout, R.id.rtf_macrolevel_layout,
            R.id.rtf_bond_layout, R.id.rtf_fund_layout, R.id.rtf_option_layout, R.id.rtf_ai_layout};
    private String[] userBehaviorCodes = {"af_collection_bbsy", "af_stock_bbsy", "af_macrography_bbsy", "af_bond_bbsy",
            "af_found_bbsy", "af_Futures_bbsy", "af_ai_bbsy"};

    private String[] cbasTags = {"tongjibaobiao_shoucang", "tongjibaobiao_gupiao", "tongjibaobiao_hongguan",
            "tongjibaobiao_zhaiquan", "tongjibaobiao_jijin", "tongjibaobiao_qihuoqiquan", "tongjibaobiao_ai"};

    /**
     * Entry 0 jumps to frame 2922 with no parameters; the other six share frame 2923 and differ
     * only in the parameters built in onClick.
     */
    private int[] frameIds = {2922, 2923, 2923, 2923, 2923, 2923, 2923};

    /**
     * AI报表入口的tag
     */
    public static final int TAG_ID_AI_REPORT = 6;


    public ReportTableFirstPage(Context context) {
        super(context);
    }

    public ReportTableFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportTableFirstPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initLayouts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layoutViews = new View[layoutIds.length];
        for (int i = 0; i < layoutIds.length; i++) {
            if (i >= layoutViews.length) {
                break;
            }
            // Each id must exist in the inflated layout, or setOnClickListener fails on the null
            // result.
            layoutViews[i] = findViewById(layoutIds[i]);
            layoutViews[i].setOnClickListener(this);
        }
        // A missing switch counts as off, so the futures-options entry is hidden unless the switch
        // is explicitly on.
        if (!CodeSwitch.getSwitchFlagWithDefault("switch_report_table_qhqq", false)) {
            // 开关关闭时隐藏期货期权入口
            findViewById(R.id.rtf_option_layout).setVisibility(GONE);
        }

        if (!AITopicConfigManager.isQOrLater()) {
            // 隐藏AI入口
            findViewById(R.id.rtf_ai_layout).setVisibility(GONE);
        }
    }

    /**
     * 获取首页的配置的主题类型
     */
    public static String[] getReportParamConfig(int index) {
        // Out-of-range indices fall back to the first, stock, group, so index 9 returns the HuShen
        // list; a negative index throws ArrayIndexOutOfBoundsException.
        if (index < reportParamConfigs.length) {
            return reportParamConfigs[index];
        }
        return reportParamConfigs[0];
    }

    /**
     * 获取首页的配置的主题标题
     */
    public static String getReportParamTitle(int index) {
        // Uses the same fallback as getReportParamConfig: too large an index returns the stock
        // title, and a negative one throws.
        if (index < reportParamTitles.length) {
            return reportParamTitles[index];
        }
        return reportParamTitles[0];
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 51730, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 我的收藏点击，游客状态单独处理
        if (v.getId() == R.id.rtf_collection_layout && ModuleProxy.isGuestUser()) {
            ModuleProxy.refreshMiddleware();
            return;
        }
        // Stops when the frame and layout arrays differ in length or the clicked view has no tag;
        // a tag that is not a String makes the casts below throw.
        if (frameIds == null || frameIds.length != layoutIds.length || v.getTag() == null) {
            return;
        }

        // Together the bounds allow tags 0 to 6. Example: tag "3" jumps to frame 2923 with list
        // {"Bond"} and title 债券统计报表, and records af_bond_bbsy, tongjibaobiao_zhaiquan and the
        // itemName 债券. A digit string too long for int makes Integer.valueOf throw.
        if (TextUtils.isDigitsOnly((String) v.getTag())
                && Integer.valueOf((String) v.getTag()) < frameIds.length
                && (Integer.valueOf((String) v.getTag()) - 1) < reportParamConfigs.length) {

            int selectedPos = Integer.valueOf((String) v.getTag());

            // 跳转到对应页面
            EQAction action = new EQGotoFrameAction(1, frameIds[selectedPos], false);
            // 指定二级页面运行参数
            if (selectedPos >= 1) {
                Map<String, Object> map = new HashMap<>();
                map.put("list", reportParamConfigs[selectedPos - 1]);
                map.put("title", reportParamTitles[selectedPos - 1]);
                EQParam eqParam = new EQParam(12, map);
                // The CBAS tag uses the unshifted position, while the list and title use position
                // minus one.
                eqParam.setValue(252, cbasTags[selectedPos]);
                action.setParam(eqParam);
            }

            // 日志记录用户行为分析数据
            if (selectedPos < userBehaviorCodes.length) {
                UserBehaviorAnalysisInterface userBehavior = ModuleManager.getUserBehaviorAnalysis();
                if (userBehavior != null) {
                    // The event is recorded with the entry's behaviour code, a count of 1 and the
                    // seconds since start; it is skipped when no analysis module is available.
                    userBehavior.recordEvent(userBehaviorCodes[selectedPos], 1, ModuleProxy.getSecondsSinceStart());
                }
            }

            //CBAS数据记录
            if (selectedPos < cbasItemNames.length) {
                NewCBASBuilder builder = new NewCBASBuilder();
                builder.addParam("itemName", cbasItemNames[selectedPos]).
                        send("tongJiBaoBiao_homePage_selectType", Action.CLICK, false);
            }
            // 执行跳转
            ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), action);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Children must be inflated before initLayouts looks them up, so super runs first.
        super.onFinishInflate();
        initLayouts();
        // Both config loads are started here and paired with FormTopicuiParser.release in
        // onRemove.
        FormTopicuiParser.getInstance().loadTopicConfigAsync();
        FormTopicuiParser.getInstance().loadSysblockConfigAsync();
        NewCBASUtil.Companion.getInstance().sendEventById(CBAS_PRE, Action.SHOW);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 异步解析配置
        HexinThreadPool.getThreadPool().execute(new ConfigParserTask(this, getContext()));

        // The company auth request repeats on every foreground as well.
        ReportTableAuth.getInstance().requestCompanyAuth();
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the parser state loaded in onFinishInflate once the page is removed.
        FormTopicuiParser.getInstance().release();
    }

    @Override
    public void parserTaskFinished(Map<String, List<TreeNode>> configMap) {

    }

    @Override
    public void parserFailed(Object obj) {

    }

}
