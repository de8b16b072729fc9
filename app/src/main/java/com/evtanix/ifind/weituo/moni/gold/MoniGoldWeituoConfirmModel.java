/*
 * Turns the server's confirmation text into the fields shown on an order-confirmation or
 * cancel-confirmation dialog for simulated gold trading. Each static parser splits the content of
 * a StuffTextStruct on delimiter characters, fills a fresh model through its setters by position,
 * and returns null when the struct or its content is missing. parseConfirmText handles new orders
 * and takes the account from MoniGoldDataManager. parseChedanConfirm handles cancellations and
 * takes price and direction from the selected order row. MoniGoldWeituoDialogManager hands the
 * finished model to the confirm dialog view.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.text.TextUtils;

import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 委托确认页面数据对象
 */
public class MoniGoldWeituoConfirmModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;

    /** 提交确认提示 **/
    private static final String submitPromptText = "确认提交以上委托?";
    /** 撤单**/
    private static final String cancelPromptText = "确认撤消该单";

    /** 委托标题 **/
    private String weituoTitle;
    /** 委托合约 **/
    private String weituoCode;
    /** 委托名称 **/
    private String weituoName;
    /** 委托价格 **/
    private String weituoPrice;
    /** 委托数量 **/
    private String weituoCount;
    /** 委托类型 **/
    private String weituoType;
    /** 委托提示 **/
    private String weituoTip;
    /** 确认按钮文字 **/
    private String okBtnText;
    /** 委托账户 **/
    private String weituoAccount;

    /**
     * 解析撤单确认页面文本
     */
    public static MoniGoldWeituoConfirmModel parseChedanConfirm(StuffTextStruct textStruct,
                                                              MoniGoldChedanTableModel currentModel) {
        // When a Robust patch redirect is installed and reports this call as supported, its result
        // is returned and the parsing below is skipped; parseConfirmText opens with the same
        // guard.
        if (changeQuickRedirect!=null){
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{textStruct,currentModel},null,
                    changeQuickRedirect,true,96097,new Class[]{StuffTextStruct.class,
                            MoniGoldChedanTableModel.class},MoniGoldWeituoConfirmModel.class);
            if (proxyResult.isSupported){
                return (MoniGoldWeituoConfirmModel) proxyResult.result;
            }
        }
        if (textStruct == null) {
            return null;
        }
        MoniGoldWeituoConfirmModel confirmModel = new MoniGoldWeituoConfirmModel();
        String text = textStruct.getContent();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Only the first piece before the full-width comma is used; it is cut again on "、" so that
        // position 0 is the contract code and position 1 is the cancel segment.
        String[] itemArray = text.split("，");
        String[] valueArray = new String[0];
        if (itemArray != null) {
            valueArray = itemArray[0].split("、");
        } else {
            return null;
        }
        if (valueArray.length >= 1) {
            // The code is read from the text and the name is looked up from it, the reverse of
            // parseConfirmText, which reads the name and looks up the code.
            confirmModel.setWeituoName(MoniGoldTradeUtils.getNameByCode(valueArray[0]));
            confirmModel.setWeituoCode(valueArray[0]);
        }
        // Title, button text and count are set only when a second segment exists and mentions 撤单;
        // otherwise they stay null in the returned model.
        if (valueArray.length >= 2 && valueArray[1].contains("撤单")) {
            confirmModel.setWeituoTitle("委托撤单确认");
            confirmModel.setOkBtnText("确认撤单");
            // The count is the segment without its first three characters and its last one, so a
            // segment of length 8 keeps indices 3 to 6; the segment must be at least four
            // characters long or substring throws.
            confirmModel.setWeituoCount(valueArray[1].substring(3,valueArray[1].length() -1));
        }
        if (currentModel != null) {
            confirmModel.setWeituoPrice(currentModel.getWeituojia());
            // The row type is tested for 多 before 空, so a type containing both maps to 开多, and a
            // type containing neither leaves weituoType null.
            if (currentModel.getType().contains("多")) {
                confirmModel.setWeituoType("开多");
            } else if (currentModel.getType().contains("空")) {
                confirmModel.setWeituoType("开空");
            }
            // Here the account field holds 撤单 followed by the row type rather than an account.
            confirmModel.setWeituoAccount("撤单" + currentModel.getType());
        }
        // The cancel prompt is set even when the text had no cancel segment or currentModel was
        // null.
        confirmModel.setWeituoTip(cancelPromptText);
        return confirmModel;
    }

    /**
     * 解析委托确认页面文本
     */
    public static MoniGoldWeituoConfirmModel parseConfirmText(StuffTextStruct textStruct) {
        if (changeQuickRedirect!=null){
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{textStruct},null,
                    changeQuickRedirect,true,96096,new Class[]{StuffTextStruct.class},
                    MoniGoldWeituoConfirmModel.class);
            if (proxyResult.isSupported){
                return (MoniGoldWeituoConfirmModel) proxyResult.result;
            }
        }
        if (textStruct == null) {
            return null;
        }
        MoniGoldWeituoConfirmModel confirmModel = new MoniGoldWeituoConfirmModel();
        String text = textStruct.getContent();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // New-order text is a single list cut on "、" with the fields name, price, direction
        // keyword and count, in that order.
        String[] valueArray = text.split("、");
        if (valueArray==null){
            return null;
        }
        // Each field is filled only if its position exists, so text with two segments yields name,
        // code and price while title, button text, type and count stay null.
        if (valueArray.length >= 1) {
            confirmModel.setWeituoName(valueArray[0]);
            confirmModel.setWeituoCode(MoniGoldTradeUtils.getCodeByName(valueArray[0]));
        }
        if (valueArray.length >= 2) {
            confirmModel.setWeituoPrice(valueArray[1]);
        }
        if (valueArray.length >= 3) {
            // The keywords are tested in the order 开多, 开空, 平多, 平空, and the first match wins; a
            // segment matching none leaves title, button text and type null.
            if (valueArray[2].contains("开多")) {
                confirmModel.setWeituoTitle("委托买多确认");
                confirmModel.setOkBtnText("确认买多");
                confirmModel.setWeituoType("开多");
            } else if (valueArray[2].contains("开空")) {
                confirmModel.setWeituoTitle("委托卖空确认");
                confirmModel.setOkBtnText("确认卖空");
                confirmModel.setWeituoType("开空");
            } else if (valueArray[2].contains("平多")) {
                confirmModel.setWeituoTitle("委托平多确认");
                confirmModel.setOkBtnText("确认平多");
                confirmModel.setWeituoType("平多");
            } else if (valueArray[2].contains("平空")) {
                confirmModel.setWeituoTitle("委托平空确认");
                confirmModel.setOkBtnText("确认平空");
                confirmModel.setWeituoType("平空");
            }
        }
        if (valueArray.length >= 4) {
            // The last character of the count segment is dropped, so a four-character segment
            // keeps its first three; an empty segment makes substring(0, -1) throw.
            confirmModel.setWeituoCount(valueArray[3].substring(0,valueArray[3].length() - 1));
        }

        // The account comes from the shared MoniGoldDataManager singleton, not from the text, and
        // stays null when no simulated gold account is held there.
        BaseAccount baseAccount = MoniGoldDataManager.getInstance().getMoniGoldAccount();
        if (baseAccount != null) {
            confirmModel.setWeituoAccount(baseAccount.getAccount());
        }
        // The submit prompt is always set, whatever fields the text supplied.
        confirmModel.setWeituoTip(submitPromptText);
        return confirmModel;
    }

    public String getOkBtnText() {
        return okBtnText;
    }

    public void setOkBtnText(String okBtnText) {
        this.okBtnText = okBtnText;
    }

    /**
     * Returns the simulated gold account for new orders, but 撤单 plus the row type for
     * cancellations, because the two parsers fill this field differently.
     */
    public String getWeituoAccount() {
        return weituoAccount;
    }

    public void setWeituoAccount(String weituoAccount) {
        this.weituoAccount = weituoAccount;
    }

    public String getWeituoCode() {
        return weituoCode;
    }

    public void setWeituoCode(String weituoCode) {
        this.weituoCode = weituoCode;
    }

    public String getWeituoCount() {
        return weituoCount;
    }

    public void setWeituoCount(String weituoCount) {
        this.weituoCount = weituoCount;
    }

    public String getWeituoName() {
        return weituoName;
    }

    public void setWeituoName(String weituoName) {
        this.weituoName = weituoName;
    }

    public String getWeituoPrice() {
        return weituoPrice;
    }

    public void setWeituoPrice(String weituoPrice) {
        this.weituoPrice = weituoPrice;
    }

    public String getWeituoTip() {
        return weituoTip;
    }

    public void setWeituoTip(String weituoTip) {
        this.weituoTip = weituoTip;
    }

    public String getWeituoTitle() {
        return weituoTitle;
    }

    public void setWeituoTitle(String weituoTitle) {
        this.weituoTitle = weituoTitle;
    }

    public String getWeituoType() {
        return weituoType;
    }

    public void setWeituoType(String weituoTypes) {
        this.weituoType = weituoTypes;
    }
}
