/*
 * Keeps the on-device state for page packages: a root directory where packages are unpacked, a
 * temporary download directory, the list of package configurations and a map of them keyed by
 * identifier. setup must run first, because it creates both directories, records their paths and
 * loads the configs. The configs come from the JSON file saved under the root if it exists,
 * otherwise from the copy bundled in the app assets. installPackage checks a downloaded archive's
 * MD5, unzips it into a folder named after the new package ID, empties the temporary directory and
 * rewrites the saved config. getPackPath later turns an identifier into a file URL under the root
 * or under the assets, depending on which source the configs came from.
 */
package com.pellator.uplib.manager;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.pellator.loglib.FLog;
import com.pellator.uplib.bean.PackageConfig;
import com.pellator.uplib.bean.PackageConfigs;
import com.pellator.uplib.bean.PackageInfo;
import com.pellator.uplib.interfaces.Configs;
import com.pellator.uplib.interfaces.LocalManagerInterface;
import com.pellator.uplib.interfaces.callback.OnPackageInstallCallback;
import com.pellator.uplib.utils.FileUtil;
import com.pellator.uplib.utils.ZipUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地管理类
 */
public class LocalManager implements LocalManagerInterface {

    /**
     * Loaded configs; its isLocal flag records whether they came from the saved file (true) or the
     * assets (false), and it is null when neither source yields any entries.
     */
    private PackageConfigs packageConfigs;
    /**
     * Identifier-to-config lookup built by listToMap from packageConfigs; null whenever
     * packageConfigs is null or empty.
     */
    private Map<String, PackageConfig> mapConfigs;

    //页面包解压后存放的根目录
    private String CPA_PATH;
    //临时下载路径，页面包安装后该路径会被清空
    private String CPA_TMP_PATH;

    /**
     * Must run before every other method here, since they all read the paths or configs set below.
     */
    @Override
    public void setup(Context context) {
        // Both directories come from FileUtil.getCustomFileDir: the root from Configs.FOLDER and
        // the download cache from Configs.TMP_FOLDER.
        File rootFile = new File(FileUtil.getCustomFileDir(context, Configs.FOLDER));
        File cacheFile = new File(FileUtil.getCustomFileDir(context, Configs.TMP_FOLDER));
        // The mkdirs result is only logged; setup continues and stores the path even if creation
        // failed.
        if (!rootFile.exists()) {
            boolean creatPath = rootFile.mkdirs();
            FLog.d(creatPath + "--创建目录成功：" + rootFile.getAbsolutePath());
        }
        if (!cacheFile.exists()) {
            boolean creatCache = cacheFile.mkdirs();
            FLog.d(creatCache + "--创建缓存目录成功：" + cacheFile.getAbsolutePath());
        }
        // Stored as absolute paths; localConfig, installPackage and getPackPath all build file
        // paths from these two fields.
        CPA_PATH = rootFile.getAbsolutePath();
        CPA_TMP_PATH = cacheFile.getAbsolutePath();
        //初始化配置信息
        File cpaFile = new File(rootFile, Configs.CPA_CONFIG);
        FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>本地配置文件路径：" + cpaFile.getAbsolutePath() + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        //判断该配置文件是否存在，存在则读取，不存在则采取默认配置
        if (cpaFile.exists() && cpaFile.isFile()) {
            FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>读取本地配置文件信息>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            // localConfig falls back to the bundled assets on a parse error but returns null for
            // an empty list, in which case listToMap also yields null.
            packageConfigs = localConfig(context);
            mapConfigs=listToMap(packageConfigs);
        } else {
            //如果本地不存在配置文件，使用内置的配置文件信息
            FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>读取默认配置信息>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            packageConfigs = defaultConfig(context);
            mapConfigs=listToMap(packageConfigs);
        }
        //日志中不输出密钥
        SimplePropertyPreFilter logFilter = new SimplePropertyPreFilter();
        // The "secret" property is dropped from the logged JSON only; packageConfigs itself still
        // holds each secret.
        logFilter.getExcludes().add("secret");
        FLog.json("当前配置文件信息：", JSON.toJSONString(packageConfigs, logFilter));
    }

    /**
     * 安装页面包
     * @param packageInfo
     * @param packageConfig
     * @param filePath
     * @param callback
     */
    @Override
    public void installPackage(PackageInfo packageInfo, PackageConfig packageConfig, final String filePath, OnPackageInstallCallback callback) {
        // Steps run in a fixed order: verify, unzip, clear the temp directory, then persist the
        // new package ID. A failure at any step returns before the later steps run.
        FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>页面包下载完成：" + filePath + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        try {
            //进行md5校验
            FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>进行MD5校验>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            String md5 = FileUtil.getFileMD5ToString(filePath);
            FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>MD5值:"+md5+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            // Case-insensitive comparison, so an uppercase hex digest in packageInfo matches a
            // lowercase computed one; on mismatch nothing is unzipped and the temp directory is
            // left as it is.
            if (!packageInfo.getMd5().equalsIgnoreCase(md5)) {
                FLog.e("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>MD5校验失败>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                if (callback != null) {
                    callback.onInstallFail(new Exception("文件md5校验失败"));
                    return;
                } else {
                    return;
                }
            }else{
                FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>MD5校验成功>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            }
            //开始解压
            FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>开始解压>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            // Each package unpacks into its own folder named after its package ID, e.g. root/p2.
            String unzipPath = CPA_PATH + "/" + packageInfo.getPackageId();
            // Canonical paths resolve ".." segments, so an ID such as "../x", which lands outside
            // the root, is rejected before anything is extracted.
            if (!isInsideDir(new File(CPA_PATH), new File(unzipPath))) {
                FLog.e("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>页面包ID无效>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                if (callback != null) {
                    callback.onInstallFail(new Exception("页面包ID无效"));
                }
                return;
            }
            // An IOException thrown during extraction skips the cleanup and config update and is
            // reported through the catch block below.
            ZipUtils.unzipFile(filePath, unzipPath);
            FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>解压完成>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

            //清除缓存
            FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>清除缓存>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            // Deletes everything in the temp directory, including the archive just installed; the
            // result is only logged.
            boolean isFinish = FileUtil.deleteFilesInDir(CPA_TMP_PATH);
            FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>解压完成:"+isFinish+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            //修改本地配置文件,将新的资源ID更新
            List<PackageConfig> list = new ArrayList<>();
            // Builds a new list of copies for the file only; packageConfigs and mapConfigs in
            // memory keep the old IDs, so getPackPath keeps serving the previous package until
            // setup runs again.
            for (PackageConfig item : packageConfigs.getConfigs()) {
                PackageConfig itemNew = new PackageConfig();
                //配置信息，新老一致
                itemNew.setAppId(item.getAppId());
                itemNew.setIdentifier(item.getIdentifier());
                itemNew.setSecret(item.getSecret());
                itemNew.setPackageId(item.getPackageId());
                //本次更新的项换成新的页面包ID，并记录原有ID
                if (item.getIdentifier().equals(packageConfig.getIdentifier())) {
                    itemNew.setOldPackageId(item.getPackageId());
                    itemNew.setPackageId(packageInfo.getPackageId());
                }
                list.add(itemNew);
            }
            FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>修改配置文件>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            String path = CPA_PATH + "/" + Configs.CPA_CONFIG;
            FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>配置文件路径："+path+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            // The final argument false overwrites the saved config instead of appending to it.
            boolean isSuccess = FileUtil.writeFileFromString(path, JSON.toJSONString(list), false);
            if(isSuccess){
                FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>保存配置文件成功>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                if (callback != null) {
                    // The old package ID comes from the packageConfig passed in and the new one
                    // from packageInfo, so the caller receives both sides of the switch.
                    callback.onInstallSuccess(packageInfo.getAppId(), packageConfig.getSecret(),
                            packageConfig.getPackageId(), packageInfo.getPackageId());
                }
            } else {
                FLog.e("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>保存配置文件失败>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                if (callback != null) {
                    callback.onInstallFail(new Exception("保存配置文件失败"));
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onInstallFail(e);
            }
        }

    }

    /**
     * 读取APP内置资源中配置文件
     * @param context 上下文
     * @return PackageConfigs
     */
    @Override
    public PackageConfigs defaultConfig(Context context) {
        // Lines are joined without separators, which drops the newlines; this does not change what
        // the JSON parses to.
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(Configs.CPA_CONFIG)));
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset file gives null, not an empty config.
            FLog.e("aessts 根目录需要配置:"+ Configs.CPA_CONFIG+"文件");
            return null;
        }
        // A parse exception here is not caught and propagates to the caller.
        List<PackageConfig> list = JSON.parseArray(builder.toString(), PackageConfig.class);
        if (list != null && list.size() != 0) {
            PackageConfigs packageConfigs = new PackageConfigs(list);
            // Marking the configs as not local makes getPackPath build android_asset URLs.
            packageConfigs.setLocal(false);
            return packageConfigs;
        } else {
            FLog.e("异常：项目中必须存在"+ Configs.CPA_CONFIG+"文件且内容不能为空");
            return null;
        }
    }

    /**
     * 读取程序中保存的配置信息，如果为空则返回null，解析错误则采取APP内置配置
     * @param context 上下文
     * @return PackageConfigs
     */
    @Override
    public PackageConfigs localConfig(Context context) {
        // Reads from CPA_PATH, so setup must already have set it.
        File cpaConfig = new File(CPA_PATH, Configs.CPA_CONFIG);
        String json = FileUtil.readFile2String(cpaConfig, "UTF-8");
        try {
            List<PackageConfig> list = JSON.parseArray(json, PackageConfig.class);
            if (list != null && list.size() != 0) {
                PackageConfigs packageConfigs = new PackageConfigs(list);
                packageConfigs.setLocal(true);
                return packageConfigs;
            } else {
                FLog.e("异常：本地保存的"+Configs.CPA_CONFIG+"文件且内容不能为空");
                return null;
            }
        } catch (Exception e) {
            // Any failure while parsing the saved JSON falls back to the bundled asset config,
            // whose isLocal is false.
            return defaultConfig(context);
        }
    }

    /**
     * 获取页面包的加载路径，根据navIdentifier查询，如果配置为空或者未查到则返回空字符串
     * @param navIdentifier 页面标识
     * @return 返回页面路径
     */
    @Override
    public String getPackPath(String navIdentifier) {
        // Returns "" when no configs are loaded or the identifier is not in the map.
        String pagePath = "";
        if (packageConfigs != null && packageConfigs.getConfigs() != null && packageConfigs.getConfigs().size() > 0) {
            PackageConfig item = mapConfigs.get(navIdentifier);
            if(item!=null){
                String packageId=item.getPackageId();
                if (packageConfigs.isLocal()) {
                    pagePath = "file://" + CPA_PATH + "/" + packageId + "/";
                } else {
                    pagePath = "file:///android_asset/" + packageId + "/";
                }
            }
        }
        return pagePath;
    }

    @Override
    public PackageConfigs getPackageConfigs(){
        return packageConfigs;
    }

    @Override
    public String getTmpPackagePath() {
        return CPA_TMP_PATH;
    }

    /**
     * The separator is appended before the prefix test, so a sibling such as "/root2" does not
     * pass for "/root". A target equal to the base, as an empty package ID would produce, is
     * rejected too.
     */
    private boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Returns null rather than an empty map for null or empty input; with duplicate identifiers,
     * the last entry in the list wins.
     */
    private Map<String, PackageConfig> listToMap(PackageConfigs packageConfigs) {
        Map<String, PackageConfig> map =null;
        if(packageConfigs!=null&&packageConfigs.getConfigs().size()>0){
            map = new HashMap<>();
            for (PackageConfig item : packageConfigs.getConfigs()) {
                map.put(item.getIdentifier(), item);
            }
        }
        return map;
    }
}
