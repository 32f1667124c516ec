/*
 * Shows the current month as a seven-column sign-in calendar and marks the days already signed.
 * initView builds seven weekday labels followed by day numbers and hands them to SignInDateAdapter
 * in a vlayout grid. initData requests the sign-in log through SigInViewModel. The two LiveData
 * observers turn the results into list positions by looking up day strings.
 */
package cn.com.torrotec.main.home.ui.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrotec.R
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.home.adapter.SignInDateAdapter
import cn.com.torrotec.main.home.vm.SigInViewModel
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HomeSignUpActivity : ViewModeActivity<SigInViewModel>() {

    private lateinit var signInDateAdapter: SignInDateAdapter
    /**
     * Holds the weekday header labels, Sunday first. initView appends the day numbers after them,
     * so day d sits at index 6 + d.
     */
    private val dateDays = mutableListOf("日", "一", "二", "三", "四", "五", "六")

    override fun viewModel(): SigInViewModel {
        return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(this.application)).get(SigInViewModel::class.java)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.image_sign_up_back).setOnClickListener { finish() }
        initViewRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_sign_in_date), arrayOf(1))
        val layoutHelper = GridLayoutHelper(7)
        layoutHelper.setSpanSizeLookup(object : GridLayoutHelper.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Only position 7, the day "1" cell, gets a span equal to the weekday of the
                // month's first day (Sunday 1 to Saturday 7). For example, a month starting on
                // Wednesday gives span 4.
                return if (position == 7) getMonthFirstDayOfWeek(getYear(), getMonth()) else 1
            }
        })
        layoutHelper.vGap = resources.getDimensionPixelSize(R.dimen.dp_20)
        layoutHelper.setAutoExpand(false)
        // The apply block stores the adapter in the lateinit field before that field is read
        // below.
        delegateAdapter.addAdapter(SignInDateAdapter(this, layoutHelper).apply { this@HomeSignUpActivity.signInDateAdapter = this })
        // For a 30-day month the list grows to 37 entries.
        val monthCountDay = getMonthCountDay(getYear(), getMonth())
        (1..monthCountDay).forEach { dateDays.add("$it") }
        signInDateAdapter.setAddDataNew(dateDays)
        findViewById<TextView>(R.id.text_sign_in_time).text = getYearMonthDay()
        findViewById<TextView>(R.id.text_sign_in_submit).setOnClickListener {
            viewModel.signInUser()
        }
    }

    override fun initViewMode() {
        viewModel.signInListDataLiveData.observe(this, {
            if (it.status == HttpResponseStatus.Status.SUCCESS) {
                // Sign times are multiplied by 1000 as seconds become milliseconds, reduced to a
                // day of month and located in dateDays. A day string not present gives -1 from
                // indexOf.
                it.response?.data?.list?.let { list ->
                    val positions = mutableListOf<Int>()
                    list.forEach {
                        positions.add(dateDays.indexOf((getDateOfDay(it.sign_time * 1000).toString())))
                    }
                    signInDateAdapter.setSelectedItem(positions)
                }
            }
        })
        viewModel.baseDataLiveData.observe(this, {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status == HttpResponseStatus.Status.SUCCESS) {
                toast(it.response?.msg ?: "签到成功")
                // Only today's position is passed; for example, day 15 maps to index 21.
                signInDateAdapter.setSelectedItem(mutableListOf(dateDays.indexOf(getDay().toString())))
            }
        })
    }

    override fun initData() {
        viewModel.signInLog()
    }

    /**
     * 获取时间的日期
     */
    private fun getDateOfDay(time: Long): Int {
        return Calendar.getInstance().let {
            // Treats the value as epoch milliseconds in the default time zone.
            it.time = Date(time)
            it.get(Calendar.DAY_OF_MONTH)
        }
    }

    /**
     * 获取月第一天是一周的第几天
     */
    private fun getMonthFirstDayOfWeek(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        // Calendar months are zero-based while getMonth returns 1 to 12.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // 获取这个月第一天是这一周的第几天，周日=1 周一=2...周六=7
        return calendar[Calendar.DAY_OF_WEEK]

    }


    /**
     * 获取当前月有多少天
     */
    private fun getMonthCountDay(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // Rolling day 1 back by one wraps to the last day of the same month without changing the
        // month; for example, February 2024 gives 29.
        calendar.roll(Calendar.DAY_OF_MONTH, -1)
        // 获取这个月最后一天的值，既当前月的总天数
        return calendar[Calendar.DAY_OF_MONTH]
    }

    /**
     * 获取当前的年份
     */
    private fun getYear(): Int {
        return Calendar.getInstance().get(Calendar.YEAR)
    }

    /**
     * 获取当前的月份
     */
    private fun getMonth(): Int {
        return Calendar.getInstance().get(Calendar.MONTH) + 1
    }

    /**
     * 获取当前的日
     */
    private fun getDay(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 获取当月的第一天
     */
    private fun getMonthFirstDay(): String? {
        val calendar = Calendar.getInstance()
        // Only the day is changed, so the year and month stay current.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return simpleDateFormat.format(calendar.time)
    }

    /**
     * 获取当前时间 年月日
     */
    private fun getYearMonthDay(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    /**
     * 获取当月的最后一天
     */
    private fun getMonthLastDay(): String? {
        val calendar = Calendar.getInstance()
        // getActualMaximum gives the current month's length, so this yields its last day, e.g.
        // 2024-02-29.
        calendar.set(
            Calendar.DAY_OF_MONTH,
            calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        )
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return simpleDateFormat.format(calendar.time)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_home_sign_in
    }

}
