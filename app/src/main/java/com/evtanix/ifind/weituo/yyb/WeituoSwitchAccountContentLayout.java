/*
 * Builds the body of an account-switch panel as a vertical stack: a title, the account list, and
 * optionally a divider and an add-account footer. init must run before measuring or setting a
 * click listener, because onMeasure reads mHeadView and setOnItemClickListener uses the list
 * created there. setTitle must come before init, since the title is copied into the header only
 * when init builds it. onMeasure shrinks the list when the whole panel would reach 60% of the
 * screen height.
 */
package com.evtanix.ifind.weituo.yyb;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class WeituoSwitchAccountContentLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These views stay null until init, or addFooterView for the footer and divider, creates them.
     */
    public WeituoSwitchAccountItemList mWeituoSwitchAccountItemList; //账号列表控件
    public View mFooterView = null;
    public TextView mHeadView = null;
    public View mDivider = null;

    private String mTitle;//标题

    /**
     * True by default. When false, onMeasure leaves the list at its wrap-content height however
     * tall it grows.
     */
    protected boolean mLimitListHeight = true;

    public WeituoSwitchAccountContentLayout(Context context) {
        super(context);
    }

    public WeituoSwitchAccountContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在账号列表下方添加分隔线和添加账号的底部View
     */
    private void addFooterView() {
        // Runs after the list is added, so the divider and footer always sit below it, in that
        // order.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.weituo_yyb_switch_account_bottom, null);
        mFooterView.setId(R.id.add_account);
        // The footer takes one item's height, the same value onMeasure subtracts when it caps the
        // list.
        mFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.switch_account_item_height)));
        mFooterView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_list_item_bg));
        RelativeLayout itemBg = (RelativeLayout) mFooterView.findViewById(R.id.item_bg);
        SkinManager.getInstance().setBackground(itemBg, R.drawable.weituo_change_account_add_bg);
        TextView text = (TextView) mFooterView.findViewById(R.id.add_text);
        text.setTextColor(
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        mDivider = new View(getContext());
        // A 1-pixel line spanning the full width above the footer.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mDivider.setLayoutParams(params);
        mDivider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color));
        addView(mDivider);
        addView(mFooterView);
    }


    public void init(SwitchAccountDialog.ItemEnity currentLoginAccount, List<SwitchAccountDialog.ItemEnity> itemList,
                     boolean isSelectModel, boolean isNeedAddAccount) {
        if (PatchProxy.proxy(new Object[]{currentLoginAccount, itemList, new Byte(isSelectModel ? (byte) 1 : (byte) 0), new Byte(isNeedAddAccount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100346, new Class[]{SwitchAccountDialog.ItemEnity.class, List.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mWeituoSwitchAccountItemList = new WeituoSwitchAccountItemList(getContext());
        mWeituoSwitchAccountItemList.init(currentLoginAccount, itemList, isSelectModel);
        mWeituoSwitchAccountItemList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A divider height of 0 leaves the list without its own row separators.
        mWeituoSwitchAccountItemList.setDividerHeight(0);
        mWeituoSwitchAccountItemList.setCacheColorHint(getResources().getColor(R.color.transparent));
        mWeituoSwitchAccountItemList.setId(R.id.dialog_listview);
        mHeadView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.switch_account_title_height));
        // Only a left margin is applied, taken from the login-problem margin dimension.
        params.setMargins((int) getContext().getResources().getDimension(R.dimen.weituo_login_problem_margin), 0, 0, 0);
        // mTitle is read only here, so a later setTitle does not change an existing header.
        mHeadView.setText(mTitle);
        mHeadView.setLayoutParams(params);
        mHeadView.setGravity(Gravity.CENTER_VERTICAL);
        mHeadView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.weituo_font_size_large));
        mHeadView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
        addView(mHeadView);
        addView(mWeituoSwitchAccountItemList);
        if (isNeedAddAccount) {
            addFooterView();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 100349, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parent measures first so that getMeasuredHeight and the header's measured height are
        // available below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getResources().getDisplayMetrics().heightPixels;
        // 内容高度超过屏幕高度的60%时限制列表高度
        if (mLimitListHeight && getMeasuredHeight() >= height * 0.6) {
            int headMeasureHeight = Integer.valueOf(mHeadView.getMeasuredHeight());
            int groupFieHeight = getResources().getDimensionPixelSize(R.dimen.switch_account_item_height);
            LinearLayout.LayoutParams params = (LayoutParams) mWeituoSwitchAccountItemList.getLayoutParams();
            params.height = (int) (height * 0.6 - headMeasureHeight - groupFieHeight);
            mWeituoSwitchAccountItemList.setLayoutParams(params);
        }
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (PatchProxy.proxy(new Object[]{onItemClickListener}, this, changeQuickRedirect, false, 100348, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // mWeituoSwitchAccountItemList exists only after init, so this must be called after init.
        mWeituoSwitchAccountItemList.setOnItemClickListener(onItemClickListener);
    }

    public void setTitle(String title) {
        // Only stores the text; init copies it into the header it creates.
        mTitle = title;
    }
}
