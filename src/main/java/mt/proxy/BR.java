/*
 * Binding variable ids; the mapper's BR lookup turns 0 and 1 back into these names.
 */
package mt.proxy;

public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;
}
