/*
 * Renders one row of the user's joined roadshow list as an IndicatorView. On each refresh, it
 * pulls a data map from the data listener and reads a type and a sign-up state from it, plus
 * reason and time text. It then sets which icons, texts and arrows are visible. For type 1 it also
 * derives a time state from epoch-second fields, and states 2 or 3 rewrite the shared map's type
 * to 2. Clicks on the row or on its bottom container are forwarded with the row position to an
 * OnMyJoinViewClickListener.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItem;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlViewUtils;
import com.evtanix.hexinuilib.component.hexinview.view.indicator.IndicatorView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanTimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class LuyanMyJoinListItem extends IndicatorView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int defaultValue = 1000;
    private ImageView leftIcon;
    private String livingRoomText;
    private ImageView livingImage;
    private String replayText;
    private TextView resultText;
    private TextView reSignUpText;
    private ImageView timeCountIcon;
    private TextView timeCountText;
    private View bottomContainer;
    private ImageView rightEnterIcon;
    /**
     * Receives both row and bottom-container clicks; while null, clicks are dropped.
     */
    private OnMyJoinViewClickListener clickListener;

    public interface OnMyJoinViewClickListener {
        void onMyJoinViewClick(View view, int i);
    }

    public LuyanMyJoinListItem(Context context) {
        super(context);
    }

    public LuyanMyJoinListItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // com.evtanix.hexinuilib.component.hexinview.view.indicator.IndicatorView
    public Object getIndicatorItemData(IIndicatorItem iIndicatorItem) {
        Object[] objArr = {iIndicatorItem};
        // When PatchProxy reports the call as supported, its result replaces the whole method
        // body; every method below follows the same pattern.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 66051, new Class[]{IIndicatorItem.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        String valueId = iIndicatorItem.getValueId();
        Object obj = null;
        // Without a data listener there is no map to read, so every item gets null.
        if (this.dataListener == null) {
            return null;
        }
        // A null valueId skips the lookup and returns null, as does a null map; otherwise the item
        // gets whatever the map holds under its id, possibly null.
        if (!(valueId == null || this.dataListener == null)) {
            Map<String, Object> indicatorData = this.dataListener.getIndicatorData(this);
            if (indicatorData != null) {
                obj = indicatorData.get(valueId);
            } else {
                return null;
            }
        }
        return obj;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 66050, new Class[]{View.class}, Void.TYPE).isSupported || this.clickListener == null) {
            return;
        }
        // getPosition() lets the listener tell rows apart, since one listener may serve many rows.
        this.clickListener.onMyJoinViewClick(view, getPosition());
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Child lookups must come after super.onFinishInflate() so the inflated children exist;
        // onRefresh and updateViews rely on these fields being non-null.
        super.onFinishInflate();
        this.livingImage = (ImageView) findViewById(R.id.img_living);
        this.resultText = (TextView) findViewById(R.id.tv_result);
        this.reSignUpText = (TextView) findViewById(R.id.tv_resignup);
        this.timeCountIcon = (ImageView) findViewById(R.id.img_timeCount);
        this.timeCountText = (TextView) findViewById(R.id.tv_timeCount);
        this.bottomContainer = findViewById(R.id.ll_bottom_container);
        this.leftIcon = (ImageView) findViewById(R.id.img_leftIcon);
        this.rightEnterIcon = (ImageView) findViewById(R.id.img_rightJump);
        this.livingRoomText = getResources().getString(R.string.luyan_myjoin_goto_living_room);
        this.replayText = getResources().getString(R.string.luyan_myjoin_goto_replay);
        // Only the bottom container is wired here; the whole row gets this listener in onRefresh.
        this.bottomContainer.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, IIndicatorItem> map = this.indicatorItemMap;
        if (map != null) {
            // Each child item is re-bound to the shared itemClickListener before its own refresh.
            for (String str : map.keySet()) {
                IIndicatorItem iIndicatorItem = this.indicatorItemMap.get(str);
                iIndicatorItem.setOnIndicatorItemClickListener(itemClickListener);
                iIndicatorItem.onRefresh();
            }
        }
        if (this.dataListener != null) {
            Map<String, Object> indicatorData = this.dataListener.getIndicatorData(this);
            if (indicatorData != null) {
                int b = HexinCtrlViewUtils.getIntValue(indicatorData, "type");
                String c = HexinCtrlViewUtils.getStringValue(indicatorData, "state");
                String c2 = HexinCtrlViewUtils.getStringValue(indicatorData, "reason");
                String c3 = HexinCtrlViewUtils.getStringValue(indicatorData, "time");
                // Type 1 is a row whose live session has not been shown as running yet; types 2
                // and 3 are handled below, and any other type leaves the views as they were.
                if (b == 1) {
                    // times arrive in seconds, converted to milliseconds
                    Long l = ((Double) indicatorData.get("curTime")).longValue() * 1000L;
                    Long l2 = ((Double) indicatorData.get("startTime")).longValue() * 1000L;
                    Long l3 = ((Double) indicatorData.get("endTime")).longValue() * 1000L;
                    String str2 = null;
                    int i = LuyanTimeUtil.buildTimeState(l, l2, l3).state;
                    // In states 0 to 3 the time text is shown; any other state leaves str2 null,
                    // which hides the countdown icon and text.
                    if (i == 0 || i == 1) {
                        str2 = c3;
                    } else if (i == 2 || i == 3) {
                        // This writes type 2 into the listener's map, so only later refreshes
                        // render the live layout; this refresh still draws the type-1 row.
                        HexinCtrlViewUtils.setValue(indicatorData, "type", 2);
                        str2 = c3;
                    }
                    // State "1" shows a plain row; any other state shows the reason text, the
                    // error icon and the re-sign-up label.
                    if (c.equals("1")) {
                        updateViews(false, null, false, str2, null, false);
                    } else {
                        updateViews(false, c2, true, str2, Integer.valueOf((int) R.drawable.istrategy_luyan_myjoin_error), false);
                    }
                } else if (b == 2) {
                    if (c.equals("1")) {
                        // Live row: the living badge and right arrow are shown, with a prompt to
                        // enter the room, or the reason and error icon if state is not "1".
                        updateViews(true, this.livingRoomText, false, null, Integer.valueOf((int) R.drawable.istrategy_luyan_detail_b_enter), true);
                    } else {
                        updateViews(true, c2, true, null, Integer.valueOf((int) R.drawable.istrategy_luyan_myjoin_error), true);
                    }
                } else if (b == 3) {
                    // Replay row: only the replay prompt and right arrow are shown.
                    updateViews(false, this.replayText, false, null, null, true);
                }
            }
        }
        setOnClickListener(this);
    }

    public void setMyJoinViewClickListener(OnMyJoinViewClickListener onMyJoinViewClickListener) {
        this.clickListener = onMyJoinViewClickListener;
    }

    /**
     * Each argument controls one view: z is the living badge, str the result text, z2 the
     * re-sign-up label, str2 the countdown text with its icon, num the left drawable, and z3 the
     * right arrow. A false or null argument sets that view to GONE, so every call fully defines
     * the row.
     */
    private void updateViews(boolean z, String str, boolean z2, String str2, Integer num, boolean z3) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0), str, Byte.valueOf(z2 ? (byte) 1 : 0), str2, num, Byte.valueOf(z3 ? (byte) 1 : 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 66052, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE, String.class, Integer.class, Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (z) {
            this.livingImage.setVisibility(View.VISIBLE);
        } else {
            this.livingImage.setVisibility(View.GONE);
        }
        if (str != null) {
            this.resultText.setText(str);
            this.resultText.setVisibility(View.VISIBLE);
        } else {
            this.resultText.setVisibility(View.GONE);
        }
        if (z2) {
            this.reSignUpText.setVisibility(View.VISIBLE);
        } else {
            this.reSignUpText.setVisibility(View.GONE);
        }
        if (str2 != null) {
            this.timeCountIcon.setVisibility(View.VISIBLE);
            this.timeCountText.setVisibility(View.VISIBLE);
            this.timeCountText.setText(str2);
        } else {
            this.timeCountIcon.setVisibility(View.GONE);
            this.timeCountText.setVisibility(View.GONE);
        }
        if (num != null) {
            // The drawable goes through SkinManager so the row's icon follows the active skin.
            SkinManager.getInstance().setImageResource(this.leftIcon, num.intValue());
            this.leftIcon.setVisibility(View.VISIBLE);
        } else {
            this.leftIcon.setVisibility(View.GONE);
        }
        if (z3) {
            this.rightEnterIcon.setVisibility(View.VISIBLE);
        } else {
            this.rightEnterIcon.setVisibility(View.GONE);
        }
    }
}
