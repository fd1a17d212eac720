/*
 * Holds the current device, country and operator as shared static state, and offers DOM helpers
 * that read an XML file and return its elements, text and attributes. The helpers map missing data
 * to null or "" instead of throwing. The setters must run before the other parsers match against
 * these values.
 */
package com.lge.nfcconfig;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NfcConfigParserUtil {

	 private static final String TAG = "NfcConfigParserUtil";
	 /**
	  * The other classes build their file paths from this value when they are initialised, so
	  * changing it later does not move those paths.
	  */
	 public static String NFC_CONFIG_PATH = "/system/etc/nfc/";
	 private static String currentDevice = "";
	 private static String currentCountry = "";
	 private static String currentOperator = "";


	public static void setCurrentDevice(String device) {
	    currentDevice = device;
	}

	public static String getCurrentDevice() {
	    return currentDevice;
	}

	public static void setCurrentCountry(String country) {
	    currentCountry = country;
	}

	public static String getCurrentCountry() {
	    return currentCountry;
	}

	public static void setCurrentOperator(String operator) {
	    currentOperator = operator;
	}

	public static String getCurrentOperator() {
	    return currentOperator;
	}


	 /**
	  * Parses the whole file on each call; any error is printed and gives null.
	  */
	 private static Document openFile(File file) {
		if (file != null) {
	       try {
	            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
	            return dBuilder.parse(file);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    return null;
	 }

	 public static NodeList getNodeList(File file, String tagName) {
	     Document doc = openFile(file);
	     if (doc != null) {
	         try {
	             if (tagName != null) {
	                 return doc.getElementsByTagName(tagName);
	             }
	         } catch (Exception e) {
	             e.printStackTrace();
	         }
	     }
	     return null;
	 }

	 /**
	  * Returns the trimmed text of the last child only; for example, "  no " gives "no". A node
	  * with no child gives "".
	  */
	 public static String getNodeValue(Node node) {
	    try {
	        return node.getLastChild().getTextContent().trim();
	    } catch (NullPointerException e) {
	    }
	    return "";
	 }

	 /**
	  * A missing attribute, or a node with no attributes, gives "".
	  */
	 public static String getAttributeValue(Node node, String att) {
	        try {
	            return node.getAttributes().getNamedItem(att).getNodeValue().trim();
	        }
	        catch(NullPointerException e) {
	            return "";
	        }
	    }
}
