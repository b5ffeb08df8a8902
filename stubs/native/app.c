/*
 * Stand-in for the app's native library "app", which is not in the project and can't be had.
 * Each native method of com.lanrator.lis.dataMe.ApNqPar returns the Java system property named after
 * the method, or "" when it is unset; stubs/app.properties gives this machine's own values.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, ""));
}

#define NATIVE(name) \
    JNIEXPORT jstring JNICALL Java_com_lanrator_lis_dataMe_ApNqPar_##name(JNIEnv *env, jclass cls) { \
        return property(env, #name); \
    }

NATIVE(AJKmPb)
NATIVE(AnKvasq)
NATIVE(ApLkVb8yUa)
NATIVE(Dvajly)
NATIVE(EvPosajfna)
NATIVE(FStqLE)
NATIVE(FpUjXs)
NATIVE(GJuAzR)
NATIVE(Hbmlue)
NATIVE(HyScDE)
NATIVE(KFQCAL)
NATIVE(KVGwtc)
NATIVE(Kiv1)
NATIVE(Kiv2)
NATIVE(LYmZrw)
NATIVE(Lgydjt)
NATIVE(LjhyAa)
NATIVE(NbHtskfmba)
NATIVE(NhYgVbAS)
NATIVE(NhYtGA)
NATIVE(NnBIMv)
NATIVE(ONIlGg)
NATIVE(OUjTvCxPlKa)
NATIVE(OaUkLmAPLa)
NATIVE(OfZarj)
NATIVE(OpUkByQnjms)
NATIVE(PosjaNALSNDa)
NATIVE(SwafEa)
NATIVE(SxfhNs)
NATIVE(VtEzLi)
NATIVE(WFTSUt)
NATIVE(ZHCySQ)
NATIVE(ZTEmkw)
NATIVE(ZsWBkH)
NATIVE(ZzIHnB)
NATIVE(bHyEqW)
NATIVE(bMXRjS)
NATIVE(bSiQoU)
NATIVE(ceMRtq)
NATIVE(eFQOBa0)
NATIVE(eFQOBa1)
NATIVE(eFQOBa2)
NATIVE(eFQOBi1)
NATIVE(fEorOB)
NATIVE(fGOuAH)
NATIVE(fKMZWV)
NATIVE(gkMVpP)
NATIVE(haVOFT)
NATIVE(ikbmMf)
NATIVE(jaAIKV)
NATIVE(jfLvgp)
NATIVE(joPZwT)
NATIVE(kWmVpy)
NATIVE(lbxuXB)
NATIVE(lcTJMW)
NATIVE(pFzMLU)
NATIVE(pMzgJA)
NATIVE(ryedMV)
NATIVE(sbiOwI)
NATIVE(snokxY)
NATIVE(uMKTeq)
NATIVE(wRJXtb)
NATIVE(whbtGx)
NATIVE(xcUOVL)
NATIVE(yGulfa)
NATIVE(yToNJe)
NATIVE(zGSjsndRe)
