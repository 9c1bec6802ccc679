/*
 * Reports whether a package with one fixed package name is installed, by scanning the package
 * manager's full list of installed packages; it returns false if no name matches.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AlipayInstallChecker {
	  public static boolean hasAlipayInstalled(Context context){
          PackageManager packageManager = context.getPackageManager();
          List<PackageInfo> packageInfoList= packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
          for (PackageInfo packageInfo:packageInfoList){
              // Calling equals on the literal keeps a null packageName from throwing.
              if("com.eg.android.AlipayGphone".equals(packageInfo.packageName)){
                  return true;
              }
          }
          return false;
      }
}
