/*
 * Stand-in for the user module com.viterbibi.module_user, which lives outside this repository and
 * is not served; sign-in is a service that is not rebuilt here. User info stays in memory and is
 * present once LoginActivity has signed the local stand-in user in. isLogin(), which VipGuard reads
 * as membership, stays false: membership comes from a payment, and the billing stand-in answers
 * unpaid.
 */
package com.viterbibi.module_user.manager;

public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    private String userInfo;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void signIn(String userInfo) {
        this.userInfo = userInfo;
    }
}
