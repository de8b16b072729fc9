/*
 * Represents a remote participant built from a JSON object. It reads the id and display name,
 * builds device details from an optional nested object, and keeps a mutable set of consumer
 * strings that starts empty.
 */
package org.zendanex.droid.lib.model;

import com.zendanex.sdk.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class Peer extends Info {

  private String mId;
  private String mDisplayName;
  private DeviceInfo mDevice;

  private Set<String> consumers;

  /**
   * optString returns an empty string for a missing key, so this constructor never leaves the id
   * or name null.
   */
  public Peer(@NonNull JSONObject peerInfo) {
    mId = peerInfo.optString("id");
    mDisplayName = peerInfo.optString("displayName");
    JSONObject device = peerInfo.optJSONObject("device");
    if (device != null) {
      mDevice =
          new DeviceInfo()
              .setFlag(device.optString("flag"))
              .setName(device.optString("name"))
              .setVersion(device.optString("version"));
    } else {
      // A missing or non-object device entry falls back to the unknown-device description, so
      // mDevice is not null here.
      mDevice = DeviceInfo.unknownDevice();
    }
    consumers = new HashSet<>();
  }

  /**
   * Returns the live set, so callers add and remove entries in place.
   */
  public Set<String> getConsumers() {
    return consumers;
  }

  @Override
  public DeviceInfo getDevice() {
    return mDevice;
  }

  @Override
  public String getDisplayName() {
    return mDisplayName;
  }

  @Override
  public String getId() {
    return mId;
  }

  public void setDevice(DeviceInfo mDevice) {
    this.mDevice = mDevice;
  }

  public void setDisplayName(String mDisplayName) {
    this.mDisplayName = mDisplayName;
  }

  /**
   * This constructor leaves consumers and mDevice null, so getConsumers and getDevice return null
   * for peers made this way.
   */
  public Peer(String mId, String mDisplayName) {
    this.mId = mId;
    this.mDisplayName = mDisplayName;
  }
}
