/*
 * Shows a list of US ETF publishers grouped under first-letter headers, with a letter index bar
 * for jumping between groups, and keeps the filter dialog's selected-id set in step with the rows
 * the user toggles. Data enters through requestPublisherList, which reads the "more_publisher.txt"
 * cache; a non-empty cache is parsed and shown, otherwise the view model loads the list and the
 * LiveData observer builds, caches and shows it. Both paths go through buildEntities, which gives
 * each publisher an id, marks those in mSelectPublishers and groups them by letter. setPopupWindow
 * must run before data loads or any row is tapped, because id syncing and selection both use the
 * dialog.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.google.gson.reflect.TypeToken
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.view.LetterIndicatorView
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.base.ViewModelComponent
import com.evtanix.ifind.market.first.page.gangmeigu.etf.HangQingUsETFUtils
import com.evtanix.ifind.market.first.page.gangmeigu.etf.ReadFileCallBack
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USEtfFilterDataHelper
import com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter.USPublisherAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.EtfPublisherEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.view.NewBaseUsEtfFilterCommonDialog
import com.evtanix.ifind.market.first.page.gangmeigu.etf.viewmodel.USETFPublisherViewModel
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.gson.GsonUtil

class NewUSPublisherSelectContainer(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs), ViewModelComponent<USETFPublisherViewModel> {
    /**
     * Ids of publishers found already selected during the last buildEntities; resetSelectDataId
     * puts these back into the dialog.
     */
    private val resetTempMoreIds: MutableList<Int> by lazy { ArrayList() }
    private lateinit var mUSPublisherListView: USPublisherListView
    private lateinit var mPublisherIndexBar: LetterIndicatorView
    private val mSelectPublishers: MutableList<EtfPublisherEntity> by lazy { ArrayList() }
    private val mPublisherViewModel: USETFPublisherViewModel by lazy { USETFPublisherViewModel() }
    private val mUSPublisherAdapter: USPublisherAdapter by lazy { USPublisherAdapter() }

    private val mReadFileCallBack: ReadFileCallBack by lazy {
        object : ReadFileCallBack {
            override fun onFileCacheRead(fileCacheString: String?, tag: String) {
                onFileDataLoaded(fileCacheString)
            }
        }
    }

    /**
     * Counter for publisher ids. createEntities pre-increments it, so with a start of 6000 the
     * first publisher gets 6001, inside the 6000..6999 range that isSelectionId treats as
     * publisher ids.
     */
    private var nextPublisherId: Int = 6000

    private lateinit var mBaseUsEtfFilterCommonDialog: NewBaseUsEtfFilterCommonDialog

    private var observer: Observer<List<String>>? = null

    /**
     * The observer is registered at construction, so a list from the view model can arrive at any
     * later point.
     */
    init {
        initObserver()
    }

    /**
     * The children are found by id only after inflation, and initTheme and initEvent both use the
     * views that initView looks up.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        initTheme()
        initEvent()
    }

    /**
     * 初始化页面
     */
    fun initView() {
        mUSPublisherListView = findViewById(R.id.publisher_component)
        mPublisherIndexBar = findViewById(R.id.publisher_index_bar)
    }

    /**
     * 初始化页面颜色
     */
    fun initTheme() {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.market_color_1e1e1e_ffffff))
        //绑定adapter
        mUSPublisherListView.bindAdapter(mUSPublisherAdapter)
        mUSPublisherListView.isFocusable = true
        mUSPublisherListView.isSelected = false
        mPublisherIndexBar.initTheme()
        mPublisherIndexBar.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_gray_999999))
        mPublisherIndexBar.setTextSize(DimensHelper.getDimension(R.dimen.font_20))
    }

    fun initEvent() {
        mUSPublisherAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as EtfPublisherEntity
            // Letter headers are not selectable.
            if (item.isHeader) {
                return@setOnItemClickListener
            }
            item.selected = !item.selected
            adapter.notifyItemChanged(position)

            updateFilterSelection(item)
        }

        // Tapping a letter scrolls the list to that letter's group.
        mPublisherIndexBar.setOnItemLetterClickListener { _, str ->
            mUSPublisherListView.scrollToPosition(str)
        }
    }


    override fun initObserver() {
        // A null or empty result is ignored, so the list already on screen stays.
        observer = Observer<List<String>> { list ->
            if (list == null) return@Observer
            if (list.isEmpty()) return@Observer
            //拉到更多发行商
            val publisherItems = USEtfFilterDataHelper.buildPublisherChildren(list)
            // Saving the list means the next requestPublisherList reads it from the cache instead
            // of asking the view model.
            USEtfFilterDataHelper.saveCache("more_publisher.txt", publisherItems)
            mUSPublisherListView.bindAdapter(mUSPublisherAdapter)
            val entity = buildEntities(publisherItems)
            mUSPublisherListView.setData(entity)
        }
        observer?.let { mPublisherViewModel.publisherListLiveData.addObserver(it) }
    }

    fun requestPublisherList() {
        HangQingUsETFUtils.readFileAsync("more_publisher.txt", mReadFileCallBack)
    }

    /**
     * 标记已选中的发行商，并按首字母分组
     */
    private fun buildEntities(items: List<DoubleModel.Child>): MutableList<EtfPublisherEntity> {
        //判断保留的与选中的项目匹配
        resetTempMoreIds.clear()
        val publishers = createEntities(items)
        for (result in publishers) {
            for (entity in mSelectPublishers) {
                // Preselected publishers are matched only by sortIndex. They are marked only when
                // their id matches the id given here, either the dialog's childId or the counter
                // value.
                if (entity.sortIndex == result.sortIndex) {
                    result.selected = true
                    resetTempMoreIds.add(entity.sortIndex)
                    break
                }
            }
        }
        return groupByLetter(publishers)
    }

    internal fun onFileDataLoaded(fileData: String?) {
        // The parse and view update are handed to GlobalHandler rather than run inside the read
        // callback.
        GlobalHandler.post {
            parseAndShowPublishers(fileData, this)
        }
    }

    private fun createEntities(items: List<DoubleModel.Child>): MutableList<EtfPublisherEntity> {
        val list = ArrayList<EtfPublisherEntity>()
        for (child in items) {
            val entity = EtfPublisherEntity()
            // Three children read with the counter at 6000 get 6001, 6002 and 6003, unless a
            // matching title in the dialog replaces the id below.
            entity.sortIndex = ++nextPublisherId
            entity.fullName = child.childTitle
            entity.selected = false
            //都是字母排序的 根据发行商名称的第一个字母分组
            entity.sortKey = getIndexLetter(child.childTitle)
            list.add(entity)
            //同步一下当前发行商id
            val childList = mBaseUsEtfFilterCommonDialog.getChildList() ?: continue
            for (childTmp in childList) {
                if (childTmp.childTitle == child.childTitle) {
                    entity.sortIndex = childTmp.childId
                    break
                }
            }
        }
        return list
    }


    private fun groupByLetter(entities: MutableList<EtfPublisherEntity>): MutableList<EtfPublisherEntity> {
        // Sorting uses EtfPublisherEntity's own ordering. The grouping below adds a new header
        // each time sortKey changes, so equal keys must sit next to each other.
        entities.sort()

        val grouped = ArrayList<EtfPublisherEntity>()
        val indexList = ArrayList<String>()
        // Starting from "" makes the first entity always open a header. For keys A, A, B the
        // result is header A, item, item, header B, item, and the index is ["A","B"].
        var lastLetter: String? = ""
        for (entity in entities) {
            val letter = entity.sortKey
            if (letter != lastLetter) {
                val header = EtfPublisherEntity()
                header.header = true
                header.name = letter
                grouped.add(header)
                indexList.add(letter)
                lastLetter = letter
            }
            grouped.add(entity)
        }

        // The index bar gets its letters in the same order as the headers in the list.
        mPublisherIndexBar.setData(indexList.toTypedArray())
        return grouped
    }

    private fun getIndexLetter(title: String): String {
        // Titles that HangQingUsETFUtils.isNonLetter flags are grouped under "#".
        if (HangQingUsETFUtils.isNonLetter(title)) {
            return "#"
        }
        return title[0].uppercaseChar().toString()
    }

    @Suppress("unused")
    fun setSelectPublisher(selectPublishers: List<EtfPublisherEntity>) {
        // Resetting the counter makes ids start again at 6001 the next time the list is built.
        nextPublisherId = 6000
        if (mSelectPublishers.isNotEmpty()) {
            mSelectPublishers.clear()
        }
        mSelectPublishers.addAll(selectPublishers)
    }

    override fun onDestroy() {
        mPublisherViewModel.refreshData()
    }

    /**
     * Every dialog access in this class goes through the lateinit field set here.
     */
    fun setPopupWindow(dialog: NewBaseUsEtfFilterCommonDialog) {
        mBaseUsEtfFilterCommonDialog = dialog
    }

    fun resetSelectDataId() {
        // Ids are gathered first and removed afterwards, so the set is not changed while it is
        // being iterated.
        val centralMoreIt = mBaseUsEtfFilterCommonDialog.getSelectedIds().iterator()
        val centralIdTmp = ArrayList<Int>()
        while (centralMoreIt.hasNext()) {
            val next = centralMoreIt.next()
            // Removes every general (0..9) and publisher (6000..6999) id. Then the ids recorded in
            // resetTempMoreIds are added back. With {3, 6002, 42} selected and [6005] recorded,
            // the set becomes {42, 6005}.
            if (isSelectionId(next)) {
                centralIdTmp.add(next)
            }
        }
        for (id in centralIdTmp) {
            mBaseUsEtfFilterCommonDialog.getSelectedIds().remove(id)
        }

        val innerIdTmp = ArrayList<Int>()
        val currentRelativeIds = resetTempMoreIds
        for (id in currentRelativeIds) {
            if (!mBaseUsEtfFilterCommonDialog.getSelectedIds().contains(id)) {
                innerIdTmp.add(id)
            }
        }
        for (id in innerIdTmp) {
            mBaseUsEtfFilterCommonDialog.getSelectedIds().add(id)
        }
    }

    private fun isSelectionId(i: Int): Boolean {
        // Ids 0..9 and 6000..6999 count as ids this container owns when resetting.
        return (i in 0..9) || (6000..6999).contains(i)
    }

    private fun updateFilterSelection(item: EtfPublisherEntity) {
        // Adds the id only when it is missing and removes it only when present, so a repeat toggle
        // never duplicates an id. The dialog is then redrawn.
        if (item.selected) {
            if (!mBaseUsEtfFilterCommonDialog.getSelectedIds().contains(item.sortIndex)) {
                mBaseUsEtfFilterCommonDialog.getSelectedIds().add(item.sortIndex)
            }
        } else {
            if (!item.selected && mBaseUsEtfFilterCommonDialog.getSelectedIds().contains(item.sortIndex)) {
                mBaseUsEtfFilterCommonDialog.getSelectedIds().remove(item.sortIndex)
            }
        }
        mBaseUsEtfFilterCommonDialog.refreshView()
    }

    companion object {

        /**
         * An empty or null cache sends the request to the view model, and its result comes back
         * through the observer. A cache that parses to null shows an empty list and an empty
         * index.
         */
        private fun parseAndShowPublishers(fileCacheString: String?, container: NewUSPublisherSelectContainer) {
            if (!fileCacheString.isNullOrEmpty()) {
                val childList: MutableList<DoubleModel.Child>? = GsonUtil.fromJsonType(fileCacheString, object : TypeToken<MutableList<DoubleModel.Child>>() {}.type)
                container.mUSPublisherListView.bindAdapter(container.mUSPublisherAdapter)
                val entity = container.buildEntities(childList ?: ArrayList())
                container.mUSPublisherListView.setData(entity)
            } else {
                container.mPublisherViewModel.loadPublisherList()
            }
        }
    }

}
