/*
 * Registry of JS API modules that can be added, removed by instance or by name, and looked up by
 * name.
 */
package mt.service.web;

public interface IApiModuleManager {

    void addModule(IJsApiModule topic);

    void removeModule(IJsApiModule topic);

    void removeModuleByName(String name);

    IJsApiModule getModule(String name);

}
