/*
 * Builds the filter option lists for a US ETF ranking screen and keeps the ids of the options the
 * user has chosen. The option groups are long/short with leverage, income, the "more" groups
 * (cost, bonus, date, publisher) and the category type lists. Cached data is read through a chain
 * of async file reads: each callback parses one file and then requests the next, and the chain
 * ends with a rebuild of the "more" list and a page request. A second chain runs through the view
 * model's LiveData: the publisher list leads to loading rank types, the type list leads to loading
 * filter configs, and the configs refresh the page, with each step writing its result back to a
 * cache file. The lists live in lazily created mutable lists that are cleared and refilled in
 * place, so anyone holding a returned list reference sees every rebuild.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf

import android.content.Context
import androidx.lifecycle.Observer
import com.google.gson.reflect.TypeToken
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.base.ViewModelComponent
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.FilterConfigsEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.FilterTypeEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.viewmodel.USETFRankViewModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.SelectedHeaderView
import com.evtanix.ifind.tool.util.gson.GsonUtil

/**
 * packageName：com.evtanix.ifind.market.first.page.gangmeigu.etf
 * className：USEtfPmRequestDataManager
 * description：美股ETF列表数据管理
 */

class USEtfPmRequestDataManager(
    private val context: Context,
    private val outTypeId: Int,
    private val selectHeaderView: SelectedHeaderView
) : ViewModelComponent<USETFRankViewModel> {

    /**
     * Button type of the leading "All" entries. The "More" publisher entry uses baseBtuType + 3,
     * and the long/short group starts its ids from this base, giving 1001, 1002 and so on.
     */
    private val baseBtuType = 1000
    /**
     * Running counter for leverage ratio ids, reset to 2000 on each rebuild in applyLeverRatios;
     * it is a var only because that loop advances it.
     */
    private var leverChildId = 2000
    /**
     * Each base is one below the first id given to the non-leading entries of its group, so cost
     * entries get 3001, 3002 and so on. Groups stay in separate ranges only while each has fewer
     * than 1000 entries.
     */
    private val costBaseId = 3000 // 费用base id
    private val bonusBaseId = 4000 // 收益base id
    private val dateBaseId = 5000 // 时间base id
    /**
     * Holds the long/short group and the leverage ratio group; applyLeverRatios clears and refills
     * it, so the reference returned by getSourceLeverData never changes.
     */
    @get:JvmName("sourceLeverDataLazy") private val sourceLeverData by lazy { mutableListOf<DoubleModel>() }
    @get:JvmName("sourceMoreDataLazy") private val sourceMoreData by lazy { mutableListOf<DoubleModel>() }
    @get:JvmName("typeLeftListsLazy") private val typeLeftLists by lazy { mutableListOf<FilterTypeEntity>() }
    /**
     * One inner list per entry of typeLeftLists, at the same index; rebuildTypeLists clears and
     * refills both together so the indices stay aligned.
     */
    @get:JvmName("typeRightListsLazy") private val typeRightLists by lazy { mutableListOf<MutableList<FilterTypeEntity.ChildFilterType>>() }
    /**
     * First entry has type 1001 and id 0, the rest have type 1002 and ids from 1001 upward.
     */
    @get:JvmName("duoKongChildListLazy") private val duoKongChildList by lazy { buildChildList(0, "left_duo_kong", 1001, 1002, baseBtuType, R.array.hang_qing_us_etf_dk) }

    /**
     * Built once from a string array as one DoubleModel with index 0 per string; no file read or
     * LiveData update rebuilds it.
     */
    @get:JvmName("sourceIncomeDataLazy") private val sourceIncomeData by lazy { // 收益率
        mutableListOf<DoubleModel>().apply {
            HXCommonContext.appContext.resources.getStringArray(R.array.hang_qing_us_etf_income).forEach {
                add(DoubleModel(0, it))
            }
        }
    }

    /**
     * The four "more" groups, with indices 0 to 3. Being lazy, the same DoubleModel objects and
     * child lists are re-added each time rebuildSourceMoreData copies them into sourceMoreData.
     */
    @get:JvmName("moreListLazy") private val moreList by lazy { // 更多
        mutableListOf(
            DoubleModel(0, context.resources.getString(R.string.hq_us_etf_filter_cost_text), false, getCostChildList()),
            DoubleModel(1, context.resources.getString(R.string.hq_us_etf_filter_bonus_text), false, getBonusChildList()),
            DoubleModel(2, context.resources.getString(R.string.hq_us_etf_filter_date_text), false, getDateChildList()),
            DoubleModel(3, context.resources.getString(R.string.hq_us_etf_filter_publisher_text), false, getPublisherChildList()),
        )
    }

    @get:JvmName("costChildListLazy") private val costChildList by lazy { // 默认费用子项
        buildChildList(0, "left_cost", baseBtuType, 0, costBaseId, R.array.hang_qing_us_etf_cost)
    }

    @get:JvmName("bonusChildListLazy") private val bonusChildList by lazy { // 默认收益子项
        buildChildList(1, "left_bonus", baseBtuType, 0, bonusBaseId, R.array.hang_qing_us_etf_bonus)
    }

    @get:JvmName("dateChildListLazy") private val dateChildList by lazy { // 默认时间子项
        // Date entries: the first has type 1001 and id 0, the others type 1002 and ids 5001, 5002
        // and so on. selectDefaultDateChild reads the fourth entry, so the array needs at least
        // four items when outTypeId is 6.
        buildChildList(2, "left_date", 1001, 1002, dateBaseId, R.array.hang_qing_us_etf_date)
    }

    /**
     * Entries run "All", then the helper's publishers, then "More". The helper is read only on
     * first access, so later cache changes do not reach this list.
     */
    @get:JvmName("publisherChildListLazy") private val publisherChildList by lazy { // 默认发行商
        val publishers = USEtfFilterDataHelper.getLocatePublishers()
        mutableListOf<DoubleModel.Child>().apply {
            add(
                DoubleModel.Child(
                    3,
                    "left_publisher",
                    context.resources.getString(R.string.hq_us_etf_filter_all_text),
                    false,
                    baseBtuType
                )
            )
            addAll(publishers)
            // The "More" entry gets type baseBtuType + 3 and id publishers.size + 1; with five
            // publishers that is type 1003 and id 6.
            add(
                DoubleModel.Child(
                    3,
                    "left_publisher",
                    context.resources.getString(R.string.more),
                    false,
                    baseBtuType + 3,
                    publishers.size + 1
                )
            )
        }
    }

    /**
     * Created directly with a back reference to this manager; all observer registration and
     * removal goes through this one instance.
     */
    @get:JvmName("viewModelLazy") private val viewModel by lazy { //创建viewModel
        USETFRankViewModel().apply { pmRequestDataManager = this@USEtfPmRequestDataManager }
    }

    private var filterConfigObserver: Observer<FilterConfigsEntity>? = null
    private var typeObserver: Observer<List<FilterTypeEntity>>? = null
    private var publisherObserver: Observer<List<String>>? = null
    /**
     * Only out types 0 to 5 are kept as the selected type. Any other value, including 6 and 7,
     * which trigger default date and publisher selections below, starts at 0.
     */
    private var selectedOutType = if (outTypeId in 0..5) outTypeId else 0
    private var selectedTypeIndex = 0
    private var filterTypes: List<FilterTypeEntity>? = null //分类列表
    private var needsRefresh = true //是否需要刷新
    /**
     * Ids of chosen options across all groups. The lever, publisher and default-date paths each
     * add an id only when it is not already present, while setSelectedChildIds replaces the whole
     * list.
     */
    private var selectedChildIds = mutableListOf<Int>() //记录筛选项

    /*文件回调*/
    private val fileCallback = object : ReadFileCallBack {
        // Dispatches on the file name passed as the tag; an unknown tag ends the chain. The full
        // order is more_publisher.txt, type.txt, lever_ratio.txt, famous_publisher.txt. Each step
        // requests the next even when its parser returned early on empty content, so a missing
        // file does not stop the chain.
        override fun onFileCacheRead(fileCacheString: String?, tag: String) {
            when (tag) {
                "type.txt" -> {
                    parseTypeJson(fileCacheString)
                    requestLeverRatioFile()
                }
                "lever_ratio.txt" -> {
                    parseLeverRatioJson(fileCacheString)
                    requestFamousPublisherFile()
                }
                "famous_publisher.txt" -> {
                    parseFamousPublisherJson(fileCacheString)
                    refreshMoreList()
                    // Only the last file of the chain requests a page.
                    refreshPage()
                }
                "more_publisher.txt" -> {
                    parseMorePublisherJson(fileCacheString)
                    requestTypeFile()
                }
            }
        }
    }

    /**
     * Must stay below the observer fields. Kotlin runs property initializers and init blocks in
     * written order, so a null initializer placed after this block would overwrite the observers
     * that initObserver just assigned.
     */
    init {
        initObserver()
    }

    private fun getDuoKongChildList(): MutableList<DoubleModel.Child> {
        return duoKongChildList
    }

    private fun getBonusChildList(): MutableList<DoubleModel.Child> {
        return bonusChildList
    }

    private fun getCostChildList(): MutableList<DoubleModel.Child> {
        return costChildList
    }

    private fun getDateChildList(): MutableList<DoubleModel.Child> {
        return dateChildList
    }

    private fun getPublisherChildList(): MutableList<DoubleModel.Child> {
        return publisherChildList
    }

    private fun getMoreList(): MutableList<DoubleModel> {
        return moreList
    }

    private fun getViewModel(): USETFRankViewModel {
        return viewModel
    }

    private fun observeFilterConfigs() {
        // Null configs still rebuild the more list and refresh. Non-null configs are first written
        // to the two cache files, so a later reloadFiles reads them, and are applied before the
        // refresh.
        filterConfigObserver = Observer { configs ->
            configs?.let {
                USEtfFilterDataHelper.apply {
                    saveCache("lever_ratio.txt", it.leverageRatios)
                    saveCache("famous_publisher.txt", it.famousPublishers)
                }
                applyLeverRatios(it.leverageRatios)
                applyFamousPublishers(it.famousPublishers)
                refreshAfterFilterChange()
            } ?: refreshAfterFilterChange()
        }
        // The reference is kept in a field because onDestroy must pass the same object to
        // removeObserver.
        filterConfigObserver?.let { getViewModel().filterConfigsLiveData.addObserver(it) }
    }

    /**
     * An "All" entry comes first, then one entry per ratio titled with the ratio's toString (2.0
     * becomes "2.0"). Afterwards sourceLeverData is refilled in place with the long/short group
     * and this list. A null list leaves only the "All" entry.
     */
    private fun applyLeverRatios(leverRatios: List<Double>?) {
        val rightList = mutableListOf<DoubleModel.Child>().apply {
            add(
                DoubleModel.Child(
                    1,
                    "left_lever",
                    context.resources.getString(R.string.hq_us_etf_filter_all_text),
                    false,
                    baseBtuType
                )
            )
            // Every lever ratio takes the next id after the current leverChildId. The counter is
            // reset to its base on every build, so rebuilding the list gives the same ids.
            // For example, every build with ratios [1.0, 2.0] gives 2001 and 2002.
            leverChildId = 2000
            leverRatios?.forEach { ratio ->
                val direction = leverChildId + 1
                val childName = ratio.toString()
                leverChildId++
                val selected = selectLeverChild(ratio, direction)
                add(
                    DoubleModel.Child(
                        1,
                        "left_lever",
                        childName,
                        selected,
                        0,
                        direction
                    )
                )
            }
        }
        sourceLeverData.clear()
        sourceLeverData.addAll(
            mutableListOf(
                DoubleModel(0, context.resources.getString(R.string.hq_us_etf_filter_duokong_text), false, getDuoKongChildList()),
                DoubleModel(1, context.resources.getString(R.string.hq_us_etf_filter_lever_bl_text), false, rightList)
            )
        )
    }

    /**
     * With state "2", only ratio 1.0 is selected; with state "1", every other ratio is; with "0"
     * or any other value, none is. For state "1" and ratios [1.0, 2.0, 3.0], ids 2002 and 2003 are
     * selected and each is added once.
     */
    private fun selectLeverChild(ratio: Double, direction: Int): Boolean {
        val state = USETFStateManager.getState()
        val selected =
            (state != "0") && ((state == "2" && ratio == 1.0) || (state == "1" && ratio != 1.0))
        if (selected && !selectedChildIds.contains(direction)) {
            selectedChildIds.add(direction)
        }
        return selected
    }

    private fun applyFamousPublishers(publishers: List<String>?) {
        // Only out type 7 preselects publishers. For each name, the first cached child with that
        // title and an id not yet selected is added, and the search for that name stops there.
        if (outTypeId == 7 && publishers != null) {
            publishers.forEach { name ->
                for (child in USEtfFilterDataHelper.getCachedChildren()) {
                    val id = child.childId
                    if (name == child.childTitle && !selectedChildIds.contains(id)) {
                        selectedChildIds.add(id)
                        break
                    }
                }
            }
        }
    }

    /**
     * Used when filter configs arrive. refreshMoreList does the same rebuild without a page
     * request, because the file chain issues its own request right after it.
     */
    private fun refreshAfterFilterChange() {
        rebuildSourceMoreData()
        refreshPage()
    }

    private fun requestLeverRatioFile() {
        HangQingUsETFUtils.readFileAsync("lever_ratio.txt", fileCallback)
    }

    private fun requestFamousPublisherFile() {
        HangQingUsETFUtils.readFileAsync("famous_publisher.txt", fileCallback)
    }

    private fun refreshMoreList() {
        rebuildSourceMoreData()
    }

    /**
     * Rank types are loaded next whether or not publishers arrived; a non-empty list is first
     * turned into children and cached as more_publisher.txt.
     */
    private fun observePublisherList() {
        publisherObserver = Observer { list ->
            if (list.isNullOrEmpty()) {
                getViewModel().loadRankTypes()
            } else {
                USEtfFilterDataHelper.saveCache("more_publisher.txt", USEtfFilterDataHelper.buildPublisherChildren(list))
                getViewModel().loadRankTypes()
            }
        }
        publisherObserver?.let { getViewModel().publisherListLiveData.addObserver(it) }
    }

    private fun requestTypeFile() {
        HangQingUsETFUtils.readFileAsync("type.txt", fileCallback)
    }

    /**
     * A null or empty type list leaves filterTypes and both type lists unchanged and still moves
     * on to loading filter configs.
     */
    private fun observeTypeList() {
        typeObserver = Observer { list ->
            if (list.isNullOrEmpty()) {
                getViewModel().loadFilterConfigs()
            } else {
                filterTypes = list
                USEtfFilterDataHelper.saveCache("type.txt", list)
                rebuildTypeLists(filterTypes)
                getViewModel().loadFilterConfigs()
            }
        }
        typeObserver?.let { getViewModel().rankTypeListLiveData.addObserver(it) }
    }

    private fun requestMorePublisherFile() {
        HangQingUsETFUtils.readFileAsync("more_publisher.txt", fileCallback)
    }

    /**
     * Applies the default date selection first, then refills sourceMoreData with the same lazily
     * built group objects.
     */
    private fun rebuildSourceMoreData() {
        selectDefaultDateChild()
        sourceMoreData.clear()
        sourceMoreData.addAll(getMoreList())
    }

    /**
     * For out type 6, when no date entry's id is selected yet, the fourth date entry's childId is
     * added (its id argument from buildChildList is 5003).
     */
    private fun selectDefaultDateChild() {
        if (outTypeId == 6) {
            val unselected = getDateChildList().none { selectedChildIds.contains(it.childId) }
            if (unselected) {
                selectedChildIds.add(getDateChildList()[3].childId)
            }
        }
    }

    /**
     * Empty or missing content returns without touching the lever lists. JSON text that parses to
     * null is treated as an empty list, which leaves just the "All" entry.
     */
    private fun parseLeverRatioJson(fileLeverRatioData: String?) {
        if (fileLeverRatioData.isNullOrEmpty()) return
        val leverRatios =
            GsonUtil.getGson().fromJson<List<Double>>(fileLeverRatioData, object : TypeToken<List<Double>>() {}.type)
        applyLeverRatios(leverRatios ?: mutableListOf())
    }

    private fun parseFamousPublisherJson(fileFamousPublisherData: String?) {
        if (fileFamousPublisherData.isNullOrEmpty()) return
        val publishers =
            GsonUtil.getGson().fromJson<List<String>>(fileFamousPublisherData, object : TypeToken<List<String>>() {}.type)
        applyFamousPublishers(publishers ?: mutableListOf())
    }

    /**
     * Fills the helper's cached children only when that cache is still empty, so a repeated read
     * does not duplicate entries; a null or empty parse is ignored.
     */
    private fun parseMorePublisherJson(fileData: String?) {
        if (fileData.isNullOrEmpty()) return
        val publishers =
            GsonUtil.getGson().fromJson<List<DoubleModel.Child>>(fileData, object : TypeToken<List<DoubleModel.Child>>() {}.type)
        if (!publishers.isNullOrEmpty() && USEtfFilterDataHelper.getCachedChildren().isEmpty()) USEtfFilterDataHelper.getCachedChildren()
            .addAll(publishers)
    }

    /**
     * Replaces filterTypes with the parsed list, which may be null, and rebuilds both type lists
     * from it.
     */
    private fun parseTypeJson(fileData: String?) {
        if (fileData.isNullOrEmpty()) return
        filterTypes =
            GsonUtil.getGson().fromJson<List<FilterTypeEntity>>(fileData, object : TypeToken<List<FilterTypeEntity>>() {}.type)
        rebuildTypeLists(filterTypes)
    }

    /**
     * Turns a string array into one group's child entries. The first gets btuType and id 0; each
     * later one gets normalBtuType and the next id above childId. For cost (base 3000, btuType
     * 1000, normal 0) and three strings this gives type/id pairs (1000, 0), (0, 3001), (0, 3002).
     */
    private fun buildChildList(
        typeIndex: Int,
        typeBelong: String,
        btuType: Int,
        normalBtuType: Int,
        childId: Int,
        stringArrayId: Int
    ): MutableList<DoubleModel.Child> {
        return mutableListOf<DoubleModel.Child>().apply {
            var lastChildId = childId
            // Strings come from the application context's resources, not from the constructor's
            // context.
            HXCommonContext.appContext.resources.getStringArray(stringArrayId).forEachIndexed { index, childName ->
                val type = if (index == 0) btuType else normalBtuType
                // 首项固定为0，其余子项在childId基础上依次递增
                val direction = if (index != 0) ++lastChildId else 0
                add(DoubleModel.Child(typeIndex, typeBelong, childName, false, type, direction))
            }
        }
    }

    fun getSourceMoreData(): MutableList<DoubleModel> {
        return sourceMoreData
    }

    fun getSourceIncomeData(): MutableList<DoubleModel> {
        return sourceIncomeData
    }

    fun getSourceLeverData(): MutableList<DoubleModel> {
        return sourceLeverData
    }

    fun getTypeLeftLists(): MutableList<FilterTypeEntity> {
        return typeLeftLists
    }

    fun getTypeRightLists(): MutableList<MutableList<FilterTypeEntity.ChildFilterType>> {
        return typeRightLists
    }

    /**
     * Index 0 is labelled with the "All" text alone; every other index gets the "All" text
     * followed by the type name.
     */
    private fun buildTypeLabel(index: Int, typeName: String?): String {
        val allText = context.resources.getString(R.string.hq_us_etf_filter_all_text)
        return if (index == 0) allText else allText + typeName
    }

    // 分类子项默认选中“全部”
    private fun isSourceAllSelected(): Boolean {
        // When the header is not in out-type mode, "All" counts as selected only if the header's
        // source child type starts with the "All" text; in out-type mode the result is true.
        return if (!selectHeaderView.mIsOutType) {
            selectHeaderView.mSourceChildType?.startsWith(context.resources.getString(R.string.hq_us_etf_filter_all_text)) == true
        } else {
            selectHeaderView.mIsOutType
        }
    }

    /**
     * With publisher children already cached, the chain starts at type.txt and skips the publisher
     * file; otherwise it starts at more_publisher.txt.
     */
    fun reloadFiles() {
        if (USEtfFilterDataHelper.getCachedChildren().isNotEmpty()) {
            requestTypeFile()
        } else {
            requestMorePublisherFile()
        }
    }

    override fun initObserver() {
        observePublisherList()
        observeTypeList()
        observeFilterConfigs()
    }

    fun refreshViewModelData() {
        getViewModel().initFilterData()
    }

    /**
     * Removes all three observers before asking the view model to refresh its data.
     */
    override fun onDestroy() {
        typeObserver?.let { getViewModel().rankTypeListLiveData.removeObserver(it) }
        filterConfigObserver?.let { getViewModel().filterConfigsLiveData.removeObserver(it) }
        publisherObserver?.let { getViewModel().publisherListLiveData.removeObserver(it) }
        getViewModel().refreshData()
    }

    fun setSelectedOutType(selectedOutType: Int) {
        this.selectedOutType = selectedOutType
    }

    fun getSelectedOutType(): Int {
        return selectedOutType
    }

    fun setSelectedTypeIndex(selectedTypeIndex: Int) {
        this.selectedTypeIndex = selectedTypeIndex
    }

    fun setNeedsRefresh(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
    }

    fun getNeedsRefresh(): Boolean {
        return needsRefresh
    }

    fun getSelectedTypeIndex(): Int {
        return selectedTypeIndex
    }

    /**
     * Returns the live list, so callers that modify it change this manager's selection directly.
     */
    fun getSelectedChildIds(): MutableList<Int> {
        return selectedChildIds
    }

    fun setSelectedChildIds(selectedChildIds: MutableList<Int>) {
        this.selectedChildIds = selectedChildIds
    }

    fun getFilterTypes(): List<FilterTypeEntity>? {
        return filterTypes
    }

    fun setFilterTypes(filterTypes: List<FilterTypeEntity>?) {
        this.filterTypes = filterTypes
    }

    /**
     * selectedTypeIndex becomes the index of the last type whose typeId equals selectedOutType,
     * and keeps its old value when none matches. Each inner list starts with the type's "All"
     * label, then one entry per subtype, selected when the subtype equals the header's source
     * child type.
     */
    fun rebuildTypeLists(sourceDatas: List<FilterTypeEntity>?) {
        getTypeLeftLists().clear()
        getTypeRightLists().clear()
        sourceDatas?.forEachIndexed { index, typeData ->
            if (selectedOutType == typeData.typeId) {
                selectedTypeIndex = index
            }
            getTypeRightLists().add(mutableListOf<FilterTypeEntity.ChildFilterType>().apply {
                // The first argument ties each child to its parent type's index in typeLeftLists.
                add(FilterTypeEntity.ChildFilterType(index, buildTypeLabel(index, typeData.typeName), isSourceAllSelected()))
                typeData.subType?.forEach { subName ->
                    add(FilterTypeEntity.ChildFilterType(index, subName, selectHeaderView.mSourceChildType == subName))
                }
            })
        }
        sourceDatas?.let { getTypeLeftLists().addAll(it) }
    }

    /*刷新页面*/
    fun refreshPage() {
        // needsRefresh is cleared on every page request and set again only through
        // setNeedsRefresh.
        needsRefresh = false
        selectHeaderView.setThemeChanged()
        selectHeaderView.mPage?.request()
    }
}
