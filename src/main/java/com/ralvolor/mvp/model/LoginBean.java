/*
 * Holds a user's login details: a display name, user id, user number, phone and username, all
 * strings that stay null until set.
 */
package com.ralvolor.mvp.model;

public class LoginBean {

    /**
     * showUserName and username are separate fields, and so are userId and userNo; setting one
     * does not update the other.
     */
    private String showUserName;
    private String userId;
    private String userNo;
    private String userPhone;
    private String username;

    public String getShowUserName() {
        return showUserName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUsername() {
        return username;
    }

    public void setShowUserName(String showUserName) {
        this.showUserName = showUserName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
