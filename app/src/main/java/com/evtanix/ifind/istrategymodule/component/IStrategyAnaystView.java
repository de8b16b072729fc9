/*
 * An analyst-views list page built on IStrategyFirstPageJumpCommonList. getHexinListView takes the
 * list control from the layout, maps item type 6 to the analyst row layout, and sets up
 * pull-to-refresh in both directions. getRequestUrl returns the configured page URL without
 * formatting. The title struct is created after inflation. initTitleRightView can attach a
 * right-hand title view that opens the personal home page. Once onForeground has run,
 * getTitleStruct hides that view if it exists.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IStrategyAnaystView extends IStrategyFirstPageJumpCommonList {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initTitleRightView inflates it; getTitleStruct checks for that null.
     */
    private View titleRightView;
    private TextView titleTextView;
    private TitleBarStruct titleBarStruct;
    private String analystTitle;

    /**
     * True until the first onForeground call. After that, getTitleStruct hides the right view.
     */
    private boolean showRightView = true;

    public IStrategyAnaystView(Context context) {
        this(context, null);
    }

    public IStrategyAnaystView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Created here, so getTitleStruct returns a non-null struct any time after inflation.
        titleBarStruct = new TitleBarStruct();

    }

    @Override
    public HexinCtrlView getHexinListView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63646, new Class[0], HexinCtrlView.class);
        if (result.isSupported) {
            return (HexinCtrlView) result.result;
        }
        HexinCtrlView hexinListView = (HexinCtrlView) findViewById(R.id.analysts_view_hexinListView);
        //注意item的类型 6
        hexinListView.inflateViewType(6, R.layout.firstpage_analysts_view_item);
        // Sets the inherited listView field. The cast requires the control's inner view to be a
        // ProtocolPullToRefreshListView.
        listView = (ProtocolPullToRefreshListView) hexinListView.getHexinView();
        // BOTH enables pull-down and pull-up on the list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setDividerHeight(1);
        //去除列表选中背景
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        RefreshLoadingLayoutUtil.initLoadingLayout(listView);
        return hexinListView;
    }

    @Override
    public String getRequestUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63647, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String baseUrl = PublicInterface.getPageUrl("firstpage_fxs_view_and_caijing");
        return baseUrl;
    }

    @Override
    public Object onProcessControl(int id) {
        return null;
    }

    @Override
    public void parseRuntimeParam(EQParam params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 63648, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(params);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63650, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // Only hides the view; nothing here makes it visible again.
        if (!showRightView && this.titleRightView != null) {
            titleRightView.setVisibility(GONE);
        }
        return titleBarStruct;
    }

    private void initTitleRightView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent, so layout parameters from the root of the XML are not
        // applied.
        titleRightView = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_middle_title, null);
        titleTextView = (TextView) titleRightView.findViewById(R.id.masterNameTx);
        titleTextView.setPadding(0, 0, 20, 0);
        titleTextView.setText(getResources().getString(R.string.personal_left_title));
        // getDimensionPixelSize already converts to pixels, so the size is set in COMPLEX_UNIT_PX
        // to avoid scaling it twice.
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.global_text_size_15);
        titleTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 63652, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PublicInterface.gotoPersonalHome();
            }
        });
        // Needs titleBarStruct, so this must run after onFinishInflate.
        titleBarStruct.setRightView(titleRightView);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        // Cleared after the parent's foreground handling. From now on, getTitleStruct hides the
        // right view.
        showRightView = false;
    }

}
