/*
 * Lists the YYB entries for the broker and area chosen on earlier screens, then opens the chosen
 * one. request sends a query with both names while the adapter is empty. receive parses a GBK JSON
 * buffer, acts only on the "wlh_query_yyb" reply, turns each record into a WeituoYYBInfo, and
 * posts setData to refill the list. It also hands the list to WTModuleManager.notifyInit. A tap
 * stamps the launch broker name on the entry, uploads its nature, and then switches to it and
 * jumps to the frame given by requestCode.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.UpdateYybNatureClient;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ChooseSaleYYB extends BaseLinearComponent implements AdapterView.OnItemClickListener, NetWorkClinet {
    private static final int TYPE_CODE_ZERO = 0;
    private static final int TYPE_CODE_ONE = 1;
    private static final int TYPE_CODE_TWO = 2;
    private static final int TYPE_CODE_THREE = 3;
    private static final int TYPE_CODE_FOUR = 4;

    private SalesYYBAdapter yybAdapter;
    /**
     * Defaults that stay in place unless parseRuntimeParam gets exactly four strings; openYyb uses
     * requestCode, entryType and addQsAccount.
     */
    private String qsName = "0";
    private int entryType = 90;
    private int requestCode = 2602;
    private boolean addQsAccount = false;
    
    /**
     * Set in parseYybList on the reply thread, and again through setData on the view thread.
     */
    private WeituoYYBInfo[] yybInfos;
    
    public ChooseSaleYYB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ChooseSaleYYB(Context context) {
        super(context);
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initList();

    }
    
    private void initList() {
        ListView yybList = (ListView) findViewById(R.id.yyb_list);
        yybAdapter = new SalesYYBAdapter();
        yybList.setAdapter(yybAdapter);
        yybList.setOnItemClickListener(this);
        yybList.setDivider(null);
    }

    @Override
    public void request() {
        // No query is sent once the list has rows. For names A and B, the text is
        // "qs_name=A\r\narea_name=B". If no area was tapped yet, string concatenation of the null
        // value gives "area_name=null".
        if (yybAdapter.getCount() <= 0) {
            String content = "qs_name" + "=" + AddSales.getLastSelectedQSName() + "\r\n" +
                    "area_name" + "=" + ChooseSaleArea.getLastQSAreaName();
            int mMsgQueueId = QueueManagement.getInstanceId(this);
            // The same number 2018 is passed as both of the first two arguments.
            TradeProxy.sendSimpleRequest(2018, 
                    2018, mMsgQueueId, content);
        }
    }

    /**
     * A null array returns early, and an empty one leaves the old rows. Otherwise the list is
     * cleared and refilled; clearItems does not notify, but each addItem does, so n entries
     * trigger n notifications.
     */
    private void refreshList() {
        if (yybInfos == null) {
            return;
        }
        if (yybInfos.length > 0) {
            yybAdapter.clearItems();
            for (WeituoYYBInfo info : yybInfos) {
                yybAdapter.addItem(info);
            }
        }
    }
    
    public void setData(WeituoYYBInfo[] data) {
        yybInfos = data;
        refreshList();
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct resourceStruct = ((StuffResourceStruct) stuffBaseStruct);
            ParseResult mParser = new ParseResult();
            InputStream in = new ByteArrayInputStream(resourceStruct.getBuffer());
            // Fills mParser.content with the query name and mParser.records with one map per row.
            HexinUtils.parseGbkJsonResult(in, mParser);
            String queryName = mParser.content;
            if (queryName != null && queryName.equals("wlh_query_yyb")) {
                parseYybList(mParser.records);
                // The parsed list is also handed to the module manager, which initialises the
                // trade module with it.
                if (WeiTuoUtil.arrayLength(yybInfos) > 0) {
                    ArrayList<WeituoYYBInfo> list = new ArrayList<WeituoYYBInfo>();
                    Collections.addAll(list, yybInfos);
                    WTModuleManager.getInstance().notifyInit(list);
                }
            }
        }
    }

    @Override
    public void onRemove() {
        QueueManagement.removeClient(this);
    }
    
    public void parseRuntimeParam(EQParam param) {
        if (param.getValueType() == 0) {
            Object value = param.getValue();
            if (value instanceof String[]) {
                String[] values = (String[]) value;
                if (values.length == 4) {
                    qsName = values[0];
                    entryType = Integer.valueOf(values[1]);
                    requestCode = Integer.valueOf(values[2]);
                    addQsAccount = Boolean.valueOf(values[3]);
                }
            }
        }
    }
    
    /**
     * Not static, because getView calls the outer component's getContext(); BaseAdapter has no
     * context of its own.
     */
    public class SalesYYBAdapter extends BaseAdapter {
        private List<WeituoYYBInfo> items = new ArrayList<WeituoYYBInfo>();

        SalesYYBAdapter() {}
        
        public void addItem(WeituoYYBInfo item) {
            items.add(item);
            notifyDataSetChanged();
        }
        
        /**
         * Does not call notifyDataSetChanged, so the view updates only after a later addItem or an
         * explicit notify.
         */
        public void clearItems() {
            items.clear();
        }

        /**
         * A null array is ignored. Otherwise the array is copied into a new list that replaces the
         * old one, followed by a single notification.
         */
        public void setItems(WeituoYYBInfo[] yybInfos) {
            if (yybInfos != null) {
                ArrayList<WeituoYYBInfo> list = new ArrayList<WeituoYYBInfo>();
                Collections.addAll(list, yybInfos);
                items = list;
                notifyDataSetChanged();
            }
        }
        
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            SalesItem salesItem = null;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // With no items, convertView is returned as is, which may be null.
            if (getCount() > 0) {
                if (convertView == null) {
                    // Inflated without a parent, so the layout_ attributes on the row's root are
                    // not applied.
                    salesItem = (SalesItem) inflater.inflate(R.layout.view_sales_item, null);
                    view = salesItem;
                } else {
                    salesItem = (SalesItem) convertView;
                    view = convertView;
                }
                TextView nameText = (TextView) salesItem.findViewById(R.id.sales_item_text);
                nameText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));

                View divider = salesItem.findViewById(R.id.view_divider);
                if (position == getCount() - 1) {
                    divider.setVisibility(View.INVISIBLE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                    divider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.list_divide_color_new));
                }
                salesItem.setWeituoUserinfoModel(items.get(position));  
                view.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_list_item_bg));
            }
            return view;
        }
        
    }

    /**
     * A null or empty vector changes nothing. Otherwise each record becomes one WeituoYYBInfo in
     * the same order, through the bridge manager.
     */
    private void parseYybList(Vector<HashMap<String, String>> userInfoVector) {
        if (userInfoVector != null && userInfoVector.size() > 0) {
            WeituoYYBProxyBridgeManager bridgeManager = WeituoYYBProxyBridgeManager.getInstance();
            int count = userInfoVector.size();
            WeituoYYBInfo[] infos = new WeituoYYBInfo[count];
            for (int i = 0; i < count; i++) {
                infos[i] = bridgeManager.parseYYBInfo(userInfoVector.get(i));
            }
            yybInfos = infos;
            // setData touches the adapter, so it is posted to run on the view's thread.
            post(new Runnable() {
                @Override
                public void run() {
                    setData(yybInfos);
                }
            });
        }
    }
    
    /**
     * A row with no bound entry is ignored. Before the upload, the broker name from the launch
     * parameters is written onto the entry itself.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof SalesItem) {
            WeituoYYBInfo info = ((SalesItem) view).getWeituoUserinfoModel();
            if (info == null) {
                return;
            }

            info.qsName = qsName;
            uploadNatureThenOpen(info);
        }
    }
    
    /**
     * The entry opens after either a data reply or an error. A timeout leaves the user on this
     * list.
     */
    private void uploadNatureThenOpen(final WeituoYYBInfo info) {
        WTModuleManager.getInstance().uploadYybNature(info, new UpdateYybNatureClient.UploadYybNatureListener() {
            @Override
            public void onDataReceived(Map<String, String> yybNatureMap) {
                openYyb(info);
            }

            @Override
            public void onTimeOut() {

            }
            @Override
            public void onError() {
                openYyb(info);

            }
        }, false);
    }

    /**
     * The module manager switches to the chosen entry before the jump. The jump goes to
     * requestCode (2602 by default) with entryType (90 by default) and the entry, and the flag is
     * passed as an extra under "entry_to_add_qs_account".
     */
    private void openYyb(WeituoYYBInfo info) {
        WTModuleManager.getInstance().switchYybAndNotify(info);
        EQGotoFrameAction action = new EQGotoFrameAction(0, requestCode);
        EQParam param = new EQGotoParam(entryType, info);
        param.putExtraKeyValue("entry_to_add_qs_account", addQsAccount);
        action.setParam(param);
        action.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(action);
    }
    
}
