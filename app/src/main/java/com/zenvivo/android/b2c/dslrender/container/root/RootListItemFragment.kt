/*
 * Fragment that inflates its layout once and returns that same view from every later onCreateView
 * call.
 */
package com.zenvivo.android.b2c.dslrender.container.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenvivo.android.b2c.dslRender.R

class RootListItemFragment : Fragment() {
    private var containerView: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A reused view may still be attached to its old parent, so it is detached first, because
        // adding a view that already has a parent throws.
        if (containerView == null) {
            containerView =
                inflater.inflate(R.layout.root_list_item_fragment_container, container, false)
        } else {
            (containerView?.parent as? ViewGroup)?.removeView(containerView)
        }
        return containerView
    }
}
