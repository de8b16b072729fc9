/*
 * Checks a financial report's title and body typed into the fields inherited from PublishView,
 * then opens a preview page. The title bar's right-hand button calls previewComment.
 * previewComment runs its checks in order and stops at the first one that fails, showing a toast.
 * When all checks pass, it sends one map that holds two things: a URL-encoded form body for the
 * preview post, and a plain title/content map for the later publish. gotoEditPage is a separate
 * path that sends the current body to an editing frame.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PublishFinancialReportView extends PublishView {
    /**
     * Charset name passed to URLEncoder for both form fields.
     */
    private String encoding2="utf-8";

    public PublishFinancialReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds "title=<enc>&page_view=100&content=<enc>". For example, title "a b" and content "x&y"
     * give "title=a+b&page_view=100&content=x%26y". If either argument is null, it returns an
     * empty string.
     */
    private String buildPostBody(String title, String content) {
        StringBuilder stringBuilder = new StringBuilder();
        if (title != null && content != null) {
            try {
                stringBuilder.append("title=").append(URLEncoder.encode(title,encoding2));
                // page_view is always sent as the fixed value 100, whatever the input.
                stringBuilder.append("&page_view=").append("100");
                stringBuilder.append("&content=").append(URLEncoder.encode(content,encoding2));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        final TitleBarStruct titleBarStruct = new TitleBarStruct();
        // The preview button reuses the same right-view layout and TextView id that PublishPreview
        // uses for its publish button.
        LinearLayout previewLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.component_gg_remark_edit_navi_right, null);
        final TextView tvRight = (TextView) previewLinearLayout.findViewById(R.id.tv_right_view);
        tvRight.setText(getResources().getString(R.string.publish_preview_right));
        tvRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                previewComment();
            }
        });
        titleBarStruct.setRightView(previewLinearLayout);
        return titleBarStruct;
    }

    @Override
    public void gotoEditPage() {
        // Passes the live Editable, the hint and the page title to frame 10098, and tags the
        // request with the current frame count as "pageid".
        EQAction eqAction = new EQGotoFrameAction(7501, 10098);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("editContent", contentEdit.getEditableText());
        map.put("editHint", getResources().getString(R.string.publish_report_context_hint));
        map.put("editTitle", getResources().getString(R.string.personal_report_edit_text));
        map.put("pageid", PublicInterface.getFrameCount());
        eqAction.setParam(new EQParam(153, map));
        PublicInterface.dispatchAction(eqAction);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Hides the istrategy section for this report form. It also reuses the too-short-title
        // message as the title hint, so the hint states the length rule.
        istrategyLayout.setVisibility(GONE);
        contentEdit.setHint(getResources().getString(R.string.publish_report_context_hint));
        titleEdit.setHint(getResources().getString(R.string.personal_financial_title_empty));
    }


    /**
     * Each failing check shows a toast and returns. The title checks also move the cursor to the
     * end of the title. Any exception is printed and the user sees no message.
     */
    public void previewComment() {
        try {
            // Rejects a title that is not empty but holds only whitespace.
            if (titleEdit.length() > 0 && TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                ToastManager.showShortActivityToast(getResources().getString(R.string.report_not_empty_msg));
                titleEdit.setSelection(titleEdit.length());
                return;
            }
            // Because && binds tighter than ||, this reads as (length > 0 && trimmed < 5) ||
            // length < 5. So both the raw and the trimmed title need at least 5 characters: "  ab
            // " (raw 6, trimmed 2) is rejected, and "abcde" passes.
            if(titleEdit.length() > 0 && titleEdit.getText().toString().trim().length() < 5 || titleEdit.length() < 5){
                ToastManager.showShortActivityToast(getResources().getString(R.string.personal_financial_title_empty));
                titleEdit.setSelection(titleEdit.length());
                return;
            }

            // A title is rejected whenever StringUtils.containsChinese returns false for it.
            if(!com.landevex.utils.StringUtils.containsChinese(titleEdit.getText().toString())){
                ToastManager.showShortActivityToast(getResources().getString(R.string.report_contains_chinese_msg));
                titleEdit.setSelection(titleEdit.length());
                return;
            }

            // Rejects a body that is empty or holds only whitespace.
            if (contentEdit.length() < 1 || (contentEdit.length() > 0 && TextUtils.isEmpty(contentEdit.getText().toString().trim()))) {
                ToastManager.showShortActivityToast(getResources().getString(R.string.personal_financial_content_empty));
                return;
            }
            // Keeps the untrimmed title in the inherited title field. That value goes into both
            // the preview body and the publish map.
            title = titleEdit.getText().toString();
            // 10097 is the same number as PublishPreviewFragment's router path.
            EQAction eqAction = new EQGotoFrameAction(-1, 10097);
            Map<String, Object> map = new HashMap<String, Object>();
            // The preview gets the pre-encoded string, while the publish step gets the raw map
            // below, which PublishPreview form-posts itself. Both use contentText, not the edit
            // field's text.
            String postBodyStr = buildPostBody(title, contentText);
            // Only the preview URL goes through getUrlProperty; the publish URL is used as
            // returned by getPageUrl.
            String urlProperty = PublicInterface.getUrlProperty(PublicInterface.getPageUrl("publish_finacial_report_preview"));
            String urlProperty2 = PublicInterface.getPageUrl("publish_finacial_report");
            Map<String, Object> param2 = new HashMap<String, Object>();
            param2.put("title", title);
            param2.put("content", contentText);
            // These keys are read by PublishPreview.parseRuntimeParam (previewurl,
            // previewPostParams, previewTitle) and by publish2 (publishurl, publishParam,
            // backpageid).
            map.put("previewurl", urlProperty);
            map.put("previewPostParams", postBodyStr);
            map.put("publishurl", urlProperty2);
            map.put("publishParam", param2);
            map.put("previewTitle", getResources().getString(R.string.publish_report_preview_middle_title));
            // Stored as a boxed Integer because publish2 casts this entry to Integer.
            map.put("backpageid", 6039);
            eqAction.setParam(new EQParam(12, map));
            PublicInterface.dispatchAction(eqAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
