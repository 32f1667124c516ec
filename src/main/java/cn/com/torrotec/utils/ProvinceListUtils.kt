/*
 * Loads the region tree from the bundled region.json asset and reshapes it into the parallel lists
 * a three-level picker reads. The result of getProvinceList feeds getProvinceUIList, which keeps
 * indexes aligned so that cities[i] belongs to province i and areas[i][j] belongs to city j of
 * that province.
 */
package cn.com.torrotec.utils

import android.content.Context

import com.google.gson.Gson

import java.io.BufferedReader
import java.io.InputStreamReader

object ProvinceListUtils {

    fun getProvinceList(context: Context):List<ProvinceEntity>{
        val builder=StringBuilder()
        val reader =
            BufferedReader(InputStreamReader(context.assets.open("region.json")))
        var line: String? = null
        while (reader.readLine().also { line = it } != null) {
            builder.append(line)
        }
        reader.close()
        // Gson expects the whole text to be one top-level JSON array of provinces.
        val provinceArray = Gson().fromJson(builder.toString(),Array<ProvinceEntity>::class.java)
        return provinceArray.asList()
    }

    fun getProvinceUIList(provinceList:List<ProvinceEntity>): ProvinceUIData {
        val cityUIList= mutableListOf<List<CityEntity>>()//城市列表 cityUIList[省][城市]
        val areaUIList=mutableListOf<List<List<AreaEntity>>>()//地区列表 areaUIList[省][城市][地区]
        provinceList.forEach {
            val areaCityList= mutableListOf<List<AreaEntity>>()
            // Cities are added in province order, so index i here matches provinceList[i].
            cityUIList.add(it.cityList)
            it.cityList.forEach {cityEntity ->
                areaCityList.add(cityEntity.areaList)
            }
            areaUIList.add(areaCityList)
        }
        return ProvinceUIData(provinceList, cityUIList, areaUIList)
    }
}
