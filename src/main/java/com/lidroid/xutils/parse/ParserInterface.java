/*
 * Parses text or a file into the supplied object and returns the result or null.
 */
package com.lidroid.xutils.parse;

import java.io.File;

public interface ParserInterface {
	public Object parse(String mString, Object object);

	public Object parse(File file, Object object);

}
