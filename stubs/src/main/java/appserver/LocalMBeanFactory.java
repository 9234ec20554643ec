/*
 * Part of the application server stand-in: its MBean factory. activateMBean registers the
 * collaborator's object as a model MBean on the platform MBean server, with the operations that
 * its descriptor (an XML resource: <MBean type=".."><operation name=".." type=".."><parameter
 * name=".." type=".."/></operation></MBean>) names; findMBean finds it by its identifier.
 */
package appserver;

import com.ibm.websphere.management.MBeanFactory;
import com.ibm.websphere.management.RuntimeCollaborator;
import com.ibm.websphere.management.UserMBeanCollaborator;
import com.ibm.websphere.management.exception.AdminException;

import java.io.InputStream;
import java.util.Iterator;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanConstructorInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.management.modelmbean.RequiredModelMBean;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LocalMBeanFactory implements MBeanFactory {

    private final LocalAdminService adminService;

    private final MBeanServer mbeanServer;

    public LocalMBeanFactory(LocalAdminService adminService, MBeanServer mbeanServer) {
        this.adminService = adminService;
        this.mbeanServer = mbeanServer;
    }

    public ObjectName findMBean(String mbeanIdentifier) throws InstanceNotFoundException, AdminException {
        try {
            Iterator found = mbeanServer.queryNames(new ObjectName("WebSphere:mbeanIdentifier=" + mbeanIdentifier + ",*"), null).iterator();
            if (found.hasNext()) {
                return (ObjectName) found.next();
            }
        } catch (javax.management.MalformedObjectNameException e) {
            throw new AdminException(e.getMessage());
        }
        throw new InstanceNotFoundException(mbeanIdentifier);
    }

    public ObjectName activateMBean(String type, RuntimeCollaborator collaborator, String mbeanIdentifier,
            String descriptor) throws AdminException {
        // Only a UserMBeanCollaborator works in this stub, and its operations run on the object it
        // wraps. Any other collaborator fails this cast and comes back as an AdminException,
        // unlike WebSphere, which accepts any RuntimeCollaborator.
        Object resource = ((UserMBeanCollaborator) collaborator).getMBean();
        try (InputStream in = resource.getClass().getClassLoader().getResourceAsStream(descriptor)) {
            if (in == null) {
                throw new AdminException("MBean descriptor " + descriptor + " not found");
            }
            Element mbean = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            // Only the operation elements of the descriptor are read here, so any attributes or
            // notifications it declares are left out of the model MBean. Every operation is given
            // the ACTION impact.
            NodeList operations = mbean.getElementsByTagName("operation");
            ModelMBeanOperationInfo[] infos = new ModelMBeanOperationInfo[operations.getLength()];
            for (int i = 0; i < infos.length; i++) {
                Element operation = (Element) operations.item(i);
                NodeList parameters = operation.getElementsByTagName("parameter");
                MBeanParameterInfo[] signature = new MBeanParameterInfo[parameters.getLength()];
                for (int j = 0; j < signature.length; j++) {
                    Element parameter = (Element) parameters.item(j);
                    signature[j] = new MBeanParameterInfo(parameter.getAttribute("name"),
                            parameter.getAttribute("type"), parameter.getAttribute("description"));
                }
                infos[i] = new ModelMBeanOperationInfo(operation.getAttribute("name"),
                        operation.getAttribute("description"), signature, operation.getAttribute("type"),
                        MBeanOperationInfo.ACTION);
            }
            RequiredModelMBean model = new RequiredModelMBean(new ModelMBeanInfoSupport(resource.getClass().getName(),
                    mbean.getAttribute("description"), new ModelMBeanAttributeInfo[0],
                    new ModelMBeanConstructorInfo[0], infos, new ModelMBeanNotificationInfo[0]));
            model.setManagedResource(resource, "ObjectReference");
            ObjectName name = new ObjectName("WebSphere:type=" + type + ",mbeanIdentifier=" + mbeanIdentifier
                    + adminService.keys());
            return mbeanServer.registerMBean(model, name).getObjectName();
        } catch (AdminException e) {
            throw e;
        } catch (Exception e) {
            AdminException failure = new AdminException("cannot activate MBean " + mbeanIdentifier + ": " + e);
            failure.initCause(e);
            throw failure;
        }
    }
}
