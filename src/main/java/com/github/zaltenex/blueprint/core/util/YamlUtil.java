/*
 * Converts a tree loaded by snakeyaml (maps, lists, strings, numbers, booleans and nulls) into the
 * same tree as Gson JSON. Map keys become strings; any other scalar is written as its string.
 */
package com.github.zaltenex.blueprint.core.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

public class YamlUtil {
    public static JsonElement toJson(Object yaml) {
        if (yaml == null) return JsonNull.INSTANCE;
        if (yaml instanceof Map<?, ?> map) {
            JsonObject object = new JsonObject();
            map.forEach((key, value) -> object.add(String.valueOf(key), toJson(value)));
            return object;
        }
        if (yaml instanceof List<?> list) {
            JsonArray array = new JsonArray();
            list.forEach(element -> array.add(toJson(element)));
            return array;
        }
        if (yaml instanceof Number number) return new JsonPrimitive(number);
        if (yaml instanceof Boolean bool) return new JsonPrimitive(bool);
        return new JsonPrimitive(String.valueOf(yaml));
    }
}
