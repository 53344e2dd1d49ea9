// A stand-in for the MyTracker SDK's MyTrackerParams, written for this app: holds the user's e-mail and
// phone set on it.
package com.my.tracker;

public class MyTrackerParams {
    private String email;
    private String phone;

    MyTrackerParams() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
