/*
 * Shows the paged results of one search, either strategies or creators, in a pull-up-to-load list
 * under a highlighted heading. parseRuntimeParam takes the keyword and type, posts a heading
 * update and starts loadPage. loadPage counts the page up and sends an HTTP request with this view
 * as callback. NotifyHttpFinish parses the JSON into the shared results list and posts a handler
 * message. updateList then enables or disables pull-up by comparing currentPage with totalPages.
 * The list listener reads the same results for its rows, loads further pages on pull-up, and on a
 * click records the choice and opens a detail page.
 */
package com.evtanix.ifind.istrategymodule.component.search;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.listctrl.EQListCtrl;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the HTTP callback for its own requests (NotifyHttpFinish) and as the list's data source
 * through the listener set in onFinishInflate.
 */
public class StrategySearchMore extends LinearLayout implements Component, ComponentContainer, IHttpNofity {

    /**
     * Robust hot-patch hook; each guarded method first asks PatchProxy whether a loaded patch
     * replaces its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message codes for handler; list, spinner and heading changes that start in the HTTP callback
     * are routed through these.
     */
    private static final int MSG_UPDATE_LIST = 0;
	private static final int MSG_REFRESH_COMPLETE = 1;
	private static final int MSG_UPDATE_HEAD = 2;

	/**
	 * 内容页面
	 */
	private EQListCtrl listCtrl = null;
	/**
	 * Pull view from the latest pull-up, kept so its spinner can be finished once the page
	 * arrives; updateList finishes it and then drops the reference.
	 */
	private PullToRefreshBase refreshView;

	/**
	 * Heading that shows the keyword, coloured within its sentence by highlightText.
	 */
	private TextView headView;

	/**
	 * 总页数
	 */
	private int totalPages = 0;
	/**
	 * 当前页数
	 */
	private int currentPage = 0;

	/**
	 * 查询关键字
	 */
	private String keyword;
	/**
	 * 查询结果
	 */
	private List<SearchResultAll> results = null;
	/**
	 * 策略与入驻类型,0是策略，1是入驻者
	 */
	private int searchType = 0;


	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this view, so
	 * every message below runs there.
	 */
	private Handler handler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // When a loaded patch handles the message, the switch below is skipped.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68759, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_LIST:
                    updateList();
                    break;
                case MSG_REFRESH_COMPLETE:
                    // Null when no pull is in progress, e.g. while the first page is loading from
                    // parseRuntimeParam.
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    break;
                case MSG_UPDATE_HEAD:
                    updateHead();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * A view built in code gets no onFinishInflate call, so listCtrl stays null and list updates
     * would fail.
     */
    public StrategySearchMore(Context context) {
        super(context);
    }

    /**
     * Opens one frame when the id equals PublicInterface.getMyPageIdentifier() and a different
     * frame otherwise; either way the id travels as the action's parameter.
     */
    private void openItemPage(String ifindId) {//打开入驻者页面
        if (PatchProxy.proxy(new Object[]{ifindId}, this, changeQuickRedirect, false, 68745, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null id ends here without navigating; the click handler also skips empty ids.
        if (ifindId == null) {
			return;
		}
		EQAction action;
		if (ifindId.equals(PublicInterface.getMyPageIdentifier())) {
			action = new EQGotoFrameAction(
					1, 6039, false);
		} else {
			action = new EQGotoFrameAction(
					1, 10079, false);
		}
		action.setParam(new EQParam(0, ifindId));
		PublicInterface.dispatchAction(action);
	}

	private void showToast(String showText) {//显示toast提示
        if (PatchProxy.proxy(new Object[]{showText}, this, changeQuickRedirect, false, 68748, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showTextToastOnMain(getContext(), showText,
                0);
	}

	/**
	 * Appends one item per entry of creator.items, taking the name from "creator" and the id from
	 * "ifindid", and overwrites totalPages with creator.pages. Missing item keys become "" through
	 * optString. A missing creator, pages or items, or a bad entry, throws JSONException, which is
	 * printed; items appended before the failure stay in the list.
	 */
	private void parseCreatorResults(String jsonStr) {//解析数据加载结果，入驻者
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 68751, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created lazily; until the first response arrives getCount sees null and reports zero
        // rows.
        if (null == results) {
			results = new ArrayList<SearchResultAll>();
		}
		try {
			JSONObject info = new JSONObject(jsonStr).getJSONObject("creator");
			totalPages = info.getInt("pages");
			JSONArray jsonArray = info.getJSONArray("items");
			for (int i = 0; i < jsonArray.length(); i++) {//入驻者
					SearchResultAll strategyResults = new SearchResultAll();
					strategyResults.setName(jsonArray.getJSONObject(i)
							.optString("creator"));
					strategyResults.setIfindId(jsonArray.getJSONObject(i)
							.optString("ifindid"));
					results.add(strategyResults);
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the creator parser but reads the strategy object, taking the name from
	 * "strategy_name" and the id from "strategy_id"; results keep growing across pages, and
	 * totalPages is replaced on every response.
	 */
	private void parseStrategyResults(String jsonStr) {//解析数据加载结果,策略
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 68750, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (results == null) {
			results = new ArrayList<SearchResultAll>();
		}
		try {

			JSONObject info = new JSONObject(jsonStr).getJSONObject("strategy");
			totalPages = info.getInt("pages");
			JSONArray jsonArray = info.getJSONArray("items");
			for (int i = 0; i < jsonArray.length(); i++) {
				SearchResultAll strategyResults = new SearchResultAll();
				strategyResults.setName(jsonArray.getJSONObject(i).optString(
						"strategy_name"));
				strategyResults.setIfindId(jsonArray.getJSONObject(i)
						.optString("strategy_id"));
				results.add(strategyResults);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the heading from the keyword and a suffix picked by searchType. For example, keyword
	 * "abc" with type 1 gives "abc 相关的入驻者" with "abc" in the skin's red. Any searchType other than
	 * 0 or 1 leaves the heading unchanged.
	 */
	private void updateHead() {//更新头部
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (headView != null) {
			int color = SkinManager.getInstance().getColor(R.color.strategy_search_head_red);
			if (searchType == 0) {
				highlightText(keyword + " "
						+ getResources().getString(R.string.search_strategy),
						keyword, headView, color);
			} else if (searchType == 1) {
				highlightText(keyword + " 相关的入驻者", keyword, headView, color);
			}
		}

	}

	/**
	 * Finishes any pending pull spinner, then decides whether more pages remain. For example, with
	 * totalPages 3, after the third page currentPage is 3, so pull-up is disabled; after page 2 it
	 * stays PULL_FROM_END. Finally it tells the list to re-read getCount and getView.
	 */
	private void updateList() {//更新展示
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the reference keeps a later MSG_REFRESH_COMPLETE from finishing a spinner that
        // is already done.
        if (refreshView != null) {
			refreshView.onRefreshComplete();
			refreshView = null;
		}
		if (currentPage >= totalPages) {
			listCtrl.setListViewMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			listCtrl.setListViewMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
		listCtrl.listDataSetChanged();
	}

	/**
	 * Requests the next page. Offline, it only finishes the spinner and leaves currentPage
	 * unchanged, so the next pull asks for the same page again.
	 */
	private void loadPage() {//加载页面
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!PublicInterface.isNetworkAvailable(getContext())) {
            handler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
            return;
        }
        // Counted up before sending, so NotifyHttpFinish sees the number of the page in flight;
        // pages are 1-based and the first call sends "1".
        currentPage++;
		// The blocking progress dialog is only for the first page; later pages show the pull
		// spinner instead, and NotifyHttpFinish dismisses the dialog under the same check.
		if (currentPage == 1) {
			PublicInterface.showProgressDialog();
		}

		String uri = PublicInterface.getPageUrl("istrategy_search_data");// 网络请求地址
		String type;
		// Any searchType other than 0 requests creator data, matching the parser choice in
		// NotifyHttpFinish.
		if (searchType == 0) {
			type = "strategy";
		} else {
			type = "creator";
		}

		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("type", type));

		paramList.add(new BasicNameValuePair("keyword", keyword));
		paramList.add(new BasicNameValuePair("page", String
				.valueOf(currentPage)));

		EQHttpReqContent reqContent = new EQHttpReqContent(
				"istrategy_search_data", uri);
		// Passes this view as the listener, so the response comes back through NotifyHttpFinish;
		// 15000 is given as the timeout value.
		EQHttpManager.sendPostEntityWithContext(reqContent, paramList, null, 15000, PublicInterface.getCurrentPageUrl(),
				getContext(), this);
	}

	/**
	 * Matches without regard to case by lowercasing both strings for the search, then colours that
	 * range of the original text, so "ABC x" with "abc" colours characters 0 to 3. Only the first
	 * occurrence is coloured. With an empty keyword the match is at 0 with length 0, so nothing
	 * visible is coloured. The text is set even when there is no match.
	 */
	private void highlightText(String result, String editStr, TextView text,
							   int nColor) {
        if (PatchProxy.proxy(new Object[]{result, editStr, text, new Integer(nColor)}, this, changeQuickRedirect, false, 68753, new Class[]{String.class, String.class, TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(result);
		String result1 = result.toLowerCase();
		String editStr1 = editStr.toLowerCase();
		if (result1.contains(editStr1)) {
			int start_index = result1.indexOf(editStr1);
			int end_index = start_index + editStr1.length();
			ForegroundColorSpan builder = new ForegroundColorSpan(nColor);
			style.setSpan(
					builder,
					start_index,
					end_index,
					34);

		}
		text.setText(style);

	}

	@Override
	public void NotifyHttpFinish(int nIndex, Object object, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), object, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 68749, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // loadPage has already counted up, so 1 here means the first page's response, whose
        // progress dialog is still showing.
        if (currentPage == 1) {
			PublicInterface.dismissProgressDialog();
		}
		// On a non-200 status the page is stepped back so it can be requested again, and a pending
		// pull spinner is completed.
		if (200 != nStatusCode) {
			currentPage--;
			showToast("请求失败");
			handler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
			return;
		}
		// A non-empty body is parsed with the parser chosen by searchType, and MSG_UPDATE_LIST is
		// posted even when parsing threw, because the parsers catch it. An empty or null body only
		// finishes the spinner, while currentPage stays counted up.
		String resultString = (String) object;
		Message msg = new Message();
		if (resultString != null && resultString.length() > 0) {
			if (searchType == 0) {
				parseStrategyResults(resultString);
			} else {
				parseCreatorResults(resultString);
			}
			msg.what = MSG_UPDATE_LIST;
		} else {
			msg.what = MSG_REFRESH_COMPLETE;
		}
		handler.sendMessage(msg);
	}

	/**
	 * The container and lifecycle callbacks below do nothing; loading starts only from
	 * parseRuntimeParam.
	 */
	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onBackground() {

	}

	/**
	 * Returns false without doing anything on back.
	 */
	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	/**
	 * Supplies no title structure, and creatCustomTitleView adds nothing.
	 */
	@Override
	public TitleBarStruct getTitleStruct() {
		return null;
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {

	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * Finds the heading and list, then installs one listener that serves as the list's adapter and
	 * pull handler. It must run before any MSG_UPDATE_LIST, because updateList uses listCtrl
	 * without a null check.
	 */
	@Override
	public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
		headView = (TextView) findViewById(R.id.search_more_head);
		listCtrl = (EQListCtrl) findViewById(R.id.eqlistctrl);

		listCtrl.setSingleListListener(new EQListCtrl.SingleListListener() {



            // Initial mode only; updateList switches it to DISABLED or PULL_FROM_END after each
            // page.
            @Override
			public PullToRefreshBase.Mode setMode() {
				return PullToRefreshBase.Mode.PULL_FROM_END;
			}

			@Override
			public void onScrollStateChanged(AbsListView paramAbsListView,
											 int paramInt) {

			}

			@Override
			public void onScroll(AbsListView paramAbsListView,
								 int paramInt1, int paramInt2, int paramInt3) {

			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {

			}

			// Keeps the pull view so updateList can finish it later. On the last page nothing is
			// requested: with totalPages 2 and currentPage 2, only MSG_REFRESH_COMPLETE is posted.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 68755, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
				StrategySearchMore.this.refreshView = refreshView;
				if (currentPage >= totalPages) {
				    Message message = new Message();
                    message.what = MSG_REFRESH_COMPLETE;
					handler.sendMessage(message);
				} else {
					loadPage();
				}
			}

			@Override
			public void onItemClick(AdapterView<?> paramAdapterView,
									View paramView, int paramInt, long paramLong) {
                if (PatchProxy.proxy(new Object[]{paramAdapterView, paramView, new Integer(paramInt), new Long(paramLong)}, this, changeQuickRedirect, false, 68756, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Position 0 is the header row, so a click on position 1 opens results[0]. The
                // bounds check below drops header clicks (index -1) and any position past the
                // data.
                int index = paramInt - 1;//因为有头部，所以此处 -1
                if (results != null && index>=0 && index < results.size()) {
					SearchResultAll strategyResult = results.get(index);
					// Both branches first send the sql_update_i_data event with id, name and a
					// type of 0 for a strategy or 1 for a creator. A strategy then opens a frame
					// that replaces the current one, passing a title and id map with param type
					// 12.
					if (searchType == 0) {
						// 通知更新本地数据库中的搜索记录
						ModuleEvent sqlEvent = new ModuleEvent(
								4104,
								"sql_update_i_data");
						sqlEvent.putExtra("sql_id", strategyResult.getIfindId());
						sqlEvent.putExtra("sql_name", strategyResult.getName());
						sqlEvent.putExtra("sql_type", 0);
						HxModuleManager.getInstance().dispatch(
								"ifind",sqlEvent);
						EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(
								-1,
								10037);
						gotoFrameAction.setReplaceOld(true);
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("title", strategyResult.getName());
						data.put("id", strategyResult.getIfindId());
						EQParam eqParam = new EQParam(
								12,
								data);
						gotoFrameAction.setParam(eqParam);
						PublicInterface.dispatchAction(gotoFrameAction);
					} else if (searchType == 1) {
						// 通知更新本地数据库中的搜索记录
						ModuleEvent sqlEvent = new ModuleEvent(
								4104,
								"sql_update_i_data");
						sqlEvent.putExtra("sql_id", strategyResult.getIfindId());
						sqlEvent.putExtra("sql_name", strategyResult.getName());
						sqlEvent.putExtra("sql_type", 1);
						HxModuleManager.getInstance().dispatch(
								"ifind",sqlEvent);
						String ifindId = strategyResult.getIfindId();
						// optString yields "" for a missing id, so a creator without one is
						// recorded but not opened.
						if (ifindId != null && !ifindId.equals("")) {
							openItemPage(ifindId);
						}
					}

				}
			}

			@SuppressWarnings("unused")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
                PatchProxyResult viewProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 68757, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
                if (viewProxyResult.isSupported) {
                    return (View) viewProxyResult.result;
                }
                ViewHolder holder;
				// Rows are recycled; the holder on the tag saves repeating findViewById for reused
				// views.
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.strategy_search_more_item, null);
					holder = new ViewHolder();
					holder.nameText = (TextView) convertView
							.findViewById(R.id.text_name);
					holder.numberText = (TextView) convertView
							.findViewById(R.id.text_no);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// The number text shows only on the last row once every page is loaded, e.g. with
				// 15 results and currentPage equal to totalPages, on row 14.
				if (position == results.size() - 1 && currentPage >= totalPages) {
					holder.numberText.setVisibility(View.VISIBLE);
				} else {
					holder.numberText.setVisibility(View.GONE);
				}
				if (results != null && results.size() > position) {
					SearchResultAll strategyResult = results.get(position);


						String name = strategyResult.getName();
						holder.nameText.setText(name);
					}
				return convertView;
			}

            // Caches a row's two text views; it is stored as the row view's tag.
            public class ViewHolder {
                TextView nameText;
                TextView numberText;
            }

            // Zero both before the first response (results null) and when nothing was found.
            @Override
			public int getCount() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68758, new Class[0], Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
				int count = 0;
				if (results != null && results.size() > 0) {
					count = results.size();
				}
				return count;
			}

		});

		// Called after the listener is attached.
		listCtrl.show(null);
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onActivity() {

	}

	/**
	 * These IHttpNofity hooks return null; this class handles responses in NotifyHttpFinish.
	 */
	@Override
	public HttpEntity getRequestParams(int arg0) {
		return null;
	}

	@Override
	public Object onParse(int arg0, String arg1) {
		return null;
	}

	@Override
	public Object onProcessControl(int arg0) {
		return null;
	}

	/**
	 * Handles only value type 12, whose value is a String array with the keyword first and the
	 * type digit second. For example, {"abc", "1"} searches creators for "abc". A non-numeric
	 * second entry makes parseInt throw NumberFormatException.
	 */
	@Override
	public void parseRuntimeParam(EQParam arg0) {
        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 68754, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (arg0.getValueType() == 12) {
			String[] strs = (String[]) arg0.getValue();
			keyword = strs[0];
			searchType = Integer.parseInt(strs[1]);
            Message message = new Message();
            message.what = MSG_UPDATE_HEAD;
            handler.sendMessage(message);
			// Runs right after the heading message is posted, so the request starts before the
			// heading is redrawn.
			loadPage();
		}
	}

	/**
	 * Returns 0 without acting on the notification.
	 */
	@Override
	public int OnNotifyProcess(String notify) {
		return 0;
	}

	/**
	 * Used when the view is inflated from a layout, after which onFinishInflate wires the list.
	 */
	public StrategySearchMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrategySearchMore(Context context, AttributeSet attrs,
							  int defStyle) {
        super(context, attrs, defStyle);
    }
}
