/*
 * Supplies the BaseHttpClient base class with its four endpoint URLs, each override delegating to
 * SDKConfig.HelloAutoTracker, so every URL follows the production or staging host chosen at call
 * time.
 */
package com.talvetra.quanquan.sdk_setup;

import com.talvetra.autotracker.android.sdk.helper.BaseHttpClient;

import org.jetbrains.annotations.NotNull;

public final class MomoRequestBridger extends BaseHttpClient {
  
  /**
   * Single shared client; the private constructor below stops other instances.
   */
  public static final MomoRequestBridger INSTANCE = new MomoRequestBridger();
  
  private MomoRequestBridger() { }
  
  @NotNull
  @Override
  public String getElementUrl() {
    return SDKConfig.HelloAutoTracker.INSTANCE.getGetElementUrl();
  }
  
  @NotNull
  @Override
  public String saveSchemaUrl() {
    return SDKConfig.HelloAutoTracker.INSTANCE.getSaveSchemaUrl();
  }
  
  @NotNull
  @Override
  public String saveUrl() {
    return SDKConfig.HelloAutoTracker.INSTANCE.getSaveUrl();
  }
  
  @NotNull
  @Override
  public String validateRegistrationUrl() {
    return SDKConfig.HelloAutoTracker.INSTANCE.getValidateRegistrationUrl();
  }
}
