package omg.xingzuo.liba_core.bean

//老师的基本信息
data class AskTeacherInfoData(
        val academic_sector: List<String>,//服务板块
        val activity: String,//参与活动
        val answers: String,//回答数
        val ask_order_coupon: String,//提问优惠金额
        val ask_order_original_money: String,//提问原价
        val attribute: String,//标签
        val attribute_type: String,//标签类型
        val  avatar:String,//头像
        val  background_image:String,//个人中心背景
        val credentials:List<String>,//资格证书
        val discount:String,//折扣
        val  evaluate_count:String,//评论条数
        val  evaluate_total:String,//评论总数
        val  follows:String,//粉丝数
        val id:String,//提问老师id
        val  introduce:String,//个性签名
        val is_follow:String,//是否关注
        val is_free_chat:String,//是否有 免费 畅聊
        val is_high_service:String,//是否是 高级提问
        val is_popular:Boolean,//是否红人
        val  is_year:Boolean,//是否年费会员
        val  job_title:String, //职业头衔
        val level:String,//等级
        val mingshu_money:String,//是否调用 老师设置的金额
        val  monthly:Boolean,//是否月费会员
        val  nickname:String, //昵称
        val  online:String, //是否在线
        val rank_avatar:String,//段位图片
        val  score:String,//分数
        val  sex:String,//性别
        val  share_commission:String,
        val  share_host:String,
        val share_is_show:String,//是否显示
        val  status:String,//状态
        val  switch_setup:String,// 是否关闭提问功能
        val  tags:List<String>,
        val  uc_open_id:String,
        val video_url:String,
        val year:String,//年费介绍
        val start_time:String,
        val mike_price:String,
)
