package ru.garsatia.lanneren.core.bluetooth;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "ru.garsatia.lanneren.core.bluetooth";

  public static final String BUILD_TYPE = "release";

  public static final boolean LANNEREN_MOCK_SCALE = false;
}
