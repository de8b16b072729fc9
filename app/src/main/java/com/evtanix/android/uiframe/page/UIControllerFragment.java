/*
 * Base fragment for pages: it turns Android lifecycle callbacks into numbered events for
 * subclasses through dispatchEvent, and hands each page a parameter object looked up from its
 * arguments. The inflated content view is kept in a per-fragment ViewModel, so a recreated view
 * reuses it. onStart asks the page provider to switch screen orientation unless the fragment sits
 * under a PageQueueFragment, and onStop requests the opposite orientation only when that switch
 * reported success. onDestroy walks the parent fragments, checking whether any is being saved, to
 * decide whether to signal removal and release the transferred parameter. Analytics ids come from
 * the focus fragment and may hold two ids separated by "$".
 */
package com.evtanix.android.uiframe.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.evtanix.android.uiframe.event.param.EQParam;
import com.evtanix.android.uiframe.page.viewmodel.UIControllerViewModel;
import com.evtanix.android.uiframe.provider.PageProvider;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.reflect.Field;

public abstract class UIControllerFragment extends Fragment {
    /**
     * The EVENT_TYPE_ values are passed as the showBy or removeBy origin (onResume and onPause
     * pass EVENT_TYPE_PAGE); the EVENT_ON values are the codes dispatchEvent receives.
     */
    public static final int EVENT_TYPE_ACTIVITY = 0x102;
    public static final int EVENT_TYPE_PAGE_FIRST = 0x101;
    public static final int EVENT_TYPE_PAGE = 0x100;
    public static final int EVENT_ONBACKGROUND = 1;
    public static final int EVENT_ONFOREGROUND = 2;
    public static final int EVENT_ONREMOVE = 3;
    public static final int EVENT_ONLOCK = 4;
    public static final int EVENT_ONUNLOCK = 5;
    public static final int EVENT_REQUEST = 6;
    public static final int EVENT_ONPAGEFINISHLOAD = 7;
    public static final int EVENT_STOPREALDATE = 8;
    public static final int EVENT_ONACTIVITY = 9;

    public static final int FRAMEID_HANGQING_ZHISHU_CHENGFEN = 5231;
    public static final int FRAMEID_STOCK_GG_PRICE = 5233;

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "UIControllerFragment";
    /**
     * When non-null this is returned as both the old and the new analytics id, bypassing the id
     * read through FragmentExtKt.getCbasId.
     */
    public String cbasIdForTemplate;
    protected EQParam mEQParam;
    protected View fragmentContainer;
    /**
     * Created in onCreate; restoreFragmentContainer, saveFragmentContainer and the dispatched flag
     * in onViewCreated all use it, so they depend on onCreate having run.
     */
    protected UIControllerViewModel uiControllerViewModel = null;

    protected boolean isLandscape = false;// 目标页面是否横屏显示
    /**
     * Set only in onStart; when true, onStop requests the opposite orientation.
     */
    protected boolean changeOrientationResult = false;// 界面内部切换横竖屏结果

    public abstract void dispatchEvent(int eventType);

    public abstract int getLayoutResId();

    @NonNull
    public Fragment getFragment() {
        return this;
    }

    public String getSpecialId() {
        return null;
    }

    public int getStackLevel() {
        return 0;
    }

    /**
     * onViewCreated compares a later parameter with this field by identity to decide whether to
     * hand it over again.
     */
    public void dispatchParam(EQParam mEQParam) {
        this.mEQParam = mEQParam;
    }

    /**
     * showBy is not used here; the event sent is EVENT_ONFOREGROUND whatever the origin.
     */
    public void onForeground(int showBy) {
        dispatchEvent(EVENT_ONFOREGROUND);
    }

    public void onBackground(int removeBy) {
        dispatchEvent(EVENT_ONBACKGROUND);
    }

    public void onRemove(boolean isRemoveRequest) {
        dispatchEvent(EVENT_ONREMOVE);
    }

    public void onRemove() {
        dispatchEvent(EVENT_ONREMOVE);
    }

    public void lock() {
        dispatchEvent(EVENT_ONLOCK);
    }

    public void unlock() {
        dispatchEvent(EVENT_ONUNLOCK);
    }

    public void onActivity() {
        dispatchEvent(EVENT_ONACTIVITY);
    }

    /**
     * Reads the old and new analytics ids of the focus fragment and sends each only when
     * non-empty. A focus fragment that is not a UIControllerFragment has its ids read through the
     * FragmentExtKt getters instead.
     */
    public void doCBASOnViewCreate() {
        Fragment focusFragment = getFocusFragment(false);
        if (focusFragment == null) return;

        String cbasId;
        String newCbasId;
        if (focusFragment instanceof UIControllerFragment) {
            cbasId = ((UIControllerFragment) focusFragment).getCBASId();
            newCbasId = ((UIControllerFragment) focusFragment).getNewCbasId();
        } else {
            cbasId = FragmentExtKt.getCbasId(focusFragment);
            newCbasId = FragmentExtKt.getCbasSubId(focusFragment);
        }
        if (!TextUtils.isEmpty(cbasId)) {
            PageProvider.INSTANCE.sendStandardCbas(cbasId, false);
        }
        if (!TextUtils.isEmpty(newCbasId)) {
            PageProvider.INSTANCE.sendNewStandardCbas(newCbasId, 0);
        }
    }

    /**
     * 用来获取当前界面
     *
     * @return fragment
     */
    @Nullable
    public Fragment getFocusFragment(boolean justFirst) {
        // Returns this page itself whatever justFirst is; container subclasses can override it to
        // return a child page.
        return getFragment();
    }

    public String getCBASId() {
        return getRealCbasId(0);
    }

    public EQParam getEQParam() {
        return mEQParam;
    }

    public String getNewCbasId() {
        return getRealCbasId(1);
    }

    /**
     * type 0 selects the part before "$" and 1 the part after; for "A$B", getCBASId gives "A" and
     * getNewCbasId gives "B". An id without "$", or one that splits into a number of parts other
     * than two, is returned whole, and a missing id gives "".
     */
    private String getRealCbasId(int type) {
        if (cbasIdForTemplate != null) return cbasIdForTemplate;

        String realCbasId = "";
        if (!TextUtils.isEmpty(FragmentExtKt.getCbasId(this))) {
            realCbasId = FragmentExtKt.getCbasId(this);
        }
        if (realCbasId.contains("$")) {
            // split takes a regular expression, so the dollar sign must be escaped.
            String[] split = realCbasId.split("\\$");
            if (split.length == 2) {
                realCbasId = split[type];
            }
        }
        return realCbasId;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        print("onCreateView()");
        // An existing view is taken from the ViewModel, so a recreated view reuses it instead of
        // inflating again (it is dropped when the Activity changes configuration), and
        // onContentViewCreated runs once per fragment instance.
        if (fragmentContainer == null) {
            if (restoreFragmentContainer() == null) {
                saveFragmentContainer(onCreateContentView(inflater));
            }
            // Reading back from the ViewModel ensures fragmentContainer is the instance held
            // there, whether it was just inflated or kept from an earlier view.
            onContentViewCreated(fragmentContainer = restoreFragmentContainer());
        }
        return fragmentContainer;
    }

    public View onCreateContentView(@NonNull LayoutInflater inflater) {
        // With a null parent the layout root is inflated detached, so its XML layout_ attributes
        // are not turned into layout params.
        return inflater.inflate(getLayoutResId(), null);
    }

    public void onContentViewCreated(@NonNull View view) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        print("onAttach()");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, the ViewModel outlives view recreation and configuration
        // changes, which is what lets the view and the dispatched flag survive.
        uiControllerViewModel = ViewModelProviders.of(this).get(UIControllerViewModel.class);
    }

    @Override
    public void onStart() {
        print("onStart()");
        super.onStart();
        // The orientation is read from the arguments on every start.
        isLandscape = UIControllerParamTransfer.INSTANCE.isLandscape(getArguments());
        // Pages nested at any depth under a PageQueueFragment skip the switch, and
        // changeOrientationResult keeps its previous value.
        if (!isInPageQueue(this)) {
            changeOrientationResult =
                    PageProvider.INSTANCE.changeScreenOrientation(getContext(), isLandscape);
        }
    }

    /**
     * Recurses through getParentFragment until it finds a PageQueueFragment; a null parent is not
     * a Fragment, which ends the walk with false.
     */
    private boolean isInPageQueue(Object fm) {
        if (fm instanceof Fragment) {
            Object parentFragment = ((Fragment) fm).getParentFragment();
             if (parentFragment instanceof PageQueueFragment) {
                 return true;
             } else {
                 return isInPageQueue(parentFragment);
             }
        }
        return false;
    }

    @Override
    public void onPause() {
        print("onPause()");
        super.onPause();
        // Pause and resume map to background and foreground, with EVENT_TYPE_PAGE as the origin.
        onBackground(EVENT_TYPE_PAGE);
    }

    @Override
    public void onResume() {
        print("onResume()");
        super.onResume();
        onForeground(EVENT_TYPE_PAGE);
    }

    @Override
    public void onStop() {
        print("onStop()");
        super.onStop();
        if (changeOrientationResult) {
            // This requests the opposite of the page's own orientation, not the orientation the
            // screen had before; a landscape page asks for portrait here.
            PageProvider.INSTANCE.changeScreenOrientation(getContext(), !isLandscape);
        }
    }

    @Override
    public void onDestroyView() {
        print("onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        print("onDestroy()");
        super.onDestroy();
        // On a configuration change the kept view, built with the old activity, is dropped; here
        // and not in onDestroyView, because a page in the back stack gets only onDestroy.
        boolean changingConfigurations = getActivity() != null && getActivity().isChangingConfigurations();
        if (changingConfigurations) {
            // Clearing the stored view makes the next onCreateView inflate again with the new
            // activity.
            saveFragmentContainer(null);
        }
        // While this fragment or any ancestor is being saved, onRemove and releasing the transfer
        // parameter are skipped, so the parameter stays available after restore; a configuration
        // change keeps the parameter too, for the recreated fragment.
        if (!interceptOnRemove()) {
            onRemove();
            if (!changingConfigurations) {
                UIControllerParamTransfer.INSTANCE.releaseParamFromBundle(getArguments());
            }
        }
    }

    private boolean interceptOnRemove() {
        return findFragmentBeingSaved(this);
    }

    /**
     * Returns true if this fragment or any ancestor reports being saved, and false once the walk
     * runs past the top fragment.
     */
    private boolean findFragmentBeingSaved(@Nullable Fragment fragment) {
        if (fragment != null) {
            if (isBeingSaved(fragment)) return true;
            else return findFragmentBeingSaved(fragment.getParentFragment());
        }
        return false;
    }

    @Override
    public void onDetach() {
        print("onDetach()");
        super.onDetach();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // If the current arguments carry the restore flag, the incoming bundle is ignored once and
        // the flag is removed, so the current arguments stay in place; a later call replaces them
        // normally.
        Bundle arguments = getArguments();
        if (arguments != null &&
                arguments.getBoolean("extra:arguments_for_restore")
        ) {
            arguments.remove("extra:arguments_for_restore");
        } else {
            super.setArguments(args);
        }
    }

    public boolean isBeingSaved(Fragment fragment) {
        try {
            // Reads the private mBeingSaved field of Fragment by reflection. Any failure, such as
            // the field being absent, prints the stack trace and yields false, and onDestroy then
            // goes on with removal.
            Field privateMBeingSavedField = Fragment.class.getDeclaredField("mBeingSaved");
            privateMBeingSavedField.setAccessible(true);
            boolean isBeingSaved = privateMBeingSavedField.getBoolean(fragment);
            return isBeingSaved;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public ViewGroup getRootView() {
        return (ViewGroup) fragmentContainer;
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        print("onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // A page with no arguments of its own whose direct parent is a PageQueueFragment uses the
        // queue's arguments; only the direct parent is checked.
        if (arguments == null && getParentFragment() instanceof PageQueueFragment) {
            arguments = getParentFragment().getArguments();
        }

        if (arguments != null && arguments.containsKey("param_transfer_id")) {
            print("onViewCreated()\tEXTRA_PARAM_ID\t" + arguments.getString("param_transfer_id"));
            EQParam mParam = UIControllerParamTransfer.INSTANCE.getParamFromBundle(arguments);
            // The dispatched flag lives in the ViewModel, so the parameter is handed over once and
            // not again when the view is recreated for the same ViewModel; a jump back to this
            // page that brings another parameter (merged into its arguments) hands that one over.
            if (mParam != null && (!uiControllerViewModel.isDispatched() || mParam != mEQParam)) {
                dispatchParam(mParam);
                uiControllerViewModel.setDispatched(true);
            }
        }
    }

    void print(String msg) {
        // Each line logs the router page id, the message and the fragment's toString, which tells
        // instances of the same page apart.
        Log.i(TAG, FragmentExtKt.getRouterPageId(this) + "\t" + msg + "\t" + this);
    }

    public View restoreFragmentContainer() {
        // Returns null until a view is saved, and again after onDestroy clears it on a
        // configuration change.
        return uiControllerViewModel.getView();
    }

    public void saveFragmentContainer(View view) {
        uiControllerViewModel.setView(view);
    }
}
