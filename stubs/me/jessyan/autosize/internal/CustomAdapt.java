// Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize, not served): the interface
// screens implement to give their design size; nothing reads it here, so no screen is rescaled.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
