/*
 * Stores one user profile as a JSON string in a private SharedPreferences file and caches it in a
 * static field. getUserInfo loads it on first use: a missing or empty string gives a blank
 * UserInfo, otherwise the string is parsed with JsonUtil. UserInfo.save writes the instance back
 * with Gson and makes it the cached one. clearUserInfo blanks the stored string and resets the
 * cache to a new empty UserInfo. All three use the same file name and key, so changing either
 * constant leaves earlier saved data unread.
 */
package com.common.core.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.core.librarywrap.json.JsonUtil;
import com.google.gson.Gson;

/**
 * @description : 用户信息
 */
public class UserInfManager {
    public static final String USER_SP_NAME = "user_info_sp";

    public static final String USER_INFO_KEY = "user_info_key";

    /**
     * Process-wide cache, filled on the first getUserInfo call or by save and reused after that. Later
     * changes to the stored string are not re-read.
     */
    private static UserInfo userInfo;

    /**
     * After the first load this returns the cached object and ignores the context. The context is
     * only used when the cache is empty.
     */
    public static UserInfo getUserInfo(Context context) {
        if (userInfo == null) {
            SharedPreferences preferences = context.getSharedPreferences(USER_SP_NAME,
                    Context.MODE_PRIVATE);
            String userJson = preferences
                    .getString(USER_INFO_KEY, "");

            // A missing key returns the "" default and takes this branch, so on first run the user
            // gets an empty UserInfo with isLogIn false.
            if (Util.isEmpty(userJson)) {
                userInfo = new UserInfo();
            }
            else {
                userInfo = JsonUtil.jsonToObject(userJson, UserInfo.class);
            }
        }
        return userInfo;
    }

    public static void clearUserInfo(Context context) {

        // Loads the cache first, so a fresh process clears the stored record too.
        getUserInfo(context);
        if (userInfo != null) {
            SharedPreferences preferences = context
                    .getSharedPreferences(USER_SP_NAME,
                            Context.MODE_PRIVATE);
            // Writes "" instead of removing the key; getUserInfo reads "" as no stored user.
            preferences.edit()
                    .putString(USER_INFO_KEY,"")
                    .commit();
            // Resets the cache, so later getUserInfo calls return a blank profile without reading
            // storage again.
            userInfo = new UserInfo();
        }
    }


    /**
     * Gson serializes the private fields by name in save, so renaming a field changes the stored
     * JSON and older saved records no longer fill it. Every setter except setCid returns this, so
     * calls can be chained.
     */
    public static final class UserInfo {
        private String cid;
        private int id;//用户id
        private String union_code;//地区编码
        private String type;//用户类型
        private String name;//用户名
        private String phone;//用户手机
        private double amount;//用户钱
        private String portrait;//用户头像
        private String defaultAddress;//默认地址
        /**
         * Saved like any other field; false on a new instance.
         */
        private boolean isLogIn;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getDefaultAddress() {
            return defaultAddress;
        }

        public UserInfo setDefaultAddress(String defaultAddress) {
            this.defaultAddress = defaultAddress;
            return this;
        }

        /**
         * 保存用户信息
         *
         * @return 用户信息
         */
        public UserInfo save(Context context) {
            SharedPreferences preferences = context.getSharedPreferences(USER_SP_NAME,
                    Context.MODE_PRIVATE);
            // commit() writes synchronously, so the data is on disk when save returns. The saved
            // instance becomes the cached one.
            preferences.edit()
                    .putString(USER_INFO_KEY, new Gson().toJson(this))
                    .commit();
            // Objects returned earlier by getUserInfo still point to the old instance when a
            // different object is saved.
            userInfo = this;
            return this;
        }

        public int getId() {
            return id;
        }

        public UserInfo setId(int id) {
            this.id = id;
            return this;
        }

        public String getUnion_code() {
            return union_code;
        }

        public UserInfo setUnion_code(String union_code) {
            this.union_code = union_code;
            return this;
        }

        public String getType() {
            return type;
        }

        public UserInfo setType(String type) {
            this.type = type;
            return this;
        }

        public String getName() {
            return name;
        }

        public UserInfo setName(String name) {
            this.name = name;
            return this;
        }

        public String getPhone() {
            return phone;
        }

        public UserInfo setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        /**
         * amount is a primitive double that is boxed on return. Passing null to setAmount throws
         * NullPointerException when it is unboxed.
         */
        public Double getAmount() {
            return amount;
        }

        public UserInfo setAmount(Double amount) {
            this.amount = amount;
            return this;
        }

        public String getPortrait() {
            return portrait;
        }

        public UserInfo setPortrait(String portrait) {
            this.portrait = portrait;
            return this;
        }

        public boolean isLogIn() {
            return isLogIn;
        }

        public UserInfo setIsLogIn(boolean isLogIn) {
            this.isLogIn = isLogIn;
            return this;
        }
    }
}
