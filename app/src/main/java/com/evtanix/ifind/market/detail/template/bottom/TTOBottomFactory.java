/*
 * Maps a string key to a new bottom-bar item for the market detail template. Callers pass a key, a
 * Context and a TTOBottomInterface; createItem matches the key against the TYPE_ constants and
 * builds the matching item class, giving it that same context and facade. It returns the item
 * through TTOBottomItemInterface, or null when the key is null, empty or has no case. Before
 * matching, a PatchProxy check through the static changeQuickRedirect may supply the result
 * instead.
 */
package com.evtanix.ifind.market.detail.template.bottom;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface;
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomItemInterface;
import com.evtanix.ifind.market.detail.template.bottom.item.BondCalculatorTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.CastScreenTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.DiscussTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.DrawLineTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.F9TTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.FenshiShareTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.FormStockBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.FundContrastTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.FundDiagnosisTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.JetonTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.LhbTTOBottom;
import com.evtanix.ifind.market.detail.template.bottom.item.MoreTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.PlaceOrderTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.SelfAddTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.SelfDeleteTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.SettingTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.StockIndexTTOBottomItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Has only static members; callers use createItem directly.
 */
public class TTOBottomFactory {

    /**
     * Static; when PatchProxy reports a call as supported, createItem returns the proxied value
     * and skips the switch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * more：更多
     * placeOrder：下单
     * discuss：讨论
     * f9Info：f9信息
     * bondCalculator：债券计算器
     * fundContrast：基金对比
     * fundDiagnosis：基金诊断
     * drawLine：画线
     */
    public static final String TYPE_SELF_ADD = "selfAdd";
    /**
     * The switch compares these values with String equals, so matching is exact and
     * case-sensitive: "SelfAdd" matches no case and yields null.
     */
    public static final String TYPE_SELF_DELETE = "selfDelete";
    public static final String TYPE_SETTING = "setting";
    public static final String TYPE_MORE = "more";
    public static final String TYPE_PLACE_ORDER = "placeOrder";
    public static final String TYPE_DISCUSS = "discuss";
    public static final String TYPE_STOCK_INDEX = "stockIndex";
    public static final String TYPE_FENSHI_SHARE = "fenshiShare";
    public static final String TYPE_F9_INFO = "f9Info";
    /**
     * Every key, these included, counts only if createItem has a case for it; keys without one
     * return null.
     */
    public static final String TYPE_CCYK = "ccyk";
    public static final String TYPE_DZJY = "dzjy";
    public static final String TYPE_LHB = "lhb";
    public static final String TYPE_NOTE = "note";
    public static final String TYPE_GQZY = "gqzy";
    public static final String TYPE_SYSL = "sysl";
    public static final String TYPE_LSHK = "lshk";
    public static final String TYPE_JETON = "jeton";
    public static final String TYPE_ZSYC = "zsyc";
    public static final String TYPE_GJYJ = "gjyj";

    public static final String TYPE_CAST_SCREEN = "castScreen";
    public static final String TYPE_BOND_CALCULATOR = "bondCalculator";
    public static final String TYPE_FUND_CONTRAST = "fundContrast";
    public static final String TYPE_FUND_DIAGNOSIS = "fundDiagnosis";
    public static final String TYPE_STOCK_FORM = "stockForm";
    public static final String TYPE_DRAW_LINE = "drawLine";


    @Nullable
    public static TTOBottomItemInterface createItem(@Nullable String type, @NonNull Context context, @NonNull TTOBottomInterface facade) {
        // Passes null as the instance because createItem is static.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, context, facade}, null, changeQuickRedirect, true, 76762, new Class[]{String.class, Context.class, TTOBottomInterface.class}, TTOBottomItemInterface.class);
        if (result.isSupported) {
            return (TTOBottomItemInterface) result.result;
        }

        // Each case builds a BaseTTOBottomItem over LinearLayout, and the method hands it back
        // through the TTOBottomItemInterface return type.
        BaseTTOBottomItem<LinearLayout> item = null;
        // Needed before the switch: switching on a null String throws NullPointerException, so
        // null and "" return null here instead.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case TYPE_SELF_ADD:
                    // Each branch makes a new instance per call, so two calls with the same key
                    // return two separate items sharing the caller's context and facade.
                    item = new SelfAddTTOBottomItem(context, facade);
                    break;
                case TYPE_SELF_DELETE:
                    item = new SelfDeleteTTOBottomItem(context, facade);
                    break;
                case TYPE_SETTING:
                    item = new SettingTTOBottomItem(context, facade);
                    break;
                case TYPE_MORE:
                    item = new MoreTTOBottomItem(context, facade);
                    break;
                case TYPE_PLACE_ORDER:
                    item = new PlaceOrderTTOBottomItem(context, facade);
                    break;
                case TYPE_DISCUSS:
                    item = new DiscussTTOBottomItem(context, facade);
                    break;
                case TYPE_STOCK_INDEX:
                    item = new StockIndexTTOBottomItem(context, facade);
                    break;
                case TYPE_FENSHI_SHARE:
                    item = new FenshiShareTTOBottomItem(context, facade);
                    break;
                case TYPE_F9_INFO:
                    item = new F9TTOBottomItem(context, facade);
                    break;
                case TYPE_LHB:
                    // This key builds LhbTTOBottom, whose name lacks the Item suffix the other
                    // classes have.
                    item = new LhbTTOBottom(context, facade);
                    break;
                case TYPE_JETON:
                    item = new JetonTTOBottomItem(context, facade);
                    break;
                case TYPE_STOCK_FORM:
                    item = new FormStockBottomItem(context, facade);
                    break;
                case TYPE_FUND_CONTRAST:
                    item = new FundContrastTTOBottomItem(context, facade);
                    break;
                case TYPE_FUND_DIAGNOSIS:
                    item = new FundDiagnosisTTOBottomItem(context, facade);
                    break;
                case TYPE_DRAW_LINE:
                    item = new DrawLineTTOBottomItem(context, facade);
                    break;
                case TYPE_CAST_SCREEN:
                    item = new CastScreenTTOBottomItem(context, facade);
                    break;
                case TYPE_BOND_CALCULATOR:
                    item = new BondCalculatorTTOBottomItem(context, facade);
                    break;
                // Any unmatched key leaves item null, so callers must handle a null result, as the
                // @Nullable return marks.
                default:
                    break;
            }
        }
        return item;
    }
}
