/*
 * Mutable attachment record with an ID, file name, raw file path, thumbnail and owner ID, plus
 * functions to turn a path into a record and a record back into its path. Both constructors
 * resolve the thumbnail to an absolute URL, but setThumb stores its argument unchanged, so a
 * thumbnail set later must already be absolute if callers expect one.
 */
package tc.agri.qsc.data;

import io.reactivex.functions.Function;

import tc.app.Application;

public class AttachmentEntity {

    private String __type;
    private int AttachmentID;
    private String FileName;
    
    private String FilePath;

    private String Thumb;
    private int OwnerID;

    /**
     * Fills only the path and thumbnail; AttachmentID and OwnerID stay 0 and FileName and __type
     * stay null.
     */
    public AttachmentEntity(String filePath, String thumb) {
        FilePath = filePath;
        Thumb = Application.toAbsoluteWebfileURL(thumb);
    }

    public String get__type() {
        return __type;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }

    public int getAttachmentID() {
        return AttachmentID;
    }

    public void setAttachmentID(int AttachmentID) {
        this.AttachmentID = AttachmentID;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    public String getThumb() {
        return Thumb;
    }

    public void setThumb(String thumb) {
        Thumb = thumb;
    }

    public int getOwnerID() {
        return OwnerID;
    }

    public void setOwnerID(int OwnerID) {
        this.OwnerID = OwnerID;
    }

    public AttachmentEntity(int attachmentID, String fileName, String filePath, String thumb, int ownerID) {
        AttachmentID = attachmentID;
        FileName = fileName;
        FilePath = filePath;
        Thumb = Application.toAbsoluteWebfileURL(thumb);
        OwnerID = ownerID;
    }
    public static final Function<AttachmentEntity, String> toOriginalPath = new Function<AttachmentEntity, String>() {

        @Override
        public String apply(@android.support.annotation.NonNull AttachmentEntity attachment) throws Exception {
            return attachment.getFilePath();
        }
    };

    /**
     * Passes the same string as path and thumbnail, so the thumbnail is that path resolved to an
     * absolute URL while getFilePath still returns it raw.
     */
    public static final Function<String, AttachmentEntity> toAttachment = new Function<String, AttachmentEntity>() {

        @Override
        public AttachmentEntity apply(@android.support.annotation.NonNull String s) throws Exception {
            return new AttachmentEntity(s, s);
        }
    };
}
