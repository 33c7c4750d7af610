/*
 * Two string kinds: plain text, or text marked as added.
 */
package omg.xingzuo.liba_live.ui.widget.textview;

public enum StringType {
    NORMAL,
    ADD_TEXT;
}
