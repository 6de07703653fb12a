/*
 * Maps one row of BDE.TIMER_STATUS_HIST, a history copy of the TIMER_STATUS columns plus the
 * change time, the changing user id, a comment and a deletion time. The key combines identity and
 * changeStamp, declared through the IdClass BdeTimerStatusHistDOBranchKey, and equals and hashCode
 * use the same pair. Each setter checks its value with DataObjectUtility.testFormat against the
 * column's nullability, length and precision, stores a copy of any Date and returns this for
 * chaining. The finished state reuses BdeTimerStatusDO.FINISHED and its flag decoding.
 */
package com.peldato.timer.domain.entity;

import com.peldato.resource.ResourcePool;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.HistoryDataObject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name="TIMER_STATUS_HIST", schema="BDE")
@IdClass(BdeTimerStatusHistDOBranchKey.class)
public class BdeTimerStatusHistDO implements Serializable, HistoryDataObject {
  @javax.persistence.Transient
  private static final long serialVersionUID = -1244318414L;

  /**
   * The first seven columns repeat BdeTimerStatusDO.COLUMN with the same resource ids, and the
   * last four describe the change. Every id is positive, so toString returns the ResourcePool
   * label.
   */
  public enum COLUMN implements ColumnInfo {
    STAMP(81256, false, 14, Date.class),
    START_TIME(81255, true, 14, Date.class),
    A_HOST(81250, true, 80, String.class),
    A_IDENTITY(81251, false, 100, String.class),
    FINISHED(81253, true, 3, BdeTimerStatusDO.FINISHED.class),
    CFG_NAME(81252, true, 100, String.class),
    LIFE_SPAN(81254, false, 9, Integer.class),
    /**
     * The change and deletion timestamps are declared with length 11, while STAMP and START_TIME
     * use 14.
     */
    CHANGE_STAMP(93007, false, 11, Date.class),
    CHANGE_USER_ID(81537, false, 20, Long.class),
    CHANGE_COMMENT(93008, true, 80, String.class),
    DELETED_STAMP(93009, true, 11, Date.class);
    private final boolean        nullable;
    private final int            maxLen;
    private final Class          type;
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
   * Has no default, unlike stamp in BdeTimerStatusDO, although the STAMP column is declared not
   * null.
   */
  @javax.persistence.Column(name="STAMP", precision=3, length=14, table="TIMER_STATUS_HIST", nullable=false)
  @Temporal(TemporalType.TIMESTAMP)
  private Date stamp;

  @javax.persistence.Column(name="START_TIME", precision=3, length=14, table="TIMER_STATUS_HIST", nullable=true)
  @Temporal(TemporalType.TIMESTAMP)
  private Date startTime;

  @javax.persistence.Column(name="A_HOST", precision=0, length=80, table="TIMER_STATUS_HIST", nullable=true)
  private String host;

  /**
   * First part of the composite key; changeStamp below is the second.
   */
  @javax.persistence.Column(name="A_IDENTITY", precision=0, length=100, table="TIMER_STATUS_HIST", nullable=false)
  @Id
  private String identity;

  @javax.persistence.Column(name="FINISHED", precision=0, length=3, table="TIMER_STATUS_HIST", nullable=true)
  private String finished;

  @javax.persistence.Column(name="CFG_NAME", precision=0, length=100, table="TIMER_STATUS_HIST", nullable=true)
  private String cfgName;

  /**
   * Has no default here, while BdeTimerStatusDO starts this field at -1, although the column is
   * declared not null.
   */
  @javax.persistence.Column(name="LIFE_SPAN", precision=0, length=9, table="TIMER_STATUS_HIST", nullable=false)
  private Integer lifeSpan;

  /**
   * Second key part; two history rows of the same identity differ by their change time.
   */
  @javax.persistence.Column(name="CHANGE_STAMP", precision=3, length=11, table="TIMER_STATUS_HIST", nullable=false)
  @Id
  @Temporal(TemporalType.TIMESTAMP)
  private Date changeStamp;

  @javax.persistence.Column(name="CHANGE_USER_ID", precision=0, length=20, table="TIMER_STATUS_HIST", nullable=false)
  private Long changeUserId;

  @javax.persistence.Column(name="CHANGE_COMMENT", precision=0, length=80, table="TIMER_STATUS_HIST", nullable=true)
  private String changeComment;

  @javax.persistence.Column(name="DELETED_STAMP", precision=3, length=11, table="TIMER_STATUS_HIST", nullable=true)
  @Temporal(TemporalType.TIMESTAMP)
  private Date deletedStamp;

  /**
   * Für Zeitpunkt, zu dem das Timer-DO geschrieben oder gelesen wurde.
   */
  public Date getStamp() {
    // Returns a copy so the caller cannot change the stored time; all Date getters and setters in
    // this class copy the same way.
    return stamp!=null ? new Date(stamp.getTime()) : null;
  }

  public BdeTimerStatusHistDO setStamp(Date aValue) {
    DataObjectUtility.testFormat(aValue, false, "TIMER_STATUS_HIST", "STAMP", 14, 3, false);
    stamp = aValue!=null ? new Date(aValue.getTime()) : null;
    return this;
  }

  /**
   * Zeitpunkt, zu dem der Timer Identity auf diesem Host gestartet wurde (bzw. gestartet ist).
   */
  public Date getStartTime() {
    return startTime!=null ? new Date(startTime.getTime()) : null;
  }

  public BdeTimerStatusHistDO setStartTime(Date aValue) {
    DataObjectUtility.testFormat(aValue, true, "TIMER_STATUS_HIST", "START_TIME", 14, 3, false);
    startTime = aValue!=null ? new Date(aValue.getTime()) : null;
    return this;
  }

  /**
   * Host auf dem der Timer Identity gestartet ist.
   */
  public String getHost() {
    return host;
  }

  public BdeTimerStatusHistDO setHost(String aValue) {
    DataObjectUtility.testFormat(aValue, true, "TIMER_STATUS_HIST", "A_HOST", 80, 0, false);
    host = aValue;
    return this;
  }

  /**
   * Identity des Zeitgesteuerten Aufrufs.
   */
  public String getIdentity() {
    return identity;
  }

  public BdeTimerStatusHistDO setIdentity(String aValue) {
    DataObjectUtility.testFormat(aValue, false, "TIMER_STATUS_HIST", "A_IDENTITY", 100, 0, false);
    identity = aValue;
    return this;
  }

  /**
   * Wie wurde der Timer beendet? Falls er noch läuft, bleibt dieses Attribut leer.
   */
  public BdeTimerStatusDO.FINISHED getFinished() {
    // Decodes the stored flag with the same rules as BdeTimerStatusDO.getFinished, including the
    // UNDEF fallback that keeps an unknown flag.
    return BdeTimerStatusDO.FINISHED.getForFlag(finished);
  }

  public BdeTimerStatusHistDO setFinished(BdeTimerStatusDO.FINISHED aValue) {
    // Only the short flag is stored; null leaves the column empty.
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

  public BdeTimerStatusHistDO setCfgName(String aValue) {
    DataObjectUtility.testFormat(aValue, true, "TIMER_STATUS_HIST", "CFG_NAME", 100, 0, false);
    cfgName = aValue;
    return this;
  }

  /**
   * Timeout für den Timer.
   */
  public Integer getLifeSpan() {
    return lifeSpan;
  }

  public BdeTimerStatusHistDO setLifeSpan(Integer aValue) {
    DataObjectUtility.testFormat(aValue, false, "TIMER_STATUS_HIST", "LIFE_SPAN", 9, 0, false);
    lifeSpan = aValue;
    return this;
  }

  public Date getChangeStamp() {
    return changeStamp!=null ? new Date(changeStamp.getTime()) : null;
  }

  public BdeTimerStatusHistDO setChangeStamp(Date aValue) {
    // Passes length 11 with precision 3 and nullability false, the values of the CHANGE_STAMP
    // annotation.
    DataObjectUtility.testFormat(aValue, false, "TIMER_STATUS_HIST", "CHANGE_STAMP", 11, 3, false);
    changeStamp = aValue!=null ? new Date(aValue.getTime()) : null;
    return this;
  }

  public Long getChangeUserId() {
    return changeUserId;
  }

  public BdeTimerStatusHistDO setChangeUserId(Long aValue) {
    // Checked with length 20 and precision 0, as declared for CHANGE_USER_ID.
    DataObjectUtility.testFormat(aValue, false, "TIMER_STATUS_HIST", "CHANGE_USER_ID", 20, 0, false);
    changeUserId = aValue;
    return this;
  }

  public String getChangeComment() {
    return changeComment;
  }

  public BdeTimerStatusHistDO setChangeComment(String aValue) {
    DataObjectUtility.testFormat(aValue, true, "TIMER_STATUS_HIST", "CHANGE_COMMENT", 80, 0, false);
    changeComment = aValue;
    return this;
  }

  public Date getDeletedStamp() {
    return deletedStamp!=null ? new Date(deletedStamp.getTime()) : null;
  }

  public BdeTimerStatusHistDO setDeletedStamp(Date aValue) {
    // Nullable, unlike CHANGE_STAMP; a null value is stored as null without a copy.
    DataObjectUtility.testFormat(aValue, true, "TIMER_STATUS_HIST", "DELETED_STAMP", 11, 3, false);
    deletedStamp = aValue!=null ? new Date(aValue.getTime()) : null;
    return this;
  }


  /**
   * Equality follows the composite key: identity and changeStamp must both match, and each is
   * compared so that two nulls count as equal; the other columns are ignored.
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
    final BdeTimerStatusHistDO other = (BdeTimerStatusHistDO)aObject;
    if (identity == null) {
      if (other.identity != null) {
        return false;
      }
    } else if (!identity.equals(other.identity)) {
      return false;
    }
    if (changeStamp == null) {
      if (other.changeStamp != null) {
        return false;
      }
    } else if (!changeStamp.equals(other.changeStamp)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hashCode = 1;
    final int PRIME = 31;

    // Both key parts must be set before hashing, otherwise an IllegalStateException is thrown;
    // equals has no such requirement.
    if (identity == null) {
      throw new IllegalStateException("Identifier identity is null!");
    }
    hashCode = PRIME * hashCode + identity.hashCode();
    
    if (changeStamp == null) {
      throw new IllegalStateException("Identifier changeStamp is null!");
    }
    // With identity hash h and change-time hash c, the result is 31 * (31 + h) + c.
    hashCode = PRIME * hashCode + changeStamp.hashCode();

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
}
