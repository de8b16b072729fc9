/*
 * Shows the address-book contact list with a search popup over it. createContentView builds an
 * AddressContactsView and a ContactSearchPopManager that reports back through this fragment as its
 * ShowSearchListener. It then wires the search field: a tap slides the search bar up out of view,
 * hands the contact list to the popup and shows it. onSearchDismiss slides the bar back down.
 * navigateBack removes this fragment from the stack manager.
 */
package com.evtanix.android.component.supercall.fragement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.view.AddressContactsView;
import com.evtanix.android.component.supercall.window.ContactSearchPopManager;

public class AddressBookFragment extends FlowBaseFragment implements ContactSearchPopManager.ShowSearchListener {
    /**
     * Duration in milliseconds used for both the hide and the show slide of the search bar.
     */
    private final int ANIM_DURATION = 500;
    private FrameLayout searchBar;
    private ContactSearchPopManager searchPopManager;
    private AddressContactsView contactsView;

    @Override
    public String getTitle4() {
        return getString(R.string.title_add_address_book);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contactsView = new AddressContactsView(getFlowActivity());
        // The popup manager must exist before initSearchBar, because the click handler it installs
        // uses searchPopManager.
        searchPopManager = new ContactSearchPopManager(getContext(), this);
        // Besides wiring the click, this assigns searchBar, which hideKeyBoard in onStop relies
        // on.
        initSearchBar(contactsView.getView());
        contactsView.setShowSearchBar(true);
        return contactsView.getView();
    }

    @Override
    public void initView(View containerView) {

    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    /**
     * Closes the soft keyboard using the search bar's window token.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
    }

    @Override
    public FlowBaseFragment withArguments(Bundle bundle) {
        return super.withArguments(bundle);
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyBoard();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 添加选择联系人弹框
     */
    private void initSearchBar(View searchView) {
        searchBar = searchView.findViewById(R.id.frame_search_bar);
        View searchEdit = searchView.findViewById(R.id.search_et_input);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchBar != null) {
                    animateSearchBar(searchBar, false);
                }
                // The popup's data is replaced only when the contact list is non-null; otherwise
                // it keeps whatever list it held before.
                if (contactsView.getLinkMans() != null) {
                    searchPopManager.setDataList(contactsView.getLinkMans());
                }
                // The popup is shown anchored to the tapped search field.
                searchPopManager.show(v);
            }
        });
    }


    /**
     * 搜索栏显示、隐藏动画
     */
    private void animateSearchBar(final View target, final boolean show) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation;
        // When showing, the bar is made visible first so the slide can be seen. Its y offset goes
        // from -1.0 of its own height (fully above) to 0; hiding runs the reverse, from 0 to -1.0.
        if (show) {
            target.setVisibility(View.VISIBLE);
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        } else {
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        }
        animationSet.addAnimation(translateAnimation);
        // The duration is set on the set so it applies to the contained translation.
        animationSet.setDuration(ANIM_DURATION);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end a hidden bar becomes GONE, so it no longer takes layout space, while
                // a shown bar stays VISIBLE.
                target.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        target.startAnimation(animationSet);
    }


    @Override
    public void onSearchDismiss() {
        if (searchBar != null) {
            animateSearchBar(searchBar, true);
        }
    }

    @Override
    public void navigateBack() {
        // The fragment is removed from the stack only when it still has a context and a stack
        // manager; otherwise the call does nothing.
        if (getContext() != null && getStackManager() != null) {
            getStackManager().removeFragment(this);
        }
    }
}
