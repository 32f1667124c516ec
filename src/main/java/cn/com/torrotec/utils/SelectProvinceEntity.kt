/*
 * Mutable holder for the chosen province, city and area, each kept as an id and a name; ids
 * default to 0.
 */
package cn.com.torrotec.utils

class SelectProvinceEntity(
    provinceId: Int = 0,
    provinceName: String = "",
    cityId: Int = 0,
    cityName: String = "",
    areaId: Int = 0,
    areaName: String = ""
) {
    var provinceId:Int=provinceId//当前省
    var provinceName:String=provinceName
    var cityId:Int=cityId//当前城市
    var cityName:String=cityName
    var areaId:Int=areaId//当前地区
    var areaName:String=areaName
}
