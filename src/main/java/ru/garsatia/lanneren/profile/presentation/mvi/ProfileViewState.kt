/*
 * Holds the profile screen's state as one immutable value; each field has a default, so
 * ProfileViewState() is a usable initial state before any data loads.
 */
package ru.garsatia.lanneren.profile.presentation.mvi

import ru.garsatia.lanneren.activation.domain.entity.SubscriptionMode
import ru.garsatia.lanneren.activation.domain.entity.SubscriptionStateEntity
import ru.garsatia.lanneren.common.mvi.ViewState

data class ProfileViewState(
    val username: String? = null,
    val email: String? = null,
    val selectedLanguageCode: String? = null,
    val subscription: SubscriptionStateEntity = SubscriptionStateEntity(SubscriptionMode.Unknown),
    val isSubscriptionRefreshing: Boolean = false,
    val message: String? = null,
) : ViewState
