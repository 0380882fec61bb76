// Stand-in for Minecraft 1.20.1 (not the real game): typed JSON member access that fails with JsonSyntaxException.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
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

    /** convertToJsonObject(element, name). */
    public static JsonObject m_13918_(JsonElement e, String name) {
        if (e == null || !e.isJsonObject()) throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + typeOf(e));
        return e.getAsJsonObject();
    }

    /** getType: a short description of the element's JSON type. */
    public static String typeOf(JsonElement e) {
        // Gives bare type words; the game's getType also tells a missing element from a JSON null
        // and appends a shortened form of the value.
        if (e == null || e.isJsonNull()) return "null";
        if (e.isJsonArray()) return "an array";
        if (e.isJsonObject()) return "an object";
        if (e.getAsJsonPrimitive().isNumber()) return "a number";
        if (e.getAsJsonPrimitive().isBoolean()) return "a boolean";
        return "a string";
    }
}
