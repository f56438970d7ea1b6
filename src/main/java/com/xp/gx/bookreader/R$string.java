package com.xp.gx.bookreader;

/**
 * Maps string resource names to int identifiers; only the number used to look up the text is kept
 * here, not the text. Values rise in declaration order, and the name starting The_ad_ comes first
 * because a capital letter sorts before lowercase. Several plain and app_-prefixed names exist
 * side by side, and each of those pairs points at separate resources.
 */
public final class R$string {
  /**
   * Lowest value in the class, 2131886127; this is the only name here that starts with a capital.
   */
  public static final int The_ad_has_not_been_loaded_successfully_please_try_again_later = 2131886127;

  public static final int add = 2131886155;

  public static final int add_to_bookshelf = 2131886156;

  public static final int added_to_bookshelf = 2131886157;

  public static final int anonymous = 2131886252;

  /**
   * The app_ strings span 2131886253 to 2131886276, with no constant at 2131886270.
   */
  public static final int app_ads_init_not_success = 2131886253;

  public static final int app_all = 2131886254;

  /**
   * app_cancel, 2131886255, and cancel, 2131886338, are separate strings, so changing the text of
   * one leaves the other as it is.
   */
  public static final int app_cancel = 2131886255;

  public static final int app_categories = 2131886256;

  public static final int app_completed = 2131886257;

  public static final int app_delete = 2131886258;

  /**
   * app_edit, app_delete and app_select_all also have unprefixed counterparts, edit, delete and
   * select_all, each with its own identifier.
   */
  public static final int app_edit = 2131886259;

  public static final int app_edit_bookshelf = 2131886260;

  public static final int app_hot = 2131886261;

  public static final int app_hot_search_ranking = 2131886262;

  public static final int app_login_title = 2131886263;

  public static final int app_main_tab_bookrack = 2131886264;

  public static final int app_main_tab_home = 2131886265;

  public static final int app_main_tab_mine = 2131886266;

  public static final int app_main_tab_reward = 2131886267;

  public static final int app_main_tab_withdraw = 2131886268;

  public static final int app_my_bookshelf = 2131886269;

  public static final int app_new = 2131886271;

  /**
   * app_no_search_results_the_following_are_recommended_for_you, 2131886272, and
   * no_results_the_followings_are_recommended_for_you, 2131886627, are separate strings with
   * differently spelled names.
   */
  public static final int app_no_search_results_the_following_are_recommended_for_you = 2131886272;

  /**
   * app_ongoing, 2131886273, and ongoing, 2131886634, are two resources.
   */
  public static final int app_ongoing = 2131886273;

  public static final int app_release_time = 2131886274;

  public static final int app_search_history = 2131886275;

  public static final int app_select_all = 2131886276;

  public static final int author = 2131886311;

  /**
   * big, middle and small are far apart, at 2131886327, 2131886583 and 2131886687, so a size
   * choice cannot be turned into a string ID by arithmetic.
   */
  public static final int big = 2131886327;

  public static final int bookinfo_activity_translation_name_author = 2131886328;

  public static final int bookinfo_activity_translation_name_icon = 2131886329;

  public static final int bookinfo_activity_translation_name_title = 2131886330;

  public static final int bookinfo_activity_translation_name_views = 2131886331;

  public static final int bookshelf = 2131886332;

  public static final int cancel = 2131886338;

  public static final int chapter = 2131886339;

  public static final int check = 2131886343;

  /**
   * The numbers inside these two names are part of the label only; nothing in this class holds or
   * checks a count.
   */
  public static final int choose_at_least_1_category = 2131886345;

  public static final int choose_up_to_6_categories = 2131886346;

  public static final int choose_your_favorite_category = 2131886347;

  public static final int click_the_middle_of_the_page_to_appear_the_menu_bar = 2131886349;

  public static final int click_to_rate = 2131886350;

  /**
   * This field and the app, client, key, sender, project and bucket identifiers below it are
   * ordinary string resource numbers. The configuration text they refer to sits in the resources,
   * not in these ints.
   */
  public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886351;

  public static final int complete_list = 2131886393;

  public static final int confirm_to_delete_all_history_record = 2131886394;

  public static final int confirm_to_delete_the_selected_content = 2131886395;

  public static final int contents = 2131886396;

  public static final int copyright_disclaimer = 2131886398;

  public static final int default_web_client_id = 2131886405;

  public static final int delete = 2131886407;

  public static final int download = 2131886408;

  public static final int download_begun = 2131886409;

  public static final int download_completed = 2131886410;

  public static final int download_failed = 2131886411;

  public static final int downloaded = 2131886412;

  public static final int downloading = 2131886413;

  public static final int edit = 2131886431;

  public static final int empty = 2131886432;

  public static final int error = 2131886433;

  public static final int facebook_app_id = 2131886438;

  public static final int facebook_client_token = 2131886439;

  public static final int fb_login_protocol_scheme = 2131886480;

  public static final int feedback = 2131886482;

  public static final int feedback_failed = 2131886483;

  public static final int feedback_successful = 2131886484;

  public static final int for_the_current_chapter = 2131886491;

  public static final int for_the_whole_novel = 2131886492;

  public static final int gcm_defaultSenderId = 2131886493;

  public static final int google_api_key = 2131886495;

  public static final int google_app_id = 2131886496;

  public static final int google_crash_reporting_api_key = 2131886497;

  public static final int google_storage_bucket = 2131886498;

  public static final int hours_24_popular = 2131886500;

  public static final int i_found_a_great_book_come_take_a_look_link = 2131886501;

  public static final int if_the_feedback_is_adopted_you_can_get_rewarded = 2131886503;

  public static final int introduction = 2131886505;

  public static final int login_expired = 2131886517;

  public static final int main_copyright_dialog_text = 2131886539;

  public static final int max_banner_adid_res = 2131886560;

  public static final int middle = 2131886583;

  public static final int my_download = 2131886620;

  public static final int network_connection_failed_please_try_again = 2131886621;

  public static final int new_updata_available = 2131886622;

  /**
   * next_page and previous_page are distinct strings, 2131886623 and 2131886654.
   */
  public static final int next_page = 2131886623;

  public static final int no = 2131886624;

  public static final int no_novel_yet = 2131886625;

  public static final int no_rating_yet = 2131886626;

  public static final int no_results_the_followings_are_recommended_for_you = 2131886627;

  public static final int no_subscript_value_found = 2131886628;

  public static final int no_video_resourcesavailable = 2131886629;

  public static final int novel_fun_app_login_name = 2131886630;

  public static final int novel_fun_app_name = 2131886631;

  public static final int novel_fun_app_name_test = 2131886632;

  public static final int ongoing = 2131886634;

  public static final int optional_up_to_400_characters = 2131886635;

  public static final int please_describe_your_detailed_question_here = 2131886642;

  public static final int please_select_category = 2131886643;

  public static final int please_try_again = 2131886644;

  /**
   * point_very_bad is singular, while the six other rating labels begin with points_. All seven
   * sort alphabetically, so their values do not follow the wording: points_not_bad, 2131886651, is
   * above points_great, 2131886649.
   */
  public static final int point_very_bad = 2131886646;

  public static final int points_bad = 2131886647;

  public static final int points_good = 2131886648;

  public static final int points_great = 2131886649;

  public static final int points_highly_recommended = 2131886650;

  public static final int points_not_bad = 2131886651;

  public static final int points_very_good = 2131886652;

  public static final int popularity_list = 2131886653;

  public static final int previous_page = 2131886654;

  public static final int problem_description = 2131886655;

  public static final int problem_type = 2131886656;

  public static final int project_id = 2131886657;

  public static final int published = 2131886658;

  public static final int ranking = 2131886662;

  public static final int rated = 2131886663;

  public static final int read = 2131886664;

  public static final int recommended_for_you = 2131886665;

  public static final int refresh = 2131886666;

  public static final int removed_from_bookshelf = 2131886670;

  public static final int search_activity_translation_name_edittext = 2131886671;

  public static final int search_activity_translation_name_search_icon = 2131886672;

  public static final int search_by_title_author_category = 2131886673;

  public static final int select_all = 2131886676;

  public static final int selected_start_reading = 2131886677;

  public static final int serial = 2131886678;

  public static final int show_fewer = 2131886681;

  public static final int show_more = 2131886682;

  public static final int skip = 2131886686;

  public static final int small = 2131886687;

  public static final int start = 2131886716;

  public static final int submit = 2131886718;

  public static final int tab_name_categories = 2131886719;

  public static final int tab_name_new = 2131886720;

  public static final int tab_name_novel = 2131886721;

  public static final int tab_name_ranking = 2131886722;

  public static final int thank_you_for_your_review = 2131886723;

  public static final int the_novel_you_just_browsed = 2131886724;

  public static final int the_pictures_and_content_of_this_novel_are_provided_by_a_third_party_platform_and_do_not_represent_novel_fun = 2131886725;

  public static final int there_are_explain_n_there_are_explain_there_are_explain = 2131886726;

  public static final int there_are_no_books_in_your_bookshelf_yet = 2131886727;

  public static final int to_pick_books = 2131886728;

  /**
   * udate, 2131886879, is used as spelled and is a different identifier from new_updata_available,
   * 2131886622.
   */
  public static final int udate = 2131886879;

  /**
   * The three video_ strings are consecutive, 2131886883 to 2131886885.
   */
  public static final int video_failed_to_play = 2131886883;

  public static final int video_loading = 2131886884;

  public static final int video_loading_failed = 2131886885;

  public static final int views = 2131886886;

  public static final int waiting_for_download = 2131886887;

  public static final int words = 2131886889;

  public static final int you_can_withdraw_now = 2131886892;

  public static final int you_don_t_have_any_downloads_yet = 2131886893;

  public static final int you_dont_have_this_app_installed_please_choose_another_platform_to_share = 2131886894;

  /**
   * Highest value in the class, 2131886895.
   */
  public static final int your_account_has_been_logged_in_to_another_device_please_log_in_again = 2131886895;

  /**
   * Private so that the class serves only as a holder of constants.
   */
  private R$string() {}
}
