/*
 * Reads province, city and district names from an asset JSON into the holder's three lists, then
 * builds the options picker on the UI thread and selects a default province. Parsing runs in
 * run(); only picker setup is posted to the UI thread.
 */
package omg.xingzuo.liba_core.utils

import app.lib.core.utils.AreaCustomListener
import app.lib.core.utils.AreaHolder
import app.lib.core.utils.AreaOptionsListener

import com.bigkoo.pickerview.builder.OptionsPickerBuilder

import lib.common.json.util.JsonUtil

import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.AddressBean

import org.jetbrains.anko.runOnUiThread

class AreaInitTask(private val areaHolder: AreaHolder) : Runnable {
    override fun run() {
        //获取json数据
        val stringBuilder = areaHolder.readAsset(areaHolder.context, "address.json")
        val bean = JsonUtil.fromJson(stringBuilder, AddressBean::class.java)

        areaHolder.provinces.clear()

        for (province in bean.province) {
            areaHolder.provinces.add(province.name)

            val cityItemList = arrayListOf<String>()
            val districtListList = arrayListOf<List<String>>()

            for (city in province.city) {
                cityItemList.add(city.name)

                val districtList = arrayListOf<String>()
                for (district in city.district) {
                    districtList.add(district.name)
                }
                districtListList.add(districtList)
            }
            // cities[i] and districts[i][j] line up with provinces[i] and its city j, the nesting
            // setPicker links; a province with two cities adds two district lists.
            areaHolder.cities.add(cityItemList)
            areaHolder.districts.add(districtListList)
        }


        // Posted after all lists are filled, so the picker gets complete data.
        areaHolder.context.runOnUiThread {
            //创建选项选择器
            areaHolder.picker = OptionsPickerBuilder(areaHolder.context, AreaCustomListener(areaHolder))
                    .setLayoutRes(R.layout.constellaction_dialog_area_picker, AreaOptionsListener(areaHolder))
                    .isDialog(true)
                    .setContentTextSize(20)//设置滚轮文字大小
                    .build()

            areaHolder.picker?.setPicker(areaHolder.provinces, areaHolder.cities, areaHolder.districts)//加载json数据

            //设置默认选中项
            if (areaHolder.provinces.size > areaHolder.selectedIndex) {
                // Reached only when selectedIndex is below the province count: with 34 provinces,
                // index 34 is skipped.
                areaHolder.picker?.setSelectOptions(areaHolder.selectedIndex)
            }

        }
    }
}
