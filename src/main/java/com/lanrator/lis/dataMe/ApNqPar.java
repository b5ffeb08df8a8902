package com.lanrator.lis.dataMe;

import com.lanrator.lis.AmApplication;

/**
 * Holds strings that come only from the native library. They are read into public static fields
 * once, when the class is first initialized; each direct method call crosses JNI again.
 */
public class ApNqPar {
    static {
        // Static initializers run in textual order, so this load must stay the first block,
        // because every field below calls a native method at class init. If the library cannot be
        // loaded, UnsatisfiedLinkError aborts class init and any later use of ApNqPar fails with
        // NoClassDefFoundError.
        System.loadLibrary("app");
    }

    /**
     * Each native method binds to an exported JNI symbol derived from the package, class and
     * method name. Renaming any of them, or moving the class, breaks linkage with
     * UnsatisfiedLinkError at the first call. All take no arguments and return a String.
     */
    public native static String AJKmPb();
    public native static String AnKvasq();
    public native static String ApLkVb8yUa();
    public native static String Dvajly();
    public native static String EvPosajfna();
    public native static String FStqLE();
    public native static String FpUjXs();
    public native static String GJuAzR();
    public native static String Hbmlue();
    public native static String HyScDE();
    public native static String KFQCAL();
    public native static String KVGwtc();
    public native static String Kiv1();
    public native static String Kiv2();
    public native static String LYmZrw();
    public native static String Lgydjt();
    public native static String LjhyAa();
    public native static String NbHtskfmba();
    public native static String NhYgVbAS();
    public native static String NhYtGA();
    public native static String NnBIMv();
    public native static String ONIlGg();
    public native static String OUjTvCxPlKa();
    public native static String OaUkLmAPLa();
    public native static String OfZarj();
    public native static String OpUkByQnjms();
    public native static String PosjaNALSNDa();
    public native static String SwafEa();
    public native static String SxfhNs();
    public native static String VtEzLi();
    public native static String WFTSUt();
    public native static String ZHCySQ();
    public native static String ZTEmkw();
    public native static String ZsWBkH();
    public native static String ZzIHnB();
    public native static String bHyEqW();
    public native static String bMXRjS();
    public native static String bSiQoU();
    public native static String ceMRtq();
    public native static String eFQOBa0();
    public native static String eFQOBa1();
    public native static String eFQOBa2();
    public native static String eFQOBi1();
    public native static String fEorOB();
    public native static String fGOuAH();
    public native static String fKMZWV();
    public native static String gkMVpP();
    public native static String haVOFT();
    public native static String ikbmMf();
    public native static String jaAIKV();
    public native static String jfLvgp();
    public native static String joPZwT();
    public native static String kWmVpy();
    public native static String lbxuXB();
    public native static String lcTJMW();
    public native static String pFzMLU();
    public native static String pMzgJA();
    public native static String ryedMV();
    public native static String sbiOwI();
    public native static String snokxY();
    public native static String uMKTeq();
    public native static String wRJXtb();
    public native static String whbtGx();
    public native static String xcUOVL();
    public native static String yGulfa();
    public native static String yToNJe();
    public native static String zGSjsndRe();

    /**
     * Runs after the load block and before the regex block below. If either native call returns
     * null, string concatenation inserts the text "null" instead of failing, so a bad native value
     * only shows up downstream.
     */
    public static String configPrefix = EvPosajfna() + PosjaNALSNDa();

    // Regex fragments assembled and discarded.
    static {
        new StringBuilder()
                .append("(([a-zA-Z0-9[\u00c2\u00a0-\u00ed\u0178\u00bf\u00ef\u00a4\u20ac-\u00ef\u00b7\u008f\u00ef\u00b7\u00b0-\u00ef\u00bf\u00af\u011f\u0090\u20ac\u20ac-\u011f\u0178\u00bf\u00bd\u011f\u00a0\u20ac\u20ac-\u011f\u00af\u00bf\u00bd\u011f\u00b0\u20ac\u20ac-\u011f\u00bf\u00bf\u00bd\u00f1\u20ac\u20ac\u20ac-\u00f1\u008f\u00bf\u00bd\u00f1\u0090\u20ac\u20ac-\u00f1\u0178\u00bf\u00bd\u00f1\u00a0\u20ac\u20ac-\u00f1\u00af\u00bf\u00bd\u00f1\u00b0\u20ac\u20ac-\u00f1\u00bf\u00bf\u00bd\u00f2\u20ac\u20ac\u20ac-\u00f2\u008f\u00bf\u00bd\u00f2\u0090\u20ac\u20ac-\u00f2\u0178\u00bf\u00bd\u00f2\u00a0\u20ac\u20ac-\u00f2\u00af\u00bf\u00bd\u00f2\u00b0\u20ac\u20ac-\u00f2\u00bf\u00bf\u00bd\u00f3\u20ac\u20ac\u20ac-\u00f3\u008f\u00bf\u00bd\u00f3\u0090\u20ac\u20ac-\u00f3\u0178\u00bf\u00bd\u00f3\u00a1\u20ac\u20ac-\u00f3\u00af\u00bf\u00bd&&[^\u00c2\u00a0[\u00e2\u20ac\u20ac-\u00e2\u20ac\u0160]\u00e2\u20ac\u00a8\u00e2\u20ac\u00a9\u00e2\u20ac\u00af\u00e3\u20ac\u20ac]]](?:[a-zA-Z0-9[\u00c2\u00a0-\u00ed\u0178\u00bf\u00ef\u00a4\u20ac-\u00ef\u00b7\u008f\u00ef\u00b7\u00b0-\u00ef\u00bf\u00af\u011f\u0090\u20ac\u20ac-\u011f\u0178\u00bf\u00bd\u011f\u00a0\u20ac\u20ac-\u011f\u00af\u00bf\u00bd\u011f\u00b0\u20ac\u20ac-\u011f\u00bf\u00bf\u00bd\u00f1\u20ac\u20ac\u20ac-\u00f1\u008f\u00bf\u00bd\u00f1\u0090\u20ac\u20ac-\u00f1\u0178\u00bf\u00bd\u00f1\u00a0\u20ac\u20ac-\u00f1\u00af\u00bf\u00bd\u00f1\u00b0\u20ac\u20ac-\u00f1\u00bf\u00bf\u00bd\u00f2\u20ac\u20ac\u20ac-\u00f2\u008f\u00bf\u00bd\u00f2\u0090\u20ac\u20ac-\u00f2\u0178\u00bf\u00bd\u00f2\u00a0\u20ac\u20ac-\u00f2\u00af\u00bf\u00bd\u00f2\u00b0\u20ac\u20ac-\u00f2\u00bf\u00bf\u00bd\u00f3\u20ac\u20ac\u20ac-\u00f3\u008f\u00bf\u00bd\u00f3\u0090\u20ac\u20ac-\u00f3\u0178\u00bf\u00bd\u00f3\u00a1\u20ac\u20ac-\u00f3\u00af\u00bf\u00bd&&[^\u00c2\u00a0[\u00e2\u20ac\u20ac-\u00e2\u20ac\u0160]\u00e2\u20ac\u00a8\u00e2\u20ac\u00a9\u00e2\u20ac\u00af\u00e3\u20ac\u20ac]]_\\-]{0,61}[a-zA-Z0-9[\u00c2\u00a0-\u00ed\u0178\u00bf\u00ef\u00a4\u20ac-\u00ef\u00b7\u008f\u00ef\u00b7\u00b0-\u00ef\u00bf\u00af\u011f\u0090\u20ac\u20ac-\u011f\u0178\u00bf\u00bd\u011f\u00a0\u20ac\u20ac-\u011f\u00af\u00bf\u00bd\u011f\u00b0\u20ac\u20ac-\u011f\u00bf\u00bf\u00bd\u00f1\u20ac\u20ac\u20ac-\u00f1\u008f\u00bf\u00bd\u00f1\u0090\u20ac\u20ac-\u00f1\u0178\u00bf\u00bd\u00f1\u00a0\u20ac\u20ac-\u00f1\u00af\u00bf\u00bd\u00f1\u00b0\u20ac\u20ac-\u00f1\u00bf\u00bf\u00bd\u00f2\u20ac\u20ac\u20ac-\u00f2\u008f\u00bf\u00bd\u00f2\u0090\u20ac\u20ac-\u00f2\u0178\u00bf\u00bd\u00f2\u00a0\u20ac\u20ac-\u00f2\u00af\u00bf\u00bd\u00f2\u00b0\u20ac\u20ac-\u00f2\u00bf\u00bf\u00bd\u00f3\u20ac\u20ac\u20ac-\u00f3\u008f\u00bf\u00bd\u00f3\u0090\u20ac\u20ac-\u00f3\u0178\u00bf\u00bd\u00f3\u00a1\u20ac\u20ac-\u00f3\u00af\u00bf\u00bd&&[^\u00c2\u00a0[\u00e2\u20ac\u20ac-\u00e2\u20ac\u0160]\u00e2\u20ac\u00a8\u00e2\u20ac\u00a9\u00e2\u20ac\u00af\u00e3\u20ac\u20ac]]]){0,1}\\.)+(xn\\-\\-[\\w\\-]{0,58}\\w|[a-zA-Z[\u00c2\u00a0-\u00ed\u0178\u00bf\u00ef\u00a4\u20ac-\u00ef\u00b7\u008f\u00ef\u00b7\u00b0-\u00ef\u00bf\u00af\u011f\u0090\u20ac\u20ac-\u011f\u0178\u00bf\u00bd\u011f\u00a0\u20ac\u20ac-\u011f\u00af\u00bf\u00bd\u011f\u00b0\u20ac\u20ac-\u011f\u00bf\u00bf\u00bd\u00f1\u20ac\u20ac\u20ac-\u00f1\u008f\u00bf\u00bd\u00f1\u0090\u20ac\u20ac-\u00f1\u0178\u00bf\u00bd\u00f1\u00a0\u20ac\u20ac-\u00f1\u00af\u00bf\u00bd\u00f1\u00b0\u20ac\u20ac-\u00f1\u00bf\u00bf\u00bd\u00f2\u20ac\u20ac\u20ac-\u00f2\u008f\u00bf\u00bd\u00f2\u0090\u20ac\u20ac-\u00f2\u0178\u00bf\u00bd\u00f2\u00a0\u20ac\u20ac-\u00f2\u00af\u00bf\u00bd\u00f2\u00b0\u20ac\u20ac-\u00f2\u00bf\u00bf\u00bd\u00f3\u20ac\u20ac\u20ac-\u00f3\u008f\u00bf\u00bd\u00f3\u0090\u20ac\u20ac-\u00f3\u0178\u00bf\u00bd\u00f3\u00a1\u20ac\u20ac-\u00f3\u00af\u00bf\u00bd&&[^\u00c2\u00a0[\u00e2\u20ac\u20ac-\u00e2\u20ac\u0160]\u00e2\u20ac\u00a8\u00e2\u20ac\u00a9\u00e2\u20ac\u00af\u00e3\u20ac\u20ac]]]{2,63})|")
                .append(")");
        new StringBuilder()
                .append("(((?:(?i:http|https|rtsp)://(?:(?:[a-zA-Z0-9\\$\\-\\_\\.\\+\\!\\*\\'\\(\\)\\,\\;\\?\\&\\=]|(?:\\%[a-fA-F0-9]{2})){1,64}(?:\\:(?:[a-zA-Z0-9\\$\\-\\_\\.\\+\\!\\*\\'\\(\\)\\,\\;\\?\\&\\=]|(?:\\%[a-fA-F0-9]{2})){1,25})?\\@)?)?(?:")
                .append(")").append("(?:").append(")?").append(")").append("(").append(")?").append("(?:\\b|$|^)")
                .append(")");
        new StringBuilder().append(")");
        new StringBuilder()
                .append("(?:(?:[a-zA-Z0-9[\u00c2\u00a0-\u00ed\u0178\u00bf\u00ef\u00a4\u20ac-\u00ef\u00b7\u008f\u00ef\u00b7\u00b0-\u00ef\u00bf\u00af\u011f\u0090\u20ac\u20ac-\u011f\u0178\u00bf\u00bd\u011f\u00a0\u20ac\u20ac-\u011f\u00af\u00bf\u00bd\u011f\u00b0\u20ac\u20ac-\u011f\u00bf\u00bf\u00bd\u00f1\u20ac\u20ac\u20ac-\u00f1\u008f\u00bf\u00bd\u00f1\u0090\u20ac\u20ac-\u00f1\u0178\u00bf\u00bd\u00f1\u00a0\u20ac\u20ac-\u00f1\u00af\u00bf\u00bd\u00f1\u00b0\u20ac\u20ac-\u00f1\u00bf\u00bf\u00bd\u00f2\u20ac\u20ac\u20ac-\u00f2\u008f\u00bf\u00bd\u00f2\u0090\u20ac\u20ac-\u00f2\u0178\u00bf\u00bd\u00f2\u00a0\u20ac\u20ac-\u00f2\u00af\u00bf\u00bd\u00f2\u00b0\u20ac\u20ac-\u00f2\u00bf\u00bf\u00bd\u00f3\u20ac\u20ac\u20ac-\u00f3\u008f\u00bf\u00bd\u00f3\u0090\u20ac\u20ac-\u00f3\u0178\u00bf\u00bd\u00f3\u00a1\u20ac\u20ac-\u00f3\u00af\u00bf\u00bd&&[^\u00c2\u00a0[\u00e2\u20ac\u20ac-\u00e2\u20ac\u0160]\u00e2\u20ac\u00a8\u00e2\u20ac\u00a9\u00e2\u20ac\u00af\u00e3\u20ac\u20ac]]](?:[a-zA-Z0-9[\u00c2\u00a0-\u00ed\u0178\u00bf\u00ef\u00a4\u20ac-\u00ef\u00b7\u008f\u00ef\u00b7\u00b0-\u00ef\u00bf\u00af\u011f\u0090\u20ac\u20ac-\u011f\u0178\u00bf\u00bd\u011f\u00a0\u20ac\u20ac-\u011f\u00af\u00bf\u00bd\u011f\u00b0\u20ac\u20ac-\u011f\u00bf\u00bf\u00bd\u00f1\u20ac\u20ac\u20ac-\u00f1\u008f\u00bf\u00bd\u00f1\u0090\u20ac\u20ac-\u00f1\u0178\u00bf\u00bd\u00f1\u00a0\u20ac\u20ac-\u00f1\u00af\u00bf\u00bd\u00f1\u00b0\u20ac\u20ac-\u00f1\u00bf\u00bf\u00bd\u00f2\u20ac\u20ac\u20ac-\u00f2\u008f\u00bf\u00bd\u00f2\u0090\u20ac\u20ac-\u00f2\u0178\u00bf\u00bd\u00f2\u00a0\u20ac\u20ac-\u00f2\u00af\u00bf\u00bd\u00f2\u00b0\u20ac\u20ac-\u00f2\u00bf\u00bf\u00bd\u00f3\u20ac\u20ac\u20ac-\u00f3\u008f\u00bf\u00bd\u00f3\u0090\u20ac\u20ac-\u00f3\u0178\u00bf\u00bd\u00f3\u00a1\u20ac\u20ac-\u00f3\u00af\u00bf\u00bd&&[^\u00c2\u00a0[\u00e2\u20ac\u20ac-\u00e2\u20ac\u0160]\u00e2\u20ac\u00a8\u00e2\u20ac\u00a9\u00e2\u20ac\u00af\u00e3\u20ac\u20ac]]_\\-]{0,61}[a-zA-Z0-9[\u00c2\u00a0-\u00ed\u0178\u00bf\u00ef\u00a4\u20ac-\u00ef\u00b7\u008f\u00ef\u00b7\u00b0-\u00ef\u00bf\u00af\u011f\u0090\u20ac\u20ac-\u011f\u0178\u00bf\u00bd\u011f\u00a0\u20ac\u20ac-\u011f\u00af\u00bf\u00bd\u011f\u00b0\u20ac\u20ac-\u011f\u00bf\u00bf\u00bd\u00f1\u20ac\u20ac\u20ac-\u00f1\u008f\u00bf\u00bd\u00f1\u0090\u20ac\u20ac-\u00f1\u0178\u00bf\u00bd\u00f1\u00a0\u20ac\u20ac-\u00f1\u00af\u00bf\u00bd\u00f1\u00b0\u20ac\u20ac-\u00f1\u00bf\u00bf\u00bd\u00f2\u20ac\u20ac\u20ac-\u00f2\u008f\u00bf\u00bd\u00f2\u0090\u20ac\u20ac-\u00f2\u0178\u00bf\u00bd\u00f2\u00a0\u20ac\u20ac-\u00f2\u00af\u00bf\u00bd\u00f2\u00b0\u20ac\u20ac-\u00f2\u00bf\u00bf\u00bd\u00f3\u20ac\u20ac\u20ac-\u00f3\u008f\u00bf\u00bd\u00f3\u0090\u20ac\u20ac-\u00f3\u0178\u00bf\u00bd\u00f3\u00a1\u20ac\u20ac-\u00f3\u00af\u00bf\u00bd&&[^\u00c2\u00a0[\u00e2\u20ac\u20ac-\u00e2\u20ac\u0160]\u00e2\u20ac\u00a8\u00e2\u20ac\u00a9\u00e2\u20ac\u00af\u00e3\u20ac\u20ac]]]){0,1}(?:\\.(?=\\S))?)+|")
                .append(")");
        new StringBuilder().append("((?:\\b|$|^)(?<!:\\/\\/)((?:").append(")").append("(?:").append(")?").append(")")
                .append("(?:").append(")?").append("(?:\\b|$|^)").append(")");
        new StringBuilder()
                .append("((?:\\b|$|^)(?:(?:(?i:http|https|rtsp)://(?:(?:[a-zA-Z0-9\\$\\-\\_\\.\\+\\!\\*\\'\\(\\)\\,\\;\\?\\&\\=]|(?:\\%[a-fA-F0-9]{2})){1,64}(?:\\:(?:[a-zA-Z0-9\\$\\-\\_\\.\\+\\!\\*\\'\\(\\)\\,\\;\\?\\&\\=]|(?:\\%[a-fA-F0-9]{2})){1,25})?\\@)?)(?:")
                .append(")?").append("(?:").append(")?").append(")").append("(?:").append(")?").append("(?:\\b|$|^)")
                .append(")");
        new StringBuilder().append("(").append("|").append(")");
    }

    /**
     * These fields are set after configPrefix and hold the values returned at class init; later
     * calls to the same native methods are not reflected here.
     */
    public static String hostHead = OpUkByQnjms();
    public static String hostMiddle = OUjTvCxPlKa();
    public static String hostLabel = NbHtskfmba();
    public static String hostTail = zGSjsndRe();
    /**
     * encodedKey and decodedKey each invoke ApLkVb8yUa separately, so that native method runs
     * twice. decodedKey is AppConfig.md5 of the raw native value, not of the encodedKey field.
     */
    public static String encodedKey = ApLkVb8yUa();
    public static String decodedKey = AppConfig.md5(ApLkVb8yUa());

    /**
     * Concatenates at call time from the public static fields, so assigning any of them beforehand
     * changes the result. Part order is head, label, middle, tail, then the fixed literal suffix;
     * label comes before middle, unlike the field declaration order. Example: head "a", middle
     * "b", label "c", tail "d" give "acbd" followed by the suffix.
     */
    public static String buildServerUrl() {
        AmApplication.getInstance();
        return hostHead + hostLabel + hostMiddle + hostTail + "es.mychannel.list77";
    }

}
