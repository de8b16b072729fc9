/*
 * Holds static helpers that decide whether a report tree node may be opened and, if it may,
 * navigate to it. gotoReportPage is the entry point. For a ChildrenTreeNode it runs checkAuth
 * against the configured auth nodes and the cached report rights, then may compare the node's
 * needed permissions with authStatusList. Finally it either opens an AI topic page or builds a
 * ReportTableInfo and hands a frame action to the file update controller. authStatusList and
 * fileUpdateLogic are static state shared by every caller, and authCallback refreshes
 * authStatusList through loadAuthStatus.
 */
package com.evtanix.form.reporttablenew;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.form.reporttable.ReportTableInfo;
import com.evtanix.form.reporttablenew.firstpage.ReportTableAuth;
import com.evtanix.form.reporttablenew.firstpage.ReportTableFileUpdateCtrl;
import com.evtanix.form.reporttablenew.firstpage.ReportTableFileUpdateLogic;
import com.evtanix.form.reporttablenew.firstpage.ReportTableFirstListPage;
import com.evtanix.form.reporttablenew.model.firstpage.AuthNode;
import com.evtanix.form.reporttablenew.model.firstpage.BanFormParser;
import com.evtanix.form.reporttablenew.model.firstpage.ChildrenTreeNode;
import com.evtanix.form.reporttablenew.model.firstpage.FormBlockParser;
import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.interfacemoudle.proxy.callback.auth.OnReportAuthInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ReportTableConstants {
    public static int enabledFlag =1;
    public static int authMode = 0;
    // 数据文件更新
    private static ReportTableFileUpdateLogic fileUpdateLogic;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sent along with the module event in gotoReportPage; each call to reportAuthData ignores its
     * string and reloads authStatusList from preferences.
     */
    private static OnReportAuthInterface authCallback = new OnReportAuthInterface() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void reportAuthData(String s) {
            // As at the start of every method in this file, a supported PatchProxy result ends the
            // call before the body runs.
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 51269, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            loadAuthStatus();
        }
    };


    // 当前用户的权限信息
    private static String[] authStatusList = null;

    /**
     * 决定节点展示名称
     */
    private static String resolveNodeName(ChildrenTreeNode node){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{node}, null, changeQuickRedirect, true, 51267, new Class[]{ChildrenTreeNode.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays null unless the node exists and its displaySector is exactly "1". Then the first
        // non-empty of selectSector and customBlock wins, and only if both are empty does
        // FormBlockParser supply the name from category and flag. For example, displaySector "1",
        // selectSector "" and customBlock "X" give "X".
        String displayName = null;
        if (node != null) {
            String displaySector = node.getDisplaySector();
            if (!TextUtils.isEmpty(displaySector) && displaySector.equals("1")) {
                // selectSector 优先赋值
                if (!TextUtils.isEmpty(node.getSelectSector())) {
                    displayName = node.getSelectSector();
                } else if (!TextUtils.isEmpty(node.getCustomBlock())) {
                    // 2) 如果 selectSector 为空，则尝试使用 customBlock
                    displayName = node.getCustomBlock();
                } else {
                    // 3) customBlock 也为空，则走 FormBlockParser 流程
                    displayName = FormBlockParser.getInstance().getBlock(
                            HXCommonContext.getAppContext(),
                            node.getCategory(),
                            node.getFlag()
                    );
                }
            }
        }
        return displayName;
    }

    /**
     * 权限校验
     * @param context           上下文
     * @param nodeId            节点id
     * @param category          节点分类
     * @param authType          权限类型
     */
    private static boolean checkAuth(Context context, String nodeId, String category, String authType){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, nodeId, category, authType}, null, changeQuickRedirect, true, 51265, new Class[]{Context.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasAuth = false;   // 返回值

        Map<String,AuthNode> mapAuthNodes = BanFormParser.getInstance().getAuthNodes();
        Map<String,Boolean> mapReportAuthEx = ReportTableAuth.getCache();

        // Keys look like category-nodeId, for example "A" and "12" give "A-12". A null map or a
        // key not in it skips every check below and allows access.
        String strAuthNodeKey = category + "-" + nodeId;
        if (!TextUtils.isEmpty(strAuthNodeKey) && mapAuthNodes != null && mapAuthNodes.containsKey(strAuthNodeKey)) {
            AuthNode pAuthNode = mapAuthNodes.get(strAuthNodeKey);
            String strMapCategory = "";
            if (pAuthNode != null) {
                strMapCategory = pAuthNode.getCategory();
            }

            // 分类与map配置一致时才需要进行权限校验
            if (category == null || !category.equals(strMapCategory)) {
                return true;
            }
            //游客不能看
            if (ModuleProxy.isGuestUser()) {
                // Guests are sent to another activity and refused; this path returns before the
                // no-auth toast.
                EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
                ModuleProxy.executeAction(AppProvider.INSTANCE.findActivityFrom(context), action);
                return false;
            }

            //中债数据有权限的，直接返回可以看
            if (!TextUtils.isEmpty(authType) && authType.equals("chinabond")) {
                return true;
            }
            // With no cached rights, a rights request is started and this call answers false, so
            // the toast below appears.
            if (mapReportAuthEx == null) {
                ReportTableAuth.getInstance().requestCbReportAuth();
            } else {
                // A null authType needs no right. Otherwise the cached flag decides, and a type
                // missing from the cache starts a new request and is refused for now.
                if (authType != null) {
                    Boolean authFlag = mapReportAuthEx.get(authType);
                    if (authFlag != null) {
                        hasAuth = authFlag.booleanValue();
                    } else {
                        ReportTableAuth.getInstance().requestCbReportAuth();
                    }
                } else {
                    hasAuth = true;
                }
            }
        } else {
            hasAuth = true;
        }

        // Every refusal except the guest path ends here with a 2000 ms toast.
        if(!hasAuth){ // 无权限
            ToastUtil.showTextToastOnMain(context,
                    ResFinder.getStringResource(context, R.string.statistical_form_no_auth_str),
                    2000);
        }
        return hasAuth;
    }

    /**
     * 加载权限状态
     */
    public static void loadAuthStatus() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String strAuthStatus = SPConfig.readString(HXCommonContext.getAppContext(), "sp_file_phone_state", "sp_report_auth_status_ex");
        // A comma-separated value such as "a,b" becomes {"a","b"}. An empty or null value leaves
        // the previous list in place rather than clearing it.
        if (!TextUtils.isEmpty(strAuthStatus)) {
            authStatusList = strAuthStatus.split(",");
        }
    }

    /**
     * 打开topic页面
     */
    private static void openTopicPage(Context context,String topicId){
        if (PatchProxy.proxy(new Object[]{context, topicId}, null, changeQuickRedirect, true, 51268, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // topicId is appended as given to the fixed client URL, which jumpToFalconPage then opens.
        String topicUrl = "client://client.html?action=launchFalcon^appId=PROGRAM-AITopicMobile^checkiFinD=1^path=index?topicId="+topicId;
        AppProvider.INSTANCE.jumpToFalconPage(context,topicUrl);
    }

    /**
     * 跳转页面
     */
    public static boolean gotoReportPage(Context c, TreeNode treeNode, String tabName, String jumpSearchReportPageType, String jumpSearchReportTabName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c, treeNode, tabName, jumpSearchReportPageType, jumpSearchReportTabName}, null, changeQuickRedirect, true, 51264, new Class[]{Context.class, TreeNode.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 只有节点才会跳转
        if (treeNode instanceof ChildrenTreeNode) {
            // The action is built first but runs only if the file update controller accepts it
            // below.
            final EQAction action = new EQGotoFrameAction(1, 2360);
            ChildrenTreeNode node = ((ChildrenTreeNode) treeNode);
            String id = node.getId();
            String showName = node.getName();
            String category = node.getCategory();
            String authType = node.getAuthType();

            // On failure nothing more happens; checkAuth has already shown a toast or, for guests,
            // started its own action.
            if(checkAuth(c, id, category, authType)){// 鉴权成功
                boolean hasAuth = true;
                // 是否需要分页权限
                if (node.isNeedCheck() && !TextUtils.isEmpty(node.getNeedPermission())) {
                    //获取当前权限状态
                    Object objAuthStatus = HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(65624, authCallback));
                    // The module result is cast to Integer; 0 shows the request tip and stops.
                    if (((Integer) objAuthStatus).intValue() == 0) {
                        ToastUtil.showTextToastOnMain(c,
                                c.getResources().getString(R.string.statistical_form_auth_request_tip),
                                2000);
                        return true;
                    }
                    // While authStatusList is null or empty, the comparison is skipped and
                    // navigation continues.
                    if (authStatusList != null && authStatusList.length > 0) {
                        hasAuth = true;
                        String[] splitNeedPerm = node.getNeedPermission().split(",");
                        ArrayList<String> reportAuthList = new ArrayList<>(Arrays.asList(ReportTableConstants.authStatusList));
                        ArrayList<String> needAuthList = new ArrayList<>(Arrays.asList(splitNeedPerm));
                        if (needAuthList.isEmpty() || reportAuthList.isEmpty()) {
                            hasAuth = false;
                        } else {
                            // Adding the needed permissions to a set of the held ones keeps its
                            // size equal to the held list only if each needed one is already held.
                            // For example, held a,b with needed a gives size 2 and is granted,
                            // while needed a,c gives 3 and is refused.
                            Set<String> set = new HashSet<>(reportAuthList);
                            set.addAll(needAuthList);
                            if (set.size() == reportAuthList.size()) {
                                hasAuth = true;
                            } else {
                                hasAuth = false;
                            }
                        }

                        if(!hasAuth){
                            ToastUtil.showTextToastOnMain(c,
                                    c.getResources().getString(R.string.statistical_form_no_auth_str),
                                    2000);
                            return true;
                        }
                    }
                }

                // 有topicId时跳转topic页面
                String aIToppicId = node.getAITopicId();
                // A non-empty topic id takes priority, so no file update or frame action follows.
                if(!TextUtils.isEmpty(aIToppicId)){
                    openTopicPage(c,aIToppicId);
                    return true;
                }

                ReportTableInfo info = new ReportTableInfo(showName, id, category, "", "-1", "", 0, "");
                info.rootNode = node;
                // groupKey is null whenever the node's displaySector is not "1".
                info.groupKey = resolveNodeName(node);

                EQParam param = new EQGotoParam(50, info);
                param.putExtraKeyValue("jumpSearchReportPageType", jumpSearchReportPageType);
                param.putExtraKeyValue("jumpSearchReportTabName", jumpSearchReportTabName);
                action.setParam(param);


                // The logic is created once, with the first caller's Context, and reused for later
                // nodes.
                if (fileUpdateLogic == null) {
                    fileUpdateLogic = new ReportTableFileUpdateLogic(c);
                }
                // Only when startFileUpdate returns true does this method send the CBAS event and
                // run the action itself.
                if (ReportTableFileUpdateCtrl.getInstance().startFileUpdate(category, id, fileUpdateLogic, true, action)) {

                    // 分析报告列表点击跳转 页面cbas埋点
                    if (info.rootNode != null) {
                        String rootNodeName = info.rootNode.getId();
                        int pageCode = 2360;
                        // For example, tab "T" and root id "12" send "T.12".
                        ReportTableFirstListPage.sendStandardCbas(tabName + "." + rootNodeName, pageCode);
                    }

                    ModuleProxy.executeAction(AppProvider.INSTANCE.findActivityFrom(c), action);
                }
            }
        }
        // Every path in the body returns true, so the result does not show whether navigation, a
        // toast or nothing happened.
        return true;
    }

}
