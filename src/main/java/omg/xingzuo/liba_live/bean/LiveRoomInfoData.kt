/*
 * Holds one live room's details, host info, seat data and trial pricing and remaining-time values
 * in a single data class. Nearly every value, counts and times included, is kept as a String, so
 * callers must parse them before doing arithmetic.
 */
package omg.xingzuo.liba_live.bean

/**
 * Five properties are var and can change after construction. Data-class equals, hashCode and copy
 * use every constructor property, so changing one alters equality and the hash of an instance
 * already stored in a hash-based collection. Only title and seat_data accept null.
 */
data class LiveRoomInfoData (
	var announcement : String,
	val apply_id : String,
	val background : String,
	val cate_id : String,
	val cate_value : String,
	val conclusion : String,
	val end_time : String,
	val fans_num : String,
	val forbid_type : String,
	val freeze_time : String,
	val group_user_forbid : List<String>,
	val host_info : LiveRoomInfoHostInfo,
	val id : String,
	val im_group_id : String,
	val is_live_out : String,
	val live_id : String,
	val online_num : String,
	val online_num_max : String,
	var quiet_mode : String,
	val popularity : String,
	val real_start_time : String,
	val seat_user_count : String,
	val share_qrcode : String,
	val start_time : String,
	val start_time_format : String,
	val status : String,
	val title : String?,
	val user_id : String,
	val virtual_num : String,
	val constellation : String,
	//时间定价
	val try_mike_deduction : Long,
	//是否有免费体验
	var  has_free_try_mike :Int,
	//剩余时间
	var  surplus_free_time :Long,
	val stream_alias : String,
	//真正上麦数据
	val seat_data : LiveRoomVoiceData?,
    var starCoinCount: Double
)
