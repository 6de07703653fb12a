/*
 * Exercises TimerConfigurations against a live ConfigFrameworkClient. Timer maps are staged per
 * identity with setTimerObject, written by saveIdentities, and read back through loadIdentities,
 * loadIdentity, getIdentities or getTimerObjects. A second instance, with its own client, acts as
 * another user: what it reads shows what reached the store, not what one instance holds in memory.
 * Some tests subclass the client to reverse dimension values or to reject the first write per
 * identity, so that ordering and failure handling are checked without relying on the framework.
 */
package com.peldato.timer.domain;

import static org.junit.Assert.*;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;

import java.util.*;

import org.junit.Test;

/**
 * The store is shared by all tests in the JVM, so each test uses identities of its own.
 */
public class TimerConfigurationsTest {

  /**
   * Each call builds a new client, so nothing held in one instance can stand in for what the store
   * holds.
   */
  private static TimerConfigurations newConfigurations() throws ItacConfigException {
    return new TimerConfigurations(new ConfigFrameworkClient());
  }

  /** One timer named "t", as the editor builds it. */
  private static Map<String, TimerConfigObject> timers(String cron) {
    // The map key and the timer name are both "t", which storedCron and the tests look up.
    TimerConfigObject timer = new TimerConfigObject("t");
    timer.cronExpression = cron;
    Map<String, TimerConfigObject> result = new HashMap<>();
    result.put("t", timer);
    return result;
  }

  private static String storedCron(String identity) throws ItacConfigException {
    // Reads through a fresh instance so only the persisted value counts; an identity with no timer
    // "t" makes get return null and this line throw NullPointerException.
    return newConfigurations().loadIdentity(identity).get("t").cronExpression;
  }

  @Test
  public void identitiesSavedByOneClientAreReadByAnother() throws Exception {
    TimerConfigurations writer = newConfigurations();
    Map<String, TimerConfigObject> timers = timers("0 15 10 * * ?");
    TimerConfigObject timer = timers.get("t");
    // Every field gets a non-default value, so the toString comparison further down fails if any
    // one of them is not stored.
    timer.enabled = true;
    timer.threadPriority = 7;
    timer.lifeSpan = 60;
    timer.writeStatusHistory = true;
    writer.setTimerObject("timerRoundTrip", timers);
    writer.saveIdentities();
    // A successful save clears the changed flag on the very object handed in.
    assertFalse(timer.changed);

    TimerConfigurations reader = newConfigurations();
    assertTrue(reader.loadIdentities().contains("timerRoundTrip"));
    TimerConfigObject read = reader.getTimerObjects("timerRoundTrip").get("t");
    assertEquals("t", read.name);
    // Comparing toString checks all fields in one assertion.
    assertEquals(timer.toString(), read.toString());
    // An identity that was never saved loads as an empty map rather than null.
    assertTrue(reader.loadIdentity("timerNeverSaved").isEmpty());
  }

  @Test
  public void getIdentitiesKeepsTimerNamesSorted() throws Exception {
    TimerConfigurations writer = newConfigurations();
    // "xtimerSortC" does not start with "timer", so it tests the filter checked below.
    for (String identity : new String[] {"timerSortA", "xtimerSortC", "timerSortB"})
      writer.setTimerObject(identity, timers("0 0 * * * ?"));
    writer.saveIdentities();

    // The framework promises no order, so this one returns its values reversed.
    ConfigFrameworkClient reversed = new ConfigFrameworkClient() {
      @Override
      public Collection<String> getDimensionValues(ConfigDimension dimension) {
        List<String> values = new ArrayList<>(super.getDimensionValues(dimension));
        Collections.reverse(values);
        return values;
      }
    };
    // With the raw values reversed, timerSortB would come before timerSortA, so the order
    // assertion only holds if getIdentities sorts for itself.
    List<String> identities = new ArrayList<>(new TimerConfigurations(reversed).getIdentities());
    assertFalse(identities.contains("xtimerSortC"));
    assertTrue(identities.indexOf("timerSortA") >= 0);
    assertTrue(identities.indexOf("timerSortA") < identities.indexOf("timerSortB"));
    for (String identity : identities)
      assertTrue(identity, identity.startsWith("timer"));
  }

  @Test
  public void loadIdentitiesDropsUnsavedChanges() throws Exception {
    TimerConfigurations configurations = newConfigurations();
    // Saves hour 1 for timerDropA, then stages hour 2 and a brand-new identity in memory without
    // saving.
    configurations.setTimerObject("timerDropA", timers("0 0 1 * * ?"));
    configurations.saveIdentities();
    configurations.setTimerObject("timerDropA", timers("0 0 2 * * ?"));
    configurations.setTimerObject("timerDropNew", timers("0 0 2 * * ?"));

    // Reloading discards both staged maps: timerDropA returns to hour 1 and timerDropNew has no
    // map at all.
    configurations.loadIdentities();
    assertEquals("0 0 1 * * ?", configurations.getTimerObjects("timerDropA").get("t").cronExpression);
    assertNull(configurations.getTimerObjects("timerDropNew"));
    // A later save must not write timerDropNew, so the reload also cleared whatever was waiting to
    // be written.
    configurations.saveIdentities();
    assertFalse(newConfigurations().getIdentities().contains("timerDropNew"));
  }

  @Test
  public void saveIdentitiesWritesOnlyChangedIdentities() throws Exception {
    TimerConfigurations first = newConfigurations();
    first.setTimerObject("timerOnlyA", timers("0 0 1 * * ?"));
    first.setTimerObject("timerOnlyB", timers("0 0 1 * * ?"));
    first.saveIdentities();

    // configurations loads while timerOnlyA still holds hour 1; other then stores hour 2. If
    // configurations wrote every loaded identity, its stale hour 1 would overwrite hour 2.
    TimerConfigurations configurations = newConfigurations();
    configurations.loadIdentities();
    TimerConfigurations other = newConfigurations();
    other.setTimerObject("timerOnlyA", timers("0 0 2 * * ?"));
    other.saveIdentities();

    // The context is left at timerOnlyA, yet the map of timerOnlyB must go to timerOnlyB.
    configurations.loadIdentity("timerOnlyA");
    Map<String, TimerConfigObject> changed = timers("0 0 3 * * ?");
    configurations.setTimerObject("timerOnlyB", changed);
    configurations.saveIdentities();
    // The changed flag of the map that was passed in is cleared once its identity is written.
    assertFalse(changed.get("t").changed);
    assertEquals("0 0 2 * * ?", storedCron("timerOnlyA"));
    assertEquals("0 0 3 * * ?", storedCron("timerOnlyB"));
    assertFalse(newConfigurations().loadIdentity("timerOnlyB").get("t").changed);

    // A second save writes nothing.
    other.setTimerObject("timerOnlyB", timers("0 0 4 * * ?"));
    other.saveIdentities();
    // configurations has nothing pending after its first save, so it must not overwrite other's
    // hour 4 with its own hour 3.
    configurations.saveIdentities();
    assertEquals("0 0 4 * * ?", storedCron("timerOnlyB"));
  }

  /** Mended: a failed save cleared the changed flags and the pending identity, losing the change. */
  @Test
  public void failedSaveGoesOnWithTheOtherIdentitiesAndKeepsTheChange() throws Exception {
    // Holds each identity whose write was attempted; the override throws on the first setValue per
    // identity and lets every later one through.
    Set<String> tried = new HashSet<>();
    ConfigFrameworkClient failingOnce = new ConfigFrameworkClient() {
      @Override
      public void setValue(Parameter parameter, ConfigContext context, Object value) throws ItacConfigException {
        if (tried.add(context.getValue(ConfigDimension.IDENTITY)))
          throw new ItacConfigException("rejected", null);
        super.setValue(parameter, context, value);
      }
    };
    TimerConfigurations configurations = new TimerConfigurations(failingOnce);
    Map<String, TimerConfigObject> changed = timers("0 0 1 * * ?");
    configurations.setTimerObject("timerFailX", changed);
    configurations.setTimerObject("timerFailY", timers("0 0 1 * * ?"));
    // Both identities fail on this first save, yet both are tried, so one failure does not end the
    // loop.
    configurations.saveIdentities();
    assertEquals(new HashSet<>(Arrays.asList("timerFailX", "timerFailY")), tried);
    assertTrue(changed.get("t").changed);
    assertFalse(newConfigurations().getIdentities().contains("timerFailX"));

    // The retry passes because each identity's second setValue reaches the real client.
    configurations.saveIdentities();
    assertFalse(changed.get("t").changed);
    assertEquals("0 0 1 * * ?", storedCron("timerFailX"));
  }

  @Test
  public void toQuartzCronExpressionAddsSecondsToFiveFields() {
    // A five-field expression gets seconds "0 " put in front; a six-field one is returned
    // unchanged; null stays null.
    assertEquals("0 15 10 * * ?", TimerConfigurations.toQuartzCronExpression("15 10 * * ?"));
    assertEquals("30 15 10 * * ?", TimerConfigurations.toQuartzCronExpression("30 15 10 * * ?"));
    assertNull(TimerConfigurations.toQuartzCronExpression(null));
  }
}
