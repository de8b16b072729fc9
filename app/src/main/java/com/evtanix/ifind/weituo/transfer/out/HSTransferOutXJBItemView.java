/*
 * A row on the transfer-out page that shows the account's xianjinbao market value and links to a
 * withdrawal web page. onForeground checks that the current account is in the supported list, then
 * themes the row and sends one request. The response comes back to receive, which parses the JSON.
 * Only a positive numeric value sets the text and makes the row visible, posted to the UI thread.
 * receive never hides the row again. request identifies the row to QueueManagement through
 * getInstanceId, and onRemove removes it as a client.
 */
package com.evtanix.ifind.weituo.transfer.out;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银证转出页的现金宝市值行
 */

public class HSTransferOutXJBItemView extends RelativeLayout implements NetWorkClinet {

    /**
     * Fixed body with no controls, sent unchanged by every request call.
     */
    private final static String queryBody = "id=20202\r\nctrlcount=0";
    /**
     * Puts a currency sign and a space before the value returned by the server.
     */
    private final static String priceFormat = "\uffe5 %s";
    private static final String XIANJINBAO_SHIZHI_KEY = "xianJinBaoShiZhi";
    /**
     * Optional wrapper key; receive unwraps it when present and otherwise reads the value from the
     * top level.
     */
    private static final String RETBODY_KEY = "retbody";
    private TextView xianJinBaoValueView;
    private TextView gotoXianJinBaoView;

    public HSTransferOutXJBItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HSTransferOutXJBItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSTransferOutXJBItemView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both views must exist in the inflated layout, because applyTheme and receive use them
        // without null checks.
        xianJinBaoValueView = (TextView) findViewById(R.id.xianjinbao_value);
        gotoXianJinBaoView = (TextView) findViewById(R.id.goto_xianjinbao);
        gotoXianJinBaoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CbasJumpPageModel model = new CbasJumpPageModel();
                // The broker id of the latest type-32 account is filled into both the web resource id and the url
                // template, so both use the same value.
                String year = WeituoAccountUtils.getQsIdOfType(32);
                model.setmWebResourceId(String.format("free_jylicai_xjb_cash.%s", year));
                TradeCBASUtil.sendOperateCbas(1, "cash", model);
                EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 2804);
                // The url comes from a configured template whose %s takes that broker id.
                String url = String.format(TradeProxy.getUrlByKey("xjb_quxian_url", true), year);
                gotoFrameAction.setParam(new EQGotoParam(19,
                        CommonBrowserUtil.createWithFontZoom("", url, "no")));
                // The browser frame is opened through TradeProxy on the main thread.
                TradeProxy.runOnMainThread(gotoFrameAction);
            }
        });
    }

    public void onForeground() {
        // Unsupported accounts skip both theming and the request, so the row keeps the visibility
        // it was inflated with.
        if (WTFlagManager.getInstance().isCurrentAccountSupported(
                "xianjinbao_support_qs_list")) {
            applyTheme();
            request();
        }
    }

    private void applyTheme() {
        // Colors are read from the current skin on every foreground, so a theme change between
        // visits is picked up.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_yzzh_row_color));

        ((TextView) findViewById(R.id.xianjinbao_title)).setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.weituo_yzzz_chaxun_drls_text_color));
        xianJinBaoValueView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color
                .weituo_yzzz_chaxun_drls_text_color));
        gotoXianJinBaoView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color
                .weituo_yzzz_chaxun_dialog_blue_color));
    }

    public void onRemove() {
        // Call when the row goes away so QueueManagement stops routing responses to it.
        QueueManagement.removeClient(this);
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            // The buffer is decoded with the platform default charset.
            String response = new String(((StuffResourceStruct) stuffBaseStruct).getBuffer());
            try {
                JSONObject data = new JSONObject(response);
                // Accepts both {"retbody":{...}} and a flat object that holds the key directly.
                if (data.has(RETBODY_KEY)) {
                    data = data.optJSONObject(RETBODY_KEY);
                }
                final String price = data.optString(XIANJINBAO_SHIZHI_KEY);
                // Empty, non-numeric, zero or negative values are ignored, e.g. "0" leaves the row
                // as it was while "12.5" shows it.
                if (StringUtils.isNumeric(price) && Double.valueOf(price) > 0) {
                    // The text and visibility changes are posted to the view so they run on its UI
                    // thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            xianJinBaoValueView.setText(String.format(priceFormat, price));
                            setVisibility(VISIBLE);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void request() {
        // Sends the fixed query tagged with this row's instance id, so the response is routed back
        // to receive.
        TradeProxy.sendSimpleRequest(2676, 10211, QueueManagement.getInstanceId(this), queryBody);
    }
}
