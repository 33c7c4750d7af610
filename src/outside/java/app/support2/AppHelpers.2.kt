package app.support2

import app.live.core.HttpHeaderProvider
import com.lzy.okgo.model.HttpHeaders

// The AppHelpers member that waits on HttpHeaderProvider: merge it into object AppHelpers in
// AppHelpers.kt once that compiles, then delete this file.

@JvmStatic fun putHeader(provider: HttpHeaderProvider, headers: HttpHeaders): StringBuilder {
    // The returned builder is new and empty, unrelated to the headers.
    headers.put(provider.buildAuthHeaders())
    return StringBuilder()
}
