/*
 * Gson-mapped product record with price text, image and link URLs, view count, collection flag,
 * nested ProductInfo and pictures, a source string and a numeric item type, made Parcelable so it
 * can move between Android components. The item type drives isPrincipal and isRenovation, and the
 * Parcel constructor must read the fifteen fields in the same order writeToParcel writes them.
 */
package com.common.core.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <p>Class <code>Product</code> : a product entity class.
 */
public class Product implements Parcelable {

    /**
     * Fixed source names as plain strings; sourceFrom holds a free string, so nothing here limits
     * it to these values.
     */
    public static final String TAO_BAO = "taobao";
    public static final String T_MALL = "tmall";
    public static final String QI_JIA = "qijia";
    public static final String THIRD_PART = "thirdPart";

    public @interface ProductType {
    }

    /**
     * Values of itemType: 1 makes isRenovation true and 2 makes isPrincipal true.
     */
    public static final int FURNITURE_ITEM_TYPE = 1;
    public static final int MATERIAL_ITEM_TYPE = 2;

    private int id;
    private String title;
    private String price;
    @SerializedName("promotion_price")
    private String promotionPrice;
    @SerializedName("item_image_url")
    private String itemImageUrl;
    @SerializedName("link_url")
    private String linkUrl;
    @SerializedName("page_view")
    private int pageView;
    @SerializedName("item_type")
    private
    @ProductType
    int itemType;
    @SerializedName("image_detail_list")
    private ArrayList<Picture> imageDetails;
    @SerializedName("is_collected")
    private boolean isCollected;
    @SerializedName("product_info")
    private ProductInfo productInfo;
    /**
     * Starts at 0, which remains when the JSON has no relative_entity_id key.
     */
    @SerializedName("relative_entity_id")
    private int entityId = 0;
    @SerializedName("source_from")
    private String sourceFrom;
    @SerializedName("num_iid")
    private String numberId;
    @SerializedName("main_package_desc")
    private String packageTitle;


    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getNumberId() {
        return numberId;
    }

    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }

    /**
     * 是否是主材
     */
    public boolean isPrincipal() {
        // True only for itemType 2; a value of 0 or any other number outside 1 and 2 makes both
        // this and isRenovation false.
        return MATERIAL_ITEM_TYPE == itemType;
    }

    /**
     * 是否是家装
     */
    public boolean isRenovation() {
        // True only for itemType 1; the two checks never both hold for one value.
        return FURNITURE_ITEM_TYPE == itemType;
    }

    public Product() {

    }

    /**
     * Reads in write order; a mismatch shifts every later field.
     */
    protected Product(Parcel in) {
        id = in.readInt();
        title = in.readString();
        price = in.readString();
        promotionPrice = in.readString();
        itemImageUrl = in.readString();
        linkUrl = in.readString();
        pageView = in.readInt();
        // Any stored value, such as 0 from a JSON reply without item_type, is kept as read.
        itemType = in.readInt();
        imageDetails = in.createTypedArrayList(Picture.CREATOR);
        isCollected = in.readByte() != 0;
        // readParcelable resolves the class name stored by writeParcelable with ProductInfo's
        // class loader; a null productInfo written earlier comes back as null.
        productInfo = in.readParcelable(ProductInfo.class.getClassLoader());
        entityId = in.readInt();
        sourceFrom = in.readString();
        numberId = in.readString();
        packageTitle = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getItemImageUrl() {
        return itemImageUrl;
    }

    public void setItemImageUrl(String itemImageUrl) {
        this.itemImageUrl = itemImageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * No check limits the value to the two type constants.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ArrayList<Picture> getImageDetails() {
        return imageDetails;
    }

    public void setImageDetails(ArrayList<Picture> imageDetails) {
        this.imageDetails = imageDetails;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator Android calls to rebuild a Product from a Parcel; newArray returns an array of
     * nulls.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * This order is the contract with the Parcel constructor: id through pageView, itemType,
     * imageDetails, the collected byte, productInfo, entityId, then the three trailing strings;
     * add new fields at the same place on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(promotionPrice);
        dest.writeString(itemImageUrl);
        dest.writeString(linkUrl);
        dest.writeInt(pageView);
        dest.writeInt(itemType);
        // A null imageDetails list is written as a marker and read back as null.
        dest.writeTypedList(imageDetails);
        dest.writeByte((byte) (isCollected ? 1 : 0));
        // The flag 0 passes no write options to the nested Parcelable.
        dest.writeParcelable(productInfo, 0);
        dest.writeInt(entityId);
        dest.writeString(sourceFrom);
        dest.writeString(numberId);
        dest.writeString(packageTitle);
    }
}
