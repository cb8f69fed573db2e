/*
 * Turns an XML list of carsource elements into Carsource objects, each with its image title items.
 * A SAX handler builds each object as its start and end tags stream past. The handler's state is
 * the carsource that is currently open and the image that is currently open. Text is buffered only
 * while an image is open, and each image is appended to its enclosing carsource when its end tag
 * arrives. parse returns the handler's list in document order once the parser has consumed the
 * whole stream.
 */
package com.synedex.dao;

import com.synedex.entity.Carsource;
import com.synedex.entity.CarsourceImageItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * 用SAX解析 assets/carsource.xml:
 *
 * <pre>
 * &lt;carsources&gt;
 *     &lt;carsource id="0" name="..." must="13" optional="14,15" additional="5" total="20"&gt;
 *         &lt;image type="1"&gt;图片标题&lt;/image&gt;
 *         ...
 *     &lt;/carsource&gt;
 * &lt;/carsources&gt;
 * </pre>
 */
public class SaxCarSourceParser {

	public List<Carsource> parse(InputStream is) throws Exception {
		CarSourceHandler handler = new CarSourceHandler();
		// The parse is synchronous, so the list is complete when this returns. Malformed XML or a
		// bad number throws out of parse.
		SAXParserFactory.newInstance().newSAXParser().parse(is, handler);
		return handler.carsources;
	}

	private static class CarSourceHandler extends DefaultHandler {
		List<Carsource> carsources = new ArrayList<Carsource>();
		private Carsource carsource;
		private CarsourceImageItem item;
		private StringBuilder text = new StringBuilder();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			// localName is empty when the factory is not namespace-aware, which is the factory
			// default, so qName is used instead.
			String name = localName.length() > 0 ? localName : qName;
			if ("carsource".equals(name)) {
				carsource = new Carsource();
				// id is parsed directly, so a missing or non-numeric id throws and aborts the
				// parse. The other numeric attributes go through toInt, which maps a missing value
				// to 0.
				carsource.setId(Integer.parseInt(attributes.getValue("id")));
				carsource.setName(attributes.getValue("name"));
				carsource.setMust(toInt(attributes.getValue("must")));
				String optional = attributes.getValue("optional");
				// An absent optional attribute is stored as an empty string, so getOptionalArray
				// returns an empty array for it.
				carsource.setOptional(optional == null ? "" : optional);
				carsource.setAdditional(toInt(attributes.getValue("additional")));
				carsource.setTotal(toInt(attributes.getValue("total")));
			} else if ("image".equals(name)) {
				item = new CarsourceImageItem();
				item.setType(toInt(attributes.getValue("type")));
				// The buffer is reset here because SAX may deliver an element's text in several
				// characters calls.
				text.setLength(0);
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			// Text outside an image element, such as whitespace between tags, is ignored.
			if (item != null) {
				text.append(ch, start, length);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			String name = localName.length() > 0 ? localName : qName;
			if ("image".equals(name)) {
				item.setName(text.toString().trim());
				carsource.getImagetitles().add(item);
				item = null;
			} else if ("carsource".equals(name)) {
				carsources.add(carsource);
				carsource = null;
			}
		}

		/**
		 * Null or blank becomes 0, and surrounding spaces are trimmed, so " 20 " gives 20. Text
		 * that is not a number still throws.
		 */
		private static int toInt(String value) {
			return value == null || value.trim().length() == 0 ? 0 : Integer.parseInt(value.trim());
		}
	}
}
