/*
 * Reads one asset file into a single UTF-8 string.
 */
package com.ralvolor.mvp.global.helper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a text file from the app's assets, such as province.json.
 */
public class GetJsonDataUtil
{
	public String getJson(Context context, String fileName)
	{
		StringBuilder stringBuilder = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8")))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				// readLine drops line breaks and none are added back, so the lines are joined end
				// to end.
				stringBuilder.append(line);
			}
		}
		catch (IOException e)
		{
			// On a missing file or a read error, the trace is printed and the text read so far is
			// returned, which is empty if nothing was read.
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}
}
