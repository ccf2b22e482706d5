/*
 * Turns a JSON string into nested HashMap, ArrayList, String and Boolean values, plus null, by
 * walking the token stream of Android's JsonReader. parse trims the text and drops a byte-order
 * mark, then calls the recursive read once for the top value. It then requires the reader to be at
 * the end of the document, so leftover content yields null; any reader error also yields null.
 */
package com.lidroid.xutils.parse.auto;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 把 json 串解析成通用数据类型: 对象为 HashMap, 数组为 ArrayList, 字符串和数字为 String(数字保持原文, 如 "12.50"),
 * true/false 为 Boolean, null 为 null. 不是合法 json 时返回 null
 */
public class JSONData2HashMap {

    public Object parse(String json) {
        if (json == null) {
            return null;
        }
        json = json.trim();
        // The mark is removed and the rest trimmed again, because JsonReader would not accept it
        // as JSON.
        if (json.startsWith("\uFEFF")) {
            json = json.substring(1).trim();
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(json));
            Object value = read(reader);
            return reader.peek() == JsonToken.END_DOCUMENT ? value : null;
        } catch (Exception e) {
            return null;
        }
    }

    private Object read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
        case BEGIN_OBJECT:
            HashMap<String, Object> map = new HashMap<String, Object>();
            reader.beginObject();
            while (reader.hasNext()) {
                map.put(reader.nextName(), read(reader));
            }
            reader.endObject();
            return map;
        case BEGIN_ARRAY:
            ArrayList<Object> list = new ArrayList<Object>();
            reader.beginArray();
            while (reader.hasNext()) {
                list.add(read(reader));
            }
            reader.endArray();
            return list;
        case BOOLEAN:
            return reader.nextBoolean();
        case NULL:
            reader.nextNull();
            return null;
        default:
            // Strings and numbers arrive here; end tokens do not, because each container loop
            // stops when hasNext is false.
            return reader.nextString();
        }
    }
}
