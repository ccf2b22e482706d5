/*
 * Checks two parsers. The auto JSON parser from ParserFactory fills a given bean in place from a
 * JSON object and returns null for other text. JSONParser reads a file and hands its text to the
 * model's string parse.
 */
package com.lidroid.xutils.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.solnonex.android.model.ShareListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AutoJSONParserTest {

    @Test
    public void fillsBeanFromJsonObjectAndRejectsOtherAnswers() {
        ParserInterface parser = new ParserFactory().createParser(ParserFactory.PARSE_AUTO_JSON);
        ShareListBean bean = new ShareListBean();
        String json = "{\"result\":0,\"msg\":\"成功\",\"extra\":1,\"data\":{\"totalPage\":10,\"listShares\":["
                + "{\"sharePic\":\"/p/1.jpg\",\"originalPrice\":12.50},{\"childTitle\":\"二级\",\"fensi\":null}]}}";
        // The bean passed in is filled and returned, not a new one, and the unknown extra key does
        // not stop the parse.
        assertSame(bean, parser.parse(json, bean));
        // Numbers land in string fields in their JSON form, so 0 becomes "0" and 12.50 keeps its
        // trailing zero.
        assertEquals("0", bean.getResult());
        assertEquals("成功", bean.getMsg());
        assertEquals("10", bean.getData().getTotalPage());
        ShareListBean.ListShares[] shares = bean.getData().getListShares();
        assertEquals(2, shares.length);
        assertEquals("/p/1.jpg", shares[0].getSharePic());
        assertEquals("12.50", shares[0].getOriginalPrice());
        assertEquals("二级", shares[1].getChildTitle());
        // A JSON null leaves the field null rather than the text "null".
        assertNull(shares[1].getFensi());

        // A top-level array, an HTML error page and an empty string all give null.
        assertNull(parser.parse("[{\"result\":\"0\"}]", new ShareListBean()));
        assertNull(parser.parse("<html>502</html>", new ShareListBean()));
        assertNull(parser.parse("", new ShareListBean()));
    }

    @Test
    public void jsonParserFillsItsModelFromAFile() throws Exception {
        File file = File.createTempFile("answer", ".json");
        Files.write(file.toPath(), "{\"result\":\"0\",\n\"msg\":\"成功\"}".getBytes(StandardCharsets.UTF_8));
        StringBuilder read = new StringBuilder();
        DefaultJSONData model = new DefaultJSONData() {
            @Override
            public Object parse(String mString) {
                read.append(mString);
                return this;
            }

            @Override
            public Object parse(File f) {
                return null;
            }
        };
        // The model's file overload returns null, so getting the model back shows the parse went
        // through the string overload.
        assertSame(model, new JSONParser().parse(file, model));
        // The newline written between the fields is not passed on to the model.
        assertEquals("{\"result\":\"0\",\"msg\":\"成功\"}", read.toString());
    }
}
