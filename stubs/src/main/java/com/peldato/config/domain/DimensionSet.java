/*
 * Stand-in for the platform class com.peldato.config.domain.DimensionSet: the dimensions that
 * together address one stored value.
 */
package com.peldato.config.domain;

import java.util.Arrays;
import java.util.List;

public class DimensionSet {
  private final List<ConfigDimension> dimensions;

  public DimensionSet(ConfigDimension... dimensions) {
    this.dimensions = Arrays.asList(dimensions);
  }

  public List<ConfigDimension> getDimensions() {
    return dimensions;
  }
}
