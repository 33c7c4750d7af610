// Stand-in for ShareSDK's PlatformDb (cn.sharesdk, not served): the signed-in stand-in account of
// a platform (Platform.showUser fills it); every field is null before a sign-in.
package cn.sharesdk.framework;

public class PlatformDb {
    private String token;
    private String userId;
    private String userName;
    private String userGender;
    private String userIcon;

    void signIn(String userId, String userName, String userGender, String userIcon) {
        this.token = "token-" + userId;
        this.userId = userId;
        this.userName = userName;
        this.userGender = userGender;
        this.userIcon = userIcon;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
