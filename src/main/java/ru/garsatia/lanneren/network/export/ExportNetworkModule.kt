/*
 * Koin module binding one shared ExportRemoteDataSource, built over the injected RealtimeWsClient.
 */
package ru.garsatia.lanneren.network.export

import org.koin.dsl.module
import ru.garsatia.lanneren.network.ws.RealtimeWsClient

val exportNetworkModule = module {
    single<ExportRemoteDataSource> {
        ExportRemoteDataSourceImpl(get<RealtimeWsClient>())
    }
}
