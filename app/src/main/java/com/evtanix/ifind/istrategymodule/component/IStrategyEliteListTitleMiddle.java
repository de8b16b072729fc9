/*
 * A two-segment title switch: the left segment is analysts, the right is institutions. currentTab
 * holds the selection, and updateTab paints the selected and unselected text colors and
 * backgrounds. A tap goes through onClick to changeTab, which repaints and notifies the listener
 * only when the tab really changes. setSelectedTab repaints without notifying. The TextViews are
 * only found in onFinishInflate, so painting before inflation has nothing to draw on.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IStrategyEliteListTitleMiddle extends LinearLayout implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView analystsView;
    private TextView institutionsView;

    /**
     * Only two values; code that compares against ANALYSTS treats everything else as INSTITUTIONS.
     */
    public static enum TAB{ANALYSTS,INSTITUTIONS; public static ChangeQuickRedirect changeQuickRedirect;}
    private TAB currentTab = TAB.ANALYSTS;

    /**
     * The four backgrounds are fetched from the skin once, at construction, and reused on every
     * repaint.
     */
    private	Drawable leftSelectedBg = SkinManager.getInstance().getDrawable(R.drawable.istrategy_elite_list_title_middle_left_bg_selected);
    private Drawable leftUnselectedBg = SkinManager.getInstance().getDrawable(R.drawable.istrategy_elite_list_title_middle_left_bg_unselected);
    private Drawable rightSelectedBg = SkinManager.getInstance().getDrawable(R.drawable.istrategy_elite_list_title_middle_right_bg_selected);
    private Drawable rightUnselectedBg = SkinManager.getInstance().getDrawable(R.drawable.istrategy_elite_list_title_middle_right_bg_unselected);

    /**
     * Optional; with no listener, changeTab still repaints.
     */
    OnTitleMiddleTabClickListener tabClickListener;

    public IStrategyEliteListTitleMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 更新TAB显示状态
     */
    private void updateTab(TAB to) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{to}, this, changeQuickRedirect, false, 63707, new Class[]{TAB.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // The state is stored before painting, so later changeTab and setSelectedTab calls compare
        // against it.
        currentTab = to;

        if(to.equals(TAB.ANALYSTS)){
            analystsView.setTextColor(SkinManager.getInstance().getColor(R.color.istrategy_elite_list_title_middle_selected_textcolor));
            // setBackground exists from API 16 (JELLY_BEAN); older devices use
            // setBackgroundDrawable.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                analystsView.setBackground(leftSelectedBg);
            }else {
                analystsView.setBackgroundDrawable(leftSelectedBg);
            }

            institutionsView.setTextColor(SkinManager.getInstance().getColor(R.color.istrategy_elite_list_title_middle_unselected_textcolor));
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                institutionsView.setBackground(rightUnselectedBg);
            }else {
                institutionsView.setBackgroundDrawable(rightUnselectedBg);
            }

        }else{
            institutionsView.setTextColor(SkinManager.getInstance().getColor(R.color.istrategy_elite_list_title_middle_selected_textcolor));
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                institutionsView.setBackground(rightSelectedBg);
            }else {
                institutionsView.setBackgroundDrawable(rightSelectedBg);
            }

            analystsView.setTextColor(SkinManager.getInstance().getColor(R.color.istrategy_elite_list_title_middle_unselected_textcolor));
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                analystsView.setBackground(leftUnselectedBg);
            }else {
                analystsView.setBackgroundDrawable(leftUnselectedBg);
            }
        }
    }


    /**
     * Changes the selection and notifies the listener. Calling it with the tab already selected
     * does nothing, not even a callback.
     */
    public void changeTab(TAB to) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{to}, this, changeQuickRedirect, false, 63708, new Class[]{TAB.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        if(currentTab.equals(to)){
            return;
        }
        updateTab(to);
        if(tabClickListener != null){
            tabClickListener.onTabClick(to);
        }
    }


    @Override
    public void onClick(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 63705, new Class[]{View.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // Clicks from any view other than the two tabs are ignored.
        int viewId = view.getId();
        if(viewId == R.id.analysts){
            changeTab(TAB.ANALYSTS);
        }else if(viewId == R.id.institutions){
            changeTab(TAB.INSTITUTIONS);
        }
    }



    @Override
    public void onFinishInflate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63704, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        super.onFinishInflate();
        // Fixes the switch to the width and height from the strategy_collection_title_middle
        // dimensions, replacing layout params from the XML.
        this.setLayoutParams(new LayoutParams(
                getContext().getResources().getDimensionPixelOffset(R.dimen.strategy_collection_title_middle_width),
                getContext().getResources().getDimensionPixelOffset(R.dimen.strategy_collection_title_middle_height)));
        analystsView = (TextView)findViewById(R.id.analysts);
        institutionsView = (TextView)findViewById(R.id.institutions);
        analystsView.setOnClickListener(this);
        institutionsView.setOnClickListener(this);

        // Paints the initial state, ANALYSTS by default, once the TextViews exist.
        updateTab(currentTab);
    }

    /**
     * Repaints to the given tab without calling the listener, for syncing the display from
     * outside.
     */
    public void setSelectedTab(TAB tab){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 63706, new Class[]{TAB.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        if(!currentTab.equals(tab)){
            updateTab(tab);
        }
    }
    public void setOnTitleMiddleTabClickListener(OnTitleMiddleTabClickListener listener){
        tabClickListener = listener;
    }

    /**
     * Receives a tab only when changeTab actually switches to it.
     */
    public interface OnTitleMiddleTabClickListener{
        public void onTabClick(TAB tab);
    }
}
