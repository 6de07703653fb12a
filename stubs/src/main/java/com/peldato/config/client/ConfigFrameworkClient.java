/*
 * Stand-in for the platform class com.peldato.config.client.ConfigFrameworkClient, the client of
 * the config server. There is no server here: every client in the JVM shares one store, so what
 * one client saves another reads. Values are stored serialized, as a server would hold them, so a
 * reader never shares objects with the writer.
 */
package com.peldato.config.client;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigFramework;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ConfigFrameworkClient implements ConfigFramework {
  /** Parameters by scope, then by name. */
  private static final Map<DimensionValue, Map<String, Parameter>> PARAMETERS = new HashMap<>();
  /** Serialized values by parameter name, then by the dimension values they are stored under. */
  private static final Map<String, Map<Map<ConfigDimension, String>, byte[]>> VALUES = new HashMap<>();

  @Override
  public Collection<String> getDimensionValues(ConfigDimension dimension) {
    Collection<String> result = new TreeSet<>();
    synchronized (VALUES) {
      for (Map<Map<ConfigDimension, String>, byte[]> stored : VALUES.values()) {
        for (Map<ConfigDimension, String> address : stored.keySet()) {
          if (address.containsKey(dimension)) {
            result.add(address.get(dimension));
          }
        }
      }
    }
    return result;
  }

  @Override
  public List<Parameter> getScopeParameters(DimensionValue scope) {
    synchronized (PARAMETERS) {
      return new ArrayList<>(PARAMETERS.getOrDefault(scope, new HashMap<>()).values());
    }
  }

  @Override
  public void registerParameter(Parameter parameter) {
    synchronized (PARAMETERS) {
      PARAMETERS.computeIfAbsent(parameter.getScope(), scope -> new LinkedHashMap<>()).put(parameter.getName(), parameter);
    }
  }

  @Override
  public Object getValue(Parameter parameter, ConfigContext context) throws ItacConfigException {
    for (DimensionSet set : parameter.getDimensionPath().getSets()) {
      Map<ConfigDimension, String> address = address(parameter, set, context);
      byte[] stored;
      synchronized (VALUES) {
        stored = address == null ? null : VALUES.getOrDefault(parameter.getName(), new HashMap<>()).get(address);
      }
      if (stored != null) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(stored))) {
          return in.readObject();
        } catch (IOException | ClassNotFoundException ex) {
          throw new ItacConfigException("Cannot read " + parameter + " at " + address, ex);
        }
      }
    }
    return null;
  }

  @Override
  public void setValue(Parameter parameter, ConfigContext context, Object value) throws ItacConfigException {
    Map<ConfigDimension, String> address = address(parameter, parameter.getDimensionPath().getSets().get(0), context);
    if (address == null) {
      throw new ItacConfigException("The context " + context + " does not address " + parameter, null);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(value);
    } catch (IOException ex) {
      throw new ItacConfigException("Cannot write " + parameter, ex);
    }
    synchronized (VALUES) {
      VALUES.computeIfAbsent(parameter.getName(), name -> new HashMap<>()).put(address, bytes.toByteArray());
    }
  }

  /** The scope and the context's values of the set's dimensions, or null where one is missing. */
  private static Map<ConfigDimension, String> address(Parameter parameter, DimensionSet set, ConfigContext context) {
    Map<ConfigDimension, String> address = new EnumMap<>(ConfigDimension.class);
    address.put(parameter.getScope().getDimension(), parameter.getScope().getValue());
    for (ConfigDimension dimension : set.getDimensions()) {
      if (context.getValue(dimension) == null) {
        return null;
      }
      address.put(dimension, context.getValue(dimension));
    }
    return address;
  }
}
