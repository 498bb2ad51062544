package ru.garsatia.lanneren.core.scanner;

public final class R {
  private R() {}
}
