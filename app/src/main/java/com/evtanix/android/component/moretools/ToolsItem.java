/*
 * A first-page menu item view used for tools. updateView fills it through the parent class and
 * then, only for the entry whose id is ITEM_ID_MORE, drops the icon, shows the tools-page more
 * text and clears the text margins.
 */
package com.evtanix.android.component.moretools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.firstpage.FirstpageItemParam;
import com.evtanix.android.component.firstpage.FirstpageModuleMenuItem;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ToolsItem extends FirstpageModuleMenuItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ToolsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateView(FirstpageItemParam param) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 26820, new Class[]{FirstpageItemParam.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // The parent fills the icon and the name first, so the overrides below take effect only
        // for the more entry; every other entry keeps the parent's result.
        super.updateView(param);
        if (SpecialToolsModel.ITEM_ID_MORE.equals(param.getId())) {
            // GONE rather than INVISIBLE, so the icon also gives up its layout space.
            this.iconImageView.setVisibility(View.GONE);
            this.nameTextView.setText(getResources().getString(R.string.tools_page_more_text));
            // The cast assumes the text view sits in a LinearLayout; the null check skips views
            // whose layout params are not set yet, leaving their margins as they were.
            LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) this.nameTextView.getLayoutParams();
            if (textLayoutParams != null) {
                textLayoutParams.setMargins(0, 0, 0, 0);
            }
        }
    }

}
