/*
 * A bottom-anchored dialog whose transparent, dimmed-behind window hosts AddAiKnowledgeFragment in
 * fragment_container. The AddAiKnowledgeBaseParam comes from the arguments under "param" and is
 * written into the view model from AddAiKnowledgeBaseViewModel.of(this) during onCreate. The
 * window is sized in onStart, once the dialog window exists. The child fragment is added in
 * onResume. The close button goes through AiKnowledgeBaseManager instead of dismissing the dialog
 * directly.
 */
package com.tordabex.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.tordabex.manager.AiKnowledgeBaseManager
import com.tordabex.viewmodel.AddAiKnowledgeBaseViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.ifind.tool.util.ScreenUtils

class AddAiKnowledgeDialogFragment : DialogFragment() {

    private lateinit var rootView: View
    private lateinit var ivClose: ImageView
    private var param: AddAiKnowledgeBaseParam? = null
    private var viewModel: AddAiKnowledgeBaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
        // A missing bundle or key leaves param null, and that null is still written into the view
        // model.
        param = getArguments()?.getSerializable("param") as AddAiKnowledgeBaseParam?
        viewModel = AddAiKnowledgeBaseViewModel.of(this)
        viewModel?.param?.value = param
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView =
            inflater.inflate(com.evtanix.ifind.android.R.layout.fragment_ai_knowledge_base_dialog, container, false)
        initView()
        return rootView
    }

    override fun onStart() {
        super.onStart()
        setupWindow()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; AddAiKnowledgeFragment is added only when the
        // container does not already hold one.
        if (childFragmentManager.findFragmentById(com.fennevex.R.id.fragment_container) == null) {
            addKnowledgeFragment()
        }
    }

    private  fun setupWindow() {
        dialog?.window?.run {
            attributes?.apply {
                x = 0
                y = 0
                width = WindowManager.LayoutParams.MATCH_PARENT
                // The height is the default screen height minus the status bar, the DP_44
                // dimension and tab_standard_height. For example, 2400 - (80 + 132) - 168 = 2020
                // px. A null context turns both dimensions into 0.
                val h = ScreenUtils.getDefaultScreenHeight() - (ScreenUtils.getStatusBarHeightFromSystem(this@AddAiKnowledgeDialogFragment.context) + (this@AddAiKnowledgeDialogFragment.context?.resources?.getDimensionPixelSize(
                    com.fennevex.R.dimen.DP_44
                )
                    ?: 0)) - (this@AddAiKnowledgeDialogFragment.context?.getResources()
                    ?.getDimensionPixelSize(R.dimen.tab_standard_height) ?: 0)
                height = h
                dimAmount = 0.5f
            }
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            decorView.setPadding(0, 0, 0, 0)
            // Reassigning attributes pushes the edited layout params back to the window, so the
            // position, size and dim take effect.
            attributes = attributes
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.bottom_popup_anim_style)
            setBackgroundDrawableResource(com.fennevex.R.color.transparent)
        }
    }

    private fun initView() {
        ivClose = rootView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener {
            AiKnowledgeBaseManager.instance.dismissDialog()
        }
        var radius = context?.resources?.getDimension(com.fennevex.R.dimen.DP_10) ?: 0f
        var drawable = GradientDrawable()
        drawable.setColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        // cornerRadii holds x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the top two corners are rounded.
        drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        rootView.background = drawable
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Committing an empty transaction and executing pending ones flushes earlier
            // transactions, so isAdded also reflects a show still in flight and the same instance
            // is not added twice.
            manager.beginTransaction()
                .commitAllowingStateLoss()
            manager.executePendingTransactions()
            if (isAdded) {
                return
            }
            super.show(manager, tag)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun addKnowledgeFragment() {
        val fragment = AddAiKnowledgeFragment()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(com.fennevex.R.id.fragment_container, fragment)
        // commitNow adds the child synchronously, so the findFragmentById check in a later
        // onResume already sees it.
        transaction.commitNowAllowingStateLoss()
    }
}
