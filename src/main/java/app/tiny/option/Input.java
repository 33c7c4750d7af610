/*
 * Pairs a compression source of any type with its options; CompressRequest extends it.
 */
package app.tiny.option;

public class Input {
    public Object source;

    public CompressOptions options;

}
