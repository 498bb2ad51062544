package ru.garsatia.lanneren.feature.profile;

public final class R {
  private R() {}
}
