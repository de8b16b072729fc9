/*
 * Shows a paged list of roadshow items with a debounced search box and a three-way filter button
 * in the title bar. Each load runs an auth check, then posts the filter id, page, page size and
 * keyword, and handles only the response whose index matches the latest request. Pull-down reloads
 * page 1 and pull-up asks for the next page. Page, keyword and filter are snapshotted after each
 * good response and rolled back after a failed one. Actions that need login set a flag and an
 * optional item number, which onForeground uses to reload page 1 and scroll to that item.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.util.HexinGuideManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.CommonSortButton;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 路演中心 PullToRefresh + ListView + 搜索框
 * 下拉刷新重置请求第一页，上拉加载更多
 */
public class IStrategyLuyanCenter extends LinearLayout implements ComponentContainer, Component,
        IHttpNofity, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Each guarded method first asks PatchProxy whether a redirect registered on this field takes
     * the call; when isSupported is true the method returns the redirect's result and skips its
     * own body, otherwise the body below runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int STATE_DEFAULT = 1;
    private static final int ACTION_REFRESH = 1;

    private Context context;
    private PullToRefreshListView pullToRefreshList = null;
    private IStrategyLuyanBaseAdapter adapter = null;
    private TextView noticeView;
    private View loadingView;
    private View footerView;

    private Handler handler;
    private LayoutInflater inflater;
    private SimpleInputMethodManager inputMethodManager;

    private EditText searchEdit;
    private TextWatcher searchWatcher;
    private CommonSortButton sortButton;

    /**
     * The 1-based page that the next request asks for; pull-up raises it by one, while pull-down,
     * filter change, search and login refresh set it back to 1.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * The trimmed keyword sent as the search parameter; the empty string means no search filter,
     * and a filter change clears it.
     */
    private String searchKeyword = "";
    /**
     * The filter id sent as the type parameter; it starts as "1", matching menuIds[0], and
     * sortPosition 0 selects that same menu entry.
     */
    private String sortId = "1";
    private int sortPosition = 0;

    /**
     * These four fields hold a snapshot taken only after a 200 response with a non-empty body, so
     * a failed request can roll page, keyword and filter back to the last state that loaded.
     */
    private String savedSortId = "1";
    private int savedSortPosition = 0;
    private int savedPage = 1;
    private String savedSearchKeyword = "";

    /**
     * Index returned by the last sendPost; NotifyHttpFinish ignores callbacks with any other
     * index, so an older request finishing late cannot overwrite newer results.
     */
    private int requestIndex = -1;

    /**
     * Roadshow number to scroll to once a page arrives; it is set from runtime params or from an
     * item click made while logged out, and cleared after one scroll attempt.
     */
    private String pendingScrollId = null;
    /**
     * Set when an action was blocked for lack of login; onForeground reads it to decide between
     * reloading page 1 and discarding the pending scroll.
     */
    private boolean needLoginRefresh = false;

    /**
     * Parallel arrays read by the sort button: entry i has title menuTitles[i], id menuIds[i] and
     * order menuOrders[i]. Only id "1" can be picked without login.
     */
    private static final String[] menuTitles = {"全部", "我发起的", "我参加的"};
    private static final String[] menuIds = {"1", "2", "3"};
    private static final String[] menuOrders = {"1", "1", "1"};

    /**
     * Non-null only when parseRuntimeParam finds parameter 155; it switches the title's back
     * control and onInnerBack between goBack and goBackToDefault.
     */
    public String advertType;

    private static final int SEARCH_DELAY_MS = 500;
    private static final int MSG_SEARCH = 2;

    /**
     * Views from the layout are not available yet here, so only the non-view helpers are built;
     * the views are looked up later in onFinishInflate.
     */
    public IStrategyLuyanCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFields();
    }

    private void initFields() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65343, new Class[0], Void.TYPE).isSupported) {
            // Built with no Looper argument, the handler binds to the constructing thread, so the
            // debounced search, auth check and scroll tasks run on the view's thread.
            this.handler = new IStrategyLuyanHandler();
            this.inflater = LayoutInflater.from(getContext());
            this.inputMethodManager = SimpleInputMethodManager.getInstance(this.context);
        }
    }

    /**
     * Needs the inflated layout. The inner list view stays hidden until a page with items calls
     * showList, and this class receives both pull directions.
     */
    private void initListView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65345, new Class[0], Void.TYPE).isSupported) {
            initSearchBox();
            this.footerView = this.inflater.inflate(R.layout.istrategy_no_more_data, (ViewGroup) null);
            this.footerView.setBackgroundColor(0);
            this.loadingView = findViewById(R.id.loadingView);
            this.noticeView = (TextView) findViewById(R.id.notice);
            this.pullToRefreshList = (PullToRefreshListView) findViewById(R.id.istrategy_luyan_list_view);
            // BOTH allows pull-down reload and pull-up paging; handleListModule narrows this to
            // PULL_FROM_START once the server reports the last page.
            this.pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
            this.adapter = new IStrategyLuyanBaseAdapter();
            this.pullToRefreshList.setAdapter(this.adapter);
            // Only the inner ListView is hidden here, so the pull container stays in place;
            // hideList and showList later toggle the container itself.
            this.pullToRefreshList.getRefreshableView().setVisibility(View.GONE);
            this.pullToRefreshList.getRefreshableView().setDivider(SkinManager.getInstance().getDrawable(R.color.listviewDividerColor));
            this.pullToRefreshList.getRefreshableView().setDividerHeight(1);
            this.pullToRefreshList.getRefreshableView().setSelector(R.drawable.transparent);
            this.pullToRefreshList.getRefreshableView().setDivider(SkinManager.getInstance().getDrawable(R.drawable.transparent));
            this.pullToRefreshList.getRefreshableView().setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.luyan_list_divider_height));
            this.pullToRefreshList.setOnRefreshListener(this);
            RefreshLoadingLayoutUtil.initLoadingLayout(this.pullToRefreshList);
        }
    }

    /**
     * Wires the click report, keyboard search action and debounced text watcher. When the layout
     * has no search box, none of these listeners is attached.
     */
    private void initSearchBox() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65348, new Class[0], Void.TYPE).isSupported) {
            this.searchEdit = (EditText) findViewById(R.id.luyan_search_edittext);
            if (this.searchEdit != null) {
                this.searchEdit.setFocusable(true);
                this.searchEdit.setFocusableInTouchMode(true);
                this.searchEdit.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65379, new Class[]{View.class}, Void.TYPE).isSupported) {
                            PublicInterface.reportBehavior("af_ss_lyzx");
                        }
                    }
                });
                this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, Integer.valueOf(actionId), event}, this, changeQuickRedirect, false, 65381, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        // 3 is the platform's IME search action; any other action returns false so
                        // the editor keeps its default handling.
                        if (actionId != 3) {
                            return false;
                        }
                        // Pressing search only focuses the box and hides the keyboard; the query
                        // itself was already queued by the text watcher.
                        IStrategyLuyanCenter.this.handler.post(IStrategyLuyanCenter.this.focusSearchTask);
                        return true;
                    }
                });
                this.searchWatcher = new TextWatcher() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    // Last trimmed text that was acted on, so edits that leave the trimmed text
                    // unchanged do not queue another search.
                    private String lastKeyword = "";

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void afterTextChanged(final Editable s) {
                        if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 65382, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                            // Trimming makes "abc " equal "abc"; a null Editable counts as the
                            // empty keyword, which searches with no filter.
                            String keyword = s == null ? "" : s.toString().trim();
                            if (!this.lastKeyword.equals(keyword)) {
                                this.lastKeyword = keyword;
                                // Dropping the pending message restarts the debounce: typing "a",
                                // "ab", "abc" less than 500 ms apart leaves only the "abc"
                                // message, which fires 500 ms after the last keystroke.
                                IStrategyLuyanCenter.this.handler.removeMessages(2);
                                // Offline, no message is queued, but lastKeyword is already
                                // updated, so typing the same text again later does not queue a
                                // search.
                                if (MiddlewareNetworkProxy.isNetworkAvailable(IStrategyLuyanCenter.this.context)) {
                                    Message m = new Message();
                                    m.what = 2;
                                    m.obj = keyword;
                                    // The handler reads what 2 as a search: it copies obj into
                                    // searchKeyword and reloads from page 1.
                                    IStrategyLuyanCenter.this.handler.sendMessageDelayed(m, 500);
                                }
                            }
                        }
                    }
                };
                this.searchEdit.addTextChangedListener(this.searchWatcher);
            }
        }
    }

    /**
     * Requests focus on the search box and hides the keyboard; posted from the search action,
     * outside touches and title bar taps so it runs after the current event is done.
     */
    Runnable focusSearchTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65380, new Class[0], Void.TYPE).isSupported) {
                IStrategyLuyanCenter.this.searchEdit.requestFocus();
                IStrategyLuyanCenter.this.inputMethodManager.setKeyboardVisible(false, IStrategyLuyanCenter.this.searchEdit);
            }
        }
    };

    /**
     * Same steps as focusSearchTask, run at once; it dereferences searchEdit, so the layout must
     * contain the search box.
     */
    public void hideSoftInput() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65377, new Class[0], Void.TYPE).isSupported) {
            this.searchEdit.requestFocus();
            this.inputMethodManager.setKeyboardVisible(false, this.searchEdit);
        }
    }

    /**
     * Compares the raw touch coordinates with the search box's screen location, so both sides
     * are in screen coordinates. Example: a box at (0,100) that is 300x40 counts y from 100 to
     * 140 as inside.
     */
    private boolean isTouchOutsideSearch(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 65347, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        int[] loc = new int[2];
        this.searchEdit.getLocationOnScreen(loc);
        int lx = loc[0];
        int ty = loc[1];
        int height = ty + this.searchEdit.getHeight();
        if (!(ev.getRawX() >= ((float) lx)) || !(ev.getRawX() <= ((float) (this.searchEdit.getWidth() + lx))) || !(ev.getRawY() >= ((float) ty)) || !(ev.getRawY() <= ((float) height))) {
            return true;
        }
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 65346, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only ACTION_DOWN is checked, so one gesture hides the keyboard once; the null check
        // covers layouts without a search box.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && this.searchEdit != null && isTouchOutsideSearch(ev)) {
            this.handler.post(this.focusSearchTask);
        }
        // The event is always passed on, so list scrolling and item taps still work after a touch
        // outside the box hides the keyboard.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Every load goes through the posted auth check, so requestLuyanList runs later, never within
     * this call; callers set page and keyword first.
     */
    private void loadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65356, new Class[0], Void.TYPE).isSupported) {
            this.handler.post(this.loginCheckTask);
        }
    }

    /**
     * Requests a session via PublicInterface.requestAuth. On success it sends the list request; on
     * failure it posts itself again, retrying until auth succeeds.
     */
    private Runnable loginCheckTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65386, new Class[0], Void.TYPE).isSupported) {
                PublicInterface.requestAuth("sessionid", new AuthListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void authRet(boolean bRet, Map<String, Object> ret) {
                        if (!PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), ret}, this, changeQuickRedirect, false, 65387, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                            if (bRet) {
                                // Reads sortId, page and searchKeyword as they are when auth
                                // returns, so changes made after loadData but before this point
                                // are included.
                                IStrategyLuyanCenter.this.requestLuyanList();
                            } else {
                                IStrategyLuyanCenter.this.handler.post(IStrategyLuyanCenter.this.loginCheckTask);
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Sends one POST with type, page, pagesize (20) and search, and uses the page URL and cookies
     * from PublicInterface; the result arrives in NotifyHttpFinish with this request's index.
     */
    private void requestLuyanList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65357, new Class[0], Void.TYPE).isSupported) {
            String url = PublicInterface.getPageUrl("istrategy_luyan_list");
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("type", this.sortId));
            params.add(new BasicNameValuePair("page", this.page + ""));
            params.add(new BasicNameValuePair("pagesize", this.pageSize + ""));
            params.add(new BasicNameValuePair("search", this.searchKeyword));
            // Overwriting requestIndex makes any earlier request that has not answered yet stale.
            this.requestIndex = EQHttpManager.sendPost(new EQHttpReqContent("istrategy_luyan_list", url), params, 5000, PublicInterface.getCookies(), this);
        }
    }

    /**
     * Starts over from page 1. With page 1, handleListModule replaces the adapter data and shows
     * the empty notice, instead of appending.
     */
    private void resetPageAndLoad() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65358, new Class[0], Void.TYPE).isSupported) {
            this.page = 1;
            loadData();
        }
    }

    /**
     * Rolls page, keyword, filter id and filter position back to the last successful snapshot
     * and moves the sort button selection back with them. Requires sortButton to exist, which
     * getTitleRightView creates.
     */
    private void restoreSortState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65375, new Class[0], Void.TYPE).isSupported) {
            this.page = this.savedPage;
            this.searchKeyword = this.savedSearchKeyword;
            this.sortId = this.savedSortId;
            this.sortPosition = this.savedSortPosition;
            this.sortButton.setSelection(this.sortPosition);
        }
    }

    /**
     * Called only after a 200 response with a non-empty body, and before parsing. Example: page 2
     * loads, then a pull-up to page 3 fails, and restoreSortState sets page back to 2.
     */
    private void saveSortState() {
        this.savedPage = this.page;
        this.savedSearchKeyword = this.searchKeyword;
        this.savedSortId = this.sortId;
        this.savedSortPosition = this.sortPosition;
    }

    /**
     * Used before a full reload, so only the loading view shows until the response hides it again.
     */
    private void resetToLoading() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65366, new Class[0], Void.TYPE).isSupported) {
            hideList();
            hideNotice();
            showLoading();
        }
    }

    /**
     * Builds the sort button once and returns the same instance later, so restoreSortState can
     * reselect it and getTitleStruct reuses it.
     */
    private View getTitleRightView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65376, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (this.sortButton == null) {
            this.sortButton = (CommonSortButton) CommonSortButton.inflate(getContext(), R.layout.istrategy_common_sort_button, (ViewGroup) null);
            this.sortButton.setBlackView(findViewById(R.id.view_black));
            this.sortButton.setMaiDian("af_sx_lyzx");
            // Passes the three parallel arrays; onSortChanged gets the chosen position with its id
            // and order.
            this.sortButton.setMenu(menuTitles, menuIds, menuOrders);
            this.sortButton.setOnSortChangedListener(new CommonSortButton.OnSortChangedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSortChanged(int position, String sortId, String sortOrder, String itemString) {
                    String str = sortId;
                    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(position), str, sortOrder, itemString}, this, changeQuickRedirect, false, 65389, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                        // Filter "1" passes without a login check; for other ids, isLoggedIn also
                        // starts the login screen when it returns false.
                        if ("1".equals(str) || IStrategyLuyanCenter.this.isLoggedIn()) {
                            // The watcher is detached while the text is cleared, so clearing does
                            // not queue a second, debounced search on top of the reload below.
                            IStrategyLuyanCenter.this.searchEdit.removeTextChangedListener(IStrategyLuyanCenter.this.searchWatcher);
                            IStrategyLuyanCenter.this.searchEdit.setText("");
                            IStrategyLuyanCenter.this.searchEdit.addTextChangedListener(IStrategyLuyanCenter.this.searchWatcher);
                            IStrategyLuyanCenter.this.searchKeyword = "";
                            IStrategyLuyanCenter.this.sortId = str;
                            IStrategyLuyanCenter.this.sortPosition = position;
                            // Page 1 with the new filter and no keyword; the snapshot changes only
                            // if this request succeeds.
                            IStrategyLuyanCenter.this.resetPageAndLoad();
                        } else {
                            // The button goes back to the last loaded selection; onForeground then
                            // reloads once login has happened, or drops the flag if it has not.
                            IStrategyLuyanCenter.this.needLoginRefresh = true;
                            IStrategyLuyanCenter.this.restoreSortState();
                        }
                        // Reports the chosen id even when the change was refused for lack of
                        // login.
                        if ("1".equals(str)) {
                            PublicInterface.reportBehavior("af_sx_qb_lyzx");
                        } else if ("2".equals(str)) {
                            PublicInterface.reportBehavior("af_sx_wfqd_lyzx");
                        } else if ("3".equals(str)) {
                            PublicInterface.reportBehavior("af_sx_wcjd_lyzx");
                        }
                    }
                }
            });
        }
        return this.sortButton;
    }

    /**
     * Builds a new left view on each call; the right view is always the shared sort button.
     */
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65354, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct titleStruct = new TitleBarStruct();
        View leftView = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_left_title, (ViewGroup) null);
        TextView titleText = (TextView) leftView.findViewById(R.id.leftTv);
        ImageView titleImg = (ImageView) leftView.findViewById(R.id.leftImg);
        // The back control follows advertType: text calling goBack when it is null, an image
        // calling goBackToDefault otherwise, the same split as onInnerBack.
        if (this.advertType == null) {
            titleText.setVisibility(View.VISIBLE);
            titleImg.setVisibility(View.GONE);
            titleText.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65384, new Class[]{View.class}, Void.TYPE).isSupported) {
                        PublicInterface.goBack();
                    }
                }
            });
        } else {
            titleText.setVisibility(View.GONE);
            titleImg.setVisibility(View.VISIBLE);
            titleImg.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65385, new Class[]{View.class}, Void.TYPE).isSupported) {
                        PublicInterface.goBackToDefault();
                    }
                }
            });
        }
        titleStruct.setLeftView(leftView);
        titleStruct.setRightView(getTitleRightView());
        return titleStruct;
    }

    /**
     * Reads the same module flag as isLoggedIn, without its side effect. Flag set and now logged
     * in: clear the list, show loading and reload page 1. Flag set and still logged out: clear the
     * flag and the pending scroll. Flag unset: only refresh the current rows.
     */
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65349, new Class[0], Void.TYPE).isSupported) {
            boolean loginStatus = ((Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(37))).booleanValue();
            if (this.needLoginRefresh && loginStatus) {
                this.needLoginRefresh = false;
                this.adapter.setData(null);
                resetToLoading();
                resetPageAndLoad();
            }
            // Only true if the reload branch above did not run, since that branch clears the flag
            // first; after a reload, the else branch refreshes the rows.
            if (this.needLoginRefresh) {
                this.needLoginRefresh = false;
                this.pendingScrollId = null;
            } else {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public void onBackground() {
    }

    /**
     * Hides the keyboard so it does not stay open after this view is removed.
     */
    public void onRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65350, new Class[0], Void.TYPE).isSupported) {
            hideSoftInput();
        }
    }

    /**
     * Reads a pending scroll target from the "pushRoadShowNum" map entry and the advertType from
     * parameter 155; a null param or value leaves both fields as they were.
     */
    public void parseRuntimeParam(EQParam param) {
        if (!PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 65351, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            // Only a Map value is read, and a missing key sets pendingScrollId to null.
            if (!(param == null || param.getValue() == null || !(param.getValue() instanceof Map))) {
                this.pendingScrollId = (String) ((Map) param.getValue()).get("pushRoadShowNum");
            }
            if (param != null && param.getValue(155) != null) {
                this.advertType = (String) param.getValue(155);
            }
        }
    }

    /**
     * Always consumes back: it dismisses any guide and leaves by the same route as the title's
     * back control.
     */
    public boolean onInnerBack() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65355, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        HexinGuideManager.dismissCurrentGuide();
        if (this.advertType == null) {
            PublicInterface.goBack();
        } else {
            PublicInterface.goBackToDefault();
        }
        return true;
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public void creatCustomTitleView(ActionBar actionBar) {
    }

    public void onActivity() {
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public void onHeaderReturn() {
    }

    public void onPageFinishInflate() {
    }

    /**
     * While this container is in front, a tap on the shared title bar focuses the search box and
     * hides the keyboard.
     */
    public void onComponentContainerForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65352, new Class[0], Void.TYPE).isSupported) {
            RelativeLayout topBar = PublicInterface.getTitleBar(getContext());
            if (topBar != null) {
                topBar.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65383, new Class[]{View.class}, Void.TYPE).isSupported && IStrategyLuyanCenter.this.searchEdit != null) {
                            IStrategyLuyanCenter.this.handler.post(IStrategyLuyanCenter.this.focusSearchTask);
                        }
                    }
                });
            }
        }
    }

    /**
     * Detaches the title bar listener set in onComponentContainerForeground, since the bar is
     * shared and the listener refers to this view.
     */
    public void onComponentContainerBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65353, new Class[0], Void.TYPE).isSupported) {
            RelativeLayout topBar = PublicInterface.getTitleBar(getContext());
            if (topBar != null) {
                topBar.setOnClickListener((View.OnClickListener) null);
            }
            hideSoftInput();
        }
    }

    /**
     * Views must be set up before loadData, because the response path calls the list, loading and
     * notice views.
     */
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65344, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            initListView();
            loadData();
        }
    }

    /**
     * Handles only the latest request. Errors stop the refresh animation and restore the snapshot;
     * a good body is snapshotted first and then parsed.
     */
    public void NotifyHttpFinish(int index, Object obj, int statusCode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index), obj, Integer.valueOf(statusCode)}, this, changeQuickRedirect, false, 65359, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (index == this.requestIndex) {
            if (200 != statusCode) {
                hideLoading();
                RefreshLoadingLayoutUtil.updateLoadingLayout(this.pullToRefreshList);
                this.pullToRefreshList.onRefreshComplete();
                // Shows the request error toast only while the network is up, so offline failures
                // show no toast.
                if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                    ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
                }
                restoreSortState();
            } else if (obj == null || obj.toString().equals("")) {
                hideLoading();
                RefreshLoadingLayoutUtil.updateLoadingLayout(this.pullToRefreshList);
                this.pullToRefreshList.onRefreshComplete();
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
                restoreSortState();
            } else {
                // The snapshot records the page, keyword and filter that this response answered,
                // before the list is updated.
                saveSortState();
                handleResponse(obj.toString());
            }
        }
    }

    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    public int OnNotifyProcess(String url) {
        return 0;
    }

    public Object onProcessControl(int arg) {
        return null;
    }

    public void lock() {
    }

    public void unlock() {
    }

    public Object onParse(int nIndex, String jsonString) {
        return null;
    }

    public void onPulling() {
    }

    /**
     * Pull-down reloads from page 1, keeping the current filter and keyword.
     */
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 65360, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            resetPageAndLoad();
        }
    }

    /**
     * Raises page before loading; if the request fails, restoreSortState sets it back to the last
     * page that loaded.
     */
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 65361, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            this.page++;
            loadData();
        }
    }

    /**
     * Passes the keyword that was in effect for the request to the parser with false as the second
     * argument, and sends the result to handleListModule.
     */
    private void handleJson(String jsonString, String search) {
        if (!PatchProxy.proxy(new Object[]{jsonString, search}, this, changeQuickRedirect, false, 65363, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            LuyanListModule listModule = LuyanListModuleParse.parseSearchList(jsonString, false, search);
            handleListModule(listModule);
        }
    }

    /**
     * Stops the loading view and the pull animation before parsing, so they end even when the page
     * is empty.
     */
    private void handleResponse(String jsonString) {
        if (!PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 65362, new Class[]{String.class}, Void.TYPE).isSupported) {
            hideLoading();
            RefreshLoadingLayoutUtil.updateLoadingLayout(this.pullToRefreshList);
            this.pullToRefreshList.onRefreshComplete();
            handleJson(jsonString, this.searchKeyword);
        }
    }

    /**
     * Page 1 replaces the rows and later pages append them. The last-page flag sets the pull mode
     * and the no-more footer, and any pending scroll target is then looked up.
     */
    private void handleListModule(LuyanListModule listModule) {
        if (!PatchProxy.proxy(new Object[]{listModule}, this, changeQuickRedirect, false, 65364, new Class[]{LuyanListModule.class}, Void.TYPE).isSupported) {
            // An empty or unparsed page 1 shows the no-data notice. On later pages it returns
            // quietly and leaves the rows, pull mode and page number as they were.
            if (listModule == null || listModule.getItemCount() <= 0) {
                if (this.page == 1) {
                    hideList();
                    showNotice(getContext().getResources().getString(R.string.istrategy_no_luyan_message));
                }
                return;
            }
            if (this.page == 1) {
                hideNotice();
            }
            showList();
            if (this.page == 1) {
                this.adapter.setData(listModule.getItems());
            } else {
                this.adapter.appendData(listModule.getItems());
            }
            // On the last page only pull-down stays enabled, so pull-up cannot request a page past
            // the end.
            if (listModule.isLastPage()) {
                this.pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                addNoMoreFooter();
            } else {
                this.pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                removeNoMoreFooter();
            }
            scrollToPendingItem(listModule);
        }
    }

    /**
     * Posted so it runs after the adapter change. It looks only through the items of this
     * response, and it runs only when pendingScrollId is set.
     */
    private void scrollToPendingItem(final LuyanListModule listModule) {
        if (!PatchProxy.proxy(new Object[]{listModule}, this, changeQuickRedirect, false, 65365, new Class[]{LuyanListModule.class}, Void.TYPE).isSupported) {
            this.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65388, new Class[0], Void.TYPE).isSupported && IStrategyLuyanCenter.this.pendingScrollId != null) {
                        // The loop does not stop at a match, so the last matching item wins. The
                        // selection is offset by one from the item index: a match at index 2
                        // selects position 3.
                        for (int i = 0; i < listModule.getItemCount(); i++) {
                            if (IStrategyLuyanCenter.this.pendingScrollId.equals(listModule.getRoadShowNumAt(i))) {
                                ((ListView) IStrategyLuyanCenter.this.pullToRefreshList.getRefreshableView()).setSelection(i + 1);
                            }
                        }
                        // Cleared even when no item matched, so each target gets one attempt, on
                        // the first page that arrives.
                        IStrategyLuyanCenter.this.pendingScrollId = null;
                    }
                }
            });
        }
    }

    /**
     * Both levels are made visible, because initListView hid the inner list and hideList hides the
     * container.
     */
    private void showList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65371, new Class[0], Void.TYPE).isSupported) {
            this.pullToRefreshList.setVisibility(View.VISIBLE);
            this.pullToRefreshList.getRefreshableView().setVisibility(View.VISIBLE);
        }
    }

    private void hideList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65372, new Class[0], Void.TYPE).isSupported) {
            this.pullToRefreshList.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65367, new Class[0], Void.TYPE).isSupported) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65368, new Class[0], Void.TYPE).isSupported) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    private void showNotice(String noticeString) {
        if (!PatchProxy.proxy(new Object[]{noticeString}, this, changeQuickRedirect, false, 65369, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.noticeView.setText(noticeString);
            this.noticeView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNotice() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65370, new Class[0], Void.TYPE).isSupported) {
            this.noticeView.setVisibility(View.GONE);
        }
    }

    /**
     * Removing first keeps the footer from being added twice when several pages in a row report
     * the last page.
     */
    private void addNoMoreFooter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65373, new Class[0], Void.TYPE).isSupported) {
            this.pullToRefreshList.getRefreshableView().removeFooterView(this.footerView);
            this.pullToRefreshList.getRefreshableView().addFooterView(this.footerView);
        }
    }

    private void removeNoMoreFooter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65374, new Class[0], Void.TYPE).isSupported) {
            this.pullToRefreshList.getRefreshableView().removeFooterView(this.footerView);
        }
    }

    /**
     * Queries the module flag with event 37. When it is false, it dispatches a go-to-activity
     * action before returning, so callers also start that screen.
     */
    private boolean isLoggedIn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65378, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean logIn = ((Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(37))).booleanValue();
        if (!logIn) {
            PublicInterface.dispatchAction(new EQGotoActivityAction(1, 0, false));
        }
        return logIn;
    }

    /**
     * Holds the rows of every page loaded since the last page-1 response, and builds item views
     * that check login before button actions.
     */
    public class IStrategyLuyanBaseAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<LuyanItemModule> items = null;

        private IStrategyLuyanBaseAdapter() {
        }

        /**
         * Keeps the given list, refreshes the view and posts a jump back to the first row; null
         * empties the list.
         */
        public void setData(List<LuyanItemModule> data) {
            if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 65390, new Class[]{List.class}, Void.TYPE).isSupported) {
                this.items = data;
                notifyDataSetChanged();
                IStrategyLuyanCenter.this.handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65395, new Class[0], Void.TYPE).isSupported) {
                            ((ListView) IStrategyLuyanCenter.this.pullToRefreshList.getRefreshableView()).setSelection(0);
                        }
                    }
                });
            }
        }

        /**
         * Grows the list kept by setData in place, so a page-1 setData with a non-null, modifiable
         * list must have run first.
         */
        public void appendData(List<LuyanItemModule> data) {
            if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 65391, new Class[]{List.class}, Void.TYPE).isSupported) {
                this.items.addAll(data);
                notifyDataSetChanged();
            }
        }

        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65392, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            if (this.items == null) {
                return 0;
            }
            return this.items.size();
        }

        /**
         * Returns null for a position out of range or when no data is set, instead of throwing.
         */
        public Object getItem(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 65393, new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            if (this.items == null) {
                return null;
            }
            if (position < 0 || position >= this.items.size()) {
                return null;
            }
            return this.items.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * New views get their button listener once; recycled views keep the listener from when
         * they were created and only get new data.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            IStrategyLuyanItem item;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 65394, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            if (convertView == null) {
                item = (IStrategyLuyanItem) IStrategyLuyanCenter.this.inflater.inflate(R.layout.luyan_item, (ViewGroup) null);
                item.setOnLuyanItemBtnClickListener(new OnLuyanItemBtnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onItemBtnClick(View btn, String tag, LuyanItemModule luyanItemModule) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{btn, tag, luyanItemModule}, this, changeQuickRedirect, false, 65396, new Class[]{View.class, String.class, LuyanItemModule.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        // A main-button tap where status is "2" and user status is "0" skips the
                        // login check and returns false. Any other tap made while logged out is
                        // blocked.
                        if (!"luyan_button_main".equals(tag) || !"2".equals(luyanItemModule.getStatus()) || !"0".equals(luyanItemModule.getUserStatus())) {
                            if (!PublicInterface.isLoggedIn()) {
                                IStrategyLuyanCenter.this.needLoginRefresh = true;
                                IStrategyLuyanCenter.this.pendingScrollId = luyanItemModule.getRoadShowNum();
                                // Called for its side effect of starting login. The flag and the
                                // item number make onForeground reload and scroll back to this
                                // item after login.
                                IStrategyLuyanCenter.this.isLoggedIn();
                                return true;
                            }
                        }
                        return false;
                    }
                });
            } else {
                item = (IStrategyLuyanItem) convertView;
            }
            item.setData(this.items.get(position));
            return item;
        }
    }

    /**
     * Handles what 2 from the search watcher; other messages go to the base Handler.
     */
    public class IStrategyLuyanHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        IStrategyLuyanHandler() {
        }

        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65397, new Class[]{Message.class}, Void.TYPE).isSupported) {
                // Runs 500 ms after the last text change: it stores the keyword and reloads page
                // 1, keeping the current filter.
                if (msg.what == 2) {
                    IStrategyLuyanCenter.this.searchKeyword = msg.obj.toString();
                    IStrategyLuyanCenter.this.resetPageAndLoad();
                }
                super.handleMessage(msg);
            }
        }
    }
}
