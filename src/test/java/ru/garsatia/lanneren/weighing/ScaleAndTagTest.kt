/*
 * Runs the Weighing screen against StubScale and StubTagScanner, pushing the Weighing route over
 * Activation after launch. The scale tests store a connected device id before launch so the screen
 * reconnects to that scale. They then feed weights and check the live readout, the weighing saved
 * from a steady weight and reconnection after a drop. The tag tests either type digits as key
 * events or send them through the serial scanner, and check that the tag reaches the screen.
 */
package ru.garsatia.lanneren.weighing

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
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
import ru.garsatia.lanneren.AppHarness
import ru.garsatia.lanneren.database.LannerenDatabase
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.datastore.ScannerMode
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.scanner.tag.BluetoothSerialScanner
import ru.garsatia.lanneren.weighing.domain.usecase.CreateGroupUseCase
import ru.garsatia.lanneren.navigation.WeighingRoute
import ru.garsatia.lanneren.stubs.StubScale
import ru.garsatia.lanneren.stubs.StubTagScanner

/** J13 live weight and J14 tags on the Weighing tab, against the scale and tag scanner stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class ScaleAndTagTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = AppHarness(compose)
    private val context: Application = ApplicationProvider.getApplicationContext()

    init {
        // Runs in the constructor, before any launch, so the app sees the permissions and an
        // enabled adapter from its first check.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(context.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
    }

    @After fun tearDown() = app.close()

    /** The licence stand-in keeps the app at Activation: the Weighing tab is opened behind it. */
    private fun openWeighing() {
        app.launch()
        app.waitForText("Активация устройства")
        compose.runOnUiThread { app.koin<Navigator>().navigate(WeighingRoute) }
        app.waitForText("Весы")
    }

    /** The scale connected on the Devices tab (J12) is stored; the Weighing tab reconnects to it. */
    private fun openWeighingWithScale(): StubScale = StubScale().also { scale ->
        app.seed { setConnectedDeviceId(scale.address) }
        openWeighing()
        app.waitForText("Весы подключены")
    }

    /** A keyboard (HID) scanner types the tag's digits and Enter into the app. */
    @OptIn(ExperimentalTestApi::class)
    private fun typeOnScanner(tag: String) = compose.onRoot().performKeyInput {
        // Each character becomes KEYCODE_0 plus its digit value, so '4' gives KEYCODE_4; tags
        // typed this way must be all digits.
        tag.forEach { pressKey(Key(android.view.KeyEvent.KEYCODE_0 + (it - '0'))) }
        pressKey(Key.Enter)
    }

    @Test
    fun packetsGiveTheLiveReadoutAndTheStableCandidate() {
        val scale = openWeighingWithScale()
        // One packet is enough for the live readout of 12.5, before any session exists.
        scale.sendWeight(12.5)
        app.waitForText("12.5")

        // A session needs a group and a tag; the steady weight then gives the candidate, which is
        // saved at once (the session finalizes with no delay).
        runBlocking { app.koin<CreateGroupUseCase>()("Стадо") }
        app.waitForText("Стадо")
        typeOnScanner("4217")
        app.waitForText("Идёт взвешивание")
        // Ten packets of 12.5 sent 400 ms apart, about 4 s of steady weight, must be enough for
        // the stable candidate.
        scale.streamWeight(12.5, count = 10, periodMs = 400)
        app.waitForText("Бирка 4217 сохранена")
        // J15 from the scale: the candidate with the tag and the selected group is a stored weighing.
        val saved = runBlocking { app.koin<LannerenDatabase>().weighings().getAll() }.single()
        // weightKg.toString() gives "12.5" for the stored 12.5, so the three fields compare as
        // strings.
        assertEquals(listOf("4217", "Стадо", "12.5"), listOf(saved.tagNumber, saved.groupName, saved.weightKg.toString()))
    }

    @Test
    fun badgeFollowsTheScaleAndReconnects() {
        val scale = openWeighingWithScale()
        // Attempts after the drop fail with 133, so the badge stays on Переподключение… until the
        // failure is lifted.
        scale.failConnectionsWith = 133
        scale.dropConnection()
        app.waitForText("Переподключение…")
        // Out of reach for longer than one 5 s reconnect window, then back.
        runCatching { compose.waitUntil(7_000) { false } }
        scale.failConnectionsWith = 0
        // The longer timeout allows for the next reconnect attempt to come round after the failure
        // is lifted.
        app.waitForText("Весы подключены", timeoutMs = 15_000)
    }

    @Test
    fun keyboardScannerTagReachesWeighing() {
        openWeighing()
        typeOnScanner("4217")
        app.waitForText("Бирка: 4217")
    }

    @Test
    fun serialScannerTagReachesWeighing() {
        val scanner = StubTagScanner()
        app.launch()
        app.waitForText("Активация устройства")
        // Started before the Weighing tab (which starts it too): finding the paired scanner stores
        // the BOTH mode. The tab's view model then reads it when it opens.
        runBlocking { app.koin<BluetoothSerialScanner>().start() }
        compose.waitUntil(10_000) { scanner.connected }
        assertEquals(ScannerMode.BOTH, runBlocking { app.koin<AppDataStore>().scannerMode.first() })
        compose.runOnUiThread { app.koin<Navigator>().navigate(WeighingRoute) }
        app.waitForText("Нет весов")

        scanner.scan("RU0042")
        app.waitForText("Бирка: RU0042")
        // BOTH keeps the keyboard scanner too (with no scale each tag opens the manual weight dialog)
        Espresso.pressBack()
        // Back closes the manual weight dialog; waiting until one root is left makes sure the
        // dialog window is gone before the next tag is typed.
        compose.waitUntil(5_000) { compose.onAllNodes(isRoot()).fetchSemanticsNodes().size == 1 }
        typeOnScanner("4217")
        app.waitForText("Бирка: 4217")
    }
}
