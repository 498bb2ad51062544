/*
 * Holds the outcome of inspecting one scale packet, keeping its raw bytes and decoded fields
 * together, and flattens them into a single log line.
 */
package ru.garsatia.lanneren.bluetooth.scale

data class ScalePacketDebugInfo(
    val byteCount: Int,
    val rawDecimal: String,
    val rawHex: String,
    val decodedDigits: String?,
    val parsedWeight: String?,
    val ignoredReason: String?,
    val extraDecimal: String,
    val extraHex: String
) {
    /**
     * The parser renders an empty byte list as "[]", so this is false for packets of six bytes or
     * fewer.
     */
    val hasExtraBytes: Boolean get() = extraDecimal != "[]"

    fun toLogString(): String = buildString {
        append("size=").append(byteCount)
        append(" raw=").append(rawDecimal)
        append(" hex=").append(rawHex)
        append(" decoded=").append(decodedDigits ?: "-")
        append(" parsed=").append(parsedWeight ?: "-")
        append(" ignored=").append(ignoredReason ?: "-")
        // The extra fields are omitted from the log line when no bytes follow the first six.
        if (hasExtraBytes) {
            append(" extra=").append(extraDecimal)
            append(" extraHex=").append(extraHex)
        }
    }
}
