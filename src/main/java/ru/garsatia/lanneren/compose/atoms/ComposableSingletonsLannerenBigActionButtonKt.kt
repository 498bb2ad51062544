/*
 * Holds a fixed composable lambda that stacks two LannerenBigActionButton examples in a Column
 * with top arrangement and start alignment; both click handlers are empty.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Mail
import com.composables.icons.lucide.Scan

internal val bigActionButtonsContent: @Composable () -> Unit = @Composable {
    // Modifier.Companion is the empty modifier, so the Column adds no size or padding of its own.
    Column(modifier = Modifier.Companion, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Companion.Start) {
        LannerenBigActionButton(onClick = {}, icon = Lucide.Scan, label = "Фиксировать")
        // The first button takes the default variant and this one OutlinedAccent, so both styles
        // show together.
        LannerenBigActionButton(onClick = {}, icon = Lucide.Mail, label = "Отправить", variant = LannerenBigActionButtonVariant.OutlinedAccent)
    }
}
