/*
 * Shows a pull-to-refresh list of order items as an AbstractPage, and serves as the view side of
 * LuyanOrderContract: it forwards user actions to a presenter and draws what the presenter sends
 * back. onContentViewCreated binds the list and runs initView, which builds the adapter and
 * listeners and creates a LuyanOrderPresenter. Requests start from a pull, from reloadPage and
 * from onForeground, and the presenter answers through showLoadingState, showOrderResult,
 * showStatus and dismissLoading. Four flags carry state between those callbacks, and most methods
 * first let PatchProxy handle the call and return early if it does.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.component.supercall.view.item.chat.SupercallShareJumpBackHelper;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.AbstractPage;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanUtils;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnodex.clicklimit.annotation.ClickLimit;

import java.util.List;

public class LuyanOrderPage extends AbstractPage implements LuyanOrderContract.View {
    private static final String TAG = "LuyanOrderPage";

    /**
     * Static redirect passed to every PatchProxy.proxy call in this class, the anonymous listeners
     * included; when the result reports isSupported, the calling method returns without running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Found by R.id.rv_guests in onContentViewCreated and null before that, so initView and
     * showLoadingState must not run earlier.
     */
    private PullToRefreshRecyclerView refreshRecyclerView;

    private RecyclerView recyclerView;

    private LuyanOrderAdapter adapter;

    /**
     * Holds the last showLoading value; onForeground reads it so it does not start a second
     * request while one is still marked in flight.
     */
    private boolean isRequesting = false;//是否正在网络加载

    /**
     * Cleared by the first showLoadingState(true, 1), so only that call reaches show(3).
     */
    private boolean isFirstLoad = true;//是否首次加载数据

    /**
     * dismissLoading sets this back to true, so the next showOrderResult calls show(0, true)
     * again.
     */
    private boolean needShowContent = true;//收到数据后是否切换到内容界面

    private View rootView;//需要显示的View

    /**
     * Assigned only in setPresenter; every method that calls presenter relies on that having
     * happened.
     */
    private LuyanOrderContract.Presenter presenter;

    //是否发送过CBAS数据
    private boolean hasSentCbas = false;

    /**
     * Sets up the list once the view is bound: start-only pull mode, a LinearLayoutManager, the
     * adapter, and item and refresh listeners. The listeners use presenter only on later user
     * actions.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //设置只支持下拉刷新
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        recyclerView = refreshRecyclerView.getRefreshableView();
        adapter = new LuyanOrderAdapter(getContext());
        adapter.setViewClickListener(new LuyanOrderAdapter.OnViewClickListener() {
            @Override
            public void onItemClick(View item, LuyanOrderBaseBean itemData) {
                if (PatchProxy.proxy(new Object[]{item, itemData}, this, changeQuickRedirect, false, 66790, new Class[]{View.class, LuyanOrderBaseBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                presenter.onItemClick(item, itemData);
            }
        });

        adapter.notifyDataSetChanged();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // A pull from the top calls presenter.request(); the refresh header is finished only by
        // showLoadingState(false, 1).
        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 66791, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                //重新请求数据
                presenter.request();
            }

            @Override
            public void onPulling() {

            }

            @Override
            public void onHeaderReturn() {

            }
        });
        // The new instance is not kept here; the presenter field is filled only through
        // setPresenter.
        new LuyanOrderPresenter(this, getContext());
    }

    /**
     * Replaces the whole list and redraws it; a null resultBean skips only the event, not the list
     * update.
     */
    @Override
    public void showOrderResult(LuyanOrderResultBean resultBean, List<LuyanOrderBaseBean> list) {
        if (PatchProxy.proxy(new Object[]{resultBean, list}, this, changeQuickRedirect, false, 66782, new Class[]{LuyanOrderResultBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // hasSentCbas takes the return value of sendCbasEvent, so a false return lets the next
        // non-null result try again, and after a true one no further event is sent.
        if (resultBean != null && !hasSentCbas) {
            hasSentCbas = LuyanUtils.sendCbasEvent("luyanym", resultBean.getStatus(), resultBean.getRoadShowNum());
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        // The switch to show(0, true) happens once per arming: after the first result, later
        // results only refresh the rows until dismissLoading re-arms it.
        if (needShowContent) {
            show(0, true);
            needShowContent = false;
        }
    }

    /**
     * Records the request flag and picks a display. Example: the first (true, 1) calls show(3); a
     * later (true, 1) during a pull shows no dialog because isRefreshing() is true; (false, 1)
     * dismisses the dialog and resets and completes the header; (false, 0) only dismisses the
     * dialog.
     */
    @Override
    public void showLoadingState(boolean showLoading, int fromType) {
        if (PatchProxy.proxy(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0), new Integer(fromType)}, this, changeQuickRedirect, false, 66783, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isRequesting = showLoading;
        if ((fromType == 1) && isFirstLoad && showLoading) {
            isFirstLoad = false;
            show(3);
        } else {
            if (showLoading) {
                if (!refreshRecyclerView.isRefreshing()) {
                    PublicInterface.showProgressDialog();
                }
            } else {
                PublicInterface.dismissProgressDialog();
                // Only fromType 1 ends the pull refresh; other types leave the header as it is.
                if (fromType == 1) {
                    RefreshLoadingLayoutUtil.resetLoadingLayout(refreshRecyclerView);
                    refreshRecyclerView.onRefreshComplete();
                }
            }
        }
    }

    /**
     * Redraws just the row at adapter position index instead of the whole list.
     */
    @Override
    public void showStatus(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 66784, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        adapter.notifyItemChanged(index);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_luyan_order_page;
    }

    @Override
    public String getSpecialId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66786, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return presenter.getSpecialId();
    }

    /**
     * Builds the title bar in code: a centered, single-line title cut off at the end, and on the
     * right a LinearLayout holding one image button.
     */
    @Override
    public TitleBarStruct getTitleBarStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66789, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct struct = new TitleBarStruct();

        LinearLayout linearLayout = new LinearLayout(getContext());

        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        // getDimensionPixelSize already returns pixels, so the size is applied as COMPLEX_UNIT_PX
        // and is not scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
        textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.istrategy_titlebar_title_color));
        textView.setText(getContext().getResources().getString(R.string.luyan_detail));

        struct.setMiddleView(textView);

        ImageView button = new ImageView(getContext());
        button.setLayoutParams(new LinearLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.DP_30),
                ViewGroup.LayoutParams.MATCH_PARENT));
        button.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        button.setPadding(16, 0, 16, 0);
        SkinManager.getInstance().setImageResource(button, R.drawable.ifind_drawable_function_tool_more);
        button.setOnClickListener(new View.OnClickListener() {
            @ClickLimit(1000)
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66792, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                presenter.onDestroy();
            }
        });
        linearLayout.addView(button);

        struct.setRightView(linearLayout);

        return struct;
    }

    /**
     * The base class resets the page first, then the presenter is asked for fresh data.
     */
    @Override
    public void reloadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.reloadPage();
        presenter.request();
    }

    @Override
    public void setPresenter(@NonNull LuyanOrderContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Parsing is left to the presenter, so setPresenter must run before the page gets its
     * parameters.
     */
    @Override
    public void setParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 66785, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.parseRuntimeParam(param);
    }

    /**
     * Calls show(1) and re-arms needShowContent, so the next result switches the display back to
     * content.
     */
    @Override
    public void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        show(1);
        needShowContent = true;
    }

    /**
     * Returns null until onContentViewCreated stores the view.
     */
    @Override
    public View getContentView() {
        return rootView;
    }

    /**
     * refreshRecyclerView must be found before initView, which uses it at once. jumpPending stays
     * true from here until onRemove sets it false.
     */
    @Override
    public void onContentViewCreated(@NonNull View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 66778, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        SupercallShareJumpBackHelper.jumpPending = true;
        rootView = contentView;
        refreshRecyclerView = contentView.findViewById(R.id.rv_guests);
        initView();
    }

    /**
     * Restarts the presenter and requests data unless a request is still marked in flight; when
     * isCustomRom reports true, the whole list is also redrawn.
     */
    @Override
    public void onForeground(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 66787, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onForeground(type);
        presenter.onStart();
        if (!isRequesting) {
            presenter.request();
        }
        if (HexinUtils.isCustomRom(context)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the jumpPending flag that onContentViewCreated set, then notifies the presenter
     * through onRemove.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        SupercallShareJumpBackHelper.jumpPending = false;
        presenter.onRemove();
    }
}
