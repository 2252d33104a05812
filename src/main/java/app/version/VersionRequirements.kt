/*
 * Wraps the version requirements read from a requirement table and offers index lookup that
 * returns null for an out-of-range index.
 */
package app.version

import app.version.proto.VersionRequirement
import app.version.proto.VersionRequirementTable

/**
 * 版本要求
 *
 * @constructor 创建 [版本要求]
 */
class VersionRequirements private constructor(
    @Suppress("MemberVisibilityCanBePrivate") val requirements: List<VersionRequirement>
) {
    /**
     * 获取要求
     *
     * @param index 索引
     */
    fun getRequirement(index: Int): VersionRequirement? = requirements.getOrNull(index)

    /**
     * 版本要求工厂
     */
    companion object VersionRequirementsFactory {
        /** 从表中 */
        fun fromTable(table: VersionRequirementTable): VersionRequirements =
            if (table.requirementCount == 0) {
                // A table with no requirements yields the one shared empty instance.
                empty()
            } else {
                VersionRequirements(table.requirementList)
            }

        /** 空 */
        fun empty(): VersionRequirements = EMPTY

        private val EMPTY = VersionRequirements(emptyList())
    }
}
