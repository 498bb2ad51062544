/*
 * Drives the weighing screen through the real app under Robolectric in Russian. Each test
 * launches, waits for Activation, then navigates to WeighingRoute itself. Private helpers wrap the
 * repeated flows: creating a group through its dialog, typing a tag and a manual weight, saving
 * and waiting until the repository grows, and scrolling the list so a node is wholly visible
 * before a tap. Assertions pair what the screen shows with the first emission of
 * WeighingRepository.observeWeighings and with the HerdSyncQueue count. Tests that need the stub
 * server to know the account call signIn first. The export and realtime tests also call
 * ExportRemoteDataSource and RealtimeConnection from Koin.
 */
package ru.garsatia.lanneren.weighing

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.garsatia.lanneren.AppHarness
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.navigation.WeighingRoute
import ru.garsatia.lanneren.network.export.ExportEmailRequest
import ru.garsatia.lanneren.network.export.ExportRemoteDataSource
import ru.garsatia.lanneren.network.herd.EditGroupRequest
import ru.garsatia.lanneren.network.herd.HerdRemoteDataSource
import ru.garsatia.lanneren.network.ws.RealtimeConnection
import ru.garsatia.lanneren.weighing.data.datasource.HerdSyncQueue
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

/**
 * J15–J19 and J21 from the app's start: MainActivity stops at Activation (the licence stand-in
 * refuses), and the Weighing tab is opened behind the check through the app's own Navigator.
 * The manual weight dialog stands in for the scale here (no scale is connected).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class WeighingScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = AppHarness(compose)
    private val login = "farmer@example.test"

    @After fun tearDown() = app.close()

    /**
     * Registers and signs in, but without setPaid, so the subscription stays inactive and local
     * changes wait in the outbox.
     */
    private fun signIn() {
        // run returns issueTokens' result, which supplies the tokens, expiry and user id seeded
        // below.
        val t = app.stub.run { registerAccount(login, "secret1"); issueTokens(login) }
        app.seed { setTokens(t.accessToken, t.refreshToken, t.accessExpiresAt); setUserProfile(null, login, t.userId) }
    }

    /**
     * Launch stops at Activation; the Navigator then opens the weighing screen, and its no-scale
     * text confirms the screen is up.
     */
    private fun open() {
        app.launch()
        app.waitForText("Активация устройства")
        compose.runOnUiThread { app.koin<Navigator>().navigate(WeighingRoute) }
        app.waitForText("Нет весов")
    }

    /**
     * Finds an editable field by its label text; onNode fails if no node or several nodes match.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))
    /** Scrolls the screen's list until the node is wholly inside it (a tap lands at its centre). */
    private fun scrollTo(matcher: SemanticsMatcher) {
        // performScrollToNode only brings the node into view, and the node can still stick out
        // below the list's bottom edge.
        val list = compose.onNode(hasScrollAction()).performScrollToNode(matcher)
        // Bottom of the first matching node minus the list's bottom, in root pixels. For example,
        // 1250 − 1200 gives 50, so the list scrolls 50 px more; zero or less means it already
        // fits.
        val overflow = compose.onAllNodes(matcher)[0].fetchSemanticsNode().boundsInRoot.bottom -
            list.fetchSemanticsNode().boundsInRoot.bottom
        if (overflow > 0) list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, overflow) }
    }
    /**
     * Substring match over all nodes; unlike onNodeWithText it returns false instead of throwing
     * when nothing matches.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    /** Waits on app state; idling first lets the main looper run the view models' work. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }
    /** Waits until the list, scrolled to it, shows [text]. */
    private fun see(text: String) = until { runCatching { scrollTo(hasText(text, substring = true)) }.isSuccess }
    /**
     * A snapshot: the first emission of the repository's weighings, newest first as the tests
     * below rely on.
     */
    private fun weighings() = runBlocking { app.koin<WeighingRepository>().observeWeighings().first() }

    private fun createGroup(name: String) {
        scrollTo(hasText("Добавить группу"))
        // Several nodes can carry this text; the last one in semantics order is clicked. An empty
        // result throws on the index.
        compose.onAllNodesWithText("Добавить группу").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        field("Название новой группы").performTextClearance()
        // An empty name keeps Create disabled, checked before the real name is typed.
        compose.onNodeWithText("Создать").assertIsNotEnabled()
        field("Название новой группы").performTextInput(name)
        compose.onNodeWithText("Создать").performClick()
        // The dialog counts as closed once its field label is no longer shown.
        until { !shown("Название новой группы") }
    }

    private fun enterTagAndWeight(tag: String, kg: String) {
        scrollTo(hasSetTextAction() and hasText("Бирка"))
        field("Бирка").performTextClearance()
        field("Бирка").performTextInput(tag)
        // The manual weight dialog opens from this icon; its weight field is typed into next.
        compose.onNodeWithContentDescription("Ввести вес вручную").performClick()
        field("Вес, кг").performTextInput(kg)
    }

    private fun weigh(tag: String, kg: String) {
        // Taken before saving, so the wait below can tell the new record apart.
        val before = weighings().size
        enterTagAndWeight(tag, kg)
        compose.onNodeWithText("Сохранить").performClick()
        // Waits for both the stored row and the snackbar naming the tag, so the save is done in
        // storage and in the UI.
        until { weighings().size > before && shown("Бирка $tag сохранена") }
        compose.mainClock.advanceTimeBy(5_000) // the snackbar goes, it would cover the list's foot
    }

    private fun editGroupDialog() {
        scrollTo(hasText("Редактировать группу"))
        compose.onNodeWithText("Редактировать группу").performClick()
    }

    @Test
    fun j15ManualWeightSavesWithTagAndGroupAndListsItWithItsDiff() {
        open()
        createGroup("Стадо")
        weigh("A-1", "100")
        // A comma decimal is accepted: "102,5" is stored as 102.5, and the list shows +2.5 over
        // the earlier 100.
        weigh("A-1", "102,5")
        see("102.5 кг (+2.5)")
        val saved = weighings()
        // Newest first: the second weighing diffs from 100 by +2.5; the first has no earlier one,
        // so its diff is null.
        assertEquals(listOf(2.5, null), saved.map { it.diffKg })
        assertTrue(saved.all { it.group == "Стадо" && it.tagNumber == "A-1" })
        // the group and both weighings wait in the outbox (the subscription is not active)
        assertEquals(3, runBlocking { app.koin<HerdSyncQueue>().pendingCount() })
    }

    @Test
    fun j15WeightThatIsNoNumberIsRefusedAndNoGroupShowsTheError() {
        open()
        enterTagAndWeight("A-1", "abc")
        // Text that is no number keeps Save disabled.
        compose.onNodeWithText("Сохранить").assertIsNotEnabled()
        field("Вес, кг").performTextClearance()
        field("Вес, кг").performTextInput("12")
        // The weight is now valid but no group exists, so the save is refused with a prompt to
        // pick a group and nothing is stored.
        compose.onNodeWithText("Сохранить").performClick()
        app.waitForText("Выберите группу")
        assertTrue(weighings().isEmpty())
    }

    @Test
    fun j16ListPagesByGroupDeletesOneAndClearsAll() {
        open()
        createGroup("Альфа")
        weigh("A-1", "10")
        weigh("A-2", "11")
        createGroup("Бета")
        weigh("B-1", "20")
        // The history header counts the current group's weighings: 1 for Бета, the group created
        // last, and 2 for Альфа after paging back.
        see("История · 1")
        see("Бирка: B-1")
        scrollTo(hasContentDescription("Предыдущая группа"))
        compose.onNodeWithContentDescription("Предыдущая группа").performClick()
        see("История · 2")
        see("Бирка: A-1")

        scrollTo(hasText("Бирка: A-2", substring = true))
        // The first delete icon in the semantics tree; the wait below expects A-2, the newest row
        // of this page, to be the one removed.
        compose.onAllNodes(hasContentDescription("Удалить"))[0].performClick()
        compose.onNodeWithText("Удалить взвешивание?").assertExists()
        compose.onNodeWithText("Удалить").performClick()
        // Sorted so the check does not depend on list order.
        until { weighings().map { it.tagNumber }.sorted() == listOf("A-1", "B-1") }

        // The delete ends by closing any open dialog, which can come after it is stored; a clear
        // that this closed is done once more.
        if (runCatching { clearList() }.isFailure) clearList()
        until { weighings().isEmpty() }
    }

    private fun clearList() {
        // The clear dialog needs the exact upper-case confirmation: lower-case "да" keeps Delete
        // disabled, and only "ДА" enables it.
        scrollTo(hasContentDescription("Очистить список"))
        compose.onNodeWithContentDescription("Очистить список").performClick()
        field("ДА").performTextInput("да")
        compose.onNodeWithText("Удалить").assertIsNotEnabled()
        field("ДА").performTextClearance()
        field("ДА").performTextInput("ДА")
        compose.onNodeWithText("Удалить").performClick()
    }

    @Test
    fun j17GroupsSelectCreateRename() {
        open()
        createGroup("Первая")
        createGroup("Вторая")
        // picking a group selects it and closes the picker, no rename dialog opens
        compose.onNodeWithText("Вторая").performClick()
        compose.onNodeWithText("Первая").performClick()
        compose.onNodeWithText("Выбрать").performClick()
        compose.waitForIdle()
        // Neither the picker's title nor the rename dialog's field remains after choosing.
        assertTrue(!shown("Выбор группы") && !shown("Название группы"))
        weigh("A-1", "50")
        // The new weighing is stored under the group picked, not the one created last.
        assertEquals("Первая", weighings().single().group)

        editGroupDialog()
        field("Группа").performTextClearance()
        // An empty group name disables Save.
        compose.onNodeWithText("Сохранить").assertIsNotEnabled()
        field("Группа").performTextInput("Телята")
        compose.onNodeWithText("Сохранить").performClick()
        // Renaming the group relabels its existing weighing.
        until { weighings().single().group == "Телята" }
        see("Бирка: A-1")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun j17PagerArrowWithNoGroupThatWayIsDimmed() {
        open()
        createGroup("Первая")
        createGroup("Вторая")
        compose.waitForIdle()
        val prev = compose.onNodeWithContentDescription("Предыдущая группа")
        val next = compose.onNodeWithContentDescription("Следующая группа")
        // Groups are listed by name, so Вторая comes before Первая. Вторая, created last, is
        // current and has no group before it.
        prev.assertIsNotEnabled()
        next.assertIsEnabled()
        // the arrow's bar runs through the icon's centre: drawn there in the enabled colour or dimmed
        fun centrePixel(node: SemanticsNodeInteraction): Int {
            // The decor view of the single resumed activity; single() fails if there is none or
            // more than one.
            val view = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single().window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // Drawing touches the view, so it runs on the UI thread.
            compose.runOnUiThread { view.draw(Canvas(bitmap)) }
            // The bitmap spans the whole window, so window coordinates of the icon's centre index
            // straight into it.
            val centre = node.fetchSemanticsNode().boundsInWindow.center
            return bitmap.getPixel(centre.x.toInt(), centre.y.toInt())
        }
        // Different colours at the two centres show that one arrow is drawn dimmed.
        assertNotEquals(centrePixel(next), centrePixel(prev))
    }

    @Test
    fun j17GroupDeleteSummaryWithAndWithoutRecords() {
        open()
        createGroup("Пустая")
        createGroup("Полная")
        weigh("A-1", "50")
        editGroupDialog()
        compose.onNodeWithText("Удалить группу").performClick()
        // The summary counts one animal and one weighing in the group.
        app.waitForText("В группе «Полная» животных: 1, взвешиваний: 1")
        compose.onNodeWithText("Удалить вместе с данными").performClick()
        until { weighings().isEmpty() && !shown("Полная") }
        see("Взвешиваний: 0") // the count is the remaining group's, not the deleted one's

        editGroupDialog()
        compose.onNodeWithText("Удалить группу").performClick()
        app.waitForText("Группа «Пустая» пуста")
        // By now only the confirm button carries this text; onNodeWithText would fail if the menu
        // item were still on screen.
        compose.onNodeWithText("Удалить группу").performClick()
        until { !shown("Пустая") }
    }

    @Test
    fun j18RowOpensTheAnimalWithWeighingsMovementsNotesMoveAndDelete() {
        // Signed in so the server-side history below belongs to this account.
        signIn()
        open()
        // the server's history of A-1: another device moved it from "Старая" to "Стадо"
        app.stub.addItem(login, "A-1", 95.0, "Старая")
        // Called through the remote data source, so the move exists only on the server's side.
        runBlocking { app.koin<HerdRemoteDataSource>().editLatestGroups(EditGroupRequest(listOf("A-1"), "Стадо")) }
        createGroup("Телята")
        createGroup("Стадо")
        weigh("A-1", "100")
        // 104 − 100 gives the +4 that the row is found by next.
        weigh("A-1", "104")

        scrollTo(hasText("104 кг (+4)", substring = true))
        compose.onNodeWithText("104 кг (+4)", substring = true).performClick()
        app.waitForText("Карточка животного")
        see("Взвешиваний: 2")
        // The movement line comes from the server's history set up above.
        see("Старая → Стадо")

        scrollTo(hasSetTextAction() and hasText("Новая заметка"))
        field("Новая заметка").performTextInput("Хромает")
        compose.onNodeWithContentDescription("Отправить заметку").performClick()
        see("Хромает")

        scrollTo(hasText("Телята"))
        compose.onNodeWithText("Телята").performClick()
        // Move is enabled once a target group is chosen.
        compose.onNodeWithText("Перенести").assertIsEnabled().performClick()
        see("Группа «Телята»")

        // Lets the snackbar from the move time out so it does not cover the rows below.
        compose.mainClock.advanceTimeBy(5_000)
        scrollTo(hasText("100 кг", substring = true))
        // Index 1 is the second delete icon, the older 100 kg weighing; index 0 belongs to the
        // newest one.
        compose.onAllNodes(hasContentDescription("Удалить"))[1].performClick()
        compose.onNodeWithText("Удалить").performClick()
        see("Взвешиваний: 1")
        // Only the 104 kg weighing is left, and the move relabeled it.
        assertEquals(listOf(104.0 to "Телята"), weighings().map { it.weightKg to it.group })
    }

    @Test
    fun j19ExportAsksForActivationWhichLeadsToActivation() {
        // Without a valid activation, export asks for activation, and its button leads back to the
        // Activation screen.
        open()
        createGroup("Стадо")
        scrollTo(hasContentDescription("Экспорт на почту"))
        compose.onNodeWithContentDescription("Экспорт на почту").performClick()
        // Waits until the export dialog's Email field exists before typing.
        until { compose.onAllNodes(hasSetTextAction() and hasText("Email")).fetchSemanticsNodes().isNotEmpty() }
        field("Email").performTextInput("boss@example.test")
        compose.onNodeWithText("Отправить").performClick()
        app.waitForText("Активация недействительна")
        compose.onNodeWithText("Активировать").performClick()
        app.waitForText("Активация устройства")
    }

    @Test
    fun j19BehindTheGateExportEmailBuildsTheGroupsFile() {
        signIn()
        // There is no navigation here: the export call goes straight to the remote data source,
        // past the screen's activation check.
        app.launch()
        app.stub.addItem(login, "A-1", 101.5, "Стадо")
        // An item in another farm, used to check that export picks only the requested farm.
        app.stub.addItem(login, "B-2", 55.0, "Другая")
        val reply = runBlocking {
            app.koin<ExportRemoteDataSource>().sendEmail(ExportEmailRequest("boss@example.test", "code", "uuid", "Стадо", login))
        }
        val sent = app.stub.exports(login).single()
        // The reply names the same file the stub recorded as sent.
        assertEquals(sent.fileName, reply.file)
        assertEquals("boss@example.test" to "Стадо", sent.to to sent.farm)
        // The content is passed as the failure message; rows are written as tag;weight, and the
        // other farm's tag must not appear.
        assertTrue(sent.content, "A-1;101.5" in sent.content && "B-2" !in sent.content)
    }

    @Test
    fun j21RealtimeBadgeFollowsTheConnection() {
        signIn()
        open()
        app.waitForText("Облако отключено")
        val realtime = app.koin<RealtimeConnection>()
        // Connects by hand; the badge then follows RealtimeConnection's status.
        runBlocking { realtime.connect() }
        app.waitForText("Облако подключено")
        // The stub drops its sockets, so the badge shows reconnecting and then connected again
        // without another connect call.
        app.stub.closeSockets()
        app.waitForText("Переподключение к облаку")
        app.waitForText("Облако подключено")
        runBlocking { realtime.disconnect() }
        app.waitForText("Облако отключено")
    }
}
