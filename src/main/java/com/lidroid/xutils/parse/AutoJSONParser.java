/*
 * Fills a model from a JSON string in two steps: JSONData2HashMap.parse turns the text into an
 * intermediate object, then Object2Model.object2Model maps it onto the given object. A
 * NotHashMapException is printed and gives null, and the file variant always returns null.
 */
package com.lidroid.xutils.parse;

import com.lidroid.xutils.exception.NotHashMapException;
import com.lidroid.xutils.parse.auto.JSONData2HashMap;
import com.lidroid.xutils.parse.auto.Object2Model;

import java.io.File;

/**
 * 自动完成json转对象的方法
 */
public class AutoJSONParser implements ParserInterface{

	@Override
	public Object parse(String mString, Object object) {

		JSONData2HashMap jd2m = new JSONData2HashMap();
		//解析成通用数据类型
		Object jsonObject= jd2m.parse(mString);
		Object2Model o2m = new Object2Model();
		Object value=null;
		try {
			value = o2m.object2Model(object, jsonObject);
		} catch (NotHashMapException e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public Object parse(File file, Object object) {
		return null;
	}

}
