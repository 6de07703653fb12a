/*
 * Stand-in for the platform class com.peldato.config.domain.DimensionValue: one dimension with
 * its value, such as the scope of a configuration.
 */
package com.peldato.config.domain;

import java.io.Serializable;
import java.util.Objects;

public class DimensionValue implements Serializable {
  private final ConfigDimension dimension;
  private final String value;

  public DimensionValue(ConfigDimension dimension, String value) {
    this.dimension = dimension;
    this.value = value;
  }

  public ConfigDimension getDimension() {
    return dimension;
  }

  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof DimensionValue && dimension == ((DimensionValue) other).dimension
        && Objects.equals(value, ((DimensionValue) other).value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dimension, value);
  }

  @Override
  public String toString() {
    return dimension + "=" + value;
  }
}
