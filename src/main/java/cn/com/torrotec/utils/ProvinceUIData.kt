package cn.com.torrotec.utils

/**
 * All three lists share province order; cityUIList[p] and areaUIList[p] have the same length.
 */
data class ProvinceUIData(
    val provinceUIList:List<ProvinceEntity>,//省份列表
    val cityUIList:List<List<CityEntity>>,//城市列表 cityUIList[省][城市]
    val areaUIList:List<List<List<AreaEntity>>>//地区列表 areaUIList[省][城市][地区]
)
