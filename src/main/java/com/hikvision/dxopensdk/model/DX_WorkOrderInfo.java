/*
 * Represents a repair or construction work order as a Serializable bean whose numeric and time
 * fields are boxed, so missing values stay null. Constants give the codes for type, urgency and
 * finished state, and the nested enum maps the numeric orderStatus codes 0 to 6 to their display
 * names.
 */
package com.hikvision.dxopensdk.model;

import java.io.Serializable;

/**
 *  工单信息
 */
public class DX_WorkOrderInfo implements Serializable {

    public static final int ORDER_TYPE_CONSTRUCT = 0;// 基建工单
    public static final int ORDER_TYPE_REPAIR = 1; // 维修工单

    public static final int EMERG_NO = 0;// 非紧急工单
    public static final int EMERG_YES = 1; // 紧急工单

    public static final int ORDER_STATUS_NOT_FINISH = 0;// 未完成工单
    public static final int ORDER_STATUS_ALREADY_FINISH = 1;//已完工的工单

    /**
     * 工单ID
     */
    public Integer orderId;
    /**
     * 工单编号
     */
    public String orderNo;
    /**
     * 工单类型: 0-基建工单 1-维修工单
     */
    public Integer orderType;

    /**
     * 工单状态:6-验收不通过 5-已完成4-待验收 3-处理中2-被拒收 1-待处理 0-已创建
     */
    public Integer orderStatus;

    /**
     * 是否紧急: 0-非紧急 1-紧急
     */
    public Integer isEmerg;
    /**
     * 工单标题
     */
    public String title;
    /**
     * 工单内容
     */
    public String orderContent;
    /**
     * 报修地址
     */
    public String address;
    /**
     * 报修联系人
     */
    public String contact;
    /**
     * 报修联系人
     */
    public String contactName;
    /**
     * 上报人
     */
    public String creator;
    /**
     * 工单创建时间
     */
    public Long createTime;
    /**
     * 执行人
     */
    public String executor;
    /**
     * 工单完成时间
     */
    public Long finishTime;
    /**
     * 验收人
     */
    public String checker;
    /**
     * 最后更新时间
     */
    public Long updateTime;

    /**
     * 工单结束时间
     */
    public Long endTime;

    /**
     *  拒收原因
     */
    public String refuseReason;
    /**
     * 完工描述
     */
    public String finishDesc;
    /**
     * 工单照片
     */
    public String[] imageList;
    /**
     * 验收结果
     */
    public String checkResult;

    /**
     * isEmerg is unboxed for the comparison, so this throws NullPointerException when isEmerg is
     * null; otherwise only 1 counts as urgent.
     */
    public boolean isOrderEmergency() {
        return isEmerg == EMERG_YES;
    }

    /**
     * Ids match the orderStatus codes listed on that field.
     */
    public enum DX_WorkOrderStatus {
        CREATE(0, "已创建"),
        PENDING(1, "待处理"),
        REFUSE(2,"被拒收"),
        PROCESS(3, "处理中"),
        CHECK(4, "待验收"),
        FINISH(5, "已完成"),
        CHECK_FAIL(6, "验收不通过");

        private int id;
        private String name;
        DX_WorkOrderStatus(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Linear search over all constants that returns the first name whose id matches, or ""
         * when none does; for example getStatusName(3) gives "处理中" and getStatusName(7) gives "".
         */
        public static String getStatusName(int id) {
            for (DX_WorkOrderStatus status : DX_WorkOrderStatus.values()) {
                if (status.getId() == id) {
                    return status.getName();
                }
            }
            return "";
        }

        public final int getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        /**
         * Enum constants are single shared instances, so these setters change the id or name seen
         * everywhere in the process, including by getStatusName.
         */
        public final void setId(int id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }
}
