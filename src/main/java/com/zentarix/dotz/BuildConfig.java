package com.zentarix.dotz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
