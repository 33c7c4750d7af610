/*
 * One process-wide concurrent map from request key to task, shared through Holder.instance, where
 * a repeated key overwrites the stored task.
 */
package app.tiny.request;

import app.tiny.task.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskCache {
    public Map<String, Task> cache = new ConcurrentHashMap<>();

    public static class Holder {
        public static TaskCache instance = new TaskCache();
    }
}
