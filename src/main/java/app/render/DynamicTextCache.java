/*
 * Plain holder of string-keyed maps for dynamic drawing: bitmaps, strings, text paints, static and
 * boring layouts, int arrays, parameter callbacks and two kinds of canvas callbacks, plus a dirty
 * flag. It has no methods, so callers read and write the public maps directly.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.BoringLayout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class DynamicTextCache {
    public boolean dirty;
    /**
     * These HashMaps are unsynchronized, so any access from more than one thread needs outside
     * locking.
     */
    public HashMap<String, Boolean> flags = new HashMap();
    public HashMap<String, Bitmap> bitmaps = new HashMap();
    public HashMap<String, String> strings = new HashMap();
    public HashMap<String, TextPaint> textPaints = new HashMap();
    public HashMap<String, StaticLayout> staticLayouts = new HashMap();
    public HashMap<String, BoringLayout> boringLayouts = new HashMap();
    public HashMap<String, Function2<Canvas, Integer, Boolean>> drawCallbacks = new HashMap();
    public HashMap<String, int[]> intArrays = new HashMap();
    public HashMap<String, ParamCallback> paramCallbacks = new HashMap();
    /**
     * Unlike drawCallbacks, which take one int, these take three ints alongside the canvas.
     */
    public HashMap<String, Function4<Canvas, Integer, Integer, Integer, Boolean>> drawers = new HashMap();
}
