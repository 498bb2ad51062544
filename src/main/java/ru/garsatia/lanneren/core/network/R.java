package ru.garsatia.lanneren.core.network;

public final class R {
  private R() {}
}
