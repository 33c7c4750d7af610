/*
 * An empty abstract base type for the result listeners kept in CompressOptions.listeners.
 */
package app.tiny.option.listener;

public abstract class ResultListener {
}
