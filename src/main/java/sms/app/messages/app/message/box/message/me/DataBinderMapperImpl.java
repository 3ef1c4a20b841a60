/*
 * Maps Android layout resource ids to the binding classes that wrap views inflated from those
 * layouts, for the androidx data binding library. A static table turns each R.layout id into a
 * local constant from 1 to 50. getDataBinder switches on that constant, checks that the root
 * view's tag names the expected layout, and builds the matching binding around the view. Layout
 * ids that are not in the table give null. collectDependencies names one further mapper from the
 * library's base adapters package. The static initializer fills the table when the class loads, so
 * it is complete before any lookup.
 */
package sms.app.messages.app.message.box.message.me;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import bindings.AboutActivityBinding;
import bindings.AppLanguageActivityBinding;
import bindings.AttachmentImageListItemBinding;
import bindings.BackupListDialogBinding;
import bindings.BackupListItemBinding;
import bindings.BlockedListItemBinding;
import bindings.BlockingActivityBinding;
import bindings.CommonToolbarBinding;
import bindings.ContactChipDetailedBinding;
import bindings.ContactListItemBinding;
import bindings.ContactNumberListItemBinding;
import bindings.ConversationInfoActivityBinding;
import sms.app.messages.app.message.box.message.me.databinding.ConversationInfoSettingsBinding;
import bindings.ConversationListItemBinding;
import sms.app.messages.app.message.box.message.me.databinding.ConversationMediaListItemBinding;
import sms.app.messages.app.message.box.message.me.databinding.ConversationRecipientListItemBinding;
import bindings.DialogBinding;
import bindings.FragmentBottomMainBinding;
import bindings.GalleryImagePageBinding;
import bindings.GalleryInvalidPageBinding;
import bindings.GalleryVideoPageBinding;
import bindings.HomeScreenMainActivityBinding;
import bindings.ItemCountryHeaderBinding;
import bindings.ItemCountrySelectionBinding;
import bindings.ItemFilterCategoryBinding;
import bindings.ItemMessageCategoryBinding;
import bindings.MenuListItemBinding;
import bindings.MessageListItemInBinding;
import bindings.MessageListItemInTransBinding;
import bindings.MessageListItemOutBinding;
import bindings.MmsFileListItemBinding;
import bindings.MmsMediaActivityBinding;
import bindings.MmsPreviewListItemBinding;
import bindings.NotificationSettingsActivityBinding;
import bindings.RecentItemBinding;
import sms.app.messages.app.message.box.message.me.databinding.ActivityScheduleBinding;
import bindings.ScheduleMenuListItemBinding;
import bindings.ScheduledMessageImageListItemBinding;
import bindings.ScheduledMessageListItemBinding;
import bindings.SearchActivityBinding;
import bindings.SearchListItemBinding;
import bindings.SecondTimeSyncingBinding;
import bindings.SettingsActivityBinding;
import bindings.SettingsArrowWidgetBinding;
import bindings.SettingsThemeWidgetBinding;
import bindings.StarredActivityBinding;
import bindings.StarredListItemBinding;
import bindings.SwipeSettingsActivityBinding;
import bindings.ThemeModeActivityBinding;
import bindings.WidgetBinding;

import java.util.ArrayList;
import java.util.List;

import util.RealmNativeHelper;

/**
 * Holds no instance state, and every lookup reads only the static table below, so one instance can
 * serve any number of calls. Adding a layout takes four matching edits: a constant, a put in the
 * static block, a case in the single-view getDataBinder, and an import for its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout keys start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats only values above 0 as known layouts. For example, an id that was never
   * put into the table reads back as 0 and fails the > 0 test, so 0 must never be used as a key
   * here.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYAPPLANGUAGE = 2;

  private static final int LAYOUT_ACTIVITYBLOCKING = 3;

  private static final int LAYOUT_ACTIVITYCONVERSATIONINFO = 4;

  private static final int LAYOUT_ACTIVITYMMSMEDIA = 5;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTINGS = 6;

  private static final int LAYOUT_ACTIVITYSCHEDULE = 7;

  private static final int LAYOUT_ACTIVITYSEARCH = 8;

  private static final int LAYOUT_ACTIVITYSETTINGS = 9;

  private static final int LAYOUT_ACTIVITYSTARRED = 10;

  private static final int LAYOUT_ACTIVITYSWIPESETTINGS = 11;

  private static final int LAYOUT_ACTIVITYTHEMEMODE = 12;

  /**
   * The list item and page constants that start here follow the alphabetical order of the layout
   * names, after the activity layouts numbered 1 to 12. The numbering only has to be unique and
   * positive; its order changes nothing at run time.
   */
  private static final int LAYOUT_ATTACHMENTIMAGELISTITEM = 13;

  private static final int LAYOUT_BACKUPLISTDIALOG = 14;

  private static final int LAYOUT_BACKUPLISTITEM = 15;

  private static final int LAYOUT_BLOCKEDLISTITEM = 16;

  private static final int LAYOUT_COMMONTOOLBAR = 17;

  private static final int LAYOUT_CONTACTCHIPDETAILED = 18;

  private static final int LAYOUT_CONTACTLISTITEM = 19;

  private static final int LAYOUT_CONTACTNUMBERLISTITEM = 20;

  /**
   * conversation_info_settings and the two conversation list items at 23 and 24 have bindings
   * imported from this app's databinding subpackage, not from the bindings package that most other
   * layouts use.
   */
  private static final int LAYOUT_CONVERSATIONINFOSETTINGS = 21;

  private static final int LAYOUT_CONVERSATIONLISTITEM = 22;

  private static final int LAYOUT_CONVERSATIONMEDIALISTITEM = 23;

  private static final int LAYOUT_CONVERSATIONRECIPIENTLISTITEM = 24;

  private static final int LAYOUT_DIALOG = 25;

  private static final int LAYOUT_FRAGMENTBOTTOMMAIN = 26;

  private static final int LAYOUT_GALLERYIMAGEPAGE = 27;

  private static final int LAYOUT_GALLERYINVALIDPAGE = 28;

  private static final int LAYOUT_GALLERYVIDEOPAGE = 29;

  /**
   * home_screen_main_activity is numbered among the items rather than with the activities at 1 to
   * 12, because its name does not start with activity_ and it falls in alphabetical order at h.
   */
  private static final int LAYOUT_HOMESCREENMAINACTIVITY = 30;

  private static final int LAYOUT_ITEMCOUNTRYHEADER = 31;

  private static final int LAYOUT_ITEMCOUNTRYSELECTION = 32;

  private static final int LAYOUT_ITEMFILTERCATEGORY = 33;

  private static final int LAYOUT_ITEMMESSAGECATEGORY = 34;

  private static final int LAYOUT_MENULISTITEM = 35;

  private static final int LAYOUT_MESSAGELISTITEMIN = 36;

  private static final int LAYOUT_MESSAGELISTITEMINTRANS = 37;

  private static final int LAYOUT_MESSAGELISTITEMOUT = 38;

  private static final int LAYOUT_MMSFILELISTITEM = 39;

  private static final int LAYOUT_MMSPREVIEWLISTITEM = 40;

  private static final int LAYOUT_RECENTITEM = 41;

  private static final int LAYOUT_SCHEDULEMENULISTITEM = 42;

  private static final int LAYOUT_SCHEDULEDMESSAGEIMAGELISTITEM = 43;

  private static final int LAYOUT_SCHEDULEDMESSAGELISTITEM = 44;

  private static final int LAYOUT_SEARCHLISTITEM = 45;

  private static final int LAYOUT_SECONDTIMESYNCING = 46;

  private static final int LAYOUT_SETTINGSARROWWIDGET = 47;

  private static final int LAYOUT_SETTINGSTHEMEWIDGET = 48;

  private static final int LAYOUT_STARREDLISTITEM = 49;

  /**
   * The highest key, 50, equals both the number of layouts registered below and the initial
   * capacity of the lookup table. A new layout would take 51 and would also need its own put, case
   * and import.
   */
  private static final int LAYOUT_WIDGET = 50;

  /**
   * The table is keyed by R.layout resource id and holds the local constants above as values.
   * SparseIntArray stores the int keys without boxing them. The capacity of 50 only sizes the
   * initial storage, and put would grow the array if more entries were added. The table is written
   * only in the static block and is read by both getDataBinder overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Each put pairs one layout resource with one constant. Call order does not matter, because
    // SparseIntArray keeps its keys sorted. If two layouts shared a constant, the switch would
    // build the wrong binding for one of them, since the case chosen depends only on the constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_language, LAYOUT_ACTIVITYAPPLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blocking, LAYOUT_ACTIVITYBLOCKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_conversation_info, LAYOUT_ACTIVITYCONVERSATIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mms_media, LAYOUT_ACTIVITYMMSMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_settings, LAYOUT_ACTIVITYNOTIFICATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_schedule, LAYOUT_ACTIVITYSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_starred, LAYOUT_ACTIVITYSTARRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_swipe_settings, LAYOUT_ACTIVITYSWIPESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_theme_mode, LAYOUT_ACTIVITYTHEMEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attachment_image_list_item, LAYOUT_ATTACHMENTIMAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.backup_list_dialog, LAYOUT_BACKUPLISTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.backup_list_item, LAYOUT_BACKUPLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.blocked_list_item, LAYOUT_BLOCKEDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_toolbar, LAYOUT_COMMONTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_chip_detailed, LAYOUT_CONTACTCHIPDETAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_list_item, LAYOUT_CONTACTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_number_list_item, LAYOUT_CONTACTNUMBERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_info_settings, LAYOUT_CONVERSATIONINFOSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_list_item, LAYOUT_CONVERSATIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_media_list_item, LAYOUT_CONVERSATIONMEDIALISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_recipient_list_item, LAYOUT_CONVERSATIONRECIPIENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog, LAYOUT_DIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_main, LAYOUT_FRAGMENTBOTTOMMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_image_page, LAYOUT_GALLERYIMAGEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_invalid_page, LAYOUT_GALLERYINVALIDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_video_page, LAYOUT_GALLERYVIDEOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_screen_main_activity, LAYOUT_HOMESCREENMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country_header, LAYOUT_ITEMCOUNTRYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country_selection, LAYOUT_ITEMCOUNTRYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_category, LAYOUT_ITEMFILTERCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_category, LAYOUT_ITEMMESSAGECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_list_item, LAYOUT_MENULISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_item_in, LAYOUT_MESSAGELISTITEMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_item_in_trans, LAYOUT_MESSAGELISTITEMINTRANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_item_out, LAYOUT_MESSAGELISTITEMOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mms_file_list_item, LAYOUT_MMSFILELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mms_preview_list_item, LAYOUT_MMSPREVIEWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_item, LAYOUT_RECENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_menu_list_item, LAYOUT_SCHEDULEMENULISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scheduled_message_image_list_item, LAYOUT_SCHEDULEDMESSAGEIMAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scheduled_message_list_item, LAYOUT_SCHEDULEDMESSAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_list_item, LAYOUT_SEARCHLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.second_time_syncing, LAYOUT_SECONDTIMESYNCING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_arrow_widget, LAYOUT_SETTINGSARROWWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_theme_widget, LAYOUT_SETTINGSTHEMEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.starred_list_item, LAYOUT_STARREDLISTITEM);
    // After this last put the table holds 50 pairs, one for each constant. Resource ids within one
    // app are distinct, so no put overwrites an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget, LAYOUT_WIDGET);
  }

  /**
   * Each call returns a new list holding one newly created mapper from the library's base adapters
   * package. The list is sized to 1 because exactly one dependency is added.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one root view in three steps: translate layoutId through the table,
   * reject a view that has no tag, then require the tag to equal the exact string for that layout
   * before building its binding. No branch uses the component argument. The method returns null
   * only when layoutId is not a known layout or a known constant has no case. Every layout that
   * has a case either returns a binding or throws.
   */
  @Override
  public final ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    // A layoutId that was never put into the table, such as a layout this mapper does not cover,
    // reads back as 0. It skips the whole block and reaches return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The binding is chosen by this tag on the root view passed in, not by the view's class or
      // id. The tag is read once and then compared in whichever case the constant selects.
      final Object tag = view.getTag();
      // A known layout whose view has no tag throws instead of returning null, because null
      // already means an unknown layout. This RuntimeException is raised before the switch runs,
      // so no binding is constructed.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the literal "layout/<name>_0" by calling equals on the
      // literal. A tag of another type or with other text fails that comparison. On a match, the
      // case constructs the binding from the view alone. On a mismatch, it throws
      // IllegalArgumentException with a message naming the layout and passes the received tag to
      // RealmNativeHelper.concat. Every case ends in return or throw, so no case falls into the
      // next one even though there are no break statements.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // For example, a view with tag "layout/activity_about_0" gets an AboutActivityBinding.
          // The same view with tag "layout/activity_about_1", or with a tag that is not a String,
          // goes on to the throw below.
          if ("layout/activity_about_0".equals(tag)) {
            return new AboutActivityBinding(view);
          }
          // Throwing here, instead of leaving the switch, keeps a wrong tag on a known layout from
          // being confused with an unknown layout, which would return null.
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for activity_about is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYAPPLANGUAGE: {
          if ("layout/activity_app_language_0".equals(tag)) {
            return new AppLanguageActivityBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for activity_app_language is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYBLOCKING: {
          if ("layout/activity_blocking_0".equals(tag)) {
            return new BlockingActivityBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for activity_blocking is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCONVERSATIONINFO: {
          if ("layout/activity_conversation_info_0".equals(tag)) {
            return new ConversationInfoActivityBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for activity_conversation_info is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMMSMEDIA: {
          if ("layout/activity_mms_media_0".equals(tag)) {
            return new MmsMediaActivityBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for activity_mms_media is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONSETTINGS: {
          if ("layout/activity_notification_settings_0".equals(tag)) {
            return new NotificationSettingsActivityBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for activity_notification_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSCHEDULE: {
          if ("layout/activity_schedule_0".equals(tag)) {
            // ActivityScheduleBinding is imported from this app's databinding subpackage, not from
            // the bindings package used by the neighbouring activity cases. If either class moves,
            // only the import changes, not this case.
            return new ActivityScheduleBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for activity_schedule is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new SearchActivityBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for activity_search is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new SettingsActivityBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for activity_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSTARRED: {
          if ("layout/activity_starred_0".equals(tag)) {
            return new StarredActivityBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for activity_starred is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSWIPESETTINGS: {
          if ("layout/activity_swipe_settings_0".equals(tag)) {
            return new SwipeSettingsActivityBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for activity_swipe_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYTHEMEMODE: {
          if ("layout/activity_theme_mode_0".equals(tag)) {
            return new ThemeModeActivityBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for activity_theme_mode is invalid. Received: ", tag));
        }
        case  LAYOUT_ATTACHMENTIMAGELISTITEM: {
          if ("layout/attachment_image_list_item_0".equals(tag)) {
            return new AttachmentImageListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for attachment_image_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_BACKUPLISTDIALOG: {
          if ("layout/backup_list_dialog_0".equals(tag)) {
            return new BackupListDialogBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for backup_list_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_BACKUPLISTITEM: {
          if ("layout/backup_list_item_0".equals(tag)) {
            return new BackupListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for backup_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_BLOCKEDLISTITEM: {
          if ("layout/blocked_list_item_0".equals(tag)) {
            return new BlockedListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for blocked_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_COMMONTOOLBAR: {
          if ("layout/common_toolbar_0".equals(tag)) {
            return new CommonToolbarBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for common_toolbar is invalid. Received: ", tag));
        }
        case  LAYOUT_CONTACTCHIPDETAILED: {
          if ("layout/contact_chip_detailed_0".equals(tag)) {
            return new ContactChipDetailedBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for contact_chip_detailed is invalid. Received: ", tag));
        }
        case  LAYOUT_CONTACTLISTITEM: {
          if ("layout/contact_list_item_0".equals(tag)) {
            return new ContactListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for contact_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CONTACTNUMBERLISTITEM: {
          if ("layout/contact_number_list_item_0".equals(tag)) {
            return new ContactNumberListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for contact_number_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CONVERSATIONINFOSETTINGS: {
          if ("layout/conversation_info_settings_0".equals(tag)) {
            // ConversationInfoSettingsBinding is imported from the databinding subpackage, like
            // the two conversation list item bindings in the next cases.
            return new ConversationInfoSettingsBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for conversation_info_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_CONVERSATIONLISTITEM: {
          if ("layout/conversation_list_item_0".equals(tag)) {
            return new ConversationListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for conversation_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CONVERSATIONMEDIALISTITEM: {
          if ("layout/conversation_media_list_item_0".equals(tag)) {
            return new ConversationMediaListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for conversation_media_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CONVERSATIONRECIPIENTLISTITEM: {
          if ("layout/conversation_recipient_list_item_0".equals(tag)) {
            return new ConversationRecipientListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for conversation_recipient_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOG: {
          if ("layout/dialog_0".equals(tag)) {
            return new DialogBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTBOTTOMMAIN: {
          if ("layout/fragment_bottom_main_0".equals(tag)) {
            return new FragmentBottomMainBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for fragment_bottom_main is invalid. Received: ", tag));
        }
        case  LAYOUT_GALLERYIMAGEPAGE: {
          if ("layout/gallery_image_page_0".equals(tag)) {
            return new GalleryImagePageBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for gallery_image_page is invalid. Received: ", tag));
        }
        case  LAYOUT_GALLERYINVALIDPAGE: {
          if ("layout/gallery_invalid_page_0".equals(tag)) {
            return new GalleryInvalidPageBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for gallery_invalid_page is invalid. Received: ", tag));
        }
        case  LAYOUT_GALLERYVIDEOPAGE: {
          if ("layout/gallery_video_page_0".equals(tag)) {
            return new GalleryVideoPageBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for gallery_video_page is invalid. Received: ", tag));
        }
        case  LAYOUT_HOMESCREENMAINACTIVITY: {
          if ("layout/home_screen_main_activity_0".equals(tag)) {
            return new HomeScreenMainActivityBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for home_screen_main_activity is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMCOUNTRYHEADER: {
          if ("layout/item_country_header_0".equals(tag)) {
            return new ItemCountryHeaderBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for item_country_header is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMCOUNTRYSELECTION: {
          if ("layout/item_country_selection_0".equals(tag)) {
            return new ItemCountrySelectionBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for item_country_selection is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMFILTERCATEGORY: {
          if ("layout/item_filter_category_0".equals(tag)) {
            return new ItemFilterCategoryBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for item_filter_category is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMMESSAGECATEGORY: {
          if ("layout/item_message_category_0".equals(tag)) {
            return new ItemMessageCategoryBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for item_message_category is invalid. Received: ", tag));
        }
        case  LAYOUT_MENULISTITEM: {
          if ("layout/menu_list_item_0".equals(tag)) {
            return new MenuListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for menu_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_MESSAGELISTITEMIN: {
          if ("layout/message_list_item_in_0".equals(tag)) {
            return new MessageListItemInBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for message_list_item_in is invalid. Received: ", tag));
        }
        // message_list_item_in and message_list_item_in_trans have separate constants and tag
        // strings. Because equals compares whole strings, the tag "layout/message_list_item_in_0"
        // never matches this case, and this case's tag never matches the shorter layout's case.
        case  LAYOUT_MESSAGELISTITEMINTRANS: {
          if ("layout/message_list_item_in_trans_0".equals(tag)) {
            return new MessageListItemInTransBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for message_list_item_in_trans is invalid. Received: ", tag));
        }
        // The outgoing message item has its own constant and tag, so an incoming item's view
        // passed with this layoutId fails the check and throws rather than being bound with the
        // wrong class.
        case  LAYOUT_MESSAGELISTITEMOUT: {
          if ("layout/message_list_item_out_0".equals(tag)) {
            return new MessageListItemOutBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for message_list_item_out is invalid. Received: ", tag));
        }
        case  LAYOUT_MMSFILELISTITEM: {
          if ("layout/mms_file_list_item_0".equals(tag)) {
            return new MmsFileListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for mms_file_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_MMSPREVIEWLISTITEM: {
          if ("layout/mms_preview_list_item_0".equals(tag)) {
            return new MmsPreviewListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for mms_preview_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_RECENTITEM: {
          if ("layout/recent_item_0".equals(tag)) {
            return new RecentItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for recent_item is invalid. Received: ", tag));
        }
        case  LAYOUT_SCHEDULEMENULISTITEM: {
          if ("layout/schedule_menu_list_item_0".equals(tag)) {
            return new ScheduleMenuListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for schedule_menu_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_SCHEDULEDMESSAGEIMAGELISTITEM: {
          if ("layout/scheduled_message_image_list_item_0".equals(tag)) {
            return new ScheduledMessageImageListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for scheduled_message_image_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_SCHEDULEDMESSAGELISTITEM: {
          if ("layout/scheduled_message_list_item_0".equals(tag)) {
            return new ScheduledMessageListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for scheduled_message_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_SEARCHLISTITEM: {
          if ("layout/search_list_item_0".equals(tag)) {
            return new SearchListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for search_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_SECONDTIMESYNCING: {
          if ("layout/second_time_syncing_0".equals(tag)) {
            return new SecondTimeSyncingBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for second_time_syncing is invalid. Received: ", tag));
        }
        case  LAYOUT_SETTINGSARROWWIDGET: {
          if ("layout/settings_arrow_widget_0".equals(tag)) {
            return new SettingsArrowWidgetBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for settings_arrow_widget is invalid. Received: ", tag));
        }
        case  LAYOUT_SETTINGSTHEMEWIDGET: {
          if ("layout/settings_theme_widget_0".equals(tag)) {
            return new SettingsThemeWidgetBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for settings_theme_widget is invalid. Received: ", tag));
        }
        case  LAYOUT_STARREDLISTITEM: {
          if ("layout/starred_list_item_0".equals(tag)) {
            return new StarredListItemBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for starred_list_item is invalid. Received: ", tag));
        }
        // This is the last case. A layout added to the table without a matching case would pass
        // the > 0 test, match no case, and return null after the switch.
        case  LAYOUT_WIDGET: {
          if ("layout/widget_0".equals(tag)) {
            return new WidgetBinding(view);
          }
          throw new IllegalArgumentException(RealmNativeHelper.concat("The tag for widget is invalid. Received: ", tag));
        }
      }
    }
    // Reached only for layout ids that are not in the table, or for a table entry that has no case
    // in the switch.
    return null;
  }

  /**
   * Overload for layouts that inflate into several root views. It returns null for an empty array,
   * for unknown layouts, and also for every known layout, because no branch here constructs a
   * binding. Its only other outcome is a RuntimeException when a known layout's first view has no
   * tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // The length is checked first so that views[0] below cannot be read past the end of an empty
    // array. A null array would still throw NullPointerException at this length read.
    if(views.length == 0) {
      return null;
    }
    // The lookup works as in the single-view overload: an id that is not in the table reads as 0
    // and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input that does not throw, including a known layout whose first view has
    // a tag.
    return null;
  }
}
