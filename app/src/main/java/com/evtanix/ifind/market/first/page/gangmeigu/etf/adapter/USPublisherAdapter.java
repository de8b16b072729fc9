/*
 * Renders a sectioned list of ETF publishers with BaseSectionQuickAdapter. The library sends
 * header entities to convertHeader, which shows the name on a skinned group background. Other
 * entities go to convert, which shows the full name on one ellipsized line, coloured by whether
 * the entry is selected.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.EtfPublisherEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.NotNull;

public class USPublisherAdapter extends BaseSectionQuickAdapter<EtfPublisherEntity, BaseViewHolder> {
    /**
     * Robust hook: while it is null, PatchProxy.proxy reports unsupported and each method runs its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public USPublisherAdapter() {
        // The header layout goes to the superclass with no initial list, so the rows come from
        // data supplied afterwards.
        super(R.layout.us_etf_publisher_header_layout, null);
        setNormalLayout(R.layout.us_etf_filter_left_type_item_layout);
    }

    // Binds a section header row
    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull EtfPublisherEntity item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 81986, new Class[]{BaseViewHolder.class, EtfPublisherEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        helper.setText(R.id.us_etf_publisher_header, item.getName()).setTextColor(R.id.us_etf_publisher_header, SkinManager.getInstance().getColor(R.color.ifind_color_e8e8e8));

        helper.getView(R.id.us_etf_publisher_header).setBackground(SkinManager.getInstance().getDrawable(R.drawable.us_etf_publisher_group_shape));
    }

    // Binds a publisher item row
    @Override
    public void convert(@NotNull BaseViewHolder helper, EtfPublisherEntity item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 81987, new Class[]{BaseViewHolder.class, EtfPublisherEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv_item = (TextView) helper.getView(R.id.tv_item);
        tv_item.setEllipsize(TextUtils.TruncateAt.END);
        tv_item.setSingleLine();
        tv_item.setText(item.getFullName());
        // Selected publishers use the highlight colour and others the regular grey, both looked up
        // through SkinManager so they follow the current theme.
        tv_item.setTextColor(SkinManager.getInstance().getColor(item.getSelected() ? R.color.ifind_color_fd4332_e93030 : R.color.ifind_gray_323232));
    }
}
