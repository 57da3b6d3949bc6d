package app.don.pflegeleicht.ui

object FileListContentType : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    // Returns null for every item, so all rows share one content type.
    return null
  }
}
