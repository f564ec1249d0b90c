/*
 * Holds a server warning-message list as a bindable, serializable bean: a total and info string
 * plus a list of ItemsBean entries, each one message with its sender, receiver, type, priority,
 * read and deal state. Every member is a plain getter/setter pair except two: getSendTime returns
 * a reformatted value rather than the stored one, and setReadStatus notifies data binding so views
 * bound to readStatus refresh when a message is marked read. Setters for all other properties
 * change the value without notifying, so views bound to them only show a change when rebound.
 */
package tc.agri.harvest.modes;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;
import java.util.List;

import tc.agriculture.BR;
import tc.util.UTCDateTimeFormat;

public class WarningMessages extends BaseObservable implements Serializable {

    /**
     * Total is kept as a string, not a number; callers that need a count must parse it themselves.
     */
    private String Total;
    private String Info;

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

    /**
     * Items is stored and returned as the same list reference, so changes made to the returned
     * list change this object; it is null until setItems is called.
     */
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * One message entry, observable so a row view can watch it, and Serializable like its outer
     * class so the whole list can be serialized together, provided the list and the Object-typed
     * fields hold serializable values.
     */
    public static class ItemsBean extends BaseObservable implements Serializable {

        private String __type;
        private int RecordIndex;
        private int MessageID;
        private int TypeID;
        private int Priority;
        private String Title;
        private String Content;
        private int SendID;
        private int SenderID;
        private int ReceiverID;
        private String SendTime;
        private int ReadStatus;
        /**
         * ReadTime, DealTime, ReadUserID and DealUserID are typed Object, so they hold whatever
         * value was set, including null, and their getters return it unchanged with no conversion.
         */
        private Object ReadTime;
        private int DealStatus;
        private Object DealTime;
        private int BusinessID;
        private int SenderType;
        private int ReceiverType;
        private int SendTimes;
        private String SendDate;
        private Object ReadUserID;
        private Object DealUserID;
        private int Favorites;
        private String TypeName;
        private String ReceiverName;
        private String SenderName;

        public String get__type() {
            return __type;
        }

        public void set__type(String __type) {
            this.__type = __type;
        }

        public int getRecordIndex() {
            return RecordIndex;
        }

        public void setRecordIndex(int RecordIndex) {
            this.RecordIndex = RecordIndex;
        }

        public int getMessageID() {
            return MessageID;
        }

        public void setMessageID(int MessageID) {
            this.MessageID = MessageID;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public int getPriority() {
            return Priority;
        }

        public void setPriority(int Priority) {
            this.Priority = Priority;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getSendID() {
            return SendID;
        }

        public void setSendID(int SendID) {
            this.SendID = SendID;
        }

        public int getSenderID() {
            return SenderID;
        }

        public void setSenderID(int SenderID) {
            this.SenderID = SenderID;
        }

        public int getReceiverID() {
            return ReceiverID;
        }

        public void setReceiverID(int ReceiverID) {
            this.ReceiverID = ReceiverID;
        }

        /**
         * Returns UTCDateTimeFormat.parse applied to the stored SendTime with the pattern
         * yyyy-MM-dd HH:mm, so the getter does not echo what the setter stored; copying an item
         * through getSendTime and setSendTime passes the formatted string, not the original.
         * SendDate, by contrast, is returned raw.
         */
        public String getSendTime() {
            return UTCDateTimeFormat.parse(SendTime,"yyyy-MM-dd HH:mm");
        }

        public void setSendTime(String SendTime) {
            this.SendTime = SendTime;
        }

        @Bindable
        public int getReadStatus() {
            return ReadStatus;
        }

        public void setReadStatus(int ReadStatus) {
            // The field is assigned before notifying so listeners reading getReadStatus during the
            // callback see the new value.
            this.ReadStatus = ReadStatus;
            // data binding id of the readStatus property
            notifyPropertyChanged(BR.readStatus);
        }

        public Object getReadTime() {
            return ReadTime;
        }

        public void setReadTime(Object ReadTime) {
            this.ReadTime = ReadTime;
        }

        public int getDealStatus() {
            return DealStatus;
        }

        public void setDealStatus(int DealStatus) {
            this.DealStatus = DealStatus;
        }

        public Object getDealTime() {
            return DealTime;
        }

        public void setDealTime(Object DealTime) {
            this.DealTime = DealTime;
        }

        public int getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(int BusinessID) {
            this.BusinessID = BusinessID;
        }

        public int getSenderType() {
            return SenderType;
        }

        public void setSenderType(int SenderType) {
            this.SenderType = SenderType;
        }

        public int getReceiverType() {
            return ReceiverType;
        }

        public void setReceiverType(int ReceiverType) {
            this.ReceiverType = ReceiverType;
        }

        public int getSendTimes() {
            return SendTimes;
        }

        public void setSendTimes(int SendTimes) {
            this.SendTimes = SendTimes;
        }

        public String getSendDate() {
            return SendDate;
        }

        public void setSendDate(String SendDate) {
            this.SendDate = SendDate;
        }

        public Object getReadUserID() {
            return ReadUserID;
        }

        public void setReadUserID(Object ReadUserID) {
            this.ReadUserID = ReadUserID;
        }

        public Object getDealUserID() {
            return DealUserID;
        }

        public void setDealUserID(Object DealUserID) {
            this.DealUserID = DealUserID;
        }

        public int getFavorites() {
            return Favorites;
        }

        public void setFavorites(int Favorites) {
            this.Favorites = Favorites;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getReceiverName() {
            return ReceiverName;
        }

        public void setReceiverName(String ReceiverName) {
            this.ReceiverName = ReceiverName;
        }

        public String getSenderName() {
            return SenderName;
        }

        public void setSenderName(String SenderName) {
            this.SenderName = SenderName;
        }
    }
}
