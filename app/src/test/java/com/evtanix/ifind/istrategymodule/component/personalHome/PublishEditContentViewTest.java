package com.evtanix.ifind.istrategymodule.component.personalHome;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.bean.param.EQParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The edit page 10098 starts from the text, hint and title the publish page hands it (value type
 * 153), and its result (value type 138) fills the publish page's content field and the content it
 * publishes.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishEditContentViewTest {

    @Test
    public void editedTextGoesBackToThePublishPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PublishView publishView = (PublishView) LayoutInflater.from(activity).inflate(R.layout.istrategy_publishview, null);
        PublishEditContentView editView = (PublishEditContentView) LayoutInflater.from(activity).inflate(R.layout.publish_edit_view, null);
        EditText publishContent = (EditText) publishView.findViewById(R.id.publish_text_edit);
        publishContent.setText("第一段");

        // The same map PublishView.gotoEditPage hands over.
        Map<String, Object> open = new HashMap<String, Object>();
        open.put("editContent", publishContent.getEditableText());
        open.put("editHint", "请输入正文");
        open.put("editTitle", "编辑正文");
        open.put("pageid", 10071);
        editView.parseRuntimeParam(new EQParam(153, open));

        EditText editBox = (EditText) editView.findViewById(R.id.publish_edit_content);
        assertEquals("第一段", editBox.getText().toString());
        assertEquals("请输入正文", editBox.getHint().toString());
        editBox.getText().append("，第二段");
        // The opener's own text is not touched until the result comes back.
        assertEquals("第一段", publishContent.getText().toString());

        EQParam result = editView.buildResultParam();
        assertEquals(138, result.getValueType());
        publishView.parseRuntimeParam(result);
        assertEquals("第一段，第二段", publishContent.getText().toString());
        assertEquals("第一段，第二段", publishView.contentText);
    }
}
