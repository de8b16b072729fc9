package org.zendanex.droid.lib.model;

/**
 * What the room knows of a participant, oneself or a peer.
 */
public abstract class Info {

  public abstract String getId();

  public abstract String getDisplayName();

  public abstract DeviceInfo getDevice();
}
