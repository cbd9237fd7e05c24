/*
 * Turns a JSON object of map objects into FenceData entries, mapping each type name string to a
 * TileType. Results build up in one list that persists across parseFences calls until clear is
 * called.
 */
package com.dalrinix.rjvgsh.world;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class FenceLoader
{
    /**
     * Shared across calls: each parseFences call appends to this list and returns this same list,
     * so a kept reference also sees later additions and clears.
     */
    private ArrayList fences = new ArrayList();

    /**
     * A type name that matches none of the six cases leaves type null, and the entry is still
     * added.
     */
    private void addFence(String typeName, boolean flipped,
            int bitmapIndex, int fenceIndex)
    {
        TileType type = null;

        if ("fence".equals(typeName))
        {
            type = TileType.Fence;
        } else if ("bigtree_1".equals(typeName))
        {
            type = TileType.BigTree_1;
        } else if ("bigtree_2".equals(typeName))
        {
            type = TileType.BigTree_2;
        } else if ("bigtree_3".equals(typeName))
        {
            type = TileType.BigTree_3;
        } else if ("crystal".equals(typeName))
        {
            type = TileType.Crystal;
        } else if ("shadow".equals(typeName))
        {
            type = TileType.Shadow;
        }

        this.fences.add(new FenceData(type, flipped, bitmapIndex, fenceIndex));
    }

    /**
     * Keys are read as mapobj_0 up to mapobj_(length()-1), so an object with three keys is read as
     * mapobj_0 to mapobj_2. A missing key or field ends the loop at that index, and the entries
     * added before it are kept.
     */
    public ArrayList parseFences(JSONObject fencesJSON)
    {
        int i = 0;
        try
        {
            for (; i < fencesJSON.length(); i++)
            {
                JSONObject fenceJSON = fencesJSON.getJSONObject("mapobj_" + i);

                addFence(fenceJSON.getString("type"),
                        fenceJSON.getBoolean("mirror"),
                        fenceJSON.getInt("bitmapindex"),
                        fenceJSON.getInt("index"));
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return fences;
    }

    public void clear()
    {
        this.fences.clear();
    }
}
