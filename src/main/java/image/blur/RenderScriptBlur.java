/*
 * Blurs bitmaps with the platform RenderScript intrinsic blur. prepare creates the RenderScript
 * context and blur script once, then on each call sets the radius and builds input and output
 * allocations shaped like the given bitmap. blur copies pixels in, runs the script into the output
 * allocation and copies the result out, and release destroys everything so the next prepare starts
 * over.
 */
package image.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * RenderScript-based implementation
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class RenderScriptBlur implements BlurEngine {
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation;
    public Allocation outputAllocation;

    /**
     * Shared by all instances of this class and read from the app's debuggable flag the first time
     * creation fails with a non-null context.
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
                // A debuggable app gets the exception back; otherwise, including when the flag
                // could not be read, partly created objects are torn down and false is returned.
                // The reference comparison works because autoboxing yields the cached
                // Boolean.TRUE.
                if (isDebuggable == Boolean.TRUE) {
                    throw e;
                } else {
                    release();
                    return false;
                }
            }
        }
        // Element.U8_4 means four 8-bit channels, so the bitmap must be ARGB_8888; setRadius
        // throws for radii outside above 0 up to 25.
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
        // Needs a prior successful prepare; input and output must match the prepared bitmap in
        // size and config, since the allocations were shaped from it.
        inputAllocation.copyFrom(input);
        blurScript.setInput(inputAllocation);

        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
    }


}
