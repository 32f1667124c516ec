/*
 * Checks a card number once, at construction: it must be 12 to 19 digits long and its Luhn sum
 * must divide by ten.
 */
package cn.com.torrotec.utils

/**
 * 银行卡号校验（Luhn）
 */
class BankUtils(val cardNumber: String) {

    /**
     * Counting from the right, every second digit is doubled, and 9 is taken off when the result
     * is over 9, so 7 becomes 14 and then 5.
     */
    val isValid: Boolean = cardNumber.length in 12..19 && cardNumber.all { it.isDigit() } &&
            cardNumber.reversed().mapIndexed { i, c ->
                val d = (c - '0') * (if (i % 2 == 1) 2 else 1)
                if (d > 9) d - 9 else d
            }.sum() % 10 == 0

    override fun toString(): String = "BankUtils(cardNumber=$cardNumber, isValid=$isValid)"
}
