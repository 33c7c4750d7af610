/*
 * Listener for playback progress: a frame with its percentage, plus start and finish events.
 */
package app.render;

public interface ProgressListener {

    void onProgress(int frame, double percentage);

    void onStart();

    void onFinished();
}
