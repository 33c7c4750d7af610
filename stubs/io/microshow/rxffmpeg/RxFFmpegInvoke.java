// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served): there is no FFmpeg here, so every
// command fails at once through the listener's onError and nothing is written.
package io.microshow.rxffmpeg;

public class RxFFmpegInvoke {

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void runCommand(String[] command, IFFmpegListener listener) {
        if (listener != null) {
            listener.onError("FFmpeg is not available in this build");
        }
    }

    /** Nothing runs, so there is nothing to stop. */
    public void exit() {
    }
}
