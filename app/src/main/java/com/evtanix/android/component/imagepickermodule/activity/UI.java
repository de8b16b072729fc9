/*
 * Abstract FragmentActivity base that subclasses extend for fragment placement, keyboard control,
 * title text and back or menu key routing. Fragments go into the container each TFragment reports
 * through getContainerId. They are either added when that container is empty or swapped in with
 * replace, and transactions are committed with commitAllowingStateLoss. Keyboard calls go through
 * one main-looper Handler shared by every instance. onCreate holds phones in portrait and lets
 * tablets follow the sensor. Nearly every method first asks PatchProxy whether a patch supplies
 * the result, and skips its own body when one does.
 */
package com.evtanix.android.component.imagepickermodule.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtanix.android.component.imagepickermodule.R;
import com.evtanix.android.component.imagepickermodule.fragment.TFragment;
import com.evtanix.commonservice.provider.AppProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class UI extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set after super.onDestroy. isAlive consults it only below API 17, where isDestroyed is
     * unavailable.
     */
    private boolean destroyed = false;
    private Toolbar toolbar;
    /**
     * Static, so all UI activities share one Handler. The first getHandler call builds it on the
     * main looper.
     */
    private static Handler uiHandler;

    private void ensureFragmentManager() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26116, new Class[0], Void.TYPE).isSupported) {
            getSupportFragmentManager();
        }
    }

    @TargetApi(17)
    private boolean isActivityDestroyed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26110, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.isDestroyed();
    }

    /**
     * Wraps the fragment in a one-element list. The returned fragment may therefore be the one
     * already in its container rather than the argument.
     */
    public TFragment addFragment(TFragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 26111, new Class[]{TFragment.class}, TFragment.class);
        if (result.isSupported) {
            return (TFragment) result.result;
        }
        List<TFragment> arrayList = new ArrayList<>(1);
        arrayList.add(fragment);
        return addFragments(arrayList).get(0);
    }

    /**
     * Returns a list in input order, where each entry is either the argument or the fragment
     * already occupying its container. For inputs [A, B] where B's container already holds X, the
     * result is [A, X] and only A is added.
     */
    public List<TFragment> addFragments(List<TFragment> fragments) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragments}, this, changeQuickRedirect, false, 26112, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<TFragment> arrayList = new ArrayList<>(fragments.size());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        boolean added = false;
        for (int i = 0; i < fragments.size(); i++) {
            TFragment fragment = fragments.get(i);
            int containerId = fragment.getContainerId();
            // The cast assumes that whatever occupies the container is a TFragment.
            TFragment existing = (TFragment) supportFragmentManager.findFragmentById(containerId);
            if (existing == null) {
                beginTransaction.add(containerId, fragment);
                added = true;
            } else {
                fragment = existing;
            }
            arrayList.add(i, fragment);
        }
        // The transaction is committed only when at least one fragment was added. An exception
        // from the commit is caught and ignored, so the list is still returned.
        if (added) {
            try {
                beginTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
        return arrayList;
    }

    /**
     * The unchecked cast to the caller's type means a view of the wrong type fails at the caller's
     * assignment, not here.
     */
    public <T extends View> T findViewOf(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 26118, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return findViewById(resId);
    }

    public boolean isSdkAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * From API 17 on this relies on isDestroyed, so a finishing activity that is not yet destroyed
     * still counts as alive. Older versions also treat isFinishing as not alive.
     */
    public boolean isAlive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26109, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (Build.VERSION.SDK_INT >= 17) {
            return !isActivityDestroyed();
        } else {
            return !(this.destroyed || super.isFinishing());
        }
    }

    public final Handler getHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26106, new Class[0], Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        if (uiHandler == null) {
            uiHandler = new Handler(getMainLooper());
        }
        return uiHandler;
    }

    /**
     * Called for the toolbar home button; by default it runs the normal Back handling.
     */
    public void handleBack() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26103, new Class[0], Void.TYPE).isSupported) {
            onBackPressed();
        }
    }

    public void setSubtitleText(String subTitle) {
        if (!PatchProxy.proxy(new Object[]{subTitle}, this, changeQuickRedirect, false, 26105, new Class[]{String.class}, Void.TYPE).isSupported) {
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setSubtitle(subTitle);
            }
        }
    }

    /**
     * Showing targets the focused view when there is one, and otherwise toggles the soft input for
     * the window as a whole. Hiding does nothing unless a view has focus, because the window token
     * comes from that view.
     */
    public void showOrHideKeyboard(boolean isShow) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 26107, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            if (isShow) {
                if (getCurrentFocus() == null) {
                    inputMethodManager.toggleSoftInput(2, 0);
                } else {
                    inputMethodManager.showSoftInput(getCurrentFocus(), 0);
                }
            } else if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            }
        }
    }

    /**
     * Replaces without adding to the back stack, so Back does not restore the previous fragment.
     */
    public TFragment replaceFragment(TFragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 26113, new Class[]{TFragment.class}, TFragment.class);
        if (result.isSupported) {
            return (TFragment) result.result;
        }
        return replaceFragmentInternal(fragment, false);
    }

    /**
     * Replaces whatever is in the fragment's container. With needAddToBackStack true, the change
     * is pushed unnamed so that Back reverses it. Any exception from the commit is ignored, and
     * the fragment is returned whether or not the commit went through.
     */
    public TFragment replaceFragmentInternal(TFragment fragment, boolean needAddToBackStack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, new Byte(needAddToBackStack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 26114, new Class[]{TFragment.class, Boolean.TYPE}, TFragment.class);
        if (result.isSupported) {
            return (TFragment) result.result;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(fragment.getContainerId(), fragment);
        if (needAddToBackStack) {
            beginTransaction.addToBackStack(null);
        }
        try {
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
        return fragment;
    }

    /**
     * Does the same replace as replaceFragment but returns nothing, and prints the stack trace
     * when the commit fails.
     */
    public void replaceFragmentSafely(TFragment fragment) {
        if (!PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 26117, new Class[]{TFragment.class}, Void.TYPE).isSupported) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(fragment.getContainerId(), fragment);
            try {
                beginTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26098, new Class[0], Void.TYPE).isSupported) {
            ensureFragmentManager();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26097, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            if (AppProvider.instance.isIpad(this)) {
                setRequestedOrientation(4);
            } else {
                setRequestedOrientation(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26099, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            this.destroyed = true;
        }
    }

    /**
     * Key code 82 is the menu key, which goes to handleMenuKey instead of the framework. Every
     * other key takes the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 26115, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (keyCode != 82) {
            return super.onKeyDown(keyCode, event);
        } else {
            return handleMenuKey();
        }
    }

    /**
     * The toolbar home button is treated as Back and reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 26102, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            handleBack();
            return true;
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26101, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26100, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
        }
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26096, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
        }
    }

    /**
     * Does not call super, so the window title is left untouched. The text goes to the title bar's
     * middle TextView when the layout has one, and is dropped otherwise.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 26104, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            TextView textView = (TextView) findViewById(R.id.tv_titlebar_middle);
            if (textView != null) {
                textView.setText(title);
            }
        }
    }

    /**
     * Requests focus right away, then shows the keyboard after 200 ms through the shared Handler.
     * It shows only if target is null or still focused at that point, so moving focus elsewhere in
     * the meantime cancels the show.
     */
    public void showKeyboardDelayed(final View target) {
        if (!PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 26108, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (target != null) {
                target.requestFocus();
            }
            getHandler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26119, new Class[0], Void.TYPE).isSupported) {
                        View view = target;
                        if (view == null || view.isFocused()) {
                            UI.this.showOrHideKeyboard(true);
                        }
                    }
                }
            }, 200L);
        }
    }

    /**
     * Default hook returning true; subclasses can override it.
     */
    public boolean isKeyboardAllowed() {
        return true;
    }

    /**
     * Default menu-key handling leaves the key unconsumed; subclasses override it to act on the
     * menu key.
     */
    public boolean handleMenuKey() {
        return false;
    }
}
