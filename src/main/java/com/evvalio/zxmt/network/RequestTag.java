/*
 * Integer values of the kind the request methods take as requestTag; all eight are distinct, so a
 * returning tag identifies one request type.
 */
package com.evvalio.zxmt.network;

public class RequestTag {
    public static final int HOME_GET_FILTER_LIST            = 1;    //获取首页筛选条件列表
    public static final int BID_GET_PRIMARY_INFO            = 2;    //获取委托报价数据
    public static final int BID_SUBMIT                      = 3;
    public static final int QUOTE_COMPUTE                   = 4;
    public static final int HOME_INSPIRATION                = 5;
    public static final int MY_INSPIRATION_COLLECT          = 6;
    public static final int INSPIRATION_DELETE_COLLECT      = 7;
    public static final int INSPIRATION_COLLECT             = 8;
}
