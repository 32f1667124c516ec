/*
 * Three empty-page states, START, NULL and FAILURE, carrying no data.
 */
package cn.com.torrotec.entity

enum class EmptyState {
    START, NULL, FAILURE
}
