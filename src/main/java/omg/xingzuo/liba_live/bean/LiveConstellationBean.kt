/*
 * Holds a single non-null ConstellationBean payload under the data field.
 */
package omg.xingzuo.liba_live.bean

data class LiveConstellationBean(val data:ConstellationBean)
