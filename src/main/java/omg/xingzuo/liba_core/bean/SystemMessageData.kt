/*
 * Holds one system message record as a Java-Serializable value; every field is fixed after
 * construction except is_read, which can be updated in place.
 */
package omg.xingzuo.liba_core.bean

import java.io.Serializable

data class SystemMessageData(
    val push_id: String, /*消息id*/
    val action: String,
    val actioncontent: String,
    val created_at: String,
    val desc: String,
    var is_read: Int,
    val title: String,
    val updated_at: String,
    val user_id: String,
) : Serializable {
    /**
     * Lists every field in declaration order, with is_read printed as it stands at call time.
     */
    override fun toString(): String {
        return "SystemMessageData(push_id=$push_id, action=$action, actioncontent=$actioncontent, created_at=$created_at, desc=$desc, is_read=$is_read, title=$title, updated_at=$updated_at, user_id=$user_id)"
    }
}
