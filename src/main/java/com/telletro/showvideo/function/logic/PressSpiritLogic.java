package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.entity.PacketnameEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.SharePreferenceSave;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a stored package-name list and keeps only the entries whose apps are installed on this
 * device.
 */
public class PressSpiritLogic {
    private Activity mActivity;
    private SharePreferenceSave mSharePreferenceSave;
    private String KEY_PRESSSPIRIT_JSON = "key_pressspirit_json";
    private List<PackageInfo> mPackageInfoList;

    public PressSpiritLogic(Activity activity) {
        mActivity = activity;
        mSharePreferenceSave = SharePreferenceSave.getInstance(activity);
    }

    public void savePressSpiritJson(String alljson) {
        if (mSharePreferenceSave != null) {
            mSharePreferenceSave.saveOnlyParameters(KEY_PRESSSPIRIT_JSON, alljson);
        }
    }

    /**
     * Returns "2" when at least one listed package is installed, otherwise "1".
     */
    public String getIsPSpirit() {
        String json = getLocalPressSpiritJson();
        return !TextUtils.isEmpty(json) ? "2" : "1";
    }

    /**
     * Returns the matching entries as JSON, or null when there is no stored JSON, no list, no
     * installed packages, or no match.
     */
    public String getLocalPressSpiritJson() {
        if (mSharePreferenceSave != null) {
            String json = mSharePreferenceSave.getParameterSharePreference(KEY_PRESSSPIRIT_JSON);
            if (!KOStringUtil.getInstance().isNull(json)) {
                // Malformed stored JSON makes Gson throw here. That exception is not caught.
                ArrayList<PacketnameEntity> mList = new Gson().fromJson(json,
                        new TypeToken<ArrayList<PacketnameEntity>>() {
                        }.getType());
                if (mList != null && mList.size() > 0) {
                    // 获取手机安装的软件package
                    if (mPackageInfoList == null) {
                        getPhonePackageInfo();
                    }
                    
                    if (mPackageInfoList == null || mPackageInfoList.size() <= 0) {
                        return null;
                    }
                    ArrayList<PacketnameEntity> matchPressSpiritList = new ArrayList<PacketnameEntity>();
                    for (int i = 0; i < mList.size(); i++) {
                        PacketnameEntity entity = mList.get(i);
                        if (!TextUtils.isEmpty(entity.name)) {
                            // If a name matches more than one installed package, it is added once
                            // for each match.
                            for (int j = 0; j < mPackageInfoList.size(); j++) {
                                if (entity.name.equals(mPackageInfoList.get(j).packageName)) {
                                    matchPressSpiritList.add(entity);
                                }
                            }
                        }
                    }
                    if (matchPressSpiritList.size() > 0) {
                        return new Gson().toJson(matchPressSpiritList).toString();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取手机安装的APK 软件
     * 
     */
    private List<PackageInfo> getPhonePackageInfo() {
        PackageManager pm = MyApplicationProxy.getInstance().getApplication().getPackageManager();
        // getInstalledPackages(0)表示获取所有已安装程序包的
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        mPackageInfoList = infos;
        return infos;
    }
}
