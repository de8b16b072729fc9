/*
 * Stock pool home page that loads the user's ordered stock pool and the picked stocks, and shows
 * the user's investment idea. On the first foreground, or after returning from the subscribe or
 * idea-test frames (tracked by needRefresh), it fires both requests; each callback updates only
 * its own view. A successful pool response swaps the loading or remind view for the scroll
 * content, fills the ordered list and shows the idea text. It also shows a dialog when the idea
 * differs from the last saved one. On a failed pool response, JRDS accounts whose user differs
 * from the stored test user ask ideaTestModel for the user idea, and other accounts get the
 * network error view. ideaTestModel receives this page as its callback, through which it can call
 * showIdeaTestRemindView or openUserIdeaTest.
 */
package com.evtanix.android.component.stockpool;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.android.widget.StickyScrollView;
import com.evtanix.android.auth.AccountTypeManager;
import com.evtanix.android.auth.RequestIdeaTestModel;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.ComponentPage;
import com.evtanix.android.dialog.CustomDialogFactory;
import com.evtanix.android.dialog.TipsDialog;
import com.evtanix.android.moneyshot.R;
import com.evtanix.app.event.action.EQGotoFrameAction;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.retrofit.MessageRxCallback;
import com.evtanix.retrofit.XferNetService;
import com.evtanix.retrofit.bean.StockPickedDataModel;
import com.evtanix.retrofit.bean.StockPoolDataModel;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.utils.UnifyUrlManager;

import java.util.List;

public class StockPoolHomePage extends ComponentPage implements RequestIdeaTestRemindViewInterface {

    private StickyScrollView scrollView;
    private StockPoolListView orderListView;
    private NewBubbleLayout bubbleLayout;
    private TextView userIdeaText;
    private View remindView;
    private View subscribeView;

    private List<StockPoolDataModel.StockPoolItem> poolItems;
    private List<StockPickedDataModel> pickedList;

    /**
     * Set to true before each jump to the subscribe or idea-test frames, and cleared in
     * onForeground when it triggers a reload.
     */
    private Boolean needRefresh = false;

    private RequestIdeaTestModel ideaTestModel;

    public StockPoolHomePage(Context context) {
        super(context);
        // The model gets the current user id and this page as its remind-view callback.
        ideaTestModel = new RequestIdeaTestModel(MiddlewareProxy.getUserId(), this);
    }

    public StockPoolHomePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        ideaTestModel = new RequestIdeaTestModel(MiddlewareProxy.getUserId(), this);
    }

    @Override
    public void onBackground() {
        super.onBackground();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        scrollView = (StickyScrollView) findViewById(R.id.stickyScrollView);

        orderListView = (StockPoolListView) findViewById(R.id.orderedListView);
        bubbleLayout = (NewBubbleLayout) findViewById(R.id.bubbleViewContainer);

        userIdeaText = (TextView) findViewById(R.id.userIdeaText);

        subscribeView = findViewById(R.id.subscribe);
        initSubscribeButton();

        userIdeaText.setVisibility(GONE);

        scrollView.setStickyEnable(false);
        userIdeaText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserIdeaTipDialog();
            }
        });

        // The scroll content stays hidden behind the loading view until a pool response arrives
        // and onData shows it again.
        safeHideView(scrollView);
        showSourceLoadingView();

        // CFXF账号不显示投资理念区域
        if (AccountTypeManager.getInstance().getAccountType() == AccountTypeManager.AccountType.AccountTypeCFXF) {
            findViewById(R.id.userIdeaView).setVisibility(GONE);

            LinearLayout selectStockView = findViewById(R.id.selectStockView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectStockView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            selectStockView.setLayoutParams(params);
        }

        // 首页埋点
        sendCbasStat(StockPoolHomeConstants.HOME_CBAS_ID);
    }

    @Override
    public void onForeground() {
        super.onForeground();

        // 首次进入或从订阅/理念测试返回时刷新数据
        if (poolItems == null || needRefresh) {
            needRefresh = false;
            requestData();
        }

        // Cached items are redrawn on every foreground, even while a fresh request is still in
        // flight.
        if (poolItems != null && poolItems.size() > 0) {
            orderListView.updateOrderView(poolItems);
        }

    }

    @Override
    public void onNetworkErrorRetry() {
        // Retry shows the loading view again and reissues both requests.
        showSourceLoadingView();
        requestData();
    }

    /**
     * The two requests are independent, and their callbacks may arrive in either order.
     */
    private void requestData() {
        requestStockPool();
        requestPickedStocks();
    }

    @Override
    public void onRemove() {
        super.onRemove();

        ideaTestModel.disposeSubscriptions();
    }

    private void requestPickedStocks() {

        XferNetService.getPickedStocks(new MessageRxCallback<List<StockPickedDataModel>>() {
            @Override
            public void showError(int errorCode, String message) {
                super.showError(errorCode, message);
            }

            @Override
            public void onData(List<StockPickedDataModel> models) {
                // The picked list is stored and handed to the bubble layout; errors go only to the
                // base callback.
                pickedList = models;

                bubbleLayout.updateView(pickedList);
            }
        });
    }

    private void requestStockPool() {

        XferNetService.getStockPoolList(new MessageRxCallback<StockPoolDataModel>() {
            @Override
            public void showError(int errorCode, String message) {
                // Reads the user id that RequestIdeaTestModel stored under its own preference name
                // and key.
                String lastTestUser = SPUtils.getStringDefault(RequestIdeaTestModel.SP_NAME, RequestIdeaTestModel.SP_KEY_USER_ID);

                // For example, a JRDS account with current user id "123" and stored id "456"
                // requests the user idea instead of showing the error view; a matching id, or any
                // other account type, shows the network error view.
                if (AccountTypeManager.getInstance().getAccountType() == AccountTypeManager.AccountType.AccountTypeJRDS
                        && !MiddlewareProxy.getUserId().equals(lastTestUser)) {
                    // JRDS账号且当前用户不是上次测试的用户: 请求用户理念
                    ideaTestModel.requestUserIdea();
                } else {
                    showNetworkErrorView();
                }

                // The base error handling runs after the page has chosen its own view.
                super.showError(errorCode, message);
            }

            @Override
            public void onData(StockPoolDataModel model) {
                super.onData(model);
                showContentView();

                // The remind view is removed and its reference cleared, so a later
                // showIdeaTestRemindView inflates a fresh one. The scroll view and subscribe
                // button it had hidden are shown again.
                safeRemoveView(StockPoolHomePage.this, remindView);
                remindView = null;
                safeShowView(StockPoolHomePage.this.scrollView);
                subscribeView.setVisibility(View.VISIBLE);

                poolItems = model.getEqualIdeaOrderedList();
                orderListView.updateOrderView(poolItems);

                // An empty idea leaves the idea text's visibility as it was.
                if (!TextUtils.isEmpty(model.getUserIdea())) {
                    userIdeaText.setVisibility(View.VISIBLE);
                    userIdeaText.setText(model.getUserIdea());
                    // The dialog compares against the previously saved idea, so it must run before
                    // saveLastIdea overwrites it. Saving first would make the two ideas always
                    // equal and the dialog would never show.
                    showConceptChangedDialog(model.getUserIdea());

                    // 保存最新的投资理念
                    StockPoolUtils.saveLastIdea(model.getUserIdea());
                }
            }
        });
    }

    private void sendCbasStat(String tag) {
        HexinCBASUtil.sendOperateCbasWithPage(1, tag, null, false);
    }

    private void initSubscribeButton() {
        int padding = getResources().getDimensionPixelSize(R.dimen.default_10dp);
        subscribeView.setPadding(padding, 0, padding, 0);

        subscribeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCbasStat(StockPoolHomeConstants.SUBSCRIBE_CBAS_ID);

                // Marks the page to reload when the user comes back from the subscribe frame.
                needRefresh = true;

                EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 8612);
                gotoFrameAction.setParam(new EQParam(18, null));
                MiddlewareProxy.executorAction(gotoFrameAction);
            }
        });
    }


    /**
     * Returns without a dialog if either idea is empty or the two are equal, so the first idea
     * ever received shows nothing.
     */
    private void showConceptChangedDialog(String idea) {

        String oldIdea = StockPoolUtils.getLastSavedIdea();

        if (TextUtils.isEmpty(idea) || TextUtils.isEmpty(oldIdea) || oldIdea.contentEquals(idea)) {
            return;
        }

        String text = "您的投资理念已经更改为" + idea + ",之前是" + oldIdea + ",我们已经为您自动重新匹配股票池!";

        SpannableString spannableString = new SpannableString(text);

        // 高亮新旧投资理念
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.first_page_color_block)),
                11, idea.length() + 11, 17);

        // The prefix before the new idea is 11 characters and the ",之前是" separator is 4, so the
        // old idea starts at 11 + idea length + 4. For example, a 2-character new idea and a
        // 3-character old one highlight offsets 11 to 13 and 17 to 20.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.first_page_color_block)),
                idea.length() + 4 + 11, oldIdea.length() + idea.length() + 4 + 11, 17);

        TipsDialog dialog = CustomDialogFactory.createTipsDialog(getContext(), "提示", spannableString);
        // Back and outside touches are disabled, so only the dialog's own button closes it.
        dialog.setBackCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showUserIdeaTipDialog() {
        // The confirm dialog's cancel button is relabelled as retest and opens the idea test; the
        // ok button only dismisses.
        TipsDialog dialog = CustomDialogFactory.createConfirmDialog(getContext(), "提示", "该股票池类型,是根据您的投资理念自动匹配,如有不符请'重新测试'您的理念");
        TextView cancelBtn = dialog.findViewById(R.id.cancel_btn);
        TextView okBtn = dialog.findViewById(R.id.ok_btn);

        cancelBtn.setText(R.string.btn_retest);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                openUserIdeaTest();
            }
        });

        okBtn.setText(R.string.confirm_text);
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setBackCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void openUserIdeaTest() {
        // Marks the page to reload on return, so the pool matches the newly tested idea.
        needRefresh = true;

        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 8501);

        // The browser parameter carries the page title and the idea-test URL resolved by
        // UnifyUrlManager.
        EQParam param = new EQParam(19, CommonBrowserLayout.createCommonBrowserEnity(
                "寻找适合你的投资理念", UnifyUrlManager.getInstance().getUrl(R.string.userIdeaTest)));

        gotoFrameAction.setParam(param);
        MiddlewareProxy.executorAction(gotoFrameAction);
    }

    @Override
    public void showIdeaTestRemindView() {
        // Loading, network error and empty views are removed and their references cleared, so they
        // are created again the next time they are needed. The subscribe button is hidden while
        // the remind view shows.
        hidePageContent();
        safeRemoveView(this, loadingView);
        loadingView = null;
        safeRemoveView(this, networkErrorView);
        networkErrorView = null;
        safeRemoveView(this, emptyView);
        emptyView = null;

        subscribeView.setVisibility(View.GONE);

        // The remind view is inflated only once and reused by later calls until onData removes it.
        if (remindView == null) {
            remindView = LayoutInflater.from(getContext()).inflate(R.layout.view_page_remind_idea, this, false);
            addView(remindView);

            // The lookup runs on the whole page after the remind view is added, which is how it
            // finds the retest button inside it.
            TextView btnRetest = findViewById(R.id.retry_idea_test);
            btnRetest.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserIdeaTest();
                }
            });
        }
    }
}
