/*
 * Shows a paged list of chief analysts that loads more rows on pull-up, with a follow button on
 * each row. onFinishInflate wires the list and the CommonPage placeholder and requests page 1.
 * Each pull-up raises currentPage and requests the next page, and appendModules adds the parsed
 * rows to the modules list the adapter draws. Follow and unfollow taps send requests whose ids are
 * stored with the row position in two maps, so NotifyHttpFinish can update that row's attention
 * flag when the answer comes back. A static listener also updates the row last opened when another
 * page reports a follow change.
 */
package com.evtanix.android.component.firstpage;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.component.firstpage.module.ShouxiListRequest;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.GoToPageProxy;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.PersonSettleExternalBase;
import com.evtanix.ifind.istrategymodule.component.view.CircleImageView;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.model.HttpRequestModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most Component, ComponentContainer and IHttpNofity callbacks are empty here. The work happens in
 * onFinishInflate, onPullUpToRefresh, requestPage and NotifyHttpFinish.
 */
public class FirstpageShouxiMore extends FrameLayout implements ComponentContainer, Component, IHttpNofity, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * 列表
     */
    private PullToRefreshListView listView;
    /**
     * 适配器
     */
    private ShouxiMoreAdapter adapter;
    /**
     * 当前页
     */
    private int currentPage =1;
    /**
     * 缺省页
     */
    private CommonPage commonPage;
    /**
     * 数据
     */
    private List<ModuleShouxi> modules;
    /**
     * 接口请求
     */
    private ShouxiListRequest listRequest;
    /**
     * 当前选中的项
     */
    private int selectedPosition = -1;
    /**
     * handler
     */
    private Handler handler;
    /**
     * 每页条数
     */
    private int pageSize = 20;
    /**
     * 关注请求
     */
    private Map<Integer, Integer> followRequestPositions = null;
    /**
     * 取消关注请求
     */
    private Map<Integer, Integer> unfollowRequestPositions = null;

    public FirstpageShouxiMore(@NonNull Context context) {
        super(context);
    }

    public FirstpageShouxiMore(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstpageShouxiMore(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds one page of rows. The first page's list becomes modules itself, and later pages are
     * added to it element by element, so the adapter keeps drawing one growing list. The adapter
     * is created on the first page only, and the refresh footer is closed one second later.
     */
    private void appendModules(List<ModuleShouxi> modules){
        if(this.modules == null){
            // The first page's list object is kept and appended to later, so it must accept add
            // calls.
            this.modules = modules;
        }else{
            for (int i = 0; i < modules.size(); i++) {
                this.modules.add(modules.get(i));
            }
        }
        if(adapter == null){
            adapter = new ShouxiMoreAdapter(getContext(),R.layout.firstpage_shouxi_more_item,this.modules);
            listView.setAdapter(adapter);
            Log.debug("shouxiMore", "view_finish");
        }else{
            // Every call passes modules, the same list the adapter was built with, so this mainly
            // triggers notifyDataSetChanged.
            adapter.setData(this.modules);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        // The Handler is bound to the thread running onFinishInflate, and NotifyHttpFinish posts
        // its work through it.
        handler = new Handler();
        // These maps must exist before any follow button is tapped, because toggleFollow writes
        // request ids into them.
        followRequestPositions = new HashMap<Integer, Integer>();
        unfollowRequestPositions = new HashMap<Integer, Integer>();
        listView.getRefreshableView().setDividerHeight(1);
        // Only pulling up at the end loads more rows, which is why onPullDownToRefresh is empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        MiddlewareProxy.initPullToRefresh(listView);
    }

    /**
     * Shows the loading placeholder and then requests currentPage; reload is its only caller.
     */
    private void startLoading(){
        commonPage.loading();
        requestPage();
    }

    /**
     * Requests the page named by currentPage. With no network it shows the failure page, rolls a
     * later page back, closes the refresh footer and returns without sending anything.
     */
    private void requestPage(){
        if (!MiddlewareProxy.checkNetworkAndToast(getContext(), false)) {
            // 网络不通
            onPageFailed();
            return;
        }
        // Records a load event named by the page, e.g. load.3 when the third page is requested.
        CBASUtil.sendCbasToFrame("load." + currentPage,-1);
        HttpRequestModel requestModel = new HttpRequestModel();
        Map<String,String> params = new HashMap<String, String>();
        // Pages are 1-based: currentPage starts at 1 and each pull-up adds one.
        params.put("page", String.valueOf(currentPage));
        params.put("pageSize",String.valueOf(pageSize));
        requestModel.setPostParams(params);
        requestModel.setUrlStr(MiddlewareProxy.getUrlByName("firstpage_sx_list"));
        requestModel.setTimeout(8000);
        requestModel.setCookie(MiddlewareProxy.getLoginCookie());
        
        // One request object is reused. A request still running is stopped before the new one
        // starts, so a second pull-up replaces the first.
        if(listRequest == null){
            listRequest = new ShouxiListRequest();
        }else{
            listRequest.stopRequest();
        }
        listRequest.startRequest(requestModel, new BaseRequest.IOnParseFinishListener<List<ModuleShouxi>>() {
            @Override
            public void onParseFinish(final List<ModuleShouxi> modules) {
                commonPage.complete();
                // A null or empty result counts as end of data, not as failure, so currentPage is
                // left as it is, unlike in onPageFailed.
                if(modules != null && modules.size() > 0 ){
                    MiddlewareProxy.updateRefreshTime(listView);
                    appendModules(modules);
                }else{
                    // On page 1 there are no rows at all. On a later page the list already has
                    // rows, so only the footer has to be closed.
                    if (currentPage == 1) {
                        ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.personal_no_data), 2000);
                    } else if (currentPage > 1) {
                        CBASUtil.sendCbasToFrame("bottom",-1);
                        ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.personal_no_more_data), 2000);
                        // A zero delay posts the close to the message queue instead of calling it
                        // inside the parse callback.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.onRefreshComplete();
                            }
                        }, 0);
                    }
                }
                // The progress dialog is cancelled on both the data and the empty path, and again
                // in onFailed.
                MiddlewareProxy.cancelProgressDialog();
            }

            @Override
            public void onFailed(boolean canToast) {
                // A failed request takes the same path as having no network, so both roll back
                // currentPage the same way.
                onPageFailed();
                MiddlewareProxy.cancelProgressDialog();
            }
        });
    }

    /**
     * Shows the failure page. A failed later page rolls currentPage back to the last loaded page,
     * which reload undoes, and closes the refresh footer.
     */
    private void onPageFailed() {
        commonPage.failed();
        // Page 1 has nothing before it, so it is kept. Example: a pull-up moves currentPage from 2
        // to 3, page 3 fails, currentPage goes back to 2, and reload raises it to 3 again.
        if (currentPage > 1) {
            currentPage--;
            listView.onRefreshComplete();
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {
        // Clears the static follow listener set in onFinishInflate, so follow changes no longer
        // reach this view's modules after removal.
        PersonSettleExternalBase.setStaticOnChangeFollowListener(null);
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onHeaderReturn() {

    }

    /**
     * Of the IHttpNofity callbacks only NotifyHttpFinish does work; the others return 0 or null.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public HttpEntity getRequestParams(int i) {
        return null;
    }

    @Override
    public Object onParse(int i, String s) {
        return null;
    }

    @Override
    public Object onProcessControl(int i) {
        return null;
    }

    /**
     * Adapter over the same list as modules. Rows are recycled through a view holder kept in each
     * view's tag, and the click handlers reach their item by row position.
     */
    public class ShouxiMoreAdapter extends ArrayAdapter<ModuleShouxi> {

        private int layoutResId;
        private List<ModuleShouxi> items;

        /**
         * The list goes to ArrayAdapter and is also kept in items, which the click handlers and
         * toggleFollow read by position.
         */
        public ShouxiMoreAdapter(@LayoutRes Context context, @NonNull int resource, List<ModuleShouxi> objects) {
            super(context, resource, objects);
            this.layoutResId = resource;
            this.items = objects;
        }

        /**
         * 绑定数据
         *
         * @param viewHolder
         * @param shouxi
         */
        private void bindItem(final ShouxiMoreViewHolder viewHolder, final ModuleShouxi shouxi) {
            // The button is made visible first because a recycled view may have been hidden by an
            // earlier row.
            viewHolder.followLayout.setVisibility(View.VISIBLE);
            // An attention value of -1 hides the button, 0 shows the red follow state, and any
            // other value shows the followed state.
            if(shouxi != null && shouxi.getIsAttention() != -1){
                if (shouxi.getIsAttention() == 0) {
                    viewHolder.followText.setText("+ 关注");
                    viewHolder.followText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_ff5858));
                    viewHolder.followLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_shape_ff5858));
                } else {
                    viewHolder.followText.setText("已关注");
                    viewHolder.followText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_8e8e8e_999999));
                    viewHolder.followLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_shape_666666_cacaca));
                }
            }else{
                viewHolder.followLayout.setVisibility(View.GONE);
            }
            // A null item only hides the follow button and leaves the recycled view's old texts in
            // place.
            if(shouxi == null){
                return;
            }
            viewHolder.nameText.setText(shouxi.getName());
            viewHolder.mechanismText.setText(shouxi.getMechanism());
            viewHolder.workTitleText.setText(shouxi.getWorkTitle());
            viewHolder.strategyValueText.setText(shouxi.getStrategyEarn());
            double value = 0;
            try {
                // The percent sign is stripped so the sign can pick the colour, e.g. "-3.2%"
                // parses to -3.2 and takes the drop colour. Null or unparsable text counts as 0
                // and takes the main text colour.
                value = Double.parseDouble(shouxi.getStrategyEarn().replace("%",""));
            }catch (Exception e){
                e.printStackTrace();
                value = 0;
            }
            if(value < 0){
                viewHolder.strategyValueText.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.common_drop_color));
            }else if(value > 0){
                viewHolder.strategyValueText.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.common_title_text_color));
            }else{
                viewHolder.strategyValueText.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.evmelin.R.color.common_main_text_color));
            }
            // Appending an empty string turns the count into text for setText.
            viewHolder.fanValueText.setText(shouxi.getFanNum()+"");
            viewHolder.startValueText.setText(shouxi.getStarNum()+"");
            viewHolder.headImage.setImageDownloadUrl(shouxi.getHeadImg());
        }

        /**
         * 绑定视图
         * @param viewHolder
         * @param view
         */
        private void bindViews(ShouxiMoreViewHolder viewHolder, View view) {
            // Lookups run only when a view is first inflated; recycled views reuse these
            // references through the tag.
            viewHolder.followText = (TextView) view.findViewById(R.id.txt_follow);
            viewHolder.followLayout = (LinearLayout) view.findViewById(R.id.linearLayout_follow);
            viewHolder.headImage = (CircleImageView) view.findViewById(R.id.img_head);
            viewHolder.nameText = (TextView) view.findViewById(R.id.txt_name);
            viewHolder.mechanismText = (TextView) view.findViewById(R.id.txt_mechanism);
            viewHolder.workTitleText = (TextView) view.findViewById(R.id.txt_work_title);
            viewHolder.strategyText = (TextView) view.findViewById(R.id.txt_strategy);
            viewHolder.fanText = (TextView) view.findViewById(R.id.txt_fan);
            viewHolder.startText = (TextView) view.findViewById(R.id.txt_start);
            viewHolder.strategyValueText = (TextView) view.findViewById(R.id.txt_strategy_value);
            viewHolder.fanValueText = (TextView) view.findViewById(R.id.txt_fan_value);
            viewHolder.startValueText = (TextView) view.findViewById(R.id.txt_start_value);
        }

        /**
         * 取消关注，关注
         * @param position
         */
        private void toggleFollow(int position) {
            // The id returned by sendRequest is stored with the row position, so NotifyHttpFinish
            // can find the row to update. Nothing is sent when the frame is unavailable or the
            // attention value is neither 0 nor 1, but the statistics event below is still sent,
            // with action gz in the last case.
            ModuleShouxi shouxi = items.get(position);
            String action = "gz";
            if (shouxi.getIsAttention() == 0) {
                // The localized template is filled with the analyst's id to form the request body.
                String addattationSendContent = String.format(PublicInterface.getLocalizedValue("istrategy_personal_addattation"), shouxi.getIfindId());
                if (PublicInterface.isFrameAvailable(getContext())) {
                    int requestId = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_shouxi_addattation", addattationSendContent), null, 5000, PublicInterface.getCurrentPageTag(), FirstpageShouxiMore.this);
                    FirstpageShouxiMore.this.followRequestPositions.put(requestId, position);
                }
            } else if (shouxi.getIsAttention() == 1) {
                action = "qxgz";
                String delattationSendContent = String.format(PublicInterface.getLocalizedValue("istrategy_personal_delattation"), shouxi.getIfindId());
                if (PublicInterface.isFrameAvailable(getContext())) {
                    int requestId = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_shouxi_delattation", delattationSendContent), null, 5000, PublicInterface.getCurrentPageTag(), FirstpageShouxiMore.this);
                    FirstpageShouxiMore.this.unfollowRequestPositions.put(requestId, position);
                }
            }
            /**
             * 统计：关注(gz)或取消关注(qxgz).xm + id + .item序号
             */
            CBASUtil.sendCbasToFrame(action + ".xm" + shouxi.getIfindId() + "." + (position + 1), -1);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Both click listeners are set again on every bind and capture the current position,
            // so a recycled view never keeps an old row's handlers.
            ModuleShouxi item = getItem(position);
            ShouxiMoreViewHolder viewHolder;
            if (convertView == null) {
                // Inflating with a null parent means the item root's layout params are not taken
                // from the list.
                convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
                viewHolder = new ShouxiMoreViewHolder();
                bindViews(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShouxiMoreViewHolder) convertView.getTag();
            }
            bindItem(viewHolder, item);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ensureLoggedIn returns false the tap does nothing further.
                    if (!PublicInterface.ensureLoggedIn()) {
                        return;
                    }
                    // The opened row is remembered so the follow-change listener set in
                    // onFinishInflate knows which row to update.
                    FirstpageShouxiMore.this.selectedPosition = position;
                    ModuleShouxi shouxi = items.get(position);
                    CBASUtil.sendCbasToFrame("xm" + shouxi.getIfindId() + "." + (position + 1), 10079);
                    GoToPageProxy.gotoPageById(shouxi.getIfindId());
                }
            });
            viewHolder.followLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PublicInterface.ensureLoggedIn()) {
                        return;
                    }
                    toggleFollow(position);
                }
            });
            return convertView;
        }

        /**
         * Replaces the list read by the click handlers and toggleFollow, then redraws the rows.
         */
        public void setData(List<ModuleShouxi> modules) {
            this.items = modules;
            notifyDataSetChanged();
            Log.debug("shouxiMore", "view_finish");
        }

        /**
         * 列表项ViewHolder
         */
        public class ShouxiMoreViewHolder {
            TextView followText;
            LinearLayout followLayout;
            CircleImageView headImage;
            TextView nameText;
            TextView mechanismText;
            TextView workTitleText;
            TextView strategyText;
            TextView fanText;
            TextView startText;
            TextView strategyValueText;
            TextView fanValueText;
            TextView startValueText;
        }
    }

    /**
     * 初始化视图
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children can be found only after inflation, and initListView needs listView to be set
        // first.
        listView = (PullToRefreshListView) findViewById(R.id.shouxi_more_list);
        listView.setOnRefreshListener(this);
        initListView();
        commonPage = (CommonPage) findViewById(com.evtanix.form.R.id.id_commonpage);
        // Loading starts here immediately after inflation. The retry listener restarts it through
        // reload, which asks again for the page that failed.
        commonPage.setRetryListener(new FirstpageShouxiMoreRetryListener(this));
        commonPage.loading();
        requestPage();
        // The listener is registered through a static setter and cleared in onRemove.
        PersonSettleExternalBase.setStaticOnChangeFollowListener(new PersonSettleExternalBase.OnChangeFollowListener() {
            @Override
            public void onFollowChanged(boolean newStatus) {
                // selectedPosition stays -1 until a row is opened, so changes reported before that
                // are ignored.
                if (selectedPosition >= 0) {
                    modules.get(selectedPosition).setIsAttention(newStatus ? 1 : 0);
                    adapter.setData(modules);
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        listView.setFinishDelaySwitchOn(false);
        // currentPage is raised before the request is sent; onPageFailed lowers it again if the
        // page cannot be loaded.
        currentPage++;
        requestPage();
    }

    @Override
    public void onPulling() {

    }

    /**
     * 关注失败
     * @param headerTag
     */
    private void onFollowRequestFailed(int headerTag) {
        // Only ids from followRequestPositions get the failure toast and are removed; ids in
        // unfollowRequestPositions are left as they are.
        if (followRequestPositions.containsKey(headerTag)) {
            followRequestPositions.remove(headerTag);
            ToastManager.showShortActivityToast(getResources().getString(R.string.notice_failed_msg));
        }
    }

    /**
     * Work is posted to the handler's thread. A 200 response is parsed as JSON, and errno "0"
     * marks success. The request id then decides whether the row becomes followed (1) or
     * unfollowed (0). Example: id 7 mapped to position 4 with errno "0" sets row 4's attention to
     * 1 and removes id 7 from the map.
     */
    @Override
    public void NotifyHttpFinish(final int headerTag, final Object object, int statusCode) {
        if (object != null && statusCode == 200) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        String errno = jsonObject.optString("errno");// 请求成功则返回“0”
                        String errmsg = jsonObject.optString("error");
                        // Any errno other than "0" shows the server's error text and leaves the
                        // request id in its map.
                        if ("0".equals(errno)) {
                            if (followRequestPositions.containsKey(headerTag)) {
                                final int position = followRequestPositions.get(headerTag);
                                modules.get(position).setIsAttention(1);
                                adapter.setData(modules);
                                followRequestPositions.remove(headerTag);
                                ToastManager.showShortActivityToast(getResources().getString(R.string.notice_ok_msg));
                            } else if (unfollowRequestPositions.containsKey(headerTag)) {
                                final int position = unfollowRequestPositions.get(headerTag);
                                modules.get(position).setIsAttention(0);
                                adapter.setData(modules);
                                unfollowRequestPositions.remove(headerTag);
                                ToastManager.showShortActivityToast(getResources().getString(R.string.notice_has_canceled));
                            }
                        } else {
                            // 请求失败，toast提示
                            ToastManager.showShortActivityToast(errmsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON is handled like a failed request.
                        onFollowRequestFailed(headerTag);
                    }
                }
            });
        } else {
            // A null body or any status other than 200 goes through the failure path.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFollowRequestFailed(headerTag);
                }
            });
        }
    }

    /**
     * 设置自定义标题栏图标
     *
     * @return
     */
    @Override
    public TitleBarStruct getTitleStruct(){
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // The title bar gets a search view on its right, opening with tab index 7 selected.
        ViewSearch search = TitleBarViewBuilder.buildSearchViewWithAssist(getContext(), false);
        search.setFirstSelectTabIndex(7);
        titleBarStruct.setRightView(search);
        return titleBarStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * 重新加载
     */
    public void reload() {
        // A failed later page rolled currentPage back to the last loaded page, so the retry asks
        // for the page after it.
        if (modules != null) {
            // When modules is null, page 1 never loaded, so currentPage is still 1 and page 1 is
            // requested again.
            currentPage++;
        }
        startLoading();
    }
}
