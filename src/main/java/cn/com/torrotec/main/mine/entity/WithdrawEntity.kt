/*
 * Request body giving the payee, phone, bank, account number and amount to withdraw.
 */
package cn.com.torrotec.main.mine.entity

data class WithdrawEntity(
    val name: String,
    val mobile: String,
    val bank_name: String,
    val bank_num: String,
    val price: String
)
