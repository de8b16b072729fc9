/*
 * Fills a strategy dynamic-message card from a DynamicMessageModel and routes its clicks.
 * onFinishInflate must run first: it looks up the child views, registers the list row listener and
 * the more-view click. setData then writes the time, rate, image, strategy name and list rows into
 * those views. setData also stores the strategy item's action type and parameters in clickAction
 * and clickParams, which onClick later hands to handleActionClick to open frame 10037 or show a
 * toast. List rows are cut to the model's limit and to the protocol total before the list
 * refreshes.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.hexinuilib.component.hexinlistview.HexinListView;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItem;
import com.evtanix.hexinuilib.component.hexinview.core.item.OnIndicatorItemClickListener;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.text.MsgItemBean;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstpageDynamicMessageTransferLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Passed to every PatchProxy.proxy call below; when the proxy result reports isSupported, the
     * method body is skipped, and parseHexColor returns the proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView timeView;
    private TextView rateValueView;
    private HexinImageView imageView;
    private HexinCtrlView listView;
    private TextView strategyNameView;

    /**
     * Action type copied from the strategy MsgItemBean in setData. handleActionClick compares it
     * with goStrategynameAction and goTipAction; any other value, including null, makes a click do
     * nothing.
     */
    private String clickAction;
    /**
     * Parameters from the same MsgItemBean: the jump reads "id" and "title", the toast reads
     * "title" alone.
     */
    private Map<String, String> clickParams;
    private static String goUsernameAction = "gousername";
    private static String goPostnameAction = "gopostname";
    private static String goStrategynameAction = "gostrategyname";
    private static String goTipAction = "gotip";
    /**
     * Visibility follows model.isHideMore() in setData; both this and moreView may be absent from
     * the layout, so every use checks for null.
     */
    private View moreViewContainer;
    private View moreView;

    public FirstpageDynamicMessageTransferLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按策略名称的点击动作跳转页面或弹出提示
     *
     * @param hashMapParam 跳转附带参数，可为 null
     */
    private void handleActionClick(HashMap<String, String> hashMapParam) {
        if (PatchProxy.proxy(new Object[]{hashMapParam}, this, changeQuickRedirect, false, 68948, new Class[]{HashMap.class},
                void.class).isSupported) return;

        // With no network the click is dropped silently, for both the jump and the toast.
        if (!PublicInterface.isNetworkAvailable(getContext())) {
            return;
        }

        // Jump branch: copies id and title from clickParams into the given map, creating one if
        // null so that extra keys from the caller are kept, then dispatches a frame action with
        // replaceOld set. Null or empty clickParams means no jump.
        if (goStrategynameAction.equals(clickAction)) {
            if (clickParams != null && clickParams.size() > 0) {
                if (hashMapParam == null) {
                    hashMapParam = new HashMap<String, String>();
                }
                hashMapParam.put("id", clickParams.get("id"));
                hashMapParam.put("title", clickParams.get("title"));

                /* 跳到 10037 帧 */
                EQGotoFrameAction action = new EQGotoFrameAction(1, 10037, false);
                EQParam param = new EQParam(0, hashMapParam);
                action.setReplaceOld(true);
                action.setParam(param);
                PublicInterface.dispatchAction(action);
            }
        } else if (goTipAction.equals(clickAction)) {
            // Tip branch shows clickParams "title" as a short toast on the main thread.
            if (clickParams != null && clickParams.size() > 0) {
                String content = clickParams.get("title");
                ToastUtil.showTextToastOnMain(getContext(), content, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Reads action, title and col from a row map; only action "gotohq" with a non-empty col
     * reports af_dt_xq_hq and opens the stock detail for that code.
     */
    private void handleListItemClick(HexinListView clickHexinListView, Map<String, Object> itemMap) {
        if (PatchProxy.proxy(new Object[]{clickHexinListView, itemMap}, this, changeQuickRedirect, false, 68949, new Class[]{HexinListView.class, Map.class},
                void.class).isSupported) return;

        //action 行动
        //title 标题
        //col 股票代码
        String action = itemMap.get("action").toString();
        String title = itemMap.get("title").toString();
        String col = itemMap.get("col").toString();
        Log.i("handleHexinListViewOnclick", itemMap.toString());

        if (action.equals("gotohq")) {
            if (col != null && !col.equals("")) {
                PublicInterface.reportBehavior("af_dt_xq_hq");
                PublicInterface.openStockDetail(col);
            }
        }
    }

    /**
     * 将16进制的字符串转为color值
     *
     * @param colorString 16进制字段
     * @return 返回color值
     */
    private int parseHexColor(String colorString) {
        // Normalises the string to the "#RRGGBB" form that Color.parseColor accepts. Example:
        // "0xFF3300" loses "0x" to become "FF3300", then gains "#" to become "#FF3300"; "#00FF00"
        // passes unchanged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{colorString}, this, changeQuickRedirect, false, 68950, new Class[]{String.class},
                int.class);
        if (proxyResult.isSupported)
            return (int) proxyResult.result;

        String tmpString = colorString;
        if (tmpString.startsWith("0x"))
            tmpString = tmpString.substring(2);
        if (!tmpString.startsWith("#"))
            tmpString = "#" + tmpString;


        return Color.parseColor(tmpString);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68947, new Class[]{View.class},
                void.class).isSupported) return;

        // Both branches report a CbasModel naming page 10037 before calling handleActionClick. The
        // more view passes isNeedFocusToTransactionRecord=true; the strategy name passes null, so
        // handleActionClick builds a fresh map.
        int id = v.getId();
        if (id == R.id.DynamicMessageTransferMore) {
            PublicInterface.reportCbasModel(new CbasModel("af_dt_xq_gd", new CbasJumpPageModel(String.valueOf(10037))));
            HashMap<String, String> hashMapParam = new HashMap<String, String>();
            hashMapParam.put("isNeedFocusToTransactionRecord", "true");
            handleActionClick(hashMapParam);
        } else if (id == R.id.strategy_name) {
            PublicInterface.reportCbasModel(new CbasModel("af_icldt_clmc", new CbasJumpPageModel(String.valueOf(10037))));
            handleActionClick(null);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68945, new Class[]{},
                void.class).isSupported) return;

        super.onFinishInflate();
        // setData later uses strategyNameView, timeView, rateValueView and listView without null
        // checks, so the inflated layout has to contain these ids.
        strategyNameView = (TextView) findViewById(R.id.strategy_name);
        timeView = (TextView) findViewById(R.id.time);
        rateValueView = (TextView) findViewById(R.id.ratevalue);
        imageView = (HexinImageView) findViewById(R.id.img);

        listView = (HexinCtrlView) findViewById(R.id.listview);
        listView.inflateViewType(2, R.layout.bbc_fg_trade_dynamic_item_detail_item);
        // Row clicks carry a ProtocolActionBean. Only action "gotohq" with a non-empty "col" in
        // the item data reports af_dt_xq_hq and opens that stock's detail; a null bean, a null
        // item map or any other action is ignored.
        listView.setHexinViewRowClickListner(new OnIndicatorClickListener() {
            @Override
            public void onIndicatorClick(IIndicator indicator, ProtocolActionBean actionBean) {
                if (PatchProxy.proxy(new Object[]{indicator, actionBean}, this, changeQuickRedirect, false, 68951, new Class[]{IIndicator.class, ProtocolActionBean.class},
                        void.class).isSupported)
                    return;

                if (actionBean == null) {
                    return;
                }
                Map<String, Object> itemDataMap = actionBean.getItemDataMap();

                if (itemDataMap == null) {
                    return;
                }
                String action = actionBean.getAction();
                String title = (String) itemDataMap.get("title");
                String col = (String) itemDataMap.get("col");

                if (action != null && action.equals("gotohq")) {
                    if (col != null && !col.equals("")) {
                        PublicInterface.reportBehavior("af_dt_xq_hq");
                        PublicInterface.openStockDetail(col);
                    }
                }
            }
        });
        listView.setOnIndicatorItemClickListener(new OnIndicatorItemClickListener() {
            @Override
            public void onIndicatorItemClick(IIndicatorItem indicatorItem, ProtocolActionBean actionBean) {

            }
        });

        moreViewContainer = findViewById(R.id.DynamicMessageTransferMoreView);
        moreView = findViewById(R.id.DynamicMessageTransferMore);
        // This view registers as the listener only when the more view exists, which leads to the
        // DynamicMessageTransferMore branch of onClick.
        if (moreView != null) {
            moreView.setOnClickListener(this);
        }
    }

    /**
     * 设置数据，刷新页面
     *
     * @param model 数据
     */
    public void setData(DynamicMessageModel model) {
        // Each part is applied only when its value is non-null, so a model lacking a value leaves
        // that view's earlier content in place instead of clearing it.
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 68946, new Class[]{DynamicMessageModel.class},
                void.class).isSupported) return;

        if (model.getTime() != null) {
            timeView.setText(model.getTime());
        }
        if (model.getDayRate() != null) {
            rateValueView.setText(model.getDayRate());
            // The rate text color comes from getDayRateColor(); a null value or one that is not a
            // color makes parseHexColor throw.
            String color = model.getDayRateColor();
            rateValueView.setTextColor(parseHexColor(color));
        }

        // setImageDownloadUrl ignores a URL equal to the one already shown, so repeated setData
        // calls do not reload the image.
        if (model.getUrl() != null && imageView != null) {
            imageView.setImageDownloadUrl(model.getUrl());
        }

        MsgItemBean msgItemBean = model.getStrategyInfo();
        if (msgItemBean != null) {
            //strategy_name 策略名称
            strategyNameView.setText(msgItemBean.getContentV());
            String color = msgItemBean.getColor();
            if (color != null && !color.equals("")) {
                strategyNameView.setTextColor(parseHexColor(color));
            }
            // The click listener is attached only here, so the strategy name stays unclickable
            // until a model with strategy info arrives.
            clickAction = msgItemBean.getActionType();
            clickParams = msgItemBean.getAttion();
            strategyNameView.setOnClickListener(FirstpageDynamicMessageTransferLayout.this);
        }

        if (model.getJsonTransfer() != null) {
            // The parsed body list is trimmed in place below, so onRefresh shows only the rows
            // that survive both cuts.
            listView.parseData(model.getJsonTransfer());
            ProtocolListBean protocolListBean = listView.getProtocolListBean();
            if (protocolListBean != null && protocolListBean.getBody() != null) {
                List body = protocolListBean.getBody();

                // Keeps only the first getLimitCount() rows; -1 disables this cut. Example:
                // value 3 with 5 rows removes rows 4 and 5. removeAll removes by equality, so body
                // entries equal to a cut row are removed as well.
                if (model.getLimitCount() != -1 && body.size() > model.getLimitCount()) {
                    List descList = new ArrayList();
                    for (int i = body.size() - 1; i >= model.getLimitCount(); i--) {
                        descList.add(body.get(i));
                    }
                    body.removeAll(descList);
                }

                // Second cut, to the protocol total, removing from the end so lower indices stay
                // valid. Example: total 2 with 4 rows removes index 3, then index 2, leaving 2
                // rows.
                if (body.size() > protocolListBean.getTotal()) {
                    int total = protocolListBean.getTotal();
                    for (int i = body.size() - 1; i >= total; i--) {
                        body.remove(i);
                    }
                }
            }
            listView.onRefresh();
        }

        // The more container is shown or hidden on every setData, so a later model can bring it
        // back.
        if (moreViewContainer != null) {
            if (model.isHideMore()) {
                moreViewContainer.setVisibility(GONE);
            } else {
                moreViewContainer.setVisibility(VISIBLE);
            }
        }
    }
}
