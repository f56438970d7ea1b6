package com.xp.gx.bookreader;

/**
 * Holds int identifiers for 95 mipmap images, numbered without a gap from 2131689472 to 2131689566
 * in declaration order. Because the run is unbroken, position and value agree throughout this
 * class. The names are sorted alphabetically, so related images sit next to each other only when
 * their names share a prefix.
 */
public final class R$mipmap {
  /**
   * The three app_logo_real identifiers, plain, foreground and round, are 2131689472 to
   * 2131689474.
   */
  public static final int app_logo_real = 2131689472;

  public static final int app_logo_real_foreground = 2131689473;

  public static final int app_logo_real_round = 2131689474;

  public static final int app_start_back_logo = 2131689475;

  /**
   * The four added_time images cover down and up, each with check and no_check, at 2131689476 to
   * 2131689479. Within each pair, check comes before no_check.
   */
  public static final int book_app_added_time_down_check = 2131689476;

  public static final int book_app_added_time_down_no_check = 2131689477;

  public static final int book_app_added_time_up_check = 2131689478;

  public static final int book_app_added_time_up_no_check = 2131689479;

  public static final int book_app_book_info_back_icon = 2131689480;

  /**
   * bookshelf_icon and bookshelf_icon_true are adjacent, 2131689481 and 2131689482.
   */
  public static final int book_app_book_info_bookshelf_icon = 2131689481;

  public static final int book_app_book_info_bookshelf_icon_true = 2131689482;

  public static final int book_app_book_info_down_icon_jiantou = 2131689483;

  public static final int book_app_book_info_pingfen_end_icon = 2131689484;

  public static final int book_app_book_info_share_icon = 2131689485;

  /**
   * The descending_order and litre sort icons are distinct adjacent images, 2131689486 and
   * 2131689487.
   */
  public static final int book_app_book_info_sort_icon_descending_order = 2131689486;

  public static final int book_app_book_info_sort_icon_litre = 2131689487;

  public static final int book_app_book_info_xingxing_tv_end = 2131689488;

  public static final int book_app_book_info_zhedie = 2131689489;

  public static final int book_app_book_rack_no_book = 2131689490;

  public static final int book_app_bookinfo_feedback_icon = 2131689491;

  /**
   * book_app_checkbox_norma_select, book_app_checkbox_normal and book_app_checkbox_select are
   * three distinct images, 2131689492 to 2131689494, each referenced as spelled.
   */
  public static final int book_app_checkbox_norma_select = 2131689492;

  public static final int book_app_checkbox_normal = 2131689493;

  public static final int book_app_checkbox_select = 2131689494;

  public static final int book_app_close_icon = 2131689495;

  public static final int book_app_dialog_ban_top_icon = 2131689496;

  public static final int book_app_dialog_fb_back_icon = 2131689497;

  /**
   * The three dialog_score_star images, default, half and true, are 2131689498 to 2131689500.
   */
  public static final int book_app_dialog_score_star_default_icon = 2131689498;

  public static final int book_app_dialog_score_star_icon_half = 2131689499;

  public static final int book_app_dialog_score_star_icon_true = 2131689500;

  /**
   * The five dialog_share icons run from 2131689501 to 2131689505 in name order.
   */
  public static final int book_app_dialog_share_icon_dianhua = 2131689501;

  public static final int book_app_dialog_share_icon_fb = 2131689502;

  public static final int book_app_dialog_share_icon_feiji = 2131689503;

  public static final int book_app_dialog_share_icon_ins = 2131689504;

  public static final int book_app_dialog_share_icon_more = 2131689505;

  public static final int book_app_dialog_updata_top_icon = 2131689506;

  public static final int book_app_down_empty_icon = 2131689507;

  public static final int book_app_down_weixuanzhong_icon = 2131689508;

  public static final int book_app_down_xuanzhong_icon = 2131689509;

  public static final int book_app_error_and_loading_icon = 2131689510;

  public static final int book_app_error_icon = 2131689511;

  public static final int book_app_function_categories = 2131689512;

  public static final int book_app_function_check_in = 2131689513;

  public static final int book_app_function_new = 2131689514;

  public static final int book_app_function_ranking = 2131689515;

  /**
   * The four top message icons are consecutive, 2131689516 to 2131689519.
   */
  public static final int book_app_ic_main_activity_top_message_icon = 2131689516;

  public static final int book_app_ic_main_activity_top_unread_message_red_icon = 2131689517;

  public static final int book_app_ic_main_fragment_top_message_black_icon = 2131689518;

  public static final int book_app_ic_main_fragment_top_message_white_icon = 2131689519;

  public static final int book_app_ip_check_top_icon = 2131689520;

  public static final int book_app_item_down_loading_congxin_icon = 2131689521;

  public static final int book_app_item_more = 2131689522;

  /**
   * The rank list index images carry suffixes 1 to 4 and consecutive values 2131689523 to
   * 2131689526.
   */
  public static final int book_app_item_rank_list_logo_biaoqian_index1 = 2131689523;

  public static final int book_app_item_rank_list_logo_biaoqian_index2 = 2131689524;

  public static final int book_app_item_rank_list_logo_biaoqian_index3 = 2131689525;

  public static final int book_app_item_rank_list_logo_biaoqian_index4 = 2131689526;

  /**
   * Each of the five main tab icons, bookrack, home, mine, reward and withdraw, has a _true
   * variant exactly one above it. The run goes from bookrack at 2131689527 to withdraw_true at
   * 2131689536.
   */
  public static final int book_app_main_tab_icon_bookrack = 2131689527;

  public static final int book_app_main_tab_icon_bookrack_true = 2131689528;

  public static final int book_app_main_tab_icon_home = 2131689529;

  public static final int book_app_main_tab_icon_home_true = 2131689530;

  public static final int book_app_main_tab_icon_mine = 2131689531;

  public static final int book_app_main_tab_icon_mine_true = 2131689532;

  public static final int book_app_main_tab_icon_reward = 2131689533;

  public static final int book_app_main_tab_icon_reward_true = 2131689534;

  public static final int book_app_main_tab_icon_withdraw = 2131689535;

  public static final int book_app_main_tab_icon_withdraw_true = 2131689536;

  public static final int book_app_purple_diamond = 2131689537;

  public static final int book_app_ranklist_empty_icon = 2131689538;

  /**
   * The five reader_activity_config images take 2131689539 to 2131689543.
   */
  public static final int book_app_reader_activity_config_liangdu = 2131689539;

  public static final int book_app_reader_activity_config_model = 2131689540;

  public static final int book_app_reader_activity_config_sections = 2131689541;

  public static final int book_app_reader_activity_config_setting = 2131689542;

  public static final int book_app_reader_activity_config_ziticion = 2131689543;

  public static final int book_app_reader_activity_fb_icon = 2131689544;

  /**
   * The mengceng images, 2131689545 to 2131689547, are image identifiers and never equal the
   * mengceng view IDs in R$id.
   */
  public static final int book_app_reader_activity_mengceng_left = 2131689545;

  public static final int book_app_reader_activity_mengceng_rite = 2131689546;

  public static final int book_app_reader_activity_mengceng_top = 2131689547;

  public static final int book_app_reader_home_classification = 2131689548;

  public static final int book_app_reader_home_classification_icon = 2131689549;

  public static final int book_app_reader_home_leaderboard = 2131689550;

  public static final int book_app_reader_home_leaderboard_icon = 2131689551;

  public static final int book_app_reader_volume_num_icon = 2131689552;

  /**
   * book_app_search and book_app_search_icon are different images, 2131689553 and 2131689556.
   */
  public static final int book_app_search = 2131689553;

  public static final int book_app_search_color_icon = 2131689554;

  public static final int book_app_search_deit_delete = 2131689555;

  public static final int book_app_search_icon = 2131689556;

  /**
   * search_icon_1 to search_icon_5 are consecutive, 2131689557 to 2131689561.
   */
  public static final int book_app_search_icon_1 = 2131689557;

  public static final int book_app_search_icon_2 = 2131689558;

  public static final int book_app_search_icon_3 = 2131689559;

  public static final int book_app_search_icon_4 = 2131689560;

  public static final int book_app_search_icon_5 = 2131689561;

  public static final int book_app_search_icon_back = 2131689562;

  public static final int book_app_search_icon_delete = 2131689563;

  public static final int book_app_search_text_backround_color = 2131689564;

  public static final int book_app_two_fragment_search_black_icon = 2131689565;

  /**
   * Highest value in the class, 2131689566.
   */
  public static final int book_app_two_fragment_search_white_icon = 2131689566;

  private R$mipmap() {}
}
