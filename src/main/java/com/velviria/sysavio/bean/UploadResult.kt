/*
 * Wraps an upload response: nullable code and message around non-null data.
 */
package com.velviria.sysavio.bean

data class UploadResult(val code: Int?,val data:UploadHandData,val msg:String?)
