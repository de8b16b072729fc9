/*
 * Script-callable menu functions registered under the "fl" component. One asks the app's
 * configured collect adapter for the current page URL's collect state. The other opens the hosting
 * activity's more menu. Both resolve the callback before returning.
 */
package com.zenvivo.android.b2c.falcon.api.menu

import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.FalconWebViewContext
import com.zenvivo.android.b2c.falcon.adapter.CollectAdapter
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.main.Falcon
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity

/**
 * JSAPI: fl.getCollectState, fl.showMoreMenu
 *
 */
@FalconComponent("fl")
class Menu : IFalconComponent {

    companion object {
        @FalconApi
        @JvmStatic
        fun getCollectState(context: FalconContext, callback: FalconCallback) {
            // Only a FalconWebViewContext carries a URL; any other context gives null here.
            val url = (context as? FalconWebViewContext)?.url
            // The result is NOT_SUPPORT if there is no URL, no app config, no adapter, or the
            // adapter returns null.
            val state: CollectAdapter.CollectState =
                if (url != null) Falcon.appConfig?.collectAdapter?.getCollectState(url)
                    ?: CollectAdapter.CollectState.NOT_SUPPORT
                else CollectAdapter.CollectState.NOT_SUPPORT
            callback.resolve(state)
        }

        @FalconApi
        @JvmStatic
        fun showMoreMenu(context: FalconContext, callback: FalconCallback) {
            // If no FalconActivity is found for the context, no menu opens, but the callback is
            // still resolved with null.
            FalconActivity.findActivity(context.context)?.showMoreMenu()
            callback.resolve(null)
        }

    }

}
