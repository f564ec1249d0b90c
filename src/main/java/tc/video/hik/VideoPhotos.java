/*
 * Holds the parsed photo response for a device query as a three-level tree: days in Items, each
 * day's points under Places, and each point's photos under Photos. Every level repeats the same
 * shape of __type, Total and Info strings plus an Items list. Each property has a plain getter and
 * setter for the JSON parser to fill. PhotoReportActivity.setData walks getItems,
 * getPlaces().getItems() and getPhotos().getItems() in that order and keeps only the photo and
 * thumbnail paths. The two getImageDateString helpers turn a CreateDate into a yyyy-MM-dd string.
 */
package tc.video.hik;

import java.util.List;

import tc.util.UTCDateTimeFormat;

/**
 * Device photos grouped by day, then by preset point.
 */
public class VideoPhotos {

    /**
     * Total and Info are kept as text, and nothing here converts Total to a number.
     */
    private String Total;
    private String Info;
    /**
     * Top-level list with one entry per day. It stays null when the JSON has no matching key.
     */
    private List<ItemsBeanXX> Items;

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public List<ItemsBeanXX> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBeanXX> Items) {
        this.Items = Items;
    }

    /**
     * One day of photos. CreateDate marks the day, and Places holds the points photographed on it.
     */
    public static class ItemsBeanXX {

        private String CreateDate;
        private PlacesBean Places;

        /**
         * Runs CreateDate through UTCDateTimeFormat.parse with the yyyy-MM-dd pattern. setData
         * stores the result as the day label of each row.
         */
        public String getImageDateString() {
            return UTCDateTimeFormat.parse(CreateDate, "yyyy-MM-dd");
        }

        public String get__type() {
            return __type;
        }

        public void set__type(String __type) {
            this.__type = __type;
        }

        /**
         * Type marker copied from the JSON. No code here reads it apart from its own accessors.
         */
        private String __type;


        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public PlacesBean getPlaces() {
            return Places;
        }

        public void setPlaces(PlacesBean Places) {
            this.Places = Places;
        }

        /**
         * Wraps the points of one day. Total and Info are copied as given, and Items holds one
         * ItemsBeanX per point.
         */
        public static class PlacesBean {

            private String __type;
            private String Total;
            private String Info;
            private List<ItemsBeanX> Items;

            public String get__type() {
                return __type;
            }

            public void set__type(String __type) {
                this.__type = __type;
            }

            public String getTotal() {
                return Total;
            }

            public void setTotal(String Total) {
                this.Total = Total;
            }

            public String getInfo() {
                return Info;
            }

            public void setInfo(String Info) {
                this.Info = Info;
            }

            public List<ItemsBeanX> getItems() {
                return Items;
            }

            public void setItems(List<ItemsBeanX> Items) {
                this.Items = Items;
            }

            /**
             * One point of one device. PicPoint and PointName name the point, DeviceID, DeviceName
             * and OrgID name its owner, and Photos holds the point's pictures.
             */
            public static class ItemsBeanX {

                private String __type;
                /**
                 * Numeric properties are ints, so a key missing from the JSON leaves them at 0,
                 * while missing string properties stay null.
                 */
                private int PicPoint;
                private String PointName;
                private int DeviceID;
                private PhotosBean Photos;
                private String DeviceName;
                private int OrgID;

                public String get__type() {
                    return __type;
                }

                public void set__type(String __type) {
                    this.__type = __type;
                }

                public int getPicPoint() {
                    return PicPoint;
                }

                public void setPicPoint(int PicPoint) {
                    this.PicPoint = PicPoint;
                }

                public String getPointName() {
                    return PointName;
                }

                public void setPointName(String PointName) {
                    this.PointName = PointName;
                }

                public int getDeviceID() {
                    return DeviceID;
                }

                public void setDeviceID(int DeviceID) {
                    this.DeviceID = DeviceID;
                }

                public PhotosBean getPhotos() {
                    return Photos;
                }

                public void setPhotos(PhotosBean Photos) {
                    this.Photos = Photos;
                }

                public String getDeviceName() {
                    return DeviceName;
                }

                public void setDeviceName(String DeviceName) {
                    this.DeviceName = DeviceName;
                }

                public int getOrgID() {
                    return OrgID;
                }

                public void setOrgID(int OrgID) {
                    this.OrgID = OrgID;
                }

                /**
                 * Same wrapper shape as PlacesBean, here holding the photos of one point.
                 */
                public static class PhotosBean {

                    private String __type;
                    private String Total;
                    private String Info;
                    private List<ItemsBean> Items;

                    public String get__type() {
                        return __type;
                    }

                    public void set__type(String __type) {
                        this.__type = __type;
                    }

                    public String getTotal() {
                        return Total;
                    }

                    public void setTotal(String Total) {
                        this.Total = Total;
                    }

                    public String getInfo() {
                        return Info;
                    }

                    public void setInfo(String Info) {
                        this.Info = Info;
                    }

                    public List<ItemsBean> getItems() {
                        return Items;
                    }

                    public void setItems(List<ItemsBean> Items) {
                        this.Items = Items;
                    }

                    /**
                     * One photo record. setData reads only PhotoPath and ThumbnailPath from it,
                     * and PhotoRecordListAdapter turns them into full-image and thumbnail URLs.
                     */
                    public static class ItemsBean {

                        private String __type;
                        private int PhotoID;
                        /**
                         * CreateDate and CreateTime are kept as separate strings. Only CreateDate
                         * feeds getImageDateString.
                         */
                        private String CreateDate;
                        private String CreateTime;
                        /**
                         * Three thumbnail paths are carried, but only ThumbnailPath feeds the
                         * photo list.
                         */
                        private String ThumbnailPath;
                        private String PhotoPath;
                        private String ThumbnailPathForPhone;
                        private String ThumbnailPathForPhoneMid;
                        private int PicPoint;
                        private int DeviceID;
                        private int PicStatus;
                        private int BusinessID;

                        /**
                         * Same conversion as the day-level helper, applied to this photo's own
                         * CreateDate.
                         */
                        public String getImageDateString() {
                            return UTCDateTimeFormat.parse(CreateDate, "yyyy-MM-dd");
                        }


                        public String get__type() {
                            return __type;
                        }

                        public void set__type(String __type) {
                            this.__type = __type;
                        }

                        public int getPhotoID() {
                            return PhotoID;
                        }

                        public void setPhotoID(int PhotoID) {
                            this.PhotoID = PhotoID;
                        }

                        public String getCreateDate() {
                            return CreateDate;
                        }

                        public void setCreateDate(String CreateDate) {
                            this.CreateDate = CreateDate;
                        }

                        public String getCreateTime() {
                            return CreateTime;
                        }

                        public void setCreateTime(String CreateTime) {
                            this.CreateTime = CreateTime;
                        }

                        public String getThumbnailPath() {
                            return ThumbnailPath;
                        }

                        public void setThumbnailPath(String ThumbnailPath) {
                            this.ThumbnailPath = ThumbnailPath;
                        }

                        public String getPhotoPath() {
                            return PhotoPath;
                        }

                        public void setPhotoPath(String PhotoPath) {
                            this.PhotoPath = PhotoPath;
                        }

                        public String getThumbnailPathForPhone() {
                            return ThumbnailPathForPhone;
                        }

                        public void setThumbnailPathForPhone(String ThumbnailPathForPhone) {
                            this.ThumbnailPathForPhone = ThumbnailPathForPhone;
                        }

                        public String getThumbnailPathForPhoneMid() {
                            return ThumbnailPathForPhoneMid;
                        }

                        public void setThumbnailPathForPhoneMid(String ThumbnailPathForPhoneMid) {
                            this.ThumbnailPathForPhoneMid = ThumbnailPathForPhoneMid;
                        }

                        public int getPicPoint() {
                            return PicPoint;
                        }

                        public void setPicPoint(int PicPoint) {
                            this.PicPoint = PicPoint;
                        }

                        public int getDeviceID() {
                            return DeviceID;
                        }

                        public void setDeviceID(int DeviceID) {
                            this.DeviceID = DeviceID;
                        }

                        public int getPicStatus() {
                            return PicStatus;
                        }

                        public void setPicStatus(int PicStatus) {
                            this.PicStatus = PicStatus;
                        }

                        public int getBusinessID() {
                            return BusinessID;
                        }

                        public void setBusinessID(int BusinessID) {
                            this.BusinessID = BusinessID;
                        }
                    }
                }
            }
        }
    }
}
