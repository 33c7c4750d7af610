package omg.xingzuo.liba_core.bean

/*
            "aiQing": {
                "dec": "愛情，是雷電交加時的保護傘，是迷茫海洋上的指南針。",
                "title": "愛情仍在進行"
            },
*/
data class TarotMeanData(
    val aiQing: TarotMeanItem?,
    val caiYun: TarotMeanItem?,
    val jieShi: TarotMeanItem?,
    val niWei: TarotMeanItem?,
    val shiYe: TarotMeanItem?,
    val tarotCardImgUrl: String?,
    val tarotCardName: String?,
    val xiangZheng: TarotMeanItem?
)
