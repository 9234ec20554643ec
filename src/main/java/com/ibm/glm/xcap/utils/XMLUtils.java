package com.ibm.glm.xcap.utils;

import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Utility Class For
 * 1. Convert xml stream to Document,
 * 2. Convert Node to String
 * 3. Validate XML defined against the Schema
 *
 */
public class XMLUtils {
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp \n\n" + 
		"5724-O05\n\n" +
		"(C) Copyright Example Corp. " + 2006 + "  All Rights Reserved. \n\n" + 
		"US Government Users Restricted Rights - Use, duplication, or \n" + 
		"disclosure restricted by GSA ADP Schedule Contract with \n" + 
		"Example Corp.\n\n";

	private static final String CLASSNAME = XMLUtils.class.getName();
	private static final Logger logger = Logger.getLogger(CLASSNAME);
	private static final String JAXP_SCHEMA_LANGUAGE =
		"http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	private static final String W3C_XML_SCHEMA =
		"http://www.w3.org/2001/XMLSchema";
	private static final String JAXP_SCHEMA_SOURCE =
		"http://java.sun.com/xml/jaxp/properties/schemaSource";
	
	/**
	 * Shared by every instance: namespace awareness is changed on this factory in init(), and the
	 * change only reaches builders created after it.
	 */
	private static DocumentBuilderFactory m_xmlFactory = null;
	private static DocumentBuilderFactory m_validatorXmlFactory = null;
	private DocumentBuilder m_xmlBuilder = null;
	private DocumentBuilder m_validatorXmlBuilder = null;
	private Transformer m_transformer = null;
	private static ArrayList m_schemas = new ArrayList();
	private static GlmConfig m_config = null;

	static {
		m_xmlFactory = DocumentBuilderFactory.newInstance();
		// Element-content whitespace is dropped only when the parser can tell content is
		// element-only, which needs a DTD or schema; compareXML strips it by regex for that
		// reason.
		m_xmlFactory.setIgnoringElementContentWhitespace(true);
		m_xmlFactory.setCoalescing(true);
		disableExternalEntities(m_xmlFactory);

		// Ensure that valid attribute value is W3C_XML_SCHEMA
		m_xmlFactory.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);

		m_validatorXmlFactory = DocumentBuilderFactory.newInstance();
		m_validatorXmlFactory.setIgnoringElementContentWhitespace(true);
		m_validatorXmlFactory.setCoalescing(true);
		disableExternalEntities(m_validatorXmlFactory);

		// Ensure that valid attribute value is W3C_XML_SCHEMA
		m_validatorXmlFactory.setNamespaceAware(true);
		m_validatorXmlFactory.setValidating(true);
		m_validatorXmlFactory.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
	}

	/**
	 * keep the parser from resolving external entities
	 * @param factory
	 */
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
		disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
	}

	private static void disableFeature(DocumentBuilderFactory factory, String feature) {
		try {
			// Parsers that lack a feature are logged and skipped, so building the factories never
			// fails on a missing feature.
			factory.setFeature(feature, false);
		} catch (ParserConfigurationException e) {
			logger.finest("Feature not supported:" + feature);
		}
	}
	
	/**
	 * 
	 * @throws ParserConfigurationException
	 * @throws TransformerConfigurationException
	 */
	public XMLUtils() throws ParserConfigurationException,
	TransformerConfigurationException {
		init();
	}
	
	private void init() throws ParserConfigurationException,
			TransformerConfigurationException {
		final String METHOD = "init()";
		logger.entering(CLASSNAME, METHOD);
		// The config is fetched once and kept in a static field; if fetching throws, it stays null
		// and the next init() tries again.
		if (m_config==null) {
			try {
				m_config = GlmConfigFactory.getGlmConfig();
			} catch (Throwable e) {
				// config bean unavailable; fall back to a non namespace aware parser
				m_xmlFactory.setNamespaceAware(false);
			}
		}
		if (m_config!= null) {
			if (m_config.isXpathNsAware()) {
				m_xmlFactory.setNamespaceAware(true);
			} else {
				m_xmlFactory.setNamespaceAware(false);
			}
		}
		// Each instance holds its own Transformer and builders, and JAXP does not make these
		// objects fit for use by concurrent threads.
		TransformerFactory tfac = TransformerFactory.newInstance();
		m_transformer = tfac.newTransformer();
		logger.exiting(CLASSNAME, METHOD);
	}
	
	/**
	 * Schemas are kept as text, and fresh streams are built on each call because an input stream
	 * can be read only once.
	 */
	protected ArrayList getSchemaStreams() {
		ArrayList schemaStreams = new ArrayList();
		synchronized(m_schemas) {
			logger.finest("m_schema.size="+m_schemas.size());
			for (int i=0;i<m_schemas.size();i++) {
				StringBuffer sb = (StringBuffer)m_schemas.get(i);
				try {
					schemaStreams.add(
						new ByteArrayInputStream(sb.toString().getBytes("UTF-8")));
					} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
		}
		return schemaStreams;
	}
	
	/**
	 * 
	 * @param isValidating
	 * @return
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 */
	protected DocumentBuilder getDocumentBuilder(boolean isValidating) throws ParserConfigurationException,
		IOException, SAXException{

		DocumentBuilder builder = null;
		if (isValidating) {
			// The schema source is read only when this instance first builds its validating
			// builder; schemas added later do not reach that builder.
			if (m_validatorXmlBuilder == null) {
				m_validatorXmlFactory.setAttribute(JAXP_SCHEMA_SOURCE, getSchemaStreams().toArray());
				m_validatorXmlBuilder = m_validatorXmlFactory.newDocumentBuilder();
				// Set an error handler.
				m_validatorXmlBuilder.setErrorHandler(new ErrorHandler() {
					// Schema violations come in through error(), which the default handler only
					// reports, so rethrowing them is what makes a parse fail on an invalid
					// document.
					public void fatalError(SAXParseException exception) throws SAXException {
						throw exception;
					}

					public void error(SAXParseException e) 	throws SAXParseException {
						throw e;
					}

					// Warnings are only logged and never fail the parse.
					public void warning(SAXParseException err)
					throws SAXParseException{
						logger.finest("** Warning, line "+err.getLineNumber()+
							", uri "+err.getSystemId());
						logger.finest("   " + err.getMessage());
					}
				});	
			}
			builder = m_validatorXmlBuilder;
		} else {
			if (m_xmlBuilder==null) {
				m_xmlBuilder = m_xmlFactory.newDocumentBuilder();
			}
			builder = m_xmlBuilder;
		}
		return builder;
	}
	

	/**
	 * load the schema
	 * @param schema
	 */
	public void addSchema(InputStream schema) {
		final String METHOD = "addSchema(InputStream schema)";
		logger.entering(CLASSNAME, METHOD);
		synchronized (m_schemas) {
			// Appends to the shared list, while addSchemas replaces the whole list.
			m_schemas.add(streamToStringBuffer(schema));
		}
		try {
			init();
		} catch (TransformerConfigurationException e) {
			logger.finest("Exception:"+e.getMessage());
		} catch (ParserConfigurationException e) {		
			logger.finest("Exception:"+e.getMessage());			
		}
		logger.exiting(CLASSNAME, METHOD);
	}
	
	/**
	 * add a list of streams
	 * @param schemaInputStreams
	 */
	public static void addSchemas(ArrayList schemaInputStreams) {
		final String METHOD = "addSchemas(ArrayList schemaInputStreams)";
		logger.entering(CLASSNAME, METHOD);		
		synchronized (m_schemas) {
			// Replaces every loaded schema with the given ones.
			m_schemas.clear();
			for (int i = 0; i < schemaInputStreams.size(); i++) {
				m_schemas.add(streamToStringBuffer((InputStream)schemaInputStreams.get(i)));
			}
		}	
		logger.exiting(CLASSNAME, METHOD);
	}

	/**
	 * 
	 * @param is
	 * @param isValidating
	 * @return
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Document stream2Document(InputStream is,boolean isValidating) 
	throws ParserConfigurationException,IOException, SAXException{
		final String METHOD = "stream2Document(InputStream is,boolean isValidating)";
		logger.entering(CLASSNAME, METHOD);		
		Document doc = null;
		
		DocumentBuilder docBuilder = getDocumentBuilder(isValidating);
		doc = docBuilder.parse(is);
		
		// Normalizing a DOM tree merges adjacent TextNodes into one and deletes
		// empty TextNodes, so after normalization it looks as if the Document was
		// built through API methods rather than loaded by a parse.
		
		doc.normalize();
		
		logger.exiting(CLASSNAME, METHOD);		
		return doc;
	}

	/**
	 * 
	 * @param str
	 * @param isValidating
	 * @return
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 */
	public Document string2Document(String str, boolean isValidating) 
	throws ParserConfigurationException, IOException ,SAXException{
		final String METHOD = "string2Document(String str,boolean isValidating)";
		logger.entering(CLASSNAME, METHOD);		
		Document doc = null;
		
		StringReader reader = new StringReader(str);
		InputSource source = new InputSource(reader);

		DocumentBuilder docBuilder = getDocumentBuilder(isValidating);
		doc = docBuilder.parse(source);
		
		// Normalizing a DOM tree merges adjacent TextNodes into one and deletes
		// empty TextNodes, so after normalization it looks as if the Document was
		// built through API methods rather than loaded by a parse.
		
		doc.normalize();
		
		logger.exiting(CLASSNAME, METHOD);		
		return doc;
	}
	/**
	 * Convert Node to String 
	 * 
	 * @param node
	 * @return
	 * @throws TransformerConfigurationException
	 * @throws TransformerException
	 */
	public String node2String(Node node)
	throws TransformerConfigurationException, TransformerException {
		final String METHOD = "node2String(Node node)";
		logger.entering(CLASSNAME, METHOD);		
		String result = null;
		
		// see the comment in the code for stream2Document(InputStream is,boolean isValidating) method
		node.normalize();
		
		StringWriter strWtr = new StringWriter();
		StreamResult strResult = new StreamResult(strWtr);
		
		m_transformer.transform(new DOMSource(node), strResult);
		
		result = strResult.getWriter().toString();
		
		logger.exiting(CLASSNAME, METHOD);		
		return result;
	}

	/**
	 * Determine if an XML document is valid against the loaded schemas.
	 * @param xml
	 * @return
	 */
	public boolean validateXML(String xml) {
		final String METHOD = "validateXML (String xml)";
		logger.entering(CLASSNAME, METHOD, xml);
		try {
			// Any failure here, including malformed input or an I/O error, makes the result false.
			string2Document(xml, true);
			logger.exiting(CLASSNAME, METHOD, "true");
			return true;
		} catch (Exception e) {
			logger.finest("Error validating XML:"+e.getMessage());
			logger.exiting(CLASSNAME, METHOD, "false");
			return false;
		}
	}

	/**
	 * determine if an xml document is valid
	 * @param doc
	 * @return
	 */
	public boolean validateXML (Document doc) {
		
	    try {
	    	// Only the document element is serialized and then parsed again with the validating
	    	// builder.
	    	return validateXML(node2String(doc.getDocumentElement()));
		} catch (Exception ex) {
			logger.finest("Error validating XML document:"+ex.getMessage());
		}
		return false;
	}
	
	/**
	 * rewrite the xpath so that steps without a namespace prefix match by local name
	 * @param xpath
	 * @return
	 */
	public String makeXpathNamespaceAware(String xpath) {
		final String METHOD = "makeXpathNamespaceAware(String xpath)";
		logger.entering(CLASSNAME, METHOD,xpath);
		StringBuffer newXpath = new StringBuffer();
		String prefix = "*[local-name()=\"";
		String postfix = "\"]";
		int startIndex = 0;
		int slashIndex = 0;
		int endIndex = 0;
		// set up the starting point for going through the string
		startIndex = xpath.indexOf("/");
		while (startIndex >= 0) {
			if (startIndex < xpath.length()) {
				newXpath.append(xpath.substring(endIndex,startIndex+1));
			}
			// look for the next "/" to determine where we end the current node
			slashIndex = xpath.indexOf("/",startIndex+1);
			// look for any attributes of the current operator.  This could be
			// all we need to parse.
			endIndex = xpath.indexOf("[",startIndex+1);
			// no attribute for the current node. 
			if (endIndex < 0) {
				endIndex = slashIndex;
			}
			if ((slashIndex > 0) && (slashIndex < endIndex)){
				endIndex = slashIndex;
			}
			// got our current node.  either initialize the node or use the entire
			// string.
			String nodeString = null;
			if (endIndex >= 0) {
				nodeString = xpath.substring(startIndex+1,endIndex);
			} else {
				nodeString = xpath.substring(startIndex+1);
			}
			
			// we now have our current node at this point.
			// if we don't have a node or the node starts with "@" or "*" then we
			// don't need to go any further. ie, for "/" or "@name" or "/*"
			if (!nodeString.startsWith("@") && !nodeString.startsWith("*")) {
				// see if we have a namespace delimeter ":"
				int nsIndex = nodeString.indexOf(":");
				if (nsIndex < 0) {
					// no name space.  need to add the code
					nodeString = prefix+nodeString+postfix;
				}
			}
			// add the current node
			newXpath.append(nodeString);
			startIndex = endIndex;
			// get rid of the startIndex after the current node.  We will deal
			// with attributes on the next pass.
			if (endIndex > 0) {
				// Anything between the end of the step and the next "/" is copied on the next pass
				// along with that "/".
				startIndex = xpath.indexOf("/",endIndex);
			}
		}
		// add in the extras if any
		if ((endIndex > 0)&&(endIndex < xpath.length())) {
			newXpath.append(xpath.substring(endIndex));
		}
		logger.exiting(CLASSNAME, METHOD,newXpath);
		return newXpath.toString();
	}

	/**
	 * compare two xml string
	 * @param xml1
	 * @param xml2
	 * @return
	 */
	public boolean compareXML(String xml1,String xml2) {
		final String METHOD = "compareXML(String xml1,String xml2)";
		logger.entering(CLASSNAME, METHOD);
		try {
			// strip out all spaces between the > and <
			xml1 = xml1.replaceAll(">\\s*<", "><");
			xml2 = xml2.replaceAll(">\\s*<", "><");
			
			Document doc1 = string2Document(xml1,false);
			Document doc2 = string2Document(xml2,false);
			String ret1 = node2String(doc1);
			String ret2 = node2String(doc2);
			logger.finest("********************************************************");
			logger.finest(ret1);	
			logger.finest("********************************************************");
			logger.finest(ret2);
			logger.finest("********************************************************");
			return compareNode(doc1.getDocumentElement(),doc2.getDocumentElement());
		} catch (Exception e) {
			logger.finest("Exception caught during compare" + e.getMessage());
		}
		logger.exiting(CLASSNAME, METHOD);
		return false;
		
	}
	/**
	 * Compares two nodes recursively by type, name and value, and for elements by attributes and
	 * children.
	 */
	private boolean compareNode(Node node1,Node node2) {
		
		if (node1.getNodeType()!=node2.getNodeType()) return false;
		if (node1.getNodeType()==Node.TEXT_NODE) {
			return (node1.getNodeValue().equals(node2.getNodeValue()));
		}
		if(node1.getNodeType()==Node.ATTRIBUTE_NODE) {
			return (node1.getNodeName().equals(node2.getNodeName()) &&
				node1.getNodeValue().equals(node2.getNodeValue()));
		}

		if (node1.getNodeType()==Node.ELEMENT_NODE) {
			if (!node1.getNodeName().equals(node2.getNodeName())) return false;
			NamedNodeMap map1 = node1.getAttributes();
			NamedNodeMap map2 = node2.getAttributes();
			// Attributes are paired by index, so the result depends on both maps listing them in
			// the same order.
			if (map1.getLength()!=map2.getLength()) return false;
			for (int i = 0; i < map1.getLength(); i++) {
				Node n1 = map1.item(i);
				Node n2 = map2.item(i);
				if (!compareNode(n1,n2)) {
					return false;
				}
			}
			NodeList childs1 = node1.getChildNodes();
			NodeList childs2 = node2.getChildNodes();
			if (childs1.getLength()!=childs2.getLength()) return false;

			for (int i = 0; i < childs1.getLength(); i++) {
				Node n1 = childs1.item(i);
				Node n2 = childs2.item(i);
				if (!compareNode(n1,n2)) {
					return false;
				}
			}
		}
		// Nodes of any other type, such as comments, count as equal once their types match.
		return true;
	}
	/**
	 * convert a stream to a string buffer
	 * @param stream
	 * @return
	 */
	private static StringBuffer streamToStringBuffer(InputStream stream) {
		// The bytes are decoded as UTF-8, and getSchemaStreams later
		// encodes the text as UTF-8.
		BufferedReader reader =
		  new BufferedReader(new InputStreamReader(stream, Charset.forName("UTF-8")));
		String inString = null;
		StringBuffer inBuff = new StringBuffer();
		try {
		  inString = reader.readLine();

		  while (inString != null) {
			  // keep the line break so tokens on adjacent lines stay separated
			  inBuff.append(inString).append('\n');
			inString = reader.readLine();
		  }
		  reader.close();
		} catch (IOException e) {
			// On a read error, the text read so far is returned.
			e.printStackTrace();
		}
		return inBuff;
	}
}
