/*
 * Holds web component state that must outlive a single view: the cached view, the last recorded
 * theme and a flag telling the component to reload content. It starts with the flag set and
 * listens for user changes. On each user-name change it requests the session auth again, and that
 * result sets the flag once more. forFragment scopes an instance to one fragment, while sharedOf
 * reuses an ancestor fragment's instance.
 */
package com.evtanix.android.base_kamis.export.component

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener

class HxWebComponentViewModel: ViewModel(), UserChangeListener {

    val viewLiveData = MutableLiveData<View>()
    val themeLiveData = MutableLiveData<Int>()
    val authLiveData = MutableLiveData<Boolean>()

    init {
        HXLog.logLogger().i("HxWebComponentViewModel", "init")
        authLiveData.value = true
        UserInfoManager.instance.addUserChangeListener(this)
        loadAuth()
    }

    private fun loadAuth() {
        HXLog.logLogger().i("HxWebComponentViewModel", "loadUrl")
        HXAuthorManager.getInstance()
            .getAuth("sessionid", object : AuthListener() {
                override fun authRet(bRet: Boolean, ret: MutableMap<String, Any>?) {
                    HXLog.logLogger().i("HxWebComponentViewModel", "loadUrl()\tauthRet")
                    // Set to true whenever the callback runs, whatever bRet reports.
                    authLiveData.value = true
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init, so the user manager stops referencing this instance
        // once its owner is cleared.
        UserInfoManager.instance.removeUserChangeListener(this)
    }

    override fun onNameChanged(oldUserName: String?, newUserName: String?) {
        HXLog.logLogger().i("HxWebComponentViewModel", "onNameChanged")
        loadAuth()
    }

    override fun onSidChanged(oldSid: String?, newSid: String?) {
    }

    override fun onReceiveSid(sid: String?) {
    }

    companion object {

        fun sharedOf(fragment: Fragment): HxWebComponentViewModel {
            // The factory runs only when this fragment's store has no instance yet. It then
            // fetches the parent's instance recursively, and that same object is stored here.
            // Example: for child C under P under root R with no instance anywhere, C asks P, P
            // asks R, and R has no parent, so it throws. An ancestor must already hold an
            // instance, for example one created through forFragment.
            val fragmentFactory = object: ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val parent = fragment.parentFragment
                    if (parent != null) {
                        // Make sure we have shared viewModels.
                        val viewModel = HxWebComponentViewModel.sharedOf(parent)
                        return modelClass.cast(viewModel)!!
                    }
                    throw UnsupportedOperationException(
                        "Cannot find the value of type:" + modelClass +
                                " from fragment:" + fragment.toString()
                    )
                }
            }
            return ViewModelProvider(fragment.viewModelStore, fragmentFactory).get(HxWebComponentViewModel::class.java)
        }

        fun forFragment(fragment: Fragment): HxWebComponentViewModel {
            return ViewModelProviders.of(fragment).get(HxWebComponentViewModel::class.java)
        }
    }

}
