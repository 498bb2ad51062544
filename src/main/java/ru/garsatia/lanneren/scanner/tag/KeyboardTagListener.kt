package ru.garsatia.lanneren.scanner.tag

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Собирает ввод сканера в режиме HID-клавиатуры.
 * Копит посимвольный текст и на Enter завершает считывание, эмитит результат по [tags].
 */
class KeyboardTagListener {

    private val _tags = MutableSharedFlow<String>(extraBufferCapacity = 16)
    /** Отсканированный тег (без пробелов/переносов). */
    val tags: Flow<String> = _tags.asSharedFlow()

    /**
     * Also serves as the lock for onKeyEvent. It holds the characters typed since the last Enter.
     */
    private val buffer = StringBuilder()

    /**
     * @param keyChar  символ нажатой клавиши; `null`, если клавиша — не печатная
     *                 (напр. Enter без кода символа).
     * @param isEnter  признак клавиши Enter (завершает считывание).
     * @return         `true`, если событие относится к сканированию и поглощено.
     */
    fun onKeyEvent(keyChar: Char?, isEnter: Boolean): Boolean = synchronized(buffer) {
        if (isEnter) {
            if (buffer.isEmpty()) return false          // пустой Enter — не наш
            val tag = buffer.toString()
            buffer.setLength(0)
            Log.d("LannerenHID", "tag scanned: $tag")
            // tryEmit never suspends under the lock. If 16 tags are already pending for a slow
            // collector, or nobody collects, the tag is dropped.
            _tags.tryEmit(tag)
            return true
        }
        // Only letters and digits form the tag, e.g. "AB-12" yields "AB12".
        if (keyChar != null && keyChar.isLetterOrDigit()) {
            buffer.append(keyChar)
            return true
        }
        // прочие печатные/служебные клавиши не трогаем — пусть дойдут до системы
        false
    }
}
