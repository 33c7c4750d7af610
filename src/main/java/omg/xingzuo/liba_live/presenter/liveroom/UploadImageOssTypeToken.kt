package omg.xingzuo.liba_live.presenter.liveroom

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.UploadImageOssBean

/**
 * 获取oss上传文件地址类型
 */
class UploadImageOssTypeToken : TypeToken<UploadImageOssBean>()
