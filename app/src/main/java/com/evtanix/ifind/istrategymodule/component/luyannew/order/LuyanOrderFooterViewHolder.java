/*
 * Footer row holder for LuyanOrderAdapter. It finds the introduction TextView once when it is
 * created, and on bind it shows the footer bean's introduce text there.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 路演列表尾部viewHolder
 */
public class LuyanOrderFooterViewHolder extends LuyanOrderBaseViewHolder {

    private static final String TAG = "LuyanOrderFooterViewHol";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LuyanOrderFooterBean footerBean;
    private TextView introduceView;

    public LuyanOrderFooterViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        // A null view leaves introduceView unset.
        if (view != null) {
            this.introduceView = (TextView) view.findViewById(R.id.tv_luyan_introduce);
        }
    }

    @Override
    public void bind(LuyanOrderBaseBean luyanOrderBaseBean, int i) {
        if (PatchProxy.proxy(new Object[]{luyanOrderBaseBean, new Integer(i)}, this, changeQuickRedirect, false, 66764, new Class[]{LuyanOrderBaseBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Beans of any other type are ignored, which leaves the previous text and the stored
        // footerBean in place.
        if (luyanOrderBaseBean instanceof LuyanOrderFooterBean) {
            LuyanOrderFooterBean luyanOrderFooterBean = (LuyanOrderFooterBean) luyanOrderBaseBean;
            this.footerBean = luyanOrderFooterBean;
            this.introduceView.setText(luyanOrderFooterBean.getIntroduce());
        }
    }
}
