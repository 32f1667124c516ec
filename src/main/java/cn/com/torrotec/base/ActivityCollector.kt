/*
 * Tracks live activities in a process-wide list so code can finish one activity, every activity of
 * an exact class, or all of them. BaseAbstractActivity adds itself in onCreate and removes itself
 * in onDestroy.
 */
package cn.com.torrotec.base

import android.app.Activity

object ActivityCollector {

    var activities: MutableList<Activity> = ArrayList()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity?) {
        activities.remove(activity)
    }

    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            activities.remove(activity)
            activity.finish()
        }
    }

    fun finishActivity(cls: Class<*>?) {
        // 遍历副本，finishActivity 会从列表中移除元素
        for (activity in activities.toList()) {
            // Exact class match; subclasses of cls are not finished.
            if (activity.javaClass == cls) {
                finishActivity(activity)
            }
        }
    }

    fun finishAll() {
        for (activity in activities) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }

}
