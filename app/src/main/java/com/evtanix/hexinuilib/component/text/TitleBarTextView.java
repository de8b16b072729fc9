/*
 * A title-bar header that finds its child views by id once inflation ends and skins them from the
 * current theme. After that, setters change the title text, the click target of the left area,
 * which of the two divider images are visible, and an optional tips label. The title setters and
 * getText check for null, so they are no-ops before inflation. setSplitLine and setTipsView use
 * the views directly and need onFinishInflate to have run.
 */
package com.evtanix.hexinuilib.component.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;

/**
 * 自定义TitleBarTextView
 * 1, 在TitleBarView的左侧文本设置触发事件
 * 2，支持设置绑定的分割线状态
 */
public class TitleBarTextView extends RelativeLayout {
    /**
     * Each constant says which divider to hide, or whether to hide neither or both, when passed to
     * setSplitLine.
     */
    public static final int SPLIT_LEFT = 1;
    public static final int SPLIT_RIGHT = 2;
    public static final int SPLIT_NO = 3;
    public static final int SPLIT_ALL = 4;
    private TextView titleText;
    private ImageView leftSplit;
    private ImageView rightSplit;
    private TextView tipsView;
    private View leftLayout;

    public TitleBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarTextView(Context context) {
        super(context);
    }

    /**
     * Returns an empty string, never null, while the title view has not been found yet.
     */
    public String getText() {
        if (titleText != null) {
            return titleText.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * The layout this view is inflated with must contain all of these ids. Skin drawables and
     * colors are applied only here, so a later theme change does not reach them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        leftLayout = findViewById(R.id.titlebar_left_layout);
        leftLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.title_bar_leftview_textbg));
        titleText = (TextView) findViewById(R.id.titlebar_leftview_text);
        titleText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.titlebar_title_color));
        leftSplit = (ImageView) findViewById(R.id.title_bar_fenline_iv);
        leftSplit.setBackground(SkinManager.getInstance().getDrawable(R.drawable.title_bar_fenline));

        rightSplit = (ImageView) findViewById(R.id.title_bar_fenlineright_iv);
        rightSplit.setBackground(SkinManager.getInstance().getDrawable(R.drawable.title_bar_fenline));
        tipsView = (TextView) findViewById(R.id.tips_view);
    }

    /**
     * The whole left layout is the click target, not only the title text.
     */
    public void setContentClickListener(OnClickListener listener) {
        if (leftLayout != null) {
            leftLayout.setOnClickListener(listener);
        }
    }

    /**
     * titlebar中间标题分割线
     */
    public void setSplitLine(int split) {
        // Values outside the four constants leave both dividers as they are.
        switch (split) {
            case SPLIT_LEFT:
                leftSplit.setVisibility(View.GONE);
                rightSplit.setVisibility(View.VISIBLE);
                break;
            case SPLIT_RIGHT:
                leftSplit.setVisibility(View.VISIBLE);
                rightSplit.setVisibility(View.GONE);
                break;
            case SPLIT_NO:
                leftSplit.setVisibility(View.GONE);
                rightSplit.setVisibility(View.GONE);
                break;
            case SPLIT_ALL:
                leftSplit.setVisibility(View.VISIBLE);
                rightSplit.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setText(String textStr) {
        if (titleText != null) {
            titleText.setText(textStr);
        }
    }

    public void setTextColor(int color) {
        if (titleText != null) {
            titleText.setTextColor(color);
        }
    }

    /**
     * Null or empty tips do nothing at all: a tips label already shown stays visible with its old
     * text. The background resource is resolved through the skin manager, so it follows the
     * current theme.
     */
    public void setTipsView(String tips, int backgroundRes) {
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tips);
            tipsView.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
            tipsView.setBackground(SkinManager.getInstance().getDrawable(backgroundRes));
        }

    }
}
