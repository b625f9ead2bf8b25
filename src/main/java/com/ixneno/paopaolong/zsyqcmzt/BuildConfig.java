package com.ixneno.paopaolong.zsyqcmzt;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
