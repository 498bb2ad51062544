/*
 * Drives the Devices screen as a user would. The app is launched, the Devices route is pushed
 * through the Koin Navigator on top of Activation, and the test waits for texts on screen.
 * StubScale objects advertise while a scan runs. The tests cover filtering and signal labels, the
 * scan ending after ten seconds, the connected scale's address being stored in AppDataStore,
 * Bluetooth off or missing, and permission refusal and retry. answerPermissionRequest plays the
 * system's part: it grants permissions on the shadow and delivers the result the activity asked
 * for.
 */
package ru.garsatia.lanneren.devices

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothAdapter
import ru.garsatia.lanneren.AppHarness
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.navigation.BleDevicesRoute
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.stubs.StubScale

/** J11 scan and J12 connect on the Devices tab, against the BLE scale stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class DevicesTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = AppHarness(compose)
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
    /**
     * Both runtime permissions needed to scan and connect; tests grant them up front unless the
     * request itself is under test.
     */
    private val bluetooth = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    @After fun tearDown() = app.close()

    /** The licence stand-in keeps the app at Activation: the Devices tab is opened behind it. */
    private fun openDevices(enabled: Boolean = true) {
        // Adapter state is set before launch, so the screen sees it from the start.
        shadowOf(adapter).setEnabled(enabled)
        app.launch()
        app.waitForText("Активация устройства")
        compose.runOnUiThread { app.koin<Navigator>().navigate(BleDevicesRoute) }
        app.waitForText("Начать поиск")
    }

    /**
     * click scrolls the node into view before clicking, for list rows and buttons below the
     * visible area; tap clicks in place and is used for the retry and cancel buttons.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()
    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    private fun scanAndList(vararg devices: StubScale) {
        click("Начать поиск")
        app.waitForText("Ищем весы")
        devices.forEach { it.advertise() }
        // Only the last device's name is awaited, so a device that is filtered out, like PHONE-9,
        // must never be passed last.
        app.waitForText(devices.last().name)
    }

    /** Answers the system permission dialog the app opened, as the system does for the user's choice. */
    private fun answerPermissionRequest(grant: Boolean) {
        compose.waitForIdle()
        // Exactly one activity must be resumed; single() fails the test otherwise.
        val activity: Activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        val request = shadowOf(activity).lastRequestedPermission
        // On grant, the shadow's permissions are updated first, so the app's own permission checks
        // agree with the result it is about to receive.
        if (grant) shadowOf(context).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(request.requestedPermissions.size) { result })
        // The request code from the recorded request, with the request-permissions result key,
        // routes the answer back to the same pending request.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer)
    }

    @Test
    fun scanListsOnlyScalesWithTheirSignalAndStopsAfterTenSeconds() {
        shadowOf(context).grantPermissions(*bluetooth)
        openDevices()
        // Another BLE device advertises first; only the BTSCALE one is listed.
        scanAndList(StubScale(address = "AA:BB:CC:DD:EE:09", name = "PHONE-9"), StubScale(rssi = -80))
        // An RSSI of -80 is labelled Слабый сигнал next to the scale's address, and only that one
        // device is counted.
        compose.onNodeWithText("AA:BB:CC:DD:EE:01 · Слабый сигнал").assertExists()
        compose.onNodeWithText("Обнаружено — 1").assertExists()
        compose.onNodeWithText("PHONE-9").assertDoesNotExist()

        // Advancing the main looper by 10 s lets the scan's timer fire; the known-scales count
        // still shows the one scale found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        app.waitForText("Поиск завершился")
        compose.onNodeWithText("Известные весы: 1").assertExists()
    }

    @Test
    fun connectStoresTheScaleAndOpensWeighing() {
        shadowOf(context).grantPermissions(*bluetooth)
        val scale = StubScale()
        openDevices()
        scanAndList(scale)

        click("Подключить")
        app.waitForText("Весы подключены")
        // The stored connectedDeviceId must equal the scale's address.
        assertEquals(scale.address, runBlocking { app.koin<AppDataStore>().connectedDeviceId.first() })
    }

    @Test
    fun bluetoothOffShowsTheError() {
        shadowOf(context).grantPermissions(*bluetooth)
        openDevices(enabled = false)
        click("Начать поиск")
        app.waitForText("Включите Bluetooth")
    }

    @Test
    fun noAdapterShowsTheError() {
        shadowOf(context).grantPermissions(*bluetooth)
        // The adapter reports Bluetooth as unsupported; even though openDevices sets it enabled,
        // the unsupported message must be shown.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        openDevices()
        click("Начать поиск")
        app.waitForText("Bluetooth не поддерживается")
    }

    @Test
    fun scanPermissionDeniedThenGrantedScans() {
        // No permissions are granted here, so the first search opens the system request, a refusal
        // ends the search at once, and the second search asks again.
        openDevices()
        click("Начать поиск")
        answerPermissionRequest(grant = false)
        compose.waitForIdle()
        compose.onNodeWithText("Поиск завершился").assertExists()

        click("Начать поиск")
        answerPermissionRequest(grant = true)
        app.waitForText("Ищем весы")
    }

    @Test
    fun connectWithoutPermissionAsksForItOnRetryThenConnects() {
        shadowOf(context).grantPermissions(*bluetooth)
        val scale = StubScale()
        openDevices()
        scanAndList(scale)
        // The user takes the connect permission back in the system settings.
        shadowOf(context).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)

        click("Подключить")
        // Connecting without the permission shows this prompt; its retry button requests the
        // permission and then connects.
        app.waitForText("Разрешите доступ к ближайшим устройствам")
        tap("Подключиться заново")
        answerPermissionRequest(grant = true)
        app.waitForText("Весы подключены")
    }

    @Test
    fun connectFailureShowsRetryAndCancel() {
        shadowOf(context).grantPermissions(*bluetooth)
        // Every connection attempt to this scale fails with status 133, which the error message
        // quotes.
        val scale = StubScale().apply { failConnectionsWith = 133 }
        openDevices()
        scanAndList(scale)

        click("Подключить")
        app.waitForText("Не удалось подключиться к весам (код 133)")
        // Cancel closes the error without retrying; the same scale can then be connected again
        // from the list.
        tap("Отмена")
        compose.waitForIdle()
        compose.onNodeWithText("Ошибка подключения").assertDoesNotExist()

        click("Подключить")
        app.waitForText("Ошибка подключения")
        // Setting the failure back to 0 before the retry lets that attempt succeed.
        scale.failConnectionsWith = 0
        tap("Подключиться заново")
        app.waitForText("Весы подключены")
    }
}
