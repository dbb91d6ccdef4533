/*
 * Maps ranking country codes to display names and back. Both lookups scan every constant in turn,
 * matching either the constant name or the display name.
 */
package com.game.sh_crew.pocketrogue.common;

/**
 * Countries of the ranking. The constant name is the ISO 3166 country code, and toString() of a
 * constant is the ranking node a score is written under and read from. ALL and YOURSELF are the two
 * extra views of the ranking screen; their display names equal their constant names.
 */
public enum Country {

  ALL("ALL"),
  YOURSELF("YOURSELF"),
  JP("Japan"),
  US("United States"),
  GB("United Kingdom"),
  CA("Canada"),
  AU("Australia"),
  NZ("New Zealand"),
  IE("Ireland"),
  RU("Russia"),
  BY("Belarus"),
  KZ("Kazakhstan"),
  KR("Korea"),
  ;

  /** Display name. */
  final String name;

  private Country(String name) {
    this.name = name;
  }

  /**
   * Looks a country up by its code (the constant name). An unknown code, an empty one or null gives
   * null.
   */
  static public Country toEnum(String code) {
    for (Country country : values()) {
      // The comparison is case-sensitive, so "jp" gives null. A null code also gives null, because
      // equals(null) is false.
      if (country.name().equals(code)) {
        return country;
      }
    }
    return null;
  }

  /**
   * Looks a country up by its display name, the inverse of getName(). An unknown name gives null.
   */
  static public Country toName(String name) {
    for (Country country : values()) {
      // Example: "Japan" gives JP, and "ALL" gives ALL because its display name equals its
      // constant name.
      if (country.name.equals(name)) {
        return country;
      }
    }
    return null;
  }

  public String getName() {
    return name;
  }

}
