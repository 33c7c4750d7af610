// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served; its FFmpeg is native): no encoding
// happens here. A command's output file is a copy of its first input file, and the run reports
// its progress and its end to the listener, as the real library does, on the calling thread.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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

    /** Copies the first "-i" file to the last argument; a missing input ends in onError. */
    public void runCommand(String[] command, IFFmpegListener listener) {
        String input = null;
        for (int i = 0; i + 1 < command.length && input == null; i++) {
            if ("-i".equals(command[i])) {
                input = command[i + 1];
            }
        }
        File in = input == null ? null : new File(input);
        if (in == null || !in.isFile() || command.length == 0) {
            listener.onError(input + ": No such file or directory");
            return;
        }
        File out = new File(command[command.length - 1]);
        try {
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            Files.copy(in.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            listener.onError(e.getMessage());
            return;
        }
        listener.onProgress(100, 0L);
        listener.onFinish();
    }

    /** Runs finish at once, so there is nothing to stop. */
    public void exit() {
    }
}
