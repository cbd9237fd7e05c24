/*
 * Builds ToolEntry objects from a JSON object whose keys are read as tool_0, tool_1 and so on.
 * Entries build up in one list across calls until clearTools empties it.
 */
package com.dalrinix.rjvgsh.world;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalrinix.rjvgsh.game.ToolKind;

public final class ToolParser {
    private ArrayList tools = new ArrayList();

    /**
     * Names other than the five listed still add an entry, with a null kind.
     */
    private void addTool(String toolName, JSONArray indexArray) {
        ToolKind toolKind;
        if ("bomb".equals(toolName)) {
            toolKind = ToolKind.Bomb;
        } else if ("landmine".equals(toolName)) {
            toolKind = ToolKind.LandMine;
        } else if ("shoujia".equals(toolName)) {
            toolKind = ToolKind.ShouJia;
        } else if ("zhayaotong".equals(toolName)) {
            toolKind = ToolKind.ZhaYaoTong;
        } else if ("ice".equals(toolName)) {
            toolKind = ToolKind.ICE;
        } else {
            toolKind = null;
        }

        int[] indices = toIntArray(indexArray);
        tools.add(new ToolEntry(toolKind, indices));
    }

    /**
     * An element that getInt cannot read is logged and stays 0 in the result.
     */
    private static int[] toIntArray(JSONArray jsonArray) {
        int[] ints = new int[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ints[i] = jsonArray.getInt(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ints;
    }

    /**
     * Reads keys tool_0 up to one less than the object's key count. The first missing or malformed
     * entry ends the loop, and entries already added are kept. Returns the internal list itself,
     * so clearTools also empties what callers hold.
     */
    public final ArrayList parseTools(JSONObject jsonObject) {
        try {
            for (int i = 0; i < jsonObject.length(); i++) {
                JSONObject toolObject = jsonObject.getJSONObject("tool_" + i);
                String typeName = toolObject.getString("type");
                JSONArray indexList = toolObject.getJSONArray("index");
                addTool(typeName, indexList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tools;
    }

    public final void clearTools() {
        tools.clear();
    }
}
