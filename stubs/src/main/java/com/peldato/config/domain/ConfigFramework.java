/*
 * Stand-in for the platform interface com.peldato.config.domain.ConfigFramework: the config store
 * that configurations and the config client read and write.
 */
package com.peldato.config.domain;

import java.util.Collection;
import java.util.List;

public interface ConfigFramework {
  /** The values stored for the dimension, each once. */
  Collection<String> getDimensionValues(ConfigDimension dimension) throws ItacConfigException;

  /** The parameters registered for the scope. */
  List<Parameter> getScopeParameters(DimensionValue scope) throws ItacConfigException;

  void registerParameter(Parameter parameter) throws ItacConfigException;

  /** The value found first along the parameter's path at the context, or null. */
  Object getValue(Parameter parameter, ConfigContext context) throws ItacConfigException;

  /** Stores the value under the first set of the parameter's path at the context. */
  void setValue(Parameter parameter, ConfigContext context, Object value) throws ItacConfigException;
}
