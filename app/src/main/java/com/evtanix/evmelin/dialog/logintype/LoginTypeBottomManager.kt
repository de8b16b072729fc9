/*
 * Builds four fixed login types with ids 1 to 4, in the order SMS, password, local phone, THS, and
 * shows all but the current one in a grid. Only the secondary constructor attaches a RecyclerView
 * and creates the adapter, so without it nothing is displayed. setCurrentType filters the list and
 * hands it to the adapter. The listener is kept here and also passed to any adapter that exists.
 */
package com.evtanix.evmelin.dialog.logintype

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.evmelin.R

class LoginTypeBottomManager(val context: Context) {

    var loginTypes = ArrayList<LoginTypeData>()
    private val invalidCode = -1

    private var adapter: LoginTypeAdapter? = null

    private var listener: LoginTypeAdapter.LoginTypeChangeListener? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Starts at -1, which matches no id, so the first call with a real id always builds the list.
     */
    private var currentType: Int = invalidCode

    init {
        val loginTypeAccountPassword = LoginTypeData(1, context.resources.getString(R.string.ifind_account_password_login), R.drawable.pwd_login_type)
        val loginTypeSms = LoginTypeData(2, context.resources.getString(R.string.ifind_sms_login), R.drawable.sms_login_type)
        val loginTypeTHS = LoginTypeData(3, context.resources.getString(R.string.ifind_ths_permission), R.drawable.ths_login_type)
        val loginTypeLocalPhone = LoginTypeData(4, context.resources.getString(R.string.ifind_local_phone_login), R.drawable.phone_login_type)
        loginTypes.add(loginTypeSms)
        loginTypes.add(loginTypeAccountPassword)
        loginTypes.add(loginTypeLocalPhone)
        loginTypes.add(loginTypeTHS)
    }

    constructor(context: Context, contentView: RecyclerView) : this(context) {
        recyclerView = contentView
        setupAdapter()
    }

    private fun setupAdapter() {
        // The column count is one less than the number of types, so four types give three columns,
        // one row once the current type is hidden.
        recyclerView?.layoutManager = GridLayoutManager(context, loginTypes.size - 1)
        adapter = LoginTypeAdapter(context)
        adapter?.setLoginTypeChangeListener(listener)
        recyclerView?.adapter = adapter
    }

    fun setLoginTypeChangeListener(loginTypeChangeListener: LoginTypeAdapter.LoginTypeChangeListener?) {
        listener = loginTypeChangeListener
        adapter?.setLoginTypeChangeListener(loginTypeChangeListener)
    }

    fun setCurrentType(type: Int) {
        // Passing the same type again leaves the shown list untouched.
        if (type == currentType) {
            return
        }
        currentType = type
        val loginTypes = ArrayList<LoginTypeData>()
        for (loginType in this.loginTypes) {
            if (loginType.id == currentType) {
                continue
            }
            // Id 4 is listed only when isProApp() returns false. For example, setCurrentType(2) in
            // a pro app leaves password and THS, so two entries.
            if (loginType.id == 4) {
                if (!AppProvider.isProApp()) {
                    loginTypes.add(loginType)
                }
                continue
            }
            loginTypes.add(loginType)
        }
        adapter?.setDataList(loginTypes)
    }
}
