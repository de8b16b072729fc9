/*
 * Supplies the default view for each page state: loading, empty data, retry, not logged in and no
 * permission. Every create method inflates a fresh layout on each call, and subclasses override
 * single methods and reuse the empty-view helpers. State carries across calls. Empty text must be
 * set before createEmptyView runs, and showRetryButton acts only after createRetryView has
 * captured the button.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;

/**
 * 公共页面，满足空数据显示、登录、无权限默认实现。
 */

public class DefaultCommonPage implements ICommonPageCreater {

    /**
     * Applied only when createEmptyView next runs; setting it later does not change an empty view
     * that already exists.
     */
    private String emptyText;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Holds the tip of the most recently created empty view, or null if that layout has no
     * tv_tips.
     */
    protected TextView emptyTextView;
    /**
     * Set only by createRetryView; until then it is null and showRetryButton does nothing.
     */
    protected Button retryButton;
    protected boolean pendingRetry = false;
    /**
     * Kept so the hotline link in setTextWithLink can call onLinkClick before dialing.
     */
    protected ICommonPageRetryListener retryListener;

    public DefaultCommonPage(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void setEmptyText(String text) {
        emptyText = text;
    }


    @Override
    public void setRetryListener(ICommonPageRetryListener retryListener) {
        // The listener is handed to CommonPageRetryBinder and then stored; storing null also stops
        // the link-click callback.
        CommonPageRetryBinder.bindRetry(this, retryListener);
        this.retryListener = retryListener;
    }

    /**
     * 开启手动控制重试，listener 为空时隐藏重试按钮
     */
    @Override
    public void showRetryButton(final ICommonPageRetryListener retryListener) {
        // A null listener hides the button instead. Each call replaces the previous click handler,
        // so only the latest listener fires.
        if (retryListener != null && retryButton != null) {
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.retry();
                    }
                }
            });
        } else if (retryButton != null) {
            retryButton.setVisibility(View.GONE);
        }
    }

    /**
     * 创建retry视图
     */
    @Override
    public View createRetryView() {
        View rootView = inflater.inflate(R.layout.layout_common_retry, null, false);
        // Returning false consumes nothing, so the root's own onTouchEvent still runs after this
        // listener.
        rootView.setOnTouchListener(
                new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
        retryButton = rootView.findViewById(R.id.btn_reload);
        return rootView;
    }

    @Override
    public View createNoLoginView(String text, final String requestType, final LoginDirectPageHelper.OnLoginResultListener listener) {
        View rootView = inflater.inflate(R.layout.layout_not_login_tips, null, false);
        TextView tips = (TextView) rootView.findViewById(R.id.tv_tips);
        // With empty text, the layout's own tip text stays.
        if (!TextUtils.isEmpty(text)) {
            tips.setText(text);
        }
        Button button = rootView.findViewById(R.id.btn_next);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.DP_13));
        // The button size uses getDimensionPixelSize, which rounds to whole pixels, while text
        // sizes use the float dimension in pixel units.
        ViewGroup.LayoutParams params = button.getLayoutParams();
        //按钮宽高固定写死
        params.height = context.getResources().getDimensionPixelSize(R.dimen.DP_32);
        params.width = context.getResources().getDimensionPixelSize(R.dimen.DP_74);
        button.setLayoutParams(params);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.DP_13));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens nothing itself; it dispatches an event carrying the result
                // listener and the request type, under a fixed code and module name.
                ModuleEvent event = new ModuleEvent(65620, listener);
                event.putExtra("loginRequestType", requestType);
                HxModuleManager.getInstance().dispatch("ifind", event);
            }
        });
        return rootView;
    }

    @Override
    public View createNoPermissionView(String text) {
        View rootView = inflater.inflate(R.layout.layout_not_login_tips, null, false);
        TextView tips = (TextView) rootView.findViewById(R.id.tv_tips);
        if (!TextUtils.isEmpty(text)) {
            // Caller text goes through setTextWithLink so the hotline number becomes tappable;
            // otherwise the generic no-permission string is shown as plain text.
            setTextWithLink(tips, text);
        } else {
            tips.setText(context.getResources().getString(R.string.ifind_common_page_no_permission));
        }
        ViewGroup.LayoutParams params = tips.getLayoutParams();
        params.width = context.getResources().getDimensionPixelOffset(R.dimen.DP_230);
        tips.setLayoutParams(params);
        Button lotryButton = rootView.findViewById(R.id.btn_next);
        lotryButton.setVisibility(View.GONE);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.DP_14));
        return rootView;
    }

    /**
     * 空数据显示view
     * 如果显示的view样式自定义，可以实现该方法
     */
    @Override
    public View createEmptyView() {
        View rootView = inflater.inflate(R.layout.layout_common_no_data, null, false);
        emptyTextView = (TextView) rootView.findViewById(R.id.tv_tips);
        // The null check covers a layout without tv_tips, and empty emptyText keeps the layout's
        // default tip.
        if (!TextUtils.isEmpty(emptyText) && emptyTextView != null) {
            emptyTextView.setText(emptyText);
        }
        return rootView;
    }

    /**
     * 加载中显示的loading
     */
    @Override
    public View createLoadingView() {
        return inflater.inflate(R.layout.layout_common_top_loading, null, false);
    }

    public void setEmptyImage(View emptyView, int resId) {
        // Looks up the no-data image id, so it only changes views built from the empty layout; the
        // drawable is resolved through SkinManager.
        ImageView imageView = emptyView.findViewById(R.id.iv_no_data);
        if (imageView != null) {
            imageView.setImageDrawable(SkinManager.getInstance().getDrawable(resId));
        }
    }

    public void setEmptyViewText(View emptyView, String text) {
        // Null or empty text returns early, leaving whatever tip is already shown.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView txtDes = (TextView) emptyView.findViewById(R.id.tv_tips);
        if (txtDes != null) {
            txtDes.setText(text);
        }
    }

    /**
     * The size is in pixels, not sp: passing 14.0f gives 14 physical pixels, so callers pass
     * values such as those from Resources.getDimension.
     */
    public void setEmptyTextSize(View emptyView, float textSize) {
        TextView txtDes = (TextView) emptyView.findViewById(R.id.tv_tips);
        if (txtDes != null) {
            txtDes.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setEmptyLineSpacing(View emptyView, float lineSpaceMult) {
        TextView txtDes = (TextView) emptyView.findViewById(R.id.tv_tips);
        if (txtDes != null) {
            txtDes.setLineSpacing(0, lineSpaceMult);
        }
    }

    /**
     * 文本中的热线号码设为可点击拨打的链接
     */
    public void setTextWithLink(TextView tips,String text) {
        if (tips != null && !TextUtils.isEmpty(text)) {
            if (text.contains("900123")) {
                // Only the first occurrence is linked. For the text "Call 900123 now", start is 5
                // and the span covers indexes 5 to 11, the six characters of the literal.
                int start = text.indexOf("900123");
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        //设置文本颜色
                        ds.setColor(SkinManager.getInstance().getColor(R.color.common_chart_column1));
                        //去掉下划线
                        ds.setUnderlineText(false);
                    }//点击事件

                    @Override
                    public void onClick(@NonNull View widget) {
                        // The listener is told of the tap before the number is passed to
                        // dialPhone.
                        if (retryListener != null) {
                            retryListener.onLinkClick();
                        }
                        HexinUtils.dialPhone(context, "900123");
                    }
                }, start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tips.setText(ssb);
                // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
                // highlight hides the pressed background.
                tips.setMovementMethod(LinkMovementMethod.getInstance());
                tips.setHighlightColor(SkinManager.getInstance().getColor(R.color.transparent));

            } else {
                // Text without the number is set as plain text, with no movement method installed.
                tips.setText(text);
            }
        }
    }
}
