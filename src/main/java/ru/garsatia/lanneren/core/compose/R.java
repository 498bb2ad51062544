package ru.garsatia.lanneren.core.compose;

public final class R {
  private R() {}
}
