package com.evtanix.android.component.v14;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.TejiBuyDescriptionDialog;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.HashMap;

/**
 * The purchase description of page 2788 shown as a dialog (API 14 and later): the description
 * view is filled from the same data map the page takes as its runtime parameter.
 */
public class FragmentTejiBuyDescriptionDialog extends DialogFragment {

    private HashMap<Integer, Object> payData;

    public FragmentTejiBuyDescriptionDialog() {
    }

    public FragmentTejiBuyDescriptionDialog(HashMap<Integer, Object> payData) {
        this.payData = payData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TejiBuyDescriptionDialog descriptionView = (TejiBuyDescriptionDialog) inflater.inflate(R.layout.page_level_buy_descrip, container, false);
        if (payData != null) {
            descriptionView.parseRuntimeParam(new EQParam(0, payData));
            if (getDialog() != null) {
                getDialog().setTitle(descriptionView.getTitle());
            }
        }
        return descriptionView;
    }
}
