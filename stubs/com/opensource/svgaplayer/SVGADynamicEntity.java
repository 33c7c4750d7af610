// Stand-in for the SVGA player's dynamic entity (com.opensource.svgaplayer, not served): the texts
// and images an animation's layers would be replaced with; the app sets none.
package com.opensource.svgaplayer;

public class SVGADynamicEntity {
}
