/*
 * Bundles the options for starting a login: context, target account, login type and display flags,
 * each with the default shown on its field. Instances come only from Builder's static factories,
 * since every constructor is private. The fields are public, so callers adjust options on the
 * returned object before passing it on. Only createWithContext fills in an account by itself,
 * choosing the most recent account unless its nature rules it out.
 */
package com.evtanix.android.weituo.hstrade.feature.login.logincomponent;

import android.content.Context;

import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.android.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoLoginComponentParam {
    public Context context;
    // 登陆类型，不传则为普通登陆
    public int loginType = -1;
    // 请求的账号
    public BaseAccount account = null;
    // 同机构限制
    public int supportType = 0;

    // 一键登录
    public boolean autoLogin = false;
    // 来源（发起原界面）
    public int source = 0;
    // 是否在登录成功的时候，检测绑定手机号弹框
    public boolean showBindPhone = true;
    // 登录成功是否弹出一键登录设置弹窗
    public boolean showKeepLogin = false;
    // 是否允许本地开启一键登录
    public boolean allowKeepLogin = true;
    // 自定义券商配置
    public WeituoYYBInfo yybInfo = null;

    // 隐藏标题栏
    public boolean hideTitle = false;

    // 是否显示加载弹框
    public boolean showLoading = true;

    /**
     * Has no default and stays null unless a caller sets it.
     */
    public String cbasPrefix;
    private WeituoLoginComponentParam() {
    }

    private WeituoLoginComponentParam(Context context) {
        this.context = context;
    }

    private WeituoLoginComponentParam(Context context, BaseAccount account) {
        this.context = context;
        this.account = account;
    }

    private WeituoLoginComponentParam(Context context, int loginType, BaseAccount account) {
        this.context = context;
        this.loginType = loginType;
        this.account = account;
    }

    public static class Builder{
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Each factory first asks PatchProxy whether a patch handles the call and returns that
         * result if so. Here the account comes from getDefaultAccount, so it is null when there is
         * no recent account or when it is excluded.
         */
        public static WeituoLoginComponentParam createWithContext( Context  context ) {
            PatchProxyResult result = PatchProxy.proxy (new Object[]{ context }, null, changeQuickRedirect, true, 45998 , new Class[]{Context.class} ,WeituoLoginComponentParam.class );
            if (result.isSupported) {
                return (WeituoLoginComponentParam) result.result;
            }
           WeituoLoginComponentParam param = new WeituoLoginComponentParam(context);
           param.account = getDefaultAccount();
           return param;
        }
        /**
         * Unlike createWithContext, the account stays null, so no account is preselected.
         */
        public static WeituoLoginComponentParam createWithContextOnly( Context  context ) {
            PatchProxyResult result = PatchProxy.proxy (new Object[]{ context }, null, changeQuickRedirect, true, 46000 , new Class[]{Context.class} ,WeituoLoginComponentParam.class );
            if (result.isSupported) {
                return (WeituoLoginComponentParam) result.result;
            }
            return new WeituoLoginComponentParam(context);
        }
        /**
         * Context is left null as well as account.
         */
        public static WeituoLoginComponentParam createEmpty() {
            PatchProxyResult result = PatchProxy.proxy (new Object[0] ,null, changeQuickRedirect, true, 45999 , new Class[0] ,WeituoLoginComponentParam.class );
            if (result.isSupported) {
                return (WeituoLoginComponentParam) result.result;
            }
            return new WeituoLoginComponentParam();
        }
        /**
         * Sets loginType and account exactly as passed, including a null account; the other fields
         * keep their defaults.
         */
        public static WeituoLoginComponentParam createWithLoginType( Context  context ,  int loginType ,  BaseAccount  account ) {
            PatchProxyResult result = PatchProxy.proxy (new Object[]{ context ,loginType ,account }, null, changeQuickRedirect, true, 46002 , new Class[]{Context.class ,int.class ,BaseAccount.class} ,WeituoLoginComponentParam.class );
            if (result.isSupported) {
                return (WeituoLoginComponentParam) result.result;
            }
            return new WeituoLoginComponentParam(context, loginType, account);
        }
        public static WeituoLoginComponentParam createWithAccount( Context  context ,  BaseAccount  account ) {
            PatchProxyResult result = PatchProxy.proxy (new Object[]{ context ,account }, null, changeQuickRedirect, true, 46001 , new Class[]{Context.class ,BaseAccount.class} ,WeituoLoginComponentParam.class );
            if (result.isSupported) {
                return (WeituoLoginComponentParam) result.result;
            }
            return new WeituoLoginComponentParam(context, account);
        }
        /**
         * Returns the latest account reported by WeituoAccountUtils for argument 116, or null. A
         * latest account whose getAccountNature() is 8 yields null, while one with nature 3 is
         * returned unchanged. A null lookup skips the nature check through the short-circuit null
         * test.
         */
        private static BaseAccount getDefaultAccount() {
            PatchProxyResult result = PatchProxy.proxy (new Object[0] ,null, changeQuickRedirect, true, 46003 , new Class[0] ,BaseAccount.class );
            if (result.isSupported) {
                return (BaseAccount) result.result;
            }

            // 账户性质为 5 或 8 的账户不作为默认账户
            BaseAccount defaultAccount = WeituoAccountUtils.getLatestAccount(116);
            if ((defaultAccount != null) && (defaultAccount.getAccountNature() == 5 || defaultAccount.getAccountNature() == 8)) {
                defaultAccount = null;
            }
            return defaultAccount;
        }

    }
}
