/*
 * Runs the create, edit and view screen of a luyan room as a page component inside the app's page
 * container. It binds its child views, sends every click's view id to a LuyanCreateControl, and
 * offers setters the control calls back to switch the title bar, submit button, PDF icons, cover
 * and review notice between view, edit and create states. The control is created lazily by
 * onPageFinishInflate or parseRuntimeParam, whichever runs first; both check for null, so only one
 * instance is made. The cover can be set from the album, the camera or a default background.
 * Picked image paths go out through imagePathCallBack, and getLuyanCover draws the cover layout
 * into a JPEG file.
 */
package com.evtanix.istrategy.mine.luyan_create;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.istrategy.component.CameraHelper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permission.requester.PermissionBranch;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.evtanix.util.HexinUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LuyanCreatePage extends LinearLayout implements ComponentContainer, Component, View.OnClickListener {

  private static final String TAG = "LuyanCreatePage";
  /**
   * Holds the page state (edit, create and online flags, review status) and handles every click;
   * most public methods here read it, so it must exist before they are called.
   */
  LuyanCreateControl control;
  // 底部按钮
  Button submitButton;
  // 基本信息布局
  LinearLayout topNoticeLayout, luyanTypeLayout, timeLayout, whitelistSettingsLayout;
  // 封面布局
  RelativeLayout coverLayout;
  /**
   * Text laid over the cover; hidden while a custom image is the background and shown again with
   * the default background.
   */
  TextView coverTitleText, coverGuestText, coverCompanyText;
  // titleBar 控件
  TextView titleMiddleText, titleEditText, titleDeleteText, titleCancelText;
  ImageView titleBackImage, clearPdfIcon, choosePdfIcon;
  /**
   * Rebuilt on each showIdeaImgSelectDialog call; the item and cancel handlers read this field, so
   * they always act on the latest dialog.
   */
  private CustomDialog ideaImgSelectDialog;
  private CustomDialog deleteLuyanDialog;
  /**
   * Receives each non-empty image path from the album or camera; while null, picked images are
   * dropped.
   */
  private ImagePathCallBack imagePathCallBack;

  public LuyanCreatePage(Context context) {
    super(context);
  }

  public LuyanCreatePage(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public LuyanCreatePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onPageFinishInflate() {
    // Type config is loaded first, then views are bound before the control is built, so every view
    // field is set by the time the control can call back into this page.
    LuyanTypeConfigManager.getInstance().loadTypes(getContext());
    initViews();
    initController();
  }

  private void initController() {
    // Same null guard as parseRuntimeParam, so whichever of the two runs second reuses the
    // existing control.
    if (control == null) {
      control = new LuyanCreateControl(getContext(), this);
      control.init();
    }
  }

  // 初始化 LuyanCreatePage 下的控件
  private void initViews() {
    topNoticeLayout = findViewById(R.id.ifind_id_top_notice);
    luyanTypeLayout = findViewById(R.id.ll_luyan_type);
    luyanTypeLayout.setOnClickListener(this);
    // Rows with no field of their own are only wired to this page's onClick, which passes their id
    // to the control.
    findViewById(R.id.ll_title).setOnClickListener(this);
    timeLayout = findViewById(R.id.ll_time);
    timeLayout.setOnClickListener(this);
    findViewById(R.id.ll_personal_introduce).setOnClickListener(this);
    findViewById(R.id.ll_luyan_introduce).setOnClickListener(this);
    findViewById(R.id.ifind_id_luyan_pdf).setOnClickListener(this);
    whitelistSettingsLayout = findViewById(R.id.ll_whitelist_settings);
    findViewById(R.id.ll_whitelist).setOnClickListener(this);
    findViewById(R.id.ll_face_settings).setOnClickListener(this);
    submitButton = findViewById(R.id.btn_submit);
    submitButton.setOnClickListener(this);
    titleMiddleText = findViewById(R.id.text_titlebar_middle);
    titleBackImage = findViewById(R.id.imageView_title_back);
    titleBackImage.setOnClickListener(this);
    titleCancelText = findViewById(R.id.text_title_cancel);
    titleCancelText.setOnClickListener(this);
    titleDeleteText = findViewById(R.id.text_titlebar_delete);
    titleDeleteText.setOnClickListener(this);
    titleEditText = findViewById(R.id.text_titlebar_edit);
    titleEditText.setOnClickListener(this);
    clearPdfIcon = findViewById(R.id.ifind_id_clear_pdf);
    clearPdfIcon.setOnClickListener(this);
    // The choose icon and the cover views get no listener here; they are only shown, hidden or
    // repainted by the setters below.
    choosePdfIcon = findViewById(R.id.ifind_id_choose_pdf_icon);
    coverLayout = findViewById(R.id.ifind_id_rlCover);
    coverTitleText = findViewById(R.id.ifind_id_tv_cover_title);
    coverGuestText = findViewById(R.id.ifind_id_tv_cover_guest);
    coverCompanyText = findViewById(R.id.ifind_id_tv_cover_company);
  }

  @Override
  public void onForeground() {

  }

  @Override
  public void onBackground() {

  }

  @Override
  public void onActivity() {

  }

  @Override
  public void onComponentContainerForeground() {
    // The submit state is refreshed on return only while editing or creating; in view mode the
    // button is set by stopEditMode through controlSubmitButtonState.
    if (control != null && (control.isEditing() || control.isCreateMode())) {
      boolean submit = control.isSubmitEnabled();
      setSubmitButtonClickable(submit);
    }
  }

  @Override
  public void onComponentContainerBackground() {

  }

  @Override
  public boolean onMenuItemSelected(MenuItem item) {
    return false;
  }


  @Override
  public TitleBarStruct getTitleStruct() {
    TitleBarStruct struct = new TitleBarStruct();
    // The shared title bar is hidden; this page draws its own from the text_titlebar and
    // imageView_title_back views bound in initViews.
    struct.setTitleBarVisible(false);
    return struct;
  }

  @Override
  public void creatCustomTitleView(ActionBar actionBar) {

  }

  @Override
  public int OnNotifyProcess(String parameter) {
    return 0;
  }

  @Override
  public boolean getBottomVisiable() {
    return false;
  }

  @Override
  public void unlock() {

  }

  @Override
  public void lock() {

  }

  @Override
  public boolean onInnerBack() {
    // Back is taken over only when editing, or creating with a pending tip, and the control says
    // it cannot leave directly; returning true stops the container's own back, and the confirm
    // dialog decides what happens. Any other case returns false and the normal back runs.
    if (control.isEditing() || (control.isCreateMode() && control.needBackTip())) {
      if (!control.canBackDirectly()) {
        showSureBackDlg();
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return super.onInterceptTouchEvent(ev);
  }

  /**
   * 将 LuyanCreatePage 传递的数据解析到 control 中，并由 control 对相应内容进行初始化操作
   * @param param 传递的参数
   */
  @Override
  public void parseRuntimeParam(EQParam param) {
    // Runtime parameters can arrive before inflation finishes, so the control may be created here
    // instead of in initController.
    if (control == null) {
      control = new LuyanCreateControl(getContext(), this);
      control.init();
    }
    control.initParam(param);
  }

  @Override
  public void onRemove() {
    if (control != null) {
      control.cancelRequests();
    }
    // Clearing the callback means an album or camera result that arrives after removal is ignored.
    setImagePathCallBack(null);
  }

  /**
   * 开启编辑状态的布局
   */
  public void startEditMode() {
    // Edit mode swaps the Edit text and back arrow for Delete and Cancel.
    titleEditText.setVisibility(GONE);
    titleBackImage.setVisibility(GONE);
    titleDeleteText.setVisibility(VISIBLE);
    titleCancelText.setVisibility(VISIBLE);
    // The submit label depends on the online flag: create while not online, update once online.
    if (!control.isOnline()) {
      submitButton.setText(ResFinder.getStringResource(getContext(), R.string.ifind_string_luyan_create));
    } else {
      submitButton.setText(ResFinder.getStringResource(getContext(), R.string.ifind_string_luyan_update));
    }
    boolean submit = control.isSubmitEnabled();
    updateButtonStyle(submitButton, submit);
    // Shows the clear icon when an attachment exists and the choose icon otherwise, the same rule
    // hasChoosePdfViewChange applies.
    if (!control.hasAttachment()) {
      clearPdfIcon.setVisibility(GONE);
      choosePdfIcon.setVisibility(VISIBLE);
    } else {
      clearPdfIcon.setVisibility(VISIBLE);
      choosePdfIcon.setVisibility(GONE);
    }
  }

  /**
   * 退出编辑状态的布局
   */
  public void stopEditMode() {
    titleEditText.setVisibility(VISIBLE);
    titleBackImage.setVisibility(VISIBLE);
    titleDeleteText.setVisibility(GONE);
    titleCancelText.setVisibility(GONE);
    clearPdfIcon.setVisibility(GONE);
    choosePdfIcon.setVisibility(GONE);
    // View mode hides both PDF icons and hands the submit label and state to
    // controlSubmitButtonState.
    controlSubmitButtonState(control.isFirst());
  }

  /**
   * Always sets the go-to-living-room label; the button is disabled only when fromOfflineToOnline
   * is true and the review status is not "1". Example: true with status "0" gives a grey,
   * unclickable button, while false with any status gives an active one.
   */
  public void controlSubmitButtonState(boolean fromOfflineToOnline) {
    submitButton.setText(ResFinder.getStringResource(getContext(), R.string.ifind_string_luyan_goto_living_room));
    // equals is called on the returned status, so the control must not return null here.
    if (fromOfflineToOnline && !control.getReviewStatus().equals("1")) {
      updateButtonStyle(submitButton, false);
    } else {
      updateButtonStyle(submitButton, true);
    }
  }

  public void setSubmitButtonClickable(boolean clickable) {
    if (submitButton != null) {
      updateButtonStyle(submitButton, clickable);
    }
  }

  /**
   * Toggles click handling and appearance together, so a button never looks active while ignoring
   * taps; colors and backgrounds come from SkinManager and follow the current skin.
   */
  private void updateButtonStyle(Button button, boolean clickable) {
    if (button != null) {
      if (clickable) {
        button.setClickable(true);
        button.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.custom_button_background));
        button.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_color_ffffff_ffffff));
      } else {
        button.setClickable(false);
        button.setBackground(SkinManager.getInstance().getDrawable(R.drawable.luyan_create_button_unclick));
        button.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_8e8e8e_ffffff));
      }
    }
  }

  /**
   * true shows the create title; false shows the living-room title used when an existing room is
   * opened.
   */
  public void setTitleContent(boolean isCreate) {
    if (isCreate) {
      titleMiddleText.setText(ResFinder.getStringResource(getContext(), R.string.ifind_string_create_luyan));
    } else {
      titleMiddleText.setText(ResFinder.getStringResource(getContext(), R.string.ifind_string_luyan_living_room));
    }
  }

  /**
   * 设置是否可点击
   *
   * @param edit edit
   */
  public void setTitleRightEdit(boolean edit) {
    // The Edit text stays visible either way; only its color and whether it reacts to taps change.
    if (edit) {
      titleEditText.setTextColor(SkinManager.getInstance().getColor(R.color.search_voice_text_color1));
      titleEditText.setClickable(true);
    } else {
      titleEditText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_666666_ee6861));
      titleEditText.setClickable(false);
    }
  }


  public void setTitleRightEditVisible(boolean visible) {
    if (visible) {
      // Looks the view up by id, which is the same view held in titleEditText.
      findViewById(R.id.text_titlebar_edit).setVisibility(VISIBLE);
    } else {
      findViewById(R.id.text_titlebar_edit).setVisibility(GONE);
    }
  }

  /**
   * canEdit true dims the type and whitelist rows to 0.5; the time row is dimmed only outside
   * create mode while online, set to 1 outside create mode while offline, and left untouched in
   * create mode. canEdit false resets all three to 1. Alpha is only visual, and taps still reach
   * onClick.
   */
  public void refreshCanEditItem(boolean canEdit) {
    if (canEdit) {
      luyanTypeLayout.setAlpha(0.5f);
      if (!control.isCreateMode()) {
        if (control.isOnline()) {
          timeLayout.setAlpha(0.5f);
        } else {
          timeLayout.setAlpha(1);
        }
      }
      whitelistSettingsLayout.setAlpha(0.5f);
    } else {
      luyanTypeLayout.setAlpha(1);
      timeLayout.setAlpha(1);
      whitelistSettingsLayout.setAlpha(1);
    }
  }

  public void hideWhiteListSettings() {
    whitelistSettingsLayout.setVisibility(GONE);
  }

  public void showWhiteListSettings() {
    whitelistSettingsLayout.setVisibility(VISIBLE);
  }

  /**
   * 设置 PDF 是否有文件选择
   *
   * @param hasChoose 是否有文件选择
   */
  public void hasChoosePdfViewChange(boolean hasChoose) {
    // The two PDF icons are exclusive: exactly one of them is visible after this call.
    if (hasChoose) {
      choosePdfIcon.setVisibility(GONE);
      clearPdfIcon.setVisibility(VISIBLE);
    } else {
      choosePdfIcon.setVisibility(VISIBLE);
      clearPdfIcon.setVisibility(GONE);
    }
  }

  /**
   * 设置封面背景
   *
   * @param bitmap 封面背景
   */
  public void setCoverBackground(Bitmap bitmap) {
    // A null bitmap or unbound cover leaves everything unchanged; otherwise the overlay text is
    // hidden first so the picked image shows alone.
    if (coverLayout != null && bitmap != null) {
      setCustomCover(true);
      coverLayout.setBackground(new BitmapDrawable(getContext().getResources(), bitmap));
    }
  }

  /**
   * 设置封面的基本信息
   */
  public void setCoverBaseInfo() {
    // If the runtime data manager or its page info is null, the cover texts keep their previous
    // values; company and position are joined with one space, so "A" and "B" give "A B".
    if (MiddlewareProxy.getRuntimeDataManager() != null && MiddlewareProxy.getRuntimeDataManager().getModelPageInfo() != null) {
      MyModelPageBaseInfo modelPageBaseInfo = MiddlewareProxy.getRuntimeDataManager().getModelPageInfo();
      coverGuestText.setText(modelPageBaseInfo.getRealName());
      coverCompanyText.setText(modelPageBaseInfo.getCompany() + " " + modelPageBaseInfo.getPosition());
    }
  }


  /**
   * 设置是否为自定义封面状态
   *
   * @param customCover 是否为自定义封面状态
   */
  public void setCustomCover(boolean customCover) {
    // true hides all three overlay texts for an image cover; false shows them again over the
    // default background.
    if (customCover) {
      coverCompanyText.setVisibility(GONE);
      coverGuestText.setVisibility(GONE);
      coverTitleText.setVisibility(GONE);
    } else {
      coverCompanyText.setVisibility(VISIBLE);
      coverGuestText.setVisibility(VISIBLE);
      coverTitleText.setVisibility(VISIBLE);
    }
  }

  /**
   * 设置封面图片路径的回调
   *
   * @param imagePathCallBack 封面图片路径的回调
   */
  public void setImagePathCallBack(ImagePathCallBack imagePathCallBack) {
    this.imagePathCallBack = imagePathCallBack;
  }

  /*显示删除直播间弹窗*/
  public void showDeleteLuyanDialog() {
    // A new dialog is built each call; the positive button asks the control to delete the room,
    // the negative one dismisses, and back or an outside touch also closes it.
    deleteLuyanDialog = new CustomDialog.Builder(getContext())
            .setCancelable(true)
            .setOutsideCancelable(true)
            .setMessage(ResFinder.getStringResource(getContext(), R.string.ifind_string_luyan_delete_tip))
            .setPositiveButton(ResFinder.getStringResource(getContext(), com.fennevex.R.string.label_ok_key), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                control.deleteLuyan();
              }
            }).setNegativeButton(ResFinder.getStringResource(getContext(), hux.m.R.string.cancel), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                deleteLuyanDialog.dismiss();
              }
            }).create();
    if (!deleteLuyanDialog.isShowing()) {
      deleteLuyanDialog.show();
    }
  }

  /**
   * Labels for the three cover choices in display order; buildChooseDialogView's switch ties
   * behaviour to each index, so order and switch must change together.
   */
  private static final String[] chooseItemTexts = {"相册", "拍照", "默认"};

  /*显示修改封面弹窗*/
  public void showIdeaImgSelectDialog() {
    // Built with the app's theme mode and a fresh content view, so each showing reflects the
    // current skin.
    ideaImgSelectDialog = new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode())
            .setCancelable(true)
            .setOutsideCancelable(true)
            .setUseCustomContent(true)
            .setCustomView(buildChooseDialogView())
            .setOnDismissListener(null)
            .create();
    if (!ideaImgSelectDialog.isShowing()) {
      // The window is set before show so the sheet opens at the bottom at full width and content
      // height, with the page behind dimmed to half.
      Window window = ideaImgSelectDialog.getWindow();
      if (window != null) {
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        window.setWindowAnimations(com.evtanix.evmelin.R.style.report_table_popupwindow_anim_style);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
      }
      ideaImgSelectDialog.show();
    }
  }

  private View buildChooseDialogView() {
    View contentView = View.inflate(getContext(), R.layout.ifind_dialog_with_cancel, null);
    LinearLayout list = contentView.findViewById(com.evtanix.ifind.market.R.id.contentLayout);
    // Cancel reports an event and only dismisses; no cover state changes.
    contentView.findViewById(com.evtanix.form.R.id.btn_cancel).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        MiddlewareProxy.sendCbasJump("shezhifengmian.qx",-1);
        ideaImgSelectDialog.dismiss();
      }
    });
    // Three rows, one per entry of chooseItemTexts.
    for (int i = 0; i < 3; i++) {
      RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ifind_middle_choose_dialog_item, null);
      RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // Each row is forced to screen width with a 2-pixel bottom margin, and a 1-pixel divider is
      // added after every row, the last included.
      layoutParams1.width = HexinUtils.getScreenWidth();
      layoutParams1.setMargins(0, 0, 0, 2);
      itemView.setLayoutParams(layoutParams1);
      TextView tvChooseDes = (TextView) itemView.findViewById(R.id.tv_choose_des);
      tvChooseDes.setText(chooseItemTexts[i]);
      // A final copy of the loop index so each row's listener keeps its own index.
      final int itemIndex = i;
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Taps are ignored unless the dialog is still showing, so a second tap after dismissal
          // does nothing.
          if (ideaImgSelectDialog != null && ideaImgSelectDialog.isShowing()) {
            switch (itemIndex) {
              // Index 0 calls openCameraForCover, which opens the album picker; index 1 calls
              // openGalleryForCover, which opens the camera.
              case 0:
                MiddlewareProxy.sendCbasJump("shezhifengmian.xc",-1);
                openCameraForCover();
                break;
              case 1:
                MiddlewareProxy.sendCbasJump("shezhifengmian.pz",-1);
                openGalleryForCover();
                break;
              // The default choice restores the built-in background by drawable name, refills
              // guest and company text, shows the overlay again and marks the image for update in
              // the control, without using imagePathCallBack.
              case 2:
                MiddlewareProxy.sendCbasJump("shezhifengmian.mr",-1);
                // 默认
                if (coverLayout != null) {
                  coverLayout.setBackgroundResource(ResFinder.getDrawableResourceId(getContext(),"ifind_drawable_luyan_create_background"));
                }
                setCoverBaseInfo();
                setCustomCover(false);
                if (control != null) {
                  control.setNeedUpdateImg(true);
                }
                break;
              default:
                break;
            }
            // Dismissed after any handled row; the permission and picker flows started above
            // continue on their own.
            ideaImgSelectDialog.dismiss();
          }
        }
      });
      View line = new View(getContext());
      ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
      line.setLayoutParams(ll);
      line.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_color_313131_eeeeee));
      list.addView(itemView);
      list.addView(line);
    }
    return contentView;
  }

  //调用相册选择图片
  private void openCameraForCover() {
    // Asks for storage permission under the album branch; on success the album picker starts with
    // cropping on, and on failure nothing else happens.
    SimpleCheckPermissions.Companion.getInstance().requestStoragePermission(getContext(), PermissionBranch.ALBUM,
            new SimpleCheckPermissions.OnRequestListener() {
              @Override
              public boolean onSuccess(boolean isAllPermissionGranted) {
                Map<String, Object> map = buildCropParams();
                CameraHelper.startAlbumPicker(getContext(), true, map, new CameraHelperListener.OnCameraBackListener() {
                  @Override
                  public void onCameraBack(String picPath) {
                    // A null or empty path means no image came back, so the callback is only fired
                    // with a real path.
                    if (!TextUtils.isEmpty(picPath)) {
                      if (imagePathCallBack != null) {
                        imagePathCallBack.onPathReady(picPath);
                      }
                    }
                  }
                });
                return true;
              }

              @Override
              public boolean onFailed(boolean isAllPermissionGranted) {

                return false;
              }
            });
  }

  //打开相机拍照
  private void openGalleryForCover() {
    // Asks for camera permission under the camera branch; on success the camera starts with the
    // same crop settings as the album path.
    SimpleCheckPermissions.Companion.getInstance().requestCameraPermission2(getContext(), PermissionBranch.CAMERA,
            new SimpleCheckPermissions.OnRequestListener() {
              @Override
              public boolean onSuccess(boolean isAllPermissionGranted) {
                Map<String, Object> map = buildCropParams();
                CameraHelper.startCamera(getContext(), true, map, new CameraHelperListener.OnCameraBackListener() {
                  @Override
                  public void onCameraBack(String picPath) {
                    if (!TextUtils.isEmpty(picPath)) {
                      if (imagePathCallBack != null) {
                        imagePathCallBack.onPathReady(picPath);
                      }
                    }
                  }
                });
                return true;
              }

              @Override
              public boolean onFailed(boolean isAllPermissionGranted) {

                return false;
              }
            });

  }

  /**
   * A new map each call: a 4:3 crop with a 720 by 540 output, which keeps the ratio since 720 / 4
   * = 180 = 540 / 3.
   */
  private Map<String, Object> buildCropParams() {
    Map<String, Object> map = new HashMap<>();
    map.put("aspectX", 4);
    map.put("aspectY", 3);
    map.put("outputX", 720);
    map.put("outputY", 540);
    map.put("cropType", "1");
    return map;
  }

  // 将封面布局保存为图片文件
  public File getLuyanCover() {
    if (coverLayout != null) {
      // 生成 Bitmap
      coverLayout.setDrawingCacheEnabled(true);
      coverLayout.buildDrawingCache();
      Bitmap mBitmap = Bitmap.createBitmap(coverLayout.getDrawingCache(), 0, 0, coverLayout.getMeasuredWidth(),
              coverLayout.getMeasuredHeight());
      coverLayout.setDrawingCacheEnabled(false);
      coverLayout.destroyDrawingCache();
      // Every call writes to the same fixed path and overwrites the previous cover. If writing
      // fails, null is returned instead of the file.
      File tempFile = new File(LuyanCreateConstant.COVER_TEMP_PATH);
      // Parent folders and the file are only created when missing; a failed createNewFile is only
      // logged, and the stream below then reports the failure.
      if (!tempFile.exists()) {
        tempFile.getParentFile().mkdirs();
        try {
          tempFile.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // 将生成的bitmap转为 File 进行存储
      try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tempFile))) {
        // JPEG at quality 100; the try-with-resources closes the stream even when compress or
        // flush throws.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
        bufferedOutputStream.flush();
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        return null;
      } catch (IOException e) {
        e.printStackTrace();
        return null;
      }
      return tempFile;
    }
    return null;
  }

  /*显示网络异常view*/
  public void showNetFailView(boolean show) {
    if (show) {
      // true swaps the detail area for the network failure view, hides Edit and wires the retry
      // button to onClick so the control handles it; false restores the detail area and Edit.
      findViewById(R.id.ifind_id_ll_detail_info).setVisibility(GONE);
      findViewById(com.evtanix.ifind.market.R.id.ifind_ll_net_fail).setVisibility(VISIBLE);
      findViewById(R.id.text_titlebar_edit).setVisibility(GONE);
      findViewById(com.evtanix.ifind.market.R.id.ifind_btn_rerequest).setOnClickListener(this);
    } else {
      findViewById(R.id.ifind_id_ll_detail_info).setVisibility(VISIBLE);
      findViewById(com.evtanix.ifind.market.R.id.ifind_ll_net_fail).setVisibility(GONE);
      findViewById(R.id.text_titlebar_edit).setVisibility(VISIBLE);
    }
  }

  /*显示离开页面dlg*/
  public void showSureBackDlg() {
    // Confirms leaving: OK stops editing and stays on the page while the control is editing, and
    // otherwise performs a back; the neutral button only closes the dialog.
    CustomDialog dialog = new CustomDialog.Builder(getContext())
            .setMessage(ResFinder.getStringResource(getContext(), R.string.ifind_string_luyan_sure_back))
            .setPositiveButtonRes(com.fennevex.R.string.button_ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (control != null) {
                  if (!control.isEditing()) {
                    MiddlewareProxy.performBackAction(getContext());
                  } else {
                    control.stopEdit();
                  }
                } else {
                  MiddlewareProxy.performBackAction(getContext());
                }
              }
            })
            .setNeutralButtonRes(com.fennevex.R.string.button_cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
              }
            }).create();
    dialog.show();
  }

  // 更新本地通知显示
  public void updateTopView() {
    // Binds the notice layout here too, in case this runs before initViews has set it.
    if (topNoticeLayout == null) {
      topNoticeLayout = findViewById(R.id.ifind_id_top_notice);
    }
    // 判断是否需展示本地通知
    control.queryTopClosed(new LuyanCreateTopStateManager.LuyanCreateTopCloseCallBack() {
      @Override
      public void onResult(boolean showTopState) {
        if (!showTopState) {
          TextView noticeWord = topNoticeLayout.findViewById(R.id.im_id_top_notice_word);
          ImageView noticeIcon = topNoticeLayout.findViewById(R.id.im_id_top_notice_icon);
          ImageView noticeClose = topNoticeLayout.findViewById(R.id.im_id_top_notice_close);
          // 关闭本地通知点击事件
          noticeClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              topNoticeLayout.setVisibility(GONE);
              control.closeTop();
            }
          });
          // "0" shows the auditing text with no close button, "1" the success text, "2" the
          // failure text with red background, text and icons, and any other value hides the
          // notice.
          String reviewStatus = control.getReviewStatus();
          switch (reviewStatus) {
            case "0":
              // 在审核中
              noticeWord.setText(ResFinder.getStringResource(getContext(), R.string.ifind_string_luyan_auditing));
              noticeClose.setVisibility(GONE);
              topNoticeLayout.setVisibility(VISIBLE);
              break;
            case "1":
              // 通过
              noticeWord.setText(ResFinder.getStringResource(getContext(), R.string.ifind_string_luyan_audit_success));
              topNoticeLayout.setVisibility(VISIBLE);
              break;
            case "2":
              // 未通过
              noticeWord.setText(ResFinder.getStringResource(getContext(), R.string.ifind_string_luyan_audit_fail));
              topNoticeLayout.setBackgroundColor(SkinManager.getInstance().getColor(R.color.supercall_color_FFE1E1));
              noticeWord.setTextColor(SkinManager.getInstance().getColor(R.color.supercall_color_F82121));
              // 图标替换为红色
              noticeIcon.setImageResource(R.drawable.im_drawable_red_notice);
              noticeClose.setImageResource(R.drawable.im_drawable_red_close);
              topNoticeLayout.setVisibility(VISIBLE);
              break;
            default:
              topNoticeLayout.setVisibility(GONE);
              break;
          }
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    // Every click, including the retry button, is routed by view id, so new clickable views only
    // need a case in the control.
    int id = v.getId();
    control.onViewClick(id);
  }
}
