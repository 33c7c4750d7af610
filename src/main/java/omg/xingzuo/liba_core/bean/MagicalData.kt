/*
 * Holds question, answerEn and answerZh strings as one immutable value; each may be null.
 */
package omg.xingzuo.liba_core.bean

data class MagicalData(val answerEn: String?, val answerZh: String?, val question: String?)
