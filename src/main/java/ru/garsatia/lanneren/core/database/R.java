package ru.garsatia.lanneren.core.database;

public final class R {
  private R() {}
}
