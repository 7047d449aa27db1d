/*
 * Reports which server environment the app targets; isProductionEnvironment returns true
 * unconditionally, so SDKConfig callers pick production hosts and ids.
 */
package com.talvetra.quanquan.util;

import org.jetbrains.annotations.NotNull;

public final class EnvironmentUtil {

  private EnvironmentUtil(){}

  public static final EnvironmentUtil INSTANCE = new EnvironmentUtil();

  @NotNull
  public static final String KEY_IS_PRODUCTION_ENVIRONMENT = "is_production_environment";

  public final boolean isProductionEnvironment(){
    return true;
  }
}
