// Stand-in for the management interface of the application server's AdminOperations MBean.
package example.platform.appserver.admin;

public interface AdminOperationsMBean {

  String expandVariable(String value);
}
