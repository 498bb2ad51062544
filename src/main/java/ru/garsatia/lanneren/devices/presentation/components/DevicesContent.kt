/*
 * Renders the Bluetooth scale-device screen from a DevicesViewState and reports every tap back
 * through the single onEvent callback. The top-level composable derives one flag, isScanning, from
 * the connection state and passes it to the radar panel, the titles, the list header, the row
 * dimming and the start button, so all of these change together on that flag. When errorMessage is
 * set, an error dialog is composed on top of the content, and a retry target is resolved from the
 * state. Each device row picks its colours, trailing control and signal text from that device's
 * own connection state and RSSI. The only local state is the infinite pulse animation inside the
 * radar.
 */
package ru.garsatia.lanneren.devices.presentation.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.composables.icons.lucide.Bluetooth
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Wifi

import org.jetbrains.compose.resources.stringResource

import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.atoms.LannerenButton
import ru.garsatia.lanneren.compose.atoms.LannerenDialog
import ru.garsatia.lanneren.devices.domain.entity.DevicesConnectionState
import ru.garsatia.lanneren.devices.domain.entity.ScaleDeviceConnectionState
import ru.garsatia.lanneren.devices.domain.entity.ScaleDeviceEntity
import ru.garsatia.lanneren.devices.presentation.mvi.DevicesViewEvent
import ru.garsatia.lanneren.devices.presentation.mvi.DevicesViewState
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_cancel
import ru.garsatia.lanneren.resources.devices_connect
import ru.garsatia.lanneren.resources.devices_connected
import ru.garsatia.lanneren.resources.devices_connection_error_title
import ru.garsatia.lanneren.resources.devices_detected_count
import ru.garsatia.lanneren.resources.devices_empty
import ru.garsatia.lanneren.resources.devices_known_count
import ru.garsatia.lanneren.resources.devices_reconnect
import ru.garsatia.lanneren.resources.devices_scan_active_description
import ru.garsatia.lanneren.resources.devices_scan_active_title
import ru.garsatia.lanneren.resources.devices_scan_stopped_description
import ru.garsatia.lanneren.resources.devices_scan_stopped_title
import ru.garsatia.lanneren.resources.devices_signal_medium
import ru.garsatia.lanneren.resources.devices_signal_near
import ru.garsatia.lanneren.resources.devices_signal_unknown
import ru.garsatia.lanneren.resources.devices_signal_weak
import ru.garsatia.lanneren.resources.devices_start_scan
import ru.garsatia.lanneren.resources.devices_stop
import ru.garsatia.lanneren.resources.devices_stopped

/**
 * Содержимое экрана подключения Bluetooth-устройств.
 *
 * Компонент находится в presentation-слое и не содержит бизнес-логики.
 * Он отображает состояние [DevicesViewState] и транслирует пользовательские
 * действия во View-контракт через [onEvent].
 *
 * @param state состояние экрана устройств
 * @param onEvent обработчик событий DevicesView
 */
@Composable
fun DevicesContent(
    state: DevicesViewState,
    onEvent: (DevicesViewEvent) -> Unit,
) {
    // The dialog exists only while errorMessage is non-null, so dismissing just sends
    // DismissErrorClicked and it stays on screen until the state clears the message. The retry
    // target is resolved in order: an explicit retryDeviceId wins; otherwise a Connecting state
    // gives its deviceId; an Error state gives the first device whose row is Connecting; any other
    // state gives null.
    state.errorMessage?.let { message ->
        // Устройство для повторной попытки: явно заданное, подключаемое сейчас или находящееся в состоянии подключения.
        val retryId = state.retryDeviceId ?: when (val connection = state.connectionState) {
            is DevicesConnectionState.Connecting -> connection.deviceId
            is DevicesConnectionState.Error -> state.devices
                .firstOrNull { it.connectionState == ScaleDeviceConnectionState.Connecting }
                ?.id

            else -> null
        }
        // Tapping outside the dialog and pressing cancel send the same DismissErrorClicked event.
        LannerenDialog(
            onDismissRequest = { onEvent(DevicesViewEvent.DismissErrorClicked) },
            title = { Text(stringResource(Res.string.devices_connection_error_title)) },
            dismissButton = {
                TextButton(onClick = { onEvent(DevicesViewEvent.DismissErrorClicked) }) {
                    Text(stringResource(Res.string.common_cancel))
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        if (retryId != null) {
                            // RetryClicked is sent only when a retry target was resolved above.
                            onEvent(DevicesViewEvent.RetryClicked(retryId))
                        } else {
                            // With no device to retry, the reconnect button falls back to
                            // dismissing, so pressing it always does something.
                            onEvent(DevicesViewEvent.DismissErrorClicked)
                        }
                    },
                ) {
                    Text(stringResource(Res.string.devices_reconnect))
                }
            },
            content = { Text(message) },
        )
    }

    // Only the Scanning state counts as scanning; Connecting, Error and every other state render
    // the stopped layout.
    val isScanning = state.connectionState == DevicesConnectionState.Scanning
    // The whole screen scrolls as one column, and the device list is built with forEach rather
    // than a lazy list, so every row is composed at once.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LannerenColors.background)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The radar switches between its animated and static look on the same flag that drives the
        // rest of the screen.
        RadarPanel(isScanning = isScanning)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = if (isScanning) {
                    stringResource(Res.string.devices_scan_active_title)
                } else {
                    stringResource(Res.string.devices_scan_stopped_title)
                },
                color = LannerenColors.textPrimary,
                style = LannerenTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            Text(
                text = if (isScanning) {
                    stringResource(Res.string.devices_scan_active_description)
                } else {
                    stringResource(Res.string.devices_scan_stopped_description)
                },
                modifier = Modifier.padding(top = 4.dp),
                color = LannerenColors.textSecondary,
                style = LannerenTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
            )
        }

        // While scanning, the header shows the detected count and a tappable stop action.
        // Otherwise it shows the known count and a passive badge. The isScanning guard in onAction
        // keeps a tap from sending ScanClicked when the action is not a button. The same
        // ScanClicked event is also sent by the start-scan button below.
        SectionHeader(
            label = if (isScanning) {
                stringResource(Res.string.devices_detected_count, state.devices.size)
            } else {
                stringResource(Res.string.devices_known_count, state.devices.size)
            },
            action = if (isScanning) stringResource(Res.string.devices_stop) else stringResource(Res.string.devices_stopped),
            actionIsBadge = !isScanning,
            onAction = { if (isScanning) onEvent(DevicesViewEvent.ScanClicked) },
            modifier = Modifier.padding(horizontal = 20.dp),
        )

        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Rows are dimmed only when scanning has stopped, and then every device except a
            // Connected one is dimmed; while scanning no row is dimmed. DeviceClicked carries the
            // device id, but DeviceRow exposes the connect button only for Idle devices.
            state.devices.forEach { device ->
                DeviceRow(
                    device = device,
                    dimmed = !isScanning && device.connectionState != ScaleDeviceConnectionState.Connected,
                    onConnect = { onEvent(DevicesViewEvent.DeviceClicked(device.id)) },
                )
            }
        }

        // For an empty list, the header still shows a count of 0 and this hint sits below the
        // empty device column.
        if (state.devices.isEmpty()) {
            Text(
                text = stringResource(Res.string.devices_empty),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                color = LannerenColors.textMuted,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }

        // The start-scan button appears only in the stopped layout; while scanning, the header's
        // stop action replaces it.
        if (!isScanning) {
            LannerenButton(
                onClick = { onEvent(DevicesViewEvent.ScanClicked) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 4.dp),
                leadingIcon = {
                    Icon(
                        imageVector = Lucide.Bluetooth,
                        contentDescription = null,
                    )
                },
            ) {
                Text(stringResource(Res.string.devices_start_scan))
            }
        }

        // Adds trailing space so the last item does not sit flush against the end of the scroll.
        Spacer(Modifier.height(8.dp))
    }
}

/** Визуальный radar-поиск Bluetooth с анимацией радиоволн. */
@Composable
private fun RadarPanel(isScanning: Boolean) {
    // Works out a vertical gradient plus three stacked circles, with the pulse rings added only
    // while scanning.
    val mint = LannerenColors.primary
    val brush = if (isScanning) {
        Brush.verticalGradient(
            listOf(
                LannerenColors.primaryTint,
                Color.Transparent,
            ),
        )
    } else {
        // Two identical gradient stops produce a flat surfaceAlt fill, so both branches can share
        // one Brush-typed background call.
        Brush.verticalGradient(listOf(LannerenColors.surfaceAlt, LannerenColors.surfaceAlt))
    }
    // The background is applied before statusBarsPadding, so the 240dp panel is painted behind the
    // status bar while its centred content is inset below it and lifted by the 20dp bottom
    // padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(240.dp)
            .background(brush, RoundedCornerShape(0.dp))
            .statusBarsPadding()
            .padding(bottom = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Box draws its children in order, so the waves are composed first and lie beneath the
        // halos and icon disc. With a 178dp canvas, the ring radius grows from about 30dp, the
        // edge of the 60dp disc, to about 101dp, past the 150dp halo.
        if (isScanning) {
            BluetoothPulseWaves(modifier = Modifier.size(178.dp))
        }

        // The outer and inner halos are static, faint primary-coloured discs drawn in both states.
        Box(
            Modifier
                .size(150.dp)
                .background(mint.copy(alpha = 0.07f), CircleShape)
        )
        Box(
            Modifier
                .size(104.dp)
                .background(mint.copy(alpha = 0.10f), CircleShape)
        )
        // The shadow is applied before the background so it follows the circle shape. Its 0dp
        // elevation in the stopped state removes the glow entirely.
        Box(
            Modifier
                .size(60.dp)
                .shadow(
                    elevation = if (isScanning) 16.dp else 0.dp,
                    shape = CircleShape,
                    ambientColor = mint.copy(alpha = 0.28f),
                    spotColor = mint.copy(alpha = 0.35f),
                )
                .background(
                    color = if (isScanning) mint else LannerenColors.surface,
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Lucide.Wifi,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = if (isScanning) Color.White else LannerenColors.textMuted,
            )
        }
    }
}

/**
 * Волновое Bluetooth-кольцо во время поиска.
 *
 * Каждое кольцо изначально маленькое и полупрозрачное, затем расширяется и
 * исчезает. Волны равномерно смещены по фазе.
 *
 * @param modifier модификатор, задающий размеры canvas
 */
@Composable
private fun BluetoothPulseWaves(modifier: Modifier = Modifier) {
    // progress runs linearly from 0 to 1 every 1800ms and then jumps back to 0 (Restart), which
    // drives all three rings from one value.
    val transition = rememberInfiniteTransition(label = "bluetoothPulse")
    val progress = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1_800, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "bluetoothPulseProgress",
    )
    val stroke = LannerenColors.primary

    Canvas(modifier = modifier) {
        // Each ring is offset by a third of a cycle. For example, at progress 0.5 the phases are
        // 0.5, 0.833 and 0.167. A ring at phase 0.5 has radius 0.37 × minDimension and alpha 0.25.
        // When a phase wraps from near 1 to 0, the ring goes from almost invisible to small at
        // alpha 0.5, so the restart is hidden.
        repeat(3) { index ->
            val wave = (progress.value + index / 3f) % 1f
            val radius = size.minDimension * (0.17f + 0.4f * wave)

            // Alpha falls linearly from 0.5 at phase 0 to 0 at phase 1, so rings fade as they
            // grow. The stroke width is converted to pixels with the canvas density.
            drawCircle(
                color = stroke.copy(alpha = (1f - wave).coerceIn(0f, 1f) * 0.5f),
                radius = radius,
                center = center,
                style = Stroke(width = 3.5.dp.toPx()),
            )
        }
    }
}

/** Заголовок списка устройств. */
@Composable
private fun SectionHeader(
    label: String,
    action: String,
    actionIsBadge: Boolean,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The label sits at the start and the action at the end; the extra 2dp inset is added inside
    // the caller's padding.
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = LannerenColors.textMuted,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.8.sp,
        )
        // The badge branch is a non-clickable Surface and never calls onAction; only the
        // TextButton branch wires up the callback.
        if (actionIsBadge) {
            Surface(
                shape = RoundedCornerShape(999.dp),
                color = LannerenColors.surfaceAlt,
                contentColor = LannerenColors.textMuted,
                border = BorderStroke(1.dp, LannerenColors.outline),
            ) {
                Text(
                    text = action,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        } else {
            TextButton(onClick = onAction) {
                Text(action, color = LannerenColors.primary, fontSize = 12.sp)
            }
        }
    }
}

/**
 * Строка Bluetooth-устройства.
 *
 * @param device доменное представление найденного устройства
 * @param dimmed признак затемнения неактивной строки
 * @param onConnect обработчик нажатия на кнопку подключения
 */
@Composable
private fun DeviceRow(
    device: ScaleDeviceEntity,
    dimmed: Boolean,
    onConnect: () -> Unit,
) {
    // The connected flag drives the card tint, the border, the icon tile colour, the icon tint and
    // the Connected badge together.
    val connected = device.connectionState == ScaleDeviceConnectionState.Connected
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (dimmed) 0.68f else 1f),
        shape = RoundedCornerShape(LannerenTheme.tokens.cardCornerRadius),
        color = if (connected) LannerenColors.primaryTint else LannerenColors.surface,
        border = BorderStroke(1.dp, if (connected) LannerenColors.primary else LannerenColors.outline),
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(
                        color = if (connected) LannerenColors.primary else LannerenColors.surfaceAlt,
                        shape = RoundedCornerShape(12.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Lucide.Wifi,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = if (connected) Color.White else LannerenColors.textPrimary,
                )
            }
            // The weight gives the text column all width left between the 44dp icon tile and the
            // trailing control, so long text cannot push the control off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight with fill = false lets a long name shrink and ellipsize to keep room
                    // for the badge, while a short name keeps its natural width so the badge sits
                    // right after it.
                    Text(
                        text = device.name,
                        modifier = Modifier.weight(1f, fill = false),
                        color = LannerenColors.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    if (connected) ConnectedBadge()
                }
                // The subtitle joins the device id and the RSSI-based signal wording on one
                // monospace line, truncated with an ellipsis.
                Text(
                    text = "${device.id} · ${signalText(device.rssi)}",
                    color = LannerenColors.textMuted,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Monospace,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Only Idle devices get the connect button; every other connection state, including
            // Connecting and Connected, shows signal bars instead.
            if (device.connectionState == ScaleDeviceConnectionState.Idle) {
                Surface(
                    modifier = Modifier,
                    onClick = onConnect,
                    shape = RoundedCornerShape(10.dp),
                    color = LannerenColors.textPrimary,
                    contentColor = Color.White,
                ) {
                    Text(
                        text = stringResource(Res.string.devices_connect),
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
                        fontSize = 10.sp,
                    )
                }
            } else {
                SignalBars(rssi = device.rssi)
            }
        }
    }
}

/** Badge активного подключения. */
@Composable
private fun ConnectedBadge() {
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = LannerenColors.primary,
        contentColor = Color.White,
    ) {
        Text(
            text = stringResource(Res.string.devices_connected),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.3.sp,
        )
    }
}

/** Компактная индикация уровня сигнала Bluetooth. */
@Composable
private fun SignalBars(rssi: Int?) {
    // Maps RSSI to a count of lit bars. For example, -55 gives 4, -65 gives 3, -80 gives 2, and
    // -90 gives 1; a null RSSI also lights 1 bar, the same as the weakest signal.
    val level = when {
        rssi == null -> 1
        rssi >= -60 -> 4
        rssi >= -70 -> 3
        rssi >= -82 -> 2
        else -> 1
    }
    Row(
        modifier = Modifier.height(16.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Bars light from the shortest upward because index < level. For example, level 3 lights
        // the 5, 9 and 12dp bars and leaves the 16dp bar in outlineStrong.
        listOf(5.dp, 9.dp, 12.dp, 16.dp).forEachIndexed { index, height ->
            Box(
                Modifier
                    .size(width = 3.dp, height = height)
                    .background(
                        color = if (index < level) LannerenColors.primary else LannerenColors.outlineStrong,
                        shape = RoundedCornerShape(1.dp),
                    )
            )
        }
    }
}

/** Возвращает локализованное текстовое описание уровня сигнала. */
@Composable
private fun signalText(rssi: Int?): String = when {
    // This uses its own thresholds, separate from SignalBars: at -60 dBm or above the text is
    // "near", from -61 to -75 it is "medium", and below -75 it is "weak". For example, -78 shows
    // weak text next to two lit bars.
    rssi == null -> stringResource(Res.string.devices_signal_unknown)
    rssi >= -60 -> stringResource(Res.string.devices_signal_near)
    rssi >= -75 -> stringResource(Res.string.devices_signal_medium)
    else -> stringResource(Res.string.devices_signal_weak)
}
