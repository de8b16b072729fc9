/*
 * Shows a list of WeituoYYBInfo entries for the broker and area last chosen through HkUsAddSales
 * and HkUsChooseSaleArea, and opens a follow-up frame with the entry the user taps. request()
 * sends a query built from those two choices, and the reply comes back through receive(). A
 * resource reply whose content is wlh_query_yyb has each record turned into a WeituoYYBInfo by
 * WeituoYYBProxyBridgeManager. The resulting array is posted to the main thread, where setData and
 * refreshList load it into MyAdapter. parseRuntimeParam may replace yybCode, paramType and
 * frameId, which onItemClick and the text branch of receive() then use. Many methods start with a
 * PatchProxy.proxy check; when it reports isSupported, they return early or return its result and
 * skip their own body.
 */
package com.evtanix.ifind.weituo.hkustrade;

import com.evtanix.ifind.weituo.component.SalesItem;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the container of the list, the click listener of its own ListView, the client passed
 * to QueueManagement by getInstanceid and onRemove, and a Component whose lifecycle callbacks the
 * frame drives.
 */
public class HkUsChooseSaleYYB extends LinearLayout implements AdapterView.OnItemClickListener, NetWorkClinet, Component {
public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Handler() binds to the Looper of the constructing thread, normally the main thread for a
     * view, so posting to it moves handleYybList's result back onto that thread.
     */
    private Handler handler = new Handler();
    private ListView yybListView; // 列表
    /**
     * Last array handed to setData; refreshList reads it, and it stays null until the first
     * non-empty reply has been posted.
     */
    private WeituoYYBInfo[] yybInfos;
    private MyAdapter adapter; // 列表适配器
    /**
     * Defaults apply until parseRuntimeParam accepts a three-entry String[]. yybCode goes into
     * each clicked model's supportType, paramType is the EQGotoParam type used on click, and
     * frameId is the target frame of both onItemClick and the text branch of receive().
     */
    private String yybCode = "0";
    private int paramType = 90, frameId = 2602;

    /**
     * Keeps its own row list, separate from yybInfos. addItem and setItems call
     * notifyDataSetChanged, clearItems does not, so in refreshList the following addItem calls are
     * what refresh the ListView.
     */
    public class MyAdapter extends BaseAdapter {

public static ChangeQuickRedirect changeQuickRedirect;

        private List<WeituoYYBInfo> items = new ArrayList<>();

        MyAdapter() {

        }

        /**
         * Notifies on every call, so loading n rows through refreshList sends n notifications.
         */
        public void addItem(WeituoYYBInfo item) {

            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 93228, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            items.add(item);
            notifyDataSetChanged();
        }

        public void clearItems() {

            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93229, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            items.clear();
        }

        /**
         * Copies infos into a new list that replaces items; a null array leaves the current rows
         * and sends no notification.
         */
        public void setItems(WeituoYYBInfo[] infos) {

            if (PatchProxy.proxy(new Object[]{infos}, this, changeQuickRedirect, false, 93230, new Class[]{WeituoYYBInfo[].class}, Void.TYPE).isSupported) {
                return;
            }
            if (infos != null) {
                List<WeituoYYBInfo> all = new ArrayList<>();
                for (int i = 0; i < infos.length; i++) {
                    all.add(infos[i]);
                }
                items = all;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93231, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 93232, new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Reuses convertView as a SalesItem when one is given and otherwise inflates
         * view_hkustrade_sales_item; the cast relies on that layout's root being a SalesItem. The
         * text color is applied again on every bind so recycled rows follow the current skin.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 93233, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // With no rows, convertView is returned unchanged.
            if (getCount() > 0) {
                SalesItem item = null;
                if (convertView == null) {
                    item = (SalesItem) inflater.inflate(R.layout.view_hkustrade_sales_item, null);
                    view = item;
                } else {
                    item = (SalesItem) convertView;
                    view = convertView;
                }
                TextView textView = (TextView) item.findViewById(R.id.sales_item_text);
                textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));

                // Binding the model to the row is what lets onItemClick read it back from the
                // tapped view.
                item.setWeituoUserinfoModel(items.get(position));
            }

            return view;
        }

    }

    public HkUsChooseSaleYYB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsChooseSaleYYB(Context context) {
        super(context);
    }

    /**
     * Needs the inflated children to find yyb_list, which is why onFinishInflate calls it.
     * applyTheme and refreshList rely on yybListView and adapter having been set here.
     */
    private void initListView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        yybListView = (ListView) findViewById(R.id.yyb_list);
        adapter = new MyAdapter();
        yybListView.setAdapter(adapter);
        yybListView.setOnItemClickListener(this);
    }

    @Override
    public void onFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initListView();
    }

    /**
     * Runs from onForeground, so background, divider and selector are read from the current skin
     * each time the page comes to the front.
     */
    private void applyTheme() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        yybListView.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        yybListView.setDividerHeight(1);
        yybListView.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
    }

    /**
     * Returns early while yybInfos is null. An empty array also keeps the old rows, because
     * clearing happens only when count > 0. Example: setData with 3 entries and then with 2
     * entries clears the 3 rows and adds 2.
     */
    private void refreshList() {

        WeituoYYBInfo[] infos;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93217, new Class[0], Void.TYPE).isSupported || (infos = this.yybInfos) == null) {
            return;
        }
        int count = infos != null ? infos.length : 0;
        if (count > 0) {
            adapter.clearItems();
            for (int i = 0; i < count; i++) {
                WeituoYYBInfo item = this.yybInfos[i];
                adapter.addItem(item);
            }
        }
    }

    /**
     * Expected on the main thread because refreshList changes the adapter; handleYybList reaches
     * it through handler.post.
     */
    public void setData(WeituoYYBInfo[] data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 93218, new Class[]{WeituoYYBInfo[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.yybInfos = data;
        refreshList();
    }

    /**
     * Taps on views that are not SalesItem, or on rows without a model, are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 93219, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view instanceof SalesItem) {
            WeituoYYBInfo model = ((SalesItem) view).getWeituoUserinfoModel();
            if (model == null) {
                return;
            }
            // Stamps the runtime yybCode and the broker id and name last chosen in HkUsAddSales
            // onto the model before it is passed as the goto parameter.
            model.supportType = yybCode;
            model.qsId = HkUsAddSales.getLastQSId();
            model.qsName = HkUsAddSales.getLastQSName();
            EQGotoFrameAction action = new EQGotoFrameAction(0, frameId);
            action.setParam(new EQGotoParam(paramType, model));
            action.setRuningInUIThread(false);
            TradeProxy.runOnMainThread(action);
        }
    }

    /**
     * Text replies go to frameId unchanged as a goto param of type 3, whatever paramType holds.
     * Resource replies are parsed as GBK JSON and handled only when their content equals the
     * request type sent by request(); other replies are dropped.
     */
    @Override
    public void receive(StuffBaseStruct mStuff) {

        if (PatchProxy.proxy(new Object[]{mStuff}, this, changeQuickRedirect, false, 93220, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mStuff instanceof StuffTextStruct) {
            EQGotoFrameAction action = new EQGotoFrameAction(0, frameId);
            action.setParam(new EQGotoParam(3, mStuff));
            action.setRuningInUIThread(false);
            TradeProxy.runOnMainThread(action);
        } else if (mStuff instanceof StuffResourceStruct) {
            StuffResourceStruct resourceStruct = (StuffResourceStruct) mStuff;
            byte[] buff = resourceStruct.getBuffer();
            // A resource reply without a buffer is ignored.
            if (buff == null) {
                return;
            }
            ParseResult result = new ParseResult();
            HexinUtils.parseGbkJsonResult(new ByteArrayInputStream(buff), result);
            if (result.content != null && result.content.equals("wlh_query_yyb")) {
                handleYybList(result.records);
            }
        }

    }

    /**
     * Returns -1 when QueueManagement throws QueueFullException, after logging it; request()
     * passes whatever value comes back to sendRequestToBuffer.
     */
    public int getInstanceid() {

        int instanceid = -1;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93223, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            instanceid = QueueManagement.getInstanceId(HkUsChooseSaleYYB.this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return instanceid;
    }

    @Override
    public int OnNotifyProcess(String url) {

        return 0;
    }

    /**
     * The request text is a host line and a url line joined by CRLF. qsname and area are appended
     * exactly as HkUsAddSales and HkUsChooseSaleArea return them. The answer arrives later through
     * receive() for this instance id.
     */
    @Override
    public void request() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("host=ftrade\r\nurl=verify?reqtype=wlh_query_yyb&wlmode=1&product=AF037.08.211&qsname=").append(HkUsAddSales.getLastQSName()).append("&area=").append(HkUsChooseSaleArea.getLastQSAreaName()).append("&subtype=港美股");
        String content = builder.toString();

        TradeProxy.sendRequestToBuffer(4207, 1101, getInstanceid(), content);
    }

    @Override
    public void onForeground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyTheme();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Counterpart of the QueueManagement.getInstanceId call in getInstanceid; it removes this
        // client when the page goes away.
        QueueManagement.removeClient(this);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Only a value-type-0 String[] with exactly three entries is applied; any other shape keeps
     * the current values. Integer.valueOf throws NumberFormatException on a non-numeric entry, and
     * by then yybCode has already been replaced. Example: {"2","5","2700"} sets yybCode "2",
     * paramType 5 and frameId 2700.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {

        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 93226, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // expected values: yyb code, goto param type, target frame id
        if (param.getValueType() == 0) {
            Object value = param.getValue();
            if (value instanceof String[]) {
                String[] params = (String[]) value;
                if (params.length == 3) {
                    yybCode = params[0];
                    paramType = Integer.valueOf(params[1]);
                    frameId = Integer.valueOf(params[2]);
                }

            }
        }

    }

    /**
     * Runs off the UI thread, from receive(). A new array is built here and handed to setData
     * through the main-thread handler. A null or empty list leaves the previous yybInfos in place.
     */
    private void handleYybList(List<HashMap<String, String>> yybs) {

        if (PatchProxy.proxy(new Object[]{yybs}, this, changeQuickRedirect, false, 93221, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (yybs != null && yybs.size() > 0) {
            WeituoYYBProxyBridgeManager manager = WeituoYYBProxyBridgeManager.getInstance();
            int size = yybs.size();
            // One slot per record in reply order, so row i of the list shows record i; whatever
            // parseYYBInfo returns is stored as it is.
            final WeituoYYBInfo[] infos = new WeituoYYBInfo[size];
            for (int i = 0; i < size; i++) {
                HashMap<String, String> map = yybs.get(i);
                WeituoYYBInfo info = manager.parseYYBInfo(map);
                infos[i] = info;
            }
            // Posting through handler moves setData, and with it every adapter change, onto the
            // handler's thread. infos is final so that the Runnable can capture it.
            handler.post(new Runnable() {

public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {

                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93227, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setData(infos);

                }
            });
        }
    }

}
