/*
 * Holds the local participant's id, display name and device as given to the constructor, and
 * returns them through the Info getters. No setter changes them afterwards.
 */
package org.zendanex.droid.lib.model;

/**
 * The local participant of the room.
 */
public class Me extends Info {

  private String mId;
  private String mDisplayName;
  private DeviceInfo mDevice;

  public Me(String id, String displayName, DeviceInfo device) {
    mId = id;
    mDisplayName = displayName;
    mDevice = device;
  }

  @Override
  public String getId() {
    return mId;
  }

  @Override
  public String getDisplayName() {
    return mDisplayName;
  }

  @Override
  public DeviceInfo getDevice() {
    return mDevice;
  }
}
