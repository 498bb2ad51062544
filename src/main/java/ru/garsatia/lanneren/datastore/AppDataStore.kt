/*
 * Keeps the app's session, activation, subscription, offline-queue and UI settings in one
 * Preferences DataStore. Each stored value is read through a Flow mapped from the whole
 * preferences snapshot, and written through a store.edit block. In most setters a null argument
 * removes the key rather than storing an empty value. Methods that touch several keys do so in one
 * edit, so observers never see half of a group changed. setSubscriptionStateIfUser checks the
 * stored user id and writes in that same edit.
 */
package ru.garsatia.lanneren.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The store is passed in rather than created here, so every instance built over the same DataStore
 * shares one set of values.
 */
class AppDataStore(
    private val store: DataStore<Preferences>
) {
    /**
     * The string inside each key is the name saved on disk. Renaming one makes values saved under
     * the old name unreadable, though they stay stored. LegacyUserRolesKey, SelectedAnimalTypeKey
     * and SelectedGroupKey have no Flow here; they are only ever removed.
     */
    internal companion object {
        val AccessTokenKey = stringPreferencesKey("access_token")
        val RefreshTokenKey = stringPreferencesKey("refresh_token")
        val AccessExpiresAtKey = longPreferencesKey("access_expires_at")
        val UserIdKey = stringPreferencesKey("user_id")
        val UserNameKey = stringPreferencesKey("user_name")
        val UserEmailKey = stringPreferencesKey("user_email")
        val LegacyUserRolesKey = stringPreferencesKey("user_roles")
        val ActivationCodeKey = stringPreferencesKey("activation_code")
        val DeviceUuidKey = stringPreferencesKey("device_uuid")
        val SubscriptionModeKey = stringPreferencesKey("subscription_mode")
        val SubscriptionValidUntilKey = longPreferencesKey("subscription_valid_until")
        val SubscriptionCheckedAtKey = longPreferencesKey("subscription_checked_at")
        val SubscriptionMessageKey = stringPreferencesKey("subscription_message")
        val OnboardedKey = booleanPreferencesKey("onboarded")
        val PendingWeighingsKey = stringPreferencesKey("pending_weighings")
        val PendingAnimalNotesKey = stringPreferencesKey("pending_animal_notes")
        val PendingHerdSyncOperationsKey = stringPreferencesKey("pending_herd_sync_operations")
        val FarmNamesKey = stringPreferencesKey("farm_names")
        val ScannerModeKey = stringPreferencesKey("scanner_mode")
        val SelectedAnimalTypeKey = stringPreferencesKey("selected_animal_type")
        val SelectedGroupKey = stringPreferencesKey("selected_group")
        val SelectedLanguageCodeKey = stringPreferencesKey("selected_language_code")
        val ConnectedDeviceIdKey = stringPreferencesKey("connected_device_id")
    }

    /**
     * Each Flow maps the full preferences snapshot, so it emits again whenever any key in the
     * store changes, even if its own value did not. It yields null while its key is absent.
     */
    val accessToken: Flow<String?> = store.data.map { it[AccessTokenKey] }
    val refreshToken: Flow<String?> = store.data.map { it[RefreshTokenKey] }
    val accessExpiresAt: Flow<Long?> = store.data.map { it[AccessExpiresAtKey] }
    val userId: Flow<String?> = store.data.map { it[UserIdKey] }
    val userName: Flow<String?> = store.data.map { it[UserNameKey] }
    val userEmail: Flow<String?> = store.data.map { it[UserEmailKey] }
    val activationCode: Flow<String?> = store.data.map { it[ActivationCodeKey] }
    val deviceUuid: Flow<String?> = store.data.map { it[DeviceUuidKey] }
    val subscriptionMode: Flow<String?> = store.data.map { it[SubscriptionModeKey] }
    val subscriptionValidUntil: Flow<Long?> = store.data.map { it[SubscriptionValidUntilKey] }
    val subscriptionCheckedAt: Flow<Long?> = store.data.map { it[SubscriptionCheckedAtKey] }
    val subscriptionMessage: Flow<String?> = store.data.map { it[SubscriptionMessageKey] }
    /**
     * Null here means the flag was never written, which is different from a stored false.
     */
    val onboarded: Flow<Boolean?> = store.data.map { it[OnboardedKey] }
    /**
     * The pending queues and farm names are opaque strings to this class; the caller owns their
     * encoding and parsing.
     */
    val pendingWeighings: Flow<String?> = store.data.map { it[PendingWeighingsKey] }
    val pendingAnimalNotes: Flow<String?> = store.data.map { it[PendingAnimalNotesKey] }
    val pendingHerdSyncOperations: Flow<String?> = store.data.map { it[PendingHerdSyncOperationsKey] }
    val farmNames: Flow<String?> = store.data.map { it[FarmNamesKey] }
    /**
     * A stored name that matches no ScannerMode constant reads as null. For example, if a constant
     * is renamed, a value saved under the old name comes back as null instead of failing.
     */
    val scannerMode: Flow<ScannerMode?> = store.data.map { preferences ->
        // The mode is stored by its enum name
        preferences[ScannerModeKey]?.let { name -> ScannerMode.values().firstOrNull { it.name == name } }
    }
    val selectedLanguageCode: Flow<String?> = store.data.map { it[SelectedLanguageCodeKey] }
    val connectedDeviceId: Flow<String?> = store.data.map { it[ConnectedDeviceIdKey] }

    /**
     * This overload leaves AccessExpiresAtKey untouched. A previously saved expiry then stays
     * paired with the new tokens.
     */
    suspend fun setTokens(accessToken: String?, refreshToken: String?) {
        store.edit { preferences ->
            if (accessToken != null) { preferences[AccessTokenKey] = accessToken } else { preferences.remove(AccessTokenKey) }
            if (refreshToken != null) { preferences[RefreshTokenKey] = refreshToken } else { preferences.remove(RefreshTokenKey) }
        }
    }

    /**
     * Unlike the tokens, the expiry is written unconditionally because it is non-null. There is no
     * way to clear it through this overload.
     */
    suspend fun setTokens(accessToken: String?, refreshToken: String?, accessExpiresAt: Long) {
        store.edit { preferences ->
            if (accessToken != null) { preferences[AccessTokenKey] = accessToken } else { preferences.remove(AccessTokenKey) }
            if (refreshToken != null) { preferences[RefreshTokenKey] = refreshToken } else { preferences.remove(RefreshTokenKey) }
            preferences[AccessExpiresAtKey] = accessExpiresAt
        }
    }

    /**
     * Removes only the token keys; the user profile, activation and subscription keys stay.
     */
    suspend fun clearTokens() {
        store.edit { preferences ->
            preferences.remove(AccessTokenKey)
            preferences.remove(RefreshTokenKey)
            preferences.remove(AccessExpiresAtKey)
        }
    }

    /**
     * Because userId defaults to null, a call that passes only a name and email removes any stored
     * user id. That also changes what setSubscriptionStateIfUser will match against.
     */
    suspend fun setUserProfile(username: String?, email: String?, userId: String? = null) {
        store.edit { preferences ->
            if (userId != null) { preferences[UserIdKey] = userId } else { preferences.remove(UserIdKey) }
            if (username != null) { preferences[UserNameKey] = username } else { preferences.remove(UserNameKey) }
            if (email != null) { preferences[UserEmailKey] = email } else { preferences.remove(UserEmailKey) }
        }
    }

    suspend fun clearUserProfile() {
        store.edit { preferences ->
            preferences.remove(UserIdKey)
            preferences.remove(UserNameKey)
            preferences.remove(UserEmailKey)
        }
    }

    /**
     * Clears tokens and profile together, but keeps the activation code, device uuid, subscription
     * state and pending queues.
     */
    suspend fun clearUserSession() {
        store.edit { preferences ->
            preferences.remove(AccessTokenKey)
            preferences.remove(RefreshTokenKey)
            preferences.remove(AccessExpiresAtKey)
            preferences.remove(UserIdKey)
            preferences.remove(UserNameKey)
            preferences.remove(UserEmailKey)
        }
    }

    /**
     * Clears tokens plus the activation code and device uuid, but keeps the user profile keys.
     */
    suspend fun clearAuthCredentials() {
        store.edit { preferences ->
            preferences.remove(AccessTokenKey)
            preferences.remove(RefreshTokenKey)
            preferences.remove(AccessExpiresAtKey)
            preferences.remove(ActivationCodeKey)
            preferences.remove(DeviceUuidKey)
        }
    }

    suspend fun setActivationCode(value: String?) {
        store.edit { preferences ->
            if (value != null) { preferences[ActivationCodeKey] = value } else { preferences.remove(ActivationCodeKey) }
        }
    }

    suspend fun setDeviceUuid(value: String?) {
        store.edit { preferences ->
            if (value != null) { preferences[DeviceUuidKey] = value } else { preferences.remove(DeviceUuidKey) }
        }
    }

    /**
     * Writes both values in one edit. Calling setActivationCode and setDeviceUuid separately could
     * let an observer see one without the other.
     */
    suspend fun setActivationSession(activationCode: String?, deviceUuid: String?) {
        store.edit { preferences ->
            if (activationCode != null) { preferences[ActivationCodeKey] = activationCode } else { preferences.remove(ActivationCodeKey) }
            if (deviceUuid != null) { preferences[DeviceUuidKey] = deviceUuid } else { preferences.remove(DeviceUuidKey) }
        }
    }

    suspend fun clearActivationSession() {
        store.edit { preferences ->
            preferences.remove(ActivationCodeKey)
            preferences.remove(DeviceUuidKey)
        }
    }

    /**
     * checkedAt is always stored. Passing null for validUntil or message removes the earlier value
     * instead of keeping it.
     */
    suspend fun setSubscriptionState(mode: String?, validUntil: Long?, checkedAt: Long, message: String?) {
        store.edit { preferences ->
            if (mode != null) { preferences[SubscriptionModeKey] = mode } else { preferences.remove(SubscriptionModeKey) }
            if (validUntil != null) { preferences[SubscriptionValidUntilKey] = validUntil } else { preferences.remove(SubscriptionValidUntilKey) }
            preferences[SubscriptionCheckedAtKey] = checkedAt
            if (message != null) { preferences[SubscriptionMessageKey] = message } else { preferences.remove(SubscriptionMessageKey) }
        }
    }

    /**
     * Returns true only when the write happened. A null expectedUserId matches when no user id is
     * stored. For example, with expected "a" and stored "b", nothing is written and the result is
     * false.
     */
    suspend fun setSubscriptionStateIfUser(
        expectedUserId: String?,
        mode: String?,
        validUntil: Long?,
        checkedAt: Long,
        message: String?
    ): Boolean {
        // Set inside the edit lambda. It is read only after edit has returned, which DataStore
        // does once the transaction has been committed.
        var applied = false
        // Reading UserIdKey inside the same edit is what makes the check and the write one step.
        // Another edit, such as clearUserSession, cannot slip in between them.
        store.edit { preferences ->
            // Only write when the stored user is still the one the state was fetched for
            if (preferences[UserIdKey] == expectedUserId) {
                if (mode != null) { preferences[SubscriptionModeKey] = mode } else { preferences.remove(SubscriptionModeKey) }
                if (validUntil != null) { preferences[SubscriptionValidUntilKey] = validUntil } else { preferences.remove(SubscriptionValidUntilKey) }
                preferences[SubscriptionCheckedAtKey] = checkedAt
                if (message != null) { preferences[SubscriptionMessageKey] = message } else { preferences.remove(SubscriptionMessageKey) }
                applied = true
            }
        }
        return applied
    }

    /**
     * Always stores the given value; there is no path here that removes the flag again.
     */
    suspend fun setOnboarded(value: Boolean) {
        store.edit { preferences ->
            preferences[OnboardedKey] = value
        }
    }

    /**
     * Passing null has the same effect as clearPendingWeighings.
     */
    suspend fun setPendingWeighings(value: String?) {
        store.edit { preferences ->
            if (value != null) { preferences[PendingWeighingsKey] = value } else { preferences.remove(PendingWeighingsKey) }
        }
    }

    suspend fun setPendingAnimalNotes(value: String?) {
        store.edit { preferences ->
            if (value != null) { preferences[PendingAnimalNotesKey] = value } else { preferences.remove(PendingAnimalNotesKey) }
        }
    }

    suspend fun setPendingHerdSyncOperations(value: String?) {
        store.edit { preferences ->
            if (value != null) { preferences[PendingHerdSyncOperationsKey] = value } else { preferences.remove(PendingHerdSyncOperationsKey) }
        }
    }

    /**
     * The name stored here is what the scannerMode Flow matches against, so the two must keep
     * using enum names.
     */
    suspend fun setScannerMode(mode: ScannerMode?) {
        store.edit { preferences ->
            if (mode != null) { preferences[ScannerModeKey] = mode.name } else { preferences.remove(ScannerModeKey) }
        }
    }

    /**
     * Each clear function below is equivalent to calling its setter with null.
     */
    suspend fun clearPendingWeighings() {
        store.edit { preferences ->
            preferences.remove(PendingWeighingsKey)
        }
    }

    suspend fun clearPendingAnimalNotes() {
        store.edit { preferences ->
            preferences.remove(PendingAnimalNotesKey)
        }
    }

    suspend fun clearPendingHerdSyncOperations() {
        store.edit { preferences ->
            preferences.remove(PendingHerdSyncOperationsKey)
        }
    }

    suspend fun setFarmNames(value: String?) {
        store.edit { preferences ->
            if (value != null) { preferences[FarmNamesKey] = value } else { preferences.remove(FarmNamesKey) }
        }
    }

    suspend fun clearFarmNames() {
        store.edit { preferences ->
            preferences.remove(FarmNamesKey)
        }
    }

    /**
     * Removes keys that nothing in this class reads any more. All three go in one edit, and
     * removing a key that is already absent changes nothing.
     */
    suspend fun clearLegacyRoomBackedState() {
        store.edit { preferences ->
            preferences.remove(LegacyUserRolesKey)
            preferences.remove(SelectedAnimalTypeKey)
            preferences.remove(SelectedGroupKey)
        }
    }

    /**
     * A null value removes the stored code, so selectedLanguageCode then emits null.
     */
    suspend fun setSelectedLanguageCode(value: String?) {
        store.edit { preferences ->
            if (value != null) { preferences[SelectedLanguageCodeKey] = value } else { preferences.remove(SelectedLanguageCodeKey) }
        }
    }

    /**
     * Stores the identifier as given; this class does not check its format.
     */
    suspend fun setConnectedDeviceId(value: String?) {
        store.edit { preferences ->
            if (value != null) { preferences[ConnectedDeviceIdKey] = value } else { preferences.remove(ConnectedDeviceIdKey) }
        }
    }

    /**
     * Same effect as setConnectedDeviceId(null).
     */
    suspend fun clearConnectedDeviceId() {
        store.edit { preferences ->
            preferences.remove(ConnectedDeviceIdKey)
        }
    }
}
