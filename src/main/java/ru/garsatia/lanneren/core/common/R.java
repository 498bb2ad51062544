package ru.garsatia.lanneren.core.common;

public final class R {
  private R() {}
}
