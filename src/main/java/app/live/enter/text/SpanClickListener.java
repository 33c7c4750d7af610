/*
 * Receives a clicked span's start and end offsets and the text between them.
 */
package app.live.enter.text;

public interface SpanClickListener {
    // start -> end
    void onSpanClick(int spanStart, int spanEnd, String text);
}
