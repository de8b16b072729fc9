/*
 * Lists query results for a begin/end range taken from a WTTimeSetView, and swaps the list for a
 * text note when an error message with text arrives. initViews builds a SimpleTableAdapter, a
 * WeiTuoHKOrderModel and a WeiTuoHKOrderPresenter and links them before it attaches the adapter to
 * the list. A load starts from request() or from the title-bar refresh button: both set the
 * model's request parameters and then call presenter.loadData(). notifyDataChange,
 * clearRefreshAnimation and showEmptyView apply their UI changes through View.post. onForeground
 * reapplies skin colours, and onRemove releases and unlinks the parts built in initViews.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.ifind.weituo.hkustrade.adapter.SimpleTableAdapter;
import com.evtanix.ifind.weituo.hkustrade.model.WeiTuoHKOrderModel;
import com.evtanix.ifind.weituo.hkustrade.model.WeiTuoHKOrderModelInterface;
import com.evtanix.ifind.weituo.hkustrade.presenter.WeiTuoHKOrderPresenter;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.WeiTuoHKViewInterface;
import com.evtanix.ifind.weituo.view.WTTimeSetView;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiTuoHKHistoryWT extends WeiTuoActionbarFrame implements NetWorkClinet,WeiTuoHKViewInterface {
    /**
     * Shared by every PatchProxy.proxy guard in the class; the anonymous listener and runnables
     * reach it through the enclosing class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout titleBarLayout;
    private TextView entrustTimeTitle;
    private TextView entrustCostTitle;
    private TextView dealVolumeTitle;
    private TextView statusTitle;
    private ListView entrustList;
    private TextView emptyNote;

    private WTTimeSetView timeSetView;

    /**
     * Attached to the list and given to the presenter in initViews; onRemove sets it to null, so
     * the runnable posted by notifyDataChange checks it before use.
     */
    private SimpleTableAdapter adapter;
    // 用于显示刷新的图标
    protected ImageView refreshIcon;
    // 刷新动画
    protected RotateAnimation refreshAnimation;
    private WeiTuoHKOrderModelInterface orderModel;
    private WeiTuoHKOrderPresenter presenter;
    /**
     * Sent unchanged with every load through orderModel.setRequestParams, by request() and by the
     * refresh button alike.
     */
    private static final int[] requestIds = new int[]{2103,2139,3638,2127,2126,2128,2109,2946,2218};

    public WeiTuoHKHistoryWT(Context context) {
        super(context);
    }

    public WeiTuoHKHistoryWT(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeiTuoHKHistoryWT(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onFinishInflate() {
        // If PatchProxy reports the call as supported, the method returns without running its
        // body; the other methods and runnables open with the same kind of guard.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initViews relies on the inflated children, which it looks up with findViewById, so it
        // runs after the superclass handler.
        super.onFinishInflate();
        initViews();
    }

    /**
     * Left empty: no code in this class uses a StuffBaseStruct.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
    }

    @Override
    public void onForeground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skin colours are applied again each time the view comes to the foreground, so a theme
        // change made while it was hidden takes effect.
        initTheme();
    }

    @Override
    public void onRemove() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter is released first, while the model still refers to it; then this view
        // leaves QueueManagement, the model and the list drop their links, and presenter is
        // cleared after its last use here.
        presenter.release();
        QueueManagement.removeClient(this);
        adapter = null;
        if(orderModel!=null) {
            orderModel.setPresenter(null);
        }
        orderModel = null;
        entrustList.setAdapter(null);
        presenter = null;
    }

    private void initTheme() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93724, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The four column titles share a single skin text colour, looked up once.
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        this.titleBarLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
        this.entrustTimeTitle.setTextColor(textColor);
        this.entrustCostTitle.setTextColor(textColor);
        this.dealVolumeTitle.setTextColor(textColor);
        this.statusTitle.setTextColor(textColor);

        // The separator lines and the list divider take the same skin divider colour.
        this.findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_list_divide_color));
        this.findViewById(R.id.line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_list_divide_color));
        this.findViewById(R.id.middle_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_list_divide_color));
        // A new 1-pixel ColorDrawable divider is made on each call so that it follows the current
        // skin.
        this.entrustList.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(),R.color.ifind_list_divide_color)));
        this.entrustList.setDividerHeight(1);
        this.entrustList.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        this.emptyNote.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_text_dark_color));
        this.timeSetView.initBackgroundRes();
    }

    /**
     * Produces key=value lines, each ending in \r\n: ctrlcount=2, then the pairs ctrlid_0=36633
     * with ctrlvalue_0 and ctrlid_1=36634 with ctrlvalue_1. For begin B and end E the two value
     * lines read ctrlvalue_0=B and ctrlvalue_1=E. A null time would appear as the text null.
     */
    private String buildQueryParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93727, new Class[0], String.class);
        if(result.isSupported) {
            return (String)result.result;
        }
        // The range is read from the picker on each call, so a load always uses the range
        // currently shown.
        String begin = timeSetView.getBeginTime();
        String end = timeSetView.getEndTime();
        return "ctrlcount=2\r\n"+
                "ctrlid_0=36633\r\n"+
                "ctrlvalue_0="+begin+"\r\n"+
                "ctrlid_1=36634\r\n"+
                "ctrlvalue_1="+end+"\r\n";
    }

    private void initViews() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter, model and presenter are built and linked before the list views are found;
        // only the final setAdapter call needs both groups.
        this.adapter = new SimpleTableAdapter(getContext());
        this.timeSetView = (WTTimeSetView)findViewById(R.id.timeset);
        RelativeLayout wtListTitleView = (RelativeLayout)findViewById(R.id.wtqueryview);
        this.orderModel = new WeiTuoHKOrderModel();
        // The cast holds because orderModel was just created as a WeiTuoHKOrderModel.
        this.presenter = new WeiTuoHKOrderPresenter(this,adapter, (WeiTuoHKOrderModel)orderModel);
        this.orderModel.setPresenter(this.presenter);

        // The title bar and column titles are searched inside wtqueryview, while the list and the
        // empty note are found from this view's root.
        this.titleBarLayout = (LinearLayout)wtListTitleView.findViewById(R.id.titlebar_layout);
        this.entrustTimeTitle = (TextView)wtListTitleView.findViewById(R.id.wtsj_title);
        this.entrustCostTitle = (TextView)wtListTitleView.findViewById(R.id.wtcb_title);
        this.dealVolumeTitle = (TextView)wtListTitleView.findViewById(R.id.wtcj_title);
        this.statusTitle = (TextView)wtListTitleView.findViewById(R.id.status_title);
        this.entrustList = (ListView)findViewById(R.id.weituolist);
        this.emptyNote = (TextView)findViewById(R.id.empty_note);
        this.entrustList.setAdapter(adapter);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Besides returning a refresh-only bar, this sets refreshIcon and refreshAnimation, which
        // the click handler and clearRefreshAnimation depend on.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93731, new Class[0], TitleBarStruct.class);
        if(result.isSupported) {
            return (TitleBarStruct)result.result;
        } else {
            WeituoTitleBuilder weituoTitleBuilder = new WeituoTitleBuilder();
            TitleBarStruct titleBarStruct = weituoTitleBuilder.getRefreshOnlyTitleBar(this.getContext());

            // Id 3000 in the bar's right view is the clickable area; id 3001 in the same view is
            // the icon that spins.
            RelativeLayout leftView = (RelativeLayout)titleBarStruct.getRightView().findViewById(3000);
            leftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93735, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Any spin in progress is cleared; a new spin starts only when the network is
                    // available, yet the load below is sent in both cases with the same parameters
                    // as request().
                    refreshIcon.clearAnimation();
                    if(HXNetworkManager.isNetworkAvailable()) {
                        refreshIcon.startAnimation(refreshAnimation);
                    }
                    orderModel.setRequestParams(3720,22037,requestIds,buildQueryParams());
                    presenter.loadData();
                }
            });
            // Set before the bar is returned, so both fields exist before the listener can ever
            // run.
            this.refreshIcon = (ImageView)titleBarStruct.getRightView().findViewById(3001);
            this.refreshAnimation = weituoTitleBuilder.getRefreshAnimation();
            return titleBarStruct;
        }
    }

    @Override
    public void request() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The model receives its parameters before loadData, so the presenter loads with the range
        // currently shown.
        orderModel.setRequestParams(3720,22037,requestIds,buildQueryParams());
        presenter.loadData();
    }

    @Override
    public void showDialog(String title, String errorMsg, int type) {
        if(PatchProxy.proxy(new Object[]{title, errorMsg, Integer.valueOf(type)}, this, changeQuickRedirect, false, 93726, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Types 3008, 3009 and 3024 are ignored and the list stays as it is; for any other type
        // the message goes to showEmptyView.
        if(type!=3008&&type!=3009&&type!=3024) {
            showEmptyView(errorMsg);
        }
    }

    @Override
    public void notifyDataChange() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted so that the view changes happen on the UI thread; the note is hidden and the list
        // shown before the adapter redraws its rows.
        post(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93734, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if(adapter==null) {
                    return;
                }
                emptyNote.setVisibility(View.GONE);
                entrustList.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void clearRefreshAnimation() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // refreshIcon is null until getTitleStruct has run, so the posted runnable checks it.
        post(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93733, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if(refreshIcon!=null) {
                    refreshIcon.clearAnimation();
                }
            }
        });
    }

    public void showEmptyView(final String emptyNoteStr) {
        if(PatchProxy.proxy(new Object[]{emptyNoteStr}, this, changeQuickRedirect, false, 93728, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {

            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93732, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The list is hidden for every call; TextUtils.isEmpty rejects both null and the
                // empty string, so the note's text and visibility change only for a message with
                // text.
                entrustList.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(emptyNoteStr)) {
                    emptyNote.setText(emptyNoteStr);
                    emptyNote.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
