/*
 * Each call returns a new parser for a type code: 100 gives JSONParser, 101 gives XMLParser and
 * 102 gives AutoJSONParser. Any other value, such as 0, falls back to JSONParser.
 */
package com.lidroid.xutils.parse;

public class ParserFactory implements ParserFactoryInterface{
	// 解析的类型：JSON串解析
	public static final int PARSER_TYPE_JSON = 100;
	// 解析的类型：自动完成xml串转对象的方法
	public static final int PARSER_TYPE_XML = 101;
	// 解析的类型：自动完成json转对象的方法
	public static final int PARSE_AUTO_JSON = 102;
	
	@Override
	public ParserInterface createParser(int type) {
		if (type == PARSER_TYPE_JSON) {
			return new JSONParser();
			
		} else if (type == PARSER_TYPE_XML) {
			return new XMLParser();
			
		} else if (type == PARSE_AUTO_JSON) {
			return new AutoJSONParser();
		}
		return new JSONParser();
	}
}
