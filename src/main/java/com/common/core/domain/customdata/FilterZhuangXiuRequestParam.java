/*
 * Serializable holder of a category id, a label id and a category name; the constructor sets them,
 * but they stay public and mutable.
 */
package com.common.core.domain.customdata;

import java.io.Serializable;

/**
 * @Package com.common.core.domain.customdata
 * @ClassName FilterZhuangXiuRequestParam
 * @Description 筛选装修图库请求参数封装对象
 */
public class FilterZhuangXiuRequestParam implements Serializable{
    public int category_id;
    public int label_id;
    public String category_name;

    public FilterZhuangXiuRequestParam(int category_id, int label_id, String category_name) {
        this.category_id = category_id;
        this.label_id = label_id;
        this.category_name = category_name;
    }
}
