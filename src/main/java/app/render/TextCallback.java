/*
 * Single-method callback that hands a text string to its implementer.
 */
package app.render;

public interface TextCallback {

    void onText(String text);
}
