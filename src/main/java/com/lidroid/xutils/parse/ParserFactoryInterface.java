/*
 * Creates a parser for an integer type code; ParserFactory defines the codes.
 */
package com.lidroid.xutils.parse;

public interface ParserFactoryInterface {
	public ParserInterface createParser(int type);
}
