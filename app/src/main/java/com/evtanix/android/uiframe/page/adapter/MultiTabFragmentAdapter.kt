/*
 * Feeds a ViewPager2 from a list of PageQueueFragmentModel, using each model's index as the item
 * id, building pages through PageProvider from the model's count, and attaching any payload as
 * fragment arguments. setPendingTab records a position with a tab path and bundle.
 * onBindViewHolder then reads the base adapter's fragment map by reflection and hands those values
 * once to the fragment bound at that position.
 */
package com.evtanix.android.uiframe.page.adapter

import android.os.Bundle
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.evtanix.android.uiframe.page.listener.DealArgumentListener
import com.evtanix.android.uiframe.page.model.PageQueueFragmentModel
import com.evtanix.android.uiframe.page.setFragmentManager
import com.evtanix.android.uiframe.provider.PageProvider
import java.io.Serializable
import java.lang.reflect.Field

class MultiTabFragmentAdapter(
    private val fragment: Fragment,
    private val fragmentManager: FragmentManager
) : FragmentStateAdapter(fragment) {

    private var pendingTabPath: String? = null
    private var pendingBundle: Bundle? = null
    private var currentPosition = -1

    private var fragmentModels: MutableList<PageQueueFragmentModel> = ArrayList()

    var marketParamsCbas:String? =null



    fun setFragmentModels(fragmentModels: MutableList<PageQueueFragmentModel>) {
        this.fragmentModels = fragmentModels
        notifyDataSetChanged()
    }

    /**
     * Ids come from the model index, not the position, and containsItem and findExistingFragment
     * rely on the same value; two models with equal index would share one id.
     */
    override fun getItemId(position: Int): Long {
         return fragmentModels[position].index.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        fragmentModels.forEach {
            if (it.index.toLong() == itemId) {
                return true
            }
        }
        return false
    }

    override fun getItemCount(): Int {
         return fragmentModels.size
    }

    /**
     * A fragment already in fragmentManager under this page's tag is reused; it gets
     * setFragmentManager(null) here and fragmentManager again in onBindViewHolder.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = findExistingFragment(position)
        if (fragment != null) {
            fragment.setFragmentManager(null)
            return fragment
        }
        // createPageFragment returns null when the host fragment has no activity or PageProvider
        // yields no fragment, which ends in this exception.
        return createPageFragment(position) ?: throw IllegalStateException("create fragment failed.")
    }

    private fun createPageFragment(position: Int): Fragment? {
        val activity: FragmentActivity = fragment.activity ?: return null
        val fragment = PageProvider.instantiateFragment(activity, fragmentModels[position].count)
        val payload = fragmentModels[position].payload
        if (payload != null) {
            if (fragment != null){
                attachMarketParams(fragment, payload)
            }
        }
        return fragment
    }

    /**
     * 把参数传递给fragment
     */
    private fun attachMarketParams(fragment: Fragment, params: Any) {
        val bundle = Bundle()
        bundle.putString("key_market_params_cbas", marketParamsCbas)
        // The cast throws ClassCastException for a payload that is not Serializable; both entries
        // are merged into any arguments the fragment already has.
        bundle.putSerializable("key_market_params", params as Serializable)
        if (fragment.arguments != null) {
            fragment.arguments?.putAll(bundle)
            fragment.arguments = fragment.arguments
        } else {
            fragment.arguments = bundle
        }
    }

    fun findExistingFragment(position: Int): Fragment? {
        for (fragment in fragmentManager.fragments) {
            // FragmentStateAdapter tags the fragments it adds as "f" plus the item id, so a model
            // with index 7 matches tag "f7".
            if (fragment.tag == "f" + getItemId(position)) {
                return fragment
            }
        }
        return null
    }

    val fragmentsArray: LongSparseArray<Fragment>?
        get() {
            var fragments: LongSparseArray<Fragment>? = null
            try {
                // Reads the base adapter's private mFragments map; any failure is printed and
                // yields null, and onBindViewHolder then finds no fragment.
                val field: Field = FragmentStateAdapter::class.java.getDeclaredField("mFragments")
                field.setAccessible(true)
                fragments = field.get(this) as LongSparseArray<Fragment>
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return fragments
        }



    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)

        val fragments = fragmentsArray
        // The map is keyed by item id, not position; the fragment may be absent, and a null is
        // passed on to deliverPendingArguments.
        val fragment = fragments?.get(getItemId(position))
        deliverPendingArguments(fragment, position)

        if (fragment?.tag != null) {
            fragment.setFragmentManager(fragmentManager)
        }
    }

    private fun deliverPendingArguments(fragment: Fragment?, position: Int) {
        // Only the bind at the recorded position consumes the pending values. They are cleared
        // even if the fragment is not a DealArgumentListener, so they are delivered at most once.
        // For example, setPendingTab(2, "a/b") makes the next bind of position 2 pass a bundle
        // with childTabPath "a/b"; later binds of position 2 pass nothing.
        if (position == currentPosition) {
            val bundle = Bundle()
            bundle.putString("childTabPath", pendingTabPath)
            // Entries from pendingBundle are added after childTabPath, so a childTabPath key
            // inside it overrides the tab path.
            pendingBundle?.let { bundle.putAll(it) }

            if (fragment is DealArgumentListener) {
                fragment.dealArguments(bundle)
            }

            currentPosition = -1
            pendingTabPath = null
            pendingBundle = null
        }
    }

    /**
     * Must be called before the target position is bound; a second call before that bind replaces
     * the first.
     */
    fun setPendingTab(currentPosition: Int, tabPath: String?, bundle: Bundle? = null) {
        this.currentPosition = currentPosition
        this.pendingTabPath = tabPath
        this.pendingBundle = bundle
    }
}
