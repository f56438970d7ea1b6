package com.xp.gx.bookreader;

/**
 * Holds int identifiers for nine style resources in ascending order. Theme_Novel_Fun and its
 * _ReaderActivity variant are adjacent values, 2131952271 and 2131952272, but they are separate
 * styles.
 */
public final class R$style {
  public static final int NoTitleTranslucentTheme = 2131951948;

  public static final int Theme_BookInfoActivity = 2131952191;

  public static final int Theme_Novel_Fun = 2131952271;

  public static final int Theme_Novel_Fun_ReaderActivity = 2131952272;

  public static final int cp_start_theme = 2131952759;

  public static final int dialog_confirm = 2131952760;

  public static final int dialog_loading = 2131952763;

  public static final int dialog_scoreConfirmationBox = 2131952764;

  public static final int dialog_user_se_type = 2131952765;

  private R$style() {}
}
