/*
 * Wraps the platform RenderScript blur intrinsic behind BlurEngine. The first prepare creates the
 * context and script and later calls reuse them, each one setting the radius and creating
 * allocations sized to the bitmap passed in. blur moves pixels through those allocations into the
 * output bitmap, and release destroys allocations before the script and context so a later prepare
 * rebuilds them.
 */
package image.blur;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.RSRuntimeException;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Support library version of RenderScript-based implementation
 */
public class SupportRenderScriptBlurAlt implements BlurEngine {
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation;
    public Allocation outputAllocation;

    /**
     * Separate from the other engines' flags; set from the app's debuggable flag on the first
     * failed creation with a non-null context.
     */
    public static Boolean isDebuggable = null;

    @Override
    public boolean prepare(Context context, Bitmap bitmap, float radius) {
        if (renderScript == null) {
            try {
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e) {
                if (isDebuggable == null && context != null) {
                    isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                }
                // In a debuggable app the exception propagates; otherwise everything created so
                // far is released and prepare returns false.
                if (isDebuggable == Boolean.TRUE) {
                    throw e;
                } else {
                    release();
                    return false;
                }
            }
        }
        // Expects ARGB_8888 pixels to match Element.U8_4, and a radius greater than 0 and no more
        // than 25.
        blurScript.setRadius(radius);
        inputAllocation = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        return true;
    }

    @Override
    public void release() {
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }

    @Override
    public void blur(Bitmap input, Bitmap output) {
        // Only valid after prepare returned true, with bitmaps matching the prepared one in size
        // and config.
        inputAllocation.copyFrom(input);
        blurScript.setInput(inputAllocation);

        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
    }
}
