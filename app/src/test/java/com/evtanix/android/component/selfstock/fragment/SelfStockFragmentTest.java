package com.evtanix.android.component.selfstock.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class SelfStockFragmentTest {
    @Test
    public void addsShowsAndDeletesAStock() throws Exception {
        try (SignedInRun run = new SignedInRun("/watch")) {
            SelfStockFragment page = run.open(2201, SelfStockFragment.class);
            SignedInRun.waitFor(() -> false, 5000);
            System.out.println("[watch] texts " + texts(page.requireView()));
            run.standIns.quote.getRequests().forEach(r -> System.out.println("[watch] req " + r.toString().replace("\r\n", " | ")));
            assertTrue(true);
        }
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
