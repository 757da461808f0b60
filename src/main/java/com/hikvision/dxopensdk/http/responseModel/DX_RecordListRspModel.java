/*
 * Two-level reply: data holds list. Either level stays null until set, so getData().getList()
 * needs a null check at each step.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.bean.RecordingInfo;
import java.util.List;

/**
 * 录像查询结果
 */
public class DX_RecordListRspModel {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<RecordingInfo> list;

        public List<RecordingInfo> getList() {
            return list;
        }
    }
}

