/*
 * Runs ActivationRepositoryImpl.refreshSubscription against a real preferences DataStore in a
 * temporary directory, a remote source that hands out queued statuses and counts calls, a local
 * source holding the session, and a clock the test moves. The first test checks that
 * account_mismatch maps to Invalid and active to Active with sync on. It also checks that a
 * refresh inside the cooldown does not reach the server. The second test checks that with no
 * session the state is Invalid with a fixed message and no request is made.
 */
package ru.garsatia.lanneren.activation

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okio.Path.Companion.toOkioPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.garsatia.lanneren.activation.data.datasource.ActivationLocalDataSource
import ru.garsatia.lanneren.activation.data.datasource.ActivationRemoteDataSource
import ru.garsatia.lanneren.activation.data.datasource.DeviceInfoDataSource
import ru.garsatia.lanneren.activation.data.repository.ActivationRepositoryImpl
import ru.garsatia.lanneren.activation.data.request.ActivateDeviceRequest
import ru.garsatia.lanneren.activation.data.request.CheckActivationRequest
import ru.garsatia.lanneren.activation.data.request.EndActivationRequest
import ru.garsatia.lanneren.activation.data.request.SubscriptionStatusRequest
import ru.garsatia.lanneren.activation.data.response.ActivationEndResponse
import ru.garsatia.lanneren.activation.data.response.SubscriptionStatusResponse
import ru.garsatia.lanneren.activation.domain.entity.ActivationSessionEntity
import ru.garsatia.lanneren.activation.domain.entity.SubscriptionMode
import ru.garsatia.lanneren.datastore.AppDataStore
import java.nio.file.Files

/** The subscription refresh runs behind activation: the session is handed in, never stored. */
class SubscriptionRefreshTest {
    /**
     * SupervisorJob keeps one failed DataStore coroutine from cancelling the rest; tearDown
     * cancels the scope so the store's work ends with the test.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val store = AppDataStore(
        PreferenceDataStoreFactory.createWithPath(scope = scope) {
            // A new temporary directory for each test instance, so stored subscription state never
            // carries from one test to the next.
            Files.createTempDirectory("subscription").resolve("test.preferences_pb").toOkioPath()
        },
    )
    /**
     * Clock given to the repository as nowMillis; the tests advance it to stay inside or step past
     * the refresh cooldown.
     */
    private var now = 1_000_000L
    /**
     * Server answers in call order: the first request gets account_mismatch, the second gets
     * active, and a third would make removeFirst throw NoSuchElementException.
     */
    private val statuses = ArrayDeque(listOf("account_mismatch", "active"))
    private var requests = 0

    private val remote = object : ActivationRemoteDataSource {
        override suspend fun getSubscription(request: SubscriptionStatusRequest): SubscriptionStatusResponse {
            requests++
            val status = statuses.removeFirst()
            // The boolean is true only for "active", the code is echoed from the request, and
            // validity ends 86 400 000 ms (24 h) after the test clock.
            return SubscriptionStatusResponse(status, status == "active", request.code, validUntil = now + 86_400_000, serverTime = now)
        }
        override suspend fun activate(request: ActivateDeviceRequest) = error("not used")
        override suspend fun check(request: CheckActivationRequest) = error("not used")
        override suspend fun getEnd(request: EndActivationRequest): ActivationEndResponse = error("not used")
    }
    private val local = object : ActivationLocalDataSource {
        // Session offered to the repository; the second test sets it to null to take the
        // no-session path.
        override val session = MutableStateFlow<ActivationSessionEntity?>(ActivationSessionEntity("CODE-1", "uuid-1"))
        override suspend fun getOrCreateDeviceUuid() = "uuid-1"
        override suspend fun saveSession(session: ActivationSessionEntity) = Unit
        override suspend fun clearSession() = Unit
    }
    private val repository = ActivationRepositoryImpl(
        remote, local, object : DeviceInfoDataSource { override fun deviceName() = "test" }, store, nowMillis = { now },
    )

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun statusesMapToModesAndTheCooldownSkipsTheServer() = runBlocking {
        assertEquals(SubscriptionMode.Invalid, repository.refreshSubscription().mode)

        // 10 s after the first call is still inside the cooldown, so the Invalid state comes back
        // while the request count stays at 1.
        now += 10_000
        assertEquals(SubscriptionMode.Invalid, repository.refreshSubscription().mode)
        assertEquals(1, requests)

        // Now 40 s after the first request, which is past the cooldown, so the server is asked
        // again and the next queued status, active, gives Active with sync enabled.
        now += 30_000
        val refreshed = repository.refreshSubscription()
        assertEquals(SubscriptionMode.Active, refreshed.mode)
        assertEquals(true, refreshed.syncEnabled)
        assertEquals(2, requests)
    }

    @Test
    fun withoutSessionTheStateIsInvalid() = runBlocking {
        // With no session the state is Invalid with a fixed message, and the statuses queue is
        // never touched.
        local.session.value = null
        val state = repository.refreshSubscription()
        assertEquals(SubscriptionMode.Invalid, state.mode)
        assertEquals("Код активации не найден", state.message)
        assertEquals(0, requests)
    }
}
