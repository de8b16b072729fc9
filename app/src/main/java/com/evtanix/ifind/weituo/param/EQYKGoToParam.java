/*
 * Adds a BaseAccount to an EQGotoParam's type and payload, so a page jump can carry an account
 * alongside them; the account is null until setAccount is called.
 */
package com.evtanix.ifind.weituo.param;

import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;

public class EQYKGoToParam extends EQGotoParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseAccount account;

    public BaseAccount getAccount() {
        return this.account;
    }

    public void setAccount(BaseAccount baseAccount) {
        this.account = baseAccount;
    }

    public EQYKGoToParam(int paramType, Object param) {
        super(paramType, param);
    }
}
