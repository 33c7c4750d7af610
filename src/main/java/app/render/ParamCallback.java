/*
 * Callback receiving a key together with left, top, right and bottom int values.
 */
package app.render;

public interface ParamCallback {

    void onParams(String key, int left, int top, int right, int bottom);
}
