/*
 * Runnable that replaces a video's audio with a chosen background track and keeps only the first
 * 15 seconds. run() shows a loading message, finds the track in the local music directory or
 * downloads it there, then builds an FFmpeg argument list and starts it through RxFFmpegInvoke.
 * All view calls are posted with runOnUiThread on presenter.activity. The download uses a blocking
 * execute(), so run() must be called off the main thread.
 */
package app.presenter.callback

import android.text.TextUtils
import app.constellation2.ConstellationApp
import app.constellation.util.MediaStorage
import app.constellation.util.ThreadPoolManager
import app.constellation.util.VideoSaveTask
import common.util.log.LogUtil
import com.lzy.okgo.request.GetRequest
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import com.lzy.okgo.convert.FileConvert
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.MusicDataX
import omg.xingzuo.liba_core.mvp.presenter.VideoPresenter

// 获取背景音乐（本地没有时下载），再与视频合成为15秒的新视频
class MusicMergeTask(
    private val presenter: VideoPresenter,
    private val musicData: MusicDataX,
    private val inputPath: String,
    private val outputPath: String
): Runnable {
    override fun run() {
        presenter.activity?.runOnUiThread {
            presenter.view?.showLoading(ConstellationApp.getInstance().resources.getString(R.string.constellation_change_music_ing))
        }
        // The local name is the last segment of bgm_url split on the separator, e.g.
        // "a/b/song.mp3" becomes "<musicPath>/song.mp3". A null bgm_url leaves only
        // "<musicPath>/", which is not a file, so the download branch runs.
        var bgmPath = "${MediaStorage.getMusicPath(presenter.activity)}${File.separator}${musicData.bgm_url?.split(File.separator)?.let { if (it.isNotEmpty()) it[it.size - 1] else ""} ?: ""}"
        val file = File(bgmPath)
        if (TextUtils.isEmpty(bgmPath) || !file.exists() || !file.isFile) {
            // 下载文件
            val response = try { GetRequest<Any>(musicData.bgm_url).execute() } catch (e: Exception) { null }
            // 将服务器返回的结果保存到音乐目录中
            if (response != null && response.isSuccessful) {
                // Any exception while writing the response gives null here, so bgmPath becomes
                // empty.
                val saveFile = try { FileConvert(MediaStorage.getMusicPath(presenter.activity), "").convertResponse(response) } catch (e: Exception) { null }
                bgmPath = saveFile?.absolutePath ?: ""
            } else {
                bgmPath = ""
            }
        } else {
            bgmPath = "${MediaStorage.getMusicPath(presenter.activity)}${File.separator}${musicData.bgm_url?.split(File.separator)?.let { if (it.isNotEmpty()) it[it.size - 1] else ""} ?: ""}"
        }
        // Both download branches signal failure with an empty bgmPath; FFmpeg is not started and
        // the current video is kept.
        if (bgmPath.isEmpty()) {
            // 背景音乐获取失败，保持视频音乐不变
            presenter.activity?.runOnUiThread {
                presenter.view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_change_music_fail))
                presenter.view?.dismissLoading()
            }
            return
        }
        // Options placed before each -i apply to that input: the video is read from 0 for 15
        // seconds, and the music is also cut to 15 seconds. The maps take the first video stream
        // of input 0 and the first audio stream of input 1, and -vcodec copy copies the video
        // without re-encoding.
        RxFFmpegInvoke.getInstance().runCommand(RxFFmpegCommandList().apply {
            // 1. 截取视频15秒
            add("-ss")
            add("0")
            add("-t")
            add("15")

            // 2.设置视频大小
            add("-s")
            add("1080x1920")
            add("-i")
            add(inputPath)
            add("-i")
            // 3. 输入背景音乐，同样截取15秒，视频流直接复制
            add(bgmPath)
            add("-t")
            add("15")
            add("-vcodec")
            add("copy")
            // 4.从原视频中选择视频流
            add("-map")
            add("0:v:0")
            // 5.从背景音乐中选择音频流
            add("-map")
            add("1:a:0")
            // 6.指定输出视频路径
            add(outputPath)
        }.toTypedArray(), object : RxFFmpegInvoke.IFFmpegListener {
            // The listener is not called on the UI thread, so all view and presenter updates are
            // posted there.
            override fun onFinish() {
                presenter.activity?.runOnUiThread {
                    presenter.firstLoad = false
                    presenter.view?.dismissLoading()
                    presenter.view?.showToast(ConstellationApp.getInstance().resources.getString(R.string.constellation_change_music_success))
                    presenter.setSongUseText(musicData.title)
                    presenter.view?.showCodeError(outputPath)
                    // Saving outputPath is handed to the cached executor so the file work runs off
                    // the UI thread; a failure is only logged.
                    try {
                        val poolManager = ThreadPoolManager.getInstance()
                        poolManager.getCachedExecutor().execute(VideoSaveTask(outputPath))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtil.error("saveAndChangeExternalStorageVideo错误")
                    }
                }
            }

            // Progress is ignored, so the loading message stays until finish or error.
            override fun onProgress(progress: Int, progressTime: Long) { }

            // Stops FFmpeg, then shows its error message and hides the loading message.
            override fun onError(message: String?) {
                RxFFmpegInvoke.getInstance().exit()
                presenter.activity?.runOnUiThread {
                    presenter.view?.showToast(message)
                    presenter.view?.dismissLoading()
                }
            }

            // Only stops FFmpeg; no view update is made here.
            override fun onCancel() {
                RxFFmpegInvoke.getInstance().exit()
            }
        })
    }
}
