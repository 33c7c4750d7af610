/*
 * Turns four overlay views, a background bitmap and a music track into a 15-second 1080x1920 video
 * with FFmpeg, then opens a share screen. run() works in a fixed order: it finds or downloads the
 * music, renders each mark view into an image file, scales and saves the background, then builds
 * one FFmpeg command from those paths. Each stage posts a ProgressUpdater to the activity's UI
 * thread with a stage id, and stage ids 5 and 6 end the job early. CommandListener relays FFmpeg
 * callbacks the same way; on finish it stores a summary preference, queues a file scan on
 * outputPath and starts VideoShareActivity.
 */
package app.presenter.callback

import android.content.Intent
import app.util2.CommonUtils
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import app.constellation2.ConstellationApp
import app.constellation.util.FileScanTask
import app.constellation.util.ImageSaver
import app.constellation.util.MediaStorage
import app.constellation.util.ThreadPoolManager
import app.main.feature.record.getFriendWeatherBg
import com.lzy.okgo.request.GetRequest
import com.brivirel.liba_arouter_service.bean.RecordData
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import lib.net.file.convert.DownloadFileWriter
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.MusicDataX
import omg.xingzuo.liba_core.mvp.presenter.NiceFriendWeatherPresenter
import omg.xingzuo.liba_core.ui.activity.VideoShareActivity

/**
 * The three mark views and markBottomView are added to a new FrameLayout, so none of them may
 * already have a parent. outputPath is both the FFmpeg output and the path handed to the share
 * screen.
 */
class VideoComposer(
    val presenter: NiceFriendWeatherPresenter,
    val musicData: MusicDataX,
    val markOneView: View?,
    val markTwoView: View?,
    val markThreeView: View?,
    val markBottomView: View?,
    val backgroundBitmap: Bitmap?,
    val outputPath: String,
    val recordData: RecordData
) : Runnable {
    /**
     * Every step needs the paths from the steps before it. Any empty or null path stops the method
     * before FFmpeg starts, and the UI hears about it through ProgressUpdater ids 5 or 6.
     */
    override fun run() {
    // An empty bgmPath means the music could not be obtained, and the check before the FFmpeg
    // command treats that as failure.
    var bgmPath = ""
    run {
        // The cache name is the last path segment of bgm_url. For example, a URL ending in
        // "/songs/rain.mp3" gives "<music folder>/rain.mp3". If bgm_url is null the string ends in
        // a separator, so the File is the folder itself, isFile is false, and a download is tried.
        val split =
            "${MediaStorage.getMusicPath(presenter.activity)}${File.separator}${musicData.bgm_url?.split(
                File.separator
            )?.lastOrNull().orEmpty()}"
        val file = File(split)
        // use the cached music file if present, otherwise download it into the music folder
        bgmPath = if (TextUtils.isEmpty(split) || !file.exists() || !file.isFile) {
            // The OkGo request runs with execute(), which blocks this thread until the download
            // completes. Any exception is swallowed and becomes a null file, so bgmPath ends up
            // empty.
            val file = try {
                GetRequest<String>(musicData.bgm_url).execute()?.let {
                    DownloadFileWriter(MediaStorage.getMusicPath(presenter.activity), "").saveResponse(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            file?.absolutePath.orEmpty()
        } else {
            split
        }
    }
    // Stage 0 moves the poster progress to 10%.
    presenter.activity?.runOnUiThread(ProgressUpdater(0)) //得到音频
    var markOnePath: String?
    run {
        val activity = presenter.activity
        // If markOneView or the activity is null, captureView receives null, and the resulting
        // path is checked before FFmpeg runs.
        val saveBitmap = ImageSaver.saveBitmap(
            activity, ImageSaver.captureView(
                markOneView?.run {
                    activity?.let {
                        // The view may never have been attached to a window. Wrapping it,
                        // measuring with UNSPECIFIED and laying it out at 0,0 gives it its natural
                        // size before capture, and addView throws IllegalStateException if the
                        // view already has a parent.
                        FrameLayout(it).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            addView(this@run)
                            measure(
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            )
                            layout(0, 0, measuredWidth, measuredHeight)
                        }
                    }
                }
            ),
            MediaStorage.getPicturesPath(presenter.activity),
            "mark_one"
        )
        markOnePath = saveBitmap
    }
    // Stage 1 moves the progress to 20%, and the same capture steps follow for markTwoView.
    presenter.activity?.runOnUiThread(ProgressUpdater(1))
    var markTwoPath: String?
    run {
        val activity = presenter.activity
        val saveBitmap = ImageSaver.saveBitmap(
            activity, ImageSaver.captureView(
                markTwoView?.run {
                    activity?.let {
                        FrameLayout(it).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            addView(this@run)
                            measure(
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            )
                            layout(0, 0, measuredWidth, measuredHeight)
                        }
                    }
                }
            ),
            MediaStorage.getPicturesPath(presenter.activity),
            "mark_two"
        )
        markTwoPath = saveBitmap
    }
    // Stage 2 moves the progress to 30%.
    presenter.activity?.runOnUiThread(ProgressUpdater(2))
    var markThreePath: String?
    run {
        val activity = presenter.activity
        val saveBitmap = ImageSaver.saveBitmap(
            activity, ImageSaver.captureView(
                markThreeView?.run {
                    activity?.let {
                        FrameLayout(it).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            addView(this@run)
                            measure(
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            )
                            layout(0, 0, measuredWidth, measuredHeight)
                        }
                    }
                }
            ),
            MediaStorage.getPicturesPath(
                presenter.activity
            ),
            "mark_three"
        )
        markThreePath = saveBitmap
    }
    // Stage 3 moves the progress to 35%, before the bottom mark is captured.
    presenter.activity?.runOnUiThread(ProgressUpdater(3))//weather quote
    var markFourPath: String?
    run {
        val activity = presenter.activity
        val saveBitmap = ImageSaver.saveBitmap(
            activity, ImageSaver.captureView(
                markBottomView?.run {
                    activity?.let {
                        FrameLayout(it).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            addView(this@run)
                            measure(
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            )
                            layout(0, 0, measuredWidth, measuredHeight)
                        }
                    }
                }
            ),
            MediaStorage.getPicturesPath(presenter.activity),
            "mark_bottom"
        )
        markFourPath = saveBitmap
    }
    // Stage 4 moves the progress to 40%.
    presenter.activity?.runOnUiThread(ProgressUpdater(4))
    var markBgPath: String?
    run {
        val bitmap = backgroundBitmap?.run {
            try {
                // Scaling to exactly 1080x1920 makes the background cover the lavfi canvas used as
                // input 0. With filter set to false, no bilinear filtering is applied.
                Bitmap.createScaledBitmap(this, 1080, 1920, false)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        if (bitmap == null) {
            presenter.activity?.runOnUiThread(ProgressUpdater(5))
            // Kotlin's run is inline, so this return leaves the whole outer run() method and not
            // just the lambda. The music and mark files saved so far are left on disk.
            return
        }
        val saveBitmap = ImageSaver.saveBitmap(
            presenter.activity, bitmap,
            MediaStorage.getPicturesPath(presenter.activity),
            "mark_bg"
        )
        markBgPath = saveBitmap
    }
    // The paths are checked all together here, so one failed capture or save only shows up at this
    // point, as stage 6.
    if (markOnePath.isNullOrEmpty() || markTwoPath.isNullOrEmpty() || markFourPath.isNullOrEmpty() || markThreePath.isNullOrEmpty() || markBgPath.isNullOrEmpty() || bgmPath.isEmpty()
    ) {
        presenter.activity?.runOnUiThread(ProgressUpdater(6))
        return
    }
    presenter.activity?.runOnUiThread(ProgressUpdater(7))
    // The start time lets ProgressHandler estimate progress from elapsed seconds.
    val startTime = System.currentTimeMillis()
    // inputs: 0 black canvas, 1 background, 2 mark one, 3 mark two, 4 mark three, 5 mark bottom, 6 music
    val list = RxFFmpegCommandList()
    // The options before the first -i apply to the lavfi input, so the black 1080x1920 canvas at
    // 24 fps starts at 0 and lasts 15 seconds.
    list.add("-threads")
    list.add("2")
    list.add("-ss")
    list.add("0")
    list.add("-t")
    list.add("15")
    list.add("-f")
    list.add("lavfi")
    list.add("-i")
    list.add("color=c=0x000000:s=1080x1920:r=24")
    list.add("-i")
    list.add(markBgPath!!)
    list.add("-i")
    list.add(markOnePath!!)
    list.add("-i")
    list.add(markTwoPath!!)
    list.add("-i")
    list.add(markThreePath!!)
    list.add("-i")
    list.add(markFourPath!!)
    list.add("-i")
    list.add(bgmPath)
    list.add("-filter_complex")
    // Input 4 is scaled by 1.5 first, and the background is overlaid on the canvas. Mark one sits
    // at x 90 and slides down during the first second, with n as the frame number at 24 fps. Mark
    // two enters from the left until t is 2, for example x equals 90 at n 48, at y 290. The scaled
    // mark three slides in from the right edge to main_w-overlay_w-65 by n 24. The bottom mark
    // rises from below over three seconds to main_h-overlay_h-210.
    list.add("[4:v]scale=iw*1.5:ih*1.5[source4];[0:v][1:v]overlay[out];[out][2:v]overlay=x='90':y='if(lte(t,1),-overlay_h+(overlay_h+190)/1/24*n,180)'[out1];[out1][3:v]overlay=x='if(lte(t,2),-(overlay_w+90)/1*1-overlay_w+(overlay_w+90)/1/24*n,90)':290[out2];[out2][source4]overlay=x='if(lte(t,1),main_w-(overlay_w+65)/1/24*n,main_w-overlay_w-65)':165[out3];[out3][5:v]overlay=90:y='if(lte(t,3),main_h+(overlay_h+210)/1*2-(overlay_h+215)/1/24*n,main_h-overlay_h-210)'[out4]")
    // Only the final labelled video chain is mapped, together with the streams of input 6, the
    // music.
    list.add("-map")
    list.add("[out4]")
    list.add("-map")
    list.add("6")
    list.add("-t")
    list.add("15")
    list.add("-c:v")
    list.add("libx264")
    // The audio is copied without re-encoding, so the music file's codec must fit the container
    // chosen by the extension of outputPath.
    list.add("-c:a")
    list.add("copy")
    list.add("-preset")
    list.add("superfast")
    list.add(outputPath)
    // The listener receives startTime for its elapsed-time estimate, and each of its callbacks
    // hops back to the UI thread.
    RxFFmpegInvoke.getInstance().runCommand(list.toTypedArray(), CommandListener(startTime))
}


/**
 * Maps the stage ids from run() to poster states. Ids 0 to 4 and 7 give 10, 20, 30, 35, 40 and 50
 * percent with the poster still active. Ids 5 and 6 both reset to 0, mark the poster inactive and
 * show the failure toast, and any other id does nothing.
 */
inner class ProgressUpdater(private val id: Int) : Runnable {
    override fun run() {
        when (id) {
            0 -> {
                presenter.view?.showPosterState(10, true)
            }
            1 -> {
                presenter.view?.showPosterState(20, true)
            }
            2 -> {
                presenter.view?.showPosterState(30, true)
            }
            3 -> {
                presenter.view?.showPosterState(35, true)
            }
            4 -> {
                presenter.view?.showPosterState(40, true)
            }
            5 -> {
                presenter.view?.showPosterState(0, false)
                presenter.view?.showToast(
                    ConstellationApp.getInstance().resources.getString(
                        R.string.constellation_create_video_fail
                    )
                )
            }
            6 -> {
                presenter.view?.showPosterState(0, false)
                presenter.view?.showToast(
                    ConstellationApp.getInstance().resources.getString(
                        R.string.constellation_create_video_fail
                    )
                )
            }
            7 -> {
                presenter.view?.showPosterState(50, true)
            }
        }
    }
}
    
/**
 * Each FFmpeg callback wraps its work in one of the inner Runnables and posts it through the
 * activity. If the activity is null, the callback has no visible effect.
 */
inner class CommandListener(
        val startTime: Long
    ) : RxFFmpegInvoke.IFFmpegListener {

        /**
         * Shows 100% and the success toast, records the finished video in preferences, queues a
         * file scan on outputPath, and opens the share screen.
         */
        inner class FinishHandler : Runnable {
            override fun run() {
                presenter.view?.showPosterState(100, false)
                presenter.view?.showToast(
                    ConstellationApp.getInstance().resources.getString(
                        R.string.constellation_format_create_video_success
                    )
                )
                val calendar = Calendar.getInstance()
                val date = calendar?.time
                // The date string uses yyyy-MM-dd in the default locale.
                val time = if (date != null) SimpleDateFormat("yyyy-MM-dd").format(date) else ""
                val friendWeatherBg = recordData.getFriendWeatherBg()
                // The key is "friend_weather_video" followed by the record id and the date, so a
                // second video for the same record on the same day uses the same key.
                val format = StringBuilder("friend_weather_video").append(recordData.id)
                    .append(time).toString()
                // The record's fields are joined with underscores, starting with a leading one,
                // with the date, the id and the weather background appended at the end.
                val content = StringBuilder().append('_').append(recordData.name).append('_')
                    .append(recordData.birthday).append('_').append(recordData.province)
                    .append('_').append(recordData.region).append('_')
                    .append(recordData.city).append('_').append(recordData.birth_province)
                    .append('_').append(recordData.birth_area).append('_')
                    .append(recordData.birth_city).append('_').append(recordData.gender)
                    .append('_').append(time).append('_').append(recordData.id).append('_')
                    .append(friendWeatherBg).toString()
                CommonUtils.putUpdatePref(
                    ConstellationApp.getInstance(), format,
                    content
                )

                // The scan of the new video runs on the cached executor, so it stays off the UI
                // thread.
                ThreadPoolManager.getInstance().cachedExecutor.execute(
                        FileScanTask(
                            outputPath
                        )
                    )
                // The preference and the scan are already done at this point, so if the activity
                // is gone only the share screen is skipped.
                val activity = presenter.activity ?: return
                val intent = Intent(activity, VideoShareActivity::class.java)
                intent.putExtra("key_video_path", outputPath)
                // The music title goes to the share screen with the video path.
                intent.putExtra("key_video_bg_name", musicData.title)
                activity.startActivity(intent)
            }
        }
        inner class CancelHandler : Runnable {
        	override fun run() {
        	    presenter.view?.showPosterState(0, false)
        		// After resetting the poster state, the FFmpeg instance is told to exit.
        		RxFFmpegInvoke.getInstance().exit()
        	}
        }

        inner class ErrorHandler(
            private val message: String
        ) : Runnable {
        	override fun run() {
        	    // The raw FFmpeg error message is shown in the toast, prefixed with "onError:".
        	    presenter.view?.showToast("onError:$message")
        	    presenter.view?.showPosterState(0, false)
        		RxFFmpegInvoke.getInstance().exit()
        	}
        }
        
        /**
         * The progress comes from wall-clock time, and FFmpeg's own value and progress arguments
         * are ignored. The step is 45/7 in integer math, which is 6, so after 5 s the result is 30
         * + 50 = 80, and from 8 s on, 48 + 50 = 98, the cap applies.
         */
        inner class ProgressHandler : Runnable {
        	override fun run() {
        	    // estimated progress: 50% at start, +6% per elapsed second, capped at 95%
        	    val div = ((System.currentTimeMillis() - startTime) / 1000 / 1).toInt() * (45 / 7)
				if (div + 50 >= 95) {
				    presenter.view?.showPosterState(95, true)
				} else {
				    presenter.view?.showPosterState(div + 50, true)
				}
        	}
        }
        
        override fun onFinish() { presenter.activity?.runOnUiThread(FinishHandler()) }
        /**
         * Every progress tick posts a new ProgressHandler, so the bar updates only as often as
         * FFmpeg reports progress.
         */
        override fun onProgress(value: Int, progress: Long) {
            presenter.activity?.runOnUiThread(ProgressHandler())
        }
        override fun onCancel() { presenter.activity?.runOnUiThread(CancelHandler()) }
        override fun onError(message: String) {
            presenter.activity?.runOnUiThread(ErrorHandler(message))
        }
    }
}
