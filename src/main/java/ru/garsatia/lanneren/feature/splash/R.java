package ru.garsatia.lanneren.feature.splash;

public final class R {
  private R() {}
}
