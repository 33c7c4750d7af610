package app.live.listener;

import omg.xingzuo.liba_live.bean.LiveApiCustomMessageUnderData;
import omg.xingzuo.liba_live.bean.LiveApiCustomMessageUserInfo;
import omg.xingzuo.liba_live.bean.LiveGiftData;
import omg.xingzuo.liba_live.bean.LiveRoomInfoData;
import omg.xingzuo.liba_live.bean.LiveRoomVoiceData;

/**
 * 直播添加监听类
 */
public interface LiveRoomListener {
    /**
     * 房间准备完成
     */
    void onRoomReady();


    /**
     * 房间信息
     */
    void onRoomInfo(LiveRoomInfoData info);

    /**
     * 关闭房间
     */
    void onFinish();

    /**
     * 获取是否再播放
     */
    boolean isPlaying();

    /**
     * 获取房间信息
     */
    LiveRoomInfoData getRoomInfo();

    /**
     * 用户信息
     */
    void onUserInfo(LiveApiCustomMessageUserInfo info);

    /**
     * 地址
     */
    void onUrlChanged(String url);

    /**
     * 设置连接
     */
    void setConnected(boolean isConnected);

    /**
     * onResume
     */
    void onResume();

    /**
     * 设置显示
     */
    void setShowing(boolean isShowing);

    /**
     * 加载中
     */
    void onShowLoading();

    /**
     * 加载完毕
     */
    void onHideLoading();

    /**
     * 显示数数据
     */
    void onVoiceData(LiveRoomVoiceData voice);

    /**
     * 播发器事件
     */
    void onEvent(String msgStr);

    /**
     * 播发器警告
     */
    void onWarning(String msgStr);

    /**
     * 播放器信息
     */
    void onMessage(Object msg);

    /**
     * 播放进度
     */
    void onProgress(double progress);

    /**
     * 标题
     */
    void onTitle(String title);

    /**
     * 授权结果
     */
    void onAuthResult(boolean isAuth, String message);

    /**
     * 显示吐司
     */
    void onToast(String message);

    /**
     * 刷新房间
     */
    void onRefresh();

    /**
     * 重连
     */
    void onReconnect();

    /**
     * callback
     */
    void onNotice(String msgStr);

    /**
     * 修改房间状态
     */
    void onStatusChanged(int status);

    /**
     * 断开连接
     */
    void onDisconnect();

    /**
     * 重试
     */
    void onRetry();

    /**
     * 停止
     */
    void onStop();

    /**
     * 送礼
     */
    void onGiftReceived(LiveGiftData data);

    /**
     * 发礼物
     */
    void onGiftSent(String uid, String sendName, LiveGiftData data);

    /**
     * 系统消息
     */
    void onTipMessage(String msgText);

    /**
     * 错误
     */
    void onError(int error, String errorStr);

    /**
     * 主播操作
     */
    void onCustomMessage(int liveAction, LiveApiCustomMessageUnderData underData, String text);

    /**
     * 关闭房间
     */
    void onRoomClosed();

    /**
     * 设置静音
     */
    void setMuted(boolean isMuted);

    /**
     * 取消禁言
     */
    void onCancelMute();

    /**
     * 关闭房间
     */
    void dismiss();
}
