/*
 * A list view of country code rows backed by a CountryCodeAdapter from MobileCountryCodeSelect.
 * init must run first to attach the adapter. After that, setData copies new rows into it and
 * reattaches it. Both layout passes log exceptions instead of letting them propagate.
 */
package com.evtanix.evmelin.mobilecheck;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.listview.HexinAbsListView;

import java.util.ArrayList;
import java.util.List;

public class MobileCountryCodeList extends HexinAbsListView {
    private MobileCountryCodeSelect.CountryCodeAdapter adapter;

    public MobileCountryCodeList(Context context) {
        super(context);
    }

    public MobileCountryCodeList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileCountryCodeSelect.CountryCodeAdapter getAndroidSalesAdapter() {
        return adapter;
    }

    public void init(MobileCountryCodeSelect.CountryCodeAdapter adapter) {

        this.adapter = adapter;
        setAdapter(this.adapter);
    }

    @Override
    public void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setData(List<MobileCountryCodeSelect.CountryCodeItemModel> model) {

        // With null input the adapter is left untouched, so the previous rows stay shown.
        if (model == null) {
            return;
        }

        // An empty list is ignored in the same way.
        if (model.size() > 0) {
            // Copying gives the adapter its own list, so later changes to the caller's list do not
            // reach it.
            List<MobileCountryCodeSelect.CountryCodeItemModel> models = new ArrayList<MobileCountryCodeSelect.CountryCodeItemModel>();
            models.addAll(model);

            // adapter is null until init runs, so calling setData first throws
            // NullPointerException.
            adapter.updateItems(models);
            setAdapter(adapter);
        }
    }
}
