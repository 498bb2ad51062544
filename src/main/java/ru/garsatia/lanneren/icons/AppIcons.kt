package ru.garsatia.lanneren.icons

/**
 * Holder for the application's vector icons, exposed as extension properties.
 */
public object AppIcons
