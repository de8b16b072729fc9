/*
 * Mutable holder for a person's names, their spellings, an id card string, a home address and two
 * image strings, all plain String fields with getters and setters. LocalCacheUtil stores each
 * under its own key.
 */
package com.evtanix.plat.android.DriveWealth.data;

public class PersonInfo {
    public String getFirstName() {
        return firstName;
    }

    public String getFirstNameSpelling() {
        return firstNameSpelling;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getImage6A() {
        return image6A;
    }

    public String getImage6B() {
        return image6B;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastNameSpelling() {
        return lastNameSpelling;
    }

    /**
     * Fields stay null until set. A new object can therefore hold nulls, while a loaded one has
     * empty strings in their place.
     */
    private String lastName;
    private String firstName;
    private String lastNameSpelling;
    private String firstNameSpelling;
    private String idCard;
    private String homeAddress;
    private String image6A;
    private String image6B;

    public void setFirstName(String mFirstName) {
        this.firstName = mFirstName;
    }

    public void setFirstNameSpelling(String mFirstNameSpelling) {
        this.firstNameSpelling = mFirstNameSpelling;
    }

    public void setHomeAddress(String mHomeAddress) {
        this.homeAddress = mHomeAddress;
    }

    public void setIdCard(String mIdCard) {
        this.idCard = mIdCard;
    }

    /**
     * The parameter names differ from the field names, but each setter assigns its matching
     * image6A or image6B field.
     */
    public void setImage6A(String mImageA) {
        this.image6A = mImageA;
    }

    public void setImage6B(String mImageB) {
        this.image6B = mImageB;
    }

    public void setLastName(String mLastName) {
        this.lastName = mLastName;
    }

    public void setLastNameSpelling(String mLastNameSpelling) {
        this.lastNameSpelling = mLastNameSpelling;
    }
}
