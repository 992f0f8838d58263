// Stand-in for the application server's base class of compiled JSP pages: Jasper's page base plus a pool of tag handlers.
package com.ibm.ws.jsp.runtime;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.JspTag;

public abstract class HttpJspBase extends org.apache.jasper.runtime.HttpJspBase {

  private static final long serialVersionUID = 1L;

  private final Map<String, Deque<JspTag>> tagPools = new HashMap<String, Deque<JspTag>>();

  /** A handler from the pool named poolKey, else a new instance of className. */
  protected JspTag getTagHandler(HttpServletRequest request, String poolKey, String className) {
    synchronized (tagPools) {
      Deque<JspTag> pool = tagPools.get(poolKey);
      if (pool != null && !pool.isEmpty()) {
        return pool.pop();
      }
    }
    try {
      return (JspTag) Class.forName(className, true, getClass().getClassLoader()).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create tag handler " + className, e);
    }
  }

  /** Returns a handler taken with getTagHandler to its pool. */
  protected void putTagHandler(HttpServletRequest request, String poolKey, JspTag handler) {
    if (handler != null) {
      synchronized (tagPools) {
        tagPools.computeIfAbsent(poolKey, k -> new ArrayDeque<JspTag>()).push(handler);
      }
    }
  }
}
