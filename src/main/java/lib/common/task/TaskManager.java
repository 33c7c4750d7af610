package lib.common.task;

import app.tiny.request.CompressRequest;
import app.tiny.request.KeyBuilder;
import app.tiny.task.CompressTask;

/**
 * Hands out image compress tasks (app/tiny): the caller sets the task's callback (a
 * CallbackDispatcher) and posts the task to an executor; the compressed file's path reaches the
 * callback on the main thread.
 */
public final class TaskManager {
    private static final TaskManager instance = new TaskManager();

    public static TaskManager getInstance() {
        return instance;
    }

    /**
     * A task for the image file at path, with the default options; no key, so it is not cached.
     */
    public CompressTask<String> createTask(String path) {
        return new CompressRequest(new KeyBuilder()).createTask(path);
    }
}
