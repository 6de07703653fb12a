/*
 * Checks the timer status entities BdeTimerStatusDO and BdeTimerStatusHistDO and the key
 * BdeTimerStatusHistDOBranchKey. Setters are chained and validate their columns, FINISHED maps to
 * and from stored flags, and equality and hashing use only the key fields. The generic check
 * helper drives any setter through a method reference with null, the longest allowed value and one
 * value past the limit. The last test compares the column labels of the two entities.
 */
package com.peldato.timer.domain.entity;

import static org.junit.Assert.*;

import com.peldato.timer.domain.entity.BdeTimerStatusDO.FINISHED;

import java.util.*;
import java.util.function.Consumer;

import org.junit.Test;

public class TimerStatusEntitiesTest {

  @Test
  public void statusShowsARunAndItsEnd() {
    // Setters return the entity itself, so they chain.
    BdeTimerStatusDO status = new BdeTimerStatusDO().setIdentity("timerRun").setHost("host1")
        .setStartTime(new Date());
    assertTrue(status.isRunning());
    assertNull(status.getFinished());
    // After the host is blanked and a finish is set, the status no longer counts as running; with
    // a null host it stays not running.
    status.setHost("").setFinished(FINISHED.NORMALLY);
    assertFalse(status.isRunning());
    assertFalse(status.setHost(null).isRunning());
    assertSame(FINISHED.NORMALLY, status.getFinished());
    assertTrue(status.toString().contains("identity=timerRun"));
    // A column enum's toString gives its display label, not its constant name.
    assertEquals("Identity", BdeTimerStatusDO.COLUMN.A_IDENTITY.toString());
  }

  private static String text(int length) {
    // A string of the given number of "x" characters, used for the length limits.
    return String.join("", Collections.nCopies(length, "x"));
  }

  /** Null is checked always, and longest and tooLong unless they are null. */
  private static <T> void check(Consumer<T> setter, boolean nullable, T longest, T tooLong) {
    // The outcome for null must match nullable: a setter throwing IllegalArgumentException passes
    // only when nullable is false, one accepting null only when it is true.
    try {
      setter.accept(null);
      assertTrue("null accepted", nullable);
    } catch (IllegalArgumentException ex) {
      assertFalse("null rejected", nullable);
    }
    // Date setters pass null for both limits, so only the null case is run for them.
    if (longest != null) {
      setter.accept(longest);
      // The longest value was accepted on the line above; one step past it must raise
      // IllegalArgumentException.
      assertThrows(IllegalArgumentException.class, () -> setter.accept(tooLong));
    }
  }

  @Test
  public void settersCheckTheirColumns() {
    BdeTimerStatusDO status = new BdeTimerStatusDO();
    check(status::setStamp, false, null, null);
    check(status::setStartTime, true, null, null);
    // Host takes up to 80 characters; identity and config name take up to 100.
    check(status::setHost, true, text(80), text(81));
    check(status::setIdentity, false, text(100), text(101));
    check(status::setCfgName, true, text(100), text(101));
    // The status accepts a life span of -999999999 and rejects 1000000000; the history row is
    // tested the other way round, accepting 999999999 and rejecting -1000000000.
    check(status::setLifeSpan, false, -999999999, 1000000000);

    BdeTimerStatusHistDO row = new BdeTimerStatusHistDO();
    check(row::setStamp, false, null, null);
    check(row::setStartTime, true, null, null);
    check(row::setHost, true, text(80), text(81));
    check(row::setIdentity, false, text(100), text(101));
    check(row::setCfgName, true, text(100), text(101));
    check(row::setLifeSpan, false, 999999999, -1000000000);
    check(row::setChangeStamp, false, null, null);
    check(row::setChangeUserId, false, null, null);
    check(row::setChangeComment, true, text(80), text(81));
    check(row::setDeletedStamp, true, null, null);

    BdeTimerStatusHistDOBranchKey key = new BdeTimerStatusHistDOBranchKey();
    check(key::setIdentity, false, text(100), text(101));
    check(key::setChangeStamp, false, null, null);
    // The key's constructor rejects a null identity or a null change stamp, just as its setters
    // do.
    assertThrows(IllegalArgumentException.class, () -> new BdeTimerStatusHistDOBranchKey(null, new Date()));
    assertThrows(IllegalArgumentException.class, () -> new BdeTimerStatusHistDOBranchKey("timerKey", null));
  }

  @Test
  public void finishedMapsStoredFlags() {
    // UNDEF is skipped because it is what getForFlag returns for an unknown flag, not a value that
    // round-trips.
    for (FINISHED finished : FINISHED.values()) {
      if (finished != FINISHED.UNDEF) {
        // Every stored flag has to fit the FINISHED column's maximum length.
        assertTrue(finished.getFlag().length() <= BdeTimerStatusDO.COLUMN.FINISHED.getMaxLength());
        assertSame(finished, new BdeTimerStatusDO().setFinished(finished).getFinished());
        assertSame(finished, new BdeTimerStatusHistDO().setFinished(finished).getFinished());
      }
    }
    // Setting null after a value clears it: getFinished gives null, not UNDEF.
    assertNull(new BdeTimerStatusDO().setFinished(FINISHED.CANCELED).setFinished(null).getFinished());
    assertNull(new BdeTimerStatusHistDO().setFinished(FINISHED.CANCELED).setFinished(null).getFinished());
    assertSame(FINISHED.UNDEF, FINISHED.getForFlag("XYZ"));
    assertEquals("Undefined", FINISHED.UNDEF.toString());
  }

  @Test
  public void equalityAndHashUseTheKey() {
    // The two statuses differ only in host, yet they are equal with equal hashes, since only the
    // identity counts.
    BdeTimerStatusDO status = new BdeTimerStatusDO().setIdentity("timerKey").setHost("host1");
    BdeTimerStatusDO same = new BdeTimerStatusDO().setIdentity("timerKey").setHost("host2");
    assertEquals(status, same);
    assertEquals(status.hashCode(), same.hashCode());
    assertNotEquals(status, new BdeTimerStatusDO().setIdentity("timerOther"));
    // Hashing a status that has no identity throws IllegalStateException instead of returning a
    // value.
    assertThrows(IllegalStateException.class, new BdeTimerStatusDO()::hashCode);

    Date stamp = new Date(5000);
    BdeTimerStatusHistDO row = new BdeTimerStatusHistDO().setIdentity("timerKey").setChangeStamp(stamp).setHost("host1");
    BdeTimerStatusHistDOBranchKey key = new BdeTimerStatusHistDOBranchKey("timerKey", stamp);
    // Moving the caller's Date to 6000 and the key's returned Date to 7000 must leave both at
    // 5000, so the setter, constructor and getter each work on copies.
    stamp.setTime(6000);
    key.getChangeStamp().setTime(7000);
    BdeTimerStatusHistDO sameRow = new BdeTimerStatusHistDO().setIdentity("timerKey").setChangeStamp(new Date(5000));
    assertEquals(row, sameRow);
    assertEquals(row.hashCode(), sameRow.hashCode());
    // stamp now reads 6000, so a row built with it is a different key.
    assertNotEquals(row, new BdeTimerStatusHistDO().setIdentity("timerKey").setChangeStamp(stamp));
    assertNotEquals(row, new BdeTimerStatusHistDO().setIdentity("timerOther").setChangeStamp(new Date(5000)));
    BdeTimerStatusHistDOBranchKey sameKey = new BdeTimerStatusHistDOBranchKey("timerKey", new Date(5000));
    assertEquals(key, sameKey);
    assertEquals(key.hashCode(), sameKey.hashCode());
    assertNotEquals(key, new BdeTimerStatusHistDOBranchKey("timerOther", new Date(5000)));
  }

  @Test
  public void columnLabelsComeFromTheResourcePool() {
    // No history column label may begin with "[", and each status column must show the same label
    // as the history column of the same name.
    for (BdeTimerStatusHistDO.COLUMN column : BdeTimerStatusHistDO.COLUMN.values())
      assertFalse(column.name(), column.toString().startsWith("["));
    for (BdeTimerStatusDO.COLUMN column : BdeTimerStatusDO.COLUMN.values())
      assertEquals(BdeTimerStatusHistDO.COLUMN.valueOf(column.name()).toString(), column.toString());
  }
}
