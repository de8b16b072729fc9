/*
 * Immutable settings for starting device risk control, filled through the Builder, which copies
 * each field into a new instance on build. Fields left unset stay null, and riskEnabled defaults
 * to false.
 */
package com.evtanix.b2c.android.devicefingerprint.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.fingerprint.model.DevicePassport;

/**
 * Data type for initialization of Device risk control.
 * <p>
 * which includes <code>serverUrl</code>, <code>userAgent</code> for browser UA,
 * the risk control switch <code>riskEnabled</code>, the device passport <code>passport</code>
 * and <code>token</code>.
 */
public final class RiskControlData {

  @Nullable
  public final String userAgent;
  @Nullable
  public final String serverUrl;
  @Nullable
  public final DevicePassport passport;
  public final boolean riskEnabled;
  @Nullable
  public final String token;

  /**
   * Values are copied at build time, so later Builder changes do not alter instances already
   * built.
   */
  private RiskControlData(@NonNull Builder builder) {
    this.passport = builder.passport;
    this.token = builder.token;
    this.userAgent = builder.userAgent;
    this.serverUrl = builder.serverUrl;
    this.riskEnabled = builder.riskEnabled;
  }

  public final static class Builder {
    @Nullable
    private String userAgent;
    @Nullable
    private String serverUrl;
    @Nullable
    private DevicePassport passport;
    @Nullable
    private String token;
    private boolean riskEnabled;

    /**
     * The NonNull marks are annotations only, and nothing here rejects a null.
     */
    public Builder setUserAgent(@NonNull String userAgent) {
      this.userAgent = userAgent;
      return this;
    }

    public Builder setServerUrl(@NonNull String serverUrl) {
      this.serverUrl = serverUrl;
      return this;
    }

    /**
     * Can be called more than once; each call returns a separate instance holding the Builder's
     * current values.
     */
    @NonNull
    public RiskControlData build() {
      return new RiskControlData(this);
    }

    public Builder setPassport(@NonNull DevicePassport passport) {
      this.passport = passport;
      return this;
    }

    public Builder setRiskEnabled(boolean riskEnabled) {
      this.riskEnabled = riskEnabled;
      return this;
    }

    public Builder setToken(@Nullable String token) {
      this.token = token;
      return this;
    }
  }

}
