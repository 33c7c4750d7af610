/*
 * Gson type token for parsing the image upload response body.
 */
package omg.xingzuo.liba_live.presenter

import com.google.gson.reflect.TypeToken
import omg.xingzuo.liba_live.bean.UploadImageOssBean

class UploadImageOssTypeToken : TypeToken<UploadImageOssBean>()
