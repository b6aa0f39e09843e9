/*
 * Keeps the app's city state in a singleton created on first getInstance call. The located city
 * and its URL-encoded form live only in memory. The user's chosen city and a recommended city list
 * are also written to a private SharedPreferences file. Their getters read that file on first use
 * and cache the result. The chosen city falls back to the located city, or else the Shanghai
 * string resource, and isIncludeCity checks the choice against the recommended list.
 */
package com.evvalio.zxmt.location;

import android.content.Context;
import android.text.TextUtils;

import com.common.core.domain.model.City;
import com.common.core.librarywrap.json.JsonUtil;
import com.evvalio.zxmt.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class JiaLocationManager {
    private static JiaLocationManager instance;
    private static final String LOCATION_SP_NAME = "location_info";
    private static final String LOCATION_KEY = "location";

    private static final String CITY_NAME = "cityName";
    private static final String USER_SELECT_CITY = "user_select_city";
    private static final String CITY_LIST = "city_list";

    private String locationCity;
    private String userSelectCity;
    private String encoderLocationCity;
    private List<City> cityList;

    /**
     * Only stored here; callers set and read it to signal that the chosen city changed.
     */
    private boolean userSelectCityChange;

    private JiaLocationManager(){

    }

    public static JiaLocationManager getInstance(){
        if(instance == null){
            instance = new JiaLocationManager();
        }
        return instance;
    }

    public String getLocationCity(){
        return locationCity;
    }

    public void setLocationCity(String locationCity,Context context){
        this.locationCity = locationCity;
        try {
            // UTF-8 support is required of every Java platform, so the catch should not run; if it
            // did, the previous encoded value would remain.
            this.encoderLocationCity = URLEncoder.encode(locationCity, "utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    public String getUserSelectCity(Context context){
        // An empty cached value counts as unset, so the saved preference is consulted before any
        // default.
        if(TextUtils.isEmpty(userSelectCity)){
            // 没有保存过选择的城市时，优先用定位城市，否则默认上海
            String tempCity = context.getSharedPreferences(LOCATION_SP_NAME, Context.MODE_PRIVATE).getString(USER_SELECT_CITY, "");
            if(TextUtils.isEmpty(tempCity)){
                if(TextUtils.isEmpty(getLocationCity())) {
                    // The default goes through setUserSelectCity and is persisted, so a city
                    // located later no longer replaces it, now or in later sessions.
                    setUserSelectCity(context.getString(R.string.shanghai),context);
                }else{
                    setUserSelectCity(getLocationCity(),context);
                }
            }else{
                userSelectCity = tempCity;
            }
        }
        return userSelectCity;
    }

    /**
     * Prefers the located city and falls back to the chosen city, which itself may resolve to the
     * located city or the default.
     */
    public String getGeTuiBindCity(Context context){
        if(TextUtils.isEmpty(getLocationCity())) {
            return getUserSelectCity(context);
        }else{
            return getLocationCity();
        }
    }

    public void setUserSelectCity(String userSelectCity, Context context){
        this.userSelectCity = userSelectCity;
        // commit writes synchronously and blocks until the preference file is updated.
        context.getSharedPreferences(LOCATION_SP_NAME,
                Context.MODE_PRIVATE).edit().putString(USER_SELECT_CITY, userSelectCity).commit();
    }

    public void setRecommendCityList(List<City> recommendCityList, Context context){
        this.cityList = recommendCityList;
        context.getSharedPreferences(LOCATION_SP_NAME,
                Context.MODE_PRIVATE).edit().putString(CITY_LIST, JsonUtil.objectTojson(recommendCityList)).commit();
    }

    public List<City> getRecommendCityList(Context context){
        // Storage is read only while the cache is null; when nothing is stored the cache stays
        // null and the file is read again on the next call.
        if(cityList == null){
            String cityListJson = context.getSharedPreferences(LOCATION_SP_NAME,
                    Context.MODE_PRIVATE).getString(CITY_LIST, "");
            if(!TextUtils.isEmpty(cityListJson)){
                // The list was stored as JSON by setRecommendCityList and is rebuilt here as City
                // objects.
                this.cityList = JsonUtil.jsonToList(cityListJson, City.class);
            }
        }
        return cityList;
    }

    public String getEncoderLocationCity(){
        return encoderLocationCity;
    }

    public void setUserSelectCityChange(boolean isUserSelectCityChange){
        this.userSelectCityChange = isUserSelectCityChange;
    }

    public boolean isUserSelectCityChange(){
        return userSelectCityChange;
    }

    public boolean isIncludeCity(Context context){
        // A missing or empty list treats every city as included, so the check passes before any
        // list is known.
        if(getRecommendCityList(context) == null || getRecommendCityList(context).isEmpty()){
            return true;
        }
        City city = new City();
        city.setCityName(getUserSelectCity(context));
        // The match depends on City's equals, applied to an instance carrying only the chosen city
        // name.
        return getRecommendCityList(context).contains(city);
    }

}
