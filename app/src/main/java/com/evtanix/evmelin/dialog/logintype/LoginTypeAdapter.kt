/*
 * Feeds a list of login types into a RecyclerView. It inflates one item view per entry, fills in
 * that entry's icon and name, and reports the tapped entry's id to a listener. The whole list is
 * replaced through setDataList. Clicks read the listener when they happen, so it can be set or
 * cleared at any time.
 */
package com.evtanix.evmelin.dialog.logintype

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.evmelin.R

class LoginTypeAdapter(var mContext: Context) : RecyclerView.Adapter<LoginTypeViewHolder>() {

    private var dataList = ArrayList<LoginTypeData>()

    private var listener: LoginTypeChangeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoginTypeViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.login_type_item_view, parent, false)
        return LoginTypeViewHolder(view)
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: LoginTypeViewHolder, position: Int) {
        // Skips positions outside the list so that indexing dataList cannot throw.
        if (position < 0 || position >= itemCount) {
            return
        }
        val data = dataList[position]
        data.let {
            holder.iconView.background = mContext.getDrawable(it.iconRes)
            holder.nameView.text = it.name ?: ""
        }

        holder.itemView.setOnClickListener {
            // The listener is looked up at tap time, so one set after binding still gets the id;
            // with a null listener a tap does nothing.
            listener?.loginTypeChange(data.id)
        }
    }

    fun setDataList(data: ArrayList<LoginTypeData>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    fun setLoginTypeChangeListener(listener: LoginTypeChangeListener?) {
        this.listener = listener
    }

    interface LoginTypeChangeListener {
        fun loginTypeChange(loginType: Int)
    }
}
