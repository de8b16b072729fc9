/*
 * Holds the callbacks behind ActivityResultRequest. Each launch stores the callback under a fresh
 * request code and starts the activity. onActivityResult looks up that code, removes it and passes
 * the result code and data to the callback.
 */
package com.zenvivo.b2c.android.quotations.inputbox.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class OnActivityResultDispatcherFragment extends Fragment {

    public static final String FRAGMENT_TAG = "OnActivityResultDispatcherFragment";

    /**
     * Request codes begin at 0x10 and rise by one per launch, so launches that are still pending
     * never share a code.
     */
    private int nextRequestCode = 0x10;
    private SparseArray<ActivityResultRequest.Callback> callbacks;

    public OnActivityResultDispatcherFragment() {
        callbacks = new SparseArray<>();
    }

    public void launchForResult(Intent intent, ActivityResultRequest.Callback callback) {
        callbacks.put(nextRequestCode, callback);
        startActivityForResult(intent, nextRequestCode);
        nextRequestCode++;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultRequest.Callback callback = callbacks.get(requestCode);
        // The entry is removed before the callback runs, so each callback fires at most once; an
        // unknown code finds null and is ignored.
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps callbacks and nextRequestCode across configuration changes,
        // so results that arrive after a rotation still find their callback.
        setRetainInstance(true);
    }


}
