/*
 * Supplies the column cells for a row of index cards. Each column is inflated from the index
 * layout and given an equal share of the row width. The base HQColumnItem provides mContext and
 * binds the holder's views, after which the card redraws from the rise text that was bound.
 */
package com.evtanix.ifind.market.first.item;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex.IndexCardView;

/**
 * 指数卡片
 */
public class IndexLinearViewItem extends HQColumnItem {

    @Override
    public HQColumnItem.ViewHolderColumn createColumnHolder(ViewGroup rowView, int position) {
        // The row must already carry LinearLayout.LayoutParams; its top and bottom margins are
        // reset every time a column is created.
        LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) rowView.getLayoutParams();
        rowParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.DP_8);
        rowParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.DP_12);

        HQColumnItem.ViewHolderColumn cell = new HQColumnItem.ViewHolderColumn(LayoutInflater.from(mContext).inflate(R.layout.hq_table_index_item, null, false));
        // A zero width with weight 1 splits the row evenly. With three columns, each gets a third
        // of the space left after margins.
        LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        cParams.weight = 1;
        cParams.gravity = Gravity.CENTER;
        // Only columns after the first get a left margin, so the gaps sit between cards and not at
        // the row's left edge.
        if (position > 0) {
            cParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.DP_12);
        }
        cell.rootView.setLayoutParams(cParams);
        cell.rootView.setClickable(false);
        return cell;
    }

    @Override
    public void bindColumnHolder(ViewHolderColumn holder) {
        // Base binding runs first, so risePriceView already holds the new text when the card reads
        // it to update its drawable.
        super.bindColumnHolder(holder);
        if (holder.rootView instanceof IndexCardView) {
            ((IndexCardView) holder.rootView).updateDrawable(holder.risePriceView.getText().toString(), true);
        }
    }
}
