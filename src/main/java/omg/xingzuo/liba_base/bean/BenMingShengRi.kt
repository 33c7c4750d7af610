/*
 * One birthday entry that groups four sections: analysis, image, position and title.
 */
package omg.xingzuo.liba_base.bean

data class BenMingShengRi(
  val analysesContent: BenMingAnalysesContent,
  val imageUrlContent: BenMingImageUrlContent,
  val positionContent: BenMingPositionContent,
  val titleContent: BenMingTitleContent
)
