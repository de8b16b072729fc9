/*
 * Lets any type hand over an announcement model for opening; the result may be null.
 */
package com.evtanix.ifind.tool.news

interface IAnnouncementJumpModel {
    fun getAnnouncementJumpModel(): AnnouncementJumpModel?
}
