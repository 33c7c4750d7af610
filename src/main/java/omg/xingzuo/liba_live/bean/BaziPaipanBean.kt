package omg.xingzuo.liba_live.bean

/**
 * The bazi chart answer (GET /algorithm/v2/bazi/base/all, filter "bazipaipan,baseinfo,xiyongshen,wuxing")
 * that LiveRoomLivePresenter.requestBazi parses and BaziView draws: the solar and lunar birth texts,
 * the four pillars' rows, the ten-year periods with their years, and the chart's summary fields.
 */
data class BaziPaipanBean(
    val data: BaziPaipanData?
)

data class BaziPaipanData(
    val solarText: String?,
    val lunarText: String?,
    val baZiPan: BaziPan,
    val daYun: List<BaziDaYun>,
    val wangXiangXiuQiuSi: String?,
    val mingGong: String?,
    val riKong: String?,
    val xiShenText: String?
)

/** One row per chart line, each with the year, month, day and hour pillar's text. */
data class BaziPan(
    val shiShen: BaziPillars,
    val qianZao: BaziPillars,
    val zangGan: BaziPillars,
    val zhiShen: BaziPillars,
    val naYin: BaziPillars,
    val kongWang: BaziPillars
)

data class BaziPillars(
    val year: String?,
    val month: String?,
    val day: String?,
    val hour: String?
)

/** A ten-year period: its start year, its stem and branch, and its years. */
data class BaziDaYun(
    val startYear: Int,
    val tgdz: String?,
    val liuNian: List<BaziLiuNian>
)

data class BaziLiuNian(
    val liuNianYear: Int,
    val tgdz: String?
)
