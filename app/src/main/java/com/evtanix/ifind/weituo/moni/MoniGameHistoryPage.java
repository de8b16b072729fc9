/*
 * Shows a list of finished game accounts, each row giving the entry's yybName and its end date.
 * onFinishInflate wires the views and creates a MoniAccountRequester. It then fills the list from
 * MoniAccountManager's flagged accounts, sorted by end date. The requester delivers more pages
 * through receiveAllGame, and pulling up at the bottom asks for more, passing how many rows are
 * already listed. Tapping a row opens a rank page or a URL built from its yybId; tapping the row's
 * backview area asks for confirmation and sends a delete through DelOrExitNetWorkClient, whose
 * successful response removes the account from the manager and then, on the UI thread, from the
 * adapter, with notifyAllDataChanged after each change this page makes to the adapter's list.
 */
package com.evtanix.ifind.weituo.moni;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshScrollView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.swipe.HXListViewAdapter;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.interfacemoudle.proxy.callback.OnHXSlideOnItemClickListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts at once as the page component, the list's item-click listener, the pull-to-refresh listener
 * and the requester's callback, so all four kinds of event arrive at this one view.
 */
public class MoniGameHistoryPage extends RelativeLayout
        implements OnHXSlideOnItemClickListener,
        Component,
        PullToRefreshBase.OnRefreshListener2<ScrollView>,
        MoniAccountRequester.CallBack {
    /**
     * Hook field read by PatchProxy.proxy in each method below; when a patch handles the call, the
     * method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String userIdParam = "&userid=";

    /**
     * Rows come from adapter; this page calls notifyAllDataChanged on it after every change it
     * makes to the adapter's list.
     */
    private HXMoniSlideListView matchList;
    /**
     * Wraps the list; its mode is switched between PULL_FROM_END and DISABLED to turn loading of
     * further pages on or off.
     */
    private PullToRefreshScrollView scrollView;
    private RecordAdapter adapter;
    /**
     * Empty-state view, shown only when the manager has no flagged accounts at load time and
     * hidden again once any non-empty page arrives.
     */
    private LinearLayout noJoinLayout;
    /**
     * Created in initPage before loadAccounts, which already sends the first request through it.
     */
    private MoniAccountRequester requester;

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        ImageView rankIcon;
        TextView titleText;
        TextView endTimeText;
        View splitView;
        TextView deleteText;

        ViewHolder() {}
    }

    /**
     * Holds the rows in display order: the sorted flagged accounts first, then each received page
     * appended in arrival order.
     */
    public class RecordAdapter implements HXListViewAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<MoniAccount> accounts;

        private RecordAdapter() {
            accounts = new ArrayList<>();
        }


        /**
         * Inflates a new row only when no view is passed in, otherwise reuses the holder kept in
         * the view's tag, then binds position i into it.
         */
        @Override
        public View getView3(int i, View view) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i), view}, this, changeQuickRedirect, false, 95431, new Class[]{Integer.TYPE, View.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                // Inflated without a parent, so the root's layout params from the XML are not
                // applied here.
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_history_game, null);
                viewHolder.rankIcon = view.findViewById(R.id.iv_rank_icon);
                viewHolder.titleText = view.findViewById(R.id.tv_game_title);
                viewHolder.endTimeText = view.findViewById(R.id.tv_game_end_time);
                viewHolder.splitView = view.findViewById(R.id.v_split);
                viewHolder.deleteText = view.findViewById(R.id.txt_delete);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            bindItemView(viewHolder, i, view);
            return view;
        }

        private void bindItemView(ViewHolder viewHolder, int i, View view) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewHolder, new Integer(i), view}, this, changeQuickRedirect, false, 95432, new Class[]{ViewHolder.class, Integer.TYPE, View.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            // Out-of-range positions return early, leaving whatever the recycled row last showed.
            if (i >= accounts.size()) {
                return;
            }
            final MoniAccount itemDate = accounts.get(i);
            // jssj, which the sort reads as yyyyMMdd, is rewritten as yyyy-MM-dd and inserted into
            // the end-time format string.
            String endTimeStr = String.format(getResources().getString(R.string.moni_history_record_endtime_format), DateUtil.reformatCompactDate(itemDate.jssj, "yyyy-MM-dd"));
            viewHolder.endTimeText.setText(endTimeStr);
            viewHolder.titleText.setText(itemDate.yybName);
            viewHolder.deleteText.setText(getResources().getString(R.string.match_delete_text));
            // The click listener is set again on every bind, replacing the one from the row's
            // earlier use, so the captured itemDate always matches the current position.
            LinearLayout rankLayout = view.findViewById(R.id.backview);
            rankLayout.setClickable(true);

            rankLayout.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95433, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // games of broker 300033 cannot be deleted
                    if (TextUtils.equals("300033", itemDate.qsid)) {
                        String noSupport = getContext().getString(R.string.moni_hhb_no_support_del);
                        ToastUtil.showTextToastOnMain(getContext(), noSupport, 2000);
                    } else {
                        // Only the confirmation is shown here; the row stays until
                        // DelOrExitNetWorkClient.receive reports success.
                        showConfirmDialog(itemDate.capitalAccount, itemDate.yybId);
                    }
                }
            });
        }

        /**
         * Appends without sorting or notifying; the caller must call notifyAllDataChanged for the
         * row to appear.
         */
        public void addAccount(MoniAccount account) {
            if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 95427, new Class[]{MoniAccount.class}, Void.TYPE).isSupported) {
                return;
            }
            this.accounts.add(account);
        }

        public void addAccounts(List<MoniAccount> all) {
            if (PatchProxy.proxy(new Object[]{all}, this, changeQuickRedirect, false, 95428, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.accounts.addAll(all);
        }

        /**
         * Removes only the first row whose capitalAccount equals accountId and returns true; null,
         * empty, whitespace-only or unmatched ids return false and leave the list unchanged.
         */
        public boolean removeAccountById(String accountId) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accountId}, this, changeQuickRedirect, false, 95430, new Class[]{String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(accountId.trim())) {
                return false;
            }
            for (int i = 0; i < this.accounts.size(); i++) {
                MoniAccount account = this.accounts.get(i);
                if (TextUtils.equals(account.capitalAccount, accountId)) {
                    // Returning straight after the removal keeps the loop from reading indexes
                    // that the removal has shifted.
                    this.accounts.remove(account);
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95426, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            return this.accounts.size();
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 95429, new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // Positions past the end give null, which onItemClick treats as nothing to open.
            if (i >= this.accounts.size()) {
                return null;
            }
            return this.accounts.get(i);
        }
    }

    public MoniGameHistoryPage(Context context) {
        super(context);
    }

    public MoniGameHistoryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGameHistoryPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the drawable id that HxThemeManager.resolveDayKey returns for the normal back
        // image, while onForeground passes the plain id.
        setTitleBarBackImage(HxThemeManager.resolveDayKey(this.getContext(), R.drawable.titlebar_back_normal_img));
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Runs here because the child views that initPage looks up have been inflated by this
        // point.
        initPage();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skin colours are read again on every return to the foreground, so the current theme is
        // applied each time.
        applyTheme();
        setTitleBarBackImage(R.drawable.titlebar_back_normal_img);
    }

    @Override
    public int OnNotifyProcess(String cbasId) {
        return 0;
    }

    @Override
    public void onHeaderReturn() {
    }

    @Override
    public void onItemClick(int position) {

        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 95410, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MoniAccount account = (MoniAccount) adapter.getItem(position);
        if (account != null) {
            // The page-jump event is sent before either navigation branch, keyed by the entry's
            // yybId.
            CbasJumpPageModel jumpPageModel = new CbasJumpPageModel(String.valueOf(2804), null, "seat_null");
            TradeCBASUtil.sendPageJumpCbas(account.yybId, jumpPageModel);
            // games of broker 300033 open the rank page instead of the item url
            if (TextUtils.equals(account.qsid, "300033")) {
                openHhbRank(account);
            } else {
                openJumpUrl(account);
            }
        }
    }

    private void openJumpUrl(MoniAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 95411, new Class[]{MoniAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        String baseUrl = TradeProxy.getUrlByKey("moni_item_jump_url", true);
        // With yybId Y and user id U the result is the configured base URL followed directly by
        // Y&userid=U.
        String url = baseUrl + account.yybId + "&userid=" + TradeProxy.getUserId();
        openUrl(url);
    }

    private void openHhbRank(MoniAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 95412, new Class[]{MoniAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // yybId is substituted into the configured template by String.format, and the result goes
        // to frame 2554 as an EQGotoParam of type 19.
        String rankUrl = String.format(TradeProxy.getUrlByKey("hhb_game_rank_single", true), account.yybId);
        EQAction gotoFrameAction = new EQGotoFrameAction(1, 2554);
        gotoFrameAction.setParam(new EQGotoParam(19, rankUrl));
        TradeProxy.runOnMainThread(gotoFrameAction);
    }

    private void initPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: bindViews creates the adapter and finds the views that loadAccounts uses,
        // and the requester must exist before loadAccounts calls requestFinishGame.
        bindViews();
        requester = new MoniAccountRequester(this);
        loadAccounts();
    }

    private void loadAccounts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<MoniAccount> getData = MoniAccountManager.getInstance().getFlaggedAccounts();
        // A null or empty list shows the empty view and disables pulling; pulling comes back only
        // if receiveAllGame later delivers rows.
        if (getData == null || getData.size() == 0) {
            noJoinLayout.setVisibility(View.VISIBLE);
            scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            noJoinLayout.setVisibility(View.GONE);
            // oldest end date first
            Collections.sort(getData, new Comparator<MoniAccount>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(MoniAccount a, MoniAccount b) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{a, b}, this, changeQuickRedirect,
                            false, 95417, new Class[]{MoniAccount.class, MoniAccount.class},
                            Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Integer) proxyResult.result);
                    }
                    // The millisecond timestamps are compared as longs, so large gaps keep the
                    // right order.
                    return Long.compare(DateUtil.dateToTimestamp(a.jssj, "yyyyMMdd"), DateUtil.dateToTimestamp(b.jssj, "yyyyMMdd"));
                }
            });
            adapter.addAccounts(getData);
            matchList.notifyAllDataChanged();
        }
        // The first request passes the local count, which is 0 for an empty list; a null list
        // sends no request, so the empty view stays with pulling disabled.
        if (getData != null) {
            requester.requestFinishGame(getData.size());
        }
    }

    /**
     * The page background and the list background use two different skin colours, both fetched
     * from HxThemeManager on each call.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        matchList.setBackgroundColor(HxThemeManager.getSkinColor(this.getContext(), R.color.photo_edit_save_bg));
    }

    /**
     * Also sets the middle title text to white on each call; when TradeProxy returns no title bar,
     * nothing changes.
     */
    private void setTitleBarBackImage(int imageResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(imageResId)}, this, changeQuickRedirect, false, 95405, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TitleBar titleBar = TradeProxy.getTitleBar(getContext());
        if (titleBar != null) {
            View container = titleBar.getmMiddleContainer();
            TextView titleView = container.findViewById(R.id.title_bar_middle);
            titleView.setTextColor(getResources().getColor(R.color.white));
            container = titleBar.getmLeftContainer();
            ImageView imageView = container.findViewById(R.id.title_bar_img);
            imageView.setImageDrawable(SkinManager.getInstance().getDrawable(imageResId));
        }
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        matchList = findViewById(R.id.match_list);
        matchList.setOnHXSlideOnItemClickListener(this);
        scrollView = findViewById(R.id.scrollview);
        if (scrollView != null) {
            scrollView.setScrollingWhileRefreshingEnabled(true);
            scrollView.setShowViewWhileRefreshing(true);
            scrollView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Pulling from the end means only a pull-up at the bottom fires onPullUpToRefresh,
            // which is why onPullDownToRefresh does nothing.
            scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            scrollView.setOnRefreshListener(this);
        }

        // The adapter starts empty; initPage's next step, loadAccounts, fills it.
        adapter = new RecordAdapter();
        matchList.setAdapter(adapter);
        matchList.notifyAllDataChanged();
        noJoinLayout = findViewById(R.id.layout_no_join_game);
        ImageView noJoinImage = findViewById(R.id.iv_no_join_game);
        noJoinImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.game_empty));
        TextView noJoinText = findViewById(R.id.tv_no_join_game);
        noJoinText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.moni_change_account_tip_no_game));
    }

    private void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 95413, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Frame 2808 receives the URL as an EQParam of type 19, and the action is handed to
        // TradeProxy to run on the main thread.
        EQAction gotoFrameAction = new EQGotoFrameAction(1, 2808);
        gotoFrameAction.setParam(new EQParam(19, url));
        TradeProxy.runOnMainThread(gotoFrameAction);
    }

    @Override
    public void onPulling() {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        if (PatchProxy.proxy(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, 95406, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the current row count, as loadAccounts did with its initial count, so the
        // requester learns how many entries are already listed.
        requester.requestFinishGame(adapter.getCount());
    }

    @Override
    public void receiveAllGame(final boolean isLastPage, final List<MoniAccount> accounts) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLastPage ? (byte) 1 : (byte) 0), accounts}, this, changeQuickRedirect, false, 95414, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // View updates are posted to the UI thread, so this callback can be called from any
        // thread.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95418, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The refresh indicator is stopped for every response, including empty ones.
                scrollView.onRefreshComplete();
                // A non-empty page is appended, hides the empty view and re-enables pulling; an
                // empty page disables pulling only when isLastPage is false, and an empty page
                // with isLastPage true leaves the mode unchanged.
                if (accounts != null && accounts.size() > 0) {
                    adapter.addAccounts(accounts);
                    matchList.notifyAllDataChanged();
                    noJoinLayout.setVisibility(View.GONE);
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else if (!isLastPage){
                    scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        });
    }

    public void showConfirmDialog(final String capitalAccount, final String yybId) {
        if (PatchProxy.proxy(new Object[]{capitalAccount, yybId}, this, changeQuickRedirect, false, 95416, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String msg = getContext().getString(R.string.dialog_delete_match);
        String title = getContext().getString(R.string.dialog_title_tishi);
        String okText = getContext().getString(R.string.moni_sure);
        String cancelText = getContext().getString(R.string.moni_cancle);
        final Dialog dialog = HXDialogFactory.createTwoBtnDialog(getContext(), title, msg, cancelText, okText);
        dialog.show();
        View ok = dialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95419, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For yybId Y the event id is now.Y.del, sent with page id 2697 before the delete
                // request goes out.
                String cbasId = "now." + yybId + ".del";
                TradeCBASUtil.sendPageJumpCbas(cbasId, new CbasJumpPageModel(String.valueOf(2697)));
                // A new client is made for each confirmation; it registers with QueueManagement
                // inside request and unregisters in receive.
                DelOrExitNetWorkClient netWorkClient = new DelOrExitNetWorkClient(capitalAccount);
                netWorkClient.request();
                dialog.dismiss();
            }
        });

        View cancel = dialog.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95420, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends one delete request for accountId and handles its response; being an inner class lets
     * the response post to this page and update its adapter.
     */
    public class DelOrExitNetWorkClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String accountId;

        public DelOrExitNetWorkClient(String capitalAccount) {
            this.accountId = capitalAccount;
        }

        private String buildRequestBody() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95423, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("host=trade").append("\r\n");
            // For accountId A1 the body is host=trade, a CRLF, then
            // url=verify?reqtype=my_bisai_mobile_del&p_usrid=A1.
            String url = "verify?reqtype=my_bisai_mobile_del&p_usrid=" + this.accountId;
            sb.append("url=").append(url);
            return sb.toString();
        }

        public int registerQueue() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95424, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Stays -1 when the queue is full, since the exception is only logged.
            int reqId = -1;
            try {
                reqId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                Log.printStackTrace(e);
            }
            return reqId;

        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95422, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            String content = buildRequestBody();
            // Registration happens after the body is built and before sending, so this client is
            // queued to receive the reply; with a full queue the request is still sent with id -1.
            int reqId = this.registerQueue();
            TradeProxy.sendSimpleRequest(2110, 1101, reqId, content);
        }

        @Override
        public void receive(StuffBaseStruct stuff) {
            if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 95421, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only a resource struct with a non-null buffer is parsed; its bytes are read as GBK
            // JSON into parseResult.
            if (stuff instanceof StuffResourceStruct && ((StuffResourceStruct) stuff).getBuffer() != null) {
                StuffResourceStruct resourceStruct = (StuffResourceStruct) stuff;
                ParseResult parseResult = new ParseResult();
                InputStream ins = new ByteArrayInputStream(resourceStruct.getBuffer());
                HexinUtils.parseGbkJsonResult(ins, parseResult);
                // A message of "0" counts as success: the account leaves MoniAccountManager here
                // and its row is removed on the UI thread; any other message shows
                // parseResult.title as a toast when it is non-empty, and otherwise nothing is
                // shown.
                if ("0".equals(parseResult.message)) {
                    MoniAccountManager.getInstance().removeAccountsByAccountNo(accountId);
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95425, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            removeAccount(accountId);
                        }
                    });
                } else if (!TextUtils.isEmpty(parseResult.title)) {
                    ToastUtil.showTextToastOnMain(getContext(), parseResult.title, 2000);
                }
            }
            // The client is unregistered for every response, including a non-resource stuff, a
            // failed parse or an empty buffer.
            QueueManagement.removeClient(this);
        }
    }

    /**
     * Called from the client's posted runnable on the UI thread; redraws the list even when no row
     * matched.
     */
    private void removeAccount(String accountId) {
        if (PatchProxy.proxy(new Object[]{accountId}, this, changeQuickRedirect, false, 95415, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.removeAccountById(accountId);
        matchList.notifyAllDataChanged();
    }
}
