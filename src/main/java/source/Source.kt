package source

/** Something that yields items one at a time. */
interface Source {
    fun next(): Any
}
