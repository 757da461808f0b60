package standin;

/** A device group (region) of an account; groups nest by parentId. */
public class Group {
    public int groupId;
    /** 0: a top-level group */
    public int parentId;
    public int ownerId;
    public String groupName;
}
