/*
 * Plain holder for one account entry, with getters and setters for name, image, URL, passcode, ID,
 * type and admin and blocked flags. Strings default to "", type to 0, and admin to false.
 */
package com.dalvirix.moneylanding.Auth;

public class SpinnerModel {
    private String CompanyName = "", Image = "", Url = "", Passcode = "", ID = "";
    private int type = 0;
    private Boolean ISADMIN = false;
    /**
     * Starts as blocked, so an entry counts as blocked until setISBLOCKED(false) is called.
     */
    private Boolean ISBLOCKED = true;

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setID(String ID) {
        this.ID = ID;
    }


    public void setImage(String Image) {
        this.Image = Image;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public void setPasscode(String Passcode) {
        this.Passcode = Passcode;
    }

    public void setISADMIN(Boolean x) {
        this.ISADMIN = x;
    }

    public void setISBLOCKED(Boolean x) {
        this.ISBLOCKED = x;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getImage() {
        return Image;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return Url;
    }

    public String getID() {
        return ID;
    }

    public String getPasscode() {
        return Passcode;
    }

    public Boolean getISADMIN() {
        return ISADMIN;
    }

    public Boolean getISBLOCKED() {
        return ISBLOCKED;
    }
}
