/*
 * Static helpers that turn a list type, or a tapped item's protocol action, into page navigation
 * through PublicInterface. buildViewListBean fills a ViewListBean with a title or more-text, a
 * list URL from PublicInterface.getPageUrl, an item layout, a view type, a page size and a query
 * template holding the user's ifindid. openViewListPage wraps that bean in an EQGotoFrameAction
 * and dispatches it. handleIndicatorAction and handleIndicatorItemAction switch on the action
 * string and read the item's data map to open a detail page, a person page or a stock page, or to
 * show a toast. No state is kept between calls.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view.media_reporter;

import android.content.Context;

import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItem;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.DetailViewBean;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.DetailViewJumpProxy;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanReportDataBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.Map;

/**
 * @Despciption viewlist 跳转代理类
 * <p>
 */
public class ViewListJumpProxy {

    /**
     * These four values are the only viewType cases buildViewListBean handles; the LIST types set
     * a title and a page size of 20, and the MORE types set a more-text and a page size of 10.
     */
    public static final int VIEW_TYPE_FINANCIAL_LIST = 1;//财报评论列表页
    public static final int VIEW_TYPE_FINANCIAL_MORE = 2;//查看全部财报
    public static final int VIEW_TYPE_COMMENT_LIST = 3;//路演评论列表页
    public static final int VIEW_TYPE_COMMENT_MORE = 4;//查看全部路演

    /**
     * 构建ViewListBean
     * @param context
     * @param viewType
     * @param personalInfoBean
     * @return
     */
    public static ViewListBean buildViewListBean(Context context,int viewType,PersonalInfoBean personalInfoBean) {
        // An unknown viewType skips every case and returns this bean unfilled; it is non-null, so
        // openViewListPage still dispatches it.
        ViewListBean viewListBean = new ViewListBean();
        switch (viewType){
            case VIEW_TYPE_FINANCIAL_LIST:{
                viewListBean.setTitle(context.getResources().getString(R.string.luyan_financial_list_title));
                String url = "persoanal_financial_list";
                String urlList = PublicInterface.getPageUrl(url);
                viewListBean.setUrlList(urlList);
                viewListBean.setItemLayoutId(R.layout.istrategy_financial_report_item_view);
                // List pages pass 6 here and the matching MORE case passes 2; apart from that,
                // title, more-text and page size, each pair shares the URL key, layout and query
                // shape.
                viewListBean.setViewType(6);

                String expandParamList = "?ifindid=";

                // personalInfoBean must be non-null here, and a null ifindid is appended as the
                // text "null" by string concatenation.
                String ifindId = personalInfoBean.getIfindid();
                expandParamList += ifindId;
                // The three %s are left unfilled for later formatting with page size, page and
                // limit; for example, ifindid 123 yields
                // "?ifindid=123&pagesize=%s&page=%s&limit=%s".
                expandParamList += "&pagesize=%s&page=%s&limit=%s";

                viewListBean.setParamList(expandParamList);
                viewListBean.setPageSize(20);
            }
                break;
            // The summary variant has no title and instead carries a more-text link label, with
            // half the list page's page size.
            case VIEW_TYPE_FINANCIAL_MORE:{
                String url = "persoanal_financial_list";
                String urlList = PublicInterface.getPageUrl(url);
                viewListBean.setUrlList(urlList);
                viewListBean.setItemLayoutId(R.layout.istrategy_financial_report_item_view);
                viewListBean.setViewType(2);

                String expandParamList = "?ifindid=";

                String ifindId = personalInfoBean.getIfindid();
                expandParamList += ifindId;
                expandParamList += "&pagesize=%s&page=%s&limit=%s";

                viewListBean.setParamList(expandParamList);
                viewListBean.setPageSize(10);
                viewListBean.setMoreText(context.getResources().getString(R.string.luyan_msg_check_more_financil_report));


            }
                break;
            // Same shape as the financial list case, with the comment page key, the comment item
            // layout and the comment title.
            case VIEW_TYPE_COMMENT_LIST:{
                viewListBean.setTitle(context.getResources().getString(R.string.luyan_comment_list_title));
                String url = "persoanal_luyan_comment_list";
                String urlList = PublicInterface.getPageUrl(url);
                viewListBean.setUrlList(urlList);
                viewListBean.setItemLayoutId(R.layout.istrategy_comment_list_item_view);
                viewListBean.setViewType(6);


                String expandParamList = "?ifindid=";

                String ifindId = personalInfoBean.getIfindid();
                expandParamList += ifindId;
                expandParamList += "&pagesize=%s&page=%s&limit=%s";

                viewListBean.setParamList(expandParamList);
                viewListBean.setPageSize(20);
            }
                break;
            // Mirrors the financial MORE case, with the comment page key, layout and more-text.
            case VIEW_TYPE_COMMENT_MORE:{
                String url = "persoanal_luyan_comment_list";
                String urlList = PublicInterface.getPageUrl(url);
                viewListBean.setUrlList(urlList);
                viewListBean.setItemLayoutId(R.layout.istrategy_comment_list_item_view);
                viewListBean.setViewType(2);


                String expandParamList = "?ifindid=";

                String ifindId = personalInfoBean.getIfindid();
                expandParamList += ifindId;
                expandParamList += "&pagesize=%s&page=%s&limit=%s";

                viewListBean.setParamList(expandParamList);
                viewListBean.setPageSize(10);
                viewListBean.setMoreText(context.getResources().getString(R.string.luyan_msg_check_more_luyan_comment));

            }
                break;
        }
        return viewListBean;
    }

    /**
     * 打开viewlist
     * @param context
     * @param viewType
     * @param personalInfoBean
     */
    public static void openViewList(Context context,int viewType,PersonalInfoBean personalInfoBean){
       // Neither context nor personalInfoBean is checked here; a null passed in reaches
       // buildViewListBean directly.
       ViewListBean viewListBean = buildViewListBean(context,viewType,personalInfoBean);
       openViewListPage(viewListBean);
    }

    /**
     * 打开 viewList
     * @param viewListBean
     */
    public static void openViewListPage(ViewListBean viewListBean){
        if (viewListBean == null){
            return;
        }
        // The frame id and the parameter key are handed unchanged to
        // PublicInterface.dispatchAction, which performs the page switch.
        EQAction action = new EQGotoFrameAction(-1,10117);
        EQParam param = new EQParam(12,viewListBean);
        action.setParam(param);
        PublicInterface.dispatchAction(action);
    }

    /**
     * 处理viewListComponent hc-invoker数据源
     * @param iIndicator
     * @param protocolActionBean
     */
    public static void handleIndicatorAction(IIndicator iIndicator, ProtocolActionBean protocolActionBean){
        // Calls with no action return early, and unrecognised action strings are ignored;
        // iIndicator itself is not read.
        if (protocolActionBean == null || protocolActionBean.getAction() == null){
            return;
        }
        String action = protocolActionBean.getAction();
        // action is known to be non-null at this point, so calling equals on it cannot throw.
        if (action.equals("gotoReportActicle")){
            openReportDetail(protocolActionBean);
        }else if (action.equals("gotoRoadshowActicle")){
            openCommentDetail(protocolActionBean);
        }
    }

    /**
     * 打开 综合信息集合观点
     * @param protocolActionBean
     */
    public static void openCommentDetail(ProtocolActionBean protocolActionBean){
        // protocolActionBean is not null-checked here; handleIndicatorAction checks it before
        // routing.
        Map<String,Object> itemDataMap = protocolActionBean.getItemDataMap();
        if (itemDataMap == null){
            return;
        }


        DetailViewBean detailViewBean = new DetailViewBean();
        String value = PublicInterface.getContext().getResources().getString(R.string.luyan_comment_detail_naviTitle_comment_detail);
        detailViewBean.navigateTitle = value;
        // The "col" entry must be a String or the cast throws ClassCastException; a missing key
        // leaves the id null.
        String id = (String)itemDataMap.get("col");
        detailViewBean.id = id;
        // selectDetailView receives the bean before the frame jump, with mode 1 here and 2 in
        // openReportDetail.
        DetailViewJumpProxy.selectDetailView(PublicInterface.getContext(),1,detailViewBean);

        EQAction action = new EQGotoFrameAction(1,10121);
        EQParam param = new EQParam(7501,detailViewBean);
        // The same flag 161 is set to TRUE for both comment and report detail jumps.
        param.setValue(161,Boolean.TRUE);
        action.setParam(param);
        PublicInterface.dispatchAction(action);
    }

    /**
     * 打开 观点报告详情页
     * @param protocolActionBean
     */
    public static void openReportDetail(ProtocolActionBean protocolActionBean){
        Map<String,Object> itemDataMap = protocolActionBean.getItemDataMap();
        if (itemDataMap == null){
            return;
        }
        // Differs from openCommentDetail only in the navigation title resource and the mode passed
        // to selectDetailView.
        DetailViewBean detailViewBean = new DetailViewBean();
        String value = PublicInterface.getContext().getResources().getString(R.string.luyan_comment_detail_naviTitle_report_detail);
        detailViewBean.navigateTitle = value;
        String id = (String)itemDataMap.get("col");
        detailViewBean.id = id;
        DetailViewJumpProxy.selectDetailView(PublicInterface.getContext(),2,detailViewBean);
        EQAction action = new EQGotoFrameAction(1,10121);
        EQParam param = new EQParam(7501,detailViewBean);
        param.setValue(161,Boolean.TRUE);
        action.setParam(param);
        PublicInterface.dispatchAction(action);
    }




    /**
     * 处理comment Item点击事件
     * @param iIndicatorItem
     * @param protocolActionBean
     */
    public static void handleIndicatorItemAction(IIndicatorItem iIndicatorItem, ProtocolActionBean protocolActionBean){
        // Same guard as handleIndicatorAction; iIndicatorItem is not read, and unmatched actions
        // do nothing.
        if (protocolActionBean == null || protocolActionBean.getAction() == null){
            return;
        }
        String action = protocolActionBean.getAction();
        if (action.equals("gotoRoadshow")){
            openRoadshowReport(protocolActionBean);
        }else if (action.equals("gotoPerson")){
            Map<String,Object> itemDataMap = protocolActionBean.getItemDataMap();
            // The "id" entry is used as a person id here and as a stock code in the "gotohq"
            // branch.
            String personId = (String)itemDataMap.get("id");
            PublicInterface.openMyPageAfterAuth(personId);

        }else if (action.equals("gotohq")){
            Map<String,Object> itemDataMap = protocolActionBean.getItemDataMap();
            String stockCode = (String)itemDataMap.get("id");
            PublicInterface.openStockDetail(stockCode);
        }else if (action.equals("cannotJump")){
            Map<String,Object> itemDataMap = protocolActionBean.getItemDataMap();
            String tip = (String)itemDataMap.get("name");
            // The toast is shown only when a "name" text exists, with a duration argument of 500.
            if (tip != null) {
                ToastUtil.showTextToastOnMain(PublicInterface.getContext(),tip, 500);
            }
        }
    }

    /**
     * 打开路演观点详情
     * @param protocolActionBean
     */
    public static void openRoadshowReport(ProtocolActionBean protocolActionBean){

        Map<String,Object> itemDataMap = protocolActionBean.getItemDataMap();
        if (itemDataMap == null){
            return;
        }
        // Both id and name are required; if either is absent, no navigation happens.
        String id = (String)itemDataMap.get("id");
        String name = (String)itemDataMap.get("name");
        if (id == null || name == null){
            return;
        }
        LuyanReportDataBean luyanReportDataBean = new LuyanReportDataBean();
        luyanReportDataBean.roadShowNum = id;
        // The item's id goes into roadShowNum and its name into pageId.
        luyanReportDataBean.pageId = name;
        EQAction action = new EQGotoFrameAction(1,10121);
        // Unlike the detail jumps, this one neither calls selectDetailView nor sets flag 161.
        EQParam eqParam = new EQParam(7501,luyanReportDataBean);
        action.setParam(eqParam);
        PublicInterface.dispatchAction(action);
    }
}
