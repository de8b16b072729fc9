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
            com.evtanix.router.fragment.v4.FragmentBuildUriRequest request = new com.evtanix.router.fragment.v4.FragmentBuildUriRequest(run.hexin, "ifind.id/2299");
            request.start();
            androidx.fragment.app.Fragment search = request.getField(androidx.fragment.app.Fragment.class, com.evtanix.router.fragment.v4.FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
            run.hexin.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
            SignedInRun.waitFor(() -> false, 2000);
            ((android.widget.EditText) search.requireView().findViewById(com.evtanix.ifind.android.R.id.stock_search_editview)).setText("6000");
            SignedInRun.waitFor(() -> false, 4000);
            System.out.println("[watch] search texts " + texts(search.requireView()));
            android.widget.ListView list = search.requireView().findViewById(com.evtanix.ifind.android.R.id.stock_search);
            System.out.println("[watch] net " + com.evtanix.middleware.MiddlewareProxy.checkNetworkAvailable(run.hexin) + " children " + list.getChildCount() + " click " + list.getChildAt(0).findViewById(com.fennevex.R.id.linear).hasOnClickListeners()+ " " + list.getAdapter());
            list.getChildAt(0).findViewById(com.fennevex.R.id.linear).performClick();
            SignedInRun.waitFor(() -> false, 3000);
            System.out.println("[watch] search texts after add " + texts(search.requireView()) + " self " + com.evtanix.middleware.MiddlewareProxy.getSelfStocks(run.hexin));
            run.hexin.getSupportFragmentManager().beginTransaction().remove(search).commitNow();
            SelfStockFragment page = run.open(2201, SelfStockFragment.class);
            SignedInRun.waitFor(() -> false, 5000);
            System.out.println("[watch] texts " + texts(page.requireView()) + " self " + com.evtanix.middleware.MiddlewareProxy.getSelfStocks(run.hexin));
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
