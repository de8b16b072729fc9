package com.evtanix.retrofit;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.auth.AccountTypeManager;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.login.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stock pool interfaces are asked under the account's group, which the sid the app receives
 * decides (the app's start registers the account type manager for it): supply-chain (CFXF)
 * accounts, bit 6 of product 92, use their own group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class,
        instrumentedPackages = "com.tencent.mmkv")
public class XferNetServiceTest {

    @Test
    public void receivedSidPicksTheInterfaceGroup() {
        UserInfoManager.Companion.getInstance().notifyReceiveSid("92,0000001,20991231;104,00,20991231");
        assertEquals(AccountTypeManager.AccountType.AccountTypeCFXF, AccountTypeManager.getInstance().getAccountType());
        assertEquals("commoncfxf", XferNetService.getAccountGroup());

        UserInfoManager.Companion.getInstance().notifyReceiveSid("92,0000000,20991231;104,01,20991231");
        assertEquals(AccountTypeManager.AccountType.AccountTypeJTDS, AccountTypeManager.getInstance().getAccountType());
        assertEquals("commontwo", XferNetService.getAccountGroup());
    }
}
