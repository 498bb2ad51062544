package ru.garsatia.lanneren.feature.auth;

public final class R {
  private R() {}
}
