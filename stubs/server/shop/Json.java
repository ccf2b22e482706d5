// Part of the shop server stand-in (see ShopServer): a tiny JSON reader and writer, JDK only.
package shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between JSON text and nested J maps and ArrayLists. parse moves through the string with
 * a one-element position array that value, ws and str all share. write recurses through maps and
 * lists and quotes each key and scalar. J keeps insertion order and reads a field back as text,
 * int, long or double, giving "" or 0 when the key is absent. It also reads a field as a nested J
 * or a list, and l stores a new empty list under a missing key.
 */
final class Json {
    private Json() {
    }

    /** A JSON object with short typed getters; the server keeps its whole state in these. */
    static class J extends LinkedHashMap<String, Object> {
        static J of(Object... kv) {
            J j = new J();
            for (int i = 0; i < kv.length; i += 2) {
                j.put((String) kv[i], kv[i + 1]);
            }
            return j;
        }

        J with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) {
                put((String) kv[i], kv[i + 1]);
            }
            return this;
        }

        String s(String k) {
            Object v = get(k);
            return v == null ? "" : v.toString();
        }

        int i(String k) {
            String v = s(k);
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        }

        long n(String k) {
            String v = s(k);
            return v.isEmpty() ? 0 : Long.parseLong(v);
        }

        double d(String k) {
            String v = s(k);
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        }

        J o(String k) {
            return (J) get(k);
        }

        @SuppressWarnings("unchecked")
        List<J> l(String k) {
            return (List<J>) computeIfAbsent(k, x -> new ArrayList<J>());
        }
    }

    // ---- reader: objects become J, arrays ArrayList, every scalar its text (null stays null) ----

    static Object parse(String s) {
        int[] p = {0};
        return value(s, p);
    }

    private static Object value(String s, int[] p) {
        ws(s, p);
        char c = s.charAt(p[0]);
        if (c == '{') {
            J o = new J();
            p[0]++;
            ws(s, p);
            if (s.charAt(p[0]) == '}') {
                p[0]++;
                return o;
            }
            while (true) {
                ws(s, p);
                String k = str(s, p);
                ws(s, p);
                p[0]++; // ':'
                o.put(k, value(s, p));
                ws(s, p);
                if (s.charAt(p[0]++) == '}') {
                    return o;
                }
            }
        }
        if (c == '[') {
            List<Object> a = new ArrayList<>();
            p[0]++;
            ws(s, p);
            if (s.charAt(p[0]) == ']') {
                p[0]++;
                return a;
            }
            while (true) {
                a.add(value(s, p));
                ws(s, p);
                if (s.charAt(p[0]++) == ']') {
                    return a;
                }
            }
        }
        if (c == '"') {
            return str(s, p);
        }
        int b = p[0];
        while (p[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(p[0])) < 0) {
            p[0]++;
        }
        String t = s.substring(b, p[0]);
        return "null".equals(t) ? null : t;
    }

    private static void ws(String s, int[] p) {
        while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) {
            p[0]++;
        }
    }

    private static String str(String s, int[] p) {
        StringBuilder sb = new StringBuilder();
        p[0]++;
        for (char c; (c = s.charAt(p[0]++)) != '"'; ) {
            if (c == '\\') {
                c = s.charAt(p[0]++);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16);
                    p[0] += 4;
                } else if (c == 'n') {
                    c = '\n';
                } else if (c == 't') {
                    c = '\t';
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    // ---- writer: every scalar as a string; local paths (also in comma lists) become full URLs on this server ----

    static String write(Object v) {
        StringBuilder sb = new StringBuilder();
        write(v, sb);
        return sb.toString();
    }

    private static void write(Object v, StringBuilder sb) {
        if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                quote(e.getKey().toString(), sb);
                sb.append(':');
                write(e.getValue(), sb);
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object o : (List<?>) v) {
                sb.append(sep);
                write(o, sb);
                sep = ",";
            }
            sb.append(']');
        } else {
            String s = v == null ? "" : v.toString();
            quote(s.replaceAll("(^|,)(/(img|page|upload|download)/)", "$1" + ShopServer.BASE + "$2"), sb);
        }
    }

    private static void quote(String s, StringBuilder sb) {
        sb.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
    }
}
