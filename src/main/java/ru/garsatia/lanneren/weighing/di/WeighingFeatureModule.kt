/*
 * Wires the weighing feature into Koin: data sources over the app database, a herd sync queue and
 * coordinator, two repositories, one use case per operation, and two view models on top. Every
 * definition below the view models is a single, so each of those classes has one shared instance
 * per Koin container. Definitions are built lazily and resolved by type when first requested, so
 * their order here does not matter, but each constructor parameter type needs a definition in some
 * loaded module. The view models are factories, so each request builds a fresh one over the same
 * shared singletons.
 */
package ru.garsatia.lanneren.weighing.di

import org.koin.dsl.module

import ru.garsatia.lanneren.database.LannerenDatabase
import ru.garsatia.lanneren.weighing.data.datasource.GroupsLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.HerdLocalMutationDataSource
import ru.garsatia.lanneren.weighing.data.datasource.HerdSyncQueue
import ru.garsatia.lanneren.weighing.data.datasource.HerdSyncQueueDataSource
import ru.garsatia.lanneren.weighing.data.datasource.NotesLocalDataSource
import ru.garsatia.lanneren.weighing.data.datasource.TagScannerSource
import ru.garsatia.lanneren.weighing.data.datasource.WeighingsLocalDataSource
import ru.garsatia.lanneren.weighing.data.repository.ScaleStreamRepositoryImpl
import ru.garsatia.lanneren.weighing.data.repository.WeighingRepositoryImpl
import ru.garsatia.lanneren.weighing.data.sync.SyncCoordinator
import ru.garsatia.lanneren.weighing.data.sync.backgroundSyncModule
import ru.garsatia.lanneren.weighing.domain.repository.ScaleStreamRepository
import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository
import ru.garsatia.lanneren.weighing.domain.usecase.AddAnimalNoteUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ClearAllWeighingsUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.CreateGroupUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.DeleteAnimalsByTagUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.DeleteGroupUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.DeleteWeighingUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.EditWeighingUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ExportWeighingsByEmailUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.GetAnimalGroupMovementsUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.GetGroupDeletionSummaryUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.GetGroupWeighingsCountUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveAnimalNotesUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveGroupsUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveRealtimeConnectionStateUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveRealtimeHerdUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveWeighingsUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveWeightUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.RefreshHerdUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.RenameGroupUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.SaveWeighingUseCase
import ru.garsatia.lanneren.weighing.presentation.mvi.AnimalDetailViewModel
import ru.garsatia.lanneren.weighing.presentation.mvi.WeighingViewModel

val weighingFeatureModule = module {
    // LannerenDatabase is not declared in this module, so a module that declares it must be loaded
    // into the same Koin application, or the first lookup fails at runtime.
    single { WeighingsLocalDataSource(get<LannerenDatabase>()) }
    single { NotesLocalDataSource(get<LannerenDatabase>()) }
    single { GroupsLocalDataSource(get()) }
    single { HerdSyncQueueDataSource(get()) }
    // Binds the HerdSyncQueue interface to the existing HerdSyncQueueDataSource singleton instead
    // of building a second object, so code asking for either type shares the same queue state.
    single<HerdSyncQueue> { get<HerdSyncQueueDataSource>() }
    single { HerdLocalMutationDataSource(get(), get()) }
    single { SyncCoordinator(get(), get()) }
    single { TagScannerSource(get(), get(), get()) }
    // Each get() is resolved by the parameter type at its position in the constructor, so adding a
    // constructor parameter needs another get() here and a definition for its type somewhere in
    // the loaded modules.
    single<WeighingRepository> { WeighingRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<ScaleStreamRepository> { ScaleStreamRepositoryImpl(get(), get()) }
    
    single { ObserveWeightUseCase(get()) }
    single { ObserveAnimalNotesUseCase(get()) }
    single { AddAnimalNoteUseCase(get()) }
    single { ObserveWeighingsUseCase(get()) }
    single { GetGroupWeighingsCountUseCase(get()) }
    single { ObserveGroupsUseCase(get()) }
    single { CreateGroupUseCase(get()) }
    single { RenameGroupUseCase(get()) }
    single { GetGroupDeletionSummaryUseCase(get()) }
    single { GetAnimalGroupMovementsUseCase(get()) }
    single { DeleteGroupUseCase(get()) }
    single { RefreshHerdUseCase(get()) }
    single { ObserveRealtimeConnectionStateUseCase(get()) }
    single { ObserveRealtimeHerdUseCase(get()) }
    single { SaveWeighingUseCase(get()) }
    single { EditWeighingUseCase(get()) }
    single { DeleteWeighingUseCase(get()) }
    single { DeleteAnimalsByTagUseCase(get()) }
    single { ClearAllWeighingsUseCase(get()) }
    // Unlike the other use cases, this one takes four dependencies, each resolved by its own
    // parameter type.
    single { ExportWeighingsByEmailUseCase(get(), get(), get(), get()) }
    
    // Declared with factory rather than single, so each injection site gets its own view model
    // with its own state, while the use cases and repositories it receives stay shared.
    factory { WeighingViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { AnimalDetailViewModel(get(), get(), get(), get(), get(), get(), get()) }
}

/**
 * Only a second name for backgroundSyncModule: both refer to the same Module object, so this adds
 * no definitions of its own.
 */
val weighingPlatformModule = backgroundSyncModule
