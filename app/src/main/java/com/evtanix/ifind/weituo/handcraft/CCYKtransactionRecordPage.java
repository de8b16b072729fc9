/*
 * Shows one stock's hand-entered buy and sell records, fetched over HTTP, with a header that
 * totals them against the stock's current price. parseRuntimeParam supplies the stock and
 * onFinishInflate binds the views and the list adapter. getTitleStruct creates the title views
 * that setEditMode later rewrites, so it must run before refreshData. onForeground in view mode
 * calls refreshData, whose query reply passes through parseRecordResponse into messageHandler,
 * which refreshes the list and calls calculateHeadInfo2 and then updateSummaryView. In edit mode
 * each row shows a delete icon, and a tap leads through requestDelete and a confirm dialog to a
 * delete request whose result returns through the same handler.
 */
package com.evtanix.ifind.weituo.handcraft;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.ProgressDialogProxy;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.netmodule.util.ModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the framework component and as the click listener for its own edit, add and save
 * buttons. mode is -1 before inflation, 1 while viewing and 2 while editing, and records is the
 * one list shared with the adapter.
 */
public class CCYKtransactionRecordPage extends RelativeLayout implements Component, ComponentContainer, View.OnClickListener {
    /**
     * Each method below first calls PatchProxy.proxy with this redirect; when the returned result
     * reports isSupported, that result is used and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by parseRuntimeParam. Its code, name and price feed the query, the title and every
     * summary figure, so it must be set before the page comes to the foreground.
     */
    private EQBasicStockInfo stockInfo;
    private TitleBarStruct titleBarStruct;
    private TextView titleView;
    private TextView titleRightView;
    /**
     * Header value views bound in onFinishInflate; refreshData resets them to "----" and
     * updateSummaryView fills them from the computed fields.
     */
    private TextView accumulatedProfitView;
    private TextView accumulatedProfitRatioView;
    private TextView costPerShareView;
    private TextView holdingCostView;
    private TextView holdingCountView;
    private TextView holdingValueView;
    /**
     * Taken from the hqcode field of a successful query reply and sent as the first delete
     * argument, so a delete depends on an earlier successful load.
     */
    private String hqCode;
    /**
     * Timeout dialog, rebuilt on every showTimeoutDialog call and closed by its own buttons, by
     * onBackground or by onRemove.
     */
    private Dialog errorDialog;
    /**
     * Both dialogs are built in showDeleteConfirmDialog and set back to null after dismissal;
     * savingDialog stays open from the confirmed delete until messageHandler receives message 1 or
     * 2.
     */
    private CustomDialog deleteDialog;
    private CustomDialog savingDialog;
    /**
     * These hold the same numbers the methods pass as literals for request type, view or edit
     * mode, and handler message codes.
     */
    private final int typeQuery;
    private final int typeDelete;
    private final int modeView;
    private final int modeEdit;
    private final int statusOk;
    private final int statusFailed;
    private final int msgLoaded;
    private final int msgEmpty;
    private final int msgTimeout;
    /**
     * Sums rebuilt from zero on every calculateHeadInfo2 call; counts are share numbers with their
     * trailing character cut off, amounts are count times unit price.
     */
    private int totalBuyCount;
    private int totalSellCount;
    private double totalBuyAmount;
    private double totalSellAmount;
    /**
     * Buy count minus sell count; the delete dialog refuses to remove a buy record that would push
     * this below zero.
     */
    private int holdingCount;
    private double accumulatedProfit;
    private double profitRatio;
    private double holdingCostPerShare;
    private double profitPerShare;
    private double holdingMarketValue;
    /**
     * Written by requestDelete and read both when the delete is confirmed and when message 1
     * removes the row, so the list must not change between those two points.
     */
    private int selectedPosition;
    private int mode;
    /**
     * Same text that refreshData and updateSummaryView write as literals for a value not yet
     * known.
     */
    private final String placeholder;
    /**
     * Lets the empty-result case jump to the add frame only once; case 4 clears it when it jumps.
     */
    private boolean firstLoad;
    private boolean autoRefresh;
    /**
     * Handle from the latest EQHttpManager.sendPost, -1 before any request; a delete request
     * overwrites the query's handle, and onBackground and onRemove cancel whichever is stored.
     */
    private int requestId;
    /**
     * Read together with firstLoad in case 4; while true, an empty result never triggers the jump.
     */
    private boolean skipAutoJump;
    /**
     * This class calls dispatchMessage directly, so each message runs at once on the calling
     * thread rather than being queued on a looper.
     */
    private Handler messageHandler;
    private ListView recordList;
    private TextView emptyView;
    private List<CCYKtranscationRecord> records;
    private MyAdapter adapter;
    private String stockCode;
    private String stockName;
    private String accountId;
    private String secondaryId;
    private String priceText;
    private String quantityText;
    private String amountText;
    private TextView editButton;
    private TextView addButton;
    private TextView saveButton;

    public CCYKtransactionRecordPage(Context context) {
        super(context);
        this.typeQuery = 1;
        this.typeDelete = 2;
        this.modeView = 1;
        this.modeEdit = 2;
        this.statusOk = 1;
        this.statusFailed = 2;
        this.msgLoaded = 3;
        this.msgEmpty = 4;
        this.msgTimeout = 5;
        this.totalBuyCount = 0;
        this.totalSellCount = 0;
        this.totalBuyAmount = 0.0D;
        this.totalSellAmount = 0.0D;
        this.holdingCount = 0;
        this.accumulatedProfit = 0.0D;
        this.profitRatio = 0.0D;
        this.holdingCostPerShare = 0.0D;
        this.profitPerShare = 0.0D;
        this.holdingMarketValue = 0.0D;
        this.mode = -1;
        this.placeholder = "----";
        this.firstLoad = true;
        this.autoRefresh = true;
        this.requestId = -1;
        this.skipAutoJump = false;
        // dispatchMessage is overridden instead of handleMessage, so all message codes are handled
        // here right after the default dispatch, which does nothing for these plain messages.
        this.messageHandler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void dispatchMessage(Message msg) {
                if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 92760, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    super.dispatchMessage(msg);
                    // Every message ends the wait started by sendRequest, whichever path produced
                    // it.
                    ProgressDialogProxy.getInstance().dismiss();
                    // 1: delete succeeded, 2: delete failed, 3: records loaded, 4: no records, 5: request timed out
                    switch(msg.what) {
                        case 1:
                            String resultMsg = (String)msg.obj;
                            // The row is removed locally at selectedPosition instead of reloading,
                            // then the saving dialog opened by the confirm button is closed.
                            CCYKtransactionRecordPage.this.records.remove(CCYKtransactionRecordPage.this.selectedPosition);
                            CCYKtransactionRecordPage.this.savingDialog.dismiss();
                            CCYKtransactionRecordPage.this.savingDialog = null;
                            ToastManager.showToast(CCYKtransactionRecordPage.this.getContext(), "该记录已成功删除", 3000, (View)null, true);
                            CCYKtransactionRecordPage.this.adapter.notifyDataSetChanged();
                            System.gc();
                            // When the last row is gone, the list is swapped for the empty view.
                            if (CCYKtransactionRecordPage.this.records.size() == 0) {
                                CCYKtransactionRecordPage.this.recordList.setVisibility(View.GONE);
                                CCYKtransactionRecordPage.this.emptyView.setVisibility(View.VISIBLE);
                            }

                            // Totals are rebuilt from the shortened list; for example, removing a
                            // sell of 400 from a holding of 600 gives a holding of 1000.
                            CCYKtransactionRecordPage.this.calculateHeadInfo2();
                            break;
                        case 2:
                            // msg.obj holds the server's msg text, or a fixed retry message when
                            // the reply could not be parsed.
                            String errorMsg = (String)msg.obj;
                            CCYKtransactionRecordPage.this.savingDialog.dismiss();
                            CCYKtransactionRecordPage.this.savingDialog = null;
                            // The failure toast uses a custom layout, while the success toast
                            // passes a null view.
                            View tView = View.inflate(CCYKtransactionRecordPage.this.getContext(), R.layout.component_ccyk_toast_layout, (ViewGroup)null);
                            ToastManager.showToast(CCYKtransactionRecordPage.this.getContext(), errorMsg, 3000, tView, true);
                            break;
                        case 3:
                            // A loaded list replaces the empty view and immediately recomputes the
                            // header from the new rows.
                            CCYKtransactionRecordPage.this.emptyView.setVisibility(View.GONE);
                            CCYKtransactionRecordPage.this.recordList.setVisibility(View.VISIBLE);
                            CCYKtransactionRecordPage.this.adapter.notifyDataSetChanged();
                            CCYKtransactionRecordPage.this.calculateHeadInfo2();
                            break;
                        case 4:
                            CCYKtransactionRecordPage.this.emptyView.setVisibility(View.VISIBLE);
                            CCYKtransactionRecordPage.this.recordList.setVisibility(View.GONE);
                            CCYKtransactionRecordPage.this.adapter.notifyDataSetChanged();
                            // Only the first empty result, and only while skipAutoJump is false,
                            // fires the same frame action as the add button, passing the current
                            // stock.
                            if (CCYKtransactionRecordPage.this.firstLoad && !CCYKtransactionRecordPage.this.skipAutoJump) {
                                CCYKtransactionRecordPage.this.firstLoad = false;
                                EQAction action1 = new EQGotoFrameAction(1, 5235);
                                action1.setParam(new EQGotoParam(1, CCYKtransactionRecordPage.this.stockInfo));
                                TradeProxy.runOnMainThread(action1);
                            }
                            break;
                        case 5:
                            CCYKtransactionRecordPage.this.showTimeoutDialog();
                    }

                }
            }
        };
    }

    /**
     * Constructor used when the page is inflated from XML; field defaults and the handler are
     * identical to the one-argument form.
     */
    public CCYKtransactionRecordPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.typeQuery = 1;
        this.typeDelete = 2;
        this.modeView = 1;
        this.modeEdit = 2;
        this.statusOk = 1;
        this.statusFailed = 2;
        this.msgLoaded = 3;
        this.msgEmpty = 4;
        this.msgTimeout = 5;
        this.totalBuyCount = 0;
        this.totalSellCount = 0;
        this.totalBuyAmount = 0.0D;
        this.totalSellAmount = 0.0D;
        this.holdingCount = 0;
        this.accumulatedProfit = 0.0D;
        this.profitRatio = 0.0D;
        this.holdingCostPerShare = 0.0D;
        this.profitPerShare = 0.0D;
        this.holdingMarketValue = 0.0D;
        this.mode = -1;
        this.placeholder = "----";
        this.firstLoad = true;
        this.autoRefresh = true;
        this.requestId = -1;
        this.skipAutoJump = false;
        // Same handler as in the one-argument constructor, with the same message codes and
        // effects.
        this.messageHandler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void dispatchMessage(Message msg) {
                if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 92760, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    super.dispatchMessage(msg);
                    ProgressDialogProxy.getInstance().dismiss();
                    switch(msg.what) {
                        case 1:
                            String resultMsg = (String)msg.obj;
                            CCYKtransactionRecordPage.this.records.remove(CCYKtransactionRecordPage.this.selectedPosition);
                            CCYKtransactionRecordPage.this.savingDialog.dismiss();
                            CCYKtransactionRecordPage.this.savingDialog = null;
                            ToastManager.showToast(CCYKtransactionRecordPage.this.getContext(), "该记录已成功删除", 3000, (View)null, true);
                            CCYKtransactionRecordPage.this.adapter.notifyDataSetChanged();
                            System.gc();
                            if (CCYKtransactionRecordPage.this.records.size() == 0) {
                                CCYKtransactionRecordPage.this.recordList.setVisibility(View.GONE);
                                CCYKtransactionRecordPage.this.emptyView.setVisibility(View.VISIBLE);
                            }

                            CCYKtransactionRecordPage.this.calculateHeadInfo2();
                            break;
                        case 2:
                            String errorMsg = (String)msg.obj;
                            CCYKtransactionRecordPage.this.savingDialog.dismiss();
                            CCYKtransactionRecordPage.this.savingDialog = null;
                            View tView = View.inflate(CCYKtransactionRecordPage.this.getContext(), R.layout.component_ccyk_toast_layout, (ViewGroup)null);
                            ToastManager.showToast(CCYKtransactionRecordPage.this.getContext(), errorMsg, 3000, tView, true);
                            break;
                        case 3:
                            CCYKtransactionRecordPage.this.emptyView.setVisibility(View.GONE);
                            CCYKtransactionRecordPage.this.recordList.setVisibility(View.VISIBLE);
                            CCYKtransactionRecordPage.this.adapter.notifyDataSetChanged();
                            CCYKtransactionRecordPage.this.calculateHeadInfo2();
                            break;
                        case 4:
                            CCYKtransactionRecordPage.this.emptyView.setVisibility(View.VISIBLE);
                            CCYKtransactionRecordPage.this.recordList.setVisibility(View.GONE);
                            CCYKtransactionRecordPage.this.adapter.notifyDataSetChanged();
                            if (CCYKtransactionRecordPage.this.firstLoad && !CCYKtransactionRecordPage.this.skipAutoJump) {
                                CCYKtransactionRecordPage.this.firstLoad = false;
                                EQAction action1 = new EQGotoFrameAction(1, 5235);
                                action1.setParam(new EQGotoParam(1, CCYKtransactionRecordPage.this.stockInfo));
                                TradeProxy.runOnMainThread(action1);
                            }
                            break;
                        case 5:
                            CCYKtransactionRecordPage.this.showTimeoutDialog();
                    }

                }
            }
        };
    }

    /**
     * Same field defaults and handler as the other constructors, with an added default style.
     */
    public CCYKtransactionRecordPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.typeQuery = 1;
        this.typeDelete = 2;
        this.modeView = 1;
        this.modeEdit = 2;
        this.statusOk = 1;
        this.statusFailed = 2;
        this.msgLoaded = 3;
        this.msgEmpty = 4;
        this.msgTimeout = 5;
        this.totalBuyCount = 0;
        this.totalSellCount = 0;
        this.totalBuyAmount = 0.0D;
        this.totalSellAmount = 0.0D;
        this.holdingCount = 0;
        this.accumulatedProfit = 0.0D;
        this.profitRatio = 0.0D;
        this.holdingCostPerShare = 0.0D;
        this.profitPerShare = 0.0D;
        this.holdingMarketValue = 0.0D;
        this.mode = -1;
        this.placeholder = "----";
        this.firstLoad = true;
        this.autoRefresh = true;
        this.requestId = -1;
        this.skipAutoJump = false;
        this.messageHandler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void dispatchMessage(Message msg) {
                if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 92760, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    super.dispatchMessage(msg);
                    ProgressDialogProxy.getInstance().dismiss();
                    switch(msg.what) {
                        case 1:
                            String resultMsg = (String)msg.obj;
                            CCYKtransactionRecordPage.this.records.remove(CCYKtransactionRecordPage.this.selectedPosition);
                            CCYKtransactionRecordPage.this.savingDialog.dismiss();
                            CCYKtransactionRecordPage.this.savingDialog = null;
                            ToastManager.showToast(CCYKtransactionRecordPage.this.getContext(), "该记录已成功删除", 3000, (View)null, true);
                            CCYKtransactionRecordPage.this.adapter.notifyDataSetChanged();
                            System.gc();
                            if (CCYKtransactionRecordPage.this.records.size() == 0) {
                                CCYKtransactionRecordPage.this.recordList.setVisibility(View.GONE);
                                CCYKtransactionRecordPage.this.emptyView.setVisibility(View.VISIBLE);
                            }

                            CCYKtransactionRecordPage.this.calculateHeadInfo2();
                            break;
                        case 2:
                            String errorMsg = (String)msg.obj;
                            CCYKtransactionRecordPage.this.savingDialog.dismiss();
                            CCYKtransactionRecordPage.this.savingDialog = null;
                            View tView = View.inflate(CCYKtransactionRecordPage.this.getContext(), R.layout.component_ccyk_toast_layout, (ViewGroup)null);
                            ToastManager.showToast(CCYKtransactionRecordPage.this.getContext(), errorMsg, 3000, tView, true);
                            break;
                        case 3:
                            CCYKtransactionRecordPage.this.emptyView.setVisibility(View.GONE);
                            CCYKtransactionRecordPage.this.recordList.setVisibility(View.VISIBLE);
                            CCYKtransactionRecordPage.this.adapter.notifyDataSetChanged();
                            CCYKtransactionRecordPage.this.calculateHeadInfo2();
                            break;
                        case 4:
                            CCYKtransactionRecordPage.this.emptyView.setVisibility(View.VISIBLE);
                            CCYKtransactionRecordPage.this.recordList.setVisibility(View.GONE);
                            CCYKtransactionRecordPage.this.adapter.notifyDataSetChanged();
                            if (CCYKtransactionRecordPage.this.firstLoad && !CCYKtransactionRecordPage.this.skipAutoJump) {
                                CCYKtransactionRecordPage.this.firstLoad = false;
                                EQAction action1 = new EQGotoFrameAction(1, 5235);
                                action1.setParam(new EQGotoParam(1, CCYKtransactionRecordPage.this.stockInfo));
                                TradeProxy.runOnMainThread(action1);
                            }
                            break;
                        case 5:
                            CCYKtransactionRecordPage.this.showTimeoutDialog();
                    }

                }
            }
        };
    }

    /**
     * Runs once the XML children exist. It starts view mode, binds header and list views, and
     * gives the adapter the very list instance that parseRecordResponse later fills, so a
     * notifyDataSetChanged call is enough to show new data.
     */
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92739, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            this.mode = 1;
            this.accumulatedProfitView = (TextView)this.findViewById(R.id.ccyk_leiji_yk_value);
            this.accumulatedProfitRatioView = (TextView)this.findViewById(R.id.ccyk_leiji_bl_value);
            this.costPerShareView = (TextView)this.findViewById(R.id.ccyk_mg_value);
            this.holdingCostView = (TextView)this.findViewById(R.id.ccyk_cccb_value);
            this.holdingCountView = (TextView)this.findViewById(R.id.ccyk_ccsl_value);
            this.holdingValueView = (TextView)this.findViewById(R.id.ccyk_ccsz_value);
            this.emptyView = (TextView)this.findViewById(R.id.empty_info);
            this.recordList = (ListView)this.findViewById(R.id.ccyk_list);
            this.records = new ArrayList();
            this.adapter = new MyAdapter(this.getContext(), this.records);
            this.recordList.setAdapter(this.adapter);
            this.editButton = (TextView)this.findViewById(R.id.edit_bn);
            this.addButton = (TextView)this.findViewById(R.id.add_bn);
            this.saveButton = (TextView)this.findViewById(R.id.save_bn);
            this.editButton.setOnClickListener(this);
            this.addButton.setOnClickListener(this);
            this.saveButton.setOnClickListener(this);
        }
    }

    /**
     * Red above zero, white at exactly zero, green below; callers pass 0.0 to get the neutral
     * white for fields that carry no sign.
     */
    private int getProfitColor(double profit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(profit)}, this, changeQuickRedirect, false, 92746, new Class[]{Double.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            int profitColor;
            if (profit > 0.0D) {
                profitColor = SkinManager.getInstance().getColor(R.color.red);
            } else if (profit == 0.0D) {
                profitColor = SkinManager.getInstance().getColor(R.color.white);
            } else {
                profitColor = SkinManager.getInstance().getColor(R.color.green);
            }

            return profitColor;
        }
    }

    /**
     * Only positive values get "+"; negative values get their "-" from formatSignedNumber or the
     * DecimalFormat itself.
     */
    private String getSignPrefix(double value) {
        return value > 0.0D ? "+" : "";
    }

    /**
     * profit is unboxed, so it must not be null. With "#.00": 0.5 gives "0.50", -0.5 gives "-0"
     * plus ".50", 12.3 gives "12.30", 1.0 gives "1.00", and exactly 0 returns "0".
     */
    private String formatSignedNumber(DecimalFormat df, Double profit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{df, profit}, this, changeQuickRedirect, false, 92745, new Class[]{DecimalFormat.class, Double.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            // "#.00" drops the leading zero of values between -1 and 1, so it is added back here
            String formatted = "0";
            if (profit < 1.0D && profit > 0.0D) {
                formatted = "0" + df.format(profit);
            } else if (profit > -1.0D && profit < 0.0D) {
                formatted = "-0" + df.format(profit * -1.0D);
            } else if (profit != 0.0D) {
                formatted = df.format(profit);
            }

            return formatted;
        }
    }

    /**
     * Reloads only in view mode; coming back to the foreground while editing keeps the current
     * rows and edit state.
     */
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92755, new Class[0], Void.TYPE).isSupported) {
            if (this.mode == 1) {
                this.refreshData();
            }

        }
    }

    /**
     * Blanks the header, shows the empty view and leaves edit mode before querying, so no stale
     * figures show while the request runs. Needs stockInfo and the title views made by
     * getTitleStruct.
     */
    private void refreshData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92740, new Class[0], Void.TYPE).isSupported) {
            this.accumulatedProfitView.setText("----");
            this.accumulatedProfitView.setTextColor(this.getProfitColor(0.0D));
            this.accumulatedProfitRatioView.setText("----");
            this.accumulatedProfitRatioView.setTextColor(this.getProfitColor(0.0D));
            this.costPerShareView.setText("----");
            this.costPerShareView.setTextColor(this.getProfitColor(0.0D));
            this.holdingCostView.setText("----");
            this.holdingCostView.setTextColor(this.getProfitColor(0.0D));
            this.holdingCountView.setText("----");
            this.holdingCountView.setTextColor(this.getProfitColor(0.0D));
            this.holdingValueView.setText("----");
            this.holdingValueView.setTextColor(this.getProfitColor(0.0D));
            this.emptyView.setVisibility(View.VISIBLE);
            this.recordList.setVisibility(View.GONE);
            this.setEditMode(false);
            // The query uses the stock code and the logged-in user name from getAccount, which is
            // null when no user info exists.
            this.sendRequest(1, this.stockInfo.mStockCode, this.getAccount());
        }
    }

    /**
     * Edit mode shows the fixed editing title, hides the right title button, edit and add, and
     * shows save; view mode restores the stock name and the opposite visibility. Both paths then
     * update every row's delete icon.
     */
    private void setEditMode(boolean isOn) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 92747, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (isOn) {
                this.titleView.setText("编辑持仓");
                this.titleRightView.setVisibility(View.GONE);
                this.editButton.setVisibility(View.GONE);
                this.addButton.setVisibility(View.GONE);
                this.saveButton.setVisibility(View.VISIBLE);
                this.setListItemDeleteable(isOn);
            } else if (!isOn) {
                this.titleView.setText(this.stockInfo.mStockName);
                this.titleRightView.setVisibility(View.VISIBLE);
                this.editButton.setVisibility(View.VISIBLE);
                this.addButton.setVisibility(View.VISIBLE);
                this.saveButton.setVisibility(View.GONE);
                this.setListItemDeleteable(isOn);
            }

        }
    }

    /**
     * Expects errno "0" and a data object holding hqcode and a detail array, turning each detail
     * into one record. Any other errno, or data equal to the string "false", gives message 4; a
     * missing field or a non-object data throws JSONException and gives message 5, the retry
     * dialog.
     */
    private void parseRecordResponse(String jsonStr) {
        if (!PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 92742, new Class[]{String.class}, Void.TYPE).isSupported) {
            JSONObject jObj = null;

            try {
                jObj = new JSONObject(jsonStr);
                String errorCode = jObj.getString("errno");
                Message msg = new Message();
                if (errorCode != null && errorCode.equals("0")) {
                    if (!jObj.getString("data").equals("false")) {
                        JSONObject item = jObj.getJSONObject("data");
                        this.hqCode = item.getString("hqcode");
                        JSONArray array = item.getJSONArray("detail");
                        // The list is cleared only on a good reply, so message 4 keeps earlier
                        // rows in the list and only swaps in the empty view.
                        this.records.clear();

                        for(int i = 0; i < array.length(); ++i) {
                            JSONObject detailJson = array.getJSONObject(i);
                            String time = detailJson.getString("time");
                            // Keeps only the text before the first space of the time value; a
                            // value with no space is kept whole.
                            String[] times = time.split(" ");
                            time = times[0];
                            String state = detailJson.getString("operate");
                            String num = detailJson.getString("number");
                            String unit = detailJson.getString("unit");
                            CCYKtranscationRecord record = new CCYKtranscationRecord(time, state, num, unit);
                            this.records.add(record);
                        }

                        msg.what = 3;
                    } else {
                        msg.what = 4;
                    }
                } else {
                    msg.what = 4;
                }

                // Dispatched directly, so the list and header have been updated by the time this
                // method returns.
                this.messageHandler.dispatchMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                this.adapter.notifyDataSetChanged();
                Message errMsg = new Message();
                errMsg.what = 5;
                this.messageHandler.dispatchMessage(errMsg);
            }

        }
    }

    /**
     * Type 1 needs exactly two args (stock code, account); type 2 needs exactly six (hq code,
     * account, time, operation, number, unit). A wrong count closes the progress dialog and
     * returns. Without a network connection nothing is sent and no dialog is shown.
     */
    private void sendRequest(int requestType, String... args) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestType), args}, this, changeQuickRedirect, false, 92741, new Class[]{Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            if (ModuleProxy.isNetworkConnected(this.getContext())) {
                List parameters = new ArrayList();
                ProgressDialogProxy.getInstance().show(this.getContext());
                if (requestType == 1) {
                    if (args.length != 2) {
                        ProgressDialogProxy.getInstance().dismiss();
                        return;
                    }

                    // The query address comes from ModuleProxy.queryParam; the stock code and
                    // account travel as the hqcode and account form fields, with a timeout value
                    // of 3000.
                    String address = ModuleProxy.queryParam("ccyk_record_request");
                    parameters.clear();
                    parameters.add(new BasicNameValuePair("hqcode", args[0]));
                    parameters.add(new BasicNameValuePair("account", args[1]));
                    if (address != null) {
                        this.requestId = EQHttpManager.sendPost(new HandCraftHttpReqContent("ccyk_record_request", address), parameters, 3000, ModuleProxy.getCookie(), new IHttpNofity() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void NotifyHttpFinish(int nIndex, Object obj, int nStatusCode) {
                                if (!PatchProxy.proxy(new Object[]{new Integer(nIndex), obj, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 92761, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    // A 200 reply with text goes to parseRecordResponse; any other
                                    // status goes straight to message 5 and the retry dialog.
                                    if (nStatusCode == 200) {
                                        String txt = (String)obj;
                                        if (txt != null && txt.length() > 0) {
                                            CCYKtransactionRecordPage.this.parseRecordResponse(txt);
                                        }
                                    } else {
                                        Message msg = new Message();
                                        msg.what = 5;
                                        CCYKtransactionRecordPage.this.messageHandler.dispatchMessage(msg);
                                    }

                                }
                            }

                            // The other callbacks return null; the reply is handled only in
                            // NotifyHttpFinish.
                            public HttpEntity getRequestParams(int nIndex) {
                                return null;
                            }

                            public Object onProcessControl(int nIndex) {
                                return null;
                            }

                            public Object onParse(int nIndex, String jsonStr) {
                                return null;
                            }
                        });
                    }
                } else if (requestType == 2) {
                    if (args.length != 6) {
                        ProgressDialogProxy.getInstance().dismiss();
                        return;
                    }

                    // the last character of the number and unit values is a unit suffix and is cut off
                    String formatString = ModuleProxy.queryParam("ccyk_record_delete");
                    // The ccyk_record_delete template takes the six values in order, and the
                    // operation is URL-encoded because it goes into the address. An empty number
                    // or unit string makes substring throw here, before any request is sent.
                    String address = String.format(formatString, args[0], args[1], args[2], URLEncoder.encode(args[3]), args[4].substring(0, args[4].length() - 1), args[5].substring(0, args[5].length() - 1));
                    if (address != null) {
                        // Sent with no form fields and a timeout value of 0, because every value
                        // is already in the address.
                        this.requestId = EQHttpManager.sendPost(new HandCraftHttpReqContent("ccyk_record_delete", address), (List)null, 0, ModuleProxy.getCookie(), new IHttpNofity() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void NotifyHttpFinish(int nIndex, Object obj, int nStatusCode) {
                                if (!PatchProxy.proxy(new Object[]{new Integer(nIndex), obj, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 92762, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    if (nStatusCode == 200) {
                                        String txt = (String)obj;
                                        if (txt != null && txt.length() > 0) {
                                            JSONObject jObj = null;
                                            String msgInfo = null;
                                            int what = -1;

                                            try {
                                                jObj = new JSONObject(txt);
                                                String errorCode = jObj.getString("errno");
                                                // Even with errno "0", a missing error or msg field
                                                // throws, and the catch below reports the delete as
                                                // failed.
                                                if (errorCode != null && errorCode.equals("0")) {
                                                    String errorInfo = jObj.getString("error");
                                                    msgInfo = jObj.getString("msg");
                                                    what = 1;
                                                } else {
                                                    String errorInfo = jObj.getString("error");
                                                    msgInfo = jObj.getString("msg");
                                                    what = 2;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                what = 2;
                                                msgInfo = "删除失败，请重试";
                                            }

                                            // If the JSON cannot be parsed, the delete is reported
                                            // as failed (what = 2), which closes the saving dialog
                                            // and shows a toast.
                                            Message msg = new Message();
                                            msg.obj = msgInfo;
                                            msg.what = what;
                                            CCYKtransactionRecordPage.this.messageHandler.dispatchMessage(msg);
                                        }
                                    } else {
                                        // A non-200 status only shows a toast; no handler message
                                        // is sent for it.
                                        ToastManager.showToast(CCYKtransactionRecordPage.this.getContext(), "请求超时，请重试", 3000, (View)null, true);
                                    }

                                }
                            }

                            public HttpEntity getRequestParams(int nIndex) {
                                return null;
                            }

                            public Object onProcessControl(int nIndex) {
                                return null;
                            }

                            public Object onParse(int nIndex, String jsonStr) {
                                return null;
                            }
                        });
                    }
                }

            }
        }
    }

    /**
     * Writes the computed fields into the header. Zero profit, ratio and market value show "0.00",
     * and both per-share fields show "----" while nothing is held. With profit 1400 and ratio
     * 14.0, the views read "+1400.00" and "+14.00" in red; the ratio is shown without a percent
     * sign.
     */
    private void updateSummaryView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92744, new Class[0], Void.TYPE).isSupported) {
            DecimalFormat df = new DecimalFormat("#.00");
            this.accumulatedProfitView.setTextColor(this.getProfitColor(this.accumulatedProfit));
            if (this.accumulatedProfit == 0.0D) {
                this.accumulatedProfitView.setText("0.00");
            } else {
                this.accumulatedProfitView.setText(this.getSignPrefix(this.accumulatedProfit) + this.formatSignedNumber(df, this.accumulatedProfit));
            }

            this.accumulatedProfitRatioView.setTextColor(this.getProfitColor(this.profitRatio));
            if (this.profitRatio == 0.0D) {
                this.accumulatedProfitRatioView.setText("0.00");
            } else {
                this.accumulatedProfitRatioView.setText(this.getSignPrefix(this.profitRatio) + this.formatSignedNumber(df, this.profitRatio));
            }

            int tmp;
            if (this.holdingCount == 0) {
                this.holdingCostView.setTextColor(this.getProfitColor(0.0D));
                this.holdingCostView.setText("----");
                this.costPerShareView.setTextColor(this.getProfitColor(0.0D));
                this.costPerShareView.setText("----");
            } else {
                tmp = this.getProfitColor(this.profitPerShare);
                this.costPerShareView.setTextColor(tmp);
                // costPerShareView receives the per-share profit (price minus holding cost),
                // coloured by its sign; for price 11.00 and cost 8.6667 it shows "+2.33".
                this.costPerShareView.setText(this.getSignPrefix(this.profitPerShare) + this.formatSignedNumber(df, this.profitPerShare));
                this.holdingCostView.setTextColor(this.getProfitColor(0.0D));
                // holdingCostView receives the holding cost per share in the neutral colour with
                // no sign prefix, for example "8.67".
                this.holdingCostView.setText(this.formatSignedNumber(df, this.holdingCostPerShare));
            }

            this.holdingCountView.setTextColor(this.getProfitColor(0.0D));
            // Count and market value go through HexinUtils.formatNumber as strings, with a
            // different boolean flag for each.
            this.holdingCountView.setText(HexinUtils.formatNumber("" + this.holdingCount, true));
            this.holdingValueView.setTextColor(this.getProfitColor(0.0D));
            if (this.holdingMarketValue == 0.0D) {
                this.holdingValueView.setText("0.00");
            } else {
                this.holdingValueView.setText(HexinUtils.formatNumber("" + this.holdingMarketValue, false));
            }

        }
    }

    /**
     * Builds a non-cancelable dialog whose retry button re-sends the query for the same stock and
     * account and whose cancel button only closes it.
     */
    private void showTimeoutDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92753, new Class[0], Void.TYPE).isSupported) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this.getContext());
            builder.setTitleText(this.getContext().getString(R.string.revise_notice)).setMessage("请求超时，请重试").setPositiveColorHex("#8e8e8e").setPositiveButton(this.getContext().getString(R.string.chongshi), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialog, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 92765, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        CCYKtransactionRecordPage.this.sendRequest(1, CCYKtransactionRecordPage.this.stockInfo.mStockCode, CCYKtransactionRecordPage.this.getAccount());
                        CCYKtransactionRecordPage.this.errorDialog.dismiss();
                    }
                }
            }).create();
            // The cancel button is added as the negative button, next to the retry button.
            builder.setNegativeButton(this.getContext().getString(R.string.cacel), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialog, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 92766, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        CCYKtransactionRecordPage.this.errorDialog.dismiss();
                    }
                }
            });
            this.errorDialog = builder.create();
            this.errorDialog.setCancelable(false);
            this.errorDialog.setCanceledOnTouchOutside(false);
            this.errorDialog.show();
        }
    }

    /**
     * Returns the logged-in user name from ModuleManager, or null when no user info is available.
     */
    private String getAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92750, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            UserInfo userInfo = ModuleManager.getUserInfo();
            String account = null;
            if (userInfo != null) {
                account = userInfo.getUserName();
            }

            return account;
        }
    }

    /**
     * Edit and save only flip mode and the layout; deletes are sent one at a time when confirmed,
     * so save sends nothing. Add opens the same frame that the first empty result jumps to.
     */
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92752, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = v.getId();
            if (id == R.id.edit_bn) {
                this.mode = 2;
                TradeCBASUtil.sendCbasEvent("af_ggyk_bj");
                this.setEditMode(true);
            } else if (id == R.id.save_bn) {
                this.mode = 1;
                TradeCBASUtil.sendCbasEvent("af_bjcc_done");
                this.setEditMode(false);
            } else if (id == R.id.add_bn) {
                TradeCBASUtil.sendCbasEvent("af_ggyk_tjjy");
                EQAction action1 = new EQGotoFrameAction(1, 5235);
                action1.setParam(new EQGotoParam(1, this.stockInfo));
                TradeProxy.runOnMainThread(action1);
            }

        }
    }

    /**
     * Sets the delete flag on every record, then refreshes the list so getView shows or hides each
     * row's icon.
     */
    private void setListItemDeleteable(boolean isDeleteable) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isDeleteable ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 92748, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (this.records != null) {
                for (CCYKtranscationRecord record : this.records) {
                    record.setShowDebn(isDeleteable);
                }
            }

            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the price is null or "--", leaving the header as it was. Example: buy 1000
     * at 10.00, sell 400 at 12.00, price 11.00 gives buy amount 10000, sell amount 4800, holding
     * 600, profit 4800 + 6600 - 10000 = 1400, ratio 14.0, cost per share 5200/600 = 8.6667, profit
     * per share 2.3333 and market value 6600.
     */
    private void calculateHeadInfo2() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92743, new Class[0], Void.TYPE).isSupported) {
            String str = this.stockInfo.mPrice;
            if (str != null && !str.equals("--")) {
                this.totalBuyCount = 0;
                this.totalSellCount = 0;
                this.totalBuyAmount = 0.0D;
                this.totalSellAmount = 0.0D;
                this.holdingCount = 0;
                this.accumulatedProfit = 0.0D;
                this.profitRatio = 0.0D;
                this.holdingCostPerShare = 0.0D;
                this.profitPerShare = 0.0D;
                this.holdingMarketValue = 0.0D;

                // the last character of the number and unit values is a unit suffix and is cut off
                for (CCYKtranscationRecord record : this.records) {
                    try {
                        int number;
                        double unit;
                        // Operations other than the two literals are ignored. A parse failure
                        // stops a record partway: if the count parsed but the unit did not, the
                        // count is added without any amount.
                        if (record.getOperation().equals("买入")) {
                            number = Integer.valueOf(record.getNumber().substring(0, record.getNumber().length() - 1));
                            this.totalBuyCount += number;
                            unit = Double.valueOf(record.getUnit().substring(0, record.getUnit().length() - 1));
                            this.totalBuyAmount += (double)number * unit;
                        } else if (record.getOperation().equals("卖出")) {
                            number = Integer.valueOf(record.getNumber().substring(0, record.getNumber().length() - 1));
                            this.totalSellCount += number;
                            unit = Double.valueOf(record.getUnit().substring(0, record.getUnit().length() - 1));
                            this.totalSellAmount += (double)number * unit;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Negative when the recorded sells exceed the buys.
                this.holdingCount = this.totalBuyCount - this.totalSellCount;

                try {
                    // Money received from sells plus the held shares valued at the current price,
                    // minus all money spent on buys.
                    this.accumulatedProfit = this.totalSellAmount + (double)this.holdingCount * Double.valueOf(this.stockInfo.mPrice) - this.totalBuyAmount;
                    // With no buys the ratio is set to 0 instead of dividing by zero.
                    if (this.totalBuyAmount == 0.0D) {
                        this.profitRatio = 0.0D;
                    } else {
                        this.profitRatio = this.accumulatedProfit / this.totalBuyAmount * 100.0D;
                    }

                    // A zero holding gives a cost of 0, which updateSummaryView shows as "----".
                    if (this.holdingCount == 0) {
                        this.holdingCostPerShare = 0.0D;
                    } else {
                        this.holdingCostPerShare = (this.totalBuyAmount - this.totalSellAmount) / (double)this.holdingCount;
                    }

                    this.profitPerShare = Double.valueOf(this.stockInfo.mPrice) - this.holdingCostPerShare;
                    this.holdingMarketValue = (double)this.holdingCount * Double.valueOf(this.stockInfo.mPrice);
                    // Reached only when the price parses; a NumberFormatException skips the header
                    // update and only logs.
                    this.updateSummaryView();
                } catch (NumberFormatException e) {
                    Log.d("CCYKtransactionRecordPage", "calculateHeadInfo(): NumberFormatException");
                } catch (Exception e) {
                    Log.d("CCYKtransactionRecordPage", "calculateHeadInfo(): Exception");
                }

            }
        }
    }

    /**
     * Builds the confirm dialog, reusing deleteDialog if one already exists, and creates
     * savingDialog before any button can be tapped, since the delete button shows it and
     * messageHandler later closes it.
     */
    private void showDeleteConfirmDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92751, new Class[0], Void.TYPE).isSupported) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this.getContext());
            builder.setTitleText((String)null).setMessage("您将删除该条交易记录");
            builder.setNegativeColorHex("#8e8e8e").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface arg0, int arg1) {
                    if (!PatchProxy.proxy(new Object[]{arg0, new Integer(arg1)}, this, changeQuickRedirect, false, 92764, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        TradeCBASUtil.sendCbasEvent("af_bjcc_delete_cancle");
                        CCYKtransactionRecordPage.this.deleteDialog.dismiss();
                        CCYKtransactionRecordPage.this.deleteDialog = null;
                    }
                }
            }).setPositiveColorHex("#ace4ff").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialog, int arg1) {
                    if (!PatchProxy.proxy(new Object[]{dialog, new Integer(arg1)}, this, changeQuickRedirect, false, 92763, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        if (ModuleProxy.isNetworkConnected(CCYKtransactionRecordPage.this.getContext())) {
                            String account = CCYKtransactionRecordPage.this.getAccount();
                            CCYKtranscationRecord record = (CCYKtranscationRecord)CCYKtransactionRecordPage.this.records.get(CCYKtransactionRecordPage.this.selectedPosition);
                            int number;
                            // Only buy records are checked: with holdingCount 600, deleting a buy
                            // of 1000 leaves -400 and is refused with a toast. Deleting a sell
                            // always raises the holding, so it passes unchecked.
                            if (record.getOperation().equals("买入")) {
                                number = Integer.valueOf(record.getNumber().substring(0, record.getNumber().length() - 1));
                                int left = CCYKtransactionRecordPage.this.holdingCount - number;
                                if (left < 0) {
                                    View toastView = View.inflate(CCYKtransactionRecordPage.this.getContext(), R.layout.component_ccyk_toast_layout, (ViewGroup)null);
                                    ToastManager.showToast(CCYKtransactionRecordPage.this.getContext(), "删除此条记录后会导致持仓小于0", 3000, toastView, true);
                                    CCYKtransactionRecordPage.this.deleteDialog.dismiss();
                                    CCYKtransactionRecordPage.this.deleteDialog = null;
                                    return;
                                }
                            }

                            TradeCBASUtil.sendCbasEvent("af_bjcc_delete_done");
                            // The record's own time, operation, number and unit identify it to the
                            // server, together with hqCode and the account.
                            CCYKtransactionRecordPage.this.sendRequest(2, CCYKtransactionRecordPage.this.hqCode, account, record.getTime(), record.getOperation(), record.getNumber(), record.getUnit());
                            CCYKtransactionRecordPage.this.deleteDialog.dismiss();
                            CCYKtransactionRecordPage.this.deleteDialog = null;
                            // Shown after the request is sent; message 1 or 2 closes it and clears
                            // the field.
                            CCYKtransactionRecordPage.this.savingDialog.show();
                        }

                    }
                }
            });
            // A dialog kept from an earlier call is reused as it is; the cancel button and the
            // sending path of the delete button reset this field to null.
            if (this.deleteDialog == null) {
                this.deleteDialog = builder.create();
            }

            TradeCBASUtil.sendCbasEvent("af_bjcc_delete");
            this.deleteDialog.show();
            builder = new CustomDialog.Builder(this.getContext());
            builder.setTitleText((String)null).setMessage("正在保存中");
            if (this.savingDialog == null) {
                this.savingDialog = builder.create();
            }

        }
    }

    /**
     * Stores the row index first, because the confirm dialog and the later success message both
     * read selectedPosition.
     */
    private void requestDelete(int position) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 92749, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.selectedPosition = position;
            this.showDeleteConfirmDialog();
        }
    }

    /**
     * Cancels the request whose handle is stored last and closes a visible timeout dialog, so no
     * retry prompt stays behind a hidden page.
     */
    public void onBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92754, new Class[0], Void.TYPE).isSupported) {
            EQHttpManager.cancelHttpRequest(this.requestId);
            if (this.errorDialog != null && this.errorDialog.isShowing()) {
                this.errorDialog.dismiss();
            }

        }
    }

    /**
     * Same cleanup as onBackground, followed by a garbage collection request.
     */
    public void onRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92756, new Class[0], Void.TYPE).isSupported) {
            EQHttpManager.cancelHttpRequest(this.requestId);
            if (this.errorDialog != null && this.errorDialog.isShowing()) {
                this.errorDialog.dismiss();
            }

            System.gc();
        }
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void onComponentContainerForeground() {
    }

    public void onComponentContainerBackground() {
    }

    /**
     * A null parameter keeps the previous stock; the value is cast to EQBasicStockInfo, so a value
     * of another type throws ClassCastException.
     */
    public void parseRuntimeParam(EQParam lastEQParam) {
        if (!PatchProxy.proxy(new Object[]{lastEQParam}, this, changeQuickRedirect, false, 92757, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            if (lastEQParam != null) {
                this.stockInfo = (EQBasicStockInfo)lastEQParam.getValue();
            }

        }
    }

    /**
     * In edit mode the back key returns to view mode and is consumed; in view mode or before
     * inflation it is passed on.
     */
    public boolean onInnerBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92759, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else if (this.mode == 1) {
            return false;
        } else {
            if (this.mode == 2) {
                this.mode = 1;
                this.setEditMode(false);
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public void unlock() {
    }

    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    public void creatCustomTitleView(ActionBar actionBar) {
    }

    /**
     * Returns null until a stock is known. The title views are created once and kept, since
     * setEditMode writes to the same instances later; each call sets their text from the current
     * mode and builds a new TitleBarStruct.
     */
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92758, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct)result.result;
        } else if (this.stockInfo == null) {
            return null;
        } else {
            this.titleBarStruct = new TitleBarStruct();
            if (this.titleView == null) {
                this.titleView = TitleBarViewUtil.instance.createTitleText(this.getContext(), "");
            }

            if (this.titleRightView == null) {
                this.titleRightView = TitleBarViewUtil.instance.createTextButton(this.getContext(), "");
            }

            if (this.mode == 2) {
                this.titleView.setText("编辑持仓");
                this.titleRightView.setVisibility(View.GONE);
            } else {
                this.titleView.setText(this.stockInfo.mStockName);
                this.titleRightView.setVisibility(View.VISIBLE);
            }

            this.titleView.setTextColor(SkinManager.getInstance().getColor(R.color.ccyk_title_color));
            this.titleRightView.setText("持仓");
            this.titleRightView.setPadding(0, 0, (int)this.getContext().getResources().getDimension(R.dimen.ccyk_layout_inner_padding), 0);
            this.titleRightView.setTextColor(SkinManager.getInstance().getColor(R.color.ccyk_title_color));
            this.titleBarStruct.setMiddleView(this.titleView);
            this.titleBarStruct.setRightView(this.titleRightView);
            // The right title button sends an event and calls
            // ChiCangSyncManagerUtil.handleChiCangClick with true.
            this.titleRightView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92767, new Class[]{View.class}, Void.TYPE).isSupported) {
                        TradeCBASUtil.sendCbasEvent("af_ggyk_cc");
                        ChiCangSyncManagerUtil.handleChiCangClick(true);
                    }
                }
            });
            return this.titleBarStruct;
        }
    }

    /**
     * Renders the records. It is built with the page's own list instance, so the page changes that
     * list and then only calls notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        private List<CCYKtranscationRecord> records;
        private Context context;
        private LayoutInflater inflater;
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyAdapter(Context context, List<CCYKtranscationRecord> records) {
            this.context = context;
            this.records = records;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the list reference and redraws; after this call the page's records field and
         * this adapter no longer share a list.
         */
        public void setRecords(List<CCYKtranscationRecord> records) {
            if (!PatchProxy.proxy(new Object[]{records}, this, changeQuickRedirect, false, 92768, new Class[]{List.class}, Void.TYPE).isSupported) {
                this.records = records;
                this.notifyDataSetChanged();
            }
        }

        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92769, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer)result.result;
            } else {
                // A null list counts as empty rather than throwing.
                return this.records != null ? this.records.size() : 0;
            }
        }

        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 92770, new Class[]{Integer.TYPE}, Object.class);
            return result.isSupported ? result.result : (this.records != null ? this.records.get(position) : null);
        }

        public long getItemId(int position) {
            return (long)position;
        }

        /**
         * Reuses a recycled row through its ViewHolder tag. Buy rows get the red operation colour
         * and every other row green. The number loses its last character, is formatted and gets
         * "股" appended, while the unit is shown as received.
         */
        public View getView(int position, View v, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), v, parent}, this, changeQuickRedirect, false, 92771, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View)result.result;
            } else {
                CCYKtransactionRecordPage.MyAdapter.ViewHolder holder = null;
                if (v == null) {
                    v = this.inflater.inflate(R.layout.component_ccyk_list_item_layout, (ViewGroup)null);
                    holder = this.new ViewHolder();
                    holder.timeView = (TextView)v.findViewById(R.id.ccyk_list_item_time);
                    holder.stateView = (TextView)v.findViewById(R.id.ccyk_list_item_state);
                    holder.numView = (TextView)v.findViewById(R.id.ccyk_list_item_num);
                    holder.unitView = (TextView)v.findViewById(R.id.ccyk_list_item_unit);
                    holder.deleteView = (ImageView)v.findViewById(R.id.ccyk_list_item_delete);
                    holder.deleteView.setImageResource(R.drawable.ccyk_delete_pic);
                    v.setTag(holder);
                } else {
                    holder = (CCYKtransactionRecordPage.MyAdapter.ViewHolder)v.getTag();
                }

                CCYKtranscationRecord record = (CCYKtranscationRecord)this.records.get(position);
                holder.timeView.setText(record.getTime());
                if (record.getOperation().equals("买入")) {
                    holder.stateView.setTextColor(SkinManager.getInstance().getColor(R.color.ccyk_red));
                } else {
                    holder.stateView.setTextColor(SkinManager.getInstance().getColor(R.color.ccyk_green));
                }

                holder.stateView.setText(record.getOperation());
                String numStr = record.getNumber();
                numStr = HexinUtils.formatNumber(numStr.substring(0, numStr.length() - 1), true);
                holder.numView.setText(numStr + "股");
                holder.unitView.setText(record.getUnit());
                // The icon carries its row index as a tag that the click reads at tap time, so a
                // recycled row deletes the position it currently shows.
                holder.deleteView.setTag(Integer.valueOf(position));
                if (record.isShowDebn()) {
                    holder.deleteView.setVisibility(View.VISIBLE);
                    holder.deleteView.setOnClickListener(new OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92772, new Class[]{View.class}, Void.TYPE).isSupported) {
                                int deletePos = (Integer)v.getTag();
                                CCYKtransactionRecordPage.this.requestDelete(deletePos);
                            }
                        }
                    });
                } else {
                    holder.deleteView.setVisibility(View.GONE);
                }

                return v;
            }
        }

        /**
         * Leaves records null, so getCount returns 0 until setRecords is called.
         */
        private MyAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Caches a row's child views so that reused rows skip findViewById.
         */
        public class ViewHolder {
            TextView timeView;
            TextView stateView;
            TextView numView;
            TextView unitView;
            ImageView deleteView;

            ViewHolder() {
            }
        }
    }
}
