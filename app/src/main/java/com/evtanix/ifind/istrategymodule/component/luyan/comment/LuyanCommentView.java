/*
 * Drives the Luyan comment editor page. It receives a LuyanReportDataBean and shows its heading,
 * validates the typed title and body, and dispatches navigation actions for the preview, the full
 * editor and the report review page. The heading is only set if onFinishInflate has found
 * titleView before parseRuntimeParam runs. The reportData stored by parseRuntimeParam is read
 * later by previewComment and openReviewPage. The title-bar button built in getTitleStruct calls
 * previewComment, and a tap on the heading reaches openReviewPage through onClick. The editors,
 * contentText and encoding come from PublishView.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PublishView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 路演点评 主界面（ID=5023）
 */
public class LuyanCommentView extends PublishView implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Heading view tv_luyanTitle, found in onFinishInflate; it is also the tap target that opens
     * the review page.
     */
    private TextView titleView;
    /**
     * Set only by parseRuntimeParam; previewComment dereferences it without a null check, while
     * openReviewPage does nothing without it.
     */
    private LuyanReportDataBean reportData;

    public LuyanCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65533, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.tv_luyanTitle);
        titleView.setOnClickListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 65535, new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
        // Only a LuyanReportDataBean value is kept here. A null param or any other value falls
        // through to PublishView.parseRuntimeParam, and a bean never reaches it.
        if (param != null && (param.getValue() instanceof LuyanReportDataBean)) {
            reportData = (LuyanReportDataBean) param.getValue();
            // The heading is left unchanged when titleView is not inflated yet or the bean has no
            // pageId, but the bean is stored either way. Example: pageId A1 gives the
            // reporter_luyan_comment string followed by A1.
            if (titleView != null && reportData.pageId != null) {
                String title = getContext().getResources().getString(R.string.reporter_luyan_comment) + reportData.pageId;
                titleView.setText(title);
                return;
            }
            return;
        }
        super.parseRuntimeParam(param);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65536, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (view.getId() == R.id.tv_luyanTitle) {
            openReviewPage();
        }
    }

    public void previewComment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65537, new Class[0], void.class).isSupported) {
            return;
        }
        // Without a network the method returns silently, with no toast.
        if (!PublicInterface.isNetworkAvailable(getContext())) {
            return;
        }
        try {
            // The body text comes from PublishView's contentText, while the whitespace check below
            // reads contentEdit directly.
            String content = contentText;
            hideSystemKeyBoard();
            // The checks run in order and stop at the first failure; each failure shows a toast
            // and moves the cursor to the end of the title. A whitespace-only title, such as three
            // spaces, fails here.
            if (titleEdit.length() > 0 && TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                ToastManager.showShortActivityToast(getResources().getString(R.string.luyan_comment_view_no_str));
                EditText editText = titleEdit;
                editText.setSelection(editText.length());
            } else if ((titleEdit.length() > 0 && titleEdit.getText().toString().trim().length() < 5) || titleEdit.length() < 5) {
                ToastManager.showShortActivityToast(getResources().getString(R.string.luyan_comment_view_title_tip));
                EditText editText2 = titleEdit;
                editText2.setSelection(editText2.length());
            } else if (!com.landevex.utils.StringUtils.containsChinese(titleEdit.getText().toString())) {
                ToastManager.showShortActivityToast(getResources().getString(R.string.luyan_comment_view_contains_chinese_msg));
                EditText editText3 = titleEdit;
                editText3.setSelection(editText3.length());
            } else {
                // PublishView's title field is only stored once every title check has passed.
                title = titleEdit.getText().toString();
                // The body checks mirror the title checks: whitespace-only editor text or an empty
                // or null contentText gives the same content error toast.
                if (contentEdit.length() > 0 && TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    ToastManager.showShortActivityToast(getResources().getString(R.string.luyan_comment_view_content_err));
                } else if (content == null || "".equals(content)) {
                    ToastManager.showShortActivityToast(getResources().getString(R.string.luyan_comment_view_content_err));
                } else {
                    // Everything for the next page goes into one map: the form-encoded preview
                    // body and preview URL, the publish URL with a raw title, content and
                    // roadShowNum, a preview title, and backpageid 10121.
                    EQAction action = new EQGotoFrameAction(-1, 10097);
                    Map params = new HashMap<>();
                    String previewPostParams = buildPreviewPostParams(title, content, reportData.roadShowNum);
                    String previewUrl = PublicInterface.getUrlProperty(PublicInterface.getPageUrl("luyan_comment_preview") + "?");
                    String publishUrl = PublicInterface.getPageUrl("persoanal_luyan_comment_publish");
                    Map publishParams = new HashMap<>();
                    publishParams.put("title", title);
                    publishParams.put("content", content);
                    publishParams.put("roadShowNum", reportData.roadShowNum);
                    params.put("previewurl", previewUrl);
                    params.put("previewPostParams", previewPostParams);
                    params.put("publishurl", publishUrl);
                    params.put("publishParam", publishParams);
                    params.put("previewTitle", getResources().getString(R.string.luyan_comment_preview_title));
                    params.put("backpageid", 10121);
                    action.setParam(new EQParam(12, params));
                    PublicInterface.dispatchAction(action);
                }
            }
        } catch (Exception e) {
            // Any exception thrown during validation or dispatch is printed and swallowed, so the
            // user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65534, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleStruct = new TitleBarStruct();
        // The right title view is inflated from component_gg_remark_edit_navi_right; its
        // tv_right_view gets the publish_preview_right label, and a tap on it runs previewComment.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.component_gg_remark_edit_navi_right, null);
        TextView textView = (TextView) linearLayout.findViewById(R.id.tv_right_view);
        textView.setText(getResources().getString(R.string.publish_preview_right));
        textView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65542, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                LuyanCommentView.this.previewComment();
            }
        });
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        titleStruct.setRightView(linearLayout);
        return titleStruct;
    }

    private void setMaidian(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65541, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Null tags are dropped before they reach PublicInterface.reportBehavior.
        if (msg != null) {
            PublicInterface.reportBehavior(msg);
        }
    }

    @Override
    public void gotoEditPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65539, new Class[0], void.class).isSupported) {
            return;
        }
        // Passes contentEdit's Editable object rather than a String, both showAT and showDollor as
        // true, the two edit labels, the current frame count as pageid, and the source tag
        // fromluyan.
        EQAction action = new EQGotoFrameAction(7501, 10098);
        Map params = new HashMap<>();
        params.put("editContent", contentEdit.getEditableText());
        Boolean enabled = Boolean.TRUE;
        params.put("showAT", enabled);
        params.put("showDollor", enabled);
        params.put("editHint", getResources().getString(R.string.luyan_comment_edit_content_hint));
        params.put("editTitle", getResources().getString(R.string.luyan_comment_edit_title));
        params.put("pageid", PublicInterface.getFrameCount());
        params.put("publisheditfrom", "fromluyan");
        action.setParam(new EQParam(153, params));
        PublicInterface.dispatchAction(action);
    }

    private String buildPreviewPostParams(String title, String content, String roadShowNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, content, roadShowNum}, this, changeQuickRedirect, false, 65538, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds a form body of four fields in a fixed order. Title and content are URL-encoded
        // with encoding, page_view is always 100, and roadShowNum is appended unencoded. Example
        // with UTF-8, title ab cd, content x&y and roadShowNum 7:
        // title=ab+cd&page_view=100&roadShowNum=7&content=x%26y.
        StringBuilder builder = new StringBuilder();
        // A null title or null content yields an empty string, not a partial body.
        if (!(title == null || content == null)) {
            try {
                builder.append("title=");
                builder.append(URLEncoder.encode(title, encoding));
                builder.append("&page_view=");
                builder.append("100");
                builder.append("&roadShowNum=");
                builder.append(roadShowNum);
                builder.append("&content=");
                builder.append(URLEncoder.encode(content, encoding));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    private void openReviewPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65540, new Class[0], void.class).isSupported) {
            return;
        }
        // The behaviour tag is reported before the null check, so a tap is counted even when no
        // report data has arrived and nothing opens.
        setMaidian("af_lydp_lymc_lybgxq");
        if (reportData == null) {
            return;
        }
        // The review page gets a fresh bean: roadShowNum, pageId, timeText and valueText are
        // copied, loadCount is set to 1, and webUrl points at the luyan_report_web_review page
        // URL.
        LuyanReportDataBean reviewData = new LuyanReportDataBean();
        reviewData.roadShowNum = reportData.roadShowNum;
        reviewData.loadCount = 1;
        reviewData.webUrl = PublicInterface.getPageUrl("luyan_report_web_review");
        reviewData.pageId = reportData.pageId;
        reviewData.timeText = reportData.timeText;
        reviewData.valueText = reportData.valueText;
        EQAction action = new EQGotoFrameAction(1, 10115);
        action.setParam(new EQParam(7501, reviewData));
        PublicInterface.dispatchAction(action);
    }
}
