// Stand-in for the SVGA player's parsed animation (com.opensource.svgaplayer, not served):
// it carries no frames, so nothing is ever animated.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    /** Anti-alias flag the view copies onto the entity before showing it (callers name it a_4). */
    public boolean a_4 = true;
}
