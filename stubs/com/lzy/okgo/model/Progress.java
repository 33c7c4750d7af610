// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve; written from the callers
// in this project, not from OkGo's source.
package com.lzy.okgo.model;

/** Download progress reported by FileCallback.downloadProgress. */
public class Progress {
    /** Share done, from 0 to 1; stays 0 until the end when the server sends no length. */
    public float fraction;
}
