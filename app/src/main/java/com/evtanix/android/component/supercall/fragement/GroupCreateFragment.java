/*
 * Lets the user build a new group chat from a preset list of friends, with an optional name and
 * avatar. loadGroupMembers reads the friends from the arguments, puts the current user first, and
 * draws them into up to ten slots over two rows, followed by add and remove buttons. The member
 * pickers and profile screens are pushed as separate fragments, and their changes come back as
 * EventBus events that edit the shared members list and trigger a redraw. A photo picked from the
 * album or camera returns through onActivityResult and is shown and saved to cardFilePath.
 * createGroup then sends the name, the comma-joined member ids and that file; on success it
 * registers the group locally and opens its chat.
 */
package com.evtanix.android.component.supercall.fragement;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.model.IMGroupCreateRetBean;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.model.item.IMGroupUserItem;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.BitmapHelper;
import com.evtanix.android.component.supercall.util.FileUtils;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.bottomsheet.BottomSheet;
import com.evtanix.android.component.supercall.util.bottomsheet.SheetDialog;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.util.photo.Photo;
import com.evtanix.android.component.supercall.util.photo.PhotoResult;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GroupCreateFragment
 * <p>
 *     创建群聊
 * </p>
 */
public class GroupCreateFragment extends FlowBaseFragment {
    /**
     * Robust hot-patch hook. When a patch sets this field, PatchProxy.proxy runs the patch, and
     * each guarded method returns early, using the patch's result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Argument key for the starting friend list. loadGroupMembers reads that list and then inserts
     * the current user at the front of the same list.
     */
    public static final String ARG_USERS = "ARG_USERS";

    private ImageView ivHead;
    private Button btnCreate;
    private EditText edtName;
    private TextView tvMemberCount;
    private LinearLayout llMembers1, llMembers2;

    /**
     * Path of the saved avatar PNG. It stays null until a photo result arrives, and in that case
     * createGroup passes no file.
     */
    private String cardFilePath;
    /**
     * Kept so onDestroy can dismiss the sheet if it is still open.
     */
    private SheetDialog sheetDialog;

    /**
     * Shared member list. After loadGroupMembers, index 0 is the current user, and the event
     * handler adds, removes and renames entries in place before each redraw.
     */
    private List<IMFriendItem> members;

    private void showUploadHeadSheet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Option 1 picks from the album and option 2 from the camera. Any other value, such as
        // cancel, only closes the sheet.
        sheetDialog = BottomSheet.showTwoOptionSheet(getFlowActivity(), getString(R.string.im_tip_upload_head), getString(R.string.im_tip_upload_card_from_album), getString(R.string.im_tip_upload_card_from_camera), getString(R.string.tip_cancel), new BottomSheet.OnSheetSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSheetSelect(int which) {
                if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 34330, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The sheet is closed for every choice, before any picker opens.
                BottomSheet.dismiss(GroupCreateFragment.this.getFlowActivity());
                if (which == 1) {
                    GroupCreateFragment.this.pickPhotoFromAlbum();
                } else if (which != 2) {
                } else {
                    GroupCreateFragment.this.pickPhotoFromCamera();
                }
            }
        });
    }

    /**
     * A blank name needs at least two members, because the default name is built from the first
     * two. Since the current user is at index 0, that means at least one invited friend.
     */
    private void createGroup() {
        String userDisplayName;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String inputName = this.edtName.getText().toString();
        // Only the check trims. A typed name is sent with its spaces exactly as entered.
        if (!TextUtils.isEmpty(inputName.trim())) {
            userDisplayName = inputName;
        } else if (this.members == null || this.members.size() <= 1) {
            ToastUtil.showToast(getFlowActivity(), R.string.im_opera_group_member_empty_tip);
            return;
        } else {
            // Without a typed name the group is named after its first two members
            userDisplayName = HexinUtils.getUserDisplayName(this.members.get(0)) + "," + HexinUtils.getUserDisplayName(this.members.get(1));
            if (this.members.size() > 2) {
                userDisplayName = userDisplayName + "...";
            }
        }
        // Ids are joined with a comma after each one, and then the last comma is deleted, so ids
        // 7, 9 and 12 become "7,9,12".
        StringBuilder sb = new StringBuilder();
        for (IMFriendItem friendItem : this.members) {
            sb.append(friendItem.getUserId());
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        String userIds = sb.toString();
        File file = this.cardFilePath != null ? new File(this.cardFilePath) : null;
        // The loading dialog stays up until the request callback dismisses it, on both success and
        // failure.
        Loading.showWithLabel(getActivity(), getString(R.string.im_opera_group_creating));
        // A final copy is needed because userDisplayName is assigned in several branches, and the
        // anonymous callback can only capture a final or effectively final variable.
        final String groupName = userDisplayName;
        RequestSdk.createGroup(userDisplayName, userIds, file, new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String request, Object result, int statusCode) {
                if (PatchProxy.proxy(new Object[]{request, result, new Integer(statusCode)}, this, changeQuickRedirect, false, 34325, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Loading.dismiss(GroupCreateFragment.this.getActivity());
                // Success needs both status 200 and a result of type IMGroupCreateRetBean.
                // Anything else, including a 200 with another object, shows the failure toast.
                if (statusCode == 200 && (result instanceof IMGroupCreateRetBean)) {
                    String gid = ((IMGroupCreateRetBean) result).getGid();
                    // The new group goes into the ContactsInfo cache with the gid from the server,
                    // the name that was sent, and forbid set to "0".
                    IMGroupItem groupItem = new IMGroupItem();
                    groupItem.setGid(gid);
                    groupItem.setGname(groupName);
                    groupItem.setForbid("0");
                    ContactsInfo.getInstance().addGroup(groupItem);
                    Bundle bundle = new Bundle();
                    // The chat opens on a conversation built for this gid with type "group",
                    // passed under the "conversation" key.
                    bundle.putParcelable("conversation", HXIMClient.get().getPersistence().generateConversation(gid, "group"));
                    GroupCreateFragment groupCreateFragment = GroupCreateFragment.this;
                    groupCreateFragment.replaceWithClass(new ChatFragment().withArguments(bundle), MainFragment.class);
                    return;
                }
                ToastUtil.showToast(GroupCreateFragment.this.getFlowActivity(), R.string.im_opera_group_create_failed);
            }
        });
    }

    /**
     * Maps a 0-based slot index to the view id aiv_user_(index+1), looked up by name at run time.
     * Slots 0 to 4 are searched in the first row and slots 5 and up in the second, so index 5
     * finds aiv_user_6 in llMembers2.
     */
    private View getMemberView(int index, Resources resources, String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index), resources, packageName}, this, changeQuickRedirect, false, 34310, new Class[]{Integer.TYPE, Resources.class, String.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        int identifier = resources.getIdentifier("aiv_user_" + (index + 1), "id", packageName);
        return index < 5 ? this.llMembers1.findViewById(identifier) : this.llMembers2.findViewById(identifier);
    }

    /**
     * Pushes the user picker in add mode with the current list under arg_group_member. The cast
     * needs the list to be Serializable at run time, or it throws ClassCastException.
     */
    private void openAddMemberPicker(List<? extends IUserItem> memberList) {
        if (PatchProxy.proxy(new Object[]{memberList}, this, changeQuickRedirect, false, 34315, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("mode", "mode_add_user");
        bundle.putSerializable("arg_group_member", (Serializable) memberList);
        pushFragmentWithArgs(new ChoiseUserFragment(), bundle);
    }

    private void openDeleteMemberPicker(List<? extends IUserItem> memberList) {
        if (PatchProxy.proxy(new Object[]{memberList}, this, changeQuickRedirect, false, 34314, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a new list without the current user, so the removal picker never offers them. The
        // members list itself is not changed here.
        String userId = SuperCallSession.getInstance().getUserId();
        ArrayList arrayList = new ArrayList();
        for (IUserItem userItem : memberList) {
            if (!userId.equals(userItem.getUserId())) {
                arrayList.add(userItem);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("mode", "mode_del_user");
        bundle.putSerializable("arg_group_member", arrayList);
        pushFragmentWithArgs(new ChoiseUserFragment(), bundle);
    }

    /**
     * Pushes the profile screen for the tapped member under the userinfo key.
     */
    private void openUserInfo(IUserItem userItem) {
        if (PatchProxy.proxy(new Object[]{userItem}, this, changeQuickRedirect, false, 34311, new Class[]{IUserItem.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("userinfo", userItem);
        pushFragmentWithArgs(new UserInfoFragment(), bundle);
    }

    private void loadGroupMembers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The current user is inserted at index 0 of the list read from the arguments, and
            // later code relies on that. With no arguments, members stays null.
            this.members = (List) SecurityBundleUtils.getValue(arguments, ARG_USERS);
            this.members.add(0, IMUserInfo.getInstance().toFriendItem());
            refreshMemberViews(this.members);
            refreshMemberCount(this.members);
        }
    }

    /**
     * Fills the slots from 0 with up to eight members, puts the add and remove buttons in the next
     * two slots, and makes the rest of the ten slots invisible.
     */
    private void refreshMemberViews(final List<? extends IUserItem> memberList) {
        if (PatchProxy.proxy(new Object[]{memberList}, this, changeQuickRedirect, false, 34309, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        SuperCallSession.getInstance().getUserId();
        boolean fitsOneRow = true;
        // Row one has five slots, so up to three members plus the two buttons fit in it. With
        // three members, the members take slots 0 to 2, add and remove take 3 and 4, and row two
        // is hidden. With four members, the remove button lands in slot 5 and row two is shown.
        if (memberList.size() > 3) {
            fitsOneRow = false;
        }
        this.llMembers1.setVisibility(View.VISIBLE);
        if (fitsOneRow) {
            this.llMembers2.setVisibility(View.GONE);
        } else {
            this.llMembers2.setVisibility(View.VISIBLE);
        }
        Context context = this.llMembers1.getContext();
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        int index = 0;
        // The cap is eight because the two buttons need the last two of the ten slots. With more
        // than eight members, only the first eight are drawn.
        while (index < memberList.size() && index < 8) {
            final IUserItem userItem = memberList.get(index);
            View memberView = getMemberView(index, resources, packageName);
            if (memberView != null) {
                memberView.setVisibility(View.VISIBLE);
                TextView textView = (TextView) memberView.findViewById(R.id.tv_name);
                String avatar = memberList.get(index).getAvatar();
                ImageView imageView = (ImageView) memberView.findViewById(R.id.iv_head);
                // The default icon is set before any load, so a slot never keeps an earlier
                // picture. Only avatars starting with "http" are fetched through Universal Image
                // Loader.
                imageView.setImageResource(R.drawable.im_user_icon);
                if (!TextUtils.isEmpty(avatar) && avatar.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(avatar, imageView);
                }
                textView.setText(HexinUtils.getUserDisplayName(memberList.get(index)));
                // userItem is a new final variable on each pass, so each slot's listener opens its
                // own member.
                memberView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34326, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        GroupCreateFragment.this.openUserInfo(userItem);
                    }
                });
            }
            index++;
        }
        // The two slots after the members hold the add and remove buttons
        View addView = getMemberView(index, resources, packageName);
        View deleteView = getMemberView(index + 1, resources, packageName);
        addView.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.VISIBLE);
        TextView textView2 = (TextView) addView.findViewById(R.id.tv_name);
        TextView textView3 = (TextView) deleteView.findViewById(R.id.tv_name);
        textView2.setText("");
        textView3.setText("");
        ImageView imageView2 = (ImageView) addView.findViewById(R.id.iv_head);
        ImageView imageView3 = (ImageView) deleteView.findViewById(R.id.iv_head);
        imageView2.setImageResource(R.drawable.im_group_add_user);
        imageView3.setImageResource(R.drawable.im_group_del_user);
        addView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34327, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // In this class memberList is always the members field itself, so the pickers get
                // the current list, including changes made since this redraw.
                GroupCreateFragment.this.openAddMemberPicker(memberList);
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34328, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupCreateFragment.this.openDeleteMemberPicker(memberList);
            }
        });
        // The slots after the buttons, up to slot 9, are set to INVISIBLE rather than GONE, so the
        // rows keep their layout. With eight members, index is 8, the buttons use slots 8 and 9,
        // and nothing is hidden.
        for (int slot = index + 2; slot < 10; slot++) {
            getMemberView(slot, resources, packageName).setVisibility(View.INVISIBLE);
        }
    }

    private void refreshMemberCount(final List<IMFriendItem> memberList) {
        if (PatchProxy.proxy(new Object[]{memberList}, this, changeQuickRedirect, false, 34312, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The count includes the current user, so the creator plus two friends shows "3人".
        this.tvMemberCount.setText(memberList.size() + "人");
        this.tvMemberCount.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34329, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Tapping the count converts the captured list to group-user items and pushes
                // GroupMembersFragment with them under member_list.
                bundle.putSerializable("member_list", (Serializable) GroupCreateFragment.this.convertToGroupUsers(memberList));
                GroupCreateFragment.this.pushFragmentWithArgs(new GroupMembersFragment(), bundle);
            }
        });
    }

    private void pickPhotoFromAlbum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callback is registered before the request is made. It opens the album only when the
        // first reported permission is storage and hasMissingPermissions reports nothing missing.
        // It then unregisters itself in every case.
        HeXinCheckPermissions.setResultInterface(new HeXinCheckPermissions.PermissionsResultInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionsResult(ArrayList<HeXinCheckPermissions.PermissionEle> arrayList) {
                if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 34331, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (arrayList != null && arrayList.size() > 0 && "android.permission.READ_EXTERNAL_STORAGE".equals(arrayList.get(0).permission) && !com.evtanix.android.component.supercall.util.HexinUtils.hasMissingPermissions(GroupCreateFragment.this.getActivity(), arrayList, true, GroupCreateFragment.this.getResources().getString(R.string.ifind_string_permission_tip_storage))) {
                    // Request code 1102 matches the code that onActivityResult passes to
                    // handleResult.
                    Photo.getInstance().openAlbum(GroupCreateFragment.this, 1102, false);
                }
                HeXinCheckPermissions.clearResultInterface();
            }
        });
        // A true return opens the album at once, without waiting for the callback.
        if (HeXinCheckPermissions.requestPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            Photo.getInstance().openAlbum(this, 1102, false);
        }
    }

    private void pickPhotoFromCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same flow as the album picker, but checks the camera permission and uses the camera tip.
        // The camera is opened with the same 1102 request code.
        HeXinCheckPermissions.setResultInterface(new HeXinCheckPermissions.PermissionsResultInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionsResult(ArrayList<HeXinCheckPermissions.PermissionEle> arrayList) {
                if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 34322, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (arrayList != null && arrayList.size() > 0 && "android.permission.CAMERA".equals(arrayList.get(0).permission) && !com.evtanix.android.component.supercall.util.HexinUtils.hasMissingPermissions(GroupCreateFragment.this.getActivity(), arrayList, true, GroupCreateFragment.this.getResources().getString(R.string.im_camera_permission_tip))) {
                    Photo.getInstance().openCamera(GroupCreateFragment.this, 1102, true);
                }
                HeXinCheckPermissions.clearResultInterface();
            }
        });
        if (HeXinCheckPermissions.requestPermissions(getActivity(), new String[]{"android.permission.CAMERA"})) {
            Photo.getInstance().openCamera(this, 1102, true);
        }
    }

    private void hideKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE. The call is skipped while
        // edtName is still unbound.
        InputMethodManager inputMethodManager = (InputMethodManager) getFlowActivity().getSystemService("input_method");
        EditText editText = this.edtName;
        if (editText != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Copies the id, avatar, names, company, position and pinyin of each friend. Every result is
     * marked as not a guest and given level 1. A null or empty input gives an empty list.
     */
    private List<IMGroupUserItem> convertToGroupUsers(List<IMFriendItem> friends) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{friends}, this, changeQuickRedirect, false, 34313, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<IMGroupUserItem> arrayList = new ArrayList<>();
        if (friends != null && friends.size() > 0) {
            for (IMFriendItem friendItem : friends) {
                IMGroupUserItem groupUserItem = new IMGroupUserItem();
                groupUserItem.setUserid(friendItem.getUserId());
                groupUserItem.setAvatar(friendItem.getAvatar());
                groupUserItem.setName(friendItem.getName());
                groupUserItem.setNikname(friendItem.getNikname());
                groupUserItem.setCompany(friendItem.getCompany());
                groupUserItem.setPosition(friendItem.getPosition());
                groupUserItem.setIsGuest(false);
                groupUserItem.setPingyin(friendItem.getPingyin());
                groupUserItem.setLevel(1);
                arrayList.add(groupUserItem);
            }
        }
        return arrayList;
    }

    @Override
    public String getTitle4() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34300, new Class[0], String.class);
        // Unless a patch supplies the title, it comes from the title_group_create string.
        return proxy.isSupported ? (String) proxy.result : getString(R.string.title_group_create);
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, savedInstanceState}, this, changeQuickRedirect, false, 34305, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated without a parent. initView must bind the views before loadGroupMembers draws
        // into llMembers1 and llMembers2.
        View inflate = layoutInflater.inflate(R.layout.im_layout_group_create, null);
        initView(inflate);
        loadGroupMembers();
        return inflate;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34306, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.ivHead = (ImageView) view.findViewById(R.id.iv_head);
        this.btnCreate = (Button) view.findViewById(R.id.btn_create);
        this.edtName = (EditText) view.findViewById(R.id.edt_name);
        this.tvMemberCount = (TextView) view.findViewById(R.id.tv_group_member_count);
        // Tapping the group avatar opens the album-or-camera sheet.
        this.ivHead.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34321, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupCreateFragment.this.showUploadHeadSheet();
            }
        });
        this.btnCreate.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34324, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupCreateFragment.this.createGroup();
            }
        });
        // The rows are bound last in initView. Only refreshMemberViews reads them, and it first
        // runs after initView returns.
        this.llMembers1 = (LinearLayout) view.findViewById(R.id.ll_members1);
        this.llMembers2 = (LinearLayout) view.findViewById(R.id.ll_members2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 34320, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // handleResult gets 1102, the request code both pickers use, and a size of 160 by 160. The
        // listener below receives the resulting photo.
        Photo.getInstance().handleResult(1102, 160, 160, this, requestCode, resultCode, data, new PhotoResult.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(PhotoResult photoResult) {
                int targetWidth;
                if (PatchProxy.proxy(new Object[]{photoResult}, this, changeQuickRedirect, false, 34323, new Class[]{PhotoResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
                // does not build a bitmap.
                BitmapFactory.decodeFile(photoResult.getPath(), options);
                int targetHeight = 0;
                if (options.outWidth > 160) {
                    // Height is scaled by the same ratio as the width, so the aspect ratio is
                    // kept. For example, 800 by 400 becomes 160 by 80.
                    int scaled = options.outHeight * 160 / options.outWidth;
                    targetWidth = 160;
                    targetHeight = scaled;
                } else {
                    // An image 160 pixels wide or narrower leaves both the width and height on the
                    // result at 0.
                    targetWidth = 0;
                }
                photoResult.setHeight(targetHeight);
                photoResult.setWidth(targetWidth);
                Bitmap bitmap = photoResult.getBitmap();
                // The bitmap is shown on the head view and saved as a PNG at quality 100 to
                // cardfile.png in the user's images folder. Each new pick overwrites the same
                // file, and createGroup later uploads it through cardFilePath.
                GroupCreateFragment.this.ivHead.setImageBitmap(bitmap);
                String userId = SuperCallSession.getInstance().getUserId();
                File imagesDir = FileUtils.getImagesDir(GroupCreateFragment.this.getContext(), userId);
                GroupCreateFragment.this.cardFilePath = imagesDir.getAbsoluteFile() + File.separator + "cardfile.png";
                BitmapHelper.saveBitmap(GroupCreateFragment.this.cardFilePath, bitmap, Bitmap.CompressFormat.PNG, 100);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34301, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // greenrobot EventBus finds onEventMainThread by its name and calls it on the main thread
        // for EventResult posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the shared permission callback so it does not outlive the fragment, then closes
        // any open sheet. Unregistering is guarded by isRegistered, so it runs only while this
        // fragment is still registered.
        HeXinCheckPermissions.clearResultInterface();
        SheetDialog sheetDialog = this.sheetDialog;
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(EventResult event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 34316, new Class[]{EventResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }
        int type = event.resultType;
        int index = 0;
        // Type 12 removes the listed users, 13 appends them and 51 renames the current user. Any
        // other type is ignored. Each handled case redraws both the slots and the count.
        if (type == 12) {
            List removed = (List) event.resultObj;
            // removeAll matches the posted items with equals.
            this.members.removeAll(removed);
            refreshMemberViews(this.members);
            refreshMemberCount(this.members);
        } else if (13 == type) {
            List added = (List) event.resultObj;
            // addAll appends the new users after the existing ones and does not check for
            // duplicates.
            this.members.addAll(added);
            refreshMemberViews(this.members);
            refreshMemberCount(this.members);
        } else if (51 != type) {
        } else {
            // The current user's name changed
            String newName = event.resultObj.toString();
            // Only the first member whose id equals the session user id is renamed. If none match,
            // the list is redrawn unchanged.
            while (true) {
                if (index >= this.members.size()) {
                    break;
                } else if (SuperCallSession.getInstance().getUserId().equals(this.members.get(index).getUserId())) {
                    this.members.get(index).setName(newName);
                    break;
                } else {
                    index++;
                }
            }
            refreshMemberViews(this.members);
            refreshMemberCount(this.members);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden every time the fragment stops, before the superclass handles
        // onStop.
        hideKeyBoard();
        super.onStop();
    }
}
