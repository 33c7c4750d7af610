package com.evnozo.tarot_lib.bean

/**
 * 名称：FateAnalysisBean
 */
data class FateAnalysisBean(var title:String,var content:Any,var type:Int)
