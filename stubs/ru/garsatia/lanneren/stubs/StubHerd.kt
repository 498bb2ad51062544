// Stand-in of the product backend for local runs and tests (not the product): the herd server's
// state and the work of each realtime command (farms.*, items.*, notes.*, export.email), per account,
// in memory. Export builds the file and keeps it as sent; no mail leaves.
package ru.garsatia.lanneren.stubs

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put

/** A weighing as the server keeps it (the wire's ItemDto; weighedAt "yyyy-MM-dd HH:mm:ss", animalType 1 cow, 2 horse, 3 goat). */
@Serializable
data class StubItem(
    val id: String, val tagNumber: String, val weightKg: Double, val weighedAt: String, val animalType: Int,
    val farm: String? = null, val note: String? = null, val hasNotes: Boolean = false,
)

@Serializable
data class StubNote(val id: String, val text: String, val tagNumber: String, val createdAt: Long)

@Serializable
data class StubMovement(val id: String, val tagNumber: String, val fromGroup: String?, val toGroup: String, val movedAt: Long)

/** An export the server built and "sent" (kept here instead of mailed). */
data class StubExport(
    val accountId: String, val to: String, val farm: String, val senderEmail: String?, val code: String, val uuid: String,
    val fileName: String, val content: String, val sentAt: Long,
)

/** A command refused with the error frame {code, message}. */
internal class StubError(val code: String, override val message: String) : Exception(message)

/** One change to push: [topic] is the subscribe command that receives it. */
internal class Change(val topic: String, val name: String, val payload: JsonObject, val item: StubItem? = null, val tag: String? = null)

internal val stubJson = Json { ignoreUnknownKeys = true; explicitNulls = false; encodeDefaults = true }

// Request payloads, keys as the client's DTOs write them.
@Serializable private class FarmName(val name: String)
@Serializable private class Rename(val oldName: String, val newName: String)
@Serializable private class DeleteGroup(val name: String, val withContent: Boolean, val itemIds: List<String> = emptyList(), val tagNumbers: List<String> = emptyList())
@Serializable internal class ItemsQuery(val type: Int? = null, val group: String? = null, val tagNumber: String? = null, val page: Int = 1, val limit: Int = 100) {
    fun matches(item: StubItem) = (type == null || item.animalType == type) &&
        (group == null || item.farm == group) && (tagNumber == null || item.tagNumber == tagNumber)
}
@Serializable private class ItemUpsert(val id: String? = null, val tagNumber: String, val weightKg: Double, val weighedAt: String, val animalType: Int, val farm: String? = null, val note: String? = null)
@Serializable private class ItemPatch(val tagNumber: String? = null, val weightKg: Double? = null, val weighedAt: String? = null, val animalType: Int? = null, val farm: String? = null, val note: String? = null)
@Serializable private class ItemUpdate(val id: String, val patch: ItemPatch)
@Serializable private class IdBody(val id: String)
@Serializable private class Ids(val ids: List<String>)
@Serializable private class EditGroup(val ids: List<String>, val newGroup: String)
@Serializable private class MovementsQuery(val tagNumber: String, val page: Int = 1, val limit: Int = 100)
@Serializable internal class NotesQuery(val tagNumber: String? = null, val id: String? = null, val page: Int = 1, val limit: Int = 20)
@Serializable private class NoteUpsert(val id: String? = null, val text: String, val tagNumber: String, val createdAt: Long? = null)
@Serializable private class ExportBody(val to: String, val code: String, val uuid: String, val farm: String, val senderEmail: String? = null)
// Replies.
@Serializable private class FarmsReply(val items: List<String>)
@Serializable private class PageReply<T>(val items: List<T>, val total: Long, val page: Int, val limit: Int)
@Serializable private class ExportReply(val success: Boolean, val file: String?, val sent: Boolean)

private val wireTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
internal fun nowWireTime(): String = LocalDateTime.now().format(wireTime)

internal class StubHerdStore {
    private class Herd {
        val farms = mutableListOf<String>()
        val items = mutableListOf<StubItem>()
        val notes = mutableListOf<StubNote>()
        val movements = mutableListOf<StubMovement>()
    }

    private val herds = HashMap<String, Herd>()
    private val sent = mutableListOf<StubExport>()
    private fun herd(accountId: String) = herds.getOrPut(accountId) { Herd() }

    @Synchronized fun farms(accountId: String) = herd(accountId).farms.toList()
    @Synchronized fun items(accountId: String) = herd(accountId).items.toList()
    @Synchronized fun notes(accountId: String) = herd(accountId).notes.toList()
    @Synchronized fun movements(accountId: String) = herd(accountId).movements.toList()
    @Synchronized fun exports() = sent.toList()

    /** Runs one query or command of [accountId]: the reply payload and the changes to push. */
    @Synchronized
    fun handle(accountId: String, name: String, payload: JsonElement): Pair<JsonElement, List<Change>> {
        val h = herd(accountId)
        val changes = mutableListOf<Change>()
        // replies the client decodes into EmptyWsPayload must still be objects: {}
        val empty = JsonObject(emptyMap())
        val reply: JsonElement = when (name) {
            "farms.list" -> enc(FarmsReply(h.farms))
            "farms.create" -> { h.addFarm(payload.decode<FarmName>().name.required("name"), changes); enc(FarmsReply(h.farms)) }
            "farms.rename" -> { h.rename(payload.decode(), changes); enc(FarmsReply(h.farms)) }
            "farms.deleteGroup" -> { h.deleteGroup(payload.decode(), changes); empty }
            "items.list" -> payload.decode<ItemsQuery>().let { q ->
                enc(page(h.items.filter(q::matches).sortedByDescending { it.weighedAt }, q.page, q.limit))
            }
            "items.create" -> enc(h.upsert(payload.decode(), changes))
            "items.update" -> enc(h.update(payload.decode(), changes))
            "items.delete" -> { h.remove(payload.decode<IdBody>().id, changes); empty }
            "items.removeByTag" -> { h.removeTags(payload.decode<Ids>().ids.toSet(), changes); empty }
            "items.clear" -> { h.removeTags(h.items.map { it.tagNumber }.toSet() + h.notes.map { it.tagNumber }, changes); empty }
            "items.editGroup" -> { h.editGroup(payload.decode(), changes); empty }
            "items.groupMovements" -> payload.decode<MovementsQuery>().let { q ->
                enc(page(h.movements.filter { it.tagNumber == q.tagNumber }.sortedByDescending { it.movedAt }, q.page, q.limit))
            }
            "notes.list" -> payload.decode<NotesQuery>().let { q ->
                val found = h.notes.filter { (q.tagNumber == null || it.tagNumber == q.tagNumber) && (q.id == null || it.id == q.id) }
                enc(page(found.sortedByDescending { it.createdAt }, q.page, q.limit))
            }
            "notes.create" -> enc(h.addNote(payload.decode(), changes))
            "export.email" -> enc(export(accountId, h, payload.decode()))
            else -> throw StubError("unknown_command", "Неизвестная команда: $name")
        }
        return reply to changes
    }

    private inline fun <reified T> enc(value: T): JsonElement = stubJson.encodeToJsonElement(value)

    private fun <T> page(all: List<T>, page: Int, limit: Int): PageReply<T> {
        if (page < 1 || limit < 1) throw StubError("bad_request", "Неверные параметры страницы")
        val from = ((page - 1).toLong() * limit).coerceAtMost(all.size.toLong()).toInt()
        return PageReply(all.subList(from, minOf(all.size, from + limit)), all.size.toLong(), page, limit)
    }

    private fun Herd.addFarm(name: String, changes: MutableList<Change>) {
        if (name in farms) return
        farms += name
        changes += farmsChanged()
    }

    private fun Herd.rename(r: Rename, changes: MutableList<Change>) {
        val newName = r.newName.required("newName")
        if (r.oldName !in farms && items.none { it.farm == r.oldName }) throw StubError("not_found", "Группа «${r.oldName}» не найдена")
        if (newName == r.oldName) return
        if (newName in farms) throw StubError("conflict", "Группа «$newName» уже существует")
        farms.replaceAll { if (it == r.oldName) newName else it }
        if (newName !in farms) farms += newName
        items.replaceAll { if (it.farm == r.oldName) it.copy(farm = newName).also { c -> changes += itemChanged(c) } else it }
        changes += farmsChanged()
    }

    private fun Herd.deleteGroup(d: DeleteGroup, changes: MutableList<Change>) {
        if (farms.remove(d.name)) changes += farmsChanged()
        if (!d.withContent) return
        val gone = items.filter { it.farm == d.name || it.id in d.itemIds }
        items.removeAll(gone)
        gone.forEach { changes += itemRemoved(it) }
        val tags = gone.map { it.tagNumber }.toSet() + d.tagNumbers
        if (notes.removeAll { it.tagNumber in tags }) changes += notesChanged(null)
    }

    private fun Herd.upsert(r: ItemUpsert, changes: MutableList<Change>): StubItem {
        val farm = r.farm?.trim()?.takeIf { it.isNotEmpty() }
        val item = StubItem(
            id = r.id?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString(),
            tagNumber = r.tagNumber.required("tagNumber"),
            weightKg = r.weightKg.also { if (it < 0.0) throw StubError("bad_request", "Вес не может быть отрицательным") },
            weighedAt = wireTimeOf(r.weighedAt),
            animalType = r.animalType.also { if (it !in 1..3) throw StubError("bad_request", "Неизвестный вид животного: $it") },
            farm = farm, note = r.note, hasNotes = notes.any { it.tagNumber == r.tagNumber },
        )
        // the same id again (a resent create) replaces, never duplicates
        val at = items.indexOfFirst { it.id == item.id }
        if (at >= 0) items[at] = item else items += item
        farm?.let { addFarm(it, changes) }
        changes += itemChanged(item)
        return item
    }

    private fun Herd.update(u: ItemUpdate, changes: MutableList<Change>): StubItem {
        val at = items.indexOfFirst { it.id == u.id }
        if (at < 0) throw StubError("not_found", "Взвешивание не найдено")
        val old = items[at]
        val p = u.patch
        val item = old.copy(
            tagNumber = p.tagNumber?.required("tagNumber") ?: old.tagNumber,
            weightKg = p.weightKg ?: old.weightKg,
            weighedAt = p.weighedAt?.let(::wireTimeOf) ?: old.weighedAt,
            animalType = p.animalType ?: old.animalType,
            farm = p.farm ?: old.farm,
            note = p.note ?: old.note,
        )
        items[at] = item
        if (item.farm != old.farm && item.farm != null) {
            movements += StubMovement(UUID.randomUUID().toString(), item.tagNumber, old.farm, item.farm, System.currentTimeMillis())
            addFarm(item.farm, changes)
        }
        changes += itemChanged(item)
        return item
    }

    private fun Herd.remove(id: String, changes: MutableList<Change>) {
        val item = items.firstOrNull { it.id == id } ?: throw StubError("not_found", "Взвешивание не найдено")
        items.remove(item)
        changes += itemRemoved(item)
    }

    /** Removes the animals: their weighings, notes and group movements. */
    private fun Herd.removeTags(tags: Set<String>, changes: MutableList<Change>) {
        val gone = items.filter { it.tagNumber in tags }
        items.removeAll(gone)
        gone.forEach { changes += itemRemoved(it) }
        movements.removeAll { it.tagNumber in tags }
        if (notes.removeAll { it.tagNumber in tags }) changes += notesChanged(null)
    }

    /** [EditGroup.ids] are tag numbers: each tag's latest weighing moves to the new group. */
    private fun Herd.editGroup(e: EditGroup, changes: MutableList<Change>) {
        val newGroup = e.newGroup.required("newGroup")
        for (tag in e.ids.toSet()) {
            val latest = items.filter { it.tagNumber == tag }.sortedBy { it.weighedAt }.lastOrNull() ?: continue
            if (latest.farm == newGroup) continue
            val moved = latest.copy(farm = newGroup)
            items[items.indexOf(latest)] = moved
            movements += StubMovement(UUID.randomUUID().toString(), tag, latest.farm, newGroup, System.currentTimeMillis())
            changes += itemChanged(moved)
        }
        addFarm(newGroup, changes)
    }

    private fun Herd.addNote(n: NoteUpsert, changes: MutableList<Change>): StubNote {
        val note = StubNote(
            id = n.id?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString(),
            text = n.text.required("text"),
            tagNumber = n.tagNumber.required("tagNumber"),
            createdAt = n.createdAt ?: System.currentTimeMillis(),
        )
        val at = notes.indexOfFirst { it.id == note.id }
        if (at >= 0) notes[at] = note else notes += note
        items.replaceAll { if (it.tagNumber == note.tagNumber && !it.hasNotes) it.copy(hasNotes = true).also { c -> changes += itemChanged(c) } else it }
        changes += notesChanged(note.tagNumber)
        return note
    }

    private fun export(accountId: String, h: Herd, e: ExportBody): ExportReply {
        val to = e.to.trim()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(to)) throw StubError("bad_request", "Некорректный адрес e-mail")
        val farm = e.farm.required("farm")
        if (farm !in h.farms && h.items.none { it.farm == farm }) throw StubError("not_found", "Группа «$farm» не найдена")
        val kinds = mapOf(1 to "Корова", 2 to "Лошадь", 3 to "Коза")
        val rows = h.items.filter { it.farm == farm }.sortedBy { it.weighedAt }.map {
            listOf(it.tagNumber, it.weightKg.toString(), it.weighedAt, kinds[it.animalType] ?: it.animalType.toString(), farm)
                .joinToString(";") { cell -> cell.replace(';', ',') }
        }
        val content = (listOf("Бирка;Вес, кг;Дата;Вид;Группа") + rows).joinToString("\n", postfix = "\n")
        val stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss"))
        val fileName = farm.replace(Regex("[^\\p{L}\\p{N}_-]+"), "_") + "_" + stamp + ".csv"
        sent += StubExport(accountId, to, farm, e.senderEmail, e.code, e.uuid, fileName, content, System.currentTimeMillis())
        return ExportReply(success = true, file = fileName, sent = true)
    }

    private fun farmsChanged() = Change("farms.subscribe", "farms.changed", buildJsonObject { put("name", "farms.changed") })
    private fun itemChanged(item: StubItem) = Change("items.subscribe", "changed", stubJson.encodeToJsonElement(item) as JsonObject, item)
    private fun itemRemoved(item: StubItem) = Change("items.subscribe", "removed", buildJsonObject { put("id", item.id) }, item)
    private fun notesChanged(tag: String?) = Change("notes.subscribe", "notes.changed", JsonObject(emptyMap()), tag = tag)
}

private inline fun <reified T> JsonElement.decode(): T = try {
    stubJson.decodeFromJsonElement<T>(this)
} catch (e: IllegalArgumentException) { // SerializationException included
    throw StubError("bad_request", "Неверный запрос: ${e.message?.lineSequence()?.firstOrNull()}")
}

private fun String.required(field: String): String =
    trim().ifEmpty { throw StubError("bad_request", "Поле $field не заполнено") }

/** "yyyy-MM-dd HH:mm:ss"; 'T' and a fraction of a second are accepted on the way in. */
private fun wireTimeOf(text: String): String = try {
    LocalDateTime.parse(text.trim().replace(' ', 'T')).withNano(0).format(wireTime)
} catch (e: Exception) {
    throw StubError("bad_request", "Неверная дата взвешивания: $text")
}
