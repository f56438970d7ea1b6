package com.xp.gx.bookreader;

/**
 * Declares four XML resource identifiers in rising order. network_security_config and
 * network_security_config_app_test are distinct values, 2132082692 and 2132082693.
 */
public final class R$xml {
  public static final int backup_rules = 2132082689;

  public static final int data_extraction_rules = 2132082690;

  public static final int network_security_config = 2132082692;

  public static final int network_security_config_app_test = 2132082693;

  private R$xml() {}
}
