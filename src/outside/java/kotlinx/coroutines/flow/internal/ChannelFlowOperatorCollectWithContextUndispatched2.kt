package kotlinx.coroutines.flow.internal

import a0.a.b2.d

class ChannelFlowOperatorCollectWithContextUndispatched2(
    @JvmField val owner: a0.a.b2.x2.c?
) : suspend (d) -> Unit {
    override suspend fun invoke(collector: d) {
        // The owner is never set, so this always throws.
        throw NullPointerException()
    }
}
