/*
 * Drives a roadshow create, edit and view page. It binds the page's TextViews to two
 * FormInputControl instances: one for field text and one for the image markers shown while fields
 * can be changed. Clicks go to pickers or input pages, and their callbacks write back into the
 * form and refresh the submit button. init() must run before initParam(), which reads formControl
 * and imageFormControl. initParam() decides create mode or loads an existing record through
 * LuyanCreateRequestManager. submit() then reads shared state (luyanType, pdfPath, needUpdateImg
 * and the form values) to send a create or edit request, whose callbacks toast, post
 * EventResult(120) and go back.
 */
package com.evtanix.istrategy.mine.luyan_create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.ruzhu.view.CommonSectionInputPage;
import com.evtanix.android.component.ruzhu.view.CommonSingleClickPage;
import com.evtanix.android.component.ruzhu.view.CommonStringInputPage;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.reporttablenew.view.filter.IRTFPanelStateChangedListener;
import com.evtanix.form.reporttablenew.view.filter.component.WheelViewPicker;
import com.evtanix.hexinuilib.component.forminput.FormInputControl;
import com.evtanix.hexinuilib.component.forminput.fromitem.FormImageViewItem;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanSignUpService;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.activity.NoViewPDFActivityManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the page's mode flags and the values gathered from pickers, so the page must keep one
 * instance for its whole life and call init() before any other method.
 */
public class LuyanCreateControl {

    private static final String logTag = "LuyanCreateControl";
    // pdf后缀名
    private static final String pdfSuffix = ".pdf";
    // pdf类型
    private static final String pdfMimeType = "application/pdf";
    // pdf最大大小
    private static final long maxPdfSize = 10444800L;
    // 可以上传的封面的最大值(500kb)
    private static final long maxCoverSize = 500 * 1024;
    // 员工超过最大路演数量
    private static final String errCodeTooMany = "-9";
    /**
     * Compared as a string in createCallBack. detailCallBack tests the same code as the int -10.
     */
    private static final String errCodeDeleted = "-10";

    private static final String flagYes = "1";
    // 表单输入项对应的view
    private static final int[] formViewIds = new int[]{
            R.id.ifind_id_luyan_create_type,
            R.id.text_luyan_title,
            R.id.text_time,
            R.id.text_personal_introduce,
            R.id.text_luyan_introduce,
    };

    // 被表单管理的key
    private static final String[] formKeys = new String[]{
            "type",
            "title",
            "time",
            "user_introduction",
            "roadshow_introduction",
    };

    // 非必填项对应的view
    private static final int[] attachmentViewIds = new int[]{
            R.id.ifind_id_luyan_create_text_pdf,
            R.id.text_whitelist,
            R.id.ifind_id_tv_cover_title,
    };

    // 被表单管理的key
    private static final String[] attachmentKeys = new String[]{
            "attachment",
            "whitelist_num",
            "luyan_create_cover_title",
    };

    /**
     * Index i pairs with allKeys[i] in init(), so both arrays must stay the same length and order,
     * or the loop throws or files a marker under the wrong key.
     */
    private static final int[] chooseItemIds = {
            R.id.item_choose_0,
            R.id.item_choose_1,
            R.id.item_choose_2,
            R.id.item_choose_3,
            R.id.item_choose_4,
            R.id.item_choose_5,
            R.id.item_choose_6,
    };

    // key顺序和chooseItemIds匹配
    private static final String[] allKeys = new String[]{
            "type",
            "title",
            "time",
            "user_introduction",
            "roadshow_introduction",
            "whitelist_num",
            "luyan_create_cover_title",
    };

    private Context context;
    private LuyanCreatePage page;
    private LuyanCreateRequestManager requestManager;
    /**
     * Text items keyed by formKeys (required) and attachmentKeys (optional). It is null until
     * init(), and most methods here assume it exists.
     */
    private FormInputControl formControl;
    /**
     * Marker images keyed by allKeys. It is only made visible or hidden as a whole, never read for
     * values.
     */
    private FormInputControl imageFormControl;
    /**
     * Type list adapter. Its click listener in init() sets both the type label and luyanType.
     */
    private LuyanTypeChooseAdapter typeAdapter;

    // 路演类型
    private String luyanType = "";

    // 路演状态
    private String roadshowStatus = "3";

    // 审核状态
    private String reviewStatus = "1";

    // 是否为创建的模式
    private boolean isCreateMode = true;
    // 是否在编辑状态
    private boolean isEditing = false;

    // 路演编号
    private String roadShowNum = "";

    // 是否发布过
    private boolean isOnline = false;

    // 员工组编号
    private String groupId = "";

    // 单个员工路演编号
    private String seq = "";

    // 文档地址
    private String pdfPath = "";

    // 是否设置过封面图
    private boolean hasCoverImage = false;

    /**
     * Created in init(), or lazily by closeTop() and queryTopClosed() when those run first.
     */
    private LuyanCreateTopStateManager topStateManager;

    /**
     * Keeps the last deleted-record dialog built by showDeletedDialog(). That method replaces it
     * on every call.
     */
    private CustomDialog dialog;

    /**
     * Set from "is_first" in the detail result and passed to page.controlSubmitButtonState().
     */
    private boolean isFirst = false;

    // 是否需要更新封面图
    private boolean needUpdateImg = false;

    // 修改的回调
    private LuyanCreateRequestManager.LuyanSubmitCallBack updateCallBack = new LuyanCreateRequestManager.LuyanSubmitCallBack() {

        // Result of editLuyan(). The success toast depends on roadshowStatus, which holds "3" by
        // default and otherwise the value from the last detail result.
        @Override
        public void onSubmitResult(boolean isSuccess, String errCode) {
            if (isSuccess) {
                if ("3".equals(roadshowStatus)) {
                    // 提交成功等待审核
                    ToastUtil.showTextToastOnMain(C(), ResFinder.getStringResource(C(), R.string.ifind_string_luyan_submit_wait), 2000);
                } else {
                    // 修改成功
                    ToastUtil.showTextToastOnMain(C(), ResFinder.getStringResource(C(), R.string.ifind_string_luyan_submit_success), 2000);
                }
                // Success events use id 120 in the update, create and delete callbacks alike.
                // Change it in all three together.
                EventBus.getDefault().post(new EventResult(120));
                MiddlewareProxy.performBackAction(C());
            } else {
                // 提交失败，等待重新提交
                ToastUtil.showTextToastOnMain(C(), ResFinder.getStringResource(C(), R.string.ifind_string_luyan_submit_fail_re), 2000);
            }
        }
    };
    // 提交回调
    private LuyanCreateRequestManager.LuyanSubmitCallBack createCallBack = new LuyanCreateRequestManager.LuyanSubmitCallBack() {

        // Result of createLuyan(). On failure, "-9" gives the too-many toast, "-10" opens the
        // repeat dialog, and any other code gives the generic retry toast.
        @Override
        public void onSubmitResult(boolean isSuccess, String errCode) {
            if (isSuccess) {
                // 提交成功等待审核
                ToastUtil.showTextToastOnMain(C(), ResFinder.getStringResource(C(), R.string.ifind_string_luyan_submit_wait), 2000);
                EventBus.getDefault().post(new EventResult(120));
                MiddlewareProxy.performBackAction(C());
            } else {
                if (errCodeTooMany.equals(errCode)) {
                    ToastUtil.showTextToastOnMain(C(), ResFinder.getStringResource(C(), R.string.ifind_string_luyan_create_too_more), 2000);
                } else if (errCodeDeleted.equals(errCode)) {
                    showRepeatLuyanDialog();
                } else {
                    // 提交失败，等待重新提交
                    ToastUtil.showTextToastOnMain(C(), ResFinder.getStringResource(C(), R.string.ifind_string_luyan_submit_fail_re), 2000);
                }
            }
        }
    };

    // 删除回调
    private LuyanCreateRequestManager.LuyanDeleteCallBack deleteCallBack = new LuyanCreateRequestManager.LuyanDeleteCallBack() {

        // Result of deleteLuyan(). Success posts event 120 and leaves the page; failure only
        // toasts.
        @Override
        public void onDeleteResult(boolean isSuccess) {
            if (isSuccess) {
                EventBus.getDefault().post(new EventResult(120));
                MiddlewareProxy.performBackAction(C());
            } else {
                ToastUtil.showTextToastOnMain(C(), ResFinder.getStringResource(C(), R.string.ifind_string_luyan_submit_fail), 2000);
            }
        }
    };

    // 路演详情的回调
    private LuyanCreateRequestManager.LuyanDetailCallBack detailCallBack = new LuyanCreateRequestManager.LuyanDetailCallBack() {

        // Fills the form from a detail response. Code -10 shows the deleted dialog and stops
        // before any other handling. A null object shows the net-fail view. Otherwise the keys are
        // copied, then the cover, edit button, status fields and top state are updated.
        @Override
        public void onDetailResult(int errCode, JSONObject obj) {
            if (errCode == -10) {
                showDeletedDialog();
                return;
            }

            if (obj != null) {
                page.showNetFailView(false);

                if (formControl != null) {
                    // Only formKeys are copied here. Attachment, whitelist and cover title are
                    // handled by the special cases below.
                    for (String key : formKeys) {
                        if ("type".equals(key)) {
                            // luyanType keeps the raw code even when no case matches. A code
                            // outside 1, 2, 5, 6, 7 and 8 leaves the type item and the whitelist
                            // row as they were.
                            luyanType = obj.optString(key);
                            switch (luyanType) {
                                //公有
                                case "1":
                                case "7":
                                    // 隐藏白名单设置
                                    page.hideWhiteListSettings();
                                    formControl.setItemValue(key, ResFinder.getStringResource(C(), R.string.ifind_string_luyan_origin));
                                    break;
                                //私有
                                case "2":
                                // Codes "2" and "8" show the whitelist row, and only these cases
                                // copy whitelist_num.
                                case "8":
                                    //显示白名单设置
                                    page.showWhiteListSettings();
                                    formControl.setItemValue("whitelist_num", obj.optString("whitelist_num"));
                                    formControl.setItemValue(key, ResFinder.getStringResource(C(), R.string.ifind_string_luyan_private));
                                    break;
                                // 其他路演
                                case "5":
                                case "6":
                                    // 隐藏白名单设置
                                    page.hideWhiteListSettings();
                                    formControl.setItemValue(key, ResFinder.getStringResource(C(), R.string.ifind_string_luyan_open));
                                    break;
                            }

                        } else if ("time".equals(key)) {
                            // The timestamp is formatted as "yyyy-MM-dd HH:mm", the exact form
                            // showTimePicker() splits and submit() converts back. Any other format
                            // would make those parseInt calls throw.
                            String timIntervalStr = obj.optString(key);
                            // 格式化时间
                            String timeStr = HexinUtils.formatTimestamp(timIntervalStr, "yyyy-MM-dd HH:mm", true);
                            formControl.setItemValue(key, timeStr);
                        } else {
                            formControl.setItemValue(key, obj.optString(key));
                        }
                    }

                    // Appends the suffix when the server name lacks it, for example "report"
                    // becomes "report.pdf", so the field always shows a PDF name.
                    if (!TextUtils.isEmpty(obj.optString("attachment"))) {
                        if (obj.optString("attachment").endsWith(pdfSuffix)) {
                            formControl.setItemValue("attachment", obj.optString("attachment"));
                        } else {
                            formControl.setItemValue("attachment", obj.optString("attachment") + pdfSuffix);
                        }
                    }

                    formControl.setItemValue("luyan_create_cover_title", obj.optString("title"));
                }

                // Runs in the background. An empty "img" skips loading, which leaves the cover as
                // it was.
                loadCoverImage(obj.optString("img"));

                // The edit button is shown first, then hidden again for joint roadshows where
                // is_multi_guest is "1".
                page.setTitleRightEditVisible(true);

                // 如果是联合路演，不显示编辑按钮
                if ("1".equals(obj.optString("is_multi_guest"))) {
                    page.setTitleRightEditVisible(false);
                }

                isOnline = "1".equals(obj.optString("is_online"));
                groupId = obj.optString("group_id");
                reviewStatus = obj.optString("review_status");
                roadshowStatus = obj.optString("roadshow_status");

                // optString never returns null, so these equals calls cannot throw. Edit is locked
                // when review_status is "0", or when the record is online and roadshow_status is
                // "2".
                if (reviewStatus.equals("0") || (isOnline && "2".equals(roadshowStatus))) {
                    // 这些状态下不能再编辑
                    page.setTitleRightEdit(false);
                }

                isFirst = "1".equals(obj.optString("is_first"));

                page.controlSubmitButtonState(isFirst);

                // 有返回数据则更新top数据
                topStateManager.saveOrUpdateState(roadShowNum, seq, obj.optString("mtime"), new LuyanCreateTopStateManager.LuyanCreateTopCallBack() {

                    @Override
                    public void callback() {
                        // 更新top界面
                        page.updateTopView();
                    }
                });
            } else {
                // Only a null object reaches this branch, so the retry button in onViewClick()
                // re-queries with the same identifiers.
                page.showNetFailView(true);
            }
        }
    };

    /**
     * Stores references only. No form or request objects exist until init() runs.
     */
    public LuyanCreateControl(Context context, LuyanCreatePage page) {
        this.context = context;
        this.page = page;
    }

    private Context C() {
        return context;
    }

    /**
     * Returns true when the form or its attachment item is missing, so an unbuilt form counts as
     * having an attachment.
     */
    public boolean hasAttachment() {
        if (formControl != null && formControl.getItem("attachment") != null) {
            return !formControl.getItem("attachment").isEmpty();
        }
        return true;
    }

    /**
     * Builds both controls from parallel arrays: formViewIds with formKeys, and attachmentViewIds
     * with attachmentKeys. A view the layout lacks is skipped, so its key then has no item, and
     * getItem() on that key returns what FormInputControl gives for an unknown key.
     */
    public void init() {
        formControl = new FormInputControl(context);
        imageFormControl = new FormInputControl(context);

        LuyanCreateFormItem item;
        TextView tv;

        for (int i = 0; i < formViewIds.length; i++) {
            tv = (TextView) page.findViewById(formViewIds[i]);
            if (tv != null) {
                item = new LuyanCreateFormItem();
                item.setItemView(tv);
                item.setKeyId(formKeys[i]);
                // 设置必填字段
                item.setNecessary(true);
                // Items in this first loop count toward isAllNecessaryFilled(), which gates the
                // submit button.
                formControl.addItem(formKeys[i], item);
            }
        }

        for (int i = 0; i < attachmentViewIds.length; i++) {
            tv = (TextView) page.findViewById(attachmentViewIds[i]);
            if (tv != null) {
                item = new LuyanCreateFormItem();
                item.setItemView(tv);
                item.setKeyId(attachmentKeys[i]);
                // Attachment, whitelist count and cover title are optional, so they never block
                // submitting.
                item.setNecessary(false);
                formControl.addItem(attachmentKeys[i], item);
            }
        }

        ImageView imgView;

        for (int i = 0; i < chooseItemIds.length; i++) {
            imgView = (ImageView) page.findViewById(chooseItemIds[i]);
            if (imgView != null) {
                FormImageViewItem imageItem = new FormImageViewItem();
                imageItem.setItemView(imgView);
                imageFormControl.addItem(allKeys[i], imageItem);
            }
        }

        requestManager = new LuyanCreateRequestManager(context);

        typeAdapter = new LuyanTypeChooseAdapter(context);
        // Choosing a type first goes back from the chooser page, then writes the label and code.
        // Only code "2" shows the whitelist row here, while detailCallBack also shows it for "8".
        typeAdapter.setOnItemClickListener(new LuyanTypeChooseAdapter.LuyanTypeItemClickListener() {
            @Override
            public void onItemClick(View view, int oldPosition, int curPosition, LuyanTypeBean bean) {
                if (formControl != null) {
                    MiddlewareProxy.performBackAction(C());
                    formControl.setItemValue(formKeys[0], bean.getName());
                    luyanType = bean.getType();

                    if (!TextUtils.isEmpty(luyanType) && "2".equals(luyanType)) {
                        page.showWhiteListSettings();
                    } else {
                        page.hideWhiteListSettings();
                    }
                }
            }
        });

        // Must run after formControl exists, because both path callbacks write into it.
        initPathCallBacks();

        topStateManager = new LuyanCreateTopStateManager(C());
    }

    /**
     * 触发选择
     *
     * @param viewId
     */
    public void onViewClick(int viewId) {
        // Field pickers open only while creating or editing. The title-bar, clear and submit
        // buttons below are handled in every mode.
        if (isCreateMode || isEditing) {
            if (viewId == R.id.ll_time) {
                // Once published, the time stays fixed during editing; in create mode it is always
                // selectable.
                if (!isOnline || isCreateMode) {
                    MiddlewareProxy.sendCbasJump("luyanshijian", -1);
                    showTimePicker();
                }
                // 路演类型
            } else if (viewId == R.id.ll_luyan_type) {
                MiddlewareProxy.sendCbasJump("luyanleixing", -1);
                // In edit mode the type row only sends the analytics event and opens nothing, so
                // the type cannot change after creation.
                if (isCreateMode) {
                    CommonSingleClickPage.CommonSingleClickParam param = new CommonSingleClickPage.CommonSingleClickParam();
                    param.setTitle(ResFinder.getStringResource(C(), R.string.ifind_string_luyan_type));
                    param.setTitleType(3);
                    // 类型值
                    String value = "";

                    // The current label is passed as the selected value so the adapter can mark
                    // the existing choice.
                    if (formControl.getRealValue(formKeys[0]) != null) {
                        value = formControl.getRealValue(formKeys[0]).toString();
                    }

                    typeAdapter.setData(LuyanTypeConfigManager.getInstance().getTypeList(), value);
                    param.setAdapter(typeAdapter);
                    EQParam eqParam = new EQGotoParam(203, param);
                    eqParam.setValue(252, "luyanleixing");
                    EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, 10304, eqParam);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(C()), eqGotoFrameAction);
                }
                // 设置标题
            } else if (viewId == R.id.ll_title) {
                MiddlewareProxy.sendCbasJump("luyanbiaoti", -1);
                // 默认文本
                String inputContent = "";

                // Prefill only when the item reports non-empty, so the placeholder text is not
                // handed to the input page as content.
                if (!isItemEmpty(formKeys[1]) && formControl.getItemValue(formKeys[1]) != null) {
                    inputContent = formControl.getRealValue(formKeys[1]).toString();
                }

                CommonStringInputPage.CommonStringInputParam param = new CommonStringInputPage.CommonStringInputParam(10134, ResFinder.getStringResource(C(), R.string.ifind_string_luyan_title), inputContent, "LISTENER", new CommonStringInputPage.RuZhuStringCallBack() {
                    @Override
                    public void onResult(String key, String inputValue) {
                        // Blank or whitespace-only input resets the title to the "input"
                        // placeholder. Otherwise the trimmed text also becomes the cover title,
                        // and needUpdateImg makes submit() send a fresh cover.
                        if (!TextUtils.isEmpty(inputValue) && !TextUtils.isEmpty(inputValue.trim())) {
                            formControl.setItemValue(formKeys[1], inputValue.trim());
                            formControl.setItemValue(attachmentKeys[2], inputValue.trim());
                            needUpdateImg = true;
                        } else {
                            formControl.setItemValue(formKeys[1], ResFinder.getStringResource(C(), R.string.ifind_string_luyan_input));
                        }

                        // Re-evaluated after every input, because the title is a required item.
                        page.setSubmitButtonClickable(isSubmitEnabled());
                    }
                });
                param.setMaxInputCount(100);
                param.setInputCountShow(true);
                param.setContentHint(ResFinder.getStringResource(C(), R.string.ifind_string_luyan_title_hint));
                EQAction action = new EQGotoFrameAction(1, 10302);
                EQParam eqParam = new EQParam(199, param);
                eqParam.setValue(252, "luyanbiaoti");
                action.setParam(eqParam);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(C()), action);
                // 个人简介
            } else if (viewId == R.id.ll_personal_introduce) {
                MiddlewareProxy.sendCbasJump("gerenjianjie", -1);
                gotoSectionInput(formKeys[3], ResFinder.getStringResource(C(), R.string.ifind_string_luyan_personal_desc), ResFinder.getStringResource(C(), R.string.ifind_string_luyan_personal_desc_hint), "gerenjianjie");
                // 路演介绍
            } else if (viewId == R.id.ll_luyan_introduce) {
                MiddlewareProxy.sendCbasJump("luyanjianjie", -1);
                gotoSectionInput(formKeys[4], ResFinder.getStringResource(C(), R.string.ifind_string_luyan_desc), ResFinder.getStringResource(C(), R.string.ifind_string_luyan_desc_hint), "luyanjianjie");
                // 白名单不在此处理
            } else if (viewId == R.id.ll_whitelist) {
                // 演讲文稿
            } else if (viewId == R.id.ifind_id_luyan_pdf) {
                // 跳转到pdf选择界面
                MiddlewareProxy.sendCbasJump("yanjiangwengao", -1);
                // Standard Android content picker limited to application/pdf. Request code 1200
                // identifies the result in the activity's onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(pdfMimeType);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                MiddlewareProxy.getCurrentActivity().startActivityForResult(intent, 1200);
                // 封面
            } else if (viewId == R.id.ll_face_settings) {
                MiddlewareProxy.sendCbasJump("shezhifengmian", -1);
                // The chosen image arrives later through the ImagePathCallBack set in
                // initPathCallBacks().
                page.showIdeaImgSelectDialog();
            }
        }

        if (viewId == R.id.text_title_cancel || viewId == R.id.imageView_title_back) {
            // A confirm dialog is considered only while editing, or while creating with changes
            // per needBackTip(). canBackDirectly() can still skip it.
            if (isEditing || (isCreateMode && needBackTip())) {
                if (canBackDirectly()) {
                    MiddlewareProxy.performBackAction(C());
                } else {
                    page.showSureBackDlg();
                }
            } else {
                MiddlewareProxy.performBackAction(C());
            }
        } else if (viewId == R.id.text_titlebar_delete) {
            page.showDeleteLuyanDialog();
        } else if (viewId == R.id.text_titlebar_edit) {
            // 进入编辑
            MiddlewareProxy.reportBehavior("af_wode_supercall_roadshow_bj");
            startEdit();
        } else if (viewId == com.evtanix.ifind.market.R.id.ifind_btn_rerequest) {
            // Retry after a failed load reuses the identifiers set by initParam().
            requestManager.queryDetail(roadShowNum, groupId, seq, detailCallBack);
            // 清空PDF文档
        } else if (viewId == R.id.ifind_id_clear_pdf) {
            // Clearing pdfPath means submit() uploads no file. The field is set back to the
            // "choose" text, and the edit request's resetPdf then comes from whether that item
            // reports empty.
            pdfPath = "";
            formControl.setItemValue(attachmentKeys[0], ResFinder.getStringResource(C(), R.string.ifind_string_luyan_choose));
            page.hasChoosePdfViewChange(false);
            // 发布
        } else if (viewId == R.id.btn_submit) {
            // In view mode the same button becomes a sign-up request instead of submit().
            if (isCreateMode || isEditing) {
                MiddlewareProxy.reportBehavior("af_roadshow_fqcg");
                MiddlewareProxy.sendCbasJump("fabu", -1);
                submit();
            } else {
                // 申请参会
                LuyanSignUpService signUpService = new LuyanSignUpService(context);
                signUpService.setActionListener(new LuyanSignUpService.OnLuyanSignUpActionListener() {

                    @Override
                    public void onSubmitInfoRequestFinish(boolean succeed) {

                    }

                    @Override
                    public void onSignUpRequestFinish(boolean succeed, boolean shouldJumpPage) {
                        if (shouldJumpPage) {
                            // 跳转听会页面
                            LuyanModuleProxy.jumpToRoadFromPlayer(roadShowNum, groupId, String.valueOf(formControl.getRealValue(formKeys[1])),
                                    "", false);
                        }
                    }

                    @Override
                    public void onRequesting(boolean isShowProgressDlg) {
                    }
                });
                // 显示加载中
                PublicInterface.showProgressDialog();
                signUpService.requestSignUp(roadShowNum, true);
            }
        }
    }

    /**
     * 获取pdf路径
     */
    private void initPathCallBacks() {
        // Rejects paths not ending in ".pdf". It keeps the full path in pdfPath for upload and
        // shows only the part after the last separator, for example "/sdcard/docs/a.pdf" shows
        // "a.pdf". An empty path only toasts.
        NoViewPDFActivityManager.getInstance().setCallBack(new PDFPathCallBack() {

            @Override
            public void onPathReady(String filePath) {
                Log.d(logTag, "pick file path:" + filePath);

                if (!TextUtils.isEmpty(filePath)) {
                    // 已经支持application/pdf类型的选择，这里仅做二次限制
                    if (!filePath.endsWith(pdfSuffix)) {
                        ToastUtil.showTextToastOnMain(C(), ResFinder.getStringResource(C(), R.string.ifind_string_luyan_pdf_tip), 2000);
                        return;
                    }

                    String splitStr = File.separator;
                    String fileName;

                    // A path without a separator is shown whole.
                    if (!filePath.contains(splitStr)) {
                        fileName = filePath;
                    } else {
                        int sep = filePath.lastIndexOf(splitStr);
                        fileName = filePath.substring(sep + 1);
                    }

                    page.hasChoosePdfViewChange(true);
                    pdfPath = filePath;
                    formControl.setItemValue(attachmentKeys[0], fileName);
                } else {
                    ToastUtil.showTextToastOnMain(C(), ResFinder.getStringResource(C(), R.string.ifind_string_luyan_file_path_null), 2000);
                }
            }

        });

        if (page != null) {
            // hasCoverImage is set before decoding. inSampleSize 2 halves width and height, a
            // quarter of the pixels. If decoding throws or the file is missing, control falls
            // through to the reset below, so the flag ends false.
            page.setImagePathCallBack(new ImagePathCallBack() {

                @Override
                public void onPathReady(String filePath) {
                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);

                        if (file.exists()) {
                            hasCoverImage = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 2;

                            try {
                                FileInputStream fis = new FileInputStream(filePath);
                                Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
                                // The bitmap may be null if the stream cannot be decoded, and it
                                // is passed to the page as is.
                                page.setCoverBackground(bitmap);
                                fis.close();
                                page.setCustomCover(true);
                                // Marks the picked image for upload, then returns so the reset
                                // below is skipped.
                                needUpdateImg = true;
                                return;
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    hasCoverImage = false;
                    page.setCustomCover(false);
                }

            });
        }
    }

    /**
     * 路演已删除的提示
     */
    private void showDeletedDialog() {
        // Neither back nor an outside touch closes it, so the only way out is OK, which leaves the
        // page.
        CustomDialog.Builder builder = new CustomDialog.Builder(C()).
                setCancelable(false).
                setOutsideCancelable(false).
                setMessage(ResFinder.getStringResource(C(), R.string.ifind_string_luyan_have_deleted_tip)).
                setPositiveButton(ResFinder.getStringResource(C(), com.fennevex.R.string.label_ok_key), (dialog, which) -> MiddlewareProxy.performBackAction(C()));
        builder.setMessageGravity(Gravity.CENTER);

        dialog = builder.create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 重复路演申请的提示
     */
    private void showRepeatLuyanDialog() {
        // Cancelable. OK only dismisses, leaving the form as it was so the user can change it.
        new CustomDialog.Builder(C()).
                setCancelable(true).
                setMessageRes(R.string.ifind_string_repeat_luyan_tip).
                setPositiveButtonRes(com.fennevex.R.string.label_ok_key, (dialogInterface, i) -> {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }).
                create().
                show();
    }
    /**
     * 日期时间提示
     */
    private void showTimeTipDialog() {
        // Shown by submit() when the chosen time is not in the future. It cannot be dismissed by
        // an outside touch.
        CustomDialog dialog = new CustomDialog.Builder(context).
                setMessage(ResFinder.getStringResource(C(), R.string.ifind_string_luyan_time_tip)).
                setPositiveButtonRes(com.fennevex.R.string.button_ok, (dialogInterface, which) -> dialogInterface.dismiss()).
                create();

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }
    /**
     * 跳转到多行文本输入页
     *
     * @param viewKey
     * @param queryTitle
     * @param hintContent
     */
    private void gotoSectionInput(final String viewKey, String queryTitle, String hintContent, String cbasId) {
        // 默认文本
        String inputContent = "";

        // Same prefill rule as the title: placeholder text is not passed as content.
        if (!isItemEmpty(viewKey) && formControl.getItemValue(viewKey) != null) {
            inputContent = formControl.getRealValue(viewKey).toString();
        }

        // The multi-line page accepts at most 1000 characters. The title page allows 100.
        CommonSectionInputPage.CommonSectionInputParam param = new CommonSectionInputPage.CommonSectionInputParam(queryTitle, inputContent, 1000);
        param.setBackType("LISTENER");
        param.setInputCountShow(true);
        param.setContentHint(hintContent);
        param.setCallBack(new CommonSectionInputPage.RuZhuSectionInputCallBack() {

            @Override
            public void onInputResult(String key, String result) {
                // Non-blank text is stored untrimmed, unlike the title. Blank text restores the
                // "input" placeholder.
                if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(result.trim())) {
                    formControl.setItemValue(viewKey, result);
                } else {
                    formControl.setItemValue(viewKey, ResFinder.getStringResource(C(), R.string.ifind_string_luyan_input));
                }

                page.setSubmitButtonClickable(isSubmitEnabled());
            }
        });

        // cbasId is passed along with the param as its analytics id.
        EQAction action = new EQGotoFrameAction(1, 10307);
        EQParam eqParam = new EQParam(210, param);
        eqParam.setValue(252, cbasId);
        action.setParam(eqParam);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(C()), action);
    }

    /**
     * Reads roadShowNum, gid and seq from a Map param. A non-empty roadShowNum or seq switches out
     * of create mode. A missing or non-Map param leaves create mode on.
     */
    public void initParam(EQParam obj) {
        if (obj != null && obj.getValue() != null) {
            Object param = obj.getValue();

            if (param instanceof Map) {
                Map dataMap = (Map) param;

                if (dataMap.containsKey("roadShowNum")) {
                    roadShowNum = String.valueOf(dataMap.get("roadShowNum"));

                    if (!TextUtils.isEmpty(roadShowNum)) {
                        isCreateMode = false;
                    }
                }

                if (dataMap.containsKey("gid")) {
                    groupId = String.valueOf(dataMap.get("gid"));
                }

                if (dataMap.containsKey("seq")) {
                    seq = String.valueOf(dataMap.get("seq"));

                    if (!TextUtils.isEmpty(seq)) {
                        isCreateMode = false;
                    }
                }
            }
        }

        // The title must be set after the map is read, because isCreateMode can change above.
        page.setTitleContent(isCreateMode);

        // Create defaults: the cover will be sent, and type "1" starts with the public label, the
        // same pair detailCallBack uses for code "1". The markers are shown because every field
        // can be changed.
        if (isCreateMode) {
            needUpdateImg = true;
            // 不显示修改按钮
            page.setTitleRightEditVisible(false);
            // 新建路演时设置一些默认的基本信息
            page.setCoverBaseInfo();
            // 设置初始路演类型
            formControl.setItemValue(formKeys[0], ResFinder.getStringResource(C(), R.string.ifind_string_luyan_origin));
            luyanType = "1";

            page.hasChoosePdfViewChange(false);
            imageFormControl.setAllVisibility(View.VISIBLE);
        } else {
            // requestManager is normally already built by init(). This guard only covers a call
            // made before init().
            if (requestManager == null) {
                requestManager = new LuyanCreateRequestManager(C());
            }

            // 查询路演详情
            requestManager.queryDetail(roadShowNum, groupId, seq, detailCallBack);
        }
    }

    /**
     * 判断参数是否为空
     *
     * @param key
     * @return
     */
    private boolean isItemEmpty(String key) {
        // Returns true when the form is missing, the key has no item, or the item reports empty.
        if (formControl != null && formControl.getItem(key) != null && !formControl.getItem(key).isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 加载封面背景
     *
     * @param url
     */
    private void loadCoverImage(final String url) {
        // The bitmap is fetched on HexinThreadPool, then posted to the main looper because views
        // may only change on the UI thread. A null result is passed to the page unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        HexinThreadPool.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                Bitmap bm = com.evtanix.util.HexinUtils.getBitmapFromUrl(url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        page.setCoverBackground(bm);
                    }
                });
            }
        });
    }
    /**
     * 退出编辑模式
     */
    public void stopEdit() {
        // Hides the markers and clears isEditing, so onViewClick() stops opening pickers unless
        // create mode is still on.
        page.refreshCanEditItem(false);
        page.stopEditMode();

        if (imageFormControl != null) {
            imageFormControl.setAllVisibility(View.GONE);
        }

        isEditing = false;
    }

    /**
     * 显示日期控件
     */
    public void showTimePicker() {
        // Builds initial wheel indices, not values, matching the ranges set below. Year index is
        // year minus 1000. Month is already 0-based from Calendar. Day of month and day of week (1
        // to 7) are shifted to start at 0. Hour and minute are their own indices because those
        // ranges start at 0.
        Calendar calendar = Calendar.getInstance();
        int initValue[] = {
                //setting the initial year
                calendar.get(Calendar.YEAR) - 1000,
                //set the initial month number (0 - 11)
                calendar.get(Calendar.MONTH) - 0 + 1 - 1,
                //set the initial day of month (0 - 30)
                calendar.get(Calendar.DATE) - 1,
                //set the initial day of week number (0 - 6)
                calendar.get(Calendar.DAY_OF_WEEK) - 1,
                //set the initial hour of day number (0 - 23)
                calendar.get(Calendar.HOUR_OF_DAY),
                //set the initial minute of hour number
                calendar.get(Calendar.MINUTE)
        };

        // Read before the empty check, so a missing time item would fail here even though
        // isItemEmpty() would report it empty.
        String time = formControl.getItemValue(formKeys[2]).toString();

        // Expects exactly "yyyy-MM-dd HH:mm", the form written by detailCallBack and by the
        // confirm handler below. Anything else makes parseInt or the array access throw. For
        // example "09:30" gives hour 9 and minute 30.
        if (!isItemEmpty(formKeys[2])) {
            // 解析已选择的时间
            String[] subTime = time.split(" ");
            String[] date = subTime[0].split("-");
            String[] hour = subTime[1].split(":");
            int year = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);
            int day = Integer.parseInt(date[2]);
            int hour1 = Integer.parseInt(hour[0]);
            int minute = Integer.parseInt(hour[1]);
            initValue[0] = year - 1000;
            initValue[1] = month - 1;
            initValue[2] = day - 1;

            // Weekday is recomputed from the stored date, because the picker's fourth wheel must
            // agree with the chosen day.
            Calendar time1 = Calendar.getInstance();
            time1.set(Calendar.YEAR, year);
            time1.set(Calendar.MONTH, month - 1);
            time1.set(Calendar.DAY_OF_MONTH, day);
            initValue[3] = time1.get(Calendar.DAY_OF_WEEK) - 1;

            initValue[4] = hour1;
            initValue[5] = minute;
        }

        // The six ranges are year, month, day, weekday, hour and minute. setDefaultIndex values
        // are positions within them, which is why the year index subtracts 1000.
        new WheelViewPicker.Builder(C()).
                setPickType(WheelViewPicker.WheelPickType.MDWAndHM).
                setCyclic3(true).
                setObjName("name").
                setFromToRanges(new int[][]{{1000, 9999}, {1, 12}, {1, 31}, {1, 7}, {0, 23}, {0, 59}}).
                setDefaultIndex(initValue).
                setButtonColors(SkinManager.getInstance().getColor(R.color.ifind_color_3b82f4_3b82f4), SkinManager.getInstance().getColor(R.color.ifind_color_999999_999999)).
                setPanelListener(new IRTFPanelStateChangedListener() {
                    @Override
                    public void onDataChanged(String name, String type, Object obj) {
                    }

                    @Override
                    public void onDataChangeConfirmed(String name, String type, Object obj) {
                        // Only a six-element result is formatted: the year, month and day suffixes
                        // are stripped, the weekday at index 3 is dropped, and hour and minute are
                        // joined, so "09" and "05" end as "09:05". Any other length stores an
                        // empty string.
                        if (obj != null && obj instanceof String[]) {
                            String str = "";
                            String[] result = (String[]) obj;

                            if (result.length == 6) {
                                str = result[0].replaceAll("年", "") + "-" + result[1].replaceAll("月", "") + "-" + result[2].replaceAll("日", "") + " " + result[4] + ":" + result[5];
                            }

                            if (formControl != null) {
                                formControl.setItemValue(formKeys[2], str);
                                page.setSubmitButtonClickable(isSubmitEnabled());
                            }
                        }
                    }
                }).
                setActionListener(new WheelViewPicker.OnActionListener() {
                    @Override
                    public void onAction(int action, Object obj) {
                        // Action 1 is reported as confirm and 0 as cancel. Other values send
                        // nothing.
                        if (action == 1) {
                            MiddlewareProxy.sendCbasJump("luyanshijian.wc", -1);
                        } else if (action == 0) {
                            MiddlewareProxy.sendCbasJump("luyanshijian.qx", -1);
                        }
                    }
                }).
                build().
                showAtBottom(page);
    }

    /**
     * 进入编辑模式
     */
    public void startEdit() {
        // Counterpart of stopEdit(). isEditing opens the pickers in onViewClick() and lets
        // submit() run its time check.
        page.refreshCanEditItem(true);
        page.startEditMode();

        if (imageFormControl != null) {
            imageFormControl.setAllVisibility(View.VISIBLE);
        }

        isEditing = true;
    }

    /**
     * 是否全部填写且未设置封面图
     *
     * @return
     */
    public boolean canBackDirectly() {
        // A missing form counts as all filled. Any chosen cover still forces the confirm dialog.
        boolean isAllFilled = formControl != null ? formControl.isAllFilled() : true;
        return isAllFilled && !hasCoverImage;
    }

    /**
     * 提交按钮是否要设置为可用
     *
     * @return
     */
    public boolean isSubmitEnabled() {
        // Stays false before init(), so the submit button stays disabled until the form exists.
        return formControl != null ? formControl.isAllNecessaryFilled() : false;
    }

    /**
     * 是否需要提示
     *
     * @return
     */
    public boolean needBackTip() {
        // A picked cover always asks. Otherwise the type item is made optional only for the
        // isNoNecessaryFilled() check, then made required again. The result is true when that
        // check fails, when any optional item is non-empty, or when the type is no longer the
        // default "1". Needs formControl, so it must run after init().
        if (hasCoverImage) {
            return true;
        }

        // “路演类型”之外的必填项判断时不计入路演类型
        formControl.setNecessary(formKeys[0], false);

        boolean isNecessaryExcepeTypeFilled = formControl.isNoNecessaryFilled();

        formControl.setNecessary(formKeys[0], true);

        boolean isOptionalEmpty = formControl.isAllOptionalEmpty();
        return !isNecessaryExcepeTypeFilled || !isOptionalEmpty || !luyanType.equals("1");
    }

    /**
     * 返回是否是创建路演
     *
     * @return
     */
    public boolean isCreateMode() {
        return isCreateMode;
    }

    /**
     * 返回是否是编辑状态
     *
     * @return
     */
    public boolean isEditing() {
        return isEditing;
    }

    /**
     * 返回是否为首次
     *
     * @return
     */
    public boolean isFirst() {
        return isFirst;
    }

    /**
     * 标记置顶提示已关闭
     */
    public void closeTop() {
        // Lazy creation lets this run even when init() has not built the manager yet.
        if (topStateManager == null) {
            topStateManager = new LuyanCreateTopStateManager(C());
        }

        topStateManager.markClosed(roadShowNum, seq);
    }

    /**
     * 删除发布的路演
     */
    public void deleteLuyan() {
        // Uses the identifiers from initParam(). The outcome goes to deleteCallBack.
        requestManager.deleteLuyan(roadShowNum, seq, groupId, deleteCallBack);
    }

    /**
     * 获取显示的roadshow_status
     *
     * @return
     */
    public String getRoadshowStatus() {
        return roadshowStatus;
    }

    /**
     * 获取显示的review_status
     *
     * @return
     */
    public String getReviewStatus() {
        return reviewStatus;
    }

    /**
     * 是否发布过
     *
     * @return
     */
    public boolean isOnline() {
        return isOnline;
    }

    /**
     * 获取当前的roadshowNum
     *
     * @return
     */
    public String getRoadShowNum() {
        return roadShowNum;
    }

    /**
     * 获取当前的seq
     *
     * @return
     */
    public String getSeq() {
        return seq;
    }

    /**
     * 查询是否被手动关闭过
     */
    public void queryTopClosed(LuyanCreateTopStateManager.LuyanCreateTopCloseCallBack callBack) {
        // Same lazy creation as closeTop(). The answer arrives through callBack, not a return
        // value.
        if (topStateManager == null) {
            topStateManager = new LuyanCreateTopStateManager(C());
        }

        topStateManager.queryHasClosed(roadShowNum, seq, callBack);
    }

    /**
     * 提交
     */
    private void submit() {
        // The past-time check runs only while editing a record that is not online. A new roadshow
        // is not checked here. The string is converted in "yyyy-MM-dd HH:mm" and compared in
        // milliseconds, so a time equal to now also opens the tip dialog.
        if (!isOnline && isEditing) {
            String str = String.valueOf(formControl.getItemValue(formKeys[2]));
            if (!TextUtils.isEmpty(str)) {
                String timestamp = String.valueOf(DateUtil.dateToTimestamp(str, "yyyy-MM-dd HH:mm"));
                // 时间不晚于当前时间时弹框提醒
                if (Long.parseLong(timestamp) <= System.currentTimeMillis()) {
                    showTimeTipDialog();
                    return;
                }
            }
        }


        // The size check is skipped when no PDF was picked, and also when the file no longer
        // exists.
        if (!TextUtils.isEmpty(pdfPath)) {
            File pdfFile = new File(pdfPath);
            // 文件大小不能超过上限
            if (pdfFile.exists() && pdfFile.length() > maxPdfSize) {
                ToastUtil.showTextToastOnMain(C(), ResFinder.getStringResource(C(), R.string.ifind_string_luyan_pdf_size_over), 2000);
                return;
            }
        }

        // The cover is read from the page only when needUpdateImg is set. initParam() sets it for
        // create mode, and a new title or picked image sets it otherwise.
        File cover = null;

        if (needUpdateImg) {
            cover = page.getLuyanCover();
        }

        if (cover != null && cover.exists()) {
            Log.d(logTag, "cover file size" + cover.length());

            // 512000 bytes is the cover limit. The check happens before any request is sent.
            if (cover.length() > maxCoverSize) {
                ToastUtil.showTextToastOnMain(C(), ResFinder.getStringResource(C(), R.string.ifind_string_luyan_cover_size_over), 2000);
                return;
            }
        }

        // Title and introductions use real values, while the time uses the displayed item value,
        // because the request takes the same "yyyy-MM-dd HH:mm" text.
        if (isCreateMode) {
            requestManager.createLuyan(String.valueOf(formControl.getRealValue(formKeys[1])), luyanType, String.valueOf(formControl.getItemValue(formKeys[2]))
                    , String.valueOf(formControl.getRealValue(formKeys[3])), String.valueOf(formControl.getRealValue(formKeys[4]))
                    , pdfPath, cover, createCallBack);
        } else {
            // resetPdf stays false when the attachment view was missing from the layout. Otherwise
            // it mirrors whether the attachment item reports empty.
            boolean resetPdf = false;

            if (formControl.getItem(attachmentKeys[0]) != null) {
                resetPdf = formControl.getItem(attachmentKeys[0]).isEmpty();
            }

            // Edit also sends roadShowNum, seq and groupId so the request targets the loaded
            // record.
            requestManager.editLuyan(String.valueOf(formControl.getRealValue(formKeys[1])), luyanType, String.valueOf(formControl.getItemValue(formKeys[2]))
                    , String.valueOf(formControl.getRealValue(formKeys[3])), String.valueOf(formControl.getRealValue(formKeys[4])), roadShowNum, seq, groupId, pdfPath, cover, resetPdf, updateCallBack);
        }
    }

    /**
     * No-op before init(), because requestManager is null until then.
     */
    public void cancelRequests() {
        if (requestManager != null) {
            requestManager.cancelRequests();
        }
    }

    /**
     * 设置是否为创建模式
     *
     * @param isCreateMode
     */
    public void setCreateMode(boolean isCreateMode) {
        // Setting this does not touch the page, which initParam() sets up from the same flag, so
        // call it before initParam() if it should take effect there.
        this.isCreateMode = isCreateMode;
    }

    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    /**
     * Controls whether submit() asks the page for a cover file.
     */
    public void setNeedUpdateImg(boolean flag) {
        this.needUpdateImg = flag;
    }

}
