/*
 * Fragment that shows a Hummer JS page. onCreate reads the business name and relative JS path from
 * its arguments. onCreateView inflates the container, builds a HummerLayoutRender bound to this
 * fragment, runs the onHummerLayoutReady hook, and then renders. A bundle URL or asset path set
 * before the view is created takes precedence over the relative path. Start, resume, pause, stop
 * and destroy-view events are forwarded to the render whenever it has been built.
 */
package com.didi.hummer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.didi.hummer.HummerLayoutRender
import com.didi.hummer.R
import com.didi.hummer.core.util.HMLog
import com.didi.hummer.render.style.HummerLayout

/**
 * 渲染 JS 的容器页面（Fragment）
 */
open class DynamicPageFragment : Fragment() {

    companion object {

        /**
         * Fragment 参数键：业务名称（businessName）
         */
        const val KEY_BUSINESS_NAME = "businessName"

        /**
         * Fragment 参数键：JS 相对路径（jsRelativePath）
         */
        const val KEY_JS_RELATIVE_PATH = "jsRelativePath"

        const val TAG = "DynamicPageFragment"
    }

    /**
     * Read from the arguments in onCreate, replacing any earlier value.
     */
    protected open var businessName: String? = null

    protected open var jsRelativePath: String? = null

    private var bundleUrl:String?=null        //bundle url

    private var assetPath:String?=null        //asset地址
    protected open lateinit var hummerLayoutRender: HummerLayoutRender

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        businessName = arguments?.getString(KEY_BUSINESS_NAME)
        jsRelativePath = arguments?.getString(KEY_JS_RELATIVE_PATH)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.hummer_container, container, false)
        view ?: let {
            return null
        }
        // When either argument is missing, an empty container is returned and hummerLayoutRender
        // stays uninitialised, so the lifecycle callbacks below skip it.
        if (businessName == null || jsRelativePath == null) {
            HMLog.g(
                TAG,
                "businessName or jsRelativePath be null,business={$businessName},jsRelativePath={$jsRelativePath}"
            )
        } else {
            val layout = view.findViewById<View>(R.id.hummer_layout) as HummerLayout
            hummerLayoutRender = HummerLayoutRender.Builder()
                .setBusinessName(businessName)
                .setContext(requireContext())
                .setLayout(layout)
                .setFragment(this)
                .build()
            // Called after the render is built and before any content loads, so an override can
            // configure hummerLayoutRender first.
            onHummerLayoutReady()
            // Sources are tried in order: bundleUrl, then assetPath, then jsRelativePath. Each
            // branch returns, so only one source renders. Both the URL and the asset path are
            // ignored when businessName or jsRelativePath is missing.
            bundleUrl?.let {
                hummerLayoutRender.getRender().renderWithUrl(it)
                return view
            }
            assetPath?.let {
                hummerLayoutRender.getRender().renderWithAssets(it)
                return view
            }
            // Reached only when neither bundleUrl nor assetPath is set; the null check above
            // guarantees jsRelativePath here.
            hummerLayoutRender.renderWithRelativeFilePath(jsRelativePath!!)
        }
        return view
    }

    /**
     * Read only in onCreateView, so it takes effect on the next view creation; a view already
     * rendered is not reloaded.
     */
    fun setBundleUrl(bundleUrl:String?){
        this.bundleUrl=bundleUrl
    }

    fun getBundleUrl(): String? {
        return bundleUrl
    }

    fun setAssetPath(assetPath:String?){
        this.assetPath=assetPath
    }

    fun getAssetPath(): String? {
        return assetPath
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs whenever the view is destroyed and uses the render if onCreateView built it.
        if (::hummerLayoutRender.isInitialized) hummerLayoutRender.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (::hummerLayoutRender.isInitialized) hummerLayoutRender.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (::hummerLayoutRender.isInitialized) hummerLayoutRender.onPause()
    }

    override fun onStart() {
        super.onStart()
        if (::hummerLayoutRender.isInitialized) hummerLayoutRender.onStart()
    }

    override fun onStop() {
        super.onStop()
        if (::hummerLayoutRender.isInitialized) hummerLayoutRender.onStop()
    }

    protected open fun onHummerLayoutReady() {}

}
