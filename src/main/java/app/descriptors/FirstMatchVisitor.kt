package app.descriptors

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import traversal.Results

/**
 * Stores the first visited descriptor accepted by [predicate] in the shared [found] reference
 * and stops searching once one has been stored.
 */
class FirstMatchVisitor(
        @JvmField val found: Ref.ObjectRef<CallableMemberDescriptor?>,
        @JvmField val predicate: Function1<CallableMemberDescriptor, Boolean>
) : Results.ResultVisitor<CallableMemberDescriptor, CallableMemberDescriptor?>() {
    override fun visit(current: CallableMemberDescriptor) {
        // The null check keeps the first match: later accepted descriptors never overwrite it, and
        // predicate is not called once one is stored.
        if (found.element == null && predicate(current)) found.element = current
    }
    /**
     * Returning false once a match is stored lets the traversal stop early.
     */
    override fun isSearching(current: CallableMemberDescriptor): Boolean {
        return found.element == null
    }
    override fun result(): CallableMemberDescriptor? {
        return found.element
    }
}
