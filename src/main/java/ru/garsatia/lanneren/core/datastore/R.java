package ru.garsatia.lanneren.core.datastore;

public final class R {
  private R() {}
}
