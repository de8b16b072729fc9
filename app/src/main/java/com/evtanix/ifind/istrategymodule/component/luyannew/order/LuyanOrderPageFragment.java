/*
 * Fragment form of the order-list screen, reached through a router path. It binds a
 * pull-to-refresh list and sends taps and pulls to a presenter, whose callbacks (showLoadingState,
 * showOrderResult, showStatus, dismissLoading) update the list and the page status. The view is
 * bound in onContentViewCreated, where initView creates the adapter, the listeners and a
 * LuyanOrderPresenter. The fields isRequesting, isFirstLoad, needShowContent and hasSentCbas pass
 * state between callbacks, and most methods first let PatchProxy handle the call and return early
 * if it does.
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
import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.AbstractPageStatusFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanUtils;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnodex.clicklimit.annotation.ClickLimit;

import java.util.List;

/**
 * Registers the fragment under the router path ifind.id/10223, and gives FragmentInfo its cbasId
 * prefix and title.
 */
@RouterUri(path = "ifind.id/10223")
@FragmentInfo(cbasId = "luyan_yy_", title = "路演详情")
public class LuyanOrderPageFragment extends AbstractPageStatusFragment implements LuyanOrderContract.View {
    private static final String TAG = "LuyanOrderPage";

    /**
     * Static redirect read by every PatchProxy.proxy call here, listener methods included; a
     * result with isSupported makes the caller return at once and skip its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound from R.id.rv_guests in onContentViewCreated and null until then; initView and
     * showLoadingState both use it directly.
     */
    private PullToRefreshRecyclerView refreshRecyclerView;

    private RecyclerView recyclerView;

    private LuyanOrderAdapter adapter;

    /**
     * Mirrors the showLoading argument of the last showLoadingState call; onForeground checks it
     * before asking for data again.
     */
    private boolean isRequesting = false;//是否正在网络加载

    /**
     * Only the first showLoadingState(true, 1) sees this as true and calls show(3); that call also
     * clears it.
     */
    private boolean isFirstLoad = true;//是否首次加载数据

    /**
     * Re-armed by dismissLoading, so the result after it switches to show(0, true) once more.
     */
    private boolean needShowContent = true;//收到数据后是否切换到内容界面

    private View rootView;//需要显示的View

    /**
     * Set only through setPresenter; calls on it before that point would find null.
     */
    private LuyanOrderContract.Presenter presenter;

    //是否发送过CBAS数据
    private boolean hasSentCbas = false;

    /**
     * Configures the list after the view is bound: pull from the start only, a vertical
     * LinearLayoutManager, the adapter, and item and refresh listeners. Those listeners use
     * presenter only later, when the user acts.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //设置只支持下拉刷新
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        recyclerView = refreshRecyclerView.getRefreshableView();
        adapter = new LuyanOrderAdapter(getContext());
        adapter.setViewClickListener(new LuyanOrderAdapter.OnViewClickListener() {
            @Override
            public void onItemClick(View item, LuyanOrderBaseBean itemData) {
                if (PatchProxy.proxy(new Object[]{item, itemData}, this, changeQuickRedirect, false, 66805, new Class[]{View.class, LuyanOrderBaseBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                presenter.onItemClick(item, itemData);
            }
        });

        adapter.notifyDataSetChanged();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // A pull gives presenter.request(); the header animation ends only when showLoadingState
        // is called with false and fromType 1.
        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 66806, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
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
        // This instance is not stored; the presenter field gets its value only in setPresenter.
        new LuyanOrderPresenter(this, getContext());
    }

    /**
     * Swaps in the full list and redraws every row; a null resultBean skips the event but still
     * updates the list.
     */
    @Override
    public void showOrderResult(LuyanOrderResultBean resultBean, List<LuyanOrderBaseBean> list) {
        if (PatchProxy.proxy(new Object[]{resultBean, list}, this, changeQuickRedirect, false, 66797, new Class[]{LuyanOrderResultBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // hasSentCbas stores what sendCbasEvent returns, so after a false return the next non-null
        // result tries again, while a true return stops any further event.
        if (resultBean != null && !hasSentCbas) {
            hasSentCbas = LuyanUtils.sendCbasEvent("luyanym", resultBean.getStatus(), resultBean.getRoadShowNum());
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        // needShowContent is true at start and after dismissLoading, and cleared here, so only the
        // first result after each arming calls show(0, true).
        if (needShowContent) {
            show(0, true);
            needShowContent = false;
        }
    }

    /**
     * Keeps isRequesting in step and chooses what to show. Example: the first (true, 1) calls
     * show(3) and clears isFirstLoad; (true, 0) without a pull opens the progress dialog; (false,
     * 1) closes the dialog, resets the header and completes the refresh; (false, 0) only closes
     * the dialog.
     */
    @Override
    public void showLoadingState(boolean showLoading, int fromType) {
        if (PatchProxy.proxy(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0), new Integer(fromType)}, this, changeQuickRedirect, false, 66798, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isRequesting = showLoading;
        if ((fromType == 1) && isFirstLoad && showLoading) {
            isFirstLoad = false;
            show(3);
        } else {
            if (showLoading) {
                // No dialog while isRefreshing() is true, so a pull does not show two indicators
                // at once.
                if (!refreshRecyclerView.isRefreshing()) {
                    PublicInterface.showProgressDialog();
                }
            } else {
                PublicInterface.dismissProgressDialog();
                // The refresh header is reset and completed only for fromType 1; other types leave
                // it unchanged.
                if (fromType == 1) {
                    RefreshLoadingLayoutUtil.resetLoadingLayout(refreshRecyclerView);
                    refreshRecyclerView.onRefreshComplete();
                }
            }
        }
    }

    /**
     * Notifies just the row at position index, so the rest of the list is not rebound.
     */
    @Override
    public void showStatus(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 66799, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66801, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return presenter.getSpecialId();
    }

    /**
     * Builds the title bar in code: a centered title on one line, cut off at the end, and on the
     * right a LinearLayout with one image button.
     */
    @Override
    public TitleBarStruct getTitleBarStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66804, new Class[0], TitleBarStruct.class);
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
        // getDimensionPixelSize gives pixels, so COMPLEX_UNIT_PX applies it without a second
        // scaling.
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
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66807, new Class[]{View.class}, Void.TYPE).isSupported) {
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
     * The base class reloads first, then the presenter fetches the data again.
     */
    @Override
    public void reloadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66795, new Class[0], Void.TYPE).isSupported) {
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
     * The presenter parses the parameters, so it must be set before this is called.
     */
    @Override
    public void setParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 66800, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.parseRuntimeParam(param);
    }

    /**
     * Calls show(1), then re-arms needShowContent so the next showOrderResult switches back to
     * content.
     */
    @Override
    public void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        show(1);
        needShowContent = true;
    }

    /**
     * Null until onContentViewCreated has run and stored the view.
     */
    @Override
    public View getContentView() {
        return rootView;
    }

    /**
     * The list is looked up before initView because initView uses it immediately. jumpPending is
     * true from here until onRemove turns it off.
     */
    @Override
    public void onContentViewCreated(@NonNull View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 66793, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        SupercallShareJumpBackHelper.jumpPending = true;
        rootView = contentView;
        refreshRecyclerView = contentView.findViewById(R.id.rv_guests);
        initView();
    }

    /**
     * Restarts the presenter and requests data when no request is marked in flight; when
     * isCustomRom reports true, every row is also redrawn.
     */
    @Override
    public void onForeground(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 66802, new Class[]{int.class}, Void.TYPE).isSupported) {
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
     * Turns off the jumpPending flag set in onContentViewCreated, then passes the removal on to
     * the presenter.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        SupercallShareJumpBackHelper.jumpPending = false;
        presenter.onRemove();
    }
}
