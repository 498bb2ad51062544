/*
 * Decodes a scale packet whose first six bytes each carry one decimal digit into a weight string
 * with one decimal place. The inspect method does all the work and records why a packet was
 * rejected, and parse returns only its weight. Checks run in order: length, then the range of each
 * digit byte, then the leading sentinel.
 */
package ru.garsatia.lanneren.bluetooth.scale

object ScalePacketParser {

    /**
     * Returns null for every packet that inspect ignores.
     */
    fun parse(bytes: ByteArray): String? = inspect(bytes).parsedWeight

    fun inspect(bytes: ByteArray): ScalePacketDebugInfo {
        // Bytes are masked with 0xFF so values above 127 print as 128–255 rather than negative
        // numbers.
        val rawDecimal = bytes.joinToString(prefix = "[", postfix = "]") { (it.toInt() and 0xFF).toString() }
        val rawHex = bytes.joinToString(prefix = "[", postfix = "]") { "0x${(it.toInt() and 0xFF).toString(16).padStart(2, '0').uppercase()}" }
        // drop yields an empty list for short packets, so the extra fields become "[]" in that
        // case.
        val extraBytes = bytes.drop(6)
        val extraDecimal = extraBytes.joinToString(prefix = "[", postfix = "]") { (it.toInt() and 0xFF).toString() }
        val extraHex = extraBytes.joinToString(prefix = "[", postfix = "]") { "0x${(it.toInt() and 0xFF).toString(16).padStart(2, '0').uppercase()}" }
        if (bytes.size < 6) {
            return ScalePacketDebugInfo(
                byteCount = bytes.size,
                rawDecimal = rawDecimal,
                rawHex = rawHex,
                decodedDigits = null,
                parsedWeight = null,
                ignoredReason = "short_packet",
                extraDecimal = extraDecimal,
                extraHex = extraHex
            )
        }

        // The first six bytes hold one decimal digit each, in reverse order.
        val digits = CharArray(6)
        for (i in 0 until 6) {
            // Index i counts from the end of the packet. For example, bytes [3,0,0,5,1,0] give the
            // digits "015003".
            val b = bytes[5 - i].toInt() and 0xFF
            // The reason reports the reversed index i, so the offending byte sits at position 5 -
            // i of the packet.
            if (b > 9) return ScalePacketDebugInfo(
                byteCount = bytes.size,
                rawDecimal = rawDecimal,
                rawHex = rawHex,
                decodedDigits = null,
                parsedWeight = null,
                ignoredReason = "non_digit_byte_at_reversed_index_$i:$b",
                extraDecimal = extraDecimal,
                extraHex = extraHex
            )
            digits[i] = ('0' + b)
        }
        val digitStr = digits.concatToString()
        // Digits beginning with 1013, meaning bytes 5, 4, 3 and 2 hold 1, 0, 1 and 3, yield no
        // weight.
        if (digitStr.startsWith(SENTINEL)) return ScalePacketDebugInfo(
            byteCount = bytes.size,
            rawDecimal = rawDecimal,
            rawHex = rawHex,
            decodedDigits = digitStr,
            parsedWeight = null,
            ignoredReason = "sentinel_1013",
            extraDecimal = extraDecimal,
            extraHex = extraHex
        )

        // The last digit becomes the fraction and leading zeros are kept, so "015003" becomes
        // "01500.3".
        return ScalePacketDebugInfo(
            byteCount = bytes.size,
            rawDecimal = rawDecimal,
            rawHex = rawHex,
            decodedDigits = digitStr,
            parsedWeight = "${digitStr.substring(0, 5)}.${digitStr.substring(5, 6)}",
            ignoredReason = null,
            extraDecimal = extraDecimal,
            extraHex = extraHex
        )
    }

    private const val SENTINEL = "1013"
}
