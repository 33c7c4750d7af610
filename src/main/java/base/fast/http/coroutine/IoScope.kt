package base.fast.http.coroutine

import app.ui.viewmodel.SuspendOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/** Runs [block] in the owner's scope on the IO dispatcher; it is cancelled when the owner is cleared. */
fun SuspendOwner.ioScope(block: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.IO, block)
