/*
 * Lays out the lower part of the sales department list: a column of VIP entries, a banner child,
 * and a bottom row with a fixed icon-and-text item plus an optional clickable link.
 * onFinishInflate styles the fixed parts and caches the VIP container, so it must run before
 * updateVipData. The update methods can be called again with new data: updateVipData reuses, trims
 * or appends rows to match the list. Each tappable entry logs its log id with a prefix and opens
 * its jump action through the URL intent interface, which needs an Activity context.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.bitmap.BitmapHelper;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SaleDepartmentListVipItem extends LinearLayout {
    /**
     * PatchProxy hook; each method returns early when PatchProxy reports a supported result for
     * its method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Children alternate spacer and entry row, so entry i sits at index 2i+1 and its spacer at 2i.
     */
    private LinearLayout vipContainer;

    public SaleDepartmentListVipItem(Context context) {
        super(context);
    }

    public SaleDepartmentListVipItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaleDepartmentListVipItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        findViewById(R.id.bottom).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_vip_divider));
        ImageView itemView2 = findViewById(R.id.imageview_item2);
        Drawable item2Icon = SkinManager.getInstance().getDrawable(R.drawable.sales_list_security_icon);
        itemView2.setBackground(item2Icon);
        TextView itemText2 = findViewById(R.id.textview_item2);
        itemText2.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_bottom_item2));
        vipContainer = findViewById(R.id.vip);
    }

    /**
     * Looks up the banner child on each call and forwards the list unchanged.
     */
    public void updateBannerData(List<SalesDepartmentOperativeModel.OperativeModel> banners) {
        if (PatchProxy.proxy(new Object[]{banners}, this, changeQuickRedirect, false, 90247, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        SalesDepartmentListBannerItem itemBanner = findViewById(R.id.banner);
        itemBanner.updateBannerData(banners);
    }

    /**
     * A non-null model shows the divider and link text with its title; null hides both. Each call
     * installs a new listener capturing this model, so a tap always uses the latest one.
     */
    public void updateBottomData(final SalesDepartmentOperativeModel.OperativeModel bottomModel) {
        if (PatchProxy.proxy(new Object[]{bottomModel}, this, changeQuickRedirect, false, 90246, new Class[]{SalesDepartmentOperativeModel.OperativeModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bottomModel != null) {
            View divider2 = findViewById(R.id.imageview_divider);
            divider2.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_bottom_item2));
            divider2.setVisibility(View.VISIBLE);
            TextView itemText3 = findViewById(R.id.textview_item3);
            itemText3.setText(bottomModel.getTitle());
            itemText3.setVisibility(View.VISIBLE);
            itemText3.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_bottom_item3));
            itemText3.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90249, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String jumpAction = bottomModel.getJumpAction();
                    String title = bottomModel.getTitle();
                    // Event id is the model's log id prefixed with "end."; the context cast
                    // requires an Activity host.
                    TradeCBASUtil.sendBehaviorCbas("end." + bottomModel.getLogId(), true);
                    TradeProxy.getUrlIntentInterface().handlePayWithCallback(null, jumpAction, null, null, (Activity) getContext(), null, true, title);
                }
            });
        } else {
            findViewById(R.id.imageview_divider).setVisibility(View.GONE);
            findViewById(R.id.textview_item3).setVisibility(View.GONE);
        }
    }

    /**
     * Syncs the rows with the list, treating null as empty so every row and spacer is removed.
     */
    public void updateVipData(List<SalesDepartmentOperativeModel.OperativeModel> vipModels) {
        if (PatchProxy.proxy(new Object[]{vipModels}, this, changeQuickRedirect, false, 90245, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        int newVipSize = 0;
        if (vipModels != null) {
            newVipSize = vipModels.size();
        }
        int oldVipSize = vipContainer.getChildCount();
        // Example: 6 old children (3 entries) and a new list of 1 removes the 4 children from
        // index 2 on, leaving one spacer and one row.
        if (oldVipSize > newVipSize * 2) {
            vipContainer.removeViews(newVipSize * 2, vipContainer.getChildCount() - newVipSize * 2);
        }
        for (int i = 0; i < newVipSize; i++) {
            // getChildAt returns null past the last child, so a missing row means a 10dp
            // transparent spacer and then a 50dp row are appended, keeping the spacer-then-row
            // order.
            View view = vipContainer.getChildAt(i * 2 + 1);
            if (view == null) {
                View diviver = new View(getContext());
                diviver.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                        CommonUtils.dpToPx(getContext(), 10.0F)));
                Drawable divider = SkinManager.getInstance().getDrawable(R.color.transparent);
                diviver.setBackground(divider);
                vipContainer.addView(diviver);

                view = LinearLayout.inflate(getContext(), R.layout.component_saledepartment_vip_item, null);
                view.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_tmk_tab_back));
                vipContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                        CommonUtils.dpToPx(getContext(), 50.0F)));
            }
            // Rows that are reused get new text, logo and a fresh listener bound to this model,
            // replacing what the earlier data set.
            final SalesDepartmentOperativeModel.OperativeModel model = vipModels.get(i);
            ImageView vipLogo = view.findViewById(R.id.imageview_item);
            TextView vipName = view.findViewById(R.id.textview_item);
            vipName.setText(model.getTitle());
            vipName.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_bottom_item1));

            // qs_logo_default is passed as the default; only a non-null returned bitmap is set on
            // the logo here.
            Bitmap logo = BitmapHelper.loadBitmapWithDefault(model.getImgUrl(), vipLogo, R.drawable.qs_logo_default);
            if (logo != null) {
                vipLogo.setImageBitmap(logo);
            }
            view.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90248, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String jumpAction = model.getJumpAction();
                    String title = model.getTitle();
                    // Event id is the model's log id prefixed with "vip.".
                    TradeCBASUtil.sendBehaviorCbas("vip." + model.getLogId(), true);
                    TradeProxy.getUrlIntentInterface().handlePayWithCallback(null, jumpAction, null, null, (Activity) getContext(), null, true, title);
                }
            });
        }
    }
}
