package app.random

import kotlin.random.Random

/**
 * The platform random source behind a Random that can be handed out as an instance.
 */
class DefaultRandom : Random() {
    override fun nextBits(bitCount: Int): Int = Default.nextBits(bitCount)
}
