/*
 * Shows one recommended K-line indicator as a card with its name, an optional label, a coloured
 * install count, a description, and cancel, next and install controls. Once the page is inflated
 * it looks up its views and asks the shared TechSettingRecommendHelper for a recommendation; the
 * result goes to bindData, and a null result hides the card. The install button calls
 * TechInstallHelper and shows a progress view until a callback arrives. On success the installed
 * item is removed from the helper's list and the next item is bound. currentData and installing
 * are shared between the click handlers and those install callbacks.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.recommend;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.tech.install.OnTechInstallCallback;
import com.evtanix.android.biz_quote.charts.curve.tech.install.TechInstallHelper;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.uicomponents.interfaces.NonDoubleClickListener;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.uicomponents.toast.HXToast;

/**
 * Description ：K线指标库个性化指标推荐样式，带安装按钮
 */
public class TechSettingRecommendComponent extends ConstraintLayout implements Component {
    private TextView nameView;
    private TextView labelView;
    private TextView installNumberView;
    private TextView descView;
    private View cancelView;
    private View nextView;
    private View installButton;
    private View installProgress;
    private View installText;
    /**
     * Set while an install is pending and cleared by each of the three install callbacks, so
     * doInstall ignores taps until a result arrives.
     */
    private boolean installing = false;
    /**
     * Item now on screen; null while the card is hidden, which is why every click handler checks
     * it first.
     */
    @Nullable private TechRecommendData currentData;

    public TechSettingRecommendComponent(Context context) {
        super(context);
    }

    public TechSettingRecommendComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TechSettingRecommendComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    @Override
    public void onPageFinishInflate() {
        // initView must run before checkRecommend, because the helper's callback calls bindData,
        // which writes to the views found there.
        initView();
        TechSettingRecommendHelper.getInstance().checkRecommend(this::bindData);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {
        TechInstallHelper.dismissToast();
        TechInstallHelper.getInstance().clearCallback();
    }

    @Override
    public void onRemove() {
        // Clears the helper's stored callback and disposes the pending request, so a late response
        // no longer calls bindData on a removed component.
        TechSettingRecommendHelper.getInstance().reset();
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    /**
     * 重新刷新推荐样式
     */
    private void refreshRecommend() {
        // The helper cycles through its list, so after the last item this binds the first item
        // again; an empty list gives null and hides the card.
        bindData(TechSettingRecommendHelper.getInstance().getNextRecommend());
    }

    /**
     * 绑定数据并展示推荐样式
     *
     * @param data 指标数据
     */
    private void bindData(TechRecommendData data) {
        // Assigned before the null check so that, once the card is hidden, later clicks see null
        // and do nothing.
        currentData = data;
        if (data == null) {
            this.setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        nameView.setText(data.getName());
        if (!TextUtils.isEmpty(data.getLabelName())) {
            labelView.setText(data.getLabelName());
            labelView.setVisibility(VISIBLE);
        } else {
            labelView.setVisibility(GONE);
        }
        // If the formatted count is "12", people is "12人" and the span below covers indices 0 to
        // 3, so only the number and unit take the install colour.
        String people = TechRecommendUtils.formatValueWithUnit(data.getCurrentInstall()) + "人";
        int color = CommonThemeManager.getColor(getContext(), R.color.kline_tech_recommend_install);
        SpannableString spannableString = new SpannableString(
                people + getResources().getString(R.string.tech_recommend_install_already));
        spannableString.setSpan(new ForegroundColorSpan(color), 0, people.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        installNumberView.setText(spannableString);
        descView.setText(data.getInstruction());
    }

    private void initView() {
        nameView = findViewById(R.id.tv_tech_recommend_name);
        labelView = findViewById(R.id.tv_tech_recommend_label);
        installNumberView = findViewById(R.id.tv_tech_recommend_install_number);
        installButton = findViewById(R.id.v_tech_recommend_install);
        installProgress = findViewById(R.id.pb_tech_recommend_install);
        installText = findViewById(R.id.tv_tech_recommend_install);
        descView = findViewById(R.id.tv_tech_recommend_desc);
        cancelView = findViewById(R.id.v_tech_recommend_cancel);
        nextView = findViewById(R.id.v_tech_recommend_next);

        cancelView.setOnClickListener(this::onCancelClick);
        nextView.setOnClickListener(this::onNextClick);
        // Install taps pass through NonDoubleClickListener, and doInstall also checks installing
        // before starting.
        installButton.setOnClickListener(new NonDoubleClickListener(this::onInstallClick));
        nameView.setOnClickListener(this::onNameClick);
        descView.setOnClickListener(this::onDescClick);
    }

    /**
     * Swaps the progress view back to the install label; each install callback calls this first.
     */
    private void resetInstallState() {
        installProgress.setVisibility(GONE);
        installText.setVisibility(VISIBLE);
    }

    private void onCancelClick(View view) {
        TechRecommendCBASUtils.reportCloseWindow();
        if (currentData != null) {
            TechRecommendUtils.uploadRecommendClickEvent(currentData.getId(), 3);
        }
        // Records the current user as closed, so canShowRecommend rejects later checks for this
        // user while the helper instance lives.
        TechSettingRecommendHelper.getInstance().closeRecommend();
        this.setVisibility(GONE);
    }

    private void onNextClick(View view) {
        TechRecommendCBASUtils.reportSwitch();
        // With one item, next would return the same item again, so a toast is shown instead; with
        // zero items, refreshRecommend binds null and hides the card.
        if (TechSettingRecommendHelper.getInstance().getRecommendCount() == 1) {
            HXToast.makeTyped(HexinApplication.getApplication(),
                    getResources().getString(R.string.tech_recommend_complete),
                    2000,
                    1
            ).show();
        } else {
            refreshRecommend();
        }
    }

    private void onInstallClick(View view) {
        doInstall();
    }

    private void onNameClick(View view) {
        if (currentData != null) {
            // The name and the description both open the detail page for the shown item.
            TechRecommendUtils.jumpToDetail(currentData.getId());
        }
    }

    private void onDescClick(View view) {
        if (currentData != null) {
            TechRecommendUtils.jumpToDetail(currentData.getId());
        }
    }

    /**
     * 安装指标内核，并设置回调显示相关提示
     */
    private void doInstall() {
        // Does nothing when no item is shown or an install is already running.
        if (currentData == null || installing) return;
        TechRecommendCBASUtils.reportDownloadZbpt(currentData.getId());
        showInstalling();
        installing = true;
        // Captured so the callbacks remove and report the item that was installed, even if next
        // was tapped and currentData changed meanwhile.
        final TechRecommendData installData = currentData;
        TechInstallHelper.getInstance().install(installData, new OnTechInstallCallback() {
            @Override
            public void onSuccess(boolean isAlreadyInstall) {
                resetInstallState();
                // Removing shrinks the list, and the helper then wraps an out-of-range index. For
                // example, with three items and the third shown, currentIndex is 3; after removal
                // the size is 2, so the index resets to 0 and the first item is bound.
                TechSettingRecommendHelper.getInstance().removeRecommend(installData.getId());
                refreshRecommend();
                TechInstallHelper.showToast(HexinApplication.getApplication(),
                        isAlreadyInstall ?
                                getResources().getString(R.string.tech_recommend_install_already) :
                                getResources().getString(R.string.tech_recommend_install_success),
                        2000,
                        2
                ).show();
                installing = false;
            }

            @Override
            public void onError() {
                resetInstallState();
                TechInstallHelper.showToast(HexinApplication.getApplication(),
                        getResources().getString(R.string.tech_recommend_install_failed),
                        2000,
                        4
                ).show();
                installing = false;
            }

            @Override
            public void onRemove() {
                resetInstallState();
                installing = false;
            }
        });
    }

    private void showInstalling() {
        installProgress.setVisibility(VISIBLE);
        installText.setVisibility(GONE);
    }
}
