package ru.garsatia.lanneren.network

private const val ProductionApiBaseUrl = "https://api.farm-backend.example/api/v1"
private const val LocalApiBaseUrl = "http://10.0.2.2:8080/api/v1"
private const val EnvApiBaseUrl = "LANNEREN_API_BASE_URL"
private const val PropertyApiBaseUrl = "lanneren.api.baseUrl"

/**
 * Android: возвращает первый непустой URL из системного свойства [PropertyApiBaseUrl] и
 * переменной окружения [EnvApiBaseUrl]; иначе — production.
 */
internal fun platformApiBaseUrl(): String =
    takeUnlessBlank(System.getProperty(PropertyApiBaseUrl))
        ?: takeUnlessBlank(System.getenv(EnvApiBaseUrl))
        ?: ProductionApiBaseUrl

/**
 * Null and whitespace-only strings both count as absent, so an empty property or environment
 * variable is treated like an unset one.
 */
private fun takeUnlessBlank(value: String?): String? =
    value?.takeIf { it.isNotBlank() }
