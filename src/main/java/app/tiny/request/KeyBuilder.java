/*
 * Holds the mutable text that CompressRequest turns into its TaskCache key.
 */
package app.tiny.request;

public class KeyBuilder {
    public StringBuilder builder = new StringBuilder();
}
