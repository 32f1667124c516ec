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
        price1: Double,
        price2: Double = 0.0,
        isDivider: Boolean =false): Spannable {

        // Zero price skips the second price entirely and just shows the fixed zero text.
        if (price1==0.0){
            val spannable = SpannableString("￥0.00")
            spannable.setSpan(AbsoluteSizeSpan(37), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            return spannable
        }else{
            // 保留两位小数，不足用0补位
            val myformat = "############0.00"
            val decimalFormat = DecimalFormat(myformat)
            var p2 = ""
            val p1 = "￥" + decimalFormat.format(price1) + " "
            if (price2 != 0.0) {
                p2 = "￥" + decimalFormat.format(price2)
            }
            // p1 ends with a space so the two prices stay apart, e.g. "￥12.00 ￥15.00".
            val p3 = p1 + if (price2 != 0.0) p2 else ""
            val spannable = SpannableString(p3)
            // Only the leading currency sign gets the 37px size.
            spannable.setSpan(AbsoluteSizeSpan(37), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // A second price of 0.0 means none, so no strikethrough is added.
            if (price2 == 0.0) return spannable
            spannable.setSpan(
                StrikethroughSpan(),
                p3.length - p2.length,
                p3.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF999999")),
                p3.length - p2.length,
                p3.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                AbsoluteSizeSpan(37),
                p3.length - p2.length,
                p3.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )


            return spannable
        }

    }
    /**
     * return ￥XXX.XX
     */
    fun decimalFormat(money: Double): String {
        // Same pattern as setMoneyStyle, e.g. 3.0 gives "￥3.00".
        return "￥" + DecimalFormat("############0.00").format(money)
    }

    /**
     * 价格符号缩小为 textView 字号的一半
     */
    fun setMoneySymbol(textView: TextView, money1: Double, isSymbol: Boolean = true): Spannable {
        val spannable = SpannableString(decimalFormat(money1))
        if (!isSymbol) return spannable
        // textSize is in pixels, so a 40px TextView gets a 20px sign.
        spannable.setSpan(
            AbsoluteSizeSpan((textView.textSize / 2).toInt()),
            0, 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannable
    }



}
