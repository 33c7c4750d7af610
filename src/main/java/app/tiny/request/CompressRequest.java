/*
 * Builds an image compression task from the request's options and records it in the shared
 * TaskCache under the key text.
 */
package app.tiny.request;

import app.tiny.option.CompressOptions;
import app.tiny.option.CompressParams;
import app.tiny.option.Input;
import app.tiny.task.CompressTask;
import app.tiny.task.ImageCompressTask;

public class CompressRequest extends Input {
    public CompressParams params = new CompressParams();

    public KeyBuilder keyBuilder;

    public CompressRequest(KeyBuilder keyBuilder) {
        this.keyBuilder = keyBuilder;
    }

    /**
     * The task gets params.options itself, not a copy, so later changes to those options reach the
     * task. It is cached only when the key builder holds non-empty text, and a second request with
     * the same key replaces the earlier entry.
     */
    public CompressTask<String> createTask(String source) {
        CompressOptions options = params.options;
        ImageCompressTask task = new ImageCompressTask(source, options);
        TaskCache taskCache = TaskCache.Holder.instance;
        String key = keyBuilder.builder.toString();
        if (taskCache == null) {
            throw null;
        }
        if (key != null && !key.isEmpty()) {
            taskCache.cache.put(key, task);
        }
        return task;
    }
}
