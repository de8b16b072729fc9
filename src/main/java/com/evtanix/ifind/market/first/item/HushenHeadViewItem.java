/*
 * Builds a header with three tappable entries that each dispatch ModuleEvents to the "ifind"
 * module. Each tap sends event 4098 with a CbasModel naming the target page. The trend entry then
 * opens a browser frame on a configured URL; the new-idea entry goes to frame 5009; the
 * dragon-tiger entry asks the "market" module for a URL and opens it through AppProvider.
 * buildView ignores its arguments, so every call inflates a new header.
 */
package com.evtanix.ifind.market.first.item;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.evtanix.android.ui.frameworkjson.view.BaseViewItem;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;

public class HushenHeadViewItem extends BaseViewItem {
    private static final String NEW_LHB_URL_KEY = "new_lhb_url";

    @Override
    public View buildView(View convertView, int groupPosition, int childPosition) {
        // convertView is never reused, so each call inflates and wires a new header.
        return createHeaderView();
    }


    public View createHeaderView() {
        View headerView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.hq_hs_header, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener is shared by the three entries and tells them apart by view id; any
                // other id does nothing.
                int id = view.getId();
                if (id == R.id.tv_hq_hs_top_trand) {
                    // Here access is checked before either dispatch, so a denied tap sends
                    // nothing. In the dragon-tiger branch the check follows the 4098 event, which
                    // is therefore sent even when access is denied.
                    if (!ModuleProxy.checkAccess(mContext)) {
                        return;
                    }
                    CbasModel cz=new CbasModel("af_rjrq_hs",new CbasJumpPageModel("5092")) ;
                    HxModuleManager.getInstance().dispatch("ifind",new ModuleEvent(4098,cz));

                    String url = MarketUtil.getConfigString("hushen_zdfxb_url", R.string.hushen_zdfxb_url);
                    // Event 4097 carries the goto action to frame 5092. Its param wraps the
                    // browser settings under param type 101, titled 涨跌风向标.
                    EQAction action =new EQGotoFrameAction(1, 5092, false);
                    SimpleBrowserParams modle = new SimpleBrowserParams(url,"涨跌风向标");
                    modle.setCbasId("rongzirongquan");
                    modle.setLifeCycleListener("com.evtanix.ifind.istrategymodule.view.RedirectHandleLifeCycleImp");
                    action.setParam(new EQParam(101, modle));
                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
                } else if (id == R.id.tv_hq_hs_top_newidea) {
                    CbasModel cz=new CbasModel("af_xxgn_hs",new CbasJumpPageModel("5009")) ;
                    HxModuleManager.getInstance().dispatch("ifind",new ModuleEvent(4098,cz));

                    // Goes to frame 5009, the same page named in the CbasJumpPageModel above.
                    EQAction action =new EQGotoFrameAction(1,5009);
                    HxModuleManager.getInstance().dispatch("ifind",new ModuleEvent(4097,action));

                } else if (id == R.id.tv_hq_hs_top_dragontiger) { //龙虎榜
                    CbasModel cz=new CbasModel("af_lhb_hs",new CbasJumpPageModel("5000")) ;
                    HxModuleManager.getInstance().dispatch("ifind",new ModuleEvent(4098,cz));

                    if (!ModuleProxy.checkAccess(mContext)) {
                        return;
                    }

                    // The URL is fetched synchronously with getResult using a type 3 event and the
                    // get_url extra. A null result passes the cast and reaches jumpToNewLhb
                    // unchanged.
                    ModuleEvent event = new ModuleEvent(3, NEW_LHB_URL_KEY);
                    event.putExtra("get_url", "get_url_complete");
                    String url = (String) HxModuleManager.getInstance().getResult("market", event);
                    AppProvider.INSTANCE.jumpToNewLhb(mContext, null, url);
                }
            }
        };
        View tvTrand = headerView.findViewById(R.id.tv_hq_hs_top_trand);
        View tvIdea = headerView.findViewById(R.id.tv_hq_hs_top_newidea);
        View tvDrgon = headerView.findViewById(R.id.tv_hq_hs_top_dragontiger);

        tvTrand.setOnClickListener(onClickListener);
        tvIdea.setOnClickListener(onClickListener);
        tvDrgon.setOnClickListener(onClickListener);

        // Match-parent width and wrap-content height are set here, because a root inflated with a
        // null parent has no layout params of its own.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

}
