/*
 * Keeps app-wide device-list settings in one lazily created AppConfig instance: a stack of the
 * groups the user has drilled into, the current group id and a big/small picture toggle. Groups
 * are pushed and popped as navigation goes deeper or back, and setGroupPosition trims the stack to
 * a chosen level. clear restores the defaults.
 */
package hik.business.ga.hikan.common.config;

import com.hikvision.dxopensdk.model.DX_GroupInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用配置的持有者
 */
public final class ConfigHolder {

/**
 * 设备分组情况：分组栏位、当前分组及设备列表的大图/小图模式
 */
public static final class AppConfig {
    
    /**
     * The JVM initializes this holder class once, on the first getInstance call, so INSTANCE is
     * created lazily and only once.
     */
    private static class GroupInfoHolder {
        private static final AppConfig INSTANCE = new AppConfig();
    }
    
    private AppConfig() {
        
    }
    
    public static final AppConfig getInstance() {
        return GroupInfoHolder.INSTANCE;
    }
    
    /**
     * 级别显示条目
     */
    private List<DX_GroupInfo> levelBarList;
    
    /**
     * 设备图片信息
     */
    public boolean deviceBigPicMode = true;
    
    public String groupId = "-1";

    public void pushGroup(DX_GroupInfo groupInfo) {
        if (levelBarList == null) {
            levelBarList = new ArrayList<>();
        }
        levelBarList.add(groupInfo);
    }
    
    public void toggleDeviceBigPicMode() {
        deviceBigPicMode = !deviceBigPicMode;
    }

    public boolean getDeviceBigPicState() {
        return deviceBigPicMode;
    }

    public String getGroupId() {
        return groupId;
    }

    public DX_GroupInfo peekGroup() {
        DX_GroupInfo groupInfo = null;
        if (levelBarList != null && levelBarList.size() > 0) {
            groupInfo = levelBarList.get(levelBarList.size() - 1);
        }
        return groupInfo;
    }

    /**
     * Maps two levels onto each list slot by integer division: levels 1 and 2 give 0, levels 3 and
     * 4 give 1, and level 5 gives 2.
     */
    private int calPosition(int level) {
        int position = (level - 1) / 2;
        return position;
    }
    
    public DX_GroupInfo getGroup(int level) {
        int position = calPosition(level);
        DX_GroupInfo groupInfo = null;
        if (levelBarList != null && levelBarList.size() > position) {
            groupInfo = levelBarList.get(position);
        }
        return groupInfo;
    }
    
    public void popGroup() {
        if (levelBarList != null && levelBarList.size() > 0) {
            levelBarList.remove(levelBarList.size() - 1);
        }
    }
    
    /**
     * 删除 level 对应条目之后的所有条目
     * 
     * @param level
     */
    public void setGroupPosition(int level) {
        // Keeps the entries at indexes up to position and removes the rest through the iterator,
        // which avoids a ConcurrentModificationException. For example, level 3 on a four-entry
        // list keeps indexes 0 and 1.
        int position = calPosition(level);
        if (levelBarList != null && levelBarList.size() > position) {
            Iterator<DX_GroupInfo> iterator = levelBarList.listIterator();
            int tmp = 0;
            while (iterator.hasNext()) {
                iterator.next();
                if (tmp++ > position) {
                    iterator.remove();
                }
            }
        }
    }
    
    /**
     * 重置分组信息
     */
    public void clear() {
        deviceBigPicMode = true;
        groupId = "-1";
        // The list object is kept for reuse; only its entries are dropped.
        if (levelBarList != null && levelBarList.size() > 0) {
            levelBarList.clear();
        }
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
}
