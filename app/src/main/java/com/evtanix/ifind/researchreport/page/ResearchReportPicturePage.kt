package com.evtanix.ifind.researchreport.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.model.ResearchReportDetailModel
import com.evtanix.ifind.researchreport.viewmodel.ResearchReportDetailViewModel
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Pictures tab of the report detail (route ifind.id/11116): lists the report's pictures, each with
 * its name, from the detail model that the activity's detail view model holds. A report without
 * pictures shows the no-data page; otherwise the tab's permission state decides what is shown.
 */
class ResearchReportPicturePage : ResearchReportBaseTabFragment() {

    private var rootView: LinearLayout? = null
    private var adapter: PictureAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Built once per fragment instance, like the other detail tabs.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.research_report_picture_page, container, false)
                    as LinearLayout
            initView()
            initViewModel()
        }
        return rootView
    }

    private fun initView() {
        commonPage = rootView?.findViewById(R.id.commonPage)
        val recyclerView = rootView?.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = PictureAdapter()
        recyclerView?.adapter = adapter
        contentView = recyclerView
    }

    private fun initViewModel() {
        // Scoped to the activity, so this tab reads the detail the other tabs of the report share.
        val detailViewModel = ViewModelProviders.of(requireActivity())
            .get(ResearchReportDetailViewModel::class.java)
        detailViewModel.detailLiveData.observe(this, Observer { detail ->
            showImages(detail?.data?.imageList)
        })
    }

    private fun showImages(images: List<ResearchReportDetailModel.ImageBean>?) {
        adapter?.setImages(images ?: emptyList())
        if (images.isNullOrEmpty()) {
            showNoData()
        } else {
            refreshPermissionState()
        }
    }

    private class PictureAdapter : RecyclerView.Adapter<PictureViewHolder>() {
        private val images = mutableListOf<ResearchReportDetailModel.ImageBean>()

        fun setImages(list: List<ResearchReportDetailModel.ImageBean>) {
            images.clear()
            images.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.research_report_picture_list_item_view, parent, false)
            return PictureViewHolder(itemView)
        }

        override fun getItemCount(): Int = images.size

        override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
            val image = images[position]
            holder.nameView.text = image.name
            ImageLoader.getInstance().displayImage(image.imageUrl, holder.pictureView)
        }
    }

    private class PictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val pictureView: ImageView = itemView.findViewById(R.id.iv_picture)
    }
}
