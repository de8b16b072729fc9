package com.evtanix.ifind.istrategymodule.component.personalHome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The personal page's data service reads the person's info answer (its "base" block) into the bean
 * the page is built from.
 */
@RunWith(RobolectricTestRunner.class)
public class PageContainerServiceTest {

    @Test
    public void emptyBindPubNumReadsAsNotBound() throws Exception {
        Method parse = PageContainerService.class.getDeclaredMethod("parseResponse", String.class);
        parse.setAccessible(true);

        PersonalInfoBean bean = (PersonalInfoBean) parse.invoke(new PageContainerService(),
                "{\"base\":{\"self\":{\"v\":\"0\"},\"name\":{\"v\":\"张三\"},\"bindPubNum\":{\"v\":\"\"}}}");

        assertEquals("张三", bean.getName());
        assertFalse(bean.isBindedOfficial());
    }
}
