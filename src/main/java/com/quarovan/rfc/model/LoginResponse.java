/*
 * Read-only user record returned by login: id, token, mobile, username and a picture address.
 */
package com.quarovan.rfc.model;

/**
 * 登录用户
 */
public class LoginResponse {
    /**
     * Integer, so an absent id reads as null rather than 0.
     */
    private Integer id;
    private String token;
    private String mobile;
    private String username;
    private String picture;//#会员卡图片地址

    public Integer getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    public String getPicture() {
        return picture;
    }
}
