/*
 * Handles one report event in the background. It builds a device record and a hashed device ID,
 * signs the event parameters, and then drops the event, sends it at once, or queues it, depending
 * on a stored interval. Queued events are flushed in pages through the manager when a terminating
 * event arrives or when the interval since the round began has passed. The task shares the
 * manager's store, page counters and idle flag, and creates the store lazily on first run.
 */
package app.login.ui;

import android.os.Build;

import app.login.sdk.store.ReportStore;
import app.login.util.DeviceUtil;
import app.login.util.PrefUtil;
import tools.crypto.CipherUtil;

public class ReportTask implements Runnable {
    public final ReportManager reporter;
    public final ReportParams params;
    public final boolean forced;

    public ReportTask(ReportManager reporter, ReportParams params, boolean forced) {
        this.reporter = reporter;
        this.params = params;
        this.forced = forced;
    }

    @Override
    public void run() {
        try {
            // The store is created once and kept on the shared manager, so later tasks reuse it.
            if (reporter.store == null) {
                reporter.store = new ReportStore(reporter.context);
            }
            // 满足以下条件时清除缓存的uuid
            if (("4".equals(params.type) && "4".equals(params.subType))
                    || ("4".equals(params.type) && "0".equals(params.status))
                    || ("3".equals(params.type) && "0".equals(params.status) && !"1031".equals(params.errorCode))) {
                PrefUtil.putString(reporter.context, "uuid", "");
            }
            // 获取设备信息，生成设备DID
            DeviceInfo device = new DeviceInfo();
            device.imei = DeviceUtil.getImei(reporter.context);
            device.imsi = DeviceUtil.getImsi(reporter.context);
            device.iccid = DeviceUtil.getIccid(reporter.context);
            device.androidId = PrefUtil.getDeviceId(reporter.context);
            device.protocolVersion = "2";
            device.deviceModel = Build.MODEL;
            device.deviceBrand = Build.BRAND;
            // The DID is a digest of the four concatenated identifiers, so the same values always
            // give the same DID. A null identifier joins in as the text "null".
            device.did = CipherUtil.digest(device.imei + device.imsi + device.iccid + device.androidId);
            // The DID is copied into params before signing, because the signature below includes
            // params.did.
            params.did = device.did;
            // 把已生成的DID缓存起来
            PrefUtil.putString(reporter.context, "DID", device.did);
            // 参数签名
            params.signature = CipherUtil.digest(params.did + params.imei + params.imsi + params.iccid + params.protocolVersion
                    + params.type + params.subType + params.errorCode + params.sessionId + params.token + params.sign);
            // 读取这轮上报开始的时间，记录下每轮上报操作开始的时间
            long startAt = PrefUtil.getLong(reporter.context, "reportTimestart", 1L);
            // 1 is the default returned when no round start is stored, so it marks the first
            // report. The current time then becomes the round start.
            if (startAt == 1) {
                PrefUtil.putLong(reporter.context, "reportTimestart", System.currentTimeMillis());
                startAt = System.currentTimeMillis();
            }
            // 获取上报时间间隔（秒）
            long interval = PrefUtil.getLong(reporter.context, "reportFlag", 600L);
            // 如果间隔时间为-1，则取消上报
            if (interval == -1) return;
            // 如果间隔时间为0，则直接上报
            if (interval == 0) {
                // With interval 0 the event goes straight out and is never stored or paged.
                ReportManager.sendDirect(reporter, device, params);
                return;
            }
            // 先保存，满足条件或超过上报间隔时立即上报
            reporter.store.saveDeviceInfo(device);
            reporter.store.saveParams(params, forced);
            if (("4".equals(params.type) && "4".equals(params.subType))
                    || ("4".equals(params.type) && "0".equals(params.status))
                    || "11".equals(params.subType)
                    || System.currentTimeMillis() > (startAt + 1000 * interval)) {
                // 读取单次上报条数
                reporter.reportCount = PrefUtil.getLong(reporter.context, "reportCount", 100L);
                // The interval is in seconds, so 600 flushes once more than 600,000 ms have passed
                // since the round start. Pages are the stored count divided by the batch size,
                // rounded up: 250 stored with reportCount 100 gives ceil(2.5) = 3.
                if (reporter.store.count() > 0) {
                    reporter.pageCount = (int) Math.ceil(reporter.store.count() / (float) reporter.reportCount);
                    ReportManager.sendNextPage(reporter);
                    // idle is cleared only when there was something to send.
                    reporter.idle = false;
                }
            }
        } catch (Exception e) {
            // Any failure ends this run silently, and nothing is retried here.
            e.printStackTrace();
        }
    }
}
