/*
 * Hosts a two-tab roadshow screen that swaps child fragments in one container by hiding and
 * showing them, plus a dismissible top notice. The notice depends on two asynchronous results: the
 * roadshow data service in setupTopNotice reports whether there is data, and the operation HTTP
 * request fills operateContent. Whichever result arrives second is the one that can make the
 * notice visible. A per-day counter kept in shared preferences under
 * "sp_supercall_top_notice_view" caps how often it can appear. Each tab switch also dispatches a
 * module event whose CbasModel carries a tab-specific string.
 */
package com.evtanix.android.component.supercall.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.SupercallCommonMethod;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.request.RoadshowMyRequestService;
import com.evtanix.hexinuilib.widget.textview.MarqueeTextView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadshowHomeFragment extends FlowBaseFragment implements OnRequestFinishListener {

    private static final String TAG = "RoadshowHomeFragment";
    private static final int TAB_MY_JOIN = 0;
    private static final int TAB_MY_ROADSHOW = 1;
    private TextView myJoinTab;
    private TextView myRoadshowTab;
    private List<FlowBaseFragment> fragments;
    private RoadshowMyJoinFragment myJoinFragment;
    private RoadshowMyFragment myRoadshowFragment;
    private int[] tabTitles = {R.string.im_my_join_lable, R.string.im_my_roadshow_label};
    private int[] tabIcons = {R.drawable.im_drawable_roadshow_tab_left, R.drawable.im_drawable_roadshow_tab_right};

    /**
     * Index into fragments, matching TAB_MY_JOIN or TAB_MY_ROADSHOW; switchTab reads it to find
     * the child to hide before overwriting it.
     */
    private int currentTab = 0;
    private View topNoticeView;
    private MarqueeTextView noticeWord;

    private String operateImgUrl = null;
    private String operateContent = null;

    /**
     * Daily cap compared against noticeCount in shouldShowTopNotice.
     */
    private final int maxNoticeCount = 3;
    /**
     * Cached copies of the stored day stamp and count; recordNoticeShown relies on the values
     * loaded by the last shouldShowTopNotice call.
     */
    private long noticeTime = 0;
    private int noticeCount = 0;

    /**
     * Last value reported by the data service; onRequestFinish only shows the notice itself when
     * this is already true.
     */
    private boolean hasRoadshowData = false;

    private final String operationRequestTag = "request_operation";

    private RequestCtrl requestCtrl;
    /**
     * Once set by the close button, updateNoticeVisibility keeps the notice hidden for the rest of
     * this fragment's life.
     */
    private boolean noticeClosed = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.im_layout_home_roadshow, null);
        // initView must run before the request and the tab selection: onRequestFinish writes into
        // noticeWord, and selectTabFromArguments needs the tabs and fragments list built by
        // setupTabs.
        initView(view);
        requestOperationData();
        selectTabFromArguments();
        return view;
    }

    @Override
    public void initView(View containerView) {
        myJoinTab = containerView.findViewById(R.id.tv_my_join);
        myRoadshowTab = containerView.findViewById(R.id.tv_my_road);
        topNoticeView = containerView.findViewById(R.id.im_id_top_notice);

        // Children the fragment manager restored are reused here, so switchChildFragment shows
        // them instead of adding a second instance of the same tab.
        myJoinFragment = null;
        myRoadshowFragment = null;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof RoadshowMyJoinFragment) {
                myJoinFragment = (RoadshowMyJoinFragment) child;
            } else if (child instanceof RoadshowMyFragment) {
                myRoadshowFragment = (RoadshowMyFragment) child;
            }
        }
        if (myJoinFragment == null) {
            myJoinFragment = new RoadshowMyJoinFragment();
        }
        if (myRoadshowFragment == null) {
            myRoadshowFragment = new RoadshowMyFragment();
        }

        setupTopNotice();
        setupTabs();
    }

    private void selectTabFromArguments() {
        Bundle arguments = getArguments();
        // Only the "go_type" value "type_go_to_my_luyan" opens on the my-roadshow tab; any other
        // value, or no arguments, leaves the initial my-join tab.
        if (arguments != null && "type_go_to_my_luyan".equals(SecurityBundleUtils.getString(arguments, "go_type"))) {
            if (myJoinTab == null || myRoadshowTab == null) {
                return;
            }
            // Posting defers the switch to a later main-thread message, so it runs after
            // createContentView has returned and after the initial switch in setupTabs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    switchTab(TAB_MY_ROADSHOW, false);
                }
            });
        }
    }

    private void setupTabs() {
        // Insertion order must match the TAB_ constants, because switchTab uses them as list
        // indexes.
        fragments = new ArrayList<>();
        fragments.add(myJoinFragment);
        fragments.add(myRoadshowFragment);

        myJoinTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(TAB_MY_JOIN, false);
            }
        });

        myRoadshowTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(TAB_MY_ROADSHOW, false);
            }
        });

        // The initial call hides only a restored my-roadshow child; otherwise nothing is shown yet
        // and there is nothing to hide.
        switchTab(TAB_MY_JOIN, true);
    }

    private void setupTopNotice() {
        noticeWord = topNoticeView.findViewById(R.id.im_id_top_notice_word);

        ImageView topNoticeCloseView = topNoticeView.findViewById(R.id.im_id_top_notice_close);
        // Closing counts toward the daily cap, since recordNoticeShown is the only place the count
        // grows. For example, after three closes today the count is 3 and the notice stays hidden
        // until the day changes.
        topNoticeCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topNoticeView != null) {
                    topNoticeView.setVisibility(View.GONE);
                    recordNoticeShown();
                    noticeClosed = true;
                }
            }
        });

        RoadshowMyRequestService requestService = new RoadshowMyRequestService(new RoadshowMyRequestService.OnRequestDataResult() {
            @Override
            public void onDataResult(boolean hasData) {
                // hasData is passed straight through, so visibility is decided before
                // hasRoadshowData is updated; if the operation text is not loaded yet, the notice
                // stays hidden until onRequestFinish shows it.
                updateNoticeVisibility(hasData);
                hasRoadshowData = hasData;
            }
        });
        requestService.refresh();
    }

    // The top notice is shown at most maxNoticeCount times per day
    private boolean shouldShowTopNotice() {
        // Reading also resets the stored state when a new day starts. For example, a stamp from
        // yesterday is replaced by now and the count is reset to 0, so it returns true. With a
        // stamp from today and count 2 it returns true (2 < 3); with count 3 it returns false.
        noticeTime = SPConfig.readLong(getContext(), "sp_supercall_top_notice_view", "sp_key_top_notice_time");
        noticeCount = SPConfig.readInt(getContext(), "sp_supercall_top_notice_view", "sp_key_top_notice_count", 0);
        if (DateUtils.isToday(noticeTime)) {
            return noticeCount < maxNoticeCount;
        } else {
            noticeTime = System.currentTimeMillis();
            SPConfig.writeLong(getContext(), "sp_supercall_top_notice_view", "sp_key_top_notice_time", noticeTime);
            noticeCount = 0;
            SPConfig.writeInt(getContext(), "sp_supercall_top_notice_view", "sp_key_top_notice_count", noticeCount);
            return true;
        }
    }

    /**
     * On the initial call the previous tab is not used; the my-join child is shown or added, and a
     * restored my-roadshow child is hidden. Later calls hide the child at currentTab before
     * currentTab moves to pos.
     */
    private void switchTab(int pos, boolean isInit) {
        if (isInit) {
            switchChildFragment(myRoadshowFragment.isAdded() ? myRoadshowFragment : null, fragments.get(TAB_MY_JOIN));
        } else {
            switchChildFragment(fragments.get(currentTab), fragments.get(pos));
        }
        currentTab = pos;
        updateTabStyles(pos, true);

        // Stays empty for a pos that is neither tab, and an event is still dispatched with it.
        String strBanner = "";
        if (currentTab == TAB_MY_JOIN) {
            strBanner = "af_wode_supercall_roadshow_wcjd";
        }else if(currentTab == TAB_MY_ROADSHOW){
            strBanner = "af_wode_supercall_roadshow_wdly";
        }

        CbasModel model = new CbasModel(strBanner);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, model));
    }

    private void requestOperationData() {
        HttpRequestModel httpRequestModel = new HttpRequestModel();
        httpRequestModel.setUrlStr(SupercallCommonMethod.getParamValue("roadshow_operation"));
        httpRequestModel.setTimeout(8000);
        httpRequestModel.setCookie(SupercallCommonMethod.getStringValue());

        // One controller is reused per fragment; any in-flight request is stopped first, so only
        // the newest response reaches onRequestFinish under operationRequestTag. The timeout is
        // 8000 ms.
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }

        requestCtrl.startRequest(operationRequestTag, httpRequestModel, this, null);
    }


    private void recordNoticeShown() {
        // Continues today's count or starts a new day at 1. For example, a count of 2 with a stamp
        // from today becomes 3 and is written back.
        if (DateUtils.isToday(noticeTime)) {
            SPConfig.writeInt(getContext(), "sp_supercall_top_notice_view", "sp_key_top_notice_count", ++noticeCount);
        } else {
            noticeTime = System.currentTimeMillis();
            SPConfig.writeLong(getContext(), "sp_supercall_top_notice_view", "sp_key_top_notice_time", noticeTime);
            noticeCount = 1;
            SPConfig.writeInt(getContext(), "sp_supercall_top_notice_view", "sp_key_top_notice_count", noticeCount);
        }
    }

    private void updateTabStyles(int pos, boolean isSelect) {
        if (myJoinTab == null || myRoadshowTab == null) {
            return;
        }
        // Each branch styles both tabs, so exactly one looks selected. Calling with isSelect false
        // gives the same look as selecting the other tab.
        if (pos == TAB_MY_JOIN) {
            if (isSelect) {
                myJoinTab.setTextColor(getContext().getResources().getColor(R.color.im_color_ffffff));
                myRoadshowTab.setTextColor(getContext().getResources().getColor(R.color.im_color_ea433a));
                myJoinTab.setBackground(getContext().getResources().getDrawable(R.drawable.im_drawable_roadshow_tab_left_select));
                myRoadshowTab.setBackground(getContext().getResources().getDrawable(R.drawable.im_drawable_roadshow_tab_right));
            } else {
                myJoinTab.setTextColor(getContext().getResources().getColor(R.color.im_color_ea433a));
                myRoadshowTab.setTextColor(getContext().getResources().getColor(R.color.im_color_ffffff));
                myJoinTab.setBackground(getContext().getResources().getDrawable(R.drawable.im_drawable_roadshow_tab_left));
                myRoadshowTab.setBackground(getContext().getResources().getDrawable(R.drawable.im_drawable_roadshow_tab_right_select));
            }
        } else if (pos == TAB_MY_ROADSHOW) {
            if (isSelect) {
                myJoinTab.setTextColor(getContext().getResources().getColor(R.color.im_color_ea433a));
                myRoadshowTab.setTextColor(getContext().getResources().getColor(R.color.im_color_ffffff));
                myJoinTab.setBackground(getContext().getResources().getDrawable(R.drawable.im_drawable_roadshow_tab_left));
                myRoadshowTab.setBackground(getContext().getResources().getDrawable(R.drawable.im_drawable_roadshow_tab_right_select));
            } else {
                myJoinTab.setTextColor(getContext().getResources().getColor(R.color.im_color_ffffff));
                myRoadshowTab.setTextColor(getContext().getResources().getColor(R.color.im_color_ea433a));
                myJoinTab.setBackground(getContext().getResources().getDrawable(R.drawable.im_drawable_roadshow_tab_left_select));
                myRoadshowTab.setBackground(getContext().getResources().getDrawable(R.drawable.im_drawable_roadshow_tab_right));

            }
        }
    }

    /**
     * Already-added fragments are only shown, which keeps their views and state; first use adds
     * the fragment into im_id_roadshow_container. A null lastFragment skips the hide.
     */
    public void switchChildFragment(FlowBaseFragment lastFragment, FlowBaseFragment mTargetFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (lastFragment != null) {
            transaction.hide(lastFragment);
        }

        if (mTargetFragment.isAdded()) {
            transaction.show(mTargetFragment);
        } else {
            transaction.add(R.id.im_id_roadshow_container, mTargetFragment);
        }
        transaction.commit();
    }

    public void updateNoticeVisibility(boolean show) {
        // The notice shows only when it is not closed, roadshow data exists, operation text is
        // non-empty and the daily cap allows it. Because of short-circuiting, shouldShowTopNotice,
        // with its preference writes, runs only when the text is present.
        if (!noticeClosed && show) {
            if (!TextUtils.isEmpty(operateContent) && shouldShowTopNotice()) {
                topNoticeView.setVisibility(View.VISIBLE);
            } else {
                topNoticeView.setVisibility(View.GONE);
            }

        } else {
            topNoticeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending operation request when the fragment is destroyed.
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
        }
    }

    @Override
    public String getTitle4() {
        return null;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onRequestFinish(String requestTag, Object result, int status) {
        // Responses carrying other tags are ignored, and only status 200 with a non-null result is
        // parsed. The result is cast to String, so the controller must deliver the body as text.
        if (operationRequestTag.equals(requestTag)) {
            if (status == 200 && result != null) {
                if (!TextUtils.isEmpty((String) result)) {
                    try {
                        JSONObject json = new JSONObject((String) result);
                        String errno = json.optString("errno");
                        String error = json.optString("error");
                        // data is read only for a successful response, so a failed response
                        // without data still shows its error toast.
                        if ("0".equals(errno)) {
                            // getJSONObject throws if "data" is missing, which the catch below
                            // absorbs, leaving the notice text and image unchanged.
                            JSONObject data = json.getJSONObject("data");
                            operateImgUrl = data.optString("operate_img_url");
                            operateContent = data.optString("operate_content");
                            if (noticeWord != null) {
                                noticeWord.setText(operateContent);
                                // If the data service has not yet reported data, nothing is shown
                                // here; its later callback calls updateNoticeVisibility once
                                // operateContent is set.
                                if (hasRoadshowData) {
                                    updateNoticeVisibility(true);
                                }
                            }
                            if (myRoadshowFragment != null) {
                                // The image URL is passed on whether or not the notice is shown.
                                myRoadshowFragment.setOperationImageUrl(operateImgUrl);
                            }
                        } else {
                            // The server's "error" text is shown for 2000 ms, and the notice state
                            // is left unchanged.
                            ToastUtil.showTextToastOnMain(getContext(), error, 2000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Non-200 or null results are only logged, so the notice stays hidden when no
                // operation text has loaded.
                Log.i(TAG, "operation request error , status Code = " + status);
            }
        }
    }
}
