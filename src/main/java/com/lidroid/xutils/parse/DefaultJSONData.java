/*
 * Model classes implement this so that JSONParser can hand them JSON text to parse into
 * themselves.
 */
package com.lidroid.xutils.parse;

import java.io.File;

/**
 * Json的解析引擎遵循接口<br>
 * model 对象所对应的解析数据实现类都需要实现该接口
 */
public interface DefaultJSONData {
	public Object parse(String mString);

	public Object parse(File file);
}
