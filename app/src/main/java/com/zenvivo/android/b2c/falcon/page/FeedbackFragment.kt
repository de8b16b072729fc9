/*
 * Fragment showing a feedback screen for one page. create stores a PageModel in the arguments, and
 * onAttach reads it back. onCreateView inflates the layout once, and onViewCreated wires the back
 * arrow and fills the text from the model's fields. The other lifecycle overrides only log through
 * the page logger.
 */
package com.zenvivo.android.b2c.falcon.page

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenvivo.android.b2c.falcon.config.PageModel
import com.zenvivo.android.b2c.falcon.core.R
import com.zenvivo.android.b2c.falcon.util.FalconLog

internal class FeedbackFragment : Fragment() {

    /**
     * Read in onAttach, before onViewCreated uses it; stays null when the fragment was built
     * without create's arguments.
     */
    private var pageModel: PageModel? = null
    private var rootView: LinearLayout? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        pageModel = arguments?.getParcelable(ARG_PAGE_MODEL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FalconLog.getPageLogger().i("FeedbackFragment", "onCreate: $this")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is cached and returned by later onCreateView calls, such as when the
        // fragment comes back from the back stack, so text and listeners are set on the same
        // instance.
        if (rootView == null) {
            val view = inflater.inflate(R.layout.falcon_feedback, container, false)
            rootView = view as LinearLayout
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        FalconLog.getPageLogger().i("FeedbackFragment", "onDestroy: $this")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FalconLog.getPageLogger().i("FeedbackFragment", "onDestroyView: $this")
    }

    override fun onPause() {
        super.onPause()
        FalconLog.getPageLogger().i("FeedbackFragment", "onPause: $this")
    }

    override fun onResume() {
        super.onResume()
        FalconLog.getPageLogger().i("FeedbackFragment", "onResume: $this")
    }

    override fun onStop() {
        super.onStop()
        FalconLog.getPageLogger().i("FeedbackFragment", "onStop: $this")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FalconLog.getPageLogger().i("FeedbackFragment", "onViewCreated: $this")
        // The back arrow pops the fragment manager's back stack, returning to the previous entry.
        rootView?.findViewById<View>(R.id.left_img)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                fragmentManager?.popBackStack()
            }
        })
        // Shows module name, name, page type and path joined by spaces; with no model, the text is
        // set to null and shows nothing.
        rootView?.findViewById<TextView>(R.id.feedback)?.let { textView ->
            textView.text = pageModel?.let { model ->
                "${model.moduleName} ${model.name} ${model.pageType} ${model.path}"
            }
        }
    }

    companion object {
        const val ARG_PAGE_MODEL = "pageModel"

        @JvmStatic
        fun create(pageModel: PageModel): FeedbackFragment {
            val fragment = FeedbackFragment()
            val args = Bundle()
            args.putParcelable(ARG_PAGE_MODEL, pageModel)
            fragment.setArguments(args)
            return fragment
        }
    }
}
