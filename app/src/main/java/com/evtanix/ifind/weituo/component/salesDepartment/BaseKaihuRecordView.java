/*
 * Shows a list of SalesDepartmentListModel records or, when there are none, an empty-state view
 * with a logo and a tip. After inflation it first finds its child views and then applies skin
 * colors and the logo image. parseRuntimeParam later reads the records from the runtime parameter
 * and switches between the list and the empty view. The Component lifecycle callbacks do nothing
 * here, and listView is left protected for subclasses.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.component.salesDepartment.adapter.KaihuRecordSimpleAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class BaseKaihuRecordView extends LinearLayout implements Component {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View emptyView;

    private ImageView errorLogo;
    private TextView tipsView;

    /**
     * Found in initView and null until onFinishInflate has run, so the show methods must not be
     * called before inflation finishes.
     */
    protected ListView listView;

    public BaseKaihuRecordView(Context context) {
        super(context);
    }

    public BaseKaihuRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns 0 and ignores the url.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Dereferences errorLogo and tipsView, so it must run after initView has found them.
     */
    public void initTheme(){
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90150, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_kaihu_record_bg));
        SkinManager.getInstance().setImageResource(errorLogo, R.drawable.no_stock_pic_new);
        tipsView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_kaihu_record_empty_tip));
    }

    /**
     * Looks children up by id, so the inflated layout must contain lv_record, view_empty,
     * error_logo and tips.
     */
    public void initView(){
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90149, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        listView = (ListView) findViewById(R.id.lv_record);
        emptyView = findViewById(R.id.view_empty);
        errorLogo = (ImageView) findViewById(R.id.error_logo);
        tipsView = (TextView) findViewById(R.id.tips);
    }

    @Override
    public void onFinishInflate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90148, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onFinishInflate();
        // initView runs first because initTheme uses the views it finds; swapping the two calls
        // would throw.
        initView();
        initTheme();
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 90151, new Class[]{EQParam.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A null parameter is ignored, leaving whichever view was showing. The value is cast to a
        // list without a check, so a non-list value throws ClassCastException.
        if (null != eqParam) {
            List<SalesDepartmentListModel> datas = (ArrayList<SalesDepartmentListModel>) eqParam.getValue();
            if (datas == null || datas.isEmpty()) {
                showEmptyView();
            } else {
                showContentView(datas);
            }
        }
    }

    /**
     * Builds a fresh KaihuRecordSimpleAdapter on every call rather than updating the old one, then
     * shows the list and hides the empty view.
     */
    public void showContentView(List<SalesDepartmentListModel> datas) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 90153, new Class[]{List.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        KaihuRecordSimpleAdapter adapter = new KaihuRecordSimpleAdapter(getContext(), datas);
        listView.setAdapter(adapter);
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Mirror of showContentView: the list's adapter is left as it was, only hidden.
     */
    public void showEmptyView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90152, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }
}
