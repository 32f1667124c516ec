/*
 * Pairs one required button with a mutable list of entries, which is empty by default.
 */
package cn.com.torrotec.main.home.entity

data class CategoryTwo(
        val button: CategoryTwoButton,
        val list: MutableList<CategoryTwoList> = mutableListOf()
)
