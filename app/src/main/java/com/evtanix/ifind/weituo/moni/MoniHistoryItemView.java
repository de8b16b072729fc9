/*
 * Builds one row of the simulated-trading history list on top of a slide view. Once the layout is
 * inflated, it looks up the rank icon, title, end time, two dividers and a delete label over a
 * back panel, and paints each from the current skin.
 */
package com.evtanix.ifind.weituo.moni;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

public class MoniHistoryItemView extends HXMoniSlideView  {
    private TextView deleteText;
    private LinearLayout backView;

    public MoniHistoryItemView(Context context) {
        super(context);
    }

    public MoniHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child views exist only after inflation, so theming runs here rather than in the
     * constructors. Each lookup assumes the layout has that id, since a missing view would throw
     * on its first setter call.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        ImageView rankImageView = (ImageView) findViewById(R.id.iv_rank_icon);
        rankImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_competition));
        TextView titleTextView = (TextView) findViewById(R.id.tv_game_title);
        titleTextView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.moni_first_change_account));
        TextView timeTextView = (TextView) findViewById(R.id.tv_game_end_time);
        timeTextView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.moni_history_game_enddate));
        View realView = findViewById(R.id.v_split);
        realView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.list_divide_color_new));
        View v2 = findViewById(R.id.split2);
        v2.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.list_divide_color_new));

        // The delete label and its back panel are kept in fields. The label is always plain white
        // from resources, not a skin color, while the panel takes the skinned red.
        deleteText = (TextView) findViewById(R.id.txt_delete);
        deleteText.setTextColor(getResources().getColor(R.color.white));
        backView = (LinearLayout) findViewById(R.id.backview);
        backView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wd_red));
    }

}
