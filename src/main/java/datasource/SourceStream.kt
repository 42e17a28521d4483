package datasource

import java.io.InputStream

/** The stream a manifest is read from. */
class SourceStream(@JvmField val input: InputStream)
