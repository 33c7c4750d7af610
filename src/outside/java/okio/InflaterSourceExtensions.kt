/*
 * Wraps a Source in an InflaterSource, using a new default Inflater unless one is given.
 */
@file:JvmName("_InflaterSourceExtensions")

package okio

import java.util.zip.Inflater

fun Source.inflate(inflater: Inflater = Inflater()) = InflaterSource(source = this, inflater = inflater)
