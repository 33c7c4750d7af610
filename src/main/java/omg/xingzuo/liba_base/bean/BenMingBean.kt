/*
 * Response wrapper holding a status code, a message and the payload.
 */
package omg.xingzuo.liba_base.bean

data class BenMingBean(val code: Int, val data: BenMingData, val message: String)
