package thirdparty.storage.local.cache.writer;

import com.lzy.okgo.OkGo;

/** Drops the pending work written under a tag: the HTTP requests tagged with it are cancelled. */
public final class LogCacheWriter {
    private LogCacheWriter() {
    }

    public static void remove(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
