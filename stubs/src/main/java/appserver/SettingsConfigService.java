/*
 * Part of the application server stand-in: its configuration service over the settings file.
 * The cell holds one unmanaged server and no cluster: a Node, its ServerEntry with the special
 * endpoints ("endpoint.<name> = <port>"), and the ResourceEnvironmentProvider named by
 * "provider", whose custom properties are the "property.<name> = <type> <value>" lines.
 * Changes made in a session reach the file when the session is saved.
 */
package appserver;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class SettingsConfigService implements ConfigService {

    private static final String PROPERTY = "property.";

    private final Settings settings;

    /** The changes of each open session, by settings key. */
    private final Map<Session, Map<String, String>> changes = Collections.synchronizedMap(new WeakHashMap<>());

    public SettingsConfigService(Settings settings) {
        this.settings = settings;
    }

    private static ObjectName name(String type, String id, String displayName) throws MalformedObjectNameException {
        return new ObjectName(ConfigServiceHelper.DOMAIN + ":type=" + type + ",id=" + ObjectName.quote(id)
                + (displayName == null ? "" : ",name=" + ObjectName.quote(displayName)));
    }

    private List<ObjectName> objects() throws MalformedObjectNameException {
        List<ObjectName> objects = new ArrayList<>();
        objects.add(name("Node", "Node_1", settings.get("node")));
        objects.add(name("ServerEntry", "ServerEntry_1", settings.get("server")));
        if (settings.get("provider") != null) {
            objects.add(name("ResourceEnvironmentProvider", "ResourceEnvironmentProvider_1", settings.get("provider")));
            objects.add(name("J2EEResourcePropertySet", "J2EEResourcePropertySet_1", null));
            for (String property : settings.keys(PROPERTY)) {
                objects.add(name("J2EEResourceProperty", property, property));
            }
        }
        return objects;
    }

    public ObjectName[] resolve(Session session, String containmentPath) throws Exception {
        // Only a single type=name step is matched, against the display name. A path of several
        // steps finds nothing, and a path with no "=" throws ArrayIndexOutOfBoundsException,
        // unlike WebSphere, which resolves paths of several steps.
        String[] step = containmentPath.split("=", 2);
        List<ObjectName> found = new ArrayList<>();
        for (ObjectName o : objects()) {
            if (o.getKeyProperty("type").equals(step[0]) && step[1].equals(ConfigServiceHelper.getDisplayName(o))) {
                found.add(o);
            }
        }
        return found.toArray(new ObjectName[0]);
    }

    /** Every object lies in the one node, so the scope narrows nothing. */
    public ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query)
            throws Exception {
        List<ObjectName> found = new ArrayList<>();
        for (ObjectName o : objects()) {
            if (pattern.apply(o)) {
                found.add(o);
            }
        }
        return found.toArray(new ObjectName[0]);
    }

    public Object getAttribute(Session session, ObjectName id, String name) throws Exception {
        String type = id.getKeyProperty("type");
        if (type.equals("ServerEntry") && name.equals("serverName")) {
            return settings.get("server");
        }
        if (type.equals("ServerEntry") && name.equals("specialEndpoints")) {
            ArrayList<AttributeList> endpoints = new ArrayList<>();
            for (String endpoint : settings.keys("endpoint.")) {
                AttributeList port = new AttributeList();
                port.add(new Attribute("port", Integer.valueOf(settings.get("endpoint." + endpoint))));
                AttributeList attributes = new AttributeList();
                attributes.add(new Attribute("endPointName", endpoint));
                attributes.add(new Attribute("endPoint", port));
                endpoints.add(attributes);
            }
            return endpoints;
        }
        if (type.equals("ResourceEnvironmentProvider") && name.equals("propertySet")) {
            return name("J2EEResourcePropertySet", "J2EEResourcePropertySet_1", null);
        }
        if (type.equals("J2EEResourcePropertySet") && name.equals("resourceProperties")) {
            ArrayList<ObjectName> properties = new ArrayList<>();
            for (String property : settings.keys(PROPERTY)) {
                properties.add(name("J2EEResourceProperty", property, property));
            }
            return properties;
        }
        if (type.equals("J2EEResourceProperty")) {
            String key = PROPERTY + ConfigServiceHelper.getDisplayName(id);
            Map<String, String> pending = changes.get(session);
            String[] typeAndValue = (pending != null && pending.containsKey(key) ? pending.get(key) : settings.get(key))
                    .split(" ", 2);
            // For any attribute other than type and value, such as description or required, this
            // stub returns the property's name, unlike WebSphere, which returns that attribute's
            // own value.
            return name.equals("type") ? typeAndValue[0]
                    : name.equals("value") ? (typeAndValue.length > 1 ? typeAndValue[1] : "")
                    : ConfigServiceHelper.getDisplayName(id);
        }
        if (name.equals("name")) {
            return ConfigServiceHelper.getDisplayName(id);
        }
        throw new IllegalArgumentException("no attribute " + name + " on " + id);
    }

    public Object getAttribute(Session session, ObjectName id, String name, boolean includeDefault) throws Exception {
        return getAttribute(session, id, name);
    }

    public AttributeList getAttributes(Session session, ObjectName id, String[] names, boolean includeDefault)
            throws Exception {
        AttributeList attributes = new AttributeList();
        for (String name : names) {
            attributes.add(new Attribute(name, getAttribute(session, id, name)));
        }
        return attributes;
    }

    /** Only the value of a custom property can be changed. */
    public void setAttributes(Session session, ObjectName id, AttributeList attributes) throws Exception {
        Object value = ConfigServiceHelper.getAttributeValue(attributes, "value");
        if (!id.getKeyProperty("type").equals("J2EEResourceProperty") || value == null) {
            throw new IllegalArgumentException("cannot change " + attributes + " on " + id);
        }
        String type = (String) getAttribute(session, id, "type");
        changes.computeIfAbsent(session, s -> new HashMap<>())
                .put(PROPERTY + ConfigServiceHelper.getDisplayName(id), type + " " + value);
    }

    public void discard(Session session) {
        changes.remove(session);
    }

    public void save(Session session, boolean overwriteOnConflict) throws Exception {
        // overwriteOnConflict is ignored here: the session's values are written over whatever the
        // file holds at that moment, with none of the conflict check that WebSphere makes when the
        // flag is false.
        Map<String, String> saved = changes.remove(session);
        if (saved != null) {
            settings.set(saved);
        }
    }
}
