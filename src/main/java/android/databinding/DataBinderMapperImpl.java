/*
 * Turns Android layout resource ids and root-view tags into binding objects for those layouts,
 * filling in the three lookups declared by the data binding library's DataBinderMapper.
 * getDataBinder takes a layout id and an inflated root view. It checks that the view's tag is
 * exactly "layout/<name>_0" for that same layout, and only then constructs the matching binding
 * around the view and the given DataBindingComponent. getLayoutId runs the other way, turning such
 * a tag string back into its R.layout id; its switch lists the same 51 layouts as getDataBinder,
 * so any tag it resolves is also accepted there. convertBrIdToString reads a one-entry name table
 * kept in a nested class, the View[] overload of getDataBinder returns null for every id, and with
 * no instance state the methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import com.maurya.mx.mxlib.databinding.CommonRecyclerviewLayoutBinding;
import com.maurya.mx.mxlib.databinding.MxFiniteRecyclerViewLayoutBinding;
import com.maurya.mx.mxlib.databinding.MxItemProgressViewLayoutBinding;

import org.galradex.mobile.R;
import org.galradex.mobile.databinding.AccomplishmentItemBinding;
import org.galradex.mobile.databinding.ActivityDiscoveryLaunchBinding;
import org.galradex.mobile.databinding.ActivityLaunchBinding;
import org.galradex.mobile.databinding.ActivityLoginBinding;
import org.galradex.mobile.databinding.ActivityPasswordResetSuccessBinding;
import org.galradex.mobile.databinding.ActivityResetPasswordBinding;
import org.galradex.mobile.databinding.BadgeItemLayoutBinding;
import org.galradex.mobile.databinding.ButtonProgressIndicatorBinding;
import org.galradex.mobile.databinding.CircleHorizontalItemLayoutBinding;
import org.galradex.mobile.databinding.ContentErrorBinding;
import org.galradex.mobile.databinding.CreateNewLayoutBinding;
import org.galradex.mobile.databinding.CreateNewTopicCardLayoutBinding;
import org.galradex.mobile.databinding.DiscoursePostItemLayoutBinding;
import org.galradex.mobile.databinding.DrawerNavigationBinding;
import org.galradex.mobile.databinding.FragmentAuthPanelBinding;
import org.galradex.mobile.databinding.FragmentMyAllVideosBinding;
import org.galradex.mobile.databinding.FragmentMyCoursesListBinding;
import org.galradex.mobile.databinding.FragmentUserProfileAccomplishmentsBinding;
import org.galradex.mobile.databinding.FragmentUserProfileBinding;
import org.galradex.mobile.databinding.FragmentUserProfileBioBinding;
import org.galradex.mobile.databinding.HeaderFiniteRecyclerBinding;
import org.galradex.mobile.databinding.ItemCircleRecyclerLayoutBinding;
import org.galradex.mobile.databinding.ItemMemberNameListBinding;
import org.galradex.mobile.databinding.ItemPersonalChatBinding;
import org.galradex.mobile.databinding.ItemRequestLayoutBinding;
import org.galradex.mobile.databinding.LayoutMyTopicsBinding;
import org.galradex.mobile.databinding.LayoutRequestBinding;
import org.galradex.mobile.databinding.LoadingIndicatorBinding;
import org.galradex.mobile.databinding.MemberItemLayoutBinding;
import org.galradex.mobile.databinding.MemberItemRecyclerLayoutBinding;
import org.galradex.mobile.databinding.MxErrorMessageLayoutBinding;
import org.galradex.mobile.databinding.MxRowCircleBinding;
import org.galradex.mobile.databinding.MxRowFilterListBinding;
import org.galradex.mobile.databinding.MxRowFilterTagBinding;
import org.galradex.mobile.databinding.MyAllVedioGridFragmentBinding;
import org.galradex.mobile.databinding.NewEnrolledCoursesItemLayoutBinding;
import org.galradex.mobile.databinding.NewUserProfileFragmentBinding;
import org.galradex.mobile.databinding.NotificationItemLayoutBinding;
import org.galradex.mobile.databinding.PanelFacebookButtonBinding;
import org.galradex.mobile.databinding.PanelFindCourseBinding;
import org.galradex.mobile.databinding.PanelGoogleButtonBinding;
import org.galradex.mobile.databinding.PanelSocialAuthBinding;
import org.galradex.mobile.databinding.PanelSocialAuthLoginBinding;
import org.galradex.mobile.databinding.PostItemLayoutBinding;
import org.galradex.mobile.databinding.PrivateMessageItemLayoutBinding;
import org.galradex.mobile.databinding.ShowAllEnrolledCoursesBinding;
import org.galradex.mobile.databinding.TopicItemLayoutBinding;
import org.galradex.mobile.databinding.WebinarsItemLayoutBinding;

/**
 * Package-private, so only classes in android.databinding can refer to it by name; everything else
 * reaches it through the DataBinderMapper methods it overrides.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * There are no fields to initialise, so each method's result depends only on its arguments and
   * the static table in InnerBrLookup, and one instance can answer any number of lookups.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Returns a newly constructed binding when layoutId is listed and the view's tag matches it.
   * Returns null when layoutId is not listed, and throws when the id is listed but the tag is
   * missing or different. Nothing is cached: two calls with R.layout.activity_login and a view
   * tagged "layout/activity_login_0" give two separate ActivityLoginBinding objects wrapping the
   * same view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels in an int switch must be compile-time constants, so this method compiles only
    // while the R.layout fields it names are static final ints. Java also rejects two labels with
    // the same value, so every listed layout must have its own id. The alphabetical order of the
    // cases has no effect on which one runs.
    switch (layoutId) {
      // Each case sits in braces to give its own scope to the local tag; without them the repeated
      // final Object tag declarations would clash inside the one switch block and the class would
      // not compile.
      case  R.layout.accomplishment_item: {
        // getTag returns Object, so the tag can be of any type; it is only ever compared below,
        // never cast, so no case here can fail with a ClassCastException.
        final Object tag = view.getTag();
        // A missing tag is reported with a plain RuntimeException and a wrong tag with
        // IllegalArgumentException, so a caller that catches only the narrower type still sees the
        // missing-tag case propagate.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The literal is the receiver of equals, so a tag of another type, such as an Integer,
        // just compares false and reaches the throw below. The match is exact and case-sensitive:
        // "layout/Accomplishment_item_0", or the right string with trailing whitespace, is
        // rejected.
        if ("layout/accomplishment_item_0".equals(tag)) {
          return new AccomplishmentItemBinding(bindingComponent, view);
        }
        // Every case ends in either a return or a throw, so control never falls through into the
        // next case even though none of them uses break.
        throw new IllegalArgumentException("The tag for accomplishment_item is invalid. Received: " + tag);
      }
      case  R.layout.activity_discovery_launch: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_discovery_launch_0".equals(tag)) {
          return new ActivityDiscoveryLaunchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_discovery_launch is invalid. Received: " + tag);
      }
      case  R.layout.activity_launch: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_launch_0".equals(tag)) {
          return new ActivityLaunchBinding(bindingComponent, view);
        }
        // Example of a mismatched pair: calling with R.layout.activity_launch and a view tagged
        // "layout/activity_login_0" throws with the message "The tag for activity_launch is
        // invalid. Received: layout/activity_login_0", naming the expected layout first and the
        // tag actually found second.
        throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
      }
      case  R.layout.activity_login: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  R.layout.activity_password_reset_success: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_password_reset_success_0".equals(tag)) {
          return new ActivityPasswordResetSuccessBinding(bindingComponent, view);
        }
        // The tag is joined into the message by string concatenation, which uses its toString, so
        // a non-String tag shows up as whatever text its own type produces.
        throw new IllegalArgumentException("The tag for activity_password_reset_success is invalid. Received: " + tag);
      }
      case  R.layout.activity_reset_password: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_reset_password_0".equals(tag)) {
          return new ActivityResetPasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
      }
      case  R.layout.badge_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/badge_item_layout_0".equals(tag)) {
          return new BadgeItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for badge_item_layout is invalid. Received: " + tag);
      }
      case  R.layout.button_progress_indicator: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/button_progress_indicator_0".equals(tag)) {
          return new ButtonProgressIndicatorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for button_progress_indicator is invalid. Received: " + tag);
      }
      case  R.layout.circle_horizontal_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/circle_horizontal_item_layout_0".equals(tag)) {
          return new CircleHorizontalItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for circle_horizontal_item_layout is invalid. Received: " + tag);
      }
      case  R.layout.common_recyclerview_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/common_recyclerview_layout_0".equals(tag)) {
          // This binding class lives in the com.maurya.mx.mxlib package, not org.galradex.mobile, but
          // its layout id still comes from org.galradex.mobile.R like every other case here.
          return new CommonRecyclerviewLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for common_recyclerview_layout is invalid. Received: " + tag);
      }
      case  R.layout.content_error: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/content_error_0".equals(tag)) {
          return new ContentErrorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_error is invalid. Received: " + tag);
      }
      case  R.layout.create_new_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/create_new_layout_0".equals(tag)) {
          return new CreateNewLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for create_new_layout is invalid. Received: " + tag);
      }
      // create_new_topic_card_layout and create_new_layout begin with the same words but are
      // separate cases with separate tags; a view tagged "layout/create_new_layout_0" passed with
      // this id falls to the throw below.
      case  R.layout.create_new_topic_card_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/create_new_topic_card_layout_0".equals(tag)) {
          return new CreateNewTopicCardLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for create_new_topic_card_layout is invalid. Received: " + tag);
      }
      case  R.layout.discourse_post_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/discourse_post_item_layout_0".equals(tag)) {
          return new DiscoursePostItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for discourse_post_item_layout is invalid. Received: " + tag);
      }
      case  R.layout.drawer_navigation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/drawer_navigation_0".equals(tag)) {
          return new DrawerNavigationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for drawer_navigation is invalid. Received: " + tag);
      }
      case  R.layout.fragment_auth_panel: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_auth_panel_0".equals(tag)) {
          return new FragmentAuthPanelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_panel is invalid. Received: " + tag);
      }
      // fragment_my_all_videos and my_all_vedio_grid_fragment are different layouts with their own
      // ids and tags. A view tagged for one and passed with the other's id is rejected by the
      // exact match below.
      case  R.layout.fragment_my_all_videos: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_my_all_videos_0".equals(tag)) {
          return new FragmentMyAllVideosBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_all_videos is invalid. Received: " + tag);
      }
      case  R.layout.fragment_my_courses_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_my_courses_list_0".equals(tag)) {
          return new FragmentMyCoursesListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_courses_list is invalid. Received: " + tag);
      }
      case  R.layout.fragment_user_profile: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Because equals compares the whole string, a shared prefix does not help. A view tagged
        // "layout/fragment_user_profile_bio_0" passed with R.layout.fragment_user_profile is
        // rejected, and the bio binding is built only when the id is
        // R.layout.fragment_user_profile_bio as well.
        if ("layout/fragment_user_profile_0".equals(tag)) {
          return new FragmentUserProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
      }
      case  R.layout.fragment_user_profile_accomplishments: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_user_profile_accomplishments_0".equals(tag)) {
          return new FragmentUserProfileAccomplishmentsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile_accomplishments is invalid. Received: " + tag);
      }
      case  R.layout.fragment_user_profile_bio: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_user_profile_bio_0".equals(tag)) {
          return new FragmentUserProfileBioBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile_bio is invalid. Received: " + tag);
      }
      case  R.layout.header_finite_recycler: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/header_finite_recycler_0".equals(tag)) {
          return new HeaderFiniteRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_finite_recycler is invalid. Received: " + tag);
      }
      case  R.layout.item_circle_recycler_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_circle_recycler_layout_0".equals(tag)) {
          return new ItemCircleRecyclerLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_circle_recycler_layout is invalid. Received: " + tag);
      }
      case  R.layout.item_member_name_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_member_name_list_0".equals(tag)) {
          return new ItemMemberNameListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_member_name_list is invalid. Received: " + tag);
      }
      case  R.layout.item_personal_chat: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_personal_chat_0".equals(tag)) {
          return new ItemPersonalChatBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_personal_chat is invalid. Received: " + tag);
      }
      case  R.layout.item_request_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_request_layout_0".equals(tag)) {
          return new ItemRequestLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_request_layout is invalid. Received: " + tag);
      }
      case  R.layout.layout_my_topics: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_my_topics_0".equals(tag)) {
          return new LayoutMyTopicsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_my_topics is invalid. Received: " + tag);
      }
      case  R.layout.layout_request: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // layout_request and item_request_layout are distinct ids with distinct tags. The R.layout
        // value alone chooses this case, and only the exact "layout/layout_request_0" tag lets
        // LayoutRequestBinding be built.
        if ("layout/layout_request_0".equals(tag)) {
          return new LayoutRequestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_request is invalid. Received: " + tag);
      }
      case  R.layout.loading_indicator: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/loading_indicator_0".equals(tag)) {
          return new LoadingIndicatorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for loading_indicator is invalid. Received: " + tag);
      }
      case  R.layout.member_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The same exact-match rule separates member_item_layout from member_item_recycler_layout:
        // the id picks the case, and the tag must then name that very layout, so the two bindings
        // can never be swapped for each other.
        if ("layout/member_item_layout_0".equals(tag)) {
          return new MemberItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for member_item_layout is invalid. Received: " + tag);
      }
      case  R.layout.member_item_recycler_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/member_item_recycler_layout_0".equals(tag)) {
          return new MemberItemRecyclerLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for member_item_recycler_layout is invalid. Received: " + tag);
      }
      case  R.layout.mx_error_message_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/mx_error_message_layout_0".equals(tag)) {
          return new MxErrorMessageLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mx_error_message_layout is invalid. Received: " + tag);
      }
      // Like common_recyclerview_layout above, this layout and mx_item_progress_view_layout below
      // are bound with classes imported from com.maurya.mx.mxlib. They are still checked against
      // tags of the same "layout/<name>_0" form as the rest.
      case  R.layout.mx_finite_recycler_view_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/mx_finite_recycler_view_layout_0".equals(tag)) {
          return new MxFiniteRecyclerViewLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mx_finite_recycler_view_layout is invalid. Received: " + tag);
      }
      case  R.layout.mx_item_progress_view_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/mx_item_progress_view_layout_0".equals(tag)) {
          return new MxItemProgressViewLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mx_item_progress_view_layout is invalid. Received: " + tag);
      }
      case  R.layout.mx_row_circle: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/mx_row_circle_0".equals(tag)) {
          return new MxRowCircleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mx_row_circle is invalid. Received: " + tag);
      }
      case  R.layout.mx_row_filter_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/mx_row_filter_list_0".equals(tag)) {
          return new MxRowFilterListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mx_row_filter_list is invalid. Received: " + tag);
      }
      case  R.layout.mx_row_filter_tag: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/mx_row_filter_tag_0".equals(tag)) {
          return new MxRowFilterTagBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mx_row_filter_tag is invalid. Received: " + tag);
      }
      // The tag is compared character for character, so it must carry the name exactly as
      // my_all_vedio_grid_fragment is spelled in the resource id; a tag written with any other
      // spelling reaches the throw.
      case  R.layout.my_all_vedio_grid_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/my_all_vedio_grid_fragment_0".equals(tag)) {
          return new MyAllVedioGridFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for my_all_vedio_grid_fragment is invalid. Received: " + tag);
      }
      case  R.layout.new_enrolled_courses_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/new_enrolled_courses_item_layout_0".equals(tag)) {
          return new NewEnrolledCoursesItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for new_enrolled_courses_item_layout is invalid. Received: " + tag);
      }
      case  R.layout.new_user_profile_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/new_user_profile_fragment_0".equals(tag)) {
          return new NewUserProfileFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for new_user_profile_fragment is invalid. Received: " + tag);
      }
      // Round-trip example: getLayoutId("layout/notification_item_layout_0") returns
      // R.layout.notification_item_layout. Passing that id here with the same view lands in this
      // case, whose equals check then succeeds and builds a NotificationItemLayoutBinding.
      case  R.layout.notification_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/notification_item_layout_0".equals(tag)) {
          return new NotificationItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for notification_item_layout is invalid. Received: " + tag);
      }
      case  R.layout.panel_facebook_button: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/panel_facebook_button_0".equals(tag)) {
          return new PanelFacebookButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for panel_facebook_button is invalid. Received: " + tag);
      }
      case  R.layout.panel_find_course: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/panel_find_course_0".equals(tag)) {
          return new PanelFindCourseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for panel_find_course is invalid. Received: " + tag);
      }
      case  R.layout.panel_google_button: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/panel_google_button_0".equals(tag)) {
          return new PanelGoogleButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for panel_google_button is invalid. Received: " + tag);
      }
      // Listing panel_social_auth before panel_social_auth_login makes no difference, because the
      // switch goes straight to the label equal to layoutId rather than trying the cases in source
      // order.
      case  R.layout.panel_social_auth: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/panel_social_auth_0".equals(tag)) {
          return new PanelSocialAuthBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for panel_social_auth is invalid. Received: " + tag);
      }
      case  R.layout.panel_social_auth_login: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/panel_social_auth_login_0".equals(tag)) {
          return new PanelSocialAuthLoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for panel_social_auth_login is invalid. Received: " + tag);
      }
      case  R.layout.post_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Every binding here is constructed from the same two arguments, the caller's
        // DataBindingComponent and the root view, passed through unchanged; this method neither
        // reads nor checks the component itself.
        if ("layout/post_item_layout_0".equals(tag)) {
          return new PostItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for post_item_layout is invalid. Received: " + tag);
      }
      case  R.layout.private_message_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/private_message_item_layout_0".equals(tag)) {
          return new PrivateMessageItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for private_message_item_layout is invalid. Received: " + tag);
      }
      case  R.layout.show_all_enrolled_courses: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/show_all_enrolled_courses_0".equals(tag)) {
          return new ShowAllEnrolledCoursesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for show_all_enrolled_courses is invalid. Received: " + tag);
      }
      case  R.layout.topic_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/topic_item_layout_0".equals(tag)) {
          return new TopicItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for topic_item_layout is invalid. Received: " + tag);
      }
      // This is the last listed layout. Any other id is handled by the null return after the
      // switch rather than by a default label.
      case  R.layout.webinars_item_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/webinars_item_layout_0".equals(tag)) {
          return new WebinarsItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for webinars_item_layout is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId equals none of the case labels, for example 0. An unknown layout
    // therefore yields null, while a known layout with a bad tag throws.
    return null;
  }

  /**
   * Maps a root-view tag such as "layout/post_item_layout_0" to R.layout.post_item_layout, and
   * returns 0 for null or any string not listed. For each listed tag, passing the returned id to
   * getDataBinder together with a view carrying that same tag passes the tag check there, so the
   * two methods agree.
   */
  @Override
  public int getLayoutId(String tag) {
    // In Java, switching on a null String throws NullPointerException, so null has to be turned
    // away before the switch; it gets the same 0 as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // A String switch matches on the full text with equals, so case order has no effect, and these
    // cases need not follow getDataBinder's alphabetical order. Every listed tag ends in "_0", so
    // "layout/activity_login_1" matches nothing.
    switch(tag) {
      case "layout/fragment_user_profile_0": {
        return R.layout.fragment_user_profile;
      }
      case "layout/item_personal_chat_0": {
        return R.layout.item_personal_chat;
      }
      case "layout/notification_item_layout_0": {
        return R.layout.notification_item_layout;
      }
      case "layout/create_new_topic_card_layout_0": {
        return R.layout.create_new_topic_card_layout;
      }
      // This mxlib-backed layout resolves through the same org.galradex.mobile.R class as every
      // other entry, so it returns the very id that getDataBinder's common_recyclerview_layout
      // case switches on.
      case "layout/common_recyclerview_layout_0": {
        return R.layout.common_recyclerview_layout;
      }
      case "layout/activity_reset_password_0": {
        return R.layout.activity_reset_password;
      }
      case "layout/show_all_enrolled_courses_0": {
        return R.layout.show_all_enrolled_courses;
      }
      case "layout/layout_request_0": {
        return R.layout.layout_request;
      }
      case "layout/content_error_0": {
        return R.layout.content_error;
      }
      case "layout/post_item_layout_0": {
        return R.layout.post_item_layout;
      }
      case "layout/member_item_layout_0": {
        return R.layout.member_item_layout;
      }
      case "layout/webinars_item_layout_0": {
        return R.layout.webinars_item_layout;
      }
      case "layout/item_request_layout_0": {
        return R.layout.item_request_layout;
      }
      case "layout/mx_row_circle_0": {
        return R.layout.mx_row_circle;
      }
      case "layout/member_item_recycler_layout_0": {
        return R.layout.member_item_recycler_layout;
      }
      case "layout/accomplishment_item_0": {
        return R.layout.accomplishment_item;
      }
      case "layout/my_all_vedio_grid_fragment_0": {
        return R.layout.my_all_vedio_grid_fragment;
      }
      case "layout/fragment_user_profile_accomplishments_0": {
        return R.layout.fragment_user_profile_accomplishments;
      }
      case "layout/create_new_layout_0": {
        return R.layout.create_new_layout;
      }
      case "layout/fragment_my_all_videos_0": {
        return R.layout.fragment_my_all_videos;
      }
      case "layout/activity_password_reset_success_0": {
        return R.layout.activity_password_reset_success;
      }
      case "layout/mx_row_filter_list_0": {
        return R.layout.mx_row_filter_list;
      }
      case "layout/activity_login_0": {
        return R.layout.activity_login;
      }
      case "layout/loading_indicator_0": {
        return R.layout.loading_indicator;
      }
      case "layout/mx_row_filter_tag_0": {
        return R.layout.mx_row_filter_tag;
      }
      case "layout/layout_my_topics_0": {
        return R.layout.layout_my_topics;
      }
      case "layout/circle_horizontal_item_layout_0": {
        return R.layout.circle_horizontal_item_layout;
      }
      case "layout/activity_discovery_launch_0": {
        return R.layout.activity_discovery_launch;
      }
      case "layout/new_user_profile_fragment_0": {
        return R.layout.new_user_profile_fragment;
      }
      case "layout/new_enrolled_courses_item_layout_0": {
        return R.layout.new_enrolled_courses_item_layout;
      }
      case "layout/item_member_name_list_0": {
        return R.layout.item_member_name_list;
      }
      case "layout/panel_facebook_button_0": {
        return R.layout.panel_facebook_button;
      }
      case "layout/discourse_post_item_layout_0": {
        return R.layout.discourse_post_item_layout;
      }
      case "layout/header_finite_recycler_0": {
        return R.layout.header_finite_recycler;
      }
      case "layout/panel_social_auth_login_0": {
        return R.layout.panel_social_auth_login;
      }
      case "layout/panel_find_course_0": {
        return R.layout.panel_find_course;
      }
      case "layout/fragment_auth_panel_0": {
        return R.layout.fragment_auth_panel;
      }
      case "layout/panel_social_auth_0": {
        return R.layout.panel_social_auth;
      }
      case "layout/private_message_item_layout_0": {
        return R.layout.private_message_item_layout;
      }
      case "layout/button_progress_indicator_0": {
        return R.layout.button_progress_indicator;
      }
      case "layout/mx_finite_recycler_view_layout_0": {
        return R.layout.mx_finite_recycler_view_layout;
      }
      // fragment_user_profile_bio_0 and fragment_user_profile_0 are separate labels; because the
      // whole text is compared, the shorter tag never matches this case by prefix.
      case "layout/fragment_user_profile_bio_0": {
        return R.layout.fragment_user_profile_bio;
      }
      case "layout/badge_item_layout_0": {
        return R.layout.badge_item_layout;
      }
      case "layout/fragment_my_courses_list_0": {
        return R.layout.fragment_my_courses_list;
      }
      case "layout/mx_error_message_layout_0": {
        return R.layout.mx_error_message_layout;
      }
      case "layout/item_circle_recycler_layout_0": {
        return R.layout.item_circle_recycler_layout;
      }
      case "layout/topic_item_layout_0": {
        return R.layout.topic_item_layout;
      }
      case "layout/drawer_navigation_0": {
        return R.layout.drawer_navigation;
      }
      case "layout/activity_launch_0": {
        return R.layout.activity_launch;
      }
      case "layout/panel_google_button_0": {
        return R.layout.panel_google_button;
      }
      case "layout/mx_item_progress_view_layout_0": {
        return R.layout.mx_item_progress_view_layout;
      }
    }
    // Unlisted tags, including one that differs only in letter case, end here with 0. Android
    // resource ids are never 0, so a caller can read 0 as "no layout" without it colliding with a
    // real id.
    return 0;
  }

  /**
   * Looks up the name for a binding id in InnerBrLookup.sKeys, using the id directly as the array
   * index.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The bounds check keeps the index inside the array, so a negative id or one past the end
    // returns null instead of throwing ArrayIndexOutOfBoundsException. With the one-element table,
    // 0 gives "_all", while -1 and 1 both give null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      String tmpVal = InnerBrLookup.sKeys[localId];
      return tmpVal;
    }
    // The single table entry is non-null, so a null result always means the id was outside the
    // range from 0 to length minus one.
    return null;
  }

  /**
   * Returns null whatever views and layoutId are, so none of the layouts above gets a binding
   * through this overload; only the single-View getDataBinder constructs bindings.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * A nested class's static initializer runs only when the class is first used, so sKeys is not
   * built until convertBrIdToString first reads it. Being private, the table is reachable only
   * from inside DataBinderMapperImpl.
   */
  private static class InnerBrLookup {
    /**
     * The array index is the binding id and the element is its name, so each name has to sit at
     * the position its id refers to. The bounds check in convertBrIdToString uses the array's
     * length, so it follows any change in size.
     */
    static String[] sKeys = new String[]{
      "_all"};
  }
}
