/*
 * Collects a name, company, company type, position and business-card image, and sends them through
 * RequestSdk.activate. createContentView inflates the layout and calls initView, which wires the
 * click handlers and text watchers, then fillFormFromArguments, which sets the mode flags and may
 * prefill the form. Each text change calls updateSubmitButton, which enables submit only when
 * every field and cardPath are non-empty. A card image comes from the bottom sheet, then a
 * permission check, then the album or camera, then onActivityResult, which saves it and sets
 * cardPath. The company type arrives as an EventBus event between the registration in onCreate and
 * the unregistration in removeFragment.
 */
package com.evtanix.android.component.supercall.fragement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.event.EventAttributeSelect;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.BitmapHelper;
import com.evtanix.android.component.supercall.util.FileUtils;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.bottomsheet.BottomSheet;
import com.evtanix.android.component.supercall.util.bottomsheet.SheetDialog;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.util.photo.Photo;
import com.evtanix.android.component.supercall.util.photo.PhotoResult;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class RegistSuperCallFragment extends FlowBaseFragment {
    /**
     * Read by the PatchProxy.proxy guard at the top of most methods here. When that call reports
     * isSupported, the method returns at once, with the proxied result where it returns a value,
     * and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument key whose value is compared with TYPE_GO_TO_REGIST_ACTIVE in fillFormFromArguments
     * to turn on active mode.
     */
    public static final String GO_TYPE = "go_type";
    /**
     * Argument key whose value is compared with TYPE_GO_TO_ADD_FRIEND to turn on add-friend mode.
     * This check is separate from GO_TYPE, so both modes can be on at once.
     */
    public static final String DEGO_TYPE_ADD_FRIEND = "go_type_add_friend";
    public static final String TYPE_GO_TO_REGIST_ACTIVE = "type_go_to_active";
    public static final String TYPE_GO_TO_ADD_FRIEND = "type_go_to_add_friend";
    // 请求码
    private static final int REQUEST_CODE_PHOTO = 1102;
    private EditText nameEdit;
    private EditText companyEdit;
    private EditText positionEdit;
    private Button submitButton;
    private View clearNameButton;
    private View clearCompanyButton;
    private View clearPositionButton;
    private ImageView cardImageView;
    private View addCardLayout;
    private TextView companyTypeView;
    private ImageView companyTypeSelectIcon;
    /**
     * Set only by onEventMainThread. When present, it is passed to the chooser so the chooser can
     * start from the current choice.
     */
    private String companyType;
    /**
     * Holds either the "card" argument, which may be an http URL shown through ImageLoader, or the
     * local path of the PNG saved in onActivityResult. It stays null in active mode until a photo
     * is picked. validateInput rejects null or empty before submitRegistration calls startsWith on
     * it.
     */
    private String cardPath;
    private SheetDialog sheetDialog;
    /**
     * True when GO_TYPE equals TYPE_GO_TO_REGIST_ACTIVE. It skips the prefill, makes back and the
     * left button call navigateBack, and after a successful submit only onAfterLeftClick runs.
     */
    private boolean isActiveMode = false;
    private boolean isAddFriendMode = false;
    /**
     * The user passed under "user" in add-friend mode. After a successful submit it is forwarded
     * to AddNewFriendSendFragment.
     */
    private IUserItem addFriendUser;
    /**
     * Found in the container passed to createContentView, not in the inflated layout. It is only
     * retitled when the form is prefilled.
     */
    private TextView titleTextView;
    // 输入内容变化时，刷新提交按钮状态
    public class EmptyTipEditListener implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        private EmptyTipEditListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 34631, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Runs on every change to any of the four watched views, including the programmatic
            // setText calls from prefill, the clear buttons and company-type selection. Button
            // state therefore never lags behind the text.
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    @Override
    public String getTitle4() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34598, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the same string resource that fillFormFromArguments puts into titleTextView.
        return getString(R.string.title_vanish_complete_info);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34599, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread to receive EventAttributeSelect. The matching unregister is
        // in removeFragment.
        EventBus.getDefault().register(this);
    }

    /**
     * 选择公司属性
     */
    public void onEventMainThread(EventAttributeSelect event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 34601, new Class[]{EventAttributeSelect.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only events with resultType 1 change the company type; others are ignored. Setting the
        // view text fires its watcher, so the submit button updates too.
        if (event.resultType == 1) {
            companyType = event.resultStr;
            companyTypeView.setText(companyType);
        }
    }

    @Override
    public void initView(View containerView) {
        if (PatchProxy.proxy(new Object[]{containerView}, this, changeQuickRedirect, false, 34602, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        nameEdit = containerView.findViewById(R.id.edt_name);
        companyEdit = containerView.findViewById(R.id.edt_company);
        positionEdit = containerView.findViewById(R.id.edt_postion);
        clearNameButton = containerView.findViewById(R.id.iv_delete1);
        clearCompanyButton = containerView.findViewById(R.id.iv_delete2);
        clearPositionButton = containerView.findViewById(R.id.iv_delete3);

        companyTypeView = containerView.findViewById(R.id.tv_company_attribute);
        companyTypeSelectIcon = containerView.findViewById(R.id.iv_select);
        // The icon and the type text both open the same chooser.
        companyTypeSelectIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34619, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openCompanyTypeChooser();
            }
        });
        companyTypeView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34623, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openCompanyTypeChooser();
            }
        });

        clearNameButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34624, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The cleared text fires the watcher, which hides this clear button and disables
                // submit.
                nameEdit.setText("");
            }
        });

        clearCompanyButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34625, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                companyEdit.setText("");
            }
        });

        clearPositionButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34626, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                positionEdit.setText("");
            }
        });

        cardImageView = containerView.findViewById(R.id.iv_added_pic);
        submitButton = containerView.findViewById(R.id.btn_submit);
        addCardLayout = containerView.findViewById(R.id.ll_add_pic);
        addCardLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34627, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The image itself is chosen and saved later, in onActivityResult.
                showUploadCardSheet();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34628, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                submitRegistration();
            }
        });

        // Each field gets its own watcher. companyTypeView is watched too, so a chosen type can
        // enable submit. These are added before fillFormFromArguments runs, so prefilled values
        // already set the button state.
        nameEdit.addTextChangedListener(new EmptyTipEditListener());
        companyEdit.addTextChangedListener(new EmptyTipEditListener());
        positionEdit.addTextChangedListener(new EmptyTipEditListener());
        companyTypeView.addTextChangedListener(new EmptyTipEditListener());
    }

    /**
     * 跳转到公司属性选择页面。
     */
    private void openCompanyTypeChooser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // The key is left out until a type has been chosen once.
        if (companyType != null) {
            bundle.putString("companyType", companyType);
        }
        // The chosen value comes back as an EventAttributeSelect event, not as a return value.
        pushFragmentWithArgs(new CompanyTypeChooseFragment(), bundle);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 34613, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The container must be non-null and already hold the title bar view, or this lookup
        // throws or yields null.
        titleTextView = container.findViewById(R.id.tv_titlebar_middle);
        View inflate = inflater.inflate(R.layout.im_layout_regist_supercall, null);
        // initView must run before fillFormFromArguments, because the prefill writes into the
        // views that initView looks up.
        initView(inflate);
        // 填充数据
        fillFormFromArguments();
        return inflate;
    }

    /**
     * 填充表单
     */
    private void fillFormFromArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // The mode values are read through SecurityBundleUtils, the same way as the other
        // arguments below.
        String goType = SecurityBundleUtils.getString(bundle, GO_TYPE);
        String goToAddType = SecurityBundleUtils.getString(bundle, DEGO_TYPE_ADD_FRIEND);
        if (TYPE_GO_TO_ADD_FRIEND.equals(goToAddType)) {
            addFriendUser = (IUserItem) SecurityBundleUtils.getSerializable(bundle, "user");
            isAddFriendMode = true;
        }
        // Active mode skips the prefill and title change entirely, so its fields start empty and
        // cardPath stays null.
        if (TYPE_GO_TO_REGIST_ACTIVE.equals(goType)) {
            isActiveMode = true;
        } else {
            String name = SecurityBundleUtils.getString(bundle, "name");
            String company = SecurityBundleUtils.getString(bundle, "company");
            String position = SecurityBundleUtils.getString(bundle, "position");
            String card = SecurityBundleUtils.getString(bundle, "card");
            // Missing values become "", so setText never gets null. An empty card leaves cardPath
            // as "", which keeps submit disabled until a photo is chosen.
            name = name == null ? "" : name;
            company = company == null ? "" : company;
            position = position == null ? "" : position;
            card = card == null ? "" : card;
            nameEdit.setText(name);
            companyEdit.setText(company);
            positionEdit.setText(position);
            cardPath = card;
            // The card image view is shown only when a card value was passed. ImageLoader loads it
            // from the given URI, which can be remote.
            if (!TextUtils.isEmpty(card)) {
                cardImageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(cardPath, cardImageView);
            }
            titleTextView.setText(getString(R.string.title_vanish_complete_info));

        }
    }

    @Override
    public void removeFragment(FlowBaseFragment targetFragment) {
        if (PatchProxy.proxy(new Object[]{targetFragment}, this, changeQuickRedirect, false, 34600, new Class[]{FlowBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        super.removeFragment(targetFragment);
        // Runs after the parent removal, whatever targetFragment is. It pairs with the register
        // call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 34610, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 请求码校验
        Photo.getInstance().handleResult(REQUEST_CODE_PHOTO, 900, 500, this, requestCode, resultCode, data, new PhotoResult.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(PhotoResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 34620, new Class[]{PhotoResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and
                // decodes no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(result.getPath(), options);

                int height = 0;
                int width = 0;
                int maxLength = 900;
                // Images wider than 900 are scaled to width 900 with the aspect ratio kept. For
                // example, 1800x1200 gives height 1200*900/1800 = 600. Images 900 or narrower
                // leave both values at 0. Multiplying before dividing avoids losing precision to
                // integer division.
                if (options.outWidth > maxLength) {
                    width = maxLength;
                    height = options.outHeight * width / options.outWidth;
                }

                result.setWidth(width);
                result.setHeight(height);
                {
                    cardImageView.setVisibility(View.VISIBLE);
                    Bitmap bitmap = result.getBitmap();
                    cardImageView.setImageBitmap(bitmap);
                    // The file lives in a directory for the current user id under the fixed name
                    // "cardfile". Each new photo overwrites the previous one, and cardPath then
                    // points to a local file that submitRegistration checks for existence.
                    String cardId = SuperCallSession.getInstance().getUserId();
                    File file = FileUtils.getUserDir(getContext(), cardId);
                    cardPath = file.getAbsoluteFile() + File.separator + "cardfile";
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    BitmapHelper.saveBitmap(cardPath, bitmap, Bitmap.CompressFormat.PNG, 100);
                }
                // cardPath is now non-empty, so submit can become enabled if the text fields are
                // filled.
                updateSubmitButton();
            }
        });
    }

    /**
     * 选择图片
     */
    private void showUploadCardSheet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The sheet is kept in a field so onDestroy can dismiss it if it is still showing.
        sheetDialog = BottomSheet.showTwoOptionSheet(getFlowActivity(), getString(R.string.im_tip_upload_card),
                getString(R.string.im_tip_upload_card_from_album),
                getString(R.string.im_tip_upload_card_from_camera),
                getString(R.string.tip_cancel),
                new BottomSheet.OnSheetSelectListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSheetSelect(int which) {
                        if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 34630, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        BottomSheet.dismiss(getFlowActivity());
                        // Option 1 is the album and option 2 is the camera. Any other value, such
                        // as cancel, only closes the sheet.
                        if (which == 1) {
                            pickCardFromAlbum();
                        } else if (which == 2) {
                            takeCardPhoto();
                        }
                    }
                });
    }

    /**
     * 从相册挑选图片
     */
    private void pickCardFromAlbum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is installed before requestPermissions so a system prompt result reaches
        // it. A true return from requestPermissions opens the album at once, without this
        // callback.
        HeXinCheckPermissions.setResultInterface(new HeXinCheckPermissions.PermissionsResultInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionsResult(ArrayList<HeXinCheckPermissions.PermissionEle> denialPermissionEleList) {
                if (PatchProxy.proxy(new Object[]{denialPermissionEleList}, this, changeQuickRedirect, false, 34621, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The album opens from the callback only when the first denied entry is
                // READ_EXTERNAL_STORAGE and hasMissingPermissions then returns false. A null or
                // empty list opens nothing.
                if (denialPermissionEleList != null && denialPermissionEleList.size() > 0 && "android.permission.READ_EXTERNAL_STORAGE".equals(denialPermissionEleList.get(0).permission)) {
                    boolean ret = HexinUtils.hasMissingPermissions(getActivity(), denialPermissionEleList, true, getResources().getString(R.string.ifind_string_permission_tip_storage));
                    if (!ret) {
                        Photo.getInstance().openAlbum(RegistSuperCallFragment.this, REQUEST_CODE_PHOTO, true);
                    }
                }
                // The listener is cleared after one result, so it handles this request only.
                HeXinCheckPermissions.clearResultInterface();
            }
        });
        if (HeXinCheckPermissions.requestPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            Photo.getInstance().openAlbum(RegistSuperCallFragment.this, REQUEST_CODE_PHOTO, true);
        }
    }

    /**
     * 拍照获取图片
     */
    private void takeCardPhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This follows the same flow as pickCardFromAlbum, but checks CAMERA and shows the camera
        // permission tip.
        HeXinCheckPermissions.setResultInterface(new HeXinCheckPermissions.PermissionsResultInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionsResult(ArrayList<HeXinCheckPermissions.PermissionEle> denialPermissionEleList) {
                if (PatchProxy.proxy(new Object[]{denialPermissionEleList}, this, changeQuickRedirect, false, 34622, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The camera opens only when the first denied entry is CAMERA and
                // hasMissingPermissions then returns false.
                if (denialPermissionEleList != null && denialPermissionEleList.size() > 0 && "android.permission.CAMERA".equals(denialPermissionEleList.get(0).permission)) {
                    boolean ret = HexinUtils.hasMissingPermissions(getActivity(), denialPermissionEleList, true, getResources().getString(R.string.im_camera_permission_tip));
                    if (!ret) {
                        Photo.getInstance().openCamera(RegistSuperCallFragment.this, REQUEST_CODE_PHOTO, true);
                    }
                }
                HeXinCheckPermissions.clearResultInterface();
            }
        });
        if (HeXinCheckPermissions.requestPermissions(getActivity(), new String[]{"android.permission.CAMERA"})) {
            Photo.getInstance().openCamera(RegistSuperCallFragment.this, REQUEST_CODE_PHOTO, true);
        }
    }

    /**
     * 提交注册。
     */
    private void submitRegistration() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The name is trimmed and then all ASCII spaces are removed, so " 张 三 " becomes "张三".
        // Company and position are only trimmed, and the company type text is used as it is.
        String nameText = nameEdit.getText().toString().trim();
        nameText = nameText.replace(" ", "");
        final String companyText = companyEdit.getText().toString().trim();
        final String companyTypeText = companyTypeView.getText().toString();
        final String positionText = positionEdit.getText().toString().trim();
        if (validateInput(nameText, companyText, companyTypeText, positionText)) {
            File cardFile = null;
            // A cardPath starting with "http" is treated as an already remote card and sends
            // cardFile as null. A local path must point to an existing file, or a toast is shown
            // and nothing is sent.
            if (!cardPath.startsWith("http")) {
                cardFile = new File(cardPath);
                if (!cardFile.exists()) {
                    ToastUtil.showToast(getFlowActivity(), R.string.im_regist_card_should_add);
                    return;
                }
            }
            // The loading dialog is dismissed in the callback for both success and failure.
            Loading.showWithLabel(getActivity(), getString(R.string.im_opera_submit_ing));
            // This final copy lets the anonymous listener read the name after nameText is
            // reassigned above.
            final String finalName = nameText;
            RequestSdk.activate(nameText, companyText, companyTypeText, positionText, null, cardFile, new OnRequestFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestFinish(String url, Object object, int responseCode) {
                    if (PatchProxy.proxy(new Object[]{url, object, new Integer(responseCode)}, this, changeQuickRedirect, false, 34629, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    Loading.dismiss(getActivity());
                    // Only response code 200 counts as success. It updates the cached user info
                    // and nickname with the submitted values before navigating. Any other code
                    // shows a failure toast and leaves the form as it is.
                    if (responseCode == 200) {
                        IMUserInfo.getInstance().setName(finalName);
                        IMUserInfo.getInstance().setCompany(companyText);
                        IMUserInfo.getInstance().setPosition(positionText);
                        HXIMClient.get().setUserNickname(finalName);
                        SuperCallSession.getInstance().setReview("1");
                        ToastUtil.showToast(getActivity(), R.string.im_opera_submit_done);
                        // In add-friend mode, only the add-friend screen starts. Otherwise the
                        // mode check below decides whether MainFragment starts.
                        if (isAddFriendMode) {
                            Bundle addFriendBundle = new Bundle();
                            addFriendBundle.putSerializable("user", addFriendUser);
                            startFragmentWithArgs(new AddNewFriendSendFragment(), addFriendBundle);
                            onAfterLeftClick();
                        } else if (isActiveMode) {
                            onAfterLeftClick();
                        } else {
                            startFragment(new MainFragment());
                            onAfterLeftClick();
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), R.string.im_opera_submit_failed);
                    }
                }
            });
        }
    }

    /**
     * 更新提交按钮，判断输入值，是否为空。
     */
    private void updateSubmitButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Submit is enabled only when no watched value and cardPath are empty.
        submitButton.setEnabled(!updateClearButtonsAndCheckEmpty());
    }

    /**
     * 输入框非空，显示清除按钮
     *
     * @return true存在未填写的项；false所有项都已填写。
     */
    private boolean updateClearButtonsAndCheckEmpty() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34606, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        String nameText = nameEdit.getText().toString().trim();
        String companyText = companyEdit.getText().toString().trim();
        String postionText = positionEdit.getText().toString().trim();
        String companyTypeText = companyTypeView.getText().toString();

        // INVISIBLE keeps each clear button's layout space. Whitespace-only input counts as empty
        // here because the text is trimmed.
        clearNameButton.setVisibility("".equals(nameText) ? View.INVISIBLE : View.VISIBLE);
        clearCompanyButton.setVisibility("".equals(companyText) ? View.INVISIBLE : View.VISIBLE);
        clearPositionButton.setVisibility("".equals(postionText) ? View.INVISIBLE : View.VISIBLE);
        // Company type is read from the view text rather than the companyType field. cardPath
        // counts as empty when null or "".
        boolean result = TextUtils.isEmpty(nameText) || TextUtils.isEmpty(postionText) || TextUtils.isEmpty(companyText) || TextUtils.isEmpty(cardPath) || TextUtils.isEmpty(companyTypeText);
        return result;
    }

    /**
     * 校验输入
     *
     * @return true表示校验通过, false表示校验失败。
     */
    private boolean validateInput(String nameText, String companyText, String companyType, String postionText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nameText, companyText, companyType, postionText}, this, changeQuickRedirect, false, 34608, new Class[]{String.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Checks run in order, and only the first failure is toasted. The name must also pass
        // HexinUtils.isChineseName. An empty company type reuses the empty-company message. The
        // return is true only when every check passes.
        if (TextUtils.isEmpty(nameText)) {
            ToastUtil.showToast(getFlowActivity(), R.string.im_regist_name_empty);
        } else if (!HexinUtils.isChineseName(nameText)) {
            ToastUtil.showToast(getFlowActivity(), R.string.im_regist_name_china);
        } else if (TextUtils.isEmpty(companyText)) {
            ToastUtil.showToast(getFlowActivity(), R.string.im_regist_company_empty);
        } else if (TextUtils.isEmpty(companyType)) {
            ToastUtil.showToast(getFlowActivity(), R.string.im_regist_company_empty);
        } else if (TextUtils.isEmpty(postionText)) {
            ToastUtil.showToast(getFlowActivity(), R.string.im_regist_pos_empty);
        } else if (TextUtils.isEmpty(cardPath)) {
            ToastUtil.showToast(getFlowActivity(), R.string.im_regist_card_empty);
        } else {
            return true;
        }
        return false;
    }

    private void hideKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getFlowActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window supplies the token needed to hide the soft keyboard. The name
        // field is used here.
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
    }

    @Override
    public void onLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The left button calls navigateBack only in active mode. In other modes this override
        // does nothing.
        if (isActiveMode) {
            navigateBack();
        }
    }

    @Override
    public boolean onBackPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34616, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // In active mode navigateBack is called, and super's result is still returned either way.
        if (isActiveMode) {
            navigateBack();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops any pending permission listener, which refers back to this fragment, before the
        // fragment is destroyed.
        HeXinCheckPermissions.clearResultInterface();
        if (null != sheetDialog) {
            sheetDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden whenever the fragment stops, not only when it is removed.
        hideKeyBoard();
        super.onStop();
    }
}
