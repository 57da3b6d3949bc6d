package app.don.pflegeleicht.ui

class FileListKeyFunction(private val key: Function1<Any, Any>, private val items: List<Any>) :
    Function1<Int, Any> {
  override fun invoke(index: Int): Any {
    // Maps a list index to its item's key. The index must lie within items.
    return key.invoke(items[index])
  }
}
