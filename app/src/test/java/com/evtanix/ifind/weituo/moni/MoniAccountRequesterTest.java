/*
 * Calls MoniAccountRequester's private storeAccounts by reflection, after emptying
 * MoniAccountManager, and passes the same one-account list twice. On the first call the yybId is
 * new and the result is false. On the second call it is already stored and the result is true.
 */
package com.evtanix.ifind.weituo.moni;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.model.MoniAccount;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Storing a parsed game list reports whether it held no account that was not known before.
 */
@RunWith(RobolectricTestRunner.class)
public class MoniAccountRequesterTest {

    @Test
    public void aListOfKnownAccountsReportsNoNewOneAndANewAccountDoesNot() throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // Emptying the shared manager first makes "27515" unknown on the first call, whatever
        // earlier tests stored.
        MoniAccountManager.getInstance().clear();
        MoniAccount account = new MoniAccount();
        account.yybId = "27515";
        List<MoniAccount> list = Collections.singletonList(account);
        // storeAccounts is private, so it is looked up by name and List parameter and opened with
        // setAccessible before it is invoked.
        Method store = MoniAccountRequester.class.getDeclaredMethod("storeAccounts", List.class);
        store.setAccessible(true);
        MoniAccountRequester requester = new MoniAccountRequester(null);

        assertFalse((Boolean) store.invoke(requester, list));
        // The second call is the same list object, so nothing in it is new.
        assertTrue((Boolean) store.invoke(requester, list));
    }
}
