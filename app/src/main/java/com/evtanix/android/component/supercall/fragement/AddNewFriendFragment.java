/*
 * Screen for finding and inviting friends. Typing in the search box drives UserSearchAdapter, and
 * a search request sent through RequestSdk fills the result list. While the box is empty, a panel
 * with two share buttons and an address book button is shown instead of results. EventBus events
 * of type 31 mark users in the list as applied. Opening the address book first goes through a
 * read-contacts permission request and then pushes AddressBookFragment onto the flow's
 * StackManager.
 */
package com.evtanix.android.component.supercall.fragement;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.model.IMUserFetchBean;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.view.adapter.UserSearchAdapter;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.evtanix.permissionlibrary.MICheckPermission;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements PermissionsResultInterface so that HeXinCheckPermissions can hand the list of denied
 * permissions to onPermissionsResult.
 */
public class AddNewFriendFragment extends FlowBaseFragment implements HeXinCheckPermissions.PermissionsResultInterface {

    private EditText searchInput;
    private ImageView searchClearIcon;
    private ListView searchResultList;
    private View emptyResultView;
    private EditChangedListener editWatcher;
    private UserSearchAdapter searchAdapter;
    private View shareOptionsView;

    private Map<String, String> requestParams = new HashMap<String, String>();


    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout params in the XML are not applied
        // against any container.
        View view = inflater.inflate(R.layout.im_layout_add_friend, null);
        initView(view);


        return view;
    }

    @Override
    public String getTitle4() {
        return getString(R.string.title_add_new_friend);
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    /**
     * Keeps the clear icon, the share panel, the empty view and the adapter keyword in step with
     * the box text on every edit.
     */
    public class EditChangedListener implements TextWatcher {

        private EditChangedListener() {}

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Hiding the empty view on every edit stops a previous "no results" view from staying
            // up while the user types. Only a search answer shows it again.
            emptyResultView.setVisibility(View.GONE);
            searchAdapter.setKeyword(charSequence.toString());
            // Non-empty text shows the clear icon and hides the share panel. Empty text brings the
            // panel back and hides the icon with INVISIBLE, so it keeps its layout space.
            if (!"".equals(charSequence.toString())) {
                searchClearIcon.setVisibility(View.VISIBLE);
                shareOptionsView.setVisibility(View.GONE);
            } else {
                //没有输入关键字
                shareOptionsView.setVisibility(View.VISIBLE);
                searchClearIcon.setVisibility(View.INVISIBLE);

                // Emptying the adapter here works together with the text check in searchUsers. If
                // the box is cleared while a request is pending, the late answer is ignored and
                // the list stays empty.
                searchAdapter.setUserList(null);
                searchAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    private void initData() {
    }

    /**
     * The keyboard is hidden and a loading dialog shown before the request, and the callback
     * always dismisses the dialog. An empty keyword is still sent. For example, pressing Enter on
     * an empty box sends a request, but the callback finds the box empty and drops the answer.
     */
    private void searchUsers(String keywords) {
        hideKeyBoard();

        Loading.show(getActivity());

        RequestSdk.searchUser(keywords, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String url, Object object, int status) {
                Loading.dismiss(getActivity());
                // Only a 200 status carrying an IMUserFetchBean updates the list, and only while the
                // box still holds text. Any other answer
                // just closes the loading dialog and leaves the previous results on screen.
                if (status == 200 && object instanceof IMUserFetchBean && !"".equals(searchInput.getText().toString())) {
                    IMUserFetchBean imUserFetchBean = (IMUserFetchBean) object;
                    searchAdapter.setUserList(imUserFetchBean.getUser_list());

                    // A null list and an empty list are treated the same. The box still holds text
                    // here, checked above, so an empty answer shows the empty view.
                    if (imUserFetchBean.getUser_list() == null || imUserFetchBean.getUser_list().size() == 0) {
                        emptyResultView.setVisibility(View.VISIBLE);
                    } else {
                        emptyResultView.setVisibility(View.GONE);
                    }

                    searchAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Runs from createContentView. It finds the views and wires the text watcher, the clear icon,
     * two ways to start a search and the three share buttons, then attaches the adapter.
     */
    @Override
    public void initView(View view){
        emptyResultView = view.findViewById(R.id.rl_empty);
        shareOptionsView = view.findViewById(R.id.lv_wx_qq);

        searchResultList = (ListView)view.findViewById(R.id.lv_search);
        searchClearIcon = (ImageView)view.findViewById(R.id.search_iv_delete);
        searchInput = (EditText)view.findViewById(R.id.search_et_input);
        editWatcher = new EditChangedListener();
        searchInput.addTextChangedListener(editWatcher);

        searchClearIcon.setOnClickListener(new DelClickListenr());
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action starts a search, but returning true consumes every
                // editor action, so the EditText does no default handling for any of them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchUsers(searchInput.getText().toString());
                }

                return true;
            }
        });
        // Returning false passes every key on to the EditText, so typing keeps working.
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down of Enter starts a search, so a single Enter press calls
                // searchUsers once.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    searchUsers(searchInput.getText().toString());
                }
                return false;
            }
        });

        // The proxy is read once and shared by the three buttons. When it is null, each button
        // does nothing.
        final SuperCallModuleProxyInterface moduleProxy = SuperCallModuleProxy.getProxy();
        view.findViewById(R.id.btn_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moduleProxy != null) {
                    // Both setUserId calls come before openPage, the first with the invite value
                    // and the second with a different one.
                    moduleProxy.setUserId("af_supercall_invite_friend");

                    Map<String, String> params = new ArrayMap<String, String>();

                    String userName = com.evtanix.ifind.tool.util.HexinUtils.getUserDisplayName(IMUserInfo.getInstance().toFriendItem());
                    String userId = SuperCallSession.getInstance().getUserId();
                    moduleProxy.setUserId("af_weixin_new friend_supercall");

                    // The user's display name is formatted into the title string. The second
                    // button sends the same title, content, name and id keys but passes them to
                    // openSchemeUrl instead of openPage.
                    params.put("title", String.format(getActivity().getString(R.string.im_chat_wx_title), userName));
                    params.put("content", getActivity().getString(R.string.im_chat_wx_content));
                    params.put("userName", userName);
                    params.put("userId", userId);
                    moduleProxy.openPage(getActivity(), params);
                }
            }
        });

        view.findViewById(R.id.btn_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moduleProxy != null) {
                    moduleProxy.setUserId("af_supercall_invite_friend");

                    Map<String, String> params = new ArrayMap<String, String>();
                    String userName = com.evtanix.ifind.tool.util.HexinUtils.getUserDisplayName(IMUserInfo.getInstance().toFriendItem());
                    String userId = SuperCallSession.getInstance().getUserId();

                    params.put("title", String.format(getActivity().getString(R.string.im_chat_wx_title), userName));
                    params.put("content", getActivity().getString(R.string.im_chat_wx_content));
                    params.put("userName", userName);
                    params.put("userId", userId);

                    moduleProxy.openSchemeUrl(getActivity(), params);

                }
            }
        });
        view.findViewById(R.id.btn_share_address_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moduleProxy != null) {
                    // Only setUserId is called before the permission flow. The page itself opens
                    // later, from the permission callback.
                    moduleProxy.setUserId("af_supercall_invite_friend");

                    checkContactsAndOpen();
                }
            }
        });

        searchAdapter = new UserSearchAdapter(getFlowActivity());
        searchResultList.setAdapter(searchAdapter);

        initData();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscription for the
        // fragment's whole life, including while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus picks this method by its name and calls it on the main thread. Only resultType 31
     * is handled, and it expects resultObj to be an IUserItem. That user's id is added to the
     * adapter's applied set and the list is redrawn. All other types are ignored.
     */
    public void onEventMainThread(EventResult eventResult) {
        if (eventResult != null) {
            if (eventResult.resultType == 31) {
                IUserItem userItem = (IUserItem) eventResult.resultObj;
                searchAdapter.addAppliedUserId(userItem.getUserId());
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStop() {
        // Hides the keyboard before the fragment stops so it does not stay open over the next
        // screen.
        hideKeyBoard();

        super.onStop();
    }

    private void hideKeyBoard() {
        // Uses the search box's window token, so it relies on initView having set searchInput.
        InputMethodManager imm = (InputMethodManager) getFlowActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }


    /**
     * Clearing the text fires onTextChanged with an empty string. That restores the share panel
     * and empties the result list, so this click only has to hide itself and reset the text.
     */
    public class DelClickListenr implements View.OnClickListener {

        private DelClickListenr() {}

        @Override
        public void onClick(View view) {
            view.setVisibility(View.INVISIBLE);
            searchInput.setText("");
        }
    }


    /**
     * 通讯录权限申请回调
     */
    @Override
    public void onPermissionsResult(ArrayList<HeXinCheckPermissions.PermissionEle> denied) {
        // A non-null denied list goes on to the permission check. The page opens only when
        // hasMissingPermissions reports nothing missing, and that call gets the contact tip text
        // for its prompt.
        if (denied != null) {
            FlowBaseActivity activity = getFlowActivity();

            // The stack is this flow's stack for the module's theme. Without one there is nowhere to
            // push the address book page, so the method returns without calling clearResultInterface.
            StackManager stackManager = getStackManager();
            if(stackManager==null){
                return;
            }
            FlowBaseFragment topFragment = stackManager.getTopFragment();

            if (activity != null && !HexinUtils.hasMissingPermissions(activity, denied, true, getResources().getString(R.string.contact_permission_tip))) {
                Bundle arguments = new Bundle();
                // The new page is pushed over the stack's current top fragment, with an empty
                // Bundle and the value 17.
                stackManager.openFragment2(topFragment, new AddressBookFragment(), arguments, 17);

            }
        }

        // clearResultInterface runs whether or not denied is null, so the permission request is always
        // closed once this point is reached.
        HeXinCheckPermissions.clearResultInterface();
    }


    /**
     * Opens nothing unless both the manager and the top fragment are non-null.
     */
    private void openAddressBookPage(StackManager manager,FlowBaseFragment topFragment) {
        if(manager !=null && topFragment !=null){
            Bundle arguments = new Bundle();
            manager.openFragment2(topFragment, new AddressBookFragment(), arguments, 17);
        }
    }

    private void checkContactsAndOpen(){
        // The stack manager and the top fragment are captured before the asynchronous permission
        // request. The page therefore opens over the fragment that was on top when the button was
        // clicked.
        final StackManager stackManager = getStackManager();
        if(stackManager==null){
            return;
        }
        final FlowBaseFragment topFragment = stackManager.getTopFragment();
        // getContext is cast to Activity for the permission request. Nothing is requested when
        // there is no context.
        final Activity activity = (Activity) getContext();
        if (activity != null) {
            SimpleCheckPermissions.Companion.getInstance().requestReadContactsPermissionWithTopNotice(activity, new SimpleCheckPermissions.OnRequestListener() {
                @Override
                public boolean onSuccess(boolean syncFlag) {
                    // Android 5.x 上需额外检查通讯录权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        if (!MICheckPermission.hasReadContactsPermission(getContext())) {
                            String message = getResources().getString(R.string.contact_permission_tip);
                            HexinUtils.showPermissionDialog(activity, message, false);
                        } else {
                            openAddressBookPage(stackManager,topFragment);
                        }
                    } else {
                        openAddressBookPage(stackManager,topFragment);
                    }
                    // Returns true on every success path, including when the dialog was shown
                    // instead of the page.
                    return true;
                }

                @Override
                public boolean onFailed(boolean syncFlag) {
                    // On failure nothing is opened and false is returned.
                    return false;
                }
            });
        }
    }
}
