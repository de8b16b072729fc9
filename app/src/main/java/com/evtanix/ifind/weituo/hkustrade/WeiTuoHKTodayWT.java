/*
 * Shows a themed list table under four column headers, filled by a model and presenter pair that
 * is built and linked when the layout finishes inflating. request configures the model and
 * triggers presenter.loadData. Results come back through the view-interface methods, each of which
 * posts its change to the UI thread: notifyDataChange shows the list, showDialog and showEmptyView
 * replace it with a message, and clearRefreshAnimation stops the title-bar spinner. The title
 * bar's refresh button reloads through the same presenter. onRemove releases the presenter and
 * nulls model, presenter and adapter, after which no load may be started.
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
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

//港美股 交易 当日委托
public class WeiTuoHKTodayWT extends WeiTuoActionbarFrame implements NetWorkClinet, WeiTuoHKViewInterface {
    /**
     * Each method checks PatchProxy.proxy first. When a replacement reports isSupported, the
     * method returns right away (getTitleStruct returns proxy.result) and its own body does not
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * Nine field ids given unchanged to model.setRequestParams each time request() runs.
     */
    private static final int[] requestIds = {2103, 2140, 3638, 2127, 2126, 2128, 2109, 2946, 2218};

    /**
     * Shared by the list and the presenter. It is set to null in onRemove, so the notifyDataChange
     * runnable checks it before use.
     */
    private SimpleTableAdapter adapter;
    private LinearLayout titleBarLayout;
    private TextView timeTitle;
    private TextView costTitle;
    private TextView entrustDealTitle;
    private TextView statusTitle;
    private ListView weituoList;
    /**
     * Set only in getTitleStruct and used only by the refresh tap handler.
     */
    protected RotateAnimation refreshAnimation;
    /**
     * Stays null until getTitleStruct runs, which is why clearRefreshAnimation guards it.
     */
    protected ImageView refreshIcon;
    private TextView emptyNote;
    /**
     * Linked two-way with presenter through setPresenter. Both references are cleared in onRemove.
     */
    private WeiTuoHKOrderModelInterface model;
    private WeiTuoHKOrderPresenter presenter;

    public WeiTuoHKTodayWT(Context context) {
        super(context);
    }

    public WeiTuoHKTodayWT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoHKTodayWT(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks up the header, list and note views, which exist only after inflation, hence the call
     * from onFinishInflate. It then builds the adapter and model before the presenter, because the
     * presenter takes both. It hands the presenter back to the model so the pair is linked before
     * any request().
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.titleBarLayout = this.findViewById(R.id.titlebar_layout);
        this.timeTitle = this.findViewById(R.id.wtsj_title);
        this.costTitle = this.findViewById(R.id.wtcb_title);
        this.entrustDealTitle = this.findViewById(R.id.wtcj_title);
        this.statusTitle = this.findViewById(R.id.statu_title);
        this.weituoList = this.findViewById(R.id.weituolist);
        this.emptyNote = findViewById(R.id.empty_note);
        this.adapter = new SimpleTableAdapter(getContext());
        this.model = new WeiTuoHKOrderModel();
        this.presenter = new WeiTuoHKOrderPresenter(this, adapter, (WeiTuoHKOrderModel) model);
        model.setPresenter(presenter);
        // Binding here makes the list draw from the same adapter instance the presenter received.
        weituoList.setAdapter(adapter);
    }

    /**
     * Applies the skin's background, header text colour, divider colour and pressed-row selector.
     * It reads fields set in initViews, so it must not run before inflation. Called on every
     * onForeground, so a skin switch shows up on return.
     */
    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        titleBarLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
        timeTitle.setTextColor(textColor);
        costTitle.setTextColor(textColor);
        entrustDealTitle.setTextColor(textColor);
        statusTitle.setTextColor(textColor);
        findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        weituoList.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        // setDividerHeight is in pixels, so the divider is one physical pixel whatever the
        // density.
        weituoList.setDividerHeight(1);
        weituoList.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        emptyNote.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
    }

    /**
     * Posting moves clearAnimation onto the view's UI thread regardless of the caller's thread.
     * The check skips the call when getTitleStruct has not yet assigned refreshIcon.
     */
    @Override
    public void clearRefreshAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93763, new Class[0], Void.TYPE).isSupported && refreshIcon != null) {
                    WeiTuoHKTodayWT.this.refreshIcon.clearAnimation();
                }
            }
        });
    }

    /**
     * Creates a refresh-only title bar and takes view 3000 from its right side as the button and
     * view 3001 as the spinning icon. The icon and its animation are stored only here. On a tap,
     * any running spin is cleared, a new spin starts only if the network is available, and
     * presenter.loadData is called either way. Without a network the reload is still tried with no
     * spin.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93761, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        WeituoTitleBuilder builder = new WeituoTitleBuilder();
        TitleBarStruct struct = builder.getRefreshOnlyTitleBar(getContext());
        ((RelativeLayout) struct.getRightView().findViewById(3000)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93765, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                refreshIcon.clearAnimation();
                if (HXNetworkManager.isNetworkAvailable()) {
                    refreshIcon.startAnimation(refreshAnimation);
                }
                presenter.loadData();
            }
        });
        this.refreshIcon = (ImageView) struct.getRightView().findViewById(3001);
        this.refreshAnimation = builder.getRefreshAnimation();
        return struct;
    }

    /**
     * Runs on the UI thread through post. It hides the empty note and shows the list before
     * redrawing the rows. It skips the redraw if onRemove has already nulled the adapter by the
     * time the runnable runs.
     */
    @Override
    public void notifyDataChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93764, new Class[0], Void.TYPE).isSupported) {
                    emptyNote.setVisibility(GONE);
                    weituoList.setVisibility(VISIBLE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Lookup and wiring wait for inflation, because the child views are not present in any
     * constructor.
     */
    @Override // android.view.View
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93751, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            initViews();
        }
    }

    /**
     * Reapplying the theme each time the page comes forward picks up any skin change made while it
     * was in the background.
     */
    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93759, new Class[0], Void.TYPE).isSupported) {
            initTheme();
        }
    }

    /**
     * Releases the presenter first, unregisters this client from QueueManagement, then clears the
     * adapter, unlinks and drops the model, detaches the list's adapter and drops the presenter.
     * presenter.release() needs presenter to be non-null, so this must run only once.
     */
    @Override
    public void onRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93760, new Class[0], Void.TYPE).isSupported) {
            presenter.release();
            QueueManagement.removeClient(this);
            this.adapter = null;
            // A local copy lets the model be null-checked before setPresenter(null) is called on
            // it.
            WeiTuoHKOrderModelInterface weiTuoHKOrderModelInterface = this.model;
            if (weiTuoHKOrderModelInterface != null) {
                weiTuoHKOrderModelInterface.setPresenter((WeiTuoHKOrderPresenter) null);
            }
            this.model = null;
            this.weituoList.setAdapter(null);
            this.presenter = null;
        }
    }

    /**
     * Sets this page's query on the model, then loads through the presenter, so both must still
     * exist: initViews done and onRemove not yet run.
     */
    @Override
    public void request() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93752, new Class[0], Void.TYPE).isSupported) {
            // An empty string goes as the last parameter, so no control entries are sent with this
            // query.
            this.model.setRequestParams(3718, 22035, requestIds, "");
            this.presenter.loadData();
        }
    }

    /**
     * Has an empty body, so anything passed to this NetWorkClinet callback leaves the view
     * unchanged.
     */
    @Override // com.evtanix.android.ui.NetWorkClinet
    public void receive(StuffBaseStruct struct) {
    }

    /**
     * A firstId of 3008, 3009 or 3024 is ignored. Any other id routes content to the empty note.
     * The title argument is not used.
     */
    @Override
    public void showDialog(String title, String content, int firstId) {
        if (!PatchProxy.proxy(new Object[]{title, content, Integer.valueOf(firstId)}, this, changeQuickRedirect, false, 93753, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && firstId != 3008 && firstId != 3009 && firstId != 3024) {
            showEmptyView(content);
        }
    }

    /**
     * Posted to the UI thread. The list is hidden in every case, but the note text and visibility
     * change only for a non-empty message. With null or "", the note keeps its previous state, for
     * example still hidden after notifyDataChange, so nothing is shown.
     */
    public void showEmptyView(final String message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 93754, new Class[]{String.class}, Void.TYPE).isSupported) {
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93762, new Class[0], Void.TYPE).isSupported) {
                        weituoList.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(message)) {
                            emptyNote.setText(message);
                            emptyNote.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }
}
