/*
 * Stand-in for the platform interface com.peldato.util.persistence.ColumnInfo.
 */
package com.peldato.util.persistence;

public interface ColumnInfo {
  int getResourceId();
}
