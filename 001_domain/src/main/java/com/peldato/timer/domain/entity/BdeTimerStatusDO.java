/*
 * Maps one row of BDE.TIMER_STATUS, keyed by identity. The row records on which host a timer runs,
 * since when, its configuration name, its life span and how it finished. COLUMN describes each
 * column for generic handling, and FINISHED converts between the stored short flag and an enum.
 * Each setter passes its value to DataObjectUtility.testFormat with the column's nullability,
 * length and precision, stores it and returns this for chaining. History rows of this status have
 * the type BdeTimerStatusHistDO, which getHistoryDataObjectClass reports.
 */
package com.peldato.timer.domain.entity;

import com.peldato.resource.ResourcePool;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.FlaggedEnum;
import com.peldato.util.persistence.FlaggedEnumUtility;
import com.peldato.util.persistence.HasHistory;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name="TIMER_STATUS", schema="BDE")
public class BdeTimerStatusDO implements Serializable, HasHistory {
  @javax.persistence.Transient
  private static final long serialVersionUID = -704713132L;
  public static final String SELECT_ALL = "BdeTimerStatusDO.selectAll";

  /**
   * Implements HasHistory by naming the class that holds the history rows of this entity.
   */
  public Class<BdeTimerStatusHistDO> getHistoryDataObjectClass() {
    return BdeTimerStatusHistDO.class;
  }

  /**
   * Column metadata holds the resource id for the label, nullability, maximum length and Java
   * type, and matches the Column annotations below; for example, A_HOST is nullable with length 80
   * in both places.
   */
  public enum COLUMN implements ColumnInfo {
    STAMP(81256, false, 14, Date.class),
    START_TIME(81255, true, 14, Date.class),
    A_HOST(81250, true, 80, String.class),
    A_IDENTITY(81251, false, 100, String.class),
    /**
     * Length 3 fits the longest flags of FINISHED, such as CAN, EXC or LSE.
     */
    FINISHED(81253, true, 3, FINISHED.class),
    CFG_NAME(81252, true, 100, String.class),
    LIFE_SPAN(81254, false, 9, Integer.class);
    private final boolean        nullable;
    private final int            maxLen;
    private final Class         type;
    private final int            resourceId;

    @SuppressWarnings("unused") COLUMN(int aResourceId, boolean isNullable, int aMaxLen, Class aType) {
      maxLen = aMaxLen;
      nullable = isNullable;
      type = aType;
      resourceId = aResourceId;
    }

    public Class getType() {
      return type;
    }

    public int getMaxLength() {
      return maxLen;
    }

    @Override
    public String toString() {
      // Every column here has a positive resource id, so this returns the ResourcePool label;
      // name() is used only for an id of zero or below.
      if (resourceId > 0)
        return ResourcePool.getInstance().getString(resourceId);
      else
        return name();
    }

    public boolean isNullable() {
      return nullable;
    }

    @Override public int getResourceId() {
      return resourceId;
    }
  }

  /**
   * Set to the creation time when the object is built, so a new status already has a value for the
   * non-null STAMP column.
   */
  @javax.persistence.Column(name="STAMP", precision=3, length=14, table="TIMER_STATUS", nullable=false)
  @Temporal(TemporalType.TIMESTAMP)
  private Date stamp = new Date();

  @javax.persistence.Column(name="START_TIME", precision=3, length=14, table="TIMER_STATUS", nullable=true)
  @Temporal(TemporalType.TIMESTAMP)
  private Date startTime;

  @javax.persistence.Column(name="A_HOST", precision=0, length=80, table="TIMER_STATUS", nullable=true)
  private String host;

  @javax.persistence.Column(name="A_IDENTITY", precision=0, length=100, table="TIMER_STATUS", nullable=false)
  @Id
  private String identity;

  @javax.persistence.Column(name="FINISHED", precision=0, length=3, table="TIMER_STATUS", nullable=true)
  private String finished;

  @javax.persistence.Column(name="CFG_NAME", precision=0, length=100, table="TIMER_STATUS", nullable=true)
  private String cfgName;

  /**
   * Starts at -1 because LIFE_SPAN is declared not null; TimerConfigObject.lifeSpan uses the same
   * default.
   */
  @javax.persistence.Column(name="LIFE_SPAN", precision=0, length=9, table="TIMER_STATUS", nullable=false)
  private Integer lifeSpan = -1;
  
  /**
   * Für Zeitpunkt, zu dem das Timer-DO geschrieben oder gelesen wurde.
   */
  public Date getStamp() {
    // Returns a copy, so a caller that changes the returned Date does not change this object; the
    // Date setters copy for the same reason.
    return stamp!=null ? new Date(stamp.getTime()) : null;
  }

  public BdeTimerStatusDO setStamp(Date aValue) {
    // Passes the same nullability (false), length 14 and precision 3 as the STAMP annotation.
    DataObjectUtility.testFormat(aValue, false, "TIMER_STATUS", "STAMP", 14, 3, false);
    stamp = aValue!=null ? new Date(aValue.getTime()) : null;
    return this;
  }

  /**
   * Zeitpunkt, zu dem der Timer Identity auf diesem Host gestartet wurde (bzw. gestartet ist).
   */
  public Date getStartTime() {
    return startTime!=null ? new Date(startTime.getTime()) : null;
  }

  public BdeTimerStatusDO setStartTime(Date aValue) {
    DataObjectUtility.testFormat(aValue, true, "TIMER_STATUS", "START_TIME", 14, 3, false);
    startTime = aValue!=null ? new Date(aValue.getTime()) : null;
    return this;
  }

  /**
   * Host auf dem der Timer Identity nun gestartet ist.
   */
  public String getHost() {
    return host;
  }

  public BdeTimerStatusDO setHost(String aValue) {
    DataObjectUtility.testFormat(aValue, true, "TIMER_STATUS", "A_HOST", 80, 0, false);
    host = aValue;
    return this;
  }

  /**
   * Identity des Zeitgesteuerten Aufrufs.
   */
  public String getIdentity() {
    return identity;
  }

  public BdeTimerStatusDO setIdentity(String aValue) {
    DataObjectUtility.testFormat(aValue, false, "TIMER_STATUS", "A_IDENTITY", 100, 0, false);
    identity = aValue;
    return this;
  }

  /**
   * Wie wurde der Timer beendet? Falls er noch läuft, bleibt dieses Attribut leer.
   */
  public static enum FINISHED implements FlaggedEnum<FINISHED, String> {
    /**
     * Each constant except UNDEF carries the flag stored in the column and no resource id, so its
     * toString is its name; UNDEF has no flag but a resource id for its label.
     */
    CANCELED("CAN",null),
    EXCEPTION_OCCURED("EXC",null),
    LIFE_SPAN_EXCEEDED("LSE",null),
    NORMALLY("N",null),
    SERVER_SHUTDOWN("SS",null),
    @Deprecated UNDEF(null,75008);
    /**
     * Not final because getForFlag overwrites it on UNDEF.
     */
    private String  flag;
    private final Integer resourceId;
    
    @SuppressWarnings("unused")
    private FINISHED(String aFlag, Integer aResourceId) {
      this.flag = aFlag;
      this.resourceId = aResourceId;
    }
    
    @Override
    public String getFlag() {
      return flag;
    }
    
    @Override
    public String toString() {
      if (resourceId != null) {
        return ResourcePool.getInstance().getString(resourceId);
      } else {
        return name();
      }
    }
    
    public static FINISHED getForFlag(String aFlag) {
      // UNDEF is passed as the fallback result.
      FINISHED tmp = FlaggedEnumUtility.getForFlag(FINISHED.class, aFlag, UNDEF);
      // When UNDEF comes back, the raw value is kept in its flag, so setFinished(getFinished())
      // writes the same text back; for example, an unknown value XY stays XY. UNDEF is a single
      // constant, so it holds the last such value.
      if (UNDEF.equals(tmp)) {
        tmp.flag = aFlag;
      }
      return tmp;
    }
  }

  public FINISHED getFinished() {
    return FINISHED.getForFlag(finished);
  }

  public BdeTimerStatusDO setFinished(FINISHED aValue) {
    // null clears the column, which the FINISHED comment gives as the state of a timer that is
    // still running.
    if (aValue != null) {
      finished = aValue.getFlag();
    } else {
      finished = null;
    }
    return this;
  }

  /**
   * Name der Konfiguration des Timers
   */
  public String getCfgName() {
    return cfgName;
  }

  public BdeTimerStatusDO setCfgName(String aValue) {
    DataObjectUtility.testFormat(aValue, true, "TIMER_STATUS", "CFG_NAME", 100, 0, false);
    cfgName = aValue;
    return this;
  }

  /**
   * Timeout für den Timer.
   */
  public Integer getLifeSpan() {
    return lifeSpan;
  }

  public BdeTimerStatusDO setLifeSpan(Integer aValue) {
    DataObjectUtility.testFormat(aValue, false, "TIMER_STATUS", "LIFE_SPAN", 9, 0, false);
    lifeSpan = aValue;
    return this;
  }

  /**
   * Two statuses are equal when their identities are equal, matching the Id field; the other
   * columns are ignored.
   */
  @Override
  public boolean equals(Object aObject) {
    if (this == aObject) {
      return true;
    }
    if (aObject == null) {
      return false;
    }
    if (getClass() != aObject.getClass()) {
      return false;
    }
    final BdeTimerStatusDO other = (BdeTimerStatusDO)aObject;
    if (identity == null) {
      if (other.identity != null) {
        return false;
      }
    } else if (!identity.equals(other.identity)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hashCode = 1;
    final int PRIME = 31;

    // equals accepts a null identity, but hashing needs one, so setIdentity must be called before
    // the object is put in a HashSet or used as a HashMap key.
    if (identity == null) {
      throw new IllegalStateException("Identifier identity is null!");
    }
    // With the seed 1, the result is 31 + identity.hashCode().
    hashCode = PRIME * hashCode + identity.hashCode();

    return hashCode;
  }

  @Override
  public String toString() {
    return toString(true);
  }

  public String toString(boolean trace) {
    // trace is handed to DataObjectUtility.toString; the no-argument toString passes true.
    return DataObjectUtility.toString(this, trace);
  }

  public boolean isRunning() {
    // A timer counts as running when a host is set and not empty; an empty string is treated like
    // null.
    return (getHost() != null && getHost().length() > 0);
  }
}
