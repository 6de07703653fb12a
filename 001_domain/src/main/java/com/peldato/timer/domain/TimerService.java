package com.peldato.timer.domain;

import com.peldato.artes.ihas.ServiceDescription;
import com.peldato.timer.domain.entity.BdeTimerStatusDO;
import com.peldato.timer.domain.entity.BdeTimerStatusHistDO;
import com.peldato.util.container.ItacSessionContext;

import java.util.List;

/**
 * Ueber diesen Dienst werden die Statuse (Laufen oder nicht) der Timer auf all
 * seinen Hosts wiedergeben.
 */
@ServiceDescription(urlContext="/timer")
public interface TimerService {
  /**
   * Fragt den Statuse (Laufen oder nicht) der Timer auf all seinen Hosts ab.
   * 
   * @param context
   * @return Liste der Status.
   */
  public List<BdeTimerStatusDO> getTimerStati(ItacSessionContext context);
  
  /**
   * Abruf der letzten Timer-Stati.
   * Das Ergebnis ergibt sich als Teilliste von History-Einträgen, die
   * jeweils einen Timer repräsentieren. Der Timer wird durch seine Indentität
   * angegeben.
   * @param aCtx Sitzungskontext
   * @param aIdentity Indentität
   * @param aCount Anzahl bereitzustellender Einträge
   * @return Liste der History-Einträge.
   */
  public List<BdeTimerStatusHistDO> getTimerStatusHistory(ItacSessionContext aCtx, String aIdentity, int aCount);
}
