/*
 * Holds a mutable list of cases, which starts empty when none is given.
 */
package cn.com.torrotec.main.home.entity

data class CaseListEntity(
        val list: MutableList<CaseEntity> = mutableListOf()
)
