package ru.garsatia.lanneren.feature.activation;

public final class R {
  private R() {}
}
