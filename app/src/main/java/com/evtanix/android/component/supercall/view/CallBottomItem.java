/*
 * LinearLayout for one bottom call option, showing a logo and a name taken from its inflated
 * children and filled in through setValues with skin-aware drawables and colours.
 */
package com.evtanix.android.component.supercall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallBottomItem extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both stay null until onFinishInflate, so setValues needs an item inflated from XML with
     * these child ids.
     */
    public ImageView logo;
    public TextView name;

    public CallBottomItem(Context context) {

        super(context);
    }

    @Override
    public void onFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.logo = (ImageView) findViewById(R.id.callout_item_logo);
        this.name = (TextView) findViewById(R.id.callout_item_name);
    }

    /**
     * Each argument is optional: a null leaves that part unchanged, so setValues(null, someString,
     * null) changes only the text. colorId colours the name text.
     */
    public void setValues(Integer imgId, Integer strId, Integer colorId) {

        if (!PatchProxy.proxy(new Object[] { imgId, strId, colorId }, this, changeQuickRedirect, false, 35927, new Class[] { Integer.class, Integer.class, Integer.class }, Void.TYPE).isSupported) {
            if (imgId != null) this.logo.setImageDrawable(SkinManager.getInstance().getDrawable(imgId));
            if (strId != null) this.name.setText(getContext().getString(strId));
            if (colorId != null) this.name.setTextColor(SkinManager.getInstance().getColor(colorId));
        }
    }

    public CallBottomItem(Context context, @Nullable AttributeSet attributeSet) {

        super(context, attributeSet);
    }

    public CallBottomItem(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {

        super(context, attributeSet, defStyleAttr);
    }
}
