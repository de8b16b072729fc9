/*
 * Lists the files of one folder, loaded through LocalFileImportManager, and lets the user search
 * them and upload a picked item. init runs once from onViewCreated, finds the views and calls
 * loadFiles. The loaded list goes through publishFiles to updateFileList, which fills
 * LocalFileAdapter or shows an empty state. mDataSource holds the full loaded list, and
 * mShownFiles holds what the adapter currently shows. This lets filterFiles narrow the view
 * without losing data, and lets onItemSelected map a position back to an item.
 */
package com.evtanix.ifind.hxrecord.page.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.hxrecord.R
import com.evtanix.ifind.hxrecord.bean.FileModel
import com.evtanix.ifind.hxrecord.bean.FolderInfo
import com.evtanix.ifind.hxrecord.control.LocalFileImportManager
import com.evtanix.ifind.hxrecord.control.RecordUtils
import com.evtanix.ifind.hxrecord.page.adapter.LocalFileAdapter
import java.util.Locale

class FileListFragment : Fragment, LocalFileAdapter.ISelectListener {
    private lateinit var commonPage: CommonPage
    private lateinit var rvLocalFile: RecyclerView

    /**
     * Only the constructors set these fields; loadFiles reads the folder from the arguments bundle
     * instead.
     */
    var folderName: String
    var path: String
    var folderType: Int

    private var rootView: View? = null
    /**
     * Makes init run once per instance, even when onViewCreated fires again for the cached
     * rootView.
     */
    private var needsInit = true
    private var adapter: LocalFileAdapter? = null
    private var mDataSource: ArrayList<FileModel> = ArrayList()
    private var mShownFiles: List<FileModel> = ArrayList()


    constructor(folderName: String, path: String, folderType: Int) : super(R.layout.hxrecord_layout_import_file_fragment) {
        this.folderName = folderName
        this.path = path
        this.folderType = folderType
    }

    /**
     * Android uses the no-argument constructor when it recreates a fragment; the arguments bundle
     * then still carries the folder.
     */
    constructor() : super(R.layout.hxrecord_layout_import_file_fragment) {
        this.folderName = ""
        this.path = ""
        this.folderType = 0
    }

    fun init() {
        commonPage = requireView().findViewById<View>(R.id.common_page) as CommonPage
        rvLocalFile = requireView().findViewById<View>(R.id.rv_local_file) as RecyclerView
        rvLocalFile.setLayoutManager(LinearLayoutManager(context))

        loadFiles()
    }

    fun loadFiles() {
        // commonPage is lateinit, so init must have run before this call.
        commonPage.loading()
        LocalFileImportManager.getInstance()
            .requestLocalFiles(
                requireContext(),
                this.arguments?.getString(FOLDER_NAME_KEY),
                arguments?.getString(FOLDER_LINK_KEY),
                this.arguments?.getInt(FOLDER_TYPE_KEY),
                object : LocalFileImportManager.OnLoadLocalFileListener {
                    override fun onFilesLoaded(localFiles: ArrayList<FileModel>?) {
                        publishFiles(localFiles, false)
                    }
                })
    }

    private fun publishFiles(files: List<FileModel>?, searchResult: Boolean) {
        GlobalHandler.runOnMain {
            updateFileList(
                files,
                this@FileListFragment,
                searchResult
            )
        }
    }

    fun filterFiles(searchKey: String?) {
        if (TextUtils.isEmpty(searchKey)) {
            adapter?.setHighlightKeyword("")
            // An empty or null key clears the highlight and republishes the full list as a
            // non-search result.
            publishFiles(this.mDataSource, false)
        } else {
            adapter?.setHighlightKeyword(searchKey)
            val filterList = ArrayList<FileModel>()
            for (item in this.mDataSource) {
                // Matches substrings without regard to case, using Locale.ROOT: the key "Rec"
                // matches the displayName "my_record". Items whose displayName is null never
                // match.
                if (item.displayName?.lowercase(Locale.ROOT)
                        ?.contains(searchKey!!.lowercase(Locale.ROOT)) == true
                ) {
                    filterList.add(item)
                }
            }

            publishFiles(filterList, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the first inflated view, so a recreated view hierarchy keeps its already-bound
        // widgets.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (needsInit) {
            needsInit = false
            init()
        }
    }

    override fun onItemSelected(position: Int) {
        // Indexes the list currently shown, either the full list or a search result.
        if (this.mShownFiles.size > position) {
            val selectedItem = mShownFiles[position]
            if (!TextUtils.isEmpty(selectedItem.filePath)) {
                // A duration that converts to 0 or less skips the upload; otherwise the item
                // stores the duration before it is uploaded.
                val duration = RecordUtils.getDurationSeconds(selectedItem.filePath!!).toInt()
                if (duration > 0) {
                    selectedItem.duration = duration
                    RecordUtils.upload(requireContext(), selectedItem)
                }
            }
        }
    }

    companion object {
        const val FOLDER_NAME_KEY: String = "bundle_key_param_folder_name"
        const val FOLDER_LINK_KEY: String = "bundle_key_param_folder_link"
        const val FOLDER_TYPE_KEY: String = "bundle_key_param_folder_type"

        // Shows the files or the empty state; a search result leaves the full list in place
        private fun updateFileList(
            localFileList: List<FileModel>?,
            fragment: FileListFragment,
            filterMode: Boolean
        ) {
            val listSize = localFileList?.size ?: 0
            val mFragment = fragment
            if (listSize > 0) {
                mFragment.commonPage.complete()
                mFragment.rvLocalFile.visibility = View.VISIBLE
                // The adapter is created once, on the first non-empty result, around the
                // mDataSource list of that moment; later lists reach it through setFileInfos.
                if (mFragment.adapter == null) {
                    mFragment.adapter =
                        LocalFileAdapter(
                            mFragment.context,
                            mFragment.mDataSource
                        )
                    mFragment.rvLocalFile.adapter = mFragment.adapter!!
                    mFragment.adapter?.setSelectListener(mFragment)
                }
                if (!filterMode) {
                    // A full load replaces mDataSource and also makes it the shown list, so
                    // filterFiles then searches the new list.
                    mFragment.mDataSource = localFileList as ArrayList<FileModel>
                    mFragment.mShownFiles = mFragment.mDataSource
                    mFragment.adapter!!.setFileInfos(mFragment.mDataSource)
                } else {
                    // A search result changes only mShownFiles, so onItemSelected indexes into the
                    // filtered list.
                    mFragment.mShownFiles = localFileList ?: ArrayList()
                    mFragment.adapter!!.setFileInfos(localFileList)
                }
            } else {
                if (!filterMode) {
                    // An empty full load also empties the stored data, so later searches find
                    // nothing; an empty search keeps the data.
                    mFragment.mDataSource.clear()
                    mFragment.commonPage.setEmptyText(mFragment.context?.resources?.getString(R.string.hxrecord_string_import_local_empty_tip))
                    mFragment.commonPage.nodata()
                } else {
                    mFragment.commonPage.setEmptyText(mFragment.context?.resources?.getString(R.string.hxrecord_string_import_local_search_empty_tip))
                    mFragment.commonPage.nodata()
                }
                mFragment.rvLocalFile.visibility = View.GONE
            }
        }

        /**
         * Passes the folder to the constructor and also stores it as arguments under the three
         * keys that loadFiles reads.
         */
        fun newInstance(folderInfo: FolderInfo): FileListFragment {
            val fragment =
                FileListFragment(folderInfo.folderName, folderInfo.path, folderInfo.type)
            val bundle = Bundle()
            bundle.putString(FOLDER_NAME_KEY, folderInfo.folderName)
            bundle.putString(FOLDER_LINK_KEY, folderInfo.path)
            bundle.putInt(FOLDER_TYPE_KEY, folderInfo.type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
