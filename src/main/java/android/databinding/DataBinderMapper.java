/*
 * Turns a layout id into a binding object, a layout tag string into a layout id, and a small int
 * into one of a fixed list of names. The first two lookups work as a pair. A tag such as
 * "layout/activity_h5_0" gives R.layout.activity_h5 from getLayoutId. Passing that int with the
 * matching root View to getDataBinder then selects ActivityH5Binding.bind. Inputs with no entry do
 * not throw in these lookups: both getDataBinder overloads and convertBrIdToString return null,
 * and getLayoutId returns 0. The only static data besides the constant TARGET_MIN_SDK is the name
 * table in InnerBrLookup, and there are no instance fields, so calls need no set order.
 */
package android.databinding;

import android.view.View;

import com.dalvenix.fruitfarm.databinding.ActivityFarmDetailCtrlerLogBinding;
import com.dalvenix.fruitfarm.databinding.ActivityH5Binding;
import com.dalvenix.fruitfarm.databinding.ActivityIrcontrolBinding;
import com.dalvenix.fruitfarm.databinding.ActivityLedBinding;
import com.dalvenix.fruitfarm.databinding.ActivityWebBinding;
import com.dalvenix.fruitfarm.databinding.DialogPrivacyPermissionLayoutBinding;
import com.dalvenix.fruitfarm.databinding.ItemDeviceControlRecordBinding;
import com.dalvenix.fruitfarm.databinding.StaDetailWebcamBinding;

import tc.agriculture.R;
import tc.agriculture.databinding.ActivityCategoryListBillBinding;
import tc.agriculture.databinding.ActivityHarvestBinding;
import tc.agriculture.databinding.ActivityHarvestRecordBinding;
import tc.agriculture.databinding.ActivityHarvestTaskBinding;
import tc.agriculture.databinding.ActivityHarvestTaskDetailBinding;
import tc.agriculture.databinding.ActivityInputProductManageLayoutBinding;
import tc.agriculture.databinding.ActivityLanguageSettingBinding;
import tc.agriculture.databinding.ActivityLeaveBinding;
import tc.agriculture.databinding.ActivityLeaveDetailBinding;
import tc.agriculture.databinding.ActivityLeaveNewBinding;
import tc.agriculture.databinding.ActivityProductDistributionBinding;
import tc.agriculture.databinding.ActivityProductDistributionDetailBinding;
import tc.agriculture.databinding.ActivityProductPickManageBinding;
import tc.agriculture.databinding.ActivityProductPickManageDetailBinding;
import tc.agriculture.databinding.ActivityProductPickManageEditBinding;
import tc.agriculture.databinding.ActivityProductProcessBinding;
import tc.agriculture.databinding.ActivityProductProcessDetailBinding;
import tc.agriculture.databinding.ActivityProductSlaughterRecordBinding;
import tc.agriculture.databinding.ActivityProductSlaughterRecordDetailBinding;
import tc.agriculture.databinding.ActivityProductStorageBinding;
import tc.agriculture.databinding.ActivityProductStorageDetailsBinding;
import tc.agriculture.databinding.ActivityProductStorageEditBinding;
import tc.agriculture.databinding.ActivityRegistrationMainBinding;
import tc.agriculture.databinding.ActivitySingleFragment2Binding;
import tc.agriculture.databinding.ActivityStockInFarmListLayoutBinding;
import tc.agriculture.databinding.ActivityTcAgriQscSubMenuBinding;
import tc.agriculture.databinding.ActivityTravalBinding;
import tc.agriculture.databinding.ActivityTravalMarkBinding;
import tc.agriculture.databinding.ActivityTravalNewBinding;
import tc.agriculture.databinding.ActivityUsageFarmListBinding;
import tc.agriculture.databinding.ActivityUserActiveReportBinding;
import tc.agriculture.databinding.ActivityWarnListBinding;
import tc.agriculture.databinding.FragmentApprovalBinding;
import tc.agriculture.databinding.FragmentCreateReturnBillBinding;
import tc.agriculture.databinding.FragmentCreateStorageBillBinding;
import tc.agriculture.databinding.FragmentCreateUsageBillBinding;
import tc.agriculture.databinding.FragmentHarvestListBinding;
import tc.agriculture.databinding.FragmentHarvestRecordBinding;
import tc.agriculture.databinding.FragmentLeaveAllBinding;
import tc.agriculture.databinding.FragmentLeaveGetBinding;
import tc.agriculture.databinding.FragmentLeaveNotPassBinding;
import tc.agriculture.databinding.FragmentLeavePassedBinding;
import tc.agriculture.databinding.FragmentLeaveSendBinding;
import tc.agriculture.databinding.FragmentQscEditProductCertBinding;
import tc.agriculture.databinding.FragmentQscEditProductDistBinding;
import tc.agriculture.databinding.FragmentQscEditProductProcBinding;
import tc.agriculture.databinding.FragmentQscEditProductTestBinding;
import tc.agriculture.databinding.FragmentQscEditStorageItemBinding;
import tc.agriculture.databinding.FragmentTaskFinishedBinding;
import tc.agriculture.databinding.FragmentTcAgriQscBillDetailBinding;
import tc.agriculture.databinding.FragmentTcAgriQscBillDetailEditorBinding;
import tc.agriculture.databinding.FragmentTcAgriQscCreateDetectionItemBinding;
import tc.agriculture.databinding.FragmentTcAgriQscCreateProductCertBinding;
import tc.agriculture.databinding.FragmentTcAgriQscCreateProductDistBinding;
import tc.agriculture.databinding.FragmentTcAgriQscCreateProductProcBinding;
import tc.agriculture.databinding.FragmentTcAgriQscCreateProductTestBinding;
import tc.agriculture.databinding.FragmentTcAgriQscEditStorageFertilizeBinding;
import tc.agriculture.databinding.FragmentTcAgriQscEditStorageItemBinding;
import tc.agriculture.databinding.FragmentTcAgriQscEditStorageOtherBinding;
import tc.agriculture.databinding.FragmentTcAgriQscEditStoragePesticideBinding;
import tc.agriculture.databinding.FragmentTcAgriQscEditStorageSeedBinding;
import tc.agriculture.databinding.FragmentTcAgriQscProductCertDetailBinding;
import tc.agriculture.databinding.FragmentTcAgriQscProductTestDetailBinding;
import tc.agriculture.databinding.FragmentTcAgriQscStockListBinding;
import tc.agriculture.databinding.FragmentTcAgriQscStorageItemBinding;
import tc.agriculture.databinding.FragmentTcAgriQtfQueryTraceabilityBinding;
import tc.agriculture.databinding.FragmentTcAgriUarFertilizerBinding;
import tc.agriculture.databinding.FragmentTcAgriUarFodderBinding;
import tc.agriculture.databinding.FragmentTcAgriUarPesticideBinding;
import tc.agriculture.databinding.FragmentTcAgriUarPhotoBinding;
import tc.agriculture.databinding.FragmentTcAgriUarVaccineBinding;
import tc.agriculture.databinding.FragmentTravalAllBinding;
import tc.agriculture.databinding.FragmentTravalApprovalBinding;
import tc.agriculture.databinding.FragmentTravalGetBinding;
import tc.agriculture.databinding.FragmentTravalNotPassBinding;
import tc.agriculture.databinding.FragmentTravalPassedBinding;
import tc.agriculture.databinding.FragmentTravalSendBinding;
import tc.agriculture.databinding.IncludeQscCreateUsageBinding;
import tc.agriculture.databinding.IncludeTcAgriQscCreateReturnBinding;
import tc.agriculture.databinding.IncludeTcAgriQscCreateStorageBinding;
import tc.agriculture.databinding.ItemCategoryBillBinding;
import tc.agriculture.databinding.ItemHarvestListLayoutBinding;
import tc.agriculture.databinding.ItemHarvestRecordLayoutBinding;
import tc.agriculture.databinding.ItemHarvestTaskLayoutBinding;
import tc.agriculture.databinding.ItemLeaveLayoutBinding;
import tc.agriculture.databinding.ItemProductPhotoBinding;
import tc.agriculture.databinding.ItemQscBillDetailBinding;
import tc.agriculture.databinding.ItemQscBillListBinding;
import tc.agriculture.databinding.ItemQscCorpListBinding;
import tc.agriculture.databinding.ItemQscCreateBillBinding;
import tc.agriculture.databinding.ItemQscCreateReturnBinding;
import tc.agriculture.databinding.ItemQscCreateStorageBinding;
import tc.agriculture.databinding.ItemQscEditBillBinding;
import tc.agriculture.databinding.ItemQscFarmListBinding;
import tc.agriculture.databinding.ItemQscProductCertBinding;
import tc.agriculture.databinding.ItemQscProductDistBinding;
import tc.agriculture.databinding.ItemQscProductDistributionBinding;
import tc.agriculture.databinding.ItemQscProductPickBinding;
import tc.agriculture.databinding.ItemQscProductProcBinding;
import tc.agriculture.databinding.ItemQscProductProcessBinding;
import tc.agriculture.databinding.ItemQscProductSlaughterRecordBinding;
import tc.agriculture.databinding.ItemQscProductTestBinding;
import tc.agriculture.databinding.ItemQtfFarmListBinding;
import tc.agriculture.databinding.ItemTcAgriPscWebInfoListBinding;
import tc.agriculture.databinding.ItemTcAgriQscBillDetailBinding;
import tc.agriculture.databinding.ItemTcAgriQscBillListBinding;
import tc.agriculture.databinding.ItemTcAgriQscEditDetectionAttachmentBinding;
import tc.agriculture.databinding.ItemTcAgriQscEditDetectionDetailAttachmentBinding;
import tc.agriculture.databinding.ItemTcAgriQscEditProductDetectionBinding;
import tc.agriculture.databinding.ItemTcAgriQscFarmListBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductCertAttachmentBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductCertDetailAttachmentBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductCertListBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductDistAttachmentBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductDistListBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductDistributionAttachmentBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductPicAttachmentBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductProcAttachmentBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductProcListBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductProcessAttachmentBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductStorageAttachmentBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductStorageListBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductTestAttachmentBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductTestDetailBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductTestListBinding;
import tc.agriculture.databinding.ItemTcAgriQscStockListBinding;
import tc.agriculture.databinding.ItemTcAgriQscStorageDetailBinding;
import tc.agriculture.databinding.ItemTcAgriQtfBatchListBinding;
import tc.agriculture.databinding.ItemTcAgriQtfFarmListBinding;
import tc.agriculture.databinding.ItemTcAgriQtfProductListBinding;
import tc.agriculture.databinding.ItemTcAgriUarFertilizeBinding;
import tc.agriculture.databinding.ItemTcAgriUarFodderBinding;
import tc.agriculture.databinding.ItemTcAgriUarPesticideBinding;
import tc.agriculture.databinding.ItemTcAgriUarPhotoBinding;
import tc.agriculture.databinding.ItemTcAgriUarVaccineBinding;
import tc.agriculture.databinding.ItemTravalLayoutBinding;
import tc.agriculture.databinding.ItemWarnMessageBinding;
import tc.base.chart.databinding.ActivityFullscreenChartBinding;
import tc.base.chart.databinding.FragmentCombinedChartBinding;
import tc.base.ui.databinding.ActivityFragmentPagerBinding;
import tc.base.ui.databinding.ActivitySingleFragmentBinding;
import tc.base.ui.databinding.ActivityWebViewBinding;
import tc.base.ui.databinding.DialogSingleFragmentBinding;
import tc.base.ui.databinding.FragmentRecyclerViewBinding;
import tc.base.ui.databinding.SimpleSpinnerItemDarkBinding;
import tc.base.ui.databinding.SimpleSpinnerItemLightBinding;
import tc.common.ui.databinding.ActivityChangePasswordBinding;
import tc.common.ui.databinding.ActivityChangePhoneNumberBinding;
import tc.common.ui.databinding.ActivityChangeUserNameBinding;
import tc.common.ui.databinding.ActivityCheckUpdateBinding;
import tc.common.ui.databinding.ActivityNotificationDetailBinding;
import tc.common.ui.databinding.ActivitySignInBinding;
import tc.common.ui.databinding.FragmentSideMenuBinding;
import tc.common.ui.databinding.ItemNotificationListBinding;
import tc.video.dahua.databinding.ActivityDahFullscreenPlaybackBinding;
import tc.video.dahua.databinding.ActivityDahFullscreenVideoBinding;
import tc.video.dahua.databinding.FragmentDahVideoPlaybackBinding;
import tc.video.hik.databinding.ActivityHikFullscreenPlaybackBinding;
import tc.video.hik.databinding.ActivityHikFullscreenVideoBinding;
import tc.video.hik.databinding.ActivityPhotoReportBinding;
import tc.video.hik.databinding.FragmentHikVideoPlaybackBinding;
import tc.video.hik.databinding.ItemPicRecordLayoutBinding;

/**
 * Package-private, so only code in the android.databinding package can name or construct it. The
 * imports pull binding classes from several packages into this one class, so a single instance
 * answers for layouts declared under each of them. All lookups are pure switches or an array read,
 * with no locks and no shared mutable state between calls made through an instance.
 */
class DataBinderMapper {
  /**
   * A static final int initialised with a literal is a compile-time constant. Any class in this
   * package that reads TARGET_MIN_SDK has the value 15 copied into it at compile time, so changing
   * it here only takes effect in classes that are recompiled.
   */
  final static int TARGET_MIN_SDK = 15;
  /**
   * There are no instance fields to initialise, so every instance behaves the same and one can be
   * shared freely.
   */
  public DataBinderMapper() {
  }
  /**
   * Chooses the binding class purely from layoutId and hands it the view and bindingComponent
   * unchanged, returning whatever that class's static bind produces. The id alone decides the
   * class, so the caller must pass the root view inflated from that same layout. For example, 0 or
   * any int that matches no case skips every branch and reaches the final return null. Nothing is
   * cached, so calling twice with the same view calls bind twice.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Java requires every case label in an int switch to be a distinct compile-time constant. If
    // two of the layout constants here ever held the same value, this method would stop compiling
    // rather than pick one silently. Since at most one label can equal layoutId, the alphabetical
    // order of the cases has no effect on the result.
    switch(layoutId) {
      // Each case returns directly from inside its own braces, so there is no fall-through. For
      // example, layoutId equal to R.layout.activity_category_list_bill returns
      // ActivityCategoryListBillBinding.bind(view, bindingComponent) and never reaches any later
      // case.
      case R.layout.activity_category_list_bill: {
        return ActivityCategoryListBillBinding.bind(view, bindingComponent);
      }
      // The simple name R in this file resolves to the imported tc.agriculture.R. A constant
      // declared under another package's R must therefore be written with its full package, as
      // tc.common.ui.R is here and in the next few cases.
      case tc.common.ui.R.layout.activity_change_password: {
        return ActivityChangePasswordBinding.bind(view, bindingComponent);
      }
      case tc.common.ui.R.layout.activity_change_phone_number: {
        return ActivityChangePhoneNumberBinding.bind(view, bindingComponent);
      }
      case tc.common.ui.R.layout.activity_change_user_name: {
        return ActivityChangeUserNameBinding.bind(view, bindingComponent);
      }
      case tc.common.ui.R.layout.activity_check_update: {
        return ActivityCheckUpdateBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_dah_fullscreen_playback: {
        return ActivityDahFullscreenPlaybackBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_dah_fullscreen_video: {
        return ActivityDahFullscreenVideoBinding.bind(view, bindingComponent);
      }
      // Constants for bindings imported from a package other than tc.agriculture can still be read
      // through the imported R. Whatever value the constant holds, it only needs to differ from
      // every other label in this switch.
      case R.layout.activity_farm_detail_ctrler_log: {
        return ActivityFarmDetailCtrlerLogBinding.bind(view, bindingComponent);
      }
      // Another fully qualified constant, this time from tc.base.ui.R. A bare
      // R.layout.activity_fragment_pager would look the name up in tc.agriculture.R instead.
      case tc.base.ui.R.layout.activity_fragment_pager: {
        return ActivityFragmentPagerBinding.bind(view, bindingComponent);
      }
      case tc.video.hik.R.layout.activity_fullscreen_chart: {
        return ActivityFullscreenChartBinding.bind(view, bindingComponent);
      }
      // Worked path: getLayoutId("layout/activity_h5_0") returns R.layout.activity_h5. Feeding
      // that int back in lands here and yields ActivityH5Binding bound to the given view.
      case R.layout.activity_h5: {
        return ActivityH5Binding.bind(view, bindingComponent);
      }
      // activity_harvest, activity_harvest_record, activity_harvest_task and
      // activity_harvest_task_detail are four separate constants, each tied to its own binding
      // class. A view from the detail layout must arrive with the detail id to get
      // ActivityHarvestTaskDetailBinding.
      case R.layout.activity_harvest: {
        return ActivityHarvestBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_harvest_record: {
        return ActivityHarvestRecordBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_harvest_task: {
        return ActivityHarvestTaskBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_harvest_task_detail: {
        return ActivityHarvestTaskDetailBinding.bind(view, bindingComponent);
      }
      case tc.video.hik.R.layout.activity_hik_fullscreen_playback: {
        return ActivityHikFullscreenPlaybackBinding.bind(view, bindingComponent);
      }
      case tc.video.hik.R.layout.activity_hik_fullscreen_video: {
        return ActivityHikFullscreenVideoBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_input_product_manage_layout: {
        return ActivityInputProductManageLayoutBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_ircontrol: {
        return ActivityIrcontrolBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_language_setting: {
        return ActivityLanguageSettingBinding.bind(view, bindingComponent);
      }
      // The three leave layouts (activity_leave, activity_leave_detail, activity_leave_new) each
      // map one-to-one to a binding class. Passing the id of one with the view of another still
      // selects the class named by the id.
      case R.layout.activity_leave: {
        return ActivityLeaveBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_leave_detail: {
        return ActivityLeaveDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_leave_new: {
        return ActivityLeaveNewBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_led: {
        return ActivityLedBinding.bind(view, bindingComponent);
      }
      // Constants from tc.common.ui.R sit among tc.agriculture.R constants in one alphabetical
      // run. The switch treats them alike because only the int value is compared.
      case tc.common.ui.R.layout.activity_notification_detail: {
        return ActivityNotificationDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_photo_report: {
        return ActivityPhotoReportBinding.bind(view, bindingComponent);
      }
      // The product screens come in groups of list, detail and sometimes edit layouts, for example
      // activity_product_storage, activity_product_storage_details and
      // activity_product_storage_edit. Every member of a group has its own case, so adding a new
      // variant means adding a case here as well.
      case R.layout.activity_product_distribution: {
        return ActivityProductDistributionBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_product_distribution_detail: {
        return ActivityProductDistributionDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_product_pick_manage: {
        return ActivityProductPickManageBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_product_pick_manage_detail: {
        return ActivityProductPickManageDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_product_pick_manage_edit: {
        return ActivityProductPickManageEditBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_product_process: {
        return ActivityProductProcessBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_product_process_detail: {
        return ActivityProductProcessDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_product_slaughter_record: {
        return ActivityProductSlaughterRecordBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_product_slaughter_record_detail: {
        return ActivityProductSlaughterRecordDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_product_storage: {
        return ActivityProductStorageBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_product_storage_details: {
        return ActivityProductStorageDetailsBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_product_storage_edit: {
        return ActivityProductStorageEditBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_registration_main: {
        return ActivityRegistrationMainBinding.bind(view, bindingComponent);
      }
      case tc.common.ui.R.layout.activity_sign_in: {
        return ActivitySignInBinding.bind(view, bindingComponent);
      }
      // activity_single_fragment comes from tc.base.ui.R and binds ActivitySingleFragmentBinding.
      // The similarly named activity_single_fragment2 in the next case comes from the imported R
      // and binds a different class, ActivitySingleFragment2Binding.
      case tc.base.ui.R.layout.activity_single_fragment: {
        return ActivitySingleFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_single_fragment2: {
        return ActivitySingleFragment2Binding.bind(view, bindingComponent);
      }
      case R.layout.activity_stock_in_farm_list_layout: {
        return ActivityStockInFarmListLayoutBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_tc_agri_qsc_sub_menu: {
        return ActivityTcAgriQscSubMenuBinding.bind(view, bindingComponent);
      }
      // The traval layouts are matched exactly by constant. activity_traval, activity_traval_mark
      // and activity_traval_new each select a different binding class.
      case R.layout.activity_traval: {
        return ActivityTravalBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_traval_mark: {
        return ActivityTravalMarkBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_traval_new: {
        return ActivityTravalNewBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_usage_farm_list: {
        return ActivityUsageFarmListBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_user_active_report: {
        return ActivityUserActiveReportBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_warn_list: {
        return ActivityWarnListBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_web: {
        return ActivityWebBinding.bind(view, bindingComponent);
      }
      case tc.base.ui.R.layout.activity_web_view: {
        return ActivityWebViewBinding.bind(view, bindingComponent);
      }
      // Dialog layouts go through the same switch as activities and fragments. The mapper makes no
      // distinction by the kind of screen, only by the id.
      case R.layout.dialog_privacy_permission_layout: {
        return DialogPrivacyPermissionLayoutBinding.bind(view, bindingComponent);
      }
      case tc.base.ui.R.layout.dialog_single_fragment: {
        return DialogSingleFragmentBinding.bind(view, bindingComponent);
      }
      // Fragment layouts start here. As with activities, each case returns the binding for exactly
      // one layout constant, and the id must match the inflated view.
      case R.layout.fragment_approval: {
        return FragmentApprovalBinding.bind(view, bindingComponent);
      }
      case tc.video.hik.R.layout.fragment_combined_chart: {
        return FragmentCombinedChartBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_create_return_bill: {
        return FragmentCreateReturnBillBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_create_storage_bill: {
        return FragmentCreateStorageBillBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_create_usage_bill: {
        return FragmentCreateUsageBillBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_dah_video_playback: {
        return FragmentDahVideoPlaybackBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_harvest_list: {
        return FragmentHarvestListBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_harvest_record: {
        return FragmentHarvestRecordBinding.bind(view, bindingComponent);
      }
      case tc.video.hik.R.layout.fragment_hik_video_playback: {
        return FragmentHikVideoPlaybackBinding.bind(view, bindingComponent);
      }
      // fragment_leave_all, fragment_leave_get, fragment_leave_not_pass, fragment_leave_passed and
      // fragment_leave_send are five distinct layouts with five distinct bindings. They are not
      // one class reused with a parameter, so a new filter view would need its own case.
      case R.layout.fragment_leave_all: {
        return FragmentLeaveAllBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_leave_get: {
        return FragmentLeaveGetBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_leave_not_pass: {
        return FragmentLeaveNotPassBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_leave_passed: {
        return FragmentLeavePassedBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_leave_send: {
        return FragmentLeaveSendBinding.bind(view, bindingComponent);
      }
      // Both the fragment_qsc_* and the longer fragment_tc_agri_qsc_* constants exist, for example
      // fragment_qsc_edit_storage_item and fragment_tc_agri_qsc_edit_storage_item. They are
      // separate layouts with separate bindings, so the prefix must match exactly when choosing an
      // id.
      case R.layout.fragment_qsc_edit_product_cert: {
        return FragmentQscEditProductCertBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_qsc_edit_product_dist: {
        return FragmentQscEditProductDistBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_qsc_edit_product_proc: {
        return FragmentQscEditProductProcBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_qsc_edit_product_test: {
        return FragmentQscEditProductTestBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_qsc_edit_storage_item: {
        return FragmentQscEditStorageItemBinding.bind(view, bindingComponent);
      }
      // A constant from tc.base.ui.R, qualified for the same name-resolution reason as the other
      // cross-package labels.
      case tc.base.ui.R.layout.fragment_recycler_view: {
        return FragmentRecyclerViewBinding.bind(view, bindingComponent);
      }
      case tc.common.ui.R.layout.fragment_side_menu: {
        return FragmentSideMenuBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_task_finished: {
        return FragmentTaskFinishedBinding.bind(view, bindingComponent);
      }
      // The tc_agri_qsc fragment layouts in this run each bind to a class of the same name in
      // CamelCase plus Binding. For example, fragment_tc_agri_qsc_bill_detail gives
      // FragmentTcAgriQscBillDetailBinding, and the separate _editor layout gives
      // FragmentTcAgriQscBillDetailEditorBinding.
      case R.layout.fragment_tc_agri_qsc_bill_detail: {
        return FragmentTcAgriQscBillDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_bill_detail_editor: {
        return FragmentTcAgriQscBillDetailEditorBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_create_detection_item: {
        return FragmentTcAgriQscCreateDetectionItemBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_create_product_cert: {
        return FragmentTcAgriQscCreateProductCertBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_create_product_dist: {
        return FragmentTcAgriQscCreateProductDistBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_create_product_proc: {
        return FragmentTcAgriQscCreateProductProcBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_create_product_test: {
        return FragmentTcAgriQscCreateProductTestBinding.bind(view, bindingComponent);
      }
      // The edit_storage fragments split by type (fertilize, item, other, pesticide, seed), each a
      // separate layout and binding. An id from one type cannot stand in for another.
      case R.layout.fragment_tc_agri_qsc_edit_storage_fertilize: {
        return FragmentTcAgriQscEditStorageFertilizeBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_edit_storage_item: {
        return FragmentTcAgriQscEditStorageItemBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_edit_storage_other: {
        return FragmentTcAgriQscEditStorageOtherBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_edit_storage_pesticide: {
        return FragmentTcAgriQscEditStoragePesticideBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_edit_storage_seed: {
        return FragmentTcAgriQscEditStorageSeedBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_product_cert_detail: {
        return FragmentTcAgriQscProductCertDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_product_test_detail: {
        return FragmentTcAgriQscProductTestDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_stock_list: {
        return FragmentTcAgriQscStockListBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qsc_storage_item: {
        return FragmentTcAgriQscStorageItemBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_qtf_query_traceability: {
        return FragmentTcAgriQtfQueryTraceabilityBinding.bind(view, bindingComponent);
      }
      // Note the spelling differences between related names. This fragment constant is
      // fragment_tc_agri_uar_fertilizer, while the row layout further down is
      // item_tc_agri_uar_fertilize. Each is matched only by its own constant.
      case R.layout.fragment_tc_agri_uar_fertilizer: {
        return FragmentTcAgriUarFertilizerBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_uar_fodder: {
        return FragmentTcAgriUarFodderBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_uar_pesticide: {
        return FragmentTcAgriUarPesticideBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_uar_photo: {
        return FragmentTcAgriUarPhotoBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tc_agri_uar_vaccine: {
        return FragmentTcAgriUarVaccineBinding.bind(view, bindingComponent);
      }
      // The traval fragments mirror the leave fragments, one layout and binding per filter, plus
      // fragment_traval_approval.
      case R.layout.fragment_traval_all: {
        return FragmentTravalAllBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_traval_approval: {
        return FragmentTravalApprovalBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_traval_get: {
        return FragmentTravalGetBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_traval_not_pass: {
        return FragmentTravalNotPassBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_traval_passed: {
        return FragmentTravalPassedBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_traval_send: {
        return FragmentTravalSendBinding.bind(view, bindingComponent);
      }
      // Layouts pulled in by include tags have bindings of their own. They are resolved through
      // this same switch when the id of the included layout is passed.
      case R.layout.include_qsc_create_usage: {
        return IncludeQscCreateUsageBinding.bind(view, bindingComponent);
      }
      case R.layout.include_tc_agri_qsc_create_return: {
        return IncludeTcAgriQscCreateReturnBinding.bind(view, bindingComponent);
      }
      case R.layout.include_tc_agri_qsc_create_storage: {
        return IncludeTcAgriQscCreateStorageBinding.bind(view, bindingComponent);
      }
      // Row layouts for lists start here. Because nothing is cached, each call, for example once
      // per row view, calls the static bind again for the view it is given.
      case R.layout.item_category_bill: {
        return ItemCategoryBillBinding.bind(view, bindingComponent);
      }
      case R.layout.item_device_control_record: {
        return ItemDeviceControlRecordBinding.bind(view, bindingComponent);
      }
      case R.layout.item_harvest_list_layout: {
        return ItemHarvestListLayoutBinding.bind(view, bindingComponent);
      }
      case R.layout.item_harvest_record_layout: {
        return ItemHarvestRecordLayoutBinding.bind(view, bindingComponent);
      }
      case R.layout.item_harvest_task_layout: {
        return ItemHarvestTaskLayoutBinding.bind(view, bindingComponent);
      }
      case R.layout.item_leave_layout: {
        return ItemLeaveLayoutBinding.bind(view, bindingComponent);
      }
      case tc.common.ui.R.layout.item_notification_list: {
        return ItemNotificationListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_pic_record_layout: {
        return ItemPicRecordLayoutBinding.bind(view, bindingComponent);
      }
      case R.layout.item_product_photo: {
        return ItemProductPhotoBinding.bind(view, bindingComponent);
      }
      // The item_qsc_* rows and the item_tc_agri_qsc_* rows further down are distinct constants.
      // For example, item_qsc_bill_detail and item_tc_agri_qsc_bill_detail bind
      // ItemQscBillDetailBinding and ItemTcAgriQscBillDetailBinding respectively.
      case R.layout.item_qsc_bill_detail: {
        return ItemQscBillDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qsc_bill_list: {
        return ItemQscBillListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qsc_corp_list: {
        return ItemQscCorpListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qsc_create_bill: {
        return ItemQscCreateBillBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qsc_create_return: {
        return ItemQscCreateReturnBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qsc_create_storage: {
        return ItemQscCreateStorageBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qsc_edit_bill: {
        return ItemQscEditBillBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qsc_farm_list: {
        return ItemQscFarmListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qsc_product_cert: {
        return ItemQscProductCertBinding.bind(view, bindingComponent);
      }
      // item_qsc_product_dist and item_qsc_product_distribution, here and in the next case, are
      // two different layouts with two different bindings. The longer name does not match the
      // shorter one, since only exact int values are compared.
      case R.layout.item_qsc_product_dist: {
        return ItemQscProductDistBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qsc_product_distribution: {
        return ItemQscProductDistributionBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qsc_product_pick: {
        return ItemQscProductPickBinding.bind(view, bindingComponent);
      }
      // Likewise, item_qsc_product_proc and item_qsc_product_process are separate constants bound
      // to ItemQscProductProcBinding and ItemQscProductProcessBinding.
      case R.layout.item_qsc_product_proc: {
        return ItemQscProductProcBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qsc_product_process: {
        return ItemQscProductProcessBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qsc_product_slaughter_record: {
        return ItemQscProductSlaughterRecordBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qsc_product_test: {
        return ItemQscProductTestBinding.bind(view, bindingComponent);
      }
      case R.layout.item_qtf_farm_list: {
        return ItemQtfFarmListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_psc_web_info_list: {
        return ItemTcAgriPscWebInfoListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_bill_detail: {
        return ItemTcAgriQscBillDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_bill_list: {
        return ItemTcAgriQscBillListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_edit_detection_attachment: {
        return ItemTcAgriQscEditDetectionAttachmentBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_edit_detection_detail_attachment: {
        return ItemTcAgriQscEditDetectionDetailAttachmentBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_edit_product_detection: {
        return ItemTcAgriQscEditProductDetectionBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_farm_list: {
        return ItemTcAgriQscFarmListBinding.bind(view, bindingComponent);
      }
      // The attachment row layouts each have a dedicated binding. The cert case has both an
      // attachment and a detail_attachment variant, and which one is chosen depends only on the id
      // passed.
      case R.layout.item_tc_agri_qsc_product_cert_attachment: {
        return ItemTcAgriQscProductCertAttachmentBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_cert_detail_attachment: {
        return ItemTcAgriQscProductCertDetailAttachmentBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_cert_list: {
        return ItemTcAgriQscProductCertListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_dist_attachment: {
        return ItemTcAgriQscProductDistAttachmentBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_dist_list: {
        return ItemTcAgriQscProductDistListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_distribution_attachment: {
        return ItemTcAgriQscProductDistributionAttachmentBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_pic_attachment: {
        return ItemTcAgriQscProductPicAttachmentBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_proc_attachment: {
        return ItemTcAgriQscProductProcAttachmentBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_proc_list: {
        return ItemTcAgriQscProductProcListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_process_attachment: {
        return ItemTcAgriQscProductProcessAttachmentBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_storage_attachment: {
        return ItemTcAgriQscProductStorageAttachmentBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_storage_list: {
        return ItemTcAgriQscProductStorageListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_test_attachment: {
        return ItemTcAgriQscProductTestAttachmentBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_test_detail: {
        return ItemTcAgriQscProductTestDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_product_test_list: {
        return ItemTcAgriQscProductTestListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_stock_list: {
        return ItemTcAgriQscStockListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qsc_storage_detail: {
        return ItemTcAgriQscStorageDetailBinding.bind(view, bindingComponent);
      }
      // The qtf rows (batch, farm and product lists) bind their own classes. item_qtf_farm_list
      // near the top of the item group and item_tc_agri_qtf_farm_list here are separate constants.
      case R.layout.item_tc_agri_qtf_batch_list: {
        return ItemTcAgriQtfBatchListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qtf_farm_list: {
        return ItemTcAgriQtfFarmListBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_qtf_product_list: {
        return ItemTcAgriQtfProductListBinding.bind(view, bindingComponent);
      }
      // Row layouts for the uar fragments, one per type. Pairing a fragment with its rows is left
      // to callers, since this switch only sees one id at a time.
      case R.layout.item_tc_agri_uar_fertilize: {
        return ItemTcAgriUarFertilizeBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_uar_fodder: {
        return ItemTcAgriUarFodderBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_uar_pesticide: {
        return ItemTcAgriUarPesticideBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_uar_photo: {
        return ItemTcAgriUarPhotoBinding.bind(view, bindingComponent);
      }
      case R.layout.item_tc_agri_uar_vaccine: {
        return ItemTcAgriUarVaccineBinding.bind(view, bindingComponent);
      }
      case R.layout.item_traval_layout: {
        return ItemTravalLayoutBinding.bind(view, bindingComponent);
      }
      case R.layout.item_warn_message: {
        return ItemWarnMessageBinding.bind(view, bindingComponent);
      }
      case com.wq.photo.R.layout.simple_spinner_item_dark: {
        return SimpleSpinnerItemDarkBinding.bind(view, bindingComponent);
      }
      case com.wq.photo.R.layout.simple_spinner_item_light: {
        return SimpleSpinnerItemLightBinding.bind(view, bindingComponent);
      }
      // The last label in the switch. Any layoutId that has matched none of the labels above
      // leaves the switch with no value returned.
      case R.layout.sta_detail_webcam: {
        return StaDetailWebcamBinding.bind(view, bindingComponent);
      }
    }
    // Reached only when layoutId equals no case label, such as 0 as returned by getLayoutId for an
    // unknown tag. Callers get null rather than an exception and must check for it.
    return null;
  }
  /**
   * The overload for several root views returns null for every argument, whatever the layoutId. So
   * no layout in this mapper yields a binding through this path.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Resolves a tag string to a layout constant in two steps. It first switches on tag.hashCode()
   * to jump to at most one candidate. It then runs an exact equals against that case's one tag
   * string. A null tag, a hash that matches no case, or a hash that matches a case whose string
   * differs all give 0. For example, "layout/activity_web_0" returns R.layout.activity_web, while
   * "layout/activity_web" without the suffix returns 0.
   */
  int getLayoutId(String tag) {
    // The guard is needed because tag.hashCode() on the next step would throw NullPointerException
    // for null. Returning 0 keeps null in the same not-found result as any unknown tag.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is defined as s[0]*31^(n-1) + ... + s[n-1] in int arithmetic, which wraps on
    // overflow. That is why many labels below are negative. The value depends on every character,
    // so the tag must match exactly, including case.
    final int code = tag.hashCode();
    // Only the int is compared here, and two different strings can share a hash. The equals inside
    // each case is what makes a match exact. The labels appear in ascending numeric order, but, as
    // with any switch, that order does not change which case runs.
    switch(code) {
      // Each case follows the same pattern: confirm the exact tag, return its constant, otherwise
      // break. A string with the same hash but different text falls through the break to the final
      // return 0.
      case -2134092382: {
        if(tag.equals("layout/fragment_tc_agri_qsc_edit_storage_fertilize_0")) {
          return R.layout.fragment_tc_agri_qsc_edit_storage_fertilize;
        }
        // Leaves the switch without returning, so an unconfirmed hash match ends at return 0
        // instead of running into the next case's check.
        break;
      }
      case -2117924881: {
        // The listed tags take the form "layout/", the layout's name, then "_0", and the name
        // matches the field of the constant returned. For example,
        // "layout/item_tc_agri_qsc_stock_list_0" gives R.layout.item_tc_agri_qsc_stock_list.
        if(tag.equals("layout/item_tc_agri_qsc_stock_list_0")) {
          return R.layout.item_tc_agri_qsc_stock_list;
        }
        break;
      }
      case -2101100954: {
        // The returned constant comes from tc.base.ui.R, so the result can belong to a different
        // package's layout table than the imported R. getDataBinder has a matching tc.base.ui.R
        // case for dialog_single_fragment.
        if(tag.equals("layout/dialog_single_fragment_0")) {
          return tc.base.ui.R.layout.dialog_single_fragment;
        }
        break;
      }
      case -2089190568: {
        if(tag.equals("layout/item_qsc_product_test_0")) {
          return R.layout.item_qsc_product_test;
        }
        break;
      }
      case -2085854081: {
        if(tag.equals("layout/item_tc_agri_qsc_product_storage_attachment_0")) {
          return R.layout.item_tc_agri_qsc_product_storage_attachment;
        }
        break;
      }
      case -2046458954: {
        if(tag.equals("layout/item_qsc_create_bill_0")) {
          return R.layout.item_qsc_create_bill;
        }
        break;
      }
      case -2011012573: {
        if(tag.equals("layout/fragment_tc_agri_qsc_edit_storage_item_0")) {
          return R.layout.fragment_tc_agri_qsc_edit_storage_item;
        }
        break;
      }
      case -1991537366: {
        // equals is case-sensitive and checks length too. For example, "layout/item_leave_layout_0
        // " with a trailing space or "LAYOUT/item_leave_layout_0" returns 0 even though it looks
        // alike.
        if(tag.equals("layout/item_leave_layout_0")) {
          return R.layout.item_leave_layout;
        }
        break;
      }
      case -1990669041: {
        if(tag.equals("layout/fragment_create_usage_bill_0")) {
          return R.layout.fragment_create_usage_bill;
        }
        break;
      }
      case -1962178864: {
        if(tag.equals("layout/activity_product_distribution_0")) {
          return R.layout.activity_product_distribution;
        }
        break;
      }
      case -1959479228: {
        if(tag.equals("layout/fragment_qsc_edit_product_proc_0")) {
          return R.layout.fragment_qsc_edit_product_proc;
        }
        break;
      }
      case -1947367183: {
        if(tag.equals("layout/activity_product_storage_0")) {
          return R.layout.activity_product_storage;
        }
        break;
      }
      case -1909484277: {
        if(tag.equals("layout/item_tc_agri_qsc_product_process_attachment_0")) {
          return R.layout.item_tc_agri_qsc_product_process_attachment;
        }
        break;
      }
      case -1856832896: {
        if(tag.equals("layout/fragment_qsc_edit_product_test_0")) {
          return R.layout.fragment_qsc_edit_product_test;
        }
        break;
      }
      case -1854497207: {
        // First half of the worked pair in the overview: this branch turns "layout/activity_h5_0"
        // into R.layout.activity_h5, which getDataBinder maps to ActivityH5Binding.
        if(tag.equals("layout/activity_h5_0")) {
          return R.layout.activity_h5;
        }
        break;
      }
      case -1851378003: {
        // Tags for layouts from tc.common.ui.R are looked up in the same switch as tc.agriculture
        // tags, since the hash and equals check do not depend on the package.
        if(tag.equals("layout/activity_sign_in_0")) {
          return tc.common.ui.R.layout.activity_sign_in;
        }
        break;
      }
      case -1800667498: {
        if(tag.equals("layout/item_tc_agri_qsc_product_proc_attachment_0")) {
          return R.layout.item_tc_agri_qsc_product_proc_attachment;
        }
        break;
      }
      case -1769393635: {
        if(tag.equals("layout/item_tc_agri_psc_web_info_list_0")) {
          return R.layout.item_tc_agri_psc_web_info_list;
        }
        break;
      }
      case -1754141754: {
        if(tag.equals("layout/item_warn_message_0")) {
          return R.layout.item_warn_message;
        }
        break;
      }
      case -1738582527: {
        if(tag.equals("layout/fragment_tc_agri_qsc_edit_storage_seed_0")) {
          return R.layout.fragment_tc_agri_qsc_edit_storage_seed;
        }
        break;
      }
      case -1727447672: {
        if(tag.equals("layout/item_tc_agri_qsc_product_test_detail_0")) {
          return R.layout.item_tc_agri_qsc_product_test_detail;
        }
        break;
      }
      case -1697258416: {
        // Another tc.common.ui.R result. The tag names no package, so one layout name cannot map
        // to two packages in this switch; each tag string appears in exactly one case.
        if(tag.equals("layout/activity_change_password_0")) {
          return tc.common.ui.R.layout.activity_change_password;
        }
        break;
      }
      case -1671755960: {
        if(tag.equals("layout/item_tc_agri_qsc_edit_product_detection_0")) {
          return R.layout.item_tc_agri_qsc_edit_product_detection;
        }
        break;
      }
      case -1649708207: {
        if(tag.equals("layout/activity_led_0")) {
          return R.layout.activity_led;
        }
        break;
      }
      case -1639551398: {
        if(tag.equals("layout/activity_web_0")) {
          return R.layout.activity_web;
        }
        break;
      }
      case -1579655440: {
        if(tag.equals("layout/activity_hik_fullscreen_playback_0")) {
          return tc.video.hik.R.layout.activity_hik_fullscreen_playback;
        }
        break;
      }
      case -1570197483: {
        if(tag.equals("layout/item_tc_agri_qsc_product_test_list_0")) {
          return R.layout.item_tc_agri_qsc_product_test_list;
        }
        break;
      }
      case -1562805957: {
        if(tag.equals("layout/activity_harvest_task_detail_0")) {
          return R.layout.activity_harvest_task_detail;
        }
        break;
      }
      case -1546303663: {
        if(tag.equals("layout/fragment_tc_agri_uar_vaccine_0")) {
          return R.layout.fragment_tc_agri_uar_vaccine;
        }
        break;
      }
      case -1461325482: {
        if(tag.equals("layout/activity_fullscreen_chart_0")) {
          return tc.video.hik.R.layout.activity_fullscreen_chart;
        }
        break;
      }
      case -1378309611: {
        if(tag.equals("layout/item_qsc_bill_detail_0")) {
          return R.layout.item_qsc_bill_detail;
        }
        break;
      }
      case -1354787712: {
        if(tag.equals("layout/fragment_tc_agri_qsc_bill_detail_0")) {
          return R.layout.fragment_tc_agri_qsc_bill_detail;
        }
        break;
      }
      case -1324935705: {
        if(tag.equals("layout/fragment_tc_agri_qsc_create_detection_item_0")) {
          return R.layout.fragment_tc_agri_qsc_create_detection_item;
        }
        break;
      }
      case -1313564607: {
        if(tag.equals("layout/item_tc_agri_qsc_farm_list_0")) {
          return R.layout.item_tc_agri_qsc_farm_list;
        }
        break;
      }
      case -1293181220: {
        if(tag.equals("layout/activity_check_update_0")) {
          return tc.common.ui.R.layout.activity_check_update;
        }
        break;
      }
      case -1261173046: {
        if(tag.equals("layout/activity_tc_agri_qsc_sub_menu_0")) {
          return R.layout.activity_tc_agri_qsc_sub_menu;
        }
        break;
      }
      case -1242734545: {
        if(tag.equals("layout/activity_usage_farm_list_0")) {
          return R.layout.activity_usage_farm_list;
        }
        break;
      }
      case -1197197958: {
        if(tag.equals("layout/item_tc_agri_qsc_product_storage_list_0")) {
          return R.layout.item_tc_agri_qsc_product_storage_list;
        }
        break;
      }
      case -1184643287: {
        if(tag.equals("layout/activity_product_slaughter_record_0")) {
          return R.layout.activity_product_slaughter_record;
        }
        break;
      }
      case -1179240830: {
        if(tag.equals("layout/fragment_tc_agri_qsc_edit_storage_other_0")) {
          return R.layout.fragment_tc_agri_qsc_edit_storage_other;
        }
        break;
      }
      case -1128329369: {
        // "layout/activity_single_fragment2_0" is a different string from
        // "layout/activity_single_fragment_0", matched further down. They get different hashes
        // here and return constants from different packages.
        if(tag.equals("layout/activity_single_fragment2_0")) {
          return R.layout.activity_single_fragment2;
        }
        break;
      }
      case -1113130615: {
        if(tag.equals("layout/simple_spinner_item_light_0")) {
          return com.wq.photo.R.layout.simple_spinner_item_light;
        }
        break;
      }
      case -1109275899: {
        if(tag.equals("layout/fragment_tc_agri_qsc_product_test_detail_0")) {
          return R.layout.fragment_tc_agri_qsc_product_test_detail;
        }
        break;
      }
      case -1106158683: {
        if(tag.equals("layout/activity_language_setting_0")) {
          return R.layout.activity_language_setting;
        }
        break;
      }
      case -1071999752: {
        if(tag.equals("layout/include_tc_agri_qsc_create_return_0")) {
          return R.layout.include_tc_agri_qsc_create_return;
        }
        break;
      }
      case -1003773283: {
        if(tag.equals("layout/activity_photo_report_0")) {
          return R.layout.activity_photo_report;
        }
        break;
      }
      case -987054289: {
        if(tag.equals("layout/activity_change_phone_number_0")) {
          return tc.common.ui.R.layout.activity_change_phone_number;
        }
        break;
      }
      case -984359966: {
        if(tag.equals("layout/item_qsc_bill_list_0")) {
          return R.layout.item_qsc_bill_list;
        }
        break;
      }
      case -972826351: {
        if(tag.equals("layout/item_tc_agri_uar_photo_0")) {
          return R.layout.item_tc_agri_uar_photo;
        }
        break;
      }
      case -967131058: {
        if(tag.equals("layout/fragment_create_return_bill_0")) {
          return R.layout.fragment_create_return_bill;
        }
        break;
      }
      case -940518762: {
        // The suffix is part of the compared text. A tag ending in "_1" or with no suffix fails
        // the equals or misses every label, and yields 0.
        if(tag.equals("layout/sta_detail_webcam_0")) {
          return R.layout.sta_detail_webcam;
        }
        break;
      }
      case -907278502: {
        if(tag.equals("layout/activity_ircontrol_0")) {
          return R.layout.activity_ircontrol;
        }
        break;
      }
      case -904708390: {
        if(tag.equals("layout/item_tc_agri_qsc_product_test_attachment_0")) {
          return R.layout.item_tc_agri_qsc_product_test_attachment;
        }
        break;
      }
      case -833453543: {
        if(tag.equals("layout/activity_stock_in_farm_list_layout_0")) {
          return R.layout.activity_stock_in_farm_list_layout;
        }
        break;
      }
      case -816569762: {
        if(tag.equals("layout/activity_leave_new_0")) {
          return R.layout.activity_leave_new;
        }
        break;
      }
      case -776855453: {
        if(tag.equals("layout/activity_harvest_record_0")) {
          return R.layout.activity_harvest_record;
        }
        break;
      }
      case -764024783: {
        if(tag.equals("layout/activity_dah_fullscreen_playback_0")) {
          return R.layout.activity_dah_fullscreen_playback;
        }
        break;
      }
      case -753044897: {
        if(tag.equals("layout/item_harvest_list_layout_0")) {
          return R.layout.item_harvest_list_layout;
        }
        break;
      }
      case -748912865: {
        if(tag.equals("layout/item_qsc_create_return_0")) {
          return R.layout.item_qsc_create_return;
        }
        break;
      }
      case -736310612: {
        if(tag.equals("layout/item_tc_agri_qsc_edit_detection_attachment_0")) {
          return R.layout.item_tc_agri_qsc_edit_detection_attachment;
        }
        break;
      }
      case -703759043: {
        if(tag.equals("layout/activity_warn_list_0")) {
          return R.layout.activity_warn_list;
        }
        break;
      }
      case -694541716: {
        if(tag.equals("layout/fragment_tc_agri_qsc_edit_storage_pesticide_0")) {
          return R.layout.fragment_tc_agri_qsc_edit_storage_pesticide;
        }
        break;
      }
      case -617636181: {
        if(tag.equals("layout/item_qsc_product_process_0")) {
          return R.layout.item_qsc_product_process;
        }
        break;
      }
      case -612242811: {
        if(tag.equals("layout/activity_input_product_manage_layout_0")) {
          return R.layout.activity_input_product_manage_layout;
        }
        break;
      }
      case -551696843: {
        if(tag.equals("layout/include_tc_agri_qsc_create_storage_0")) {
          return R.layout.include_tc_agri_qsc_create_storage;
        }
        break;
      }
      case -549093595: {
        if(tag.equals("layout/simple_spinner_item_dark_0")) {
          return com.wq.photo.R.layout.simple_spinner_item_dark;
        }
        break;
      }
      case -547026309: {
        if(tag.equals("layout/activity_traval_new_0")) {
          return R.layout.activity_traval_new;
        }
        break;
      }
      case -531821600: {
        // "layout/fragment_leave_all_0" and "layout/fragment_leave_get_0", in the case after next,
        // differ in three characters. They land on separate labels, and each equals confirms only
        // its own text.
        if(tag.equals("layout/fragment_leave_all_0")) {
          return R.layout.fragment_leave_all;
        }
        break;
      }
      case -528686147: {
        // "layout/activity_leave_0" is a prefix of none of the other leave tags once "_0" is
        // included. So activity_leave is matched only by its exact full tag, never by
        // activity_leave_new or activity_leave_detail.
        if(tag.equals("layout/activity_leave_0")) {
          return R.layout.activity_leave;
        }
        break;
      }
      case -526481323: {
        if(tag.equals("layout/fragment_leave_get_0")) {
          return R.layout.fragment_leave_get;
        }
        break;
      }
      case -482247870: {
        if(tag.equals("layout/fragment_harvest_record_0")) {
          return R.layout.fragment_harvest_record;
        }
        break;
      }
      case -474063162: {
        if(tag.equals("layout/item_device_control_record_0")) {
          return R.layout.item_device_control_record;
        }
        break;
      }
      case -436793390: {
        if(tag.equals("layout/activity_product_pick_manage_edit_0")) {
          return R.layout.activity_product_pick_manage_edit;
        }
        break;
      }
      case -435996699: {
        if(tag.equals("layout/activity_product_process_0")) {
          return R.layout.activity_product_process;
        }
        break;
      }
      case -360269041: {
        if(tag.equals("layout/item_tc_agri_uar_fertilize_0")) {
          return R.layout.item_tc_agri_uar_fertilize;
        }
        break;
      }
      case -318529860: {
        if(tag.equals("layout/item_notification_list_0")) {
          return tc.common.ui.R.layout.item_notification_list;
        }
        break;
      }
      case -290789606: {
        if(tag.equals("layout/activity_product_storage_edit_0")) {
          return R.layout.activity_product_storage_edit;
        }
        break;
      }
      case -239405459: {
        if(tag.equals("layout/activity_product_process_detail_0")) {
          return R.layout.activity_product_process_detail;
        }
        break;
      }
      case -230985047: {
        if(tag.equals("layout/activity_product_slaughter_record_detail_0")) {
          return R.layout.activity_product_slaughter_record_detail;
        }
        break;
      }
      case -179889118: {
        if(tag.equals("layout/dialog_privacy_permission_layout_0")) {
          return R.layout.dialog_privacy_permission_layout;
        }
        break;
      }
      case -155509426: {
        if(tag.equals("layout/fragment_tc_agri_qsc_create_product_cert_0")) {
          return R.layout.fragment_tc_agri_qsc_create_product_cert;
        }
        break;
      }
      case -123156400: {
        if(tag.equals("layout/fragment_tc_agri_qsc_create_product_dist_0")) {
          return R.layout.fragment_tc_agri_qsc_create_product_dist;
        }
        break;
      }
      case -122360754: {
        if(tag.equals("layout/item_tc_agri_qsc_product_cert_detail_attachment_0")) {
          return R.layout.item_tc_agri_qsc_product_cert_detail_attachment;
        }
        break;
      }
      case -97028203: {
        if(tag.equals("layout/activity_user_active_report_0")) {
          return R.layout.activity_user_active_report;
        }
        break;
      }
      case -69030604: {
        if(tag.equals("layout/activity_product_storage_details_0")) {
          return R.layout.activity_product_storage_details;
        }
        break;
      }
      case -65484907: {
        if(tag.equals("layout/activity_leave_detail_0")) {
          return R.layout.activity_leave_detail;
        }
        break;
      }
      case -12580950: {
        if(tag.equals("layout/item_tc_agri_qsc_edit_detection_detail_attachment_0")) {
          return R.layout.item_tc_agri_qsc_edit_detection_detail_attachment;
        }
        break;
      }
      // The first positive label. The sign of a hash carries no meaning; it only reflects where
      // the wrapped int sum ended up.
      case 4009093: {
        if(tag.equals("layout/fragment_traval_not_pass_0")) {
          return R.layout.fragment_traval_not_pass;
        }
        break;
      }
      case 7148878: {
        if(tag.equals("layout/fragment_tc_agri_uar_photo_0")) {
          return R.layout.fragment_tc_agri_uar_photo;
        }
        break;
      }
      case 44466331: {
        if(tag.equals("layout/fragment_traval_all_0")) {
          return R.layout.fragment_traval_all;
        }
        break;
      }
      case 49806608: {
        if(tag.equals("layout/fragment_traval_get_0")) {
          return R.layout.fragment_traval_get;
        }
        break;
      }
      case 55361615: {
        if(tag.equals("layout/fragment_harvest_list_0")) {
          return R.layout.fragment_harvest_list;
        }
        break;
      }
      case 57367187: {
        if(tag.equals("layout/fragment_leave_passed_0")) {
          return R.layout.fragment_leave_passed;
        }
        break;
      }
      case 58386023: {
        if(tag.equals("layout/activity_dah_fullscreen_video_0")) {
          return R.layout.activity_dah_fullscreen_video;
        }
        break;
      }
      case 92127733: {
        if(tag.equals("layout/item_qtf_farm_list_0")) {
          return R.layout.item_qtf_farm_list;
        }
        break;
      }
      case 96930165: {
        if(tag.equals("layout/item_traval_layout_0")) {
          return R.layout.item_traval_layout;
        }
        break;
      }
      case 102150957: {
        // Returns the tc.base.ui.R constant, which getDataBinder maps to
        // ActivitySingleFragmentBinding and not to the tc.agriculture class with the "2" suffix.
        if(tag.equals("layout/activity_single_fragment_0")) {
          return tc.base.ui.R.layout.activity_single_fragment;
        }
        break;
      }
      case 160931619: {
        if(tag.equals("layout/item_qsc_product_slaughter_record_0")) {
          return R.layout.item_qsc_product_slaughter_record;
        }
        break;
      }
      case 167213740: {
        if(tag.equals("layout/item_product_photo_0")) {
          return R.layout.item_product_photo;
        }
        break;
      }
      case 185800994: {
        if(tag.equals("layout/activity_product_distribution_detail_0")) {
          return R.layout.activity_product_distribution_detail;
        }
        break;
      }
      case 189594452: {
        if(tag.equals("layout/activity_traval_mark_0")) {
          return R.layout.activity_traval_mark;
        }
        break;
      }
      case 225347647: {
        if(tag.equals("layout/fragment_combined_chart_0")) {
          return tc.video.hik.R.layout.fragment_combined_chart;
        }
        break;
      }
      case 228569600: {
        if(tag.equals("layout/fragment_tc_agri_qsc_create_product_proc_0")) {
          return R.layout.fragment_tc_agri_qsc_create_product_proc;
        }
        break;
      }
      case 275043816: {
        if(tag.equals("layout/fragment_tc_agri_uar_fertilizer_0")) {
          return R.layout.fragment_tc_agri_uar_fertilizer;
        }
        break;
      }
      case 325853399: {
        if(tag.equals("layout/activity_harvest_task_0")) {
          return R.layout.activity_harvest_task;
        }
        break;
      }
      case 331215932: {
        if(tag.equals("layout/fragment_tc_agri_qsc_create_product_test_0")) {
          return R.layout.fragment_tc_agri_qsc_create_product_test;
        }
        break;
      }
      case 351278728: {
        if(tag.equals("layout/item_tc_agri_qsc_product_cert_attachment_0")) {
          return R.layout.item_tc_agri_qsc_product_cert_attachment;
        }
        break;
      }
      case 383203843: {
        if(tag.equals("layout/item_tc_agri_qsc_bill_detail_0")) {
          return R.layout.item_tc_agri_qsc_bill_detail;
        }
        break;
      }
      case 418309614: {
        if(tag.equals("layout/fragment_dah_video_playback_0")) {
          return R.layout.fragment_dah_video_playback;
        }
        break;
      }
      case 467895625: {
        if(tag.equals("layout/include_qsc_create_usage_0")) {
          return R.layout.include_qsc_create_usage;
        }
        break;
      }
      case 500720218: {
        if(tag.equals("layout/activity_traval_0")) {
          return R.layout.activity_traval;
        }
        break;
      }
      case 501796153: {
        if(tag.equals("layout/activity_product_pick_manage_0")) {
          return R.layout.activity_product_pick_manage;
        }
        break;
      }
      case 519147344: {
        if(tag.equals("layout/item_tc_agri_qsc_bill_list_0")) {
          return R.layout.item_tc_agri_qsc_bill_list;
        }
        break;
      }
      case 563027052: {
        // Tags for list containers from tc.base.ui.R resolve here, and getDataBinder then binds
        // FragmentRecyclerViewBinding for the returned id.
        if(tag.equals("layout/fragment_recycler_view_0")) {
          return tc.base.ui.R.layout.fragment_recycler_view;
        }
        break;
      }
      case 569810000: {
        if(tag.equals("layout/activity_fragment_pager_0")) {
          return tc.base.ui.R.layout.activity_fragment_pager;
        }
        break;
      }
      case 574486996: {
        if(tag.equals("layout/item_tc_agri_qtf_product_list_0")) {
          return R.layout.item_tc_agri_qtf_product_list;
        }
        break;
      }
      case 590772889: {
        if(tag.equals("layout/activity_product_pick_manage_detail_0")) {
          return R.layout.activity_product_pick_manage_detail;
        }
        break;
      }
      case 608525132: {
        if(tag.equals("layout/item_harvest_record_layout_0")) {
          return R.layout.item_harvest_record_layout;
        }
        break;
      }
      case 625166465: {
        if(tag.equals("layout/item_tc_agri_qsc_product_dist_list_0")) {
          return R.layout.item_tc_agri_qsc_product_dist_list;
        }
        break;
      }
      case 697109804: {
        if(tag.equals("layout/activity_web_view_0")) {
          return tc.base.ui.R.layout.activity_web_view;
        }
        break;
      }
      case 709759837: {
        if(tag.equals("layout/item_tc_agri_qsc_storage_detail_0")) {
          return R.layout.item_tc_agri_qsc_storage_detail;
        }
        break;
      }
      case 720659011: {
        if(tag.equals("layout/item_tc_agri_qsc_product_cert_list_0")) {
          return R.layout.item_tc_agri_qsc_product_cert_list;
        }
        break;
      }
      case 735504850: {
        if(tag.equals("layout/fragment_tc_agri_qsc_stock_list_0")) {
          return R.layout.fragment_tc_agri_qsc_stock_list;
        }
        break;
      }
      case 756056799: {
        if(tag.equals("layout/item_qsc_corp_list_0")) {
          return R.layout.item_qsc_corp_list;
        }
        break;
      }
      case 800789928: {
        if(tag.equals("layout/item_qsc_edit_bill_0")) {
          return R.layout.item_qsc_edit_bill;
        }
        break;
      }
      case 874062062: {
        if(tag.equals("layout/item_qsc_create_storage_0")) {
          return R.layout.item_qsc_create_storage;
        }
        break;
      }
      case 960430088: {
        if(tag.equals("layout/activity_hik_fullscreen_video_0")) {
          return tc.video.hik.R.layout.activity_hik_fullscreen_video;
        }
        break;
      }
      case 1079281625: {
        if(tag.equals("layout/item_tc_agri_uar_pesticide_0")) {
          return R.layout.item_tc_agri_uar_pesticide;
        }
        break;
      }
      case 1151657475: {
        // Worked case: "layout/activity_category_list_bill_0" gives
        // R.layout.activity_category_list_bill, which is the first case label in getDataBinder.
        if(tag.equals("layout/activity_category_list_bill_0")) {
          return R.layout.activity_category_list_bill;
        }
        break;
      }
      case 1170003526: {
        if(tag.equals("layout/item_tc_agri_qsc_product_dist_attachment_0")) {
          return R.layout.item_tc_agri_qsc_product_dist_attachment;
        }
        break;
      }
      case 1200655023: {
        if(tag.equals("layout/activity_harvest_0")) {
          return R.layout.activity_harvest;
        }
        break;
      }
      case 1202325547: {
        if(tag.equals("layout/fragment_leave_send_0")) {
          return R.layout.fragment_leave_send;
        }
        break;
      }
      case 1246503353: {
        if(tag.equals("layout/item_tc_agri_uar_fodder_0")) {
          return R.layout.item_tc_agri_uar_fodder;
        }
        break;
      }
      case 1266837496: {
        if(tag.equals("layout/fragment_traval_passed_0")) {
          return R.layout.fragment_traval_passed;
        }
        break;
      }
      case 1268713909: {
        if(tag.equals("layout/fragment_qsc_edit_storage_item_0")) {
          return R.layout.fragment_qsc_edit_storage_item;
        }
        break;
      }
      case 1294771947: {
        if(tag.equals("layout/activity_notification_detail_0")) {
          return tc.common.ui.R.layout.activity_notification_detail;
        }
        break;
      }
      case 1337946354: {
        if(tag.equals("layout/item_category_bill_0")) {
          return R.layout.item_category_bill;
        }
        break;
      }
      case 1368288202: {
        if(tag.equals("layout/item_qsc_product_distribution_0")) {
          return R.layout.item_qsc_product_distribution;
        }
        break;
      }
      case 1380559283: {
        if(tag.equals("layout/fragment_tc_agri_qsc_product_cert_detail_0")) {
          return R.layout.fragment_tc_agri_qsc_product_cert_detail;
        }
        break;
      }
      case 1477895379: {
        if(tag.equals("layout/item_qsc_farm_list_0")) {
          return R.layout.item_qsc_farm_list;
        }
        break;
      }
      case 1502254061: {
        if(tag.equals("layout/item_pic_record_layout_0")) {
          return R.layout.item_pic_record_layout;
        }
        break;
      }
      case 1504908844: {
        if(tag.equals("layout/activity_change_user_name_0")) {
          return tc.common.ui.R.layout.activity_change_user_name;
        }
        break;
      }
      case 1560964380: {
        if(tag.equals("layout/fragment_tc_agri_uar_fodder_0")) {
          return R.layout.fragment_tc_agri_uar_fodder;
        }
        break;
      }
      case 1576824069: {
        if(tag.equals("layout/activity_registration_main_0")) {
          return R.layout.activity_registration_main;
        }
        break;
      }
      case 1590306388: {
        if(tag.equals("layout/item_tc_agri_uar_vaccine_0")) {
          return R.layout.item_tc_agri_uar_vaccine;
        }
        break;
      }
      case 1595635043: {
        if(tag.equals("layout/item_tc_agri_qtf_farm_list_0")) {
          return R.layout.item_tc_agri_qtf_farm_list;
        }
        break;
      }
      case 1639179360: {
        if(tag.equals("layout/fragment_leave_not_pass_0")) {
          return R.layout.fragment_leave_not_pass;
        }
        break;
      }
      case 1719051370: {
        if(tag.equals("layout/item_qsc_product_cert_0")) {
          return R.layout.item_qsc_product_cert;
        }
        break;
      }
      case 1751404396: {
        if(tag.equals("layout/item_qsc_product_dist_0")) {
          return R.layout.item_qsc_product_dist;
        }
        break;
      }
      case 1765535106: {
        if(tag.equals("layout/fragment_tc_agri_qsc_storage_item_0")) {
          return R.layout.fragment_tc_agri_qsc_storage_item;
        }
        break;
      }
      case 1864064406: {
        if(tag.equals("layout/fragment_tc_agri_uar_pesticide_0")) {
          return R.layout.fragment_tc_agri_uar_pesticide;
        }
        break;
      }
      case 1887382224: {
        if(tag.equals("layout/fragment_traval_send_0")) {
          return R.layout.fragment_traval_send;
        }
        break;
      }
      case 1895743973: {
        if(tag.equals("layout/fragment_tc_agri_qtf_query_traceability_0")) {
          return R.layout.fragment_tc_agri_qtf_query_traceability;
        }
        break;
      }
      case 1920922575: {
        if(tag.equals("layout/fragment_hik_video_playback_0")) {
          return tc.video.hik.R.layout.fragment_hik_video_playback;
        }
        break;
      }
      case 1930658136: {
        if(tag.equals("layout/item_harvest_task_layout_0")) {
          return R.layout.item_harvest_task_layout;
        }
        break;
      }
      case 1951409042: {
        if(tag.equals("layout/fragment_qsc_edit_product_cert_0")) {
          return R.layout.fragment_qsc_edit_product_cert;
        }
        break;
      }
      case 1967448974: {
        // A tc.common.ui.R result for the side-menu fragment. Like every other branch, it returns
        // only after the exact equals check succeeds.
        if(tag.equals("layout/fragment_side_menu_0")) {
          return tc.common.ui.R.layout.fragment_side_menu;
        }
        break;
      }
      case 1975577630: {
        if(tag.equals("layout/fragment_approval_0")) {
          return R.layout.fragment_approval;
        }
        break;
      }
      case 1983762068: {
        if(tag.equals("layout/fragment_qsc_edit_product_dist_0")) {
          return R.layout.fragment_qsc_edit_product_dist;
        }
        break;
      }
      case 1992610128: {
        if(tag.equals("layout/item_tc_agri_qsc_product_pic_attachment_0")) {
          return R.layout.item_tc_agri_qsc_product_pic_attachment;
        }
        break;
      }
      case 2031809717: {
        if(tag.equals("layout/fragment_create_storage_bill_0")) {
          return R.layout.fragment_create_storage_bill;
        }
        break;
      }
      case 2042846027: {
        if(tag.equals("layout/fragment_traval_approval_0")) {
          return R.layout.fragment_traval_approval;
        }
        break;
      }
      case 2052793843: {
        if(tag.equals("layout/fragment_task_finished_0")) {
          return R.layout.fragment_task_finished;
        }
        break;
      }
      case 2055808296: {
        if(tag.equals("layout/item_tc_agri_qsc_product_distribution_attachment_0")) {
          return R.layout.item_tc_agri_qsc_product_distribution_attachment;
        }
        break;
      }
      case 2094468903: {
        if(tag.equals("layout/item_qsc_product_pick_0")) {
          return R.layout.item_qsc_product_pick;
        }
        break;
      }
      case 2103130396: {
        if(tag.equals("layout/item_qsc_product_proc_0")) {
          return R.layout.item_qsc_product_proc;
        }
        break;
      }
      case 2107272318: {
        if(tag.equals("layout/activity_farm_detail_ctrler_log_0")) {
          return R.layout.activity_farm_detail_ctrler_log;
        }
        break;
      }
      case 2134785641: {
        if(tag.equals("layout/item_tc_agri_qtf_batch_list_0")) {
          return R.layout.item_tc_agri_qtf_batch_list;
        }
        break;
      }
      case 2139811025: {
        if(tag.equals("layout/item_tc_agri_qsc_product_proc_list_0")) {
          return R.layout.item_tc_agri_qsc_product_proc_list;
        }
        break;
      }
      case 2142861198: {
        // The last and highest label. A tag whose hash exceeds every label, or lies between two of
        // them, skips straight to return 0.
        if(tag.equals("layout/fragment_tc_agri_qsc_bill_detail_editor_0")) {
          return R.layout.fragment_tc_agri_qsc_bill_detail_editor;
        }
        break;
      }
    }
    // Shared not-found result for a null tag, an unmatched hash and a failed equals. getDataBinder
    // also returns null for 0, because 0 matches none of its case labels.
    return 0;
  }
  /**
   * Reads the name at position id in InnerBrLookup.sKeys. Valid ids run from 0 to sKeys.length -
   * 1, which is 0 to 13 for the fourteen names listed. For example, id 0 gives "_all", id 13 gives
   * "user", and id 14 or -1 gives null.
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked before indexing, so an out-of-range id returns null instead of
    // throwing ArrayIndexOutOfBoundsException. The upper bound follows the array length, so it
    // moves automatically if names are added.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Returns the shared array element itself, so the same String object comes back on every call
    // with a given id.
    return InnerBrLookup.sKeys[id];
  }
  /**
   * A static nested class is initialised on first use of one of its static fields. So the array is
   * built the first time convertBrIdToString reaches sKeys.length, not when DataBinderMapper
   * loads. Being static, it needs no outer instance.
   */
  private static class InnerBrLookup {
    /**
     * Each name's position is its id, so the order is part of the contract. Inserting a name
     * anywhere but the end shifts every later id, and any int already compiled against the old
     * positions would then resolve to a different name. The names run in ASCII order, with "_all"
     * first because '_' sorts before lowercase letters.
     */
    static String[] sKeys = new String[]{
            "_all",
            "activity",
            "dahuaFragment",
            "data",
            "fragment",
            "index",
            "isShowFullScreen",
            "item",
            "onClickListener",
            "onItemSelected",
            "readStatus",
            "task",
            "total",
            "user"};
  }
}
