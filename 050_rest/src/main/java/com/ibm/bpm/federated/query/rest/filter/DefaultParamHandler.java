/*
 * A ParamHandler whose handle ignores both its field and its context and returns null. DEFAULT is
 * a shared instance built with both set to null.
 */
package com.ibm.bpm.federated.query.rest.filter;

import com.ibm.bpm.federated.config.spi.Field;

import java.util.Map;

public class DefaultParamHandler implements ParamHandler {

  public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";

  protected Map<String,Object> context = null;

  protected Field field;
  
  public DefaultParamHandler(Field field, Map<String,Object> context ) {
    this.context = context;
    this.field = field;
  }

  @Override
  public Map<String,Object> handle() {
    // do nothing
    return null;
  }
  
  /**
   * Shared by all callers. Since handle reads neither field, the null arguments are never
   * dereferenced.
   */
  public static DefaultParamHandler DEFAULT = new DefaultParamHandler(null,null);

}
