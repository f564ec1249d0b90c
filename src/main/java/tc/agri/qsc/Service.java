/*
 * Builds JSON requests for the traceability and stock endpoints and sends them through Retrofit
 * service interfaces, exposed as static RxJava streams. Each public method fills a fastjson
 * JSONObject from its arguments, the current user and the two paging constants, then picks one of
 * three service interfaces fetched from Server. List calls turn the raw response into a Flowable
 * of typed entities through JSONUtils.EntityCollection. Write calls turn it into a
 * Single<SimpleResponse> through JSONUtils.SimpleResponse; the butcher writes return the Retrofit
 * Call directly. Writes that take attachments upload every file first and build the request only
 * after all uploads succeed, so any upload error fails the whole write and nothing is saved.
 */
package tc.agri.qsc;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import tc.User;
import tc.agri.qsc.data.Attachment;
import tc.agri.qsc.data.AttachmentEntity;
import tc.agri.qsc.data.Batch;
import tc.agri.qsc.data.Bill;
import tc.agri.qsc.data.Detection;
import tc.agri.qsc.data.MaterialList;
import tc.agri.qsc.data.Product;
import tc.agri.qsc.data.ProductCert;
import tc.agri.qsc.data.ProductDist;
import tc.agri.qsc.data.ProductProc;
import tc.agri.qsc.data.Stock;
import tc.agri.qsc.service.MaterialService;
import tc.agri.qsc.service.StockService;
import tc.agri.qsc.service.TraceabilityService;
import tc.base.data.Category;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.JSONUtils;
import tc.rxjava2.Utils;
import tc.service.FileUploader;
import tc.service.Server;
import tc.service.SimpleResponse;
import tc.util.UTCDateTimeFormat;

/**
 * Static-only facade with no fields besides the two constants. Callers get back cold Flowable or
 * Single values for most methods, so most network work starts only on subscription.
 */
public final class Service {

    /**
     * Lowest page number any request here sends. A caller's number below it is raised by Math.max,
     * so 0 or -3 both become 1.
     */
    private static final int DEFAULT_MIN_PAGE_NUMBER = 1;
    /**
     * Page size used when a caller passes a non-positive size to the traceability lists. The three
     * bill lists instead fall back to this divided by 20, which is 5.
     */
    private static final int DEFAULT_MAX_PAGE_SIZE   = 100;

    /**
     * Private constructor so the class is never instantiated; every member is static.
     */
    private Service() {}

//
//  Server
//
    private static MaterialService materialService() {
        // Locks on the interface's Class object, so concurrent lookups of the same service run
        // Server.getService one at a time. The three helpers use different locks and never block
        // each other. Each public method calls its helper again per request instead of keeping the
        // result.
        synchronized (MaterialService.class) {
            return Server.getService(MaterialService.class);
        }
    }

    private static StockService stockService() {
        synchronized (StockService.class) {
            return Server.getService(StockService.class);
        }
    }

    private static TraceabilityService traceabilityService() {
        synchronized (TraceabilityService.class) {
            return Server.getService(TraceabilityService.class);
        }
    }

//
//  Collect farms, products...
//
    private static JSONObject newOrgTreeEntity() {
        // Request body shared by getOrgTree and listFarm without a FunctionID argument. It fixes
        // FunctionID at 1900 and, unlike the overload below, sends no IsHideInMonitor key. UserID
        // is read from User.currentUser() at the moment the request is built.
        JSONObject entity = new JSONObject(2);
        entity.put("UserID", User.currentUser().userID);
        entity.put("FunctionID", 1900);
        return entity;
    }

    /**
     * Same body as the no-argument version plus IsHideInMonitor set to 1, with FunctionID taken
     * from the caller instead of fixed at 1900.
     */
    private static JSONObject newOrgTreeEntity(int FunctionID) {
        JSONObject entity = new JSONObject(2);
        entity.put("UserID", User.currentUser().userID);
        entity.put("IsHideInMonitor", 1);
        entity.put("FunctionID", FunctionID);
        return entity;
    }

    /**
     * 获取组织树
     */
    public static final Flowable<OrgNode> getOrgTree(@Nullable final ObservableField<CharSequence> name) {
        // The field is read once, when this method is called, not on subscription. Text typed into
        // it later does not change an already built stream. A null field or empty text sets
        // acceptAll, so every node passes the filter.
        final boolean acceptAll = TextUtils.isEmpty(name == null ? null : name.get());
        final CharSequence text = name == null ? null : name.get();
        // Fetches the whole org tree for the current user in one request, then filters the nodes
        // on the client. Nothing is filtered on the server by name.
        return materialService().GetOrgTreeByUser(newOrgTreeEntity())
                .to(JSONUtils.EntityCollection(OrgNode.class))
                .filter(new Predicate<OrgNode>() {
                    @Override
                    public boolean test(OrgNode orgNode) throws Exception {
                        Log.i("获取组织树", orgNode.imagePath);
                        // TextUtils.indexOf is a case-sensitive substring test: text "Farm" keeps
                        // "North Farm" but drops "north farm". acceptAll short-circuits, so text
                        // is never searched when it is empty.
                        return acceptAll || TextUtils.indexOf(orgNode.orgName, text) >= 0;
                    }
                });
    }

    /**
     * 获取组织树
     */
    public static final Flowable<OrgNode> getOrgTree(@Nullable final ObservableField<CharSequence> name, int FunctionID) {
        // Same snapshot-and-filter logic as the overload above. Only the request body differs,
        // through newOrgTreeEntity(FunctionID).
        final boolean acceptAll = TextUtils.isEmpty(name == null ? null : name.get());
        final CharSequence text = name == null ? null : name.get();
        // FunctionID goes into the request unchanged; no check is made here on its value.
        return materialService().GetOrgTreeByUser(newOrgTreeEntity(FunctionID))
                .to(JSONUtils.EntityCollection(OrgNode.class))
                .filter(new Predicate<OrgNode>() {
                    @Override
                    public boolean test(OrgNode orgNode) throws Exception {
                        Log.i("获取组织树", orgNode.imagePath);
                        return acceptAll || TextUtils.indexOf(orgNode.orgName, text) >= 0;
                    }
                });
    }

    /**
     * Loads the full org tree and keeps only FARM nodes for which isChildOf(corp) holds. Both the
     * type test and the parent test run client-side on each emitted node.
     */
    public static final Flowable<OrgNode> listFarm(@NonNull final OrgNode corp) {
        return materialService().GetOrgTreeByUser(newOrgTreeEntity())
                .to(JSONUtils.EntityCollection(OrgNode.class))
                .filter(new Predicate<OrgNode>() {
                    @Override
                    public boolean test(OrgNode orgNode) throws Exception {
                        // The type check comes first, so isChildOf is only evaluated for farm
                        // nodes.
                        return orgNode.type == OrgType.FARM && orgNode.isChildOf(corp);
                    }
                });
    }

    /**
     * Same farm filter as above, but the tree request carries the caller's FunctionID and
     * IsHideInMonitor=1.
     */
    public static final Flowable<OrgNode> listFarm(@NonNull final OrgNode corp, int FunctionID) {
        return materialService().GetOrgTreeByUser(newOrgTreeEntity(FunctionID))
                .to(JSONUtils.EntityCollection(OrgNode.class))
                .filter(new Predicate<OrgNode>() {
                    @Override
                    public boolean test(OrgNode orgNode) throws Exception {
                        return orgNode.type == OrgType.FARM && orgNode.isChildOf(corp);
                    }
                });
    }

    /**
     * Always asks for page 1 with page size 100 and offers no paging arguments. The stream
     * therefore holds at most what the server returns for that single page.
     */
    public static final Flowable<Product> listProduct(@NonNull OrgNode farmPlot) {
        JSONObject entity = new JSONObject(4);
        entity.put("OrgID", farmPlot.orgID);
        entity.put("OrgType", farmPlot.type.value);
        entity.put("PageNumber", DEFAULT_MIN_PAGE_NUMBER);
        entity.put("PageSize", DEFAULT_MAX_PAGE_SIZE);

        // The org type goes as its numeric value field, not as the enum itself.
        return traceabilityService().getProductionInfo(entity).to(JSONUtils.EntityCollection(Product.class));
    }

    /**
     * Sends only the product id. Each element of the server's collection is mapped to a Batch.
     */
    public static final Flowable<Batch> listProductBatch(@NonNull Product product) {
        JSONObject entity = new JSONObject(1);
        entity.put("ProductID", product.id);

        return traceabilityService().getProductBatchByProductID(entity).to(JSONUtils.EntityCollection(Batch.class));
    }

    /**
     * Paging rule shared by the traceability list methods. A positive pageSize is used as given,
     * with pageNumber raised to at least 1: (0, 20) sends page 1, size 20. A pageSize of 0 or less
     * ignores pageNumber completely and sends page 1, size 100: (5, 0) sends page 1.
     */
    public static final Flowable<Detection.Record> listDetectionRecords(@NonNull OrgNode farmPlot,
                                                                 int     pageNumber,
                                                                 int     pageSize) {
        JSONObject entity = new JSONObject(4);
        entity.put("OrgID", farmPlot.orgID);
        entity.put("OrgType", farmPlot.type.value);
        if (pageSize > 0) {
            entity.put("PageNumber", Math.max(pageNumber, DEFAULT_MIN_PAGE_NUMBER));
            entity.put("PageSize", pageSize);
        } else {
            entity.put("PageNumber", DEFAULT_MIN_PAGE_NUMBER);
            entity.put("PageSize", DEFAULT_MAX_PAGE_SIZE);
        }

        // The server collection is mapped element by element to Detection.Record.
        return traceabilityService().GetDetectionRecordByOrgID(entity).to(JSONUtils.EntityCollection(Detection.Record.class));    }

    /**
     * Requests only the first page of 100 detection types; types beyond that page are not fetched.
     */
    public static final Flowable<Detection.Type.Data> listDetectionTypes() {
        JSONObject entity = new JSONObject(2);
        entity.put("PageNumber", DEFAULT_MIN_PAGE_NUMBER);
        entity.put("PageSize", DEFAULT_MAX_PAGE_SIZE);

        return traceabilityService().GetDetectionType(entity).to(JSONUtils.EntityCollection(Detection.Type.Data.class));
    }

    /**
     * Uploads the attachments, then saves a new detection record with DetectionRecordId 0. Nothing
     * runs until the returned Single is subscribed. If any upload fails, the error ends the Single
     * before the save request is built.
     */
    public static final Single<SimpleResponse> createDetectionRecord(@NonNull final Batch batch,
                                                             @NonNull final Detection.Type item,
                                                             @NonNull final CharSequence tester,
                                                             @NonNull final CharSequence institute,
                                                             @NonNull final Date date,
                                                             @NonNull final List<Detection> detail,
                                                             @NonNull List<Attachment> attachments) {
        // flatMapSingle runs the uploads concurrently and emits results as they complete. The
        // saved-path list can therefore be in a different order than attachments. An empty
        // attachment list gives an empty list and still saves the record.
        return Flowable.fromIterable(attachments)
                .map(Attachment.toOriginalPath)
                .flatMapSingle(FileUploader.upload)

                .toList()
                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> savedPaths) throws Exception {
                        // Built inside flatMap, so the entity is assembled only after every upload
                        // has succeeded. It sees the arguments as they are at that moment.
                        JSONObject entity = new JSONObject(11);
                        entity.put("ProductID", batch.product.id);
                        entity.put("BatchID", batch.id);
                        entity.put("DetectionTypeId", item.id);
                        // Only the calendar date is sent; the time of day in date is dropped by
                        // the pattern.
                        entity.put("DetectionDate", UTCDateTimeFormat.format(date, "yyyy-MM-dd"));
                        entity.put("DetectionUser", String.valueOf(tester));
                        // Id 0 is what this method sends for a record that does not exist yet. The
                        // update path sends the record's own serialized fields instead.
                        entity.put("DetectionRecordId", 0);
                        entity.put("DetectionOrgName", String.valueOf(institute));

                        // The detail rows are wrapped as {"Total": n, "Items": [...]} and sent as
                        // a JSON string inside the outer body, not as a nested object. With three
                        // rows Total is 3.
                        JSONObject entityCollection = new JSONObject(2);
                        entityCollection.put("Total", detail.size());
                        entityCollection.put("Items", detail);
                        entity.put("DetectionDtlList", entityCollection.toJSONString());
                        // Saved paths go as a JSON array string, for example ["p1","p2"]. An empty
                        // list becomes "[]".
                        entity.put("DetectionImgList", JSON.toJSONString(savedPaths));

                        return traceabilityService().SaveDetectionRecord(entity);
                    }
                })
                .compose(JSONUtils.SimpleResponse);
    }

    /**
     * Re-uploads every file in record.attach and then saves the whole record through the same
     * SaveDetectionRecord endpoint used for creation.
     */
    public static final Single<SimpleResponse> updateDetectionRecord(@NonNull final Detection.Record record) {
        return Flowable.fromIterable(record.attach)
                .map(Attachment.toOriginalPath)
                .flatMapSingle(FileUploader.upload)

                .toList()
                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> savedPaths) throws Exception {
                        // fastjson turns the record bean into a JSONObject keyed by its serialized
                        // property names. The image list put next replaces any DetectionImgList
                        // value the record already produced.
                        JSONObject entity = (JSONObject) JSON.toJSON(record);
                        entity.put("DetectionImgList", JSON.toJSONString(savedPaths));

                        return traceabilityService().SaveDetectionRecord(entity);
                    }
                }).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Deletion needs only the record id. The attachment fields of the record are not sent.
     */
    public static final Single<SimpleResponse> deleteDetectionRecord(@NonNull Detection.Record record) {
        JSONObject entity = new JSONObject(1);
        entity.put("DetectionRecordId", record.id);

        // The raw Retrofit response is passed to Utils.logOutResponse before it is converted. This
        // is the only write in the class that does this.
        return traceabilityService().DeleteDetectionRecord(entity)
                .doOnSuccess(Utils.logOutResponse)
                .compose(JSONUtils.SimpleResponse);
    }

    /**
     * Sends CertifiedType 0 with no paging keys. Each collection element becomes a
     * ProductCert.Type.
     */
    public static final Flowable<ProductCert.Type> listCertType() {
        JSONObject entity = new JSONObject(1);
        entity.put("CertifiedType", 0);

        return traceabilityService().getProCertifiedType(entity)
                .to(JSONUtils.EntityCollection(ProductCert.Type.class));
    }

    /**
     * Same paging rule as listDetectionRecords, applied to certificates of the given org.
     */
    public static final Flowable<ProductCert> listProductCert(@NonNull OrgNode farmPlot,
                                                              int pageNumber,
                                                              int pageSize) {
        JSONObject entity = new JSONObject(4);
        entity.put("OrgID", farmPlot.orgID);
        entity.put("OrgType", farmPlot.type.value);
        if (pageSize > 0) {
            entity.put("PageNumber", Math.max(pageNumber, DEFAULT_MIN_PAGE_NUMBER));
            entity.put("PageSize", pageSize);
        } else {
            entity.put("PageNumber", DEFAULT_MIN_PAGE_NUMBER);
            entity.put("PageSize", DEFAULT_MAX_PAGE_SIZE);
        }

        return traceabilityService().GetCertificateByOrgID(entity).to(JSONUtils.EntityCollection(ProductCert.class));
    }

    /**
     * Uploads AttachmentList, then saves a certificate that carries no CertifiedID. OrgID is taken
     * from orgNode, not from farmPlot. Any upload error fails the Single before the save is sent.
     */
    public static final Single<SimpleResponse> createProductCert(@NonNull OrgNode farmPlot,
                                                                 @NonNull final ProductCert.Type type,
                                                                 @NonNull final Product product,
                                                                 @NonNull final CharSequence CertifiedNo,
                                                                 @NonNull final Date CertifiedDate,
                                                                 @NonNull final CharSequence CertifiedOrg,
                                                                 @NonNull final Date ValidDate,
                                                                 @NonNull final List<Attachment> AttachmentList,
                                                                 @NonNull final OrgNode orgNode) {
        return Flowable.fromIterable(AttachmentList)
                .map(Attachment.toOriginalPath)
                .flatMapSingle(FileUploader.upload)

                .toList()
                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> path) throws Exception {
                        JSONObject entity = new JSONObject(11);
                        entity.put("OrgID", orgNode.orgID);
                        // UserID comes from the current user when uploads finish, not when this
                        // method was called.
                        entity.put("UserID", User.currentUser().userID);
                        entity.put("ProductID", product.id);
                        // The certificate type is sent as its type field, not the whole
                        // ProductCert.Type object.
                        entity.put("CertifiedType", type.type);
                        entity.put("CertifiedNo", String.valueOf(CertifiedNo));
                        // Both dates are cut to yyyy-MM-dd, so an issue date and a valid-until
                        // date on the same day compare equal on the server side.
                        entity.put("CertifiedDate", UTCDateTimeFormat.format(CertifiedDate, "yyyy-MM-dd"));
                        entity.put("CertifiedOrg", String.valueOf(CertifiedOrg));
                        entity.put("ValidDate", UTCDateTimeFormat.format(ValidDate, "yyyy-MM-dd"));
                        // Uploaded paths become a JSON array string, "[]" when there were no
                        // attachments.
                        entity.put("AttachmentList", JSON.toJSONString(path));

                        return traceabilityService().SaveCertificate(entity);
                    }
                }).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Re-uploads every file in cert.filePath and saves through the same SaveCertificate endpoint
     * as creation. Here the request includes CertifiedID, while the create path never sends one.
     */
    public static final Single<SimpleResponse> updateProductCert(@NonNull final ProductCert cert,
                                                                 @NonNull final OrgNode orgNode) {
        return Flowable.fromIterable(cert.filePath)
                .map(Attachment.toOriginalPath)
                .flatMapSingle(FileUploader.upload)

                .toList()
                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> path) throws Exception {
                        JSONObject entity = new JSONObject(11);
                        // All certificate fields come from cert itself. Only OrgID comes from the
                        // separate orgNode argument.
                        entity.put("CertifiedID", cert.id);
                        entity.put("OrgID", orgNode.orgID);
                        entity.put("UserID", User.currentUser().userID);
                        entity.put("ProductID", cert.product.id);
                        entity.put("CertifiedType", cert.type.type);
                        entity.put("CertifiedNo", String.valueOf(cert.number));
                        entity.put("CertifiedDate", UTCDateTimeFormat.format(cert.issuedDate, "yyyy-MM-dd"));
                        entity.put("CertifiedOrg", String.valueOf(cert.institute));
                        entity.put("ValidDate", UTCDateTimeFormat.format(cert.validUntil, "yyyy-MM-dd"));
                        entity.put("AttachmentList", JSON.toJSONString(path));

                        return traceabilityService().SaveCertificate(entity);
                    }
                }).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Deletes by CertifiedID alone; attachments are not referenced in the request.
     */
    public static final Single<SimpleResponse> deleteProductCert(@NonNull ProductCert cert) {
        JSONObject entity = new JSONObject(1);
        entity.put("CertifiedID", cert.id);

        return traceabilityService().DeleteCertificate(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Same paging rule as listDetectionRecords, for process records of the given org.
     */
    public static final Flowable<ProductProc> listProductProc(@NonNull OrgNode farmPlot,
                                                              int pageNumber,
                                                              int pageSize) {
        JSONObject entity = new JSONObject(4);
        entity.put("OrgID", farmPlot.orgID);
        entity.put("OrgType", farmPlot.type.value);
        if (pageSize > 0) {
            entity.put("PageNumber", Math.max(pageNumber, DEFAULT_MIN_PAGE_NUMBER));
            entity.put("PageSize", pageSize);
        } else {
            entity.put("PageNumber", DEFAULT_MIN_PAGE_NUMBER);
            entity.put("PageSize", DEFAULT_MAX_PAGE_SIZE);
        }

        return traceabilityService().GetProductProcessByOrgID(entity).to(JSONUtils.EntityCollection(ProductProc.class));
    }

    /**
     * Creates a process record for a Batch after uploading its attachments. Product and batch ids
     * come from the batch and its product. Any upload error stops the request from being sent.
     */
    public static final Single<SimpleResponse> createProductProc(@NonNull final Batch  batch,
                                                                 @NonNull final Date   time,
                                                                 @NonNull final CharSequence   content,
                                                                 @NonNull final CharSequence   operator,
                                                                 @NonNull final List<Attachment> AttachmentList) {
        return Flowable.fromIterable(AttachmentList)

                .map(Attachment.toOriginalPath)
                .flatMapSingle(FileUploader.upload)
                .toList()

                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> path) throws Exception {
                        JSONObject entity = new JSONObject();
                        entity.put("ProductID", batch.product.id);
                        entity.put("BatchID", batch.id);
                        entity.put("OperatorNickName", String.valueOf(operator));
                        entity.put("ProcessContent", String.valueOf(content));
                        // The process time keeps hours, minutes and seconds, unlike the date-only
                        // detection and certificate fields.
                        entity.put("ProcessTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));
                        entity.put("OperatorID", User.currentUser().userID);

                        // Turns the uploaded paths into "name,path" pairs joined by '|'. The name
                        // is the text after the last '/'. Example: ["up/a.jpg", "up/b.png"] gives
                        // "a.jpg,up/a.jpg|b.png,up/b.png". Each path must contain a '/', because
                        // the name is cut from the character after the last one.
                        String pics = "";
                        if (path.size() > 0){
                            for (String p : path){
                                String name = p.substring(p.lastIndexOf('/'));
                                name = name.substring(1, name.length());
                                pics = pics + name + "," + p + "|";
                            }
                            // Drops the trailing '|' left by the loop. The size check above guards
                            // this, so an empty list stays "" instead of calling substring(0, -1).
                            pics = pics.substring(0, pics.length()-1);
                        }

                        // The value 101 is sent unchanged by every attachment-carrying write in
                        // this class. DeleteAr is empty because a new record has no attachments to
                        // remove.
                        entity.put("AttachmentType", 101);
                        entity.put("ImgAr", pics);
                        entity.put("DeleteAr", "");

                        return traceabilityService().SaveProductProcess(entity);
                    }
                })
                .compose(JSONUtils.SimpleResponse);
    }

    /**
     * Id-based create with no attachments. The body has only six keys: no OperatorID,
     * AttachmentType, ImgAr or DeleteAr.
     */
    public static final Single<SimpleResponse> createProductProc(@NonNull int productId,
                                                                 @NonNull String batchId,
                                                                 @NonNull Date time,
                                                                 @NonNull CharSequence content,
                                                                 @NonNull CharSequence operator) {
        JSONObject entity = new JSONObject(7);
        entity.put("ProductID", productId);
        entity.put("BatchID", batchId);
        entity.put("OperatorNickName", String.valueOf(operator));
        entity.put("ProcessContent", String.valueOf(content));
        entity.put("ProcessTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));

        return traceabilityService().SaveProductProcess(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Id-based create that uploads AttachmentEntity files first. The request then matches the
     * Batch-based create field for field, with the ids passed directly.
     */
    public static final Single<SimpleResponse> createProductProc(@NonNull final int productId,
                                                                 @NonNull final String batchId,
                                                                 @NonNull final Date time,
                                                                 @NonNull final CharSequence content,
                                                                 @NonNull final CharSequence operator,
                                                                 @NonNull final List<AttachmentEntity> AttachmentList)  {
        return Flowable.fromIterable(AttachmentList)

                .map(AttachmentEntity.toOriginalPath)
                .flatMapSingle(FileUploader.upload)
                .toList()

                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> path) throws Exception {
                        JSONObject entity = new JSONObject();
                        entity.put("ProductID", productId);
                        entity.put("BatchID", batchId);
                        entity.put("OperatorNickName", String.valueOf(operator));
                        entity.put("ProcessContent", String.valueOf(content));
                        entity.put("ProcessTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));
                        entity.put("OperatorID", User.currentUser().userID);

                        String pics = "";
                        if (path.size() > 0){
                            for (String p : path){
                                String name = p.substring(p.lastIndexOf('/'));
                                name = name.substring(1, name.length());
                                pics = pics + name + "," + p + "|";
                            }
                            pics = pics.substring(0, pics.length()-1);
                        }

                        entity.put("AttachmentType", 101);
                        entity.put("ImgAr", pics);
                        entity.put("DeleteAr", "");

                        return traceabilityService().SaveProductProcess(entity);
                    }
                })
                .compose(JSONUtils.SimpleResponse);
    }

    /**
     * Update for a process record that uploads its attachments again and sends data.id as
     * ProcessID. It uses the same SaveProductProcess endpoint as creation. DeleteAr is always
     * empty, so this overload cannot remove attachments already stored.
     */
    public static final Single<SimpleResponse> updateProductProc(@NonNull final ProductProc data,
                                                                 @NonNull final Batch  batch,
                                                                 @NonNull final Date   time,
                                                                 @NonNull final CharSequence   content,
                                                                 @NonNull final CharSequence   operator,
                                                                 @NonNull final List<Attachment> AttachmentList) {
        return Flowable.fromIterable(AttachmentList)

                .map(Attachment.toOriginalPath)
                .flatMapSingle(FileUploader.upload)
                .toList()

                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> path) throws Exception {
                        JSONObject entity = new JSONObject();
                        // ProcessID is the only key that separates this request from a create. The
                        // remaining fields are rebuilt from the arguments, not from data.
                        entity.put("ProcessID", data.id);
                        entity.put("ProductID", batch.product.id);
                        entity.put("BatchID", batch.id);
                        entity.put("OperatorNickName", String.valueOf(operator));
                        entity.put("ProcessContent", String.valueOf(content));
                        entity.put("ProcessTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));
                        entity.put("OperatorID", User.currentUser().userID);

                        String pics = "";
                        if (path.size() > 0){
                            for (String p : path){
                                String name = p.substring(p.lastIndexOf('/'));
                                name = name.substring(1, name.length());
                                pics = pics + name + "," + p + "|";
                            }
                            pics = pics.substring(0, pics.length()-1);
                        }

                        entity.put("AttachmentType", 101);
                        entity.put("ImgAr", pics);
                        entity.put("DeleteAr", "");

                        return traceabilityService().SaveProductProcess(entity);
                    }
                })
                .compose(JSONUtils.SimpleResponse);

    }

    /**
     * Id-based update with no attachment step. Like its create counterpart, it sends no OperatorID
     * or image keys.
     */
    public static final Single<SimpleResponse> updateProductProc(@NonNull int processID,
                                                                 @NonNull int productId,
                                                                 @NonNull String batchId,
                                                                 @NonNull Date time,
                                                                 @NonNull CharSequence content,
                                                                 @NonNull CharSequence operator) {
        JSONObject entity = new JSONObject(7);
        entity.put("ProcessID", processID);
        entity.put("ProductID", productId);
        entity.put("BatchID", batchId);
        entity.put("OperatorNickName", String.valueOf(operator));
        entity.put("ProcessContent", String.valueOf(content));
        entity.put("ProcessTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));

        return traceabilityService().SaveProductProcess(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Id-based update that uploads new AttachmentEntity files and also lists stored attachments to
     * remove by id.
     */
    public static final Single<SimpleResponse> updateProductProc(@NonNull final int processID,
                                                                 @NonNull final int productId,
                                                                 @NonNull final String batchId,
                                                                 @NonNull final Date   time,
                                                                 @NonNull final CharSequence   content,
                                                                 @NonNull final CharSequence   operator,
                                                                 @NonNull final List<AttachmentEntity> AttachmentList,
                                                                 @NonNull final List<Integer> removeAttachmentIDs) {
        return Flowable.fromIterable(AttachmentList)

                .map(AttachmentEntity.toOriginalPath)
                .flatMapSingle(FileUploader.upload)
                .toList()

                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> path) throws Exception {
                        JSONObject entity = new JSONObject();
                        entity.put("ProcessID", processID);
                        entity.put("ProductID", productId);
                        entity.put("BatchID", batchId);
                        entity.put("OperatorNickName", String.valueOf(operator));
                        entity.put("ProcessContent", String.valueOf(content));
                        entity.put("ProcessTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));
                        entity.put("OperatorID", User.currentUser().userID);

                        String pics = "";
                        if (path.size() > 0){
                            for (String p : path){
                                String name = p.substring(p.lastIndexOf('/'));
                                name = name.substring(1, name.length());
                                pics = pics + name + "," + p + "|";
                            }
                            pics = pics.substring(0, pics.length()-1);
                        }

                        // Joins the ids to remove with commas, for example [3, 7, 12] gives
                        // "3,7,12". The size check keeps an empty list as "" and avoids
                        // substring(0, -1).
                        String picIDs = "";
                        if (removeAttachmentIDs.size() > 0){
                            for (Integer p : removeAttachmentIDs){
                                picIDs =  picIDs + p + ",";
                            }
                            picIDs = picIDs.substring(0, picIDs.length()-1);
                        }

                        entity.put("AttachmentType", 101);
                        entity.put("ImgAr", pics);
                        entity.put("DeleteAr", picIDs);

                        return traceabilityService().SaveProductProcess(entity);
                    }
                })
                .compose(JSONUtils.SimpleResponse);
    }

    /**
     * Deletes by the record's id. The int overload below sends the same single key.
     */
    public static final Single<SimpleResponse> deleteProductProc(@NonNull ProductProc data) {
        JSONObject entity = new JSONObject(1);
        entity.put("ProcessID", data.id);

        return traceabilityService().DeleteProductProcess(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Same request as the ProductProc overload, for callers that hold only the id.
     */
    public static final Single<SimpleResponse> deleteProductProc(@NonNull int processID) {
        JSONObject entity = new JSONObject(1);
        entity.put("ProcessID", processID);

        return traceabilityService().DeleteProductProcess(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Same paging rule as listDetectionRecords, for distribution records of the given org.
     */
    public static final Flowable<ProductDist> listProductDist(@NonNull OrgNode farmPlot,
                                                              int pageNumber,
                                                              int pageSize) {
        JSONObject entity = new JSONObject(4);
        entity.put("OrgID", farmPlot.orgID);
        entity.put("OrgType", farmPlot.type.value);
        if (pageSize > 0) {
            entity.put("PageNumber", Math.max(pageNumber, DEFAULT_MIN_PAGE_NUMBER));
            entity.put("PageSize", pageSize);
        } else {
            entity.put("PageNumber", DEFAULT_MIN_PAGE_NUMBER);
            entity.put("PageSize", DEFAULT_MAX_PAGE_SIZE);
        }

        return traceabilityService().GetProductDistributionByOrgID(entity).to(JSONUtils.EntityCollection(ProductDist.class));
    }

    /**
     * Posts a distribution built from the Batch and text fields in one step, with no upload stage.
     * The body has no OperatorID or image keys.
     */
    public static final Single<SimpleResponse> createProductDist(@NonNull Batch  batch,
                                                                 @NonNull Date   time,
                                                                 @NonNull CharSequence   address,
                                                                 @NonNull CharSequence   receiver,
                                                                 @NonNull CharSequence   operator,
                                                                 @NonNull List<Attachment> AttachmentList) {
        JSONObject entity = new JSONObject();
        entity.put("ProductID", batch.product.id);
        entity.put("BatchID", batch.id);
        entity.put("OperatorNickName", String.valueOf(operator));
        entity.put("RecipientNickName", String.valueOf(receiver));
        // The key is sent spelled as written here; every distribution write uses this same
        // spelling.
        entity.put("DistributionAdress", String.valueOf(address));
        entity.put("DistributionTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));

        return traceabilityService().SaveProductDistribution(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Id-based variant of the Batch create above. It sends the same six keys with the ids passed
     * directly.
     */
    public static final Single<SimpleResponse> createProductDist(@NonNull int productId,
                                                                 @NonNull String batchId,
                                                                 @NonNull Date time,
                                                                 @NonNull CharSequence address,
                                                                 @NonNull CharSequence receiver,
                                                                 @NonNull CharSequence operator) {
        JSONObject entity = new JSONObject();
        entity.put("ProductID", productId);
        entity.put("BatchID", batchId);
        entity.put("OperatorNickName", String.valueOf(operator));
        entity.put("RecipientNickName", String.valueOf(receiver));
        entity.put("DistributionAdress", String.valueOf(address));
        entity.put("DistributionTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));

        return traceabilityService().SaveProductDistribution(entity).compose(JSONUtils.SimpleResponse);
    }


    /**
     * Uploads AttachmentEntity files, then creates the distribution with OperatorID and the
     * "name,path|..." image string. The encoding matches the process records.
     */
    public static final Single<SimpleResponse> createProductDist(@NonNull final int productId,
                                                                 @NonNull final String batchId,
                                                                 @NonNull final Date time,
                                                                 @NonNull final CharSequence address,
                                                                 @NonNull final CharSequence receiver,
                                                                 @NonNull final CharSequence operator,
                                                                 @NonNull final List<AttachmentEntity> AttachmentList)  {
        return Flowable.fromIterable(AttachmentList)

                .map(AttachmentEntity.toOriginalPath)
                .flatMapSingle(FileUploader.upload)
                .toList()

                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> path) throws Exception {
                        JSONObject entity = new JSONObject();
                        entity.put("ProductID", productId);
                        entity.put("BatchID", batchId);
                        entity.put("OperatorNickName", String.valueOf(operator));
                        entity.put("RecipientNickName", String.valueOf(receiver));
                        entity.put("DistributionAdress", String.valueOf(address));
                        entity.put("DistributionTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));
                        entity.put("OperatorID", User.currentUser().userID);

                        String pics = "";
                        if (path.size() > 0){
                            for (String p : path){
                                String name = p.substring(p.lastIndexOf('/'));
                                name = name.substring(1, name.length());
                                pics = pics + name + "," + p + "|";
                            }
                            pics = pics.substring(0, pics.length()-1);
                        }

                        entity.put("AttachmentType", 101);
                        entity.put("ImgAr", pics);
                        entity.put("DeleteAr", "");

                        return traceabilityService().SaveProductDistribution(entity);
                    }
                })
                .compose(JSONUtils.SimpleResponse);
    }

    /**
     * Update for a distribution record that uploads its attachments again and sends data.id as
     * DistributionID. It uses the same SaveProductDistribution endpoint as creation. DeleteAr is
     * always empty here.
     */
    public static final Single<SimpleResponse> updateProductDist(@NonNull final ProductDist data,
                                                                 @NonNull final Batch  batch,
                                                                 @NonNull final Date   time,
                                                                 @NonNull final CharSequence   address,
                                                                 @NonNull final CharSequence   receiver,
                                                                 @NonNull final CharSequence   operator,
                                                                 @NonNull final List<Attachment> AttachmentList) {
        return Flowable.fromIterable(AttachmentList)

                .map(Attachment.toOriginalPath)
                .flatMapSingle(FileUploader.upload)
                .toList()

                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> path) throws Exception {
                        JSONObject entity = new JSONObject();
                        // DistributionID is what separates this update from a create on the shared
                        // save endpoint.
                        entity.put("DistributionID", data.id);
                        entity.put("ProductID", batch.product.id);
                        entity.put("BatchID", batch.id);
                        entity.put("OperatorNickName", String.valueOf(operator));
                        entity.put("RecipientNickName", String.valueOf(receiver));
                        entity.put("DistributionAdress", String.valueOf(address));
                        entity.put("DistributionTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));
                        entity.put("OperatorID", User.currentUser().userID);

                        String pics = "";
                        if (path.size() > 0){
                            for (String p : path){
                                String name = p.substring(p.lastIndexOf('/'));
                                name = name.substring(1, name.length());
                                pics = pics + name + "," + p + "|";
                            }
                            pics = pics.substring(0, pics.length()-1);
                        }

                        entity.put("AttachmentType", 101);
                        entity.put("ImgAr", pics);
                        entity.put("DeleteAr", "");

                        return traceabilityService().SaveProductDistribution(entity);
                    }
                })
                .compose(JSONUtils.SimpleResponse);
    }

    /**
     * Id-based distribution update with no attachment step and no OperatorID.
     */
    public static final Single<SimpleResponse> updateProductDist(@NonNull int distributionID,
                                                                 @NonNull int productId,
                                                                 @NonNull String batchId,
                                                                 @NonNull Date time,
                                                                 @NonNull CharSequence address,
                                                                 @NonNull CharSequence receiver,
                                                                 @NonNull CharSequence operator) {
        JSONObject entity = new JSONObject(7);
        entity.put("DistributionID", distributionID);
        entity.put("ProductID", productId);
        entity.put("BatchID", batchId);
        entity.put("OperatorNickName", String.valueOf(operator));
        entity.put("RecipientNickName", String.valueOf(receiver));
        entity.put("DistributionAdress", String.valueOf(address));
        entity.put("DistributionTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));

        return traceabilityService().SaveProductDistribution(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Id-based update that uploads new AttachmentEntity files and lists stored attachment ids to
     * remove.
     */
    public static final Single<SimpleResponse> updateProductDist(@NonNull final int distributionID,
                                                                 @NonNull final int productId,
                                                                 @NonNull final String batchId,
                                                                 @NonNull final Date   time,
                                                                 @NonNull final CharSequence   address,
                                                                 @NonNull final CharSequence   receiver,
                                                                 @NonNull final CharSequence   operator,
                                                                 @NonNull final List<AttachmentEntity> AttachmentList,
                                                                 @NonNull final List<Integer> removeAttachmentIDs) {
        return Flowable.fromIterable(AttachmentList)

                .map(AttachmentEntity.toOriginalPath)
                .flatMapSingle(FileUploader.upload)
                .toList()

                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> path) throws Exception {
                        JSONObject entity = new JSONObject();
                        entity.put("DistributionID", distributionID);
                        entity.put("ProductID", productId);
                        entity.put("BatchID", batchId);
                        entity.put("OperatorNickName", String.valueOf(operator));
                        entity.put("RecipientNickName", String.valueOf(receiver));
                        entity.put("DistributionAdress", String.valueOf(address));
                        entity.put("DistributionTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));
                        entity.put("OperatorID", User.currentUser().userID);

                        String pics = "";
                        if (path.size() > 0){
                            for (String p : path){
                                String name = p.substring(p.lastIndexOf('/'));
                                name = name.substring(1, name.length());
                                pics = pics + name + "," + p + "|";
                            }
                            pics = pics.substring(0, pics.length()-1);
                        }

                        // Comma-joined removal ids, "" when the list is empty. This is the same
                        // encoding as the process update.
                        String picIDs = "";
                        if (removeAttachmentIDs.size() > 0){
                            for (Integer p : removeAttachmentIDs){
                                picIDs =  picIDs + p + ",";
                            }
                            picIDs = picIDs.substring(0, picIDs.length()-1);
                        }

                        entity.put("AttachmentType", 101);
                        entity.put("ImgAr", pics);
                        entity.put("DeleteAr", picIDs);

                        return traceabilityService().SaveProductDistribution(entity);
                    }
                })
                .compose(JSONUtils.SimpleResponse);
    }

    /**
     * Deletes a distribution by its id only.
     */
    public static final Single<SimpleResponse> deleteProductDist(@NonNull ProductDist data) {
        JSONObject entity = new JSONObject(1);
        entity.put("DistributionID", data.id);

        return traceabilityService().DeleteProductDistribution(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Same request as the ProductDist overload, keyed by a bare id.
     */
    public static final Single<SimpleResponse> deleteProductDist(@NonNull int distributionID) {
        JSONObject entity = new JSONObject(1);
        entity.put("DistributionID", distributionID);

        return traceabilityService().DeleteProductDistribution(entity).compose(JSONUtils.SimpleResponse);
    }


    /**
     * Unlike the other writes, this returns the Retrofit Call itself. Nothing is sent until the
     * caller runs execute or enqueue, and the response is not passed through
     * JSONUtils.SimpleResponse.
     */
    public static final Call<SimpleResponse> createProductButcher(@NonNull int productId,
                                                                 @NonNull String batchId,
                                                                 @NonNull Date time,
                                                                 @NonNull CharSequence content,
                                                                 @NonNull CharSequence operator) {
        JSONObject entity = new JSONObject();
        // ButcherID 0 goes with a new record; the update method below sends the existing id
        // through the same SaveProductButcher endpoint.
        entity.put("ButcherID", 0);
        entity.put("ProductID", productId);
        entity.put("BatchID", batchId);
        entity.put("OperatorNickName", String.valueOf(operator));
        entity.put("ButcherDetail", String.valueOf(content));
        entity.put("ButcherTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));

        return traceabilityService().SaveProductButcher(entity);
    }

    /**
     * Same Call-returning shape as the create above, with the caller's butcherID in place of 0.
     */
    public static final Call<SimpleResponse> updateProductButcher(@NonNull int butcherID,
                                                                 @NonNull int productId,
                                                                 @NonNull String batchId,
                                                                 @NonNull Date time,
                                                                 @NonNull CharSequence content,
                                                                 @NonNull CharSequence operator) {
        JSONObject entity = new JSONObject(6);
        entity.put("ButcherID", butcherID);
        entity.put("ProductID", productId);
        entity.put("BatchID", batchId);
        entity.put("OperatorNickName", String.valueOf(operator));
        entity.put("ButcherDetail", String.valueOf(content));
        entity.put("ButcherTime", UTCDateTimeFormat.format(time, "yyyy-MM-dd HH:mm:ss"));

        return traceabilityService().SaveProductButcher(entity);
    }

    /**
     * Returns a Single, not a Call like the two save methods. The service method is called by the
     * name DeleteProductBuButcher.
     */
    public static final Single<SimpleResponse> deleteProductButcher(@NonNull int butcherID) {
        JSONObject entity = new JSONObject(1);
        entity.put("ButcherID", butcherID);

        return traceabilityService().DeleteProductBuButcher(entity).compose(JSONUtils.SimpleResponse);
    }
//
//  Collect materials...
//
    public static final Flowable<Category> listAllCategory() {
        // Sends an empty body and gets every category detail. Only details accepted by
        // Category.Detail.inUsing are kept, and each is converted with Category.Detail.toCategory.
        return materialService().GetMaterialCategoryList(new JSONObject(0))
                .to(JSONUtils.EntityCollection(Category.Detail.class))
                .filter(Category.Detail.inUsing)
                .map(Category.Detail.toCategory);
    }

    /**
     * Lists stock materials for an org, optionally narrowed by category on the server and by name
     * on the client. A CORP node is queried once. Any other node fans out into one request per org
     * id from its treeCode().
     */
    public static final Flowable<Stock> searchMaterial(@NonNull final OrgNode corp,
                                                       @Nullable final Category category,
                                                       @Nullable ObservableField<CharSequence> name) {
        final JSONObject entity = new JSONObject(3);
        entity.put("UserID", User.currentUser().userID);
        entity.put("OrgID", corp.orgID);
        // CategoryID is omitted, not sent as null, when no category is given, so the server is not
        // asked to filter by category.
        if (category != null) entity.put("CategoryID", category.id);

        // Chosen once here, so the name text is captured at call time. A null field or empty text
        // accepts every stock item.
        final Predicate<Stock> byName;
        if (name == null) byName = new Predicate<Stock>() {
            @Override
            public boolean test(Stock stock) throws Exception {
                return true;
            }
        };
        else {
            final CharSequence text = name.get();
            if (TextUtils.isEmpty(text))
                byName = new Predicate<Stock>() {
                    @Override
                    public boolean test(Stock stock) throws Exception {
                        return true;
                    }
                };
            else byName = new Predicate<Stock>() {
                @Override
                public boolean test(Stock stock) throws Exception {
                    // Case-sensitive substring match on MaterialName(): text "seed" keeps "corn
                    // seed" but drops "Seed".
                    return stock.MaterialName().contains(text);
                }
            };
        }

        // Uses equals on the org type, so a null corp.type throws here before any request is made.
        return corp.type.equals(OrgType.CORP)
                ? materialService().GetMaterialNameList(entity)
                .to(JSONUtils.EntityCollection(Stock.class))
                .filter(byName)
                : corp.treeCode()
                .flatMapSingle(new Function<Integer, Single<Response<String>>>() {
                    @Override
                    public Single<Response<String>> apply(Integer orgID) throws Exception {
                        // Each sub-request gets its own copy of the base entity with OrgID
                        // replaced. The shared entity keeps the corp's OrgID, and each concurrent
                        // request carries its own org id.
                        JSONObject subEntity = new JSONObject(3);
                        subEntity.putAll(entity);
                        subEntity.put("OrgID", orgID);
                        return materialService().GetMaterialNameList(subEntity);
                    }
                })
                .compose(JSONUtils.EntityCollection(Stock.class))
                .filter(byName);
    }

    /**
     * Lists stock-in bills received by corp in one category. Paging differs from the traceability
     * lists: the page number is always raised to at least 1 and kept. A non-positive size becomes
     * 100/20 = 5, so (3, 0) sends page 3, size 5.
     */
    public static final Flowable<Bill> listStorageBill(@NonNull OrgNode corp,
                                                       @NonNull Category type,
                                                       int     pageNumber,
                                                       int     pageSize) {
        JSONObject entity = new JSONObject(4);
        entity.put("InOrgID", corp.orgID);
        entity.put("MaterialCategory", type.id);
        entity.put("PageNumber", Math.max(pageNumber, DEFAULT_MIN_PAGE_NUMBER));
        entity.put("PageSize", pageSize > 0 ? pageSize : DEFAULT_MAX_PAGE_SIZE/20);

        return stockService().GetStockInList(entity).to(JSONUtils.EntityCollection(Bill.class));
    }

    /**
     * Lists pick-out bills by the org stock left from, with the same paging rule as
     * listStorageBill and no category key.
     */
    public static final Flowable<Bill> listUsageBill(@NonNull OrgNode corp,
                                                     int     pageNumber,
                                                     int     pageSize) {
        JSONObject entity = new JSONObject(3);
        entity.put("OutOrgID", corp.orgID);
        entity.put("PageNumber", Math.max(pageNumber, DEFAULT_MIN_PAGE_NUMBER));
        entity.put("PageSize", pageSize > 0 ? pageSize : DEFAULT_MAX_PAGE_SIZE/20);

        return stockService().GetStockPickOutList(entity).to(JSONUtils.EntityCollection(Bill.class));
    }

    /**
     * Lists pick-in bills by the receiving org, again with page at least 1 and a default size of
     * 5.
     */
    public static final Flowable<Bill> listReturnBill(@NonNull OrgNode corp,
                                                      int     pageNumber,
                                                      int     pageSize) {
        JSONObject entity = new JSONObject(3);
        entity.put("InOrgID", corp.orgID);
        entity.put("PageNumber", Math.max(pageNumber, DEFAULT_MIN_PAGE_NUMBER));
        entity.put("PageSize", pageSize > 0 ? pageSize : DEFAULT_MAX_PAGE_SIZE/20);

        return stockService().GetStockPickInList(entity).to(JSONUtils.EntityCollection(Bill.class));
    }

    /**
     * Creates a stock-in bill for corp. The values in the ObservableFields are read once when this
     * method is called.
     */
    public static final Single<SimpleResponse> createStorageBill(@NonNull ObservableField<CharSequence> number,
                                                                 @NonNull ObservableField<Date> date,
                                                                 @NonNull OrgNode corp,
                                                                 @NonNull User    creator,
                                                                 @NonNull ObservableField<CharSequence> remark,
                                                                 @NonNull MaterialList items) {
        JSONObject entity = new JSONObject(7);
        // String.valueOf turns a null number into the text "null", so an empty field is sent as
        // that word rather than rejected.
        entity.put("BillNo", String.valueOf(number.get()));
        entity.put("BillDate", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd"));
        entity.put("InOrgID", corp.orgID);
        // The category is taken from the item list, not from a separate argument.
        entity.put("MaterialCategory", items.category());
        entity.put("UserID", creator.userID);
        // A null remark is sent as an empty string, unlike a null bill number.
        entity.put("Remark", remark.get() == null ? "" : remark.get().toString());
        // The item list is sent as its own toString() text, a string field in the body.
        entity.put("MaterialList", items.toString());

        return stockService().CreateStockIn(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Updates a stock-in bill. BillNo is not sent again. The receiving org and status come from
     * the existing bill, and UserID comes from the current user rather than the bill's creator.
     */
    public static final Single<SimpleResponse> updateStorageBill(@NonNull Bill   bill,
                                                                 @NonNull ObservableField<Date> date,
                                                                 @NonNull ObservableField<CharSequence> remark,
                                                                 @NonNull MaterialList items) {
        JSONObject entity = new JSONObject(7);
        entity.put("BillID", bill.id);
        entity.put("BillDate", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd"));
        entity.put("InOrgID", bill.in.orgID);
        // The bill's current status is echoed back unchanged.
        entity.put("DataStatus", bill.status);
        entity.put("UserID", User.currentUser().userID);
        entity.put("Remark", remark.get() == null ? "" : remark.get().toString());
        entity.put("MaterialList", items.toString());

        return stockService().UpdateStockIn(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Deletes a stock-in bill by id and receiving org. The value returned by
     * bill.detail.deleteAll() is sent as MaterialList.
     */
    public static final Single<SimpleResponse> deleteStorageBill(@NonNull Bill bill) {
        JSONObject entity = new JSONObject(4);
        entity.put("BillID", bill.id);
        entity.put("InOrgID", bill.in.orgID);
        entity.put("UserID", User.currentUser().userID);
        entity.put("MaterialList", bill.detail.deleteAll());

        return stockService().DeleteStockIn(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Creates a pick-out bill. The source org comes from items.orgID() and the picking org from
     * farmPlot. The creator is sent both as picker and as user.
     */
    public static final Single<SimpleResponse> createUsageBill(@NonNull ObservableField<CharSequence> number,
                                                               @NonNull ObservableField<Date> date,
                                                               @NonNull OrgNode farmPlot,
                                                               @NonNull User    creator,
                                                               @NonNull ObservableField<CharSequence> remark,
                                                               @NonNull MaterialList items) {
        JSONObject entity = new JSONObject(8);
        entity.put("BillNo", String.valueOf(number.get()));
        entity.put("BillDate", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd"));
        // This overload derives OutOrgID from the items. The overload below takes it from an
        // explicit corp instead.
        entity.put("OutOrgID", items.orgID());
        entity.put("PickOrgID", farmPlot.orgID);
        entity.put("PickerID", creator.userID);
        entity.put("UserID", creator.userID);
        entity.put("Remark", remark.get() == null ? "" : remark.get().toString());
        entity.put("MaterialList", items.toString());

        return stockService().CreateStockPickOut(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Same pick-out bill as above, but OutOrgID comes from corp. corp comes before farmPlot here;
     * both are OrgNode, so swapped arguments compile.
     */
    public static final Single<SimpleResponse> createUsageBill(@NonNull ObservableField<CharSequence> number,
                                                               @NonNull ObservableField<Date> date,
                                                               @NonNull OrgNode corp,
                                                               @NonNull OrgNode farmPlot,
                                                               @NonNull User    creator,
                                                               @NonNull ObservableField<CharSequence> remark,
                                                               @NonNull MaterialList items) {
        JSONObject entity = new JSONObject(8);
        entity.put("BillNo", String.valueOf(number.get()));
        entity.put("BillDate", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd"));
        entity.put("OutOrgID", corp.orgID);
        entity.put("PickOrgID", farmPlot.orgID);
        entity.put("PickerID", creator.userID);
        entity.put("UserID", creator.userID);
        entity.put("Remark", remark.get() == null ? "" : remark.get().toString());
        entity.put("MaterialList", items.toString());

        return stockService().CreateStockPickOut(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Updates a pick-out bill, keeping both org ids from the existing bill: out as source, in as
     * picking org.
     */
    public static final Single<SimpleResponse> updateUsageBill(@NonNull Bill   bill,
                                                               @NonNull ObservableField<Date> date,
                                                               @NonNull ObservableField<CharSequence> remark,
                                                               @NonNull MaterialList items) {
        JSONObject entity = new JSONObject(7);
        entity.put("BillID", bill.id);
        entity.put("BillDate", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd"));
        entity.put("OutOrgID", bill.out.orgID);
        entity.put("PickOrgID", bill.in.orgID);
        entity.put("DataStatus", bill.status);
        entity.put("UserID", User.currentUser().userID);
        entity.put("Remark", remark.get() == null ? "" : remark.get().toString());
        entity.put("MaterialList", items.toString());

        return stockService().UpdateStockPickOut(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Same as updateUsageBill except PickOrgID comes from the farm argument. This lets an edit
     * change the picking org while keeping the source org.
     */
    public static final Single<SimpleResponse> updateUsageBill2(@NonNull Bill   bill,
                                                               @NonNull ObservableField<Date> date,
                                                               @NonNull ObservableField<CharSequence> remark,
                                                               @NonNull MaterialList items, @NonNull OrgNode farm) {
        JSONObject entity = new JSONObject(7);
        entity.put("BillID", bill.id);
        entity.put("BillDate", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd"));
        entity.put("OutOrgID", bill.out.orgID);
        entity.put("PickOrgID", farm.orgID);
        entity.put("DataStatus", bill.status);
        entity.put("UserID", User.currentUser().userID);
        entity.put("Remark", remark.get() == null ? "" : remark.get().toString());
        entity.put("MaterialList", items.toString());

        return stockService().UpdateStockPickOut(entity).compose(JSONUtils.SimpleResponse);
    }


    /**
     * Deletes a pick-out bill using the bill's own org ids. The value of bill.detail.deleteAll()
     * is sent as MaterialList.
     */
    public static final Single<SimpleResponse> deleteUsageBill(@NonNull Bill bill) {
        JSONObject entity = new JSONObject(4);
        entity.put("BillID", bill.id);
        entity.put("OutOrgID", bill.out.orgID);
        entity.put("PickOrgID", bill.in.orgID);
        entity.put("UserID", User.currentUser().userID);
        entity.put("MaterialList", bill.detail.deleteAll());

        return stockService().DeleteStockPickOut(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Creates a pick-in bill. farmPlot is the source (OutOrgID) and the receiving org comes from
     * items.orgID().
     */
    public static final Single<SimpleResponse> createReturnBill(@NonNull ObservableField<CharSequence> number,
                                                                @NonNull ObservableField<Date> date,
                                                                @NonNull OrgNode farmPlot,
                                                                @NonNull User    creator,
                                                                @NonNull ObservableField<CharSequence> remark,
                                                                @NonNull MaterialList items) {
        JSONObject entity = new JSONObject(7);
        entity.put("BillNo", String.valueOf(number.get()));
        entity.put("BillDate", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd"));
        entity.put("InOrgID", items.orgID());
        entity.put("OutOrgID", farmPlot.orgID);
        entity.put("UserID", creator.userID);
        entity.put("Remark", remark.get() == null ? "" : remark.get().toString());
        entity.put("MaterialList", items.toString());

        return stockService().CreateStockPickIn(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Same as above with an explicit corp as receiver. Here farmPlot comes before corp, the
     * reverse of the createUsageBill overload, and both are OrgNode.
     */
    public static final Single<SimpleResponse> createReturnBill(@NonNull ObservableField<CharSequence> number,
                                                                @NonNull ObservableField<Date> date,
                                                                @NonNull OrgNode farmPlot,
                                                                @NonNull OrgNode corp,
                                                                @NonNull User    creator,
                                                                @NonNull ObservableField<CharSequence> remark,
                                                                @NonNull MaterialList items) {
        JSONObject entity = new JSONObject(7);
        entity.put("BillNo", String.valueOf(number.get()));
        entity.put("BillDate", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd"));
        entity.put("InOrgID", corp.orgID);
        entity.put("OutOrgID", farmPlot.orgID);
        entity.put("UserID", creator.userID);
        entity.put("Remark", remark.get() == null ? "" : remark.get().toString());
        entity.put("MaterialList", items.toString());

        return stockService().CreateStockPickIn(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Updates a pick-in bill, keeping both org ids and the status from the existing bill.
     */
    public static final Single<SimpleResponse> updateReturnBill(@NonNull Bill   bill,
                                                                @NonNull ObservableField<Date> date,
                                                                @NonNull ObservableField<CharSequence> remark,
                                                                @NonNull MaterialList items) {
        JSONObject entity = new JSONObject(7);
        entity.put("BillID", bill.id);
        entity.put("BillDate", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd"));
        entity.put("InOrgID", bill.in.orgID);
        entity.put("OutOrgID", bill.out.orgID);
        entity.put("DataStatus", bill.status);
        entity.put("UserID", User.currentUser().userID);
        entity.put("Remark", remark.get() == null ? "" : remark.get().toString());
        entity.put("MaterialList", items.toString());

        return stockService().UpdateStockPickIn(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Same as updateReturnBill except OutOrgID comes from the farm argument, so the source org can
     * change on edit.
     */
    public static final Single<SimpleResponse> updateReturnBill2(@NonNull Bill   bill,
                                                                @NonNull ObservableField<Date> date,
                                                                @NonNull ObservableField<CharSequence> remark,
                                                                @NonNull MaterialList items, @NonNull OrgNode farm) {
        JSONObject entity = new JSONObject(7);
        entity.put("BillID", bill.id);
        entity.put("BillDate", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd"));
        entity.put("OutOrgID", farm.orgID);
        entity.put("InOrgID", bill.in.orgID);
        entity.put("DataStatus", bill.status);
        entity.put("UserID", User.currentUser().userID);
        entity.put("Remark", remark.get() == null ? "" : remark.get().toString());
        entity.put("MaterialList", items.toString());

        return stockService().UpdateStockPickIn(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Deletes a pick-in bill using the bill's in and out org ids. MaterialList is the value of
     * bill.detail.deleteAll().
     */
    public static final Single<SimpleResponse> deleteReturnBill(@NonNull Bill bill) {
        JSONObject entity = new JSONObject(4);
        entity.put("BillID", bill.id);
        entity.put("InOrgID", bill.in.orgID);
        entity.put("OutOrgID", bill.out.orgID);
        entity.put("UserID", User.currentUser().userID);
        entity.put("MaterialList", bill.detail.deleteAll());

        return stockService().DeleteStockPickIn(entity).compose(JSONUtils.SimpleResponse);
    }

    /**
     * Uploads the AttachmentEntity files, then creates an inventory record. Both ObservableFields
     * are read only after the uploads finish, so edits made during upload are what get sent.
     */
    public static final Single<SimpleResponse> CreateInventoryRecords(@NonNull final ObservableField<Date> date,
                                                                     @NonNull final ObservableField<Integer> inventoryNumber,
                                                                     @NonNull final int productID,
                                                                     @NonNull final String operatorNickName,
                                                                     @NonNull final List<AttachmentEntity> AttachmentList,
                                                                     @NonNull final String billNo,
                                                                     @NonNull final int unitID,
                                                                     @NonNull final String batchID) {
        return Flowable.fromIterable(AttachmentList)
                .map(AttachmentEntity.toOriginalPath)
                .flatMapSingle(FileUploader.upload)
                .toList()

                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> path) throws Exception {
                        JSONObject entity = new JSONObject(7);
                        entity.put("OperatorID", User.currentUser().userID);
                        // InventoryTime and CreateTime are both formatted from the same date
                        // value, so they are always equal in this request.
                        entity.put("InventoryTime", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd HH:mm:ss"));
                        // inventoryNumber is an Integer field; a null value is put into the body
                        // as null.
                        entity.put("InventoryNumber", inventoryNumber.get());
                        entity.put("ProductID", productID);
                        entity.put("CreateTime", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd HH:mm:ss"));
                        // Status is fixed at 1 for every record created here.
                        entity.put("Status", 1);
                        entity.put("OperatorNickName", operatorNickName);
                        entity.put("BillNo", billNo);
                        entity.put("UnitID", unitID);
                        entity.put("BatchID", batchID);

                        String pics = "";
                        if (path.size() > 0){
                            for (String p : path){
                                String name = p.substring(p.lastIndexOf('/'));
                                name = name.substring(1, name.length());
                                pics = pics + name + "," + p + "|";
                            }
                            pics = pics.substring(0, pics.length()-1);
                        }

                        entity.put("AttachmentType", 101);
                        entity.put("ImgAr", pics);
                        entity.put("DeleteAr", "");

                        return traceabilityService().CreateInventoryRecords(entity);
                    }
                })
                .compose(JSONUtils.SimpleResponse);
    }

    /**
     * Update counterpart of CreateInventoryRecords. It adds InventoryID and a comma-joined
     * DeleteAr of stored attachment ids to remove, and uses a separate update endpoint.
     */
    public static final Single<SimpleResponse> UpdateInventoryRecords(@NonNull final int inventoryID,
                                                                     @NonNull final ObservableField<Date> date,
                                                                     @NonNull final ObservableField<Integer> inventoryNumber,
                                                                     @NonNull final int productID,
                                                                     @NonNull final String operatorNickName,
                                                                     @NonNull final List<AttachmentEntity> AttachmentList,
                                                                     @NonNull final List<Integer> removeAttachmentIDs,
                                                                     @NonNull final String billNo,
                                                                     @NonNull final int unitID,
                                                                     @NonNull final String batchID){
        return Flowable.fromIterable(AttachmentList)
                .map(AttachmentEntity.toOriginalPath)
                .flatMapSingle(FileUploader.upload)
                .toList()

                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> path) throws Exception {
                        JSONObject entity = new JSONObject(7);
                        // InventoryID identifies the record. All other fields are rebuilt from the
                        // arguments, with Status again fixed at 1.
                        entity.put("InventoryID", inventoryID);
                        entity.put("OperatorID", User.currentUser().userID);
                        entity.put("InventoryTime", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd HH:mm:ss"));
                        entity.put("InventoryNumber", inventoryNumber.get());
                        entity.put("ProductID", productID);
                        entity.put("CreateTime", UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd HH:mm:ss"));
                        entity.put("Status", 1);
                        entity.put("OperatorNickName", operatorNickName);
                        entity.put("BillNo", billNo);
                        entity.put("UnitID", unitID);
                        entity.put("BatchID", batchID);

                        String pics = "";
                        if (path.size() > 0){
                            for (String p : path){
                                String name = p.substring(p.lastIndexOf('/'));
                                name = name.substring(1, name.length());
                                pics = pics + name + "," + p + "|";
                            }
                            pics = pics.substring(0, pics.length()-1);
                        }

                        String picIDs = "";
                        if (removeAttachmentIDs.size() > 0){
                            for (Integer p : removeAttachmentIDs){
                                picIDs =  picIDs + p + ",";
                            }
                            picIDs = picIDs.substring(0, picIDs.length()-1);
                        }

                        entity.put("AttachmentType", 101);
                        entity.put("ImgAr", pics);
                        entity.put("DeleteAr", picIDs);

                        return traceabilityService().UpdateInventoryRecords(entity);
                    }
                })
                .compose(JSONUtils.SimpleResponse);
    }

    /**
     * Uploads AttachmentEntity files, then creates a picking record with the image string in
     * "name,path|name,path" form. Unlike the inventory methods, the date is a plain Date and the
     * product name is sent explicitly.
     */
    public static final Single<SimpleResponse> CreateProPicking(@NonNull final int productID,
                                                                @NonNull final String operatorNickName,
                                                                @NonNull final Date date,
                                                                @NonNull final  String pickingContent,
                                                                @NonNull final String productName,
                                                                @NonNull final List<AttachmentEntity> AttachmentList){

        return Flowable.fromIterable(AttachmentList)
                .map(AttachmentEntity.toOriginalPath)
                .flatMapSingle(FileUploader.upload)
                .toList()

                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> path) throws Exception {
                        JSONObject entity = new JSONObject(7);
                        entity.put("ProductID", productID);
                        entity.put("OperatorID", User.currentUser().userID);
                        entity.put("OperatorNickName", operatorNickName);
                        // The picking time keeps seconds; UserID is read from the current user
                        // once the uploads are done.
                        entity.put("PickingTime", UTCDateTimeFormat.format(date, "yyyy-MM-dd HH:mm:ss"));
                        entity.put("PickingContent", pickingContent);
                        entity.put("ProductName", productName);

                        String pics = "";
                        if (path.size() > 0){
                            for (String p : path){
                                String name = p.substring(p.lastIndexOf('/'));
                                name = name.substring(1, name.length());
                                pics = pics + name + "," + p + "|";
                            }
                            pics = pics.substring(0, pics.length()-1);
                        }

                        entity.put("AttachmentType", 101);
                        entity.put("ImgAr", pics);
                        entity.put("DeleteAr", "");

                        return traceabilityService().CreateProPicking(entity);
                    }
                })
                .compose(JSONUtils.SimpleResponse);
    }

    /**
     * Update counterpart of CreateProPicking. It adds PickingID and a comma-joined DeleteAr for
     * stored attachments, and posts to the UpdateProPicking endpoint instead of the create one.
     */
    public static final Single<SimpleResponse> UpdateProPicking(@NonNull final int pickingID,
                                                                @NonNull final int productID,
                                                                @NonNull final String operatorNickName,
                                                                @NonNull final Date date,
                                                                @NonNull final String pickingContent,
                                                                @NonNull final String productName,
                                                                @NonNull final List<AttachmentEntity> AttachmentList,
                                                                @NonNull final List<Integer> removeAttachmentIDs){
        return Flowable.fromIterable(AttachmentList)
                .map(AttachmentEntity.toOriginalPath)
                .flatMapSingle(FileUploader.upload)
                .toList()

                .flatMap(new Function<List<String>, SingleSource<? extends Response<String>>>() {
                    @Override
                    public SingleSource<? extends Response<String>> apply(List<String> path) throws Exception {
                        JSONObject entity = new JSONObject(8);
                        // PickingID identifies the record. The other fields match the create
                        // request key for key.
                        entity.put("PickingID", pickingID);
                        entity.put("ProductID", productID);
                        entity.put("OperatorID", User.currentUser().userID);
                        entity.put("OperatorNickName", operatorNickName);
                        entity.put("PickingTime", UTCDateTimeFormat.format(date, "yyyy-MM-dd HH:mm:ss"));
                        entity.put("PickingContent", pickingContent);
                        entity.put("ProductName", productName);

                        String pics = "";
                        if (path.size() > 0){
                            for (String p : path){
                                String name = p.substring(p.lastIndexOf('/'));
                                name = name.substring(1, name.length());
                                pics = pics + name + "," + p + "|";
                            }
                            pics = pics.substring(0, pics.length()-1);
                        }

                        String picIDs = "";
                        if (removeAttachmentIDs.size() > 0){
                            for (Integer p : removeAttachmentIDs){
                                picIDs =  picIDs + p + ",";
                            }
                            picIDs = picIDs.substring(0, picIDs.length()-1);
                        }

                        entity.put("AttachmentType", 101);
                        entity.put("ImgAr", pics);
                        entity.put("DeleteAr", picIDs);

                        return traceabilityService().UpdateProPicking(entity);
                    }
                })
                .compose(JSONUtils.SimpleResponse);
    }




}
