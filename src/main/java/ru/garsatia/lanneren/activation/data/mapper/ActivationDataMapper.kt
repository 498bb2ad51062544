package ru.garsatia.lanneren.activation.data.mapper

import ru.garsatia.lanneren.activation.data.request.ActivateDeviceRequest
import ru.garsatia.lanneren.activation.data.response.ActivationEndResponse
import ru.garsatia.lanneren.activation.domain.entity.ActivationCheckResultEntity
import ru.garsatia.lanneren.activation.domain.entity.ActivationEndEntity
import ru.garsatia.lanneren.activation.domain.entity.ActivationEntity
import ru.garsatia.lanneren.activation.domain.entity.ActivationStatusEntity

// ── entity → request ──────────────────────────────────────────────────────────

/**
 * Преобразует сущность активации в сетевой запрос.
 */
fun ActivationEntity.toRequest(): ActivateDeviceRequest = ActivateDeviceRequest(
    code   = code,
    uuid   = deviceUuid,
    device = deviceName,
)

// ── response → entity ─────────────────────────────────────────────────────────

/**
 * Маппит строковый статус сервера в [ActivationStatusEntity].
 * - `"active"`    → [ActivationStatusEntity.Active]
 * - `"already"`   → [ActivationStatusEntity.AlreadyUsed]
 * - `"no"`        → [ActivationStatusEntity.NotFound]
 * - `"block"`     → [ActivationStatusEntity.Blocked]
 */
fun String.toActivationStatusEntity(): ActivationStatusEntity = when (trim().lowercase()) {
    "active"  -> ActivationStatusEntity.Active
    "already" -> ActivationStatusEntity.AlreadyUsed
    "no"      -> ActivationStatusEntity.NotFound
    "block"   -> ActivationStatusEntity.Blocked
    else      -> ActivationStatusEntity.Unknown
}

/**
 * Маппит строковый результат проверки в [ActivationCheckResultEntity].
 */
fun String.toActivationCheckResultEntity(): ActivationCheckResultEntity = when (trim().lowercase()) {
    "ok" -> ActivationCheckResultEntity.Ok
    else -> ActivationCheckResultEntity.NotFound
}

/**
 * Преобразует ответ завершения активации в доменную сущность.
 */
fun ActivationEndResponse.toEntity(): ActivationEndEntity = ActivationEndEntity(
    end = end,
    msg = msg,
)
