/*
 * Home payload: the banner, express news and icon lists default to empty, while chief_experience
 * is a required string.
 */
package cn.com.torrotec.main.home.entity

data class HomeEntity(val banner:List<BannerEntity> = ArrayList(),
                      val chief_experience:String,
                      val express_news:List<ExpressNewEntity> = ArrayList(),
                      val home_icon:List<HomeIconEntity> = ArrayList())
