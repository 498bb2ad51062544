/*
 * Builds a preview row of four LannerenButton calls, one per variant, each labelled by a fixed
 * text lambda held in a val of this object, so the same lambda instances are reused on every
 * composition.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas for the [LannerenButton] preview row.
 */
internal object ComposableSingletonsLannerenButtonKt {

    /**
     * Each label lambda takes RowScope as receiver, matching the content parameter that
     * LannerenButton is given below.
     */
    val primaryButtonContent: @Composable (RowScope.() -> Unit) = {
        Text("Primary")
    }

    val tonalButtonContent: @Composable (RowScope.() -> Unit) = {
        Text("Tonal")
    }

    val outlinedButtonContent: @Composable (RowScope.() -> Unit) = {
        Text("Outlined")
    }

    val textButtonContent: @Composable (RowScope.() -> Unit) = {
        Text("Text")
    }

    // One button per variant; the first one uses the default variant.
    val buttonRowContent: @Composable (() -> Unit) = {
        Row {
            // Every button's onClick is an empty lambda, so pressing any of them runs nothing.
            LannerenButton(onClick = {}, content = primaryButtonContent)
            LannerenButton(onClick = {}, variant = LannerenButtonVariant.Tonal, content = tonalButtonContent)
            LannerenButton(onClick = {}, variant = LannerenButtonVariant.Outlined, content = outlinedButtonContent)
            LannerenButton(onClick = {}, variant = LannerenButtonVariant.Text, content = textButtonContent)
        }
    }
}
