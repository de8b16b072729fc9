/*
 * Apply query page view that adds two operations views, a notice and a text block, to
 * CommonApplyQueryView. It shows them once inflation finishes, passes foreground, background and
 * remove events on to them, and reports their heights for layout.
 */
package com.evtanix.ifind.weituo.apply.query;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingText;

public class HSApplyQueryView extends CommonApplyQueryView {

    private WeiTuoYunyingNotice noticeView;
    private WeiTuoYunyingText textView;

    public HSApplyQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both views must exist in the inflated layout, because the height getters below
        // dereference them without null checks.
        noticeView = (WeiTuoYunyingNotice) findViewById(R.id.wt_yunying_notice_layout);
        textView = (WeiTuoYunyingText) findViewById(R.id.wt_yunying_text_layout);
        noticeView.showAt(YYWConstant.PageShowNotice.XGCX_PAGE);
        textView.showAt(1);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (noticeView != null) {
            // Marked active before onForeground, on each return to the foreground.
            noticeView.setPageStatus(true);
            noticeView.onForeground();
        }

        if (textView != null) {
            textView.setPageStatus(true);
            textView.onForeground();
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (noticeView != null) {
            noticeView.onBackground();
        }

        if (textView != null) {
            textView.onBackground();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (noticeView != null){
            noticeView.onRemove();
        }

        if (textView != null) {
            textView.onRemove();
        }

    }

    @Override
    public int getTextYunyingHeight() {
        // Returns 0 unless the view is VISIBLE, so an INVISIBLE view also counts as 0 height even
        // though it still takes space.
        return textView.getVisibility() == VISIBLE ? textView.getHeight() : 0;
    }

    @Override
    public int getNoticeYunyingHeight() {
        return noticeView.getVisibility() == VISIBLE ? noticeView.getHeight() : 0;
    }

    @Override
    public CommonApplyQueryPresenter getApplyQueryPresenter() {
        // Builds a new presenter on every call.
        return new HSApplyQueryPresenter(this, getContext());
    }

}
