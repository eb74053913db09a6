package com.brilavan.core.kinetic.config;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the ad host's channel config: an XML whose root's child elements map each key to
 * its text, e.g. {@code <MMChnl><auth>0</auth></MMChnl>}.
 */
public class MMConfig {
    private final Map<String, String> values = new HashMap<>();

    /**
     * Parses the XML with javax.xml DOM; returns null when it is not well-formed.
     */
    public static MMConfig createFromXml(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement();
            MMConfig config = new MMConfig();
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    config.values.put(child.getNodeName(), child.getTextContent().trim());
                }
            }
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    /** The text stored under key, or defaultValue when the key is absent. */
    public String getValue(String key, String defaultValue) {
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }
}
