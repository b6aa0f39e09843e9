/*
 * Gson-mapped city record whose identity is its name alone: equals and hashCode both use cityName,
 * so a city with id 1 and one with id 2 that share a name count as the same set or map key.
 */
package com.common.core.domain.model;

import com.google.gson.annotations.SerializedName;

public class City {
    public static final int TYPE_SELECTED = 1;
    public static final int TYPE_UNSELECTED = 0;

    @SerializedName("city_id")
    public String cityId;
    @SerializedName("city_name")
    public String cityName;
    @SerializedName("city_pinyin")
    public String cityPinYin;
    @SerializedName("city_group")
    public String cityGroup;
    @SerializedName("city_type")
    public int cityType;

    public boolean isChecked;

    public City() {
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public boolean equals(Object obj) {
        // A null name equals only another null name; a null or non-City argument goes to
        // Object.equals, which returns false here.
        if(obj!=null&&obj instanceof City) {
           return  this.cityName == null ? ((City)obj).cityName == null : this.cityName.equals(((City)obj).cityName);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return cityName == null ? 0 : cityName.hashCode();
    }
}
