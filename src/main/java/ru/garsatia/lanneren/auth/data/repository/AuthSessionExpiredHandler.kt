/*
 * Ends the signed-in session on the client when told it has expired: it disconnects the realtime
 * connection, wipes local data, clears the stored user session and sends navigation to the auth
 * route with the back stack cleared.
 */
package ru.garsatia.lanneren.auth.data.repository

import ru.garsatia.lanneren.database.LocalDataResetter
import ru.garsatia.lanneren.database.NoOpLocalDataResetter
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.navigation.AuthRoute
import ru.garsatia.lanneren.navigation.NavigationOptions
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.network.auth.SessionExpiredHandler
import ru.garsatia.lanneren.network.ws.RealtimeConnection

class AuthSessionExpiredHandler(
    private val appDataStore: AppDataStore,
    private val navigator: Navigator,
    private val realtimeConnection: () -> RealtimeConnection,
    private val localDataResetter: LocalDataResetter = NoOpLocalDataResetter,
) : SessionExpiredHandler {
    override suspend fun onSessionExpired() {
        // The connection comes from a factory called here, so it is looked up only when a session
        // ends.
        realtimeConnection().disconnect()
        localDataResetter.clearLocalData()
        appDataStore.clearUserSession()
        navigator.navigate(
            route = AuthRoute,
            options = NavigationOptions(
                singleTop = true,
                clearBackStack = true,
            ),
        )
    }
}
