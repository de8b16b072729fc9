/*
 * Shows a position summary panel. Once the layout is inflated, onFinishInflate looks up four tab
 * labels, a divider and eight value fields by id and caches them in fields. setData then copies
 * one string into each value field from a SparseArray keyed by integer codes. setTheme recolours
 * the labels, values and divider from the current skin. Both methods use the cached fields, so
 * they only work after inflation has finished.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlaceChiCangView extends LinearLayout {

    /**
     * Robust hot-fix hook read by each PatchProxy.proxy call below. When a patch supplies the
     * method, isSupported is true and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four tab fields are header labels that setData never fills; only setTheme touches them,
     * giving each the same grey.
     */
    private TextView tabView1;

    private TextView tabView2;

    private TextView tabView3;
    private TextView tabView4;

    private TextView splitView;
    private TextView shiZhiNameView;//市值名称栏
    private DigitalTextView yingKuiNumView;//盈亏 栏
    private DigitalTextView chiCangNumView;//持仓栏

    private DigitalTextView chengBenNumView;//成本栏

    private DigitalTextView shiZhiNumView;//市值数字栏

    private DigitalTextView yingKuiPercentView;//盈亏比例数字

    private DigitalTextView keYongNumView;//可用

    private DigitalTextView xianJiaNumView;//现价数字栏



    public PlaceChiCangView(Context context) {
        super(context);
    }

    public PlaceChiCangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Binds fields to children by id. Each cast assumes the layout holds a TextView or
     * DigitalTextView at that id, or a ClassCastException follows. An id that is not found leaves
     * its field null, so a later setData or setTheme call fails.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tabView1 = (TextView) findViewById(R.id.tv_chicang_tab1);
        this.tabView2 = (TextView) findViewById(R.id.tv_chicang_tab2);
        this.tabView3 = (TextView) findViewById(R.id.tv_chicang_tab3);
        this.tabView4 = (TextView) findViewById(R.id.tv_chicang_tab4);
        this.splitView = (TextView) findViewById(R.id.tv_chicang_split);
        this.shiZhiNameView = (TextView) findViewById(R.id.tv_chicang_shizhi_name);
        this.yingKuiNumView = (DigitalTextView) findViewById(R.id.tv_chicang_yingkui_num);
        this.chiCangNumView = (DigitalTextView) findViewById(R.id.tv_chicang_chicang_num);
        this.chengBenNumView = (DigitalTextView) findViewById(R.id.tv_chicang_chengben_num);
        this.shiZhiNumView = (DigitalTextView) findViewById(R.id.tv_chicang_shizhi_num);
        this.yingKuiPercentView = (DigitalTextView) findViewById(R.id.tv_chicang_yingkui_baifenbi);
        this.keYongNumView = (DigitalTextView) findViewById(R.id.tv_chicang_keyong_num);
        this.xianJiaNumView = (DigitalTextView) findViewById(R.id.tv_chicang_xianjia_num);
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The super call runs before initView so the children exist when findViewById searches for
        // them.
        super.onFinishInflate();
        initView();
    }


    /**
     * Each view gets the value stored under its own key. SparseArray.get returns null for an
     * absent key, so a missing value empties that view instead of keeping its old text. mapInfo
     * itself must not be null.
     */
    public void setData(SparseArray<String> mapInfo) {//填充数据
        if (PatchProxy.proxy(new Object[]{mapInfo}, this, changeQuickRedirect, false, 91251, new Class[]{SparseArray.class}, Void.TYPE).isSupported) {
            return;
        }
        this.shiZhiNameView.setText(mapInfo.get(2103));
        this.yingKuiNumView.setText(mapInfo.get(2147));
        this.chiCangNumView.setText(mapInfo.get(2117));
        this.chengBenNumView.setText(mapInfo.get(2122));
        this.shiZhiNumView.setText(mapInfo.get(2125));
        this.yingKuiPercentView.setText(mapInfo.get(3616));
        this.keYongNumView.setText(mapInfo.get(2121));
        this.xianJiaNumView.setText(mapInfo.get(2124));
    }

    /**
     * Reads each colour from the skin on every call, so calling it again after a skin change
     * reapplies the colours. Tabs use one grey and values another, and the divider takes its
     * colour as a background rather than text.
     */
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tabView1.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        this.tabView2.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        this.tabView3.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        this.tabView4.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        this.splitView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.list_buttom_divide_color));
        this.shiZhiNameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.yingKuiNumView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.chiCangNumView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.chengBenNumView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.shiZhiNumView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.yingKuiPercentView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.keYongNumView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.xianJiaNumView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
    }
}
