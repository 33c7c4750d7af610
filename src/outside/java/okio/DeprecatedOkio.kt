/*
 * Exposes okio's extension functions as plain member functions on one object, so they can be
 * called without extension syntax. Each member forwards its arguments unchanged to the matching
 * extension, such as File.sink or Socket.source. The Path and Socket overloads declare
 * IOException, so Java callers must handle it.
 */
package okio

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.nio.file.OpenOption
import java.nio.file.Path

object _DeprecatedOkio {
  fun appendingSink(file: File) = file.appendingSink()

  fun blackhole() = blackholeSink()

  fun buffer(source: Source) = source.buffer()

  fun buffer(sink: Sink) = sink.buffer()

  fun source(file: File) = file.source()

  fun source(inputStream: InputStream) = inputStream.source()

  @Throws(IOException::class)
  fun source(path: Path, vararg options: OpenOption) = path.source(*options)

  @Throws(IOException::class)
  fun source(socket: Socket) = socket.source()

  fun sink(file: File) = file.sink()

  fun sink(outputStream: OutputStream) = outputStream.sink()

  @Throws(IOException::class)
  fun sink(path: Path, vararg options: OpenOption) = path.sink(*options)

  @Throws(IOException::class)
  fun sink(socket: Socket) = socket.sink()
}
