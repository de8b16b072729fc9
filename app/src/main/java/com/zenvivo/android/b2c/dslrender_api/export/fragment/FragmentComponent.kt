/*
 * Hosts a child Fragment inside a FragmentContainerLayout. createView inflates the container with
 * a generated id and waits for it to be attached. The fragment is created lazily, on that first
 * attach if visible or on the first setVisible(true), and placed into the container through the
 * parent fragment's childFragmentManager. Later visibility changes hide and detach, or attach and
 * show, that same instance. Of the styles, only "height" is handled here.
 */
package com.zenvivo.android.b2c.dslrender_api.export.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zenvivo.android.b2c.dslRender.R
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.render.style.HummerStyleUtils
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase

abstract class FragmentComponent(context: DSLContext?, viewId: String?) :
    DSLBase<FragmentContainerLayout>(context, viewId) {
    private var generatedId: Int? = 0

    /**
     * Taken from the DSLContext in createView; if null, attachFragment still creates the fragment
     * but adds it nowhere.
     */
    var parentFragment: Fragment? = null

    /**
     * Null until first created; setVisible uses this to choose between creating and re-showing.
     */
    private var fragment: Fragment? = null

    private var container: FragmentContainerLayout? = null


    override fun createView(context: DSLContext?): FragmentContainerLayout {
        this.generatedId = View.generateViewId()
        // createView requires a non-null context and throws otherwise.
        this.parentFragment = context!!.fragment
        this.container = LayoutInflater.from(context.context)
            .inflate(
                R.layout.fragment_container,
                null,
                false
            ) as FragmentContainerLayout?
        container?.apply {
            // replace() locates the container by this id, so each component needs a unique one.
            id = generatedId!!
            // 等底层UI渲染完成之后再创建Fragment
            setOnAttachedListener {
                // The listener clears itself below, so re-attaching the view never creates a
                // second fragment.
                if (fragment == null && visible) {
                    attachFragment()
                } else {
                    Logger.d(TAG, "don't need attachFragment when view attached: visible = $visible")
                }
                setOnAttachedListener(null)
            }
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        return container!!
    }

    abstract fun createFragment(): Fragment

    /**
     * Creates a new fragment on each call and stores it without committing any transaction.
     */
    fun getOrCreateFragment(): Fragment = createFragment().also { fragment = it }

    private fun attachFragment(): Fragment {
        val fragment = createFragment()
        this.fragment = fragment

        parentFragment?.let {
            val transaction: FragmentTransaction = it.childFragmentManager.beginTransaction()
            // commitNowAllowingStateLoss adds the fragment synchronously and does not throw after
            // state is saved.
            transaction.replace(view!!.id, fragment).setReorderingAllowed(true)
                .commitNowAllowingStateLoss()
        }
        return fragment
    }

    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        Logger.d(TAG, " setVisible: $visible")
        if (visible) {
            if (fragment == null) {
                attachFragment()
            } else {
                showFragment()
            }
        } else {
            if (fragment != null) {
                hideFragment()
            }
        }
    }

    override fun applyStyle(key: String, value: Any): Boolean {
        return when (key) {
            "height" -> {
                applyHeight(value)
                // Returning false reports the key as not handled here.
                true
            }
            else -> false
        }
    }

    private fun applyHeight(height: Any) {
        container?.let {
            val params = it.layoutParams

            // height支持string，100%表示match-parent
            if (FULL_HEIGHT == height) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                params.height =
                    HummerStyleUtils.h(height, true).toInt()
            }
            // Reassigning layoutParams requests a layout so the new height applies.
            it.layoutParams = params
        }
    }

    private fun hideFragment() {
        Logger.d(TAG, "hideFragment: this= $this and fragment= $fragment")
        fragment.takeIf {
            // Hides and detaches in one transaction, which tears down its view but keeps the
            // instance for showFragment.
            it != null && !it.isHidden && it.isResumed
        }?.let {
            it.parentFragment?.childFragmentManager
                ?.beginTransaction()
                ?.hide(it)
                ?.let { transaction ->
                    transaction.detach(it)
                    transaction.commitNowAllowingStateLoss()
                }
        }
    }

    private fun showFragment() {
        Logger.d(TAG, "showFragment: this= $this and fragment= $fragment")
        fragment.takeIf {
            // Matches only a fragment left hidden and detached by hideFragment; attach then show
            // reverses both steps.
            it != null && it.isHidden && !it.isAdded
        }?.let {
            it.parentFragment?.childFragmentManager
                ?.beginTransaction()
                ?.attach(it)
                ?.show(it)
                ?.commitNowAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "FragmentComponent"
        const val FULL_HEIGHT = "100%"
    }
}
