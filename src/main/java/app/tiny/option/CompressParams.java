/*
 * Wraps a freshly created CompressOptions that CompressRequest hands to each task it creates.
 */
package app.tiny.option;

public class CompressParams {
    public CompressOptions options = new CompressOptions();
}
