// Stand-in for the application server's call of a JDBC vendor method through a pooled (wrapped) JDBC object.
package com.ibm.websphere.rsadapter;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.sql.Wrapper;

public class WSCallHelper {

  /** Calls the method on the vendor object the JDBC object wraps (unwrapped to the named vendor interface). */
  public static Object jdbcCall(Class<?> jdbcClass, Object jdbcObject, String methodName, Object[] args, Class<?>[] argClasses,
      String vendorInterfaceName) throws SQLException {
    try {
      Class<?> vendor = Class.forName(vendorInterfaceName);
      Object target = ((Wrapper) jdbcObject).unwrap(vendor);
      return vendor.getMethod(methodName, argClasses).invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getCause() instanceof SQLException ? (SQLException) e.getCause() : new SQLException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new SQLException(e);
    }
  }
}
