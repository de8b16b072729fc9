/*
 * Links one quote section's expand and collapse state to its data requests, and turns quote data
 * into a registered stock list. setExpanded logs the toggle as a click event, then starts or stops
 * requests. tcpRequest wires an HQTcpDataReceiver back to this model and reuses or creates a
 * TCPRequest client. The static saveTitleLabelListStruct overloads gather codes, names, market ids
 * and templates per row, package them in a TitleLabelListStruct, optionally attach it to an
 * EQParam and register it with StockListManager.
 */
package com.evtanix.ifind.market.first.model;

import android.text.TextUtils;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.frameworkjson.handler.HQTcpDataReceiver;
import com.evtanix.android.ui.frameworkjson.model.HQJsonNet;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.hxcbas.model.CBASVersionType;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.request.imp.TCPRequest;
import com.zenvivo.event_capture_api.event.Action;

public class HQViewModel extends HxViewModel {

    @Override
    public void setExpanded(boolean expand) {
        // Returning early when the state is unchanged avoids logging a duplicate event and sending
        // a repeat request.
        if (isExpanded() == expand) {
            return;
        }
        super.setExpanded(expand);
        // The clickStr extra value is turned into the event id; the same variable is then reused
        // for the expand or collapse label.
        String param = String.valueOf(jsonModel.getExtValue("clickStr"));
        String cbasId =  NewCBASUtil.Companion.getInstance().parseCbasId(param, CBASVersionType.NEW);
        String title = jsonModel.getTitle();
        param = expand ? "展开" : "收起";
        new NewCBASBuilder().addParam("sector",title).addParam("itemName",param).send(cbasId+"_zksq", Action.CLICK, false);

        // Expanding starts this section's request and flushes the pending market requests;
        // collapsing stops it.
        if (expand) {
            request();
            MarketRequest.flushRequests(true);
        } else {
            stopRequest();
        }

    }

    @Override
    public void tcpRequest(Object... param) {
        HQJsonNet net = jsonModel.getNet();
        String id = getJsonModel().getId();
        String frameId = "" + net.getFrameId();
        // The receiver is told whether this model has any data yet.
        boolean noData = getData() == null;
        HQTcpDataReceiver receiver = new HQTcpDataReceiver(id, frameId, noData);
        receiver.setRequestKey(getJsonModel().getId());
        receiver.setUpdateListener(this);
        receiver.setRequestIds(net.getReqids());
        NetWorkClinet client = this.netWorkClinet;
        TCPRequest request;
        // An existing TCPRequest client is reused, and a new one is stored so later calls reuse
        // it.
        if (client != null && client instanceof TCPRequest) {
            request = (TCPRequest) client;
        } else {
            request = new TCPRequest();
            this.netWorkClinet = request;
        }
        // The request key is "TCP" plus the section id.
        request.startRequest("TCP" + getJsonModel().getId(), net.getRequestModel(), receiver);
    }

    /**
     * 保存数据到EQParam
     * @param model 数据model
     * @param listIndex listStruct的索引
     * @param viewIndex
     * @param param EQParam的数据
     * @return 保存后的索引，无数据时返回-1
     */
    public static int saveTitleLabelListStruct(HxViewModel model, int listIndex, int viewIndex, EQParam param) {
        if (model != null && model.getData() != null) {
            // The cast requires the view model's data to be an HQDataModel; any other type throws
            // ClassCastException.
            return saveTitleLabelListStruct((HQDataModel)model.getData(), listIndex, viewIndex, param);
        } else {
            return -1;
        }
    }


    /**
     * 保存数据到EQParam
     * @param model 数据model
     * @param listIndex listStruct的索引
     * @param viewIndex
     * @param param EQParam的数据
     * @return 保存后的索引，无数据时返回-1
     */
    public static int saveTitleLabelListStruct(HQDataModel model, int listIndex, int viewIndex, EQParam param) {
        return saveTitleLabelListStruct(model, listIndex, viewIndex, param, null);
    }

    public static int saveTitleLabelListStruct(HQDataModel data, int listIndex, int viewIndex, EQParam param,String defaultTemplate) {
        // Locks on the class, so concurrent calls build and register their lists one at a time.
        synchronized (HQViewModel.class) {
            //保存stockList相关代码

            List stockCodes = new List();
            List stockNames = new List();
            List stockHexinCodes = new List();
            List stockMarketIds = new List();
            List templateList = new List();
            List template2List = new List();

            // Any null or empty market ids or values leave every list empty, which leads to the -1
            // return below.
            if (data != null && data.marketId != null && data.values != null && data.marketId.length > 0 &&
                    data.values.length > 0) {

                for (String s : data.marketId) {
                    stockMarketIds.add(s);
                }
                for (int i = 0; i < data.rows; i++) {
                    // Codes, names and the third code column come from getValueAllById, while both
                    // templates come from getValueById.
                    stockCodes.add(data.getValueAllById(i, 55));
                    stockNames.add(data.getValueAllById(i, 4));
                    stockHexinCodes.add(data.getValueAllById(i, 36018));
                    templateList.add(data.getValueById(i,35036));
                    template2List.add(data.getValueById(i,35037));
                }
            }
            // All four stock lists must be non-empty, or -1 is returned and nothing is registered.
            if (stockCodes.size() > 0 && stockNames.size() > 0 && stockMarketIds.size() > 0 && stockHexinCodes.size() > 0) {
                TitleLabelListStruct titleLabelListStruct = new TitleLabelListStruct();
                titleLabelListStruct.setStockListIndex(listIndex);
                List stocks_code = new List();
                List stocks_name = new List();
                List stocks_heixnCode = new List();
                List stocks_MarketId = new List();
                List templates = new List();
                List template2s = new List();
                // The loop runs once per row, and shorter lists are padded with "". For example,
                // with 3 rows and 2 market ids, the third market id becomes "".
                for (int i = 0; i < stockNames.size(); i++) {
                    if (stockNames.size() > i) {
                        stocks_name.add(stockNames.getElement(i));
                    } else {
                        stocks_name.add("");
                    }
                    if (stockHexinCodes.size() > i) {
                        stocks_heixnCode.add(stockHexinCodes.getElement(i));
                    } else {
                        stocks_heixnCode.add("");
                    }
                    if (stockCodes.size() > i) {
                        stocks_code.add(stockCodes.getElement(i));
                    } else {
                        stocks_code.add("");
                    }
                    if (stockMarketIds.size() > i) {
                        stocks_MarketId.add(stockMarketIds.getElement(i));
                    } else {
                        stocks_MarketId.add("");
                    }
                    if (templateList.size() > i) {
                        Object template =  templateList.getElement(i);
                        // A template is kept only if it is a non-empty String other than "--".
                        // Otherwise defaultTemplate is used if non-empty, else "". For example,
                        // "--" with defaultTemplate "t1" gives "t1".
                        if (template instanceof String && !TextUtils.isEmpty(template.toString()) && !"--".equals(template)) {
                            templates.add(template);
                        } else if (!TextUtils.isEmpty(defaultTemplate)) {
                            templates.add(defaultTemplate);
                        } else {
                            templates.add("");
                        }
                    }
                    if (template2List.size() > i) {
                        template2s.add(template2List.getElement(i));
                    } else {
                        template2s.add("");
                    }
                }
                titleLabelListStruct.setStockNames(stocks_code);
                titleLabelListStruct.setStockCodes(stocks_name);
                titleLabelListStruct.setStockHexinCodes(stocks_heixnCode);
                titleLabelListStruct.setStockMarketIds(stocks_MarketId);
                titleLabelListStruct.setTemplates(templates);
                titleLabelListStruct.setTemplate2List(template2s);
                // The EQParam is optional, and the struct is registered even when it is null.
                if (param != null) {
                    param.putExtraKeyValue("stock_list", titleLabelListStruct);
                }
                // Returns the index that StockListManager gives the newly added struct.
                return StockListManager.getInstance().addStruct(titleLabelListStruct);
            } else {
                return -1;
            }

        }
    }
}
