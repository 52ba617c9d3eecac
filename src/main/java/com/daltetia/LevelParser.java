/*
 * SAX handler that turns a level list XML document into Level objects. A levels element starts a
 * fresh list, and each level element after it is built from its attributes and appended in
 * document order. Only startElement does work. Callers read the result through getLevels, which
 * stays null until a levels element has been seen.
 */
package com.daltetia;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class LevelParser extends DefaultHandler {
	private LinkedList levels;

	public final LinkedList getLevels() {
		return levels;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
	}

	@Override
	public final void endDocument() {
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
	}

	@Override
	public final void startDocument() {
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// get real name
		String realName = (localName.length() == 0) ? qName : localName;
		realName = realName.toLowerCase().trim();

		if (realName.equals("levels")) {
			levels = new LinkedList();
		} else if (realName.equals("level")) {
			String id = attributes.getValue("id");

			String background = attributes.getValue("bg");

			// grid size
			String row = attributes.getValue("row");
			String column = attributes.getValue("col");

			String help = attributes.getValue("help"); // help count
			String image = attributes.getValue("image"); // image count
			String time = attributes.getValue("time");

			String star2 = attributes.getValue("star2");
			String star3 = attributes.getValue("star3");
			String star4 = attributes.getValue("star4");
			String star5 = attributes.getValue("star5");

			// A level element before any levels element, or one missing any of the twelve
			// attributes, aborts parsing with a SAXException.
			if (levels == null || id == null || background == null
					|| help == null || row == null || column == null
					|| image == null || time == null || star2 == null
					|| star3 == null || star4 == null || star5 == null) {
				// all values are required
				throw new SAXException();
			} else {
				// Integer.valueOf throws NumberFormatException on non-numeric text, which also
				// ends parsing.
				Level level = new Level(Integer.valueOf(id));
				level.setRows(Integer.valueOf(row));
				level.setColumns(Integer.valueOf(column));
				level.setHelpCount(Integer.valueOf(help));
				level.setImageCount(Integer.valueOf(image));
				level.setBackground(background);
				level.setTime(Integer.valueOf(time));

				// Thresholds are added in order star2 through star5, so their position in the
				// level's list follows that order.
				level.addStarScore(Integer.valueOf(star2));
				level.addStarScore(Integer.valueOf(star3));
				level.addStarScore(Integer.valueOf(star4));
				level.addStarScore(Integer.valueOf(star5));

				levels.addLast(level);
			}
		}
	}

}
