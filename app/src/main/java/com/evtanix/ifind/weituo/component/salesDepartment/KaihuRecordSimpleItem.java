/*
 * Renders one account-opening record row: the department name, its step name, a logo with a
 * theme-dependent default, and an action button whose label comes from the model type. initView
 * binds the child views, initTheme colors them, and initData fills them and attaches this as the
 * click listener, so clicks arrive only after a model is set. A click on the button or on the row
 * logs a behavior event for the type. If the model is not online it then shows the model's tips in
 * a dialog; otherwise it jumps through the model's online-account jump model.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.DialogUtil;
import com.evtanix.ifind.bitmap.BitmapHelper;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KaihuRecordSimpleItem extends SalesDepartmentListBaseItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Button actionButton;
    private ImageView salesImage;
    private TextView nameText;
    private TextView stepText;
    private RelativeLayout itemLayout2;

    public KaihuRecordSimpleItem(Context context) {
        super(context);
    }

    public KaihuRecordSimpleItem(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override // com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListBaseItem
    public void initData(SalesDepartmentListModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 90202, new Class[]{SalesDepartmentListModel.class}, Void.TYPE).isSupported || model == null) {
            return;
        }
        this.salesDepartmentModel = model;
        this.nameText.setText(model.getSales_department_name());
        this.stepText.setText(model.getStepName());
        if (model.getType() == 256) {
            this.actionButton.setText(R.string.find_result);
        } else if (model.getType() == 257) {
            this.actionButton.setText(R.string.continue_kaihu);
        }
        // Theme 0 uses the day default logo and any other theme the night one; the returned bitmap
        // is set only when it is non-null.
        Bitmap loadBitmapWithDefault = BitmapHelper.loadBitmapWithDefault(model.getSj_logo(), this.salesImage, HxThemeManager.getCurrentTheme() == 0 ? R.drawable.qs_logo_default_new : R.drawable.qs_logo_default_new_night);
        if (loadBitmapWithDefault != null) {
            this.salesImage.setImageBitmap(loadBitmapWithDefault);
        }
        this.actionButton.setOnClickListener(this);
        this.itemLayout2.setOnClickListener(this);
    }

    @Override // com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListBaseItem
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_kaihu_record_item));
        int resolveDayKey = HxThemeManager.resolveDayKey(getContext(), R.drawable.btn_open_account);
        int skinColor = HxThemeManager.getSkinColor(getContext(), R.color.yyb_qs_division);
        this.nameText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_yyb_text_name_color));
        this.actionButton.setBackground(SkinManager.getInstance().getDrawable(resolveDayKey));
        if (Build.VERSION.SDK_INT >= 21) {
            this.actionButton.setStateListAnimator(null);
        }
        this.salesImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_open_account_logo));
        findViewById(R.id.divider).setBackgroundColor(skinColor);
    }

    @Override // com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListBaseItem
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.salesImage = (ImageView) findViewById(R.id.imageview_sales);
        this.nameText = (TextView) findViewById(R.id.name);
        this.stepText = (TextView) findViewById(R.id.tv_step);
        this.actionButton = (Button) findViewById(R.id.openaccount_btn);
        this.itemLayout2 = (RelativeLayout) findViewById(R.id.relativelayout_adapteritem);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90203, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views other than the button and the row are ignored. For types other than 256 and 257 no
        // event is sent and the jump gets an empty key.
        int id = view.getId();
        if (id == R.id.openaccount_btn || id == R.id.relativelayout_adapteritem) {
            String str2 = "";
            if (this.salesDepartmentModel.getType() == 256) {
                str2 = "khjd.query";
                TradeCBASUtil.sendBehaviorCbas("khjd.query", true);
            } else if (this.salesDepartmentModel.getType() == 257) {
                str2 = "khjd.continue";
                TradeCBASUtil.sendBehaviorCbas("khjd.continue", true);
            }
            if (!this.salesDepartmentModel.isOnline()) {
                DialogUtil.showDialog(getContext(), "提示", this.salesDepartmentModel.getTips());
            } else {
                jumpToModel(this.salesDepartmentModel.getOnLineAccountJumpModel(), str2);
            }
        }
    }
}
