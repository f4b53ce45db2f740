/*
 * Process-wide holder of the logged-in user id. Purchase records take their uid from it, and it
 * stays null until setUser is called.
 */
package com.galtetec.loginsdk.loginutils;

public class LoginUtils {
    private static LoginUtils loginUtils;
    private String user; //登录用户id, null before login

    public static LoginUtils getInstance() {
        if (loginUtils == null) {
            loginUtils = new LoginUtils();
        }
        return loginUtils;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
