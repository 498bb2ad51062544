package ru.garsatia.lanneren.core.network;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "ru.garsatia.lanneren.core.network";

  public static final String BUILD_TYPE = "release";

  public static final int LANNEREN_VERSION_CODE = 5;

  public static final String LANNEREN_VERSION_NAME = "1.0.4";

  public static final String LANNEREN_API_BASE_URL = "https://api.service.example/api/v1";

  public static final boolean LANNEREN_LOCAL_BACKEND = false;
}
