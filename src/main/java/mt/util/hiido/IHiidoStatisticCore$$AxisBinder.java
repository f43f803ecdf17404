package mt.util.hiido;

import tv.athena.core.axis.AxisProvider;

/**
 * Builds the IHiidoStatisticCore axis point by returning a new HiidoStatisticApiImpl on every
 * call.
 */
public final class IHiidoStatisticCore$$AxisBinder implements AxisProvider<IHiidoStatisticCore>{
  @Override
  public IHiidoStatisticCore buildAxisPoint(Class<IHiidoStatisticCore> axisPointClazz
      ) {
    return new HiidoStatisticApiImpl();
  }
}
