package com.evtanix.hexinuilib.component.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.evtanix.hexinuilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textToastHidesTheExtraViewContainer() {
        Toast toast = CustomToast.makeText(context, "saved", Toast.LENGTH_SHORT);
        View root = toast.getView();
        assertEquals("saved", ((TextView) root.findViewById(R.id.custom_toast_tv)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.custom_toast_content_layout).getVisibility());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }

    @Test
    public void viewToastShowsTheGivenView() {
        View extra = new View(context);
        Toast toast = CustomToast.makeViewToast(context, extra, "ok", Toast.LENGTH_LONG);
        ViewGroup container = toast.getView().findViewById(R.id.custom_toast_content_layout);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(extra, container.getChildAt(0));
    }
}
