package com.xp.gx.bookreader;

/**
 * Gives each layout resource an int identifier, for use where a layout is inflated by ID. The
 * values form four consecutive runs that follow declaration order. The book_activity_ names start
 * at 2131558454, the book_app_ names at 2131558465, the book_dialog, book_fragment and book_item
 * names at 2131558500, and the book_view_ names run from 2131558523 to 2131558530.
 */
public final class R$layout {
  /**
   * The eleven book_activity_ layouts take 2131558454 to 2131558464 in order.
   */
  public static final int book_activity_book_info = 2131558454;

  public static final int book_activity_down_load = 2131558455;

  public static final int book_activity_get_cate = 2131558456;

  public static final int book_activity_main = 2131558457;

  public static final int book_activity_ranking_list = 2131558458;

  public static final int book_activity_reader = 2131558459;

  public static final int book_activity_search = 2131558460;

  public static final int book_activity_share_book = 2131558461;

  public static final int book_activity_start = 2131558462;

  public static final int book_activity_test_facebook_share = 2131558463;

  public static final int book_activity_user_selected_type = 2131558464;

  /**
   * The 35 book_app_ layouts continue directly from 2131558465 to 2131558499.
   */
  public static final int book_app_activity_hot_24 = 2131558465;

  public static final int book_app_activity_newshelves = 2131558466;

  public static final int book_app_dialog_app_ban = 2131558467;

  public static final int book_app_dialog_app_updata = 2131558468;

  public static final int book_app_dialog_book_feedback = 2131558469;

  public static final int book_app_dialog_delete_down = 2131558470;

  public static final int book_app_dialog_main_copyright = 2131558471;

  public static final int book_app_dialog_reader_sections = 2131558472;

  public static final int book_app_dialog_score = 2131558473;

  public static final int book_app_dialog_share = 2131558474;

  public static final int book_app_dialog_share_book = 2131558475;

  public static final int book_app_fragment_home_new = 2131558476;

  public static final int book_app_item_book_city = 2131558477;

  public static final int book_app_item_book_info_sections_lyout = 2131558478;

  public static final int book_app_item_dailog_user_se_type_content = 2131558479;

  public static final int book_app_item_dailog_user_se_type_title = 2131558480;

  public static final int book_app_item_fragment_hours_popular_list = 2131558481;

  public static final int book_app_item_fragment_newshelve_list = 2131558482;

  public static final int book_app_item_get_cate_check_view = 2131558483;

  public static final int book_app_item_get_cate_date_check_view = 2131558484;

  public static final int book_app_item_get_cate_view = 2131558485;

  /**
   * book_app_item_new_reader_home_classification_view and
   * book_app_item_reader_home_classification_view are separate layouts, 2131558486 and 2131558490.
   * The two rv_item layouts at 2131558487 and 2131558492 are likewise separate.
   */
  public static final int book_app_item_new_reader_home_classification_view = 2131558486;

  public static final int book_app_item_new_reader_home_rv_item = 2131558487;

  public static final int book_app_item_rank_list_data_layout = 2131558488;

  public static final int book_app_item_rank_list_title_layout = 2131558489;

  public static final int book_app_item_reader_home_classification_view = 2131558490;

  /**
   * The reader home rv_error_item, rv_item and rv_loading_item layouts are three adjacent values,
   * 2131558491 to 2131558493.
   */
  public static final int book_app_item_reader_home_rv_error_item = 2131558491;

  public static final int book_app_item_reader_home_rv_item = 2131558492;

  public static final int book_app_item_reader_home_rv_loading_item = 2131558493;

  public static final int book_app_item_recommend_for_you_list = 2131558494;

  public static final int book_app_item_search_history_view = 2131558495;

  public static final int book_app_item_search_view = 2131558496;

  public static final int book_app_itemrecommended_for_you_rv_item = 2131558497;

  public static final int book_app_reader_config_view = 2131558498;

  public static final int book_app_reader_maskview = 2131558499;

  /**
   * book_dialog_loading, 2131558500, and book_view_loading, 2131558524, are different layouts
   * despite the shared loading suffix.
   */
  public static final int book_dialog_loading = 2131558500;

  public static final int book_fragment_a_b_test_choose = 2131558501;

  public static final int book_fragment_book_rack = 2131558502;

  public static final int book_fragment_down_reader = 2131558503;

  public static final int book_fragment_down_running = 2131558504;

  public static final int book_fragment_draw = 2131558505;

  public static final int book_fragment_get_cate = 2131558506;

  public static final int book_fragment_mine = 2131558507;

  public static final int book_fragment_new_shelves_list = 2131558508;

  public static final int book_fragment_novel = 2131558509;

  public static final int book_fragment_offer = 2131558510;

  public static final int book_fragment_one_home = 2131558511;

  public static final int book_fragment_rank_list = 2131558512;

  public static final int book_fragment_reader_home = 2131558513;

  public static final int book_fragment_three = 2131558514;

  public static final int book_fragment_two = 2131558515;

  public static final int book_item_fragment_loading_list = 2131558516;

  public static final int book_item_fragment_reader_list = 2131558517;

  public static final int book_item_views_book_info_tag_item = 2131558518;

  /**
   * The book_view_ run starts 5 above book_item_views_book_info_tag_item, so the class has no
   * value between 2131558518 and 2131558523.
   */
  public static final int book_view_24_hours_popular = 2131558523;

  public static final int book_view_loading = 2131558524;

  public static final int book_view_new_home_fragment_function = 2131558525;

  public static final int book_view_recommended_for_you = 2131558526;

  public static final int book_view_recommended_for_you_error = 2131558527;

  public static final int book_view_recommended_for_you_loading = 2131558528;

  public static final int book_view_search_history = 2131558529;

  public static final int book_view_search_leaderboard = 2131558530;

  /**
   * Private so that the class is only a holder of static constants.
   */
  private R$layout() {}
}
