/*
 * Wraps one target object whose type the constructor fixes and records in kind, and serves several
 * unrelated roles on it: pulling from a source, keeping a bounded ordered list of reader sections,
 * gathering spread values, answering usage-permission callbacks and reading a map. Each method
 * casts target to the type it needs, so a call that does not match the constructor used fails with
 * ClassCastException.
 */
package reader.sections

import app.sdk.AppContextProvider
import com.xp.gx.bookreader.reader.data.ReaderSection
import com.xp.gx.bookreader.reader.utils.ReaderSectionIdAscComparator
import com.xp.gx.bookreader.reader.utils.ReaderSectionIdComparator
import io.privonor.sdk.PrivonorActivity
import io.privonor.sdk.PrivonorException
import io.privonor.sdk.PrivonorUsageManagerCallback
import io.privonor.sdk.f2_2
import io.privonor.sdk.l2_2
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import sectiondata.RawSection
import sectiondata.SectionHolder
import source.Source
import source.SourceWrapper

class TypedHolder: Source, PrivonorUsageManagerCallback {
    @JvmField val target: Any
    @JvmField val kind: Int

    constructor(b: SourceWrapper) {
        this.kind = 2
        this.target = b
    }

    constructor(b: CallableMemberDescriptor) {
        this.kind = 8
        this.target = b
    }

    /**
     * Kind 5 gets an empty ArrayList; any other value gets a ConcurrentHashMap, which get2 reads.
     */
    constructor(a: Int) {
        this.kind = a
        this.target = when (a) {
            5 -> {
                ArrayList<Any?>()
            }
            else -> {
                ConcurrentHashMap<String, Any>()
            }
        }
    }

    /**
     * The second argument is the kind; the first is only the initial capacity of the kind 7 list.
     */
    constructor(a: Int, b: Int) {
        this.kind = b
        this.target = when (b) {
            7 -> {
                ArrayList<Any?>(a)
            }
            else -> {
                LinkedBlockingQueue<Any?>();
            }
        }
    }

    constructor(b: PrivonorActivity) {
        this.kind = 6
        this.target = b
    }

    /**
     * Valid only for kind 2; each item from the wrapped source must be a RawSection.
     */
    override fun next(): Any {
        val newSection = (target as SourceWrapper).next()
        return SectionHolder(newSection as RawSection)
    }

    fun addSection(section: ReaderSection, sectionId: Long) {
        // The lock is a string literal, which the JVM interns, so all instances share one lock.
        synchronized("MySectionList_luck_msg") {
            (target as MutableList<ReaderSection>).add(section)
            if ((target as MutableList<ReaderSection>).size > 1) {
                (target as MutableList<ReaderSection>).sortWith(ReaderSectionIdAscComparator())
            }

            // The index is looked up after sorting; if no section has this id, nothing is trimmed.
            val currentIndex =
                (target as MutableList<ReaderSection>).indexOfFirst { it.sectionId == sectionId }

            // Remove unneeded section

            // Too many sections before the current one: drop the first
            if (currentIndex != -1) {
                // At most one section is dropped per call. Example: with seven sections and the
                // current one at index 5, the first goes; at index 1, since 1 < 7 - 5, the last
                // goes.
                if (currentIndex > 4) {
                    (target as MutableList<ReaderSection>).removeFirst()

                    // Too many sections after the current one: drop the last
                } else if (currentIndex < (target as MutableList<ReaderSection>).size - 5) {
                    (target as MutableList<ReaderSection>).removeLast()
                }
            }

            if ((target as MutableList<ReaderSection>).size > 1) {
                (target as MutableList<ReaderSection>).sortWith(ReaderSectionIdComparator())
            }
        }
    }

    fun findFirst(
        callback: Function1<ReaderSection, Boolean>
    ): ReaderSection? {
        // The callback runs while the lock is held, so other threads wait for the scan to end.
        synchronized("MySectionList_luck_msg") {
            for (element in target as List<ReaderSection>) {
                if (callback(element)) {
                    return element
                }
            }
            return null
        }
    }

    fun findLast(
        callback: Function1<ReaderSection, Boolean>
    ): ReaderSection? {
        synchronized("MySectionList_luck_msg") {
            for (element in (target as List<ReaderSection>).asReversed()) {
                if (callback(element)) {
                    return element
                }
            }
            return null
        }
    }

    fun clear() {
        synchronized("MySectionList_luck_msg") {
            (target as MutableList<*>).clear()
        }
    }

    fun forEach(action: (ReaderSection) -> Unit) {
        // Only the copy is made under the lock; the action runs on the snapshot, unaffected by
        // later changes to the list.
        synchronized("MySectionList_luck_msg") {
            (target as List<ReaderSection>).toList()
        }.forEach(action)
    }

    /**
     * Needs a list target (kinds 5 or 7). Collection is checked before Iterable so collections
     * take the bulk addAll path.
     */
    fun addSpread(element: Any?) {
        if (element == null) {
            return
        }
        if (element is Array<*>) {
            val array = element as Array<out Any?>
            if (array.isNotEmpty()) {
                val s = target as ArrayList<Any?>
                s.ensureCapacity(s.size + array.size)
                Collections.addAll(s, *array)
            }
        } else if (element is Collection<*>) {
            (target as ArrayList<Any?>).addAll(element as Collection<Any?>)
        } else if (element is Iterable<*>) {
            for (it in element) {
                (target as ArrayList<Any?>).add(it)
            }
        } else if (element is Iterator<*>) {
            val iterator = element as Iterator<*>
            while (iterator.hasNext()) {
                (target as ArrayList<Any?>).add(iterator.next())
            }
        } else {
            throw UnsupportedOperationException("Don't know how to spread " + element.javaClass)
        }
    }


    /**
     * Both permission callbacks need kind 6 and report the outcome for the wrapped activity
     * through l2_2.a.
     */
    override fun onUsagePermissionError(error: PrivonorException) {
        f2_2.h("PrivonorJSI", "An error occurred while requesting the usage permission: " + error.message, error)
        l2_2.a(target as PrivonorActivity, false)
    }

    override fun onUsagePermissionAccepted() {
        l2_2.a(target as PrivonorActivity, true)
    }

    /**
     * Only kind 3 formats target as a Field.
     */
    override fun toString(): String {
        return when (kind) {
            3 -> (target as Field).toString()
            else -> { super.toString() }
        }
    }

    fun size2(): Int {
        return when (kind) {
            5 -> (target as List<Any?>).size
            else -> (target as java.util.ArrayList<Any?>).size
        }
    }
    fun add3(element: Any?) {
        (target as java.util.ArrayList<Any?>).add(element)
    }

    fun get2(element: String?): Any? {
        return (target as Map<String?, Any?>).get(element)
    }
    /**
     * Follows Collection.toArray: data is filled if large enough, otherwise a new array of its
     * component type is returned.
     */
    fun toArray2(data: Array<Any?>): Array<Any?> {
        return (target as java.util.ArrayList<Any?>).toArray(data)
    }
}
