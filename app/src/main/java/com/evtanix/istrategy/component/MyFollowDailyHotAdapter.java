/*
 * Adapter that shows hot-topic items, each a title, an image and a follow button whose text and
 * look depend on the item's followed flag. updateData fills the list, appending or, for a refresh
 * load, replacing it. Tapping a row opens a detail frame with the item and the refresh listener.
 * Tapping the button posts a follow or unfollow request with the item id; the callback checks
 * status and body, parses an errcode JSON reply, flips the item's flag and calls the refresh
 * listener. Each request kind stores its id so a new request cancels the pending one of that kind.
 */
package com.evtanix.istrategy.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.firstpage.ModelDailyHot;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class gets the item count through getRealItemCount and item views through
 * onRealCreateViewHolder.
 */
public class MyFollowDailyHotAdapter extends AutoRefreshImpAdapter {
    /**
     * Load-type codes for updateData, which compares only TYPE_REFRESH.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_REFRESH = 1;
    private static final int TYPE_LOAD_MORE = 2;
    private Context context;
    LayoutInflater inflater;
    List<ModelDailyHot> dailyHotList ;//列表数据
    private String followUrl;
    private String unfollowUrl;
    /**
     * The isFollowed value that means not followed. Bind and toggle compare against it, and the
     * success handlers write 1 or 0.
     */
    private int unfollowedValue = 0;
    /**
     * Ids returned by sendFormPost, kept so the next request of the same kind can cancel the
     * previous one first.
     */
    private int followRequestId = 0;
    private int unfollowRequestId = 0;

    public MyFollowDailyHotAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        dailyHotList = new ArrayList<>();
        // Both URLs are looked up once here; each request appends "?id=" and the item id.
        followUrl = PublicInterface.getLocalizedValue("hot_topic_follow");
        unfollowUrl = PublicInterface.getLocalizedValue("hot_topic_unfollow");
    }


    /**
     * Passes the clicked item and the refresh listener into the frame action, so the detail page
     * can report back through the same listener.
     */
    private void gotoDetail(int position, View view){
        EQAction action = new EQGotoFrameAction(1, 10142);
        EQParam param = new EQParam(170, dailyHotList.get(position));
        param.setValue(155, Integer.valueOf(2790));
        param.setValue(271, refreshListener);
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(view.getContext()), action);
    }

    /**
     * Sends the request, then notifies the listener at once without waiting for the reply; a
     * successful reply notifies it again.
     */
    private void onFollowClick(int position, View view){
            toggleFollow(dailyHotList.get(position));
            notifyRefreshCallBack();
    }

    /**
     * optInt returns 0 when "errcode" is absent, so a JSON object without it counts as success. A
     * body that is not JSON is only printed and shows no toast. Example: {"errcode":0} sets the
     * flag to 1.
     */
    private void handleFollowResponse(String response, ModelDailyHot content) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int errcode = jsonObject.optInt("errcode");
                String message = jsonObject.optString("errmsg");
                if (errcode != 0) {
                    ToastUtil.showTextToastOnMain(context, message, 2000);
                } else {
                    ToastUtil.showTextToastOnMain(context, "关注成功", 200);
                    content.setIsFollowed(1);
                    notifyRefreshCallBack();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener is optional, so every notification goes through this null check.
     */
    private void notifyRefreshCallBack() {
        if(refreshListener != null){
            refreshListener.refreshCallBack();
        }
    }

    /**
     * Example: an item with isFollowed 0 gets a follow request; any other value, such as 1, gets
     * an unfollow request.
     */
    private void toggleFollow(ModelDailyHot hot) {
        if (unfollowedValue == hot.getIsFollowed()) {
            requestFollow(hot);
        } else {
            requestUnfollow(hot);
        }
    }

    /**
     * Example: id 42 posts to unfollowUrl + "?id=42" with an empty form map, the login cookie and
     * 8000 as the timeout argument. Only NotifyHttpFinish does work; the other hooks return null.
     */
    private void requestUnfollow(final ModelDailyHot hot) {
        HashMap<String, Object> filed = new HashMap<>();
        String requestUrl = unfollowUrl + String.format("?id=%s", hot.getId());
        // Cancels an unfollow still in flight so that only the latest one reports back; a pending
        // follow request is left alone.
        EQHttpManager.cancelHttpRequest(unfollowRequestId);
        unfollowRequestId = EQHttpManager
                .sendFormPost(new EQHttpReqContent("hot_topic_unfollow", requestUrl),
                        null, null,
                        8000,
                        MiddlewareProxy.getLoginCookie(), filed, new IHttpNofity() {

                            @Override
                            public void NotifyHttpFinish(int nIndex, Object obj,
                                                         int nStatusCode) {
                                handleUnfollowResult(obj, nStatusCode, hot);
                            }

                            @Override
                            public Object onParse(int nIndex, String strJSON) {
                                return null;
                            }

                            @Override
                            public HttpEntity getRequestParams(int nIndex) {
                                return null;
                            }

                            @Override
                            public Object onProcessControl(int nStatusCode) {
                                return null;
                            }
                        });
    }

    /**
     * Replaces the contents but does not notify the RecyclerView, unlike updateData.
     */
    private void setData(List<ModelDailyHot> data) {
        dailyHotList.clear();
        dailyHotList.addAll(data);
    }

    /**
     * A non-200 status shows the request-error toast only when the network is up, so an offline
     * failure stays silent. A 200 status with a null or empty body shows the data-error toast.
     * Only a non-empty body reaches the JSON handler.
     */
    private void handleFollowResult(Object obj, int nStatusCode, ModelDailyHot content) {
        if (200 != nStatusCode) {
            if (MiddlewareProxy.checkNetworkAvailable(context)) {
                MiddlewareProxy.showToast(
                        context.getResources()
                                .getString(R.string.http_request_error), 0);
            }
            return;
        } else if (obj == null || "".equals(obj.toString())) {
            MiddlewareProxy.showToast(
                    context.getResources()
                            .getString(com.evtanix.ifind.android.R.string.http_data_error), 0);
            return;
        }
        String response = obj.toString();
        handleFollowResponse(response, content);
    }

    /**
     * 处理取消关注的响应
     */
    public void handleUnfollowResponse(String response, ModelDailyHot mdh) {
        // Mirrors the follow handler, but on success it shows the localized unfollow message and
        // resets the flag to 0, which makes the next bind show "+关注".
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int errcode = jsonObject.optInt("errcode");
                String message = jsonObject.optString("errmsg");
                if (errcode != 0) {
                    ToastUtil.showTextToastOnMain(context, message, 2000);
                } else {
                    ToastUtil.showTextToastOnMain(context, context.getResources().getString(com.evtanix.ifind.android.R.string.ifind_daily_hot_unFollow_success), 200);
                    mdh.setIsFollowed(0);
                    notifyRefreshCallBack();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same request flow as requestUnfollow, but it uses followUrl, followRequestId and
     * handleFollowResult.
     */
    public void requestFollow(final ModelDailyHot hot) {
        HashMap<String, Object> filed = new HashMap<>();
        String requestUrl = followUrl + String.format("?id=%s", hot.getId());
        // Cancels only a pending follow request, so a follow and an unfollow can be in flight
        // together.
        EQHttpManager.cancelHttpRequest(followRequestId);
        followRequestId = EQHttpManager
                .sendFormPost(new EQHttpReqContent("hot_topic_follow", requestUrl),
                        null, null,
                        8000,
                        MiddlewareProxy.getLoginCookie(), filed, new IHttpNofity() {

                            @Override
                            public void NotifyHttpFinish(int nIndex, Object obj,
                                                         int nStatusCode) {
                                handleFollowResult(obj, nStatusCode, hot);
                            }

                            @Override
                            public Object onParse(int nIndex, String strJSON) {
                                return null;
                            }

                            @Override
                            public HttpEntity getRequestParams(int nIndex) {
                                return null;
                            }

                            @Override
                            public Object onProcessControl(int nStatusCode) {
                                return null;
                            }
                        });
    }

    /**
     * 处理取消关注请求的结果
     */
    public void handleUnfollowResult(Object obj, int nStatusCode, ModelDailyHot mdh) {
        // Same status and body checks as handleFollowResult, then the unfollow parser.
        if (200 != nStatusCode) {
            if (MiddlewareProxy.checkNetworkAvailable(context)) {
                MiddlewareProxy.showToast(
                        context.getResources()
                                .getString(R.string.http_request_error), 0);
            }
            return;
        } else if (obj == null || "".equals(obj.toString())) {
            MiddlewareProxy.showToast(
                    context.getResources()
                            .getString(com.evtanix.ifind.android.R.string.http_data_error), 0);
            return;
        }
        String response = obj.toString();
        handleUnfollowResponse(response, mdh);
    }

    /**
     * Example: with 10 items, a TYPE_REFRESH call with 5 leaves 5, while any other load type with
     * 5 leaves 15. The clear is skipped on an empty list, which gives the same result.
     */
    public  void updateData(List<ModelDailyHot> data, int load_type){
        if(load_type == TYPE_REFRESH && dailyHotList.size()>0){
            dailyHotList.clear();
        }
        dailyHotList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Stays null until set; every call goes through notifyRefreshCallBack's null check.
     */
    private RefreshListListener refreshListener;
    public void setRefreshListListener(RefreshListListener listener){
        refreshListener = listener;
    }
    public interface RefreshListListener{
        //点击关注按钮后及关注或取消关注成功后调用
        void refreshCallBack();
        //请求刷新列表数据
        void needRefreshData();
    }

    /**
     * The fields are filled in onRealCreateViewHolder right after construction, not in this
     * constructor.
     */
    public class MyFollowDailyHotViewHolder extends RecyclerView.ViewHolder {
        private Button followButton;
        private TextView titleView;
        private HexinImageView imageView;
        public MyFollowDailyHotViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getRealItemCount() {
        // Returns 0 when the list is null.
        return dailyHotList != null? dailyHotList.size(): 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Indexes outside the data list are ignored, so dailyHotList.get below stays in range.
        if (position < 0 || position >= getRealItemCount()) {
            return;
        }
        MyFollowDailyHotViewHolder mdt = null;
        // Holders of any other type are left unbound.
        if (holder instanceof  MyFollowDailyHotViewHolder) {
            mdt = (MyFollowDailyHotViewHolder) holder;
        }else{
            return;
        }
        // The not-followed state shows "+关注" in the normal style; any other flag value shows "已关注"
        // in the followed style.
        if (unfollowedValue == dailyHotList.get(position).getIsFollowed()) {
            mdt.followButton.setText("+关注");
            mdt.followButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.firstpage_daily_hot_item_button_normal));
            mdt.followButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.firstpage_daily_hot_title_textcolor));
        }else{
            mdt.followButton.setText("已关注");
            mdt.followButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.firstpage_daily_hot_item_button_follow));
            mdt.followButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.color_666666));
        }
        mdt.titleView.setText(dailyHotList.get(position).getTitle());
        ImageLoader.getInstance().displayImage(dailyHotList.get(position).getImg(), mdt.imageView);
        // Both lambdas keep the position from this bind, and the click handlers look the item up
        // by that index.
        holder.itemView.setOnClickListener(v -> gotoDetail(position, v));
        mdt.followButton.setOnClickListener(v -> onFollowClick(position, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onRealCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent view, so the view is not attached to the list at inflation
        // time.
        View v = inflater.inflate(com.evtanix.ifind.android.R.layout.firstpage_daily_hot_item, null);
        MyFollowDailyHotViewHolder mdt = new MyFollowDailyHotViewHolder(v);
        mdt.followButton = v.findViewById(com.evtanix.ifind.android.R.id.follow_btn);
        mdt.imageView = v.findViewById(com.evtanix.ifind.android.R.id.img_background);
        mdt.titleView = v.findViewById(com.evtanix.ifind.android.R.id.txt_topic);
        return mdt;
    }
}
