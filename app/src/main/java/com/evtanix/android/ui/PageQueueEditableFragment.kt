/*
 * Hosts a pager of child fragments whose tab queue can be edited, and keeps the draggable bean and
 * its manager in a ViewModel. init loads the frame config for the router page id once, fills the
 * pager, builds a draggable manager and registers this fragment with the bean's service; later
 * view creations only rebuild the manager. selectInitialPage can jump to a child named by a
 * "childPath" argument, first moving that child from the other tabs into the common tabs. While
 * resumed, the manager serves as the shared back-action listener. Each method first lets
 * PatchProxy run an installed patch in its place.
 */
package com.evtanix.android.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.uiframe.page.model.PageQueueFragmentModel
import com.evtanix.android.uiframe.page.getRouterPageId
import com.evtanix.common.component.dragableEditView.pagequeue.FragmentQueueDraggableBean
import com.evtanix.common.component.dragableEditView.pagequeue.FragmentQueueDraggableManager
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.DraggablePageQueueConfigModel
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.ZixunConfigManager
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener
import com.evtanix.ifind.DefaultPageQueueFragment
import com.evtanix.ifind.FragmentQueueBackListenerHelper
import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.Ref

/**
 * Description: 可编辑页队列Fragment
 **/
open class PageQueueEditableFragment : DefaultPageQueueFragment() {

    /**
     * Holds bean and manager across configuration changes so setup runs once per ViewModel; the
     * manager is rebuilt for each new view.
     */
    private lateinit var pageQueueEditableViewModel: PageQueueEditableViewModel

    /**
     * Patch redirect shared by every PatchProxy.proxy call here, including the static helpers.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Runs from a posted runnable; the IntRef holds the last matching index found by
         * selectInitialPage, and the switch is made without smooth scrolling.
         */
        @JvmStatic
        private fun setCurrentPageByRef(fragment: PageQueueEditableFragment, position: Ref.IntRef) {
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, position), null, changeQuickRedirect, true, 43893, arrayOf<Class<*>>(PageQueueEditableFragment::class.java, Ref.IntRef::class.java), Void.TYPE).isSupported) {
                return
            }
            fragment.viewPager.setCurrentItem(position.element, false)
        }

        @JvmStatic
        private fun setCurrentPageByIndex(fragment: PageQueueEditableFragment, targetPageIndex: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, Integer.valueOf(targetPageIndex)), null, changeQuickRedirect, true, 43894, arrayOf<Class<*>>(PageQueueEditableFragment::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            fragment.viewPager.setCurrentItem(targetPageIndex, false)
        }

        private const val TAG: String = "PageQueueFrag"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 43882, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // The methods below read this lateinit field, so any access before onCreate throws.
        pageQueueEditableViewModel = ViewModelProviders.of(this).get(PageQueueEditableViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_page_queue_editable
    }

    override fun init(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 43883, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        super.init(view)

        // A ViewModel kept from an earlier view may already hold a bean; otherwise a fresh bean is
        // made but not yet stored.
        var bean = pageQueueEditableViewModel.beanLiveData.value as FragmentQueueDraggableBean?

        if (bean == null) {
            bean = FragmentQueueDraggableBean()
        }
        val pageId = getRouterPageId()

        // With no queue config for this page nothing is set up, and a fresh bean is never stored,
        // so bean1 below stays null.
        if (bean.hasQueueConfig(pageId)) {
            //init only once
            if (pageQueueEditableViewModel.beanLiveData.value == null) {
                // Storing the bean marks setup as done, so a recreated view takes the else branch
                // and only rebuilds the manager.
                pageQueueEditableViewModel.beanLiveData.value =
                    bean

                var commonItems: ArrayList<DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel>? =
                    null
                var otherItems: ArrayList<DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel>? =
                    null
                var allItems: HashMap<String, DraggablePageQueueConfigModel.DraggablePageQueueConfigNodeModel>? =
                    null
                if (pageId == 2690) { //只有zixunpage会进这里，这时ZixunConfigManager才会加载配置
                    ZixunConfigManager.instance.loadConfig()
                    commonItems =
                            ZixunConfigManager.instance.commonNodes
                    otherItems =
                            ZixunConfigManager.instance.notCommonNodes
                    allItems = ZixunConfigManager.instance.nodesByUuid
                }

                // For any page other than 2690, the three lists stay null when passed here.
                bean.loadFrameConfig(pageId, commonItems, otherItems, allItems)
                val service = bean.service
                // The !! throws if loadFrameConfig left service null.
                val fragmentList = service!!.refreshTabFragments()
                //init FragmentQueueDraggableManager
                val manager = FragmentQueueDraggableManager(
                    rootView, bean)

                pageQueueEditableViewModel.managerLiveData.value = manager
                manager.attachActivity(activity)

                // An empty list leaves the pager's fragments unchanged; otherwise the first tab,
                // index 0, is selected.
                if (fragmentList.size > 0) {
                    val selectIndex = 0
                    setFragmentList(fragmentList, selectIndex)
                }
            } else {
                // The manager holds the new rootView, so it is rebuilt for each view while the
                // stored bean is reused.
                val manager = FragmentQueueDraggableManager(
                    rootView, bean)

                pageQueueEditableViewModel.managerLiveData.value = manager
                manager.attachActivity(activity)
            }
        }

        // Read again from the ViewModel so that registration uses only a stored bean.
        val bean1 = pageQueueEditableViewModel.beanLiveData.value as FragmentQueueDraggableBean?
        if (bean1 != null) {
            val service = bean1.service
            // The service keeps this fragment until onDestroy clears it.
            service?.setEditableFragment(this)
        }
    }

    override fun selectInitialPage(bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bundle), this, changeQuickRedirect, false, 43884, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        val arguments = arguments
        if (arguments != null) {
            val childPageRouterUri = arguments.getString("childPath")
            if (childPageRouterUri != null) {
                Log.i(TAG, "onResume()\t")
                // The IntRef lets the lambda record an index: -1 means no match, and with several
                // matches the last one wins.
                val position = Ref.IntRef()
                position.element = -1
                activateChildByPath(childPageRouterUri)
                pageModelList.forEachIndexed { index, model: PageQueueFragmentModel ->
                    if (matchesTargetPath(childPageRouterUri, model.index)) {
                        position.element = index
                    }
                }
                if (position.element >= 0) {
                    // Selection is posted to the pager's queue rather than done during this call.
                    viewPager.post { setCurrentPageByRef(this, position) }
                }
            }
        }
        // The argument is removed, so a later call does not navigate to the same child again.
        val args = arguments
        if (args != null) {
            args.remove("childPath")
        }
    }

    /**
     * 激活子导航Page片段
     * @param path source path
     */
    private fun activateChildByPath(path: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(path), this, changeQuickRedirect, false, 43885, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Returns with no change when there is no stored bean or service yet, or when either tab
        // list is null.
        val bean = pageQueueEditableViewModel.beanLiveData.value as FragmentQueueDraggableBean?
        if (bean?.service == null) return

        val commonFragments = bean.service?.exitedTabFragments
        val otherTabFragments = bean.service?.otherTabFragments
        val lastFragments = bean.service?.thirdTabFragments

        if (commonFragments == null || otherTabFragments == null) {
            return
        }

        // If several other tabs match the path, the last one is chosen.
        var childFragmentChosenIndex = -1
        for (i in otherTabFragments.indices)
            if (matchesTargetPath(path, otherTabFragments[i].getRouterPageId())) {
                childFragmentChosenIndex = i
            }

        // The match is appended to the common tabs, removed from the others, attached, and then
        // selected at the new last index; e.g. with 3 common tabs it lands at index 3.
        if (childFragmentChosenIndex != -1) {
            commonFragments.add(otherTabFragments[childFragmentChosenIndex])
            otherTabFragments.removeAt(childFragmentChosenIndex)

            bean.attachFragment(commonFragments.last())
            bean.service?.setTabFragments(commonFragments, otherTabFragments, lastFragments)
            bean.service?.selectPage(commonFragments.size - 1)
            bean.refreshView()
        }
    }

    /**
     *
     * @param targetPath target path
     * @param fragmentId source fragmentId
     */
    open fun matchesTargetPath(targetPath: String, fragmentId: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(targetPath, Integer.valueOf(fragmentId)), this, changeQuickRedirect, false, 43886, arrayOf<Class<*>>(String::class.java, Integer.TYPE), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val node = ZixunConfigManager.instance.getNodeByPageId(fragmentId)
        // Matches either the router URI of the page id itself or, when the config knows the page,
        // the URI built from its node's uuid, which is 0 when the uuid is null.
        return RouterUtils.buildRouterUri(fragmentId) == targetPath || (node != null && RouterUtils.buildRouterUri(node.uuid ?: 0) == targetPath)
    }

    override fun getFragmentName(fragment: Fragment?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(fragment), this, changeQuickRedirect, false, 43887, arrayOf<Class<*>>(Fragment::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return FragmentQueueDraggableManager.getFragmentName(fragment)
    }

    fun getCurrentPosition(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 43888, arrayOf<Class<*>>(), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        return viewPager.currentItem
    }

    /**
     * 重新设置pager fragments
     *
     * @param fragmentList  fragmentList
     * @param selectIndex   默认选中的index
     */
    fun setFragmentList(
        fragmentList: List<Fragment>?,
        selectIndex: Int
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragmentList, Integer.valueOf(selectIndex)), this, changeQuickRedirect, false, 43889, arrayOf<Class<*>>(List::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        setFragments(fragmentList)
        // setFragments runs at once, but selection is posted and runs after the current message.
        viewPager.post { setCurrentPageByIndex(this, selectIndex) }
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 43890, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // The stored manager becomes the shared back-action listener; the cast yields null when no
        // manager was stored.
        FragmentQueueBackListenerHelper
            .listener = pageQueueEditableViewModel.managerLiveData.value as IBackActionListener?
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 43891, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        // The manager gets onBackground before the listener is cleared.
        val manager = pageQueueEditableViewModel.managerLiveData.value as FragmentQueueDraggableManager?
        manager?.onBackground()

        // Cleared so that a paused fragment's manager no longer receives back actions.
        FragmentQueueBackListenerHelper.listener = null

    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 43892, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        // Releases the fragment reference that init registered with the bean's service.
        val fragmentQueueDraggableBean =
            pageQueueEditableViewModel.beanLiveData.value as FragmentQueueDraggableBean?
        if (fragmentQueueDraggableBean != null) {
            fragmentQueueDraggableBean.service?.clearEditableFragment()
        }
    }
}
