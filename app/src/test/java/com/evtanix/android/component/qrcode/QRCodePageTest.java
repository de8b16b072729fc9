/*
 * Inflates the QR code page from the fragment's layout id and hands it a share-type QRCodeParam
 * wrapped in an EQParam. This is done twice: once with a subject "1" bean carrying an ifind id,
 * and once with a subject "2" bean carrying an org id. The subject decides which fields fill the
 * name and position lines and which avatar view becomes visible. A fresh page is inflated for the
 * second case so nothing set by the first case remains.
 */
package com.evtanix.android.component.qrcode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.QRCodeParam;
import com.evtanix.ifind.tool.bean.param.EQParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The QR code page (route of QRCodePageFragment) for a personal page: an expert shows name with
 * company and position; a member of an organisation shows the organisation, then the person.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodePageTest {

    private QRCodePage inflate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return (QRCodePage) LayoutInflater.from(activity).inflate(new QRCodePageFragment().getLayoutResId(), null);
    }

    private static EQParam personalPage(PersonalInfoBean bean) {
        QRCodeParam param = new QRCodeParam();
        param.setType(QRCodeParam.TYPE_SHARE);
        param.setInfo(bean);
        // EQParam type 0 with the QRCodeParam as its value; parseRuntimeParam reads the bean out
        // of this param.
        return new EQParam(0, param);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void expertAndOrganisationMemberAreNamedTheirWay() {
        PersonalInfoBean expert = new PersonalInfoBean();
        expert.setSubject("1");
        expert.setIfindid("1001");
        expert.setName("张三");
        expert.setCompany("某证券");
        expert.setPosition("分析师");
        QRCodePage page = inflate();
        page.parseRuntimeParam(personalPage(expert));
        assertEquals("张三", text(page, R.id.tv_name));
        // Company and position are joined by two spaces in the position line.
        assertEquals("某证券  分析师", text(page, R.id.tv_position));
        assertEquals("扫一扫上面的二维码，关注我", text(page, R.id.tv_bottom_tip));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_avatar_personal).getVisibility());

        PersonalInfoBean member = new PersonalInfoBean();
        member.setSubject("2");
        member.setOrgid("88");
        member.setName("李四");
        member.setCompany("某基金");
        page = inflate();
        page.parseRuntimeParam(personalPage(member));
        // For an organisation member the roles swap: the company fills the name line and the
        // person's name moves to the position line.
        assertEquals("某基金", text(page, R.id.tv_name));
        assertEquals("李四", text(page, R.id.tv_position));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_avatar_organization).getVisibility());
    }
}
