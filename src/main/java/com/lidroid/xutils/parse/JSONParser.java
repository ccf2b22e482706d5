/*
 * The model parses itself: the target must implement DefaultJSONData, its parse(String) fills it,
 * and the target itself is returned. The file variant reads the whole file into one string and
 * passes it to a JSONParser obtained from ParserFactory. A null target or a target that is not
 * DefaultJSONData gives null.
 */
package com.lidroid.xutils.parse;

import com.lidroid.xutils.util.ykLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class JSONParser implements ParserInterface {

	@Override
	public Object parse(String mString, Object object) {
		Object parsed = null;
		// 注意这里的解析类型还是在传入参数哪里确定好的
		if (object == null) {
			ykLog.e("解析器不能为空");
			parsed = null;
		} else if (mString != null) {
			// 判断传进来的是否是DefaultJSONData的子类
			if (object instanceof DefaultJSONData) {
				// 数据解析到传入的模型中，返回模型本身
				((DefaultJSONData) object).parse(mString);
				parsed = object;
			} else {
				ykLog.e("请传入正确的解析数据模型，必须实现引擎中的DefaultJSONData");
				parsed = null;
			}
		} else {
			ykLog.e("网络请求到的json数据为空");
			parsed = null;
		}
		return parsed;
	}

	@Override
	public Object parse(File file, Object object) {
		Object parsed = null;
		// 注意这里的解析类型还是在传入参数哪里确定好的
		if (object == null) {
			ykLog.e("解析器不能为空");
			parsed = null;
		} else if (file.exists()) {
			StringBuffer sb;
			String resultString = "";
			try {
				// No charset is given, so the platform default decodes the file.
				InputStreamReader isr = new InputStreamReader(file.toURI()
						.toURL().openStream());
				ParserFactoryInterface mParserFactory = new ParserFactory();
				ParserInterface parser = mParserFactory
						.createParser(ParserFactory.PARSER_TYPE_JSON);

				BufferedReader br = new BufferedReader(isr);
				sb = new StringBuffer();
				// readLine drops line terminators, so the lines are joined with nothing between
				// them; this is harmless for JSON because newlines between tokens are only
				// whitespace.
				while ((resultString = br.readLine()) != null) {
					sb.append(resultString);
				}
				br.close();
				resultString = sb.toString();
				parsed = parser.parse(resultString, object);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (resultString != null) {
				if (!(object instanceof DefaultJSONData)) {
					parsed = null;
				}
			} else {
				ykLog.e("网络请求到的json数据为空");
				parsed = null;
			}
		}
		return parsed;
	}
}
