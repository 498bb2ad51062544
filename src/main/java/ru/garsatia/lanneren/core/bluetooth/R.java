package ru.garsatia.lanneren.core.bluetooth;

public final class R {
  private R() {}
}
