/*
 * Stand-in for the platform enum com.peldato.config.domain.ConfigDimension: the dimensions a
 * config value is stored under.
 */
package com.peldato.config.domain;

public enum ConfigDimension {
  APPTYPE, POOL, USER, IDENTITY
}
