package com.peldato.timer.domain;

import com.peldato.config.domain.AbstractConfiguration;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigFramework;
import com.peldato.config.domain.ConfigValueKey;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.util.logging.LogHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Konfigurationen fuer das BDE-Timerframework.
 * Ueber diese Klasse werden alle relevanten Timerkonfigurationen gelesen/geschrieben und gehalten.
 * 
 */
public class TimerConfigurations extends AbstractConfiguration {
  public enum Keys {
    @ConfigValueKey(type=Map.class, meta=TimerConfigObject.class)
    timer,
    @ConfigValueKey(path="timer", type=Integer.class)
    historySize
  }

  public static final String PREFIX = "timer";
  public static final DimensionPath IDENTITY = new DimensionPath(new DimensionSet(ConfigDimension.POOL, ConfigDimension.IDENTITY));
  public static final DimensionPath USER = new DimensionPath(POOL_USER, POOL);

  /**
   * Holds the timers per identity. identityChanges lists the identities passed to setTimerObject
   * since the last load or save, and only those are written by saveIdentities; an identity whose
   * save failed stays listed.
   */
  Map<String, Map<String, TimerConfigObject>> identityMap = new HashMap<String, Map<String, TimerConfigObject>>();
  Set<String> identityChanges = new HashSet<String>();
  
  /**
   * 
   * @param configFramework  Framework welches die Konfigurationen verwaltet. 
   * @throws ItacConfigException  Im Fehlerfall
   */
  public TimerConfigurations(ConfigFramework configFramework) throws ItacConfigException {
    super(configFramework, new DimensionValue(ConfigDimension.APPTYPE, PREFIX));
    initializeParameters(Keys.values());
  }

  /**
   * Ermittle alle Identities (IDENTITY), die mit dem Praefix PREFIX beginnen.
   * 
   */
  public Set<String> getIdentities() {
    Set<String> identities = new TreeSet<String>();
    try {
      // Only identities starting with "timer" are kept. The TreeSet returns them sorted, and a
      // failure to read the dimension values yields an empty set instead of an exception.
      for (String identity : getConfigFramework().getDimensionValues(ConfigDimension.IDENTITY)) {
        if (identity.startsWith(PREFIX)) {
          identities.add(identity);
        }
      }
    } catch (ItacConfigException ex) {
      // do nothing
    }
    return identities;
  }

  /**
   * Der loadidentities-Methode passiert nichts anderes als alle vorhanden Identities zu laden  
   */
  public Set<String> loadIdentities() {
    // Both collections are emptied first, so unsaved changes are dropped and identities that no
    // longer exist are not kept.
    identityMap.clear();
    identityChanges.clear();
    Set<String> identities = getIdentities();
    for (String identity : identities)
      identityMap.put(identity, loadIdentity(identity));
    return identities;
  }

  /**
   * Laedt die Timerkonfigurationen unter der angegebenen Identity.
   */
  @SuppressWarnings("unchecked")
  public Map<String, TimerConfigObject> loadIdentity(String identity) {
    // Sets the IDENTITY dimension on the shared context, and it stays set after the call. An
    // identity without a stored value yields an empty map.
    getContext().setValue(ConfigDimension.IDENTITY, identity);
    return (Map<String, TimerConfigObject>) loadValue(Keys.timer, new HashMap<String, TimerConfigObject>());
  }

  /**
   *  Die saveIdentities-Methode speichert die veränderten Einstellungen, hierfür
   *  wird über die identityChanges gegangen und mit der Methode saveValues
   *  die Veränderungen geschrieben.
   */
  public void saveIdentities() {
    Set<String> failed = new HashSet<String>();
    for (String identity : identityChanges) {
      // The context must point at the identity before setValue, or the map would be stored under
      // the identity set last.
      getContext().setValue(ConfigDimension.IDENTITY, identity);
      Set<TimerConfigObject> reset = new HashSet<TimerConfigObject>();
      for (TimerConfigObject configObject : getTimerObjects(identity).values())
        if (configObject.changed) {
          reset.add(configObject);
          configObject.changed = false;
        }
      setValue(Keys.timer, getTimerObjects(identity));
      try {
        saveValues();
      } catch (ItacConfigException e) {
        // A failed save is logged and the loop goes on. The flags reset above are set again and
        // the identity stays listed, so the next save tries it again.
        LogHandler.error("TimerConfigurations.saveIdentities", e);
        for (TimerConfigObject configObject : reset)
          configObject.changed = true;
        failed.add(identity);
      }
    }
    identityChanges.retainAll(failed);
  }

  /**
   * Liefert die Timerkonfiguratonen unter dieser Identity.
   * 
   * @param identity  Identity unter der die Konfigurationen gesucht werden.
   * @return Collection von Konfigurationen
   */
  public Map<String, TimerConfigObject> getTimerObjects(String identity) {
    // Returns null for an identity that was neither loaded nor set.
    return identityMap.get(identity);
  }

  public void setTimerObject(String identity, Map<String, TimerConfigObject> timerObjects) {
    identityMap.put(identity, timerObjects);
    identityChanges.add(identity);
  }

  
  @Override
  protected DimensionPath createDimensionPath(Enum key, ConfigValueKey definition) {
    // Timer maps are stored per pool and identity, historySize per user within the pool, and any
    // other key per pool only.
    if (key==Keys.timer)
      return IDENTITY;
    else if (key==Keys.historySize)
      return USER;
    else
      return new DimensionPath(POOL);
  }

  /**
   * Wandelt eine Unix-CronExpression in eine Quartz-CronExpression um, indem bei
   * weniger als sechs Feldern die Sekundenangabe "0 " vorangestellt wird.
   */
  public static String toQuartzCronExpression(String aCronExpr){
    if(aCronExpr != null){
      if(aCronExpr.split(" ").length < 6){
        return("0 " + aCronExpr);
      }
    }
    return aCronExpr;
  }
}
