/*
 * Guide bubble with an optional left icon, title, content, tips and right button, filled from a
 * GuideConfig. Child views are bound after inflation, so setGuideConfig must only be called after
 * that; clicks on the right button go to a single listener set by the caller.
 */
package com.evtanix.util.guide;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GuidePopView extends RelativeLayout implements View.OnClickListener {

    /**
     * Static field passed to PatchProxy.proxy at the top of each method below; when that call
     * reports isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 配置
     */
    private GuideConfig config;

    /**
     * 右侧按钮监听
     */
    private onRightButtonClickListener rightButtonListener;

    /**
     * 左侧icon
     */
    private ImageView leftIcon;

    /**
     * 右侧按钮
     */
    private ImageView rightIcon;

    /**
     * title
     */
    private TextView titleView;

    /**
     * 内容
     */
    private TextView contentView;

    /**
     * tips
     */
    private TextView tipsView;

    /**
     * The constructors only call super, so the child views exist only when this class is inflated
     * from a layout that contains the ids looked up in bindViews.
     */
    public GuidePopView(Context context) {
        super(context);
    }

    /**
     * 获取引导配置
     * @return 引导配置
     */
    public GuideConfig getGuideConfig() {
        return this.config;
    }

    @Override
    public void onClick(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 111669, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the right icon is handled; it gets this view as its click listener only when the
        // config has a right image.
        int viewId = view.getId();
        if (viewId == R.id.iv_guide_pop_right) {
            if (rightButtonListener != null) {
                rightButtonListener.onRightButtonClick();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first so the children are in place before bindViews looks them up.
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each field stays null if the inflated layout lacks its id, and setGuideConfig then
        // throws a NullPointerException on it.
        leftIcon = findViewById(R.id.iv_guide_pop_left);
        rightIcon = findViewById(R.id.iv_guide_pop_right);
        titleView = findViewById(R.id.tv_guide_pop_title);
        contentView = findViewById(R.id.tv_guide_pop_content);
        tipsView = findViewById(R.id.tv_guide_pop_tips);
    }

    /**
     * 设置GuideConfig对象
     * @param config 引导配置
     */
    public void setGuideConfig(@NonNull GuideConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 111668, new Class[]{GuideConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        this.config = config;
        // An empty title hides the whole bubble, but the children below are still filled in.
        if (TextUtils.isEmpty(config.getTitle())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        // A resource id of zero or less means no image, so the icon is removed from the layout
        // instead of showing a blank.
        if (config.getLeftRes() > 0) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageResource(config.getLeftRes());
        } else {
            leftIcon.setVisibility(GONE);
        }

        if (config.getRightRes() > 0) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageResource(config.getRightRes());
            rightIcon.setOnClickListener(this);
        } else {
            rightIcon.setVisibility(GONE);
        }
        titleView.setText(config.getTitle());
        if (!TextUtils.isEmpty(config.getContent())) {
            contentView.setVisibility(VISIBLE);
            contentView.setText(config.getContent());
        } else {
            //无内容时调整标题底部间距
            RelativeLayout rlTitle = findViewById(com.evtanix.util.R.id.rl_title);
            // The cast requires the parent of rl_title to be a LinearLayout; otherwise it throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(com.evtanix.util.R.dimen.dp_11);
            rlTitle.setLayoutParams(layoutParams);
            contentView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(config.getTips())) {
            tipsView.setVisibility(VISIBLE);
            tipsView.setText(config.getTips());
        } else {
            tipsView.setVisibility(GONE);
        }
    }

    /**
     * 设置右边按钮的监听
     * @param buttonListener 监听
     */
    public void setOnRightButtonClickListener(onRightButtonClickListener buttonListener) {
        // A null listener is allowed, and right-button clicks are then ignored.
        rightButtonListener = buttonListener;
    }

    /**
     * 右侧按钮监听
     */
    public interface onRightButtonClickListener {
        void onRightButtonClick();
    }

    public GuidePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuidePopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
