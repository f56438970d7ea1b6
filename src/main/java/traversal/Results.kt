package traversal

object Results {
    /**
     * Handler of a depth-first walk: visit sees each node, isSearching says whether to go on
     * below it, result gives what was found.
     */
    abstract class ResultVisitor<N, R> {
        open fun visit(current: N) {}

        open fun isSearching(current: N): Boolean = true

        abstract fun result(): R
    }
}
