package cn.cytenix.loader;

import android.content.Context;

import cn.cytenix.phoneinfolib.Logger;
import cn.cytenix.phoneinfolib.SDKInitializer;

import java.io.File;
import java.util.HashMap;

/**
 * Entry to the phone-info core, which ships as a separate file in an encoded form. This build
 * carries no decoder for it, so every call reports that nothing was loaded by returning null;
 * the callers then keep their stored values.
 */
public final class Loader {

	public static Object loadClass(Context context, String fileName, String className, String methodName, HashMap params) {
		Context ctx = context != null ? context : SDKInitializer.getContext();
		File core = ctx == null ? null : ctx.getFileStreamPath(fileName);
		if (core == null || !core.isFile()) {
			Logger.write("no core file " + fileName + ", " + className + "." + methodName + " not loaded");
		} else {
			Logger.write("core file " + fileName + " is encoded and cannot be loaded, " + className + "." + methodName + " not run");
		}
		return null;
	}
}
