package app.version

/**
 * 版本
 *
 * @param numbers 版本号
 */
abstract class Version(vararg val numbers: Int) {

    /** 主版本 */
    val major = numbers.getOrNull(0) ?: -1

    /** 次版本 */
    val minor = numbers.getOrNull(1) ?: -1

    /** 补丁版本 */
    val patch = numbers.getOrNull(2) ?: -1

    /** 额外数字 */
    val extraNumbers = if (numbers.size > 3) numbers.drop(3) else listOf()

    /**
     * 是至少版本吗？
     *
     * @param major 主版本
     * @param minor 次版本
     * @param patch 补丁版本
     * @return 当前版本号 >= (major.minor.patch) 返回 true
     */
    fun isAtLeastNumbers(major: Int, minor: Int, patch: Int): Boolean {
        // Missing parts count as -1, so a version of just 2 is below (2, 0, 0); extra numbers are
        // ignored.
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false
        return this.patch >= patch
    }

    /**
     * 是至少版本吗？
     *
     * @param version 版本
     */
    fun isAtLeast(version: Version): Boolean = isAtLeastNumbers(version.major, version.minor, version.patch)

    /**
     * 是最多版本吗？
     *
     * @param major 主版本
     * @param minor 次版本
     * @param patch 补丁版本
     * @return 当前版本号 <= (major.minor.patch) 返回 true
     */
    fun isAtMostNumbers(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major < major) return true
        if (this.major > major) return false
        if (this.minor < minor) return true
        if (this.minor > minor) return false
        return this.patch <= patch
    }

    /**
     * 是否相等
     *
     * @param other 其他
     * @return 当前版本号与 other 相同返回 true
     */
    override fun equals(other: Any?): Boolean {
        // Exact class match: two different subclasses with equal numbers are never equal.
        if (other == null || this::class.java != other::class.java) return false
        other as Version
        return major == other.major &&
            minor == other.minor &&
            patch == other.patch &&
            extraNumbers == other.extraNumbers
    }

    /**
     * 兼容目标版本吗？
     *
     * @param ourVersion 我们的版本
     * @return 主版本为 0 时，ourVersion 的主版本也须为 0 且次版本相同；
     * 否则主版本须相同且次版本不大于 ourVersion 的次版本
     */
    fun isCompatibleWith(ourVersion: Version): Boolean =
        if (major == 0) {
            // With major 0 the minor must match exactly: 0.3 fits our 0.3 but not our 0.4.
            ourVersion.major == 0 && minor == ourVersion.minor
        } else {
            // For example, 1.2 fits our 1.5, but 1.6 and 2.0 do not.
            major == ourVersion.major && minor <= ourVersion.minor
        }

    /**
     * 哈希码
     */
    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal versions hash alike.
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraNumbers.hashCode()
        return result
    }

    /**
     * 字符串
     */
    override fun toString(): String = numbers
        .takeWhile { it != -1 }
        .ifEmpty { return "unknown" }
        .joinToString(".")

    companion object VersionCompanion
}
