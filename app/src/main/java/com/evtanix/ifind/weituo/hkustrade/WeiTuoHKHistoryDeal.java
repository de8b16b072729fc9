/*
 * Displays rows of query results in a list for a begin/end range read from a WTTimeSetView, and
 * shows a text note in the list's place when an error message arrives. After inflation, initViews
 * links a SimpleTableAdapter, a WeiTuoHKOrderModel and a WeiTuoHKOrderPresenter to each other and
 * to this view. request() or the title-bar refresh button sets the model's request parameters and
 * then asks the presenter to load. notifyDataChange, clearRefreshAnimation and showEmptyView make
 * their changes through View.post, so they run on the UI thread. onForeground reapplies skin
 * colours, and onRemove releases the presenter and unlinks the model, adapter and list.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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

public class WeiTuoHKHistoryDeal extends WeiTuoActionbarFrame implements NetWorkClinet,WeiTuoHKViewInterface {
    /**
     * Read by every PatchProxy.proxy guard in this class, including those inside the anonymous
     * click listener and runnables, which reach this static field through the enclosing class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout titleBarLayout;
    private TextView entrustTimeTitle;
    private TextView costTitle;
    private TextView volumeTitle;
    private TextView amountTitle;
    private ListView dealList;
    private TextView emptyNote;
    private WTTimeSetView timeSetView;

    /**
     * Handed to both the list and the presenter in initViews and set to null in onRemove, which is
     * why the runnable posted by notifyDataChange checks it before use.
     */
    private SimpleTableAdapter adapter;
    // 用于显示刷新的图标
    protected ImageView refreshIcon;
    // 刷新动画
    protected RotateAnimation refreshAnimation;

    private WeiTuoHKOrderModelInterface orderModel;
    private WeiTuoHKOrderPresenter presenter;
    /**
     * Passed unchanged to orderModel.setRequestParams on every load, from request() and from the
     * refresh button alike, so both paths send the same id list.
     */
    private static final int[] requestIds = new int[]{2103,2141,2129,0,2128,2117,2109,2001,2218};

    public WeiTuoHKHistoryDeal(Context context) {
        super(context);
    }

    public WeiTuoHKHistoryDeal(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeiTuoHKHistoryDeal(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onFinishInflate() {
        // When PatchProxy reports the call as supported, the method returns at once and skips its
        // own body; the same guard, each with its own number, opens the other methods and
        // runnables here.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initViews runs after the superclass's own inflation handling, and every field it sets
        // comes from findViewById on the inflated children.
        super.onFinishInflate();
        initViews();
    }

    /**
     * Left empty: nothing in this class reads a StuffBaseStruct.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
    }

    @Override
    public void onForeground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colours are reapplied on every return to the foreground, so a skin change made while the
        // view was hidden is picked up.
        initTheme();
    }

    @Override
    public void onRemove() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Teardown order: the presenter is released while it is still linked to the model, then
        // this view leaves QueueManagement, the model drops its presenter, the list drops its
        // adapter, and presenter is cleared last, after its only use in this method.
        presenter.release();
        QueueManagement.removeClient(this);
        adapter = null;
        if(orderModel!=null) {
            orderModel.setPresenter(null);
        }
        orderModel = null;
        dealList.setAdapter(null);
        presenter = null;
    }

    private void initTheme() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93708, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // One skin colour, looked up once, is shared by all four column titles.
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));

        this.titleBarLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
        this.entrustTimeTitle.setTextColor(textColor);
        this.costTitle.setTextColor(textColor);
        this.volumeTitle.setTextColor(textColor);
        this.amountTitle.setTextColor(textColor);
        this.timeSetView.initBackgroundRes();

        // The two separator lines, the middle line and the list divider all take the same skin
        // divider colour.
        this.findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_list_divide_color));
        this.findViewById(R.id.line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_list_divide_color));
        this.findViewById(R.id.middle_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_list_divide_color));
        this.timeSetView.initBackgroundRes();
        // The divider is rebuilt as a new ColorDrawable on each call, 1 pixel high, so it follows
        // the current skin.
        this.dealList.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(),R.color.ifind_list_divide_color)));
        this.dealList.setDividerHeight(1);
        this.dealList.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        this.emptyNote.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_text_dark_color));
    }

    /**
     * Builds the request body as key=value lines, each ending in \r\n: a control count of 2
     * followed by two id/value pairs. With begin B and end E the lines are ctrlcount=2,
     * ctrlid_0=36633, ctrlvalue_0=B, ctrlid_1=36634 and ctrlvalue_1=E, and the last line also ends
     * in \r\n. A null time is concatenated as the text null.
     */
    private String buildQueryParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93711, new Class[0], String.class);
        if(result.isSupported) {
            return (String)result.result;
        }
        // Both times are read when the method is called, so every load uses the range the picker
        // shows at that moment.
        String begin = timeSetView.getBeginTime();
        String end = timeSetView.getEndTime();
        return "ctrlcount=2\r\n"+
                "ctrlid_0=36633\r\n"+
                "ctrlvalue_0="+begin+"\r\n"+
                "ctrlid_1=36634\r\n"+
                "ctrlvalue_1="+end+"\r\n";
    }

    private void initViews() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93707, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.timeSetView = (WTTimeSetView)findViewById(R.id.timeset);
        RelativeLayout wtListTitleView = (RelativeLayout)findViewById(R.id.wtqueryview);
        // The title bar, column titles, list and empty note are all searched inside the
        // wtqueryview container rather than from this view's root.
        this.titleBarLayout = (LinearLayout)wtListTitleView.findViewById(R.id.titlebar_layout);
        this.entrustTimeTitle = (TextView)wtListTitleView.findViewById(R.id.wtsj_title);
        this.costTitle = (TextView)wtListTitleView.findViewById(R.id.chengben_title);
        this.volumeTitle = (TextView)wtListTitleView.findViewById(R.id.chengjiaoliang_title);
        this.amountTitle = (TextView)wtListTitleView.findViewById(R.id.chengjiaoe_title);
        this.dealList  = (ListView)wtListTitleView.findViewById(R.id.deallist);
        this.emptyNote = (TextView)wtListTitleView.findViewById(R.id.empty_note);
        // The presenter receives this view, the adapter and the model, and the model then receives
        // the presenter, so both directions are linked before the adapter is attached to the list.
        this.adapter = new SimpleTableAdapter(getContext());
        this.orderModel = new WeiTuoHKOrderModel();
        // The cast holds because orderModel was created as a WeiTuoHKOrderModel on the line above.
        this.presenter = new WeiTuoHKOrderPresenter(this,adapter, (WeiTuoHKOrderModel)orderModel);
        this.orderModel.setPresenter(this.presenter);
        this.dealList.setAdapter(adapter);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Builds a refresh-only title bar and wires its refresh button; it also sets refreshIcon
        // and refreshAnimation, which the click handler and clearRefreshAnimation use.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93715, new Class[0], TitleBarStruct.class);
        if(result.isSupported) {
            return (TitleBarStruct)result.result;
        } else {
            WeituoTitleBuilder weituoTitleBuilder = new WeituoTitleBuilder();
            TitleBarStruct titleBarStruct = weituoTitleBuilder.getRefreshOnlyTitleBar(this.getContext());

            // The clickable area is id 3000 in the bar's right view; the icon that spins is id
            // 3001 in the same view.
            RelativeLayout leftView = (RelativeLayout)titleBarStruct.getRightView().findViewById(3000);
            leftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93719, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A spin that is already running is cleared first; it restarts only when the
                    // network is available, but the request is sent in either case, with the same
                    // parameters as request().
                    refreshIcon.clearAnimation();
                    if(HXNetworkManager.isNetworkAvailable()) {
                        refreshIcon.startAnimation(refreshAnimation);
                    }
                    orderModel.setRequestParams(3719,22036,requestIds,buildQueryParams());
                    presenter.loadData();
                }
            });
            // Both fields are set before the bar is returned, so they are in place before the
            // listener above can be clicked.
            this.refreshIcon = (ImageView)titleBarStruct.getRightView().findViewById(3001);
            this.refreshAnimation = weituoTitleBuilder.getRefreshAnimation();
            return titleBarStruct;
        }
    }

    @Override
    public void request() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Parameters are set on the model before loadData, so the presenter loads with the current
        // time range.
        orderModel.setRequestParams(3719,22036,requestIds,buildQueryParams());
        presenter.loadData();
    }

    @Override
    public void showDialog(String title, String errorMsg, int type) {
        if(PatchProxy.proxy(new Object[]{title, errorMsg, Integer.valueOf(type)}, this, changeQuickRedirect, false, 93710, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Messages of types 3008, 3009 and 3024 are ignored and leave the list as it is; any other
        // type replaces the list with the message in the empty note.
        if(type!=3008&&type!=3009&&type!=3024) {
            showEmptyView(errorMsg);
        }
    }

    @Override
    public void notifyDataChange() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The visibility and adapter changes are posted so that they run on the UI thread whatever
        // thread calls this; the list is shown and the note hidden before the adapter redraws.
        post(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93718, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if(adapter==null) {
                    return;
                }
                emptyNote.setVisibility(View.GONE);
                dealList.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void clearRefreshAnimation() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // refreshIcon stays null until getTitleStruct has run, hence the null check inside the
        // posted runnable.
        post(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93717, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if(refreshIcon!=null) {
                    refreshIcon.clearAnimation();
                }
            }
        });
    }

    public void showEmptyView(final String emptyNoteStr) {
        if(PatchProxy.proxy(new Object[]{emptyNoteStr}, this, changeQuickRedirect, false, 93712, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {

            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93716, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The list is hidden for any message; a null message leaves the note's text and
                // visibility unchanged, while an empty string is still set and shown.
                dealList.setVisibility(View.GONE);
                if(emptyNoteStr!=null) {
                    emptyNote.setText(emptyNoteStr);
                    emptyNote.setVisibility(View.VISIBLE);
                }
            }

            
        });
    }


}
