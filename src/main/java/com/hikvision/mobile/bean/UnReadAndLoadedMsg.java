/*
 * Singleton with two counters for unread alarms: a server total that is simply set, and a count of
 * loaded unread alarms that moves up and down in steps. Every method locks the instance, so each
 * single step is atomic. A read followed by a separate change is not atomic.
 */
package com.hikvision.mobile.bean;

/**
 * 未读告警计数：服务器上的未读数，及已加载到列表中的未读告警数
 */
public final class UnReadAndLoadedMsg {

    private static final UnReadAndLoadedMsg INSTANCE = new UnReadAndLoadedMsg();

    /**
     * 服务器上的未读告警数
     */
    private int unReadNum = 0;

    /**
     * 已加载且未读的告警数
     */
    private int unReadAndLoadedMsgNum = 0;

    private UnReadAndLoadedMsg() {
    }

    public static UnReadAndLoadedMsg getInstance() {
        return INSTANCE;
    }

    public synchronized int getUnReadNum() {
        return unReadNum;
    }

    public synchronized void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public synchronized int getUnReadAndLoadedMsgNum() {
        return unReadAndLoadedMsgNum;
    }

    public synchronized void addUnReadAndLoadedMsgNum() {
        // No upper bound is checked.
        unReadAndLoadedMsgNum++;
    }

    /**
     * 减一，不小于0
     */
    public synchronized void minUnReadAndLoadedMsgNum() {
        if (unReadAndLoadedMsgNum > 0) {
            unReadAndLoadedMsgNum--;
        }
    }

    /**
     * 减去num条，已加载的未读数不足num时不减并返回false
     */
    public synchronized boolean minUnReadAndLoadedMsgNum(int num) {
        // Rejects a negative num and any amount above the count, leaving the count unchanged. For
        // example, with a count of 3, num 5 returns false and the count stays 3, while num 2
        // leaves 1.
        if (num < 0 || num > unReadAndLoadedMsgNum) {
            return false;
        }
        unReadAndLoadedMsgNum -= num;
        return true;
    }

    /**
     * 清空已加载的未读数（列表刷新时重新计数）
     */
    public synchronized void clearData() {
        unReadAndLoadedMsgNum = 0;
    }
}
