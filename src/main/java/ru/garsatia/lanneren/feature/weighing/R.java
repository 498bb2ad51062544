package ru.garsatia.lanneren.feature.weighing;

public final class R {
  private R() {}
}
