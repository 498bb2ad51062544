/*
 * Lists the app languages and their stored codes; System has a null code.
 */
package ru.garsatia.lanneren.datastore

enum class AppLanguage(val code: String?) {
    System(null),
    Russian("ru"),
    English("en"),
    Arabic("ar");

    companion object {
        /**
         * Null matches System directly, and an unknown code such as "de" also falls back to
         * System.
         */
        fun fromCode(code: String?): AppLanguage =
            entries.firstOrNull { it.code == code } ?: System
    }
}
