/*
 * Turns the ';'-separated "name" string of a JSON config into TagSpec objects, each holding a
 * TagType and its parenthesised argument list. parseTags splits the string with splitTagNames,
 * skips pieces that TagType.parse maps to None, and fills parts from parseTagArgs. applyTidTag
 * then reads those parts and, for a "tid" tag, saves a key and value through TidStore.
 */
package app.config;

import android.text.TextUtils;

import app.util.AppEnv;
import app.storage.TidStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TagSpec {
    public String[] parts;
    public TagType type;

    public TagSpec(String name, TagType type) {
        this.type = type;
    }

    public static List<TagSpec> parseTags(JSONObject appConfig) {
        List<TagSpec> tagSpecs = new ArrayList<>();
        if (appConfig == null) {
            return tagSpecs;
        }
        // A missing "name" key defaults to an empty string, which splitTagNames turns into null,
        // so an empty list is returned.
        String[] splits = splitTagNames(appConfig.optString("name", ""));
        if (splits == null) {
            return tagSpecs;
        }
        for (int i = 0; i < splits.length; i++) {
            TagType typeStr = TagType.parse(splits[i]);
            if (typeStr == TagType.None) {
                continue;
            }
            TagSpec tagSpec = new TagSpec(splits[i], typeStr);
            // parts stays null for a piece with no "(...)" section, and applyTidTag then ignores
            // that spec.
            tagSpec.parts = parseTagArgs(splits[i]);
            tagSpecs.add(tagSpec);
        }
        return tagSpecs;
    }

    // Stores the key and value of a three-part "tid" tag.
    public static void applyTidTag(TagSpec tagSpec) {
        String[] parts = tagSpec.getParts();
        // The tag must carry exactly three arguments, e.g. x('tid','k','v') gives ["tid", "k",
        // "v"] and saves k with value v.
        if (parts == null || parts.length != 3) {
            return;
        }
        if ("tid".equals(parts[0])) {
            TidStore store = TidStore.from(AppEnv.INSTANCE.getAppContext());
            if (!TextUtils.isEmpty(parts[1]) && !TextUtils.isEmpty(parts[2])) {
                store.save(parts[1], parts[2]);
            }
        }
    }

    public static String[] splitTagNames(String tags) {
        if (TextUtils.isEmpty(tags)) {
            return null;
        }
        // String.split drops trailing empty strings, so "a;b;" yields two names.
        return tags.split(";");
    }

    // Returns the unquoted arguments between the outermost parentheses, or null if there are none.
    public static String[] parseTagArgs(String tag) {
        List<String> args = new ArrayList<>();
        int start = tag.indexOf('(');
        int end = tag.lastIndexOf(')');
        // lastIndexOf means any inner parentheses stay inside the argument text.
        if (start == -1 || end == -1 || end <= start) {
            return null;
        }
        String[] splits =
                tag.substring(start + 1, end).split("' *, *'", -1);
        for (String item : splits) {
            args.add(item.trim().replaceAll("'", "").replaceAll("\"", ""));
        }
        return args.toArray(new String[0]);
    }

    public TagType getType() {
        return type;
    }

    public String[] getParts() {
        return parts;
    }

}
