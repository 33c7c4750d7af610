/*
 * Blurs bitmaps through the platform RenderScript intrinsic blur, following the same prepare, blur
 * and release sequence. The context and script are created only when renderScript is null and kept
 * across calls, while the radius and both allocations are set again on each prepare. release frees
 * allocations, script and context in that order and nulls each field.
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
public class SupportRenderScriptBlur implements BlurEngine {
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation;
    public Allocation outputAllocation;

    /**
     * Kept separately for this class and filled only when creation fails with a non-null context.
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
                // Debuggable apps get the creation failure rethrown; any other case, including a
                // null context, releases what was made and returns false.
                if (isDebuggable == Boolean.TRUE) {
                    throw e;
                } else {
                    release();
                    return false;
                }
            }
        }
        // Four 8-bit channels mean an ARGB_8888 bitmap is expected; radii must be above 0 and at
        // most 25.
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
        // input and output must have the prepared bitmap's size and config, since the allocations
        // were built from it.
        inputAllocation.copyFrom(input);
        blurScript.setInput(inputAllocation);

        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
    }
}
