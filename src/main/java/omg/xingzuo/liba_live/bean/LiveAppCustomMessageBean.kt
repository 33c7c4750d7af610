/*
 * Serializable message holder where only messageType is required. The others default to empty
 * strings or null, and the last three are var so they can be set after construction.
 */
package omg.xingzuo.liba_live.bean

data class LiveAppCustomMessageBean(
    val messageType:Int,
    val voiceName:String = "",
    val liveGiftData: LiveGiftData? = null,
    var astrolabePhotoUrl:String? = null,
    var horoscopePhotoUrl:String? = null,
    var selfNickName:String = ""
):java.io.Serializable {
    override fun toString(): String {
        return "LiveAppCustomMessageBean(messageType=$messageType, voiceName=$voiceName, liveGiftData=$liveGiftData, astrolabePhotoUrl=$astrolabePhotoUrl, horoscopePhotoUrl=$horoscopePhotoUrl, selfNickName=$selfNickName)"
    }
}
