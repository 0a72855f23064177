/*
 * Holds one company listing as strings, mainly read by the list adapter. The constructor sets the
 * phone number, name, image, description, two addresses, owner, video, fname and caste. Public
 * setters exist only for the phone number, name and image.
 */
package com.dorvarel.aanjana.aanjanainformation.models;

public class SubCategoryModel {
    String phoneNumber;
    String companyName;
    String companyImage;
    String companyDescription;
    String companyAddress;
    String companyHomeAddress;
    String companyOwner;
    String companyVideo;

    public String getFname() {
        return fname;
    }


    public String getLattitude() {
        return lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    String lattitude;
    String longitude;


    String caste;
    String fname;

    public String getCaste() {
        return caste;
    }

    /**
     * The order of the arguments matters because every parameter is a String. After the video come
     * fname and then caste, so swapping two arguments compiles but fills the wrong fields.
     */
    public SubCategoryModel(String phoneNumber, String companyName, String companyImage, String companyDescription, String companyAddress, String companyHomeAddress, String companyOwner, String companyVideo, String fname, String caste) {
        this.phoneNumber = phoneNumber;
        this.companyName = companyName;
        this.companyImage = companyImage;
        this.companyDescription = companyDescription;
        this.companyAddress = companyAddress;
        this.companyHomeAddress = companyHomeAddress;
        this.companyOwner = companyOwner;
        this.companyVideo = companyVideo;
        this.longitude=longitude;
        this.lattitude=lattitude;
        this.caste=caste;
        this.fname=fname;

    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Phone number, company name and image are the only values that public methods can change
     * after construction.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyImage(String companyImage) {
        this.companyImage = companyImage;
    }

    public String getCompanyDescription() {
        return companyDescription;
    }

    /**
     * SubcategoryAdapter calls isEmpty on this result. A model shown there therefore needs a
     * non-null image string, with an empty string meaning no picture.
     */
    public String getCompanyImage() {
        return companyImage;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyHomeAddress() {
        return companyHomeAddress;
    }

    public String getCompanyOwner() {
        return companyOwner;
    }

    public String getCompanyVideo() {
        return companyVideo;
    }
}
