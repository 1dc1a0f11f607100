/* Stand-in for the channel SDK (not the real one): the signed-in account the login notifiers get. */
package com.quicksdk.entity;

public class UserInfo {
    private final String uid;
    private final String token;
    private final String userName;
    private final String channelToken;

    public UserInfo(String uid, String token, String userName, String channelToken) {
        this.uid = uid;
        this.token = token;
        this.userName = userName;
        this.channelToken = channelToken;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getChannelToken() {
        return channelToken;
    }
}
