package ru.garsatia.lanneren.feature.devices;

public final class R {
  private R() {}
}
