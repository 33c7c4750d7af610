/*
 * Wraps a Sink in a DeflaterSink, using a new default Deflater unless one is given.
 */
@file:JvmName("_DeflaterSinkExtensions")

package okio

import java.util.zip.Deflater

fun Sink.deflate(deflater: Deflater = Deflater()) = DeflaterSink(sink = this, deflater = deflater)
