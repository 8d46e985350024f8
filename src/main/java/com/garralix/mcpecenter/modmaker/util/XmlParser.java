package com.garralix.mcpecenter.modmaker.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fetches XML over HTTP and reads it as a DOM document.
 */
public class XmlParser {

	/**
	 * HTTP GET of url; returns the body as UTF-8 text.
	 */
	public String getXmlFromUrl(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			AppUtils.copy(is, out);
			is.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Returns null when the text is not well-formed XML.
	 */
	public Document parseXml(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Text of the first tag element inside item, or "" where there is none.
	 */
	public String getValue(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		if (nodes.getLength() == 0)
			return "";
		return nodes.item(0).getTextContent();
	}
}
