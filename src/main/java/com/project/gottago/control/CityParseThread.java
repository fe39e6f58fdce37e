/*
 * Background thread that runs its owner's XML parse, then marks the owner parsed and drops the
 * parser.
 */
package com.project.gottago.control;

class CityParseThread extends Thread {
    final CityParser owner;

    CityParseThread(CityParser cityParser) {
        owner = cityParser;
    }

    @Override
    public void run() {
        owner.parseXml(owner.xmlParser);
        owner.markParsed();
    }
}
