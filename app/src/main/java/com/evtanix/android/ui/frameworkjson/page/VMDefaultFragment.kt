/*
 * Hosts a config-driven view model page inside a Fragment. onCreate reads a serializable argument
 * under "extra:general" and, when that value is a Map, its "config" string. onViewCreated then
 * builds a ViewModelManager from that config, adds the view it returns into vm_container and
 * passes the argument on as parameters. Later lifecycle callbacks forward to the manager: onResume
 * sets the title and brings it to the foreground, onPause sends it to the background and
 * onDestroyView removes it.
 */
package com.evtanix.android.ui.frameworkjson.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.evtanix.android.ui.frameworkjson.model.ViewModelManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.ParseMapUtil
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

/**
 * 默认的VM框架fragment
 *
 */
@RouterUri(path = ["ifind.id/11144"])
@SupportPage(cbasId = "", frameId = 11144)
class VMDefaultFragment : Fragment(R.layout.page_vm_abstract) {
    /**
     * Raw argument value, kept so both loadViewModel and setUpViews can hand it to the manager.
     */
    private var extraParam: Any? = null
    /**
     * Stays null when the argument is absent or not a Map; loadViewModel then parses an empty
     * string.
     */
    private var configText: String? = null
    lateinit var vmContainer: ViewGroup
    var viewModelManager: ViewModelManager? = null

    companion object {
        const val TAG = "VMDefaultFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    /**
     * 设置Views
     */
    private fun setUpViews() {
        loadViewModel()
        vmContainer = requireView().findViewById(R.id.vm_container)
        // init() may return null, in which case nothing is added and the container stays empty.
        val valView = viewModelManager?.init()
        if (null != valView) {
            vmContainer.addView(valView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }
        // A second parameter delivery, this time with id 12 and after the view is attached;
        // loadViewModel has already sent the same value in a default EQParam.
        viewModelManager?.onParam(EQParam(12, this.extraParam))
    }

    private fun print(msg: String) {
        Log.i(TAG, msg)
    }

    /**
     * 加载并初始化viewModelManager
     */
    open fun loadViewModel() {
        // Without a context the manager stays null, and every later manager call in this class
        // becomes a no-op through the safe calls.
        if (null != context) {
            viewModelManager = ViewModelManager(context!!,
                ViewModelManager.parse(context!!, configText ?: "")
            )
        }
        viewModelManager?.onParam(EQParam().apply {
            value = extraParam
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        print("onCreate()")
        super.onCreate(savedInstanceState)
        extraParam = this.arguments?.getSerializable("extra:general")
        extraParam?.let { param ->
            if(param is Map<*,*>) {
                configText = ParseMapUtil.getString(param, "config")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        print("onCreateView()")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        print("onDestroy()")
        super.onDestroy()
    }

    override fun onDestroyView() {
        print("onDestroyView()")
        super.onDestroyView()
        viewModelManager?.onRemove()
    }

    override fun onPause() {
        print("onPause()")
        super.onPause()
        viewModelManager?.onBackground()
    }

    override fun onResume() {
        print("onResume()")
        super.onResume()
        
        // The title comes from the group view model's JSON model, so a missing group, model or
        // title sets an empty title instead.
        val title = viewModelManager?.getGroupViewModel()?.jsonModel?.title ?: ""
        val titleBar = AppProvider
            .getTitleBar(requireContext()) as TitleBar?
        var titleBarStruct = TitleBarStruct()
        titleBarStruct.title = title
        titleBar?.setTitleBarStruct(titleBarStruct, title)
        viewModelManager?.onForeground(false)
    }

    override fun onStart() {
        print("onStart()")
        super.onStart()
    }

    override fun onStop() {
        print("onStop()")
        super.onStop()
    }
}
