/*
 * Callback that receives the new Env whenever RepositoryEnvMgr.changeEnvHost broadcasts it.
 */
package mt.util.uriprovider;

public interface ChangeEnvListener {

  void changeEnvHost(Env env);
}
