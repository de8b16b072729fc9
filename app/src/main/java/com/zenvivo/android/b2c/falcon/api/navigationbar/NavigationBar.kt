/*
 * Lets scripts change the hosting activity's navigation bar buttons, title, colors and style. Each
 * function reads a @Keep parameter data class, passes required fields through checkRequired,
 * forwards the values to the FalconActivity found for the context, and then resolves OK. If a
 * required field is missing, the function returns without resolving OK; checkRequired receives the
 * callback and the message. If no activity is found, the change is skipped, but OK is still sent.
 */
package com.zenvivo.android.b2c.falcon.api.navigationbar

import androidx.annotation.Keep
import com.zenvivo.android.b2c.falcon.checkRequired
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity

/**
 * JSAPI: fl.setNavigationBarButtons() fl.setNavigationBarTitle() fl.setNavigationBarColor() fl.setNavigationBarStyle()
 *
 */
@FalconComponent("fl")
class NavigationBar : IFalconComponent {

    companion object {
        @FalconApi
        @JvmStatic
        fun setNavigationBarButtons(
            context: FalconContext,
            params: SetNavigationBarButtonsParam?,
            callback: FalconCallback
        ) {
            // Buttons are not validated. A null params or a null list is forwarded as null.
            FalconActivity.findActivity(context.context)?.setNavigationBarButtons(params?.navigationBarButtons)
            callback.resolve(ErrorInfo.OK)
        }

        @FalconApi
        @JvmStatic
        fun setNavigationBarTitle(
            context: FalconContext,
            params: SetNavigationBarTitleParam?,
            callback: FalconCallback
        ) {
            // The ?: return exits when checkRequired yields null, so OK is never sent for a
            // missing title.
            val title = params?.title.checkRequired(callback, "title is required.") ?: return
            FalconActivity.findActivity(context.context)?.setNavigationBarTitle(title)
            callback.resolve(ErrorInfo.OK)
        }

        @FalconApi
        @JvmStatic
        fun setNavigationBarColor(
            context: FalconContext,
            params: SetNavigationBarColorParam?,
            callback: FalconCallback
        ) {
            // frontColor is checked first. If both colors are missing, only the frontColor message
            // reaches checkRequired, because the function returns before backgroundColor is
            // checked.
            val frontColor = params?.frontColor.checkRequired(callback, "frontColor is required.") ?: return
            val backgroundColor = params?.backgroundColor.checkRequired(callback, "backgroundColor is required.") ?: return
            // Both colors are forwarded as raw strings; nothing here parses or checks their
            // format.
            FalconActivity.findActivity(context.context)?.setNavigationBarColor(frontColor, backgroundColor)
            callback.resolve(ErrorInfo.OK)
        }

        @FalconApi
        @JvmStatic
        fun setNavigationBarStyle(
            context: FalconContext,
            params: SetNavigationBarStyleParam?,
            callback: FalconCallback
        ) {
            // The style string is forwarded unchanged; its allowed values are not checked here.
            val style = params?.style.checkRequired(callback, "style is required.") ?: return
            FalconActivity.findActivity(context.context)?.setNavigationBarStyle(style)
            callback.resolve(ErrorInfo.OK)
        }

        @Keep
        data class SetNavigationBarButtonsParam(val navigationBarButtons: List<NavigationBarButton>?)

        @Keep
        data class SetNavigationBarTitleParam(val title: String?)

        /**
         * The fields are nullable, so an absent value can be held as null and then reported
         * through checkRequired.
         */
        @Keep
        data class SetNavigationBarColorParam(
            val frontColor: String?,
            val backgroundColor: String?
        )

        @Keep
        data class SetNavigationBarStyleParam(val style: String?)

        /**
         * Unlike the parameter classes, id and iconUrl have non-null types, and neither is checked
         * in this file.
         */
        @Keep
        data class NavigationBarButton(val id: String, val iconUrl: String)
    }

}
