/*
 * Gson-mapped page of design-inspiration pictures: a record count from total_records and a list of
 * PictureDataModel entries, each carrying image size, collection state, tags, designer details and
 * an audit status. Both levels are Parcelable; the outer class first lets BaseResponse write and
 * read its own fields, then appends its own, and each picture writes and reads its fields in one
 * fixed order. PictureDataModel derives its displayed status text from auditStatus on every
 * getStatusText call.
 */
package com.common.core.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.core.librarywrap.fresco.tags.Tag;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计灵感数据集合的封装
 */
public class InspirationDataList extends BaseResponse {

    /**
     * Taken from the server as given; it is not computed from inspirationPictures, so it can
     * differ from the list size.
     */
    @SerializedName("total_records")
    private int totalCount;

    @SerializedName("inspiration_picture_list")
    private List<PictureDataModel> inspirationPictures;

    public InspirationDataList() {
    }

    /**
     * super(in) must run first because BaseResponse's fields sit at the front of the Parcel,
     * matching the super.writeToParcel call that starts writeToParcel.
     */
    protected InspirationDataList(Parcel in) {
        super(in);
        totalCount = in.readInt();
        // A list written as null is recreated as null.
        inspirationPictures = in.createTypedArrayList(PictureDataModel.CREATOR);
    }

    /**
     * Android calls this creator to rebuild the page from a Parcel.
     */
    public static final Creator<InspirationDataList> CREATOR = new Creator<InspirationDataList>() {
        @Override
        public InspirationDataList createFromParcel(Parcel in) {
            return new InspirationDataList(in);
        }

        @Override
        public InspirationDataList[] newArray(int size) {
            return new InspirationDataList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then totalCount, then the picture list; the Parcel constructor
        // reads them back in that order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.totalCount);
        dest.writeTypedList(inspirationPictures);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PictureDataModel> getInspirationPictures() {
        return inspirationPictures;
    }

    public void setInspirationPictures(List<PictureDataModel> inspirationPictures) {
        this.inspirationPictures = inspirationPictures;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One picture in the list; Gson fills it through the no-arg constructor, and fields without a
     * SerializedName, such as id and description, take the JSON key equal to the field name.
     */
    public static final class PictureDataModel implements Parcelable {

        private int id;

        @SerializedName("image_url")
        private String imageUrl;

        @SerializedName("has_collected")
        private boolean isCollected;

        /**
         * Starts as an empty list, so an object built without this key, or through the no-arg
         * constructor and never set, has no null tags; an explicit JSON null or setTags(null)
         * still makes it null.
         */
        @SerializedName("item_product_mapping_list")
        private ArrayList<Tag> tags = new ArrayList<Tag>();

        @SerializedName("collection_count")
        private int collectionCount;

        @SerializedName("img_height")
        private int imgHeight;

        @SerializedName("img_width")
        private int imgWidth;

        private String description;

        @SerializedName("designer_id")
        private int designerId;

        @SerializedName("designer_name")
        private String designerName;

        @SerializedName("designer_photo")
        private String designerPhoto;

        @SerializedName("designer_serve_city")
        private String designerServeCity;

        /**
         * Has no SerializedName and is overwritten by getStatusText, so its stored value lasts
         * only until the next call of that getter.
         */
        private String statusText;

        @SerializedName("audit_status")
        private int auditStatus;


        public PictureDataModel() {
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them; isCollected comes back
         * true for any nonzero byte.
         */
        protected PictureDataModel(Parcel in) {
            id = in.readInt();
            imageUrl = in.readString();
            isCollected = in.readByte() != 0;
            tags = in.createTypedArrayList(Tag.CREATOR);
            collectionCount = in.readInt();
            imgHeight = in.readInt();
            imgWidth = in.readInt();
            description = in.readString();
            designerId = in.readInt();
            designerName = in.readString();
            designerPhoto = in.readString();
            designerServeCity = in.readString();
            statusText = in.readString();
            auditStatus = in.readInt();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isCollected() {
            return isCollected;
        }

        public void setCollected(boolean collected) {
            isCollected = collected;
        }

        public ArrayList<Tag> getTags() {
            return tags;
        }

        public void setTags(ArrayList<Tag> tags) {
            this.tags = tags;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public int getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(int imgHeight) {
            this.imgHeight = imgHeight;
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public void setImgWidth(int imgWidth) {
            this.imgWidth = imgWidth;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDesignerId() {
            return designerId;
        }

        public void setDesignerId(int designerId) {
            this.designerId = designerId;
        }

        public String getDesignerName() {
            return designerName;
        }

        public void setDesignerName(String designerName) {
            this.designerName = designerName;
        }

        public String getDesignerPhoto() {
            return designerPhoto;
        }

        public void setDesignerPhoto(String designerPhoto) {
            this.designerPhoto = designerPhoto;
        }

        public String getDesignerServeCity() {
            return designerServeCity;
        }

        public void setDesignerServeCity(String designerServeCity) {
            this.designerServeCity = designerServeCity;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        // 审核状态：审核中1；审核通过2；审核未通过3；其余为空
        public String getStatusText() {
            // Rewrites statusText on each call from auditStatus, replacing any value given to
            // setStatusText: for example auditStatus 2 stores and returns the second label, while
            // 0, 4 or any unlisted value such as 7 stores and returns an empty string.
            switch (getAuditStatus()) {
                case 1:
                    statusText = "审核中";
                    break;
                case 2:
                    statusText = "审核通过";
                    break;
                case 3:
                    statusText = "审核未通过";
                    break;
                case 0:
                case 4:
                default:
                    statusText = "";
                    break;
            }
            return statusText;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(imageUrl);
            dest.writeByte((byte) (isCollected ? 1 : 0));
            dest.writeTypedList(tags);
            dest.writeInt(collectionCount);
            dest.writeInt(imgHeight);
            dest.writeInt(imgWidth);
            dest.writeString(description);
            dest.writeInt(designerId);
            dest.writeString(designerName);
            dest.writeString(designerPhoto);
            dest.writeString(designerServeCity);
            // The field is written directly, not through getStatusText, so the Parcel carries
            // whatever was last stored: the setter's value, or the label from the most recent
            // getStatusText call.
            dest.writeString(statusText);
            dest.writeInt(auditStatus);
        }

        /**
         * Android uses this creator when a PictureDataModel is read from a Parcel, including
         * through createTypedArrayList in the outer class.
         */
        public static final Creator<PictureDataModel> CREATOR = new Creator<PictureDataModel>() {
            @Override
            public PictureDataModel createFromParcel(Parcel source) {
                return new PictureDataModel(source);
            }

            @Override
            public PictureDataModel[] newArray(int size) {
                return new PictureDataModel[size];
            }
        };
    }

}
