package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

class ChannelFlowOperatorCollectWithContextUndispatched2(
    @JvmField val owner: ChannelFlowOperator<*, *>?
) : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        // The owner is never set, so this always throws.
        throw NullPointerException()
    }
}
