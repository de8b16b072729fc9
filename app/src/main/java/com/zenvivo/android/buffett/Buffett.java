/*
 * Serves as the entry point for launching the picker and reading what it returns. from and
 * fromFragment hold the caller only through weak references, and choose or chooseWithMode hand
 * this object to a BuffettCreator. The static helpers either pass a result Intent to the listener
 * stored in BuffettConfig or pull the selected URIs and paths out of it.
 */
package com.zenvivo.android.buffett;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.hxutils.CommonLog;
import com.zenvivo.android.buffett.internal.entity.BuffettConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unused")
public final class Buffett {

    /**
     * Weak references keep a Buffett from holding its caller in memory, so both getters can return
     * null once the caller has been collected.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;


    private Buffett(Activity activity) {
        this(activity, null);
    }

    public static Buffett from(Activity activity) {
        return new Buffett(activity);
    }

    public static Buffett fromFragment(Fragment fragment) {
        return new Buffett(fragment);
    }

    /**
     * Returns true only when BuffettConfig holds a listener, after giving it the data.
     * BuffettActivity then skips setResult.
     */
    public static boolean handleResult(Intent data) {
        if (BuffettConfig.getInstance().resultListener != null) {
            BuffettConfig.getInstance().resultListener.onResult(data);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any exception, such as data being null, is logged and an empty list is returned. A missing
     * extra instead gives the null that Intent returns.
     */
    @SuppressWarnings("unchecked")
    public static List<String> getSelectedPaths(Intent data) {
    	try {
            return data.getStringArrayListExtra(BuffettActivity.EXTRA_RESULT_SELECTION_PATH);	
		} catch (Exception e) {
			CommonLog.logException(e);
			return new ArrayList<String>();
		}        
    }

    @SuppressWarnings("unchecked")
	public static List<Uri> getSelectedUris(Intent data) {
    	try {
            return data.getParcelableArrayListExtra(BuffettActivity.EXTRA_RESULT_SELECTION);	
		} catch (Exception e) {
			CommonLog.logException(e);
			return new ArrayList<Uri>();
		}
    }

    /**
     * Same as chooseWithMode with mediaTypeExclusive set to true.
     */
    public BuffettCreator choose(Set<MimeType> mimeTypes) {
        return chooseWithMode(mimeTypes, true);
    }

    public BuffettCreator chooseWithMode(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new BuffettCreator(this, mimeTypes, mediaTypeExclusive);
    }

    @Nullable
    Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    /**
     * Reads the fragment's activity at construction time, so it is null if the fragment is not
     * attached yet.
     */
    private Buffett(Fragment fragment) {
        this(fragment.getActivity(), fragment);
    }

    private Buffett(Activity activity, Fragment fragment) {
        this.activityRef = new WeakReference<>(activity);
        this.fragmentRef = new WeakReference<>(fragment);
    }

}
