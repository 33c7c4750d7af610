package app.support2

import app.live.core.HttpHeaderProvider
import com.lzy.okgo.model.HttpHeaders

// The two AppHelpers members that wait on the login layer (x.u.h.a.b.c.a() is
// LoginMsgHandler.getMsgHandler()) and on HttpHeaderProvider, which needs it: merge them into
// object AppHelpers in AppHelpers.kt once those compile, then delete this file.

@JvmStatic fun checkManagerReady(name: String): Boolean = x.u.h.a.b.c.a().i()
@JvmStatic fun putHeader(provider: HttpHeaderProvider, headers: HttpHeaders): StringBuilder {
    // The returned builder is new and empty, unrelated to the headers.
    headers.put(provider.buildAuthHeaders())
    return StringBuilder()
}
