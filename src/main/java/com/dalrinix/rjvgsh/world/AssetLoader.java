/*
 * Reads an asset through TozFamilyFarm.openEncryptedAsset, drains the stream into a string and
 * parses that string as one JSON object. load is the public entry point: readText opens the stream
 * and readStream collects its bytes.
 */
package com.dalrinix.rjvgsh.world;

import android.content.res.AssetManager;

import com.game.sprites.TozFamilyFarm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class AssetLoader
{
    /**
     * Copies the stream in 1024-byte chunks until read returns -1. On an IOException the bytes
     * gathered so far are kept and returned. toString decodes them with the platform default
     * charset.
     */
    private static String readStream(InputStream input)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        try
        {
            for (int l; (l = input.read(buffer)) != -1;)
            {
                outputStream.write(buffer, 0, l);
            }

            outputStream.close();
            input.close();
        } catch (IOException e)
        {
            // NOP
        }

        return outputStream.toString();
    }

    /**
     * Any JSON syntax error is rethrown as an unchecked RuntimeException that wraps the
     * JSONException, so callers need no try block, but a malformed asset stops the caller.
     */
    public static JSONObject load(AssetManager assets, String path)
    {
        String assetData = AssetLoader.readText(assets, path);
        JSONObject jsonObj = null;
        try
        {
            jsonObj = new JSONObject(assetData);

        } catch (JSONException e)
        {
            throw new RuntimeException(e);
        }

        return jsonObj;
    }

    private static String readText(AssetManager assets, String path)
    {
        InputStream stream = null;
        try
        {
            stream = TozFamilyFarm.openEncryptedAsset(assets, path);
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return AssetLoader.readStream(stream);
    }

}
