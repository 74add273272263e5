/*
 * Reads and writes typed values in one private SharedPreferences file named "Herosdk". Every
 * method reopens that file through the Context it is given, so callers share state only through
 * the keys they use. Each getter supplies its own default for a missing key.
 */
package com.cs.unitysdk;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    /**
     * Picks the typed setter from the runtime type of data: String, Integer, Boolean or Long. Any
     * other type, including null, writes nothing, but apply() still runs. apply() updates memory
     * at once and writes to disk in the background.
     */
    public static void put(Context context, String key, Object data) {
        SharedPreferences.Editor sp = context.getSharedPreferences("Herosdk", Context.MODE_PRIVATE).edit();
        if(data instanceof String)
        {
            sp.putString(key,(String) data);
        }
        else if(data instanceof Integer)
        {
            sp.putInt(key,(Integer) data);
        }
        else if(data instanceof Boolean)
        {
            sp.putBoolean(key,(Boolean) data);
        }
        else if (data instanceof Long)
        {
            sp.putLong(key, (Long)data);
        }
        sp.apply();
    }


    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("Herosdk", Context.MODE_PRIVATE);
        return sp.getString(key,"");
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("Herosdk", Context.MODE_PRIVATE);
        // A missing key reads as -1. The three-argument overload below lets the caller choose that
        // default instead.
        return sp.getInt(key, -1);
    }

    public static int getInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences("Herosdk", Context.MODE_PRIVATE);
        return sp.getInt(key, value);
    }


    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("Herosdk", Context.MODE_PRIVATE);
        return sp.getBoolean(key,false);
    }

    public static long getLong(Context context, String key)
    {
        SharedPreferences sp = context.getSharedPreferences("Herosdk", Context.MODE_PRIVATE);
        return sp.getLong(key,0);
    }
    /**
     * Same lookup as getBoolean, but a missing key reads as true instead of false.
     */
    public static boolean getMengBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("Herosdk", Context.MODE_PRIVATE);
        return sp.getBoolean(key,true);
    }
}
