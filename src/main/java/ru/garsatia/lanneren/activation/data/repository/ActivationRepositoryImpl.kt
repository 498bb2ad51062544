/*
 * Connects activation and subscription logic to a remote data source, locally stored session data
 * and the app data store. activate checks a code with the server and stores a session only when
 * the server reports it active. check and getEnd read that session and query the server.
 * refreshSubscription runs under a mutex and skips the network inside a cooldown for an unchanged
 * code, device, user and token. It saves a result only if the same user and session are still
 * current afterwards, and otherwise starts again from the top.
 */
package ru.garsatia.lanneren.activation.data.repository

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ResponseException
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.garsatia.lanneren.activation.data.datasource.ActivationLocalDataSource
import ru.garsatia.lanneren.activation.data.datasource.ActivationRemoteDataSource
import ru.garsatia.lanneren.activation.data.datasource.DeviceInfoDataSource
import ru.garsatia.lanneren.activation.data.mapper.toActivationCheckResultEntity
import ru.garsatia.lanneren.activation.data.mapper.toActivationStatusEntity
import ru.garsatia.lanneren.activation.data.mapper.toEntity
import ru.garsatia.lanneren.activation.data.mapper.toRequest
import ru.garsatia.lanneren.activation.data.request.CheckActivationRequest
import ru.garsatia.lanneren.activation.data.request.EndActivationRequest
import ru.garsatia.lanneren.activation.data.request.SubscriptionStatusRequest
import ru.garsatia.lanneren.activation.domain.entity.ActivationCheckResultEntity
import ru.garsatia.lanneren.activation.domain.entity.ActivationEndEntity
import ru.garsatia.lanneren.activation.domain.entity.ActivationEntity
import ru.garsatia.lanneren.activation.domain.entity.ActivationSessionEntity
import ru.garsatia.lanneren.activation.domain.entity.ActivationStatusEntity
import ru.garsatia.lanneren.activation.domain.entity.SubscriptionMode
import ru.garsatia.lanneren.activation.domain.entity.SubscriptionStateEntity
import ru.garsatia.lanneren.activation.domain.repository.ActivationRepository
import ru.garsatia.lanneren.common.AppError
import ru.garsatia.lanneren.common.Outcome
import ru.garsatia.lanneren.datastore.AppDataStore

/**
 * nowMillis and refreshCooldownMillis are constructor parameters, so the clock and the cooldown
 * window can be replaced; a cooldown of zero or less turns off the cached shortcut in
 * refreshSubscription.
 */
internal class ActivationRepositoryImpl(
    private val remoteDataSource: ActivationRemoteDataSource,
    private val localDataSource: ActivationLocalDataSource,
    private val deviceInfoDataSource: DeviceInfoDataSource,
    private val store: AppDataStore,
    private val nowMillis: () -> Long = { Clock.System.now().toEpochMilliseconds() },
    private val refreshCooldownMillis: Long = DEFAULT_REFRESH_COOLDOWN_MILLIS,
) : ActivationRepository {
    override val session: Flow<ActivationSessionEntity?> = localDataSource.session
    // Emits again whenever any of the four store values changes; the mode is stored as an enum
    // name and read back through toSubscriptionMode, so a null or unrecognised name becomes
    // Unknown.
    override val subscription = combine(
        store.subscriptionMode,
        store.subscriptionValidUntil,
        store.subscriptionCheckedAt,
        store.subscriptionMessage,
    ) { mode, validUntil, checkedAt, message ->
        SubscriptionStateEntity(
            mode = mode.toSubscriptionMode(),
            validUntil = validUntil,
            checkedAt = checkedAt,
            message = message,
        )
    }
    // Describes the last refresh that completed. It is read and written only inside refreshMutex,
    // and both fields are cleared together whenever a pass is thrown away, so the next pass goes
    // to the network.
    private var lastRefreshKey: SubscriptionRefreshKey? = null
    private var lastRefreshAttemptAt: Long? = null
    private val refreshMutex = Mutex()

    override suspend fun activate(code: String): Outcome<ActivationEntity> {
        // Trimming happens before the blank check, so a code of only spaces fails with a fixed
        // message and no device UUID is created.
        val normalizedCode = code.trim()
        if (normalizedCode.isBlank()) {
            return Outcome.Failure(AppError.Unknown("Введите код активации"))
        }
        val deviceUuid = localDataSource.getOrCreateDeviceUuid()
        val activation = ActivationEntity(
            code = normalizedCode,
            deviceUuid = deviceUuid,
            deviceName = deviceInfoDataSource.deviceName(),
            status = ActivationStatusEntity.Unknown,
        )

        return runCatching {
            val status = remoteDataSource.activate(activation.toRequest()).toActivationStatusEntity()
            activation.copy(status = status).also {
                // Any other status is still returned in the entity, but the stored session is left
                // untouched.
                if (status == ActivationStatusEntity.Active) {
                    localDataSource.saveSession(
                        ActivationSessionEntity(
                            code = it.code,
                            deviceUuid = it.deviceUuid,
                        )
                    )
                }
            }
        }
            .fold(
                onSuccess = { Outcome.Success(it) },
                onFailure = { error ->
                    Outcome.Failure(
                        if (error is ResponseException) {
                            // A ResponseException, which Ktor raises for a non-success HTTP
                            // response, maps to Network; any other throwable maps to Unknown.
                            AppError.Network(error.message, error)
                        } else {
                            AppError.Unknown(error.message, error)
                        }
                    )
                },
            )
    }

    override suspend fun check(): ActivationCheckResultEntity {
        // A missing session, or one with a blank code or UUID, returns NotFound without any
        // network call.
        val currentSession = localDataSource.session.first() ?: return ActivationCheckResultEntity.NotFound
        if (currentSession.code.isBlank() || currentSession.deviceUuid.isBlank()) {
            return ActivationCheckResultEntity.NotFound
        }
        return runCatching {
            remoteDataSource.check(
                CheckActivationRequest(
                    code = currentSession.code,
                    uuid = currentSession.deviceUuid,
                )
            ).toActivationCheckResultEntity()
        }.getOrElse { error ->
            // Only a client-side rejection means the activation is gone; other failures keep it valid.
            if (error is ClientRequestException) {
                ActivationCheckResultEntity.NotFound
            } else {
                ActivationCheckResultEntity.Ok
            }
        }
    }

    override suspend fun getEnd(): ActivationEndEntity? {
        // Returns null for a missing session, a blank code, or any failure in the remote call or
        // its mapping.
        val currentSession = localDataSource.session.first() ?: return null
        if (currentSession.code.isBlank()) return null
        return runCatching {
            remoteDataSource.getEnd(EndActivationRequest(code = currentSession.code)).toEntity()
        }.getOrNull()
    }

    override suspend fun refreshSubscription(): SubscriptionStateEntity = refreshMutex.withLock {
        // Repeats until a state is saved for the same user and session that were current when it started.
        while (true) {
            val currentSession = session.first()
            // With no session, the cooldown is cleared and Invalid is written with the local time.
            // The write happens only if the user id read just before still matches; otherwise the
            // loop runs again.
            if (currentSession == null) {
                val userId = store.userId.first()
                lastRefreshKey = null
                lastRefreshAttemptAt = null
                saveSubscriptionIfUser(
                    userId,
                    SubscriptionMode.Invalid,
                    null,
                    "Код активации не найден",
                    nowMillis(),
                )?.let { return@withLock it }
                continue
            }
            val now = nowMillis()
            // The access token is part of the key, so a changed token forces a network call even
            // inside the cooldown.
            val refreshKey = SubscriptionRefreshKey(
                code = currentSession.code,
                deviceUuid = currentSession.deviceUuid,
                userId = store.userId.first(),
                accessToken = store.accessToken.first(),
            )
            val cached = subscription.first()
            // With the default 30_000 and a last attempt at 100_000, a call at 120_000 is inside
            // the cooldown and uses the cache. A call at 130_000 is outside it, because 30_000 is
            // not less than 30_000.
            if (refreshKey == lastRefreshKey && isInsideRefreshCooldown(now)) {
                cached.validAt(now, refreshKey)?.let { return@withLock it }
                // validAt gave null because the session or user changed or its write was refused,
                // so the cooldown is dropped and the pass repeats.
                lastRefreshKey = null
                lastRefreshAttemptAt = null
                continue
            }

            // Any failure becomes a null response, except cancellation, which is rethrown so the
            // coroutine still cancels.
            val response = runCatching {
                remoteDataSource.getSubscription(
                    SubscriptionStatusRequest(
                        code = currentSession.code,
                        uuid = currentSession.deviceUuid,
                    )
                )
            }.onFailure { error ->
                if (error is CancellationException) throw error
            }.getOrNull()
            // The user or session may have changed while the request ran, so this result is
            // discarded and the loop restarts with the new values.
            if (!refreshKey.isCurrent()) {
                lastRefreshKey = null
                lastRefreshAttemptAt = null
                continue
            }

            val savedState = if (response == null) {
                // On a failed request the cached state is reused through validAt, which may turn
                // an expired Active state into LocalOnly.
                cached.validAt(now, refreshKey)
            } else {
                // account_mismatch is treated the same as invalid, and any status not listed
                // becomes Unknown.
                val mode = when (response.status) {
                    "active" -> SubscriptionMode.Active
                    "blocked" -> SubscriptionMode.Blocked
                    "invalid" -> SubscriptionMode.Invalid
                    "account_mismatch" -> SubscriptionMode.Invalid
                    "local_only" -> SubscriptionMode.LocalOnly
                    else -> SubscriptionMode.Unknown
                }
                // checkedAt takes the server's time rather than the local clock.
                saveSubscriptionIfUser(
                    expectedUserId = refreshKey.userId,
                    mode = mode,
                    validUntil = response.validUntil,
                    message = response.message,
                    checkedAt = response.serverTime,
                )
            }
            if (savedState == null) {
                lastRefreshKey = null
                lastRefreshAttemptAt = null
                continue
            }
            // Checked again after saving, because the session can change between the save and this
            // point.
            if (!refreshKey.isCurrent()) {
                lastRefreshKey = null
                lastRefreshAttemptAt = null
                continue
            }
            // The token is read again, so one that was refreshed during the request still counts
            // as a match on the next call. The attempt time is taken after completion, so the
            // cooldown counts from the end of the request.
            lastRefreshKey = refreshKey.copy(accessToken = store.accessToken.first())
            lastRefreshAttemptAt = nowMillis()
            return@withLock savedState
        }
        error("unreachable")
    }

    override suspend fun clearSession() {
        localDataSource.clearSession()
    }

    private suspend fun saveSubscriptionIfUser(
        expectedUserId: String?,
        mode: SubscriptionMode,
        validUntil: Long?,
        message: String?,
        checkedAt: Long,
    ): SubscriptionStateEntity? {
        // The store writes only when the current user id equals expectedUserId; the mode is stored
        // by enum name to match toSubscriptionMode.
        val saved = store.setSubscriptionStateIfUser(expectedUserId, mode.name, validUntil, checkedAt, message)
        val state = SubscriptionStateEntity(
            mode = mode,
            validUntil = validUntil,
            checkedAt = checkedAt,
            message = message,
        )
        return if (saved) state else null
    }

    private fun String?.toSubscriptionMode(): SubscriptionMode =
        SubscriptionMode.entries.firstOrNull { it.name == this } ?: SubscriptionMode.Unknown

    private fun isInsideRefreshCooldown(now: Long): Boolean {
        val lastAttemptAt = lastRefreshAttemptAt ?: return false
        // now >= lastAttemptAt makes a clock that moved backwards count as outside the cooldown,
        // rather than extending it.
        return refreshCooldownMillis > 0 && now >= lastAttemptAt && now - lastAttemptAt < refreshCooldownMillis
    }

    // The session is compared as a whole data object, so a change to either the code or the device
    // UUID makes the key stale.
    private suspend fun SubscriptionRefreshKey.isCurrent(): Boolean =
        store.userId.first() == userId &&
            session.first() == ActivationSessionEntity(code = code, deviceUuid = deviceUuid)

    private suspend fun SubscriptionStateEntity.validAt(
        now: Long,
        expectedSession: SubscriptionRefreshKey,
    ): SubscriptionStateEntity? {
        // The state is returned unchanged when it is not Active, has no expiry, or has not reached
        // it yet. For example, with validUntil 1_000, now 999 keeps it, but now 1_000 or 1_500
        // rewrites it as LocalOnly with checkedAt set to now.
        if (
            mode != SubscriptionMode.Active ||
            validUntil == null ||
            now < validUntil
        ) {
            return takeIf { expectedSession.isCurrent() }
        }
        return saveSubscriptionIfUser(
            expectedUserId = expectedSession.userId,
            mode = SubscriptionMode.LocalOnly,
            validUntil = validUntil,
            message = message,
            checkedAt = now,
        )
    }

    // Data class equality is what the cooldown check compares against lastRefreshKey.
    private data class SubscriptionRefreshKey(
        val code: String,
        val deviceUuid: String,
        val userId: String?,
        val accessToken: String?,
    )

    private companion object {
        const val DEFAULT_REFRESH_COOLDOWN_MILLIS = 30_000L
    }
}
