/*
 * Root of the option classes, giving the shallow clone that CompressOptions.clone uses for
 * quality.
 */
package app.tiny.option.quality;

public abstract class BaseOptions implements Cloneable {
    @Override public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
