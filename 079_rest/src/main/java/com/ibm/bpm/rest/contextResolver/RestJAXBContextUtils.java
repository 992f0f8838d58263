package com.ibm.bpm.rest.contextResolver;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class provides easy access to an accurate map of namespace to prefix
 * values for use in marshalling. It also provides fast access to a set of
 * packages to be used in a JAXBContext.
 * 
 * The namespace-to-prefix mapping is a simple map of strings filled in the
 * static initializer from the namespace strings and prefix strings that are
 * defined. The set of packages is ordered alphabetically.
 * 
 * The calculation/initialization is done once.
 * 
 */
public class RestJAXBContextUtils {
  /**
   * Each REST data package is paired with its namespace and the prefix used when marshalling that
   * namespace.
   */
  private static final String REST_PACKAGE = "com.ibm.bpm.rest.v1.data";
  private static final String REST_NS = "http://rest.bpm.ibm.com/v1/data";
  private static final String REST_PREFIX = "bpm";

  private static final String ROOT_PACKAGE = "com.ibm.bpm.rest.v1.data.root";
  private static final String ROOT_NS = "http://rest.bpm.ibm.com/v1/data/root";
  private static final String ROOT_PREFIX = "root";

  private static final String COMMON_PACKAGE = "com.ibm.bpm.rest.v1.data.common";
  private static final String COMMON_NS = "http://rest.bpm.ibm.com/v1/data/common";
  private static final String COMMON_PREFIX = "cmn";

  private static final String TASK_PACKAGE = "com.ibm.bpm.rest.v1.data.task";
  private static final String TASK_NS = "http://rest.bpm.ibm.com/v1/data/task";
  private static final String TASK_PREFIX = "tsk";

  private static final String SERVICE_PACKAGE = "com.ibm.bpm.rest.v1.data.service";
  private static final String SERVICE_NS = "http://rest.bpm.ibm.com/v1/data/service";
  private static final String SERVICE_PREFIX = "svc";

  private static final String SEARCH_PACKAGE = "com.ibm.bpm.rest.v1.data.search";
  private static final String SEARCH_NS = "http://rest.bpm.ibm.com/v1/data/search";
  private static final String SEARCH_PREFIX = "srch";

  private static final String PROCESS_PACKAGE = "com.ibm.bpm.rest.v1.data.process";
  private static final String PROCESS_NS = "http://rest.bpm.ibm.com/v1/data/process";
  private static final String PROCESS_PREFIX = "prc";

  private static final String QUERY_PACKAGE = "com.ibm.bpm.rest.v1.data.query";
  private static final String QUERY_NS = "http://rest.bpm.ibm.com/v1/data/query";
  private static final String QUERY_PREFIX = "qry";

  private static final String SYSTEM_PACKAGE = "com.ibm.bpm.rest.v1.data.system";
  private static final String SYSTEM_NS = "http://rest.bpm.ibm.com/v1/data/system";
  private static final String SYSTEM_PREFIX = "sys";

  private static final String USERGROUP_PACKAGE = "com.ibm.bpm.rest.v1.data.usergroup";
  private static final String USERGROUP_NS = "http://rest.bpm.ibm.com/v1/data/usergroup";
  private static final String USERGROUP_PREFIX = "ug";

  private static final String EXCEPTION_PACKAGE = "com.ibm.bpm.rest.v1.data.exception";
  private static final String EXCEPTION_NS = "http://rest.bpm.ibm.com/v1/data/exception";
  private static final String EXCEPTION_PREFIX = "ex";

  private static final String FEDERATION_PACKAGE = "com.ibm.bpm.rest.v1.data.federation";
  private static final String FEDERATION_NS = "http://rest.bpm.ibm.com/v1/data/federation";
  private static final String FEDERATION_PREFIX = "fed";

  private static final Map<String, String> ns2prefix = new HashMap<String, String>();
  /**
   * TreeSets keep the packages in alphabetical order, so the joined context strings come out the
   * same on every run; the cache in RestJAXBContextFactory compares these strings.
   */
  private static final Set<String> packages = new TreeSet<String>();
  private static final Set<String> exceptionPackages = new TreeSet<String>();
  private static final Set<String> federationPackages = new TreeSet<String>();
  private static String contextPackages = "";
  private static String exceptionContextPackages = "";
  private static String federationContextPackages = "";

  static {
    ns2prefix.put(REST_NS, REST_PREFIX);
    ns2prefix.put(ROOT_NS, ROOT_PREFIX);
    ns2prefix.put(COMMON_NS, COMMON_PREFIX);
    ns2prefix.put(TASK_NS, TASK_PREFIX);
    ns2prefix.put(SERVICE_NS, SERVICE_PREFIX);
    ns2prefix.put(SEARCH_NS, SEARCH_PREFIX);
    ns2prefix.put(PROCESS_NS, PROCESS_PREFIX);
    ns2prefix.put(QUERY_NS, QUERY_PREFIX);
    ns2prefix.put(SYSTEM_NS, SYSTEM_PREFIX);
    ns2prefix.put(USERGROUP_NS, USERGROUP_PREFIX);
    ns2prefix.put(EXCEPTION_NS, EXCEPTION_PREFIX);
    ns2prefix.put(FEDERATION_NS, FEDERATION_PREFIX);

    packages.add(REST_PACKAGE);
    packages.add(ROOT_PACKAGE);
    packages.add(COMMON_PACKAGE);
    packages.add(TASK_PACKAGE);
    packages.add(SERVICE_PACKAGE);
    packages.add(SEARCH_PACKAGE);
    packages.add(PROCESS_PACKAGE);
    packages.add(QUERY_PACKAGE);
    packages.add(SYSTEM_PACKAGE);
    packages.add(USERGROUP_PACKAGE);

    exceptionPackages.add(EXCEPTION_PACKAGE);

    // The federation set is every core package plus the federation package, so a federation class
    // gets a context that can bind all core types as well.
    federationPackages.addAll(packages);
    federationPackages.add(FEDERATION_PACKAGE);

    // Joins with ':' as JAXBContext.newInstance expects; a separator is added only once the string
    // is non-empty, giving "a:b:c" with no leading colon.
    for (String pkg : packages) {
      if (contextPackages != null && contextPackages.length() > 0) {
        contextPackages += ":";
      }
      contextPackages += pkg;
    }

    for (String pkg : exceptionPackages) {
      if (exceptionContextPackages != null && exceptionContextPackages.length() > 0) {
        exceptionContextPackages += ":";
      }
      exceptionContextPackages += pkg;
    }

    for (String pkg : federationPackages) {
      if (federationContextPackages != null && federationContextPackages.length() > 0) {
        federationContextPackages += ":";
      }
      federationContextPackages += pkg;
    }
  }

  private RestJAXBContextUtils() {
  }

  /**
   * Provides a map of namespace-to-prefix values, which has these 12 known
   * namespaces.
   * 
   * These namespaces are:
   * <ul>
   * <li><code>http://rest.bpm.ibm.com/v1/data</code> "bpm"</li>
   * <li><code>http://rest.bpm.ibm.com/v1/data/root</code> "root"</li>
   * <li><code>http://rest.bpm.ibm.com/v1/data/common</code> "cmn"</li>
   * <li><code>http://rest.bpm.ibm.com/v1/data/task</code> "tsk"</li>
   * <li><code>http://rest.bpm.ibm.com/v1/data/service</code> "svc"</li>
   * <li><code>http://rest.bpm.ibm.com/v1/data/search</code> "srch"</li>
   * <li><code>http://rest.bpm.ibm.com/v1/data/process</code> "prc"</li>
   * <li><code>http://rest.bpm.ibm.com/v1/data/query</code> "qry"</li>
   * <li><code>http://rest.bpm.ibm.com/v1/data/system</code> "sys"</li>
   * <li><code>http://rest.bpm.ibm.com/v1/data/usergroup</code> "ug"</li>
   * <li><code>http://rest.bpm.ibm.com/v1/data/exception</code> "ex"</li>
   * <li><code>http://rest.bpm.ibm.com/v1/data/federation</code> "fed"</li>
   * </ul>
   * 
   * @return Map<String, String> of namespace-to-prefix Strings
   */
  public final static Map<String, String> getNS2Prefix() {
    return ns2prefix;
  }

  /**
   * Returns the context package String (import string). For package names that
   * are not recognized, the original package is returned.
   * 
   * @param pkg
   *          (String) the SEI package being searched for
   * @return (String) the package to be used or the original string
   */
  public final static String getContextPackages(String pkg) {
    // Order matters only in principle: the three sets overlap only through federationPackages,
    // whose core members are matched first by packages. An unknown package is returned by itself,
    // so its context holds just that package.
    if (packages.contains(pkg)) {
      return contextPackages;
    } else if (federationPackages.contains(pkg)) {
      return federationContextPackages;
    } else if (exceptionPackages.contains(pkg)) {
      return exceptionContextPackages;
    } else {
      return pkg;
    }
  }

  /**
   * Checks if the package is one of the known packages of the REST package
   * space
   * 
   * @param ns
   *          (String) the package to be checked
   * @return true if it is a known package
   */
  public final static boolean isRESTPackage(String ns) {
    // Only the ten core packages count; the exception and federation packages return false.
    return (packages.contains(ns));
  }
}
