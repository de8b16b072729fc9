/*
 * Card configuration read through Gson by the cardName, cardPath and cardType keys. The overrides
 * expose these fields to BaseModel as the model name, type and path, and the class can be passed
 * between Android components as a Parcelable.
 */
package com.zenvivo.android.b2c.falcon.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CardModel extends BaseModel implements Parcelable {

    public CardModel() {
    }

    @Override
    public String getModelName() {
        return getCardName();
    }

    @Override
    public String getModelType() {
        return getCardType();
    }

    @Override
    protected String getModelPath() {
        return getCardPath();
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardPath() {
        return cardPath;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardPath(String cardPath) {
        this.cardPath = cardPath;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @SerializedName("cardName")
    private String cardName;
    @SerializedName("cardPath")
    private String cardPath;
    @SerializedName("cardType")
    private String cardType;

    //// parcelable 逻辑 start

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Only these three strings are written, and the Parcel constructor must read them in this
        // same order, or the fields come back swapped.
        dest.writeString(cardName);
        dest.writeString(cardPath);
        dest.writeString(cardType);
    }

    protected CardModel(Parcel in) {
        this.cardName = in.readString();
        this.cardPath = in.readString();
        this.cardType = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild cards, delegating to the protected
     * Parcel constructor.
     */
    public static final Creator<CardModel> CREATOR = new Creator<CardModel>() {

        @Override
        public CardModel createFromParcel(Parcel source) {
            return new CardModel(source);
        }

        @Override
        public CardModel[] newArray(int size) {
            return new CardModel[size];
        }

    };

    //// parcelable 逻辑 end

}
