/*
 * Holds the settings of one timer as a serializable bean. The fields marked ConfigObjectValue are
 * the values kept by the configuration framework, while name and changed are not.
 * TimerConfigurations.saveIdentities clears changed before saving and sets it again if the save
 * fails.
 */
package com.peldato.timer.domain;

import com.peldato.config.domain.ConfigObjectEditor;
import com.peldato.config.domain.ConfigObjectValue;

import java.io.Serializable;

@ConfigObjectEditor(name="com.peldato.timer.presentation.TimerConfigEditor")
public class TimerConfigObject implements Serializable {
  public String name;
  public boolean changed;

  @ConfigObjectValue
  public boolean enabled;

  @ConfigObjectValue
  public int threadPriority=3;

  @ConfigObjectValue
  public int lifeSpan = -1;

  @ConfigObjectValue
  public String cronExpression;

  @ConfigObjectValue
  public boolean writeStatusHistory = false;


  
  public TimerConfigObject() {
  }

  /**
   * A timer created by name starts with changed set, so the next saveIdentities treats it as
   * modified; the no-argument constructor leaves changed false.
   */
  public TimerConfigObject(String name) {
    super();
    this.name = name;
    this.changed = true;
  }
  
  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append("TimerConfig");
    result.append('('); result.append(enabled ? '1' : '0');
    result.append(','); result.append(threadPriority);
    result.append(','); result.append(lifeSpan);
    result.append(',');
    // A null cron expression leaves this field empty, so a new default object prints
    // TimerConfig(0,3,-1,,0).
    if (cronExpression != null) {
      result.append('"'); result.append(cronExpression);result.append('"');
    }
    result.append(','); result.append(writeStatusHistory ? '1' : '0');
    result.append(')');
    return result.toString();
  }


}
