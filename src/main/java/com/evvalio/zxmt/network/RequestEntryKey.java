/*
 * Holds the parameter names used as keys when building request parameters: filter fields, bid and
 * paging fields, and user and collection fields.
 */
package com.evvalio.zxmt.network;

public class RequestEntryKey {

    public static final String CITY             = "city";       //筛选中city
    public static final String AREA             = "area";       //筛选中area
    public static final String BUDGET           = "budget";     //筛选中budget
    public static final String STYLE_LIST       = "style_list"; //筛选中的style

    public static final String BID_TYPE         = "bid_type";  //投标类型
    /**
     * Page index and size travel as two separate keys with each paged request.
     */
    public static final String PAGE_INDEX       = "page_index";
    public static final String PAGE_SIZE        = "page_size";
    public static final String ENTITY_ID        = "entity_id";  //收藏灵感实体ID

    public static final String PHONE = "phone"; //手机号
    public static final String NICK_NAME = "nick_name";
    public static final String ENTITY_TYPE = "entity_type";
}
