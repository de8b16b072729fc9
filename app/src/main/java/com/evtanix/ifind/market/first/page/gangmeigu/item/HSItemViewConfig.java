/*
 * Keeps the display order of market list items as a list of string keys and maps each key to an
 * item view. The constructor fills the key-to-item map and then loads the order from shared
 * preferences, using DEFAULT_ORDER when nothing is stored. moveKey edits the in-memory order and
 * writes it straight back through saveOrder. Only key "2" is bound to a view, so getItem returns
 * null for every other key. The static type-to-position map is shared by all instances.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex.IHqItem;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSItemViewConfig {

    /**
     * Patch hook read by every PatchProxy check in this class; when a check reports supported, the
     * method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String KEY_0 = "0";
    public static final String KEY_1 = "1";
    public static final String KEY_2 = "2";
    public static final String KEY_3 = "3";
    public static final String KEY_4 = "4";
    public static final String KEY_5 = "5";
    public static final String KEY_6 = "6";
    public static final String SEPARATOR = ",";
    /**
     * Expands to "0,2,4,1,3,5,6".
     */
    public static final String DEFAULT_ORDER = KEY_0 + SEPARATOR + KEY_2 + SEPARATOR + KEY_4 + SEPARATOR
            + KEY_1 + SEPARATOR + KEY_3 + SEPARATOR + KEY_5 + SEPARATOR + KEY_6;

    /**
     * Static, so every instance shares it, and nothing in this class clears it.
     */
    public static Map<String, Integer> typePositions = new HashMap<>();

    private Map<String, IHqItem> itemMap = new HashMap<>();
    /**
     * Null until loadOrder runs; holds keys in display order as split from the stored string.
     */
    private List<String> keyOrder;

    private IHqItem firstItem;
    private IHqItem secondItem;
    private IHqItem thirdItem;
    private IHqItem fourthItem;
    private IHqItem fifthItem;
    private IHqItem sixthItem;

    /**
     * loadOrder reads preferences through the app-wide context, not the one passed in here.
     */
    public HSItemViewConfig(Context context) {
        initItems(context);
        loadOrder();
    }

    private void initItems(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 82627, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // only the market state item is inflated; the other slots stay empty
        inflateSecondItem(context);
        // KEY_0 is never added, so getItem("0") also returns null.
        itemMap.put(KEY_1, firstItem);
        itemMap.put(KEY_2, secondItem);
        itemMap.put(KEY_3, thirdItem);
        itemMap.put(KEY_4, fourthItem);
        itemMap.put(KEY_5, fifthItem);
        itemMap.put(KEY_6, sixthItem);
    }

    private void inflateSecondItem(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 82626, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The root view of the layout must implement IHqItem or the cast throws; with a null
        // parent the view is not attached anywhere yet.
        secondItem = (IHqItem) LayoutInflater.from(context).inflate(R.layout.component_market_state_layout, null);
    }

    private void loadOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fresh empty list is assigned before serializeOrder runs, so the default passed to
        // SPUtils is always DEFAULT_ORDER.
        keyOrder = new ArrayList<>();
        String orderStr = SPUtils.getString(HXCommonContext.getContext(), "sp_name_hq_list", "sp_key_hq_list", serializeOrder());
        // String.split drops trailing empty strings, so a stored "1,0,2," gives [1, 0, 2];
        // wrapping it in an ArrayList lets moveKey add and remove.
        keyOrder.addAll(Arrays.asList(orderStr.split(SEPARATOR)));
    }

    private String serializeOrder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82629, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer str = new StringBuffer();
        for (String key : keyOrder) {
            str.append(key);
            str.append(SEPARATOR);
        }
        // Every key is followed by a separator, so [1, 0] gives "1,0,"; an empty list gives
        // DEFAULT_ORDER instead.
        return TextUtils.isEmpty(str) ? DEFAULT_ORDER : str.toString();
    }

    public List<String> getKeyOrder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82633, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Reloads from preferences when the order is missing or has been emptied.
        if (keyOrder == null || keyOrder.isEmpty()) {
            loadOrder();
        }
        return keyOrder;
    }

    public IHqItem getItem(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 82628, new Class[]{String.class}, IHqItem.class);
        if (proxy.isSupported) {
            return (IHqItem) proxy.result;
        }
        return itemMap.get(key);
    }

    public Integer getOrderIndex(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 82635, new Class[]{String.class}, Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Returns -1 when the key is not in the order.
        return keyOrder.indexOf(key);
    }

    public void saveOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putString("sp_name_hq_list", "sp_key_hq_list", serializeOrder());
    }

    public void moveKey(String key, int position) {
        if (PatchProxy.proxy(new Object[]{key, position}, this, changeQuickRedirect, false, 82632, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // remove drops only the first match and does nothing for an unknown key, which is then
        // inserted anyway; position counts after removal and must lie in 0..size. Example:
        // [0,2,4,1,3,5,6] with moveKey("1", 0) becomes [1,0,2,4,3,5,6].
        keyOrder.remove(key);
        keyOrder.add(position, key);
        saveOrder();
    }

    public static Integer getTypePosition(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 82634, new Class[]{String.class}, Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return typePositions.get(type);
    }

    /**
     * Overwrites any position already stored for the type.
     */
    public static void setTypePosition(String type, Integer key) {
        if (PatchProxy.proxy(new Object[]{type, key}, null, changeQuickRedirect, true, 82636, new Class[]{String.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        typePositions.put(type, key);
    }
}
