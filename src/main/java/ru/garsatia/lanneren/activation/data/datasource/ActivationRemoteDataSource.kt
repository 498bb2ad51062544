/*
 * Declares the remote activation calls: activating a device, fetching subscription status,
 * checking an activation and fetching its end. Each call suspends and takes its own request type.
 */
package ru.garsatia.lanneren.activation.data.datasource

import ru.garsatia.lanneren.activation.data.request.ActivateDeviceRequest
import ru.garsatia.lanneren.activation.data.request.CheckActivationRequest
import ru.garsatia.lanneren.activation.data.request.EndActivationRequest
import ru.garsatia.lanneren.activation.data.request.SubscriptionStatusRequest
import ru.garsatia.lanneren.activation.data.response.ActivationEndResponse
import ru.garsatia.lanneren.activation.data.response.SubscriptionStatusResponse

/**
 * activate and check yield the answer text, a JSON string literal already unwrapped.
 */
interface ActivationRemoteDataSource {
    suspend fun activate(request: ActivateDeviceRequest): String
    /**
     * Unlike activate and check, this returns a parsed response object rather than text.
     */
    suspend fun getSubscription(request: SubscriptionStatusRequest): SubscriptionStatusResponse
    suspend fun check(request: CheckActivationRequest): String
    suspend fun getEnd(request: EndActivationRequest): ActivationEndResponse
}
