/*
 * Holds one province entry: its name plus CityBean entries, each pairing a city name with its list
 * of area names. getPickerViewText exposes the province name through the picker library's
 * IPickerViewData contract.
 */
package com.ralvolor.mvp.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * @description：地址三级联动json
 */
public class JsonBean implements IPickerViewData {


    /**
     * city : [{"area":["东城区","西城区","崇文区","宣武区","朝阳区","丰台区","石景山区","海淀区","门头沟区","房山区","通州区","顺义区","昌平区","大兴区","平谷区","怀柔区","密云区","延庆区"],"name":"北京市"}]
     * name : 北京
     */

    private String name;
    /**
     * The field is named city to match the sample key, while its accessors are getCityList and
     * setCityList; null until set.
     */
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public String getName() {
        return name;
    }

    public void setCityList(List<CityBean> cityList) {
        this.city = cityList;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        //这里返回的是你需要显示的省份
        return this.name;
    }


    public static class CityBean {
        /**
         * area : ["东城区","西城区","崇文区","宣武区","朝阳区","丰台区","石景山区","海淀区","门头沟区","房山区","通州区","顺义区","昌平区","大兴区","平谷区","怀柔区","密云区","延庆区"]
         * name : 北京市
         */

        private String name;
        /**
         * Area names as plain strings, in the order supplied.
         */
        private List<String> area;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
