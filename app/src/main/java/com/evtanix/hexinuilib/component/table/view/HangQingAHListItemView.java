/*
 * Shows one row of an A/H share comparison list: a stock name, a code, numeric values and a
 * premium rate, each in its own child view. onFinishInflate looks up the children by id and
 * applies the theme once. Either setViewData overload may only be called after inflation, because
 * until then the view fields are null. Each setViewData call copies the identifiers into fields,
 * writes text and color to the children, and shows or clears the 停牌 icon beside the name.
 * getStockInfo later builds an EQBasicStockInfo from those stored fields.
 */
package com.evtanix.hexinuilib.component.table.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/*******************************************************************************
 * 简单介绍     行情AH 列表项
 * 类名        HangQingAHListItemView.java
 *******************************************************************************/
public class HangQingAHListItemView extends LinearLayout {
    /**
     * Hook for the Robust hot-patch library: each method first asks PatchProxy whether a patch
     * handles the call, and returns early (with the patch's result, where there is one) when it
     * does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Identifiers kept from the last setViewData call; they are read back by the icon check and by
     * getStockInfo.
     */
    private String stockCodeA, stockCodeH, hexinCode;
    private String stockNameA;
   
    /**
     * Left null by the shorter setViewData overload and set by the longer one; getStockInfo passes
     * it as the last EQBasicStockInfo argument.
     */
    private  String stockMarketIdA;



    //名称控件
    private TextView nameViewA;
    private DigitalTextView priceViewA, priceViewH;
    private TextView codeViewH;
    //涨幅控件
    private DigitalTextView zhangFuViewA, zhangFuViewH;
    //溢价率控件
    private DigitalTextView yiJiaLvView;
    //停牌图标
    private Drawable tingPaiDrawable;

    /**
     * Neither constructor looks up children; that waits for onFinishInflate, so the view must come
     * from a layout that contains the ah_list_item ids.
     */
    public HangQingAHListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingAHListItemView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        // A missing id leaves the field null, and a different widget type under an id makes the
        // cast throw ClassCastException.
        nameViewA = (TextView) findViewById(R.id.ah_list_item_stockname_a);

        codeViewH = (TextView) findViewById(R.id.ah_list_item_stockcode_h);
        priceViewA = (DigitalTextView) findViewById(R.id.ah_list_item_price_a);
        priceViewH = (DigitalTextView) findViewById(R.id.ah_list_item_price_h);

        zhangFuViewA = (DigitalTextView) findViewById(R.id.ah_list_item_zhangfu_a);
        zhangFuViewH = (DigitalTextView) findViewById(R.id.ah_list_item_zhangfu_h);

        yiJiaLvView = (DigitalTextView) findViewById(R.id.ah_list_item_yijialv);

        // Only this call applies the theme, once per inflation; the row does not re-theme itself
        // if the skin changes later.
        applyTheme();
    }

    //切换主题
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((ImageView) findViewById(R.id.ah_list_item_img_a)).setImageResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.ah_a));
        ((ImageView) findViewById(R.id.ah_list_item_img_h)).setImageResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.ah_h));

        // Only the name and code get skin colors here; the numeric views get their colors per row
        // from setViewData.
        nameViewA.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.common_main_text_color));
        codeViewH.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.common_second_text_color));
    }

 


     /**
      * Fills one row. Color arguments are resolved color ints passed straight to setTextColor, not
      * resource ids. This overload stores stockCodeH and clears stockMarketIdA, since no market id
      * is passed, so getStockInfo describes this row.
      */
     public void setViewData(String stockNameA, String stockCodeA, String hexinCode, String stockCodeH,
            String priceA, int priceColorA, String priceH, int priceColorH,
            String zhangFuA, int zFColorA, String zhangFuH, int zFColorH,
            String yiJiaoLv, int yJLColor) 
            {
                if (PatchProxy.proxy(new Object[]{stockNameA, stockCodeA, hexinCode, stockCodeH, priceA, new Integer(priceColorA), priceH, new Integer(priceColorH), zhangFuA, new Integer(zFColorA), zhangFuH, new Integer(zFColorH), yiJiaoLv, new Integer(yJLColor)}, this, changeQuickRedirect, false, 56587, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                this.stockNameA = stockNameA;
                this.stockCodeA = stockCodeA;
                this.stockCodeH = stockCodeH;
                this.hexinCode = hexinCode;
                this.stockMarketIdA = null;
                nameViewA.setText(stockNameA);
                codeViewH.setText(hexinCode);
                
                priceViewA.setText(priceA);
                priceViewA.setTextColor(priceColorA);
                zhangFuViewA.setText(priceH);
                zhangFuViewA.setTextColor(priceColorH);
                
                priceViewH.setText(zhangFuA);
                priceViewH.setTextColor(zFColorA);
                zhangFuViewH.setText(zhangFuH);
                zhangFuViewH.setTextColor(zFColorH);
                
                yiJiaLvView.setText(yiJiaoLv);
                yiJiaLvView.setTextColor(yJLColor);
                // The icon shows when ModuleProxy.isValidCode accepts either the A code or the H
                // code; both checks read the values just stored in the fields.
                if (ModuleProxy.isValidCode(this.stockCodeA) || ModuleProxy.isValidCode(stockCodeH)) {
                    // Fetched from SkinManager on every call, so it follows the skin that is
                    // active when the row is filled.
                    tingPaiDrawable = SkinManager.getInstance().getDrawable(R.drawable.tingpai);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so its
                    // minimum size becomes the bounds; a 24x24 minimum gives (0,0,24,24).
                    tingPaiDrawable.setBounds(0, 0, tingPaiDrawable.getMinimumWidth(), tingPaiDrawable.getMinimumHeight());
                    nameViewA.setCompoundDrawables(tingPaiDrawable, null, null, null);
                } else {
                    // Clearing matters when the same view is filled again; otherwise an icon from
                    // earlier data would stay beside the new name.
                    nameViewA.setCompoundDrawables(null, null, null, null);
                }
            }

    /**
     * Same steps as the other overload, but it also keeps stockMaketIdA for getStockInfo; passing
     * null gives the same stored state as the shorter overload.
     */
    public void setViewData(String stockNameA, String stockCodeA, String hexinCode, String stockCodeH,
                            String priceA, int priceColorA, String priceH, int priceColorH,
                            String zhangFuA, int zFColorA, String zhangFuH, int zFColorH,
                            String yiJiaoLv, int yJLColor, String stockMaketIdA) {
        if (PatchProxy.proxy(new Object[]{stockNameA, stockCodeA, hexinCode, stockCodeH, priceA, new Integer(priceColorA), priceH, new Integer(priceColorH), zhangFuA, new Integer(zFColorA), zhangFuH, new Integer(zFColorH), yiJiaoLv, new Integer(yJLColor), stockMaketIdA}, this, changeQuickRedirect, false, 56588, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.stockNameA = stockNameA;
        this.stockCodeA = stockCodeA;
        this.stockCodeH = stockCodeH;
        this.hexinCode = hexinCode;
        nameViewA.setText(stockNameA);
        codeViewH.setText(hexinCode);

        priceViewA.setText(priceA);
        priceViewA.setTextColor(priceColorA);
        zhangFuViewA.setText(priceH);
        zhangFuViewA.setTextColor(priceColorH);

        priceViewH.setText(zhangFuA);
        priceViewH.setTextColor(zFColorA);
        zhangFuViewH.setText(zhangFuH);
        zhangFuViewH.setTextColor(zFColorH);

        yiJiaLvView.setText(yiJiaoLv);
        yiJiaLvView.setTextColor(yJLColor);

        stockMarketIdA = stockMaketIdA;
        if (ModuleProxy.isValidCode(this.stockCodeA) || ModuleProxy.isValidCode(stockCodeH)) {
            tingPaiDrawable = SkinManager.getInstance().getDrawable(R.drawable.tingpai);
            tingPaiDrawable.setBounds(0, 0, tingPaiDrawable.getMinimumWidth(), tingPaiDrawable.getMinimumHeight());
            nameViewA.setCompoundDrawables(tingPaiDrawable, null, null, null);
        } else {
            nameViewA.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Builds a new EQBasicStockInfo on every call from the stored name, stockCodeH, hexinCode and
     * market id; before any setViewData call, all four are null.
     */
    public EQBasicStockInfo getStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56589, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        return new EQBasicStockInfo(stockNameA, stockCodeH, hexinCode, stockMarketIdA);
    }



}
