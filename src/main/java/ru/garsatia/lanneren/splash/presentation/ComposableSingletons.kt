/*
 * Holds composable lambdas created once and shared, rather than rebuilt on each recomposition.
 */
package ru.garsatia.lanneren.splash.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import org.jetbrains.compose.resources.stringResource

import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_retry

internal object ComposableSingletons {
    /**
     * The RowScope receiver lets it fill row-scoped content slots, and the text comes from the
     * shared retry string resource.
     */
    val retryButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.common_retry))
    }
}
