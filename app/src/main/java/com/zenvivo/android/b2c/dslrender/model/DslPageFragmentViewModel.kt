/*
 * Keeps a page fragment's root container and DSLContext in a ViewModel so they outlive the
 * fragment's view, and each property reads and writes the current value of its own LiveData.
 */
package com.zenvivo.android.b2c.dslrender.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.container.root.IRootContainer

class DslPageFragmentViewModel : ViewModel() {
    private val rootContainerLiveData = MutableLiveData<IRootContainer>()
    private val contextLiveData = MutableLiveData<DSLContext>()

    var rootContainer: IRootContainer?
        get() = rootContainerLiveData.value
        set(value) {
            // LiveData.setValue must run on the main thread.
            rootContainerLiveData.value = value
        }

    var context: DSLContext?
        get() = contextLiveData.value
        set(value) {
            contextLiveData.value = value
        }
}
