package com.lanroza.agriculture.farm.detail.models;

import java.util.List;

/**
 * Reply of DeviceInfoService.svc/GetDevicesByOrgID: the devices of one organisation.
 */
public class GetDevicesByOrgID {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * One device. DeviceCategory is 0 for a sensor, 1 for a controller and 2 for a camera.
     */
    public static class ItemsBean {

        private int OrgID;
        private int DeviceID;
        private int DeviceNo;
        private String DeviceName;
        private int DeviceType;
        private int DeviceTypeMore;
        private int DeviceCategory;
        private int DeviceStatus;
        private int ContactStatus;
        private String TypeName;
        private int IsGroup;
        private int RouteNo;
        private int ProtocolVersion;
        private String LastValue;
        private float MinValue;
        private float MaxValue;
        private int RunStatus;

        public int getOrgID() {
            return OrgID;
        }

        public void setOrgID(int OrgID) {
            this.OrgID = OrgID;
        }

        public int getDeviceID() {
            return DeviceID;
        }

        public void setDeviceID(int DeviceID) {
            this.DeviceID = DeviceID;
        }

        public int getDeviceNo() {
            return DeviceNo;
        }

        public void setDeviceNo(int DeviceNo) {
            this.DeviceNo = DeviceNo;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String DeviceName) {
            this.DeviceName = DeviceName;
        }

        public int getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(int DeviceType) {
            this.DeviceType = DeviceType;
        }

        public int getDeviceTypeMore() {
            return DeviceTypeMore;
        }

        public void setDeviceTypeMore(int DeviceTypeMore) {
            this.DeviceTypeMore = DeviceTypeMore;
        }

        public int getDeviceCategory() {
            return DeviceCategory;
        }

        public void setDeviceCategory(int DeviceCategory) {
            this.DeviceCategory = DeviceCategory;
        }

        public int getDeviceStatus() {
            return DeviceStatus;
        }

        public void setDeviceStatus(int DeviceStatus) {
            this.DeviceStatus = DeviceStatus;
        }

        public int getContactStatus() {
            return ContactStatus;
        }

        public void setContactStatus(int ContactStatus) {
            this.ContactStatus = ContactStatus;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public int getIsGroup() {
            return IsGroup;
        }

        public void setIsGroup(int IsGroup) {
            this.IsGroup = IsGroup;
        }

        public int getRouteNo() {
            return RouteNo;
        }

        public void setRouteNo(int RouteNo) {
            this.RouteNo = RouteNo;
        }

        public int getProtocolVersion() {
            return ProtocolVersion;
        }

        public void setProtocolVersion(int ProtocolVersion) {
            this.ProtocolVersion = ProtocolVersion;
        }

        public String getLastValue() {
            return LastValue;
        }

        public void setLastValue(String LastValue) {
            this.LastValue = LastValue;
        }

        public float getMinValue() {
            return MinValue;
        }

        public void setMinValue(float MinValue) {
            this.MinValue = MinValue;
        }

        public float getMaxValue() {
            return MaxValue;
        }

        public void setMaxValue(float MaxValue) {
            this.MaxValue = MaxValue;
        }

        public int getRunStatus() {
            return RunStatus;
        }

        public void setRunStatus(int RunStatus) {
            this.RunStatus = RunStatus;
        }
    }
}
