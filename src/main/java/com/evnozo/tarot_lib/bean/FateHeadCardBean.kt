package com.evnozo.tarot_lib.bean

/**
 * 名称：FateHeadCardBean
 */
data class FateHeadCardBean(val generalScore:Int,val emotionScore:Int,val workScore:Int,val wealth:Int,val url:String,val name:String)
