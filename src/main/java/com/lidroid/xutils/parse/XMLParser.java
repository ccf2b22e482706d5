/*
 * Parses XML with SAX and feeds the events into the supplied object, which must be a
 * DefaultHandler; the filled handler is the result. The string variant turns the text into bytes,
 * wraps them in a reader and runs an XMLReader with external entity loading switched off where the
 * reader allows it. The file variant reads the file into one string, hands it to an XMLParser from
 * ParserFactory, and closes the stream afterwards.
 */
package com.lidroid.xutils.parse;

import com.lidroid.xutils.util.ykLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser implements ParserInterface {
	@Override
	public Object parse(String mString, Object object) {
		Object parsed = null;
		// 注意这里的解析类型还是在传入参数哪里确定好的
		if (object == null) {
			ykLog.e("传入的字符串流未获取到，请检查是否接口请求参数错误或是解析方法不正确");
		} else if (mString != null) {
			// 这里要看object能不能转化为org.xml.sax.ContentHandler
			if (object instanceof DefaultHandler) {
				// getBytes and the InputStreamReader below both use the platform default charset,
				// so the text decodes back as it was. Because the parser receives a character
				// stream, any encoding declared in the XML prolog is not used for decoding.
				byte[] b = mString.getBytes();
				ByteArrayInputStream mByteArrayInputStream = new ByteArrayInputStream(
						b);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parse;
				try {
					parse = factory.newSAXParser();
					XMLReader reader = parse.getXMLReader();
					// 禁止加载外部实体
					try {
						reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
						reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (SAXException e) {
						// 不支持该设置时按默认方式解析
					}
					// DefaultHandler implements ContentHandler, so this cast holds for every
					// object that passed the instanceof check.
					reader.setContentHandler((ContentHandler) object);
					InputStreamReader inr = new InputStreamReader(
							mByteArrayInputStream);
					InputSource iSource = new InputSource(inr);
					reader.parse(iSource);
					parsed = object;
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The handler is returned only when parsing succeeded; a failure gives null.
			} else {
				// A handler that is not a DefaultHandler gives null without a log entry.
				parsed = null;
			}
		} else {
			ykLog.e("传入的handler解析类不符合要求，需实现引擎库中的DefaultHandler！");
			parsed = null;
		}
		return parsed;
	}

	@Override
	public Object parse(File file, Object object) {
		Object parsed = null;
		// The existence check comes before the null check on the target, so by the third branch
		// file.exists() is already known to be true.
		if (!file.exists()) {
			ykLog.e("传入的File 路径没找到！");
			parsed = null;
		} else if (object == null) {
			ykLog.e("传入的解析类是空的！");
			parsed = null;
		} else if (file.exists()) {
			StringBuffer sb;
			InputStreamReader isr = null;
			try {
				isr = new InputStreamReader(file.toURI().toURL().openStream());
				ParserFactoryInterface mParserFactory = new ParserFactory();
				ParserInterface parser = mParserFactory
						.createParser(ParserFactory.PARSER_TYPE_XML);

				BufferedReader br = new BufferedReader(isr);
				sb = new StringBuffer();
				String resultString = "";
				// Lines are joined without newlines, so text that spans lines loses its breaks:
				// for example, "<a>x" followed by "y</a>" parses as the text "xy".
				while ((resultString = br.readLine()) != null) {
					sb.append(resultString);
				}
				br.close();
				parsed = parser.parse(sb.toString(), object);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This also closes the stream when an exception skipped br.close().
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return parsed;
	}
}
