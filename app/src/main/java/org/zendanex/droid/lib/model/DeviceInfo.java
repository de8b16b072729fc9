package org.zendanex.droid.lib.model;

/**
 * The device a participant joined from, as the room announces it.
 */
public class DeviceInfo {

  private String mFlag;
  private String mName;
  private String mVersion;

  /** The device of a peer that announced none. */
  public static DeviceInfo unknownDevice() {
    return new DeviceInfo().setFlag("unknown").setName("unknown").setVersion("unknown");
  }

  public String getFlag() {
    return mFlag;
  }

  public DeviceInfo setFlag(String flag) {
    mFlag = flag;
    return this;
  }

  public String getName() {
    return mName;
  }

  public DeviceInfo setName(String name) {
    mName = name;
    return this;
  }

  public String getVersion() {
    return mVersion;
  }

  public DeviceInfo setVersion(String version) {
    mVersion = version;
    return this;
  }
}
