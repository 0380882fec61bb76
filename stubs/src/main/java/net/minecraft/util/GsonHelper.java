// Stand-in for Minecraft 1.20.1 (not the real game): typed JSON member access that fails with JsonSyntaxException.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    /** isValidNode. */
    public static boolean m_13900_(JsonObject json, String member) { return json != null && json.get(member) != null && !json.get(member).isJsonNull(); }

    private static JsonElement required(JsonObject json, String member, String expected) {
        JsonElement e = json.get(member);
        if (e == null || e.isJsonNull()) throw new JsonSyntaxException("Missing " + member + ", expected to find " + expected);
        return e;
    }

    /** getAsJsonObject(json, member). */
    public static JsonObject m_13930_(JsonObject json, String member) {
        JsonElement e = required(json, member, "a JsonObject");
        if (!e.isJsonObject()) throw new JsonSyntaxException("Expected " + member + " to be a JsonObject, was " + typeOf(e));
        return e.getAsJsonObject();
    }

    /** getAsJsonObject(json, member, fallback). */
    public static JsonObject m_13841_(JsonObject json, String member, JsonObject fallback) {
        return json.has(member) ? m_13930_(json, member) : fallback;
    }

    /** getAsJsonArray(json, member). */
    public static JsonArray m_13933_(JsonObject json, String member) {
        JsonElement e = required(json, member, "a JsonArray");
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + member + " to be a JsonArray, was " + typeOf(e));
        return e.getAsJsonArray();
    }

    /** getAsString(json, member). */
    public static String m_13906_(JsonObject json, String member) {
        JsonElement e = required(json, member, "a string");
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + member + " to be a string, was " + typeOf(e));
        return e.getAsString();
    }

    /** getAsString(json, member, fallback). */
    public static String m_13851_(JsonObject json, String member, String fallback) {
        return json.has(member) ? m_13906_(json, member) : fallback;
    }

    /** getAsInt(json, member). */
    public static int m_13927_(JsonObject json, String member) {
        JsonElement e = required(json, member, "an int");
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + member + " to be a Int, was " + typeOf(e));
        return e.getAsInt();
    }

    /** getAsInt(json, member, fallback). */
    public static int m_13824_(JsonObject json, String member, int fallback) {
        return json.has(member) ? m_13927_(json, member) : fallback;
    }

    /** getAsFloat(json, member). */
    public static float m_13915_(JsonObject json, String member) {
        JsonElement e = required(json, member, "a float");
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + member + " to be a Float, was " + typeOf(e));
        return e.getAsFloat();
    }

    /** getAsFloat(json, member, fallback). */
    public static float m_13820_(JsonObject json, String member, float fallback) {
        return json.has(member) ? m_13915_(json, member) : fallback;
    }

    /** getAsBoolean(json, member). */
    public static boolean m_13912_(JsonObject json, String member) {
        JsonElement e = required(json, member, "a Boolean");
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + member + " to be a Boolean, was " + typeOf(e));
        return e.getAsBoolean();
    }

    /** getAsBoolean(json, member, fallback). */
    public static boolean m_13855_(JsonObject json, String member, boolean fallback) {
        return json.has(member) ? m_13912_(json, member) : fallback;
    }

    /** convertToJsonObject(element, name). */
    public static JsonObject m_13918_(JsonElement e, String name) {
        if (e == null || !e.isJsonObject()) throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + typeOf(e));
        return e.getAsJsonObject();
    }

    /** parse(text): a JSON object. */
    public static JsonObject m_13864_(String text) {
        return m_13918_(JsonParser.parseString(text), "json");
    }

    /** getType: a short description of the element's JSON type. */
    public static String typeOf(JsonElement e) {
        if (e == null || e.isJsonNull()) return "null";
        if (e.isJsonArray()) return "an array";
        if (e.isJsonObject()) return "an object";
        if (e.getAsJsonPrimitive().isNumber()) return "a number";
        if (e.getAsJsonPrimitive().isBoolean()) return "a boolean";
        return "a string";
    }
}
