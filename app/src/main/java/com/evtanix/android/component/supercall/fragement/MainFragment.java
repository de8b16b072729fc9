/*
 * Hosts a three-tab home screen for chat, contacts and roadshow, and drives the shared title bar
 * above it. createContentView inflates the layout and then runs three steps in order: initView
 * builds the child fragments and tabs, initTitleBar wires the title-bar buttons, and
 * handleArguments routes any incoming bundle. Tab selection drives switchFragment and
 * updateTitleButtons through the shared currentIndex. The flag roadshowHidden is computed once in
 * initView, and both the title buttons and the "more" popup read it to hide roadshow entry points.
 * Public methods let callers toggle a rotating loading indicator in the title and forward a bundle
 * to the message tab.
 */
package com.evtanix.android.component.supercall.fragement;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.share.ShareProxy;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainFragment extends FlowBaseFragment {

    /**
     * App ids for which the roadshow entry points are hidden; checkRoadshowHidden compares the
     * proxy's app id against both.
     */
    private static final String MODE_FIVE = "5";
    private static final String MODE_SIX = "6";

    /**
     * Tab label resources in tab order; setupTabs pairs each entry with the tabIcons entry at the
     * same index, so the two arrays must stay the same length.
     */
    private final int[] tabTitles = new int[]{
            R.string.im_chat_label, R.string.im_contact_label, R.string.im_roadshow_label
    };
    private final int[] tabIcons = new int[]{
            R.drawable.im_tab_group_normal,
            R.drawable.im_tab_contacts_normal,
            R.drawable.im_drawable_tab_roadshow
    };

    /**
     * The ViewGroup passed to createContentView; the title-bar views are looked up in it rather
     * than in the inflated content view.
     */
    private View container;
    private TabLayout tabLayout;
    private FrameLayout homeContainer;

    private ContactsHomeFragment contactsFragment;
    private MainFragment1 messageFragment;
    private RoadshowHomeFragment roadshowFragment;
    /**
     * Tab positions; they must match the order in which setupTabs adds fragments to the fragments
     * list and tabs to tabLayout.
     */
    private final int indexMessage = 0;
    private final int indexContacts = 1;
    private final int indexRoadshow = 2;
    /**
     * Filled by setupTabs in the order message, contacts, roadshow, so a tab position can index
     * straight into it.
     */
    private List<FlowBaseFragment> fragments = new ArrayList<>();
    /**
     * Position of the tab whose fragment is shown. onTabSelected reads it as the outgoing tab
     * before overwriting it.
     */
    private int currentIndex = indexMessage;

    private LinearLayout titleBarLayout;
    private ImageView loadingIcon;
    private TextView titleText;
    private LinearLayout extraLayout;
    private PopupWindow morePopup;

    private ImageView addButton;
    private ImageView searchButton;
    private TextView startRoadshowButton;
    private StackManager stackManager;
    /**
     * Starts true and is replaced by checkRoadshowHidden in initView, before the tabs or the popup
     * ever read it.
     */
    private boolean roadshowHidden = true;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so it is not attached here; the caller places
        // the returned view.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.im_layout_home_page, null);
        this.container = container;
        // initView must run before handleArguments, because the go-to-roadshow branch needs
        // tabLayout and roadshowFragment to be set.
        initView(contentView);
        initTitleBar(container);
        handleArguments();
        return contentView;
    }

    @Override
    public String getTitle4() {
        return "";
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    /**
     * Greys the label of the tab losing selection and swaps its icon back to the normal drawable.
     * The icon branch is chosen by comparing the label text with two literal strings. A tab
     * matching neither, such as the roadshow tab, only changes colour and keeps its current icon.
     */
    private void unselectTab(TabLayout.Tab tab) {
        View convertView = tab.getCustomView();
        TextView textView = (TextView) convertView.findViewById(R.id.tab_item_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.tab_item_icon);
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.im_color_999999));
        if (textView.getText().toString().equals("聊天")) {
            imageView.setImageResource(R.drawable.im_tab_group_normal);
        } else if (textView.getText().toString().equals("通讯录")) {
            imageView.setImageResource(R.drawable.im_tab_contacts_normal);
        }
    }

    /**
     * Mirror of unselectTab: red label, plus the selected drawable for the two tabs whose label
     * text matches the literals.
     */
    private void selectTab(TabLayout.Tab tab) {
        View convertView = tab.getCustomView();
        TextView textView = (TextView) convertView.findViewById(R.id.tab_item_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.tab_item_icon);
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.im_color_ea433a));
        if (textView.getText().toString().equals("聊天")) {
            imageView.setImageResource(R.drawable.im_tab_group_select);
        } else if (textView.getText().toString().equals("通讯录")) {
            imageView.setImageResource(R.drawable.im_tab_contacts_select);
        }
    }

    /**
     * Returns true, hiding roadshow, when no module proxy is registered or when the proxy's app id
     * equals MODE_FIVE or MODE_SIX. Any other id, including null, returns false.
     */
    private boolean checkRoadshowHidden() {
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy == null) {
            return true;
        }
        String mode = proxy.getAppId();
        return MODE_FIVE.equals(mode) || MODE_SIX.equals(mode);
    }

    /**
     * Routes on the "go_type" string in the fragment arguments: share a link, share an image, open
     * a group chat, jump to the roadshow tab, or open user info. A null bundle or an unknown type
     * does nothing.
     */
    private void handleArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            if ("type_share_url".equals(SecurityBundleUtils.getString(bundle, "go_type")))
                ShareProxy.getInstance().shareLinkTo(this, bundle);
            else if ("type_share_img".equals(SecurityBundleUtils.getString(bundle, "go_type"))) {
                ShareProxy.getInstance().shareImageTo(this, bundle);
            } else if ("type_go_to_group".equals(SecurityBundleUtils.getString(bundle, "go_type"))) {
                // An empty or missing group id skips navigation entirely rather than opening a
                // chat with no conversation.
                String id = SecurityBundleUtils.getString(bundle, "go_type_group_id");
                if (!TextUtils.isEmpty(id)) {
                    Conversation conversation = HXIMClient.get().getPersistence().generateConversation(id, "group");
                    Bundle nextbundle = new Bundle();
                    nextbundle.putParcelable("conversation", conversation);
                    nextbundle.putBoolean("finishActivity", true);
                    pushFragmentWithArgs(new ChatFragment(), nextbundle);
                }

            } else if ("type_go_to_my_luyan".equals(SecurityBundleUtils.getString(bundle, "go_type"))) {
                // The target bundle is set on roadshowFragment before the tab is selected.
                // Selecting the tab makes the listener add or show that fragment, so it finds the
                // go_type when it starts. With currentIndex at 0 initially, select() fires
                // onTabSelected rather than onTabReselected.
                if (tabLayout != null && tabLayout.getTabAt(indexRoadshow) != null && roadshowFragment != null) {
                    Bundle nextbundle = new Bundle();
                    nextbundle.putString("go_type", "type_go_to_my_luyan");
                    roadshowFragment.setArguments(nextbundle);
                    tabLayout.getTabAt(indexRoadshow).select();
                }
            } else if ("type_go_to_user_info".equals(SecurityBundleUtils.getString(bundle, "go_type"))) {
                // The whole incoming bundle is passed on unchanged as the user-info arguments.
                pushFragmentWithArgs(new UserInfoFragment(), bundle);
            }
        }
    }

    private void setupTabs(int[] titles, int[] icons) {
        // A zero indicator height hides the underline; selection is shown only by the custom
        // view's colours and icons.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setTabTextColors(SkinManager.getInstance().getColor(R.color.im_color_999999),
                SkinManager.getInstance().getColor(R.color.im_color_ea433a));
        fragments.add(messageFragment);
        fragments.add(contactsFragment);
        fragments.add(roadshowFragment);
        // Only the initially selected fragment is added up front. The others are added lazily by
        // switchFragment the first time their tab is chosen.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.base_home_page_container, fragments.get(currentIndex))
                .commit();
        for (int i = 0; i < titles.length; i++) {
            // Each tab gets text and icon and then a custom view. The custom view is what gets
            // displayed, and what selectTab and unselectTab edit by id.
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]).setIcon(icons[i]));
            tabLayout.getTabAt(i).setCustomView(createTabView(titles[i], icons[i]));
            if (i == currentIndex) {
                selectTab(tabLayout.getTabAt(i));
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Runs before currentIndex is updated, so fragments.get(currentIndex) is still the
                // outgoing fragment to hide.
                switchFragment(fragments.get(currentIndex), fragments.get(tab.getPosition()));
                updateTitleButtons(tab.getPosition());
                currentIndex = tab.getPosition();
                selectTab(tab);
                // Opening the roadshow tab sends a tracking model to the "ifind" module through a
                // ModuleEvent.
                if (currentIndex == indexRoadshow) {
                    CbasModel model = new CbasModel("af_wode_supercall_roadshow");
                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, model));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                unselectTab(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The initial state set here (add icon, tag 0, search visible, roadshow button gone) matches
     * what updateTitleButtons would set for tab 0. That matters because updateTitleButtons only
     * runs when a tab is selected.
     */
    private void initTitleBar(View view) {

        addButton = (ImageView) view.findViewById(R.id.iv_titlebar_right);
        addButton.setImageResource(R.drawable.im_add_icon);
        addButton.setVisibility(View.VISIBLE);
        // The tag holds the tab position and selects the click action. Tag 0 opens the more popup
        // and tag 1 opens AddNewFriendFragment. On the roadshow tab (tag 2) the button is hidden,
        // so no branch is needed.
        addButton.setTag(0);
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ((Integer) v.getTag() == 0) {
                    SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                    if(proxy!=null){
                        proxy.setUserId("af_jh_supercall");
                    }
                    showMorePopup(v);
                } else if ((Integer) v.getTag() == 1) {
                    pushFragmentWithArgs(new AddNewFriendFragment(), null);
                }
            }
        });
        searchButton = (ImageView) view.findViewById(R.id.iv_titlebar_right0);
        searchButton.setImageResource(R.drawable.im_draw_search_icon);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stack manager the click is ignored, before any tracking is sent.
                StackManager stackManager = getStackManager();
                if (null == stackManager) {
                    return;
                }
                CbasModel model = new CbasModel("wode_supercall.sousuo");
                model.isAppendPageCbas = false;
                CBASUtil.sendCbasModel(model);
                Bundle bundle = new Bundle();
                bundle.putBoolean("open_voice", false);
                // Opens SearchFragment with voice input off, through openFragmentIfDifferent, with
                // 17 as the last argument.
                stackManager.openFragmentIfDifferent(MainFragment.this, new SearchFragment(), bundle, 17);
            }
        });
        startRoadshowButton = (TextView) view.findViewById(R.id.tv_titlebar_right);
        startRoadshowButton.setVisibility(View.GONE);
        startRoadshowButton.setText(R.string.im_roadshow_start);
        startRoadshowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CbasModel model = new CbasModel("af_wode_supercall_roadshow_faqi");
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, model));
                startRoadshow();
            }
        });


        // The null check keeps the title layout from being inflated into fl_title_bar twice if
        // this method runs again.
        if (titleBarLayout == null) {
            // titleBarLayout 存放主布局
            FrameLayout parentTitle = (FrameLayout) view.findViewById(R.id.fl_title_bar);
            //获取主界面标题
            getFlowActivity().getLayoutInflater().inflate(R.layout.im_main_title_state, parentTitle);
            titleBarLayout = (LinearLayout) parentTitle.findViewById(R.id.ll_main_title);
            loadingIcon = (ImageView) titleBarLayout.findViewById(R.id.iv_loading);
            titleText = (TextView) titleBarLayout.findViewById(R.id.tv_title);
            // Starts the title in its idle state: main title text and the loading icon invisible.
            resetTitle();
        }
    }

    private void startRoadshow() {
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        // Delegates to the module proxy's showLoading with the host activity. It is reached from
        // both the title roadshow button and the popup entry.
        proxy.showLoading(getActivity());
    }

    /**
     * Sends a tracking event on every open. The popup and its click handlers are built only on the
     * first call and reused after that; each handler dismisses the popup before acting.
     */
    private void showMorePopup(View anchorView) {

        CbasModel model = new CbasModel("wode_supercall.more");
        model.isAppendPageCbas = false;
        CBASUtil.sendCbasModel(model);
        if (morePopup == null) {
            View view = LayoutInflater.from(getFlowActivity()).inflate(R.layout.im_layout_pop_main, null);
            // The width is a fixed dimension resource converted to pixels and the height wraps
            // content; the popup is sized independently of the anchor.
            int width = (int) getContext().getResources().getDimension(R.dimen.global_130dp);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            morePopup = new PopupWindow(view, width, height);

            view.findViewById(R.id.li_go_groupchat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CbasModel model = new CbasModel("wode_supercall_faqiqunliao");
                    model.isAppendPageCbas = false;
                    CBASUtil.sendCbasModel(model);
                    SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                    if(proxy!=null){
                        proxy.setUserId("af_fqql_jh_supercall");
                    }
                    morePopup.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("mode", "mode_group_chat");
                    pushFragmentWithArgs(new ChoiseUserFragment(), bundle);
                }
            });


            view.findViewById(R.id.li_go_add_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CbasModel model = new CbasModel("wode_supercall_tianjiahaoyou");
                    model.isAppendPageCbas = false;
                    CBASUtil.sendCbasModel(model);
                    SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                    if (proxy != null) {
                        proxy.setUserId("af_add_jh_supercall");
                    }
                    morePopup.dismiss();
                    pushFragmentWithArgs(new AddNewFriendFragment(), null);
                }
            });

            view.findViewById(R.id.li_go_give_roadshow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    morePopup.dismiss();
                    startRoadshow();
                }
            });

            view.findViewById(R.id.li_go_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    morePopup.dismiss();
                    SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                    if (proxy != null) {
                        proxy.dismissLoading(v.getContext());
                    }
                }
            });
        }
        // Runs on every show, not only at creation, so the roadshow entry and its divider follow
        // the current roadshowHidden value.
        View contentView = morePopup.getContentView();
        if (null != contentView) {
            View goRoadshow = contentView.findViewById(R.id.li_go_give_roadshow);
            View line2 = contentView.findViewById(R.id.view_line2);
            if (null != goRoadshow && null != line2) {
                goRoadshow.setVisibility(roadshowHidden ? View.GONE : View.VISIBLE);
                line2.setVisibility(roadshowHidden ? View.GONE : View.VISIBLE);
            }
        }

        //设置背景,响应返回键
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        morePopup.setFocusable(true);
        // Shifts the drop-down right by one sixteenth of the display width, using integer
        // division: a 1080-pixel-wide display gives 1080 / 16 = 67 pixels.
        final int xOffset = getFlowActivity().getWindowManager().getDefaultDisplay().getWidth() / 16;
        morePopup.showAsDropDown(anchorView, xOffset, 0);

    }


    /**
     * Resets all three buttons to defaults first, so no visibility left over from the previous tab
     * carries into the new one. Position 0 shows the add icon and position 1 the contact icon. The
     * roadshow position hides add and search and shows the start button only when roadshow is not
     * hidden.
     */
    private void updateTitleButtons(final int position) {
        addButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        startRoadshowButton.setVisibility(View.GONE);
        addButton.setTag(position);
        if (position == 0) {
            addButton.setImageResource(R.drawable.im_add_icon);
        } else if (position == 1) {
            addButton.setImageResource(R.drawable.im_drawable_go_to_contact_title);
        } else if (position == indexRoadshow) {
            addButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            if (roadshowHidden) {
                startRoadshowButton.setVisibility(View.GONE);
            } else {
                startRoadshowButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates one tab item with a null parent and fills its name and icon; setupTabs installs it
     * as the tab's custom view.
     */
    public View createTabView(int tabName, int drawable) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.im_tab_item, null);
        TextView txt_name = (TextView) view.findViewById(R.id.tab_item_name);
        ImageView img_icon = (ImageView) view.findViewById(R.id.tab_item_icon);
        txt_name.setText(tabName);
        img_icon.setImageResource(drawable);
        return view;
    }

    /**
     * Hides the outgoing fragment instead of removing it, so each tab's fragment keeps its view
     * and state across switches. The target is shown if already added, otherwise added into the
     * page container. A null lastFragment just skips the hide.
     */
    public void switchFragment(FlowBaseFragment lastFragment, FlowBaseFragment mTargetFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (lastFragment != null) {
            transaction.hide(lastFragment);
        }
        if (mTargetFragment.isAdded()) {
            transaction.show(mTargetFragment);
        } else {
            transaction.add(R.id.base_home_page_container, mTargetFragment);
        }
        transaction.commit();
    }


    @Override
    public void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.base_default_flow_tab_layout);
        homeContainer = (FrameLayout) view.findViewById(R.id.base_home_page_container);
        // All three child fragments are created here even though only the selected one is added
        // right away.
        messageFragment = new MainFragment1();
        contactsFragment = new ContactsHomeFragment();
        roadshowFragment = new RoadshowHomeFragment();
        // Must be computed before setupTabs and before any title or popup code reads
        // roadshowHidden.
        roadshowHidden = checkRoadshowHidden();
        setupTabs(tabTitles, tabIcons);
    }

    public void dispatchBundle(Bundle bundle) {
        // Hands the bundle to the message tab's fragment; it needs initView to have run, since
        // messageFragment is null until then.
        messageFragment.withArguments(bundle);
    }

    public void stopLoadingAnimation() {
        // The null checks make this a no-op until initTitleBar has found the title views.
        if (titleText != null && loadingIcon != null) {
            Resources res = IMApplication.getHxApplication().getResources();
            titleText.setText(res.getString(R.string.title_main));
            // clearAnimation is needed to stop the infinite rotation started by
            // showLoadingAnimation; hiding the icon alone would not cancel it.
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.INVISIBLE);
        }

    }

    public void showLoadingAnimation() {
        if (titleText != null && loadingIcon != null) {
            Resources res = IMApplication.getHxApplication().getResources();
            titleText.setText(res.getString(R.string.title_connectiong));

            loadingIcon.setVisibility(View.VISIBLE);
            // Rotates a full 360 degrees about the icon's own centre (0.5 of its width and
            // height). Each turn lasts 500 ms and repeats forever, and the linear interpolator
            // keeps the spin speed constant.
            RotateAnimation rota = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5F);
            rota.setDuration(500);
            rota.setRepeatCount(Animation.INFINITE);
            rota.setInterpolator(new LinearInterpolator());
            loadingIcon.startAnimation(rota);
        }

    }

    /**
     * Same end state as stopLoadingAnimation: main title text and the loading icon stopped and
     * invisible.
     */
    public void resetTitle() {

        if (titleText != null && loadingIcon != null) {
            Resources res = IMApplication.getHxApplication().getResources();
            titleText.setText(res.getString(R.string.title_main));
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws a NullPointerException if the fragment has no context when
        // onCreate runs.
        HxAuthDialogManager.Companion.getInstance().refreshTrialDialog(Objects.requireNonNull(getContext()));
    }

}
