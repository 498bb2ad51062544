package ru.garsatia.lanneren.core.navigation;

public final class R {
  private R() {}
}
