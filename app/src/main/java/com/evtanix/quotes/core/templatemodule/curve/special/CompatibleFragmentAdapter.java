/*
 * Feeds the tabs of a CompatibleMultiTabFragment into a pager through its child FragmentManager,
 * wrapping each tab's fragment in a FragmentStub; only the current page is resumed. The tab list
 * is saved with the pager state. On restore it is reapplied while a queue of pending actions is
 * opened, and until the next finishUpdate drains that queue, setTabs throws and runWhenRestored
 * defers its work. After every update, stubs attached to this pager's container are told to resume
 * their deposits. Methods first offer the call to PatchProxy and skip their body when it reports
 * isSupported.
 */
package com.evtanix.quotes.core.templatemodule.curve.special;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evtanix.android.biz_quote.core.FragmentStub;
import com.evtanix.quotes.core.templatemodule.curve.special.model.CompatibleTab;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

public class CompatibleFragmentAdapter extends FragmentPagerAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Bundle keys shared by saveState and restoreState; both sides must use the same strings.
   */
  @NonNull
  private static final String KEY_SUPER_STATE = "saved:superState";
  @NonNull
  private static final String KEY_TABS = "saved:tabs";

  @NonNull
  private final CompatibleMultiTabFragment host;
  @NonNull
  private final FragmentManager fragmentManager;

  @NonNull
  private final List<CompatibleTab> tabs = new ArrayList<>();

  /**
   * Null means restored. It is non-null only between restoreState with a state and the next
   * finishUpdate.
   */
  @Nullable
  private Queue<Runnable> pendingActions;

  @SuppressLint("WrongConstant")
  CompatibleFragmentAdapter(@NonNull CompatibleMultiTabFragment host) {
    // With this behavior only the primary page reaches RESUMED; the other pages stop at STARTED.
    super(host.getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.host = host;
    fragmentManager = host.getChildFragmentManager();
  }

  private void applyTabs(@NonNull final List<CompatibleTab> newTabs) {
    if (PatchProxy.proxy(new Object[]{newTabs}, this, changeQuickRedirect, false, 107757, new Class[]{List.class}, Void.TYPE).isSupported) {
      return;
    }
    // List equality compares element by element through CompatibleTab.equals, so passing the same
    // tabs again skips notifyDataSetChanged and the pager refresh it triggers.
    if (tabs.equals(newTabs)) {
      return;
    }

    tabs.clear();
    tabs.addAll(newTabs);
    notifyDataSetChanged();
  }

  @NonNull
  public List<CompatibleTab> getTabs() {
    PatchProxyResult requestProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107755, new Class[0], List.class);
    if (requestProxy.isSupported) {
      return (List<CompatibleTab>) requestProxy.result;
    }
    // A read-only view, not a copy, so it reflects later changes to the tabs.
    return Collections.unmodifiableList(tabs);
  }

  public boolean isRestored() {
    return pendingActions == null;
  }

  /**
   * Runs the action at once when restored; otherwise it is queued in FIFO order and run by the
   * next finishUpdate.
   */
  public void runWhenRestored(@NonNull Runnable runnable) {
    if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 107754, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
      return;
    }
    if (isRestored()) {
      runnable.run();
    } else {
      if (pendingActions != null) {
        pendingActions.add(runnable);
      }
    }
  }

  public void setTabs(@NonNull List<CompatibleTab> newTabs) {
    if (PatchProxy.proxy(new Object[]{newTabs}, this, changeQuickRedirect, false, 107756, new Class[]{List.class}, Void.TYPE).isSupported) {
      return;
    }
    // Rejects changes while a restore is pending, so the restored tabs stay in place until
    // finishUpdate has run; runWhenRestored lets callers wait for that point.
    if (!isRestored()) {
      throw new IllegalStateException("State of " + this + " is not restored yet.");
    }
    applyTabs(newTabs);
  }

  @Override
  public void finishUpdate(@NonNull final ViewGroup container) {
    if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 107753, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
      return;
    }
    super.finishUpdate(container);
    // All child fragments are returned, so the id check keeps only those placed in this pager's
    // container.
    final List<Fragment> fragments = fragmentManager.getFragments();
    for (final Fragment fragment : fragments) {
      if (fragment.getId() == container.getId()) {
        if (fragment instanceof FragmentStub) {
          final FragmentStub stub = (FragmentStub) fragment;
          // An already resumed stub uses the immediate variant; any other stub uses the deferred
          // one.
          if (stub.isResumed()) {
            stub.resumeDepositNow();
          } else {
            stub.resumeDeposit();
          }
        }
      }
    }

    if (pendingActions != null) {
      // The field is cleared before the actions run, so isRestored is true inside them and a
      // nested setTabs or runWhenRestored runs directly instead of throwing or queueing into the
      // draining queue.
      final Queue<Runnable> pendingActions = this.pendingActions;
      this.pendingActions = null;

      while (!pendingActions.isEmpty()) {
        Runnable runnable = pendingActions.poll();
        if (runnable != null) {
          runnable.run();
        }
      }
    }
  }

  @Override
  public int getCount() {
    PatchProxyResult requestProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107748, new Class[0], Integer.TYPE);
    if (requestProxy.isSupported) {
      return ((Integer) requestProxy.result).intValue();
    }
    return tabs.size();
  }

  @Override
  @NonNull
  public Fragment getItem(final int position) {
    PatchProxyResult requestProxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 107749, new Class[]{Integer.TYPE}, Fragment.class);
    if (requestProxy.isSupported) {
      return (Fragment) requestProxy.result;
    }
    // The pager calls this only when no fragment exists yet for that page; the position is passed
    // on to the tab's factory.
    return FragmentStub.wrapDeposit(tabs.get(position).createFragment(host, position));
  }

  @Override
  @NonNull
  public CharSequence getPageTitle(final int position) {
    PatchProxyResult requestProxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 107750, new Class[]{Integer.TYPE}, CharSequence.class);
    if (requestProxy.isSupported) {
      return (CharSequence) requestProxy.result;
    }
    return tabs.get(position).getTitle();
  }

  @Override
  public void restoreState(@Nullable final Parcelable state, @Nullable final ClassLoader loader) {
    if (PatchProxy.proxy(new Object[]{state, loader}, this, changeQuickRedirect, false, 107752, new Class[]{Parcelable.class, ClassLoader.class}, Void.TYPE).isSupported) {
      return;
    }
    // With no state, pendingActions stays null and the adapter counts as restored at once.
    if (state == null) {
      return; // Return immediately if the given state is null.
    }

    final Bundle bundle = (Bundle) state;
    // The superclass state sits nested under its own key, because saveState wraps it.
    super.restoreState(bundle.getParcelable(KEY_SUPER_STATE), loader);

    // The queue opens before the tabs are applied. For example, after restoring [A, B],
    // setTabs([A, B, C]) throws until finishUpdate drains the queue.
    pendingActions = new LinkedList<>();

    final ArrayList<CompatibleTab> parcelableArrayList = bundle.getParcelableArrayList(KEY_TABS);
    // The tab list is required here; a bundle made by saveState always holds one, even an empty
    // one.
    Objects.requireNonNull(parcelableArrayList);
    applyTabs(parcelableArrayList);
  }

  @NonNull
  @Override
  public Parcelable saveState() {
    PatchProxyResult requestProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107751, new Class[0], Parcelable.class);
    if (requestProxy.isSupported) {
      return (Parcelable) requestProxy.result;
    }
    final Bundle bundle = new Bundle();
    bundle.putParcelable(KEY_SUPER_STATE, super.saveState());
    // Copied into an ArrayList because putParcelableArrayList only accepts that type.
    bundle.putParcelableArrayList(KEY_TABS, new ArrayList<>(tabs));
    return bundle;
  }
}
