package com.xp.gx.bookreader;

/**
 * Assigns an int identifier to each named view ID resource, for use wherever a view is looked up
 * by ID. Values rise in declaration order, so each name maps to a distinct value. The steps
 * between values are not always one, so one identifier can never be computed from another. As
 * static final ints the values are inlined into referencing classes, and the private constructor
 * leaves the class usable only through its constants.
 */
public final class R$id {
  /**
   * activity_new_shelves_error and activity_new_shelves_loading are consecutive IDs, 2131361869
   * and 2131361870, and each addresses its own view.
   */
  public static final int activity_new_shelves_error = 2131361869;

  public static final int activity_new_shelves_loading = 2131361870;

  /**
   * The five app_24_hours_popular IDs run from 2131361939 to 2131361943 without a gap. The plain
   * app_24_hours_popular name is a separate ID from its _ll, _sfl, error and loading variants.
   */
  public static final int app_24_hours_popular = 2131361939;

  public static final int app_24_hours_popular_error_view = 2131361940;

  public static final int app_24_hours_popular_ll = 2131361941;

  public static final int app_24_hours_popular_loading_view = 2131361942;

  public static final int app_24_hours_popular_sfl = 2131361943;

  public static final int app_activity_ad_view_root = 2131361944;

  public static final int app_activity_main_top_message = 2131361945;

  public static final int app_activity_main_top_message_cl = 2131361946;

  public static final int app_activity_main_top_message_red = 2131361947;

  public static final int app_activity_reader_tv_zhangjie_pro = 2131361948;

  public static final int app_activity_reader_view = 2131361949;

  public static final int app_activity_root = 2131361950;

  /**
   * The ten app_book_city_ IDs cover 2131361951 to 2131361960 in name order.
   */
  public static final int app_book_city_data_rv = 2131361951;

  public static final int app_book_city_delete_action_tv = 2131361952;

  public static final int app_book_city_delete_all_cb = 2131361953;

  public static final int app_book_city_delete_all_tv = 2131361954;

  public static final int app_book_city_delete_cl = 2131361955;

  public static final int app_book_city_edit_tv = 2131361956;

  public static final int app_book_city_list_background = 2131361957;

  public static final int app_book_city_no_book_background = 2131361958;

  public static final int app_book_city_title_tv = 2131361959;

  public static final int app_book_city_to_pick_books_tv = 2131361960;

  /**
   * The app_book_info_ IDs continue straight on from the book city group, from 2131361961 to
   * 2131361991. Their _tv_, _iv_ and _zip names are interleaved in alphabetical order.
   */
  public static final int app_book_info_down_btn = 2131361961;

  public static final int app_book_info_down_tvmsg = 2131361962;

  public static final int app_book_info_error_ivicon = 2131361963;

  public static final int app_book_info_error_tvclick = 2131361964;

  public static final int app_book_info_flow_group = 2131361965;

  public static final int app_book_info_iv_add_bookrack = 2131361966;

  public static final int app_book_info_iv_ads = 2131361967;

  public static final int app_book_info_iv_back = 2131361968;

  public static final int app_book_info_iv_book_img = 2131361969;

  public static final int app_book_info_iv_share = 2131361970;

  public static final int app_book_info_pinfen_root = 2131361971;

  public static final int app_book_info_recycler_view = 2131361972;

  public static final int app_book_info_root_content_layout = 2131361973;

  public static final int app_book_info_root_error_layout = 2131361974;

  public static final int app_book_info_root_loading_2 = 2131361975;

  public static final int app_book_info_sort_icon = 2131361976;

  public static final int app_book_info_start_reader = 2131361977;

  public static final int app_book_info_tv_add_bookrack = 2131361978;

  public static final int app_book_info_tv_author = 2131361979;

  public static final int app_book_info_tv_content = 2131361980;

  public static final int app_book_info_tv_section_title = 2131361981;

  public static final int app_book_info_tv_serialize = 2131361982;

  public static final int app_book_info_tv_title = 2131361983;

  public static final int app_book_info_tv_user_number = 2131361984;

  public static final int app_book_info_tv_words = 2131361985;

  public static final int app_book_info_tv_xing_btn_icon = 2131361986;

  public static final int app_book_info_tv_xing_stats = 2131361987;

  public static final int app_book_info_tv_xingxing = 2131361988;

  public static final int app_book_info_zip = 2131361989;

  public static final int app_book_info_zip_ivimg = 2131361990;

  public static final int app_book_info_zip_root = 2131361991;

  public static final int app_bookinfo_activity_tv_tags_title = 2131361992;

  public static final int app_dialog_edittex_zifu = 2131361993;

  public static final int app_dialog_edittext = 2131361994;

  public static final int app_dialog_edittext_root = 2131361995;

  public static final int app_dialog_fb_btn = 2131361996;

  public static final int app_dialog_fb_scrollview = 2131361997;

  public static final int app_dialog_fb_title_tv_title = 2131361998;

  public static final int app_dialog_fb_tv_title3 = 2131361999;

  /**
   * The value jumps from 2131361999 to 2131362001 here, so IDs have to be referenced by name and
   * not by offset from a neighbour.
   */
  public static final int app_dialog_net_reeor_top_back = 2131362001;

  public static final int app_dialog_net_reeor_tv_content = 2131362002;

  public static final int app_dialog_net_reeor_tv_ok = 2131362003;

  public static final int app_dialog_net_reeor_tv_title = 2131362004;

  public static final int app_dialog_reader_seciton_logo = 2131362005;

  public static final int app_dialog_reader_seciton_tvtitle = 2131362006;

  public static final int app_dialog_reader_seciton_tvzuozhe = 2131362007;

  public static final int app_dialog_score_btnok = 2131362008;

  public static final int app_dialog_score_ratingbar = 2131362009;

  public static final int app_dialog_score_tv_star = 2131362010;

  /**
   * app_dialog_share_author and app_dialog_share_book_author_tv are distinct IDs, 2131362011 and
   * 2131362012, so a view carrying one is not found through the other.
   */
  public static final int app_dialog_share_author = 2131362011;

  public static final int app_dialog_share_book_author_tv = 2131362012;

  public static final int app_dialog_share_book_check_tv = 2131362013;

  public static final int app_dialog_share_book_close_tv = 2131362014;

  public static final int app_dialog_share_book_friend_name_tv = 2131362015;

  public static final int app_dialog_share_book_iv = 2131362016;

  public static final int app_dialog_share_book_progress = 2131362017;

  public static final int app_dialog_share_book_title_tv = 2131362018;

  public static final int app_dialog_share_bookname = 2131362019;

  public static final int app_dialog_share_bottom_line = 2131362020;

  public static final int app_dialog_share_bottom_root = 2131362021;

  public static final int app_dialog_share_btn_cancel = 2131362022;

  public static final int app_dialog_share_btn_dianhua = 2131362023;

  public static final int app_dialog_share_btn_fb = 2131362024;

  public static final int app_dialog_share_btn_ins = 2131362025;

  public static final int app_dialog_share_btn_more = 2131362026;

  public static final int app_dialog_share_btn_tuire = 2131362027;

  public static final int app_dialog_share_logo = 2131362028;

  public static final int app_dialog_share_text_listview = 2131362029;

  public static final int app_dialog_share_title_background_view = 2131362030;

  public static final int app_dialog_up_data_close_iv = 2131362031;

  /**
   * The eight app_down_load_ IDs are consecutive, 2131362032 to 2131362039.
   */
  public static final int app_down_load_check_all_delete = 2131362032;

  public static final int app_down_load_check_all_icon = 2131362033;

  public static final int app_down_load_check_all_tv = 2131362034;

  public static final int app_down_load_edit = 2131362035;

  public static final int app_down_load_edit_layout = 2131362036;

  public static final int app_down_load_iv_back = 2131362037;

  public static final int app_down_load_tablayout = 2131362038;

  public static final int app_down_load_vp2 = 2131362039;

  /**
   * The six app_fragment_reader_ IDs follow directly, 2131362040 to 2131362045.
   */
  public static final int app_fragment_reader_iv_empty_icon = 2131362040;

  public static final int app_fragment_reader_listview = 2131362041;

  public static final int app_fragment_reader_loading_view = 2131362042;

  public static final int app_fragment_reader_smartlayout = 2131362043;

  public static final int app_fragment_reader_tv_error_msg = 2131362044;

  public static final int app_fragment_reader_tv_error_root = 2131362045;

  public static final int app_function_check_in_iv = 2131362046;

  public static final int app_get_cate_author_tv = 2131362047;

  public static final int app_get_cate_brief_tv = 2131362048;

  public static final int app_get_cate_category_rv = 2131362049;

  public static final int app_get_cate_data_rv = 2131362050;

  public static final int app_get_cate_icon_iv = 2131362051;

  public static final int app_get_cate_no_data_view = 2131362052;

  public static final int app_get_cate_serialize_rv = 2131362053;

  public static final int app_get_cate_sort_rv = 2131362054;

  public static final int app_get_cate_state_tv = 2131362055;

  public static final int app_get_cate_title_tv = 2131362056;

  public static final int app_home_classification_more_tv = 2131362057;

  public static final int app_home_classification_rv = 2131362058;

  public static final int app_home_classification_title_tv = 2131362059;

  public static final int app_home_fragment_new_list_vp2 = 2131362060;

  public static final int app_home_fragment_new_tablayout = 2131362061;

  public static final int app_hot_title_tv = 2131362062;

  public static final int app_hours_popular_rv = 2131362063;

  public static final int app_hours_popular_rv_more_tv = 2131362064;

  public static final int app_hours_popular_title_tv = 2131362065;

  public static final int app_item_author_tv = 2131362066;

  public static final int app_item_bookinfo_sections_tv_title = 2131362067;

  public static final int app_item_brief_tv = 2131362068;

  public static final int app_item_dialog_user_se_type_tv_title = 2131362069;

  public static final int app_item_down_loading_serialize = 2131362070;

  public static final int app_item_down_loading_update = 2131362071;

  public static final int app_item_get_cate_check_tv = 2131362072;

  public static final int app_item_get_cate_down_tv = 2131362073;

  public static final int app_item_get_cate_root_cl = 2131362074;

  public static final int app_item_get_cate_up_tv = 2131362075;

  public static final int app_item_label_tv = 2131362076;

  public static final int app_item_rank_list_data_iv_logo = 2131362077;

  public static final int app_item_rank_list_data_line_root = 2131362078;

  public static final int app_item_rank_list_logo_biaoqian_index = 2131362079;

  public static final int app_item_rank_list_title_item_tv = 2131362080;

  public static final int app_item_rank_list_tv_author = 2131362081;

  public static final int app_item_rank_list_tv_describe = 2131362082;

  public static final int app_item_rank_list_tv_pingfen = 2131362083;

  public static final int app_item_rank_list_tv_title = 2131362084;

  public static final int app_item_rank_list_tv_views = 2131362085;

  public static final int app_item_reader_home_cover_iv = 2131362086;

  public static final int app_item_reader_home_delete_cb = 2131362087;

  public static final int app_item_reader_home_reading_progress_tv = 2131362088;

  public static final int app_item_reader_home_reading_volume_tv = 2131362089;

  public static final int app_item_reader_home_reading_volume_view = 2131362090;

  public static final int app_item_reader_home_title_tv = 2131362091;

  public static final int app_item_search_icon_iv = 2131362092;

  public static final int app_item_search_root_cl = 2131362093;

  public static final int app_item_state_tv = 2131362094;

  public static final int app_item_title_tv = 2131362095;

  public static final int app_item_views_chip = 2131362096;

  /**
   * A step of two, from 2131362096 to 2131362098, separates this ID from app_item_views_chip.
   */
  public static final int app_main_drop_bookrack = 2131362098;

  public static final int app_main_drop_draw = 2131362099;

  public static final int app_main_drop_mine = 2131362100;

  public static final int app_main_drop_offer = 2131362101;

  public static final int app_main_drop_reader = 2131362102;

  public static final int app_main_vp = 2131362103;

  public static final int app_new_home_fragment_function = 2131362104;

  public static final int app_novelfun_home_draw_dialog_view = 2131362105;

  public static final int app_novelfun_search_ads_view = 2131362106;

  /**
   * The step from app_novelfun_search_ads_view, 2131362106, to this ID, 2131362109, is three.
   */
  public static final int app_rank_list_content_layout = 2131362109;

  public static final int app_rank_list_error_layout = 2131362110;

  public static final int app_rank_list_error_tvempty = 2131362111;

  public static final int app_rank_list_f_root = 2131362112;

  public static final int app_rank_list_iv_back = 2131362113;

  public static final int app_rank_list_load_layout = 2131362114;

  /**
   * app_rank_list_smart_layout and app_rank_list_smartlayout differ only by an underscore but are
   * separate IDs, 2131362115 and 2131362116. Looking up the wrong one returns a different view or
   * none.
   */
  public static final int app_rank_list_smart_layout = 2131362115;

  public static final int app_rank_list_smartlayout = 2131362116;

  public static final int app_rank_list_top_layout = 2131362117;

  public static final int app_rank_list_top_roor_tab = 2131362118;

  public static final int app_rank_list_vp = 2131362119;

  /**
   * The ranking list IDs are ordered by the spelled-out number in their names: five, four, one,
   * three, two. Their values therefore do not follow the number: heat_one_tv is 2131362127 and
   * heat_two_tv is 2131362129. Code that walks one to five needs an explicit list of constants.
   */
  public static final int app_ranking_list_heat_five_tv = 2131362120;

  public static final int app_ranking_list_heat_four_tv = 2131362121;

  public static final int app_ranking_list_heat_introduce_five_tv = 2131362122;

  public static final int app_ranking_list_heat_introduce_four_tv = 2131362123;

  public static final int app_ranking_list_heat_introduce_one_tv = 2131362124;

  public static final int app_ranking_list_heat_introduce_three_tv = 2131362125;

  public static final int app_ranking_list_heat_introduce_two_tv = 2131362126;

  public static final int app_ranking_list_heat_one_tv = 2131362127;

  public static final int app_ranking_list_heat_three_tv = 2131362128;

  public static final int app_ranking_list_heat_two_tv = 2131362129;

  /**
   * The photo IDs use the same ordering. photo_five_iv is the lowest at 2131362130, while
   * photo_one_iv is 2131362132.
   */
  public static final int app_ranking_list_photo_five_iv = 2131362130;

  public static final int app_ranking_list_photo_four_iv = 2131362131;

  public static final int app_ranking_list_photo_one_iv = 2131362132;

  public static final int app_ranking_list_photo_three_iv = 2131362133;

  public static final int app_ranking_list_photo_two_iv = 2131362134;

  public static final int app_reader_activity_config = 2131362135;

  /**
   * The five back_color IDs are consecutive, 2131362136 to 2131362140, in suffix order. Code
   * should still name each constant rather than add to the first.
   */
  public static final int app_reader_activity_config_back_color_1 = 2131362136;

  public static final int app_reader_activity_config_back_color_2 = 2131362137;

  public static final int app_reader_activity_config_back_color_3 = 2131362138;

  public static final int app_reader_activity_config_back_color_4 = 2131362139;

  public static final int app_reader_activity_config_back_color_5 = 2131362140;

  public static final int app_reader_activity_config_down = 2131362141;

  /**
   * app_reader_activity_config_liagdu_view and app_reader_activity_config_liangdu are two
   * different IDs, 2131362142 and 2131362143, each used exactly as spelled.
   */
  public static final int app_reader_activity_config_liagdu_view = 2131362142;

  public static final int app_reader_activity_config_liangdu = 2131362143;

  public static final int app_reader_activity_config_line = 2131362144;

  public static final int app_reader_activity_config_line2 = 2131362145;

  public static final int app_reader_activity_config_line3 = 2131362146;

  public static final int app_reader_activity_config_model_iv = 2131362147;

  public static final int app_reader_activity_config_sections_iv = 2131362148;

  public static final int app_reader_activity_config_setting_iv = 2131362149;

  public static final int app_reader_activity_config_setting_view = 2131362150;

  public static final int app_reader_activity_config_size_view = 2131362151;

  public static final int app_reader_activity_config_ziticion = 2131362152;

  public static final int app_reader_activity_error_root = 2131362153;

  public static final int app_reader_activity_fb_fralayout = 2131362154;

  /**
   * loading_root and loading_root2 are separate IDs one apart, 2131362155 and 2131362156.
   */
  public static final int app_reader_activity_loading_root = 2131362155;

  public static final int app_reader_activity_loading_root2 = 2131362156;

  public static final int app_reader_back_root = 2131362157;

  public static final int app_reader_config_bottom_root = 2131362158;

  public static final int app_reader_home_abl = 2131362159;

  public static final int app_reader_home_banner_cl = 2131362160;

  public static final int app_reader_home_banner_iv = 2131362161;

  public static final int app_reader_home_banner_list_error_view = 2131362162;

  public static final int app_reader_home_banner_list_loading_view = 2131362163;

  public static final int app_reader_home_banner_list_sfl = 2131362164;

  public static final int app_reader_home_banner_rv = 2131362165;

  public static final int app_reader_home_banner_sfl = 2131362166;

  public static final int app_reader_home_check_in_view = 2131362167;

  public static final int app_reader_home_classification_iv = 2131362168;

  public static final int app_reader_home_classification_list_rv = 2131362169;

  public static final int app_reader_home_classification_tv = 2131362170;

  public static final int app_reader_home_classification_view = 2131362171;

  public static final int app_reader_home_leaderboard_iv = 2131362172;

  public static final int app_reader_home_leaderboard_tv = 2131362173;

  public static final int app_reader_home_leaderboard_view = 2131362174;

  public static final int app_reader_home_new_view = 2131362175;

  public static final int app_reader_home_nsv = 2131362176;

  public static final int app_reader_home_search_background = 2131362177;

  public static final int app_reader_home_search_iv = 2131362178;

  public static final int app_reader_home_top_coupon_tv = 2131362179;

  public static final int app_reader_home_top_iv_money_ic = 2131362180;

  /**
   * The three mengceng IDs, left, rite and top, are consecutive from 2131362181.
   */
  public static final int app_reader_mengceng_left = 2131362181;

  public static final int app_reader_mengceng_rite = 2131362182;

  public static final int app_reader_mengceng_top = 2131362183;

  public static final int app_reader_rootLayout = 2131362184;

  public static final int app_recommend_author_tv = 2131362185;

  public static final int app_recommend_icon_iv = 2131362186;

  public static final int app_recommend_title_tv = 2131362187;

  public static final int app_recommended_for_you_error_view = 2131362188;

  public static final int app_recommended_for_you_ll = 2131362189;

  public static final int app_recommended_for_you_loading_view = 2131362190;

  public static final int app_recommended_for_you_rv = 2131362191;

  public static final int app_recommended_for_you_sfl = 2131362192;

  public static final int app_recommended_for_you_tv = 2131362193;

  /**
   * The twelve app_search_ IDs run without a gap from 2131362194 to 2131362205.
   */
  public static final int app_search_back_iv = 2131362194;

  public static final int app_search_del_iv = 2131362195;

  public static final int app_search_et = 2131362196;

  public static final int app_search_history = 2131362197;

  public static final int app_search_history_delete_iv = 2131362198;

  public static final int app_search_history_rv = 2131362199;

  public static final int app_search_leaderboard = 2131362200;

  public static final int app_search_leaderboard_cl = 2131362201;

  public static final int app_search_leaderboard_root = 2131362202;

  public static final int app_search_not_hit_tv = 2131362203;

  public static final int app_search_rv = 2131362204;

  public static final int app_search_sure_iv = 2131362205;

  /**
   * The dialog_ IDs start at 2131362337, a step of 132 from app_search_sure_iv.
   */
  public static final int dialog_app_fb_content_root = 2131362337;

  public static final int dialog_app_fb_error_root = 2131362338;

  public static final int dialog_app_fb_gridlayout = 2131362339;

  public static final int dialog_app_fb_gridlayout2 = 2131362340;

  public static final int dialog_app_fb_linear_edroot = 2131362341;

  public static final int dialog_app_fb_loading_root = 2131362342;

  public static final int dialog_app_fb_tvtitle_2 = 2131362343;

  public static final int dialog_app_iv_back = 2131362344;

  /**
   * This ID follows dialog_app_iv_back by two, going from 2131362344 to 2131362346.
   */
  public static final int dialog_delete_btn_quxiao = 2131362346;

  public static final int dialog_delete_btnok = 2131362347;

  public static final int dialog_delete_tv_title = 2131362348;

  public static final int dialog_delete_tv_title1 = 2131362349;

  public static final int dialog_score_iv_book_icon = 2131362350;

  public static final int dialog_score_root_layout = 2131362351;

  public static final int dialog_score_root_root = 2131362352;

  public static final int dialog_score_tv_title = 2131362353;

  public static final int dialog_score_tv_zuozhe = 2131362354;

  /**
   * The six dialog_user_sele_type_ IDs are consecutive, 2131362355 to 2131362360.
   */
  public static final int dialog_user_sele_type_listview = 2131362355;

  public static final int dialog_user_sele_type_loading = 2131362356;

  public static final int dialog_user_sele_type_tv_btn = 2131362357;

  public static final int dialog_user_sele_type_tv_number = 2131362358;

  public static final int dialog_user_sele_type_tvskip = 2131362359;

  public static final int dialog_user_sele_type_tvtitle = 2131362360;

  /**
   * The fragment_new_shclves_ listview and smart IDs are the adjacent pair 2131362436 and
   * 2131362437.
   */
  public static final int fragment_new_shclves_listview = 2131362436;

  public static final int fragment_new_shclves_smart = 2131362437;

  /**
   * Only imageView1 to 6, 8 and 10 are declared. imageView10 sorts right after imageView1, so its
   * value 2131362474 lies between imageView1 and imageView2, and no formula maps the suffix to a
   * value.
   */
  public static final int imageView1 = 2131362473;

  public static final int imageView10 = 2131362474;

  public static final int imageView2 = 2131362475;

  public static final int imageView3 = 2131362476;

  public static final int imageView4 = 2131362477;

  public static final int imageView5 = 2131362478;

  public static final int imageView6 = 2131362479;

  public static final int imageView8 = 2131362480;

  /**
   * The ten item_fragment_reader_list_ IDs and item_fragment_reader_progress are consecutive from
   * 2131362492 to 2131362502.
   */
  public static final int item_fragment_reader_list_iv_error_icon = 2131362492;

  public static final int item_fragment_reader_list_iv_xuanzhong = 2131362493;

  public static final int item_fragment_reader_list_ivlogo = 2131362494;

  public static final int item_fragment_reader_list_tv_sections = 2131362495;

  public static final int item_fragment_reader_list_tv_stats = 2131362496;

  public static final int item_fragment_reader_list_tvauto = 2131362497;

  public static final int item_fragment_reader_list_tvread = 2131362498;

  public static final int item_fragment_reader_list_tvsectionmsg = 2131362499;

  public static final int item_fragment_reader_list_tvtitle = 2131362500;

  public static final int item_fragment_reader_list_tvupdata = 2131362501;

  public static final int item_fragment_reader_progress = 2131362502;

  public static final int main_root = 2131362522;

  public static final int my_row_index_key = 2131362746;

  public static final int nestedScrollView = 2131362757;

  /**
   * The two statusbarutil_ IDs are the adjacent values 2131362939 and 2131362940.
   */
  public static final int statusbarutil_fake_status_bar_view = 2131362939;

  public static final int statusbarutil_translucent_view = 2131362940;

  public static final int tab_root = 2131362948;

  /**
   * textView and textView2 are distinct IDs, 2131362974 and 2131362975.
   */
  public static final int textView = 2131362974;

  public static final int textView2 = 2131362975;

  /**
   * view, 2131363037, is the highest value in the class.
   */
  public static final int view = 2131363037;

  /**
   * Keeps the class from being instantiated; all access goes through the static constants.
   */
  private R$id() {}
}
