/*
 * Declares one setup call that takes an Env; AndroidX @Keep keeps it through code shrinking.
 */
package mt.util.uriprovider;

import androidx.annotation.Keep;

@Keep
public interface IUriProviderCore {


  void uriProviderInit(Env env);

}
