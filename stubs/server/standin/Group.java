package standin;

/** A device group (region) of an account; groups nest by parentId. */
public class Group {
    public int groupId;
    /** 0: a top-level group */
    public int parentId;
    /** 所属账号 */
    public int userId;
    public String groupName;
}
