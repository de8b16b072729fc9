/*
 * Both tests go through reloaded, which fills one account of the given nature and writes it into a
 * JSON object. It then reads that object into a second, fresh account of the same nature. The
 * tests compare five getters against the saved values.
 */
package com.evtanix.ifind.weituo.yyb;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An account written to the branch file with writeToJson comes back the same from readFromJson.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAccountTest {

    @Before
    public void setUp() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
    }

    private static BaseAccount reloaded(int nature) {
        BaseAccount saved = BaseAccount.createByNature(nature);
        // Account, password and account type are the third to fifth arguments. The eighth, "100",
        // is the same value later passed as the first argument of readFromJson.
        saved.setAccountInfo(nature, true, "880001", "135790", "1", "", "", "100", "200");
        saved.setTrueName("Zhang San");
        saved.setZjzh("66001234");
        JSONObject json = new JSONObject();
        saved.writeToJson(json, Boolean.TRUE);
        BaseAccount read = BaseAccount.createByNature(nature);
        read.readFromJson("100", json);
        return read;
    }

    @Test
    public void savedAccountReadsBackItsFields() {
        BaseAccount read = reloaded(BaseAccount.ACCOUNT_NATURE_HS);
        assertEquals("880001", read.getAccount());
        assertEquals("135790", read.getComPwd());
        assertEquals("1", read.getAccountType());
        assertEquals("Zhang San", read.getTrueName());
        assertEquals("66001234", read.getZjzh());
    }

    @Test
    public void savedHkAccountReadsBackItsFields() {
        // The same round trip and checks, for the HK nature.
        BaseAccount read = reloaded(BaseAccount.ACCOUNT_NATURE_HK);
        assertEquals("880001", read.getAccount());
        assertEquals("135790", read.getComPwd());
        assertEquals("1", read.getAccountType());
        assertEquals("Zhang San", read.getTrueName());
        assertEquals("66001234", read.getZjzh());
    }
}
