/*
 * Gson fills the category list and each category's labels from the JSON names. The filter list
 * then records its selection on those same Label objects through setCheck. A Label can also be
 * built by hand through setId and setLabel_name, while a LableCategory offers only getters after
 * parsing.
 */
package com.common.core.domain.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The filter API's answer: label categories (style, space), each with its labels.
 */
public class FilterResult extends BaseResponse {

    /**
     * Public, and null when the answer has no label_category_list key.
     */
    @SerializedName("label_category_list")
    public ArrayList<LableCategory> labelCategoryList;

    public static class LableCategory {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("label_list")
        private ArrayList<Label> label_list;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the parsed list itself, which is null when the category has no label_list.
         */
        public ArrayList<Label> getLabel_list() {
            return label_list;
        }
    }

    public static class Label {
        @SerializedName("id")
        private int id;
        @SerializedName("label_name")
        private String label_name;
        /**
         * Selection state of the filter list; not part of the JSON.
         */
        private transient boolean check;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        /**
         * The text shown for a label is its label_name exactly as received.
         */
        public String getShowText() {
            return label_name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
