/*
 * Stand-in for the native key provider (libcertification-provider.so) behind
 * com.cyvaza.cytetia.jni.CertificationProvider, for this build only. It holds no key: each method
 * returns a Java system property set by the run ("cytetia.agoraKey", "cytetia.appRequestKey"),
 * or null when it is unset.
 */
#include <jni.h>

static jstring system_property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) {
        return NULL;
    }
    jmethodID get_property = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                       "(Ljava/lang/String;)Ljava/lang/String;");
    if (get_property == NULL) {
        (*env)->DeleteLocalRef(env, system);
        return NULL;
    }
    jstring key = (*env)->NewStringUTF(env, name);
    if (key == NULL) {
        (*env)->DeleteLocalRef(env, system);
        return NULL;
    }
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get_property, key);
    (*env)->DeleteLocalRef(env, key);
    (*env)->DeleteLocalRef(env, system);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    return value;
}

JNIEXPORT jstring JNICALL
Java_com_cyvaza_cytetia_jni_CertificationProvider_getAgoraKey(JNIEnv *env, jclass clazz) {
    return system_property(env, "cytetia.agoraKey");
}

JNIEXPORT jstring JNICALL
Java_com_cyvaza_cytetia_jni_CertificationProvider_getAppRequestKey(JNIEnv *env, jclass clazz) {
    return system_property(env, "cytetia.appRequestKey");
}
