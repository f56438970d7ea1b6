package com.xp.gx.bookreader;

/**
 * Lists int identifiers for drawable resources as constants that Java inlines into callers. The
 * values fall in two runs that each step by one in declaration order. The app_ names run from
 * 2131230868 to 2131230890, and the book_app_ names run from 2131230983 to 2131231012.
 */
public final class R$drawable {
  /**
   * First of 23 identifiers that step by one from this value up to app_start_logo_center.
   */
  public static final int app_book_city_item_checkbox_selector_book = 2131230868;

  public static final int app_book_city_list_background_book = 2131230869;

  public static final int app_book_info_bookshelf_icon_book = 2131230870;

  public static final int app_book_info_bottom_layuot_yinying_book = 2131230871;

  public static final int app_book_info_btn_start_back_book = 2131230872;

  public static final int app_book_info_error_refresh_book = 2131230873;

  public static final int app_book_info_pingfen_end_icon_book = 2131230874;

  /**
   * This drawable ID is separate from R$mipmap.book_app_book_info_sort_icon_litre, 2131689487,
   * despite the similar name. Drawable values here stay below 2131231013 and mipmap values start
   * at 2131689472, so the two classes never share a value.
   */
  public static final int app_book_info_sort_icon_litre_book = 2131230875;

  public static final int app_book_info_tag_item_back_book = 2131230876;

  public static final int app_book_info_xingxing_tv_end_book = 2131230877;

  public static final int app_bookinfo_feedback_icon_back_book = 2131230878;

  public static final int app_dialog_drawable_skip_back_book = 2131230879;

  public static final int app_dialog_fb_editetxt_back_book = 2131230880;

  public static final int app_dialog_fb_one_type_item_back_book = 2131230881;

  public static final int app_dialog_fb_root_book = 2131230882;

  public static final int app_dialog_fb_submit_back_book = 2131230883;

  public static final int app_dialog_fb_title_tv_back_book = 2131230884;

  public static final int app_dialog_loading_progress_icon_book = 2131230885;

  public static final int app_dialog_reader_sections_back_book = 2131230886;

  public static final int app_dialog_score_back_book = 2131230887;

  public static final int app_logo_notifcation = 2131230888;

  public static final int app_start_logo = 2131230889;

  public static final int app_start_logo_center = 2131230890;

  /**
   * Starts the second run of 30 identifiers. Its value is 93 above app_start_logo_center, so
   * positions in this class do not map to values by a fixed offset.
   */
  public static final int book_app_dialog_score_btnok_back = 2131230983;

  public static final int book_app_dialog_share_book_title_back = 2131230984;

  public static final int book_app_dialog_share_bottom_back = 2131230985;

  public static final int book_app_dialog_share_zuozhe_back = 2131230986;

  public static final int book_app_dialog_user_se_trpe_listview_for = 2131230987;

  public static final int book_app_dialog_user_se_type_btn_back = 2131230988;

  public static final int book_app_down_load_indicator = 2131230989;

  public static final int book_app_fragment_ranking_bg_color = 2131230990;

  public static final int book_app_get_cate_check_item_back = 2131230991;

  public static final int book_app_home_banner_loading = 2131230992;

  public static final int book_app_ip_error_btn_back = 2131230993;

  public static final int book_app_item_dialog_user_se_type_tvcontent_back = 2131230994;

  public static final int book_app_item_down_reader_tv_update_back = 2131230995;

  public static final int book_app_item_down_reader_xuanzhong_drable = 2131230996;

  public static final int book_app_main_top_rite_coupon = 2131230997;

  public static final int book_app_main_top_rite_new_coupon = 2131230998;

  public static final int book_app_new_one_home_function_background = 2131230999;

  public static final int book_app_rank_list_bottom_data_item_index_back = 2131231000;

  public static final int book_app_rank_list_bottom_data_item_root_back = 2131231001;

  public static final int book_app_rank_list_pingfen_back = 2131231002;

  public static final int book_app_rank_list_tab_item_back = 2131231003;

  public static final int book_app_reader_home_reading_progress = 2131231004;

  public static final int book_app_reader_home_reading_volume = 2131231005;

  public static final int book_app_reader_home_rv_item_background = 2131231006;

  public static final int book_app_reader_home_seach_background = 2131231007;

  public static final int book_app_reader_one_home_seach_background = 2131231008;

  public static final int book_app_ripple_btn_onclick_back = 2131231009;

  public static final int book_app_search_color_back = 2131231010;

  public static final int book_app_search_history_item_back = 2131231011;

  /**
   * Highest identifier in this class, 2131231012.
   */
  public static final int book_app_search_leaderboard_back = 2131231012;

  private R$drawable() {}
}
