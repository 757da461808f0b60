/*
 * Stores and reads simple values in the app-private preferences file "ShareData". It picks the
 * typed getter or setter from the runtime type of the value passed. Writes go through
 * EditorCompat, which calls the editor's apply when reflection finds it and commit otherwise.
 */
package com.hikvision.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hikvision.mobile.base.MainApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SharedPrefs {

    // 在Application中进行初始化。
    private static Context appContext;

    static{
    	// Read once, when this class is first used; every later call uses that same context.
    	appContext = MainApplication.getInstance();
    }
    
   /**
    * The default's type picks the getter, so a stored Integer must be read with an Integer
    * default; a mismatched type makes SharedPreferences throw ClassCastException. A null default,
    * or any other type, returns null without reading.
    */
   public static Object get(String key, Object defaultObject) {
       SharedPreferences sp = getPreferences();
       if (defaultObject instanceof String) {
           return sp.getString(key, (String) defaultObject);
       } else if (defaultObject instanceof Integer) {
           return sp.getInt(key, (Integer) defaultObject);
       } else if (defaultObject instanceof Boolean) {
           return sp.getBoolean(key, (Boolean) defaultObject);
       } else if (defaultObject instanceof Float) {
           return sp.getFloat(key, (Float) defaultObject);
       } else if (defaultObject instanceof Long) {
           return sp.getLong(key, (Long) defaultObject);
       }
       return null;
   }

   private static SharedPreferences getPreferences() {
       return appContext.getSharedPreferences("ShareData", Context.MODE_PRIVATE);
   }

   public static void remove(String key) {
       SharedPreferences.Editor editor = getPreferences().edit();
       editor.remove(key);
       EditorCompat.apply(editor);
   }

   /**
    * Values of other types are saved as their toString text, so they read back only as a String. A
    * null object fails at toString with a NullPointerException.
    */
   public static void put(String key, Object object) {

       SharedPreferences.Editor editor = getPreferences().edit();

       if (object instanceof String) {
           editor.putString(key, (String) object);
       } else if (object instanceof Integer) {
           editor.putInt(key, (Integer) object);
       } else if (object instanceof Boolean) {
           editor.putBoolean(key, (Boolean) object);
       } else if (object instanceof Float) {
           editor.putFloat(key, (Float) object);
       } else if (object instanceof Long) {
           editor.putLong(key, (Long) object);
       } else {
           editor.putString(key, object.toString());
       }

       EditorCompat.apply(editor);
   }

   // Uses Editor.apply() when available, otherwise falls back to commit()
   private static final class EditorCompat {
		/**
		 * Looked up once, when EditorCompat is first used; it is null when Editor has no apply
		 * method.
		 */
		private static final Method mApplyMethod = findApplyMethod();
	
		private static Method findApplyMethod() {
			try {
				Class cls = SharedPreferences.Editor.class;
				return cls.getMethod("apply");
			} catch (NoSuchMethodException unused) {
				// fall through
			}
			return null;
		}
	
		/**
		 * apply writes in the background, while commit writes before returning. Any of the listed
		 * reflection exceptions from invoke also falls back to commit.
		 */
		public static void apply(SharedPreferences.Editor editor) {
			if (mApplyMethod != null) {
				try {
					mApplyMethod.invoke(editor);
					return;
				} catch (IllegalArgumentException unused) {
					// fall through
				} catch (InvocationTargetException unused) {
					// fall through
				} catch (IllegalAccessException unused) {
					// fall through
				}
			}
			editor.commit();
		}
	}
   

}
