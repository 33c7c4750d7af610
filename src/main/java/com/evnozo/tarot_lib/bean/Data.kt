package com.evnozo.tarot_lib.bean

/**
 * 名称：Data
 */
data class Data(
    var shengRiList: List<ShengRi>? =null,
    var userInfo:UserInfo? =null
)
