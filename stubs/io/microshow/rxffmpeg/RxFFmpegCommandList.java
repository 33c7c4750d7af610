// Stand-in for RxFFmpeg's command list (io.microshow.rxffmpeg, not served): the FFmpeg arguments
// in order.
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {
}
