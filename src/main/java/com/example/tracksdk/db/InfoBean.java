/*
 * Plain holder for one analytics row with public mutable fields. The one-argument constructor sets
 * only code, so its strings stay null and its numbers stay zero.
 */
package com.example.tracksdk.db;

/**
 * 统计表中的一行; 查询不到时只带结果码 (-1 无匹配, -2 未给条件, -4 条件与值个数不同)
 */
public class InfoBean {

    public long code;
    public String appkey;
    public long collectTime;
    public String functionName;
    public int functionType;
    public String functionDetail;
    public String pageCode;
    public String pageName;
    public long pageStartTime;
    public String parentPageCode;
    public String parentPageName;
    public long strandTime;
    public long usageCount;

    public InfoBean() {
    }

    public InfoBean(long code) {
        this.code = code;
    }
}
