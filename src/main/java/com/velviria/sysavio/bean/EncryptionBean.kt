/*
 * Wraps one non-null string, data; nothing here encrypts or decodes it.
 */
package com.velviria.sysavio.bean

data class EncryptionBean (val data: String)
