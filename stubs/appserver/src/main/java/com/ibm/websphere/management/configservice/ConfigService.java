// Stand-in for the application server's configuration service: typed config objects in a containment tree,
// changed in a session's workspace until save (or discard).
package com.ibm.websphere.management.configservice;

import com.ibm.websphere.management.Session;

import javax.management.AttributeList;
import javax.management.ObjectName;

public interface ConfigService {

  /** Containment path such as "Cell=c1:Node=n1:Server=" (an empty name matches every object of that type). */
  ObjectName[] resolve(Session session, String containmentPath) throws Exception;

  /** Objects of the pattern's type under scope (all of them when scope is null). */
  ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern) throws Exception;

  Object getAttribute(Session session, ObjectName object, String name) throws Exception;

  /** The object that holds this one, or null for a top-level object. */
  ObjectName getParent(Session session, ObjectName object) throws Exception;

  void setAttributes(Session session, ObjectName object, AttributeList attributes) throws Exception;

  ObjectName createConfigData(Session session, ObjectName parent, String type, AttributeList attributes) throws Exception;

  void deleteConfigData(Session session, ObjectName object) throws Exception;

  void save(Session session, boolean overwriteOnConflict) throws Exception;

  void discard(Session session) throws Exception;
}
