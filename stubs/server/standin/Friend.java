package standin;

/** One friend in an account's friend list, as seed.json holds it: friendId is the friend's userId. */
public class Friend {
    /** 好友列表所属账号 */
    public int userId;
    public int friendId;
    /** 备注名 */
    public String memo = "";
}
