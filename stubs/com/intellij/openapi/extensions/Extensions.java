// Stand-in for the IDE platform API: reads each META-INF/plugin.xml on the class path and creates the registered classes.
package com.intellij.openapi.extensions;

import com.intellij.lang.Language;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Extensions {
  public static class Extension {
    public final String point;
    public final Map<String, String> attributes = new HashMap<>();
    public Object instance;

    Extension(String point) {
      this.point = point;
    }
  }

  private static List<Extension> ourExtensions;

  public static synchronized List<Extension> getAll() {
    if (ourExtensions == null) {
      try {
        List<Extension> all = new ArrayList<>();
        Enumeration<URL> urls = Extensions.class.getClassLoader().getResources("META-INF/plugin.xml");
        while (urls.hasMoreElements()) {
          NodeList lists = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(urls.nextElement().openStream()).getElementsByTagName("extensions");
          for (int i = 0; i < lists.getLength(); i++) {
            for (Node node = lists.item(i).getFirstChild(); node != null; node = node.getNextSibling()) {
              if (node instanceof Element) all.add(create((Element)node));
            }
          }
        }
        ourExtensions = all;
      }
      catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
    return ourExtensions;
  }

  private static Extension create(Element element) throws Exception {
    Extension extension = new Extension(element.getTagName());
    NamedNodeMap attributes = element.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) {
      extension.attributes.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
    }
    // Every element is instantiated at once here, by class name or from a static field, whereas
    // the platform creates extensions lazily.
    String className = element.hasAttribute("implementationClass") ? element.getAttribute("implementationClass") : element.getAttribute("implementation");
    Class<?> aClass = Class.forName(className);
    extension.instance = element.hasAttribute("fieldName")
                         ? aClass.getField(element.getAttribute("fieldName")).get(null)
                         : aClass.getDeclaredConstructor().newInstance();
    return extension;
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> getExtensions(String point) {
    List<T> result = new ArrayList<>();
    for (Extension extension : getAll()) {
      if (extension.point.equals(point)) result.add((T)extension.instance);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public static <T> T forLanguage(String point, Language language) {
    for (Extension extension : getAll()) {
      // Only an exact language ID match counts here, while platform language extensions also fall
      // back to the base language of a dialect.
      if (extension.point.equals(point) && language.getID().equals(extension.attributes.get("language"))) return (T)extension.instance;
    }
    return null;
  }
}
