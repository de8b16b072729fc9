/*
 * Bundles an IPlayer with an untyped jump map so both travel as one object. The player arrives
 * through the constructor and can be swapped later, while jumpMap stays null until setJumpMap is
 * called.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.bean;

import com.evtanix.ifind.biz.media.player.IPlayer;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 播放器配置实体
 */
public class PlayerConfigBean {

    public static ChangeQuickRedirect changeQuickRedirect ;
    private IPlayer player;
    private Object jumpMap;

    public PlayerConfigBean(IPlayer player) {
        this.player = player;
    }

    public Object getJumpMap() {
        return jumpMap;
    }

    public IPlayer getPlayer() {
        return player;
    }

    public void setJumpMap(Object jumpMap) {
        this.jumpMap = jumpMap;
    }

    public void setPlayer(IPlayer player) {
        this.player = player;
    }
}
