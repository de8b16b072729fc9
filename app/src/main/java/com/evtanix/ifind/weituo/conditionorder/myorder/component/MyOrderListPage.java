/*
 * Abstract list page that loads one category of condition orders (control, triggered or invalid,
 * as chosen by getListType), shows them in a RefreshRecyclerView and pages through them.
 * onPageFinishInflate must run first: it fixes the state name, page ids, item layout and request
 * amount for the list type, then builds the recycler and adapter that later calls to setTheme and
 * onForeground rely on. Pull-to-refresh, load-more and onForeground each send a request built by
 * createParams and arm a ten-second timeout. receive hands the reply to parseReceiveData, which
 * cancels both timeouts and posts decoding and routing to error or data handling. The isRefreshing
 * and isLoadingMore flags are shared by these paths and the timeout runnables, and isRemoved stops
 * delayed work after onRemove.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.data.BaseBean;
import com.evtanix.ifind.weituo.conditionorder.data.Condition;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderDataManager;
import com.evtanix.ifind.weituo.conditionorder.data.ExtendsBean;
import com.evtanix.ifind.weituo.conditionorder.interfaces.ConditionOrder;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.ConditionParams;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.ConditionResponse;
import com.evtanix.ifind.weituo.conditionorder.myorder.interfaces.NotifyTJDRefreshListener;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionOrderUtils;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.widget.RefreshRecyclerView;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MyOrderListPage extends RelativeLayout implements ConditionOrder,NetWorkClinet {

    private static final String LOG_TAG = "MyOrderList" ;
    /**
     * Rows requested per call for the triggered and invalid lists; a load-more reply with fewer
     * rows than this marks the end of the data.
     */
    protected static final int PAGE_SIZE = 20;
    /**
     * Amount sent for the control list, which is the only type that does not request PAGE_SIZE
     * rows.
     */
    protected static final int DEFAULT_AMOUNT = 0;

    /**
     * Time after a request is sent before a timeout runnable reports failure, unless
     * parseReceiveData removes it first.
     */
    private static final int TIMEOUT_MS = 10 * 1000 ;

    /**
     * Character positions in the formatted error text that are coloured blue; they index the
     * string after formatting, so they depend on the leading text of condition_list_error.
     */
    private static final int ERROR_SPAN_START = 8;
    private static final int ERROR_SPAN_END = 12;
    /**
     * Wait between a loading-listener callback and the actual request, during which the pending
     * flag already blocks further triggers.
     */
    private static final int REFRESH_DELAY_MS = 1500;
    /**
     * Joins conditionNo and triggerdate into the paging cursor kept in positionStr.
     */
    private static final String FIELD_SEPARATOR = "|";

    /**
     * Extra key under which the detail page receives a listener that sets needsRefresh on this
     * page.
     */
    public static final String TJD_REFRESH_SIGNAL = "tjdRefreshSignal" ;
    /**
     * Values getListType must return; any other value leaves pageId at 0, stateName null and
     * itemLayoutRes 0.
     */
    public static final int MYORDER_LIST_TYPE_CONTROL = 1 ;
    public static final int MYORDER_LIST_TYPE_TRIGGERED = 2 ;
    public static final int MYORDER_LIST_TYPE_INVALID = 3 ;


    /**
     * Starts true so the first onForeground fetches; it is cleared once onForeground sends, and
     * set again by the detail page listener or parseRuntimeParam.
     */
    protected boolean needsRefresh = true;//需要刷新标识


    private int pageId;
    private int detailPageId;
    private int amount;
    private String stateName;
    private int itemLayoutRes;
    /**
     * Cursor for the next page; it stays null until a data reply yields cached rows, and is reset
     * to null when the cached list is empty.
     */
    private String positionStr;
    /**
     * At most one of isRefreshing and isLoadingMore is set through the loading listener; both are
     * cleared after each reply and by the matching timeout.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    /**
     * Set by onRemove and checked by every delayed runnable, so nothing is sent or shown after
     * removal.
     */
    private boolean isRemoved;

    public RefreshRecyclerView mRecyclerView;
    public CommonAdapter<ConditionOrderData> mAdapter;
    /**
     * Assigned only in setupErrorView, so until setTheme has run, showErrorMessage skips the text
     * and only clears rows.
     */
    private TextView errorMessageView;


    public MyOrderListPage(Context context) {
        super(context);
    }


    public MyOrderListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyOrderListPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must return one of the three MYORDER_LIST_TYPE constants; the value also serves as the
     * request flag and as the cache key in ConditionOrderDataManager.
     */
    public abstract int getListType();



    /**
     * Fills every per-type field in one branch, e.g. the triggered type gives page 3029, detail
     * page 3041 and amount 20.
     */
    private void initListTypeConfig() {
        int listType = getListType() ;
        if (listType == MYORDER_LIST_TYPE_CONTROL) {
            stateName = getResources().getString(R.string.condition_state_control);
            pageId = 3028;
            detailPageId = 3034;
            itemLayoutRes = R.layout.item_conditionorder_control;
            amount = DEFAULT_AMOUNT ;
        } else if(listType == MYORDER_LIST_TYPE_TRIGGERED){
            stateName = getResources().getString(R.string.condition_state_trigger);
            pageId = 3029;
            detailPageId = 3041;
            itemLayoutRes = R.layout.item_conditionorder_triggered;
            amount = PAGE_SIZE ;
        }else if (listType == MYORDER_LIST_TYPE_INVALID){
            stateName = getResources().getString(R.string.condition_state_drop);
            pageId = 3030;
            detailPageId = 3042;
            itemLayoutRes = R.layout.item_conditionorder_invalid;
            amount = PAGE_SIZE ;
        }
    }


    @Override
    public void onPageFinishInflate() {
        // Configuration must come first because initView reads itemLayoutRes and the list type to
        // build the adapter.
        initListTypeConfig();
        initView();
    }


    /**
     * Needs mRecyclerView, so it can only run after initView; the empty text is the
     * condition_list_empty template filled with stateName.
     */
    private void setupEmptyView() {
        View emptyView = findViewById(R.id.empty);
        ImageView emptyImageView = (ImageView) findViewById(R.id.empty_img);
        emptyImageView.setImageDrawable((SkinManager.getInstance()).getDrawable(R.drawable.refresh_empty));
        TextView emptyMessageView = (TextView) findViewById(R.id.empty_msg);
        emptyMessageView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        emptyMessageView.setText(String.format(getResources().getString(R.string.condition_list_empty), stateName));
        mRecyclerView.setEmptyView(emptyView);
    }


    /**
     * The retry click calls autoRefresh on the recycler rather than sending a request directly.
     */
    private void setupErrorView() {
        View errorView = findViewById(R.id.error);
        ImageView errorImageView = (ImageView) findViewById(R.id.error_img);
        errorImageView.setImageDrawable((SkinManager.getInstance()).getDrawable(R.drawable.refresh_error));
        errorMessageView = (TextView) findViewById(R.id.error_msg);
        errorMessageView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        errorMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TradeCBASUtil.sendStandardFunctionCbas(1,getObjectId(".retry"),null,false);
                mRecyclerView.autoRefresh();
            }
        });
        mRecyclerView.setErrorView(errorView);
    }

    private void setupLoadingListener() {
        mRecyclerView.setLoadingListener(new RefreshRecyclerView.LoadingListener() {
            @Override
            public void onRefresh(boolean byManual) {
                // A trigger is dropped while a refresh or load-more is pending; the flag is set
                // before the delay, so repeated pulls during the 1.5 second wait are ignored.
                if (!isRefreshing && !isLoadingMore) {
                    isRefreshing = true ;
                    GlobalHandler.postDelayed(new Runnable() {
                        public void run() {
                            // The runnable runs 1.5 seconds later, possibly after onRemove, so it
                            // checks isRemoved before sending.
                            if (!isRemoved) {
                                TradeCBASUtil.sendStandardFunctionCbas(1, getObjectId(".refresh"), null, false);
                                MyOrderUtil.sendConditionRequestAsync(QueueManagement.getInstanceId(MyOrderListPage.this), createParams());
                                // Timeout is armed only after sending; parseReceiveData removes it
                                // when a reply arrives.
                                GlobalHandler.postDelayed(refreshTimeoutTask, TIMEOUT_MS);
                            }
                        }
                    }, REFRESH_DELAY_MS);
                }
            }

            @Override
            public void onLoadMore() {
                if (!isRefreshing && !isLoadingMore) {
                    isLoadingMore = true ;
                    GlobalHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isRemoved) {
                                TradeCBASUtil.sendStandardFunctionCbas(1, getObjectId(".refreshmore"), null, false);
                                ConditionParams params = createParams();
                                // The cursor is applied only when params exist and an earlier data
                                // reply stored one; without it the request is the same as a
                                // refresh request.
                                if (params != null && !TextUtils.isEmpty(positionStr)) {
                                    params.setPositionstr(positionStr);
                                }
                                MyOrderUtil.sendConditionRequestAsync(QueueManagement.getInstanceId(MyOrderListPage.this), params);
                                GlobalHandler.postDelayed(loadMoreTimeoutTask, TIMEOUT_MS);
                            }
                        }
                    }, REFRESH_DELAY_MS);
                }
            }
        });
    }


    /**
     * The adapter starts from the list ConditionOrderDataManager returns for this type, so rows
     * cached earlier appear before any reply; empty and error views are attached later by
     * setTheme.
     */
    public void initView() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CommonAdapter<ConditionOrderData>(getContext(), ConditionOrderDataManager.getInstance().getConditionList(getListType()), itemLayoutRes) {
            @Override
            public void convert(CommonViewHolder holder, ConditionOrderData info) {
                bindListData(holder,info);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        setupLoadingListener();
    }

    /**
     * Called by the adapter for each row; with a null info only the row background is set.
     */
    public void bindListData(CommonViewHolder holder, final ConditionOrderData info) {
        holder.setBackgroundColor(R.id.condition_item, HxThemeManager.getSkinColor(getContext(),R.color.ifind_white_FFFFFF));
        // When a row has no stock name extension, the name view is cleared so a recycled holder
        // does not show an earlier row's name.
        if (info != null) {
            ExtendsBean extend = info.getExtend();
            if (extend != null) {
                holder.setText(R.id.stockname, extend.getStockname());
            } else {
                holder.setText(R.id.stockname, "");
            }
            holder.setTextOrHide(R.id.stockcode,info.getStockcode(),R.color.first_page_new_entry_text_color)
                    .setTextOrHide(R.id.condition_state, MyOrderUtil.getStateText(getContext(),info.getStatus()), MyOrderUtil.getStateColor(info.getStatus()))
                    .setTextOrHide(R.id.condition_detail, info.getConditioninfo(),R.color.first_page_new_entry_text_color)
                    .setTextOrHide(R.id.condition_price, MyOrderUtil.getOperationText(getContext(),info),R.color.first_page_new_entry_text_color);
            // Only entrust mode "2" shows the label; the else branch hides it so a recycled holder
            // does not keep the label of an earlier row.
            if("2".equals(info.getEntrustMode())){
                holder.setTextOrHide(R.id.condition_label,getContext().getString(R.string.conditionorder_my_auto), R.color.ifind_white_FFFFFE)
                        .setBackgroundRes(R.id.condition_label,HxThemeManager.resolveDayKey(getContext(),R.drawable.bg_condition_auto_label));
            }else{
                holder.setVisibility(R.id.condition_label,GONE);
            }
            holder.setImageRes(R.id.condition_direction_icon,MyOrderUtil.getEntrustTypeIcon(getContext(),info.getEntrusttype()));
            holder.setBackgroundColor(R.id.divide_line,HxThemeManager.getSkinColor(getContext(),R.color.ifind_divide_bg));
             // The same listener is attached to three views and branches on the clicked view id.
             holder.setOnClickListener(R.id.condition_item,createItemClickListener(info));
             holder.setOnClickListener(R.id.stockname,createItemClickListener(info));
             holder.setOnClickListener(R.id.stockcode,createItemClickListener(info));

        }
    }

    /**
     * A click on the row opens the detail page; a click on the name or code sends the jump event
     * and opens the stock frame for that order.
     */
    private OnClickListener createItemClickListener(@NonNull final ConditionOrderData orderData){
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId()==R.id.condition_item){
                    openConditionDetail(orderData);
                }else if(v.getId()==R.id.stockname||v.getId()==R.id.stockcode){
                    MyOrderUtil.sendJumpCbas(orderData,getObjectId(".hangqing"),false);
                    MyOrderUtil.openStockFrameWithCondition(orderData,null,null);
                }
            }
        };

    }


    /**
     * The order travels as a value-type 233 param with a refresh listener, so when the detail page
     * calls back, the next onForeground reloads this list.
     */
    private void openConditionDetail(@NonNull ConditionOrderData orderData){
        TradeCBASUtil.sendOperateCbasAppend(1,getObjectId(".detail"),new CbasJumpPageModel(String.valueOf(detailPageId),null,null),false);
        EQAction detailAction = new EQGotoFrameAction(1, detailPageId);
        EQParam param = new EQGotoParam(233, orderData);
        param.putExtraKeyValue(TJD_REFRESH_SIGNAL, new NotifyTJDRefreshListener() {
            @Override
            public void onTjdRefresh() {
                needsRefresh = true;
            }
        });
        detailAction.setParam(param);
        TradeProxy.runOnMainThread(detailAction);
    }

    /**
     * For example, suffix ".retry" is appended to the page tag derived from pageId for this list
     * type.
     */
    public String getObjectId(String suffix) {
        return ConditionOrderUtils.getPageTag(pageId) + suffix ;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only a value-type 233 param whose Integer value is 3028 sets needsRefresh; the value is
        // cast to Integer, so such a param must carry one.
        if(param!=null && param.getValueType()==233){
            int value = ((Integer) param.getValue()).intValue() ;
            if(value == 3028 && !needsRefresh) {
                needsRefresh = true ;
            }

        }


    }

    /**
     * Returns null when buildConditionParams yields null or no user id is set; the user id must be
     * numeric for parseInt. If building the JSON fails, extend2 stays unset but the params are
     * still returned.
     */
    public ConditionParams createParams() {
        ConditionParams params = MyOrderUtil.buildConditionParams("700006", null);
        String userId = TradeProxy.getUserId();
        if (params == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        params.setFlag(getListType());
        params.setUserid(Integer.parseInt(userId));
        params.setAmount(amount) ;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("version", "AF037.08.211.1.1");
            jsonObject.put("fundaccount", params.getClientid());
            params.setExtend2(jsonObject.toString());
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return params;
    }

    /**
     * Sets isRefreshing and clears isLoadingMore so handleDataResponse treats the reply as a
     * refresh; after that, foregrounding without needsRefresh only redraws the rows.
     */
    @Override
    public void onForeground() {
        if (needsRefresh) {
            isLoadingMore = false;
            isRefreshing = true ;
            MyOrderUtil.sendConditionRequest(QueueManagement.getInstanceId(this), createParams(),false);
            GlobalHandler.postDelayed(this.refreshTimeoutTask, TIMEOUT_MS);
            needsRefresh = false;
        } else if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackground() {

    }

    /**
     * Detaches the page from QueueManagement and drops both timeouts; isRemoved covers listener
     * runnables that are already posted.
     */
    @Override
    public void onRemove() {
        QueueManagement.removeClient(this);
        isRemoved = true ;
        GlobalHandler.removeCallbacks(refreshTimeoutTask);
        GlobalHandler.removeCallbacks(loadMoreTimeoutTask);
    }

    @Override
    public void receive(StuffBaseStruct stuffStruct) {
        parseReceiveData(stuffStruct);
    }

    /**
     * Acts only while a refresh is still pending; it detaches from QueueManagement, shows the
     * timeout message (which also clears the rows) and marks the refresh as failed.
     */
    private Runnable refreshTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!isRemoved && isRefreshing) {
                isRefreshing = false ;
                if (mRecyclerView != null) {
                    QueueManagement.removeClient(MyOrderListPage.this);
                    showErrorMessage(getResources().getString(R.string.network_time_out_retry_message));
                    mRecyclerView.refreshFailed();
                }
            }
        }
    };

    /**
     * Unlike the refresh timeout, it keeps the current rows, ends the load-more state and shows a
     * toast.
     */
    private Runnable loadMoreTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!isRemoved && isLoadingMore) {
                isLoadingMore = false ;
                if (mRecyclerView != null) {
                    QueueManagement.removeClient(MyOrderListPage.this);
                    mRecyclerView.loadMoreComplete();
                    MyOrderUtil.showToast(getContext(),getResources().getString(R.string.request_timeout_tip));
                }
            }
        }
    };

    /**
     * Both timeouts are removed at once, before the posted work runs, so neither reports a failure
     * for a reply that has already arrived; the flags are cleared only after handling because the
     * handlers read them.
     */
    public void parseReceiveData(final StuffBaseStruct stuffStruct) {
        QueueManagement.removeClient(this);
        GlobalHandler.removeCallbacks(refreshTimeoutTask);
        GlobalHandler.removeCallbacks(loadMoreTimeoutTask);
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                 if(stuffStruct instanceof StuffResourceStruct &&
                       ((StuffResourceStruct) stuffStruct).getBuffer()!=null){
                     StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuffStruct;
                     String s = null;
                     try {
                         // The buffer is decoded as GBK; if that fails, both flags are cleared and
                         // nothing on screen changes.
                         s = new String(stuffResourceStruct.getBuffer(),"GBK");
                     } catch (UnsupportedEncodingException e) {
                         Log.printStackTrace(e);
                         isLoadingMore = false ;
                         isRefreshing = false ;
                         return;
                     }
                     // Blank bodies, unparsable JSON and replies with neither an error message nor
                     // a funcid reach the flag reset with no change to the list.
                     if(!TextUtils.isEmpty(s.trim())){
                         ConditionResponse conditionResponse = GsonUtil.fromJsonClass(s.trim(),ConditionResponse.class);
                         if(conditionResponse != null){
                             if(!TextUtils.isEmpty(conditionResponse.getErrorMessage())){
                                  handleErrorResponse(conditionResponse);
                             } else if(!TextUtils.isEmpty(conditionResponse.getFuncid())){
                                 handleDataResponse(conditionResponse);
                             }
                         }
                     }
                 }
                isLoadingMore = false ;
                isRefreshing = false ;

            }
        });

    }


    /**
     * During a load-more, or when no refresh is pending (e.g. its timeout already fired), only the
     * load-more state ends; during a refresh the message is toasted, shown in the error view, and
     * the rows are cleared.
     */
    private void handleErrorResponse(ConditionResponse conditionResponse){
        if(isLoadingMore || !isRefreshing){
            mRecyclerView.loadMoreComplete();

        }else{
            MyOrderUtil.showToast(getContext(),conditionResponse.getErrorMessage());
            showErrorMessage(conditionResponse.getErrorMessage());
            mRecyclerView.refreshFailed();
        }
    }


    /**
     * A reply counts as a further page only when load-more is pending and refresh is not; a reply
     * to onForeground therefore always replaces the list.
     */
    private void handleDataResponse(ConditionResponse conditionResponse){
          boolean isMore = false ;
          if(isLoadingMore && !isRefreshing){
              isMore = true ;
              mRecyclerView.loadMoreComplete() ;
          }else{
              mRecyclerView.refreshComplete();
          }
         BaseBean baseBean = conditionResponse.getBaseBean() ;
         if(baseBean == null || mAdapter == null){
              return ;
         }
        List<Condition> list = baseBean.getCondition();
          // Subclasses see the raw page, which may be null, before it is counted and cached.
          onReceiveApplyCondition(list);
        // 保存_controlOrderCount到SP
        saveAccountConditionCount(list);


        if(list!=null){
           // For example, a load-more that returns 12 rows (fewer than 20) stops further paging; a
           // refresh never sets this.
           if(isMore && list.size()<PAGE_SIZE ){
               mRecyclerView.setIsNoMore(true);
           }
            ConditionOrderDataManager dataManager = ConditionOrderDataManager.getInstance() ;
           // The adapter then shows the list the manager returns for this type, not the raw page,
           // and the cursor is read from that list.
           dataManager.setConditionOrderData(getListType(),isMore,list);
           List<ConditionOrderData> result = dataManager.getConditionList(getListType());
            if(result!=null && result.size()>0){
               ConditionOrderData orderData = result.get(result.size()-1);
               // The cursor for the next page is taken from the last cached item, for example
               // conditionNo 57 with triggerdate T gives "57|T". It is cleared, along with the
               // rows, when the merged list is empty.
               positionStr =  orderData.getConditionNo()+FIELD_SEPARATOR +orderData.getTriggerdate();
               mAdapter.setData(result);
          }else{
               positionStr = null;
               mAdapter.clearData();
          }
        }else{
            // A null list on load-more ends paging and keeps the rows; on refresh it empties the
            // list.
            if(isMore){
                mRecyclerView.setIsNoMore(true);
                mAdapter.notifyDataSetChanged();
            }else{
                mAdapter.clearData();
            }
        }


    }

    /**
     * Receives each data reply's condition list, possibly null, before it is cached and displayed.
     */
    public  abstract void onReceiveApplyCondition(List<Condition> orders) ;

    /**
     *  缓存账号下条件单数量
     */
    private void saveAccountConditionCount(List<Condition> data){
        // Only the control list writes a count, keyed by joining account, qs id, login account and
        // nature; a null list stores 0, and if there is no account nothing is written.
        BaseAccount currentAccount = WeituoAccountUtils.getLatestAccount(119);
        if (currentAccount != null) {
            String account = currentAccount.getAccount()
                    + currentAccount.getQsId()
                    + currentAccount.getLoginAccount()
                    + currentAccount.getAccountNature();
            if (getListType()==MYORDER_LIST_TYPE_CONTROL) {
                int count = data==null?0:data.size() ;
                SPUtils.putInt("controlData", account, count) ;
                Log.debug(LOG_TAG,"_controlCount = "+count+"_accountKey = "+account);
            }

        }
    }


    /**
     * The rows are cleared even when the message is empty or the error view is not yet set up; the
     * template is filled with the message before the blue span is applied.
     */
    private void showErrorMessage(String message) {
        TradeCBASUtil.sendStandardFunctionCbas(1, getObjectId(".error"), null, false);
        if (errorMessageView != null && !TextUtils.isEmpty(message)) {
            String errorString = String.format(getResources().getString(R.string.condition_list_error), message);
            SpannableString ss = new SpannableString(errorString);
            ss.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE)), ERROR_SPAN_START, ERROR_SPAN_END, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            errorMessageView.setText(ss);
        }
        if (mAdapter != null) {
            mAdapter.clearData();
        }
    }

    /**
     * Empty and error views are attached only once the adapter exists, so calling this before
     * initView changes just the background.
     */
    @Override
    public void setTheme() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            setupEmptyView();
            setupErrorView();
        }
    }
}
