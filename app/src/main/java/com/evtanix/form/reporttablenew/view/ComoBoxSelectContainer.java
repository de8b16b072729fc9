/*
 * Page component that lists the options of a form object in an ExpandableListView and puts a
 * finish button in the title bar. The form object arrives through parseRuntimeParam, which may run
 * before or after onPageFinishInflate. Whichever runs second hands the object to the SelectAdapter
 * and expands the first group for a combo box. The finish button sets rightButtonClicked and runs
 * the back action; onRemove then calls init on the object, while any other exit calls onLoad. The
 * remaining callbacks do nothing or return fixed values.
 */
package com.evtanix.form.reporttablenew.view;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.form.R;
import com.evtanix.form.reporttable.ReportBaseObject;
import com.evtanix.form.reporttablenew.model.FormBaseObject;
import com.evtanix.form.reporttablenew.model.FormComboBox;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ComoBoxSelectContainer extends FrameLayout implements ComponentContainer, Component {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SelectAdapter adapter;
    /**
     * Set only by parseRuntimeParam. onRemove calls it without a null check, so it must be set
     * before the page is removed.
     */
    private FormBaseObject formObject;
    private ExpandableListView listView;
    /**
     * Title bar text; it stays empty unless a FormComboBox arrives.
     */
    private String title = "";
    /**
     * Set only by the finish button, and read by onRemove to choose between init and onLoad.
     */
    private boolean rightButtonClicked = false;

    public ComoBoxSelectContainer(Context context) {
        super(context);
    }

    public ComoBoxSelectContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ComoBoxSelectContainer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51981, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // A new struct and button are built on each call, and the title is read then, so the bar
        // shows whatever parseRuntimeParam stored before this call.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle(this.title);
        TextView textView = new TextView(getContext());
        textView.setText(getResources().getString(R.string.report_finish));
        // The color -1 is white.
        textView.setTextColor(-1);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        // 5 dp of horizontal padding, converted to pixels for the device.
        int padding = DpToPXUtil.dip2px(getContext(), 5.0f);
        textView.setPadding(padding, 0, padding, 0);
        titleBarStruct.setRightView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51982, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag is set before the back action runs; onRemove reads it to choose init.
                ComoBoxSelectContainer.this.rightButtonClicked = true;
                ModuleProxy.executeBackAction(ComoBoxSelectContainer.this.getContext());
            }
        });
        return titleBarStruct;
    }

    @Override
    public void lock() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listView = (ExpandableListView) findViewById(R.id.selector_list);
        // The adapter is built with the current formObject, which is still null if
        // parseRuntimeParam has not run yet.
        this.adapter = new SelectAdapter(getContext(), this.formObject);
        this.listView.setAdapter(this.adapter);
        FormBaseObject formBaseObject = this.formObject;
        // Only a FormComboBox has its first group expanded; instanceof is false for null.
        if (formBaseObject == null || !(formBaseObject instanceof FormComboBox)) {
            return;
        }
        this.listView.expandGroup(0);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaving without the finish button calls onLoad; after finish, it calls init.
        if (!this.rightButtonClicked) {
            this.formObject.onLoad();
        } else {
            this.formObject.init();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        // Null params, null values and values that are not a ReportBaseObject are ignored. An
        // accepted value must also be a FormBaseObject for the cast below to succeed.
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 51980, new Class[]{EQParam.class}, Void.TYPE).isSupported || eQParam == null || eQParam.getValue() == null || !(eQParam.getValue() instanceof ReportBaseObject)) {
            return;
        }
        this.formObject = (FormBaseObject) eQParam.getValue();
        // The title only updates for combo boxes.
        if (this.formObject instanceof FormComboBox) {
            this.title = formObject.getCaption();
        }
        // Once the page is inflated and the adapter exists, the new object is pushed into it and
        // the list is refreshed. Before that, onPageFinishInflate picks the object up when it
        // builds the adapter.
        SelectAdapter selectAdapter = this.adapter;
        if (selectAdapter != null) {
            selectAdapter.setData(this.formObject);
            this.adapter.notifyDataSetChanged();
            if (!(this.formObject instanceof FormComboBox)) {
                return;
            }
            // Keeps the first group open after new data, the same as on first inflation.
            this.listView.expandGroup(0);
        }
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }
}
