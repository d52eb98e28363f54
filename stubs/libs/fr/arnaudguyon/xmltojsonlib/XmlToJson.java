// Stand-in for the XmlToJson library (not served here): turns XML into JSON with Android's XmlPullParser, as the library's defaults do.
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element becomes a key of its parent: "name": "text" when it holds only text, else an object
 * of its attributes ("attr": "value"), its text ("content") and its child elements. Sibling
 * elements of the same name become an array of objects. Values stay strings.
 */
public class XmlToJson {

    public static class Builder {

        private final String xml;

        public Builder(String xmlSource) {
            xml = xmlSource;
        }

        public XmlToJson build() {
            return new XmlToJson(xml);
        }
    }

    /** One element as read: its text and its attributes and child elements, grouped by name. */
    private static class Tag {
        String content;
        final Map<String, List<Tag>> children = new LinkedHashMap<>();

        void add(String name, Tag child) {
            if (!children.containsKey(name)) {
                children.put(name, new ArrayList<Tag>());
            }
            children.get(name).add(child);
        }
    }

    private final JSONObject json;

    private XmlToJson(String xml) {
        JSONObject result;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            Tag root = new Tag();
            read(root, parser);
            result = toJson(root);
        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
            result = null;
        }
        json = result;
    }

    private static void read(Tag parent, XmlPullParser parser) throws XmlPullParserException, IOException {
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                Tag child = new Tag();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    Tag attribute = new Tag();
                    attribute.content = parser.getAttributeValue(i);
                    child.add(parser.getAttributeName(i), attribute);
                }
                parent.add(parser.getName(), child);
                read(child, parser);
            } else if (event == XmlPullParser.TEXT) {
                if (parser.getText().trim().length() > 0) {
                    parent.content = parser.getText();
                }
            } else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                return;
            }
        }
    }

    private static JSONObject toJson(Tag tag) throws JSONException {
        JSONObject object = new JSONObject();
        if (tag.content != null) {
            object.put("content", tag.content);
        }
        for (Map.Entry<String, List<Tag>> group : tag.children.entrySet()) {
            List<Tag> tags = group.getValue();
            if (tags.size() > 1) {
                JSONArray array = new JSONArray();
                for (Tag child : tags) {
                    array.put(toJson(child));
                }
                object.put(group.getKey(), array);
            } else if (!tags.get(0).children.isEmpty()) {
                object.put(group.getKey(), toJson(tags.get(0)));
            } else {
                object.put(group.getKey(), tags.get(0).content == null ? "" : tags.get(0).content);
            }
        }
        return object;
    }

    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }
}
