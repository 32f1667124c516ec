/*
 * Formats prices as yuan amounts with two decimals and styles them as Spannables. setMoneyStyle
 * sizes the currency sign and can append a struck-through grey original price. setMoneySymbol
 * shrinks the sign to half the view's text size, and both use the same two-decimal pattern.
 */
package cn.com.torrotec.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.widget.TextView

import java.text.DecimalFormat

object SpanUtils {
    fun setMoneyStyle(
        price: Double,
        originalPrice: Double = 0.0,
        isDivider: Boolean =false): Spannable {

        // A zero price ignores originalPrice and shows only the zero amount with its sized sign.
        if (price==0.0){
            val spannable = SpannableString("￥0.00")
            spannable.setSpan(AbsoluteSizeSpan(37), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            return spannable
        }else{
            // 保留两位小数，不足用0补位
            val decimalFormat = DecimalFormat("############0.00")
            var originalText = ""
            val priceText = "￥" + decimalFormat.format(price) + " "
            if (originalPrice != 0.0) {
                originalText = "￥" + decimalFormat.format(originalPrice)
            }
            // priceText ends with a space so the two prices stay apart, e.g. "￥12.00 ￥15.00".
            val text = priceText + if (originalPrice != 0.0) originalText else ""
            val spannable = SpannableString(text)
            // AbsoluteSizeSpan(37) is measured in pixels and covers only index 0, the currency
            // sign.
            spannable.setSpan(AbsoluteSizeSpan(37), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            if (originalPrice == 0.0) return spannable
            // The original price starts at text.length - originalText.length; for "￥12.00 ￥15.00"
            // that is 13 - 6 = 7, just after the space.
            spannable.setSpan(
                StrikethroughSpan(),
                text.length - originalText.length,
                text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF999999")),
                text.length - originalText.length,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                AbsoluteSizeSpan(37),
                text.length - originalText.length,
                text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )


            return spannable
        }

    }
    /**
     * return ￥XXX.XX
     */
    fun decimalFormat(money: Double): String {
        // The pattern keeps exactly two decimals and at least one integer digit, so 5.0 gives
        // "￥5.00" and 0.5 gives "￥0.50".
        return "￥" + DecimalFormat("############0.00").format(money)
    }

    /**
     * 价格符号缩小为 textView 字号的一半
     */
    fun setMoneySymbol(textView: TextView, money: Double, isSymbol: Boolean = true): Spannable {
        val spannable = SpannableString(decimalFormat(money))
        if (!isSymbol) return spannable
        // textSize is in pixels, so a 30px view gives a 15px sign.
        spannable.setSpan(
            AbsoluteSizeSpan((textView.textSize / 2).toInt()),
            0, 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannable
    }



}
