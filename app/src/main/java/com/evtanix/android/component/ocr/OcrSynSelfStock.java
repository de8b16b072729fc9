/*
 * Adds a list of stocks to self-selected groups that the user picks in a popup.
 * showGroupSelectPopup builds the popup around an OCRSelectGroupPopLayout, and the done button
 * passes the chosen groups to importToGroups. There the "quanbu" entry starts a full upload of the
 * merged code list through SelfListSyncManager, and every other group id is joined and sent with
 * the stock codes to SelfCodeCustomGroupManager. Results reach OcrSynSelfStockListener as
 * onResult(true, true) after a group import, and as onResult(true, false) once the full upload
 * reports success through the self-stock listener this object registers.
 */
package com.evtanix.android.component.ocr;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean;
import com.evtanix.android.component.selfcode.group.OCRSelectGroupPopLayout;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.android.service.SelfListSyncManager;
import com.evtanix.hexinuilib.component.popup.PopupDialogManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class OcrSynSelfStock implements SelfStockChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fraction of the default screen height given to the popup; on a 2000 px tall screen the popup
     * is 1200 px.
     */
    private static final double POP_HEIGHT_RATIO = 0.6;

    /**
     * Holds only the most recently built popup; dismissPopup and the done handler both act on this
     * reference.
     */
    private PopupDialogManager popupManager = null;
    Context context;
    List<EQBasicStockInfo> stockInfoList;
    OcrSynSelfStockListener listener;

    public OcrSynSelfStock(Context context, List<EQBasicStockInfo> stockInfos, OcrSynSelfStockListener listener) {
        this.context = context;
        this.stockInfoList = stockInfos;
        this.listener = listener;
    }

    public void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupManager != null) {
            popupManager.dismiss();
        }
    }


    public void showGroupSelectPopup(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27697, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context shows nothing. Otherwise any earlier popup is closed first, so a repeated
        // call does not leave the previous one open behind the new one.
        if (context != null) {
            dismissPopup();
            OCRSelectGroupPopLayout groupPopLayout = (OCRSelectGroupPopLayout) View.inflate(context, R.layout.view_ocr_select_group_pop, null);
            List<EQBasicStockInfo> list = stockInfoList;
            // The list is cast to ArrayList for the layout's setter, so the List given to the
            // constructor must really be an ArrayList, or a ClassCastException is thrown here.
            if (list != null) {
                groupPopLayout.setStockInfoList((ArrayList) list);
            }
            // With setCancelable(false) and setDismissWhenClick(false), outside taps and button
            // taps leave the popup open; it closes through the done branch below or through
            // dismissPopup.
            popupManager = new PopupDialogManager.Builder(context)
                    .setHeight((int) (ScreenUtils.getDefaultScreenHeight() * POP_HEIGHT_RATIO))//设置弹窗的高度
                    .setMiddleTextColorId(com.evtanix.form.R.color.color_T1)//设置中间文字的颜色
                    .setLeftTextColorId(com.evtanix.form.R.color.color_T1)//设置左边文字的颜色
                    .setRightTextColorId(com.evtanix.form.R.color.common_theme_color)//设置右边文字的颜色
                    .setLeftTextSize(context.getResources().getDimension(com.fennevex.R.dimen.DP_14))//设置左边文字的大小
                    .setRightTextSize(context.getResources().getDimension(com.fennevex.R.dimen.DP_14))//设置右边文字的大小
                    .setMiddleTextSize(context.getResources().getDimension(com.fennevex.R.dimen.DP_18))//设置中间的标题文字大小
                    .setHeaderHeight(context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_64))//设置标题的高度
                    .setMiddleText(context.getResources().getString(R.string.ifind_string_add_to_group))//设置中间的标题文字
                    .setCancelable(false)//是否可以点击外面隐藏弹窗
                    .setDismissWhenClick(false)//设置点击完成之后是否隐藏弹窗
                    .setContentView(groupPopLayout)
                    .setOnFunctionClickListener((functionType, dialogView) -> {
                        // 2: 右侧完成按钮
                        if (functionType == 2) {
                            List<SelfCodeGroupBean> selectDataList = groupPopLayout.getSelectedData();
                            // A null or empty selection keeps the popup open and shows a
                            // two-second toast instead of importing.
                            if (selectDataList != null && selectDataList.size() > 0) {
                                importToGroups(selectDataList);
                                popupManager.dismiss();
                            } else {
                                ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.ifind_string_no_group_tip), 2000);
                            }
                        }
                    })
                    .build();
            popupManager.show();
        }
    }


    /**
     * Group ids are collected first. Codes are gathered and sent only when at least one
     * non-"quanbu" id was collected and the stock list is not null. For example, picking groups 12
     * and 34 gives realID "12,34,", with its trailing comma kept.
     */
    public void importToGroups(List<SelfCodeGroupBean> selectDataList) {
        if (PatchProxy.proxy(new Object[]{selectDataList}, this, changeQuickRedirect, false, 27700, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        collectGroupIds(selectDataList, ids);
        String realID = ids.toString();
        if (!TextUtils.isEmpty(realID)) {
            if (stockInfoList != null) {
                StringBuilder codes = new StringBuilder();
                appendStockCodes(codes);
                importStocks(realID, codes);
            }
        }
    }

    /*集合组id*/
    private void collectGroupIds(List<SelfCodeGroupBean> selectDataList, StringBuilder ids) {
        if (PatchProxy.proxy(new Object[]{selectDataList, ids}, this, changeQuickRedirect, false, 27698, new Class[]{List.class, StringBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Choosing "quanbu" registers this object as a self-stock listener before the upload
        // starts, so syncSelfStockSuccess can report and unregister afterwards. Every other group
        // adds its id and a comma to ids.
        for (SelfCodeGroupBean model : selectDataList) {
            if (model.getId() == "quanbu") {
                MiddlewareProxy.addSelfStockListener(this);
                String result = joinStockCodesAndMarkets(stockInfoList);
                SelfListSyncManager.getInstance().uploadSelfCodes(result);
            } else {
                ids.append(model.getId());
                ids.append(",");
            }
        }
    }

    /*拼接code*/
    private void appendStockCodes(StringBuilder codes) {
        if (PatchProxy.proxy(new Object[]{codes}, this, changeQuickRedirect, false, 27699, new Class[]{StringBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null entries and empty codes are skipped, and each kept code is followed by a comma;
        // codes 600000 and 000001 give "600000,000001,".
        for (int i = 0; i < stockInfoList.size(); i++) {
            EQBasicStockInfo stock = stockInfoList.get(i);
            if (stock != null) {
                String code = stock.mStockCode;
                if (!TextUtils.isEmpty(code)) {
                    codes.append(code);
                    codes.append(",");
                }
            }
        }
    }

    /*加入自选*/
    private void importStocks(String realID, StringBuilder codes) {
        if (PatchProxy.proxy(new Object[]{realID, codes}, this, changeQuickRedirect, false, 27701, new Class[]{String.class, StringBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response callback shows the success toast and calls the listener only when the type
        // is CUSTOM_GROUP_CONTENT. The success flag is not read, and other response types produce
        // neither a toast nor a listener call.
        SelfCodeCustomGroupManager.getInstance().addStockCodeToGroup(realID, codes.toString(), new SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener() {
            @Override
            public void dataReceive(String url, Object parseResult, boolean success, DATA_TYPE type) {
                if (PatchProxy.proxy(new Object[]{url, parseResult, new Byte(success ? (byte) 1 : (byte) 0), type}, this, changeQuickRedirect, false, 27705, new Class[]{String.class, Object.class, Boolean.TYPE, DATA_TYPE.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (type == DATA_TYPE.CUSTOM_GROUP_CONTENT) {
                    ToastUtil.showTextToastOnMain(context, context.getResources().getText(R.string.ifind_string_import_success), 2000);
                    if (listener != null) {
                        listener.onResult(true, true);
                    }
                }
            }
        }, false);
    }

    /**
     * Individual self-stock change notifications are ignored; this listener reacts only to the
     * sync-success callback.
     */
    @Override
    public void selfStockChange(boolean equals, String href) {
    }

    @Override
    public void syncSelfStockSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs after the upload started for "quanbu". The listener hears sync success with no
        // group add, then this object unregisters so later syncs do not call it again.
        if (listener != null) {
            listener.onResult(true, false);
        }
        MiddlewareProxy.removeSelfStockListener(this);
    }

    /**
     * Returns "codes,markets", with each half pipe-separated. The given stocks come first and in
     * order, followed by self-stock table rows whose code###market pair is not among them. For
     * example, stocks (A,m1) and (B,m2) with a table holding B/m2 and C/m3 give "A|B|C,m1|m2|m3".
     * A null or empty list returns "".
     */
    public String joinStockCodesAndMarkets(List<EQBasicStockInfo> stockList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockList}, this, changeQuickRedirect, false, 27702, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (stockList != null) {
            int size = stockList.size();
            if (size > 0) {
                List<String> idList = new ArrayList<>();
                StringBuilder codeBuilder = new StringBuilder();
                StringBuilder typeBuilder = new StringBuilder();
                // The first stock is written with no leading separator, and each later one is
                // prefixed with "|", so neither half starts with a pipe.
                EQBasicStockInfo stockInfo = stockList.get(0);
                codeBuilder.append(stockInfo.mStockCode);
                typeBuilder.append(stockInfo.mMarket);
                idList.add(stockInfo.mStockCode + "###" + stockInfo.mMarket);
                if (size > 1) {
                    for (int i = 1; i < size; i++) {
                        EQBasicStockInfo stock = stockList.get(i);
                        idList.add(stock.mStockCode + "###" + stock.mMarket);
                        codeBuilder.append("|");
                        codeBuilder.append(stock.mStockCode);
                        typeBuilder.append("|");
                        typeBuilder.append(stock.mMarket);
                    }
                }
                // Row 0 of the table holds codes and row 1 holds markets, aligned by index. Table
                // rows are checked only against the given stocks, so duplicates within the table
                // itself are all appended.
                String[][] selfTable = MiddlewareProxy.getSelfStockTable();
                if (selfTable != null) {
                    int count = selfTable[0].length;
                    for (int i = 0; i < count; i++) {
                        if (!idList.contains(selfTable[0][i] + "###" + selfTable[1][i])) {
                            codeBuilder.append("|");
                            codeBuilder.append(selfTable[0][i]);
                            typeBuilder.append("|");
                            typeBuilder.append(selfTable[1][i]);
                        }
                    }
                }
                codeBuilder.append(",");
                codeBuilder.append(typeBuilder);
                return codeBuilder.toString();
            }
        }
        return "";
    }


    /**
     * Every call made in this class passes sync as true; add is true after a group import and
     * false after the full upload.
     */
    public interface OcrSynSelfStockListener {
        void onResult(boolean sync, boolean add);
    }


}
