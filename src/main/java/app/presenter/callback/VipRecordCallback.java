/*
 * Works out VIP status from the pay library's order records and stores it in MMKV. onResult walks
 * every service of every record, keeps the one with the latest expiredAt, and compares that time
 * in seconds with the current time. instance is a single shared callback object.
 */
package app.presenter.callback;

import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;
import com.talvavan.pay.model.ServiceModel;

import app.constellation.util.MmkvHelper;
import common.util.log.LogUtil;
import pay.ui.ResultCallback;

import java.util.List;

/**
 * 获取Vip数据
 */
public final class VipRecordCallback<T> implements ResultCallback<ResultModel<RecordModel>> {
    @Override
    public void onResult(ResultModel<RecordModel> resultModel) {
        // A null result ends in the empty-list branch.
        //返回的list对象
        List<RecordModel> recordModelList = resultModel != null ? resultModel.getList() : null;
        //如果list对象不为空，则从中筛选最新的数据
        if (recordModelList != null && recordModelList.size() > 0) {
            String vipOrderId = "";
            // Because the maximum starts at 0, a service with expiredAt of 0 or below never
            // counts; if no positive value is found, neither MMKV key is written.
            long orderTime = 0;
            //遍历list
            for (RecordModel recordModel : recordModelList) {
                //获取服务模块数据
                ResultModel<ServiceModel> serviceModel = recordModel.getServices();
                if (serviceModel==null)continue;
                //获取服务列表数据
                List<ServiceModel> serviceModelList = serviceModel.getList();
                if (serviceModelList==null)continue;
                //遍历服务列表，获取结果
                for (ServiceModel model : serviceModelList) {
                    long expiredAt = model.getExpiredAt();
                    //如果服务到期时间晚，则记录最新的服务到期时间数据
                    if (expiredAt >= orderTime) {
                        orderTime = expiredAt;
                        vipOrderId = model.getOrderId();
                    }
                }
            }
            //如果最新的服务到期时间数据大于0
            if (orderTime > 0) {
                //如果服务到期时间大于当前时间，认为是VIP
                if (orderTime > System.currentTimeMillis() / 1000) {
                    MmkvHelper.INSTANCE.put("kv_base_is_vip", true);
                    LogUtil.log("bxj", "vip 保存true");
                    LogUtil.log("bxj", "保存的vip订单Id " + vipOrderId);
                    MmkvHelper.INSTANCE.put("kv_base_vip_orderid", vipOrderId);
                } else {
                    MmkvHelper.INSTANCE.put("kv_base_is_vip", false);
                    LogUtil.log("bxj", "vip 保存false");
                    LogUtil.log("bxj", "保存的vip订单Id " + "");
                    MmkvHelper.INSTANCE.put("kv_base_vip_orderid", "");
                }
            }
        }

    }

    public static final VipRecordCallback instance = new VipRecordCallback();
}
