package com.global.oem.servicecomponent.fragment_navigation_router_impl.container

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.global.oem.servicecomponent.fragment_navigation.R
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment
import com.evtanix.router.annotation.RouterUri

/**
 * The activity a full-screen jump opens when it names none (JumpOperation sets the path
 * "DefaultFullScreenActivity"). It holds one NavigationHostFragment, which runs the jump that the
 * intent carries under "DEFAULT_START_FRAGMENT_PATH"; a later jump to this activity reaches the
 * same host through onNewIntent.
 */
@RouterUri(path = ["DefaultFullScreenActivity"])
class DefaultFullScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.nav_host_fragment_container
        setContentView(container)
        // After a recreation the fragment manager restores the host itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.nav_host_fragment_container, NavigationHostFragment(), HOST_TAG)
                .commitNow()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        (supportFragmentManager.findFragmentByTag(HOST_TAG) as? NavigationHostFragment)?.handleNewIntent(intent)
    }

    companion object {
        private const val HOST_TAG = "DefaultFullScreenNavigationHost"
    }
}
