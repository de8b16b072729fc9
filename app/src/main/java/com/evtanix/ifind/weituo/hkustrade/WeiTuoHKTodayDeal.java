/*
 * Shows a themed list table under four column headers, loaded through a model and presenter pair
 * that this view builds once its layout is inflated. onFinishInflate creates SimpleTableAdapter,
 * WeiTuoHKOrderModel and WeiTuoHKOrderPresenter, links them, and binds the adapter to the list.
 * request sets the model's query and asks the presenter to load. The view-interface callbacks post
 * their UI changes to the view's queue: notifyDataChange shows the list, showDialog and
 * showEmptyView put a message in its place, and clearRefreshAnimation stops the title-bar spinner.
 * onRemove nulls model and presenter, so nothing that uses them may run afterwards.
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

//港美股 交易 当日成交
public class WeiTuoHKTodayDeal extends WeiTuoActionbarFrame implements WeiTuoHKViewInterface, NetWorkClinet {
    /**
     * Every method first asks PatchProxy.proxy whether a replacement is supported for it. When
     * isSupported is true, the method returns at once, or returns proxy.result, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * Nine field ids passed unchanged to model.setRequestParams on every request().
     */
    private static final int[] requestIds = {2103, 2142, 2129, 0, 2128, 2117, 2109, 2001, 2218};

    /**
     * The same instance is handed to the presenter and bound to the list. onRemove sets it to
     * null, which is why the posted runnables check it.
     */
    private SimpleTableAdapter adapter;
    private ListView dealList;
    private TextView emptyNote;
    /**
     * Assigned only in getTitleStruct, together with refreshIcon.
     */
    protected RotateAnimation refreshAnimation;
    /**
     * Null until getTitleStruct has built the title bar, so clearRefreshAnimation checks it before
     * use.
     */
    protected ImageView refreshIcon;
    /**
     * Holds the presenter through setPresenter, and the presenter holds the model, so each can
     * reach the other until onRemove breaks the link.
     */
    private WeiTuoHKOrderModelInterface model;
    private WeiTuoHKOrderPresenter presenter;
    private LinearLayout titleBarLayout;
    private TextView timeTitle;
    private TextView costTitle;
    private TextView volumeTitle;
    private TextView amountTitle;

    public WeiTuoHKTodayDeal(Context context) {
        super(context);
    }

    public WeiTuoHKTodayDeal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoHKTodayDeal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The presenter needs both the adapter and the model, so it is built after them and only then
     * handed back to the model. The two are linked before any request() can call loadData. The
     * findViewById lookups need inflated children, which is why this runs from onFinishInflate.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.adapter = new SimpleTableAdapter(getContext());
        this.model = new WeiTuoHKOrderModel();
        this.presenter = new WeiTuoHKOrderPresenter(this, adapter, (WeiTuoHKOrderModel) model);
        this.model.setPresenter(this.presenter);
        this.titleBarLayout = this.findViewById(R.id.titlebar_layout);
        this.timeTitle = this.findViewById(R.id.wtsj_title);
        this.costTitle = this.findViewById(R.id.chengben_title);
        this.volumeTitle = this.findViewById(R.id.chengjiaoliang_title);
        this.amountTitle = this.findViewById(R.id.chengjiaoe_title);
        this.dealList = this.findViewById(R.id.deallist);
        this.emptyNote = findViewById(R.id.empty_note);
        // The list draws from the same adapter instance the presenter was given.
        this.dealList.setAdapter(this.adapter);
    }

    /**
     * Re-reads skin colours and drawables for the root background, the title bar, the four header
     * texts, the three divider lines, the list and the empty note. It dereferences fields set by
     * initViews, so it must run after inflation.
     */
    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        titleBarLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
        timeTitle.setTextColor(textColor);
        costTitle.setTextColor(textColor);
        volumeTitle.setTextColor(textColor);
        amountTitle.setTextColor(textColor);
        findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        // All four dividers, the three lines above and the list divider, use the same skin colour,
        // so they match under any theme.
        dealList.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        // ListView takes the divider height in pixels, so this is one physical pixel at any screen
        // density.
        dealList.setDividerHeight(1);
        dealList.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        emptyNote.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
    }

    /**
     * The stop is posted, so clearAnimation runs on the view's UI thread whatever thread makes
     * this call. The null check covers a call made before getTitleStruct has assigned refreshIcon.
     */
    @Override
    public void clearRefreshAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93748, new Class[0], Void.TYPE).isSupported && refreshIcon != null) {
                    WeiTuoHKTodayDeal.this.refreshIcon.clearAnimation();
                }
            }
        });
    }

    /**
     * Builds a refresh-only title bar and pulls the tap target (id 3000) and icon (id 3001) out of
     * its right view. Each tap clears any running spin and restarts it only when HXNetworkManager
     * reports a network. It always calls presenter.loadData, so with no network the load is still
     * attempted but the icon stays still.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93746, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        WeituoTitleBuilder builder = new WeituoTitleBuilder();
        TitleBarStruct struct = builder.getRefreshOnlyTitleBar(getContext());
        ((RelativeLayout) struct.getRightView().findViewById(3000)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93750, new Class[]{View.class}, Void.TYPE).isSupported) {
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
     * Posted to the UI thread. It hides the empty note, shows the list, and then redraws the rows.
     * The adapter null check covers a runnable that runs after onRemove has cleared the field.
     */
    @Override
    public void notifyDataChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93749, new Class[0], Void.TYPE).isSupported) {
                    emptyNote.setVisibility(View.GONE);
                    dealList.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Child views exist only after inflation, so lookup and the model and presenter wiring happen
     * here rather than in any of the three constructors.
     */
    @Override // android.view.View
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93736, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            initViews();
        }
    }

    /**
     * The theme is reapplied on every return to the foreground, so a skin change made while the
     * page was hidden takes effect.
     */
    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93744, new Class[0], Void.TYPE).isSupported) {
            initTheme();
        }
    }

    /**
     * Teardown order is as follows: unregister this client from QueueManagement, release the
     * presenter, unlink the model from it, and detach the adapter from the list. model and
     * presenter are null afterwards, so request() or a refresh tap must not follow.
     */
    @Override
    public void onRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93745, new Class[0], Void.TYPE).isSupported) {
            QueueManagement.removeClient(this);
            this.presenter.release();
            this.adapter = null;
            this.model.setPresenter((WeiTuoHKOrderPresenter) null);
            this.model = null;
            this.dealList.setAdapter(null);
            this.presenter = null;
        }
    }

    /**
     * The query goes to the model before loadData, so the presenter loads with the current
     * parameters. This needs initViews to have run and onRemove not yet to have run.
     */
    @Override
    public void request() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93739, new Class[0], Void.TYPE).isSupported) {
            this.model.setRequestParams(3717, 22034, requestIds, getRequestParams());
            this.presenter.loadData();
        }
    }

    /**
     * Builds one control entry as CRLF-separated key=value lines: a count of 1, then the id and
     * the value of control 0.
     */
    private String getRequestParams() {
        return "ctrlcount=1\r\nctrlid_0=36917\r\nctrlvalue_0=ok";
    }

    /**
     * Left empty, so anything delivered through this NetWorkClinet callback does not change the
     * view.
     */
    @Override // com.evtanix.android.ui.NetWorkClinet
    public void receive(StuffBaseStruct struct) {
    }

    /**
     * A message whose firstId is 3008, 3009 or 3024 is dropped. Any other id shows content in the
     * empty note. title is never used.
     */
    @Override
    public void showDialog(String title, String content, int firstId) {
        if (!PatchProxy.proxy(new Object[]{title, content, Integer.valueOf(firstId)}, this, changeQuickRedirect, false, 93740, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && firstId != 3008 && firstId != 3009 && firstId != 3024) {
            showEmptyView(content);
        }
    }

    /**
     * Posted to the UI thread. The list is always hidden, but the note is set and shown only for a
     * non-empty message. For null or "", the note keeps its last text and visibility. After a
     * notifyDataChange that means it stays hidden and the area is left blank.
     */
    public void showEmptyView(final String message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 93741, new Class[]{String.class}, Void.TYPE).isSupported) {
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93747, new Class[0], Void.TYPE).isSupported) {
                        dealList.setVisibility(View.GONE);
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
