/*
 * Copies the generic maps and lists produced by JSONData2HashMap into an existing model object by
 * reflection. object2Model rejects a root that is not a map. fill then walks the model class's own
 * declared fields, asks convert for a value of each field's type, and writes that value through a
 * public setter or, when there is none, straight into the field. convert recurses into fill for
 * nested objects and into itself for array elements, and returns the private SKIP sentinel to mean
 * "leave this field alone", which is distinct from null.
 */
package com.lidroid.xutils.parse.auto;

import com.lidroid.xutils.exception.NotHashMapException;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把 JSONData2HashMap 得到的通用数据填入 model: key 与字段名相同(区分大小写), 经 set+字段名 的 setter 写入.
 * 按字段类型转换: String 取原文, 内部类从 HashMap 递归填写, 数组从 ArrayList 逐个转换, int/double/boolean 从文本解析.
 * json 中没有的 key 或为 null 的值, 以及类型对不上的值, 都保留字段原来的默认值
 */
public class Object2Model {
    /**
     * Compared by identity, this sentinel lets convert report "no value" without using null, so a
     * null never gets written into a field.
     */
    private static final Object SKIP = new Object();

    public Object object2Model(Object model, Object data) throws NotHashMapException {
        if (!(data instanceof HashMap)) {
            throw new NotHashMapException("json 根节点不是对象");
        }
        fill(model, (Map<?, ?>) data);
        return model;
    }

    private void fill(Object model, Map<?, ?> data) {
        for (Field field : model.getClass().getDeclaredFields()) {
            // Static and final fields are never written, and getDeclaredFields leaves out
            // inherited fields, so superclass properties are not filled.
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0 || !data.containsKey(field.getName())) {
                continue;
            }
            Object value = convert(field.getType(), data.get(field.getName()));
            if (value == SKIP) {
                continue;
            }
            String name = field.getName();
            try {
                // The field "price" gives "setPrice", and the parameter type must equal the field
                // type exactly; getMethod finds only public methods, including inherited ones.
                Method setter = model.getClass().getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1),
                        field.getType());
                setter.setAccessible(true);
                setter.invoke(model, value);
            } catch (NoSuchMethodException e) {
                try {
                    field.setAccessible(true);
                    field.set(model, value);
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Object convert(Class<?> type, Object value) {
        if (value == null) {
            return SKIP;
        }
        // Only String and Boolean count as scalars, so a map or list that arrives for a String,
        // number or boolean field is skipped rather than turned into text.
        boolean scalar = value instanceof String || value instanceof Boolean;
        try {
            if (type == String.class) {
                return scalar ? String.valueOf(value) : SKIP;
            } else if (type == int.class || type == Integer.class) {
                // Parsing goes through double so decimal text works for int fields: "12.50"
                // becomes 12 by truncation. Text such as "abc" throws and is caught below, so the
                // field keeps its value.
                return scalar ? (int) Double.parseDouble(value.toString()) : SKIP;
            } else if (type == double.class || type == Double.class) {
                return scalar ? Double.parseDouble(value.toString()) : SKIP;
            } else if (type == boolean.class || type == Boolean.class) {
                // parseBoolean gives true only for the text "true" in any letter case;
                // Boolean.TRUE turns into "true" and so into true, and every other value gives
                // false.
                return scalar ? Boolean.parseBoolean(value.toString()) : SKIP;
            } else if (type.isArray()) {
                if (!(value instanceof List)) {
                    return SKIP;
                }
                List<?> list = (List<?>) value;
                Object array = Array.newInstance(type.getComponentType(), list.size());
                for (int i = 0; i < list.size(); i++) {
                    Object item = convert(type.getComponentType(), list.get(i));
                    // An element that converts to SKIP leaves its array slot at the default for
                    // the component type: 0, false or null.
                    if (item != SKIP) {
                        Array.set(array, i, item);
                    }
                }
                return array;
            } else if (value instanceof Map) {
                // The field's type must declare a constructor with no arguments; otherwise the
                // exception is caught and the field is skipped.
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object bean = constructor.newInstance();
                fill(bean, (Map<?, ?>) value);
                return bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SKIP;
    }
}
