/*
 * Carries one recharge option and its bonus items between Android components by flattening them
 * into a Parcel. writeToParcel emits the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Those two sequences must stay
 * aligned whenever a field is added, removed or reordered. The nested Award type follows the same
 * pattern for each bonus item, and RechargeAward hands its list to it through writeTypedList and
 * createTypedArrayList with Award.CREATOR.
 */
package com.valvivio.video.bean.recharge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RechargeAward implements Parcelable {

    private int optionId;
    private int ecoin;
    private String rmb;
    private String valueDesc;
    private String markDesc;
    private String rechargeOptionId;
    private List<Award> detailList;
    private int price;

    /**
     * Reads in exactly the order writeToParcel writes: two ints, four strings, the Award list,
     * then price. Swapping two reads would shift every later value onto the wrong field or misread
     * ints as strings. This is the only constructor declared.
     */
    protected RechargeAward(Parcel in) {
        optionId = in.readInt();
        ecoin = in.readInt();
        rmb = in.readString();
        valueDesc = in.readString();
        markDesc = in.readString();
        rechargeOptionId = in.readString();
        // createTypedArrayList returns null when the writer stored a null list, so a null
        // detailList stays null after a round trip instead of becoming an empty list.
        detailList = in.createTypedArrayList(Award.CREATOR);
        price = in.readInt();
    }

    /**
     * Android finds this field by its name to rebuild instances, so it must stay public, static
     * and named CREATOR. newArray only allocates slots, all of them null.
     */
    public static final Creator<RechargeAward> CREATOR = new Creator<RechargeAward>() {
        @Override
        public RechargeAward createFromParcel(Parcel in) {
            return new RechargeAward(in);
        }

        @Override
        public RechargeAward[] newArray(int size) {
            return new RechargeAward[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(optionId);
        dest.writeInt(ecoin);
        dest.writeString(rmb);
        dest.writeString(valueDesc);
        dest.writeString(markDesc);
        dest.writeString(rechargeOptionId);
        dest.writeTypedList(detailList);
        dest.writeInt(price);
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public int getEcoin() {
        return ecoin;
    }

    public void setEcoin(int ecoin) {
        this.ecoin = ecoin;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getValueDesc() {
        return valueDesc;
    }

    public void setValueDesc(String valueDesc) {
        this.valueDesc = valueDesc;
    }

    public String getMarkDesc() {
        return markDesc;
    }

    public void setMarkDesc(String markDesc) {
        this.markDesc = markDesc;
    }

    public String getRechargeOptionId() {
        return rechargeOptionId;
    }

    public void setRechargeOptionId(String rechargeOptionId) {
        this.rechargeOptionId = rechargeOptionId;
    }

    public List<Award> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<Award> detailList) {
        this.detailList = detailList;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * One bonus item of a recharge option. It has a public no-arg constructor, so unlike the outer
     * class it can also be built directly and filled through setters.
     */
    public static class Award implements Parcelable {
        private String iconUrl;
        private String description;
        private String title;
        private String number;

        public Award() {
        }

        /**
         * Reads the four strings in the order writeToParcel writes them: iconUrl, description,
         * title, number.
         */
        protected Award(Parcel in) {
            iconUrl = in.readString();
            description = in.readString();
            title = in.readString();
            number = in.readString();
        }

        public static final Creator<Award> CREATOR = new Creator<Award>() {
            @Override
            public Award createFromParcel(Parcel in) {
                return new Award(in);
            }

            @Override
            public Award[] newArray(int size) {
                return new Award[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(iconUrl);
            dest.writeString(description);
            dest.writeString(title);
            dest.writeString(number);
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        @Override
        public String toString() {
            // Quotes every string except number, which prints bare, for example number=3 beside
            // title='x'.
            return "Award{" +
                    "iconUrl='" + iconUrl + '\'' +
                    ", description='" + description + '\'' +
                    ", title='" + title + '\'' +
                    ", number=" + number +
                    '}';
        }
    }
}
