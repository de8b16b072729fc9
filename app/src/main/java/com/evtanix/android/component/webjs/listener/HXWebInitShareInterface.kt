/*
 * Callback contract for receiving share link, title, description, an alternate link and content
 * height.
 */
package com.evtanix.android.component.webjs.listener

interface HXWebInitShareInterface {
    fun setJSCallBackShareInfo(shareUrl: String, shareTitle: String, shareDescription: String, shareUrlFrientster: String, contentHeight: Int)
}
