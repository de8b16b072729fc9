package com.google.android.material.tabs;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Links a TabLayout to a ViewPager2: the tabs follow the pager's adapter (one tab per page, titled
 * by the strategy), selecting a tab shows its page and swiping moves the selection. The work is
 * done by the library's TabLayoutMediator, with the same defaults (auto refresh and smooth scroll
 * on).
 */
public final class TabLayoutMediatorCopy {

    /** Sets up the tab of one position (its text, custom view) when the tabs are (re)built. */
    public interface TabConfigurationStrategy {
        void onConfigureTab(@NonNull TabLayout.Tab tab, int position);
    }

    @NonNull
    private final TabLayoutMediator mediator;

    public TabLayoutMediatorCopy(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
                                 @NonNull TabConfigurationStrategy tabConfigurationStrategy) {
        this(tabLayout, viewPager, true, true, tabConfigurationStrategy);
    }

    public TabLayoutMediatorCopy(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
                                 boolean autoRefresh, boolean smoothScroll,
                                 @NonNull TabConfigurationStrategy tabConfigurationStrategy) {
        mediator = new TabLayoutMediator(tabLayout, viewPager, autoRefresh, smoothScroll,
                tabConfigurationStrategy::onConfigureTab);
    }

    /** Builds the tabs from the pager's adapter and starts following it; the adapter must be set. */
    public void attach() {
        mediator.attach();
    }
}
