package com.ibm.bpm.flm.common.extension;

import com.ibm.bpm.flm.common.LifecycleService;
import com.ibm.bpm.flm.common.ProviderRole;

import java.util.List;

/**
 * The basic process application provider extension contract. A service
 * provider expresses its provider roles and the methods used to manage the
 * lifecycle of a process application.
 */
public interface LifecycleServiceProvider extends LifecycleService {
   
   /**
    * Returns the list of provider roles of this provider.
    * @return the list of provider roles.
    */
   public List<ProviderRole> getProviderRoles();

}
