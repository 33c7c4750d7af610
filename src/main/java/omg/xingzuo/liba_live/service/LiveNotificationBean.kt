/*
 * Serializable data holder for a live notification's avatar URL, title and content, plus a mutable
 * isCanClose flag.
 */
package omg.xingzuo.liba_live.service

import java.io.Serializable

data class LiveNotificationBean(
        val avatarUrl : String,
        val title : String,
        val content : String,
        var isCanClose : Boolean
): Serializable
