/*
 * Pairs a required name with a data string that may be null.
 */
package com.velviria.tools_lib.bean

data class ToolsLifeTreeBean (
        val name:String,
        val data:String?
)
