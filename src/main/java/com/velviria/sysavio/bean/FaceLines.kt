package com.velviria.sysavio.bean

/**
 * 数据对应的点 数据
 */
data class FaceLines (
        val allEyebrowTwo: List<FaceLinePointBean>,
        val leftEyebrowOne: List<FaceLinePointBean>,
        val leftEyebrowTwo: List<FaceLinePointBean>,
        val rightEyebrowOne: List<FaceLinePointBean>,
        val rightEyebrowTwo: List<FaceLinePointBean>,
        val leftEye: List<FaceLinePointBean>,
        val rightEye: List<FaceLinePointBean>,
        val lips: List<FaceLinePointBean>,
        val nose: List<FaceLinePointBean>,
        val noseCross: List<FaceLinePointBean>,
        val rightEyebrowNoseMouthOne: List<FaceLinePointBean>,
        val leftEyebrowMouthOne: List<FaceLinePointBean>,
        val rightEyebrowMouthOne: List<FaceLinePointBean>,
        val leftEyebrowNoseMouthOne: List<FaceLinePointBean>

)
