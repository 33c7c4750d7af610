/*
 * Callback receiving one text match as index, length and matched string.
 */
package text.listener;

public interface MatchCallback {
    public void onMatch(int index, int length, String str);
}
