/*
 * A login history record: a nullable row id, the numeric user id, the name and the phone number,
 * with two constructors and plain getters and setters.
 */
package com.hikvision.mobile.bean;

/**
 * 在本机登录过的用户（登录历史），由 UserLoginInfoDao 存取
 */
public class UserLoginInfo {

    /**
     * Boxed, so it can be null; the no-argument constructor leaves it null.
     */
    public Long id;

    public int userId;

    public String userName;

    public String phoneNo;

    public UserLoginInfo() {
        super();
    }

    /**
     * Arguments come in id, user id, name, phone order and are stored as given.
     */
    public UserLoginInfo(Long id, int userId, String userName, String phoneNo) {
        super();
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.phoneNo = phoneNo;
    }

    public Long getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
