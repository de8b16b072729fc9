/*
 * Runnable that moves the owning BaseIjkPlayer to state 7 and notifies its listeners.
 */
package bralemex.bralemex.bralemex.bralemex.ijkif;

import media.player.ijk.core.base.BaseIjkPlayer;

public class StopStateTask implements Runnable {

    public final BaseIjkPlayer owner;

    public StopStateTask(BaseIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setCurrentStateAndNotify(7);
    }
}
