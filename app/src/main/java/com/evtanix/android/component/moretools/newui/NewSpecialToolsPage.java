/*
 * Shows the all-apps tool list with an edit mode. The title-bar cancel and edit buttons, the back
 * key and EventBus events all lead to changeEditState, which shows or hides the
 * SpecialToolsEditView overlay over the content frame and, on save, calls editFinish and then
 * refreshes the list. pageType is set by parseRuntimeParam: it picks the edit title and decides
 * whether leaving edit mode also navigates back, and FLOAT_COMMON_USE opens straight into edit
 * mode. initView runs from onFinishInflate and registers with EventBus, and onRemove releases the
 * child views and unregisters.
 */
package com.evtanix.android.component.moretools.newui;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.card.GlobalCardModel;
import com.evtanix.android.component.firstpage.FirstpageUnReadManager;
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager;
import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.android.component.moretools.SpecialToolsEditView;
import com.evtanix.android.uiframe.provider.PageProvider;
import com.evtanix.common.component.dragableEditView.view.AbsScrollView;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.middleware.MiddlewareProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;

import org.jetbrains.annotations.Nullable;

/**
 * 全部应用页面
 */
public class NewSpecialToolsPage extends FrameLayout implements
        ComponentContainer, SpecialToolsEditView.onEditViewGoneListener, AbsScrollView.ICanClickListener, Component {

    public static final int FIRST_PAGE_FUNCTION = 0; // 全部应用模块
    public static final int FLOAT_COMMON_USE = 1;  // 编辑常用
    private FrameLayout mFramelayoutContent; // 内容容器

    private TextView mCancBtn; // 左上角取消按钮

    private TextView mEditBtn; // 右上角编辑按钮

    private TitleBarStruct mTitleBarStruct;

    private SpecialToolsEditView mSpecialToolsEditView; // 下方编辑浮层

    private NewSpecialToolsView mSpecialToolsViewNew; // 工具列表

    /**
     * Zero means no click has been accepted yet; canClick treats that value as always allowed and
     * then stamps the current time.
     */
    private long mLastClickTime = 0; // 防止用户快速点击

    /**
     * Minimum gap in milliseconds between two accepted edit-state changes.
     */
    private final long CLICK_TIME = 1000;

    private CustomDialog mCustomDialog; //退出编辑二次询问

    /**
     * Set only in changeEditState from the overlay's visibility, and read by getTitleStruct and
     * clickEditBtn, so it must be updated before the title bar is refreshed.
     */
    private boolean isEditStatus = false; // 页面标记用户切换不同的编辑状态

    private int pageType = FIRST_PAGE_FUNCTION; // 页面类型，是全部应用模块还是浮层常用,编辑常用悬浮窗显示的时候需设置该属性为FLOAT_COMMON_USE

    public NewSpecialToolsPage(Context context) {
        super(context);
    }

    public NewSpecialToolsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewSpecialToolsPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * 构建标题视图
     * @param layoutId 标题按钮布局
     * @param isRight 是否位于标题栏右侧
     */
    private TextView buildTitleTextView(int layoutId, boolean isRight) {
        // Inflating with a null parent attaches no layout params from the XML root, so
        // getLayoutParams usually returns null and the fallback below supplies wrap-width,
        // full-height params.
        TextView result = (TextView) LayoutInflater.from(getContext()).inflate(layoutId, null);
        ViewGroup.LayoutParams layoutParams = result.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Keeps whatever width the view already has and only stretches the height to the title
            // bar.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        result.setLayoutParams(layoutParams);
        if (isRight) {
            // A 16dp inner padding on the screen-edge side keeps the text off the edge: right
            // padding for the right button, left padding for the left one.
            result.setPadding(0, 0, getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_16), 0);
        } else {
            result.setPadding(getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_16), 0, 0, 0);
        }
        return result;
    }

    public void initView() {
        // Created only once, so calling initView again reuses the same overlay and its edit state.
        if (mSpecialToolsEditView == null) {
            mSpecialToolsEditView = new SpecialToolsEditView(this, this);
        }
        mFramelayoutContent = findViewById(R.id.framelayout_content);
        mSpecialToolsViewNew = findViewById(R.id.view_special_tools_new);
        // These views exist only after inflation, which is why initView is called from
        // onFinishInflate.
        mSpecialToolsViewNew.initView();

        mCancBtn = buildTitleTextView(R.layout.page_special_tools_cancel_btn, false);
        mEditBtn = buildTitleTextView(R.layout.page_special_tools_edit_and_complete_btn, true);

        mEditBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // False marks a user tap, so on the floating page, tapping complete while editing
                // saves and then navigates back (see clickEditBtn).
                clickEditBtn(false);
            }
        });

        mCancBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // On the floating page, cancel also leaves the page, so it first asks for
                // confirmation; on the all-apps page it discards changes at once (flag true).
                if (pageType == FLOAT_COMMON_USE) {
                    showSureExitEditDialog();
                } else {
                    changeEditState(true);
                }
            }
        });

        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check above prevents a second register call, which greenrobot
            // EventBus rejects with an exception for a subscriber that is already registered.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
        // 满足条件时刷新首页未读状态
        if (MiddlewareProxy.isUserLoggedIn()) {
            // Unread state is refreshed only for logged-in users.
            FirstpageUnReadManager.getInstance().refreshUnRead();
        }
    }

    @Override
    public void onRemove() {
        // Each teardown step is null-checked, so removal does not fail even if initView never ran.
        if (mSpecialToolsViewNew != null) {
            mSpecialToolsViewNew.onRemove();
        }
        if (mSpecialToolsEditView != null) {
            mSpecialToolsEditView.onDestory();
        }
        // The cancel button is handed to the title bar through the title struct, so it is detached
        // here and not left inside that parent.
        if (mCancBtn != null && mCancBtn.getParent() != null) {
            ((ViewGroup) mCancBtn.getParent()).removeView(mCancBtn);
        }
        //注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onForeground() {
        // Unlike onRemove, this has no null check and assumes initView has already run.
        mSpecialToolsViewNew.onForeground();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only Integer values are accepted, and any other value leaves pageType unchanged. For
        // example, a value of 1 selects FLOAT_COMMON_USE, is passed to both child views, and opens
        // edit mode through clickEditBtn(true).
        if (param != null && param.getValue() instanceof Integer) {
            pageType = (int) param.getValue();
            if (mSpecialToolsViewNew != null) {
                mSpecialToolsViewNew.setPageType(pageType);
            }
            if (mSpecialToolsEditView != null) {
                mSpecialToolsEditView.setPageType(pageType);
            }
            if (pageType == FLOAT_COMMON_USE) {
                clickEditBtn(true);
            }
        }
    }

    @Override
    public boolean onInnerBack() {
        // While the overlay is showing, back acts like the cancel button and returning true
        // consumes it; otherwise false lets the container handle back.
        if (mSpecialToolsEditView.isEditViewIsShowing()) {
            if (pageType == FLOAT_COMMON_USE) {
                showSureExitEditDialog();
            } else {
                changeEditState(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public int OnNotifyProcess(String paramString) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void creatCustomTitleView(ActionBar paramActionBar) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        if (mTitleBarStruct == null) {
            mTitleBarStruct = new TitleBarStruct();
        }

        // In edit mode, cancel goes on the left and the right button reads "complete". Only the
        // two known page types set a title, so any other value keeps the previous title.
        if (isEditStatus) {
            mCancBtn.setVisibility(View.VISIBLE);
            mEditBtn.setText(getResources().getString(R.string.tools_page_edit_btn_text_complete));
            mTitleBarStruct.setLeftView(mCancBtn);
            mTitleBarStruct.setRightView(mEditBtn);
            if(pageType == FIRST_PAGE_FUNCTION){
                mTitleBarStruct.setTitle(ResFinder.getStringResource(
                        getContext(), R.string.tools_page_edit_title));
            }else if(pageType == FLOAT_COMMON_USE){
                mTitleBarStruct.setTitle(ResFinder.getStringResource(
                        getContext(), com.evtanix.ifind.android.R.string.common_use_edit_title));
            }
        } else {
            mEditBtn.setText(ResFinder.getStringResource(
                    getContext(), R.string.tools_page_edit_btn_text_edit));
            // Outside edit mode, the left view is cleared and only the edit button remains.
            mTitleBarStruct.setLeftView(null);
            mTitleBarStruct.setRightView(mEditBtn);
            mTitleBarStruct.setTitle(ResFinder.getStringResource(
                    getContext(), R.string.tools_page_title));
        }
        return mTitleBarStruct;
    }

    @Override
    public void onViewGone() {
        // Called when the edit overlay hides. It updates the title bar directly, resetting the
        // button text, hiding cancel, showing the back button and restoring the page title.
        mEditBtn.setText(ResFinder.getStringResource(getContext(), R.string.tools_page_edit_btn_text_edit));
        TitleBar titleBar = MiddlewareProxy.getTitleBar(getContext());
        mCancBtn.setVisibility(View.GONE);
        if (titleBar != null) {
            if (titleBar.getmBackButton() != null) { // 还原titlebar上的返回按钮，显示出来
                titleBar.getmBackButton().setVisibility(View.VISIBLE);
            }
            if (titleBar.getmTitleView() != null) {
                titleBar.getmTitleView().setText(R.string.tools_page_title);
            }
        }
    }

    /**
     * 确定离开当前页面的dialog
     */
    private void showSureExitEditDialog(){
        // With no overlay or item list there is nothing to compare, so this is treated as a
        // discard and the floating page is left.
        if(mSpecialToolsEditView == null || mSpecialToolsEditView.getMyAppItems() == null){
            changeEditState(true);
            if(pageType == FLOAT_COMMON_USE){
                MiddlewareProxy.performBackAction(getContext());
            }
            return;
        }
        // The current items are wrapped in a GlobalCardModel.Data and serialized with Gson, then
        // compared as a string with the value stored in "sp_name_global_card" under the store key
        // plus the user id.
        LinkedList currentCommonlyUsedFunctionIds = new LinkedList<>(mSpecialToolsEditView.getMyAppItems());
        GlobalCardModel.Data currentGlobalCardData = new GlobalCardModel.Data();
        currentGlobalCardData.setShowCardIds(new ArrayList<>(currentCommonlyUsedFunctionIds));
        // Starts as modified, so a serialization or read failure, or an empty string, still shows
        // the confirmation dialog.
        boolean hasModified = true;
        try {
            String currentCommonFuncationString = GsonUtil.getGson().toJson(currentGlobalCardData, GlobalCardModel.Data.class);
            String storeKey = FirstpageFeedNodeManager.getInstance().getCommonUseStoreToolsKey();
            String preCommonFuncationString = SPConfig.readString(getContext(), "sp_name_global_card", storeKey + MiddlewareProxy.getUserId());
            // Both strings must be non-empty and equal to count as unchanged; an empty saved value
            // counts as modified.
            if (!TextUtils.isEmpty(currentCommonFuncationString) && !TextUtils.isEmpty(preCommonFuncationString) && currentCommonFuncationString.equals(preCommonFuncationString)) {
                hasModified = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if(hasModified){
            // The dialog is built once and reused, and its listeners read pageType at click time,
            // not at build time.
            if(mCustomDialog == null){
                mCustomDialog = new CustomDialog.Builder(getContext())
                        .setTitleRes(R.string.tip)
                        .setMessageRes(R.string.ifind_exit_edit_tip).setBold(true)
                        .setPositiveButtonRes(com.evtanix.ifind.market.R.string.save,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The positive button saves (flag false) and then leaves
                                        // the floating page.
                                        changeEditState(false);
                                        if(pageType == FLOAT_COMMON_USE){
                                            MiddlewareProxy.performBackAction(getContext());
                                        }
                                    }
                                }).setNegativeButtonRes(hux.base.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (null != mCustomDialog) {
                                            mCustomDialog.dismiss();
                                        }
                                        // The negative button dismisses the dialog, discards
                                        // changes (flag true), and still leaves the floating page.
                                        changeEditState(true);
                                        if(pageType == FLOAT_COMMON_USE){
                                            MiddlewareProxy.performBackAction(getContext());
                                        }
                                    }
                                }).create();
            }
            // Prevents showing the same dialog twice when it is already open.
            if (mCustomDialog != null && !mCustomDialog.isShowing()){
                mCustomDialog.show();
            }
        }else{
            changeEditState(true);
            if(pageType == FLOAT_COMMON_USE){
                MiddlewareProxy.performBackAction(getContext());
            }
        }
    }

    /**
     * 通过registEventBus注册来刷新UI
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(final EventResult eventResult) {
        if (eventResult == null) return;
        // Type 132 changes edit state after login succeeds: a resultCode of 1 discards changes,
        // and any other code saves.
        if (eventResult.resultType == 132) {//改变编辑状态
            MiddlewareProxy.requireLogin("2", new LoginDirectPageHelper.OnLoginResultListener() {
                @Override
                public void onLoginResult(boolean isLogin, @Nullable Object arg) {
                    if(isLogin){
                        changeEditState(eventResult.resultCode == 1);
                    }
                }
            });
        }else if (eventResult.resultType == 133) {//悬浮窗中更新页面数据
            // Type 133 with resultObj "specialTools" refreshes the list. It reparses the config
            // only when extObj is the Boolean true; a missing or non-Boolean extObj just redraws.
            if ("specialTools".equals(eventResult.resultObj)){
                boolean isNeedToParse = false;
                if (!(eventResult.extObj instanceof Boolean)){
                    isNeedToParse = false;
                }else {
                    isNeedToParse = (boolean)eventResult.extObj;
                }
                updateView(isNeedToParse);
            }
        }
    }

    /**
     * 点击编辑按钮
     * @param isFromFunction 是否来自接口调用
     */
    private void clickEditBtn(boolean isFromFunction){
        // The reported label depends on isEditStatus before the toggle.
        MiddlewareProxy.sendCbasJump(isEditStatus ? "wanchen" : "bianji", -1);
        MiddlewareProxy.requireLogin("2", new LoginDirectPageHelper.OnLoginResultListener() {
            @Override
            public void onLoginResult(boolean isLogin, @Nullable Object arg) {
                if(isLogin){
                    // The toggle waits until parsePages calls back, so the list data is reparsed
                    // before the overlay changes.
                    SpecialToolConfigManager.getInstance().parsePages(HXCommonContext.getAppContext(), () -> {
                        // A snapshot taken before the toggle. For example, on the floating page in
                        // edit mode, a user tap saves and then navigates back, but the forced
                        // entry from parseRuntimeParam (isFromFunction true) does not.
                        boolean currentEditState = isEditStatus;
                        changeEditState(false, isFromFunction);
                        if(pageType == FLOAT_COMMON_USE && currentEditState && !isFromFunction){
                            MiddlewareProxy.performBackAction(getContext());
                        }
                    });
                }
            }
        });
    }

    /**
     * 切换编辑状态。包括编辑未完成或编辑已完成的时候切换编辑状态。
     *
     * @param flag 为true时表示取消编辑，不保存修改。为false时表示保存编辑结果。
     */
    private void changeEditState( boolean flag) {
        // Always a user path: flag true discards changes, false saves them.
        changeEditState(flag, false);
    }

    private void changeEditState(boolean flag, boolean isFromFunction) {
        // Within CLICK_TIME of the last accepted call the whole change is skipped, and this
        // includes dialog buttons and EventBus-triggered toggles.
        if (!canClick()) {
            return;
        }
        // The new state is the inverse of the overlay's visibility (showing means leaving edit),
        // but isFromFunction forces edit mode and calls show even if the overlay is already
        // visible.
        isEditStatus = !mSpecialToolsEditView.isEditViewIsShowing();
        if(isFromFunction){
            isEditStatus = true;
        }
        // Runs after isEditStatus is set, so getTitleStruct builds the title from the new state.
        PageProvider.INSTANCE.refreshTitleBar();
        if (!isEditStatus) {
            // Only a save finishes the edit and resets the list; a discard just dismisses the
            // overlay.
            if (!flag) {// 完成编辑并刷新视图
                completeEdit();
                mSpecialToolsViewNew.updateData();
                mSpecialToolsViewNew.scrollToDefault(); // 每次都恢复到初始位置
            }
            mSpecialToolsEditView.dismiss();
        } else {//编辑
            mSpecialToolsEditView.show(MiddlewareProxy.getCurrentActivity2(), mFramelayoutContent);
        }
    }

    /**
     * 完成编辑
     */
    private void completeEdit() {
        mSpecialToolsEditView.editFinish();
    }

    /**
     * 以简单的时间差的方式判断是否快速点击。
     * 两次点击间隔达到CLICK_TIME毫秒才会做处理。
     */
    @Override
    public boolean canClick() {
        // The first call is always accepted. For example, if a call is accepted at t=5000, a call
        // at 5600 is rejected (600 < 1000) and the stamp stays at 5000; a call at 6000 is accepted
        // and moves the stamp to 6000.
        if (mLastClickTime == 0) {
            mLastClickTime = System.currentTimeMillis();
            return true;
        }
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if ( timeD < CLICK_TIME) {
            return false;
        }
        mLastClickTime = time;
        return true;
    }

    /**
     * 更新全部应用的页面数据。
     *
     * @param isNeedToParse 是否需要解析数据，若为false，则不解析数据，直接更新UI
     */
    private void updateView(boolean isNeedToParse) {
        if (isNeedToParse){
            // The refresh runs in the parse callback, so it shows the newly parsed pages.
            SpecialToolConfigManager.getInstance().parsePages(HXCommonContext.getAppContext(),() -> {
                mSpecialToolsViewNew.updateData();
            });
        }else {
            mSpecialToolsViewNew.updateData();
        }
    }

}
