/*
 * Assembles a title bar description with a centered title in the middle and, unless it is turned
 * off, a themed refresh icon on the right whose taps go to a listener supplied by the caller.
 * Callers set the title and refresh visibility through the setters before calling getTitleStruct,
 * because those values are read while the struct is built; only the listener is read later, at tap
 * time. getTitleStruct refuses to build for a missing context or a finishing activity and returns
 * null instead.
 */
package com.evtanix.istrategy.component.strategymanage;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoTitleBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both view fields are replaced on every buildTitleStruct call, so they hold the views of the
     * latest struct only.
     */
    private TextView titleView;
    private String title;
    private ImageView refreshView;
    /**
     * Defaults to true, so the refresh icon appears unless setShowRefresh(false) is called before
     * building.
     */
    private boolean showRefresh = true;
    private RefreshOnClickListener refreshListener;

    public interface RefreshOnClickListener {
        public void onRefresh(View view);
    }

    private TitleBarStruct buildTitleStruct(final Context mContext) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 102151, new Class[]{Context.class}, TitleBarStruct.class);
            if (proxy.isSupported) return (TitleBarStruct) proxy.result;
        }
        int titleColor = ThemeManager.getSkinColorForTheme(mContext, 1, R.color.titlebar_title_color);
        TitleBarStruct ts = new TitleBarStruct();
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER;
        LinearLayout titleLayout = new LinearLayout(mContext);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        // A null or empty title adds no TextView, leaving an empty vertical layout in the middle
        // slot.
        if (title != null && !("").equals(title)) {
            titleView = new TextView(mContext);
            titleView.setText(title);
            titleView.setTextColor(titleColor);
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
            // second time as the default sp unit would.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.title_middle_textsize));
            titleLayout.addView(titleView, layoutParam);
        }
        ts.setMiddleView(titleLayout);

        if (showRefresh) {
            refreshView = new ImageView(mContext);
            int imageId = CommonThemeManager.getDrawableRes(mContext, com.evtanix.ifind.android.R.drawable.hk_refresh_img);
            refreshView.setImageResource(imageId);
            int width = mContext.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_left_width);
            int height = mContext.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_left_height);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            refreshView.setLayoutParams(lp);
            refreshView.setTag("hexintj_shuaxin");
            refreshView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102153, new Class[]{View.class}, Void.TYPE);
                        if (proxy.isSupported) return;
                    }
                    // refreshListener is read at tap time, so a listener set after the struct was
                    // built still receives taps; with none set the tap is ignored and no behavior
                    // is recorded.
                    if (refreshListener != null) {
                        refreshListener.onRefresh(v);
                        PublicInterface.recordBehavior("af_icl_gl_sx");//埋点
                    }
                }
            });

            ts.setRightView(refreshView);
        }
		
        return ts;
    }

    public TitleBarStruct getTitleStruct(Context mContext) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 102152, new Class[]{Context.class}, TitleBarStruct.class);
            if (proxy.isSupported) return (TitleBarStruct) proxy.result;
        }
        boolean canCreateTitleStruct = true;
        if (mContext == null) {//Context为null
            canCreateTitleStruct = false;
        } else if (((Activity) mContext).isFinishing()) {//Activity已经关闭了
            canCreateTitleStruct = false;
        }
        // Returning null tells the caller that no title bar could be built for this context.
        if (canCreateTitleStruct) {
            return buildTitleStruct(mContext);
        } else {
            return null;
        }
    }

    public void setShowRefresh(boolean show) {
        this.showRefresh = show;
    }

    public void setRefreshListener(RefreshOnClickListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
