/*
 * Hosts navigation fragments in a FragmentContainerView and connects activity intents, back
 * presses and lifecycle events to services that Router looks up by key. In onCreate it registers a
 * back callback, listens to child back-stack changes and starts any JumpOperation carried by the
 * activity intent, handing it to JumpOperationService with this host. Back presses become a stack
 * pop. Attach, start and detach are reported to the controller service, which must be registered
 * before the fragment is constructed.
 */
package com.global.oem.servicecomponent.fragment_navigation.container

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.global.oem.servicecomponent.fragment_navigation.R
import com.global.oem.servicecomponent.fragment_navigation.export_interface.JumpOperationService
import com.global.oem.servicecomponent.fragment_navigation.export_interface.StackOperationService
import com.global.oem.servicecomponent.fragment_navigation.manager_interface.NavigationControllerService
import com.global.oem.servicecomponent.fragment_navigation.request.FragmentRequest
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation
import com.evtanix.router.Router

class NavigationHostFragment : Fragment {
    constructor() : super()

    /**
     * Looked up at construction; if no controller service is registered under this key, creating
     * the fragment throws RuntimeException.
     */
    private val controllerService:NavigationControllerService = Router.getService(NavigationControllerService::class.java, "CONTROLLER_SERVICE_KEY") ?: throw RuntimeException("controller service not found")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stores this host on its root view, so code holding only the view can reach the host.
        view.setTag(R.id.nav_controller_view_tag, this)
    }

    /**
     * Starts enabled; a press pops through a stack operation and is ignored once the fragment has
     * no activity.
     */
    private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            activity?.let { activity ->
                FragmentRequest.instance.newStackOperation().popBackStack(activity)
            }
        }
    }

    private var _isDefaultNavHost:Boolean = false

    private fun registerBackCallback(){
        val dispatcher = requireActivity().onBackPressedDispatcher
        dispatcher.addCallback(this, backCallback)
    }

    private fun addBackStackListener(){
        // This listener is the only caller of the private updateBackCallback.
        childFragmentManager.addOnBackStackChangedListener {
            updateBackCallback(this)
        }
    }

    // Back handling stays enabled unless the default stack holds exactly one entry.
    private fun updateBackCallback(navHost:NavigationHostFragment){
        // If no stack service is registered, the callback keeps its previous enabled state.
        Router.getService(StackOperationService::class.java, "STACK_SERVICE_KEY")?.let { service ->
            val currentStack = service.getStackLiveData(navHost.requireActivity()).value
            val defaultStackName = service.getDefaultStackName(navHost.requireActivity())
            // Example: current and default stack are both the same name and its list has one
            // element, so the callback is disabled and the dispatcher skips it; a current stack
            // absent from the map keeps it enabled.
            navHost.backCallback.isEnabled = currentStack != defaultStackName || service.getStackMap(navHost.requireActivity())[currentStack]?.let{ it.size != 1 } ?: true
        }
    }

    private val containerId
        get() = if (id == 0 || id == -1) R.id.nav_host_fragment_container else id

    private fun print(msg:String){
        Log.i("NavigationHostFragment", "${msg}\t${this}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is removed when this
        // fragment is destroyed.
        registerBackCallback()
        // Both hooks exist before the first jump, so any child back-stack change it causes already
        // updates the callback.
        addBackStackListener()
        // Null makes the jump fall back to the operation in the activity intent.
        startJumpOperation(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val frameLayout = FragmentContainerView(inflater.context)
        frameLayout.id = containerId
        return frameLayout
    }

    fun handleNewIntent(newIntent:Intent){
        // An operation extra takes priority, and then no back-stack pop happens for this intent.
        val deepLinkUri = newIntent.getParcelableExtra<JumpOperation>("DEFAULT_START_FRAGMENT_PATH")
        if(deepLinkUri != null){
            startJumpOperation(deepLinkUri)
            return
        }
        val popStackId = newIntent.getStringExtra("POP_STACK_ID")
        // Defaults to inclusive, so the named entry is popped together with everything above it.
        val isPopStackInclusive = newIntent.getBooleanExtra("POP_STACK_INCLUSIVE", true)
        popStackId?.let {
            childFragmentManager.popBackStackImmediate(popStackId, if(isPopStackInclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
        }
    }

    fun startJumpOperation(operation: JumpOperation?){
        activity?.let {activity ->
            val realOperation = operation ?: activity.intent.getParcelableExtra<JumpOperation>("DEFAULT_START_FRAGMENT_PATH")
            val jumpService = Router.getService(JumpOperationService::class.java, "JUMP_SERVICE_KEY")
            // Without an operation or a registered jump service the call does nothing.
            if(realOperation != null && jumpService != null){
                // Removed even when the caller passed the operation, so a later null call cannot
                // replay it.
                activity.intent.removeExtra("DEFAULT_START_FRAGMENT_PATH")
                jumpService.startJumpImmediately(realOperation, this)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is Activity){
            controllerService.onHostAttached(context, this)
        }
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)

        context.obtainStyledAttributes(
            attrs, R.styleable.NavigationHostFragment
        ).apply {
            // Reads the defaultNavHost XML attribute, false when absent; recycle releases the
            // styled attributes.
            _isDefaultNavHost = getBoolean(
                R.styleable.NavigationHostFragment_defaultNavHost, false
            )
            recycle()
        }
    }

    override fun onStart() {
        super.onStart()
        print("onStart()")
        controllerService.onHostStarted(this)
    }

    override fun onDetach() {
        super.onDetach()
        print("onDetach()")
        controllerService.onHostDetached(this)
    }
}
