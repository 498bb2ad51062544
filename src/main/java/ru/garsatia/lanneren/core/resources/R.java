package ru.garsatia.lanneren.core.resources;

public final class R {
  private R() {}
}
