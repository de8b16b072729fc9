/*
 * Shows an empty-state page while the risk monitor detail has no org IDs, and offers a button to
 * add a self-code group. The fragment observes the detail LiveData from RiskMonitorDetailViewModel
 * and hides or shows its whole root view to match. On click, it builds a group entry from the view
 * model's template name and id. It then wraps that entry in a BanKuaiModel inside a Bundle and
 * hands a frame-jump action to MiddlewareProxy.
 */
package com.evtanix.android.riskmonitor.component

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.selfcode.first.SelfCodeListManagerEntriy
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.riskmonitor.model.RiskMonitorDetailModel
import com.evtanix.android.riskmonitor.viewmodel.RiskMonitorDetailViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy

/**
 * 未关注指定机构-空数据页面
 */
class RiskMonitorDetailNoOrgFragment : Fragment(R.layout.layout_risk_monitor_detail_no_org) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //监听详情更新当前页面的显隐
        RiskMonitorDetailViewModel.of(this).getDetailLiveData().observe(viewLifecycleOwner) {
            updateVisibility(it)
        }
        //添加自选
        val drawableNormal: Drawable = HxDrawableUtil.newBuilder(0)
            .solidColor(
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9)
            )
            .cornerRadius(requireContext().resources.getDimension(com.fennevex.R.dimen.DP_4))
            .build()
        view.findViewById<TextView>(R.id.id_btn_add_selfcode).apply {
            background = drawableNormal
            setOnClickListener {
                gotoAddSelfCode()
            }
        }
    }

    /**
     * 根据详情数据更新当前页面的显隐
     */
    private fun updateVisibility(data: RiskMonitorDetailModel.Data?) {
        // Null data, null orgIds or an empty list all show this page; for example, orgIds = []
        // gives VISIBLE, and one id gives GONE.
        if (data?.orgIds?.isNotEmpty() == true) {
            requireView().visibility = View.GONE
        } else {
            requireView().visibility = View.VISIBLE
        }
    }

    fun gotoAddSelfCode() {
        val model = RiskMonitorDetailViewModel.of(this)
        val groupName = model.getTemplateName()
        val groupId = model.getTemplateId()
        val newGroup = SelfCodeListManagerEntriy().apply {
            name = groupName
            editable = true
            // The template id fills both shortName and id, so the new group is keyed by the
            // template.
            shortName = groupId
            id = groupId
        }
        val gotoBankuai: EQAction = EQGotoFrameAction(1, 2557)
        gotoBankuai.param = EQParam(
            0,
            Bundle().apply {
                putInt("index", 0)
                putBoolean("group_first_by_request", true)
                putBoolean("come_from_not_self_code", true)
                val bankuaiModel = BanKuaiModel().apply {
                    entry = newGroup
                }
                // putSerializable needs BanKuaiModel to be Serializable so the entry can travel in
                // the Bundle.
                putSerializable("bankuaiModel", bankuaiModel)
            }
        )
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), gotoBankuai)
    }
}
