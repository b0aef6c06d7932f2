// Stand-in: the input stream a manifest is parsed from.
package app.source

import java.io.InputStream

class SourceInput(@JvmField val stream: InputStream)
