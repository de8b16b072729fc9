package bralemex.bralemex.bralemex.bralemex.ijkif;

public class StopStateTask implements Runnable {

    public final PlayerCore owner;

    public StopStateTask(PlayerCore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Posted so that state 7 is set and announced when the task runs, not at once.
        owner.setCurrentStateAndNotify(7);
    }
}
