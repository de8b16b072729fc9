/*
 * Decides which account type the user has from the sid strings received for the session. init
 * registers the shared instance with ChannelAuth. parseSids splits a ";"-separated sid string and
 * keeps the function bits of the PRODUCT_ID_MAIN and PRODUCT_ID_JTDS entries. getAccountType then
 * tests those bits against fixed codes in a fixed priority order. The two bit fields are the only
 * state and are read on every getAccountType call, so its answer follows the last bits that
 * parseSids stored.
 */
package com.evtanix.android.auth;

import com.evtanix.middleware.session.ChannelAuth;
import com.evtanix.middleware.session.SidReceiveListener;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.b2c.android.sidpermission.core.SidEntity;

/**
 * 该类的作用是：判断用户的账户类型，相关type：AccountType。主要根据自选股客户端的sid进行判断
 * 交通大数和其他大数的区别：主要根据sid里面的产品ID（productId)参数进行区分的
 */

public class AccountTypeManager implements SidReceiveListener {
    private static final int JTDS_CODE = 1;
    private static final int JRDS_CODE = 5;
    private static final int CFXF_CODE = 6;
    private static final int DYJ_CODE = 7;

    private static final String PRODUCT_ID_MAIN = "92";
    private static final String PRODUCT_ID_JTDS = "104";

    /**
     * Overwritten only by matching entries in parseSids; a product missing from a later sid string
     * keeps its earlier bits.
     */
    private String mainSidBits = "";
    private String jtdsSidBits = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The instance is built when this holder class is first used, which happens on the first
     * getInstance call; class initialization makes sure this happens once.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static AccountTypeManager instance = new AccountTypeManager();

        private SingletonHolder() {
        }
    }

    public static AccountTypeManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2384, new Class[0], AccountTypeManager.class);
        return proxy.isSupported ? (AccountTypeManager) proxy.result : SingletonHolder.instance;
    }

    public enum AccountType {
        /**
         * 大数类型，无，交通，金融，供应链，定业金
         */
        AccountTypeNone,
        AccountTypeJRDS,
        AccountTypeDYJ,
        AccountTypeCFXF,
        AccountTypeJTDS;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private AccountTypeManager() {
    }


    /**
     * 初始化manager，注册sid监听
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // init must run before sid updates can reach this manager through ChannelAuth.
        registerSidListener();
    }


    private void registerSidListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChannelAuth.INSTANCE.addSidReceiveListener(this);
    }


    public AccountType getAccountType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2387, new Class[0], AccountType.class);
        if (proxy.isSupported) {
            return (AccountType) proxy.result;
        }
        // The first match wins, in the order JRDS, CFXF and DYJ on the main bits, then JTDS on the
        // JTDS bits. For example, main bits that pass both JRDS_CODE and DYJ_CODE give
        // AccountTypeJRDS, and JTDS is reported only when none of the three main codes pass.
        if (HexinUtils.isSidSupported(mainSidBits, JRDS_CODE)) {
            return AccountType.AccountTypeJRDS;//金融大数
        }
        if (HexinUtils.isSidSupported(mainSidBits, CFXF_CODE)) {
            return AccountType.AccountTypeCFXF;//供应链大数
        }
        if (HexinUtils.isSidSupported(mainSidBits, DYJ_CODE)) {
            return AccountType.AccountTypeDYJ;//定业金大数
        }
        if (HexinUtils.isSidSupported(jtdsSidBits, JTDS_CODE)) {
            return AccountType.AccountTypeJTDS;
        }

        return AccountType.AccountTypeNone;
    }


    public String getMainSidBits() {
        return mainSidBits;
    }

    /**
     * 解析以";"分隔的 sid，保存对应产品的 sidBits
     */
    public void parseSids(String mainSid) {
        if (PatchProxy.proxy(new Object[]{mainSid}, this, changeQuickRedirect, false, 2388, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null string changes nothing, and the stored bits are kept.
        if (mainSid != null) {
            String[] sidStrArray = mainSid.split(";");
            for (String sidStr : sidStrArray) {

                // One entry is "productId,sidBits,expires": the sid entry the sid permission core
                // reads (its ywId and funcBite); an entry it cannot read is skipped.
                SidEntity sidInfo = SidEntity.parse(sidStr);
                if (sidInfo == null) {
                    continue;
                }

                // getYwId is turned into text before it is compared with the product ids; when the
                // same product appears twice, the bits of the later entry win.
                if (PRODUCT_ID_MAIN.equals(String.valueOf(sidInfo.getYwId()))) {
                    this.mainSidBits = sidInfo.getFuncBite();
                }
                if (PRODUCT_ID_JTDS.equals(String.valueOf(sidInfo.getYwId()))) {
                    this.jtdsSidBits = sidInfo.getFuncBite();
                }
            }
        }
    }
}
