package im.zego.zegoexpress.entity;

/**
 * Stand-in for Zego Express's ZegoUser (native SDK): the user who logs in to a room.
 */
public class ZegoUser {
    public String userID;
    public String userName;

    public ZegoUser(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }
}
