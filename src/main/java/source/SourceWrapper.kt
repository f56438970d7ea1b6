package source

/** A Source over an iterator. */
class SourceWrapper(private val items: Iterator<Any>) : Source {
    override fun next(): Any = items.next()
}
