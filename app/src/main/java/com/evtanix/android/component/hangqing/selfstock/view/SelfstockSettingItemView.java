/*
 * Provides a row of the self-stock settings list, built from an inflated layout. onFinishInflate
 * looks up and skins the checkbox, the name and code texts, the move-to-top arrow, the drag handle
 * and the sticky-top icon. The setters then bind data and choose which controls show. Checked
 * state lives in the checked field and the checkbox only mirrors it, which lets the row act as a
 * Checkable item. Every setter that touches a child view depends on onFinishInflate having run
 * first, since the view fields are null before then.
 */
package com.evtanix.android.component.hangqing.selfstock.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.selfcode.bean.SelfCodeGroupItemBean;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 自选股列表每个单项组件
 */
public class SelfstockSettingItemView extends RelativeLayout implements Checkable {

    public SelfstockSettingItemView(Context context) {
        super(context);
    }

    public SelfstockSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected String description = "SelfstockSettingItem";

    private ImageView toTopView;
    private ImageView dragHandleView;
    private CheckBox checkBox;
    private ImageView stickyTopView;

    /**
     * setChecked and toggle copy this into the checkbox through syncCheckBox, and the checkbox's
     * own state is never read back into it.
     */
    private boolean checked = false;

    /**
     * CompoundButton.setChecked notifies its listener when the state changes. So syncing here also
     * fires any listener installed by setSupportSelection, and a programmatic setChecked or toggle
     * reaches that listener too.
     */
    private void syncCheckBox() {
        checkBox.setChecked(isChecked());
    }

    /**
     * 请求参数，默认为空
     */
    public String getReqStr() {
        return null;
    }

    /**
     * 组件类型，默认为 0
     */
    public int getClassType() {
        return 0;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return this.description;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onFinishInflate() {

        checkBox = (CheckBox) findViewById(R.id.view_touchinterceptor_removeflag);
        // Drawables and colours are fetched through SkinManager, so each inflation picks up the
        // current skin's resources.
        Drawable checkBoxDrawable = SkinManager.getInstance().getDrawable(R.drawable.btn_check);
        checkBox.setBackground(checkBoxDrawable);

        TextView descTextView = (TextView) findViewById(R.id.view_touchinterceptor_stockname);
        int itemColor = SkinManager.getInstance().getColor(R.color.ifind_black_000000_ffffff);
        descTextView.setTextColor(itemColor);

        TextView codeTextView = (TextView) findViewById(R.id.view_touchinterceptor_stockcode);
        codeTextView.setTextColor(itemColor);

        toTopView = (ImageView) findViewById(R.id.view_selfcode_totop);
        toTopView.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.top_arrow));
        dragHandleView = (ImageView) findViewById(com.fennevex.R.id.drag_handle);
        dragHandleView.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.ifind_menu_drag));

        stickyTopView = (ImageView) findViewById(com.evtanix.ifind.android.R.id.iv_selfcode_sticky_top);
        super.onFinishInflate();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        syncCheckBox();
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置是否支持选择及选中事件
     */
    public void setSupportSelection(boolean isSelected, CompoundButton.OnCheckedChangeListener l) {
        // A hidden checkbox is set INVISIBLE, which keeps its space so the text stays in place
        // whether or not selection is on. It also loses its listener and clickability, so a hidden
        // box reports no changes.
        if (isSelected) {
            checkBox.setClickable(true);
            checkBox.setVisibility(VISIBLE);
            checkBox.setOnCheckedChangeListener(l);
        } else {
            checkBox.setClickable(false);
            checkBox.setVisibility(INVISIBLE);
            checkBox.setOnCheckedChangeListener(null);
        }
    }


    /**
     * Binds name and code from a group item and ignores null. Sticky-top items get the orange icon
     * and the highlighted background, and other items get the gray icon and the default colour.
     * Setting both branches explicitly means rebinding the view to a different item never keeps
     * the old look.
     */
    public void setSelfCodeGroupItemBean(SelfCodeGroupItemBean bean) {
        if (null != bean) {
            TextView descTextView = (TextView) findViewById(R.id.view_touchinterceptor_stockname);
            descTextView.setText(bean.getItemName());
            descTextView.setContentDescription(bean.getItemName());

            TextView codeTextView = (TextView) findViewById(R.id.view_touchinterceptor_stockcode);
            codeTextView.setText(bean.getThsCode());
            codeTextView.setContentDescription(bean.getThsCode());

            if (bean.isStickyTop()) {
                stickyTopView.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.ifind_drawable_self_stock_sticky_top_orange));
                setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_sticky_top_item_bg));
            } else {
                stickyTopView.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.ifind_drawable_self_stock_sticky_top_gray));
                setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg));
            }
        }
    }

    /**
     * 设置 股票信息 bean
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        // Shows only name and code, and unlike the group-item setter it leaves the sticky-top icon
        // and background unchanged.
        if (null != stockInfo) {
            TextView descTextView = (TextView) findViewById(R.id.view_touchinterceptor_stockname);
            descTextView.setText(stockInfo.mStockName);
            descTextView.setContentDescription(stockInfo.mStockName);

            TextView codeTextView = (TextView) findViewById(R.id.view_touchinterceptor_stockcode);
            codeTextView.setText(stockInfo.mStockCode);
            codeTextView.setContentDescription(stockInfo.mStockCode);
        }
    }

    /**
     * 设置支持移动状态
     *
     */
    public void setSupportMove(boolean move) {
        // The move controls use GONE, so turning movement off gives their width back to the row
        // instead of leaving a gap.
        if (move) {
            toTopView.setVisibility(View.VISIBLE);
            dragHandleView.setVisibility(View.VISIBLE);
        } else {
            toTopView.setVisibility(View.GONE);
            dragHandleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void toggle() {
        // Flips the field and mirrors it, which also fires the selection listener if one is set.
        checked = !checked;
        syncCheckBox();
    }
}
