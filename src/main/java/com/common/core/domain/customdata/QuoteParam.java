package com.common.core.domain.customdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * What a screen hands to the quote and bid screens (as JSON): the picture it came from and the
 * chosen filter labels.
 */
public class QuoteParam implements Serializable {

    @SerializedName("entity_id")
    private int entityId;
    @SerializedName("entity_type")
    private int entityType;
    @SerializedName("label_info_list")
    private HashMap<String, List<FilterZhuangXiuRequestParam>> labelInfoList;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public HashMap<String, List<FilterZhuangXiuRequestParam>> getLabelInfoList() {
        return labelInfoList;
    }

    public void setLabelInfoList(HashMap<String, List<FilterZhuangXiuRequestParam>> labelInfoList) {
        this.labelInfoList = labelInfoList;
    }
}
