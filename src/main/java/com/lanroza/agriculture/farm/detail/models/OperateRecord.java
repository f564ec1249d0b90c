package com.lanroza.agriculture.farm.detail.models;

import java.util.List;

/**
 * Operation records of one controller: {DeviceName, DeviceID, Record: {Total, Items}}, as
 * returned by ControllerReportService.svc/GetOperateRecordByDate.
 */
public class OperateRecord {

    private RecordBean Record;

    public RecordBean getRecord() {
        return Record;
    }

    public void setRecord(RecordBean Record) {
        this.Record = Record;
    }

    public static class RecordBean {

        private List<ItemsBeanX> Items;

        public List<ItemsBeanX> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBeanX> Items) {
            this.Items = Items;
        }

        /**
         * One operation: when it started and the text shown for it.
         */
        public static class ItemsBeanX {

            private String OperateTime0;
            private String TextStr;

            public String getOperateTime0() {
                return OperateTime0;
            }

            public void setOperateTime0(String OperateTime0) {
                this.OperateTime0 = OperateTime0;
            }

            public String getTextStr() {
                return TextStr;
            }

            public void setTextStr(String TextStr) {
                this.TextStr = TextStr;
            }
        }
    }
}
