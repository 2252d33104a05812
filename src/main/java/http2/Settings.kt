/*
 * Holds HTTP/2 settings as values indexed by setting id, with a bit in flags for each id that was
 * set. The getters return defaults when their bit is clear, and merge copies only the set values
 * from another instance.
 */
package http2

class Settings {

    fun valueAt(index: Int): Int {
        return values.get(index)
    }

    /** Returns the header table size, or -1 if it is not set. */
    val headerTableSize: Int
        get() = if (flags and 0x2 != 0) values.get(HEADER_TABLE_SIZE) else -1

    /**
     * 0x10 is 1 shl 4, the MAX_CONCURRENT_STREAMS bit; likewise 0x2, 0x20 and 0x80 are the bits
     * for ids 1, 5 and 7.
     */
    val maxConcurrentStreams: Int
        get() = if (flags and 0x10 != 0) values.get(MAX_CONCURRENT_STREAMS) else Int.MAX_VALUE

    @JvmField
    var flags = 0

    @JvmField
    val values = IntArray(10)

    fun getMaxFrameSize(defaultValue: Int): Int {
        return if (flags and 0x20 != 0) values.get(MAX_FRAME_SIZE) else defaultValue
    }

    fun isSet(id: Int): Boolean {
        return flags and (1 shl id) != 0
    }

    operator fun set(id: Int, value: Int): Settings {
        // Ids outside 0 to 9 are ignored without error, so flags only ever has bits 0 to 9 and
        // size() counts at most 10.
        if (id >= 0 && id < values.size) {
            flags = flags or (1 shl id)
            values[id] = value
        }
        return this
    }

    fun merge(other: Settings) {
        for (i in 0..9) {
            if (other.isSet(i)) set(i, other.valueAt(i))
        }
    }

    fun getInitialWindowSize(): Int {
        return if (flags and 0x80 != 0) values.get(INITIAL_WINDOW_SIZE) else 65535
    }

    fun size(): Int {
        return Integer.bitCount(flags)
    }

    companion object {
        const val HEADER_TABLE_SIZE = 1

        const val MAX_CONCURRENT_STREAMS = 4

        const val INITIAL_WINDOW_SIZE = 7

        const val MAX_FRAME_SIZE = 5
    }
}
