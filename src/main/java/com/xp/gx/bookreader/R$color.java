/*
 * Maps color resource names to int identifiers held as compile-time constants, which Java inlines
 * into each class that reads them. Values rise in declaration order, so no two constants in the
 * class share a value. Names are ordered with digits before capitals before lowercase, which is
 * why the lowercase names come after color_FFF5E9. The private constructor leaves the class usable
 * only through its static fields.
 */
package com.xp.gx.bookreader;

public final class R$color {
  public static final int app_item_down_reader_section_num_textcolor = 2131099685;

  public static final int app_item_down_reader_section_num_textmsgcolor = 2131099686;

  public static final int app_logo_real_background = 2131099687;

  public static final int app_reader_dialog_item_section_checked = 2131099688;

  /**
   * black and color_000000 are distinct identifiers, 2131099725 and 2131099746. Code that compares
   * resource IDs gets false for the pair, whatever their names suggest.
   */
  public static final int black = 2131099725;

  /**
   * The digits in a color_ name are only part of the label. The field holds the resource
   * identifier, not the color, and the color itself is read from the resource.
   */
  public static final int color_000000 = 2131099746;

  public static final int color_1A000000 = 2131099747;

  public static final int color_1C1625 = 2131099748;

  public static final int color_1E1E1E = 2131099749;

  public static final int color_333333 = 2131099750;

  public static final int color_33D3D0D0 = 2131099751;

  public static final int color_3A2E14 = 2131099752;

  public static final int color_3C425B = 2131099753;

  public static final int color_3CBB32 = 2131099754;

  public static final int color_4DDCD9C8 = 2131099755;

  public static final int color_564D34 = 2131099756;

  public static final int color_595F7B = 2131099757;

  public static final int color_5FBA89 = 2131099758;

  public static final int color_666666 = 2131099759;

  public static final int color_6682734A = 2131099760;

  public static final int color_66BBB69B = 2131099761;

  public static final int color_696969 = 2131099762;

  public static final int color_757F8A = 2131099763;

  public static final int color_7E714B = 2131099764;

  public static final int color_93949d = 2131099765;

  public static final int color_978964 = 2131099766;

  public static final int color_999999 = 2131099767;

  public static final int color_A9A9A9 = 2131099768;

  public static final int color_B9B9B9 = 2131099769;

  public static final int color_BABABA = 2131099770;

  public static final int color_C0C8B7 = 2131099771;

  public static final int color_C0D1E4 = 2131099772;

  public static final int color_C45BFF = 2131099773;

  public static final int color_C8FDC4 = 2131099774;

  public static final int color_CCCCCC = 2131099775;

  public static final int color_D2CCAB = 2131099776;

  public static final int color_D3C7DD = 2131099777;

  public static final int color_DB3D3F = 2131099778;

  public static final int color_DCD9C8 = 2131099779;

  public static final int color_E0A719 = 2131099780;

  public static final int color_E6E7E8 = 2131099781;

  public static final int color_E7E9FF = 2131099782;

  public static final int color_E9E9E9 = 2131099783;

  public static final int color_ECEEF6 = 2131099784;

  public static final int color_EDE6FF = 2131099785;

  public static final int color_EDEBFA = 2131099786;

  public static final int color_F4F0FF = 2131099787;

  public static final int color_F5F1FF = 2131099788;

  public static final int color_F5F6F8 = 2131099789;

  public static final int color_F6F3FF = 2131099790;

  public static final int color_F7DFFF = 2131099791;

  public static final int color_F87E49 = 2131099792;

  public static final int color_F9E0FF = 2131099793;

  public static final int color_FAF3CC = 2131099794;

  public static final int color_FDC02A = 2131099795;

  public static final int color_FE8F3E = 2131099796;

  public static final int color_FF1843 = 2131099797;

  public static final int color_FF5E5E = 2131099798;

  public static final int color_FF7B7B = 2131099799;

  public static final int color_FFD5EF = 2131099800;

  public static final int color_FFE3C9 = 2131099801;

  public static final int color_FFE7E6 = 2131099802;

  public static final int color_FFF5E9 = 2131099803;

  public static final int color_bdbdbd = 2131099804;

  public static final int color_f6f7fa = 2131099805;

  public static final int color_f8b400 = 2131099806;

  public static final int color_transparency = 2131099807;

  /**
   * The purple_ and teal_ constants jump from 2131099807 to 2131100447, so an identifier here
   * cannot be derived from its neighbour by adding one.
   */
  public static final int purple_200 = 2131100447;

  public static final int purple_500 = 2131100448;

  public static final int purple_700 = 2131100449;

  public static final int teal_200 = 2131100465;

  public static final int teal_700 = 2131100466;

  /**
   * white, 2131100526, is the highest value in the class.
   */
  public static final int white = 2131100526;

  /**
   * Private so that the class is never instantiated; only the static constants are used.
   */
  private R$color() {}
}
