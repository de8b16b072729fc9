/*
 * Keeps one process-wide reference to the current IPlayer, which LuyanWebJSManager reads to report
 * play state, duration and position.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.manager

import com.evtanix.ifind.biz.media.player.IPlayer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public object LuyanPlayerManager {
  @JvmField
  public var changeQuickRedirect: ChangeQuickRedirect? = null

  public var currentPlayer: IPlayer? = null

  private val TAG: String = "LuyanPlayerManager"


  // 释放播放器
  public fun release(player: IPlayer?) {
    val patchProxy = PatchProxy.proxy(arrayOf(player), this@LuyanPlayerManager, changeQuickRedirect, false, 66444, arrayOf<Class<*>>(IPlayer::class.java), Void.TYPE)
    if (patchProxy.isSupported) {
      return
    }
    // Clears the reference only when the given player is the stored one, so releasing an older
    // player keeps a newer one in place.
    if (currentPlayer == player) {
      currentPlayer = null
    }
  }
}
