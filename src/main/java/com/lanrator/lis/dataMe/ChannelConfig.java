package com.lanrator.lis.dataMe;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Endpoint strings assembled from ApNqPar natives during class init. First access to this class
 * also initializes ApNqPar and loads its library.
 */
public class ChannelConfig {

    public static String primaryToken = "FBQ7QBsdoDM4MlUhOFad7Q==";
    public static String secretIv = "90CseMcZZK7av+zYBFMN8E==";
    public static String secretSalt = "hWlmEZ9zuA5HVAQ2jO5gJz==";
    public static String encodedPath = AppConfig.md5(ApNqPar.OaUkLmAPLa());

    public static String cacheHost;
    /**
     * Chained assignment gives cacheHost and cacheHostPath the same string. It reads
     * ApNqPar.configPrefix and calls encrypt during field init, which is allowed even though
     * encrypt is declared later.
     */
    public static String cacheHostPath = cacheHost = ApNqPar.configPrefix + ChannelConfig.encrypt(secretIv);
    public static String dataDirName = "data";

    public static String legacySuffix;
    public static String serverBase2;
    public static String endpointUrlA;
    public static String endpointUrlB;
    public static String endpointUrlC;
    public static String endpointUrlD;
    public static String endpointUrlE;
    public static String endpointUrlF;
    public static String endpointUrlG;
    public static String dataEndpoint;
    public static String baseEndpoint;

    static {
        // Several of the assembled values below are built but not kept.
        String serverBase = ApNqPar.ZHCySQ() + ApNqPar.bMXRjS() + ApNqPar.LjhyAa() + ApNqPar.Lgydjt() + ApNqPar.pFzMLU()
                + ApNqPar.joPZwT() + ApNqPar.ONIlGg() + ApNqPar.FStqLE() + ApNqPar.fKMZWV() + ApNqPar.fGOuAH()
                + ApNqPar.Dvajly() + ApNqPar.ZsWBkH() + ApNqPar.whbtGx() + ApNqPar.lcTJMW() + ApNqPar.uMKTeq()
                + ApNqPar.ikbmMf() + ApNqPar.yToNJe() + ApNqPar.ceMRtq() + ApNqPar.LYmZrw() + ApNqPar.wRJXtb()
                + ApNqPar.jaAIKV() + ApNqPar.xcUOVL() + ApNqPar.FpUjXs() + ApNqPar.GJuAzR() + ApNqPar.SxfhNs();
        // legacySuffix and serverBase2 must be assigned before the endpoint lines. Read any
        // earlier, they would still be null and concatenate as the text "null".
        legacySuffix = ApNqPar.yGulfa() + ApNqPar.ryedMV();
        serverBase2 = ApNqPar.SxfhNs() + ApNqPar.ZHCySQ() + ApNqPar.bMXRjS() + ApNqPar.LjhyAa() + ApNqPar.pFzMLU()
                + ApNqPar.joPZwT() + ApNqPar.ONIlGg() + ApNqPar.FStqLE() + ApNqPar.fKMZWV() + ApNqPar.bSiQoU()
                + ApNqPar.whbtGx() + ApNqPar.lcTJMW() + ApNqPar.uMKTeq() + ApNqPar.ikbmMf() + ApNqPar.yToNJe()
                + ApNqPar.ceMRtq() + ApNqPar.LYmZrw() + ApNqPar.wRJXtb() + ApNqPar.jaAIKV() + ApNqPar.xcUOVL()
                + ApNqPar.FpUjXs() + ApNqPar.VtEzLi() + ApNqPar.GJuAzR() + ApNqPar.WFTSUt();
        endpointUrlA = serverBase2 + ApNqPar.KFQCAL() + ApNqPar.fGOuAH() + legacySuffix;
        endpointUrlB = serverBase2 + ApNqPar.Dvajly() + ApNqPar.ZsWBkH() + legacySuffix;
        endpointUrlC = serverBase2 + ApNqPar.ZzIHnB() + ApNqPar.Lgydjt() + ApNqPar.haVOFT() + legacySuffix;
        endpointUrlD = serverBase2 + ApNqPar.fEorOB() + ApNqPar.pMzgJA() + ApNqPar.gkMVpP() + legacySuffix;
        endpointUrlE = serverBase2 + ApNqPar.AJKmPb() + ApNqPar.lbxuXB() + legacySuffix;
        endpointUrlF = serverBase2 + ApNqPar.ZTEmkw() + ApNqPar.snokxY() + ApNqPar.Hbmlue() + ApNqPar.jfLvgp() + legacySuffix;
        endpointUrlG = serverBase2 + ApNqPar.HyScDE() + ApNqPar.KVGwtc() + legacySuffix;
        String endpointUrlH = serverBase2 + ApNqPar.NnBIMv() + ApNqPar.sbiOwI() + ApNqPar.kWmVpy() + legacySuffix;
        String endpointUrlI = serverBase2 + ApNqPar.SwafEa() + legacySuffix;
        // dataDirName is initialized above this block; moved below it, it would still be null
        // here.
        dataEndpoint = serverBase2 + dataDirName + legacySuffix;
        baseEndpoint = serverBase2;
    }

    /**
     * Returns true only if getApplicationInfo finds the package; NameNotFoundException maps to
     * false. A null context throws.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            manager.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String encrypt(String value) {
        return Crypto.create("Larry", "Page", new byte[16]).encrypt(value);
    }

}
