/*
 * Enumerates HTTP status codes, each holding its number, with a reverse lookup from a number to
 * its constant through a map filled once when the enum class loads.
 */
package com.ibm.bpm.federated.config.spi;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum for HTTP Status Codes
 */
public enum HttpStatusCode {

  STATUS_UNKOWN(-1),
  STATUS_OK(200),
  STATUS_CREATED(201),
  STATUS_NOCONTENT(204),
  STATUS_BAD_REQUEST(400),
  STATUS_UNAUTHORIZED(401),
  STATUS_FORBIDDEN(403),
  STATUS_NOT_FOUND(404),
  STATUS_NOT_ALLOWED(405),
  STATUS_NOT_ACCEPTABLE(406),
  STATUS_REQUEST_TIMEOUT(408),
  STATUS_CONFLICT(409),
  STATUS_INTERNAL_ERROR(500),
  STATUS_SERVICE_UNAVAILABLE(503),
  STATUS_NOT_SUPPORTED(505),

  ;

  public static final String COPYRIGHT = "Copyright Northwind Ltd 2014.";

  private int value;

  HttpStatusCode(int value) {
    this.value = value;
  }

  public int getValue() {
    return this.value;
  }

  private static final Map<Integer, HttpStatusCode> ObjectTypeMap = new HashMap<>();
  static {
    for (HttpStatusCode objType : HttpStatusCode.values()) {
      ObjectTypeMap.put(objType.getValue(), objType);
    }
  }

  /**
   * Returns null for a number with no constant, such as 302; -1 gives STATUS_UNKOWN.
   */
  public static HttpStatusCode getByValue(int objectType) {
    return ObjectTypeMap.get(objectType);
  }

}
