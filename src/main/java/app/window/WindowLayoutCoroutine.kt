package app.window

import android.content.Context
import androidx.fragment.app.a0_2
import channels.SendScope
import executors.CallbackExecutor
import handlers.IndexedAction
import util.DensityUtils

// Registers a layout consumer for the scope and suspends until the scope is closed.
suspend fun WindowLayoutCoroutine(scope: SendScope, manager: WindowLayoutSource, context: Context) {
    val flow = a0_2(scope, 2)
    manager.backend.register(context, CallbackExecutor(6), flow)
    val state = IndexedAction(manager, 15, flow)
    // Suspends until the scope closes; state holds the manager and the flow registered above.
    DensityUtils.awaitClose(scope, state)
}
