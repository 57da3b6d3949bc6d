package app.don.pflegeleicht.ui

class FileListContentTypeFunction(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) :
    Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    // Maps a list index to its item's content type. An index outside items throws.
    return contentType.invoke(items.get(index))
  }
}
