/*
 * Stand-in for the platform class com.peldato.config.domain.DimensionPath: the dimension sets a
 * value is looked up in, first to last; it is written under the first.
 */
package com.peldato.config.domain;

import java.util.Arrays;
import java.util.List;

public class DimensionPath {
  private final List<DimensionSet> sets;

  public DimensionPath(DimensionSet... sets) {
    this.sets = Arrays.asList(sets);
  }

  public List<DimensionSet> getSets() {
    return sets;
  }
}
