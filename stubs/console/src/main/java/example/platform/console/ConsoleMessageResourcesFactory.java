// Stands in for the admin console's message resources: one set of texts from the bundles of every console module.
package example.platform.console;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;
import org.apache.struts.util.PropertyMessageResources;

/** Message resources of the bundles the configuration names (comma-separated), each key looked up in that order. */
public class ConsoleMessageResourcesFactory extends MessageResourcesFactory {

  public MessageResources createResources(String config) {
    final List<MessageResources> bundles = new ArrayList<MessageResources>();
    for (String name : config.split(",")) {
      bundles.add(new PropertyMessageResources(this, name.trim(), true));
    }
    return new MessageResources(this, config, returnNull) {
      public String getMessage(Locale locale, String key) {
        for (MessageResources bundle : bundles) {
          String text = bundle.getMessage(locale, key);
          if (text != null) {
            return text;
          }
        }
        return returnNull ? null : "???" + key + "???";
      }
    };
  }
}
