package com.applovin.exoplayer2.g.f

import android.app.usage.UsageStats
import com.applovin.exoplayer2.v_2
import com.applovin.impl.sdk.utils.w_2
import com.facebook.internal.instrument.InstrumentData
import com.dorrezo.internal.ForegroundAppDetector
import java.io.File
import o5.b0_2

// Holds several comparators in one class; c selects which one is used.
class e_2(@JvmField val c: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        when (c) {
            0 -> return c_2.a_2.b(first as c_2.a_2, second as c_2.a_2)
            1 -> return com.applovin.exoplayer2.j.b_2.b(first as v_2, second as v_2)
            2 -> return com.applovin.exoplayer2.j.c_2.e(first as Int, second as Int)
            3 -> return com.applovin.exoplayer2.j.c_2.c(first as Int, second as Int)
            4 -> return w_2.d(first as String, second as String)
            5 -> return (first as String).compareTo(second as String, ignoreCase = true)
            6 -> {
                val data = first as InstrumentData
                val other = second as InstrumentData
                return data.a(other)
            }
            // Case 7 runs the same comparison as case 6.
            7 -> {
                val data = first as InstrumentData
                val other = second as InstrumentData
                return data.a(other)
            }
            8 -> {
                // Newest first; an entry without a time sorts before the rest.
                val left = first as s3.a_2
                val right = second as s3.a_2
                var order = -1
                val leftTime = left.c
                if (leftTime != null) {
                    val rightTime = right.c
                    if (rightTime == null) {
                        order = 1
                    } else {
                        var result = 0
                        // Larger time sorts first: left 200 against right 100 gives -1.
                        if (rightTime < leftTime) {
                            result = -1
                        } else if (rightTime != leftTime) {
                            result = 1
                        }
                        order = result
                    }
                }
                return order
            }
            9 -> return ForegroundAppDetector.compareLastUsed(first as UsageStats, second as UsageStats)
            10 -> return ForegroundAppDetector.compareLastUsedAlt(first as UsageStats, second as UsageStats)
            11 -> {
                val left = first as b0_2.c_2
                val right = second as b0_2.c_2
                return left.a().compareTo(right.a())
            }
            12 -> {
                val file = first as File
                val other = second as File
                val name = file.name
                // Only the first e characters of each name are compared; a name shorter than that
                // makes substring throw.
                val prefixLength = r5.a_2.e
                return name.substring(0, prefixLength).compareTo(other.name.substring(0, prefixLength))
            }
            else -> {
                val file = first as File
                val other = second as File
                return other.name.compareTo(file.name)
            }
        }
    }
}
