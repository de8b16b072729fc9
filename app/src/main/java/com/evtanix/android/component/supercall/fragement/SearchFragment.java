/*
 * Implements a search page over the IM contacts: text typed into a search title bar, or dictated
 * through the voice panel, is matched against friends, groups or a passed-in group member list,
 * chosen by the search_type argument, and the matches are shown in a ListView through the inner
 * SearchAdapter. Arguments are read during view creation and post a message to MyHandler that
 * either opens the keyboard or starts the voice panel; further delayed messages wait for the
 * keyboard to close before the UI switches. The shared results list is produced by the text
 * watcher, rendered by the adapter, updated in place by user-update events, and read again when a
 * row is clicked to open a chat or a user profile. KeyboardHelper height callbacks drive the
 * floating voice button's visibility and position, and onDestroyView drops queued messages and
 * releases the keyboard listener and voice manager.
 */
package com.evtanix.android.component.supercall.fragement;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.model.item.IMGroupUserItem;
import com.evtanix.android.component.supercall.util.KeyboardHelper;
import com.evtanix.android.component.supercall.util.SimpleInputMethodManager;
import com.evtanix.android.component.supercall.voice.SearchDataVoiceManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.widget.title.CustomSearchTitleBar;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends FlowBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, KeyboardHelper.KeyBoardInterface {
    /**
     * Every method in this class first passes its arguments to PatchProxy.proxy with this slot;
     * when the returned result reports isSupported, the method returns that result instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument key: when true, the page starts with the voice panel instead of the soft keyboard.
     */
    public static final String openVoiceKey = "open_voice";
    /**
     * Argument key: when true, level-3 group members get the host icon instead of the super
     * manager icon in the list.
     */
    public static final String isRoadshowKey = "is_roadshow";
    /**
     * Argument key selecting the data source: 1 searches groups, 2 searches the member_list
     * argument, and any other value (default 0) searches friends.
     */
    public static final String searchTypeKey = "search_type";
    public static final String dataKey = "data";
    private final String tag = "SearchFragment";
    /**
     * After setItems the adapter holds this same list instance, so clearing through the adapter
     * empties it too; it is null before the first non-empty query and whenever the chosen source
     * list is null or empty.
     */
    private List<Object> results; //所有过滤的结果
    /**
     * Set by onKeyBoardChange from a 100 px height threshold; decides whether the voice button
     * returns when the query is cleared and whether startVoiceSearch must first wait for the
     * keyboard to close.
     */
    private boolean keyBoardVisible;
    private RelativeLayout rootLayout;
    private EditText searchEdit;
    private ImageView voiceButton; //语音搜索的按钮
    private LinearLayout contentLayout; //搜索列表布局
    private RelativeLayout noInfoLayout; //无内容布局
    private SearchDataVoiceManager voiceManager;
    private SearchAdapter searchAdapter;
    /**
     * Latest query text; the adapter reads it while binding rows to highlight the matched part of
     * each name.
     */
    private String searchText;
    /**
     * Right and bottom inset of the voice button, loaded in initView; onKeyBoardChange adds the
     * keyboard height to the bottom inset.
     */
    private int margin = 0;
    List<IMFriendItem> testFriends;
    /**
     * Built with no Looper argument, so its messages run on the Looper of the thread that
     * constructs the fragment; pending messages are dropped in onDestroyView.
     */
    private MyHandler handler = new MyHandler(this);
    private int searchType = 0; // 默认搜索好友
    /**
     * Filled from the member_list argument only when searchType is 2; searchUsers considers only
     * its IUserItem entries.
     */
    private List<Object> memberList; //群成员列表.
    private boolean isRoadshow = false;

    /**
     * Defers UI steps that must wait for view creation to finish or for the keyboard to stop
     * animating; the fragment is held weakly so a queued message does not keep it reachable, and a
     * message is dropped if the fragment has been collected.
     */
    public static class MyHandler extends Handler {
        static final int MSG_SHOW_KEYBOARD = 0;
        static final int MSG_START_VOICE = 1;
        static final int MSG_SHOW_PAGE = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<SearchFragment> fragmentRef;

        public MyHandler(SearchFragment fragement) {
            fragmentRef = new WeakReference<SearchFragment>(fragement);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 34722, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            final WeakReference<SearchFragment> fragmentRef = this.fragmentRef;
            if (fragmentRef != null) {
                SearchFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    switch (msg.what) {
                        case MSG_SHOW_KEYBOARD:
                            fragment.showKeyBoard();
                            break;

                        case MSG_START_VOICE:
                            fragment.initVoiceManager();
                            break;
                        // Sent 400 ms after the title bar's right button hides the keyboard; the
                        // inherited onAfterLeftClick then runs.
                        case MSG_SHOW_PAGE:
                            fragment.onAfterLeftClick();
                            break;
                    }
                }
            }
        }
    }

    public SearchFragment() {

    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Without this, queued keyboard, voice or page messages could fire against views that were
        // just torn down.
        handler.removeCallbacksAndMessages(null);
        releaseResources();
    }

    private void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null when the voice panel was never opened, since initVoiceManager creates the manager
        // lazily.
        if (voiceManager != null) {
            voiceManager.release();
        }
        if (rootLayout != null) {
            final FlowBaseActivity activity = getFlowActivity();
            // Undoes the keyboard listener registration made in onResume; this only runs if a root
            // layout was ever created.
            KeyboardHelper.getInstance(activity).removeKeyboardListener(rootLayout);
            KeyboardHelper.reset();
        }
    }

    /**
     * Substring search over the friend list from ContactsInfo; returns null when that list is null
     * or empty, otherwise a new list that may be empty.
     */
    private List<Object> searchFriends(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 34701, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<Object> result = null;
        List<IMFriendItem> sourceData = ContactsInfo.getInstance().getFriendList(); // 这里是原始的数据，所有好友的列表
        if (sourceData != null && sourceData.size() > 0) {
            result = new ArrayList<>();
            for (Object item : sourceData) {
                IMFriendItem imFriendItem = (IMFriendItem) item;
                final String cpy = imFriendItem.getPingyin();
                final String tpy = HexinUtils.getUserDisplayName(imFriendItem);
                // Digit runs are stripped from the pinyin before matching, so a pinyin of
                // zhang1san1 becomes zhangsan and the key san matches; the display name is
                // compared unchanged, and both comparisons are case-sensitive contains checks.
                String filterCpy = cpy.replaceAll("\\d+", "");
                if ((!TextUtils.isEmpty(filterCpy) && filterCpy.contains(key)) ||
                        (!TextUtils.isEmpty(tpy) && tpy.contains(key))) {
                    result.add(item);
                }
            }
        }
        return result; //result 是根据用户输入结果筛选出来的
    }


    /**
     * Same matching rules as searchFriends, applied to memberList; entries that are not IUserItem
     * are skipped, and null is returned when memberList is null or empty.
     */
    private List<Object> searchUsers(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 34703, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<Object> result = null;
        List<Object> sourceData = memberList; //群成员.
        if (sourceData != null && sourceData.size() > 0) {
            result = new ArrayList<>();
            for (Object item : sourceData) {
                if (item instanceof IUserItem) {
                    IUserItem userItem = (IUserItem) item;
                    final String cpy = userItem.getPingyin();
                    final String tpy = HexinUtils.getUserDisplayName(userItem);
                    String filterCpy = cpy.replaceAll("\\d+", "");
                    if ((!TextUtils.isEmpty(filterCpy) && filterCpy.contains(key)) ||
                            (!TextUtils.isEmpty(tpy) && tpy.contains(key))) {
                        result.add(item);
                    }
                }
            }
        }
        return result; //result 是根据用户输入结果筛选出来的
    }

    /**
     * 按群名称搜索群聊.
     */
    private List<Object> searchGroups(String key) {
        // Only the group name is compared, with no pinyin form; groups with an empty name never
        // match, and null is returned when the group list is null or empty.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 34702, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<Object> result = null;
        List<IMGroupItem> sourceData = ContactsInfo.getInstance().getGroupList();
        if (sourceData != null && sourceData.size() > 0) {
            result = new ArrayList<>();
            for (Object item : sourceData) {
                IMGroupItem imFriendItem = (IMGroupItem) item;
                final String cpy = imFriendItem.getGname();
                if (TextUtils.isEmpty(cpy)) {
                    continue;
                }
                if (cpy.contains(key)) {
                    result.add(item);
                }
            }
        }
        return result; //result 是根据用户输入结果筛选出来的
    }

    private List<IMFriendItem> createTestFriends() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34700, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (testFriends == null) {
            int i;
            testFriends = new ArrayList<>();
            for (i = 0; i < 10; i++) {
                IMFriendItem item = new IMFriendItem();
                item.setName("1234");
                testFriends.add(item);
            }
            for (i = 0; i < 10; i++) {
                IMFriendItem item = new IMFriendItem();
                item.setName("abcd");
                testFriends.add(item);
            }
        }
        return testFriends;
    }

    private void openGroupChat(IMGroupItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 34709, new Class[]{IMGroupItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The group id becomes the conversation id with type group; the new ChatFragment receives
        // it under the conversation key and is handed to replaceWithClass together with
        // MainFragment.class.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("conversation",
                HXIMClient.get().getPersistence().generateConversation(item.getGid(), "group"));
        replaceWithClass(new ChatFragment().withArguments(bundle), MainFragment.class);
    }

    private void openPrivateChat(IUserItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 34708, new Class[]{IUserItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing item or user id opens nothing, because the user id is what the private
        // conversation is keyed on.
        if (item == null || TextUtils.isEmpty(item.getUserId())) {
            return;
        }
        final Bundle bundle = new Bundle();
        String gid = item.getUserId();
        bundle.putParcelable("conversation",
                HXIMClient.get().getPersistence().generateConversation(gid, "private"));
        replaceWithClass(new ChatFragment().withArguments(bundle), MainFragment.class);
    }

    // 查看用户信息.
    private void openUserInfo(IUserItem item) {
        // Reached only from member search (searchType 2), where a tap shows the profile instead of
        // opening a chat; group_name_from is passed empty.
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 34710, new Class[]{IUserItem.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("userid", item.getUserId());
        bundle.putString("group_name_from", "");
        pushFragment(new UserInfoFragment().withArguments(bundle));
    }

    /**
     * Runs at the end of initView, so the message it posts is handled only after createContentView
     * returns and searchEdit and rootLayout exist. With no arguments nothing is posted and
     * searchType, isRoadshow and memberList keep their defaults.
     */
    private void readArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle arg = getArguments();
        if (arg != null) {
            boolean openVoiceInput = SecurityBundleUtils.getBoolean(arg, openVoiceKey);
            if (openVoiceInput) {
                handler.sendEmptyMessage(MyHandler.MSG_START_VOICE);
            } else {
                handler.sendEmptyMessage(MyHandler.MSG_SHOW_KEYBOARD);
            }
            // Read after the start message is queued, but the text watcher reads searchType at
            // callback time, so every search sees this value.
            searchType = SecurityBundleUtils.getIntOrDefault(arg, searchTypeKey, 0);
            isRoadshow = SecurityBundleUtils.getBooleanOrDefault(arg, isRoadshowKey, false);
            if (searchType == 2) {
                // The stored value is cast without checking; searchUsers later skips elements that
                // are not IUserItem.
                memberList = (List<Object>) SecurityBundleUtils.getValue(arg, "member_list");
            }
        }
    }

    private void initTitleBar(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34712, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The builder wires the four interaction points of the title bar: the right button, the
        // voice icon inside the edit field, live filtering on each text change, and the keyboard
        // search action.
        CustomSearchTitleBar titleview = (CustomSearchTitleBar) new CustomSearchTitleBar.Builder(view.getContext())
                .setEditHint(ResFinder.getStringResource(view.getContext(), R.string.search))
                .setRightListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34721, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideKeyBoard();
                        // The 400 ms delay lets the keyboard finish closing before the page action
                        // runs.
                        handler.sendEmptyMessageDelayed(MyHandler.MSG_SHOW_PAGE, 400);
                    }
                })
                .setEditRightIcon(R.drawable.im_voice_icon_white)
                .setEditRightIconListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34720, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        requestVoicePermission();
                    }
                })
                .setTextWatcher(new TextWatcher() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 34719, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        //内容变化时过滤结果.
                        searchText = s.toString();
                        // The voice button stays hidden while a query is present and can return
                        // only after the query is cleared.
                        if (!TextUtils.isEmpty(searchText)) {
                            setViewVisible(voiceButton, false);
                            // For example a search_type argument of 1 routes every keystroke to
                            // searchGroups, while 0 or any unknown value uses searchFriends.
                            if (searchType == 1) {
                                results = searchGroups(searchText);
                            } else if (searchType == 2) {
                                results = searchUsers(searchText);
                            } else {
                                results = searchFriends(searchText);
                            }
                            // results 显示.
                            if (results != null && results.size() != 0) {
                                setViewVisible(contentLayout, true);
                                setViewVisible(noInfoLayout, false);
                            } else {
                                setViewVisible(contentLayout, false);
                                setViewVisible(noInfoLayout, true);
                            }
                            // Passing null here is allowed; getCount then reports zero rows.
                            if (searchAdapter != null) {
                                searchAdapter.setItems(results);
                            }
                        } else {
                            // An empty query hides both the list and the empty view, so the page
                            // shows neither matches nor a no-results message.
                            setViewVisible(contentLayout, false);
                            setViewVisible(noInfoLayout, false);
                            if (searchAdapter != null) {
                                // This empties the list that results also refers to, so a later
                                // row click finds no item.
                                searchAdapter.clearItems();
                            }
                            // Mirrors onKeyBoardChange, which shows the voice button only while
                            // the keyboard is open and the field is empty.
                            if (keyBoardVisible) {
                                setViewVisible(voiceButton, true);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                })
                .setEditorActionListener(new TextView.OnEditorActionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 34718, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        // The search action only closes the keyboard, since filtering already
                        // happened on each text change; returning false leaves the event
                        // unconsumed.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            v.getText().toString();
                            hideKeyBoard();

                        }
                        return false;
                    }
                })
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                .setImeOptions(EditorInfo.IME_ACTION_SEARCH).build();
        // Kept so focus and the soft keyboard can be driven from the handler, the voice panel and
        // the touch listeners.
        searchEdit = titleview.getEditView();
        final LinearLayout topLayout = view.findViewById(R.id.linearLayout_top);
        topLayout.addView(titleview);
    }

    /**
     * Adds a floating voice button at the bottom right of the root layout, hidden until
     * onKeyBoardChange reports an open keyboard; its id lets onClick recognise it.
     */
    private void addVoiceButton(RelativeLayout rootLayout) {
        if (PatchProxy.proxy(new Object[]{rootLayout}, this, changeQuickRedirect, false, 34695, new Class[]{RelativeLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        final Context context = getContext();
        voiceButton = new ImageView(context);
        voiceButton.setImageResource(R.drawable.im_search_voice_float);
        voiceButton.setId(R.id.imageView_voice);
        voiceButton.setVisibility(View.GONE);
        int length = getResources().getDimensionPixelOffset(R.dimen.search_first_margin_40);
        // This local shadows the margin field but reads the same dimension that initView stores
        // there.
        int margin = getResources().getDimensionPixelSize(R.dimen.search_first_15);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(length, length);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, margin, margin);
        rootLayout.addView(voiceButton, params);
        voiceButton.setOnClickListener(this);

    }

    private void showKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before initTitleBar has created the edit field.
        if (searchEdit != null) {
            searchEdit.requestFocus();
            SimpleInputMethodManager imm = SimpleInputMethodManager.getInstance(getContext());
            imm.showOrHideSoftInput(true, searchEdit);
        }
    }

    private void startVoiceSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the keyboard is open on the focused field, it is closed first and the voice panel
        // is opened 400 ms later through the handler, so the two do not overlap; otherwise the
        // panel opens at once.
        if (searchEdit != null && searchEdit.hasFocus() && keyBoardVisible) {
            hideKeyBoard();
            searchEdit.clearFocus();
            handler.sendEmptyMessageDelayed(MyHandler.MSG_START_VOICE, 400);
        } else {
            initVoiceManager();
        }
    }

    private void initVoiceManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The manager is created once and reused on later voice requests, while the result
        // listener below is set again on each call.
        if (voiceManager == null) {
            voiceManager = new SearchDataVoiceManager(getFlowActivity(), true, new SearchDataVoiceManager.OnKeyboardClickInterface() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onKeyboardClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34716, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The panel's keyboard action switches back to typing after a 200 ms delay
                    // through the handler.
                    handler.sendEmptyMessageDelayed(MyHandler.MSG_SHOW_KEYBOARD, 200);
                }
            });
        }
        voiceManager.setOnGetResultListener(new SearchDataVoiceManager.OnGetResultInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResult(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 34717, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (searchEdit != null) {
                    // Setting the text fires the title bar's text watcher, so a dictated result is
                    // searched exactly like typed input.
                    searchEdit.setText(result);
                }
            }
        });
        // The panel is shown over the root layout; before view creation there is nothing to attach
        // it to.
        if (rootLayout != null) {
            voiceManager.show(rootLayout);
        }
    }

    private void requestVoicePermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an attached activity the permission request cannot be made and the click is
        // ignored.
        final FlowBaseActivity activity = getFlowActivity();
        if (activity != null) {
            HexinUtils.sendModuleEvent();
            SimpleCheckPermissions.Companion.getInstance().requestRecordAudioPermission(
                    activity, getResources().getString(R.string.voice_permission_tip),
                    new SimpleCheckPermissions.OnRequestListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public boolean onSuccess(boolean isSync) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte((byte) (isSync ? 1 : 0))}, this, changeQuickRedirect, false, 34715, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                            if (proxyResult.isSupported) {
                                return ((Boolean) proxyResult.result).booleanValue();
                            }
                            // Only a granted record-audio permission starts voice search; on
                            // failure nothing happens and false is returned.
                            startVoiceSearch();
                            return true;
                        }

                        @Override
                        public boolean onFailed(boolean isSync) {
                            return false;
                        }

                    });
        }
    }

    private void setIconResource(ImageView imageView, int resID) {
        if (PatchProxy.proxy(new Object[]{imageView, new Integer(resID)}, this, changeQuickRedirect, false, 34698, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (imageView != null) {
            imageView.setImageResource(resID);
        }
    }

    /**
     * Tolerates a null view; hiding uses GONE so hidden layouts take no space.
     */
    private void setViewVisible(View view, boolean visible) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34699, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void hideKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (searchEdit != null) {
            // Focus is cleared before the soft input is hidden.
            if (searchEdit.hasFocus()) {
                searchEdit.clearFocus();
            }
            SimpleInputMethodManager imm = SimpleInputMethodManager.getInstance(getContext());
            imm.showOrHideSoftInput(false, searchEdit);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 34686, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The host container's own title bar is hidden and the content area stretched to match the
        // parent, since this page provides its own search title bar.
        View titlebar = container.findViewById(R.id.fl_title_bar);
        titlebar.setVisibility(View.GONE);
        View rootContainer = container.findViewById(R.id.container);
        rootContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflated without a parent; the returned view is attached by the caller.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.im_page_search, null);

        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult touchResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 34714, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (touchResult.isSupported) {
                    return ((Boolean) touchResult.result).booleanValue();
                }
                // Tapping anywhere on the page closes the keyboard; returning false leaves the
                // touch to the rest of the view tree.
                hideKeyBoard();
                return false;
            }
        });

        // initView runs before addVoiceButton, and both finish before any message posted by
        // readArguments is handled.
        initView(rootLayout);
        addVoiceButton(rootLayout);
        return rootLayout;
    }

    @Override
    public void initView(final View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 34685, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored for onKeyBoardChange, which adds the keyboard height to it when moving the voice
        // button.
        margin = getResources().getDimensionPixelSize(R.dimen.search_first_15);
        TextView head = rootView.findViewById(R.id.textView_head);
        ListView listView = rootView.findViewById(R.id.listView_search);
        Drawable d = SkinManager.getInstance().getDrawable(R.drawable.im_search_hot_list_divider);
        listView.setDivider(d);
        listView.setDividerHeight(2);
        // results is still null here, so the list starts with zero rows until the first search
        // calls setItems.
        searchAdapter = new SearchAdapter(results);
        listView.setAdapter(searchAdapter);
        contentLayout = rootView.findViewById(R.id.linearLayout_content);
        noInfoLayout = rootView.findViewById(R.id.layout_noInfo);

        initTitleBar(rootView);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult touchResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 34713, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (touchResult.isSupported) {
                    return ((Boolean) touchResult.result).booleanValue();
                }
                //ListView的触摸事件
                hideKeyBoard();
                return false;
            }
        });
        // Must follow initTitleBar, because the posted keyboard or voice message needs searchEdit.
        readArguments();
        // Only group mode changes the list header; the other modes keep the layout's own header
        // text.
        if (searchType == 1) {
            head.setText(getString(R.string.im_group));
        }
    }

    @Override
    public String getTitle4() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34691, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the floating voice button is registered with this listener, through addVoiceButton.
        if (view.getId() == R.id.imageView_voice) {
            requestVoicePermission();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34683, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    /**
     * Applies a user profile update carried by an EventResult of type 33 to matching entries of
     * the current results, in place, then redraws the list; other event types and items without a
     * user id are ignored.
     */
    public void onEventMainThread(EventResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 34711, new Class[]{EventResult.class}, Void.TYPE).isSupported) {
            return;
        }
        //更新用户信息的事件
        if (result == null || result.resultType != 33) {
            return;
        }
        if (result.resultObj instanceof IUserItem) {

            IUserItem mGroupMemberUserItem = (IUserItem) result.resultObj;
            if (mGroupMemberUserItem == null || TextUtils.isEmpty(mGroupMemberUserItem.getUserId())) {
                return;
            }
            // results is null until the first non-empty search, and stays null when the source
            // list was null or empty, so an update event arriving before that point is ignored.
            if (results == null) {
                return;
            }
            for (int i = 0; i < results.size(); i++) {
                if (results.get(i) instanceof IUserItem) {
                    IUserItem friend = (IUserItem) results.get(i);
                    // Matching is by user id, and every entry with that id is updated, so
                    // duplicates in results all change.
                    if (mGroupMemberUserItem.getUserId().equals(friend.getUserId())) {
                        friend.setName(mGroupMemberUserItem.getName());
                        friend.setNikname(mGroupMemberUserItem.getNikname());
                        friend.setAvatar(mGroupMemberUserItem.getAvatar());
                        friend.setCompany(mGroupMemberUserItem.getCompany());
                        friend.setPosition(mGroupMemberUserItem.getPosition());
                        friend.setVerityAndSettleStatus(mGroupMemberUserItem.getVerityAndSettleStatus());
                        friend.setPingyin(null);
                        friend.getPingyin();//会重新计算pingyin
                    }
                }
            }
            // Re-setting the same list makes the adapter redraw the edited rows.
            searchAdapter.setItems(results);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 34692, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position is checked against results because the list may have been emptied through
        // the adapter since the row was drawn.
        if (results != null && position < results.size()) {
            Object item = results.get(position);
            if (item != null) {
                // A user row opens the profile in member search (searchType 2) and a private chat
                // otherwise; a group row opens the group chat.
                if (item instanceof IUserItem) {
                    if (searchType == 2) {
                        openUserInfo((IUserItem) item);
                    } else {
                        openPrivateChat((IUserItem) item);
                    }
                } else if (item instanceof IMGroupItem) {
                    openGroupChat((IMGroupItem) item);
                }
            }
        }
    }

    @Override
    public void onKeyBoardChange(int keyboardHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 34693, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (voiceButton != null) {
            Log.i(tag, "keyBoardHeight :" + keyboardHeight);
            // Heights below 100 px count as closed, e.g. a reported height of 0 when the keyboard
            // hides; the button then hides whatever the query is.
            if (keyboardHeight < 100) {
                keyBoardVisible = false;
                setViewVisible(voiceButton, false);
            } else {
                keyBoardVisible = true;
                // With the keyboard open the button appears only for an empty query, matching the
                // text watcher, which hides it while text is present.
                String text = searchEdit != null ? searchEdit.getText().toString() : null;
                if (TextUtils.isEmpty(text)) {
                    setViewVisible(voiceButton, true);
                }
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voiceButton.getLayoutParams();
            // The button rides above the keyboard: with a 30 px margin and a 700 px keyboard its
            // bottom inset becomes 730 px, and it returns to 30 px when the height drops back to
            // 0.
            params.setMargins(0, 0, margin, margin + keyboardHeight);
            voiceButton.setLayoutParams(params);
            Log.i(tag, "keyBoardVisible :" + keyBoardVisible);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        FlowBaseActivity activity = getFlowActivity();
        // Registers the root layout for keyboard height tracking and this fragment as the receiver
        // of onKeyBoardChange; releaseResources undoes the registration.
        KeyboardHelper.getInstance(activity).addKeyboardListener(rootLayout);
        KeyboardHelper.getInstance(getFlowActivity()).setKeyBoardListener(this);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        FlowBaseActivity flowActivity = getFlowActivity();
        final Window window = flowActivity.getWindow();
        // While this page is started the window pans instead of resizing when the keyboard opens;
        // onStop sets the soft input mode back to 0.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        final Activity activity = getActivity();
        final Window window = activity.getWindow();
        window.setSoftInputMode(0);
    }

    /**
     * Inner, non-static adapter: besides its own items it reads the fragment's searchText,
     * isRoadshow and context while binding rows. It keeps the list reference it is given rather
     * than a copy.
     */
    public class SearchAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        List<Object> items;

        SearchAdapter(List<Object> items) {
            this.items = items;
        }

        public void clearItems() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34727, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A null list has nothing to clear, so no redraw is requested.
            if (items != null) {
                items.clear();
                notifyDataSetChanged();
            }
        }

        public void setItems(List<Object> items) {
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 34726, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34723, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // A null list is shown as zero rows, which is how a search with no source data ends up
            // empty.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 34724, new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Rows are identified by position only; the click handler indexes results directly.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 34725, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            // Rows are recycled through a ViewHolder stored in the view tag, so every field below
            // must be set again on each bind.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.im_item_search_layout, null);
                viewHolder.icon = convertView.findViewById(R.id.imageView_header);
                viewHolder.nameView = convertView.findViewById(R.id.textView_name);
                viewHolder.tagOne = convertView.findViewById(R.id.iv_tag_one);
                viewHolder.tagTwo = convertView.findViewById(R.id.iv_tag_two);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Index 0 is the manager icon, 1 host, 2 super manager and 3 guest.
            int[] tagResIds = new int[]{R.drawable.im_manager_icon, R.drawable.im_host_icon, R.drawable.im_super_manager_icon, R.drawable.im_guest_icon};
            if (items != null) {
                Object item = items.get(position);
                if (item != null) {
                    String imgUrl = "";
                    String name = "";
                    // Items that are not group members keep level 1, which shows no role tag.
                    int level = 1;
                    if (item instanceof IUserItem) {
                        imgUrl = ((IUserItem) item).getAvatar();
                        name = HexinUtils.getUserDisplayName((IUserItem) item);
                        if (item instanceof IMGroupUserItem) {
                            level = ((IMGroupUserItem) item).getLevel();
                        }
                    } else if (item instanceof IMGroupItem) {
                        imgUrl = ((IMGroupItem) item).getAvatar();
                        name = ((IMGroupItem) item).getGname();
                    }
                    if (!TextUtils.isEmpty(imgUrl)) {
                        ImageLoader.getInstance().displayImage(imgUrl, viewHolder.icon);
                    } else {
                        // On a recycled row, any pending image load is cancelled so it cannot
                        // overwrite the placeholder shown for an item without an avatar.
                        ImageLoader.getInstance().cancelDisplayTask(viewHolder.icon);
                        viewHolder.icon.setImageResource(R.drawable.im_group_icon);
                    }
                    // With a query, the matched part of the name is highlighted in the skin's
                    // selected-text colour; otherwise the plain name is shown.
                    if (!TextUtils.isEmpty(searchText)) {
                        CharSequence sp = com.evtanix.android.component.supercall.util.HexinUtils.highlightKeyword(name, searchText,
                                SkinManager.getInstance().getColor(R.color.im_search_selected_text_color));
                        viewHolder.nameView.setText(sp);
                    } else {
                        viewHolder.nameView.setText(name);
                    }
                    // Both tags start hidden on every bind so a recycled row does not keep the
                    // previous item's icons.
                    viewHolder.tagOne.setVisibility(View.GONE);
                    viewHolder.tagTwo.setVisibility(View.GONE);
                    if (item instanceof IMGroupUserItem) {
                        // Level 2 shows the manager tag, but a guest at level 2 shows only the
                        // guest tag in the second slot.
                        if (level == 2) {
                            viewHolder.tagOne.setImageResource(tagResIds[0]);
                            viewHolder.tagOne.setVisibility(View.VISIBLE);

                            if (((IMGroupUserItem) item).isGuest()) {
                                viewHolder.tagOne.setVisibility(View.GONE);
                                viewHolder.tagTwo.setVisibility(View.VISIBLE);
                                viewHolder.tagTwo.setImageResource(tagResIds[3]);
                            }
                        } else if (level == 3) {
                            // Level 3 shows the host icon on roadshow pages and the super manager
                            // icon elsewhere.
                            if (isRoadshow) {
                                viewHolder.tagOne.setImageResource(tagResIds[1]);
                                viewHolder.tagOne.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.tagOne.setImageResource(tagResIds[2]);
                                viewHolder.tagOne.setVisibility(View.VISIBLE);
                            }
                        }

                        // Any guest also gets the guest tag, so a level-3 guest on a roadshow page
                        // shows both the host and guest icons.
                        if (((IMGroupUserItem) item).isGuest()) {
                            viewHolder.tagTwo.setVisibility(View.VISIBLE);
                            viewHolder.tagTwo.setImageResource(tagResIds[3]);

                        }
                    }
                }
            }
            return convertView;
        }

        /**
         * Caches the avatar, name and two tag views of one row so recycled rows skip repeated
         * findViewById calls.
         */
        public class ViewHolder {
            ImageView icon;
            TextView nameView;
            ImageView tagOne;
            ImageView tagTwo;
        }
    }
}
